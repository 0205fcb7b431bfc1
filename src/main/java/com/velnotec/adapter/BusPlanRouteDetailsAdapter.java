/*
 * Lists the steps of one bus plan, alternating walk rows built from transfers with ride rows built
 * from interval groups. getCount adds the two list sizes, and getView halves the position to pick
 * a transfer or a group. With 3 transfers and 2 groups, the five rows are transfer 0, group 0,
 * transfer 1, group 1 and transfer 2.
 */
package com.velnotec.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnotec.R;
import com.tencent.lbssearch.roadplan.object.BusPlanObject.BusPlan;
import com.tencent.lbssearch.roadplan.object.BusPlanObject.Interval;
import com.tencent.lbssearch.roadplan.object.BusPlanObject.Transfer;

public class BusPlanRouteDetailsAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInfalter;
	BusPlan mBusPlan;

	public BusPlanRouteDetailsAdapter(Context context, BusPlan busPlan) {
		this.mContext = context;
		this.mInfalter = LayoutInflater.from(context);
		this.mBusPlan = busPlan;
	}

	@Override
	public int getCount() {
	    // A null plan or null lists count as zero, so such a plan yields no rows.
	    int count = 0;
	    if(mBusPlan!=null){
    	    if(mBusPlan.getIntervals()!=null){
    	        count = count + mBusPlan.getIntervals().size();
    	    }
    		if(mBusPlan.getTransfers()!=null){
    		    count = count + mBusPlan.getTransfers().size();
    		}
	    }
		return count;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof ViewHolder)) {
			holder = new ViewHolder();
			convertView = mInfalter.inflate(R.layout.adapter_bus_plan_details, null);
			holder.ivType = (ImageView) convertView.findViewById(R.id.iv_type);
			holder.tvStation = (TextView) convertView.findViewById(R.id.tv_station);
			holder.tvInfo = (TextView) convertView.findViewById(R.id.tv_info);
			holder.line = convertView.findViewById(R.id.view_line);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		StringBuilder strBuilder = new StringBuilder();
		int index = 0;
		// The connector line is hidden on the last row and made visible on every other row,
		// because a recycled last row would otherwise keep it hidden.
		if(position==getCount()-1){
		    holder.line.setVisibility(View.INVISIBLE);
		}else{
		    holder.line.setVisibility(View.VISIBLE);
		}
		// odd rows are bus rides, even rows are walks
        if(position%2!=0)
        {
            // Odd position p uses interval group p/2, so row 3 uses group 1. Its names are joined
            // as in the plan list, with the second and later alternatives in parentheses.
            index = position/2;
            int j = 0;
            for(Interval interval : mBusPlan.getIntervals().get(index)){
                j++;
                if(j == 2){
                    strBuilder.append("(或"+interval.getName());
                } else {
                    strBuilder.append(interval.getName());
                }
                if (j>1) {
                    if(j<mBusPlan.getIntervals().get(index).size()){
                        strBuilder.append("、");
                    }else{
                        strBuilder.append(")");
                    }
                }
            }
            holder.ivType.setImageResource(R.drawable.icon_bus_bus);
            // The station, direction and stop count come from the first alternative only, so each
            // group and its station list must be non-empty.
            holder.tvStation.setText((mBusPlan.getIntervals().get(index).get(0)).getStations().get(0).getName());
            holder.tvInfo.setText("乘坐"+strBuilder.toString()+"("+mBusPlan.getIntervals().get(index).get(0).getDirection()+"方向，"+"共"+ mBusPlan.getIntervals().get(index).get(0).getStations().size()+"站)");
        }
        else
        {
            // Even position p uses transfer p/2, so row 4 uses transfer 2 and the transfer list
            // needs at least p/2+1 entries.
            index = position/2;
            Transfer mTransfer = mBusPlan.getTransfers().get(index);
            holder.ivType.setImageResource(R.drawable.icon_bus_walk);
            String start = mTransfer.getOffStationName();
            // An empty off-station name is replaced with the start-point label, and an empty
            // on-station name with the end label.
            if(TextUtils.isEmpty(start)){
                start = "起点 （我的位置）";
            }
            holder.tvStation.setText(start);
            String end = mTransfer.getOnStationName();
            if(TextUtils.isEmpty(end)){
                end = "终点";
            }
            holder.tvInfo.setText("步行"+mTransfer.getWalkDistance()+"米，到达"+end);
        }
		return convertView;
	}

	private class ViewHolder {
		private ImageView ivType;
		private TextView tvStation;
		private TextView tvInfo;
		private View line;
	}
}
