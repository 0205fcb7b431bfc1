/*
 * Loads a three-level category tree from the bundled category.json asset with Gson and shows it as
 * three side-by-side ListViews, where tapping a first-level row fills the second list and tapping
 * a second-level row fills the third. One generic adapter draws all three levels and picks the row
 * layout from a level flag. oneMenuPosition, twoMenuPosition and the remembered row views track
 * the highlighted row at the first two levels, so the old highlight can be reset; SeekProductMenu
 * callbacks clear them too. Tapping a third-level row records search origin 3 in the application
 * and in the "config" preferences, then opens SearchProductActivity with that entity. When the
 * view is built, a MainActivity seek flag of 3, 4 or 5 preselects that first-level category.
 */
package com.velnotec.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnotec.MainActivity;
import com.velnotec.MyApplication;
import com.velnotec.R;
import com.velnotec.activity.SearchActivity;
import com.velnotec.activity.SearchProductActivity;
import com.velnotec.base.BaseFragment;
import com.velnotec.bean.SearchGooodsBean;
import com.velnotec.view.PickerView.CityPicker.FileUtil;
import com.velnotec.view.SeekProductMenu;
import com.google.gson.Gson;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 找货的fragment
 */
public class SearchGoodsFragment extends BaseFragment {

    private ImageView search_goods_img;
    private ListView lv_one;
    private ListView lv_two;
    private ListView lv_three;
    /**
     * Top-level categories taken from the parsed bean; this is the first list's data and the
     * parent list for every second-level lookup.
     */
    private List<SearchGooodsBean.SearchGooods> data;
    private MyAdapter myAdapter;
    /**
     * Subtitle strings read by first-level row position, so the array needs at least as many
     * entries as data has categories.
     */
    private String[] assistantCategoryArray;
    /**
     * Image resource ids, also read by first-level row position; obtained in onCreate and recycled
     * in onDestroy.
     */
    private TypedArray imageId;
    private SeekProductMenu sp_seek_menu;
    private SearchGooodsBean bean;
    /**
     * -1 means no first-level row is selected; otherwise it is an index into bean.data, which the
     * second-level click uses to find the parent category.
     */
    private int oneMenuPosition = -1;
    private int twoMenuPosition = -1;
    /**
     * Row views last given the highlight colour, kept so the next click or menu callback can
     * restore their background; only meaningful while the matching position is not -1.
     */
    private View oneMenuOldView;
    private View twoMenuOldView;
    /**
     * Level flags passed to MyAdapter; getView switches on them to choose the element type and
     * which row widgets are visible.
     */
    private final int ONE_MENU_FLAG = 1;
    private final int TWO_MENU_FLAG = 2;
    private final int THREE_MENU_FLAG = 3;
    private String[] mainCategoryArray;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tree is parsed once per fragment instance, before any view exists, so onCreateView
        // and every click handler can read bean directly.
        String result = FileUtil.readAssets(context, "category.json");
        Gson gson = new Gson();
        bean = gson.fromJson(result, SearchGooodsBean.class);
        data = bean.data;
        assistantCategoryArray = getResources().getStringArray(R.array.seekpProductAssistantCategoryOneMenu);
        imageId = getResources().obtainTypedArray(R.array.ImageIdOneMenu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run first because initData, initEvent and fromHomepage all use the list
        // and menu fields it assigns; fromHomepage runs last so its adapter is not replaced by
        // initData.
        View view = initView();
        initData();
        initEvent();
        //判断是否从首页点击代采，预询采转跳到该界面
        fromHomepage();

        return view;
    }

    public View initView() {
        View view = View.inflate(MyApplication.getApplication(), R.layout.fragment_searchgoods, null);
        search_goods_img = (ImageView) view.findViewById(R.id.search_goods_img);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        sp_seek_menu = (SeekProductMenu) view.findViewById(R.id.sp_seek_Menu);
        lv_one = (ListView) view.findViewById(R.id.lv_one);
        lv_two = (ListView) view.findViewById(R.id.lv_two);
        lv_three = (ListView) view.findViewById(R.id.lv_three);
        layoutManager.setOrientation(layoutManager.VERTICAL);
        return view;
    }

    private void initData() {
        // The first list keeps this one adapter for the fragment's life; the second and third
        // lists get a new adapter on each parent click.
        myAdapter = new MyAdapter(data, ONE_MENU_FLAG);
        lv_one.setAdapter(myAdapter);
    }


    private void initEvent() {

        // Logs two analytics events, then opens SearchActivity with a centre fade in place of the
        // default transition.
        search_goods_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TCAgent.onEvent(context, "gsc_00000007", "找货_搜索");
                MobclickAgent.onEvent(getActivity(),"finding_seek");
                Intent intentSearch = new Intent(getActivity(), SearchActivity.class);
                startActivity(intentSearch);
                getActivity().overridePendingTransition(R.anim.fade_in_center, R.anim.fade_out_center);
            }
        });

        // Called by the menu widget when it resets a level: restores that level's row colour and
        // sets the position back to -1, so the next click does not recolour a row that is no
        // longer selected.
        sp_seek_menu.setOnRecoverListViewItemBackgroundListener(new SeekProductMenu.RecoverListViewItemBackground() {
            @Override
            public void onRecoverOneListViewItemBackgroundListener() {
                if (oneMenuPosition != -1) {
                    oneMenuOldView.setBackgroundColor(getResources().getColor(R.color.white));
                    oneMenuPosition = -1;
                }
            }

            @Override
            public void onRecoverTwoListViewItemBackgroundListener() {
                if (twoMenuPosition != -1) {
                    twoMenuOldView.setBackgroundColor(getResources().getColor(R.color.seek_item));
                    twoMenuPosition = -1;
                }
            }
        });

        /**
         * 一级菜单item的监听
         */
        lv_one.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // Highlights the tapped row, then resets the previous one only if it was a
                // different row. Example: row 2 selected and row 2 tapped again keeps its
                // highlight; row 5 tapped instead turns row 2 white.
                view.setBackgroundColor(getResources().getColor(R.color.seek_item));
                if (oneMenuPosition != -1) {
                    if (oneMenuPosition != position) {
                        oneMenuOldView.setBackgroundColor(getResources().getColor(R.color.white));
                    }
                }
                sp_seek_menu.OnClickOneMenu();
                oneMenuOldView = view;
                oneMenuPosition = position;
                //点击一级菜单，改变二级菜单的数据
                List<SearchGooodsBean.ChildNodeEntity> childNode = bean.data.get(position).childNode;
                MyAdapter adapterTwo = new MyAdapter(childNode, TWO_MENU_FLAG);
                lv_two.setAdapter(adapterTwo);
            }
        });


        /**
         * 二级菜单item监听
         */
        lv_two.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same highlight handover as the first level, using the second level's own pair of
                // colours.
                view.setBackgroundColor(getResources().getColor(R.color.seek_item_two));
                if (twoMenuPosition != -1) {
                    if (twoMenuPosition != position) {
                        twoMenuOldView.setBackgroundColor(getResources().getColor(R.color.seek_item));
                    }
                }

                sp_seek_menu.OnClickTwoMenu();
                twoMenuOldView = view;
                twoMenuPosition = position;
                //点击二级菜单，改变三级菜单的数据
                List<SearchGooodsBean.SubChildNodeEntity> childNode = bean.data.get(oneMenuPosition).childNode.get(position).childNode;
                MyAdapter adapterThree = new MyAdapter(childNode, THREE_MENU_FLAG);
                lv_three.setAdapter(adapterThree);
            }
        });

        /**
         * 三级菜单item监听
         */
        lv_three.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                //点击三级菜单条目，获取到对应的实体类
                SearchGooodsBean.SubChildNodeEntity subChildNodeEntity = (SearchGooodsBean.SubChildNodeEntity) lv_three.getAdapter().getItem(position);
                //找货搜索框的从哪里过来的标记
                MyApplication.getApplication().setSearchFrom(3);
                // The origin is written both to the application object and to preferences; commit
                // writes synchronously before the next activity starts.
                SharedPreferences preferences = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt("searchFrom", 3);
                editor.commit();
                //跳转界面
                Intent mIntent = new Intent(getActivity(), SearchProductActivity.class);
                // The chosen category is passed as an extra so SearchProductActivity receives the
                // whole entity.
                mIntent.putExtra("SearchGoods", subChildNodeEntity);
                context.startActivity(mIntent);
            }
        });


    }

    /**
     * Serves all three levels; flag decides which bean type list.get is cast to, so the list given
     * must match the flag.
     */
    class MyAdapter<T> extends BaseAdapter {
        List<T> list;
        int flag;

        public MyAdapter(List<T> list, int flag) {
            this.list = list;
            this.flag = flag;

        }

        @Override
        public int getCount() {
            // A null list shows an empty list rather than failing.
            return list != null ? list.size() : 0;
        }

        @Override
        public Object getItem(int position) {

            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is ignored, so each returned row
            // is a separate view object.
            View itemView = View.inflate(context, R.layout.item_seek_one, null);
            TextView tv_seek_main = (TextView) itemView.findViewById(R.id.tv_seek_main);
            TextView tv_seek_assistant = (TextView) itemView.findViewById(R.id.tv_seek_assistant);
            ImageView im_seek_image = (ImageView) itemView.findViewById(R.id.im_seek_image);
            RelativeLayout rl_seek_two = (RelativeLayout) itemView.findViewById(R.id.rl_seek_two);
            TextView tv_seek_two = (TextView) itemView.findViewById(R.id.tv_seek_two);
            View view_division_one = itemView.findViewById(R.id.view_division_one);
            View view_division_two = itemView.findViewById(R.id.view_division_two);

            SearchGooodsBean.SearchGooods searchGoods;
            SearchGooodsBean.ChildNodeEntity childNodeEntity;
            SearchGooodsBean.SubChildNodeEntity subChildNodeEntity;
            switch (flag) {
                case ONE_MENU_FLAG:
                    //一级目录
                    searchGoods = (SearchGooodsBean.SearchGooods) list.get(position);
                    tv_seek_main.setText(searchGoods.cateLabel);
                    // Subtitle and icon come from resource arrays by position, not from the bean,
                    // so their order must follow category.json's top-level order.
                    tv_seek_assistant.setText(assistantCategoryArray[position]);
                    im_seek_image.setImageResource(imageId.getResourceId(position, 0));

                    tv_seek_main.setVisibility(View.VISIBLE);
                    tv_seek_assistant.setVisibility(View.VISIBLE);
                    im_seek_image.setVisibility(View.VISIBLE);
                    view_division_one.setVisibility(View.VISIBLE);

                    rl_seek_two.setVisibility(View.GONE);
                    tv_seek_two.setVisibility(View.GONE);
                    view_division_two.setVisibility(View.GONE);
                    // Rows are rebuilt on scroll, so the highlight is reapplied to the selected
                    // row and oneMenuOldView is pointed at the new view, which later resets then
                    // reach.
                    if (oneMenuPosition == position) {
                        itemView.setBackgroundColor(getResources().getColor(R.color.seek_item));
                        oneMenuOldView = itemView;
                    } else {
                        itemView.setBackgroundColor(getResources().getColor(R.color.white));
                    }
                    break;
                // The second and third levels share the single-line layout and differ only in the
                // entity type read.
                case TWO_MENU_FLAG:
                    //二级目录
                    childNodeEntity = (SearchGooodsBean.ChildNodeEntity) list.get(position);
                    tv_seek_two.setText(childNodeEntity.cateLabel);
                    tv_seek_main.setVisibility(View.GONE);
                    tv_seek_assistant.setVisibility(View.GONE);
                    im_seek_image.setVisibility(View.GONE);

                    rl_seek_two.setVisibility(View.VISIBLE);
                    tv_seek_two.setVisibility(View.VISIBLE);
                    view_division_one.setVisibility(View.GONE);
                    view_division_two.setVisibility(View.VISIBLE);
                    break;
                case THREE_MENU_FLAG:
                    //三级目录
                    subChildNodeEntity = (SearchGooodsBean.SubChildNodeEntity) list.get(position);
                    tv_seek_two.setText(subChildNodeEntity.cateLabel);
                    tv_seek_main.setVisibility(View.GONE);
                    tv_seek_assistant.setVisibility(View.GONE);
                    im_seek_image.setVisibility(View.GONE);

                    rl_seek_two.setVisibility(View.VISIBLE);
                    tv_seek_two.setVisibility(View.VISIBLE);
                    view_division_one.setVisibility(View.GONE);
                    view_division_two.setVisibility(View.VISIBLE);
                    break;

            }

            return itemView;
        }
    }

    /**
     * Consumes MainActivity's seek flag: for 3, 4 or 5 it selects that first-level index, fills
     * the second list, expands the menu and sets the flag to -1 so it applies only once; any other
     * value changes nothing.
     */
    public void fromHomepage() {
        MainActivity mainActivity = (MainActivity) getActivity();
        MyAdapter adapterTwo;
        List<SearchGooodsBean.ChildNodeEntity> childNode;
        switch (mainActivity.getSeekFlag()) {
            case 3:
                childNode = bean.data.get(3).childNode;
                // oneMenuOldView is not set here; the first list's getView sets it when it draws
                // the row whose position matches.
                oneMenuPosition = 3;
                adapterTwo = new MyAdapter(childNode, TWO_MENU_FLAG);
                lv_two.setAdapter(adapterTwo);
                sp_seek_menu.OnClickOneMenu();
                mainActivity.setSeekFlag(-1);
                break;
            case 4:
                childNode = bean.data.get(4).childNode;
                oneMenuPosition = 4;
                adapterTwo = new MyAdapter(childNode, TWO_MENU_FLAG);
                lv_two.setAdapter(adapterTwo);
                sp_seek_menu.OnClickOneMenu();
                mainActivity.setSeekFlag(-1);
                break;
            case 5:
                childNode = bean.data.get(5).childNode;
                oneMenuPosition = 5;
                adapterTwo = new MyAdapter(childNode, TWO_MENU_FLAG);
                lv_two.setAdapter(adapterTwo);
                sp_seek_menu.OnClickOneMenu();
                mainActivity.setSeekFlag(-1);
                break;
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Page tracking starts here and ends in onPause, so each visible period is measured once.
        MobclickAgent.onPageStart("SearchGoodsFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SearchGoodsFragment");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the TypedArray obtained in onCreate; the adapter reads it by index, so no rows
        // are drawn after this.
        imageId.recycle();
    }

}
