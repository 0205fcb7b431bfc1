/*
 * Binds logistics-company entries into RecyclerView rows: onCreateViewHolder inflates a row, its
 * ViewHolder looks up every child view once, and onBindViewHolder fills them from the entry at
 * that position. Binding shows the company, distance, rating badge and prices. It then uses the
 * current clock to work out whether the next departure is today or tomorrow, how many days
 * delivery takes and the arrival date. Row clicks go through the holder's listener to the
 * ItemClickListener set with setOnItemClickListener.
 */
package com.velnotec.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnotec.R;
import com.velnotec.bean.LogisticsListBean;

import java.util.Calendar;
import java.util.List;

public class LogisticsListAdapter extends RecyclerView.Adapter<LogisticsListAdapter.ViewHolder>  {
    private Context mContext;
    private List<LogisticsListBean.DataEntity.LogisticsInfoListEntity> mList;
    private ItemClickListener mItemClickListener;

    public LogisticsListAdapter(Context context, List<LogisticsListBean.DataEntity.LogisticsInfoListEntity> mData) {
        this.mContext = context;
        this.mList = mData;
    }

    @Override
    public LogisticsListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The row is inflated without a parent, so the layout params of the item's root are not
        // resolved against the RecyclerView.
        View view = View.inflate(parent.getContext(), R.layout.item_logistics_list, null);
        return new LogisticsListAdapter.ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(LogisticsListAdapter.ViewHolder holder, int position) {
        LogisticsListBean.DataEntity.LogisticsInfoListEntity info = mList.get(position);
        // Text fields are only written when the value is non-empty; otherwise a recycled row keeps
        // the text it showed before.
        if (!TextUtils.isEmpty(info.companyName)) {
            holder.mTVcompany_name.setText(info.companyName);
        }
        if (info.distance != 0) {
            // Treats distance as metres and shows kilometres to two decimals: 2500 gives
            // 2500*100/1000 = 250, rounded to 250, then divided by 100.0 to give 2.5千米.
            holder.mTVdistance.setText(Math.round(info.distance * 100 / 1000) / 100.0 + "千米");
            holder.mIV_distance.setVisibility(View.VISIBLE);
            holder.mTVdistance.setVisibility(View.VISIBLE);
        } else {
            holder.mIV_distance.setVisibility(View.GONE);
            holder.mTVdistance.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(info.address)) {
            holder.mTVaddress.setText("地址: " + info.address);
        }
        // Each badge is shown only when its flag is exactly the string "true"; anything else, null
        // included, hides it.
        if (TextUtils.equals("true", info.companyChengtongbao)) {
            holder.iv_sincere.setVisibility(View.VISIBLE);
        } else {
            holder.iv_sincere.setVisibility(View.GONE);
        }
        if (TextUtils.equals("true", info.companyJian)) {
            holder.iv_recommed.setVisibility(View.VISIBLE);
        } else {
            holder.iv_recommed.setVisibility(View.GONE);
        }
        if (TextUtils.equals("true", info.companyRenzhen)) {
            holder.iv_comfire.setVisibility(View.VISIBLE);
        } else {
            holder.iv_comfire.setVisibility(View.GONE);
        }
        // A non-empty score that is none of the five listed grades leaves the badge visible with
        // whatever image it had before.
        if (!TextUtils.isEmpty(info.companyScore)) {
            holder.iv_aaa.setVisibility(View.VISIBLE);
            switch (info.companyScore) {
                case "A":
                    holder.iv_aaa.setImageResource(R.mipmap.logistics_a);
                    break;
                case "AA":
                    holder.iv_aaa.setImageResource(R.mipmap.logistics_aa);
                    break;
                case "AAA":
                    holder.iv_aaa.setImageResource(R.mipmap.logistics_aaa);
                    break;
                case "B":
                    holder.iv_aaa.setImageResource(R.mipmap.logistics_b);
                    break;
                case "C":
                    holder.iv_aaa.setImageResource(R.mipmap.logistics_c);
                    break;
            }
        } else {
            holder.iv_aaa.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(info.heavyPrice)) {
            holder.mTVheavygood_price.setText("重货:" + info.heavyPrice + "元/kg");
        }
        if (!TextUtils.isEmpty(info.lightPrice)) {
            holder.mTVlightgood_price.setText("轻货:" + info.lightPrice + "元/m³");
        }
        if (!TextUtils.isEmpty(info.minCargoPrice)) {
            holder.mTVstarting_price.setText("起步价:" + info.minCargoPrice + "元");
        }
        Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        String startcarString;
        // startCarTime may list several departures separated by commas, and only the first is
        // used, e.g. "08:30,14:00" becomes "08:30". It must be non-null and of the form H:M, or
        // the parsing below throws.
        if(info.startCarTime.contains(",")){
            int index = info.startCarTime.indexOf(",");
             startcarString = info.startCarTime.substring(0, index);
        }else{
             startcarString = info.startCarTime;
        }
        String[] startTime = startcarString.split(":");
        int startHour = Integer.parseInt(startTime[0]);
        int startMin = Integer.parseInt(startTime[1]);
        // The departure counts as today only when it is strictly later than now: at 10:00 a start
        // of 11:15 gives 今天, while a start of 10:00 or 09:45 gives 明天.
        boolean ISToday = false;
        if (startHour - hour > 0) {
            holder.mTVdispatchdate.setText("今天");
            ISToday = true;
        }

        if (startHour == hour) {
            if (startMin - minute > 0) {
                holder.mTVdispatchdate.setText("今天");
                ISToday = true;
            }
            if (startMin - minute <= 0) {
                holder.mTVdispatchdate.setText("明天");
                ISToday = false;
            }
        }
        if (startHour < hour) {
            holder.mTVdispatchdate.setText("明天");
            ISToday = false;
        }

        // timeDifferenceMax is a whole number of hours, rounded up to days: 30 gives 30/24 = 1
        // with remainder 6, so 2天到达, while 48 gives exactly 2.
        int timeDifferenceMax = Integer.parseInt(info.timeDifferenceMax);
        int deadline = timeDifferenceMax  / 24;
        if (timeDifferenceMax % 24 > 0) {
            deadline += 1;
        }
        holder.mTVdealine.setText(deadline + "天到达");
        // Arrival is the departure moment plus timeDifferenceMax hours: starting tomorrow at 08:30
        // with 30 hours lands the day after tomorrow at 14:30. Calendar.add rolls over the ends of
        // months and years.
        Calendar calendar = Calendar.getInstance();
        if (!ISToday) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }
        calendar.set(Calendar.HOUR_OF_DAY, startHour);
        calendar.set(Calendar.MINUTE, startMin);
        calendar.add(Calendar.HOUR_OF_DAY, timeDifferenceMax);
        // Calendar.MONTH is zero-based, hence the +1 for display.
        int MONTH = calendar.get(Calendar.MONTH) + 1;
        int DAY = calendar.get(Calendar.DAY_OF_MONTH);
        holder.mTVsenddate.setText(MONTH + "月" + DAY + "日");
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; the constructor stores it as given.
        return mList.size();
    }


    class FooterViewHolder extends LogisticsListAdapter.ViewHolder {

        public FooterViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Caches the row's child views so binding does not search the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTVcompany_name;
        TextView mTVdealine;
        TextView mTVdistance;
        ImageView mIV_distance;
        ImageView iv_sincere;
        ImageView iv_aaa;
        ImageView iv_recommed;
        ImageView iv_comfire;
        TextView mTVaddress;
        TextView mTVdispatchdate;
        TextView mTVsenddate;
        TextView mTVheavygood_price;
        TextView mTVlightgood_price;
        TextView mTVstarting_price;

        public ViewHolder(View itemView) {
            super(itemView);
            mTVcompany_name=(TextView) itemView.findViewById(R.id.tv_company_name);
            mTVdealine=(TextView) itemView.findViewById(R.id.tv_dealine);
            mTVdistance=(TextView) itemView.findViewById(R.id.tv_distance);
            mIV_distance=(ImageView) itemView.findViewById(R.id.iv_distance);
            iv_sincere=(ImageView) itemView.findViewById(R.id.iv_sincere);
            iv_aaa=(ImageView) itemView.findViewById(R.id.iv_aaa);
            iv_recommed=(ImageView) itemView.findViewById(R.id.iv_recommed);
            iv_comfire=(ImageView) itemView.findViewById(R.id.iv_comfire);
            mTVaddress=(TextView) itemView.findViewById(R.id.tv_address);
            mTVdispatchdate=(TextView) itemView.findViewById(R.id.tv_dispatchdate);
            mTVsenddate=(TextView) itemView.findViewById(R.id.tv_senddate);
            mTVheavygood_price=(TextView) itemView.findViewById(R.id.tv_heavygood_price);
            mTVlightgood_price=(TextView) itemView.findViewById(R.id.tv_lightgood_price);
            mTVstarting_price=(TextView) itemView.findViewById(R.id.tv_starting_price);

            // The listener field is read at click time, so a listener set after the rows were
            // created still receives clicks; with none set, clicks are ignored.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(v, getPosition());
                    }
                }
            });
        }
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    /**
     * Callback for row taps, given the tapped view and its adapter position.
     */
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
