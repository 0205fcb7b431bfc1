/*
 * Lets the user pick one to three industries from a grid built from the bundled asset
 * productCategory.json. The caller passes the already selected category ids as the string list
 * extra "Industry". Taps edit that list in place, and the adapter reads it to draw check marks, so
 * each tap ends by refreshing the grid. Done returns the list with code 2 when it is not empty;
 * back returns code 2 with a null list.
 */
package com.velnotec.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnotec.R;
import com.velnotec.base.BaseActivity;
import com.velnotec.bean.ProductCategoryBean;
import com.velnotec.util.GsonUtils;
import com.velnotec.util.LogUtil;
import com.velnotec.util.ToastShow;
import com.velnotec.view.PickerView.CityPicker.FileUtil;

import java.util.ArrayList;
import java.util.List;

//询价细分行业
public class Inquiry_IndustryActivity extends BaseActivity implements View.OnClickListener {
    private GridView mGridView;
    private IndustryAdapter adapter;
    private List<ProductCategoryBean.DataEntity> mDatas;
    /**
     * Holds category ids, not names, and is shared by the click listener, the adapter and the done
     * button.
     */
    private ArrayList<String> intList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_trade_grid_view);
        initView();
    }

    @Override
    protected void initView() {
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.done).setOnClickListener(this);
        TextView top_title = (TextView) findViewById(R.id.top_title);
        top_title.setText("选择行业");
        mGridView = (GridView) findViewById(R.id.gv_main_trade);
        // A transparent selector leaves the check mark and background as the only sign of
        // selection.
        mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        String str_productCategory = FileUtil.readAssets(this, "productCategory.json");
        mDatas = GsonUtils.changeGsonToBean(str_productCategory, ProductCategoryBean.class).data;
        Intent intent = getIntent();
        // Expects the caller to pass the list; an empty list means nothing is preselected.
        intList = intent.getStringArrayListExtra("Industry");
        LogUtil.Debug(intList.size() + "intListCCCCCCCCCCCCCCCCC");
        adapter = new IndustryAdapter();
        mGridView.setAdapter(adapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtil.Debug(intList.size() + "CCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCC");
                RelativeLayout rl = (RelativeLayout) view;
                // Selection state is read from the tapped view itself: the child at index 1 of the
                // item's RelativeLayout is taken to be the check icon, so the item layout must
                // keep it in that position.
                if (rl.getChildAt(1).getVisibility() == View.VISIBLE) {
                    for (int i = 0; i < intList.size(); i++) {
                        if (intList.get(i).equals(mDatas.get(position).id)) {
                            intList.remove(i);
                        }
                    }
                } else {//选中状态
                    // Adds only while fewer than three are chosen: with 2 selected a tap makes 3,
                    // and with 3 selected the tap is refused with a toast.
                    if (intList.size() <= 2) {//只能选中三个
                        intList.add(mDatas.get(position).id);
                    } else {
                        ToastShow.toastShow(Inquiry_IndustryActivity.this, "最多选择三项");
                    }
                }
                // Adding is capped above, so a list that started with at most three ids stays
                // within the limit and the grid refreshes. A longer list passed in only shows the
                // toast.
                if (intList.size() <= 3) {
                    adapter.notifyDataSetChanged();
                } else {
                    ToastShow.toastShow(Inquiry_IndustryActivity.this, "最多选择三项");
                }
            }

        });


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                Back();
                break;
            case R.id.done:
                if (intList.size() == 0) {
                    ToastShow.toastShow(this, "请至少选择一项");
                } else {
                    Intent intent = new Intent();
                    intent.putStringArrayListExtra("Industry", intList);
                    setResult(2, intent);
                    finish();
                }

                break;
            default:
                break;
        }
    }

    private void Back() {
        Intent intent = new Intent();
        // Uses the same key and code as done, so the caller can only tell a cancel by the null
        // list.
        intent.putStringArrayListExtra("Industry", null);
        setResult(2, intent);
        Inquiry_IndustryActivity.this.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    class IndustryAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public Object getItem(int position) {
            return mDatas != null ? mDatas.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh item view is inflated on every call and convertView is not reused, so each
            // item starts unchecked and is marked only when its id is found in intList.
            View view = View.inflate(Inquiry_IndustryActivity.this, R.layout.activity_main_trade_item, null);
            TextView textView = (TextView) view.findViewById(R.id.textView1);
            ImageView iv_check = (ImageView) view.findViewById(R.id.icon_check);
            textView.setText(mDatas.get(position).name);
            for (int i = 0; i < intList.size(); i++) {
                // The size condition means that a list of more than three ids marks no item at
                // all.
                if (intList.get(i).equals(mDatas.get(position).id) && intList.size() <= 3) {
                    textView.setBackgroundResource(R.drawable.btn_trade_item);
                    iv_check.setVisibility(View.VISIBLE);
                }
            }
            return view;
        }

    }
}
