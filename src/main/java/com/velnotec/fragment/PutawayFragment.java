/*
 * Sets up the shared product-management base fragment for this list: it inflates the layout, sets
 * the flags and request codes, and empties the inherited list whenever the fragment stops.
 */
package com.velnotec.fragment;

import android.view.View;

import com.velnotec.R;
import com.velnotec.base.SuperProductManageFragment;

//下架列表商品
public class PutawayFragment extends SuperProductManageFragment{
    @Override
    public View init() {
        View view=View.inflate(getActivity(), R.layout.fragment_putaway, null);
        seekFlag=false;
        UP_DOWN_SUCCEED_TEXT="下架成功";

        /** 下架商品 */
        setCheckedValue("Y");
        seteditRequestType("A");//下架
        return view;
    }

    @Override
    public void onStop() {
        super.onStop();
        seekMoreProductsList.clear();
    }

}
