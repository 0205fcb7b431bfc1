/*
 * Edits a list of CustomPricePO price tiers. Each row holds an editable buy quantity, an editable
 * unit price and a delete icon. An edit is written back into its list item when the field loses
 * focus. Delete removes the tier and refreshes, so the list owned by the caller is the one that
 * changes.
 */
package com.velnotec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;

import com.velnotec.R;
import com.velnotec.bean.CustomPricePO;

import java.util.List;

/**
 * @description 多价格时起始价格列表
 */
public class ProductPriceAdapter extends BaseAdapter {

	private Context mContext;
	
	private List<CustomPricePO> dataList;
	
	private LayoutInflater  mInflater;
	
	public ProductPriceAdapter(Context context,List<CustomPricePO> dataList)
	{
		this.mContext = context;
		this.dataList = dataList;
		mInflater=LayoutInflater.from(mContext);
	}
	
	
	public void setData(List<CustomPricePO> dataList)
	{
		this.dataList = dataList;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount()
	{
		return dataList != null ? dataList.size() : 0 ;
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
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ViewHolder viewHolder;
		if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof ViewHolder)
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		else
		{
			viewHolder = new ViewHolder();
            convertView= mInflater.inflate(R.layout.adapter_product_price, null);
            viewHolder.etBuyNum = (EditText) convertView.findViewById(R.id.et_buy_num);
            viewHolder.etUnitPrice = (EditText) convertView.findViewById(R.id.et_unit_price);
            viewHolder.ivDelete = (ImageView) convertView.findViewById(R.id.iv_delete);
            
            convertView.setTag(viewHolder);
		}

		// Text is reset from the model on each bind, so a recycled row does not show another
		// tier's values.
		viewHolder.etBuyNum.setText(dataList.get(position).getBuyNum());
		viewHolder.etUnitPrice.setText(dataList.get(position).getUnitPrice());
		// Listeners are replaced on every bind, so each one captures the current position and
		// holder, and a recycled row drops the listeners of its previous position.
		final ViewHolder holder = viewHolder;
		viewHolder.etBuyNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus){
					//lose focus
					if (dataList!=null && dataList.size()>position) {
						String buynum = holder.etBuyNum.getText().toString();
						dataList.get(position).setBuyNum(buynum);
					}
				}
			}
		});
		
		viewHolder.etUnitPrice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus){
					//lose focus
					if (dataList!=null && dataList.size()>position) {
						String unitPrice = holder.etUnitPrice.getText().toString();
						dataList.get(position).setUnitPrice(unitPrice);
					}
				}
			}
		});
		
		viewHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Removing a tier shifts the later tiers down one index, and notifyDataSetChanged
				// rebinds the rows so their listeners pick up the new positions. Example: deleting
				// position 1 of three tiers moves the old third tier to position 1.
				dataList.remove(position);
				notifyDataSetChanged();
			}
		});

		return convertView;
	}
	
	
	private class ViewHolder
	{
		private EditText etBuyNum;
		private EditText etUnitPrice;
		private ImageView ivDelete;
	}

}
