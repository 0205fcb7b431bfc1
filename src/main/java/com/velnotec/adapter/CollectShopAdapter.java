/*
 * Shows collected shops, choosing each row's name and logo source by whether its enterpriseId is
 * empty. The navigate button is hidden when the coordinate is empty, and the phone button is
 * hidden when both numbers are empty. Rows whose position, as a string, is in the positions list
 * are put in the selected state. Taps on the two buttons pass that row's coordinate, or its mobile
 * and telephone numbers, to the listeners given to the constructor.
 */
package com.velnotec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnotec.R;
import com.velnotec.bean.Collect;
import com.velnotec.imageloader.ImageLoader;
import com.velnotec.util.ImageUrl;

import java.util.ArrayList;
import java.util.List;

public class CollectShopAdapter extends BaseAdapter{
	
	private Context context;
	private List<Collect> dataList;
	/**
	 * Holds positions as strings; getView looks up position+"", e.g. "3", so Integer entries would
	 * never match.
	 */
	private ArrayList<String> positions = new ArrayList<String>();
	GowhereOnclickLinster gowhereOnclickLinster;
	CallclickLinster callclickLinster;
	public void updateSelectPosition(ArrayList<String> positions){
		this.positions = positions;
		notifyDataSetChanged();
	}
	public CollectShopAdapter(Context context,List<Collect> dataList,GowhereOnclickLinster gowhereOnclickLinster,CallclickLinster callclickLinster,ArrayList<String> positions){
		this.context = context;
		this.dataList = dataList;
		// Replaces the empty default list with the caller's list; a null list here would make
		// getView throw at contains.
		this.positions = positions;
		imageLoader = new ImageLoader(context);
		this.gowhereOnclickLinster = gowhereOnclickLinster;
		this.callclickLinster = callclickLinster;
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
		return 0;
	}
	/**
	 * One loader per adapter, created in the constructor and shared by every row.
	 */
	ImageLoader imageLoader;
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_shop_item, null);
			holder = new ViewHolder();
			convertView.setTag(holder);
			holder.layout_back = (RelativeLayout) convertView.findViewById(R.id.layout_back);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
			holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_shop_img);
			holder.iv_img_tip = (ImageView) convertView.findViewById(R.id.iv_img_tip);
			holder.gowhere = (TextView) convertView.findViewById(R.id.gowhere);
			holder.phone= (TextView) convertView.findViewById(R.id.phone);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		if(positions.contains(position+"")){
			holder.layout_back.setSelected(true);
		}else{
			holder.layout_back.setSelected(false);
		}
		//给holder赋值
		//实体类 Collect
		final Collect collect = dataList.get(position);
		// Each of these string fields is compared with equals, so it must be non-null or the bind
		// throws a NullPointerException.
		if(collect.getCoordinate().equals("")){
			holder.gowhere.setVisibility(View.GONE);
		}else{
			holder.gowhere.setVisibility(View.VISIBLE);
		}
		//enterpriseId为空时展示公司名称，否则展示标题
		if(collect.getEnterpriseId().equals("")){
			holder.tv_name.setText(collect.getCompany());
			// Without an enterprise id, the logo is appended to a fixed image host; otherwise
			// ImageUrl.getPhoto builds the address. Either way, default_bg is passed as the
			// placeholder.
			imageLoader.DisplayImage("http://img.shop-images.example"+collect.getLogo(), holder.iv_img, R.drawable.default_bg);
		}else{
			holder.tv_name.setText(collect.getTitle());
			imageLoader.DisplayImage(ImageUrl.getPhoto( collect.getLogo()), holder.iv_img, R.drawable.default_bg);
		}
		if(collect.getMoblie().equals("") && collect.getTelephone().equals("")){
			holder.phone.setVisibility(View.GONE);
		}else{
			holder.phone.setVisibility(View.VISIBLE);
		}
		// Rebound on every bind so that the handlers capture this row's collect, not the collect
		// of the row a recycled view last showed.
		holder.gowhere.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gowhereOnclickLinster.gowhereclick(collect.getCoordinate());
			}
		});
		holder.phone.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both numbers are passed as stored; either may be empty, but not both, since the
				// button is hidden in that case.
				callclickLinster.callclick(collect.getMoblie(),collect.getTelephone());
			}
		});
		
		return convertView;
	}
	
	static class ViewHolder {
		RelativeLayout layout_back;
		TextView tv_name; //"内容标题"
		TextView tv_desc;
		ImageView iv_img;// "图片"
		ImageView iv_img_tip;// "限时特价图标"
		TextView gowhere;
		TextView phone;
	}
	public interface GowhereOnclickLinster{
		/**
		 * Gowhere按钮点击事件
		 * @param coordinate 坐标地址
		 */
		public void gowhereclick(String coordinate);
    }
	public interface CallclickLinster{
		/**
		 * 电话按钮点击事件
		 * @param Moblie 手机号
		 * @param Telephone 电话
		 */
		public void callclick(String Moblie,String Telephone);
    }
}
