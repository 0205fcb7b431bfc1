/*
 * Shows one row per bus route plan, with a route summary built from the plan's interval groups and
 * time and distance totals built from its transfers and from the first line of each group. getView
 * fills a recycled or newly inflated row through a ViewHolder kept as the view tag. getItem and
 * getItemId return fixed values, so rows are read straight from the list by position.
 */
package com.velnotec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velnotec.R;
import com.velnotec.util.Utils;
import com.tencent.lbssearch.roadplan.object.BusPlanObject.BusPlan;
import com.tencent.lbssearch.roadplan.object.BusPlanObject.Interval;
import com.tencent.lbssearch.roadplan.object.BusPlanObject.Transfer;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class BusPlanAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInfalter;
	/**
	 * Must be non-null, since getCount calls size on it for every layout pass.
	 */
	List<BusPlan> busPlans;

	public BusPlanAdapter(Context context, List<BusPlan> busPlans) {
		this.mContext = context;
		this.mInfalter = LayoutInflater.from(context);
		this.busPlans = busPlans;
	}

	@Override
	public int getCount() {
		return busPlans.size();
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
		// A recycled view is reused only when its tag is a ViewHolder of this adapter; otherwise a
		// fresh row is inflated.
		if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof ViewHolder)) {
			holder = new ViewHolder();
			convertView = mInfalter.inflate(R.layout.adapter_bus_plan, null);
			holder.tvRoute = (TextView)convertView.findViewById(R.id.tv_route);
			holder.tvTime = (TextView)convertView.findViewById(R.id.tv_time);
			holder.tvDistance = (TextView)convertView.findViewById(R.id.tv_distance);
			holder.tvWalkDistance = (TextView)convertView.findViewById(R.id.tv_walk_distance);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		StringBuilder strBuilder = new StringBuilder();
		int time = 0;
		int distance = 0;
		int walkDistance = 0;
		// A null plan leaves the route text empty and all three totals at zero.
		if(busPlans.get(position) != null){
		    int i = 0;
		    // Each inner list holds the alternative lines for one leg, and the second and later
		    // names go in parentheses, so [[A],[B,C,D]] yields "A -> B(或C、D)" and a two-line leg
		    // [B,C] yields "B(或C)".
		    for(List<Interval> intervals : busPlans.get(position).getIntervals()){
	            i++;
	            int j = 0;
	            for(Interval interval : intervals){
	                j++;
	                if(j == 2){
                        strBuilder.append("(或"+interval.getName());
                    } else {
                        strBuilder.append(interval.getName());
                    }
	                if (j>1) {
                        if(j<intervals.size()){
                            strBuilder.append("、");
                        }else{
                            strBuilder.append(")");
                        }
                    }
	            }
	            if(i<busPlans.get(position).getIntervals().size()){
                    strBuilder.append(" -> ");
                }
	        }
		    // Transfer j and interval group j are added together, so distance is walk plus ride
		    // metres while walkDistance holds walking only.
		    for(int j=0;j<busPlans.get(position).getTransfers().size();j++){
		       Transfer mTransfer = busPlans.get(position).getTransfers().get(j);
		       time = time + mTransfer.getWalkTime();
		       distance = distance + mTransfer.getWalkDistance();
		       walkDistance = walkDistance + mTransfer.getWalkDistance();
		       List<List<Interval>> ListIntervals = busPlans.get(position).getIntervals();
		       // Interval groups are added only while their index is below the transfer count.
		       if(j<ListIntervals.size()){
		           List<Interval> intervals = ListIntervals.get(j);
		           // only the first alternative line counts towards time and distance
		           boolean counted = false;
    		       for(Interval interval : intervals){
    		           if(counted == true){
    		               break;
    		           }
    		           time = time + interval.getTakeTime();
    		           distance = distance + interval.getDistance();
    		           counted = true;
    		       }
		       }
                }
		}
		holder.tvRoute.setText(strBuilder.toString());
		holder.tvTime.setText(Utils.getTime(time));
		DecimalFormat   df=new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
		// Metres become kilometres with at most two decimals, and Locale.US keeps a dot separator
		// so parseDouble accepts the text. Parsing back and concatenating prints 3456 as 3.46 and
		// 3000 as 3.0.
		holder.tvDistance.setText(Double.parseDouble(df.format((double)distance/1000 ))+"公里");
		holder.tvWalkDistance.setText("步行"+walkDistance+"米");
		return convertView;
	}

	private class ViewHolder {
		private TextView tvRoute;
		private TextView tvTime;
		private TextView tvDistance;
		private TextView tvWalkDistance;
	}
}
