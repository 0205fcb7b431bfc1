/*
 * Shows a confirm-or-cancel dialog whose title, top image and cancel button come from the longer
 * constructor and are applied once in onCreate. Button clicks go to DialogCallBack as isCancel or
 * isConfirm. Neither button dismisses the dialog itself.
 */
package com.velnotec.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnotec.R;

public class MyDialog extends AlertDialog implements View.OnClickListener{
    private int width;
    private int height;

    private Button btnConfirm;
    private Button btnCancel;
    private ImageView ivTop;
    private TextView tvTitle;
    private DialogCallBack mCallBack;
    private LayoutInflater mInflater;

    private boolean showImg = false;
    private String title = "";
    private boolean onlyConfirm = false;


    /**
     * This leaves title empty, showImg false and onlyConfirm false. The layout's own title then
     * shows, with no top image and both buttons.
     */
    public MyDialog(Context context, int screenWidth, int screenHeight) {
        super(context);
        this.width = screenWidth * 3 / 4;
    }

    /**
     * There are no setters for these options, and onCreate reads them, so they must be fixed here
     * before the first show.
     */
    public MyDialog(Context context, int screenWidth, int screenHeight,String title,boolean showImg,boolean onlyConfirm) {
        super(context);
        this.width = screenWidth * 3 / 4;
        this.title = title;
        this.showImg = showImg;
        this.onlyConfirm = onlyConfirm;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_delete_shop_category);
        btnConfirm = (Button) findViewById(R.id.btn_confirm);
        btnCancel = (Button) findViewById(R.id.btn_cancel);
        btnConfirm.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        ivTop = (ImageView) findViewById(R.id.iv_top);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        if(showImg){
            ivTop.setVisibility(View.VISIBLE);
        }else{
            ivTop.setVisibility(View.GONE);
        }
        // A null or empty title keeps whatever text the layout gives tv_title.
        if(!TextUtils.isEmpty(title)){
            tvTitle.setText(title);
        }
        // This hides only the cancel button; confirm always stays.
        if(onlyConfirm){
            btnCancel.setVisibility(View.GONE);
        }
    }

    public void setCallBack(DialogCallBack clickCallBack){
        mCallBack = clickCallBack;
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == btnCancel.getId()){
            if(mCallBack != null){
                mCallBack.isCancel();
            }
        }else if(v.getId() == btnConfirm.getId()){
            if(mCallBack != null){
                mCallBack.isConfirm();
            }
        }
    }

    @Override
    public void show() {
        super.show();
        // The width is three quarters of the screen, for example 720 px from a 960 px screen. It
        // is set after show, with the height following the content.
        getWindow().setLayout(width, LayoutParams.WRAP_CONTENT);
    }

    public interface DialogCallBack {
        void isCancel();
        void isConfirm();
    }
}
