/*
 * Fills grid cells with a company product's image, title and price, using the same item layout and
 * the same price rules as the hot-product adapter but reading ProductsListEntity items. The list
 * is kept as given, and a null list counts as empty. Images load through MyBaseAdapter's
 * imageLoader with its options and first-display listener, and convertView is reused when it is
 * passed in.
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
import com.velnotec.bean.CompanyProductsInfoDTO;
import com.velnotec.util.ViewHolder;

import java.io.Serializable;
import java.util.List;

public class CompanyProductDataAdaper extends MyBaseAdapter<CompanyProductsInfoDTO.DataEntity, GridView> implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<CompanyProductsInfoDTO.DataEntity.ProductsListEntity> lists;

    private ProductDtailsAdaper productDtailsAdaper;

    /**
     * Only the three-argument constructor sets this; otherwise it stays 0.
     */
    private int page;

    // Hides MyBaseAdapter's static context, so this adapter neither keeps its Activity in the
    // shared field nor replaces the one the other adapters use.
    private Context context;

    public CompanyProductDataAdaper(Context context, List<CompanyProductsInfoDTO.DataEntity.ProductsListEntity> data, int page) {
        this.context = context;
        lists = data;
        this.page = page;
    }

    public CompanyProductDataAdaper(Context context, List<CompanyProductsInfoDTO.DataEntity.ProductsListEntity> data) {
        this.context = context;
        lists = data;

    }

    @Override
    public int getCount() {
        return lists == null ? 0 : lists.size();

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflated with no parent, so the item root's layout params are not applied.
        if (convertView == null) {
            // 获得容器
            convertView = LayoutInflater.from(context).inflate(R.layout.item_company_product_info, null, false);// 根据对应的布局文件，去创建一个view对象
        }

        // 通过下面这个类给我们提供的方法，一行代码就可以找到控件id，而不需要findviewById一大片
        ImageView iv_company_products = ViewHolder.get(convertView,
                R.id.iv_company_products);
        TextView tv_company_products = ViewHolder.get(convertView,
                R.id.tv_company_products);
        TextView tv_company_address = ViewHolder.get(convertView,
                R.id.tv_company_address);

        // Both checks guard the whole bind. For a null entry, the cell is returned with the
        // widgets unchanged.
        if (lists != null && lists.get(position) != null) {

            // The getPic1() path is joined to a fixed host prefix before loading.
            imageLoader.displayImage(
                    "http://img.csc86.com/" + lists.get(position).getPic1(),
                    iv_company_products, options, animateFirstListener);

            tv_company_products.setText(lists.get(position).getTitle());

            // "0.0", "-1" and "" all mean no listed price and show 价格面议 instead of a number.
            if ("0.0".equals(lists.get(position).getPrice()) || "-1".equals(lists.get(position).getPrice()) || "".equals(lists.get(position).getPrice())) {
                tv_company_address.setText("价格面议");
            } else {
                if (lists.get(position) != null && !"".equals(lists.get(position).getPrice())) {
                    // Other prices show with the 起 suffix; for example, "120" becomes "¥ 120起".
                    tv_company_address.setText("¥ " + lists.get(position).getPrice() + "起");
                } else if ((lists.get(position) != null && "".equals(lists.get(position).getPrice())) && ("".equals(lists.get(position).getPrices()))) {
                    tv_company_address.setText("价格面议");
                } else {
                    tv_company_address.setText("¥ " + lists.get(position).getPrice());
                }
            }
        }

        return convertView;
    }

} //end class
