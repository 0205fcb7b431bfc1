/*
 * A pull-to-refresh header whose visible height is set from outside through setVisiableHeight. Its
 * hint text and loading animation follow one of three states set through setState. The inflated
 * content sits in a container that starts at zero height, so the header stays hidden until a
 * caller gives it height.
 */
package com.velnotec.view.XListView;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnotec.R;

public class XListViewHeader extends LinearLayout {
	
	private Context context;

	private LinearLayout mContainer;//内容容器
	private ImageView xlistview_header_loading; //加载中动画
	private TextView mHintTextView;
	/**
	 * Last applied state; setState compares against it to skip repeats and stores the new state at
	 * the end.
	 */
	private int mState = STATE_NORMAL;//状态默认
	public final static int STATE_NORMAL = 0;//常态
	public final static int STATE_READY = 1;//准备
	public final static int STATE_REFRESHING = 2;//刷新中
	
	private Animation mRotateUpAnim;
	private Animation mRotateDownAnim;
	private final int ROTATE_ANIM_DURATION = 180;
	
	@SuppressWarnings("deprecation")
	public XListViewHeader(Context context) {
		super(context);
		this.context = context;
		initView(context);
		initEvent();

	}
	
	public XListViewHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView(context);
	}

	private void initView(Context context) {
		// 用于调整上下拉控制
		// 上下拉LayoutParams
		LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, 0); //宽度填满，初始高度为0

		mContainer = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.xlistview_header, null);
		addView(mContainer, lp);//加入视图
		// Bottom gravity keeps the container against this header's bottom edge.
		setGravity(Gravity.BOTTOM);//设置重力

		//获取TextView
		mHintTextView = (TextView)findViewById(R.id.xlistview_header_hint_textview);
		//加载中动画
		xlistview_header_loading = (ImageView)findViewById(R.id.xlistview_header_loading);

		// Both rotations turn about their target's own center (half its width and height) over 180
		// ms, and setFillAfter holds the final angle after they end.
		mRotateUpAnim = new RotateAnimation(0.0f, -180.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);//RELATIVE_TO_SELF 为 自身的0.5f(X) + 自身的0.5f(y)
		mRotateUpAnim.setDuration(ROTATE_ANIM_DURATION);
		mRotateUpAnim.setFillAfter(true);
		mRotateDownAnim = new RotateAnimation(-180.0f, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		mRotateDownAnim.setDuration(ROTATE_ANIM_DURATION);
		mRotateDownAnim.setFillAfter(true);

	}

	private void initEvent() {
		
	}
	
	/**
	 * 设置上下拉状态
	 * @param state
	 */
	public void setState(int state) {
		if (state == mState){
			return ;
		}
		if (state == STATE_REFRESHING) {	//进度条转动动画	
			xlistview_header_loading.setVisibility(View.VISIBLE);
			// The loading image's background must be an AnimationDrawable, or this cast throws
			// ClassCastException.
			AnimationDrawable animationDrawable = (AnimationDrawable) xlistview_header_loading.getBackground(); 
		    animationDrawable.start(); 
		} else {	//隐藏进度条转动动画
			xlistview_header_loading.setVisibility(View.GONE);
		}
		
		switch(state){
		case STATE_NORMAL:
			if (mState == STATE_READY) {
			}
			if (mState == STATE_REFRESHING) {
			}
			mHintTextView.setText(R.string.xlistview_header_hint_normal);
			// The resource text is overwritten at once, so the normal state shows an empty hint.
			mHintTextView.setText("");
			break;
		case STATE_READY:
			if (mState != STATE_READY) {
				mHintTextView.setText(R.string.xlistview_header_hint_ready);
				xlistview_header_loading.setVisibility(View.GONE);
			}
			break;
		case STATE_REFRESHING:
			mHintTextView.setText(R.string.xlistview_header_hint_loading);
			xlistview_header_loading.setVisibility(View.VISIBLE);
			break;
		default:
		}
		
		mState = state;
	}
	
	public void setVisiableHeight(int height) {
		// Negative heights are clamped, so -20 gives 0; the height then goes onto the container's
		// existing LayoutParams.
		if (height < 0)
			height = 0;
		LayoutParams lp = (LayoutParams) mContainer
				.getLayoutParams();
		lp.height = height;
		mContainer.setLayoutParams(lp);
	}

	public int getVisiableHeight() {
		// This is the laid-out height, so it can lag behind a height just set until the next
		// layout pass.
		return mContainer.getHeight();
	}

}
