/*
 * Lets the user pick a brand or producer for the category given in the "categoryid" extra, either
 * from a server list or by typing one. initData shows a progress dialog and fetches the list on a
 * background thread; the response is parsed into a String array and posted to mHandler, which
 * closes the dialog and stores it in dataList for BrandListAdapter to display. Tapping a row, or
 * confirming non-empty custom text, returns the value under "brand_producer" with RESULT_CANCELED
 * and closes the screen.
 */
package com.velnotec.release;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velnotec.BaseNoUserActivity;
import com.velnotec.R;
import com.velnotec.http.CscClient;
import com.velnotec.http.ResponBean;
import com.velnotec.util.ProgressDialogUtil;
import com.velnotec.util.ToastUtil;

public class BrandActivity extends BaseNoUserActivity {

    private TextView tvRight;

    private ListView listView;
    private Button btnConfirm;
    private EditText etCustomBrand;

    private BrandListAdapter adapter;
    //用来存放品牌信息
    private String[] dataList;
    /**
     * Sent with the brand request so the server returns brands for that category.
     */
    private String categoryid;

    private final int MSG_GETDATA_SUCCESS = 0;
    private final int MSG_GETDATA_FAIL = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        categoryid = getIntent().getStringExtra("categoryid");
        TextView tvTopTitle = (TextView) findViewById(R.id.top_title);
        tvTopTitle.setText("品牌/生产商");
        findViewById(R.id.layout_user_btn).setVisibility(View.GONE);

        etCustomBrand = (EditText) findViewById(R.id.et_custom_brand);
        btnConfirm = (Button) findViewById(R.id.btn_confirm);
        listView = (ListView) findViewById(R.id.listView);

        adapter = new BrandListAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The row position indexes dataList directly, since the adapter's getItem always
                // returns null.
                intent.putExtra("brand_producer", dataList[position]);
                setResult(RESULT_CANCELED, intent);
                finish();
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty custom text is rejected with a toast and the screen stays open.
                if (!TextUtils.isEmpty(etCustomBrand.getText().toString())) {
                    Intent intent = new Intent();
                    intent.putExtra("brand_producer", etCustomBrand.getText().toString());
                    setResult(RESULT_CANCELED, intent);
                    finish();

                } else {
                    ToastUtil.showToast(BrandActivity.this, "请输入自定义属性");
                }
            }
        });
    }

    @Override
    protected void initData() {
        // 加载品牌列表
        ProgressDialogUtil.showCustomDialog(BrandActivity.this, "加载中...", true, true);
        new Thread(new Runnable() {

            @Override
            public void run() {
                ResponBean responBean = CscClient.cscBrandProperty(categoryid);
                Message msg = new Message();
                msg.what = MSG_GETDATA_SUCCESS;
                if (responBean.isTrue()) {
                    // All double quotes are removed, then the first and last characters are
                    // stripped. Example: ["A","B"] becomes [A,B], then A,B, and the split gives
                    // {"A","B"}.
                    String dataStr = responBean.getData().replace("\"", "");
                    dataStr = dataStr.substring(1, dataStr.length() - 1);
                    // The empty check matters because splitting "" gives one empty entry; an empty
                    // list such as [] becomes zero rows.
                    msg.obj = dataStr.isEmpty() ? new String[0] : dataStr.split(",");


                } else {
                    msg.what = MSG_GETDATA_FAIL;
                    msg.obj = responBean.getMsg();
                }
                mHandler.sendMessage(msg);
            }
        }).start();

    }

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The dialog is closed for both outcomes before the result is handled.
            ProgressDialogUtil.dismissCustomDialog();
            switch (msg.what) {
                case MSG_GETDATA_SUCCESS:
                    // The array is replaced wholesale and the adapter redraws from it.
                    dataList = (String[]) msg.obj;
                    adapter.notifyDataSetChanged();
                    break;
                case MSG_GETDATA_FAIL:
                    ToastUtil.showToast(BrandActivity.this, msg.obj.toString());
                    break;

            }
        }
    };

    private class BrandListAdapter extends BaseAdapter {
        private LayoutInflater mInflater = LayoutInflater.from(BrandActivity.this);

        @Override
        public int getCount() {
            // Before the list arrives dataList is null, so the list shows no rows.
            return dataList != null ? dataList.length : 0;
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
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // A recycled row keeps its ViewHolder in the tag, which avoids inflating and looking
            // up the TextView again.
            if (convertView != null && convertView.getTag() != null &&
                    convertView.getTag() instanceof ViewHolder) {
                viewHolder = (ViewHolder) convertView.getTag();
            } else {
                viewHolder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.adapter_brand, null);
                viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
                convertView.setTag(viewHolder);
            }

            // The bounds check keeps a stale position from indexing past a shorter, newly loaded
            // array.
            if(dataList.length>position){
                viewHolder.tvName.setText(dataList[position]);
            }

            return convertView;

        }
    }

    private class ViewHolder {
        private TextView tvName;
    }
}
