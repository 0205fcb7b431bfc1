/*
 * Fragment template whose view is a ShoppingFragmentPageController. onCreateView runs initPage,
 * initView and initEvent in that order and returns the controller as the view. When the controller
 * asks for data, it calls loadingData and then returns this fragment's initData. onResume calls
 * loadData every time, so the controller must already exist from onCreateView.
 */
package com.velnotec.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velnotec.fragment.ShoppingFragmentPageController;

public abstract class SuperShoppingFragment extends BaseFragment {
	protected ShoppingFragmentPageController pageController;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		 // The view returned by super is discarded; the controller is the view.
		 super.onCreateView(inflater, container, savedInstanceState);
		initPage();
		initView(pageController);
		initEvent();
		return pageController;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	protected void initPage() {
		pageController = new ShoppingFragmentPageController(getActivity()) {
			@Override
			public int initData() {
				SuperShoppingFragment.this.loadingData();
				return SuperShoppingFragment.this.initData();
			}
		};
	}

	abstract protected void loadingData();

	abstract protected void initView(ShoppingFragmentPageController pageController);

	abstract public int initData();

	protected void initEvent() {
	}

	@Override
	public void onResume() {
		super.onResume();
		pageController.loadData();
	}
}
