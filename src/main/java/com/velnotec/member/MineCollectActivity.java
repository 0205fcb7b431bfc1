/*
 * Shows the member's saved products, shops and coupons in one pull-to-refresh list, with three
 * tabs choosing which kind is loaded. A tab click, a refresh or a footer click sets collectType
 * and strCate. getCollectList then fetches on a worker thread and posts the reply to
 * getCodeHandler, which parses it into collectList and builds the adapter for that kind. A long
 * press starts selection mode: positions holds collectList indices as strings and is shared with
 * the current adapter. onDeleteClick sends the ids of the selected rows to the server, and the
 * handler removes those rows on success. loadSeq tags each load so that only the newest reply is
 * shown.
 */
package com.velnotec.member;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnotec.BaseNoUserActivity;
import com.velnotec.CscApp;
import com.velnotec.MainActivity;
import com.velnotec.MapActivity;
import com.velnotec.MapShopInfoActivity;
import com.velnotec.R;
import com.velnotec.SearchDetailActivity;
import com.velnotec.ShopActivity;
import com.velnotec.SpecialDiscountDetailActivity;
import com.velnotec.adapter.CollectListAdppter;
import com.velnotec.adapter.CollectShopAdapter;
import com.velnotec.adapter.DiscountAdapter;
import com.velnotec.adapter.ProductCollectListAdapter;
import com.velnotec.bean.Collect;
import com.velnotec.http.Client;
import com.velnotec.http.ConstValue;
import com.velnotec.http.CscClient;
import com.velnotec.http.ResponBean;
import com.velnotec.util.PareJson;
import com.velnotec.util.ProgressDialogUtil;
import com.velnotec.util.ToastUtil;
import com.velnotec.view.RTPullListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MineCollectActivity extends BaseNoUserActivity implements
		View.OnClickListener {

	private TextView tvCollectProduct;
	private TextView tvCollectShop;
	private TextView tvCouponCollect;
	private RTPullListView listView = null;
	private RelativeLayout footerView;
	private CollectShopAdapter shopAdapter;
	private ProgressBar moreProgressBar;
	private int currentPageIndex = 0;
	/**
	 * View id of the highlighted tab; initCurrentStyle and resetCurrentStyle look the TextView up
	 * by this id to recolor it, and it decides which kind is loaded.
	 */
	private int currentSortStyle = 0;
	/**
	 * Holds one of the three ConstValue collect keys. It is compared with equals throughout, so it
	 * must be set before any list callback runs; the first load started from onCreate sets it.
	 */
	private String collectType;
	private ProductCollectListAdapter Padapter;
	private CollectListAdppter adapter;
	private DiscountAdapter discountAdapter;
	private List<Collect> collectList;
	private Context context;
	private LinearLayout haveNoCollect;
	private TextView txtNullCollectMsg;
	private TextView goBuy;
	private getCodeHandler gHandler;
	private Thread thread;
	/**
	 * Incremented once per getCollectList call; replies carry the value they started with in arg1.
	 */
	private int loadSeq;
	private RelativeLayout rlDelete;
	private RelativeLayout rlTop;

	/**
	 * Selected rows as collectList indices in string form, for example "0" and "2". The same list
	 * object is passed to each adapter.
	 */
	private ArrayList<String> positions = new ArrayList<String>();
	/**
	 * True while in selection mode, where a tap toggles a row instead of opening it.
	 */
	boolean flag = false;
	/**
	 * Target of the goBuy link, together with jumpTag; the handler sets both when the current kind
	 * has no entries.
	 */
	private Class<?> cls = MainActivity.class;
	private String jumpTag = "";
	private TextView tvNum;
    private Thread dlThread;
    /**
     * Category word sent with each list request, kept in step with collectType by the three init
     * methods.
     */
    private String strCate;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_collect);
		initView();
		initData();

	}

	@Override
	protected void initView() {
		context = this;
		gHandler = new getCodeHandler();
		((TextView) findViewById(R.id.top_title)).setText("我的收藏");
		findViewById(R.id.layout_user_btn).setVisibility(View.GONE);
		haveNoCollect = (LinearLayout) findViewById(R.id.haveNoCollect);
		txtNullCollectMsg = (TextView) findViewById(R.id.txtNullCollectMsg);
		goBuy = (TextView) findViewById(R.id.goBuy);
		listView = (RTPullListView) findViewById(R.id.data_list);
		rlDelete = (RelativeLayout) findViewById(R.id.top_delete);
		tvNum = (TextView) rlDelete.findViewById(R.id.txt_num);
		rlTop=(RelativeLayout) findViewById(R.id.top_area);
		// Must run before initBtn, because initBtn starts the first load and its reply uses
		// listView and footerView.
		initListView();
		initBtn();

	}

	@Override
	protected void initData() {
		currentPageIndex += 1;

	}

	private void initListView() {
		View view = LayoutInflater.from(this).inflate(R.layout.list_footview,
				null);
		footerView = (RelativeLayout) view.findViewById(R.id.list_footview);
		footerView.setVisibility(View.GONE);
		moreProgressBar = (ProgressBar) view.findViewById(R.id.footer_progress);
		// The footer starts hidden. A footer click shows its progress bar and reloads the current
		// kind through initDataByPageIndex.
		listView.addFooterView(footerView);
		listView.setonRefreshListener(new RTPullListView.OnRefreshListener() {

			public void onRefresh() {
				refresh();
			}
		});
		footerView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				moreProgressBar.setVisibility(View.VISIBLE);
				initDataByPageIndex();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				if (flag) {
					// arg2 - 1 turns the list position into a collectList index, for example a tap
					// at position 3 selects index "2".
					String position = (arg2 - 1) + "";
					setselectPosition(position);
				} else {
					if (collectType.equals(ConstValue.KEY_COLLECT_PRODUCT)) {
						Intent intent = new Intent();
						intent.putExtra("productId",
								collectList.get(arg2 - 1).getProductid());
						intent.putExtra("memberId",
								collectList.get(arg2 - 1).getMemberId());
						intent.setClass(MineCollectActivity.this,
								SearchDetailActivity.class);
						startActivity(intent);
					} else if (collectType.equals(ConstValue.KEY_COLLECT_SHOP)) {
						// A shop with an empty enterpriseId opens ShopActivity with its phone
						// numbers and shopid. Any other shop opens MapShopInfoActivity by
						// enterpriseId, the same split onDeleteClick uses to choose the id.
						if(collectList.get(arg2 - 1).getEnterpriseId().equals("")){
							Intent intent = new Intent();
							intent.putExtra("telephone", collectList.get(arg2 - 1).getTelephone());
							intent.putExtra("memberid", collectList.get(arg2 - 1).getShopid());
							intent.putExtra("mobile", collectList.get(arg2 - 1).getMoblie());
							intent.setClass(MineCollectActivity.this,ShopActivity.class);
							startActivity(intent);
						}else{
							Intent intent = new Intent();
							intent.putExtra("enterpriseId",collectList.get(arg2 - 1).getEnterpriseId());
							intent.setClass(MineCollectActivity.this,MapShopInfoActivity.class);
							startActivity(intent);
						}
						
					} else if (collectType
							.equals(ConstValue.KEY_COLLECT_COUPON)) {
						Intent intent = new Intent(MineCollectActivity.this,
								SpecialDiscountDetailActivity.class);
						intent.putExtra("couponId",
								collectList.get(arg2 - 1).getCouponid());
						startActivity(intent);
					}
				}
			}
		});
		goBuy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// cls and jumpTag are taken as they are at click time, so the link follows the
				// kind whose empty message was shown last.
				intent.setClass(MineCollectActivity.this, cls);
				intent.putExtra("selectTag", jumpTag);
				startActivity(intent);

			}
		});

		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// Returning true consumes the long press, so no item click follows it and the
				// first row is selected only once.
				flag = true;
				String position = (arg2 - 1) + "";
				setselectPosition(position);
				return true;
			}
		});

	}

	/**
	 * Toggles one index. Because position is a String, remove takes the Object overload and
	 * removes by value, not by index. Tapping the same row twice adds and then removes "2". When
	 * the count drops to zero, cancel leaves selection mode.
	 */
	private void setselectPosition(String position) {
		if (positions.contains(position)) {
			positions.remove(position);
		} else {
			positions.add(position);
		}
		// While anything is selected, the top bar is hidden and the count is shown. The other two
		// tabs are made unclickable so collectType cannot change under the selection. The current
		// kind's adapter is then given the updated list.
		if (positions.size() > 0) {
			if(rlTop.getVisibility()==View.VISIBLE){
				rlTop.setVisibility(View.GONE);
			}
			
			tvNum.setText(positions.size() + "");
			if (collectType.equals(ConstValue.KEY_COLLECT_PRODUCT)) {
				tvCollectShop.setClickable(false);
				tvCollectShop.setFocusable(false);
				tvCouponCollect.setClickable(false);
				tvCouponCollect.setFocusable(false);
				Padapter.updateSelectPosition(positions);
			} else if (collectType.equals(ConstValue.KEY_COLLECT_SHOP)) {
				tvCollectProduct.setClickable(false);
				tvCollectProduct.setFocusable(false);
				tvCouponCollect.setFocusable(false);
				tvCouponCollect.setClickable(false);
				shopAdapter.updateSelectPosition(positions);
			} else {
				tvCollectProduct.setClickable(false);
				tvCollectProduct.setFocusable(false);
				tvCollectShop.setClickable(false);
				tvCollectShop.setFocusable(false);
				discountAdapter.updateSelectPosition(positions);
			}
		} else {
			if(rlTop.getVisibility()==View.GONE){
				rlTop.setVisibility(View.VISIBLE);
			}
			cancel();
		}
	}

	public void onDeleteCancleClick(View v) {
		cancel();
	}

	/**
	 * Leaves selection mode by resetting flag, re-enabling all three tabs and restoring the top
	 * bar. It then clears positions and pushes the empty list to the adapter of the current kind.
	 */
	private void cancel() {
		flag = false;
		tvCollectProduct.setClickable(true);
		tvCollectProduct.setFocusable(true);
		tvCollectShop.setClickable(true);
		tvCollectShop.setFocusable(true);
		tvCouponCollect.setFocusable(true);
		tvCouponCollect.setClickable(true);
		if(rlTop.getVisibility()==View.GONE){
			rlTop.setVisibility(View.VISIBLE);
		}
		positions.clear();
		if (collectType.equals(ConstValue.KEY_COLLECT_PRODUCT)) {
			Padapter.updateSelectPosition(positions);
		} else if (collectType.equals(ConstValue.KEY_COLLECT_SHOP)) {
			shopAdapter.updateSelectPosition(positions);
		} else {
			discountAdapter.updateSelectPosition(positions);
		}
	}

	/**
	 * Runs on its own thread and reports back through gHandler: 6 on success, 7 on failure.
	 * A copy of positions is read here and handed back with message 6.
	 */
	public void onDeleteClick(View v) {
		final ArrayList<String> selected = new ArrayList<String>(positions);
		dlThread=new Thread(new Runnable() {
			public void run() {
				ArrayList<String> ids = new ArrayList<String>();
                // Each index string is parsed back to an int to read that row, so the ids follow
                // the order in which the rows were selected.
                for (String str : selected) {
                    if (collectType
                            .equals(ConstValue.KEY_COLLECT_PRODUCT)) {
                        ids.add(collectList
                                .get(Integer.parseInt(str)).getProductid());
                    } else if (collectType
                            .equals(ConstValue.KEY_COLLECT_SHOP)) {
                    	if(collectList
                              .get(Integer.parseInt(str)).getEnterpriseId().equals("")){
                    		ids.add(collectList
                                    .get(Integer.parseInt(str)).getShopid());
                    	}else{
                    		ids.add(collectList
                                    .get(Integer.parseInt(str)).getEnterpriseId());
                    	}
                        
                    } else {
                        ids.add(collectList.get(Integer.parseInt(str))
                                .getCouponid());
                    }
                }
                ResponBean bean = CscClient.cscDeleteFavoritesCollect(
                        ids, CscApp.userDTO.getMemberId());
                Message msg = new Message();
                if (bean.isTrue()) {
                    msg.what = 6;
                } else {
                    msg.what = 7;
                }
                // On success the selected index strings go back, so the handler removes exactly
                // those rows. On failure the server message is sent, which case 7 does not show.
                msg.obj = bean.isTrue() ? selected : bean.getMsg();
                gHandler.sendMessage(msg);
			}
		});
		dlThread.start();
	}

	private void initBtn() {
		tvCollectProduct = ((TextView) findViewById(R.id.searchlist_txt_default));
		tvCollectShop = ((TextView) findViewById(R.id.btn_price));
		tvCouponCollect = ((TextView) findViewById(R.id.btn_hot));
		tvCollectProduct.setOnClickListener(this);
		tvCollectShop.setOnClickListener(this);
		tvCouponCollect.setOnClickListener(this);
		// The product tab is the default; initCurrentStyle highlights it and starts the first
		// load.
		currentSortStyle = tvCollectProduct.getId();
		initCurrentStyle();
	}

	private void initAdapter() {
		// Ends any pull-to-refresh animation before the new request starts. All three init methods
		// follow this same pattern.
		listView.onRefreshComplete();
		collectType = ConstValue.KEY_COLLECT_PRODUCT;
		strCate="product";
		getCollectList();
	}

	private void initShopAdapter() {
		listView.onRefreshComplete();
		collectType = ConstValue.KEY_COLLECT_SHOP;
		strCate="shop";
		getCollectList();

	}

	private void initDiscountAdapter() {
		listView.onRefreshComplete();
		collectType = ConstValue.KEY_COLLECT_COUPON;
		strCate="coupon";
		getCollectList();
	}

	/**
	 * 刷新数据
	 */
	private void refresh() {
		currentPageIndex = 0;
		initDataByPageIndex();
	}

	/**
	 * Reloads whichever kind is current. The request in getCollectList always sends the same fixed
	 * "0" and "20" arguments.
	 */
	private void initDataByPageIndex() {
		if (collectType.equals(ConstValue.KEY_COLLECT_PRODUCT)) {
			strCate="product";
			initAdapter();
		} else if (collectType.equals(ConstValue.KEY_COLLECT_SHOP)) {
			strCate="shop";
			initShopAdapter();
		} else if (collectType.equals(ConstValue.KEY_COLLECT_COUPON)) {
			strCate="coupon";
			initDiscountAdapter();
		}
	}

	/**
	 * Clears positions and flag directly without calling cancel, so the old adapter is not told.
	 * The new adapter built by the handler starts from the empty list. Any id other than the first
	 * two tabs falls through to coupons.
	 */
	private void initCurrentStyle() {
		((TextView) findViewById(currentSortStyle))
				.setTextColor(getResources().getColor(
						R.color.search_list_btn_focus));
		positions.clear();
		flag = false;
		if (currentSortStyle == tvCollectProduct.getId()) {
			initAdapter();
		} else if (currentSortStyle == tvCollectShop.getId()) {
			initShopAdapter();
		} else {
			initDiscountAdapter();
		}
	}

	private void resetCurrentStyle() {
		((TextView) findViewById(currentSortStyle))
				.setTextColor(getResources().getColor(
						R.color.search_list_btn_normal));
	}

	public void onBackClick(View v) {
		finish();
	}

	/**
	 * Handles the three tab clicks: unhighlight the old tab, record the new id, reload. Clicking
	 * the current tab reloads it too.
	 */
	public void onClick(View v) {
		resetCurrentStyle();
		currentSortStyle = v.getId();
		initCurrentStyle();
	}


	/**
	 * 获取收藏列表
	 */
	public void getCollectList() {
		ProgressDialogUtil.showCustomDialog(context, "加载中...", true, true);
		// interrupt only sets a flag on the older thread and does not stop its request, so its
		// reply can still arrive; the loadSeq check in the handler decides what is shown.
		if (thread != null && thread.isAlive()) {
			thread.interrupt();
		}
		// Two quick tab clicks start loads 1 and 2. If reply 1 arrives after loadSeq has become 2,
		// the handler drops it, and reply 2 dismisses the dialog.
		final int seq = ++loadSeq;
		thread = new Thread(new Runnable() {
			public void run() {
				ResponBean bean = Client
						.cscFavoriteList(collectType, "0",
								"20",CscApp.userDTO.getMemberId(),strCate);
				Message msg = new Message();
				msg.arg1 = seq;
				// Success is the status string "true"; anything else posts the message text with
				// what 2.
				if (bean.getStatus().equals("true")) {
					msg.obj = bean.getData();
					msg.what = 1;
				} else {
					msg.obj = bean.getMsg();
					msg.what = 2;
				}
				gHandler.sendMessage(msg);

			}
		});
		thread.start();
	}

	/**
	 * Created on the main thread in initView, so handleMessage runs on the UI thread. Codes 1 and
	 * 2 answer list loads, and codes 6 and 7 answer deletes.
	 */
	class getCodeHandler extends Handler {
		public getCodeHandler() {
		}

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// 获取列表成功
			case 1:
				if (msg.arg1 != loadSeq) {
					break;
				}
				ProgressDialogUtil.dismissCustomDialog();
				// A shop reply is a JSON object whose bShop and cShop values are parsed separately
				// and joined, bShop rows first. A missing key yields "". When collectList already
				// exists, the same list object is cleared and refilled.
				if (collectType
						.equals(ConstValue.KEY_COLLECT_SHOP)) {
					try {
						JSONObject json = new JSONObject(msg.obj.toString());
						String strB = json.optString("bShop","");
						String strC = json.optString("cShop","");
						List<Collect> BList = PareJson
								.PJCollect(strB);
						List<Collect> CList = PareJson
								.PJCollect(strC);
						if(collectList!=null){
							collectList.clear();
						}else{
							collectList=new ArrayList<Collect>();
						}
						collectList.addAll(BList);
						collectList.addAll(CList);
						
					} catch (JSONException e) {
						e.printStackTrace();
						// On a parse failure the list and adapter are emptied. The
						// dialog is already dismissed.
						collectList = new ArrayList<Collect>();
						listView.setAdapter(null);
						break;
					}
				} else {
					// Other kinds parse the data string directly. Any exception empties the list
					// and detaches the adapter.
					try {
						collectList = PareJson
								.PJCollect(msg.obj.toString());
					} catch (Exception e) {
						e.printStackTrace();
						collectList = new ArrayList<Collect>();
						listView.setAdapter(null);
						break;
					}
				}
				footerView.setVisibility(View.GONE);
				// With no rows, the placeholder shows a message for the current kind and points
				// goBuy at MainActivity. Coupons use the tag "preference" and the other kinds use
				// "product".
				if (collectList == null || collectList.isEmpty()
						|| collectList.size() == 0) {
					haveNoCollect.setVisibility(View.VISIBLE);
					goBuy.setText(Html.fromHtml("<u>"
							+ "马上去逛逛 >>" + "</u>"));
					if (collectType
							.equals(ConstValue.KEY_COLLECT_PRODUCT)) {
						txtNullCollectMsg.setText("您还没收藏产品");
						cls = MainActivity.class;
						jumpTag="product";
						
					} else if (collectType
							.equals(ConstValue.KEY_COLLECT_SHOP)) {
						txtNullCollectMsg.setText("您还没收藏店铺");
						cls = MainActivity.class;
						jumpTag="product";
					} else if (collectType
							.equals(ConstValue.KEY_COLLECT_COUPON)) {
						txtNullCollectMsg.setText("您还没收藏优惠券");
						cls = MainActivity.class;
						jumpTag="preference";
					}
				} else {
					haveNoCollect.setVisibility(View.GONE);
					// A new adapter is built on each load and handed the shared positions list, so
					// later updateSelectPosition calls reach it.
					if (collectType
							.equals(ConstValue.KEY_COLLECT_PRODUCT)) {
						Padapter = new ProductCollectListAdapter(context,
								collectList, positions);
						listView.setAdapter(Padapter);
					} else if (collectType
							.equals(ConstValue.KEY_COLLECT_SHOP)) {
						shopAdapter = new CollectShopAdapter(context,
								collectList, gowhereOnclickLinster,
								callclickLinster, positions);
						listView.setAdapter(shopAdapter);
					} else if (collectType
							.equals(ConstValue.KEY_COLLECT_COUPON)) {
						discountAdapter = new DiscountAdapter(context,
								collectList, positions);
						listView.setAdapter(discountAdapter);
					}
				}
				break;
			case 6:
				// Indices are first mapped to the row objects and then removed together. Removing
				// by index one at a time would shift later rows: with "0" and "2" in a three-row
				// list, removing row 0 first would move row 2 to index 1.
				List<Collect> delList=new ArrayList<Collect>();
				for (String str : (List<String>) msg.obj) {
					delList.add(collectList.get(Integer
							.parseInt(str)));
				}
				collectList.removeAll(delList);
				// cancel() clears positions and leaves selection mode.
				cancel();
				// The same empty-state handling as a load, for when the delete removed every row.
				if (collectList == null || collectList.isEmpty()
						|| collectList.size() == 0) {
					haveNoCollect.setVisibility(View.VISIBLE);
					goBuy.setText(Html.fromHtml("<u>"
							+ "马上去逛逛 >>" + "</u>"));
					if (collectType
							.equals(ConstValue.KEY_COLLECT_PRODUCT)) {
						txtNullCollectMsg.setText("您还没收藏产品");
						cls = MainActivity.class;
						jumpTag="product";
					} else if (collectType
							.equals(ConstValue.KEY_COLLECT_SHOP)) {
						txtNullCollectMsg.setText("您还没收藏店铺");
						cls = MainActivity.class;
						jumpTag="product";
					} else if (collectType
							.equals(ConstValue.KEY_COLLECT_COUPON)) {
						txtNullCollectMsg.setText("您还没收藏优惠券");
						cls = MainActivity.class;
						jumpTag="preference";
					}
				}
				ToastUtil.showToast(context,
						R.string.load_more_success_no_data);
				break;
			// A failed delete only shows the toast; the selection and the list stay as they were.
			case 7:
				ToastUtil.showToast(context,
						R.string.load_more_success_no_data);
				break;
			case 2:
				// Only the reply to the newest load dismisses the dialog and shows the toast.
				if (msg.arg1 != loadSeq) {
					break;
				}
				ProgressDialogUtil.dismissCustomDialog();
				ToastUtil.showToast(context,
						R.string.load_more_success_no_data);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Passed to each CollectShopAdapter; a call tap forwards both numbers to callPhone.
	 */
	CollectShopAdapter.CallclickLinster callclickLinster = new CollectShopAdapter.CallclickLinster() {

		@Override
		public void callclick(String mobile, String phone) {
			callPhone(mobile, phone);
		}
	};
	CollectShopAdapter.GowhereOnclickLinster gowhereOnclickLinster = new CollectShopAdapter.GowhereOnclickLinster() {

		@Override
		public void gowhereclick( String LatLonPoint) {
		    // Navigation starts only when the shop has a coordinate string; an empty one is
		    // ignored.
		    if(!TextUtils.isEmpty(LatLonPoint)){
				goWhere(context, MapActivity.class, LatLonPoint);
			}
		}
	};

}
