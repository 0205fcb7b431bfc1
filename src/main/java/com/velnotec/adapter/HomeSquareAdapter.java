/*
 * Lists venues as image tiles. Tapping a tile opens SquareActivity for venues that have floors, or
 * shows a dialog with a title and a WebView page for the others. setData swaps the list and
 * redraws. The floor list reaches SquareActivity through the static CscApp.squareFloors field, not
 * the intent, so the click handler sets it before startActivity. One AlertDialog is created lazily
 * and reused for every hint.
 */
package com.velnotec.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnotec.CscApp;
import com.velnotec.R;
import com.velnotec.SquareActivity;
import com.velnotec.bean.VenueDTO;
import com.velnotec.imageloader.ImageLoader;
import com.velnotec.util.ImageUrl;
import com.velnotec.util.MyWebViewClient;

import java.util.List;

public class HomeSquareAdapter extends BaseAdapter {
	private Context mContext;
	private List<VenueDTO> dataList;
	private boolean showMore;
	private LayoutInflater mInflater;
	private ImageLoader imageLoader;
	/**
	 * Created on the first call to showHintDialog and kept for later calls.
	 */
	private AlertDialog dialog;

	public HomeSquareAdapter(Context context, List<VenueDTO> dataList) {
		this.mContext = context;
		this.dataList = dataList;
		showMore = false;
		mInflater = LayoutInflater.from(context);
		imageLoader = new ImageLoader(context);
	}

	/**
	 * Keeps the caller's list reference and triggers a redraw of all visible tiles.
	 */
	public void setData(List<VenueDTO> dataList, boolean showMore) {
		this.showMore = showMore;
		this.dataList = dataList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return dataList != null ? dataList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, boxed, not the venue.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	private class ViewHolder {
		private ImageView ivSquare;
		private ImageView view;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A new holder and view are built when no view is given or when its tag isn't a
		// ViewHolder.
		if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof ViewHolder)) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.mytextview, null);
			viewHolder.ivSquare = (ImageView) convertView.findViewById(R.id.iv_square);
			viewHolder.view = (ImageView) convertView.findViewById(R.id.iv_bg);
			convertView.setTag(convertView);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The image loads only for a non-null photo with a non-empty key; otherwise ivSquare keeps
		// whatever it already showed.
		if (dataList.get(position).getPhoto() != null) {
			if (!TextUtils.isEmpty(dataList.get(position).getPhoto().getImgKey())) {
				// 使用ImageLoader加载图片
				String imgUrl = ImageUrl.getPhoto(dataList.get(position).getPhoto().getImgKey());
				imageLoader.DisplayImage(imgUrl, viewHolder.ivSquare);
			}
		}

		// A fresh listener is set on each bind. It replaces the one left from the row this view
		// showed before, so taps act on this position.
		viewHolder.view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dataList.get(position).isHas_floor()) {
					// The floors go into a static field before launch; only the venue name travels
					// as the "floorName" extra.
					CscApp.squareFloors = dataList.get(position).getFloors();
					Intent intent = new Intent();
					intent.putExtra("floorName", dataList.get(position).getName());
					intent.setClass(mContext, SquareActivity.class);
					mContext.startActivity(intent);
				} else {
					// Venues without floors show their descriptionURL in the hint dialog, titled
					// with the venue name.
					String url = dataList.get(position).getDescriptionURL();
					showHintDialog(url, dataList.get(position).getName());
				}
			}
		});
		return convertView;
	}

	private void showHintDialog(String url, String title) {
		if (dialog == null) {
			dialog = new AlertDialog.Builder(mContext).create();
		}
		// Shows the dialog before setting its content. AlertDialog builds its own content when
		// first shown, so setting the window content afterwards lets this layout replace it.
		if (!dialog.isShowing()) {
			dialog.show();
		}
		Window window = dialog.getWindow();
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new layout is inflated on every call, so the title, close button and page are rebuilt
		// each time the dialog is reused.
		FrameLayout layout = (FrameLayout) inflater.inflate(R.layout.dialog_hint, null);
		window.setContentView(layout);

		ImageView img = (ImageView) layout.findViewById(R.id.img_cancle);
		WebView webView = (WebView) layout.findViewById(R.id.webview_hint);
		TextView txtTitle = (TextView) layout.findViewById(R.id.txt_title);

		txtTitle.setText(title);
		img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// dismiss keeps the dialog object, so the next hint reuses it.
				dialog.dismiss();
			}
		});

		// JavaScript is enabled before loadUrl. MyWebViewClient is set after the load starts.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(url);

		webView.setWebViewClient(new MyWebViewClient());
	}
}
