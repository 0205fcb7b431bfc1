/*
 * Shows product details in a ProductDetailsFragment placed into product_content. The product id
 * held on the application object is passed to the fragment as the "QRScan" argument. Back presses
 * first close the fragment's full-screen detail layer and only then leave the activity.
 */
package com.velnotec.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.velnotec.MyApplication;
import com.velnotec.R;
import com.velnotec.base.BaseActivity;
import com.velnotec.fragment.ProductDetailsFragment;

public class ProductDetailsActivity extends BaseActivity {
	private View view;
	private Context context;
	private String flag;
	ProductDetailsFragment productDetailsFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The field starts null on each new instance, so onCreate inflates product_view here.
		if (view == null) {
			view = inflater.inflate(R.layout.product_view, null, true);
		}
		context = this;
		setContentView(view);
		initView();
	}

	@Override
	public void initView() {

		flag = getIntent().getStringExtra("flag");
		// Product id kept on the application object; it may be null, and the fragment then
		// receives a null QRScan argument.
		String QRScan = MyApplication.getApplication().getProductId();
		if (QRScan != null) {
			MyApplication.getApplication().setProductId(QRScan);
		}
		productDetailsFragment = new ProductDetailsFragment();
		Bundle bundle = new Bundle();
		bundle.putString("QRScan", QRScan);
		productDetailsFragment.setArguments(bundle);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.product_content, productDetailsFragment)
				.commitAllowingStateLoss();
	}

	@Override
	public void onBackPressed() {
		// While the detail layer is visible, back plays its exit animation and hides it. It
		// animates the photo back to mInfo and moves the main pager to the detail pager's page, so
		// the user returns to the same image.
		if (productDetailsFragment.mDetailRelativeLayout.getVisibility() == View.VISIBLE) {
			productDetailsFragment.mDetailRelativeLayout.startAnimation(productDetailsFragment.out);
			productDetailsFragment.mDetailRelativeLayout.setVisibility(View.GONE);
			productDetailsFragment.photoView.animaTo(productDetailsFragment.mInfo, new Runnable() {
				@Override
				public void run() {
				}
			});
			productDetailsFragment.mViewPager
					.setCurrentItem(productDetailsFragment.mDetailViewPager
							.getCurrentItem());
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Returns the "flag" extra read in initView, null when the launching intent had none.
	 */
	public String getFlag() {
		return flag;
	}
}
