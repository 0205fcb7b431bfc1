/*
 * Wraps a fixed-size PopupWindow. setView inflates a layout into it and makes it focusable and
 * closable by touches outside. The show methods then place it next to an anchor view in screen
 * coordinates. setView must run before findViewById or any show, because view is null until then.
 */
package com.velnotec.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

public class MyPopuWindown {

	
	View view;
	PopupWindow popupWindow;
	Context context;
	LayoutInflater inflater;
	/**
	 * Scratch array of screen x and y, overwritten by each showAsDrop call from the anchor view.
	 */
	int[] location=new int[2];

	public MyPopuWindown(Context context, int width, int height) {
		this.context = context;
		inflater = LayoutInflater.from(context);

		// The window starts with no content; the width and height given here are what getWidth and
		// getHeight return in the show methods.
		popupWindow = new PopupWindow(width, height);

	}

	public void setView(int resId) {
		view = inflater.inflate(resId, null);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.setContentView(view);
		popupWindow.setFocusable(true);
		// location is read once per setView, from the content view. The showAsDrop methods
		// refresh it from the anchor view when showing.
		view.getLocationOnScreen(location);
		popupWindow.setContentView(view);
	}

	/**
	 * The animation style takes effect the next time the window is shown.
	 */
	public void setView(int resId,int animStyle) {
		setView(resId);
		popupWindow.setAnimationStyle(animStyle);
	}

	public View findViewById(int id) {
		return view.findViewById(id);
	}
	
	public void showAtLocation(View parent,int gravity, int x, int y){
		// gravity decides which edge of the screen the x and y offsets count from.
		popupWindow.showAtLocation(parent, gravity, x, y);
	}
	
	public void showAsDropTop(View parent){
		parent.getLocationOnScreen(location);
		// Puts the popup's bottom edge on the anchor's top edge; e.g. anchor at y=800 with popup
		// height 300 gives a popup top of 500.
		popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, location[0], location[1]-popupWindow.getHeight());
	}
	
	public void showAsDropLeft(View parent){
		parent.getLocationOnScreen(location);
		// Puts the popup's right edge on the anchor's left edge; e.g. anchor x=400 with popup
		// width 250 gives x=150.
		popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, location[0]-popupWindow.getWidth(), location[1]);
	}
	
	public void showAsDropRight(View parent){
		parent.getLocationOnScreen(location);
		// Uses the anchor's width, not the popup's; e.g. anchor x=100, width 80 gives x=180, just
		// past its right edge.
		popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, location[0]+parent.getWidth(), location[1]);
	}
	
	/**
	 * 隐藏menu
	 */
	public void dismiss() {
		popupWindow.dismiss();
	}
	
	/**
	 * popwindown是否显示状态
	 */
	public boolean isShowing(){
		return popupWindow.isShowing();
	}
}
