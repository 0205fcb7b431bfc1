/*
 * Order form for buying one coupon: it shows the title, unit price, a quantity capped at the
 * remaining stock, and the total price. A logged-in user with a bound phone can submit straight
 * away. Any other user must first verify a phone by SMS code, which runs in this order: check the
 * phone, request a code, register, log in or bind, then create the order and open
 * PayOrderActivity. Each network call runs on a new Thread and posts a numbered Message to
 * myhandler, which picks the next step on the main thread. The fields phone, code, codeDTO,
 * noLogin_isRegister and bind, plus CscApp.userDTO, carry state between these steps.
 */
package com.velnotec;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnotec.bean.CodeDTO;
import com.velnotec.bean.CouponDTO;
import com.velnotec.bean.OrderDTO;
import com.velnotec.bean.UserDTO;
import com.velnotec.http.CscClient;
import com.velnotec.http.CscClientPost;
import com.velnotec.http.ResponBean;
import com.velnotec.util.BigDecimalUtil;
import com.velnotec.util.CheckMobileAndEmail;
import com.velnotec.util.LogUtil;
import com.velnotec.util.PareJson;
import com.velnotec.util.ProgressDialogUtil;
import com.velnotec.util.ReplacePhoneUtil;
import com.velnotec.util.SPUtil;
import com.velnotec.util.ToastUtil;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Order form for one coupon. Field userState holds the user state (0 not logged in, 1 logged in without a
 * phone, 2 logged in with a phone). Field flag must be true before the submit button does
 * anything.
 */
public class SubmitOrderActivity extends BaseNoUserActivity {
	private TextView txt_title, txt_price_one, txt_price_all;
	private Button btn_submit_order, btn_getcode;
	private EditText edit_num, edit_phone, edit_code;
	private ImageButton add,reduce;
	private Context context;
	CouponDTO couponDTO;
	/**
	 * Remaining stock, computed once in initView; it is the upper bound for the quantity in
	 * edit_num.
	 */
	private int all_num;
	private String code, phone;
	private LinearLayout layout_no_phone, layout_login;
	private TextView login_phone;
	/**
	 * Filled by the getCode worker thread; its code, dest and time values are sent to the
	 * register, login and bind requests.
	 */
	private CodeDTO codeDTO;
	private boolean isChanged=false;
	private int userState = 0;
	private boolean flag=false;
	/**
	 * The 60-second resend countdown, created for each successful code request and cancelled in
	 * onDestroy.
	 */
	private TimeCount time;
	/**
	 * Set by cscCheckPhone. True means the phone is already registered, so a logged-out user logs
	 * in with the code instead of registering.
	 */
	private boolean noLogin_isRegister = false;
	/**
	 * Set by cscPhoneBiund. Only a fresh bind (status 200) copies the phone into the stored user;
	 * a repeat bind (304) leaves it unchanged.
	 */
	private boolean bind = false;
	
	View.OnClickListener myOnClickListener=new View.OnClickListener() {
		
	
		
		@Override
		public void onClick(View v) {
			// An empty quantity counts as 1, matching the "1" hint that the edit_num watcher sets.
			String str= edit_num.getText().toString();
			int old_num=0;
			if (str.equals("")) {
				old_num=1;
			}else {
				old_num=Integer.parseInt(str);
			}
			switch (v.getId()) {
			case R.id.add:
				
				// Example: with 10 total and 3 used, all_num is 7, so pressing add at 7 shows the
				// over-limit toast and keeps 7.
				if (all_num==old_num) {
					ToastUtil.showToast(context, "你输入的订单总数超过了订单总额");
				}else {
				old_num++;
				}
				
				break;
			case R.id.reduce:
				if (old_num!=1) {
					old_num--;
				}
				
				
				break;

			default:
				break;
			}
			// Setting the text fires the edit_num watcher, which updates the reduce button and the
			// total price.
			edit_num.setText(old_num+"");
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_submitorder);
		context=this;
		initView();
	}

	@Override
	protected void initView() {
		((TextView) findViewById(R.id.top_title)).setText("提交订单");
		couponDTO = (CouponDTO) getIntent().getSerializableExtra("couponDto");
		btn_submit_order = (Button) findViewById(R.id.btn_submit_order);
		txt_title = (TextView) findViewById(R.id.txt_title);
		findViewById(R.id.layout_user_btn).setVisibility(View.GONE);
		txt_price_one = (TextView) findViewById(R.id.txt_price_one);
		txt_price_all = (TextView) findViewById(R.id.txt_price_all);
		edit_num = (EditText) findViewById(R.id.edit_num);
		add=(ImageButton) findViewById(R.id.add);
		reduce=(ImageButton) findViewById(R.id.reduce);
		// Example: totalNum 10 minus useNum 3 gives all_num 7.
		all_num=couponDTO.getTotalNum()-couponDTO.getUseNum();	
		LogUtil.Debug(all_num+"all_num"+couponDTO.getTotalNum()+couponDTO.getUseNum());
		txt_title.setText(couponDTO.getTitle());
		txt_price_one.setText(couponDTO.getPrice() + "元");
		setAllPrice(edit_num.getText().toString());

		layout_no_phone = (LinearLayout) findViewById(R.id.layout_no_phone);
		btn_getcode = (Button) findViewById(R.id.btn_getcode);
		layout_login = (LinearLayout) findViewById(R.id.layout_login);
		login_phone = (TextView) findViewById(R.id.login_phone);
		edit_phone = (EditText) findViewById(R.id.edit_phone);
		edit_code = (EditText) findViewById(R.id.edit_code);
		isLogion();
		widgetListener();
	}

	// 判断是否登录
	private void isLogion() {
		UserDTO userDTO = CscApp.userDTO;
		// In states 0 and 1 the phone and code inputs are shown and submit is disabled until a
		// code arrives. State 2 shows the masked phone and enables submit at once.
		if (!CscApp.userDTO.isLogin()) {
			// 没有登录
			userState = 0;
			layout_login.setVisibility(View.GONE);
			layout_no_phone.setVisibility(View.VISIBLE);
			// Selected plus not clickable is how this screen makes a button look disabled and
			// ignore taps; clearing both enables it again.
			btn_submit_order.setSelected(true);
			btn_submit_order.setClickable(false);
			flag=false;
		} else if (userDTO.getPhone() == null
				|| userDTO.getPhone().equals("")
				|| userDTO.getPhone().equals("null")) {
			// 登录但没有绑定手机
			userState = 1;
			layout_login.setVisibility(View.GONE);
			layout_no_phone.setVisibility(View.VISIBLE);
			btn_submit_order.setSelected(true);
			btn_submit_order.setClickable(false);
			flag=false;
		} else {
			// 登录，绑定手机
			userState = 2;
			layout_login.setVisibility(View.VISIBLE);
			layout_no_phone.setVisibility(View.GONE);
			login_phone.setText(ReplacePhoneUtil.replace(userDTO.getPhone()));
			btn_submit_order.setSelected(false);
			btn_submit_order.setClickable(true);
			flag=true;
		}
	}

	// 组建事件监听
	private void widgetListener() {

		// Reduce starts disabled here, whatever setAllPrice chose during initView.
		reduce.setSelected(true);
		reduce.setClickable(false);
		
		// 验证码监听
		edit_code.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				// While flag is true, submit is enabled only when the code field is not empty.
				// Before a code is obtained, typing has no effect.
				if (s.toString() == null || s.toString().length() < 1) {

					if (flag) {
						
					
						btn_submit_order.setSelected(true);
						btn_submit_order.setClickable(false);
						}
					
				} else {
						if (flag) {
							
						
							btn_submit_order.setSelected(false);
							btn_submit_order.setClickable(true);
							}
				}

			}
		});

		// 提交订单点击事件
		btn_submit_order.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// flag is true only for state 2 or after a code request succeeds (message 29).
				// Until then taps are ignored.
				if (flag) {
					switch (userState) {
					case 0: // 未登录
					case 1: // 登录，未绑定手机
						code = edit_code.getText().toString();
						if (TextUtils.isEmpty(code)) {
							ToastUtil.showToast(context, "请输入验证码");
						} else {
							// States 0 and 1 need a typed code. They go through orderrSubmit,
							// which creates the order only after login, registration or binding
							// succeeds.
							orderrSubmit(userState);
						}
						break;
					case 2: // 已经登录，登录已有手机绑定，身份和手机绑定
						cscOrderCreate(true);
						break;
					}
				}
			}
		});

		// 手机号码验证
		btn_getcode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				phone = edit_phone.getText().toString();
				// Requesting a code always starts with the registration check in cscCheckPhone,
				// never with getCode directly.
				if (TextUtils.isEmpty(phone) || !CheckMobileAndEmail.isMobileNO(phone)) {
					ToastUtil.showToast(context, "请输入有效的电话号码");
				} else {
						cscCheckPhone(phone);
				}
			}
		});

		add.setOnClickListener(myOnClickListener);
		reduce.setOnClickListener(myOnClickListener);
		
		edit_num.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				if (isChanged)
					;
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				String str=s.toString();
				
				// Empty or "0" only resets the hint and disables reduce. A value above all_num is
				// replaced by all_num, which re-enters this watcher with the capped text before
				// the total is recomputed.
				if (str.equals("")||str.equals("0")) {
					edit_num.setHint("1");
					reduce.setSelected(true);
					reduce.setClickable(false);
				}else if (Integer.parseInt(str)>1) {
					reduce.setSelected(false);
					reduce.setClickable(true);
					
					if (Integer.parseInt(str)>all_num) {
						edit_num.setText(all_num+"");
						ToastUtil.showToast(context, "你输入的订单总数超过了订单总额");
					}
				}
				setAllPrice(edit_num.getText().toString());
			}
		});

	}



	// 手机号验证，查看是否已注册
	private void cscCheckPhone(final String phone) {
		ProgressDialogUtil.showCustomDialog(context, "", true, true);
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Status "200" means not registered and leads to message 42 and a code request.
				// "303" means registered and leads to message 45. Any other status leads to
				// message 30, whose null obj gives the generic failure toast.
				ResponBean responBean = CscClient.cscCheckPhone(phone);
				Message msg = new Message();
				if (responBean.getStatus().equals("200")) {
					noLogin_isRegister = false;
					// 手机号码未注册
					msg.obj=phone;
					msg.what = 42;
				} else if (responBean.getStatus().equals("303")) {
					// 手机号已注册
					noLogin_isRegister = true;
					msg.obj=phone;
					msg.what = 45;
				} else {
					msg.what = 30;
				}
				myhandler.sendMessage(msg);
			}
		}).start();
	}

	// 获得验证码
	private void getCode(final String telephone) {
		// The handler dismissed the check-phone dialog before calling this, so state 1 shows it
		// again for the code request.
		if (userState == 1) {
			// 已经登录绑定手机验证码
			ProgressDialogUtil.showCustomDialog(context, "", true, true);
		}

		new Thread(new Runnable() {
			@Override
			public void run() {
				ResponBean responBean = CscClient.cscGetPhonecode(telephone, "phoneValid", "");
				Message msg = new Message();
				if (responBean.isTrue()) {
					codeDTO = PareJson.pjCodeDTO(responBean.getData());
					msg.what = 29;
				} else {
					msg.what = 30;
					msg.obj = responBean.getMsg();
				}
				myhandler.sendMessage(msg);
			}
		}).start();
	}

	// 未登录时注册或登录，已登录时绑定手机
	private void orderrSubmit(final int userState) {
		ProgressDialogUtil.showCustomDialog(context, "", true, true);
		new Thread(new Runnable() {
			public void run() {
				// This parameter shadows the field. A state-0 user logs in if the phone was found
				// registered, otherwise registers. A state-1 user binds the phone. State 2 never
				// reaches this method.
				switch (userState) {
				case 0:
					if (noLogin_isRegister) {
						cscAutoLogin();
					}else {
						cscPhoneResister();
					}
					break;
				case 1: // 第一次登录绑定手机
					cscPhoneBiund();
					break;
				}
			}
		}).start();
	}

	/**
	 * Keeps btn_getcode disabled while counting down and restores it when the countdown ends.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {
			btn_getcode.setSelected(false);
			btn_getcode.setClickable(true);
			btn_getcode.setText("获取验证码");
		}

		@Override
		public void onTick(long millisUntilFinished) {
			btn_getcode.setSelected(true);
			btn_getcode.setClickable(false);
			// Example: 59000 ms left shows 59 seconds before another code can be requested.
			btn_getcode.setText(millisUntilFinished / 1000 + "秒后可获取");
		}
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops onTick from touching btn_getcode after the activity is gone.
		if (time != null) {
			time.cancel();
		}
		super.onDestroy();
	}

	@SuppressLint("HandlerLeak")
	private Handler myhandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Every message first closes any progress dialog, whichever step posted it.
			ProgressDialogUtil.dismissCustomDialog();
			switch (msg.what) {
			case 29: // 验证码
				// Sixty seconds with one tick per second; flag then lets the code field enable
				// submit.
				time = new TimeCount(60000, 1000);
				time.start();
				flag=true;
				ToastUtil.showToast(context, "获取验证码成功");
				break;
			case 30: // 获取验证码失败
				if (msg.obj != null) {
					ToastUtil.showToast(context, msg.obj.toString());
				} else {
					ToastUtil.showToast(context, "获取验证码失败");
				}
				break;
			case 31: // 绑定或修改绑定成功
				// The order is created without a new dialog, because cscOrderCreate(false) skips
				// it.
				if (bind) {
					CscApp.userDTO.setPhone(phone);
					saveUser();
				}
				cscOrderCreate(false);
				break;
			case 32: // 绑定手机失败
				ToastUtil.showToast(context, "绑定失败");
				break;
			case 33: // 手机注册和登录
				bindPhoneAndLogin(msg.obj);
				break;
			case 34:
				ToastUtil.showToast(context, msg.obj.toString());
				break;
			case 35: // 生成订单成功
				// cscOrderCreate puts the message string in obj when stock runs out and the order
				// data otherwise, so this comparison selects sold-out versus payment.
				if (msg.obj.equals("producte_not_enough")) {
					ToastUtil.showToast(context, "该商品已售光");
				} else {
					toGoPay(msg.obj);	
				}
				break;
			case 36: // 生成订单失败
				ToastUtil.showToast(context, "生成订单失败");
				break;
			case 42:
				getCode(msg.obj.toString());
				break;
			case 44:
				Intent broadcast = new Intent();
				broadcast.setAction("com.velnotec.login");
				sendBroadcast(broadcast);
				cscOrderCreate(false);
				break;
			case 45:
				// A logged-in user whose new phone is already registered may clear the phone field
				// or submit with the existing account. A logged-out user simply gets a code, for a
				// later code login.
				if (userState == 1) {
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setMessage("此号码已注册").setCancelable(false)
							.setPositiveButton("更换手机号码", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									edit_phone.setText("");
								}
							}).setNegativeButton("直接提交订单", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									cscOrderCreate(true);
									dialog.cancel();
								}
							});
					AlertDialog alert = builder.create();
					alert.show();
				} else {
					getCode(msg.obj.toString());
				}
				break;
			}
		}
	};

	// 根据界面输入的数量格式化金额
	private void setAllPrice(String num) {
		// Empty input is priced as 1, and a quantity of 1 disables reduce.
		if (num.equals("")) {
			num = "1";
		}

		if (Integer.parseInt(num) == 1) {
			
			reduce.setSelected(true);
			reduce.setClickable(false);
		} else {
			
			reduce.setSelected(false);
			reduce.setClickable(true);	
		}
	
		
		// Example: a price of 5 with "3" sets the total text to 15 followed by the currency unit.
		txt_price_all
				.setText(BigDecimalUtil.multiply(couponDTO.getPrice(), num) + "元");
	}

	@Override
	protected void initData() {
		
	}
   /**
    * 手机号已注册时，用验证码登录
    */
	private void cscAutoLogin() {
		// Runs on the orderrSubmit worker thread. It sends the phone, the typed code, and the code
		// and device id from codeDTO and CscApp.
		ResponBean responBean =  CscClientPost.cscLoginWithCode(phone, edit_code.getText().toString(),codeDTO.getCode(), CscApp.deviceId);
		Message msg = new Message();
		if (responBean.isTrue()) {
			UserDTO userDTO=PareJson.pjUserDTO(responBean.getData());
			if (userDTO==null) {
				msg.what=36;
			}else {
				CscApp.userDTO=userDTO;
				Gson gson = new Gson();           
				CscApp.userDTO.setLogin(true); 
				String userinfo = gson.toJson(CscApp.userDTO);
				// The user is stored as JSON in shared preferences under the login string, the
				// same key saveUser writes.
				SPUtil sp = SPUtil.getSpUtil(getString(R.string.login), Context.MODE_PRIVATE);
				sp.putSPValue(getString(R.string.login), userinfo);
				// Device binding runs on its own thread; message 44 is sent without waiting for
				// it.
				bindDevice();
				msg.what=44; 
			}
		}else {
			msg.obj=responBean.getMsg();
			msg.what=36;
		}
		myhandler.sendMessage(msg);
	}
	
	/**
	 * 绑定设备
	 */
	private void bindDevice(){
		new Thread(new Runnable() {
			public void run() {				
				CscClientPost.cscBindDivice(CscApp.clientId,CscApp.userDTO.getMemberId(),CscApp.deviceId);
			}
		}).start();
	}

	private void saveUser() {
		Gson gson = new Gson();
		String userinfo = gson.toJson(CscApp.userDTO);
		SPUtil sp = SPUtil.getSpUtil(getString(R.string.login), Context.MODE_PRIVATE);
		sp.putSPValue(getString(R.string.login), userinfo);
	}

	// 未登录时用手机号注册
	private void cscPhoneResister() {
		ResponBean responBean = CscClient.cscPhoneResister(phone, edit_code.getText().toString(),
				codeDTO.getDest(), codeDTO.getCode());
		Message msg = new Message();
		// Both success and status "201" continue to message 33 with the response data; any other
		// result shows the order-failed toast.
		if (responBean.isSuccess() || responBean.getStatus().equals("201")) {
			msg.what = 33;
			msg.obj = responBean.getData();
		} else {
			msg.what = 36;
		}
		myhandler.sendMessage(msg);
	}

	// 登录用户第一次绑定手机
	private void cscPhoneBiund() {
		// Reset first so a previous call's result cannot carry over into message 31.
		bind = false;
		ResponBean responBean = CscClient.cscPhoneBiund(CscApp.userDTO.getMemberId(), phone, code, codeDTO.getCode(), codeDTO
				.getTime().getTime());
		
		Message msg = new Message();
		if (responBean.getStatus().equals("200")) {

			bind = true;
			msg.what = 31;
		} else if (responBean.getStatus().equals("304")) { // 重复绑定

			// A repeat bind still counts as success and goes on to order creation.
			bind = false;
			msg.what = 31;
		} else {
			msg.what = 32;
			msg.obj = responBean.getMsg();
		}
		myhandler.sendMessage(msg);
	}

	// 生成订单
	private void cscOrderCreate(boolean isloading) {
		// Callers coming from a handler step pass false, since the handler has just closed the
		// previous dialog.
		if (isloading) {
			ProgressDialogUtil.showCustomDialog(context, "", true, true);
		}
		new Thread(new Runnable() {
			public void run() {
				ResponBean responBean = CscClient.cscOrderCreate(couponDTO.getCouponid(),
						CscApp.userDTO.getMemberId(), CscApp.userDTO.getPhone(), CscApp.userDTO.getEmail(),
						edit_num.getText().toString(),"");
				Message msg = new Message();
				if (responBean.isTrue()) {
					// The sold-out marker comes back on a true response, so it is passed in obj
					// for the handler to check.
					if (responBean.getMsg().equals("producte_not_enough")) {
						msg.obj = responBean.getMsg();
					} else {
						msg.obj = responBean.getData();
					}
					msg.what = 35;
				} else {
					msg.what = 36;
				}
				myhandler.sendMessage(msg);
			}
		}).start();
	}

	private void bindPhoneAndLogin(Object obj) {
		try {
			JSONObject jsonObject = new JSONObject(obj.toString());
			
			// A new UserDTO replaces the current user with only the member id, name and phone from
			// the registration data. If parsing fails before this line, the existing user is saved
			// and used unchanged.
			CscApp.userDTO=new UserDTO();

				CscApp.userDTO.setMemberId(jsonObject.optString("memberId"));
				CscApp.userDTO.setUserName(jsonObject.optString("userName"));
				CscApp.userDTO.setPhone(jsonObject.optString("phone"));
				CscApp.userDTO.setLogin(true);
				CscApp.userDTO.setType(true);
		
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The user is saved and the login broadcast sent before the order is created, so the order
		// request reads the new member id and phone.
		saveUser();
		Intent broadcast = new Intent();
		broadcast.setAction("com.velnotec.login");
		sendBroadcast(broadcast);
		cscOrderCreate(false);

	}

	// 生成订单成功，走支付流程
	private void toGoPay(Object obj) {
		// The parsed order is passed to PayOrderActivity as the "orderDTO" extra.
		OrderDTO orderDTO = PareJson.pjOrderDTO(obj.toString());
		Intent intent = new Intent();
		intent.putExtra("orderDTO", orderDTO);
		intent.setClass(context, PayOrderActivity.class);
		startActivity(intent);
	}

	/**
	 * Overwrites CscApp.userDTO fields from the userinfo JSON, using "" for missing keys. The type
	 * JSON decides personal or company.
	 */
	private UserDTO setUserInfo(String type, String userinfo) {
		try {
			JSONObject jsonObject = new JSONObject(userinfo);
			CscApp.userDTO.setEmail(jsonObject.optString("email", ""));
			CscApp.userDTO.setEvipCode(jsonObject.optString("evipCode", ""));
			CscApp.userDTO.setEvipName(jsonObject.optString("evipName", ""));
			CscApp.userDTO.setImgurl(jsonObject.optString("imgUrl", ""));
			CscApp.userDTO.setLogin(true);
			CscApp.userDTO.setMemberId(jsonObject.optString("memberId", ""));
			CscApp.userDTO.setPhone(jsonObject.optString("phone", ""));
			CscApp.userDTO.setUserName(jsonObject.optString("userName", ""));
			
			// The current code field value is stored as the password.
			CscApp.userDTO.setPassword(code);
			JSONObject jsonObject2 = new JSONObject(type);
			// A missing type counts as "user", giving a personal account with memberName; any
			// other value parses company data from the whole type string.
			if (jsonObject2.optString("type", "user").equals("user")) {
				CscApp.userDTO.setType(true);
				CscApp.userDTO.setMemberName(jsonObject2.optString("memberName", ""));
			} else {
				CscApp.userDTO.setType(false);
				CscApp.userDTO.setCompany(PareJson.pjUserCompanyDto(type));
			}
			return CscApp.userDTO;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Returned only when either JSON string fails to parse; fields set before the failure stay
		// changed.
		return null;

	}

}
