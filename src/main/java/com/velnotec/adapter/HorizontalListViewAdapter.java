/*
 * Shows the photos picked for a post in a horizontal strip, plus a trailing add-photo tile while
 * fewer than four are selected. The photos are read from the shared static list
 * Bimp.tempSelectBitmap, and the adapter keeps no copy of the selection, so changes to that list
 * appear after a redraw. Tiles are square and sized in the constructor from the screen width.
 */
package com.velnotec.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velnotec.R;
import com.velnotec.photo.Bimp;
import com.velnotec.util.ImageUtil;

/** 发布照片：选择的照片列表 **/
public class HorizontalListViewAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private int width, height;

	public HorizontalListViewAdapter(Context context, int screenWidth) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		// For example, screenWidth 1080 with getPixels returning 30 gives (1080 - 150) / 3 = 310.
		// The height copies the width, so each tile is square.
		width = (screenWidth - ImageUtil.getPixels(context, 10) * 5) / 3;
		height = width;
	}

	@Override
	public int getCount() {
		// Two photos give 3 items, the last being the add tile. Four give 4 items with no add
		// tile, and a null list gives 1.
		if (Bimp.tempSelectBitmap != null) {
			// 未满4张时多出一项用于添加照片
			return Bimp.tempSelectBitmap.size() < 4 ? Bimp.tempSelectBitmap.size() + 1 : Bimp.tempSelectBitmap.size();
		}
		return 1;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof ViewHolder)) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.adapter_horizonlistview_item, null);
			viewHolder.ivContent = (ImageView) convertView.findViewById(R.id.iv_content);
			// The cast requires the image view's parent in the layout to be a LinearLayout. Each
			// tile is sized once, when inflated.
			LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) viewHolder.ivContent.getLayoutParams();
			lParams.width = width;
			lParams.height = height;
			viewHolder.ivContent.setLayoutParams(lParams);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The index equal to the list size is the add tile, which exists only below four photos.
		// This method reads tempSelectBitmap without a null check, so the list must exist here.
		if (position == Bimp.tempSelectBitmap.size()) {
			viewHolder.ivContent.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.photo_choice));
		} else {
			viewHolder.ivContent.setImageBitmap(Bimp.tempSelectBitmap.get(position).getBitmap());
			// Stores the photo's imagePath as the ImageView's tag; the add tile sets no tag.
			viewHolder.ivContent.setTag(Bimp.tempSelectBitmap.get(position).imagePath);
		}
		return convertView;
	}

	private final class ViewHolder {
		ImageView ivContent;
	}
}
