/*
 * Binds a list of client records to RecyclerView rows, each showing a display name, an address
 * joined from province, city and area, and a call area. The list passed to the constructor is kept
 * as given and read on every bind and click, so callers must notify the adapter after changing it.
 * Tapping the call area opens an AlertView with the client's phone, and its second button starts a
 * call intent. Tapping anywhere else in the row goes to the registered ItemClickListener with the
 * row's current position.
 */
package com.velnotec.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnotec.R;
import com.velnotec.bean.ClientManageBean;
import com.velnotec.view.svprogresshud.AlertView;
import com.velnotec.view.svprogresshud.OnItemClickListener;

import java.util.List;

/**
 * Description:   客户管理的adapter
 */

public class ClientManageAdapter extends RecyclerView.Adapter<ClientManageAdapter.ViewHolder> {
    /**
     * Kept as given; getItemCount calls size() on it, so it must not be null.
     */
    private List<ClientManageBean.DataEntity> mList;
    private Context mContext;
    /**
     * Shared by every row: each call-area tap overwrites phoneNumber and mAlertView, so the dialog
     * callback can read the number and dismiss its own dialog.
     */
    private String phoneNumber;
    //加载Dialog的view
    private AlertView mAlertView;

    public ClientManageAdapter(Context mContext, List<ClientManageBean.DataEntity> mData) {
        this.mContext = mContext;
        this.mList = mData;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the root view gets no layout params from the RecyclerView.
        View view = View.inflate(parent.getContext(), R.layout.item_customer, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // The name falls back from userName to email to phone. If all three are empty, the name
        // is cleared.
        ClientManageBean.DataEntity client = mList.get(position);
        //显示name
        if (!TextUtils.isEmpty(client.userName)) {
            holder.mName.setText(client.userName);
        } else if (!TextUtils.isEmpty(client.email)) {
            holder.mName.setText(client.email);
        } else if (!TextUtils.isEmpty(client.phone)) {
            holder.mName.setText(client.phone);
        } else {
            holder.mName.setText("");
        }

        //显示address （省份 城市
        String address = "";
        // Each non-empty part after the province is added after a space. Province "A", an empty
        // city and area "C" give "A C". An empty province with city "B" gives " B" with a leading
        // space.
        if (!TextUtils.isEmpty(client.province)) {
            address = client.province;
        }
        if (!TextUtils.isEmpty(client.city)) {
            address += " " + client.city;
        }
        if (!TextUtils.isEmpty(client.area)) {
            address += " " + client.area;
        }
        holder.mAddress.setText(address);

        //显示phone 头可以点击拨打电话
        if (!TextUtils.isEmpty(client.phone)) {
            //有电话的时候显示点击拨打电话图片
            holder.mPhone_call_relativeLayout.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the call area's space in the row when there is no
            // phone.
            holder.mPhone_call_relativeLayout.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    //RecyclerView的ItemClick点击
    public interface ItemClickListener {
        void onItemClick(View view, int postion);
    }

    /**
     * Null until setOnItemClickListener runs; row taps before that are ignored.
     */
    private ItemClickListener mItemClickListener;

    /**
     * 注册RecyclerView的ItemClick
     *
     * @param itemClickListener
     */
    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    /**
     * A non-static inner class, so its handlers can read mList, phoneNumber, mAlertView and
     * mItemClickListener of the enclosing adapter. The listeners are attached once per holder, not
     * on each bind, and find their row through getPosition() at click time.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mName;
        TextView mAddress;
        ImageView mTelephone;
        RelativeLayout mPhone_call_relativeLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            mName = (TextView) itemView.findViewById(R.id.customer_name_text);
            mAddress = (TextView) itemView.findViewById(R.id.customer_address_text);
            mTelephone = (ImageView) itemView.findViewById(R.id.call_customer_img);
            mPhone_call_relativeLayout = (RelativeLayout) itemView.findViewById(R.id.phone_call_relativeLayout);
            mPhone_call_relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the user taps, so the number belongs to the client
                    // now bound to this holder, not the one bound when the holder was created.
                    phoneNumber = mList.get(getPosition()).phone;
                    mAlertView = new AlertView("联系客户", phoneNumber, null, new String[]{"取消", "呼叫"}, null, mContext, AlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            // 取消
                            if (position == 0) {
                                mAlertView.dismiss();
                            } else if (position == 1) {
                                // Position 1 is the "呼叫" button. It builds a tel: URI from
                                // phoneNumber and uses ACTION_CALL, which places the call directly
                                // instead of opening the dialer.
                                Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
                                mContext.startActivity(callIntent);
                            }

                        }
                    });
                    //展示dialog
                    mAlertView.show();
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        // Passes the tapped item view and its current adapter position.
                        mItemClickListener.onItemClick(v, getPosition());
                    }
                }
            });
        }
    }
}
