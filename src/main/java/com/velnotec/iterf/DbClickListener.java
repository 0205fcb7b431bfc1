package com.velnotec.iterf;

/**
 * @ClassName: DbClickListener
 * @Description: 双击监听接口
 */
public interface DbClickListener {
	/**
	 * Implementations get no event data, only the fact that a double click happened.
	 */
	public void OnDbClickListener();
}
