/*
 * A Volley request that turns a response body into an object of the class given at construction.
 * parseNetworkResponse decodes the bytes with the charset from the response headers, passes the
 * text to an optional CacheSet hook, parses it with GsonUtils and attaches the response's cache
 * headers. deliverResponse then hands the object to the success listener. getParams returns the
 * POST map given to the constructor unchanged. A parse sees the hook only if saveCacheData set it
 * before that parse ran.
 */
package com.velnotec.util.volleyTools;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.velnotec.util.GsonUtils;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * 自己定义一个继承自volley框架的Request类的子类GsonRequest(重要)
 * 
 * @param <T>
 */
public class GsonRequest<T> extends Request<T> {
	private Response.Listener<T> mListener;
	private Class<T> clazz;
	private Response.ErrorListener errorListener;
	private CacheSet mCacheSet;
	private  Map<String, String> params;

	/**
	 * 构造函数
	 * @param method 联网方式
	 * @param url 请求地址
	 * @param params post的参数列表
	 * @param clazz 解析的类名
	 * @param mListener 数据加载成功之后的回调
	 * @param errorListener 加载出现异常的回调
	 */
	public GsonRequest(int method, String url, Map<String, String> params,
			Class<T> clazz, Response.Listener<T> mListener, Response.ErrorListener errorListener) {
		// 如果要处理post请求的异常，将errorListener传入
		super(method, url, errorListener);
		this.clazz = clazz;
		this.mListener = mListener;
		this.errorListener =  errorListener;
		this.params = params;
	}


	// 对网络返回的数据进行解析，通过将T和Response<String>绑定在一起，确保接口回调的数据类型是根据传入的T的类型确定的
	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {

		String jsonSring;
		try {
			// 将返回的二进制数据转换为字符串
			jsonSring = new String(response.data,
					HttpHeaderParser.parseCharset(response.headers));
			// The hook gets the text only when charset decoding succeeds; the fallback below never
			// reaches it.
			if (mCacheSet != null){
				mCacheSet.setCacheListener(jsonSring);
			}
		} catch (UnsupportedEncodingException e) {
			// Falls back to the platform default charset.
			jsonSring = new String(response.data);

		}

		// 使用Gson解析返回的json数据
		T result = GsonUtils.changeGsonToBean(jsonSring, clazz);

		// 将解析的数据返回
		return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
	}

	@Override
	// 在onResponse回调中将数据传回Activity
	protected void deliverResponse(T response) {
		mListener.onResponse(response);
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		return params;
	}
	
	/**
	 * Package-private, so only classes in volleyTools can implement it.
	 */
	interface CacheSet{
		void setCacheListener(String jsonStr);
	}
	
	public void saveCacheData(CacheSet mCacheSet){
		this.mCacheSet = mCacheSet;
	}
}
