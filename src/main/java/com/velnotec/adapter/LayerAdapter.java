/*
 * Builds one list row per floor, showing the floor name on a label tinted from a six-color cycle
 * and one child view per shop on that floor. Each shop with a member id opens the online shop
 * screen, a shop with only an enterprise id opens the business detail screen, and a shop with
 * neither gets no click handler. Data arrives through setData after construction, and until then
 * the adapter reports zero rows.
 */
package com.velnotec.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnotec.BusinessInfoActivity;
import com.velnotec.R;
import com.velnotec.ShopActivity;
import com.velnotec.bean.LayerDTO;
import com.velnotec.bean.ShopDO;

import java.util.List;

/**
 * 楼层地图列表，窗口适配器
 *
 */
public class LayerAdapter extends BaseAdapter{
	private Context mContext;
	private List<LayerDTO> dataList;
	/**
	 * Indexed by position modulo 6, so floors 0 to 5 get distinct colors and floor 6 starts the
	 * cycle again; the length must stay 6 to match the modulo in getView.
	 */
	private int[] floor_color = new int[]{R.color.fllor1,R.color.fllor2,R.color.fllor3,R.color.fllor4,R.color.fllor5,R.color.fllor6};
	public LayerAdapter(Context mContext) {
		super();
		this.mContext = mContext;
	}

	/**
	 * Keeps the caller's list reference, so later changes to that list show up on the next
	 * getView; passing null makes getCount return 0.
	 */
	public void setData(List<LayerDTO> list){
		this.dataList = list;
	}
	@Override
	public int getCount() {
		return dataList != null ? dataList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position index, not the floor object.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A recycled view is reused only when its tag is this adapter's ViewHolder; anything else
		// is inflated fresh, so the cast in the else branch cannot fail.
		if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof ViewHolder )) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_layer_item, null);
			viewHolder = new ViewHolder();
			viewHolder.layout_content  = (LinearLayout)convertView.findViewById(R.id.layout_content);
			viewHolder.tvArea = (TextView) convertView.findViewById(R.id.tv_area);
			convertView.setTag(viewHolder);
			
		} else {
			viewHolder  = (ViewHolder) convertView.getTag();
		}
		
		ViewGroup.LayoutParams mParam =  new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Shop children are rebuilt on every bind, so a recycled row must be emptied first or
		// shops from the floor it showed before would pile up.
		viewHolder.layout_content.removeAllViews();
		List<ShopDO> shops = dataList.get(position).getShops();
		// Each shop gets its own inflated view, and the listeners capture the final loop variable
		// so a click uses that shop's ids.
		for (final ShopDO shop : shops) {
			RelativeLayout shopLayout = (RelativeLayout)LayoutInflater.from(mContext).inflate(R.layout.layout_layer_shop, null);
			TextView tvShopName = (TextView)shopLayout.findViewById(R.id.tv_shop_name);
			TextView tvDoorNumber = (TextView)shopLayout.findViewById(R.id.tv_door_num);
			tvShopName.setText(shop.getShopName());
			tvDoorNumber.setText(shop.getDoorNumber());
			// The member id is checked first, so a shop that has both ids opens the online shop
			// and not the business info.
			if (!TextUtils.isEmpty(shop.getMemberId())) {
				tvShopName.setTextColor(mContext.getResources().getColor(R.color.layer_shop_color));
				shopLayout.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						jumpToShop(shop.getMemberId(), shop.getPhone(), shop.getCellPhone());
					}
				});
				
			}else if (!TextUtils.isEmpty(shop.getEnterpriseId())) {
				tvShopName.setTextColor(mContext.getResources().getColor(R.color.layer_shop_color));
				shopLayout.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						jumpToBusinessInfo(shop.getEnterpriseId());
					}
				});
			}
			viewHolder.layout_content.addView(shopLayout);
		}
		
		// Example: position 7 gives 7 % 6 = 1, so the eighth floor uses the second color.
		viewHolder.tvArea.setBackgroundColor(mContext.getResources().getColor(floor_color[position%6]));
		viewHolder.tvArea.setText(dataList.get(position).getName());
		return convertView;
		
	}

	private  class ViewHolder {
		LinearLayout layout_content;
		TextView tvArea;
	}
	
	/**
	 * 跳到网上商铺
	 * @param memberId
	 */
	private void  jumpToShop(String memberId,String telephone,String mobile) {
		// Note the argument order: the listener passes the shop's phone as telephone and its cell
		// phone as mobile, and they are stored under those extra keys.
		Intent intent = new Intent(mContext,ShopActivity.class);
		intent.putExtra("memberid", memberId);
		intent.putExtra("mobile", mobile);
		intent.putExtra("telephone", telephone);
		mContext.startActivity(intent);
	}
	/**
	 * 跳转到商家详情
	 * @param enterpriseid
	 */
	private void jumpToBusinessInfo(String enterpriseid) {
		Intent intent = new Intent(mContext,BusinessInfoActivity.class);
		intent.putExtra("enterpriseid", enterpriseid);
		mContext.startActivity(intent);
	}
}
