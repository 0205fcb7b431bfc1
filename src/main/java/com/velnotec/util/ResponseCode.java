/*
 * Defines named int codes for the outcomes of loading, refreshing, paging, collecting, browsing
 * history, sharing, login, orders, payment and location. Each is a public static final int
 * initialised with a literal, so Java inlines the value into every class that reads it, and every
 * such class must be recompiled after a number changes. The values run from 1 to 56 and are all
 * distinct, with 15 given to no constant.
 */
package com.velnotec.util;

public class ResponseCode {
	// 请求成功并且收到返回的数据,数据不为空
	public static final int SUCCEED_LOAD_DATA_YES = 1;
	// 请求成功但是没有收到返回的数据
	public static final int SUCCEED_LOAD_DATA_NO = 2;
	/**
	 * Failure code for the plain load group, next to 1 (data returned) and 2 (nothing returned).
	 */
	public static final int FALSE = 3;
	/**
	 * Value 4 sits between the plain load codes 1 to 3 and the refresh codes 5 to 7.
	 */
	public static final int SUCCEED_LOAD_CITY = 4;
	// 请求成功并且收到返回的数据,数据不为空
	public static final int REFRESH_SUCCEED_LOAD_DATA_YES = 5;
	// 请求成功但是没有收到返回的数据
	public static final int REFRESH_SUCCEED_LOAD_DATA_NO = 6;
	/**
	 * Refresh failure; 5, 6 and 7 repeat for refreshes the 1, 2, 3 pattern of data, no data and
	 * failure.
	 */
	public static final int REFRESH_FALSE = 7;
	// 请求成功并且收到返回的数据,数据不为空
	public static final int MORE_SUCCEED_LOAD_DATA_YES = 8;
	// 请求成功但是没有收到返回的数据
	public static final int MORE_SUCCEED_LOAD_DATA_NO = 9;
	/**
	 * Paging failure, closing the 8 to 10 group that repeats the same three outcomes for loading
	 * more.
	 */
	public static final int MORE_FALSE = 10;
	// 访问Json后返回无数据刷新内容
	public static final int NO_MORE_DATA = 11;
	// 加入收藏或取消收藏成功并刷新了数据请求网络
	public static final int COLLECT_SUCCEED_STATUCS = 12;
	// 加入收藏或取消收藏成功并且没有刷新数据请求网络
	public static final int SUCCEED_COLLECT_OR_DELETE = 13;
	// 收藏查询发现获取信息为收藏
	public static final int SUCCESS_CHECK_COLLECT = 14;
	/**
	 * Numbering jumps from 14 to 16 here, so no constant in the class equals 15.
	 */
	public static final int SUCCESS_LOAD_DATA_CATEGOTY = 16;
	/**
	 * Continues at 17 after the skipped value.
	 */
	public static final int SUCCEED_LOAD_DATA_COMPANY = 17;
	// 搜索结果请求假数据
	public static final int SUCCEED_SEARCH_LOAD_DATA_NO = 18;
	// 浏览历史命中本地数据
	public static final int HISTORY_LOCAL = 19;
	// 浏览历史命中远程
	public static final int HISTORY_REMOTR = 20;
	// 删除浏览历史命中单条数据
	public static final int HISTORY_DELETE = 21;
	// 访问本地浏览历史的集合数据
	public static final int HISTORY_LOCAL_LIST = 22;
	// 访问远程浏览历史的集合数据
	public static final int HISTORY_REMOTR_LIST = 23;
	// 删除浏览历史的集合数据
	public static final int HISTORY_DELETE_LIST = 24;
	// 命中地址地址
	public static final int MAP_SUCCEED_LOAD_DATA_YES = 25;
	// 成功分享
	public static final int SHARE_SUCCESS = 26;
	// 失败分享
	public static final int SHARE_FALSE = 27;
	// 获取收藏状态成功
	public static final int SUCCESS_COLLECT_STATUCS = 28;
	// 获取验证码状态成功
	public static final int SUCCESS_CODE_STATUCS = 29;
	// 获取验证码状态失败
	public static final int FALSE_CODE_STATUCS = 30;
	// 获取绑定状态成功
	public static final int SUCCESS_BIND_STATUCS = 31;
	// 获取绑定状态失败
	public static final int FALSE_BIND_STATUCS = 32;
	// 获取自动登录状态成功
	public static final int SUCCESS_AUTO_LOGIN = 33;
	// 获取自动登录状态失败
	public static final int FALSE_AUTO_LOGIN = 34;
	// 获取创建订单状态成功
	public static final int SUCCESS_CREATE_ORDER = 35;
	// 获取创建订单状态失败
	public static final int FALSE_CREATE_ORDER = 36;
	// 获取订单支付路径状态成功
	public static final int SUCCESS_ORDER_PAYURL = 37;
	// 获取订单支付路径状态失败
	public static final int FALSE_ORDER_PAYURL = 38;
	// 下载数据成功
	public static final int LOADA_DATA = 39;
	// 定位成功
	public static final int LOCATION_SUCCESS = 40;
	// 定位失败
	public static final int LOCATION_FALSE = 41;
	// 检验手机状态成功已经存在register
	public static final int CHECKPHONE_SUCCESS = 42;
	// 检验手机状态失败
	public static final int CHECKPHONE_FALSE = 43;
	// 获取请求过Id状态
	public static final int GET_MEMBERID_SUCCESS = 44;
	// 检验手机状态成功未存在注册
	public static final int CHECKPHONE_SUCCESS_REGISTER = 45;
	// 请求登录状态
	public static final int LOGIN_SUCCESS = 46;
	// 请求成功但接口报错
	public static final int LOGIN_SUCCESS_FALSE = 47;
	// 请求失败
	public static final int LOGIN_FALSE = 48;
	// 请求成功
	public static final int SUCCESS = 49;
	// 设置视图状态
	public static final int SETVIEW = 50;
	// 删除成功
	public static final int DELETE_SUCCESS = 51;
	// 删除失败
	public static final int DELETE_FAIL = 52;
	// 获取未读通知消息数success
	public static final int MSG_UNREAD_NUM = 53;
	// 检查偏好设置http请求
	public static final int LOAD_PREFENCE_CATEGARY = 54;
	// 获取微信支付订单支付路径状态成功
	public static final int SUCCESS_ORDER_PAYURL_WEIXIN = 55;
	// 获取微信支付订单支付路径状态失败
	public static final int FALSE_ORDER_PAYURL_WEIXIN = 56;
}
