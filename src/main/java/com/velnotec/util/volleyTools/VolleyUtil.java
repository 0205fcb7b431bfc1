/*
 * Runs one Volley request with an optional file cache. The constructor fixes the method, url and
 * result class, cacheStart turns caching on, and sendNetworkRequest runs the request with a
 * SendNetworkRequestListener that supplies the parameters and receives the results. With caching
 * on, the cache file is named from an MD5 of the url plus the parameter values without sessionId.
 * A missing file is created, then filled from a response whose body contains the literal
 * "status":"true"; an existing file is read by readCacheData. A cached bean younger than the
 * validity time goes to the listener's readCacheData, whose answer decides whether the network is
 * also asked.
 */
package com.velnotec.util.volleyTools;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.velnotec.MyApplication;
import com.velnotec.util.FileUtils;
import com.velnotec.util.GsonUtils;
import com.velnotec.util.LogUtil;
import com.velnotec.util.MD5Util;
import com.velnotec.view.PickerView.CityPicker.FileUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class VolleyUtil<T> {
    private Context context;
    private Response.Listener<T> mListener;
    private Response.ErrorListener errorListener;
    private int responseMethod;
    private String url;
    private Class<T> clazz;
    private boolean isCache = false; //是否启用缓存
    private Properties properties;  //读取缓存属性
    /**
     * Replaced by cacheStart; for example, cacheStart(60000) makes readCacheData accept only an
     * entry saved at most one minute ago.
     */
    private long cacheValidityTime = Long.MAX_VALUE;  //缓存数据的默认有效时长
    /**
     * The same map is handed to setParams on every call, so entries the listener puts in it stay
     * there for later sends of this instance.
     */
    private final Map<String, String> params = new HashMap<>();
    private SendNetworkRequestListener mSendNetworkRequestListener;
    /**
     * A reused buffer returned by removeSessionIdMap; each call clears it, so its content holds
     * only until the next call.
     */
    private final Map<String, String> temporaryMap;

    /**
     *
     * @param responseMethod 请求方式
     * @param url  请求地址
     * @param clazz Gson解析的实体类
     */
    public VolleyUtil(int responseMethod, String url, Class<T> clazz) {
        this.responseMethod = responseMethod;
        this.url = url;
        this.clazz = clazz;
        context = MyApplication.getApplication();
        temporaryMap = new HashMap<>();
        initData();
    }

    private void initData() {
        mListener = new Response.Listener<T>() {
            //请求到远程数据后,数据展示处理
            @Override
            public void onResponse(T t) {
                if (mSendNetworkRequestListener != null)
                mSendNetworkRequestListener.requestSucceed(t);
            }
        };

        errorListener = new Response.ErrorListener() {
            //请求过程中出现异常的处理事件
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (mSendNetworkRequestListener != null && volleyError != null)
                mSendNetworkRequestListener.requestFailed(volleyError);
            }
        };
    }

    /**
     * 读取缓存的数据,如果缓存数据还没有过期，返回可用，否则返回为不可用,请请求远程数据
     *
     * @param cachefile
     * @return true 需要请求网络数据，false返回了缓存数据
     */
    public boolean readCacheData(File cachefile) {
        long getCacheTime = 0;
        String cacheTimeStr = null;
        BufferedReader br = null;
        T bean = null;
        String jsonSring = null;
        try {
            br = new BufferedReader(new FileReader(cachefile)); //先创建读取文件对象
            properties = new Properties(); //创建properties对象
            properties.load(br);
            cacheTimeStr = properties.getProperty("cacheTime");

            getCacheTime = Long.parseLong(cacheTimeStr);
            LogUtil.Error("Test", "获得保存数据的时间=" + getCacheTime);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NumberFormatException number) {
        }

        //获取当前的系统时间-上次保存的缓存数据的时间，如果小于缓存数据的有效时长，就读取缓存
        if ((System.currentTimeMillis() - getCacheTime) < (cacheValidityTime)) {
            if ((br != null) && (properties != null)) {
                // A null cacheTime means the file had no such key, so its content is not read even
                // when the time check passed.
                if (cacheTimeStr != null) {
                    try {
                        jsonSring = properties.getProperty("cacheContent");
                        LogUtil.Error("Test", "缓存中的jsonSring=" + jsonSring);
                        bean = GsonUtils.changeGsonToBean(jsonSring, clazz);

                        if (mSendNetworkRequestListener != null){
                            // The listener's answer becomes the result: true makes the caller also
                            // fetch from the network, false leaves the cached bean as the data.
                            return  mSendNetworkRequestListener.readCacheData(bean);
                        }
                        br.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }
        }
        // Stale, unreadable or unparsed entries, and the case with no listener, all end here and
        // ask for a network fetch.
        return true;
    }

    /**
     * Drops sessionId so that one query keeps the same cache key across sessions; the caller's map
     * is left untouched.
     */
    private Map<String, String> removeSessionIdMap(Map<String, String> map){
        temporaryMap.clear();
        temporaryMap.putAll(map);
        temporaryMap.remove("sessionId");
        return  temporaryMap;
    }

    private void requestNetworkData(Response.Listener<T> mListener, Response.ErrorListener errorListener, final File cachefile) {
        // Without a listener there are no parameters to send, so nothing is queued.
        if (mSendNetworkRequestListener != null) {
            Map<String, String> urlParams = mSendNetworkRequestListener.setParams(params);
            GsonRequest<T> gsonRequest = new GsonRequest<T>(responseMethod, url, urlParams, clazz, mListener, errorListener);
            RequestQueue queue = MyApplication.getHttpQueue();
            queue.add(gsonRequest);
            gsonRequest.saveCacheData( new GsonRequest.CacheSet() {
                @Override
                public void setCacheListener(String jsonStr) {
                    // Only bodies containing exactly "status":"true", with no spaces, are written.
                    // With a null file, as when caching is off or file creation failed, nothing is
                    // saved.
                    if (cachefile != null && jsonStr.contains("\"status\":\"true\"")) {
                        FileUtil.writeCacheData(cachefile, jsonStr);
                    }
                }
            });
            queue.start();
        }
    }

    /**
     * Builds an ImageRequest scaled to widte by heigth with ARGB_4444 pixels of two bytes each;
     * its success callback tags imageView with url and sets the bitmap.
     */
    private void requestNetworkImage(final String url, int widte, int heigth, final ImageView imageView) {
        //网络图片请求
        ImageRequest imageRequest = new ImageRequest("",
                new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap response) {
                        imageView.setTag(url);
                        String imageTag = (String) imageView.getTag();
                        if (imageTag != null && imageTag.equals(url)){
                            imageView.setImageBitmap(response);
                        }
                    }
                }, widte, heigth, Bitmap.Config.ARGB_4444,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
    }

    /**
     * 发送http请求的url到服务器
     */
    public void sendNetworkRequest(SendNetworkRequestListener mSendNetworkRequestListener) {
        // Stored for this instance and read by the initData callbacks and by readCacheData, so a
        // later send also changes where replies still pending are delivered.
        this.mSendNetworkRequestListener = mSendNetworkRequestListener;
        boolean isRequestNetwork = true;
        File cacheFile = null;
        LogUtil.Error("Test","isCache="+isCache);
        if (isCache) {
            String cacheDir = FileUtils.getCachePath();
            LogUtil.Error("Test", "cacheDir=" + cacheDir);
            // setParams runs here to build the cache key and runs again in requestNetworkData for
            // the actual request.
            Map<String, String> tempMap = removeSessionIdMap(mSendNetworkRequestListener.setParams(params));
            Collection<String> c =  tempMap.values();
            // Only the values go into the key, in HashMap iteration order, so the parameter names
            // don't affect it.
            String md5Str = MD5Util.getMD5Str(url + c.toString())  ;
            // Keeps the last six characters of the digest, for example characters 26 to 31 of a
            // 32-character string; queries whose digests end the same way share one file.
            String fileName = md5Str.substring(md5Str.length() - 6, md5Str.length());
            cacheFile = new File(cacheDir, fileName + ".properties");
            // A new file starts empty and is filled only by a successful response. If creation
            // fails, the request still goes out without a cache file. Either way the method
            // returns here without reading the cache.
            if (!cacheFile.exists()) {
                //如果没有缓存文件则创建文件并请求网络
                try {
                    cacheFile.createNewFile();
                    LogUtil.Error("Test", "开始创建文件");
                    requestNetworkData(mListener, errorListener, cacheFile);
                } catch (IOException e) {
                    e.printStackTrace();
                    requestNetworkData(mListener, errorListener, null);
                }
                return;
            }
            LogUtil.Error("Test", "开始读取缓存数据");
            isRequestNetwork = readCacheData(cacheFile);
        }

        // With caching off this stays true and cacheFile stays null, so the response is never
        // written.
        if (isRequestNetwork) {
            LogUtil.Error("Test", "请求网络");
            requestNetworkData(mListener, errorListener, cacheFile);
        }
    }

    public void sendImageRequest() {

    }

    /**
     * Takes effect only if called before sendNetworkRequest; the flag is never cleared, so every
     * later send of this instance uses the cache.
     */
    public void cacheStart(long cacheValidityTime){
        this.isCache = true;
        this.cacheValidityTime = cacheValidityTime;
    }
}
