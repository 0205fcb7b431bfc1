/*
 * Shows the message center with three entries, each opening the same list screen. A click sets the
 * shared static CscApp.TYPE_MESSAGE before starting MineMessageListActivity, which reads that
 * field instead of any intent extra. The new-message icon is hidden when CscApp.HaveNewMessage is
 * 0, and opening the first entry clears that flag.
 */
package com.velnotec.member;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnotec.BaseNoUserActivity;
import com.velnotec.CscApp;
import com.velnotec.R;
import com.velnotec.util.ConstVariate;
import com.velnotec.util.OperationMessage;

/**
 * 我的消息页面
 * */
public class MineMessageActivity extends BaseNoUserActivity implements View.OnClickListener
{
	private Context context;
	private RelativeLayout text1;
	private RelativeLayout text2;
	private RelativeLayout text3;
	private ImageView ivNewMsg;
	OperationMessage message=new OperationMessage();
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_message);
		// initView must run before initData, because initData reads ivNewMsg, which is null until
		// initView looks it up.
		initView();
		
		initData();
	}

	@Override
	protected void initView()
	{
		context = this;
		((TextView) findViewById(R.id.top_title)).setText("消息中心");
		findViewById(R.id.layout_user_btn).setVisibility(View.GONE);
		
		text1 = (RelativeLayout) findViewById(R.id.text1);
		text2 = (RelativeLayout) findViewById(R.id.text2);
		text3 = (RelativeLayout) findViewById(R.id.text3);
		ivNewMsg = (ImageView)findViewById(R.id.iv_message_icon);
		
		text1.setOnClickListener(this);
		text2.setOnClickListener(this);
		text3.setOnClickListener(this);
		
		
	}
	
	@Override
	protected void initData()
	{
		// Only 0 hides the icon; any other value leaves it as the layout defines it.
		if(0 == CscApp.HaveNewMessage){
			ivNewMsg.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId()){
		case R.id.text1:
			Intent intentMsg = new Intent();
			// The type is set before startActivity because the list screen reads it in its
			// initView to pick its title and its data.
			CscApp.TYPE_MESSAGE = ConstVariate.MESSAGE_MSG_TYPE;
			intentMsg.setClass(context, MineMessageListActivity.class);
			startActivity(intentMsg);
			// Only the message entry clears the unread flag and icon; the notice and media entries
			// leave both as they are.
			ivNewMsg.setVisibility(View.GONE);
			CscApp.HaveNewMessage = 0;
			break;
		case R.id.text2:
			Intent intentNotice = new Intent();
			CscApp.TYPE_MESSAGE = ConstVariate.MESSAGE_NOTICE_TYPE;
			intentNotice.setClass(context, MineMessageListActivity.class);
			startActivity(intentNotice);
			break;
		case R.id.text3:
			Intent intentMedia = new Intent();
			CscApp.TYPE_MESSAGE = ConstVariate.MESSAGE_MEDIA_TYPE;
			intentMedia.setClass(context, MineMessageListActivity.class);
			startActivity(intentMedia);
			break;
			default://不做操作
				break;
		}
	}

}
