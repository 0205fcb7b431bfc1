/*
 * Plans and draws a route from the device's current position (the static
 * CscApp.latitude/longitude) to a destination passed in as intent extras, and can hand that route
 * off to an installed navigation app. onCreate runs initView, which reads the destination and
 * wires the views, then initMap, which starts a location fix, centres the map and marks the
 * destination, then initData, which requests a walking or bus plan depending on distance. Each
 * plan method shows a progress dialog and sends an asynchronous request. The matching listener
 * dismisses the dialog, clears the map, draws the route and markers, sets type and rebuilds the
 * bottom mode bar, whose other two slots request the other modes. Bus results also fill the
 * sliding drawer list, and the top-right button either launches the single installed navigation
 * app or offers a chooser.
 */
package com.velnotec;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnotec.adapter.BusPlanAdapter;
import com.velnotec.dialog.ChoiceNavDialog;
import com.velnotec.util.ImageUtil;
import com.velnotec.util.ProgressDialogUtil;
import com.velnotec.util.ToastUtil;
import com.velnotec.util.Utils;
import com.velnotec.view.SlidingDrawer;
import com.tencent.lbssearch.roadplan.RoadPlan;
import com.tencent.lbssearch.roadplan.SimpleLatLng;
import com.tencent.lbssearch.roadplan.network.HttpResponseListener;
import com.tencent.lbssearch.roadplan.object.BusPlanObject;
import com.tencent.lbssearch.roadplan.object.DrivePlanObject;
import com.tencent.lbssearch.roadplan.object.RoadPlanObject;
import com.tencent.lbssearch.roadplan.object.WalkPlanObject;
import com.tencent.lbssearch.roadplan.param.BusPlanParams;
import com.tencent.lbssearch.roadplan.param.DrivePlanParams;
import com.tencent.lbssearch.roadplan.param.StartOrDest;
import com.tencent.lbssearch.roadplan.param.WalkPlanParams;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.mapsdk.raster.model.BitmapDescriptorFactory;
import com.tencent.mapsdk.raster.model.GeoPoint;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;
import com.tencent.mapsdk.raster.model.PolylineOptions;
import com.tencent.tencentmap.mapsdk.map.MapController;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.OnMarkerPressListener;
import com.tencent.tencentmap.mapsdk.map.OverlayItem;
import com.tencent.tencentmap.mapsdk.map.Projection;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 到这去页面 包括加载地图， 以及地图导航
 * 
 */
@SuppressLint("ResourceAsColor")
public class MapActivity extends BaseNoUserActivity implements TencentLocationListener,
									SlidingDrawer.OnDrawerScrollListener,SlidingDrawer.OnDrawerOpenListener,SlidingDrawer.OnDrawerCloseListener{
	MapView mapView = null;
	private MapController mMapController;
	private LinearLayout llBottom;
	/**
	 * Destination in degrees, parsed from the intent in initView; every plan request, marker and
	 * deep link reads these two fields.
	 */
	private Double latitude;
	private Double longitude;
	private TencentLocationManager locationManager;
	private SlidingDrawer slidingDrawer;
	private ListView listView;
	private ImageView ivLocation;
	private Projection mProjection;
	private TextView tvTopRight;
	private ImageView ivArrow;
	private LinearLayout llDrawerHandle;
	private int type = -1; //当前选中方式 -1: 未选中 0：步行 1：公交 2：驾车
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map);
		mapView = (MapView)findViewById(R.id.mapview);
		mapView.onCreate(savedInstanceState);
		// initView must run before initMap and initData because both read latitude/longitude, and
		// initMap must run before initData because it assigns the mProjection that initData
		// measures with.
		initView();
		initMap();
		initData();
	}

	@Override
	protected void onDestroy() {
		// Unregisters the location listener in case no fix arrived before the screen closed, so
		// the manager stops calling back into this activity.
		locationManager.removeUpdates(this);
		mapView.onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		super.onResume();
	}

	@Override
	protected void onStop() {
		mapView.onStop();
		super.onStop();
	}

	@Override
	protected void initData() {
		// GeoPoint takes micro-degrees as ints, so degrees are scaled by 1E6 and truncated; for
		// example 30.1234567 becomes 30123456.
		GeoPoint gp1 = new GeoPoint((int) (CscApp.latitude * 1E6), (int) (CscApp.longitude * 1E6));  
	    GeoPoint gp2 = new GeoPoint((int) (latitude * 1E6), (int) (longitude * 1E6));  
	    double distance = mProjection.distanceBetween(gp1, gp2); //单位是 米 
	    
	    // 两个地图距离小于2000M走 大于2000M 公交
	    if(distance < 2000){
	    	// Under 2000 metres a walking plan is requested, otherwise a bus plan; at exactly 2000
	    	// the bus branch is taken. The plan uses whatever position CscApp holds at this
	    	// moment.
	    	walkPlan();
	    }else{
		    busPlan();
	    }
	}
	@Override
	protected void initView() {
		// Both extras are strings; Double.parseDouble throws if one is missing or not a number,
		// which ends onCreate here.
		longitude = Double.parseDouble(getIntent().getStringExtra("longitude"));
		latitude = Double.parseDouble(getIntent().getStringExtra("latitude"));
		TextView tvTopName = (TextView) findViewById(R.id.top_title);
		tvTopName.setText("到这去");
		findViewById(R.id.top_user_img).setVisibility(View.GONE);
		tvTopRight = (TextView) findViewById(R.id.tv_top_right);
		tvTopRight.setText("导航");  
		tvTopRight.setTextSize(14); 
		tvTopRight.setTextColor(getResources().getColor(R.color.text_normal));
		tvTopRight.setBackgroundResource(R.drawable.btn_bg);
		// setCompoundDrawables draws a drawable within its own bounds, so the bounds are set to
		// its intrinsic minimum size first; without this the icon would not show.
		Drawable drawable = getResources().getDrawable(R.drawable.map_nav);  
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());  
		tvTopRight.setCompoundDrawables(drawable, null, null, null);  
		tvTopRight.setVisibility(View.VISIBLE);
		tvTopRight.setPadding(ImageUtil.getPixels(this, 10), ImageUtil.getPixels(this, 5), ImageUtil.getPixels(this, 15), ImageUtil.getPixels(this, 5));
		ivLocation = (ImageView) findViewById(R.id.iv_location);
		// Tapping this image re-requests a walking plan from the current stored position.
		ivLocation.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				walkPlan();
				
			}
		});
		llBottom = (LinearLayout) findViewById(R.id.ll_bottom);
		ivArrow = (ImageView) findViewById(R.id.iv_arrow);
		listView = (ListView) findViewById(R.id.drawer_content);
		slidingDrawer = (SlidingDrawer) findViewById(R.id.sliding_drawer);
		llDrawerHandle = (LinearLayout) findViewById(R.id.drawer_handle);
		
		// The activity itself receives drawer scroll, open and close events; only open and close
		// change anything (the arrow icon).
		slidingDrawer.setOnDrawerScrollListener(this);
		slidingDrawer.setOnDrawerOpenListener(this);
		slidingDrawer.setOnDrawerCloseListener(this);
	}
	
	/**
	 * Rebuilds the three-slot mode bar after a plan arrives. Slot 0 shows the mode just planned,
	 * with its time in minutes; slots 1 and 2 show the two other modes and request them when
	 * tapped. The walk/bus choice for slot 0 falls back on the 2000-metre distance only when type
	 * is still -1.
	 */
	private void setBottomView(int sumTime) {
		llBottom.setVisibility(View.VISIBLE);
		GeoPoint gp1 = new GeoPoint((int) (CscApp.latitude * 1E6), (int) (CscApp.longitude * 1E6));  
	    GeoPoint gp2 = new GeoPoint((int) (latitude * 1E6), (int) (longitude * 1E6));  
	    double distance = mProjection.distanceBetween(gp1, gp2); //单位是 米 
	    String firstMode = "walk";
		// Clearing first lets each new plan replace the bar instead of appending three more slots.
		llBottom.removeAllViews();
		for(int i=0;i<3;i++){
			View view = LayoutInflater.from(this).inflate(R.layout.item_navigation_mode, null);
			ImageView ivMode = (ImageView) view.findViewById(R.id.iv_nav_mode);
			TextView tvMode = (TextView) view.findViewById(R.id.tv_nav_mode);
			TextView tvTime = (TextView) view.findViewById(R.id.tv_time);
			if(i==0){ // 当前选中的方式
				// For example, after a driving plan type is 2, so firstMode becomes "driver", slot
				// 1 shows walking and slot 2 shows bus; after walking the others are bus and
				// driving; after bus they are walking and driving.
				if((distance <= 2000 && type == -1) || type == 0){ // 第一个是 步行
					ivMode.setImageResource(R.drawable.icon_map_walk_seleted);
					tvMode.setText("步行");
				}else if((distance > 2000 && type == -1) || type == 1){ // 第一个是 公交
					firstMode = "bus";
					ivMode.setImageResource(R.drawable.icon_map_bus_selected);
					tvMode.setText("公交");
				}else if(type == 2){ // 第一个是 驾车
					firstMode = "driver";
					ivMode.setImageResource(R.drawable.icon_map_car_selected);
					tvMode.setText("驾车");
				}
				tvTime.setText("大约"+sumTime+"分钟");
				// A width of 0 with weight 1 makes the selected slot take the space left over by
				// the two other slots.
				LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT,1);
				view.setLayoutParams(lParams);
				llBottom.addView(view);
			}else{
				// Slot 1 is bus when walking is selected, and walking otherwise.
				if(i==1){
					if("walk".equals(firstMode)){
						ivMode.setImageResource(R.drawable.map_bus);
						tvMode.setText("公交");
						ivMode.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								busPlan();
							}
						});
					}else{
						ivMode.setImageResource(R.drawable.map_walk);
						tvMode.setText("步行");
						ivMode.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								walkPlan();
							}
						});
					}
					tvMode.setTextColor(getResources().getColor(R.color.gray));
					tvTime.setVisibility(View.GONE);
					llBottom.addView(view);
				}else{
					// Slot 2 is bus when driving is selected, and driving otherwise, so the three
					// slots always cover all three modes.
					if("driver".equals(firstMode)){
						ivMode.setImageResource(R.drawable.map_bus);
						tvMode.setText("公交");
						ivMode.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								busPlan();
							}
						});
					}else{
						ivMode.setImageResource(R.drawable.map_driver);
						tvMode.setText("驾车");
						ivMode.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								drivePlan();
							}
						});
					}
					tvMode.setTextColor(getResources().getColor(R.color.gray));
					tvTime.setVisibility(View.GONE);
					llBottom.addView(view);
				}
			}
		}
		
	}

	private void initMap(){
		// Asks for location updates every 5000 ms with cached fixes allowed; onLocationChanged
		// unregisters after the first callback, so in practice one fix is taken.
		TencentLocationRequest request = TencentLocationRequest.create();  
        request.setInterval(5000);  
        request.setAllowCache(true);  
        request.setRequestLevel(1);  
		locationManager = TencentLocationManager.getInstance(this); 
		// 注册location监听器  
		locationManager.requestLocationUpdates(request, this);
		// Projection and controller are kept in fields because initData, setBottomView and
		// fitPoints use them later.
		mProjection = mapView.getProjection();
		mMapController = mapView.getController();
		// Starts centred on the last stored position at zoom level 16, before any route has been
		// fitted.
		GeoPoint startGeoPoint = new GeoPoint((int) (CscApp.latitude * 1E6), (int) (CscApp.longitude * 1E6));
		mMapController.animateTo(startGeoPoint);  
		mMapController.setZoom(16);
		// marker摆放
		addMarker(latitude, longitude, R.drawable.icon_map_route_destination);
		// Pressing a marker opens its info window; the bus station markers carry the station name
		// as their title.
		mapView.getController().setOnMarkerClickListener(new OnMarkerPressListener() {  
	        @Override  
	        public void onMarkerPressed(Marker marker) {  
	        	marker.showInfoWindow();  
	        }  
		}); 
	}
	
	/**
	 * Converts degrees to micro-degrees and adds an overlay item with the given drawable. Each
	 * listener calls clearAllOverlays before drawing, so markers added here last only until the
	 * next plan arrives.
	 */
	private void addMarker(double latitude,double longitude,int drawableId){
		GeoPoint geoPoint = new GeoPoint((int)(latitude*1e6), (int)(longitude*1e6));
		Drawable startMarker = getResources().getDrawable(drawableId);   
	    OverlayItem oiDrag = new OverlayItem(geoPoint, "标注2", "可拖拽,自定义图标", startMarker);  
	    mapView.add(oiDrag);
	}
	
    public void walkPlan(){
        // The dialog stays up until the matching listener's onSuccess or onFailure dismisses it.
        ProgressDialogUtil.showCustomDialog(MapActivity.this, "", true, true);
        // A new RoadPlan is built per request; start is always the stored current position and
        // destination always the fields parsed in initView.
        RoadPlan roadPlan = new RoadPlan(this);
        StartOrDest start = new StartOrDest(
                new SimpleLatLng(CscApp.latitude, CscApp.longitude));
        StartOrDest dest = new StartOrDest(new SimpleLatLng(latitude, longitude));
        WalkPlanParams walkParams = new WalkPlanParams("", start, dest);
        Log.e("stop", "start:"+start.toString()+"\ndest:"+dest.toString());
        roadPlan.getWalkPlan(walkParams, walkListener);
    }
    
    /**
     * Same request shape as walkPlan but for driving, with results handled by driveListener.
     */
    public void drivePlan(){
        ProgressDialogUtil.showCustomDialog(MapActivity.this, "", true, true);
        RoadPlan roadPlan = new RoadPlan(this);
        StartOrDest start = new StartOrDest(
                new SimpleLatLng(CscApp.latitude, CscApp.longitude));
        StartOrDest dest = new StartOrDest(new SimpleLatLng(latitude, longitude));
        DrivePlanParams driveParams = new DrivePlanParams("", start, dest, DrivePlanParams.COND_REAL_ROAD_CONDITION);
        roadPlan.getDrivePlan(driveParams, driveListener);
    }
    
    /**
     * Same request shape as walkPlan but for public transport, with results handled by
     * busListener.
     */
    public void busPlan(){
        ProgressDialogUtil.showCustomDialog(MapActivity.this, "", true, true);
        RoadPlan roadPlan = new RoadPlan(this);
        StartOrDest start = new StartOrDest(
                new SimpleLatLng(CscApp.latitude, CscApp.longitude));
        StartOrDest dest = new StartOrDest(new SimpleLatLng(latitude, longitude));
        BusPlanParams busParams = new BusPlanParams("", start, dest);
        roadPlan.getBusPlan(busParams, busListener);
        
    }
    
    
    /**
     * Draws a walking result. On a null result nothing changes except that the dialog closes.
     */
    HttpResponseListener walkListener = new HttpResponseListener(){

        @Override
        public void onSuccess(int statusCode, Header[] headers,
                RoadPlanObject object) {
        	ProgressDialogUtil.dismissCustomDialog();
            if(object!=null){
                WalkPlanObject walkPlanObject = (WalkPlanObject)object;
                int time = walkPlanObject.getSumTime();
                // The route comes as a list of segments; every point of every segment is appended
                // to one list, so the whole walk is drawn as a single polyline.
                List<List<SimpleLatLng>> array = walkPlanObject.getRouteLatLngs();
                walkPlanObject.isTooLong();
                List<LatLng> latlngs = new ArrayList<LatLng>();
    			List<GeoPoint> points = new ArrayList<GeoPoint>();
                mapView.clearAllOverlays();
                for (int i = 0; i < array.size(); i++) {
                    List<SimpleLatLng> list = array.get(i);
                    for (int j = 0; j < list.size(); j++) {
                        SimpleLatLng simpleLatLng = list.get(j);
                        latlngs.add(new LatLng(simpleLatLng.getLatitude(), simpleLatLng.getLongitude()));
    					GeoPoint point = new GeoPoint( (int)(simpleLatLng.getLatitude() * 1E6),(int)( simpleLatLng.getLongitude() * 1E6));
    					points.add(point);
    					// Because && binds tighter than ||, only the very first point of the first
    					// segment and the very last point of the last segment get a dot; with
    					// segments of 3 and 4 points these are (0,0) and (1,3).
    					if((i==0 && j==0) || i==array.size()-1 && j==list.size()-1)
    						addMarker(simpleLatLng.getLatitude(),simpleLatLng.getLongitude(),R.drawable.icon_map_dian);
                    }
                }
                // Start and destination markers are added after clearAllOverlays so they survive
                // the redraw.
                addMarker(CscApp.latitude, CscApp.longitude, R.drawable.icon_map_route_start);
                addMarker(latitude, longitude, R.drawable.icon_map_route_destination);
                PolylineOptions option = new PolylineOptions();
    			option.width(10);
    			option.color(getResources().getColor(R.color.road_plan_color));
    			option.addAll(latlngs);
    			mapView.addPolyline(option);
    			// Fits the map to every route point, then hides the bus drawer, which belongs only
    			// to bus results.
    			fitPoints(points);
    			slidingDrawer.setVisibility(View.INVISIBLE);
    			// type must be set before setBottomView, which reads it to decide what slot 0
    			// shows.
    			type = 0;
                setBottomView(time);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers,
                String responseString, Throwable throwable) {
        	ProgressDialogUtil.dismissCustomDialog();
        }
    };
    
    /**
     * Draws a driving result, which arrives as one flat list of points rather than segments.
     */
    HttpResponseListener driveListener = new HttpResponseListener(){

        @Override
        public void onSuccess(int statusCode, Header[] headers,
                RoadPlanObject object) {
            Log.e("onSuccess", "onSuccess: "+statusCode);
            ProgressDialogUtil.dismissCustomDialog();
            if(object!=null){
                DrivePlanObject drivePlanObject = (DrivePlanObject)object;
                List<LatLng> latlngs = new ArrayList<LatLng>();
    			List<GeoPoint> points = new ArrayList<GeoPoint>();
    			List<SimpleLatLng> routeLatLngs = drivePlanObject.getRouteLatLngs();
                for (SimpleLatLng simpleLatLng : drivePlanObject.getRouteLatLngs()) {
                	latlngs.add(new LatLng(simpleLatLng.getLatitude(), simpleLatLng.getLongitude()));
					GeoPoint point = new GeoPoint( (int)(simpleLatLng.getLatitude() * 1E6),(int)( simpleLatLng.getLongitude() * 1E6));
					points.add(point);
                }
     
                // Overlays are cleared only after the point lists are built and before anything is
                // drawn.
                mapView.clearAllOverlays();
                
				drivePlanObject.hasNavTraffic();
				
				PolylineOptions option = new PolylineOptions();
				option.width(10);
				option.color(getResources().getColor(R.color.road_plan_color));
				option.addAll(latlngs);
				mapView.addPolyline(option);
				// Dots mark the first and last route points; the start and destination icons
				// follow at the stored position and the destination.
				addMarker(routeLatLngs.get(0).getLatitude(), routeLatLngs.get(0).getLongitude(), R.drawable.icon_map_dian);
				addMarker(routeLatLngs.get(routeLatLngs.size()-1).getLatitude(), routeLatLngs.get(routeLatLngs.size()-1).getLongitude(), R.drawable.icon_map_dian);
				addMarker(CscApp.latitude, CscApp.longitude, R.drawable.icon_map_route_start);
				addMarker(latitude, longitude, R.drawable.icon_map_route_destination);
				slidingDrawer.setVisibility(View.INVISIBLE);
				type = 2;
                // The bottom bar shows the plan's traffic time as the estimate in minutes.
                setBottomView(drivePlanObject.getTrafficTime());
				fitPoints(points);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers,
                String responseString, Throwable throwable) {
            ProgressDialogUtil.dismissCustomDialog();
            Log.e("failed", "responseString: "+responseString);
        }
    };
    
    /**
     * Handles a bus result: it sets type to 1, shows the time of plan 0, fills the drawer list and
     * draws plan 0.
     */
    HttpResponseListener busListener = new HttpResponseListener(){

        @Override
        public void onSuccess(int statusCode, Header[] headers,
                RoadPlanObject object) {
        	ProgressDialogUtil.dismissCustomDialog();
        	if(object!=null){
        		mapView.clearAllOverlays();
        		BusPlanObject busPlanObject = (BusPlanObject)object;
        		type = 1;
        		// setBottomView must come after type = 1 so slot 0 shows bus.
        		setBottomView(getBusTime(busPlanObject, 0));
        		showBusPlans(busPlanObject);
        		showBusLines(busPlanObject, 0);
        		// These markers are added last because showBusLines clears all overlays before
        		// drawing.
        		addMarker(CscApp.latitude, CscApp.longitude, R.drawable.icon_map_route_start);
                addMarker(latitude, longitude, R.drawable.icon_map_route_destination);
        	}
		}

		@Override
        public void onFailure(int statusCode, Header[] headers,
                String responseString, Throwable throwable) {
			ProgressDialogUtil.dismissCustomDialog();
			Log.e("failed", "responseString: "+responseString);
        }
    };
	
    /**
     * Key of the last navigation app found by HasNavigation; it identifies the single app only
     * when HasNavigation returned 1.
     */
    private String navStr= "";
    
	/**
	 * Counts installed navigation apps: more than one opens the chooser dialog, exactly one
	 * launches it directly using navStr, and none shows a toast.
	 */
	public void onTopUserClick(View v){
		int hasNavigation = HasNavigation();
		if(hasNavigation > 1){ // 安装有两个以上的地图app 选择导航应用市场
			// The chooser is built on first use and reused afterwards.
			if(mChoiceNavDialog == null){
				initNavDialog();
			}
			mChoiceNavDialog.show();
		}else if(hasNavigation == 1){ //安装一个地图 跳转
			// For example, if only the second checked package is installed, HasNavigation returns
			// 1 with navStr "gaode" and startGaode runs.
			if("gaode".equals(navStr)){
				startGaode();
			}else if("baidu".equals(navStr)){
				startBaidu();
			}else if("tencent".equals(navStr)){
				startTencent();
			}
		}else{ // 一个都没有 提示安装
			ToastUtil.showToast(this, "你尚未安装其他地图应用哦！");
		}
	}
	
	/**
	 * Builds an intent URI for the external app with transit mode, the stored position as origin
	 * and the destination fields, using GCJ-02 coordinates.
	 */
	private void startBaidu(){
		try {  
	         Intent intent = Intent.getIntent("intent://map/direction?" +
	         		"origin=latlng:"+CscApp.latitude+","+CscApp.longitude+"|name:我的位置&" +  //起点
	                 "destination=latlng:"+latitude+","+longitude+"|name:" +        //终点 
	                 "&mode=transit&" +          //导航路线方式
	                 "coord_type=gcj02&" + 
	                 "src=examplecorp|exampleapp#Intent;" +
	                 "scheme=bdapp;package=com.baidu.BaiduMap;end"); 
	         startActivity(intent); //启动调用
	         
	    } catch (URISyntaxException e) { 
	    // If the URI cannot be parsed, nothing is launched, but the chooser is still dismissed
	    // below.
	    e.printStackTrace();
	    }
		if(mChoiceNavDialog!=null && mChoiceNavDialog.isShowing()){
			mChoiceNavDialog.dismiss();
		}
	}
	
	/**
	 * Builds a route deep link with the stored position as start and the destination fields as
	 * end.
	 */
	private void startGaode(){ 
		StringBuffer stringBuffer  = new StringBuffer("androidamap://route?sourceApplication=").append("appname")
		.append("&slat=").append(CscApp.latitude)
		.append("&slon=").append(CscApp.longitude)
		.append("&sname=我的位置")
		.append("&dlat=").append(latitude)
		.append("&dlon=").append(longitude)
		.append("&dname=终点")
		.append("&m=0&t=1&dev=0");
		Intent intent = new Intent(Intent.ACTION_VIEW,android.net.Uri.parse(stringBuffer.toString()));
		// Restricting the package makes only that app receive the intent.
		intent.setPackage("com.autonavi.minimap"); 
		startActivity(intent); 
		if(mChoiceNavDialog!=null && mChoiceNavDialog.isShowing()){
			mChoiceNavDialog.dismiss();
		}
	}
	
	/**
	 * Builds a bus route deep link from the stored position to the destination.
	 */
	private void startTencent(){
		StringBuffer stringBuffer  = new StringBuffer("qqmap://map/routeplan?type=bus")
		.append("&fromcoord=").append(CscApp.latitude).append(",").append(CscApp.longitude)
		.append("&from=起点")
		.append("&to=终点")
		.append("&tocoord=").append(latitude)
		.append(",").append(longitude)
		.append("&coord_type=1&policy=0&referer=tengxun");
		// No package is set here, so any app registered for this URI scheme can receive it.
		Intent intent = new Intent(Intent.ACTION_VIEW,
				android.net.Uri.parse(stringBuffer.toString()));
	    startActivity(intent); 
	    if(mChoiceNavDialog!=null && mChoiceNavDialog.isShowing()){
	    	mChoiceNavDialog.dismiss();
	    }
	}
	
	private ChoiceNavDialog mChoiceNavDialog;
	/**
	 * Creates the chooser sized to the screen in pixels and maps the chosen key to the matching
	 * launch method; an unknown key does nothing.
	 */
	private void initNavDialog(){
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		
		mChoiceNavDialog = new ChoiceNavDialog(MapActivity.this, screenWidth, screenHeight);
				
		// The keys compared here are the same ones HasNavigation stores in navStr.
		mChoiceNavDialog.setChoiceNavCallBack(new ChoiceNavDialog.ChoiceNavCallBack() {
			@Override
			public void choiceMode(String type) {
				if("tencent".equals(type)){
					startTencent();
				}else if("gaode".equals(type)){
					startGaode();
				}else if("baidu".equals(type)){
					startBaidu();
				}
			}
		});
	}
	
	/**
	 * Checks three packages in a fixed order, incrementing the count and overwriting navStr for
	 * each one found, so navStr ends as the last installed app in that order.
	 */
	private int HasNavigation(){
		int hasNav = 0;

		if (Utils.isAppAvilible(this, "com.baidu.BaiduMap")) {
			navStr = "baidu";
			hasNav++;
		}

		if (Utils.isAppAvilible(this, "com.autonavi.minimap")) {
			navStr = "gaode";
			hasNav++;
		}

		if (Utils.isAppAvilible(this, "com.tencent.map")) {
			navStr = "tencent";
			hasNav++;
		}
		return hasNav;
	}
    
    @Override
	public void onStatusUpdate(String name, int status, String desc) {
	}
    
	@Override
	public void onLocationChanged(TencentLocation location, int errorNo,
			String reason) {
		// Only a successful fix updates the shared position that later plan requests and deep
		// links read.
		if (errorNo == TencentLocation.ERROR_OK) {
			CscApp.latitude = location.getLatitude();
			CscApp.longitude = location.getLongitude();
		}
		// A failed fix leaves the stored position. After this, no further fixes arrive.
		locationManager.removeUpdates(this);   // 只定位一次
	}
	
	/**
	 * Finds the bounding box of the points in micro-degrees, centres the map on it and zooms to
	 * its span.
	 */
	private void fitPoints(List<GeoPoint> points) {

		// 初始化范围
		int nwLat = -90 * 1000000;
		// Each bound starts at the opposite extreme, so the first point replaces all four. For an
		// empty list the centre stays at (0,0) and the spans at 180E6 by 360E6, still within int
		// range.
		int nwLon = 180 * 1000000;
		int seLat = 90 * 1000000;
		int seLon = -180 * 1000000;

		for (GeoPoint point : points) {
			nwLat = Math.max(nwLat, point.getLatitudeE6());
			nwLon = Math.min(nwLon, point.getLongitudeE6());
			seLat = Math.min(seLat, point.getLatitudeE6());
			seLon = Math.max(seLon, point.getLongitudeE6());
		}

		// For points (30.00, 120.00) and (30.02, 120.04): nwLat 30020000, seLat 30000000, nwLon
		// 120000000, seLon 120040000, giving centre (30010000, 120020000).
		GeoPoint center = new GeoPoint((nwLat + seLat) / 2, (nwLon + seLon) / 2);

		int spanLatDelta = Math.abs(nwLat - seLat);
		int spanLngDelta = Math.abs(seLon - nwLon);

		mMapController.animateTo(center);
		// Continuing the example, the spans are 20000 by 40000 micro-degrees.
		mMapController.zoomToSpan(spanLatDelta, spanLngDelta);
	}
	
	/**
	 * Bottom margin of the location button as laid out; -1 means it has not been recorded yet.
	 */
	private int locationBaseMargin = -1;
	/**
	 * Lists every bus plan in the drawer, shows the drawer and raises the location button above
	 * the drawer handle.
	 */
	private void showBusPlans(BusPlanObject busPlanObject){
		BusPlanAdapter adapter = new BusPlanAdapter(this, busPlanObject.getBusPlans());
		listView.setAdapter(adapter);
		// Tapping a plan draws it on the map and opens the route detail screen with that plan as a
		// serializable extra, using request code 0.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				showBusLines(busPlanObject, position);
				Intent intent = new Intent(MapActivity.this,BusRoutesActivity.class);
				intent.putExtra("busPlan", busPlanObject.getBusPlans().get(position));
				startActivityForResult(intent, 0);
			}
		});
		slidingDrawer.setVisibility(View.VISIBLE);
		RelativeLayout.LayoutParams lParams = (android.widget.RelativeLayout.LayoutParams) ivLocation.getLayoutParams();
		// The original margin is recorded only once, so repeated calls do not stack. For example,
		// with a base of 20 px and a 60 px handle, every call sets 80, not 80 then 140.
		if (locationBaseMargin < 0) {
			locationBaseMargin = lParams.bottomMargin;
		}
		lParams.bottomMargin = locationBaseMargin + llDrawerHandle.getLayoutParams().height;
		ivLocation.setLayoutParams(lParams);
	}
	
	/**
	 * Estimates minutes for the plan at position by adding each transfer's walk time to the ride
	 * time of the first interval in the interval group with the same index. Walk times 5 and 3
	 * with groups [[12, 4], [7]] give 5 + 12 + 3 + 7 = 27. An out-of-range position returns 0.
	 */
	public int getBusTime(BusPlanObject busPlanObject,int position){
		int sumTime = 0;
		if(busPlanObject.getBusPlans().size() > position  && busPlanObject.getBusPlans().get(position)!=null){
			for (int j = 0; j < busPlanObject.getBusPlans().get(position).getTransfers().size(); j++) {

				com.tencent.lbssearch.roadplan.object.BusPlanObject.Transfer mTransfer = busPlanObject
						.getBusPlans().get(position).getTransfers().get(j);
				sumTime = sumTime + mTransfer.getWalkTime(); 
				List<List<BusPlanObject.Interval>> ListIntervals = busPlanObject.getBusPlans()
						.get(position).getIntervals();
				
				// When there are more transfers than interval groups, the extra transfers add only
				// their walk time.
				if(j < ListIntervals.size()){
					List<BusPlanObject.Interval> intervals = ListIntervals.get(j);
					for (BusPlanObject.Interval interval : intervals) {
						sumTime = sumTime + interval.getTakeTime(); // 只计入第一段的乘车时间
						break;
					}
				}
			}
		}
		return sumTime;
	}
	
	/**
	 * Redraws the map with one bus plan: a solid polyline per bus line, a dotted polyline per
	 * walking leg with dots at both ends, and a marker at each boarding and alighting station.
	 */
	public void showBusLines(BusPlanObject busPlanObject,int lineNum) {

			mapView.clearAllOverlays();
			List<BusPlanObject.BusPlan> plans = busPlanObject.getBusPlans();
			busPlanObject.getWlakPlan();
			// If lineNum is out of range, the map is left cleared with nothing drawn.
			if (plans != null && plans.size() > lineNum) {
				List<LatLng> latlngs = new ArrayList<LatLng>();
				List<GeoPoint> geoPoints = new ArrayList<GeoPoint>();
				List<List<SimpleLatLng>> simplelaLists = plans.get(lineNum).getAllBusLineLatLngs();
				// Each inner list becomes its own polyline, and latlngs is emptied after each one
				// so separate lines are not joined. geoPoints keeps every point for fitting.
				for (List<SimpleLatLng> simpleLatLngs : simplelaLists) {
					for (SimpleLatLng simpleLatLng : simpleLatLngs) {
						latlngs.add(new LatLng(simpleLatLng.getLatitude(), simpleLatLng.getLongitude()));
						geoPoints.add(new GeoPoint((int) (simpleLatLng.getLatitude() * 1E6),(int) (simpleLatLng.getLongitude() * 1E6)));
					}
					PolylineOptions option = new PolylineOptions();
					option.width(10);
					option.color(getResources().getColor(R.color.road_plan_color));
					option.addAll(latlngs);
					mapView.addPolyline(option);
					latlngs.clear();
				}

				List<BusPlanObject.Transfer> transfers = plans.get(lineNum).getTransfers();
				List<LatLng> walkLatLngs = new ArrayList<LatLng>();
				// Walking points are added to geoPoints too, so the fitted view includes the
				// walking legs.
				for (BusPlanObject.Transfer transfer : transfers) {
					if(transfer.getWalkLatLngs()!=null){
						for (SimpleLatLng simpleLatLng : transfer.getWalkLatLngs()) {
							walkLatLngs.add(new LatLng(simpleLatLng.getLatitude(), simpleLatLng.getLongitude()));

							geoPoints.add(new GeoPoint((int) (simpleLatLng.getLatitude() * 1E6),(int) (simpleLatLng.getLongitude() * 1E6)));
						}
						// The dot markers use the first and last points of this transfer's walking
						// leg, before the list is cleared for the next transfer.
						mapView.addPolyline(new PolylineOptions().addAll(walkLatLngs).color(getResources().getColor(R.color.road_plan_color)).setDottedLine(true));
						addMarker(walkLatLngs.get(walkLatLngs.size()-1).getLatitude(), walkLatLngs.get(walkLatLngs.size()-1).getLongitude(), R.drawable.icon_map_dian);
						addMarker(walkLatLngs.get(0).getLatitude(), walkLatLngs.get(0).getLongitude(), R.drawable.icon_map_dian);
						walkLatLngs.clear();
					}
					
					// The station name is the marker title and the snippet tells boarding from
					// alighting.
					if(transfer.getOnStationName()!=null){
						mapView.addMarker(
								new MarkerOptions()
								.position(new LatLng(transfer.getOnStationPosition().getLatitude(), transfer.getOnStationPosition().getLongitude()))
								.anchor(0.5f, 0.5f)       
								.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_bus_bus))
								.title(transfer.getOnStationName())
								.snippet("geton"));
					}
					
					if(transfer.getOffStationName()!=null){
						mapView.addMarker(new MarkerOptions()
								.position(new LatLng(transfer.getOffStationPosition().getLatitude(),transfer.getOffStationPosition().getLongitude()))
								.anchor(0.5f, 0.5f)       
								.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_bus_bus))
								.title(transfer.getOffStationName())
								.snippet("getoff"));
						
					}
					
					// Refits after each transfer; the last pass covers every point collected for
					// the plan.
					fitPoints(geoPoints);
				}
			}
	}
	
	@Override
	public void onScrollStarted() {
		
	}

	@Override
	public void onScrollEnded() {
		
	}

	@Override
	public void onDrawerOpened() {
		// The arrow points down while the drawer is open and up while it is closed.
		ivArrow.setImageResource(R.drawable.icon_map_down);
	}

	@Override
	public void onDrawerClosed() {
		ivArrow.setImageResource(R.drawable.icon_map_up);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Whatever the result code, the start and destination markers are added again on top of
		// the current overlays when the route detail screen returns.
		if(resultCode == RESULT_OK){
			BusPlanObject.BusPlan busPlan = (BusPlanObject.BusPlan) data.getSerializableExtra("busPlan");
		}
		addMarker(CscApp.latitude,CscApp.longitude,R.drawable.icon_map_route_start);
		addMarker(latitude, longitude, R.drawable.icon_map_route_destination);
	}
}
