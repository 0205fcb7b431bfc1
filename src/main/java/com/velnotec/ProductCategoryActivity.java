/*
 * Shows the second-level categories under a category passed in through the intent extras
 * "categoryNo" and "categoryName". onCreate builds the views. initData then attaches an adapter
 * over dataList and starts getData, which fetches and parses the list on a worker thread and
 * reports the outcome to mHandler as a message code. mHandler runs on the main thread, closes the
 * progress dialog and either refreshes the adapter or shows a toast. Tapping a row opens
 * SearchListActivity with the chosen category and the whole list.
 */
package com.velnotec;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.velnotec.adapter.CategoryTwoAdapter;
import com.velnotec.bean.ProductCategoryPO;
import com.velnotec.http.CscClient;
import com.velnotec.http.ResponBean;
import com.velnotec.util.PareJson;
import com.velnotec.util.ProgressDialogUtil;
import com.velnotec.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品分类二级列表
 */
public class ProductCategoryActivity extends BaseNoUserActivity {

    private Context context;
    private ListView listView;
    private List<ProductCategoryPO> dataList;
    private CategoryTwoAdapter adapter;
    // 一级分类中文名称
    private String oneCategoryName;
    // 上一个页面传进来的分类编号
    private String categoryNo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_productcategory);
        // Order matters here: initView reaches widgetListener, which assigns listView, and
        // initData then calls listView.setAdapter on it.
        initView();
        initData();
    }

    @Override
    protected void initView() {
        context = this;
        dataList = new ArrayList<ProductCategoryPO>();
        categoryNo = getIntent().getStringExtra("categoryNo");
        oneCategoryName = getIntent().getStringExtra("categoryName");
        widgetListener();
    }

    @Override
    protected void initData() {
        adapter = new CategoryTwoAdapter(context, dataList);
        listView.setAdapter(adapter);
        getData();
    }

    private void widgetListener() {
        // Caps the title at six characters, so an eight-character name keeps only its first six;
        // this shortened name is also what later goes to SearchListActivity.
        if (!TextUtils.isEmpty(oneCategoryName) && oneCategoryName.length() > 6) {
            oneCategoryName = oneCategoryName.substring(0, 6);
        }
        ((TextView) findViewById(R.id.top_title)).setText(oneCategoryName);
        findViewById(R.id.layout_user_btn).setVisibility(View.GONE);
        listView = (ListView) findViewById(R.id.list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(context, SearchListActivity.class);
                intent.putExtra("from", "ProductCategoryActivity");
                // position indexes dataList directly, so the rows the adapter shows must match the
                // list held in dataList when the row is tapped.
                intent.putExtra("categoryNO", dataList.get(position).getCategoryNo());
                intent.putExtra("OneCategoryName", oneCategoryName);
                // Passes the full sibling list to the next screen; the cast needs the parsed list
                // to implement Serializable.
                intent.putExtra("categorys", (Serializable) dataList);
                intent.putExtra("key", dataList.get(position).getCategoryName());
                ProductCategoryActivity.this.startActivity(intent);
            }
        });
    }

    private void getData() {
        ProgressDialogUtil.showCustomDialog(this, "加载中...", true, true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on the worker thread, so the network call does not block the UI; only
                // dataList and the message are touched here, never a view.
                ResponBean responBean = CscClient.cscLevelOtherCategory(categoryNo);
                Message msg = new Message();
                if (responBean.isTrue()) {
                    // dataList is reassigned to the parsed list, which may be null; mHandler reads
                    // the new reference when code 1 arrives.
                    dataList = PareJson.pjProductCategory(responBean.getData());
                    // Code 1 means at least one category, 2 an empty or null result, and 3 a
                    // failed request with the server message in obj.
                    if (dataList != null && dataList.size() > 0) {
                        msg.what = 1;
                    } else {
                        msg.what = 2;
                    }
                } else {
                    msg.obj = responBean.getMsg();
                    msg.what = 3;
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Created on the main thread with no Looper argument, so its messages are handled there and
     * may update views.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Closes the dialog opened in getData for every code, including unknown ones.
            ProgressDialogUtil.dismissCustomDialog();
            switch (msg.what) {
                case 1:
                    // If an adapter already exists, it receives the newly parsed list through
                    // setData; otherwise one is built and attached.
                    if (adapter == null) {
                        adapter = new CategoryTwoAdapter(ProductCategoryActivity.this, dataList);
                        listView.setAdapter(adapter);
                    } else {
                        adapter.setData(dataList);
                    }
                    break;
                case 2:
                    ToastUtil.showToast(ProductCategoryActivity.this, "没有更多类目列表");

                    break;
                case 3:
                    ToastUtil.showLongToast(ProductCategoryActivity.this, msg.obj
                            .toString());
                    break;
                default:
                    break;
            }

        }
    };
}
