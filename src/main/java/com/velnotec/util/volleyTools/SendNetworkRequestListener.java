package com.velnotec.util.volleyTools;

import com.android.volley.VolleyError;

import java.util.Map;

/**
 * The readCacheData result becomes VolleyUtil's request-network flag. True still fetches remote
 * data, false stops at the cache.
 */
public interface SendNetworkRequestListener<T> {
    /**
     *
     * @param map 请求服务器所需的参数
     * @return 返回已经封装好请求所需参数的集合
     */
    Map<String, String> setParams(Map<String, String> map);

    /**
     * 请求服务器成功返回的网络接口
     * @param t
     */
    void requestSucceed(T t);

    /**
     * 请求服务器失败后的异常回调
     * @param error
     */
    void requestFailed(VolleyError error);

    /**
     * 读取缓存数据
     * @return
     */
    boolean readCacheData(T t);

}
