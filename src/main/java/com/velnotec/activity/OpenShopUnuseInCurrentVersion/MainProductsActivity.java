/*
 * Lets the user enter up to ten product names in rows of editable fields and returns the non-empty
 * ones to the caller. Rows start from the "products" list passed in, or three empty rows when none
 * is given, and a row can be removed while more than one remains. Done gathers the rows into the
 * products list and returns it under "products" with result code 8, refusing a form with no names;
 * back returns a null list under the same key and code.
 */
package com.velnotec.activity.OpenShopUnuseInCurrentVersion;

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
import com.velnotec.util.ToastUtil;

import java.util.ArrayList;

public class MainProductsActivity extends BaseActivity {
    private LinearLayout linearlayout;
    /**
     * Holds the incoming names at start and the collected output on done, which clears it before
     * refilling it from the rows.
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
        ((TextView) findViewById(R.id.done)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                products.clear();
                int childCount = linearlayout.getChildCount();
                // Collects in row order and skips blank rows; e.g. rows "a", "", "b" give [a, b].
                for (int x = 0; x < childCount; x++) {
                    View childAt = linearlayout.getChildAt(x);
                    EditText editText = (EditText) childAt.findViewById(R.id.et_product_name);
                    String product_item = editText.getText().toString();
                    if (!TextUtils.isEmpty(product_item)) {
                        products.add(product_item);
                    }
                }
                if (products.size() == 0) {
                    ToastUtil.showToast(MainProductsActivity.this, "请输入产品名称");
                } else {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("products", products);
                    intent.putExtras(bundle);
                    setResult(8, intent);
                    finish();
                }
            }
        });
        linearlayout = (LinearLayout) findViewById(R.id.lv_product_list);
        products = getIntent().getStringArrayListExtra("products");
        if (products == null) {
            products = new ArrayList<String>();
        }
        // products is non-null by now, so this branch is taken for an empty list and adds three
        // blank rows.
        if (products == null || products.size() == 0) {
            for (int x = 0; x < 3; x++) {
                addOneItem();
            }
        } else {
            for (String product_item : products) {
                View view = addOneItem();
                // addOneItem returns null once ten rows exist, so names past the tenth are not
                // shown.
                if (view != null) {
                    EditText editText = (EditText) view.findViewById(R.id.et_product_name);
                    editText.setText(product_item);
                    editText.setSelection(editText.length());
                }
            }
        }
    }

    public void addProduct(View v) {
        addOneItem();
    }

    /**
     * Inflates one row and binds a delete listener to that row; at ten rows it adds nothing, shows
     * a toast and returns null.
     */
    public View addOneItem() {
        View view = null;
        int childCount = linearlayout.getChildCount();
        if (childCount < 10) {
            view = View.inflate(this, R.layout.itema_product_list, null);
            linearlayout.addView(view);
            view.findViewById(R.id.delete_icon).setOnClickListener(new DeleteClickListener(view));
        } else {
            ToastUtil.showToast(this, "最多只能添加10个！");
        }
        return view;
    }

    class DeleteClickListener implements View.OnClickListener {
        View deleteView;
        public DeleteClickListener(View deleteView) {
            this.deleteView = deleteView;
        }
        @Override
        public void onClick(View v) {
            // The last remaining row is never removed, so there is always one row to type into.
            if (linearlayout.getChildCount() > 1)
                linearlayout.removeView(deleteView);
        }
    }

    public void back(View v) {
        Back();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void Back() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Returns a null list under the same key and code that done uses.
        bundle.putStringArrayList("products", null);
        intent.putExtras(bundle);
        setResult(8, intent);
        finish();
    }
}
