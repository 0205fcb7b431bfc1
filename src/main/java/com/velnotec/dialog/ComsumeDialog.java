/*
 * Shows a success dialog with one confirm button that forwards the click to a DialogCallBack. The
 * window is sized to four fifths of the screen width on show.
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

public class ComsumeDialog extends AlertDialog implements View.OnClickListener{
    private int width;
    private int height;

    private Button btnConfirm;
    private DialogCallBack mCallBack;
    private LayoutInflater mInflater;

    private boolean showImg = false;
    private String title = "";
    private boolean onlyConfirm = false;


    public ComsumeDialog(Context context, int screenWidth, int screenHeight) {
        super(context);
        // A 1080 px screen gives 1080 * 4 / 5 = 864 px.
        this.width = screenWidth * 4 / 5;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_comsume_success);
        btnConfirm = (Button) findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(this);
        // The back key cannot close it, and onClick does not dismiss it, so closing is left to the
        // callback or caller.
        setCancelable(false);
    }

    public void setCallBack(DialogCallBack clickCallBack){
        mCallBack = clickCallBack;
    }

    @Override
    public void onClick(View v) {
        // Without a callback set, a confirm click leaves the dialog open with nothing happening.
        if(v.getId() == btnConfirm.getId()){
            if(mCallBack != null){
                mCallBack.isConfirm();
            }
        }
    }

    @Override
    public void show() {
        super.show();
        getWindow().setLayout(width, LayoutParams.WRAP_CONTENT);
    }

    public interface DialogCallBack {
        void isConfirm();
    }
}
