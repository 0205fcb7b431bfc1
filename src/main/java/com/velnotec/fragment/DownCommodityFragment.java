/*
 * Sets up the shared product-management base for this screen: it inflates fragment_down, sets its
 * flags, success text and request values, and clears search results on stop.
 */
package com.velnotec.fragment;

import android.view.View;

import com.velnotec.R;
import com.velnotec.base.SuperProductManageFragment;

/**
 * 下架商品界面，与上架商品共用基类，只是状态不同。
 */

public class DownCommodityFragment extends SuperProductManageFragment {

	@Override
	public View init() {
		View view = View.inflate(getActivity(), R.layout.fragment_down, null);
		
		seekFlag = false;
		UP_DOWN_SUCCEED_TEXT = "上架成功";
		
		setCheckedValue("A");
		seteditRequestType("Y");
		return view;
	}

	@Override
	public void onStop() {//离开界面就清空搜索的所有情况
		super.onStop();
		seekMoreProductsList.clear();
	}
}
