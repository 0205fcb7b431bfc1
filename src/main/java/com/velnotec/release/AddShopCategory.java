/*
 * Adds a custom shop category under a parent category chosen on another screen. Tapping the
 * category row opens ChoiceShopCategoryActivity for a result, and onActivityResult keeps the
 * returned "parentid" and shows the "category" name. The top-right "完成" calls addCategory, which
 * sends the typed name, member id and parentid on a background thread and passes the outcome to
 * mHandler as message 1 for success or 3 with the server message. On success the screen sets
 * ShopCategoryActivity's result code and closes.
 */
package com.velnotec.release;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnotec.BaseNoUserActivity;
import com.velnotec.CscApp;
import com.velnotec.R;
import com.velnotec.http.CscClient;
import com.velnotec.http.ResponBean;
import com.velnotec.util.ToastUtil;

public class AddShopCategory extends BaseNoUserActivity {

    private LinearLayout llCategory;
    private TextView tvCategory;
    private EditText etCustomName;
    //选择分类请求码
    private int REQUESTCODE_SHOP_CATEGORY = 1;
    //选择分类结果码
    public static final int RESULTCODE_SHOP_CATEGORY = 1;

    private TextView tvRight;

    /**
     * Stays null until a parent is chosen, and is sent as is in that case.
     */
    private String parentid = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_shop_category);
        initView();
    }

    @Override
    protected void initView() {
        TextView tvTopTitle = (TextView) findViewById(R.id.top_title);
        tvTopTitle.setText("添加分类");
        findViewById(R.id.layout_user_btn).setVisibility(View.VISIBLE);
        findViewById(R.id.top_user_img).setVisibility(View.GONE);
        tvRight = (TextView)findViewById(R.id.tv_top_right);
        tvRight.setText("完成");
        tvRight.setVisibility(View.VISIBLE);

        llCategory = (LinearLayout) findViewById(R.id.ll_categoty);
        tvCategory = (TextView) findViewById(R.id.tv_category);
        etCustomName =(EditText)findViewById(R.id.et_custom_name);

        setListener();
    }

    @Override
    protected void initData() {

    }

    private void setListener() {
        llCategory.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddShopCategory.this, ChoiceShopCategoryActivity.class);
                startActivityForResult(intent, REQUESTCODE_SHOP_CATEGORY);
            }
        });
    }

    public void onTopUserClick(View view){
        addCategory();
    }

    /**
     * Created on the main thread, so the network result is shown and acted on there rather than on
     * the worker thread.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    ToastUtil.showLongToast(AddShopCategory.this, "添加分类成功");
                    // Uses ShopCategoryActivity's result code with no data, signalling only that a
                    // category was added.
                    AddShopCategory.this.setResult(ShopCategoryActivity.RESULTCODE_SHOP_CATEGORY, null);
                    AddShopCategory.this.finish();
                    break;
                case 3:
                    // On failure obj carries the server's message, which is shown and the screen
                    // stays open for another try.
                    ToastUtil.showLongToast(AddShopCategory.this, msg.obj.toString());
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * 
     * addCategory: 添加分类. <br/>
     */
    private void addCategory(){
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Member id and category name are read when the worker runs, so they reflect the
                // state at the moment of the tap.
                String memberId = CscApp.userDTO.getMemberId();
                String categoryname = etCustomName.getText().toString();
                ResponBean responBean = CscClient.cscAddShopCategory(categoryname, memberId,
                        parentid);
                Message msg = new Message();
                // The response maps to message 1 on success, or to 3 carrying getMsg() on failure.
                if (responBean.isTrue()) {

                    msg.what = 1;
                } else {
                    msg.what = 3;
                    msg.obj = responBean.getMsg();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result with data updates the parent, whatever the codes; this screen starts only the
        // one request.
        if(data != null){
            parentid = data.getStringExtra("parentid");
            tvCategory.setText(data.getStringExtra("category"));
        }
    }
}
