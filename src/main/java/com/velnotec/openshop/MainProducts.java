/*
 * Lets the user edit a list of up to ten product names as rows of text fields and returns them to
 * the calling screen with result code 8 under the "products" extra. initView builds the rows, and
 * addOneItem is the single place rows are created, enforcing the ten-row cap and wiring each row's
 * delete icon. The done handler reads every row's text into the shared products list, while back
 * navigation returns a null list under the same key.
 */
package com.velnotec.openshop;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnotec.R;
import com.velnotec.base.BaseActivity;
import com.velnotec.util.AlertToastUtil;

import java.util.ArrayList;

public class MainProducts extends BaseActivity{
	
	private LinearLayout linearlayout;
	/**
	 * Starts as the list the caller passed in and is reused as the result list.
	 */
	ArrayList<String> products;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_products);
		initView();
	}

	@Override
	protected void initView() {
		TextView done = (TextView) findViewById(R.id.done);
		done.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
				// 未传入产品列表时使用新的空列表.
				if (products == null) {
					products = new ArrayList<String>();
				}
				// Cleared because the incoming names are already shown in rows, so collecting
				// without clearing would list each prefilled name twice.
				products.clear();
				int childCount = linearlayout.getChildCount();
				for (int i = 0; i < childCount; i++) {
					EditText name = (EditText) linearlayout.getChildAt(i).findViewById(R.id.et_product_name);
					String t = name.getText().toString();
					// Blank rows are skipped, so rows "a", "" and "b" give the list [a, b].
					if(!TextUtils.isEmpty(t))
						products.add(t);
				}
				
				if (products.size() == 0) {
					AlertToastUtil.show(MainProducts.this,
							"请输入产品名称");
				} else {
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					/*
					 * 传递产品名称
					 */
					bundle.putStringArrayList("products", products);

					intent.putExtras(bundle);

					setResult(8, intent);

					finish();
				}
			}
		});

		linearlayout = (LinearLayout) findViewById(R.id.lv_product_list);
		
		products = getIntent().getStringArrayListExtra("products");
		// An absent or empty incoming list gives three blank rows; otherwise one row per name, and
		// names past the tenth get no row because addOneItem returns null for them.
		if (products == null || products.size() == 0) {
			for (int i = 0; i < 3; i++) {
				// 1.生成item.
				addOneItem();
			}
		}else {
			for (String string : products) {
				View addOneItem = addOneItem();
				if (addOneItem != null) {
					EditText name = (EditText) addOneItem.findViewById(R.id.et_product_name);
					name.setText(string);
					//将光标设置到文字末尾.
					name.setSelection(name.length());
				}
			}
		}
	}

	public void addProduct(View v) {
		addOneItem();
	}

	/**
	 * 增加一个item
	 * 
	 */
	public View addOneItem() {
		
		View itemView = null;
		
		// At ten rows no row is made and null is returned, so callers must check the result before
		// using it.
		if (linearlayout.getChildCount() < 10) {
		//inflate()加载布局.
		itemView = View.inflate(this, R.layout.itema_product_list, null);
			linearlayout.addView(itemView);
			View icon_delete = itemView.findViewById(R.id.delete_icon);
			icon_delete.setOnClickListener(new DeleteClickListener(itemView));
		} else {
			AlertToastUtil.show(this, "最多只能添加10个！");
		}
		return itemView;
	}

	public void back(View v) {
		Back();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press of a held back key is handled, and returning true skips the default
		// handling so Back can set the result before finishing.
		if ((keyCode == KeyEvent.KEYCODE_BACK)&& (event.getRepeatCount() == 0)) {
			Back();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void Back() {
		// 返回时告诉上个页面没有设置产品.
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		/*
		 * 传递空的产品列表.
		 */
		bundle.putStringArrayList("products", null);

		intent.putExtras(bundle);

		setResult(8, intent);

		finish();
	}

	/**
	 * 点击删除按钮后删除对应的条目(至少保留一个).
	 * 
	 * 
	 */
	class DeleteClickListener implements View.OnClickListener {
		
		View itemView;

		public DeleteClickListener(View itemView) {
			this.itemView = itemView;
		}

		@Override
		public void onClick(View arg0) {
			// Each listener holds its own row rather than an index, so removing other rows never
			// changes which row it deletes.
			if (linearlayout.getChildCount() > 1) {
				linearlayout.removeView(itemView);
			}
		}
	}
}
