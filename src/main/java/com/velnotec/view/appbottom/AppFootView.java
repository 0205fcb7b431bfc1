/*
 * A bottom tab bar with nine FootItemView items and two item rows, ll_items_buyer and
 * ll_items_seller, which the hide methods show alternately. A click on any item, real or made
 * through perform, first resets every item to its default icon and color. It then marks the
 * clicked item as checked and reports its position (0 to 8) to the FootCallBack.
 * hideSellerFunction and sethideSellerFunction swap the visible row and, on an actual switch,
 * click position 5 or 0. A badge can be shown over the fourth item.
 */
package com.velnotec.view.appbottom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;

import com.velnotec.R;
import com.velnotec.util.LogUtil;
import com.velnotec.view.BadgeView;

@SuppressLint("NewApi")
public class AppFootView extends LinearLayout implements OnClickListener{
	private Context mContext;
	
	private LinearLayout ll_items_buyer;//购买者
	private LinearLayout ll_items_seller;//商家
	
	private FootItemView mItem1;
	private FootItemView mItem2;
	private FootItemView mItem3;
	private FootItemView mItem4;
	private FootItemView mItem5;
	private FootItemView mItem6;
	private FootItemView mItem7;
	private FootItemView mItem8;
	private FootItemView mItem9;
	/**
	 * True while the buyer row is selected; the hide methods use it so that the automatic click to
	 * position 5 or 0 happens only once per switch.
	 */
	private boolean recoverViewFlag = true;
	/**
	 * Last buyer-side position clicked (0 to 4); clicks at positions 5 to 8 leave it unchanged.
	 */
	private int buyerFlag = 0;
	
	private FootCallBack mFootCallBack ;
	
	public AppFootView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	public AppFootView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public AppFootView(Context context) {
		super(context);
		initView(context);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	private void initView(Context context){
		// Inflating with this view as the root attaches the layout to it, so the items are found
		// inside this view.
		View view = View.inflate(context, R.layout.app_foot, this);
		
		//买家选择栏目
		ll_items_buyer = (LinearLayout) view.findViewById(R.id.ll_items_buyer);
		//商家选择栏目
		ll_items_seller = (LinearLayout) view.findViewById(R.id.ll_items_seller);
		
		mItem1 = (FootItemView) view.findViewById(R.id.app_foot_item1);
		mItem2 = (FootItemView) view.findViewById(R.id.app_foot_item2);
		mItem3 = (FootItemView) view.findViewById(R.id.app_foot_item3);
		mItem4 = (FootItemView) view.findViewById(R.id.app_foot_item4);
		mItem5 = (FootItemView) view.findViewById(R.id.app_foot_item5);
		mItem6 = (FootItemView) view.findViewById(R.id.app_foot_item6);
		mItem7 = (FootItemView) view.findViewById(R.id.app_foot_item7);
		mItem8 = (FootItemView) view.findViewById(R.id.app_foot_item8);
		mItem9 = (FootItemView) view.findViewById(R.id.app_foot_item9);
		
		mItem1.setOnClickListener(this);
		mItem2.setOnClickListener(this);
		mItem3.setOnClickListener(this);
		mItem4.setOnClickListener(this);
		mItem5.setOnClickListener(this);
		mItem6.setOnClickListener(this);
		mItem7.setOnClickListener(this);
		mItem8.setOnClickListener(this);
		mItem9.setOnClickListener(this);
		
		resetFootView();
	}
	
	private BadgeView badgeView; //用于底部Item的消息显示
	/**
	 * The BadgeView is created once and reused, so the context argument matters only on the first
	 * call. Later calls retarget the same badge to item 4 and update its count.
	 */
	public void Item4showBadgeView(Context context, int num){
		if(badgeView == null){
			badgeView = new BadgeView(context);
		}
		badgeView.setTargetView(mItem4);
		badgeView.setBadgeCount(num);
		badgeView.storeBadgeNumber(num);
		badgeView.setBadgeMargin(40, 6, 0, 0);
	}
	
	public void Item4hideBadgeView(){
		// Does nothing unless a badge exists and is visible; otherwise both the shown count and
		// the stored count become 0.
		if(badgeView != null && badgeView.getVisibility() == View.VISIBLE){
			badgeView.setBadgeCount(0);
			badgeView.storeBadgeNumber(0);
		}
	}
	
	@SuppressLint("ResourceAsColor")
	public void resetFootView(){
		mItem1.tabToChange(R.drawable.icon_nav_home_1, R.color.app_foot_text_defalut);
		mItem2.tabToChange(R.drawable.icon_search_pro_1, R.color.app_foot_text_defalut);
		mItem3.tabToChange(R.drawable.icon_nav_news_1, R.color.app_foot_text_defalut);
		mItem4.tabToChange(R.drawable.icon_nav_shop_1, R.color.app_foot_text_defalut);
		mItem5.tabToChange(R.drawable.icon_nav_my_1, R.color.app_foot_text_defalut);
		mItem6.tabToChange(R.drawable.icon_seller_home, R.color.app_foot_text_defalut);
		mItem7.tabToChange(R.drawable.icon_seller_order, R.color.app_foot_text_defalut);
		mItem8.tabToChange(R.drawable.icon_seller_shop, R.color.app_foot_text_defalut);
		mItem9.tabToChange(R.drawable.icon_seller_customer, R.color.app_foot_text_defalut);
	}
	
	public void setOnItemClickListener(FootCallBack footCallBack){
		this.mFootCallBack = footCallBack;
	}
	
	/**
	 * 模拟一个点击事件
	 * @param position
	 */
	public void perform(int position){
		// Positions 0 to 8 map to items 1 to 9, and any other value is ignored. performClick
		// reaches onClick because initView registered this view as each item's listener.
		switch (position) {
		case 0:
			mItem1.performClick();
			break;
		case 1:
			mItem2.performClick();
			break;
		case 2:
			mItem3.performClick();
			break;
		case 3:
			mItem4.performClick();
			break;
		case 4:
			mItem5.performClick();
			break;
		case 5:
			mItem6.performClick();
			break;
		case 6:
			mItem7.performClick();
			break;
		case 7:
			mItem8.performClick();
			break;
		case 8:
			mItem9.performClick();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		// With no FootCallBack set, clicks change nothing, not even the highlight. So perform and
		// the hide methods need setOnItemClickListener to be called first to have any effect.
		if(mFootCallBack != null){
			switch (v.getId()) {
			case R.id.app_foot_item1:
				resetFootView();
				((FootItemView)v).tabToChange(R.drawable.icon_nav_home_2, R.color.app_foot_text_checked);
				mFootCallBack.onItemClick(0);
				buyerFlag = 0;
				break;
			case R.id.app_foot_item2:
				resetFootView();
				((FootItemView)v).tabToChange(R.drawable.icon_search_pro_2, R.color.app_foot_text_checked);
				mFootCallBack.onItemClick(1);
				buyerFlag = 1;
				break;
			case R.id.app_foot_item3:
				resetFootView();
				((FootItemView)v).tabToChange(R.drawable.icon_nav_news_2, R.color.app_foot_text_checked);
				mFootCallBack.onItemClick(2);
				buyerFlag = 2;
				break;
			case R.id.app_foot_item4:
				resetFootView();
				((FootItemView)v).tabToChange(R.drawable.icon_nav_shop_2, R.color.app_foot_text_checked);
				mFootCallBack.onItemClick(3);
				buyerFlag = 3;
				break;
			case R.id.app_foot_item5:
				resetFootView();
				((FootItemView)v).tabToChange(R.drawable.icon_nav_my_2, R.color.app_foot_text_checked);
				mFootCallBack.onItemClick(4);
				buyerFlag = 4;
				break;
			case R.id.app_foot_item6:
				resetFootView();
				((FootItemView)v).tabToChange(R.drawable.icon_seller_home_over, R.color.app_foot_text_checked);
				mFootCallBack.onItemClick(5);
				break;
			case R.id.app_foot_item7:
				resetFootView();
				((FootItemView)v).tabToChange(R.drawable.icon_seller_order_over, R.color.app_foot_text_checked);
				mFootCallBack.onItemClick(6);
				break;
			case R.id.app_foot_item8:
				resetFootView();
				((FootItemView)v).tabToChange(R.drawable.icon_seller_shop_over, R.color.app_foot_text_checked);
				mFootCallBack.onItemClick(7);
				break;
			case R.id.app_foot_item9:
				resetFootView();
				((FootItemView)v).tabToChange(R.drawable.icon_seller_customer_over, R.color.app_foot_text_checked);
				mFootCallBack.onItemClick(8);
				break;
			default:
				break;	
			}
		}
	}
	
	public interface FootCallBack{
		public void onItemClick(int position);
	}
	
	/** 隐藏商家功能
	 * @param State 
	 */
	public void hideSellerFunction(String State){
		// Any value other than seller, including null, takes the buyer branch. On the first call
		// with seller, the seller row is shown, position 5 is clicked and the flag turns false;
		// further seller calls only set visibility. The next non-seller call clicks position 0
		// before showing the buyer row.
		if("seller".equals(State)){
			ll_items_buyer.setVisibility(View.GONE);
			ll_items_seller.setVisibility(View.VISIBLE);
			LogUtil.Error("Test", "B="+recoverViewFlag);
			if(recoverViewFlag){
				perform(5);
				LogUtil.Error("Test", "C");
				recoverViewFlag = false;
			}
		}else{
			if(!recoverViewFlag){
				perform(0);
				recoverViewFlag = true;
			}
			ll_items_buyer.setVisibility(View.VISIBLE);
			ll_items_seller.setVisibility(View.GONE);
		}
	}
	public void sethideSellerFunction(){
		// Same as the non-seller branch of hideSellerFunction, without needing a state string.
		if(!recoverViewFlag){
			perform(0);
			recoverViewFlag = true;
		}
		ll_items_buyer.setVisibility(View.VISIBLE);
		ll_items_seller.setVisibility(View.GONE);
	}
	
}
