/*
 * Shows product detail fields: onCreate sets the layout, then initView binds the name, brand, id,
 * style and image views. onSearch posts the product id as a query parameter, only logs the
 * response, and shows a toast on network failure.
 */
package com.velnotec.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velnotec.R;
import com.velnotec.base.BaseActivity;
import com.velnotec.util.LogUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class ProDetailInfoActivity extends BaseActivity {
	private TextView tvProductName, tvBrand, tvProductId, tvStyles;
	private ImageView imgProduct;

	@Override
	protected void initView() {
		// Must run after setContentView, since the views are looked up in the inflated
		// activity_detail_info layout.
		tvProductName = (TextView) findViewById(R.id.product_name);
        tvBrand = (TextView) findViewById(R.id.brand);
        tvProductId = (TextView) findViewById(R.id.product_ID);
        tvStyles = (TextView) findViewById(R.id.styles);
        imgProduct = (ImageView) findViewById(R.id.img_product);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail_info);
		getIntent().getStringExtra("productId");
		initView();
	}

    private void onSearch(String productId) {
        String url = "http://mall.example//product/productIdByProductDetails";
        StringBuffer sb = new StringBuffer(url);
        // The id is appended as a plain query string, e.g. "A12" gives
        // "...productIdByProductDetails?productId=A12".
        sb.append("?productId=" + productId);
        LogUtils.i(url);
        load(HttpRequest.HttpMethod.POST, false, sb.toString(), null, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException exception, String msg) {
                Toast.makeText(ProDetailInfoActivity.this, "网络链接异常，请检查网络 或稍后再试！", Toast.LENGTH_LONG).show();
            }

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// The result is only logged; none of the bound views are filled from it.
				LogUtils.i(responseInfo.result);
			}
        });
    }
}
