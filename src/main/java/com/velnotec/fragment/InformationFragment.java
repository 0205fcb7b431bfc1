/*
 * Hosts a bridged WebView for articles and decides what it opens from two URLs kept on the
 * application object. An article URL takes precedence and shows the back and share buttons;
 * otherwise a channel URL is used, and with neither the default list page. Page scripts call
 * showBackBtn when an article opens, which stores its title, image and link, and dealChannelId
 * when a channel is chosen. The back button drops the article URL and returns to the channel or
 * default list. Load progress and share results are posted to mHandler, which updates the progress
 * bar and shows toasts.
 */
package com.velnotec.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.velnotec.MyApplication;
import com.velnotec.R;
import com.velnotec.base.BaseFragment;
import com.velnotec.jsbridge.BridgeHandler;
import com.velnotec.jsbridge.BridgeWebView;
import com.velnotec.jsbridge.CallBackFunction;
import com.velnotec.jsbridge.DefaultHandler;
import com.velnotec.util.BitmapUtil;
import com.velnotec.util.GsonUtils;
import com.velnotec.util.LogUtil;
import com.velnotec.util.LogUtils;
import com.velnotec.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("InflateParams")
public class InformationFragment extends BaseFragment {
    private View view;
    private ProgressBar progress_bar;
    /**
     * title, src and link are filled by the showBackBtn handler and read by the share button when
     * it is clicked, so a share always uses the values from the most recent call.
     */
    String title;
    String src;
    String link;
    String url1;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_infomation, null);
        final BridgeWebView webview = (BridgeWebView) view.findViewById(R.id.webview);
        final ImageButton img_btn_back = (ImageButton) view.findViewById(R.id.img_btn_back);
        final ImageButton share_message = (ImageButton) view.findViewById(R.id.share_message);

        TextView refresh_webview = (TextView) view.findViewById(R.id.refresh_webview);
        refresh_webview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads the default article list, whatever URLs are stored.
                webview.loadUrl("http://res.market.example/v2/app/market/article-list.html");
            }
        });
        progress_bar = (ProgressBar) view.findViewById(R.id.progress_bar);
        WebSettings setting = webview.getSettings();
        setting.setJavaScriptEnabled(true);
        // Pages are fetched fresh on each load instead of from the HTTP cache, while DOM storage
        // stays available to page scripts.
        setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //开启DOM storage API功能
        setting.setDomStorageEnabled(true);
        webview.setFocusableInTouchMode(true);
        webview.setFocusable(true);
        webview.requestFocusFromTouch();
        //是否可访问本地文件
        setting.setAllowFileAccess(true);
        //是否开启应用程序缓存
        setting.setAppCacheEnabled(true);
        // Both URLs live on the application object, so they outlast this view: the article URL is
        // set by showBackBtn and the channel URL by dealChannelId.
        String infourl = MyApplication.getApplication().getInfoUrl();
        String viceInfoUrl = MyApplication.getApplication().getViceInfoUrl();
        webview.setDefaultHandler(new DefaultHandler());
        // With neither URL set, the default list is loaded and the buttons are hidden; a set
        // article URL wins over the channel URL.
        if (viceInfoUrl == null && infourl == null) {
            img_btn_back.setVisibility(View.GONE);
            share_message.setVisibility(View.GONE);
            LogUtil.Debug("qq", "viceInfoUrl == null && infourl == null");
            webview.loadUrl("http://res.market.example/v2/app/market/article-list.html");
        } else if (viceInfoUrl != null) {
            LogUtil.Debug("qq", "viceInfoUrl != null");
            webview.loadUrl(viceInfoUrl);
            img_btn_back.setVisibility(View.VISIBLE);
            share_message.setVisibility(View.VISIBLE);
            LogUtils.i("显示");
        } else {
            //设置按钮不显示
            if (infourl == null) {
                LogUtil.Debug("qq", "infourl == null");
                webview.loadUrl("http://res.market.example/v2/app/market/article-list.html");
                img_btn_back.setVisibility(View.GONE);
                share_message.setVisibility(View.GONE);
            } else {
                LogUtil.Debug("qq", "infourl 不等于 null");
                // Only the channel URL is set here; the buttons stay hidden until the page calls
                // showBackBtn.
                webview.loadUrl(infourl);
                img_btn_back.setVisibility(View.GONE);
                share_message.setVisibility(View.GONE);
            }
        }
        LogUtil.Debug("qq", "viceInfoUrl ==" + viceInfoUrl + "infourl == " + infourl);
        // Called by the page when an article opens. data is a JSON object whose title, src and
        // link keys feed sharing, and link is stored as the article URL, so the article reopens
        // when the view is created again.
        webview.registerHandler("showBackBtn", new BridgeHandler() {
            @Override
            public void handler(Object data, CallBackFunction function) {
                LogUtils.e("+这里" + data.toString());
                //显示按钮
                img_btn_back.setVisibility(View.VISIBLE);
                share_message.setVisibility(View.VISIBLE);
                Map jsonmap = GsonUtils.changeGsonToMaps(data.toString());
                title = (String) jsonmap.get("title");
                src = (String) jsonmap.get("src");
                link = (String) jsonmap.get("link");
                //设置viceInfoUrl
                MyApplication.getApplication().setViceInfoUrl(link);
                // The click listener is replaced on each call.
                share_message.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty title is passed, so showShare falls back to the app name; the
                        // text is a fixed prefix, then the article title, then the link.
                        showShare(context, link, "", "逛市场好文推荐：" + title + link, src, new PlatformActionListener() {
                            @Override
                            public void onError(Platform platform, int i, Throwable throwable) {
                                throwable.printStackTrace();
                                // Share results are posted to mHandler instead of touching the UI
                                // here; 9 + 18 marks failure and 9 + 17 success, matching its
                                // cases.
                                Message msg = new Message();
                                msg.what = 9 + 18;
                                msg.obj = platform.getName();
                                mHandler.sendMessage(msg);
                            }

                            @Override
                            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                Message msg = new Message();
                                msg.what = 9 + 17;
                                msg.obj = platform.getName();
                                mHandler.sendMessage(msg);
                            }

                            @Override
                            public void onCancel(Platform platform, int i) {

                            }
                        });
                    }
                });
            }

        });
        // Called by the page when a channel is chosen; the channel id is appended to the list URL
        // and stored as the channel URL, which the back button and the next start then load.
        webview.registerHandler("dealChannelId", new BridgeHandler() {
            @Override
            public void handler(Object data, CallBackFunction function) {
                String url = "http://res.market.example/v2/app/market/article-list.html?id=" + data;
                MyApplication.getApplication().setInfoUrl(url);
            }
        });
        //返回按钮的点击事件
        img_btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving the article clears the article URL so it is not reopened, then loads the
                // channel URL or, without one, the default list.
                img_btn_back.setVisibility(View.GONE);
                share_message.setVisibility(View.GONE);
                LogUtils.i("不显示");
                MyApplication.getApplication().setViceInfoUrl(null);
                String infoUrl = MyApplication.getApplication().getInfoUrl();
                if (infoUrl == null) {
                    webview.loadUrl("http://res.market.example/v2/app/market/article-list.html");
                } else {
                    webview.loadUrl(infoUrl);
                }
            }
        });
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress is posted with what 0 and applied by mHandler.
                Message message = new Message();
                message.obj = newProgress;
                message.what = 0;
                mHandler.sendMessage(message);
                if (newProgress == 100) {
                    LogUtils.e("当前页面加载到100:>>>>>>>>onProgressChanged URL" + view.getUrl());
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        return view;
    }

    /**
     * Built with the no-argument constructor, so messages run on the looper of the thread that
     * creates the fragment.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    int progress = (int) msg.obj;
                    progress_bar.setProgress(progress);
                    LogUtils.e(progress + "");
                    // The bar stays visible below 100 and is hidden once loading completes.
                    if (progress != 100) {
                        progress_bar.setVisibility(View.VISIBLE);
                    } else {
                        progress_bar.setVisibility(View.GONE);
                    }
                    break;
                case 9 + 17:
                    ToastUtil.showToast(context, "分享成功");
                    break;
                case 9 + 18:
                    ToastUtil.showToast(context, "分享失败");
                    break;
            }

        }
    };

    /**
     * 分享
     *
     * @param context  上下文
     * @param url      网络地址，默认是wap网站
     * @param imageUrl 展示的图片的网络地址
     * @param text     内容
     * @param callback
     */
    private void showShare(Activity context, String url, String title, String text, String imageUrl, PlatformActionListener callback) {
        // Empty arguments get defaults: a fixed page URL, the app name as title and a fixed
        // description as text.
        if (TextUtils.isEmpty(url)) {
            url = "http://www.market.example/page/20.html";
        }
        if (TextUtils.isEmpty(title)) {
            title = getString(R.string.app_name);
        }
        if (TextUtils.isEmpty(text)) {
            text = "星河广场逛市场是以星河广场为基点，以深圳为示范点，打造成首个本地化商圈生活服务站。结合星河广场自身的商户资源，在手机中实现找商家、找商品、找品牌……以及解决用户在星河广场中的衣食住行日常生活等服务，切实打造星河广场乃至全国范围的掌上商业生态圈。";
        }
        // The SDK is initialised on every call, before the dialog is built.
        ShareSDK.initSDK(context);
        OnekeyShare oks = new OnekeyShare();
        oks.setCallback(callback);
        oks.disableSSOWhenAuthorize();
        // title标题
        oks.setTitle(title);
        // titleUrl是标题的网络链接
        oks.setTitleUrl(url);
        // text是分享文本
        oks.setText(text);
        // With no image URL, a bundled placeholder is written to a local file if BitmapUtil
        // reports it missing, and that path is shared; a failed write is only logged, and the path
        // is still set.
        if (TextUtils.isEmpty(imageUrl)) {
            if (!BitmapUtil.bitmapIsExists(getActivity())) {
                try {
                    //保存图片，得到路径
                    BitmapUtil.saveBitmapToLoca(getActivity(), R.mipmap.nophoto);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
            oks.setImagePath("/data/data/com.velnotec/files/defaultBitmap.png");
        } else {
            oks.setImageUrl(imageUrl);
        }
        // url是分享的链接
        oks.setUrl(url);

        // comment是我对这条分享的评论
        oks.setComment("非常不错哦！！！");

        // site是分享此内容的网站名称
        oks.setSite(getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl(url);

        // 启动分享GUI
        oks.setShareContentCustomizeCallback(new ShareContent(text, url));
        // The dialog is shown last, after every parameter and the per-platform override are set.
        oks.show(context);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page-time tracking, ended again in onPause.
        MobclickAgent.onPageStart("InformationFragment"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("InformationFragment");
    }

    // 定义一个类用来实现ShareContentCustomizeCallback接口
    class ShareContent implements ShareContentCustomizeCallback {
        /**
         * Share text and URL kept for the per-platform overrides in onShare.
         */
        private String text = "";
        private String url = "";

        public ShareContent(String text, String url) {
            this.text = text;
            this.url = url;
        }

        /**
         * 在其他平台的WEB上加相关的标题说明。
         *
         * @param paramsToShare
         */
        @Override
        public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
            // On the platform named WechatMoments, the full share text becomes the title and the
            // URL is set again; on SinaWeibo the URL is cleared, leaving the text, which already
            // ends with the link when the share button sends it.
            if ("WechatMoments".equals(platform.getName())) {
                paramsToShare.setTitle(text);
                paramsToShare.setUrl(url);
            } else if ("SinaWeibo".equals(platform.getName())) {
                paramsToShare.setUrl(null);
            }
        }

    }

    class ShowBackBtn {

    }
}
