/*
 * Binds followed entries as product-style rows: an image, a title, price text and the address
 * shown in the province view. The context goes into MyBaseAdapter's static field, and a null list
 * counts as empty. Rows are reused through convertView, and a null entry is returned with its
 * widgets unchanged.
 */
package com.velnotec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velnotec.R;
import com.velnotec.bean.ConcernAboutMeDTO;
import com.velnotec.util.ViewHolder;

import java.io.Serializable;
import java.util.List;

public class ConcernAboutMeAdapter extends MyBaseAdapter<ConcernAboutMeDTO, ListView> implements Serializable {

    private static final long serialVersionUID = 1L;
    private List<ConcernAboutMeDTO.CompanyListEntity> data;

    public ConcernAboutMeAdapter(Context context, List<ConcernAboutMeDTO.CompanyListEntity> data) {
        ConcernAboutMeAdapter.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_searchproduct, null, false);
        }

        ImageView pic = ViewHolder.get(convertView, R.id.pic);
        TextView title = ViewHolder.get(convertView, R.id.title);
        TextView price = ViewHolder.get(convertView, R.id.price);
        TextView province = ViewHolder.get(convertView, R.id.province);
        TextView city = ViewHolder.get(convertView, R.id.city);


        if (data != null && data.get(position) != null) {
            imageLoader.displayImage("http://img.csc86.com/" + data.get(position).getPic(), pic, options, animateFirstListener);
            // Both location views are made visible on each bind, though only province gets text
            // here.
            province.setVisibility(View.VISIBLE);
            city.setVisibility(View.VISIBLE);
            title.setText(data.get(position).getTitle());
            // A price of "0.0", "-1" or "" shows 价格面议. Any other value, such as "8", shows as "¥
            // 8起".
            if ("0.0".equals(data.get(position).getPrice()) || "-1".equals(data.get(position).getPrice()) || "".equals(data.get(position).getPrice())) {
                price.setText("价格面议");
            } else {
                if (data.get(position) != null && !"".equals(data.get(position).getPrice())) {
                    price.setText("¥ " + data.get(position).getPrice() + "起");
                } else if (data.get(position) != null && "".equals(data.get(position).getPrice())) {
                    price.setText("价格面议");
                } else {
                    price.setText("¥ " + data.get(position).getPrice());
                }
            }

            // The full address from getAddress() goes into the province view; nothing is written
            // to city.
            province.setText(data.get(position).getAddress());
        }
        return convertView;
    }
}
