/*
 * Shows the details of one bus plan that arrives in the intent extra busPlan. The screen has a
 * one-line route summary, total time, total distance, walking distance, and a step list built by
 * BusPlanRouteDetailsAdapter. onCreate sets the layout, then initView reads the plan and computes
 * the summary, and initData binds the adapter. finish hands the same plan back to the caller with
 * RESULT_OK.
 */
package com.velnotec;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velnotec.adapter.BusPlanRouteDetailsAdapter;
import com.velnotec.util.Utils;
import com.velnotec.view.ListViewForScrollView;
import com.tencent.lbssearch.roadplan.object.BusPlanObject;

import java.util.List;

/**
 * 公交路线
 * 
 */
public class BusRoutesActivity extends BaseNoUserActivity {

	private ListViewForScrollView listView;
	private BusPlanRouteDetailsAdapter adapter;
	private BusPlanObject.BusPlan busPlan;

	private TextView tvTime, tvDistance, tvWalkDistance, tvRoute;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bus_routes);

		initView();

		initData();

	}

	@Override
	protected void initView() {
		// The plan may be null; then the summary is empty and all totals are zero.
		busPlan = (BusPlanObject.BusPlan) this.getIntent().getSerializableExtra("busPlan");
		
		findViewById(R.id.iv_more).setVisibility(View.GONE);
		((TextView) findViewById(R.id.top_title)).setText("公交路线");
		findViewById(R.id.layout_user_btn).setVisibility(View.GONE);

		listView = (ListViewForScrollView) findViewById(R.id.listview);

		tvRoute = (TextView) findViewById(R.id.tv_route);
		tvTime = (TextView) findViewById(R.id.tv_time);
		tvDistance = (TextView) findViewById(R.id.tv_distance);
		tvWalkDistance = (TextView) findViewById(R.id.tv_walk_distance);

		StringBuilder strBuilder = new StringBuilder();

		int time = 0, distance = 0, walkDistance = 0;
		int i = 0;
		if (busPlan != null) {
			// Each leg is a list of alternative lines. The first name is written plainly, the
			// second opens "(或", and later ones are joined with 、 before a closing ")". For
			// example, legs [[A,B,C],[D]] give "A(或B、C) -> D".
			for (List<BusPlanObject.Interval> intervals : busPlan.getIntervals()) {
				i++;
				int j = 0;
				for (BusPlanObject.Interval interval : intervals) {
					j++;
					if(j == 2) {
						strBuilder.append("(或" + interval.getName());
					} else {
						strBuilder.append(interval.getName());
					}
					
					if (j > 1) {
						if (j < intervals.size()) {
							strBuilder.append("、");
						} else {
							strBuilder.append(")");
						}
					}
				}
				if (i < busPlan.getIntervals().size()) {
					strBuilder.append(" -> ");
				}
			}

			// Each transfer adds its walk time, and its walk distance counts toward both the total
			// and walking distances. The leg with the same index adds the time and distance of its
			// first alternative only. For example, walks of 100 and 200 with first-alternative
			// distances of 3000 and 2000 give a distance of 5300 and a walk distance of 300.
			for (int j = 0; j < busPlan.getTransfers().size(); j++) {
				BusPlanObject.Transfer mTransfer = busPlan.getTransfers().get(j);
				time += mTransfer.getWalkTime();
				distance += mTransfer.getWalkDistance();
				walkDistance += mTransfer.getWalkDistance();
				List<List<BusPlanObject.Interval>> ListIntervals = busPlan.getIntervals();
				if (j < ListIntervals.size()) {
					List<BusPlanObject.Interval> intervals = ListIntervals.get(j);

					// 只计算第一条可选线路的用时和距离
					int temp1 = 0;
					for (BusPlanObject.Interval interval : intervals) {
						// Breaks after the first alternative, so only one line per leg is counted.
						if (temp1 != 0) {
							break;
						}
						time += interval.getTakeTime();
						distance += interval.getDistance();
						temp1++;
					}
				}
			}
		}
		tvRoute.setText(strBuilder.toString());
		// Utils.getTime formats the summed time.
		tvTime.setText(Utils.getTime(time));
		tvDistance.setText(String.valueOf(distance) + "米");
		tvWalkDistance.setText("步行" + walkDistance + "米");
	}

	@Override
	protected void initData() {
		adapter = new BusPlanRouteDetailsAdapter(this, busPlan);
		listView.setAdapter(adapter);
	}

	@Override
	public void finish() {
		// Returns the plan to the caller on every finish, including back navigation.
		Intent intetn = new Intent();
		intetn.putExtra("busPlan", busPlan);
		setResult(Activity.RESULT_OK, intetn);
		super.finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
