package com.velnotec.view.PickerView.CityPicker.lib;

import java.util.ArrayList;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A picker that rises from the bottom of the screen with up to three wheels (for example
 * province, city, district). With linkage on, the second wheel shows the items that belong to the
 * first wheel's choice and the third those of the first two. "确定" (confirm) hands the chosen
 * positions to the listener and closes the picker; "取消" (cancel) just closes it.
 */
public class OptionsPopupWindow extends PopupWindow {

	/** Told the positions chosen on the three wheels. */
	public interface OnOptionsSelectListener {
		void onOptionsSelect(int options1, int option2, int options3);
	}

	private final WheelView wheel1;
	private final WheelView wheel2;
	private final WheelView wheel3;
	private ArrayList<String> items1;
	private ArrayList<ArrayList<String>> items2;
	private ArrayList<ArrayList<ArrayList<String>>> items3;
	private boolean linkage;
	private OnOptionsSelectListener listener;

	public OptionsPopupWindow(Context context) {
		super(context);
		float density = context.getResources().getDisplayMetrics().density;
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		LinearLayout bar = new LinearLayout(context);
		bar.setOrientation(LinearLayout.HORIZONTAL);
		bar.setBackgroundColor(Color.parseColor("#F2F2F2"));
		TextView cancel = barButton(context, "取消");
		View space = new View(context);
		TextView submit = barButton(context, "确定");
		bar.addView(cancel, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int) (44 * density)));
		bar.addView(space, new LinearLayout.LayoutParams(0, 1, 1f));
		bar.addView(submit, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int) (44 * density)));
		root.addView(bar);
		LinearLayout wheels = new LinearLayout(context);
		wheels.setOrientation(LinearLayout.HORIZONTAL);
		wheel1 = new WheelView(context);
		wheel2 = new WheelView(context);
		wheel3 = new WheelView(context);
		wheels.addView(wheel1, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
		wheels.addView(wheel2, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
		wheels.addView(wheel3, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
		root.addView(wheels);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onOptionsSelect(wheel1.getCurrentItem(), wheel2.getCurrentItem(), wheel3.getCurrentItem());
				}
				dismiss();
			}
		});
		wheel1.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				if (linkage && items2 != null) {
					wheel2.setAdapter(new ListAdapter(listAt(items2, newValue)));
					wheel2.setCurrentItem(0);
					showThird();
				}
			}
		});
		wheel2.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				if (linkage) {
					showThird();
				}
			}
		});
		setContentView(root);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
	}

	private static TextView barButton(Context context, String text) {
		TextView b = new TextView(context);
		b.setText(text);
		b.setTextColor(Color.parseColor("#037BFF"));
		b.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		b.setGravity(Gravity.CENTER);
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		b.setPadding(pad, 0, pad, 0);
		b.setClickable(true);
		return b;
	}

	/**
	 * Sets the items of the wheels: the first wheel's items, then per first-wheel item the
	 * second wheel's items, then per first and second item the third wheel's items. A null level
	 * hides its wheel. With linkage false the second and third wheels show the lists of position 0.
	 */
	public void setPicker(ArrayList<String> options1Items, ArrayList<ArrayList<String>> options2Items,
			ArrayList<ArrayList<ArrayList<String>>> options3Items, boolean linkage) {
		this.items1 = options1Items;
		this.items2 = options2Items;
		this.items3 = options3Items;
		this.linkage = linkage;
		wheel1.setAdapter(new ListAdapter(items1));
		wheel1.setCurrentItem(0);
		wheel2.setVisibility(items2 == null ? View.GONE : View.VISIBLE);
		wheel3.setVisibility(items3 == null ? View.GONE : View.VISIBLE);
		if (items2 != null) {
			wheel2.setAdapter(new ListAdapter(listAt(items2, 0)));
			wheel2.setCurrentItem(0);
		}
		showThird();
	}

	private void showThird() {
		if (items3 == null) {
			return;
		}
		int first = linkage ? wheel1.getCurrentItem() : 0;
		int second = linkage ? wheel2.getCurrentItem() : 0;
		wheel3.setAdapter(new ListAdapter(listAt(listAt(items3, first), second)));
		wheel3.setCurrentItem(0);
	}

	private static <T> ArrayList<T> listAt(ArrayList<ArrayList<T>> lists, int index) {
		return lists != null && index >= 0 && index < lists.size() ? lists.get(index) : null;
	}

	/** Text added after the current item of each wheel. */
	public void setLabels(String label1, String label2, String label3) {
		wheel1.setLabel(label1);
		wheel2.setLabel(label2);
		wheel3.setLabel(label3);
	}

	/** Turns the wheels to the given positions. */
	public void setSelectOptions(int option1, int option2, int option3) {
		wheel1.setCurrentItem(option1);
		wheel2.setCurrentItem(option2);
		wheel3.setCurrentItem(option3);
	}

	public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
		this.listener = listener;
	}

	/** Wheel items from a list of strings (none for a null list). */
	private static class ListAdapter implements WheelAdapter {
		private final ArrayList<String> items;

		ListAdapter(ArrayList<String> items) {
			this.items = items;
		}

		@Override
		public int getItemsCount() {
			return items == null ? 0 : items.size();
		}

		@Override
		public String getItem(int index) {
			return items == null || index < 0 || index >= items.size() ? null : items.get(index);
		}

		@Override
		public int getMaximumLength() {
			int max = 0;
			if (items != null) {
				for (String s : items) {
					max = Math.max(max, s == null ? 0 : s.length());
				}
			}
			return max;
		}
	}
}
