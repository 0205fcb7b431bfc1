/*
 * Shows the payment-failed screen. One button closes it; the other reopens PaymentActivity with
 * the payment extras and order id kept on MyApplication, then closes this screen.
 */
package com.velnotec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velnotec.MyApplication;
import com.velnotec.R;
import com.velnotec.base.BaseActivity;

public class PayFailedActivity extends BaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_failed);
        TextView say_no_pay=(TextView)findViewById(R.id.say_no_pay);
        TextView re_pay=(TextView)findViewById(R.id.re_pay);
        say_no_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        re_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentPaymentActivity=new Intent(PayFailedActivity.this,PaymentActivity.class);
                // The retry data comes from the application object, not from this activity's
                // intent, so it must have been stored there before this screen opened.
                intentPaymentActivity.putExtras(MyApplication.getApplication().getPaymentExtras());
                intentPaymentActivity.putExtra("orderId", MyApplication.getApplication().getOrderId());
                startActivity(intentPaymentActivity);
                finish();
            }
        });
    }

    @Override
    protected void initView() {

    }


}
