/*
 * Shows a grid of hot products for one chosen city and loads it page by page from a remote list
 * endpoint. The city comes first from the "config" preferences and can later be picked in a
 * checkbox dialog; each pick rebuilds the request and reloads page 1. A cached copy of the first
 * page is drawn at once, and the network reply then replaces it and is cached under the same URL.
 * Reaching the bottom of the scroll view loads the next page. Pulling down from the top swaps this
 * fragment for a HomeFragment.
 */
package com.velnotec.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velnotec.MyApplication;
import com.velnotec.R;
import com.velnotec.activity.ProductDetailsActivity;
import com.velnotec.adapter.HotGoddsDataAdaper;
import com.velnotec.base.BaseFragment;
import com.velnotec.bean.HotGoodsDTO;
import com.velnotec.util.ACache;
import com.velnotec.util.GsonUtils;
import com.velnotec.util.LogUtil;
import com.velnotec.util.LogUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ViceFragment extends BaseFragment implements View.OnClickListener{
    private View view;
    private PullToRefreshScrollView vice_scrollview;
    private LinearLayout gps_location;
    private TextView location_name;
    private GridView gv_hot_details;
    private ArrayList<String> categoryNoList;
    private List<HotGoodsDTO.DataEntity> hotGoodsDTOList;
    private HotGoddsDataAdaper hotGoddsDataAdaper;
    /**
     * Current 1-based page. assignData resets it to 1, each load-more step adds one before the
     * request, and a failed page request takes one back off.
     */
    private int page =1;
    /**
     * City id read from preferences in initView. It is the baseline that onClick compares cityId
     * against.
     */
    private int CityId;
    /**
     * Id of the city in use: it starts equal to CityId and each dialog pick sets it to 0 to 6,
     * which initDiaLog maps back to a checkbox.
     */
    private int cityId;
    /**
     * Gate for automatic page loading at the bottom. It is set true only when a successful
     * response reaches an adapter that already exists, and cleared as soon as one automatic load
     * is sent, so at most one such load is waiting at a time.
     */
    private boolean is_load = false;
    private Button load_more;
    private ImageView back_top;
    /**
     * Created on the first pull-down and reused by later ones.
     */
    private HomeFragment homeFragment;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // The inflated view and the list are kept and reused. Views and listeners are still set up
            // again on every call.
            if(view==null){
                view=inflater.inflate(R.layout.fragment_vice,container,false);
            }
        if(hotGoodsDTOList==null){
            // The list is made only once and only ever changed in place, because the adapter keeps
            // this same reference and notifyDataSetChanged relies on it. Assigning a new list
            // would leave the grid drawing the old one.
            hotGoodsDTOList=new ArrayList<>();
        }
        // initView must run first: it finds gv_hot_details, which controlTopButton reads, and it
        // starts the first data load through assignData.
        initView();
        controlTopButton();
        initEvent();
        return view;

    }

    private void controlTopButton() {

        int [] location = new int[2];
        // Fills location with the grid's top-left corner in screen pixels, x first and then y.
        gv_hot_details.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];

    }

    private void initView() {

        vice_scrollview= (PullToRefreshScrollView) view.findViewById(R.id.vice_scrollview);
        gps_location= (LinearLayout) view.findViewById(R.id.gps_location);
        gps_location.setOnClickListener(this);
        location_name= (TextView) view.findViewById(R.id.location_name);
        // Both preferences are read from the "config" file. The name falls back to "深圳" and the id
        // falls back to 0, the id of "深圳", when they have never been stored.
        location_name.setText(context.getSharedPreferences("config",Context.MODE_PRIVATE).getString("GPSCity","深圳"));
        CityId=context.getSharedPreferences("config",Context.MODE_PRIVATE).getInt("GPSCityID",0);
        // Starting both ids equal lets onClick pass the stored id to the dialog until a city is
        // picked there.
        cityId=CityId;
        gv_hot_details= (GridView) view.findViewById(R.id.gv_hot_details);
        load_more= (Button) view.findViewById(R.id.load_more);
        back_top= (ImageView) view.findViewById(R.id.back_top);
        // Hidden at start. It becomes visible after enough automatic page loads or through onSlide
        // in initEvent.
        back_top.setVisibility(View.GONE);
        back_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Scrolls the inner ScrollView back to its top edge.
                vice_scrollview.getRefreshableView().fullScroll(ScrollView.FOCUS_UP);
            }
        });
        // The label holds the bare city name, so "市" is appended for the request. For example,
        // "深圳" is sent as "深圳市".
        assignData(location_name.getText().toString()+"市",true);



    }

    /**
     * Builds the request for a given page, always using the first entry of categoryNoList. It also
     * writes the argument into the page field. For page 2, category "17" and city "郑州市" it ends in
     * "?categoryNo=17&city=郑州市&page=2".
     */
    private String getMoreLoadUrl(int page, ArrayList<String> categoryNoList, String city) {
        this.page=page;
        String url= "http://api.shop.example//hotProduct/getHotProductList"+"?categoryNo="+categoryNoList.get(0)+"&city="+city+"&"+"page="+this.page;
        LogUtils.e(url);
        return url;

    }

    /**
     * Resets the paging state for a city, shows any cached first page, asks the server for a fresh
     * one, and installs the pull-to-refresh and touch listeners again. Because it runs on every
     * city pick, the listeners always close over the latest city.
     */
    private void assignData(String city, boolean is_refresh) {
        categoryNoList = new ArrayList<>();

        // Builds the category codes 1 to 46 as two-digit strings. For example, 1 becomes "01", 9
        // becomes "09", and 10 through 46 stay as they are.
        for(int i = 1;i < 47; i++){
            if(String.valueOf(i).length()==1){
                categoryNoList.add("0"+i);
            }else{
                categoryNoList.add(i+"");
            }

        }
        // The list is rebuilt in order on every call. So only a call that finds the flag true puts
        // a random category first. Clearing the flag makes later calls start at "01" again until
        // it is true once more.
        if(MyApplication.isChange){

            Collections.shuffle(categoryNoList);
            MyApplication.isChange=false;
        }

        page=1;
        String url= "http://api.shop.example//hotProduct/getHotProductList"+"?categoryNo="+categoryNoList.get(0)+"&city="+city+"&"+"page=1";
        LogUtils.i(url);
        // The cache key is the full page-1 URL, so a cached reply exists only for a city and first
        // category fetched before. Drawing it as a refresh fills the grid before the network
        // answers.
        String result= ACache.get(context).getAsString(url);
        if(!TextUtils.isEmpty(result)){
            processHotGoodsData(result,true);
        }
        // Sent even when the cache hit. Its reply runs with refresh true, so it clears the cached
        // items and replaces them.
        getHotGoodsData(url,true);
        // Only pulling down from the top triggers onRefresh. There is no pull-up gesture; paging
        // is driven by the touch listener below.
        vice_scrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        vice_scrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // A pull-down does not reload this list. It replaces whatever is in R.id.content
                // with homeFragment using slide animations, ends the refresh indicator, and sets
                // the application's fragment number to 0.
                FragmentManager fm=getFragmentManager();
                FragmentTransaction transaction=  fm.beginTransaction();

                if(homeFragment==null){
                    homeFragment=new HomeFragment();
                }

                transaction.setCustomAnimations(R.anim.slide_in_from_top,R.anim.slide_out_to_bottom);

                transaction.replace(R.id.content,homeFragment);
                transaction.commit();
                vice_scrollview.onRefreshComplete();
                MyApplication.getApplication().setFragmentNum(0);
            }
        });
        // Returns false for every event so the scroll view still scrolls normally. The listener
        // only watches ACTION_MOVE for the exact bottom position.
        vice_scrollview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        LogUtil.Debug("q", "測試");

                        break;
                    case MotionEvent.ACTION_MOVE:
                        int scrollY = v.getScrollY();
                        int height = v.getHeight();
                        int scrollViewMeasuredHeight = vice_scrollview.getChildAt(0).getMeasuredHeight();
                        if (scrollY == 0) {
                            System.out.println("滑动到了顶端 view.getScrollY()="+scrollY);
                        }
                        // Bottom means the scroll offset plus the visible height equals the
                        // content height exactly. For example, scrollY 1200 plus height 800
                        // matches content measured at 2000, while 1199 does not.
                        if ((scrollY + height) == scrollViewMeasuredHeight) {


                            System.out.println("滑动到了底部 scrollY="+scrollY);
                            System.out.println("滑动到了底部 height="+height);
                            System.out.println("滑动到了底部 scrollViewMeasuredHeight="+scrollViewMeasuredHeight);
                            load_more.setVisibility(View.VISIBLE);
                            // Each move at the bottom installs a new click listener in place of
                            // the old one. A click loads the next page whether or not is_load is
                            // set.
                            load_more.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    page++;
                                    getHotGoodsData(getMoreLoadUrl(page,categoryNoList,city),false);
                                }
                            });

                            // For example, with page at 3 an armed move loads page 4. The
                            // back-to-top button then appears, since page is above 3 from the
                            // fourth page on.
                            if(is_load){
                                page++;
                                getHotGoodsData(getMoreLoadUrl(page,categoryNoList,city),false);
                                is_load=false;
                                if(page > 3){
                                    back_top.setVisibility(View.VISIBLE);


                                }
                            }
                        }

                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Turns a JSON reply into grid items. A refresh replaces the list and a page load appends to
     * it. When GsonUtils returns null, the list is cleared on refresh, kept on a page load, and
     * the button reports that no more data exists.
     */
    private void processHotGoodsData(String result,boolean is_refresh) {
            HotGoodsDTO hotGoodsDTO = GsonUtils.changeGsonToBean(result, HotGoodsDTO.class);
            LogUtils.i(result);
            if(hotGoodsDTO!=null){
                // A reply that parses but whose status is not "true", or whose data is null,
                // changes nothing here: the list, the button and the refresh indicator are all
                // left as they were.
                if( hotGoodsDTO.getStatus().equals("true")&&hotGoodsDTO.getData()!=null){
                    if(hotGoodsDTOList!=null){
                        if(is_refresh){
                            hotGoodsDTOList.clear();
                            for(int i=0;i<hotGoodsDTO.getData().size();i++){
                                hotGoodsDTOList.add(hotGoodsDTO.getData().get(i));
                            }
                        }else{
                            for(int i=0;i<hotGoodsDTO.getData().size();i++){
                                hotGoodsDTOList.add(hotGoodsDTO.getData().get(i));
                            }
                        }
                        // The first reply to arrive builds the adapter and goes no further. Only
                        // later replies show the load-more button and arm is_load, so automatic
                        // paging starts after the second successful reply.
                        if(hotGoddsDataAdaper==null){
                            hotGoddsDataAdaper=new HotGoddsDataAdaper(context,hotGoodsDTOList);
                            gv_hot_details.setAdapter(hotGoddsDataAdaper);
                        }else{
                            hotGoddsDataAdaper.notifyDataSetChanged();
                            load_more.setVisibility(View.VISIBLE);
                            load_more.setText("点击或者上拉加载更多");
                            is_load=true;
                        }
                        vice_scrollview.onRefreshComplete();
                    }
                    // Replaced on each successful parse. The position indexes hotGoodsDTOList
                    // directly, which is the same list the adapter draws.
                    gv_hot_details.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            Intent intent=new Intent();
                            intent.putExtra("page",4);
                            LogUtils.e(hotGoodsDTOList.get(position).getProductId());
                            // The product id is handed over through the application object. The
                            // intent itself carries only "page" set to 4.
                            MyApplication.getApplication().setProductId(hotGoodsDTOList.get(position).getProductId());
                            intent.setClass(context, ProductDetailsActivity.class);
                            startActivity(intent);

                        }
                    });

                }

            }else{
                // Ends the refresh indicator before the list is touched, so a failed parse on
                // pull-down still stops the spinner.
                vice_scrollview.onRefreshComplete();
                if(hotGoodsDTOList!=null){
                    if(is_refresh){
                        hotGoodsDTOList.clear();
                    }
                    if(hotGoddsDataAdaper==null){
                        hotGoddsDataAdaper=new HotGoddsDataAdaper(context,hotGoodsDTOList);
                        gv_hot_details.setAdapter(hotGoddsDataAdaper);
                    }else{
                        hotGoddsDataAdaper.notifyDataSetChanged();
                    }
                    vice_scrollview.onRefreshComplete();
                }
                load_more.setVisibility(View.VISIBLE);
                // Also reached on a refresh, so a page-1 reply that fails to parse leaves an empty
                // grid with this message.
                load_more.setText("没有更多数据了");



            }


    }
    /**
     * Sends a POST through BaseFragment's load. flag true means the reply replaces the list (page
     * 1) and false means it is appended (later pages).
     */
    private void getHotGoodsData(final String url,final boolean flag) {

        load(HttpRequest.HttpMethod.POST, false,  url, null, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A failure ends the refresh indicator, and a failed page load steps page back so
                // the next load asks for that page again. The list and is_load stay as they were,
                // so a failed page is not retried on its own.
                vice_scrollview.onRefreshComplete();
                if(!flag){
                    page--;
                }
                LogUtils.i("请求失败");



            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                    // Every successful body is handed on, even one that will not parse, in which
                    // case the grid shows the no-more-data message.
                    processHotGoodsData(responseInfo.result,flag);
                // Written after processing and under the exact request URL. Later pages are stored
                // too, but assignData only ever looks up page-1 URLs.
                ACache.get(context).put(url, responseInfo.result);


            }
        });
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.gps_location:
                // A centered dialog with 50-pixel padding on each side, built fresh on every click
                // from the location_gps layout.
                final  DialogPlus dialog = DialogPlus.newDialog(context)
                        .setGravity(Gravity.CENTER)
                        .setPadding(50, 50, 50, 50)
                        .setContentHolder(new ViewHolder(R.layout.location_gps))
                        .create();
                // cityId holds the stored id until a city has been picked in the dialog. The dialog is
                // preselected from whichever id is passed here.
                if(cityId==CityId){
                    initDiaLog(dialog,CityId);
                }else{
                    initDiaLog(dialog,cityId);
                }
                dialog.show();
                break;
            default:
                break;
        }

    }

    /**
     * The parameter shadows the field of the same name. Preselection happens before any listener
     * is attached, so checking the current city's box does not trigger a reload. An id outside 0
     * to 6 leaves every box unchecked.
     */
    private void initDiaLog(final DialogPlus dialog, int CityId) {

        final CheckBox location_sz= (CheckBox) dialog.findViewById(R.id.location_sz);
        final CheckBox location_zz= (CheckBox) dialog.findViewById(R.id.location_zz);
        final  CheckBox location_nn= (CheckBox) dialog.findViewById(R.id.location_nn);
        final  CheckBox location_hf= (CheckBox) dialog.findViewById(R.id.location_hf);
        final  CheckBox location_nc= (CheckBox) dialog.findViewById(R.id.location_nc);
        final CheckBox location_xa= (CheckBox) dialog.findViewById(R.id.location_xa);
        final  CheckBox location_heb= (CheckBox) dialog.findViewById(R.id.location_heb);
        final TextView location_city_name= (TextView) dialog.findViewById(R.id.location_city_name);
        switch (CityId){


            //深圳
            case 0:
                location_sz.setChecked(true);
                break;
            //郑州
            case 1:
                location_zz.setChecked(true);
                break;
            //南宁
            case 2:
                location_nn.setChecked(true);
                break;
            //合肥
            case 3:
                location_hf.setChecked(true);
                break;
            //南昌
            case 4:
                location_nc.setChecked(true);
                break;
            //西安
            case 5:
                location_xa.setChecked(true);
                break;
            //哈尔滨
            case 6:
                location_heb.setChecked(true);
                break;

            default:
                break;

        }
        // Checking a box unchecks the other six, whose listeners then receive false and do
        // nothing. It then sets both labels, reloads with the name plus "市", records the id and
        // closes the dialog. The pick is kept only in cityId and the label; nothing here writes it
        // to the preferences.
        location_sz.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    location_zz.setChecked(false);
                    location_nn.setChecked(false);
                    location_hf.setChecked(false);
                    location_nc.setChecked(false);
                    location_xa.setChecked(false);
                    location_heb.setChecked(false);
                    location_city_name.setText("深圳"+"商贸中心");
                    location_name.setText("深圳");
                    assignData("深圳市",true);
                    cityId=0;
                    dialog.dismiss();
                }

            }
        });
        // Same steps as the first box, with "郑州" and id 1.
        location_zz.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                if(b){
                    location_sz.setChecked(false);
                    location_nn.setChecked(false);
                    location_hf.setChecked(false);
                    location_nc.setChecked(false);
                    location_xa.setChecked(false);
                    location_heb.setChecked(false);
                    location_city_name.setText("郑州"+"商贸中心");
                    location_name.setText("郑州");
                    assignData("郑州市",true);
                    cityId=1;
                    dialog.dismiss();
                }

            }
        });
        // Same steps, with "南宁" and id 2.
        location_nn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                if(b){
                    location_zz.setChecked(false);
                    location_sz.setChecked(false);
                    location_hf.setChecked(false);
                    location_nc.setChecked(false);
                    location_xa.setChecked(false);
                    location_heb.setChecked(false);
                    location_city_name.setText("南宁"+"商贸中心");
                    location_name.setText("南宁");
                    assignData("南宁市",true);
                    cityId=2;
                    dialog.dismiss();
                }

            }
        });
        // Same steps, with "合肥" and id 3.
        location_hf.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                if(b){
                    location_zz.setChecked(false);
                    location_nn.setChecked(false);
                    location_sz.setChecked(false);
                    location_nc.setChecked(false);
                    location_xa.setChecked(false);
                    location_heb.setChecked(false);
                    location_city_name.setText("合肥"+"商贸中心");
                    location_name.setText("合肥");
                    assignData("合肥市",true);
                    cityId=3;
                    dialog.dismiss();

                }

            }
        });
        // Same steps, with "南昌" and id 4.
        location_nc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                if(b){
                    location_zz.setChecked(false);
                    location_nn.setChecked(false);
                    location_hf.setChecked(false);
                    location_sz.setChecked(false);
                    location_xa.setChecked(false);
                    location_heb.setChecked(false);
                    location_city_name.setText("南昌"+"商贸中心");
                    location_name.setText("南昌");
                    assignData("南昌市",true);
                    cityId=4;
                    dialog.dismiss();

                }

            }
        });
        // Same steps, with "西安" and id 5.
        location_xa.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                if(b){
                    location_zz.setChecked(false);
                    location_nn.setChecked(false);
                    location_hf.setChecked(false);
                    location_nc.setChecked(false);
                    location_sz.setChecked(false);
                    location_heb.setChecked(false);
                    location_city_name.setText("西安"+"商贸中心");
                    location_name.setText("西安");
                    assignData("西安市",true);
                    cityId=5;
                    dialog.dismiss();
                }

            }
        });
        // Same steps, with "哈尔滨" and id 6.
        location_heb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                if(b){
                    location_zz.setChecked(false);
                    location_nn.setChecked(false);
                    location_hf.setChecked(false);
                    location_nc.setChecked(false);
                    location_xa.setChecked(false);
                    location_sz.setChecked(false);
                    location_city_name.setText("哈尔滨"+"商贸中心");
                    location_name.setText("哈尔滨");
                    assignData("哈尔滨市",true);
                    cityId=6;
                    dialog.dismiss();
                }

            }
        });

        // Runs after the listeners are attached. Only the dialog label is set here; unchecking the
        // other boxes reaches their listeners with false, so no reload or dismissal happens while
        // the dialog opens.
        if(location_sz.isChecked()){
            location_zz.setChecked(false);
            location_nn.setChecked(false);
            location_hf.setChecked(false);
            location_nc.setChecked(false);
            location_xa.setChecked(false);
            location_heb.setChecked(false);
            location_city_name.setText("深圳"+"商贸中心");

        }else if(location_zz.isChecked()){
            location_sz.setChecked(false);
            location_nn.setChecked(false);
            location_hf.setChecked(false);
            location_nc.setChecked(false);
            location_xa.setChecked(false);
            location_heb.setChecked(false);
            location_city_name.setText("郑州"+"商贸中心");

        }else if(location_nn.isChecked()){
            location_zz.setChecked(false);
            location_sz.setChecked(false);
            location_hf.setChecked(false);
            location_nc.setChecked(false);
            location_xa.setChecked(false);
            location_heb.setChecked(false);
            location_city_name.setText("南宁"+"商贸中心");

        }else if(location_hf.isChecked()){
            location_zz.setChecked(false);
            location_nn.setChecked(false);
            location_sz.setChecked(false);
            location_nc.setChecked(false);
            location_xa.setChecked(false);
            location_heb.setChecked(false);
            location_city_name.setText("合肥"+"商贸中心");
        }else if(location_nc.isChecked()){
            location_zz.setChecked(false);
            location_nn.setChecked(false);
            location_hf.setChecked(false);
            location_sz.setChecked(false);
            location_xa.setChecked(false);
            location_heb.setChecked(false);
            location_city_name.setText("南昌"+"商贸中心");
        }else if(location_xa.isChecked()){
            location_zz.setChecked(false);
            location_nn.setChecked(false);
            location_hf.setChecked(false);
            location_nc.setChecked(false);
            location_sz.setChecked(false);
            location_heb.setChecked(false);
            location_city_name.setText("西安"+"商贸中心");
        }else if(location_heb.isChecked()){
            location_zz.setChecked(false);
            location_nn.setChecked(false);
            location_hf.setChecked(false);
            location_nc.setChecked(false);
            location_xa.setChecked(false);
            location_sz.setChecked(false);
            location_city_name.setText("哈尔滨"+"商贸中心");
        }
    }
    /**
     * Only onSlide does work. onSlideUp and onSlideDwon just log.
     */
    private void initEvent() {
        vice_scrollview.setOnTouchEventMoveListenre(new PullToRefreshScrollView.OnTouchEventMoveListenre() {
            @Override
            public void onSlideUp(int distance, int offset) {
                LogUtil.Debug("onSlideUp");
            }

            @Override
            public void onSlideDwon(int distance, int offset) {
                LogUtil.Debug("onSlideDwon");
            }

            @Override
            public void onSlide(int heightDifference) {

                int[] location = new int[2];
                gv_hot_details.getLocationOnScreen(location);
                // The button shows once the grid's top edge is more than 2000 pixels above the top
                // of the screen. For example, a y of -2500 shows it and -1500 hides it, which can
                // hide it again after the page-count rule has shown it.
                if(location[1]<-2000){
                    back_top.setVisibility(View.VISIBLE);
                }else{
                    back_top.setVisibility(View.GONE);
                }
            }
        });

    }
}
