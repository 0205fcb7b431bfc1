/*
 * Offers a choice between taking a photo and picking a local one, reporting the pick to
 * ChoicePhotoModeCallBack as a mode string. The cancel button just dismisses. The width is set to
 * three quarters of the screen on show.
 */
package com.velnotec.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;

import com.velnotec.R;

public class PhotoDialog extends AlertDialog implements View.OnClickListener{
    private int width;
    private int height;

    private Button tvTakePhoto;
    private Button tvLocalPhoto;
    private Button tvCancel;
    private ChoicePhotoModeCallBack mCallBack;
    private LayoutInflater mInflater;

    public PhotoDialog(Context context, int screenWidth, int screenHeight) {
        super(context);
        // A 1080 px screen gives a width of 810 px.
        this.width = screenWidth * 3 / 4;
        this.height = screenHeight * 2 / 3;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_photo_mode);
        tvTakePhoto = (Button) findViewById(R.id.tv_take_photo);
        tvLocalPhoto = (Button) findViewById(R.id.tv_local_photo);
        tvCancel = (Button) findViewById(R.id.tv_cancel);
        tvTakePhoto.setOnClickListener(this);
        tvLocalPhoto.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    public void setChoicePhotoModeCallBack(ChoicePhotoModeCallBack choicePhotoModeCallBack){
        this.mCallBack = choicePhotoModeCallBack;
    }

    @Override
    public void onClick(View v) {
        // Take and local clicks send "takePhoto" or "localPhoto" and leave the dialog open, so the
        // callback must dismiss it. With no callback set, these clicks do nothing.
        if(v.getId() == tvTakePhoto.getId()){
            if(mCallBack != null){
                mCallBack.choiceMode("takePhoto");
            }
        }else if(v.getId() == tvLocalPhoto.getId()){
            if(mCallBack != null){
                mCallBack.choiceMode("localPhoto");
            }
        }else if(v.getId() == tvCancel.getId()){
            // Cancel closes the dialog without telling the callback.
            dismiss();
        }
    }

    @Override
    public void show() {
        super.show();
        getWindow().setLayout(width, LayoutParams.WRAP_CONTENT);
    }

    public interface ChoicePhotoModeCallBack {
        void choiceMode(String mode);
    }
}
