/*
 * Shows the member's orders in a paid tab and an unpaid tab, fetched in pages of six from
 * CscClient.cscOrderList. Each load runs the request on a new background thread, parses the reply
 * with PareJson and posts a Message whose what code names the outcome. myhandler, on the main
 * thread, fills paidList or noPaymentList, binds or refreshes the adapter and shows toasts or the
 * empty view. Both threads share flag (selected tab), type (query value), page (zero-based index)
 * and pageBean (last reply, whose next-page flag gates load-more).
 */
package com.velnotec;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnotec.adapter.NoPayOrderAdapter;
import com.velnotec.adapter.PayOrderAdapter;
import com.velnotec.bean.OrderDTO;
import com.velnotec.bean.PageBean;
import com.velnotec.http.CscClient;
import com.velnotec.http.ResponBean;
import com.velnotec.util.PareJson;
import com.velnotec.util.ProgressDialogUtil;
import com.velnotec.util.ToastUtil;
import com.velnotec.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 *@description 我的订单
 * 
 */
public class MyOrderActivity extends BaseNoUserActivity implements
		PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener{

	/**
	 * True while the paid tab is selected; it picks the list, adapter and type used by every load.
	 */
	private boolean flag=true;
	private View paidView, noPaidmentView;
	private TextView tvPaid, tvNoPayment;
	private RelativeLayout rlPaid, rlNoPay, rlEmptyView;
	private PayOrderAdapter payOrderAdapter;
	private NoPayOrderAdapter noPayOrderAdapter;
	private PullToRefreshView Refresh;
	private ListView listView;
	/**
	 * Reset to 0 by each first-page load and raised by one for each load-more.
	 */
	private int page;
	private String type;
	private Context context;
	/**
	 * Page size sent with each request, so each page adds at most six orders.
	 */
	private final  String limit="6";
	/**
	 * Written by whichever background load finished last; initDataMore reads its next-page flag
	 * before asking for another page.
	 */
	private PageBean<OrderDTO> pageBean = new PageBean<OrderDTO>();
	private ArrayList<OrderDTO> paidList = new ArrayList<OrderDTO>();
	private ArrayList<OrderDTO> noPaymentList = new ArrayList<OrderDTO>();
	private  final String PAYMENT = "PAYMENT";
	private  final String NONE = "NONE";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_order);
		initView();
	}

	/**
	 * Starts on the paid tab at page 0; the first fetch happens in onResume, not here.
	 */
	protected void initView() {
		this.context = this;
		page = 0;
		type=PAYMENT;// PAYMENT 已付款，NONE 未付款  
		((TextView) findViewById(R.id.top_title)).setText("我的订单");
		findViewById(R.id.layout_user_btn).setVisibility(View.GONE);
		Refresh = (PullToRefreshView) findViewById(R.id.PullToRefreshView);
		listView = (ListView) findViewById(R.id.listview);
		rlPaid = (RelativeLayout) findViewById(R.id.relayout_pay);
		rlNoPay = (RelativeLayout) findViewById(R.id.relayout_nopay);
		rlEmptyView = (RelativeLayout) findViewById(R.id.layout_no_data);
		tvPaid = (TextView) findViewById(R.id.txt_pay);
		tvNoPayment = (TextView) findViewById(R.id.txt_nopay);
		paidView = findViewById(R.id.view_pay);
		noPaidmentView = findViewById(R.id.view_nopay);
		widgetListener();

	}

	/**
	 * Registers this activity for pull-down and pull-up refresh and styles the paid tab as
	 * selected, matching the initial flag and type.
	 */
	private void widgetListener() {
		Refresh.setVisibility(View.VISIBLE);
		Refresh.setOnFooterRefreshListener(this);
		Refresh.setOnHeaderRefreshListener(this);
		setPayAdapter();
		tvPaid.setTextColor(getResources().getColor(R.color.text_red));
		paidView.setVisibility(View.VISIBLE);
		tvNoPayment.setTextColor(getResources().getColor(
				R.color.text_normal_black));
		noPaidmentView.setVisibility(View.GONE);
		rlPaid.setOnClickListener(myClickListener);
		rlNoPay.setOnClickListener(myClickListener);
		listView.setOnItemClickListener(myOnItemClickListener);
		setNopayAdapter();
	}

	private void setPayAdapter() {
		payOrderAdapter = new PayOrderAdapter(context,paidList);
		listView.setAdapter(payOrderAdapter);

	}
	private void setNopayAdapter() {
		// An unpaid row's pay callback hands its order to toGoPay.
		noPayOrderAdapter = new NoPayOrderAdapter(context, new NoPayOrderAdapter.GoPayListener(){
			@Override
			public void goPay(Object obj) {
				toGoPay(obj);
			}}, noPaymentList);
		listView.setAdapter(noPayOrderAdapter);
	}
	@Override
	protected void initData() {
		initData(true);
	}

	@Override
	protected void onResume() {
		// Each time the activity comes back to the front, page 0 of the current tab is reloaded
		// with the progress dialog.
		initData();
		super.onResume();
	}

	/**
	 * refresh true is the first load or a tab switch, shows the dialog and yields codes 1, 2 or 3;
	 * false is a pull-down and yields 5, 6 or 7.
	 */
	private void initData(final boolean refresh) {
		page = 0;
		if (refresh) {
			ProgressDialogUtil.showCustomDialog(context, "", true, true);
		}
		new Thread(new Runnable() {
			public void run() {
				ResponBean rb = CscClient.cscOrderList(CscApp.userDTO
						.getMemberId(), type,String.valueOf(page),limit);
				Message msg = new Message();
				if (rb.isTrue()) {
					pageBean = PareJson.pjPageBeanOrderDTO(rb.getData());
					// When the result is empty, neither list is cleared, so the previous rows stay
					// in the adapter. The rows replace the tab's list in myhandler.
					if (pageBean.getList() != null
							&& pageBean.getList().size() > 0) {
						msg.obj = pageBean.getList();
						// Records which tab the request was for, so the handler fills that tab's
						// list.
						msg.arg1 = flag ? 1 : 0;
						if (refresh){
							msg.what = 1;// 正常显示
						}else{
							msg.what = 5;// 刷新成功
						}
					} else {
						if (refresh){
							msg.what = 2;// 没数据
						}else{
							msg.what = 6;// 刷新成功，无数据
						}
					}
				} else {
					if (refresh){
						msg.what = 3;
					}else{
						msg.what = 7;
					}
					msg.obj = rb.getData();
				}
				myhandler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * page is raised before the request; codes 9 and 10 lower it again. For example, from page 0
	 * an empty page 1 leaves page at 0, so the next pull-up asks for page 1 again.
	 */
	private void initDataMore() {
		new Thread(new Runnable() {
			public void run() {
				Message msg = new Message();
				if (pageBean.isHas_nextPage()) {
					page = page + 1;
					ResponBean rb = CscClient.cscOrderList(CscApp.userDTO
							.getMemberId(), type, String.valueOf(page),limit);
					if (rb.isTrue()) {
						pageBean = PareJson.pjPageBeanOrderDTO(rb.getData());
						if (pageBean.getList() != null&& pageBean.getList().size() > 0) {
							msg.what = 8;// 正常显示
							// Appended in myhandler rather than replaced. After one load-more from
							// page 0, the list holds up to 12 orders.
							msg.obj = pageBean.getList();
							msg.arg1 = flag ? 1 : 0;
						} else {
							msg.what =9;// 没数据
						}
					} else {
						msg.what = 10;
						msg.obj = rb.getMsg();
					}
				} else {
					msg.what =11;// 没更多
				}
				myhandler.sendMessage(msg);
			}
		}).start();
	}

	private void toOrderInfo(OrderDTO orderDTO) {
		Intent intent = new Intent();
		intent.setClass(context, OrderInfoActivity.class);
		intent.putExtra("orderId", orderDTO.getOrderId()+"");
		startActivity(intent);
	}
	/**
	 * The callback delivers an Object, which is cast to OrderDTO and passed whole as the orderDTO
	 * extra.
	 */
	private void toGoPay(Object obj) {
		Intent intent = new Intent();	
		intent.putExtra("orderDTO", (OrderDTO)obj);
		intent.setClass(context, PayOrderActivity.class);
		startActivity(intent);
	}
	@Override
	public void onBackClick(View v) {
		finish();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		if (flag) {
			type = PAYMENT;
		
		} else {
			type = NONE;
		}
		initDataMore();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		if (flag) {
			initData(false);
		} else {
			initData(false);
		}
	}

	AdapterView.OnItemClickListener myOnItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
			if(flag)
			{
				toOrderInfo(paidList.get(arg2));
			}else{
				String tv_status = ((TextView) arg1.findViewById(R.id.txt_status)).getText().toString();
				if(!tv_status.equals("已结束")&&!tv_status.equals("已过期"))
				{
					toOrderInfo(noPaymentList.get(arg2));
				}
			}

		}
	};

	View.OnClickListener myClickListener = new View.OnClickListener() {
		// A tab switch updates flag, the tab colours, the indicator bar and type, then reloads
		// page 0 of the new tab with the dialog.
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.relayout_pay:
				flag = true;
				tvPaid.setTextColor(getResources().getColor(R.color.text_red));
				paidView.setVisibility(View.VISIBLE);
				tvNoPayment.setTextColor(getResources().getColor(
						R.color.text_normal_black));
				noPaidmentView.setVisibility(View.GONE);
				type = PAYMENT;
				initData(true);
				break;
			case R.id.relayout_nopay:
				flag = false;
				tvNoPayment.setTextColor(getResources().getColor(
						R.color.text_red));
				noPaidmentView.setVisibility(View.VISIBLE);
				tvPaid.setTextColor(getResources().getColor(
						R.color.text_normal_black));
				paidView.setVisibility(View.GONE);
				type = NONE;
				initData(true);
				break;

			default:
				break;
			}
		}
	};
	boolean isloading=true;
	@SuppressLint("HandlerLeak")
	private Handler myhandler = new Handler() {
		// The dialog is dismissed for every code, including those from loads that never showed it.
		public void handleMessage(android.os.Message msg) {
			ProgressDialogUtil.dismissCustomDialog();
			if (msg.what == 1 || msg.what == 5 || msg.what == 8) {
				ArrayList<OrderDTO> rows = msg.arg1 == 1 ? paidList : noPaymentList;
				// Codes 1 and 5 start the list over from page 0; code 8 adds a later page after
				// the rows already there.
				if (msg.what != 8) {
					rows.clear();
				}
				rows.addAll((List<OrderDTO>) msg.obj);
			}
			// Only code 2, a first load with no orders, shows the empty view; every other code
			// brings the list back.
			if(msg.what == 2){
				Refresh.setVisibility(View.GONE);
				rlEmptyView.setVisibility(View.VISIBLE);
				((TextView)findViewById(R.id.face)).setText("您还没有订单");
				findViewById(R.id.txt_back_home).setVisibility(View.GONE);
			}else{
				Refresh.setVisibility(View.VISIBLE);
				rlEmptyView.setVisibility(View.GONE);
			}
			switch (msg.what) {
			case 1://数据显示正常
				// A new adapter is bound around the refilled list, so its rows are shown.
				if(flag)
				{
					setPayAdapter();
				}else{
					setNopayAdapter();
				}
				break;
			// A failed first load only shows a toast, and the list keeps its rows.
			case 3:
				ToastUtil.showToast(context,R.string.load_more_success_no_data);
				break;
			case 5:// 刷新成功
				Refresh.onHeaderRefreshComplete();
				if(flag)
				{
					setPayAdapter();
				}else{
					setNopayAdapter();
				}
				ToastUtil.showToast(context,R.string.refresh_success);
				break;
			case 6:// 刷新成功无数据
				Refresh.onHeaderRefreshComplete();
				ToastUtil.showToast(context,R.string.refresh_success_no_data);
				break;
			case 7:// 刷新失败
				Refresh.onHeaderRefreshComplete();
				ToastUtil.showToast(context,R.string.refresh_false);
				break;
			case 8:// 加载更多成功
				Refresh.onFooterRefreshComplete();
				// The bound adapter holds this same list, which was appended in place, so
				// notifying is enough.
				if(flag)
				{
					payOrderAdapter.notifyDataSetChanged();
				}else{
					noPayOrderAdapter.notifyDataSetChanged();
				}
				ToastUtil.showToast(context, R.string.load_more_success);
				break;
			case 9:// 加载更多，无数据
				Refresh.onFooterRefreshComplete();
				// Undoes the raise from initDataMore, so the empty page is requested again on the
				// next pull-up.
				page=page-1;
				ToastUtil.showToast(context,R.string.load_more_success_no_data);
				break;
			case 10:// 加载更多失败
				page=page-1;
				Refresh.onFooterRefreshComplete();
				ToastUtil.showToast(context,R.string.load_more_success_no_data);
				break;
			case 11:// 没有更多数据
				page=page-1;
				Refresh.onFooterRefreshComplete();
				ToastUtil.showToast(context, R.string.no_more_data);
				break;
			default:
				break;
			}
		};
	};
}
