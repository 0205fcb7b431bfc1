/*
 * Shows a one-button dialog that reports the confirm click to a DialogCallBack. Its window is
 * sized to four fifths of the screen width on show.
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

public class OpenShopDialog extends AlertDialog implements View.OnClickListener{
    private int width;
    private int height;

    private Button btnConfirm;
    private DialogCallBack mCallBack;
    private LayoutInflater mInflater;

    private boolean showImg = false;
    private String title = "";
    private boolean onlyConfirm = false;


    public OpenShopDialog(Context context, int screenWidth, int screenHeight) {
        super(context);
        // A 720 px screen gives 720 * 4 / 5 = 576 px.
        this.width = screenWidth * 4 / 5;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_open_shop);
        btnConfirm = (Button) findViewById(R.id.btn_confirm);
        // setCancelable is not called here, so the back key can close this dialog without any
        // callback firing.
        btnConfirm.setOnClickListener(this);
    }

    public void setCallBack(DialogCallBack clickCallBack){
        mCallBack = clickCallBack;
    }

    @Override
    public void onClick(View v) {
        // The confirm click does not dismiss the dialog; closing is left to the callback.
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
