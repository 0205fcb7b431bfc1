package com.velnotec.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络连接帮助类
 *
 */
public class NetConnectionUtil {
    /**
     * 检查网络状态
     *
     * @param context
     * @return true 或者 false
     */
    public static boolean checkNetWorkStatus(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netinfo = cm.getActiveNetworkInfo();
        // True only when there is an active network and it reports connected.
        boolean result = !(netinfo == null || !netinfo.isConnected());
        LogUtil.Debug(result + ":result");
        return result;
    }

    /**
     * @return true 为WIFI连接状态，false 为非Wifi连接状态
     */
    public static boolean checkWifiConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetworkInfo = connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // A device without Wi-Fi reports no NetworkInfo, which counts as not connected.
        return wifiNetworkInfo != null && wifiNetworkInfo.isConnected();
    }

}
