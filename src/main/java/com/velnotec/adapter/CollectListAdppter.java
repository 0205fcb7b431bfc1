/*
 * Shows Goods rows with an image, name, prices, sale number and a collect button. Rows whose
 * positions are in a highlight list get a red background; other rows get back the background
 * captured when the row was inflated. The collect button flips the goods' saleStyle between 0 and
 * 1 in the data itself, shows a toast and redraws. Tapping a row opens SearchDetailActivity with
 * the same fixed extra for every row.
 */
package com.velnotec.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velnotec.R;
import com.velnotec.SearchDetailActivity;
import com.velnotec.bean.Goods;
import com.velnotec.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class CollectListAdppter extends BaseAdapter{
	
	private Context context;
	private List<Goods> dataList;
	private boolean isHide = false;
	/**
	 * Checked with contains(position), which boxes the int to an Integer, so only Integer entries
	 * match; a String such as "3" never highlights row 3.
	 */
	private ArrayList<Object> positions = new ArrayList<Object>();
	/**
	 * Keeps the caller's list itself, so later changes by the caller show on the next redraw.
	 */
	public void updateSelectPosition(ArrayList<Object> positions){
		this.positions = positions;
		notifyDataSetChanged();
	}
	public CollectListAdppter(Context context,List<Goods> dataList){
		this.context = context;
		this.dataList = dataList;
	}
	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**设置收藏键为隐藏*/
	public void setHideCollectBtn(){
		// Only ever set to true; nothing in this class shows the button again.
		isHide = true;
	}
	
	private void setCollect(final int position){
		// A value of 0 becomes 1; any other value, including 1, becomes 0.
		if(dataList.get(position).getSaleStyle() == 0){
			dataList.get(position).setSaleStyle(1);
			Toast.makeText(context, "收藏成功", Toast.LENGTH_SHORT).show();
		}else{
			dataList.get(position).setSaleStyle(0);
			Toast.makeText(context, "取消成功", Toast.LENGTH_SHORT).show();
		}
		notifyDataSetChanged();
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_search_list_item, null);
			holder = new ViewHolder();
			convertView.setTag(holder);
			holder.layout_back = (RelativeLayout) convertView.findViewById(R.id.layout_back);
			// Captured at inflation, before any highlight is applied, so it holds the layout's own
			// background to restore later.
			holder.defaultBack = holder.layout_back.getBackground();
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.tv_discountprice = (TextView) convertView.findViewById(R.id.tv_discountprice);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
			holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
			holder.iv_img_tip = (ImageView) convertView.findViewById(R.id.iv_img_tip);
			holder.btn_collect = (ImageView) convertView.findViewById(R.id.btn_collect);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		LogUtil.Debug("hjh", positions+":positions" + position);
		if(positions.contains(position)){
			LogUtil.Debug(positions+":positions    ::"+position);
			holder.layout_back.setBackgroundDrawable(new ColorDrawable(Color.RED));
		}else{
			// Needed because a recycled row may still have the red background from a highlighted
			// position.
			holder.layout_back.setBackgroundDrawable(holder.defaultBack);
		}
		//给holder赋值
		//实体类 Goods
		final Goods goods = dataList.get(position);
		holder.iv_img.setImageResource(goods.getImg());
		holder.tv_content.setText(goods.getName());
		holder.iv_img_tip.setImageResource(0);//打折图标
		holder.tv_discountprice.setText("￥" + goods.getDiscountPrice());
		holder.tv_price.setText(goods.getPrice() + "件起");
		
		//销量
		holder.tv_address.setText(goods.getSaleNum());
		
		//收藏按钮的设置
		if(isHide){
			holder.btn_collect.setVisibility(View.GONE);
		}else{
			holder.btn_collect.setVisibility(View.VISIBLE);
		
			//根据数据源设置按钮显示
			//1、：未收藏，显示未收藏按钮  0，未收藏
			//2、：已收藏，显示已经收藏按钮  1，已收藏
			if(goods.getSaleStyle() == 0){
				holder.btn_collect.setBackgroundResource(R.drawable.btn_collect);
			}else if(goods.getSaleStyle() == 1){
				holder.btn_collect.setBackgroundResource(R.drawable.btn_collect2);
			}
			
			// Rebound on each bind so that the captured position is this row's current one.
			holder.btn_collect.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//点击修改状态值，显示相对应的图标
					setCollect(position);
				}
			});
		
		}
		
		convertView.setBackgroundResource(R.drawable.first_category_item_bg);
		
		//收藏列表 的item点击事件
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,SearchDetailActivity.class);
				// The extra is the same fixed value whatever row is tapped.
				intent.putExtra("id", "餐饮");
				context.startActivity(intent);
			}
		});
		
		return convertView;
	}
	
	static class ViewHolder {
		RelativeLayout layout_back;
		Drawable defaultBack;
		TextView tv_content; //"内容标题"
		TextView tv_discountprice;//"折扣价"
		TextView tv_price;//"原价"
		TextView tv_address;//地址
		ImageView iv_img;// "图片"
		ImageView iv_img_tip;// "限时特价图标"
		ImageView btn_collect;
	}
}
