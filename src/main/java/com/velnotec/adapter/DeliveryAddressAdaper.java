/*
 * Lists saved delivery addresses. Each row shows the consignee, the mobile number and one line
 * joining province, city, district and street. Each row's edit area starts
 * DeliveryAddressAddActivity with that address's fields in a Bundle, using the context held in
 * MyBaseAdapter's static field. defaultPosition and is_need are only stored here, through the
 * setter and the constructor.
 */
package com.velnotec.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnotec.R;
import com.velnotec.activity.DeliveryAddressAddActivity;
import com.velnotec.bean.DeliveryAddressInfo;
import com.velnotec.bean.HotKeyData;
import com.velnotec.util.ViewHolder;

import java.io.Serializable;
import java.util.List;

public class DeliveryAddressAdaper extends MyBaseAdapter<HotKeyData, GridView> implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<DeliveryAddressInfo.DataEntity> lists;
    /**
     * -1 means no default row has been set. It is read and written only through the getter and
     * setter; getView does not use it.
     */
    private int defaultPosition = -1;
    private String is_need = "";

    public DeliveryAddressAdaper(Context context, List<DeliveryAddressInfo.DataEntity> data, String is_need) {
        DeliveryAddressAdaper.context = context;
        lists = data;
        this.is_need = is_need;
    }


    @Override
    public int getCount() {
        return lists == null ? 0 : lists.size();

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // 获得容器
            convertView = LayoutInflater.from(context).inflate(R.layout.delivery_address_view_item, null, false);// 根据对应的布局文件，去创建一个view对象
        }
        TextView address_user_name = ViewHolder.get(convertView, R.id.address_user_name);//客户姓名
        RelativeLayout layout = ViewHolder.get(convertView, R.id.my_address_info);
        TextView address_user_contract = ViewHolder.get(convertView, R.id.address_user_contract);//联系电话
        TextView address_user_address = ViewHolder.get(convertView, R.id.address_user_address);//收货地址

        RelativeLayout compile_address_info = ViewHolder.get(convertView, R.id.compile_address_info);//编辑地址

        // getView runs only for positions below getCount, so lists is non-null here.
        address_user_name.setText(lists.get(position).getConsignee());
        address_user_contract.setText(lists.get(position).getMobile());
        // Parts are joined with single spaces whatever their content, so "P", "C", "D" and
        // "Street" give "P C D Street".
        address_user_address.setText(lists.get(position).getProvinceName() + " " + lists.get(position).getCityName() + " " + lists.get(position).getDistrictName() + " " + lists.get(position).getAddress());


        // A new listener is attached on each bind and captures the final position, so a recycled
        // row opens the address it currently shows.
        compile_address_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentDeliveryAddressAddActivity = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("delivery_address_name",
                        lists.get(position).getConsignee());

                // The phone extra comes from getField_1(), while the row displays getMobile().
                bundle.putString("delivery_address_phone",
                        lists.get(position).getField_1());

                bundle.putString("delivery_address_area1",
                        lists.get(position).getProvinceName());

                bundle.putString("delivery_address_area2",
                        lists.get(position).getCityName());

                bundle.putString("delivery_address_area3",
                        lists.get(position).getDistrictName());

                bundle.putString("delivery_address_street",
                        lists.get(position).getAddress());

                // The key strings here are what the target activity must read; renaming one on
                // only one side loses that value.
                bundle.putString("delivery_address_addressId",
                        lists.get(position).getAddressId());

                intentDeliveryAddressAddActivity.setClass(context, DeliveryAddressAddActivity.class);
                intentDeliveryAddressAddActivity.putExtras(bundle);
                // The activity is started from the shared static context, that is, whichever
                // context an adapter assigned last.
                context.startActivity(intentDeliveryAddressAddActivity);
            }
        });

        return convertView;
    }


    public void setDefaultPosition(int defaultPosition) {
        this.defaultPosition = defaultPosition;
    }

    public int getDefaultPosition() {
        return defaultPosition;
    }
}
