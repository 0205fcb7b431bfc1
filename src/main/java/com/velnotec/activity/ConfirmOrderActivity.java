/*
 * Shows an order confirmation screen that is opened either with a list of cart detail ids or with
 * one product's data, and sends the order to the server. onCreate picks the mode by whether the
 * "getDetailIdArray" extra is present. Cart mode joins the ids into lineId and loads the selected
 * items into a list. Single mode fills the product views and shows price times quantity. Both
 * paths then call setAdress, which loads the first saved delivery address and sets addressId and
 * has_address; onActivityResult can replace these from the address picker. The order button posts
 * saveOrder (single) or submitOrder (cart), and on a "true" status with an orderId it opens
 * PaymentActivity and finishes.
 */
package com.velnotec.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnotec.MyApplication;
import com.velnotec.R;
import com.velnotec.adapter.ShopCartSelectProductsAdaper;
import com.velnotec.base.BaseActivity;
import com.velnotec.bean.DeliveryAddressInfo;
import com.velnotec.bean.ShopCartSelectProductsDTO;
import com.velnotec.bean.ShoppingCartListBean;
import com.velnotec.http.ConstValue;
import com.velnotec.util.ACache;
import com.velnotec.util.GsonUtils;
import com.velnotec.util.LogUtil;
import com.velnotec.util.LogUtils;
import com.velnotec.util.SerializableMap;
import com.velnotec.util.ToastShow;
import com.velnotec.view.svprogresshud.SVProgressHUD;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.uncopt.android.widget.text.justify.JustifiedTextView;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 确认订单
 */
public class ConfirmOrderActivity extends BaseActivity implements View.OnClickListener {
	private Context context;
	private RelativeLayout topArea;
	private LinearLayout layoutReturn;
	private ImageView goodsImg;
	private ImageButton btnBack;
	private TextView payMoneySum;// 支付金额
	private RelativeLayout productInfoS;// 单个商片详情布局
	private JustifiedTextView productName;// 单个商品名称
	private TextView totalNum;// 选中数量
	private TextView tvCompanyName;// 厂商名称
	private TextView totalPrice;// 选中金额
	private TextView placeOrderNow;// 立即下单
	private LinearLayout llTv;// 商品名，数量
	private LinearLayout addressInfos;
	private RelativeLayout rlAddre;
	private ImageView icon_home_address;
	private TextView empty_address_text;
	private TextView addressUserName;
	private TextView addressUserContract;
	private TextView addressUserAddress;
	private RelativeLayout rlCompanyInfo;

	private RelativeLayout itemTop3;
	private RelativeLayout itemTop4;
	private TextView discountCoupon;// 折扣券
	private TextView company_products_nums;// 散户购买商品统计（出现在折扣券下面）
	private TextView company_products_money;// 散户购买商品统计(优惠价格)
	private RelativeLayout itemTop5;
	private RelativeLayout itemTop6;
	private LinearLayout single_product_from_product;
	private ListView shopcart_selected_product_listview;
	private EditText toSellerWhat;// 给卖家留言
	private TextView leave_words;// 还可以输入多少个字

	private String buyNumber;// 购买数量
	private String color;// 颜色
	private String size;// 尺寸
	/**
	 * Filled from the "data" map of a successful order response and passed on to PaymentActivity.
	 */
	String orderId;// 来自服务器的订单id

	// lineId订单商品id（用“,”隔开）
	// message卖家留言（多个卖家用“,”隔开）
	String sellerId, title, unitsVale, pic1,
			productId, price, productUrl,companyName;// 从商品详情获取的数据
	String addressId;
	private String buyPrices;
	/**
	 * Comma-joined cart detail ids, for example ids "11" and "12" become "11,12"; it stays empty
	 * in single-product mode.
	 */
	private String lineId = "";
	/**
	 * Set only by the address callbacks; the order button refuses to submit while it is false.
	 */
	boolean has_address = false;// 判断用户是否有收货地址
	private ArrayList<ShoppingCartListBean.DataEntity.DetailListEntity> productsDataEntity;// 商品单个商品以及数量参数
	private ShopCartSelectProductsDTO shopCartSelectProductsDTO;// 全部选中数据商品数据
	private ShopCartSelectProductsAdaper shopCartSelectProductsAdaper;// 购物车内选中商品adapter
	private ArrayList<String> shopcartDetailIdArray;// 购物车内选中数据商品id数组
	/**
	 * One entry per visited list row, with "null" for an empty message, rebuilt on each order tap.
	 */
	private List<String> message_message = new ArrayList<String>();// 添加的留言
	/**
	 * Cart total as received from the intent; it is shown and passed to payment as-is, without
	 * parsing or rounding.
	 */
	private String total_price;// 销售价--总金额（可以理解为支付金额）--只传入未做处理
	private ShoppingCartListBean.DataEntity sellersDataEntity;
	/**
	 * Tracks whether itemTop6 is showing, so each tap on itemTop5 flips it.
	 */
	private boolean isShow_message = false; // 展示 留言表 标识
	/**
	 * Chooses the cart or single-product branch in assignData and in the order button handler.
	 */
	private boolean isShow_from_shopcart = false;
	/**
	 * Comma-joined cart messages sent to submitOrder; reset to empty before each rebuild.
	 */
	private String message = "";// 留言要上接口的内容（在循环里设值）

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// assignViews must run right after setContentView, because every later step writes into
		// the view fields it binds.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.confirm_order_details);
		context = this;
		assignViews();
		// 下面是接受从商品界面和购物车传过来的参数
		Bundle bundle = getIntent().getExtras();
		// Whether this extra is present decides the mode: a list means the screen came from the
		// cart, and null means a single product.
		shopcartDetailIdArray = (ArrayList<String>) bundle.get("getDetailIdArray");
		if (shopcartDetailIdArray != null) {
			// 从购物车界面传过来的参数
			isShow_from_shopcart = true;
			// With the cart flag already set, assignData skips all product fields, so a null map
			// is fine here; it only starts the address request.
			assignData(null);
			single_product_from_product.setVisibility(View.GONE);
			// The cart total arrives already formatted and is displayed without any recalculation.
			total_price = bundle.getString("getAmountMoneyString");
			if (total_price != null) {
				payMoneySum.setText("¥ " + total_price);
				LogUtils.e("¥ " + total_price);
			}
			// Appends a comma after every id except the last, so three ids a, b, c yield "a,b,c"
			// with no trailing separator.
			for (int i = 0; i < shopcartDetailIdArray.size(); i++) {
				LogUtils.e("lineId" + shopcartDetailIdArray.get(i));
				if (i != shopcartDetailIdArray.size() - 1) {
					lineId += shopcartDetailIdArray.get(i) + ",";
				} else {
					lineId += shopcartDetailIdArray.get(i);
				}
			}
			// The cart items are requested only when at least one id was joined.
			if (lineId != "") {
				String url = "http://gsc.csc86.com/goodsBuy/getSubmitCarInfo?lineId=" + lineId;
				LogUtils.e("lineId = " + lineId);
				LogUtils.e(url);
				LogUtil.Error("Test", url);
				getShopCartSelectProductsData(url);
			}
		} else {
			// 从商品界面传过来的参数
			isShow_from_shopcart = false;
			single_product_from_product.setVisibility(View.VISIBLE);
			Bundle bundle2 = getIntent().getExtras();// 得到参数
			buyNumber = (String) bundle2.get("buyNumber");// 购买数量
			buyPrices = (String) bundle2.get("buyPrices");// 购买价格
			color = (String) bundle2.get("color");
			size = (String) bundle2.get("size");
			SerializableMap productMapData = (SerializableMap) bundle2.get("productMapData");
			// If the product map is missing, assignData is never called, so no address is loaded,
			// has_address stays false and the order button only shows the address toast.
			if (productMapData != null) {
				assignData(productMapData);
			}
		}
	}

	// 获取购物车中选中的商品数据
	private void getShopCartSelectProductsData(String url) {
		// Posts with no body parameters; the ids travel in the query string. The progress dialog
		// opened in onStart is dismissed in both the failure and success callbacks.
		load(HttpRequest.HttpMethod.POST, false, url, null, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				super.onStart();
				SVProgressHUD.showWithStatus(context,getString(R.string.loading_dialog),SVProgressHUD.SVProgressHUDMaskType.Black);
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				SVProgressHUD.dismiss(context);
				LogUtils.i("请求失败");
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				SVProgressHUD.dismiss(context);
				String result = arg0.result;
				shopCartSelectProductsDTO = GsonUtils.changeGsonToBean(result,ShopCartSelectProductsDTO.class);
				LogUtils.i(result);
				if (shopCartSelectProductsDTO != null) {
					// The parsed DTO is stored on the application object whatever its status, as
					// long as parsing produced a non-null result.
					MyApplication.getApplication().setShopCartSelectProductsDTO(shopCartSelectProductsDTO);
					// The adapter is created only for a "true" status; otherwise the list stays
					// empty and the adapter field stays null, so the order handler skips
					// collecting messages.
					if ("true".equals(shopCartSelectProductsDTO.getStatus())) {
						LogUtils.e("shopCartSelectProductsDTO不为空 lineId");
						shopCartSelectProductsAdaper = new ShopCartSelectProductsAdaper(context,shopCartSelectProductsDTO.getData());
						shopcart_selected_product_listview.setAdapter(shopCartSelectProductsAdaper);
						// 商品名称的屏幕点击事件
						shopcart_selected_product_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								// Row taps only show a toast; they do not open the product.
								ToastShow.toastShow(context, "点击了");
							}
						});
					}
				} else {
					LogUtils.e("shopCartSelectProductsDTO为空 lineId");
				}
			}
		});
	}

	// 初始化数据
	private void assignData(SerializableMap productMapData) {
		// In cart mode productMapData is null, so this block must be skipped before any getMap
		// call.
		if (!isShow_from_shopcart) {
			companyName = (String) productMapData.getMap().get("companyName");
			title = (String) productMapData.getMap().get("title");
			unitsVale = (String) productMapData.getMap().get("unitsVale");
			// A price passed with the intent takes priority over the map's "price" entry.
			if (buyPrices != null && buyPrices != "") {
				price = buyPrices;
			} else {
				price = (String) productMapData.getMap().get("price");
			}
			pic1 = (String) productMapData.getMap().get("pic1");
			productId = (String) productMapData.getMap().get("id");
			productUrl = (String) productMapData.getMap().get("productUrl");
			sellerId = (String) productMapData.getMap().get("memberid");
			if (pic1 != null) {
				LogUtils.e(pic1);
			}
			// The stored picture value is a relative path, appended to a fixed image host.
			imageLoader.displayImage("http://img.csc86.com/" + pic1, goodsImg,getOptions(), animateFirstListener);
			tvCompanyName.setText(companyName);// 厂商公司名称
			productName.setText(title);// 商品名称
			totalNum.setText("数量：" + buyNumber + unitsVale);// 商品数量
			totalPrice.setText("¥ " + price);// 商品价格
			company_products_nums.setText("共" + buyNumber + "件商品，合计：");// 散户公司商品购买数量
			// Price is multiplied by quantity with BigDecimal and rounded half-up to two places;
			// for example "12.345" times "3" gives 37.035, shown as "¥ 37.04".
			try {
				// 下面是计算商品总价
				float lFloat = Float.parseFloat(price);
				int rInteger = Integer.parseInt(buyNumber);
				BigDecimal l = new BigDecimal(price.trim());
				BigDecimal r = new BigDecimal(rInteger);
				payMoneySum.setText("¥ " + l.multiply(r).setScale(2,BigDecimal.ROUND_HALF_UP));// 待付金额也就是销售价--总金额（可以理解为支付金额）--只传入未做处理
				company_products_money.setText("¥ " + l.multiply(r).setScale(2,BigDecimal.ROUND_HALF_UP));// 散户公司统计总金额
			} catch (NumberFormatException e) {
				price = "0";
				payMoneySum.setText("¥ 0");
				placeOrderNow.setEnabled(false);
			}
		}
		// Runs in both modes, so the address is always fetched once the product data (or none in
		// cart mode) is set.
		setAdress();
	}

	// 设置收货地址
	private void setAdress() {
		String sessionID = MyApplication.getApplication().getSessionID();
		// Without a session id no request is made, and has_address keeps its current value.
		if (sessionID != null && !"".equals(sessionID)) {
			String url = "http://gsc.csc86.com/" + ConstValue.DELIVERY_ADDRESS+ "?sessionId=" + sessionID;
			// The session id is removed before logging.
			LogUtils.i(url.replace("?sessionId=" + sessionID, ""));
			load(HttpRequest.HttpMethod.POST, false, url, null, new RequestCallBack<String>() {

				@Override
				public void onFailure(HttpException arg0, String arg1) {
					LogUtils.i("请求失败");
				}

				@Override
				public void onSuccess(ResponseInfo<String> arg0) {
					String result = arg0.result;
					DeliveryAddressInfo deliveryAddressInfo = GsonUtils.changeGsonToBean(result, DeliveryAddressInfo.class);
					LogUtils.i(result);
					if (deliveryAddressInfo != null) {
						if (deliveryAddressInfo.getStatus().equals("true")) {
							// An empty address list shows the placeholder text and blocks ordering
							// through has_address.
							if (deliveryAddressInfo.getData().size() == 0) {
								addressUserName.setVisibility(View.GONE);
								addressUserContract.setVisibility(View.GONE);
								addressUserAddress.setVisibility(View.GONE);
								empty_address_text.setVisibility(View.VISIBLE);
								icon_home_address.setVisibility(View.GONE);
								has_address = false;
							} else {
								addressUserName.setVisibility(View.VISIBLE);
								addressUserContract.setVisibility(View.VISIBLE);
								addressUserAddress.setVisibility(View.VISIBLE);
								empty_address_text.setVisibility(View.INVISIBLE);
								icon_home_address.setVisibility(View.GONE);
								// Only the first returned address is used; its id is what both
								// order requests send as addressId.
								addressId =deliveryAddressInfo.getData().get(0).getAddressId();
								addressUserName.setText(deliveryAddressInfo.getData().get(0).getConsignee());
								addressUserContract.setText(deliveryAddressInfo.getData().get(0).getField_1());
								addressUserAddress.setText(deliveryAddressInfo.getData().get(0).getProvinceName()+ " "
										+ deliveryAddressInfo.getData().get(0).getCityName()+ " "
										+ deliveryAddressInfo.getData().get(0).getDistrictName()+ " "
										+ deliveryAddressInfo.getData().get(0).getAddress());
								has_address = true;
							}
						} else {
							addressUserName.setVisibility(View.GONE);
							addressUserContract.setVisibility(View.GONE);
							addressUserAddress.setVisibility(View.GONE);
							empty_address_text.setVisibility(View.VISIBLE);
							icon_home_address.setVisibility(View.GONE);
							has_address = false;
						}
					} else {
						addressUserName.setVisibility(View.GONE);
						addressUserContract.setVisibility(View.GONE);
						addressUserAddress.setVisibility(View.GONE);
						empty_address_text.setVisibility(View.VISIBLE);
						icon_home_address.setVisibility(View.GONE);
						has_address = false;
					}
				}
			});
		}
	}

	/**
	 * Binds every view and wires the listeners. The address row and the order button route to this
	 * activity's onClick, and the other listeners are inline.
	 */
	private void assignViews() {
		topArea = (RelativeLayout) findViewById(R.id.top_area);
		layoutReturn = (LinearLayout) findViewById(R.id.layout_return);
		shopcart_selected_product_listview = (ListView) findViewById(R.id.shopcart_selected_product_listview);
		payMoneySum = (TextView) findViewById(R.id.pay_money_sum);
		btnBack = (ImageButton) findViewById(R.id.btn_back);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		single_product_from_product = (LinearLayout)findViewById(R.id.single_product_from_product);
		addressInfos = (LinearLayout) findViewById(R.id.address_infos);
		// The tap is handled in onClick, which opens the address picker.
		addressInfos.setOnClickListener(this);
		rlAddre = (RelativeLayout) findViewById(R.id.rl_addre);
		icon_home_address = (ImageView) findViewById(R.id.icon_home_address);
		empty_address_text = (TextView) findViewById(R.id.empty_address_text);
		addressUserName = (TextView) findViewById(R.id.address_user_name);
		addressUserContract = (TextView) findViewById(R.id.address_user_contract);
		addressUserAddress = (TextView) findViewById(R.id.address_user_address);
		rlCompanyInfo = (RelativeLayout) findViewById(R.id.rl_company_info);
		tvCompanyName = (TextView) findViewById(R.id.tv_company_name);// 厂商公司名称
		productInfoS = (RelativeLayout) findViewById(R.id.product_info_s);
		goodsImg = (ImageView) findViewById(R.id.goods_img);
		llTv = (LinearLayout) findViewById(R.id.ll_tv);
		productName = (JustifiedTextView) findViewById(R.id.product_name);
		itemTop3 = (RelativeLayout) findViewById(R.id.item_top3);
		totalNum = (TextView) findViewById(R.id.total_num);// 商品数量
		totalPrice = (TextView) findViewById(R.id.total_price);// 商品价格
		itemTop4 = (RelativeLayout) findViewById(R.id.item_top4);
		discountCoupon = (TextView) findViewById(R.id.discount_coupon);// 折扣券
		company_products_nums = (TextView) findViewById(R.id.company_products_nums);// 散户购买商品统计
		company_products_money = (TextView) findViewById(R.id.company_products_money);// 散户购买商品统计
		itemTop5 = (RelativeLayout) findViewById(R.id.item_top5);
		itemTop6 = (RelativeLayout) findViewById(R.id.item_top6);
		// 点击事件，隐藏与出现留言表
		itemTop5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (!isShow_message) {
					itemTop6.setVisibility(View.VISIBLE);
					isShow_message = true;
				} else {
					itemTop6.setVisibility(View.GONE);
					isShow_message = false;
				}
			}
		});
		toSellerWhat = (EditText) findViewById(R.id.to_seller_what);// 给卖家留言
		leave_words = (TextView) findViewById(R.id.leave_words);// 还可以输入多少个字
		// 监听edittext输入字数
		toSellerWhat.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				// Shows 50 minus the current length; for example, after 12 characters the label
				// reads "还可以输入：38个字".
				leave_words.setText("还可以输入：" + (50- toSellerWhat.getText().length()) + "个字    ");
			}
		});
		placeOrderNow = (TextView) findViewById(R.id.place_order_now);
		placeOrderNow.setOnClickListener(this);
	}
	

	@Override
	protected void onResume() {
		super.onResume();
	}

	// 计算商品总价（单价 x 数量）
	private String calcTotal() {
		// Uses the same half-up rounding as the displayed totals; for example "9.99" and "2" give
		// "19.98". toPlainString keeps the result out of exponent notation. It throws if price or
		// buyNumber is not numeric.
		return new BigDecimal(price.trim()).multiply(new BigDecimal(Integer.parseInt(buyNumber))).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
	}

	// 对参数进行URL编码
	private String encodeParam(String value) {
		try {
			// URLEncoder turns spaces into '+', so they are swapped for %20; for example "Room 5"
			// becomes "Room%205". UTF-8 is always supported in Java, so the fallback that returns
			// the raw value is not reached in practice.
			return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	@Override
	protected void initView() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.address_infos:
			// The "is_need" extra and request code 0 open the address picker in selection mode;
			// its result comes back through onActivityResult.
			Intent intentAddress = new Intent(context,DeliveryAddressActivity.class);
			intentAddress.putExtra("is_need", "is_need");
			startActivityForResult(intentAddress, 0);
			break;

		case R.id.place_order_now:
			// A missing session falls through to the same "no address" toast as a missing address.
			String sessionID = MyApplication.getApplication().getSessionID();
			if (sessionID != null && !"".equals(sessionID)) {
				if (!isShow_from_shopcart) {
					if (has_address) {
						String orderDetails = "";
						// The four branches build the same single-item array and differ only in
						// whether the colorStyle and sizeSpec keys are included: both, color only,
						// size only, or neither.
						if (color != null && size != null) {
							orderDetails = "[{'productId':'"+ productId + "','productName':'" + title+ "','link':'" + productUrl + "','price':'"+ price + "','totalMoney':'"
											+ calcTotal()+ "','realMoney':'"
											+ calcTotal()+ "','number':'"
											+ buyNumber + "','seller':'"+ sellerId + "','enterprise':'"+ companyName + "','colorStyle':'"+ color + "','sizeSpec':'"
											+ size + "','oldprice':'" + price + "'}]";
						} else if (color != null && size == null) {
							orderDetails = "[{'productId':'" + productId+ "','productName':'" + title+ "','link':'"+ productUrl + "','price':'"+ price+ "','totalMoney':'"
											+ calcTotal()+ "','realMoney':'"
											+ calcTotal()+ "','number':'"+ buyNumber+ "','seller':'"
											+ sellerId + "','enterprise':'" + companyName
											+ "','colorStyle':'" + color
											+ "','oldprice':'" + price + "'}]";
						} else if (color == null && size != null) {
							orderDetails = "[{'productId':'" + productId+ "','productName':'"
											+ title + "','link':'" + productUrl+ "','price':'" + price + "','totalMoney':'"
											+ calcTotal()+ "','realMoney':'"
											+ calcTotal()+ "','number':'"
											+ buyNumber+ "','seller':'"+ sellerId+ "','enterprise':'"
											+ companyName+ "','sizeSpec':'"+ size+ "','oldprice':'"
											+ price + "'}]";
						} else if (color == null && size == null) {
							orderDetails = "[{'productId':'" + productId+ "','productName':'"
									+ title + "','link':'"
									+ productUrl + "','price':'"
									+ price
									+ "','totalMoney':'"
									+ calcTotal()+ "','realMoney':'"
									+ calcTotal()+ "','number':'"
									+ buyNumber+ "','seller':'"
									+ sellerId+ "','enterprise':'"
									+ companyName+ "','oldprice':'"
									+ price + "'}]";
						}
						LogUtils.e(orderDetails);
						float lFloat = Float.parseFloat(price);
						int rInteger = Integer.parseInt(buyNumber);
						BigDecimal l = new BigDecimal(price.trim());
						BigDecimal r = new BigDecimal(rInteger);
						// Percent-encodes only the characters listed in these replace calls before
						// the string is put into the query; all other characters are left as they
						// are.
						orderDetails = orderDetails.replace("{", "%7B").replace("}", "%7D");
						orderDetails = orderDetails.replace("[", "%5B").replace("]", "%5D");
						orderDetails = orderDetails.replace("'", "%27").replace(" ", "%20");
						orderDetails = orderDetails.replace("#", "%23").replace("^", "%5E");
						orderDetails = orderDetails.replace("@", "%40").replace("&", "%26");
						orderDetails = orderDetails.replace("$", "%24");
						// totalAmount carries the quantity, while totalMoney and realMoney both
						// carry price times quantity rounded to two places. The receiver fields
						// are taken from the address views, and memberName comes from the cached
						// "userName".
						String urls = "http://gsc.csc86.com//goodsBuy/saveOrder?orderDetails="+ orderDetails+ "&addressId="+ addressId + "&businessPlatform=B&status=1&totalAmount=" + buyNumber
								+ "&totalMoney="+ l.multiply(r).setScale(2,BigDecimal.ROUND_HALF_UP)+ "&realMoney="+ l.multiply(r).setScale(2,BigDecimal.ROUND_HALF_UP)
								+ "&receiverTel="+ encodeParam(addressUserContract.getText().toString())+ "&receiverName="+ encodeParam(addressUserName.getText().toString())
												+ "&sessionId="+ sessionID + "&memberName="+ ACache.get(context).getAsString("userName")
												+ "&receiving=2&address="+ encodeParam(addressUserAddress.getText().toString())
												+ "&message="+ encodeParam(toSellerWhat.getText().toString()) + "&source=Android";
						// Logs the request URL with the session id removed.
						LogUtils.e(urls.replace("&sessionId=" + sessionID, ""));
						load(HttpRequest.HttpMethod.POST, false, urls.trim(), null,new RequestCallBack<String>() {

											@Override
											public void onStart() {
												super.onStart();
												SVProgressHUD.showWithStatus(context,getString(R.string.place_order_dialog),SVProgressHUD.SVProgressHUDMaskType.Black);
											}
											@Override
											public void onFailure(HttpException arg0,String arg1) {
												SVProgressHUD.dismiss(context);
												ToastShow.toastShow(context, "提交失败");
												LogUtils.e("请求失败");
											}

											@Override
											public void onSuccess(ResponseInfo<String> arg0) {
												SVProgressHUD.dismiss(context);
												// The server message is shown as a toast whatever
												// the status, and payment opens only for a "true"
												// status with a non-null orderId.
												Map productMap = GsonUtils.changeGsonToMaps(arg0.result);
												LogUtils.e(arg0.result);
												String status = (String) productMap.get("status");
												String msg = (String) productMap.get("msg");
												ToastShow.toastShow(context, msg);
												if ("true".equals(status )) {
													Map orderData = (Map) productMap.get("data");
													orderId = (String) orderData.get("orderId");
													LogUtils.e(orderId);
													if (orderId != null) {
														String sessionID = MyApplication.getApplication().getSessionID();
														if (sessionID != null && !"".equals(sessionID)) {
															Intent intentPaymentActivity = new Intent(context,PaymentActivity.class);
															Bundle bundle = new Bundle();
															bundle.putString("orderId",orderId);
															// Recomputes the same rounded amount for the payment
															// screen, so it matches the totalMoney that was
															// sent.
															float lFloat = Float.parseFloat(price);
															int rInteger = Integer.parseInt(buyNumber);
															BigDecimal l = new BigDecimal(price.trim());
															BigDecimal r = new BigDecimal(rInteger);
															bundle.putString("price",""+ l.multiply(r).setScale(2,BigDecimal.ROUND_HALF_UP));// 确认订单价格
															intentPaymentActivity.putExtras(bundle);
															context.startActivity(intentPaymentActivity);
															// Finishing removes this screen, so going back from
															// payment does not return to an order that was
															// already placed.
															finish();
														}
													}
												}
											}
										});
					} else {
						ToastShow.toastShow(context, "您尚未填写收货地址哦！");
					}
				} else {
					// In cart mode the address check comes first and the id check second; with no
					// ids nothing is sent.
					if (!has_address) {
						ToastShow.toastShow(context, "您尚未填写收货地址哦！");
					} else if (lineId != "") {
						if (shopCartSelectProductsAdaper != null) {
							LogUtils.e(shopCartSelectProductsAdaper .getHashMap().size() + "     lineId");
							// Clears the previous results so that repeated taps do not append
							// messages twice.
							message = "";
							message_message.clear();
							MyApplication.getApplication().setShopCartSelectProductsDTO(shopCartSelectProductsDTO);
							// Walks the row views the ListView currently holds and reads each
							// row's message field by id.
							for (int i = 0; i < shopcart_selected_product_listview .getChildCount(); i++) {
								RelativeLayout listRelativeLayout = (RelativeLayout) shopcart_selected_product_listview .getChildAt(i);
								EditText et = (EditText) listRelativeLayout.findViewById(R.id.to_seller_what);
								// A message that is empty after removing line breaks is stored as
								// the literal "null", keeping one entry per row.
								if ("".equals(et.getText().toString().replace("\n", "") .replace("\r", ""))) {
									message_message.add("null");
								} else {
									message_message.add(et.getText().toString());
								}
								System.out.println("the text of " + i+ "'s EditText     lineId："
												+ "----------->" + et.getText());
							}
							// 拼接留言，用“,”隔开
							for (int i = 0; i < message_message.size(); i++) {
								if (i == message_message.size() - 1) {
									message += message_message.get(i);
								} else {
									if (i == 0) {
										message = "";
									}
									message += message_message.get(i) + ",";
								}
							}
							LogUtils.e("lineId" + message);
						}
						// Only the address id, the encoded messages and the joined cart ids are
						// sent; the server works out the items and amounts from lineId.
						String urls = "http://gsc.csc86.com/goodsBuy/submitOrder?addressId="
										+ addressId+ "&message="
										+ encodeParam(message) + "&lineId="
										+ lineId;
						LogUtils.e(urls);
						load(HttpRequest.HttpMethod.POST, false, urls.trim(), null, new RequestCallBack<String>() {

							@Override
							public void onStart() {
								super.onStart();
								SVProgressHUD.showWithStatus(context,getString(R.string.place_order_dialog),SVProgressHUD.SVProgressHUDMaskType.Black);
							}

							@Override
							public void onFailure(HttpException arg0,String arg1) {
								SVProgressHUD.dismiss(context);
								ToastShow.toastShow(context,"提交订单失败！");
								LogUtils.e("请求失败");
							}

							@Override
							public void onSuccess(ResponseInfo<String> arg0) {
								SVProgressHUD.dismiss(context);
								LogUtils.e(arg0.result);
								Map productMap = GsonUtils.changeGsonToMaps(arg0.result);
								LogUtils.e(arg0.result);
								String status = (String) productMap.get("status");
								String msg = (String) productMap.get("msg");
								ToastShow.toastShow(context, msg);
								if ("true".equals(status)) {
									Map orderData = (Map) productMap.get("data");
									orderId = (String) orderData.get("orderId");
									LogUtils.e(orderId);
									if (orderId != null) {
										String sessionID = MyApplication.getApplication().getSessionID();
										if (sessionID != null && !"".equals(sessionID)) {
											Intent intentPaymentActivity = new Intent(context, PaymentActivity.class);
											Bundle bundle = new Bundle();
											bundle.putString("orderId", orderId);
											// Marks the payment as coming from the cart, and
											// passes the cart total from the intent instead of a
											// recomputed amount.
											bundle.putString("isFormShopCart","true");
											bundle.putString("price","" + total_price);// 确认订单价格
											intentPaymentActivity.putExtras(bundle);
											context.startActivity(intentPaymentActivity);
											finish();
										}
									}
								}
							}
						});
					}
				}
			} else {
				// Shown when there is no session id, using the same text as a missing address.
				ToastShow.toastShow(context, "您尚未填写收货地址哦！");
			}
			break;
		default:
			break;
		}
	}

	// 处理选择收货地址界面的返回结果
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Switches on resultCode only; requestCode is not checked.
		switch (resultCode) {
		case RESULT_OK:
			String deliveryAddress = data.getStringExtra("DeliveryAddress");
			String deliveryConsignee = data.getStringExtra("DeliveryConsignee");
			String deliveryMobile = data.getStringExtra("DeliveryMobile");
			// addressId is replaced even when the address text is empty and the views are left as
			// they were.
			addressId = data.getStringExtra("DeliveryAddressId");
			// Views and has_address are updated only when a non-empty address string came back.
			if (deliveryAddress != null && deliveryAddress != "") {
				addressUserName.setVisibility(View.VISIBLE);
				addressUserContract.setVisibility(View.VISIBLE);
				addressUserAddress.setVisibility(View.VISIBLE);
				empty_address_text.setVisibility(View.INVISIBLE);
				icon_home_address.setVisibility(View.GONE);
				addressUserName.setText(deliveryConsignee);
				addressUserContract.setText(deliveryMobile);
				addressUserAddress.setText(deliveryAddress);
				has_address = true;
			}
			break;
		case RESULT_CANCELED:
			// A cancelled pick reloads the first saved address from the server, which can
			// overwrite addressId and the address views.
			setAdress();
			break;
		default:
			break;
		}

	}
}
