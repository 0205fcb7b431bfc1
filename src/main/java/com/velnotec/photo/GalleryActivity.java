/*
 * Pages through the shared Bimp.tempSelectBitmap list, one ImageView per entry. A delete removes
 * the entry from that list itself, so the screen that opened the gallery sees the change, and then
 * every page is rebuilt.
 */
package com.velnotec.photo;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnotec.BaseNoUserActivity;
import com.velnotec.R;

/**
 * 预览: the chosen pictures (Bimp.tempSelectBitmap) one to a page, starting at the extra "ID". With
 * "position" "1" (opened from the pictures of the release or offer screen) the shown picture can be
 * deleted from the choice; the screen closes when none is left.
 */
public class GalleryActivity extends BaseNoUserActivity {

	private ViewPager viewPager;
	private TextView tvTitle;
	private GalleryAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gallery);
		initView();
		initData();
	}

	@Override
	protected void initView() {
		tvTitle = (TextView) findViewById(R.id.top_title);
		viewPager = (ViewPager) findViewById(R.id.vp_gallery);
		adapter = new GalleryAdapter();
		viewPager.setAdapter(adapter);
		// The title is refreshed on every page change so that its "n/total" count follows the
		// swipe.
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showTitle();
			}
		});
		View tvDelete = findViewById(R.id.tv_gallery_delete);
		// Any value other than the string "1", including a missing extra, hides the delete action.
		tvDelete.setVisibility("1".equals(getIntent().getStringExtra("position")) ? View.VISIBLE : View.GONE);
		tvDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteCurrent();
			}
		});
	}

	@Override
	protected void initData() {
		// With nothing chosen there is no page to show, so the screen closes at once.
		if (Bimp.tempSelectBitmap.isEmpty()) {
			finish();
			return;
		}
		int id = getIntent().getIntExtra("ID", 0);
		// Out-of-range starting pages fall back to the first one; for example, ID 5 with three
		// pictures opens page 0.
		if (id < 0 || id >= Bimp.tempSelectBitmap.size()) {
			id = 0;
		}
		viewPager.setCurrentItem(id);
		showTitle();
	}

	private void showTitle() {
		// Page numbers start at 0, so the first page reads "1/3" when there are three pictures.
		tvTitle.setText((viewPager.getCurrentItem() + 1) + "/" + Bimp.tempSelectBitmap.size());
	}

	private void deleteCurrent() {
		int current = viewPager.getCurrentItem();
		// Guards against a current index that no longer points into the shared list.
		if (current < 0 || current >= Bimp.tempSelectBitmap.size()) {
			return;
		}
		// Removing the entry from the shared list is the change itself; nothing else has to be
		// saved.
		Bimp.tempSelectBitmap.remove(current);
		if (Bimp.tempSelectBitmap.isEmpty()) {
			finish();
			return;
		}
		// Together with POSITION_NONE in getItemPosition, this rebuilds every page, so the page
		// after the deleted one moves into its place.
		adapter.notifyDataSetChanged();
		showTitle();
	}

	private class GalleryAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return Bimp.tempSelectBitmap.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page object is the ImageView itself, as instantiateItem returns it.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = new ImageView(GalleryActivity.this);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			// Shows the bitmap that was scaled when the picture was chosen, not the file on disk.
			imageView.setImageBitmap(Bimp.tempSelectBitmap.get(position).getBitmap());
			container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getItemPosition(Object object) {
			// Pages are built again after a delete.
			return POSITION_NONE;
		}
	}
}
