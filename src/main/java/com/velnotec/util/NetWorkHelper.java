package com.velnotec.util;

import android.content.Context;

/**
 * NetConnectionUtil's check as the number the screens test: 0 when there is no connected network,
 * 1 when there is.
 */
public class NetWorkHelper {

	public static int isNetWorkAvailable(Context context) {
		return NetConnectionUtil.checkNetWorkStatus(context) ? 1 : 0;
	}
}
