/*
 * Shows the details of one logistics line, fetched by the line code passed in the launching
 * intent. The response, from cache or network, fills the labels, badges and prices in setViewData.
 * initGaoDeMap then centres an embedded AMap map on the company and marks it. Tapping the map
 * opens a full-screen popup offering whichever installed external map apps were detected, and they
 * are launched with the company's coordinates or address. onCreate must run assignViews, initData
 * and initEvent in that order, because later steps use fields set by earlier ones.
 */
package com.velnotec.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.velnotec.MyApplication;
import com.velnotec.R;
import com.velnotec.base.BaseActivity;
import com.velnotec.bean.LogisticsDetailsBean;
import com.velnotec.util.LogUtil;
import com.velnotec.util.volleyTools.SendNetworkRequestListener;
import com.velnotec.util.volleyTools.VolleyUtil;
import com.velnotec.view.svprogresshud.AlertView;
import com.velnotec.view.svprogresshud.OnItemClickListener;
import com.velnotec.view.svprogresshud.SVProgressHUD;

import java.net.URISyntaxException;
import java.util.Map;

/**
 * 物流的资质
 */

public class LogisticsAptitudeActivity extends BaseActivity {

    private MapView mapView;
    private ImageView backButton;
    private AMap aMap;
    /**
     * Camera position used by initGaoDeMap, parsed from gdLat and gdLon or set to its fixed
     * fallback.
     */
    private double lat;
    private double lon;
    private RelativeLayout layout_logistics_title;
    /**
     * Kept as the anchor view for showing the popup window over the whole screen.
     */
    private View rootview;
    /**
     * Content of the popup. It is inflated on its own and is not part of the activity layout, so
     * its option views are found through it rather than through findViewById.
     */
    private View popuView;
    private TextView textViewTop;
    private TextView tv_logistics_popu_cancel;
    private TextView tv_logistics_popu_gd;
    private TextView tv_logistics_popu_bd;
    private TextView tv_logistics_call;
    private ImageView iv_logistics_icon1;
    private ImageView iv_logistics_icon2;
    private ImageView iv_logistics_icon3;
    private ImageView iv_logistics_icon4;
    private ImageView iv_logistics_close;
    /**
     * Raw coordinate text split from the response; both stay null until a response supplies at
     * least two comma-separated parts.
     */
    private String bdLat;
    private String bdLon;
    /**
     * Same as the bd pair, but read by initGaoDeMap and by the com.autonavi.minimap launch.
     */
    private String gdLat;
    private String gdLon;
    /**
     * Kept so setViewData can read the distance extra after the asynchronous response arrives.
     */
    private Intent intent;
    /**
     * Filled in setViewData and read only when the call dialog opens, so it is null if no data has
     * arrived yet.
     */
    private String companyPhone;
    private AlertView mAlertView;
    private TextView llLogisticsName;
    private TextView llLogisticsDistance;
    private TextView llLogisticsLinkman;
    private LinearLayout llLogisticsAptitude;
    private TextView tvLogisticsLightPrice;
    private TextView tvLogisticsWeightPrice;
    private TextView tvLogisticsMinPrice;
    private TextView tvLogisticsServe;
    private TextView tvLogisticsAddress;
    private String companyName;
    private String companyAdress;
    private String targetAddress;
    /**
     * Created on the first map tap and reused afterwards.
     */
    private PopupWindow mPopupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootview = View.inflate(MyApplication.getApplication(), R.layout.acitivity_logistics_aptitude, null);
        setContentView(rootview);
        // Must run before initData and initEvent, which dereference the view fields it sets.
        assignViews();
        mapView = (MapView) findViewById(R.id.map_logistics);
        // The MapView must receive onCreate before getMap is called in initData.
        mapView.onCreate(savedInstanceState);
        initData();
        // initEvent registers a listener on aMap, which is only set in initData, so this order
        // cannot be swapped.
        initEvent();
    }

    @Override
    protected void initView() {
    }


    private void assignViews() {
        layout_logistics_title = (RelativeLayout) findViewById(R.id.layout_logistics_title);
        textViewTop = (TextView) findViewById(R.id.top_title);
        popuView = View.inflate(this, R.layout.popu_logistics_aptitude, null);
        tv_logistics_popu_cancel = (TextView) popuView.findViewById(R.id.tv_logistics_popu_cancel);
        tv_logistics_popu_gd = (TextView) popuView.findViewById(R.id.tv_logistics_popu_gd);
        tv_logistics_popu_bd = (TextView) popuView.findViewById(R.id.tv_logistics_popu_bd);
        tv_logistics_call = (TextView) findViewById(R.id.tv_logistics_call);
        iv_logistics_icon1 = (ImageView) findViewById(R.id.iv_logistics_icon1);
        iv_logistics_icon2 = (ImageView) findViewById(R.id.iv_logistics_icon2);
        iv_logistics_icon3 = (ImageView) findViewById(R.id.iv_logistics_icon3);
        iv_logistics_icon4 = (ImageView) findViewById(R.id.iv_logistics_icon4);
        llLogisticsName = (TextView) findViewById(R.id.ll_logistics_name);
        llLogisticsDistance = (TextView) findViewById(R.id.ll_logistics_distance);
        llLogisticsLinkman = (TextView) findViewById(R.id.ll_logistics_linkman);
        llLogisticsAptitude = (LinearLayout) findViewById(R.id.ll_logistics_aptitude);
        tvLogisticsLightPrice = (TextView) findViewById(R.id.tv_logistics_light_price);
        tvLogisticsWeightPrice = (TextView) findViewById(R.id.tv_logistics_weight_price);
        tvLogisticsMinPrice = (TextView) findViewById(R.id.tv_logistics_min_price);
        tvLogisticsAddress = (TextView) findViewById(R.id.tv_logistics_address);
        backButton = (ImageView) findViewById(R.id.btn_back);
        iv_logistics_close = (ImageView) findViewById(R.id.iv_logistics_close);

    }

    @Override
    public void initData() {
        // getMap is called only once, so a repeated initData keeps the same map object.
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.setMapType(AMap.MAP_TYPE_NORMAL);  //把地图设置为普通图
        }
        intent = getIntent();
        final String lineId = intent.getStringExtra("lineId");
        String url = "http://logistics.example/logistics/getLineDetail";
        VolleyUtil<LogisticsDetailsBean> volleyUtil = new VolleyUtil<LogisticsDetailsBean>(Request.Method.POST, url, LogisticsDetailsBean.class);
        volleyUtil.sendNetworkRequest(new SendNetworkRequestListener<LogisticsDetailsBean>() {
            @Override
            public Map<String, String> setParams(Map<String, String> map) {

                map.put("lineCode", lineId);
                map.put("location", "ABC");
                // The loading HUD is shown while the request parameters are built, that is, as the
                // request starts. Each callback below dismisses it, except that the cache callback
                // does so only when cached data exists.
                SVProgressHUD.showWithStatus(LogisticsAptitudeActivity.this, LogisticsAptitudeActivity.this.getString(R.string.loading_dialog), SVProgressHUD.SVProgressHUDMaskType.Black);


                return map;
            }

            @Override
            public boolean readCacheData(LogisticsDetailsBean cacheData) {
                // Cached data fills the screen at once. If a network success follows, setViewData
                // and initGaoDeMap run a second time with the new data.
                if (cacheData != null) {
                    setViewData(cacheData);
                    LogUtil.Error("Test", "读取缓存");
                    initGaoDeMap();
                    SVProgressHUD.dismiss(LogisticsAptitudeActivity.this);
                }
                return true;
            }

            @Override
            public void requestSucceed(LogisticsDetailsBean data) {
                // A null success body leaves the views unchanged, but the HUD is still dismissed.
                if (data != null) {
                    setViewData(data);
                    LogUtil.Error("Test", "请求成功");
                    initGaoDeMap();
                }
                SVProgressHUD.dismiss(LogisticsAptitudeActivity.this);

            }

            @Override
            public void requestFailed(VolleyError error) {
                LogUtil.Error("Test", "请求失败");
                SVProgressHUD.dismiss(LogisticsAptitudeActivity.this);
            }
        });
    }


    /**
     * Every value is read through data.getData(), so that inner object must be non-null. String
     * fields may be null and are passed to the views as they are.
     */
    public void setViewData(LogisticsDetailsBean data) {
        //名字
        companyName = data.getData().getCompanyName();
        llLogisticsName.setText(companyName);
        //地址
        companyAdress = data.getData().getCompanyAdress();
        tvLogisticsAddress.setText(companyAdress);
        //城通宝
        String companyChengtongbao = data.getData().getCompanyChengtongbao();

        // Badge flags arrive as text: only the exact string "true" shows the icon, and any other
        // value, null included, hides it with GONE.
        iv_logistics_icon3.setVisibility("true".equals(companyChengtongbao) ? View.VISIBLE : View.GONE);
        //安全
        String companyJian = data.getData().getCompanyJian();

        iv_logistics_icon4.setVisibility("true".equals(companyJian) ? View.VISIBLE : View.GONE);
        //联系人
        String companyPerson = data.getData().getCompanyPerson();
        llLogisticsLinkman.setText(companyPerson);
        //认证
        String companyRenzhen = data.getData().getCompanyRenzhen();
        iv_logistics_icon2.setVisibility("true".equals(companyRenzhen) ? View.VISIBLE : View.GONE);
        //评分
        String companyScore = data.getData().getCompanyScore();
        LogUtil.Error("Test", "companyScore=" + companyScore);
        // Maps the score text to a badge image by exact match. For example "AA" selects
        // logistics_aa, while "aa", null or any unlisted grade passes resource id 0.
        iv_logistics_icon1.setImageResource("C".equals(companyScore) ?
                R.mipmap.logistics_c : "B".equals(companyScore) ?
                R.mipmap.logistics_b : "A".equals(companyScore) ?
                R.mipmap.logistics_a : "AA".equals(companyScore) ?
                R.mipmap.logistics_aa : "AAA".equals(companyScore) ?
                R.mipmap.logistics_aaa : 0);
        //重货
        String heavyPrice = data.getData().getHeavyPrice();
        tvLogisticsWeightPrice.setText(heavyPrice);
        //轻货
        String lightPrice = data.getData().getLightPrice();
        tvLogisticsLightPrice.setText(lightPrice);
        //最低价格
        String minCargoPrice = data.getData().getMinCargoPrice();
        tvLogisticsMinPrice.setText(minCargoPrice);
        //电话
        companyPhone = data.getData().getCompanyYewuPhone();
        //距离
        String distance = intent.getStringExtra("distance");
        // Distance comes from the launching intent, not the response. INVISIBLE hides the label
        // but keeps its space in the layout.
        if (TextUtils.isEmpty(distance)) {
            llLogisticsDistance.setVisibility(View.INVISIBLE);
        } else {
            llLogisticsDistance.setText(distance);
        }

        //得到百度地图坐标
        String bdCoordinate = data.getData().getBdLocation();
        LogUtil.Error("Test", "bdCoordinate=" + bdCoordinate);
        String[] coordinateArray;
        if (bdCoordinate != null) {
            // The text is "longitude,latitude". For example "114.1,22.6" gives bdLon "114.1" and
            // bdLat "22.6".
            coordinateArray = bdCoordinate.split(",");
            // With fewer than two parts the previous values, null on first load, are kept.
            if (coordinateArray.length >= 2) {
                bdLat = coordinateArray[1];
                bdLon = coordinateArray[0];
            }
        }

        //得到高德地图坐标
        String gdCoordinate = data.getData().getGdLocation();
        // Same "longitude,latitude" format as the other coordinate text, stored separately because
        // each app receives its own pair.
        if (gdCoordinate != null) {
            String[] gdCoordinateArray = gdCoordinate.split(",");
            if (gdCoordinateArray.length >= 2) {
                gdLat = gdCoordinateArray[1];
                gdLon = gdCoordinateArray[0];
            }
        }

    }

    //事件监听
    private void initEvent() {

        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {

                // getPackageInfo throws NameNotFoundException when the package is absent; catching
                // it leaves the reference null, which marks the app as not installed.
                PackageInfo packageInfoGD = null;
                try {
                    //高德
                    packageInfoGD = getPackageManager().getPackageInfo("com.autonavi.minimap", 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                //百度
                PackageInfo packageInfoBD = null;
                try {
                    packageInfoBD = getPackageManager().getPackageInfo("com.baidu.BaiduMap", 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                //百度和高德都已安装
                if (packageInfoBD != null & packageInfoGD != null) {
                    tv_logistics_popu_gd.setVisibility(View.VISIBLE);
                    tv_logistics_popu_bd.setVisibility(View.VISIBLE);
                    showAndColsePopu();
                    LogUtil.Error("Test", "包含百度地图和高德");
                }
                //只有高德
                if (packageInfoGD != null && packageInfoBD == null) {
                    LogUtil.Error("Test", "高德");
                    tv_logistics_popu_gd.setVisibility(View.VISIBLE);
                    tv_logistics_popu_bd.setVisibility(View.GONE);
                    showAndColsePopu();
                }
                //只有百度
                if (packageInfoBD != null && packageInfoGD == null) {
                    tv_logistics_popu_gd.setVisibility(View.GONE);
                    tv_logistics_popu_bd.setVisibility(View.VISIBLE);
                    showAndColsePopu();
                    LogUtil.Error("Test", "baidu");
                }
            }
        });


        //单击PopuWindow
        popuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tapping the popup background, outside the option views, closes it.
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
            }
        });
        /**
         * 高德
         * 点击进入高德地图
         */
        tv_logistics_popu_gd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With coordinates, viewMap opens the app on the company position labelled with
                // its name. Otherwise rootmap only opens the app's main map. Both paths close the
                // popup afterwards.
                if (gdLat != null && gdLon != null) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("androidamap://viewMap?sourceApplication=" + "示例市场" + "&poiname=" + Uri.encode(companyName) + "&lat=" + Uri.encode(gdLat) + "&lon=" + Uri.encode(gdLon) + "&dev=" + 0));
                    intent.setPackage("com.autonavi.minimap");
                    startActivity(intent);
                    if (mPopupWindow != null) {
                        mPopupWindow.dismiss();
                    }
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("androidamap://rootmap?sourceApplication=示例市场"));
                    intent.setPackage("com.autonavi.minimap");
                    startActivity(intent);
                    if (mPopupWindow != null) {
                        mPopupWindow.dismiss();
                    }
                }
            }
        });


        /**
         * 百度
         * 点击进入百度地图
         */
        tv_logistics_popu_bd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = null;
                // The location parameter puts latitude first, the reverse of the source text. For
                // example bdLat "22.6" and bdLon "114.1" give "22.6,114.1".
                if (bdLat != null && bdLon != null) {
                    try {
                        intent = Intent.getIntent("intent://map/marker?location=" + Uri.encode(bdLat) + "," + Uri.encode(bdLon) + "&title="
                                + Uri.encode(companyName) + "&content=" + Uri.encode(companyAdress) + "&src=com.velnotec|示例市场#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                    startActivity(intent);
                    if (mPopupWindow != null) {
                        mPopupWindow.dismiss();
                    }
                } else {
                    // Without coordinates, the app is asked to geocode the company address
                    // instead.
                    try {
                        intent = Intent.getIntent("intent://map/geocoder?address=" + Uri.encode(companyAdress) + "&src=示例市场|com.velnotec#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                    startActivity(intent);
                    if (mPopupWindow != null) {
                        mPopupWindow.dismiss();
                    }
                }
            }
        });

        /**
         * popuWindow取消
         */
        tv_logistics_popu_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only closes the popup; nothing is launched.
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
            }
        });

        /**
         *  拨打物流公司电话
         */
        tv_logistics_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Button indexes follow the array: 0 is cancel and 1 is call. The message shows
                // companyPhone as it was at the moment of the tap.
                mAlertView = new AlertView("联系快递公司", companyPhone, null, new String[]{"取消", "呼叫"}, null, LogisticsAptitudeActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position == 0) {
                            mAlertView.dismiss();
                        } else if (position == 1) {
                            //拨打
                            if (companyPhone != null && companyPhone.trim().length() != 0) {
                                // ACTION_CALL dials immediately without a confirmation screen,
                                // which requires the CALL_PHONE permission at runtime.
                                Intent call = new Intent(Intent.ACTION_CALL,
                                        Uri.parse("tel:" + companyPhone)); //开始呼叫
                                startActivity(call);
                            }
                        }
                    }
                });
                mAlertView.show();
            }
        });

        //返回
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes without calling setResult, so the caller receives the default
                // RESULT_CANCELED.
                finish();

            }
        });

        //X关闭
        iv_logistics_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.Error("Test", "X");
                // Result code 1 lets the caller tell the X close apart from the back button.
                LogisticsAptitudeActivity.this.setResult(1, new Intent());
                finish();

            }
        });
        //点击走马灯
        llLogisticsName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                LogUtil.Error("Test", "Tesy");
                // Switches the name to a scrolling marquee that runs one pass, for names too long
                // to fit.
                llLogisticsName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                llLogisticsName.setMarqueeRepeatLimit(1);

            }
        });
    }

    /**
     * Only the gd coordinate strings position the embedded map. The bd pair is used only when
     * launching com.baidu.BaiduMap.
     */
    public void initGaoDeMap() {
        try {

            LogUtil.Error("Test", "gdLat" + gdLat);
            LogUtil.Error("Test", "gdLat" + gdLon);

            // Text that is missing or does not parse as a number falls back to the fixed coordinates below, so
            // the map still centres and shows a marker.
            lat = Double.parseDouble(gdLat);
            lon = Double.parseDouble(gdLon);
        }catch (NumberFormatException | NullPointerException e){
            lat=22.673652;
            lon=114.128779;
        }

        LatLng latlng = new LatLng(lat, lon);
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(latlng)); //移动地图
        // The zoom is applied as a second camera update after centring, so both the position and
        // zoom level 17 take effect.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(17));          //缩放地图
        MarkerOptions markerOption = new MarkerOptions();  //标记选项
        markerOption.position(latlng);                     //标记
        // Each call adds another marker and keeps earlier ones, so a cache load followed by a
        // network success leaves two markers.
        aMap.addMarker(markerOption);                      //生成标记
    }

    /**
     * 显示和隐藏popuWindow
     */
    public void showAndColsePopu() {

        if (mPopupWindow == null) {
            // The popup fills the screen and is created with focusable false.
            mPopupWindow = new PopupWindow(popuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        }

        mPopupWindow.setAnimationStyle(R.style.logisticsPopuMenuAnim);
        // Called on every qualifying map tap. The animation style is set again on each call, and
        // the popup is shown centred over the root view.
        mPopupWindow.showAtLocation(rootview, Gravity.CENTER, 0, 0);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView needs the activity lifecycle forwarded to it to start and stop its map
        // rendering.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }


    @Override
    protected void onDestroy() {
        // Dismissed before destruction so the popup window does not outlive the activity.
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
        super.onDestroy();
        // The map is destroyed after the activity's own teardown.
        mapView.onDestroy();
    }
}
