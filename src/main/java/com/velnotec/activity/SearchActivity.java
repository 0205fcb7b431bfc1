/*
 * Runs a search screen where the user types, speaks or picks a keyword and is then sent to a
 * product or shop result screen, chosen by the category text shown in tvCategory. Past keywords
 * live in historyList, newest first. After each change the list is serialized with Gson into one
 * preference string, and PareJson reads it back on start. Hot keywords come from an ACache entry
 * keyed by the request URL, or from an HTTP fetch when nothing is cached, and they fill a grid.
 * Voice input shows a bottom popup and appends recognizer text to the search field.
 */
package com.velnotec.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnotec.MyApplication;
import com.velnotec.R;
import com.velnotec.adapter.HotKeyDataAdaper;
import com.velnotec.adapter.SearchHistoryAdapter;
import com.velnotec.base.BaseActivity;
import com.velnotec.bean.HotKeyData;
import com.velnotec.bean.SearchHintBean;
import com.velnotec.http.ConstValue;
import com.velnotec.http.JsonParser;
import com.velnotec.util.ACache;
import com.velnotec.util.GsonUtils;
import com.velnotec.util.ImageUtil;
import com.velnotec.util.LogUtil;
import com.velnotec.util.LogUtils;
import com.velnotec.util.PareJson;
import com.velnotec.util.SPUtil;
import com.velnotec.util.ToastShow;
import com.velnotec.util.ToastUtil;
import com.velnotec.view.MyPopuWindown;
import com.velnotec.view.SearchTextView;
import com.velnotec.view.svprogresshud.AlertView;
import com.velnotec.view.svprogresshud.OnItemClickListener;
import com.google.gson.Gson;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索页面
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {
    private GridView gvHotKey;
    private HotKeyDataAdaper hotKeyDataAdaper;
    private ImageView voiceInputIcon;
    /**
     * Its text, either 商品 or 店铺, decides in each search path (keyboard action, hot key, history
     * row, search button) whether a product or a shop result screen opens; choiceCategory switches
     * it.
     */
    private TextView tvCategory;
    private LinearLayout llChoiceCategory;
    private PopupWindow popupWindow;
    private RelativeLayout rlSearchArea;
    /**
     * Created lazily under the name config the first time a product search runs, then reused.
     */
    private SharedPreferences preferences;
    private SearchHistoryAdapter searchHistoryAdapter;
    private View bottom_line;
    private View top_line;
    /**
     * Newest-first list of past keywords, wrapped by the history ListView adapter; getHistoryList
     * replaces the whole object, and saveSearhList rebuilds the adapter over whatever object the
     * field holds.
     */
    private LinkedList<SearchHintBean> historyList = new LinkedList<>();
    /**
     * Same object as this, kept so anonymous listeners can pass the activity as a Context.
     */
    private SearchActivity context;
    /**
     * Root of the inflated layout, used as the parent for the voice popup and as the token source
     * when hiding the keyboard.
     */
    private View view;
    private ListView dataList;
    private TextView clear_history;
    private AnimationDrawable mAnimationDrawable;
    private ImageView imageVoice;
    private SpeechRecognizer mIat;//讯飞语音识别
    /**
     * Holds recognized text keyed by the sn field of each result; printResult clears it before
     * every put.
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
    private TextView tvVoiceFinish;
    private TextView tvVoiceCancel;
    private MyPopuWindown voicePopuWindown;
    private SearchTextView searchTextView;
    private LinearLayout btnSearch;
    private RelativeLayout relayoutView;
    /**
     * Confirmation dialog for clearing history, built anew on each press of the clear link.
     */
    AlertView mAlertView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating by hand keeps a reference to the root view for the later popup and keyboard
        // calls.
        view = LayoutInflater.from(this).inflate(R.layout.search_main, null);
        setContentView(view);
        // Reference taken once, so a later reassignment of MyApplication.mIat is not seen by this
        // screen.
        mIat = MyApplication.mIat;
        context = this;
        // initView runs assignViews and then widgetListener; no view work happens before this
        // call.
        initView();
    }

    /**
     * Finds views, reads saved history and shows the clear header only when history exists, wires
     * the keyboard search action and back button, then loads hot keys. clear_history, the two
     * lines and dataList are found before getHistoryList on purpose: its failure path calls
     * saveSearhList, which touches all four.
     */
    private void assignViews() {
        relayoutView = (RelativeLayout) findViewById(R.id.relayout_view);
        rlSearchArea = (RelativeLayout) findViewById(R.id.rl_search_area);
        btnSearch = (LinearLayout) findViewById(R.id.btn_search);
        btnSearch.setOnClickListener(this);
        llChoiceCategory = (LinearLayout) findViewById(R.id.ll_choice_category);
        tvCategory = (TextView) findViewById(R.id.tv_category);
        clear_history = (TextView) findViewById(R.id.clear_history);
        top_line = findViewById(R.id.top_line);
        bottom_line = findViewById(R.id.bottom_line);
        dataList = (ListView) findViewById(R.id.data_list);
        getHistoryList();
        // Clear link and both divider lines are shown or hidden together, shown only when at least
        // one saved keyword exists.
        if (historyList != null && historyList.size() != 0) {
            clear_history.setVisibility(View.VISIBLE);
            bottom_line.setVisibility(View.VISIBLE);
            top_line.setVisibility(View.VISIBLE);
        } else {
            clear_history.setVisibility(View.GONE);
            bottom_line.setVisibility(View.GONE);
            top_line.setVisibility(View.GONE);
        }
        clear_history.setOnClickListener(this);
        searchTextView = (SearchTextView) findViewById(R.id.earch_edit);
        searchTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false leaves the event to default handling as well.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Hides the keyboard using the focused view's window token before acting on
                    // the query.
                    InputMethodManager imm = (InputMethodManager) getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    // The trimmed text is both the history entry and the keyword; an all-space
                    // query counts as empty and only shows a toast.
                    String str = searchTextView.getText().toString().trim();
                    if (TextUtils.isEmpty(str)) {
                        ToastUtil.showToast(context, getString(R.string.plase_input));
                    } else {
                        // A new keyword goes to the front and the whole list is re-serialized; a
                        // keyword the list already reports containing is left where it is.
                        SearchHintBean searchHintBean = new SearchHintBean(str, 1);
                        if (!historyList.contains(searchHintBean)) {
                            historyList.addFirst(searchHintBean);
                            Gson gson = new Gson();
                            String str_sp = gson.toJson(historyList);
                            saveSearhList(str_sp);
                        }
                        // Unlike the search button, this path passes the keyword with its spaces
                        // kept rather than replaced by %20.
                        if ("商品".equals(tvCategory.getText().toString())) {
                            MyApplication.getApplication().setSearchFrom(0);
                            // Product searches record searchFrom 0 both on the application object
                            // and in the config preferences; commit writes synchronously before
                            // the next screen starts.
                            if (preferences == null) {
                                preferences = getSharedPreferences("config", Context.MODE_PRIVATE);
                            }
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putInt("searchFrom", 0);
                            editor.commit();
                            Intent intent = new Intent();
                            intent.setClass(context, SearchProductActivity.class);
                            intent.putExtra("keyWord", str);
                            startActivity(intent);
                            context.overridePendingTransition(R.anim.fade_in_center, R.anim.fade_out_center);
                        } else if ("店铺".equals(tvCategory.getText().toString())) {
                            Intent intent = new Intent();
                            intent.setClass(context, SearchCompanyActivity.class);
                            intent.putExtra("keyWord", str);
                            startActivity(intent);
                            context.overridePendingTransition(R.anim.fade_in_center, R.anim.fade_out_center);
                        }
                    }
                }
                return false;
            }
        });
        voiceInputIcon = (ImageView) findViewById(R.id.voice_input_icon);
        dataList = (ListView) findViewById(R.id.data_list);
        gvHotKey = (GridView) findViewById(R.id.gv_hot_key);
        ImageButton imageButton = (ImageButton) findViewById(R.id.imageButton);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Hot keys load last, after gvHotKey is found, because processHotKeyData sets the grid
        // adapter directly.
        assignData();
    }

    @Override
    protected void initView() {
        assignViews();
        // Keeps the keyboard hidden when the screen opens, even though the text field is present.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        widgetListener();
    }

    /**
     * The full request URL serves as the cache key, so this lookup and the save in getHotKeyData
     * share one entry.
     */
    private void assignData() {
        String url = "http://search.example/" + ConstValue.HOT_KEY;
        String result = ACache.get(context).getAsString(url);
        // An empty or missing cached string falls through to the network request.
        if (!TextUtils.isEmpty(result)) {
            processHotKeyData(result);
        } else {
            getHotKeyData(url);
        }
    }

    private void getHotKeyData(final String url) {
        load(HttpRequest.HttpMethod.GET, false, url, null, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String msg) {
                LogUtils.i("请求失败");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                processHotKeyData(responseInfo.result);
                // hotKeyDataAdaper is set only when a body parsed with status true, so only a body
                // that produced a grid is cached; any other body is fetched again next time.
                if (hotKeyDataAdaper != null) {
                    ACache.get(context).put(url, responseInfo.result);
                }
            }
        });
    }

    /**
     * Parses the body into HotKeyData and, when status is the string true, shows its data list in
     * the grid and makes taps start searches. Any other status leaves the grid and its listener
     * untouched.
     */
    private void processHotKeyData(final String result) {
        final HotKeyData hotKeyData = GsonUtils.changeGsonToBean(result, HotKeyData.class);
        LogUtils.i(result);
        if (null != hotKeyData && hotKeyData.status.equals("true")) {
            hotKeyDataAdaper = new HotKeyDataAdaper(context, hotKeyData.data);
            gvHotKey.setAdapter(hotKeyDataAdaper);
            // Each tap searches the tapped keyword with spaces turned into %20. After the next
            // screen starts, the raw keyword, without %20, is put at the front of history if it is
            // absent.
            gvHotKey.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if ("商品".equals(tvCategory.getText().toString())) {
                        MyApplication.getApplication().setSearchFrom(0);
                        if (preferences == null) {
                            preferences = getSharedPreferences("config", Context.MODE_PRIVATE);
                        }
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putInt("searchFrom", 0);
                        editor.commit();
                        Intent intent = new Intent();
                        intent.setClass(context, SearchProductActivity.class);
                        intent.putExtra("keyWord", hotKeyData.data.get(position).replace(" ", "%20"));
                        startActivity(intent);
                        context.overridePendingTransition(R.anim.fade_in_center, R.anim.fade_out_center);
                    } else if ("店铺".equals(tvCategory.getText().toString())) {
                        Intent intent = new Intent();
                        intent.setClass(context, SearchCompanyActivity.class);
                        intent.putExtra("keyWord", hotKeyData.data.get(position).replace(" ", "%20"));
                        startActivity(intent);
                        context.overridePendingTransition(R.anim.fade_in_center, R.anim.fade_out_center);
                    }
                    SearchHintBean searchHintBean = new SearchHintBean(hotKeyData.data.get(position), 1);
                    if (!historyList.contains(searchHintBean)) {
                        historyList.addFirst(searchHintBean);
                        Gson gson = new Gson();
                        String str_sp = gson.toJson(historyList);
                        saveSearhList(str_sp);
                    }
                }
            });
        }
    }

    /**
     * Builds the category popup on the first call and reuses it afterwards. Its two rows set
     * tvCategory to 店铺 or 商品 with the matching hint and then close the popup. The display settings
     * below are applied again on every call.
     */
    private void choiceCategory(View view) {
        if (popupWindow == null) {
            LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(context).
                    inflate(R.layout.popup_search_product, null);
            LinearLayout llSearchCompany = (LinearLayout) linearLayout.findViewById(R.id.ll_search_company);
            llSearchCompany.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tvCategory.setText("店铺");
                    searchTextView.setHint("输入店铺名称");
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                }
            });
            LinearLayout llSearchProduct = (LinearLayout) linearLayout.findViewById(R.id.ll_search_product);
            llSearchProduct.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tvCategory.setText("商品");
                    searchTextView.setHint("输入商品名称");
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                }
            });
            // Width and height come from ImageUtil.getPixels applied to 100 and 90.
            int Width = ImageUtil.getPixels(context, 100);
            int Height = ImageUtil.getPixels(context, 90);
            popupWindow = new PopupWindow(linearLayout, Width, Height);
        }
        // 一定要有这句，否则点击空白地方不会隐藏popupWindow
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        popupWindow.setOutsideTouchable(true);
        // 使其聚焦，view 才可以接触屏幕
        popupWindow.setFocusable(true);
        // 设置动画
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        // Drops below the anchor, shifted right by the converted value of 10.
        popupWindow.showAsDropDown(view, ImageUtil.getPixels(context, 10), 0);
        popupWindow.update();
    }

    /**
     * Wires history row taps, the category toggle, voice input and the length limit on the text
     * field, and builds the history adapter between them.
     */
    private void widgetListener() {
        // Tapping a history row searches its text with spaces as %20. It then tries to cut that
        // entry out of the stored JSON string, and finally moves the entry to the front and saves
        // the whole list.
        dataList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if ("商品".equals(tvCategory.getText().toString())) {
                    MyApplication.getApplication().setSearchFrom(0);
                    if (preferences == null) {
                        preferences = getSharedPreferences("config", Context.MODE_PRIVATE);
                    }
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putInt("searchFrom", 0);
                    editor.commit();
                    Intent intent = new Intent();
                    intent.setClass(context, SearchProductActivity.class);
                    intent.putExtra("keyWord", historyList.get(position).getTxt().replace(" ", "%20"));
                    startActivity(intent);
                    context.overridePendingTransition(R.anim.fade_in_center, R.anim.fade_out_center);
                } else if ("店铺".equals(tvCategory.getText().toString())) {
                    Intent intent = new Intent();
                    intent.setClass(context, SearchCompanyActivity.class);
                    intent.putExtra("keyWord", historyList.get(position).getTxt().replace(" ", "%20"));
                    startActivity(intent);
                    context.overridePendingTransition(R.anim.fade_in_center, R.anim.fade_out_center);
                }
                // The bean is rebuilt from the row text so it can be compared with list entries
                // and re-added at the front.
                SearchHintBean searchHintBean = new SearchHintBean(historyList.get(position).getTxt(), 1);
                if (historyList.contains(searchHintBean)) {
                    String key = historyList.get(position).getTxt();
                    SPUtil sp = SPUtil.getSpUtil(context.getString(R.string.spkey), Context.MODE_PRIVATE);
                    String str = sp.getSPValue(context.getString(R.string.spkey_value_search), "");
                    LogUtils.e(str);
                    // keyIndex is the first match of the keyword anywhere in the stored string, or
                    // -1 when absent.
                    int keyIndex = str.indexOf(historyList.get(position).getTxt());
                    LogUtils.e(keyIndex + "");
                    // The branches test for a comma 9 characters before the match and at 12 plus
                    // the key length minus one after it; this guard keeps each such charAt and
                    // substring in range. For example, a 4-character key found at 20 in a
                    // 40-character string passes, since 34 and 36 are both below 40, and the
                    // checks then read positions 35 and 11. A key found at 5, or not found (-1),
                    // skips all cutting.
                    if (keyIndex < 9 || keyIndex + 14 >= str.length() || keyIndex + 12 + key.length() >= str.length()) {
                        // Nothing to cut here; the whole list is saved again below.
                        LogUtils.e(str);
                    } else if (!",".equals((str.charAt(keyIndex + 12 + key.length() - 1) + ""))
                            && !",".equals((str.charAt(keyIndex - 9) + ""))) {
                        // With no comma on either side the entry is treated as the only one, so
                        // the stored value is emptied.
                        sp.putSPValue(context.getString(R.string.spkey_value_search), "");
                    } else if (",".equals((str.charAt(keyIndex + 12 + key.length() - 1) + ""))
                            && !",".equals((str.charAt(keyIndex - 9) + ""))) {
                        // Comma after but not before: the entry is taken as the first one, and
                        // everything after its trailing comma, up to the closing bracket, is
                        // wrapped in new brackets.
                        String result = "[" + str.substring((keyIndex + 13 + historyList.get(position).getTxt().length() - 1), str.length() - 1) + "]";
                        LogUtils.e(result);
                        sp.putSPValue(context.getString(R.string.spkey_value_search), result);
                    } else if (",".equals((str.charAt(keyIndex + 12 + key.length() - 1) + ""))
                            && ",".equals((str.charAt(keyIndex - 9) + ""))) {
                        // Commas on both sides: the text from keyIndex minus 9 up to keyIndex plus
                        // 14 is dropped, and a closing bracket replaces the last character.
                        String result = str.substring(0, keyIndex - 9) + str.substring(keyIndex + 14, str.length() - 1) + "]";
                        LogUtils.e(result);
                        sp.putSPValue(context.getString(R.string.spkey_value_search), result);
                    } else if (!",".equals(str.charAt(keyIndex + 12 + key.length() - 1) + "")
                            && ",".equals((str.charAt(keyIndex - 9) + ""))) {
                        // Comma before but not after: the entry is taken as the last one, so the
                        // string is cut at the leading comma and closed with a bracket.
                        String result = str.substring(0, keyIndex - 9) + "]";
                        LogUtils.e(result);
                        sp.putSPValue(context.getString(R.string.spkey_value_search), result);
                    }
                    // The row moves to the front by removing it at its position and adding the
                    // rebuilt bean first; the full list is then saved, which also rebuilds the
                    // adapter.
                    historyList.remove(position);
                    historyList.addFirst(searchHintBean);
                    Gson gson = new Gson();
                    String str_sp = gson.toJson(historyList);
                    saveSearhList(str_sp);
                    if (searchHistoryAdapter != null) {
                        searchHistoryAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        // History is read again so the adapter built next wraps the current list object.
        getHistoryList();
        searchHistoryAdapter = new SearchHistoryAdapter(context, historyList);
        dataList.setAdapter(searchHistoryAdapter);
        if (historyList.size() <= 0) {
            getHistoryList();
        }
        // If the popup is already open, it is shown again at offset 0,2 under the search area;
        // otherwise choiceCategory builds it or shows it again.
        llChoiceCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.showAsDropDown(rlSearchArea, 0, 2);
                } else {
                    choiceCategory(rlSearchArea);
                }
            }
        });
        // The voice popup object is created once, but setView runs on every tap, and its views and
        // animation are looked up again afterwards, so the fields always point at the views from
        // the latest setView.
        voiceInputIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (voicePopuWindown == null) {
                    voicePopuWindown = new MyPopuWindown(context, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                }
                // 隐藏输入法
                InputMethodManager imm = (InputMethodManager) context.getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                voicePopuWindown.setView(R.layout.pop_voice_layout, R.style.bottomPopupAnimStyle);
                tvVoiceFinish = (TextView) voicePopuWindown.findViewById(R.id.tv_voice_finish);
                tvVoiceCancel = (TextView) voicePopuWindown.findViewById(R.id.tv_voice_cancel);
                imageVoice = (ImageView) voicePopuWindown.findViewById(R.id.image_voice_icon);
                imageVoice.setBackgroundResource(R.drawable.voice_anim);
                mAnimationDrawable = (AnimationDrawable) imageVoice.getBackground();
                // Finish calls stopListening to end capture, while Cancel calls cancel instead;
                // both close the popup.
                tvVoiceFinish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mIat != null) {
                            mIat.stopListening();
                        }
                        voicePopuWindown.dismiss();
                    }
                });

                tvVoiceCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mIat != null) {
                            mIat.cancel();
                        }
                        voicePopuWindown.dismiss();
                    }
                });
                // 显示window
                voicePopuWindown.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                // Listening starts after the popup views and animation are assigned, since the
                // recognizer callbacks use mAnimationDrawable, imageVoice and voicePopuWindown.
                starInput2();

            }
        });
        // Shows the voice icon only while the field is empty, and caps the text at 25 characters.
        searchTextView.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (searchTextView.length() == 0) {
                    voiceInputIcon.setVisibility(View.VISIBLE);
                } else {
                    voiceInputIcon.setVisibility(View.GONE);
                }
                Editable editable = searchTextView.getText();
                int len = editable.length();

                // For example, pasting text that brings the field to 27 characters with the cursor
                // at 27 keeps the first 25 characters and moves the cursor to 25; a cursor at 10
                // stays at 10. The nested call caused by setText sees 25 characters and does not
                // trim again.
                if (len > 25) {
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    // 截取新字符串
                    String newStr = str.substring(0, 25);
                    searchTextView.setText(newStr);
                    editable = searchTextView.getText();
                    int newLen = editable.length();
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    // 设置新光标所在的位置
                    Selection.setSelection(editable, selEndIndex);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });
    }

    /**
     * Shows the clear header, stores the given JSON string as the history, and rebuilds the
     * history adapter over the current historyList. A caller that clears history has to hide the
     * header afterwards, as the clear dialog does through clearSearcheText.
     */
    private void saveSearhList(String str) {
        clear_history.setVisibility(View.VISIBLE);
        top_line.setVisibility(View.VISIBLE);
        bottom_line.setVisibility(View.VISIBLE);
        SPUtil sp = SPUtil.getSpUtil(getString(R.string.spkey), MODE_PRIVATE);
        sp.putSPValue(getString(R.string.spkey_value_search), str);
        searchHistoryAdapter = new SearchHistoryAdapter(context, historyList);
        dataList.setAdapter(searchHistoryAdapter);
    }

    /**
     * Replaces historyList with the list parsed from the stored string. On any exception it stores
     * an empty string instead, which also shows the clear header.
     */
    private void getHistoryList() {
        try {
            SPUtil sp = SPUtil.getSpUtil(getString(R.string.spkey), MODE_PRIVATE);
            String str = sp.getSPValue(getString(R.string.spkey_value_search), "");
            LogUtil.Debug(str + "   str getHistoryList");
            historyList = PareJson.PJSearchHintBean(str);
        } catch (Exception e) {
            saveSearhList("");
        }
    }

    /**
     * Only resets the hint to match the category and hides the clear link and lines; the typed
     * text is not touched.
     */
    private void clearSearcheText() {
        if ("商品".equals(tvCategory.getText().toString())) {
            searchTextView.setHint("输入商品名称");
        } else if ("店铺".equals(tvCategory.getText().toString())) {
            searchTextView.setHint("输入店铺名称");
        }
        clear_history.setVisibility(View.GONE);
        top_line.setVisibility(View.GONE);
        bottom_line.setVisibility(View.GONE);
    }

    /**
     * Sets the shared recognizer to dictation in Mandarin Chinese and starts a session. With a
     * null recognizer no session starts, and the popup shown by the caller stays open until the
     * user closes it.
     */
    public void starInput2() {

        // 设置参数
        if (null != mIat) {
            mIat.setParameter(SpeechConstant.DOMAIN, "iat");
            mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
            mIat.setParameter(SpeechConstant.ACCENT, "mandarin");
            mIat.startListening(new RecognizerListener() {

                @Override
                public void onVolumeChanged(int arg0) {
                    LogUtil.Debug("wsmonVolumeChanged" + arg0);
                }

                @Override
                public void onResult(RecognizerResult result, boolean arg1) {
                    // Each result passed to this listener, whatever the flag, goes to printResult.
                    printResult(result, arg1);
                }

                @Override
                public void onEvent(int arg0, int arg1, int arg2, Bundle arg3) {
                }

                @Override
                public void onError(SpeechError arg0) {
                    // Errors show the recognizer's description in a toast and leave the popup as
                    // it is.
                    ToastShow.toastShow(context, arg0.getErrorDescription());
                }

                @Override
                public void onEndOfSpeech() {
                    // End of speech stops the animation, shows a static icon and closes the popup.
                    mAnimationDrawable.stop();
                    imageVoice.setBackgroundResource(R.mipmap.icon_sound_6);
                    voicePopuWindown.dismiss();
                }

                @Override
                public void onBeginOfSpeech() {
                    mAnimationDrawable.start();
                }
            });
        }
    }

    /**
     * Every result is used, the final one (isLast true) too. The map is cleared
     * before each put, so the buffer holds just the current chunk, which is appended to whatever
     * the field already contains.
     */
    public void printResult(RecognizerResult results, boolean isLast) {
        String text = "";
            // parseIatResult turns the result JSON into plain text; the same JSON is parsed a
            // second time just to read sn.
            text = JsonParser.parseIatResult(results.getResultString());
            mIatResults.clear();
            // 读取json结果中的sn字段
            String sn = null;
            // If the JSON cannot be parsed, sn stays null, which LinkedHashMap accepts as a key.
            try {
                JSONObject resultJson = new JSONObject(results.getResultString());
                sn = resultJson.optString("sn");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mIatResults.put(sn, text);
            StringBuffer resultBuffer = new StringBuffer();
            for (String key : mIatResults.keySet()) {
                resultBuffer.append(mIatResults.get(key));
            }
            // Appending lets successive chunks build up after any typed text, and the cursor then
            // moves to the end; the TextWatcher still applies the 25-character limit.
            searchTextView.append(resultBuffer.toString());
            searchTextView.setSelection(searchTextView.length());
    }

    @Override
    public void onClick(View v) {
        // Handles the search button and the clear-history link, the two views registered with this
        // listener.
        switch (v.getId()) {
            case R.id.btn_search:
                // Same flow as the keyboard search action, except that the keyword goes out with
                // spaces replaced by %20.
                String str = searchTextView.getText().toString().trim();
                if (TextUtils.isEmpty(str)) {
                    ToastUtil.showToast(context, getString(R.string.plase_input));
                } else {
                    SearchHintBean searchHintBean = new SearchHintBean(str, 1);
                    if (!historyList.contains(searchHintBean)) {
                        historyList.addFirst(searchHintBean);
                        Gson gson = new Gson();
                        String str_sp = gson.toJson(historyList);
                        saveSearhList(str_sp);
                    }
                    if ("商品".equals(tvCategory.getText().toString())) {
                        MyApplication.getApplication().setSearchFrom(0);
                        if (preferences == null) {
                            preferences = getSharedPreferences("config", Context.MODE_PRIVATE);
                        }
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putInt("searchFrom", 0);
                        editor.commit();
                        Intent intent = new Intent();
                        intent.setClass(context, SearchProductActivity.class);
                        intent.putExtra("keyWord", str.replace(" ", "%20"));
                        startActivity(intent);
                        context.overridePendingTransition(R.anim.fade_in_center, R.anim.fade_out_center);
                    } else if ("店铺".equals(tvCategory.getText().toString())) {
                        Intent intent = new Intent();
                        intent.setClass(context, SearchCompanyActivity.class);
                        intent.putExtra("keyWord", str.replace(" ", "%20"));
                        startActivity(intent);
                        context.overridePendingTransition(R.anim.fade_in_center, R.anim.fade_out_center);
                    }
                }
                break;
            case R.id.clear_history:
                // Button 0 is 取消 and only closes the dialog. Button 1 is 确认: it empties the list
                // and stores an empty string, then calls clearSearcheText to hide the header
                // again, since saveSearhList just showed it, and refreshes the adapter.
                OnItemClickListener itemClickListener = new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object object, int position) {
                        if (position == 0) {
                            mAlertView.dismiss();
                        } else if (position == 1) {
                            historyList.clear();
                            saveSearhList("");
                            clearSearcheText();
                            if (searchHistoryAdapter != null) {
                                searchHistoryAdapter.notifyDataSetChanged();
                            }
                            mAlertView.dismiss();
                        }
                    }
                };
                mAlertView = new AlertView("提示", "确认要清除全部历史记录吗？", null, new String[]{"取消", "确认"},
                        null, SearchActivity.this, AlertView.Style.Alert, itemClickListener);
                mAlertView.show();
                break;
            default:
                break;
        }
    }

}
