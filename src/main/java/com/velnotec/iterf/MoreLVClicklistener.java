package com.velnotec.iterf;

/**
 * 
 * @ClassName: MoreLVClicklistener
 * @Description: 更多页面lv点击事件
 */
public interface MoreLVClicklistener {
	/**
	 * The item value arrives as a plain Object, so receivers must cast it.
	 */
	public void getValue(Object object);
}
