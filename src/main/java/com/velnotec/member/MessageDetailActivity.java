/*
 * Shows a single message or notice: the header reads "消息详情" or "通知详情" depending on whether
 * ConstVariate.MESSAGE_MSG_TYPE equals CscApp.TYPE_MESSAGE, and the title, content and createTime
 * intent extras fill three text views. All setup runs in initData from onCreate.
 */
package com.velnotec.member;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velnotec.BaseNoUserActivity;
import com.velnotec.CscApp;
import com.velnotec.R;
import com.velnotec.util.ConstVariate;
import com.velnotec.util.LogUtil;

/**
 * Description: 消息详情
 * 
 */
public class MessageDetailActivity extends BaseNoUserActivity {

    private TextView v_Title = null;
    private TextView v_Detail = null;
    private TextView v_DateTime = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        initData();
    }

    @Override
    protected void initView() {
        
    }

	@Override
	protected void initData() {

		if(ConstVariate.MESSAGE_MSG_TYPE == CscApp.TYPE_MESSAGE){
			((TextView) findViewById(R.id.top_title)).setText("消息详情");
		}else{
			((TextView) findViewById(R.id.top_title)).setText("通知详情");
		}
		findViewById(R.id.layout_user_btn).setVisibility(View.GONE);
		v_Title = (TextView) findViewById(R.id.my_message_title);
		v_DateTime = (TextView) findViewById(R.id.my_message_datetime);
		v_Detail = (TextView) findViewById(R.id.my_message_detail);
		
		// The intent must carry extras; a missing key yields null, which the text views show as
		// empty.
		Bundle bundle = getIntent().getExtras();
		v_Title.setText(bundle.getString("title"));
		v_Detail.setText(bundle.getString("content"));
		v_DateTime.setText(bundle.getString("createTime"));
	}

    @Override
	public void onBackClick(View v) {
    	LogUtil.Debug("morgan", "this close");
        this.finish();
	}
}
