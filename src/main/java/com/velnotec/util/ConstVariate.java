/*
 * Holds keys and codes shared across the app. These are the "status", "msg" and "data" keys of a
 * server reply, integer codes for login, upload, refresh and message-center results, and mutable
 * static fields that any code can read and change. Its static helpers turn a reply string into a
 * map under those keys and then test, read or overwrite its entries. toMap is normally called
 * first, and the getters rely on the entries it puts.
 */
package com.velnotec.util;

import android.content.Context;
import android.text.TextUtils;

import com.velnotec.bean.CategoryLightBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 全局常量类
 * 
 */
public class ConstVariate {
	/**
	 * Null until other code assigns it; one value shared by every user of this class.
	 */
	public static Context context = null;
	/**
	 * 获取处理结果状态
	 */
	private static final String STATUS = "status";
	/**
	 * 获取处理返回信息
	 */
	public static final String MSG = "msg";
	/**
	 * 获取返回数据
	 */
	public static final String DATA = "data";
	/**
	 * 获取处理结果状态为真
	 */
	public static final String STATUS_SUCESS = "true";
	/**
	 * 获取处理结果状态为假
	 */
	public static final String STATUS_FALSE = "false";
	/**
	 * 手机平台
	 */
	public static final String MOBILEOS = "ANDROID";
	/**
	 * 登录相关状态
	 */
	public static final int SUCCESS = 1;
	public static final int FALSE = 0;
	public static final int USERSUCCESS = 3;
	/**
	 * Login codes run from 1 to 8. SUCCESS shares 1 with LOGIN_SUCCESS, and USERSUCCESS shares 3
	 * with LOGIN_401, so a receiver can tell them apart only by context.
	 */
	public static final int LOGIN_SUCCESS = 1;
	public static final int LOGIN_FAIL = 2;
	public static final int LOGIN_401 = 3;
	public static final int LOGIN_404 = 4;
	public static final int LOGIN_REQUEST_FAIL = 5;
	public static final int LOGIN_SHARE = 6;
	public static final int LOGIN_SHARE_FAIL = 7;
	public static final int LOGIN_USERNAME_PASSWORD_NULL = 8;
	/**
	 * 判断Yao机会
	 */
	public static final int INT_OPPORTUNITY_COUNT = 3;
	/**
	 * 获取是不是第一次摇yao
	 */
	public static final String OPPORTUNITY_FILE = "opportunity.xml";
	/**
	 * 获取第一次摇yao 日期
	 */
	public static final String OPPORTUNITY_DAY = "OPPORTUNITY_DAY";
	/**
	 * 获取摇yao次数
	 */
	public static final String OPPORTUNITY_COUNT = "OPPORTUNITY_COUNT";
	/**
	 * 获取首次手机登录手机号
	 */
	public static final String OPPORTUNITY_PHONE = "OPPORTUNITY_PHONE";
	/* 上传收藏回调参数 */
	/**
	 * 上传收藏成功
	 */
	public static final int COLLECT_SUCESS = 2;
	/**
	 * 上传收藏失败
	 */
	public static final int COLLECT_FALSE = 3;
	/* 上传更多回调参数 */
	/**
	 * 上传更多内容成功
	 */
	public static final int MORE_SUCESS = 5;
	/**
	 * 上传更多内容失败
	 */
	public static final int MORE_FALSE = 4;
	/**
	 * 刷新
	 */
	public static final int REFRESH_SUCESS = 6;
	/**
	 * 刷新失败
	 */
	public static final int REFRESH_FALSE = 7;

	/**
	 * 当前城市
	 */
	public static String city;
	public static String collect_ID;
	/**
	 * Created once when the class loads and shared by all callers with no locking.
	 */
	public static ArrayList<Object> collect_id = new ArrayList<Object>();

	public static ArrayList<CategoryLightBean> subCategorys = new ArrayList<CategoryLightBean>();

	// 消息中心
	/**
	 * 消息中心－消息
	 */
	public static final int MESSAGE_MSG_TYPE = 1;
	/**
	 * 消息中心－公告
	 */
	public static final int MESSAGE_NOTICE_TYPE = 2;
	/**
	 * 消息中心－媒体
	 */
	public static final int MESSAGE_MEDIA_TYPE = 3;
	/**
	 * 判断消息中心是否有提醒
	 */
	public static int HaveNewMessage = 0;

	private DBHelper db;

	/**
	 * 将网络请求返回数据进行判断，并转成Map
	 * 
	 * @param data
	 * @return 包含status、msg、data的Map；data为空时status为"false"，msg和data为空串
	 * @throws JSONException
	 */
	public static HashMap<String, Object> toMap(String data)
			throws JSONException {
		HashMap<String, Object> returnMap = new HashMap<String, Object>();
		// Null and "" both take this branch.
		if (TextUtils.isEmpty(data)) {
			returnMap.put(STATUS, STATUS_FALSE);
			returnMap.put(MSG, "");
			returnMap.put(DATA, "");
		} else {
			// A non-empty string must be a JSON object holding all three keys. Malformed text or a
			// missing key throws JSONException to the caller, and no map is returned.
			JSONObject object = new JSONObject(data);
			returnMap.put(STATUS, object.getString(STATUS));
			returnMap.put(MSG, object.getString(MSG));
			returnMap.put(DATA, object.getString(DATA));
		}

		return returnMap;
	}

	/**
	 * 判断是否请求成功
	 * 
	 * @param data
	 * @return 请求成功，返回true;否则返回false
	 */
	public static boolean isSuccess(Map<String, Object> data) {
		// Only the exact string "true" passes. A Boolean value, "TRUE" or a map with no status
		// entry all give false.
		if (STATUS_SUCESS.equals(data.get(STATUS))) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * put false状态码到map
	 * 
	 * @param data
	 * @return
	 */
	public static Map<String, Object> putFalse(Map<String, Object> data) {
		data.put(STATUS, STATUS_FALSE);
		return data;
	}

	/**
	 * 获取map中返回的msg
	 * 
	 * @param data
	 * @return
	 */
	public static String getMsg(Map<String, Object> data) {
		// The map must hold a msg entry; a missing one makes toString throw NullPointerException.
		return data.get(MSG).toString();
	}

	/**
	 * put返回的msg到map
	 * 
	 * @param data
	 *            要操作的map
	 * @param msg
	 *            要添加的信息
	 * @return
	 */
	public static Map<String, Object> putMsg(Map<String, Object> data,
			Object msg) {
		data.put(MSG, msg);
		return data;
	}

	/**
	 * put返回的data到map
	 * 
	 * @param data
	 *            要操作的map
	 * @param msg
	 *            要操作的信息
	 * @return
	 */
	public static Map<String, Object> putData(Map<String, Object> data,
			Object msg) {
		data.put(DATA, msg);
		return data;
	}

	/**
	 * 获取map中返回的data
	 * 
	 * @param data
	 * @return
	 */
	public static Object getData(Map<String, Object> data) {
		// Logs the data before returning it, so a map without a data entry throws here instead of
		// returning null.
		LogUtil.Debug("hjh", data.get(DATA).toString() + "DATA");
		return data.get(DATA);
	}
}
