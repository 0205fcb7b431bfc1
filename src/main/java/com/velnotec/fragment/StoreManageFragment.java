/*
 * Builds a store-management screen with two tab buttons that swap a child fragment inside
 * fl_up_down: rb_up shows a PutawayFragment and rb_below a DownCommodityFragment, and an underline
 * view and text colours mark the active tab. onCreateView runs initView, initData and initEvent in
 * that order, since each step uses fields set by the step before. The same two child fragment
 * instances are reused on every switch through the activity's fragment manager. MyAdapter renders
 * product rows from moreProductsList and opens the product details screen on a click, and seekFlag
 * with setSeekHide lets callers reset the search state.
 */
package com.velnotec.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnotec.MyApplication;
import com.velnotec.R;
import com.velnotec.activity.ProductDetailsActivity;
import com.velnotec.adapter.MyBaseAdapter;
import com.velnotec.base.BaseFragment;
import com.velnotec.bean.SeekResultBean;
import com.velnotec.util.LogUtil;
import com.velnotec.view.XListView.XListView;

import java.util.ArrayList;
import java.util.List;

public class StoreManageFragment extends BaseFragment  implements XListView.IXListViewListener{

    private View mView;
    private RelativeLayout rl_layout_null;
    private List<SeekResultBean.DataEntity.ProductsListEntity> productsList;
    private List<SeekResultBean.DataEntity.ProductsListEntity> moreProductsList;
    private Handler mHandler;
    private boolean isLoading = false;
    private MyAdapter mAdapter;
    private int pageNumber = 1;
    private int totalPages;
    private RelativeLayout rl_search_area;
    private ImageButton imgbtn_back;
    private boolean seekFlag = false;
    private PutawayFragment mPutawayFragment;
    private DownCommodityFragment mDownCommodityFragment;
    private Button rb_up,rb_below;
    private View line_up,line_down;
    private FrameLayout fl_up_down;
    /**
     * The hosting activity's support fragment manager, not a child manager of this fragment; it is
     * set in initData and used by both tab click handlers.
     */
    private FragmentManager fragmentManager;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters: initData reads the line and button views found by initView, and initEvent
        // uses fragmentManager and the two child fragments created by initData.
        mView = initView();
        initData();
        initEvent();

        return mView;
    }

    /**
     * 初始化视图
     *
     */
    private View initView() {
        // Created here, on the thread running onCreateView, so it is bound to that thread's
        // looper.
        mHandler = new Handler();
        View view = View.inflate(getActivity(), R.layout.fragment_store_manage,null);
        rl_layout_null = (RelativeLayout) view.findViewById(R.id.rl_layout_null);
        fl_up_down = (FrameLayout) view.findViewById(R.id.fl_up_down);
        rb_up = (Button) view.findViewById(R.id.rb_up);
        rb_below = (Button) view.findViewById(R.id.rb_below);
        rl_search_area = (RelativeLayout) view.findViewById(R.id.rl_search_area);
        imgbtn_back = (ImageButton) view.findViewById(R.id.imgbtn_back);
        line_up = view.findViewById(R.id.line_up);
        line_down = view.findViewById(R.id.line_down);
        return view;
    }

    class MyAdapter extends MyBaseAdapter {
        @Override
        public int getCount() {
            // A null list counts as zero rows; initData sets it to an empty list, so the list
            // shows nothing until items are added.
            return moreProductsList != null ? moreProductsList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            HoderView hoderView;
            // Rows are recycled: a new row is inflated and its child views are cached in a
            // HoderView tag only when convertView is null, and recycled rows reuse that tag.
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.item_product_manage, null);
                hoderView = new HoderView();
                hoderView.iv_manage_picture = (ImageView) convertView
                        .findViewById(R.id.iv_manage_picture);
                hoderView.tv_product_describe = (TextView) convertView
                        .findViewById(R.id.tv_product_describe);
                hoderView.tv_product_price = (TextView) convertView
                        .findViewById(R.id.tv_product_price);
                hoderView.cb_choice = (CheckBox) convertView.findViewById(R.id.cb_choice);
                convertView.setTag(hoderView);
            } else {
                hoderView = (HoderView) convertView.getTag();
            }

            // The selection checkbox from the row layout is hidden on every bind, recycled rows
            // included.
            hoderView.cb_choice.setVisibility(View.GONE);

            final SeekResultBean.DataEntity.ProductsListEntity productsListEntity = moreProductsList
                    .get(position);
            hoderView.tv_product_describe.setText(productsListEntity.getTitle());

            String price = productsListEntity.getPrice();
            // A null or empty price shows a negotiable-price label at text size 17; otherwise the
            // price gets a yuan-sign prefix, e.g. "99" becomes "¥ 99".
            if (TextUtils.isEmpty(price)) {
                hoderView.tv_product_price.setText("价格面议");
                hoderView.tv_product_price.setTextSize(17);
            } else {
                hoderView.tv_product_price.setText("¥ " + price);
            }
            // The image URL is a fixed host prefix joined to the entity's pic1 path, and it is
            // loaded through the application's shared image loader.
            String bitmapUrl = "http://192.168.0.125" + productsListEntity.getPic1();
            MyApplication.imageLoader.displayImage(bitmapUrl, hoderView.iv_manage_picture, getOptions(), animateFirstListener);

            // A new listener is set on each bind so it captures the current position's entity; it
            // stores the product id in the application object before starting
            // ProductDetailsActivity with flag "PutawayFragment".
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyApplication.getApplication().setProductId(productsListEntity.getId());
                    Intent intent = new Intent();
                    intent.putExtra("flag","PutawayFragment");
                    intent.setClass(context,ProductDetailsActivity.class);
                    context.startActivity(intent);
                    LogUtil.Error("Test","点击=" + position);
                }
            });
            return convertView;
        }

    }

    class HoderView {
        ImageView iv_manage_picture;
        TextView tv_product_describe;
        TextView tv_product_price;
        CheckBox cb_choice;
    }

    /**
     * 初始化数据
     *
     */

    private void initData() {
        // Starts empty, so getCount returns 0 without depending on the null check.
        moreProductsList = new ArrayList<SeekResultBean.DataEntity.ProductsListEntity>();
        fragmentManager = getActivity().getSupportFragmentManager();
        mPutawayFragment = new PutawayFragment();
        mDownCommodityFragment = new DownCommodityFragment();

        // The initial state matches the rb_up tab: its underline is shown, its text uses the
        // active colour, and the PutawayFragment is placed in fl_up_down.
        line_up.setVisibility(View.VISIBLE);
        line_down.setVisibility(View.GONE);
        rb_up.setTextColor(getResources().getColor(R.color.textColor_alert_button_destructive1));
        rb_below.setTextColor(getResources().getColor(R.color.textColor_actionsheet_title1));
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fl_up_down, mPutawayFragment);
        fragmentTransaction.commit();
    }

    private void initEvent() {
        rb_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both tab handlers first reset the search state, then set the underline and
                // colours for their own tab, then replace the container's fragment.
                setSeekHide();
                line_up.setVisibility(View.VISIBLE);
                line_down.setVisibility(View.GONE);
                rb_up.setTextColor(getResources().getColor(R.color.textColor_alert_button_destructive1));
                rb_below.setTextColor(getResources().getColor(R.color.textColor_actionsheet_title1));
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.fl_up_down, mPutawayFragment);
                fragmentTransaction.commit();
            }
        });

        rb_below.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSeekHide();
                line_up.setVisibility(View.GONE);
                line_down.setVisibility(View.VISIBLE);
                rb_up.setTextColor(getResources().getColor(R.color.textColor_actionsheet_title1));
                rb_below.setTextColor(getResources().getColor(R.color.textColor_alert_button_destructive1));
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // replace removes whatever fragment is in fl_up_down and adds this one; the commit
                // is not added to the back stack, so Back does not return to the other tab.
                fragmentTransaction.replace(R.id.fl_up_down, mDownCommodityFragment);
                fragmentTransaction.commit();
            }
        });

        imgbtn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same effect as setSeekHide: shows the tab container and clears seekFlag.
                fl_up_down.setVisibility(View.VISIBLE);
                seekFlag = false;
            }
        });
    }


    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    /**
     * Reports seekFlag, which starts false and is set to false again by setSeekHide and by the
     * back button.
     */
    public boolean getSeekBarState(){
        return seekFlag;
    }

    public void setSeekHide(){
        fl_up_down.setVisibility(View.VISIBLE);
        seekFlag = false;
    }


}
