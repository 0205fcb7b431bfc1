/*
 * Product rows for search results, built from one of two list types depending on the constructor.
 * The plain product list shows province and city, while the by-shop list hides them. getCount and
 * getView both use lists when it is set and otherwise fall back to searchResultProductList. Images
 * load through the inherited imageLoader, using options and animateFirstListener. Each image URL
 * is a fixed host prefix followed by the item's picture path.
 */
package com.velnotec.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velnotec.R;
import com.velnotec.bean.SearchResultProductByShopDTO;
import com.velnotec.bean.SearchResultProductDTO;
import com.velnotec.util.ViewHolder;

import java.io.Serializable;
import java.util.List;

public class SearchProductAdapter extends MyBaseAdapter<SearchResultProductDTO, ListView> implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * The constructor used sets one of these two lists and leaves the other null.
     */
    private List<SearchResultProductDTO.DataEntity.ProductListEntity> lists;
    private List<SearchResultProductByShopDTO.DataEntity.ListEntity> searchResultProductList;

    public SearchProductAdapter(Context context, List<SearchResultProductDTO.DataEntity.ProductListEntity> data) {
        this.context = context;
        this.lists = data;
    }
    public SearchProductAdapter(Activity context, List<SearchResultProductByShopDTO.DataEntity.ListEntity> searchResultProductList) {
        this.context = context;
        this.searchResultProductList = searchResultProductList;
    }

    @Override
    public int getCount() {
        // For example, built with the Context constructor and 8 products this returns 8. Built
        // with the Activity constructor and a null list, it returns 0.
        return lists != null ? lists.size() : (searchResultProductList!=null)?searchResultProductList.size():0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_searchproduct, null, false);
        }

        ImageView pic = ViewHolder.get(convertView, R.id.pic);
        TextView title = ViewHolder.get(convertView, R.id.title);
        TextView price = ViewHolder.get(convertView, R.id.price);
        TextView province = ViewHolder.get(convertView, R.id.province);
        TextView city = ViewHolder.get(convertView, R.id.city);

        if(lists!=null && lists.get(position)!=null){
            imageLoader.displayImage("http://img.mall.example/" + lists.get(position).getPicUrl(), pic, options, animateFirstListener);

            // Visibility is set on every bind so that a recycled view does not keep the state it
            // had for another row.
            province.setVisibility(View.VISIBLE);
            city.setVisibility(View.VISIBLE);

            title.setText(lists.get(position).getTitle());
            // A price of "0.0", "-1", "-1.00" or empty gets the fixed placeholder label instead of
            // an amount. Any other price goes on to the inner checks.
            if("0.0".equals(lists.get(position).getPrice()) || "-1".equals(lists.get(position).getPrice()) || "-1.00".equals(lists.get(position).getPrice())
                    || "".equals(lists.get(position).getPrice())){
                price.setText("价格面议");
            }else{
                if((lists.get(position)!=null && lists.get(position).getPrice()!="")){
                    // For example, a price of "12.50" shows the currency sign, then 12.50, then a
                    // trailing suffix.
                    price.setText("¥ "+lists.get(position).getPrice()+"起");
                }else if((lists.get(position)!=null && lists.get(position).getPrice()=="" && lists.get(position).getPrices()=="")){
                    price.setText("价格面议");
                }else{
                    price.setText("¥ "+lists.get(position).getPrice());
                }
            }
            province.setText(lists.get(position).getProvince());
            city.setText(lists.get(position).getCity());
        }else{
            // By-shop items use getPic1 for the image. Their placeholder prices are only "0.0",
            // "-1" and empty, without "-1.00".
            imageLoader.displayImage("http://img.mall.example/" + searchResultProductList.get(position).getPic1(), pic, options, animateFirstListener);
            title.setText(searchResultProductList.get(position).getTitle());
            if("0.0".equals(searchResultProductList.get(position).getPrice()) || "-1".equals(searchResultProductList.get(position).getPrice())
                    || "".equals(searchResultProductList.get(position).getPrice())){
                price.setText("价格面议");
            }else{
                if((searchResultProductList.get(position)!=null && searchResultProductList.get(position).getPrice()!="")){
                    price.setText("¥ "+searchResultProductList.get(position).getPrice()+"起");
                }else if((searchResultProductList.get(position)!=null && searchResultProductList.get(position).getPrice()=="" && searchResultProductList.get(position).getPrices()=="")){
                    price.setText("价格面议");
                }else{
                    price.setText("¥ "+searchResultProductList.get(position).getPrice());
                }
            }

            // Province and city are hidden for by-shop results.
            province.setVisibility(View.GONE);
            city.setVisibility(View.GONE);
        }

        return convertView;
    }

}
