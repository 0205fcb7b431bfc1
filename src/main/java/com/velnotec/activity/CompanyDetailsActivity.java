/*
 * Shows one shop's detail page. The activity works out which shop to show, hosts
 * CompanyDetailsFragment in product_content, and provides a title bar with back, shop search and
 * scanner buttons. The shop id is resolved in onCreate before initView, and the search button
 * reads the field when clicked. The application's stored search result is one input to that choice
 * and is cleared in onDestroy.
 */
package com.velnotec.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnotec.MyApplication;
import com.velnotec.R;
import com.velnotec.base.BaseActivity;
import com.velnotec.fragment.CompanyDetailsFragment;
import com.velnotec.zxing.scanner.CaptureActivity;

/**
 * 描述：展示商家详细信息
 */
public class CompanyDetailsActivity extends BaseActivity {

	private Context  context;
	public  String  QRScan;
	public Integer position;
	private View view;
	//  搜索区域
	public ImageView  iv_btn_back;
	public TextView search_area;
	public ImageView  iv_barcode;
	public LinearLayout home_title;
	/**
	 * The shop shown (the QRScan extra, the chosen search result, else the "memberid" extra), forwarded to the
	 * shop search under the key "shopId".
	 */
	public String shopid;
    private MyApplication application;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// On a fresh instance view is null here, so the layout is inflated once and kept, and
		// initView finds the title views on it.
		if (view == null) {
			view = inflater.inflate(R.layout.company_view, null, true);
		}
		setContentView(view);
		context = this;
		QRScan = getIntent().getStringExtra("QRScan");
		shopid = getIntent().getStringExtra("memberid");
		application = MyApplication.getApplication();
		// the shop the page shows: the QRScan extra, else the chosen search result (as CompanyDetailsFragment reads it)
		if (QRScan != null) {
			shopid = QRScan;
		} else if (application.getSearchResultCompanyDTO() != null) {
			shopid = application.getSearchResultCompanyDTO().getMemberId();
		}
		initView();
		CompanyDetailsFragment companyDetailsFragment = new CompanyDetailsFragment();
		Bundle bundle = new Bundle();
		// The fragment receives only the QRScan extra, which may be null, and not the resolved
		// shopid.
		bundle.putString("QRScan", QRScan);
		companyDetailsFragment.setArguments(bundle);
		// commitAllowingStateLoss lets the replace go through even after the state has been saved,
		// at the cost that the transaction may be dropped if the activity is restored.
		getSupportFragmentManager().beginTransaction().replace(R.id.product_content,companyDetailsFragment).commitAllowingStateLoss();
	}
	
	@Override
	public void initView() {
		iv_btn_back = (ImageView) view.findViewById(R.id.iv_btn_back);
		search_area = (TextView) view.findViewById(R.id.search_area);
		iv_barcode = (ImageView) view.findViewById(R.id.iv_barcode);
		home_title = (LinearLayout) view.findViewById(R.id.home_title);
		iv_btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		search_area.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intentSearch = new Intent(context, SearchByShopIdActivity.class);
				intentSearch.putExtra("shopId", shopid);
				startActivity(intentSearch);
				overridePendingTransition(R.anim.fade_in_center, R.anim.fade_out_center);
			}
		});
		iv_barcode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intentCapture = new Intent(context, CaptureActivity.class);
				startActivity(intentCapture);
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the shared search result keeps a later opening of this page from choosing this
		// stale result over its own memberid extra.
		if(application!=null){
			application.setSearchResultCompanyDTO(null);
		}
	}

	/**
	 * Hides or shows the title bar; home_title is bound in initView, so these only work after
	 * onCreate has run.
	 */
	public void setGone(){
		home_title.setVisibility(View.GONE);
	}

	public void setVisible(){
		home_title.setVisibility(View.VISIBLE);
	}
}
