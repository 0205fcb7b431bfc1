/*
 * Base for grid cells that show an image and a caption. Subclasses supply the layout id and say
 * how to get an image key and a name from an item, and getView does the rest. Each bind calls
 * picture and name once for the item, turns the key into an address with ImageUrl.getPhoto and
 * hands it to this adapter's own ImageLoader.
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
import com.velnotec.imageloader.ImageLoader;
import com.velnotec.util.ImageUrl;

import java.util.List;

/**
 * Cells of a picture and a name (iv_img and tv_name in the given layout): the common part of
 * BusinessInfoBottomAdapter, HorizontalGridViewAdapter and PreferenceCategoryAdapter.
 */
public abstract class PictureNameAdapter<T> extends BaseAdapter {
	private Context context;
	private List<T> dataList;
	/**
	 * Layout resource inflated per cell; it must contain views with ids iv_img and tv_name, since
	 * findViewById gives null for an id the layout lacks.
	 */
	private int layout;
	/**
	 * One loader per adapter instance, built in the constructor from the same context.
	 */
	private ImageLoader imgLoader;

	protected PictureNameAdapter(Context context, List<T> dataList, int layout) {
		this.context = context;
		this.dataList = dataList;
		this.layout = layout;
		imgLoader = new ImageLoader(context);
	}

	/** The image key of an item. */
	protected abstract String picture(T item);

	/**
	 * Caption text of an item, set on tv_name each time the cell is bound.
	 */
	protected abstract String name(T item);

	@Override
	public int getCount() {
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(layout, null);
			holder = new ViewHolder();
			holder.ivImg = (ImageView) convertView.findViewById(R.id.iv_img);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		T item = dataList.get(position);
		imgLoader.DisplayImage(ImageUrl.getPhoto(picture(item)), holder.ivImg);
		holder.tvName.setText(name(item));
		return convertView;
	}

	private class ViewHolder {
		ImageView ivImg;
		TextView tvName;
	}
}
