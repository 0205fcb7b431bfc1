/*
 * Shows the email-entry screen: onCreate inflates its layout, then sets the title and hides the
 * shared header's user button. The class keeps no state of its own.
 */
package com.velnotec.member;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velnotec.BaseNoUserActivity;
import com.velnotec.R;

public class UpdateEmailActivity extends BaseNoUserActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_email);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.top_title)).setText("输入邮箱");
        // The user button row is hidden here, as on the other member screens.
        findViewById(R.id.layout_user_btn).setVisibility(View.GONE);
    }

    @Override
    protected void initData() {

    }

    public void onSubmitClick(View v) {
    }
}
