/*
 * Lists the shop-cart items chosen for purchase, taken from the ShopCartSelectProductsDTO held in
 * MyApplication. assignViews flattens every seller's detail list into one map from detail item to
 * seller name. It shows the map's size as the item count in the title and hands the map to
 * ShopCartBuyProductsAdaper to fill the list. When the application holds no DTO, no view is bound,
 * so even the return button gets no listener.
 */
package com.velnotec.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnotec.MyApplication;
import com.velnotec.R;
import com.velnotec.adapter.ShopCartBuyProductsAdaper;
import com.velnotec.base.BaseActivity;
import com.velnotec.bean.ShopCartSelectProductsDTO;

import java.util.HashMap;
import java.util.Map;

public class ShopCartBuyProductsActivity extends BaseActivity {

	private ListView shopcartBuyproductsDetailsContent;
	private RelativeLayout topArea;
	private LinearLayout layoutReturn;
	private TextView titleText;
	/**
	 * Raw map from each detail item to its seller name; keys that are equal collapse into one
	 * entry, which lowers the shown count.
	 */
	private Map shopCartSelectProductsMap=new HashMap();

	private Context context;
	private TextView titleRight;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_cart_buy_products);
		context = this;
		// The selection is read once when the screen is created; later changes are not picked up
		// while it is open.
		ShopCartSelectProductsDTO shopCartSelectProductsDTO = MyApplication.getApplication().getShopCartSelectProductsDTO();
		if (shopCartSelectProductsDTO != null) {
			assignViews(shopCartSelectProductsDTO);
		}
	}

	private void assignViews(ShopCartSelectProductsDTO shopCartSelectProductsDTO) {
		topArea = (RelativeLayout) findViewById(R.id.top_area);
		layoutReturn = (LinearLayout) findViewById(R.id.layout_return);
		layoutReturn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleText=(TextView) findViewById(R.id.title_text);
		titleRight=(TextView) findViewById(R.id.title_right);
		shopcartBuyproductsDetailsContent = (ListView) findViewById(R.id.shopcart_buyproducts_details_content);
		// Example: two sellers with 2 and 3 details produce 5 entries and the title "共5件".
		for(int i=0;i<shopCartSelectProductsDTO.getData().size();i++){
			for(int j=0;j<shopCartSelectProductsDTO.getData().get(i).getDetail_list().size();j++){
				shopCartSelectProductsMap.put(shopCartSelectProductsDTO.getData().get(i).getDetail_list().get(j), shopCartSelectProductsDTO.getData().get(i).getSeller_name());
			}
		}
		titleRight.setText("共"+shopCartSelectProductsMap.size()+"件");
		ShopCartBuyProductsAdaper shopCartBuyProductsAdaper = new ShopCartBuyProductsAdaper(context, shopCartSelectProductsMap);
		shopcartBuyproductsDetailsContent.setAdapter(shopCartBuyProductsAdaper);

	}

	@Override
	protected void initView() {

	}
}
