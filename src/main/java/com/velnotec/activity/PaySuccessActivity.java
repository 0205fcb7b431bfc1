/*
 * Shows the payment-success screen. Its one button opens MyCenterTradeActivity, records a success
 * flag on MyApplication and closes this screen.
 */
package com.velnotec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velnotec.MyApplication;
import com.velnotec.R;
import com.velnotec.base.BaseActivity;

/**
 * 交易成功
 */
public class PaySuccessActivity extends BaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);
        TextView go_to_mycenter=(TextView)findViewById(R.id.go_to_mycenter);
        go_to_mycenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentMyCenterTradeActivity=new Intent(PaySuccessActivity.this,MyCenterTradeActivity.class);
                startActivity(intentMyCenterTradeActivity);
                // Stores the string "paySuccess" on the application object. This screen only
                // writes the flag and never clears it.
                MyApplication.getApplication().setPaySuccess("paySuccess");
                finish();
            }
        });
    }

    @Override
    protected void initView() {

    }
}
