/*
 * Stand-in for Umeng update's listener interface (com.umeng.update.UmengUpdateListener).
 * Status values the app tests: 0 = update available, 1 = no update, 3 = time out.
 */
package com.umeng.update;

public interface UmengUpdateListener {

	void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
