/*
 * Lists the items of one seller inside a row of the confirm-order list, showing each item's
 * picture, name, quantity with unit, and price. The confirm-order adapter creates a new instance
 * on each bind of its row and passes that seller's detail list by reference.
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
import java.util.List;

public class ShopCartSelectProductsItemAdaper extends MyBaseAdapter<ShopCartSelectProductsDTO, GridView> implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<ShopCartSelectProductsDTO.DataEntity.DetailListEntity> lists;
    private boolean isShow_message = false;

    public ShopCartSelectProductsItemAdaper(Context context, List<ShopCartSelectProductsDTO.DataEntity.DetailListEntity> data) {
        this.context = context;
        this.lists = data;
    }


    @Override
    public int getCount() {
        // A null list gives zero rows instead of an exception.
        return lists == null ? 0 : lists.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.confirm_order_details_item_item, null, false);
        }

        ImageView goods_img = ViewHolder.get(convertView, R.id.goods_img);
        TextView product_name = ViewHolder.get(convertView, R.id.product_name);
        TextView total_num = ViewHolder.get(convertView, R.id.total_num);
        TextView total_price = ViewHolder.get(convertView, R.id.total_price);
        // The image URL is a fixed host prefix plus getImage(). Loading goes through the inherited
        // imageLoader, using options and animateFirstListener.
        imageLoader.displayImage("http://img.mall.example/"+lists.get(position).getImage(),goods_img, options, animateFirstListener);
        product_name.setText(lists.get(position).getProductName());
        // Uses getQuantity, not the TotalNum used at checkout, and joins it to the unit with no
        // space; for example, 2 and "box" give 2box.
        total_num.setText("数量："+lists.get(position).getQuantity()+lists.get(position).getUnit());
        // The price is shown as given; the parent row's total is where price times quantity is
        // computed.
        total_price.setText("¥ " + lists.get(position).getPrice());

        return convertView;
    }
}
