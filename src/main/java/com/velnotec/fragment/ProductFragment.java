/*
 * Shows a list of product categories and a search bar with saved history and spoken input.
 * Category JSON is read first from a SharedPreferences cache and then fetched from the network on
 * worker threads. The threads post numbered messages to a Handler, which fills the shared
 * productList behind categoryAdapter. A search term is saved to a JSON history list and then opens
 * the product or company search screen, depending on the category label. The shared CscApp
 * recognizer turns speech into text and appends it to the search field.
 */
package com.velnotec.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnotec.CscApp;
import com.velnotec.ProductCategoryActivity;
import com.velnotec.R;
import com.velnotec.SearchCompanyActivity;
import com.velnotec.SearchProductActivity;
import com.velnotec.adapter.CategoryAdapter;
import com.velnotec.adapter.SearchHintAdapter;
import com.velnotec.bean.ProductCategoryPO;
import com.velnotec.bean.SearchHintBean;
import com.velnotec.http.ConstValue;
import com.velnotec.http.CscClient;
import com.velnotec.http.ResponBean;
import com.velnotec.http.JsonParser;
import com.velnotec.util.ImageUtil;
import com.velnotec.util.LogUtil;
import com.velnotec.util.PareJson;
import com.velnotec.util.ProgressDialogUtil;
import com.velnotec.util.SPUtil;
import com.velnotec.util.ToastUtil;
import com.velnotec.view.MyAlertDialog;
import com.velnotec.view.MyPopuWindown;
import com.velnotec.view.SearchTextView;
import com.google.gson.Gson;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductFragment extends Fragment implements OnTouchListener {
	/**
	 * Inflated once and kept, so when the fragment's view is re-created the same tree is returned
	 * with its state.
	 */
	private View view = null;
	private Context context;

	private RelativeLayout rlMain;
	private ListView listview;
	private LinearLayout llChoiceCategory, llSearchProduct, llSearchCompany,
			btnSearch;
	private RelativeLayout rlSearchArea;
	private TextView tvCategory, tvVoiceCancel, tvVoiceFinish;
	private TextView voiceIcon;
	private AnimationDrawable mAnimationDrawable;
	private ImageView imageVoice;
	private SearchTextView searchTextView;

	private CategoryAdapter categoryAdapter;
	/**
	 * The same list instance is handed to categoryAdapter, so it is cleared and refilled, never
	 * replaced; item click positions index into it directly.
	 */
	private List<ProductCategoryPO> productList = new ArrayList<ProductCategoryPO>();
	/**
	 * Newest term first; getHistoryList replaces this reference, so setHistoryAdapter must run
	 * afterwards to give the adapter the new list.
	 */
	private LinkedList<SearchHintBean> historyList = new LinkedList<SearchHintBean>();
	private SearchHintAdapter searchHintAdapter;
	private String str_categorys;
	private boolean isChangeCity;

	private PopupWindow popupWindow;
	private MyPopuWindown voicePopuWindown;
	
	private SpeechRecognizer mIat;
	/**
	 * Keyed by the recognizer's "sn" field; the LinkedHashMap keeps insertion order when the
	 * pieces are joined in printResult.
	 */
	private HashMap<String, String> mIatResults = new LinkedHashMap<String,String>();

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			ProgressDialogUtil.dismissCustomDialog();
			switch (msg.what) {
			case 1:
				str_categorys = msg.obj.toString();
				setAdapter(str_categorys);
				saveCategorys(str_categorys);
				break;
			case 3:
				// A failure toast appears only when the category list is still hidden, so a failed
				// refresh over cached data stays silent.
				if (!(rlMain.getVisibility() == View.VISIBLE)) {
					load_category = true;
					ToastUtil.showToast(context, msg.obj.toString());
				}
				break;
			case 19:
				// 设置搜索栏的值
				searchTextView.setText(msg.obj.toString());
				break;
			case 21:
				// 弹出提示框，提示是否清除全部历史记录
				showClearHistoryDialog();
				break;
			case 50:
				// 设置列表
				setAdapter(str_categorys);
				// 刷新界面数据
				getCategory();
				break;
			default:
				break;
			}
		}

	};
	private boolean load_category = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		//获取语音识别对象
		mIat = CscApp.mIat;
		// initView and initData still run on every call, so listeners are rebound and data is
		// reloaded even when the view is reused.
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_product, container,
					false);
			view.setOnTouchListener(this);
		}
		context = getActivity();
		initView();
		initData(true);
		return view;
	}

	public void setChangeCity(boolean isChangeCity) {
		this.isChangeCity = isChangeCity;
	}

	private void initView() {
		rlMain = (RelativeLayout) view.findViewById(R.id.relayout_view);
		listview = (ListView) view.findViewById(R.id.data_list);
		searchTextView = (SearchTextView) view.findViewById(R.id.earch_edit);
		btnSearch = (LinearLayout) view.findViewById(R.id.btn_search);
		llChoiceCategory = (LinearLayout) view
				.findViewById(R.id.ll_choice_category);
		rlSearchArea = (RelativeLayout) view.findViewById(R.id.rl_search_area);
		tvCategory = (TextView) view.findViewById(R.id.tv_category);
		voiceIcon = (TextView) view.findViewById(R.id.voice_input_icon);
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		widgetListener();
	}

	private void widgetListener() {

		btnSearch.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The term is trimmed first, so input made only of spaces counts as empty and only
				// shows the toast.
				String str = searchTextView.getText().toString().trim();
				if (TextUtils.isEmpty(str)) {
					ToastUtil.showToast(context, getString(R.string.plase_input));
				} else {
					//保存搜索记录
					SearchHintBean searchHintBean = new SearchHintBean(str, 1);
					// contains uses SearchHintBean.equals; a repeated term is neither moved nor
					// saved again. A new one goes to the front, and the whole list is stored as
					// one Gson array.
					if (!historyList.contains(searchHintBean)) {
						historyList.addFirst(searchHintBean);
						Gson gson = new Gson();
						saveSearhList(gson.toJson(historyList));
					}

					// The target is chosen from the label text set by the category popup. A label
					// that is neither value launches nothing, but the term is still saved.
					if ("产品".equals(tvCategory.getText().toString())) {
						//如果是搜索关键字是产品，尺出产品搜索Activity
						Intent intent = new Intent();
						intent.setClass(context, SearchProductActivity.class);
						intent.putExtra("keyWord", str);
						startActivity(intent);
					} else if ("公司".equals(tvCategory.getText().toString())) {
						//如果是搜索关键字是公司，尺出公司搜索Activity
						Intent intent = new Intent();
						intent.setClass(context, SearchCompanyActivity.class);
						intent.putExtra("keyWord", str);
						startActivity(intent);
					}
				}
			}
		});

		//为Listview设置点击时间
		listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View itemView,
					int position, long id) {
				Intent intent = new Intent();
				intent.setClass(context, ProductCategoryActivity.class);
				intent.putExtra("categoryNo", productList.get(position)
						.getCategoryNo());
				intent.putExtra("categoryName", productList.get(position)
						.getCategoryName());
				startActivity(intent);
			}
		});
		categoryAdapter = new CategoryAdapter(context, productList);
		listview.setAdapter(categoryAdapter);
		//获取本地保存的搜索记录到HistoryList
		if (! (historyList.size() > 0)) {
			getHistoryList();
		}

		setHistoryAdapter();

		//点击选择类型
		llChoiceCategory.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A popup that is already showing is anchored again below the search area with a 2
				// px offset. Otherwise choiceCategory builds it or shows it.
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.showAsDropDown(rlSearchArea, 0, 2);
				} else {
					choiceCategory(rlSearchArea);
				}
			}
		});

		//初始化语音识别视图
		voiceIcon.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The popup object is created once, but its layout, lookups, animation and
				// listeners are set again on each click.
				if (voicePopuWindown == null) {
					voicePopuWindown = new MyPopuWindown(context,
							LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT);
				}
				InputMethodManager imm = (InputMethodManager) context
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				// The keyboard is hidden before the bottom popup opens so the two do not overlap.
				imm.hideSoftInputFromWindow(view
						.getWindowToken(), 0); // 强制隐藏键盘
				voicePopuWindown.setView(R.layout.pop_voice_layout,
						R.style.bottomPopupAnimStyle);
				tvVoiceFinish = (TextView) voicePopuWindown
						.findViewById(R.id.tv_voice_finish);
				tvVoiceCancel = (TextView) voicePopuWindown
						.findViewById(R.id.tv_voice_cancel);
				imageVoice = (ImageView) voicePopuWindown
						.findViewById(R.id.image_voice_icon);
				imageVoice.setBackgroundResource(R.drawable.voice_anim);

				mAnimationDrawable = (AnimationDrawable) imageVoice
						.getBackground();
				mAnimationDrawable.start();

				tvVoiceFinish.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						//关闭语音识别
						if (mIat != null) {
							// stopListening ends recording and lets results already captured reach
							// onResult; the cancel button below uses cancel instead.
							mIat.stopListening();
						}
						voicePopuWindown.dismiss();
					}
				});
				tvVoiceCancel.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						//中止语音识别
						if (mIat != null) {
							mIat.cancel();
						}
						voicePopuWindown.dismiss();
					}
				});

				voicePopuWindown.showAtLocation(view, Gravity.BOTTOM, 0,
						0);
				// Listening starts only after the popup is on screen; onEndOfSpeech closes that
				// popup.
				starInput2();
			}
		});

		//当搜索栏文本改变时，设置语音样式
		searchTextView.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The voice icon shows only while the field is empty, so spoken text cannot be
				// added to typed text from this icon.
				if (searchTextView.length() == 0) {
					voiceIcon.setVisibility(View.VISIBLE);
				} else {
					voiceIcon.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	private void setHistoryAdapter() {
		//设置搜索历史数据
		searchHintAdapter = new SearchHintAdapter(context, historyList, handler);

		searchTextView.setAdapter(searchHintAdapter);

		//设置历史记录的显示的开始位置
		searchTextView.setThreshold(0);

	}

	/**
	 * flag only controls whether a progress dialog is shown; the next handler message closes it.
	 * On an empty cache this worker thread calls getCategory, which starts a second thread.
	 */
	protected void initData(final boolean flag) {
		if (flag) {
			//显示加载提示
			ProgressDialogUtil.showCustomDialog(context, "", true, true);
		}
		new Thread(new Runnable() {

			@Override
			public void run() {
				//获取本地产品分类数据，如果有缓存，则显示出来，否则走网络层次获取
				str_categorys = getSaveCategorys();
				if (!TextUtils.isEmpty(str_categorys)) {
					Message msg = new Message();
					msg.what = 50;
					msg.obj = str_categorys;
					handler.sendMessage(msg);
				} else {
					// 刷新界面数据
					getCategory();
				}
			}
		}).start();

	}

	private void getCategory() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				String[] citys = context.getResources().getStringArray(R.array.city);
				// CITYID is used as a 1-based index, so ID 1 picks the first array entry. A value
				// outside 1 to the array length throws ArrayIndexOutOfBoundsException on this
				// thread.
				String city = citys[ConstValue.CITYID - 1] + "市";
				// A blocking network call, so it stays off the main thread; only the Message
				// crosses back, as what 1 with the data string or what 3 with the error text.
				ResponBean responBean = CscClient.cscLevelOneCategory();
				Message msg = new Message();
				if (responBean.isTrue()) {
					msg.what = 1;
					msg.obj = responBean.getData();
				} else {
					msg.what = 3;
					msg.obj = responBean.getMsg();
				}
				handler.sendMessage(msg);

			}
		}).start();
	}

	private void setNoData() {
		rlMain.setVisibility(View.GONE);
		view.findViewById(R.id.layout_no_data).setVisibility(View.VISIBLE);
		((TextView) view.findViewById(R.id.face))
				.setText("暂无产品,敬请期待...");
		Drawable top = getResources().getDrawable(R.drawable.noshop);
		// setCompoundDrawables draws using the drawable's own bounds, so they are set to its
		// minimum size first.
		top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
		((TextView) view.findViewById(R.id.face)).setCompoundDrawables(null,
				top, null, null);
		view.findViewById(R.id.txt_back_home).setVisibility(View.GONE);
	}

	private void showClearHistoryDialog() {
		// Screen metrics set the dialog width: with a 1080 px screen and a 40 px margin dimension
		// the window is 1080 - 80 = 1000 px wide.
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		final MyAlertDialog myAlertDialog = new MyAlertDialog(context);
		myAlertDialog.setContent("确认要清除全部历史记录吗？");
		myAlertDialog.setOnCancelClickListener(null,
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						myAlertDialog.dismiss();
					}
				});
		myAlertDialog.setOnSubmitClickListener(null,
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						// The list is cleared in memory and the stored value is overwritten with
						// an empty string, so both stay in step.
						historyList.clear();
						saveSearhList("");
						clearSearcheText();
						myAlertDialog.dismiss();
					}
				});
		myAlertDialog.show();
		int margin_width = getResources()
				.getDimensionPixelSize(R.dimen.dialog_message_maigin_width);
		myAlertDialog.getWindow().setLayout(dm.widthPixels - margin_width * 2,
				LayoutParams.WRAP_CONTENT);
	}

	private void clearSearcheText() {
		searchTextView.getText().clear();
		searchTextView.setHint("搜索商家");
		// The adapter is rebuilt so the dropdown reflects the emptied history.
		setHistoryAdapter();
	}

	private void setAdapter(String str) {
		// A successful load resets the failure flag set in handler case 3 and reveals the list
		// area.
		load_category = false;
		rlMain.setVisibility(View.VISIBLE);
		productList.clear();
		productList.addAll(PareJson.pjProductCategory(str));
		categoryAdapter.notifyDataSetChanged();
	}

	private void saveCategorys(String str) {
		SPUtil sp = SPUtil.getSpUtil(context.getString(R.string.spkey),
				Context.MODE_PRIVATE);
		sp.putSPValue(context.getString(R.string.spkey_value_categorys), str);
	}

	/**
	 * The key passes through ConstValue.createKey, and the fallback is the current str_categorys,
	 * which on first load is still null.
	 */
	private String getSaveCategorys() {
		SPUtil sp = SPUtil.getSpUtil(getString(R.string.spkey),
				Context.MODE_PRIVATE);
		return sp.getSPValue(
				ConstValue.createKey(getString(R.string.spkey_value_categorys)),
				str_categorys);
	}

	private void saveSearhList(String str) {
		SPUtil sp = SPUtil.getSpUtil(getString(R.string.spkey),
				Context.MODE_PRIVATE);
		sp.putSPValue(getString(R.string.spkey_value_search), str);
	}

	private void getHistoryList() {
		SPUtil sp = SPUtil.getSpUtil(getString(R.string.spkey),
				Context.MODE_PRIVATE);
		String str = sp.getSPValue(getString(R.string.spkey_value_search), "");
		LogUtil.Debug(str + "   str getHistoryList");
		// Replaces the field with whatever PareJson builds from the stored JSON; an empty stored
		// value is passed to it as is.
		historyList = PareJson.PJSearchHintBean(str);

	}

	/**
	 * Runs when the fragment is shown or hidden instead of being re-created. After a city change
	 * the network is queried with no progress dialog and the flag is cleared. Otherwise data
	 * reloads only if the empty state is visible or no categories are held.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			if (isChangeCity) {
				categoryAdapter.notifyDataSetChanged();
				getCategory();
				isChangeCity = false;
			} else {
				if (view.findViewById(R.id.layout_no_data).getVisibility() == View.VISIBLE
						|| productList == null || !(productList.size() > 0)) {
					// 刷新界面数据
					initData(true);
				}
			}
		}
	}

	//选择搜索类别，如是产品还是公司
	private void choiceCategory(View view) {
		// The popup and its two option listeners are built once. Each option sets the label that
		// the search button reads, then closes the popup.
		if (popupWindow == null) {
			LinearLayout layout = (LinearLayout) LayoutInflater.from(context)
					.inflate(R.layout.popup_search_product, null);
			llSearchCompany = (LinearLayout) layout
					.findViewById(R.id.ll_search_company);
			llSearchCompany.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					tvCategory.setText("公司");
					if (popupWindow != null) {
						popupWindow.dismiss();
					}
				}
			});
			llSearchProduct = (LinearLayout) layout
					.findViewById(R.id.ll_search_product);
			llSearchProduct.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					tvCategory.setText("产品");
					if (popupWindow != null) {
						popupWindow.dismiss();
					}
				}
			});
			// The sizes 100 and 90 go through ImageUtil.getPixels before sizing the popup, as does
			// the 10 used for the drop-down x offset.
			int width = ImageUtil.getPixels(context, 100);
			int height = ImageUtil.getPixels(context, 90);
			popupWindow = new PopupWindow(layout, width, height);
		}
		// PopupWindow needs a background drawable for outside touches to dismiss it, so one is set
		// together with outside touch and focus.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setAnimationStyle(R.style.PopupAnimation);
		popupWindow.showAsDropDown(view, ImageUtil.getPixels(context, 10), 0);
		popupWindow.update();
	}
	
	//开始语音转化为文本
	public void starInput2(){
		
		// 设置参数
		if (null != mIat) {
			// 设置识别引擎
			mIat.setParameter("domain", "iat");
			// 设置支持的语言
			mIat.setParameter("language", "zh_cn");
			// 设置方言
			mIat.setParameter("accent", "mandarin");
			mIat.startListening(new RecognizerListener() {
				public void onVolumeChanged(int volume) {
				}

				@Override
				public void onResult(RecognizerResult result, boolean isLast) {
					// 解析并拼接
					printResult(result, isLast);
				}

				@Override
				public void onEvent(int eventType, int param1, int param2, Bundle bundle) {
				}

				@Override
				public void onError(SpeechError error) {

				}

				@Override
				public void onBeginOfSpeech() {

				}

				@Override
				public void onEndOfSpeech() {
					voicePopuWindown.dismiss();
				}
			});
		}

	}
	
	//解析语音成文字
	public void printResult(RecognizerResult results, boolean isLast) {
		// Every result is used, the final one (isLast true) too.
			String text = JsonParser.parseIatResult(results.getResultString());
			// 初始化
				mIatResults.clear();
		
			// Stays null if the result is not valid JSON; optString gives an empty string when
			// "sn" is absent. Either value still works as a map key.
			String sn = null;
			// 读取json结果中的sn字段
			try {
				JSONObject resultJson = new JSONObject(
						results.getResultString());
				sn = resultJson.optString("sn");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			//添加数据
			mIatResults.put(sn, text);
			StringBuffer resultBuffer = new StringBuffer();
			for (String key : mIatResults.keySet()) {
				resultBuffer.append(mIatResults.get(key));
			}
			searchTextView.append(resultBuffer.toString());
			// Moves the cursor after the appended text so that further typing continues at the
			// end.
			searchTextView.setSelection(searchTextView.length());
			

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (mIat != null) {
			// Cancels any session on the app-wide recognizer so it does not outlive this view and
			// call back into removed widgets.
			mIat.cancel();
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Consumes every touch that reaches the root view, so touches are not passed on to views
		// beneath it.
		return true;
	}

}
