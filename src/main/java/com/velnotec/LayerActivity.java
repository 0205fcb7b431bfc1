/*
 * Lists the areas of the floor whose id and name come in through the intent. getDataAsync fetches
 * the areas with CscClient.cscGetAreas off the main thread and parses them into layerDTO.
 * onPostExecute then fills the adapter, or shows an empty view whose link reruns the same task as
 * a refresh. On the very first entry, tracked by a preference flag, a guide overlay covers the
 * list and left view until it is tapped.
 */
package com.velnotec;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnotec.adapter.LayerAdapter;
import com.velnotec.bean.LayerDTO;
import com.velnotec.http.CscClient;
import com.velnotec.http.ResponBean;
import com.velnotec.util.PareJson;
import com.velnotec.util.ProgressDialogUtil;
import com.velnotec.util.SPUtil;

import java.util.List;

public class LayerActivity extends BaseNoUserActivity {
	private String floorId;
	private TextView tvTitle;
	private ListView listView;
	private TextView tvBackHome;
	private LayerAdapter adapter;
	private List<LayerDTO> layerDTO;
	private RelativeLayout rlEmptyView;
	private RelativeLayout rlGuide;
	/**
	 * Read once in initView, then set to false in memory and in preferences after the first load
	 * finishes, so the guide appears only on the first entry.
	 */
	private boolean isFirstEnter;//是否是首次进入
	private SPUtil sp;
	private View leftView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_layer);
		initView();
		initData();
	}

	@Override
	protected void initView() {
		tvTitle = (TextView) findViewById(R.id.top_title);
		String str = getIntent().getStringExtra("layer");
		tvTitle.setText(str + " 全部商家");
		findViewById(R.id.layout_user_btn).setVisibility(View.GONE);
		findViewById(R.id.title_layout_middle).setVisibility(View.VISIBLE);
		leftView = findViewById(R.id.view_left);
		((TextView) findViewById(R.id.face)).setText("没有请求到数据");
		rlEmptyView = (RelativeLayout) findViewById(R.id.rl_empty);
		rlEmptyView.setVisibility(View.GONE);
		tvBackHome = (TextView) findViewById(R.id.txt_back_home);
		// The empty view's link is relabelled as a refresh; it can only be tapped after initData
		// has set floorId.
		tvBackHome.setText("刷新");
		tvBackHome.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new getDataAsync().execute(floorId);
			}
		});
		listView = (ListView) findViewById(R.id.listview);
		adapter = new LayerAdapter(this);
		listView.setAdapter(adapter);
		rlGuide = (RelativeLayout) findViewById(R.id.rl_guide);
		sp = SPUtil.getSpUtil(getString(R.string.spkey), MODE_PRIVATE);
		isFirstEnter = sp.getSPValue(getString(R.string.spkey_first_enter_layer), true);
		rlGuide.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (v.getId() == rlGuide.getId()) {
					rlGuide.setVisibility(View.GONE);
					leftView.setVisibility(View.VISIBLE);
					listView.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	@Override
	protected void initData() {
		floorId = getIntent().getStringExtra("floorId");
		new getDataAsync().execute(floorId);
	}

	private class getDataAsync extends AsyncTask<String, Void, List<LayerDTO>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			ProgressDialogUtil.showCustomDialog(LayerActivity.this, "", true, true);

		}

		@Override
		protected List<LayerDTO> doInBackground(String... params) {
			if (params != null && params.length > 0) {
				String floorId = params[0];
				ResponBean responBean = CscClient.cscGetAreas(floorId);
				if (responBean.isTrue()) {
					// layerDTO is a field and is only replaced on success, so a failed refresh
					// returns the previous list and the screen keeps showing it.
					layerDTO = PareJson.pjLayerDTO(responBean.getData());
				}
				return layerDTO;
			}
			return null;
		}

		@Override
		protected void onPostExecute(List<LayerDTO> result) {
			super.onPostExecute(result);
			ProgressDialogUtil.dismissCustomDialog();
			// The guide opens after the first load whatever its result, and it hides the list even
			// when data arrived.
			if(isFirstEnter)
			{
				sp.putSPValue(getString(R.string.spkey_first_enter_layer), false);
				isFirstEnter = false;
				rlGuide.setVisibility(View.VISIBLE);
				leftView.setVisibility(View.GONE);
				listView.setVisibility(View.GONE);
			}
			if (result != null && result.size() > 0) {
				if (adapter == null) {
					adapter = new LayerAdapter(LayerActivity.this);
				}
				listView.setAdapter(adapter);
				adapter.setData(layerDTO);
				adapter.notifyDataSetChanged();
				// The left view is restored only when the guide is not covering the screen; the
				// guide's own click handler brings it back later.
				if (rlGuide.getVisibility() != View.VISIBLE) {
					leftView.setVisibility(View.VISIBLE);
				}
				rlEmptyView.setVisibility(View.GONE);
			} else {
				rlEmptyView.setVisibility(View.VISIBLE);
			}
		}

	}

	@Override
	protected void onPause() {
		// Closes the progress dialog when leaving so it does not stay up while a load is still
		// running.
		ProgressDialogUtil.dismissCustomDialog();
		super.onPause();
	}

}
