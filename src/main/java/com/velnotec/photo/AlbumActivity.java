/*
 * Loads the paths of every device image in the background and shows them in a grid, marking the
 * ticked ones. The ticked set starts as a copy of the paths in Bimp.tempSelectBitmap. The shared
 * list is changed only when the user finishes, which keeps the bitmaps already decoded and decodes
 * only the pictures newly ticked.
 */
package com.velnotec.photo;

import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnotec.BaseNoUserActivity;
import com.velnotec.R;
import com.velnotec.imageloader.ImageLoader;
import com.velnotec.util.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册: the pictures on the device, newest first. Tapping one ticks or unticks it, up to
 * PublicWay.num pictures in all; "完成" puts the ticked ones into Bimp.tempSelectBitmap, which the
 * release and offer screens show when they resume. Back leaves the selection as it was.
 */
public class AlbumActivity extends BaseNoUserActivity {

	private GridView gridView;
	private TextView tvFinish;
	private AlbumAdapter adapter;
	/** Paths of the pictures on the device. */
	private List<String> photoPaths = new ArrayList<String>();
	/** Paths ticked here, starting with those already chosen. */
	private ArrayList<String> checkedPaths = new ArrayList<String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_album);
		initView();
		initData();
	}

	@Override
	protected void initView() {
		((TextView) findViewById(R.id.top_title)).setText("相册");
		tvFinish = (TextView) findViewById(R.id.tv_album_finish);
		gridView = (GridView) findViewById(R.id.gv_album);
		gridView.setEmptyView(findViewById(R.id.tv_album_empty));
		adapter = new AlbumAdapter();
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Unticking always works; the limit is checked only when adding. For example, with
				// PublicWay.num 9 and nine ticked, tapping a tenth picture shows the toast and
				// returns without changing anything.
				String path = photoPaths.get(position);
				if (checkedPaths.contains(path)) {
					checkedPaths.remove(path);
				} else if (checkedPaths.size() >= PublicWay.num) {
					ToastUtil.showToast(AlbumActivity.this, "最多选择" + PublicWay.num + "张图片");
					return;
				} else {
					checkedPaths.add(path);
				}
				adapter.notifyDataSetChanged();
				showCount();
			}
		});
		tvFinish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishSelect();
			}
		});
	}

	@Override
	protected void initData() {
		// Seeding from the shared list makes earlier picks show as ticked and count toward the
		// limit, even though they are not stored again.
		for (ImageItem item : Bimp.tempSelectBitmap) {
			checkedPaths.add(item.imagePath);
		}
		showCount();
		// The grid stays empty until the query finishes, and taps cannot happen before then
		// because photoPaths has no items.
		new LoadPhotosTask().execute();
	}

	private void showCount() {
		tvFinish.setText("完成(" + checkedPaths.size() + "/" + PublicWay.num + ")");
	}

	/**
	 * Keeps the chosen pictures that are still ticked, in their order, then adds the newly ticked
	 * ones, each scaled by Bimp.
	 */
	private void finishSelect() {
		ArrayList<ImageItem> result = new ArrayList<ImageItem>();
		ArrayList<String> added = new ArrayList<String>();
		// Earlier picks that are still ticked keep their ImageItem and bitmap, so they are not
		// decoded again and keep their order; added records their paths for the next loop.
		for (ImageItem item : Bimp.tempSelectBitmap) {
			if (checkedPaths.contains(item.imagePath)) {
				result.add(item);
				added.add(item.imagePath);
			}
		}
		for (String path : checkedPaths) {
			if (added.contains(path)) {
				continue;
			}
			try {
				ImageItem item = new ImageItem();
				item.setBitmap(Bimp.revitionImageSize(path));
				item.setImagePath(path);
				result.add(item);
			} catch (IOException e) {
				ToastUtil.showToast(this, "图片读取失败");
			}
		}
		// The list object is cleared and refilled rather than replaced, because other screens hold
		// this same static list.
		Bimp.tempSelectBitmap.clear();
		Bimp.tempSelectBitmap.addAll(result);
		finish();
	}

	/** 读取手机里的图片 */
	private class LoadPhotosTask extends AsyncTask<Void, Void, List<String>> {

		@Override
		protected List<String> doInBackground(Void... params) {
			List<String> paths = new ArrayList<String>();
			// The single projected column is the file path, and DATE_ADDED DESC puts the newest
			// first; a null cursor yields an empty list.
			Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					new String[] { MediaStore.Images.Media.DATA }, null, null,
					MediaStore.Images.Media.DATE_ADDED + " DESC");
			if (cursor == null) {
				return paths;
			}
			try {
				while (cursor.moveToNext()) {
					// Column 0 is DATA because the projection asks for nothing else; rows with a
					// null path are skipped.
					String path = cursor.getString(0);
					if (path != null) {
						paths.add(path);
					}
				}
			} finally {
				cursor.close();
			}
			return paths;
		}

		@Override
		protected void onPostExecute(List<String> result) {
			// Runs on the main thread, so swapping the list and refreshing the adapter do not race
			// with getView.
			photoPaths = result;
			adapter.notifyDataSetChanged();
		}
	}

	private class AlbumAdapter extends BaseAdapter {

		/**
		 * One loader is created with the adapter and reused for every cell.
		 */
		private ImageLoader imageLoader = new ImageLoader(AlbumActivity.this);

		@Override
		public int getCount() {
			return photoPaths.size();
		}

		@Override
		public Object getItem(int position) {
			return photoPaths.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				// New cells are inflated only when there is no recycled view; the holder stored in
				// the tag saves repeating findViewById.
				convertView = LayoutInflater.from(AlbumActivity.this).inflate(R.layout.item_album_photo, parent, false);
				holder = new ViewHolder();
				holder.ivPhoto = (ImageView) convertView.findViewById(R.id.iv_album_photo);
				holder.tvChoose = (TextView) convertView.findViewById(R.id.tv_album_choose);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			String path = photoPaths.get(position);
			// The loader is given the path as a file URI.
			imageLoader.DisplayImage("file://" + path, holder.ivPhoto);
			// Both branches set the text and the color, because a recycled cell may still show the
			// state of another picture.
			if (checkedPaths.contains(path)) {
				holder.tvChoose.setText("✓");
				holder.tvChoose.setBackgroundColor(getResources().getColor(R.color.blue));
			} else {
				holder.tvChoose.setText("");
				holder.tvChoose.setBackgroundColor(getResources().getColor(R.color.black50));
			}
			return convertView;
		}
	}

	static class ViewHolder {
		ImageView ivPhoto;
		TextView tvChoose;
	}
}
