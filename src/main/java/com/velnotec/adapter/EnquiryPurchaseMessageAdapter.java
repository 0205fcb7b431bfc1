/*
 * Shows enquiry messages as list rows, each with the enquiry name and a 截止日期 line holding the
 * expiry date. The list is kept as given, a null list counts as empty, and the context goes into
 * MyBaseAdapter's static field.
 */
package com.velnotec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.velnotec.R;
import com.velnotec.bean.EnquiryPurchaseMessageListBean;
import com.velnotec.bean.SearchResultProductDTO;
import com.velnotec.util.ViewHolder;

import java.io.Serializable;
import java.util.List;

public class EnquiryPurchaseMessageAdapter extends MyBaseAdapter<SearchResultProductDTO, ListView> implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<EnquiryPurchaseMessageListBean.DataBean.InquiryMobileListBean> lists;

    public EnquiryPurchaseMessageAdapter(Context context, List<EnquiryPurchaseMessageListBean.DataBean.InquiryMobileListBean> data) {
        EnquiryPurchaseMessageAdapter.context = context;
        lists = data;
    }

    @Override
    public int getCount() {
        return lists != null ? lists.size() : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_view_enquiry_purchase_message, null, false);
        }
        // Lookups and text updates happen only for a non-empty list; since getView runs only when
        // getCount is above zero, that is the normal path.
        if (lists != null && lists.size() != 0) {


            TextView tv_message_title = ViewHolder.get(convertView, R.id.tv_message_title);
            TextView tv_period_ending = ViewHolder.get(convertView, R.id.tv_period_ending);
            tv_message_title.setText(lists.get(position).getInquiryName());
            // The prefix is joined to getExpireDate() as returned, with no formatting.
            tv_period_ending.setText("截止日期：" + lists.get(position).getExpireDate());
        }
        return convertView;
    }
}
