/*
 * Holds app-wide static values: storage paths under the external storage root, screen size,
 * response codes, content-type tags and version and device strings. The non-final fields have no
 * setters and are read and written directly by other code.
 */
package com.velnotec.config;

import android.app.Activity;
import android.os.Environment;
import android.os.Handler;

import java.io.File;
import java.lang.ref.WeakReference;

public final class SystemConfig {
    /**
     * A plain static reference, so it keeps the assigned Activity reachable until the field is
     * reassigned.
     */
    public static Activity activity;//当前Acvivity
    public static final String LOGTAG = "csc";
    /**
     * Both paths are computed once, when the class is first loaded, from the external storage
     * directory at that moment.
     */
    public static final String FILE_IMG_CASH_PATH = Environment.getExternalStorageDirectory().getPath() + File.separator + "csc/cache/";
    public static final String FILE_BASE_PATH = Environment.getExternalStorageDirectory().getPath() + File.separator + "csc/";
    /**
     * 当前屏宽
     */
    public static int ScreenWidth = 0;
    /**
     * 当前屏高
     */
    public static int ScreenHeight = 0;

    public static final int SYS_HTTP_CODE = 999;
    public static final String SUCCESS_CODE = "001";
    public static final String ERROR_CODE = "1002";
    public static final String SUCCESS_MSG = "正常执行";

    /**
     * Held weakly so the Handler can still be garbage collected; readers must treat get()
     * returning null as no handler.
     */
    public static WeakReference<Handler> systemHandler = null;

    public static final String TAG_TEXT = "0";
    public static final String TAG_LINK = "1";
    public static final String TAG_IMG = "2";

    public static final String CurrentVersion = "1.0.0";

    /**
     * These stay "0" or empty until other code assigns real values.
     */
    public static String VERSION = "0";//app版本号
    public static String DEVICE_MODEL = "0";//手机型号
    public static String DEVICE_RELEASE = "0";//android系统版本号
    public static String DownloadApkName = "";
    public static String UpdateStyle = "0";
    public static String CHANNELID = "0";
}
