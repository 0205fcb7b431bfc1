/*
 * Lets the user set a product price either as a list of quantity/price tiers or as face-to-face
 * negotiation, and returns the choice to the caller. initView loads existing tiers from the
 * "prices" extra and shows them through ProductPriceAdapter. Tapping the custom-price or
 * face-to-face label switches which panel is visible, and onTopUserClick decides the result from
 * whichever panel is showing. Every completed path returns RESULT_CANCELED with a "speak" extra of
 * "Y" or "N", plus the first tier's unit price and the full tier list for custom prices.
 */
package com.velnotec.release;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velnotec.BaseNoUserActivity;
import com.velnotec.R;
import com.velnotec.adapter.ProductPriceAdapter;
import com.velnotec.bean.CustomPricePO;
import com.velnotec.util.ToastUtil;
import com.velnotec.view.CustomScrollView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * ClassName: AddPriceActivity <br/>
 * Function: 添加价格. <br/>
 */
public class AddPriceActivity extends BaseNoUserActivity {

    private TextView tvRight;

    private TextView tvCustomPrice;

    private TextView tvFace2Face;

    private CustomScrollView csv;

    private ListView listView;

    private TextView tvAdd;

    private ProductPriceAdapter adapter;

    private LinearLayout lladd;

    private LinearLayout llFace2Face;

    private List<CustomPricePO> dataList;

    private ImageView ivSelected;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_price);
        initView();
    }

    @Override
    protected void initView() {

        // An absent extra falls back to an empty list, so adding rows and the adapter both work on
        // a fresh form.
        dataList = (List<CustomPricePO>) getIntent().getSerializableExtra("prices");
        if (dataList == null) {
            dataList = new ArrayList<>();
        }

        TextView tvTopTitle = (TextView) findViewById(R.id.top_title);
        tvTopTitle.setText("添加价格");
        findViewById(R.id.layout_user_btn).setVisibility(View.VISIBLE);
        findViewById(R.id.top_user_img).setVisibility(View.GONE);
        tvRight = (TextView) findViewById(R.id.tv_top_right);
        tvRight.setText("完成");
        tvRight.setVisibility(View.VISIBLE);

        tvCustomPrice = (TextView) findViewById(R.id.tv_custom_price);
        tvFace2Face = (TextView) findViewById(R.id.tv_face2face);
        csv = (CustomScrollView) findViewById(R.id.csv);
        listView = (ListView) findViewById(R.id.listView);

        adapter = new ProductPriceAdapter(AddPriceActivity.this, dataList);
        listView.setAdapter(adapter);

        tvAdd = (TextView) findViewById(R.id.tv_add_price);
        lladd = (LinearLayout) findViewById(R.id.ll_add_price);
        llFace2Face = (LinearLayout) findViewById(R.id.ll_discuss_personally);


        tvCustomPrice.setOnClickListener(clickListener);
        tvFace2Face.setOnClickListener(clickListener);
        llFace2Face.setOnClickListener(clickListener);
        lladd.setOnClickListener(clickListener);


        //选中标识
        ivSelected = (ImageView) findViewById(R.id.iv_select);
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Views are told apart by id; ivSelected is shown only while the face-to-face panel is
            // the active choice.
            if (v.getId() == tvCustomPrice.getId()) {
                csv.setVisibility(View.VISIBLE);
                llFace2Face.setVisibility(View.GONE);
                ivSelected.setVisibility(View.GONE);
            } else if (v.getId() == tvFace2Face.getId()) {
                csv.setVisibility(View.GONE);
                llFace2Face.setVisibility(View.VISIBLE);
                ivSelected.setVisibility(View.VISIBLE);

            } else if (v.getId() == lladd.getId()) {
                // Each tap appends one blank tier, which the user fills in through the list rows
                // before confirming.
                CustomPricePO customPrice = new CustomPricePO();
                customPrice.setBuyNum("");
                customPrice.setUnitPrice("");
                dataList.add(customPrice);
                adapter.notifyDataSetChanged();

            }

        }
    };

    @Override
    protected void initData() {

    }

    /**
     * Completes the form based on the visible panel: face-to-face returns "speak" Y at once, while
     * custom prices need at least one complete tier.
     */
    public void onTopUserClick(View view) {
        Intent intent = new Intent();
        if (llFace2Face.getVisibility() == View.VISIBLE) {
            csv.clearFocus();
            intent.putExtra("speak", "Y");
            setResult(RESULT_CANCELED, intent);
            finish();

        } else if (csv.getVisibility() == View.VISIBLE) {
            csv.clearFocus();
            intent.putExtra("speak", "N");
            if (dataList!=null&&dataList.size()>0) {
                // "price" is row 0's unit price even when that row is blank and a later row is
                // complete.
                intent.putExtra("price", dataList.get(0).getUnitPrice());

            //判断是否填和正确
            String prices = "";
            boolean isOk = false;
            // The loop stops at the first tier with both fields filled. Example: rows ("","") and
            // ("10","5") pass, and both rows are returned, the blank one included.
            for (CustomPricePO price : dataList) {

                prices += price.getBuyNum() + ",," + price.getUnitPrice() + ":";
                if (!TextUtils.isEmpty(price.getBuyNum()) && !TextUtils.isEmpty(price.getUnitPrice())) {
                    isOk = true;
                    break;
                }
            }
            if (isOk) {
                // The whole list goes back, incomplete rows included, as a Serializable extra.
                intent.putExtra("prices", (Serializable)dataList);
                setResult(RESULT_CANCELED, intent);
                finish();

            } else {
                ToastUtil.showToast(this, "请添加价格区间");
            }
            }else{
                // An empty tier list gets the same prompt as a list with no complete tier.
                ToastUtil.showToast(this, "请添加价格区间");
            }




        } else {
            // Reached only when neither the tier panel nor the face-to-face panel is visible.
            ToastUtil.showToast(this, "请添加价格");
        }

    }

    @Override
    public void onBackPressed() {
        // Finishing without setResult gives the caller RESULT_CANCELED with no data, so no price
        // extras are returned.
        finish();
    }

}
