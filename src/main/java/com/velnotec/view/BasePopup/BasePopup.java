package com.velnotec.view.BasePopup;

import android.view.View;

/**
 * Exposes a popup's root view and the child view it animates.
 */
public interface BasePopup {
	/**
	 * 获取PopupWindow的view
	 * @return
	 */
	View getPopupView();
	/**
	 * 获取动画控件
	 * @return
	 */
	View getAnimaView();
}
