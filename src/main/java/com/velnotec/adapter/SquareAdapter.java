/*
 * Builds one row per floor from the shared CscApp.squareFloors list: a floor label coloured from a
 * six-colour cycle, and a FlowLayout holding one button per floor item. For floors flagged as
 * HTML, a button click opens a dialog whose WebView loads that item's URL under the item's name.
 * For other floors, a click starts LayerActivity with the floor's name and id.
 */
package com.velnotec.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnotec.CscApp;
import com.velnotec.LayerActivity;
import com.velnotec.R;
import com.velnotec.bean.FloorDTO;
import com.velnotec.bean.FloorItemDTO;
import com.velnotec.util.MyWebViewClient;
import com.velnotec.view.FlowLayout;

import java.util.List;

/**
 * 广场adapter
 */
public class SquareAdapter extends BaseAdapter {
	private Context context;
    /**
     * The list reference is read from the static field once, when the adapter is created.
     */
    private List<FloorDTO> squareFloors = CscApp.squareFloors;
    /**
     * Indexed by position % 6, so floors cycle through the six colours: position 8 uses index 2.
     */
    private int [] floor_color = {
    		R.color.fllor1,R.color.fllor2,R.color.fllor3,R.color.fllor4,R.color.fllor5,R.color.fllor6
    };

	public SquareAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return squareFloors.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_square_item, null);
			holder = new ViewHolder();
			holder.layoutContent = (FlowLayout) convertView.findViewById(R.id.layout_content);
			holder.tvFloor = (TextView) convertView.findViewById(R.id.txt_floor);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// A recycled row still holds the previous floor's buttons, so they are cleared before
		// refilling.
		holder.layoutContent.removeAllViews();
		List<FloorItemDTO> itemDTOs = squareFloors.get(position).getFloorItems();
		final boolean isHtml = squareFloors.get(position).isHtml();
		for (int i = 0; i < itemDTOs.size(); i++) {
			LinearLayout grid_item = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.square_btn, null);
			Button button = (Button) grid_item.findViewById(R.id.btn);
			// Final per-item copies let each click listener keep its own item's name and URL.
			final String name,url;
			name = itemDTOs.get(i).getName();
			url = itemDTOs.get(i).getUrl();
			button.setText(name);
			grid_item.setLayoutParams(layoutParams);
			// The button is detached from its inflated wrapper because a view that already has a
			// parent cannot be added to another; only the button goes into the FlowLayout.
			grid_item.removeView(button);
			holder.layoutContent.addView(button);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (isHtml) {
						showHintDialog(url, name);
					} else {
						// Non-HTML floors ignore the item, so every button in the row opens the
						// same floor.
						jumpToFloor(squareFloors.get(position).getName(), 
								squareFloors.get(position).getFloorId());
					}
				}
			});
		}
		holder.tvFloor.setBackgroundColor(context.getResources().getColor(floor_color[position % 6]));
		holder.tvFloor.setText(squareFloors.get(position).getName());
		return convertView;
	}

	private void showHintDialog(String url, String title) {
		// The dialog is shown before its window content is replaced, since an AlertDialog installs
		// its own layout when first shown and would cover a layout set earlier.
		final AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.show();
		Window window = dialog.getWindow();
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		FrameLayout layout = (FrameLayout) inflater.inflate(R.layout.dialog_hint, 
				null);
		window.setContentView(layout);
		ImageView img_cancle = (ImageView) layout.findViewById(R.id.img_cancle);
		WebView webView = (WebView) layout.findViewById(R.id.webview_hint);
		TextView txt_title = (TextView) layout.findViewById(R.id.txt_title);
		txt_title.setText(title);
		img_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		// The page may run JavaScript, and page loading callbacks go to MyWebViewClient.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(url);
		webView.setWebViewClient(new MyWebViewClient());
	}

	/**
	 * 跳楼层
	 */
	private void jumpToFloor(String layer, String floorId) {
		// LayerActivity receives the floor name as "layer" and its id as "floorId".
		Intent intent = new Intent(context, LayerActivity.class);
		intent.putExtra("layer", layer);
		intent.putExtra("floorId", floorId);
		context.startActivity(intent);
	}

	private class ViewHolder {
		TextView tvFloor;
		FlowLayout layoutContent;
	}
}
