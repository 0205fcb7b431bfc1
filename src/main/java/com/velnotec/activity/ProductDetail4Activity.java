/*
 * Hosts two tabs in an ActivityGroup, each backed by its own activity started through the local
 * activity manager: product detail info and after-sales state. It opens on the second tab.
 */
package com.velnotec.activity;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;

import com.velnotec.R;

public class ProductDetail4Activity extends ActivityGroup {

	private TabHost mTabHost;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must precede setContentView, or requesting the window feature fails.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tab_widget_detail);
		initTabs();
	}
	
	private void initTabs() {
		mTabHost = (TabHost) findViewById(R.id.tabhost);
		// Passing the local activity manager is required for tabs whose content is an Intent.
		mTabHost.setup(getLocalActivityManager());
		TabSpec tabSpec1 = mTabHost
				.newTabSpec(getString(R.string.detail_info))
				.setIndicator(getString(R.string.detail_info)).setContent(
						new Intent(this, ProDetailInfoActivity.class));
		mTabHost.addTab(tabSpec1);
		TabSpec tabSpec2 = mTabHost
				.newTabSpec(getString(R.string.after_sales_state))
				.setIndicator(getString(R.string.after_sales_state)).setContent(
						new Intent(this, AfterSalesStateActivity.class));
		mTabHost.addTab(tabSpec2);
		// Index 1 is the after-sales tab, since tabs are numbered in the order they were added.
		mTabHost.setCurrentTab(1);
	}
}
