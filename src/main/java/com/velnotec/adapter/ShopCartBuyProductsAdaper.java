/*
 * Builds checkout rows from a map of product detail to seller name. The constructor copies the map
 * once into two parallel lists, and getView reads both lists at the same index. getCount reads the
 * map's current size, while the rows read the copied lists. So the map must not gain or lose
 * entries after construction.
 */
package com.velnotec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnotec.R;
import com.velnotec.bean.ShopCartSelectProductsDTO;
import com.velnotec.util.ViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * One row per product at checkout, showing its seller, quantity with unit, and price.
 */
public class ShopCartBuyProductsAdaper extends MyBaseAdapter<ShopCartSelectProductsDTO, GridView> implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<ShopCartSelectProductsDTO.DataEntity.DetailListEntity> ShopCartSelectProductsList;
    private HashMap<Integer, String> hashMap = new HashMap<Integer, String>();
    /**
     * Kept so that getCount can report the map's size.
     */
    private Map shopCartSelectProductsMap;
    private List<String> companyNameList = new ArrayList<>();

    public HashMap<Integer, String> getHashMap() {
        return hashMap;
    }

    /**
     * keySet and values of the same unchanged map iterate in matching order, so
     * companyNameList.get(i) belongs with ShopCartSelectProductsList.get(i). Each key must be a
     * DetailListEntity and each value its seller's name, or the cast throws.
     */
    public ShopCartBuyProductsAdaper(Context context, Map shopCartSelectProductsMap) {
        this.context = context;
        ShopCartSelectProductsList = new ArrayList<>();

        this.shopCartSelectProductsMap = shopCartSelectProductsMap;

        // Reads values before keys, and seller names may repeat, since only the keys are unique.
        // For example, the map {A→"Shop1", B→"Shop2"} gives companyNameList ["Shop1", "Shop2"]
        // and, from the next loop, [A, B].
        for (Iterator i = shopCartSelectProductsMap.values().iterator(); i.hasNext();){
            companyNameList.add((String) i.next());
        }
        for (Iterator i = shopCartSelectProductsMap.keySet().iterator(); i.hasNext();){
            ShopCartSelectProductsList.add((ShopCartSelectProductsDTO.DataEntity.DetailListEntity) i.next());
        }

    }


    @Override
    public int getCount() {
        return (shopCartSelectProductsMap == null) ? 0 : shopCartSelectProductsMap.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.shop_cart_buy_products_item, null, false);
        }
        ImageView goods_img = ViewHolder.get(convertView, R.id.goods_img);
        TextView tv_company_name = ViewHolder.get(convertView, R.id.tv_company_name);
        TextView product_name = ViewHolder.get(convertView, R.id.product_name);
        TextView total_num = ViewHolder.get(convertView, R.id.total_num);
        TextView total_price = ViewHolder.get(convertView, R.id.total_price);

        // position indexes both copied lists. It stays in range only while the map's size equals
        // their length.
        imageLoader.displayImage("http://img.mall.example/"+ShopCartSelectProductsList.get(position).getImage(), goods_img, options, animateFirstListener);
        tv_company_name.setText(companyNameList.get(position));
        product_name.setText(ShopCartSelectProductsList.get(position).getProductName());
        // TotalNum and the unit are joined with no space, so 3 and "kg" give 3kg after the label.
        total_num.setText("数量："+ShopCartSelectProductsList.get(position).getTotalNum()+ShopCartSelectProductsList.get(position).getUnit());
        // Shows getPrice() as given; nothing here multiplies it by the quantity.
        total_price.setText("¥ "+ShopCartSelectProductsList.get(position).getPrice());
        return convertView;
    }

}
