/*
 * A tab item holding an icon and a label inflated from a layout. The XML constructor fills them
 * from styled attributes, and tabToChange later restyles them.
 */
package com.velnotec.view.appbottom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnotec.R;

/**
 * 底部条目
 */
public class FootItemView extends LinearLayout {

	private ImageView mItemIv;
	private TextView mItemTv;

	@SuppressLint("NewApi")
	public FootItemView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	public FootItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);

		// Only this constructor reads the FootItem attributes; items built in code start without
		// an icon, color or text.
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.FootItem);

		// 属性顺序：文字、图标、文字颜色
		String text = typedArray.getString(R.styleable.FootItem_text);
		int icon = typedArray.getResourceId(R.styleable.FootItem_icon, 0);
		int color = typedArray.getColor(R.styleable.FootItem_color, getResources()
						.getColor(R.color.app_foot_text_defalut));// 这里需要定义一个默认大值

		// Icon and color are applied together or not at all: a missing icon (0) also drops the
		// color. The text is set either way, and is null if absent.
		if (icon != 0 && color != 0) {
			setIvBackground(icon);
			setTvTextColor(color);
		}

		setTvText(text);

		typedArray.recycle();
	}

	public FootItemView(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		View.inflate(context, R.layout.app_foot_item, this);
		mItemIv = (ImageView) findViewById(R.id.app_foot_item_iv);
		mItemTv = (TextView) findViewById(R.id.app_foot_item_tv);
	}

	/**
	 * 被点击时进行颜色改变
	 * @param draw
	 * @param color
	 */
	public void tabToChange(int draw, int color) {
		setIvBackground(draw);
		setTvTextColor(getResources().getColor(color));
	}

	public void setIvBackground(int resId) {
		mItemIv.setBackgroundResource(resId);
	}

	public void setTvTextColor(int color) {
		mItemTv.setTextColor(color);
	}

	public void setTvText(String text) {
		mItemTv.setText(text);
	}

}
