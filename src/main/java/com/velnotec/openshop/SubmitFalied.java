/*
 * Shows why a shop-opening submission was refused and offers to reopen the shop or call support.
 * initView splits the "enterprise" extra on the full-width semicolon and adds one numbered
 * TextView per piece to the reason area. The reopen button starts OpenShopActivity without closing
 * this screen, and CallService shows a custom dialog whose confirm button places a phone call and
 * whose cancel button closes it.
 */
package com.velnotec.openshop;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnotec.R;
import com.velnotec.base.BaseActivity;

/**
 * 开通旺铺提交失败界面
 */
public class SubmitFalied extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_falied);
        TextView title = (TextView) findViewById(R.id.top_title);
        title.setText("开通旺铺");
        initView();
    }

    @Override
    protected void initView() {
        // The caller must pass "enterprise" (the refusal reason); every line below is built from it.
        Intent intent = getIntent();

        LinearLayout reasonArea= (LinearLayout) findViewById(R.id.reason_area);//LinearLayout布局的id
        TextView mTextView ;//创建代表TextView的变量
        //根据后面传过来的原因动态创建不同个数的原因
        String reason = intent.getStringExtra("enterprise");
        // Only the full-width semicolon separates reasons; an ASCII semicolon inside a reason
        // stays part of its text.
        String[] textArray = reason.split("；");
        for (int i = 0; i < textArray.length; i++) {

            // A piece that is exactly an ASCII ";" is skipped and adds no line.
            if (";".equals(textArray[i])) {
                continue;
            }
            mTextView= new TextView(this);
            mTextView.setTextColor(getResources().getColor(R.color.forget_the_password));
            mTextView.setTextSize(15);
            LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // LayoutParams margins are in pixels, so the 17 left offset is not scaled by screen
            // density, while the text size of 15 set above is in scaled pixels.
            lp.setMargins(17, 0, 0, 0);
            mTextView.setLayoutParams(lp);
            // Numbers come from the piece index, so a skipped piece leaves a gap: "A；;；B" splits
            // into "A", ";", "B" and shows "1.A。" and then "3.B。".
            mTextView.setText((i+1) + "."+textArray[i]+"。");
            reasonArea.addView(mTextView);
        }

        Button reOpen = (Button) findViewById(R.id.tv_reopen);
        reOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This screen is not finished, so backing out of the reopened flow returns here.
                Intent ReOpenShopIntent = new Intent(SubmitFalied.this, OpenShopActivity.class);
                startActivity(ReOpenShopIntent);
            }
        });

    }

    /**
     * 方法：客户电话
     *
     */
    public void CallService(View view) {
        final android.app.AlertDialog.Builder alert;
        // 设置主题
        alert = new android.app.AlertDialog.Builder(
                new ContextThemeWrapper(this,
                        R.style.Theme_DeviceDefault_Dialog));
        View dialogView = View.inflate(this, R.layout.dialog_customer_service, null);
        LinearLayout confirm = (LinearLayout) dialogView
                .findViewById(R.id.btnconfirm);
        LinearLayout cancel = (LinearLayout) dialogView
                .findViewById(R.id.btncancel);
        alert.setView(dialogView);
        // The dialog is created before the listeners are set so that the cancel listener can
        // capture it and dismiss it.
        final AlertDialog dialog = alert.create();
        // 拨打客服电话
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_CALL places the call directly rather than opening the dialer, and this
                // listener does not dismiss the dialog.
                Intent callIntent = new Intent(
                        Intent.ACTION_CALL, Uri
                        .parse("tel:" + "400-000-0000"));
                startActivity(callIntent);
            }
        });
        // 取消
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }




    public void back(View v) {
        finish();
    }
}
