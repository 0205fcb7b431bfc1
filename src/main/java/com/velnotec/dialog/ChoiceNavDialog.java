/*
 * Offers a dialog to pick one of three map apps for navigation. A row is shown only when
 * Utils.isAppAvilible reports its package as installed. A click on a visible row passes a fixed
 * mode string to the registered ChoiceNavCallBack. The dialog never dismisses itself, so the
 * callback owner must close it. The window width is fixed at three quarters of the screen when
 * show runs.
 */
package com.velnotec.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.LinearLayout;

import com.velnotec.R;
import com.velnotec.util.Utils;

public class ChoiceNavDialog extends AlertDialog implements View.OnClickListener{
    private int width;
    private int height;

    private ChoiceNavCallBack mCallBack;
    private LayoutInflater mInflater;

    private LinearLayout llBaidu;
    private LinearLayout llGaode;
    private LinearLayout llTencent;
    private Context mContext;

    public ChoiceNavDialog(Context context, int screenWidth, int screenHeight) {
        super(context);
        // Integer math multiplies before dividing, so a 1080 px screen gives 1080 * 3 / 4 = 810.
        this.width = screenWidth * 3 / 4;
        this.height = screenHeight * 2 / 3;
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choice_nav);
        llTencent = (LinearLayout) findViewById(R.id.ll_tencent);
        llGaode = (LinearLayout) findViewById(R.id.ll_gaode);
        llBaidu = (LinearLayout) findViewById(R.id.ll_baidu);
        // Each row is shown or hidden together with its divider, keyed on the same package check.
        if(isNavAvilible("com.baidu.BaiduMap")){
            llBaidu.setVisibility(View.VISIBLE);
            findViewById(R.id.divider_baidu).setVisibility(View.VISIBLE);
        }else{
            llBaidu.setVisibility(View.GONE);
            findViewById(R.id.divider_baidu).setVisibility(View.GONE);
        }
        if(isNavAvilible("com.autonavi.minimap")){
            llGaode.setVisibility(View.VISIBLE);
            findViewById(R.id.divider_gaode).setVisibility(View.VISIBLE);
        }else{
            llGaode.setVisibility(View.GONE);
            findViewById(R.id.divider_gaode).setVisibility(View.GONE);
        }
        if(isNavAvilible("com.tencent.map")){
            llTencent.setVisibility(View.VISIBLE);
            findViewById(R.id.divider_tencent).setVisibility(View.VISIBLE);
        }else{
            llTencent.setVisibility(View.GONE);
            findViewById(R.id.divider_tencent).setVisibility(View.GONE);
        }
        // Listeners go on all three rows, but a row set to GONE cannot be clicked, so only
        // installed apps reach onClick.
        llTencent.setOnClickListener(this);
        llBaidu.setOnClickListener(this);
        llGaode.setOnClickListener(this);
    }

    public void setChoiceNavCallBack(ChoiceNavCallBack choiceNavCallBack){
        this.mCallBack = choiceNavCallBack;
    }

    @Override
    public void onClick(View v) {
        // Views are matched by id, so the three rows need distinct ids in the layout. A click with
        // no callback set does nothing.
        if(v.getId() == llTencent.getId()){
            if(mCallBack != null){
                mCallBack.choiceMode("tencent");
            }
        }else if(v.getId() == llGaode.getId()){
            if(mCallBack != null){
                mCallBack.choiceMode("gaode");
            }
        }else if(v.getId() == llBaidu.getId()){
            if(mCallBack != null){
                mCallBack.choiceMode("baidu");
            }
        }
    }

    @Override
    public void show() {
        super.show();
        // The width is applied after super.show(), so it acts on the window just displayed. The
        // height stays WRAP_CONTENT to fit the visible rows.
        getWindow().setLayout(width, LayoutParams.WRAP_CONTENT);
    }

    private boolean isNavAvilible(String packageName){
        return Utils.isAppAvilible(mContext,packageName);
    }

    public interface ChoiceNavCallBack {
        void choiceMode(String mode);
    }
}
