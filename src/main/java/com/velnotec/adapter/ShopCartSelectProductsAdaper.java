/*
 * Confirm-order rows, one per seller. Each row shows the seller name, a nested list of that
 * seller's items, the item count and money total, and an editable note to the seller. Notes are
 * kept in hashMap keyed by row position, with the text "null" standing for no note, and getHashMap
 * hands them to the caller. Every bind recomputes the totals from the seller's detail list, using
 * totalNum, totalMoneyList and totalMoney as scratch space. After a bind, those fields hold the
 * values of the last row bound.
 */
package com.velnotec.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.velnotec.R;
import com.velnotec.bean.ShopCartSelectProductsDTO;
import com.velnotec.util.ViewHolder;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShopCartSelectProductsAdaper extends MyBaseAdapter<ShopCartSelectProductsDTO, GridView> implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<ShopCartSelectProductsDTO.DataEntity> lists;
    /**
     * Scratch fields for the row being bound; each total calculation resets them at its start.
     */
    private int totalNum;
    /**
     * Maps row position to note text. "null" marks a row with no note, and a missing key is read
     * the same way.
     */
    private HashMap<Integer, String> hashMap = new HashMap<Integer, String>();
    private List<BigDecimal> totalMoneyList = new ArrayList<>();
    private BigDecimal totalMoney = BigDecimal.ZERO;

    public HashMap<Integer, String> getHashMap() {
        return hashMap;
    }

    public ShopCartSelectProductsAdaper(Context context, List<ShopCartSelectProductsDTO.DataEntity> data) {
        this.context = context;
        this.lists = data;
    }


    @Override
    public int getCount() {
        return lists == null ? 0 : lists.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.confirm_order_details_item, null, false);
        }
        TextView tv_company_name = ViewHolder.get(convertView, R.id.tv_company_name);
        TextView company_products_nums = ViewHolder.get(convertView, R.id.company_products_nums);
        TextView company_products_money = ViewHolder.get(convertView, R.id.company_products_money);
        EditText to_seller_what = ViewHolder.get(convertView, R.id.to_seller_what);
        // Removes the watcher left by the row this view showed before. Otherwise setText below
        // would fire it and write this row's note under the previous row's key.
        Object oldWatcher = to_seller_what.getTag();
        if (oldWatcher instanceof TextWatcher) {
            to_seller_what.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        String note = hashMap.get(position);
        // A missing note and the "null" marker both show as an empty field.
        to_seller_what.setText(note == null || "null".equals(note) ? "" : note);
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text is stored as the "null" marker rather than "", so a caller reading
                // getHashMap sees "null" for a blank note.
                if("".equals(s.toString())){
                    hashMap.put(position, "null");
                }else{
                    hashMap.put(position, s.toString());
                }
            }
        };
        to_seller_what.addTextChangedListener(watcher);
        // The tag keeps this watcher so that the next bind of this view can remove it.
        to_seller_what.setTag(watcher);
        // Makes sure every bound row has an entry; for example, the first bind of row 2 stores
        // 2→"null".
        if(hashMap.get(position) == null){
            hashMap.put(position,"null");
        }
        ListView shopcart_selected_product_item_listview = ViewHolder.get(convertView, R.id.shopcart_selected_product_item_listview);
        // A new inner adapter is built on every bind, holding this seller's detail list.
        ShopCartSelectProductsItemAdaper shopCartSelectProductsItemAdaper = new ShopCartSelectProductsItemAdaper(context,lists.get(position).getDetail_list());
        shopcart_selected_product_item_listview.setAdapter(shopCartSelectProductsItemAdaper);


        tv_company_name.setText(lists.get(position).getSeller_name());
        // Resets the scratch totals so that one row's sums do not carry into the next.
        totalNum=0;
        totalMoneyList.clear();
        for(int i=0; i<lists.get(position).getDetail_list().size(); i++){
            totalNum += lists.get(position).getDetail_list().get(i).getQuantity();

            try{
                // The price is converted through String and float. A price that does not parse
                // still adds to the item count, because that line runs first, but adds nothing to
                // the money total.
                float price_f = Float.parseFloat(lists.get(position).getDetail_list().get(i).getPrice()+"");
                // new BigDecimal(float) keeps the float's binary value, so each line total is
                // rounded to 2 places, half up. For example, price 12.5 and quantity 3 give 37.50.
                BigDecimal price = new BigDecimal(price_f);
                BigDecimal num = new BigDecimal(lists.get(position).getDetail_list().get(i).getQuantity());
                totalMoneyList.add(price.multiply(num).setScale(2,BigDecimal.ROUND_HALF_UP));

            }catch (NumberFormatException e){

            }
        }
        totalMoney = BigDecimal.ZERO;
        for(int i=0; i<totalMoneyList.size();i++){
            // Adds up the rounded line totals; for example, 37.50 + 4.99 displays as 42.49.
            totalMoney = totalMoney.add(totalMoneyList.get(i));
        }
        company_products_nums.setText("共"+totalNum+"件商品，合计：");
        company_products_money.setText("¥ " + totalMoney);




        return convertView;
    }

}
