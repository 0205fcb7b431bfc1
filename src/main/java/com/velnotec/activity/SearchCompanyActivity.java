/*
 * Shows company search results for a keyword passed in the launching Intent under "keyWord", with
 * a result fragment in the products_details_content frame below three sort tabs. initView wires
 * the views and listeners, stores the keyword and commits a first fragment. initData then picks a
 * tab from pageShowState, so it must run after initView, because the show methods recolor tab
 * views found there. Each tab click or restore goes through one show method, which swaps in a new
 * fragment, turns one tab red and the others gray, and sets pageShowState. onSaveInstanceState
 * saves that value and onCreate reads it back, while a dropdown popup lets the user stay on
 * company search or switch to product search.
 */
package com.velnotec.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velnotec.MyApplication;
import com.velnotec.R;
import com.velnotec.adapter.SearchProductAdapter;
import com.velnotec.base.BaseActivity;
import com.velnotec.fragment.CompanyDetailCompositeFragment;
import com.velnotec.util.ImageUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * 搜索公司class
 */
public class SearchCompanyActivity extends BaseActivity implements OnClickListener {

	private PullToRefreshListView searchProListView;
	public Context context;
	private LinearLayout rg_title_m;
	private LinearLayout select_text;
	private TextView tvCategory,tv_keyword;
	private ImageView search_img;
	private int count;
	private PopupWindow popupWindow;
	private FrameLayout products_details_content;
	private SearchProductAdapter searchProductAdapter;
	private TextView tvPrice, tvSalesVolume, tvComposite;
	private ImageButton imgBtnBack;
	private String keyword = null;
	private final int SHOW_COMPOSITE_PAGE = 1;
	private final int SHOW_PRIC_PAGE = 2;
	private final int SHOW_SALES_VOLUME_PAGE = 3;
	/**
	 * Zero means no state was restored; the show methods set it to 1, 2 or 3, and it is saved
	 * under "pageShowState" so a recreated screen reopens the same tab.
	 */
	private int pageShowState = 0;
	private TextView tvKeyWord;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.main_search_company);
		if (savedInstanceState != null)
		// 如果不是第一次创建才去查找
		{
			// Restores the tab chosen before the activity was recreated; a Bundle lacking the key
			// yields 0, which initData treats like the composite tab.
			pageShowState = savedInstanceState.getInt("pageShowState");
		}
		context = this;
		// initView must run first, because the show methods called from initData use tvComposite,
		// tvPrice and tvSalesVolume, which would otherwise still be null.
		initView() ;
		initData() ;
	}

	@Override
	protected void initData() {
		switch (pageShowState) {

		// The zero case covers a fresh start and defaults to the composite tab.
		case 0:
			showCompositePage();
			break;
		case SHOW_COMPOSITE_PAGE:
			showCompositePage();
			break;
		case SHOW_PRIC_PAGE:
			showPricePage();
			break;
		case SHOW_SALES_VOLUME_PAGE:
			showSalesVolumePage();
			break;
		}
	}

	@Override
	protected void initView() {
		Intent intent = getIntent();
		this.keyword = intent.getStringExtra("keyWord");
		searchProListView = (PullToRefreshListView) this
				.findViewById(R.id.list_products);
		rg_title_m = (LinearLayout) this.findViewById(R.id.rg_title_m);
		select_text = (LinearLayout) this.findViewById(R.id.select_text);
		tvCategory = (TextView) findViewById(R.id.tv_category);
		// Reads the same view id as tvKeyWord below, so both fields point to one TextView; the
		// product-search popup item later reads its text.
		tv_keyword = (TextView) findViewById(R.id.keyword) ;
		
		// 选择产品或者公司
		select_text.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// When the popup is already open it is shown again, anchored 2 units below the
				// bar; otherwise choiceCategory builds or reuses it.
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.showAsDropDown(select_text, 0, 2);
				} else {
					choiceCategory(select_text);
				}

			}
		});

		// 搜索图片
		search_img = (ImageView) this.findViewById(R.id.search_img);
		search_img.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intentSearch = new Intent(context,
						SearchActivity.class);
				startActivity(intentSearch);
				overridePendingTransition(R.anim.fade_in_center,
						R.anim.fade_out_center);
			}
		});

		tvComposite = (TextView) findViewById(R.id.composite);
		tvPrice = (TextView) findViewById(R.id.price);
		tvSalesVolume = (TextView) findViewById(R.id.sales_volume);
		tvComposite.setOnClickListener(this);
		tvPrice.setOnClickListener(this);
		tvSalesVolume.setOnClickListener(this);
		tvComposite.setTextColor(getResources().getColor(R.color.text_red));
		tvPrice.setTextColor(getResources().getColor(R.color.gray));
		tvSalesVolume.setTextColor(getResources().getColor(R.color.gray));
		tvKeyWord = (TextView) findViewById(R.id.keyword);
		products_details_content = (FrameLayout) this
				.findViewById(R.id.products_details_content);

		imgBtnBack = (ImageButton) this.findViewById(R.id.btn_back_search);
		imgBtnBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SearchCompanyActivity.this.finish();
			}
		});
		// A null or empty keyword leaves the title at its layout default and is not stored on the
		// application object.
		if (keyword != null && !"".equals(keyword)) {
			tvKeyWord.setText(keyword);
			MyApplication.getApplication().setKeyWord(keyword);
		}
		// Commits a first result fragment; initData replaces it right after with the fragment for
		// the restored or default tab.
		CompanyDetailCompositeFragment companyDetailCompositeFragment = new CompanyDetailCompositeFragment();
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.products_details_content,
						companyDetailCompositeFragment)
				.commitAllowingStateLoss();

	}

	private void choiceCategory(final View itemView) {
		// The popup and its two item listeners are built only once and kept in the field, so later
		// calls only reapply the settings and show it.
		if (popupWindow == null) {
			LinearLayout view = (LinearLayout) LayoutInflater.from(context)
					.inflate(R.layout.popup_search_product, null);
			LinearLayout llSearchCompany = (LinearLayout) view.findViewById(R.id.ll_search_company) ;
			llSearchCompany.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Company search is already on screen, so this item only closes the popup.
					if (popupWindow != null) {
						popupWindow.dismiss();
					}
					
				}
			});
			LinearLayout llSearchProduct = (LinearLayout) view.findViewById(R.id.ll_search_product) ;
			llSearchProduct.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (popupWindow != null) {
						Intent intent = new Intent() ;
						intent.setClass(context, SearchProductActivity.class) ;
						// Passes the text now shown in the keyword view so product search opens
						// with the same query; this activity then finishes, so back does not
						// return here.
						intent.putExtra("keyWord", tv_keyword.getText().toString()) ;
						MyApplication.getApplication().setSearchFrom(0);
						startActivity(intent) ;
						overridePendingTransition(R.anim.fade_in_center,
								R.anim.fade_out_center);
						finish() ;
						popupWindow.dismiss();
					}
					
				}
			});

			int width = ImageUtil.getPixels(context, 100);
			int height = ImageUtil.getPixels(context, 90);
			// 创建了一个PopuWidow对象
			popupWindow = new PopupWindow(view, width, height);
		}

		// A background drawable is needed for outside touches to dismiss the popup on older
		// Android releases.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// 设置允许在外点击消失
		popupWindow.setOutsideTouchable(true);
		// 设置此参数获得焦点，否则无法点击
		popupWindow.setFocusable(true);
		popupWindow.setAnimationStyle(R.style.PopupAnimation);
		popupWindow.showAsDropDown(itemView, ImageUtil.getPixels(context, 10),
				0);
		// Applies the focus and touch settings to the window that is already showing.
		popupWindow.update();
	}

	@Override
	public void onClick(View v) {
		// Only the three sort tabs register this activity as their listener; any other id matches
		// no case and does nothing.
		switch (v.getId()) {
		case R.id.price:
			showPricePage();
			break;
		case R.id.composite:
			showCompositePage();
			break;
		case R.id.sales_volume:
			showSalesVolumePage();
			break;
		}
	}

	/**
	 * 
	 * @Description 显示综合的Fragment
	 */
	public void showCompositePage() {
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		tvComposite.setTextColor(getResources().getColor(R.color.text_red));
		tvPrice.setTextColor(getResources().getColor(R.color.gray));
		tvSalesVolume.setTextColor(getResources().getColor(R.color.gray));
		// Each call creates a new fragment and replace discards the current one;
		// commitAllowingStateLoss lets the switch go ahead even after state was saved, though that
		// change may then be lost on restore.
		CompanyDetailCompositeFragment companyDetailCompositeFragment = new CompanyDetailCompositeFragment();
		transaction.replace(R.id.products_details_content,
				companyDetailCompositeFragment);
		pageShowState = SHOW_COMPOSITE_PAGE;
		transaction.commitAllowingStateLoss();
	}

	/**
	 * 显示价格的Fragment
	 */
	public void showPricePage() {
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		tvComposite.setTextColor(getResources().getColor(R.color.gray));
		tvPrice.setTextColor(getResources().getColor(R.color.text_red));
		tvSalesVolume.setTextColor(getResources().getColor(R.color.gray));
		// The price tab differs from the composite tab here only in which label turns red and in
		// the state value stored.
		CompanyDetailCompositeFragment companyDetailCompositeFragment_price = new CompanyDetailCompositeFragment();
		transaction.replace(R.id.products_details_content,
				companyDetailCompositeFragment_price);
		pageShowState = SHOW_PRIC_PAGE;
		transaction.commitAllowingStateLoss();
	}

	/**
	 * 
	 * @Description 显示销量的Fragment
	 */
	public void showSalesVolumePage() {
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		tvComposite.setTextColor(getResources().getColor(R.color.gray));
		tvPrice.setTextColor(getResources().getColor(R.color.gray));
		tvSalesVolume.setTextColor(getResources().getColor(R.color.text_red));
		// The same pattern with the sales-volume label highlighted and state 3 recorded for
		// restore.
		CompanyDetailCompositeFragment companyDetailCompositeFragment_volume = new CompanyDetailCompositeFragment();
		transaction.replace(R.id.products_details_content,
				companyDetailCompositeFragment_volume);
		pageShowState = SHOW_SALES_VOLUME_PAGE;
		transaction.commitAllowingStateLoss();
	}

	/**
	 * 保存当前显示的页面状态
	 */
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Paired with the read in onCreate, so the key string must match in both places.
		outState.putInt("pageShowState", pageShowState);
	}

}
