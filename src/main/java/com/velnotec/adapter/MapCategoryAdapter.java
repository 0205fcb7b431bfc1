/*
 * Shows enterprise categories, one cell per category with its name and an icon chosen by the
 * cell's position rather than by the category data. The list is taken at construction and read
 * directly by getCount, getItem and getView, so it must not be null. The divider after every third
 * cell is hidden.
 */
package com.velnotec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnotec.R;
import com.velnotec.bean.EnterpriseCategoryDTO;
import com.velnotec.imageloader.ImageLoader;
import com.velnotec.util.LogUtil;

import java.util.List;

/**
 * 地图分类
 *
 */
public class MapCategoryAdapter extends BaseAdapter {

	private ImageLoader imgLoader;  

	private Context context;
	private List<EnterpriseCategoryDTO> enterpriseCategoryDTOs;

	

	public MapCategoryAdapter(Context context,List<EnterpriseCategoryDTO> enterpriseCategoryDTOs) {
		this.context=context;
		this.enterpriseCategoryDTOs=enterpriseCategoryDTOs;
		imgLoader = new ImageLoader(context);

	}

	@Override
	public int getCount() {
		return enterpriseCategoryDTOs.size();
	}

	@Override
	public Object getItem(int position) {
		return enterpriseCategoryDTOs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView==null) {
			holder=new ViewHolder();
			convertView=LayoutInflater.from(context).inflate(R.layout.adapter_map_category, null);
			holder.img=(ImageView) convertView.findViewById(R.id.img);
			holder.txt=(TextView) convertView.findViewById(R.id.txt);	
			holder.view=convertView.findViewById(R.id.line);
			convertView.setTag(holder);
		}else {
			holder=(ViewHolder) convertView.getTag();
		}

		// The category's image key is only logged; each category must still have a photo object or
		// this line throws.
		String imgkey=enterpriseCategoryDTOs.get(position).getPhoto().getImgKey();
		LogUtil.Debug(imgkey+":imgkey");
		int backgrond = 0;
		
		// Icons exist only for positions 0 to 5, with 3 and 5 both using the life icon; from
		// position 6 on, backgrond stays 0 and setBackgroundResource(0) removes the background.
		switch (position) {
		case 0:
			backgrond = R.drawable.btn_map_more_food;
			break;
		case 1:
			backgrond = R.drawable.btn_map_more_hotel;
			break;
		case 2:
			backgrond = R.drawable.btn_map_more_movie;
			break;
		case 3:
			backgrond = R.drawable.btn_map_more_life;
			break;
		case 4:
			backgrond = R.drawable.btn_map_more_bank;
			break;
		case 5:
			backgrond = R.drawable.btn_map_more_life;
			break;
		default:
			break;
		}
		holder.img.setBackgroundResource(backgrond);
		
		//显示和隐藏分割线
		
		if ((position+1)%3==0) {
			// Example: position 5 gives (5+1) % 3 = 0, so cells 2, 5, 8 and so on hide their
			// divider; other cells set it visible again because recycled views may carry a hidden
			// one.
			holder.view.setVisibility(View.GONE);
			
		}else {
			holder.view.setVisibility(View.VISIBLE);
		}
		holder.txt.setText(enterpriseCategoryDTOs.get(position).getCategoryName());
		return convertView;
	}



	static class ViewHolder {
		ImageView img;//分类图片
		TextView txt;
		View view;
	}

}
