/*
 * Shows supplier search results as rows with the enterprise name, an optional main-business line
 * and the address. setData swaps the list and refreshes it, and getCount treats a null list as
 * empty. When a row is inflated, a location block, a divider and three badge views are hidden, and
 * binding never touches them again.
 */
package com.velnotec.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnotec.R;
import com.velnotec.bean.SearchCompanyPO;

import java.util.List;

/**
 * @description 搜索供应商
 */
public class SearchCompanyListAdapter extends BaseAdapter {

	private Context mContext;
	
	private List<SearchCompanyPO> dataList;
	
	private LayoutInflater  mInflater;
	
	public SearchCompanyListAdapter(Context context,List<SearchCompanyPO> data)
	{
		this.mContext = context;
		this.dataList = data;
		mInflater=LayoutInflater.from(context);
	}
	
	public void setData(List<SearchCompanyPO> data)
	{
		this.dataList = data;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount()
	{
		return dataList != null ? dataList.size() : 0;
	}

	@Override
	public Object getItem(int position)
	{
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder viewHolder;
		if (convertView == null)
		{
			// The inflated views are looked up once and kept in the tag, so later binds skip
			// findViewById.
			convertView = mInflater.inflate(R.layout.adapter_business_item, null);
			viewHolder = new ViewHolder();
			viewHolder.tvBusinessName = (TextView) convertView.findViewById(R.id.txt_business_name);
			viewHolder.txt_icon_vip = (TextView) convertView.findViewById(R.id.txt_icon_vip);
			viewHolder.txt_icon_shidi = (TextView) convertView.findViewById(R.id.txt_icon_shidi);
			viewHolder.txt_icon_shiming = (TextView) convertView.findViewById(R.id.txt_icon_shiming);
			viewHolder.tvMainBusiness = (TextView) convertView.findViewById(R.id.txt_main);
			viewHolder.tvAddress = (TextView) convertView.findViewById(R.id.txt_area);
			viewHolder.llWhere = (LinearLayout) convertView.findViewById(R.id.layout_where);
			viewHolder.ivWhere = (ImageView) convertView.findViewById(R.id.img_where);
			viewHolder.tvWhere = (TextView) convertView.findViewById(R.id.txt_where);
			viewHolder.ivShop = (ImageView) convertView.findViewById(R.id.iv_shop);
			viewHolder.line = convertView.findViewById(R.id.line);
			
			// These views are hidden only when a row is first created; no later bind makes them
			// visible.
			viewHolder.llWhere.setVisibility(View.GONE);
			viewHolder.line.setVisibility(View.GONE);
			viewHolder.txt_icon_vip.setVisibility(View.GONE);
			viewHolder.txt_icon_shidi.setVisibility(View.GONE);
			viewHolder.txt_icon_shiming.setVisibility(View.GONE);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		SearchCompanyPO companyPO = dataList.get(position);
		// The enterprise name is parsed as HTML, so markup in it renders as styled text rather
		// than showing the tags.
		viewHolder.tvBusinessName.setText(Html.fromHtml(companyPO.getEnterprise()));
		
		String mainBusiness = companyPO.getTradeName();
		// Visibility is set in both branches because a recycled row may come from a company whose
		// main-business line was hidden or shown.
		if (TextUtils.isEmpty(mainBusiness))
		{
			viewHolder.tvMainBusiness.setVisibility(View.GONE);
		}
		else
		{
			viewHolder.tvMainBusiness.setVisibility(View.VISIBLE);
			// The trade name is shown after a main-business prefix; an empty or null trade name
			// hides the line instead.
			viewHolder.tvMainBusiness.setText("主营：" + mainBusiness);
		}
		
		// The address is set as given with no empty check; TextView shows a null address as blank
		// text.
		viewHolder.tvAddress.setText(companyPO.getAddress());
		return convertView;
	}
	
	private class ViewHolder
	{
		private TextView txt_icon_vip;
		private TextView txt_icon_shidi;
		private TextView txt_icon_shiming;
		private TextView tvBusinessName;
		private TextView tvMainBusiness;
		private TextView tvAddress;
		private LinearLayout llWhere;
		private ImageView ivWhere;
		private TextView tvWhere;
		private ImageView ivShop;
		private View line;
	}

}
