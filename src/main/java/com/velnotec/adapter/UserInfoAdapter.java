/*
 * Shows one icon and one label per row, taken from two parallel arrays at the same index.
 */
package com.velnotec.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnotec.R;
import com.velnotec.util.ViewHolder;

public class UserInfoAdapter extends MyBaseAdapter{
	int[] imagearrs;//图片资源
	String[] texts;//文字资源
	Context context;
	
	public UserInfoAdapter(Context context, int[] arrs, String[] texts) {
		this.context = context;
		this.imagearrs = arrs;
		this.texts = texts;
	}

	@Override
	public int getCount() {
		// The row count comes from the image array, so texts needs at least as many entries.
		return imagearrs.length;
	}

	@Override
	public Object getItem(int position) {
		// The item is the image resource id, and the id is the position.
		return imagearrs[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if(convertView == null){
			convertView = View.inflate(context,R.layout.activity_userinfo_item, null);
		}
		ImageView image = ViewHolder.get(convertView, R.id.iv_image);
		TextView text = ViewHolder.get(convertView, R.id.tv_text);
		image.setImageResource(imagearrs[position]);
		text.setText(texts[position]);
		return convertView;
	}
}
