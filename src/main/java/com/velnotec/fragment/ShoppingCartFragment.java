/*
 * Shows the user's shopping cart as one list per seller, with lines that can be checked for
 * checkout or for deletion and moving to favorites, and with editable quantities. initData fetches
 * the cart with a blocking HttpUtils call and posts message 1 to myHandler, which recomputes the
 * total, rebuilds every seller list and refreshes the footer badge on the main thread. Delete,
 * favorite and quantity requests run on their own threads and post messages 2 or 8 back to the
 * same handler to reload or resend. Checked state lives in shared lists and maps keyed by detail
 * id and in two SharedPreferences files, which getView reads back when it rebinds rows.
 */
package com.velnotec.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnotec.MainActivity;
import com.velnotec.MyApplication;
import com.velnotec.R;
import com.velnotec.activity.CompanyDetailsActivity;
import com.velnotec.activity.ConfirmOrderActivity;
import com.velnotec.activity.LoginActivity;
import com.velnotec.activity.ProductDetailsActivity;
import com.velnotec.adapter.MyBaseAdapter;
import com.velnotec.base.SuperShoppingFragment;
import com.velnotec.bean.ShoppingCartListBean;
import com.velnotec.config.SerializableMap;
import com.velnotec.util.GsonUtils;
import com.velnotec.util.LogUtil;
import com.velnotec.util.ToastShow;
import com.velnotec.view.LoadingView;
import com.velnotec.view.MyListView;
import com.velnotec.view.ShoppingCartItemView;
import com.velnotec.view.ShoppingDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ShoppingCartFragment extends SuperShoppingFragment {
    private ListViewBaseAdapter adapter;
    /**
     * Last parsed cart response; it stays null until a response parses, and both list builders do
     * nothing with their data while it is null.
     */
    private ShoppingCartListBean shoppingCartListBeen;
    /**
     * One adapter per seller, recreated by addListViewForLayout in the same order as the seller
     * groups in the response.
     */
    private ArrayList<ListViewBaseAdapter> adapterArray;
    private CheckBox cb_shopping_payall;
    /**
     * Sum of every line's quantity across all sellers, shown on the footer badge;
     * obtainAllProductNumber recounts it from the response, while the plus and minus buttons only
     * shift it by one.
     */
    private int allProductNumber = 0;
    /**
     * Stores true under each detail id whose pay-mode row checkbox is checked; getView restores
     * that box from it, and onDestroy clears the file.
     */
    private SharedPreferences editModeSharedPreferences;
    /**
     * Stores true under each detail id whose delete-mode row checkbox is checked; read back by
     * getView and cleared by onDestroy.
     */
    private SharedPreferences deleteModeSharedPreferences;
    /**
     * Seller header checkboxes for delete mode and pay mode, one of each per seller, refilled by
     * addListViewForLayout and shown or hidden by initpopu and shoppingEdit.
     */
    ArrayList<CheckBox> deleteCheckedArray = new ArrayList<>();
    ArrayList<CheckBox> payCheckedArray = new ArrayList<>();
    /**
     * Detail ids checked in delete mode, kept free of duplicates; bulk delete joins them with
     * commas, and while it is empty the delete and favorite buttons show the grey style.
     */
    ArrayList<String> deleteModeCheckedArray = new ArrayList<>();
    /**
     * Detail ids checked for checkout; its size decides whether the submit button gets the active
     * or the grey background.
     */
    ArrayList<String> payModeCheckedArray = new ArrayList<>();
    private CheckBox cb_popu_check_all;
    /**
     * Every detail id bound by any adapter, mapped to the first pay checkbox bound for it; its
     * size is compared with isCheckedItem and deleteModeCheckedArray to set the two select-all
     * boxes.
     */
    Map<String, CheckBox> allCheckMap = new HashMap<>();
    /**
     * False shows the pay checkboxes and the checkout bar, true shows the delete checkboxes and
     * the delete and favorite bar; only shoppingEdit flips it.
     */
    private boolean isEditMode = false;
    private List<ShoppingCartListBean.DataEntity.DetailListEntity> detail_list;
    /**
     * Detail ids checked for checkout; shoppingSubmitBut does nothing while it is empty.
     */
    ArrayList<String> isCheckedItem = new ArrayList<>();
    private Button shopping_submit_but;//结算按钮
    private TextView tv_top_right;
    private RelativeLayout rl_shopping_edit;
    private RelativeLayout rl_navigationbars_delete;
    private RelativeLayout rl_navigationbars_pay;
    private ImageView imgbtn_back;
    private Button deleteBut;
    private Button but_popu_favorite;
    /**
     * Checked detail ids handed to the order confirmation screen under the getDetailIdArray key.
     */
    private ArrayList<String> DetailIdArray = new ArrayList<>();
    /**
     * Seller header pay checkboxes that the bottom select-all box checks or unchecks.
     */
    private ArrayList<CheckBox> allCheckBox = new ArrayList<>();
    private TextView tv_shopping_amount;
    private TextView tv_shop_pay_number;
    private LinearLayout ll_shopping_list;
    private FrameLayout footView;
    /**
     * Quantity shown for each detail id. It is seeded from the server quantity the first time a
     * row is bound, changed by the plus and minus buttons and the dialog, and then sent by
     * requestNetworkAlterPurchaseNumber. An id already present is not overwritten on rebind, so
     * the edited value survives a reload.
     */
    private Map<String, Integer> editNumberMap = new HashMap<>();
    /**
     * These three maps are keyed by the detail ids checked in delete mode. Their values are joined
     * into the lineId, productId and shopId parameters of the bulk move-to-favorites request.
     */
    private Map<String, String> lineIdMap = new HashMap<>();
    private Map<String, String> productIdMap = new HashMap<>();
    private Map<String, String> shopIdMap = new HashMap<>();
    /**
     * Lines checked for checkout, keyed by detail id; setSum totals their quantity and price.
     */
    private Map<String, ShoppingCartListBean.DataEntity.DetailListEntity> sunMap = new HashMap<>();

    /**
     * Detail id of the line whose quantity changed last; requestNetworkAlterPurchaseNumber sends
     * only the entry with this key.
     */
    private String alterNumberFlag = "";
    /**
     * Launch source read from the activity intent; the value "ProductDetailsFragment" shows the
     * back arrow and hides the main footer, and onPause empties it.
     */
    private String where;
    private double total = 0;
    private int checkedProductNumber = 0;
    /**
     * Unrounded total from the last setSum call, passed to the order screen as getMoney.
     */
    private double totalMoney = 0;
    private UpDataShoppingCartNumber mUpDataShoppingCartNumber;
    /**
     * A row pay checkbox change sets this false and the header change that follows sets it back to
     * true. A header uncheck clears its rows only while it is true, so a header unchecked because
     * one row was unchecked leaves the other rows checked.
     */
    private boolean checkBoxFlag = false;
    /**
     * Same role as checkBoxFlag, but for the bottom pay select-all box against all seller headers.
     */
    private boolean allCheckFlag = false;
    /**
     * Same role as checkBoxFlag, but for the delete-mode header and its rows.
     */
    private boolean deleteModecheckBoxFlag = false;
    /**
     * Same role as allCheckFlag, but for the bottom delete-mode select-all box.
     */
    private boolean allDeleteModeCheckFlag = false;
    /**
     * While true, initData skips posting message 1, so the lists are not rebuilt; initView and
     * onPause set it, and onResume and initData itself clear it.
     */
    private boolean layoutLoadFinishFlag = false;
    private boolean addDataFlag = true;
    private LinearLayout ll_no_net;
    /**
     * Session id from the application; empty means not logged in, otherwise it is sent with the
     * cart and favorites requests.
     */
    private String sessinId;
    private String jsonString;
    private ArrayList<MyListView> listViewArray;
    /**
     * Registered again for each seller while the lists are built; it is only checked for null
     * before shop ids are recorded, and the id itself always comes from the row's own seller.
     */
    private ObtainSellerId mObtainSellerId;

    MyHandler myHandler = new MyHandler(this) {
        @Override
        public void myHandleMessage(Message msg, ShoppingCartFragment fragment) {
            switch (msg.what) {
                // Messages 1 and 3 recompute the checkout total from sunMap, rebuild all seller
                // lists and recount the badge.
                case 1:
                    setSum(sunMap);
                    addListViewForLayout();
                    loadingDataToList();
                    break;
                case 2:
                    //删除或移入收藏后清空选中数据并重新加载
                    for (String str : lineIdMap.keySet()) {
                        sunMap.remove(str);
                    }
                    deleteModeCheckedArray.clear();
                    lineIdMap.clear();
                    productIdMap.clear();
                    shopIdMap.clear();
                    pageController.loadData();
                    break;
                case 3:
                    setSum(sunMap);
                    addListViewForLayout();
                    loadingDataToList();
                    break;
                // Message 4 only recounts the badge; message 5 shows the current allProductNumber
                // without recounting, which initData uses after zeroing it for an empty response.
                case 4:
                    loadingDataToList();
                    break;
                case 5:
                    if (getActivity() != null) {
                        ((MainActivity) getActivity()).appFootView.Item4showBadgeView(context, allProductNumber);
                    }
                    break;
                // Message 8 sends the changed quantity to the server and rebuilds the lists, so
                // the new number and subtotal show.
                case 8:
                    requestNetworkAlterPurchaseNumber(editNumberMap);
                    addListViewForLayout();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Returns the page state to the controller: not registered when there is no session, the empty
     * state when the body does not parse, the no-network state on HttpException, and the full
     * state otherwise, including after an IOException while reading.
     */
    @Override
    public int initData() {
        try {
            sessinId = MyApplication.getApplication().getSessionID();
            if (TextUtils.isEmpty(sessinId)) {
                return ShoppingFragmentPageController.STATE_NO_REGISTER;//未登录
            } else {
                String url = "http://api.shop.example/goodsBuy/getShoppingCarList?sessionId=" + sessinId;
                // Logs the request with the session id masked.
                LogUtil.Error("Test", url.replace("sessionId=" + sessinId, "sessionId=***"));
                HttpUtils httpUtils = new HttpUtils();
                // Blocking POST, so callers run this method off the main thread, as
                // requestNetworkAlterPurchaseNumber does from its own thread.
                ResponseStream responseStream = httpUtils.sendSync(HttpRequest.HttpMethod.POST, url);
                jsonString = responseStream.readString();
                shoppingCartListBeen = GsonUtils.changeGsonToBean(jsonString, ShoppingCartListBean.class);
                // A body that does not parse zeroes the badge through message 5, hides the loading
                // view and reports the empty page.
                if (shoppingCartListBeen == null) {
                    allProductNumber = 0;
                    myHandler.sendEmptyMessage(5);
                    LoadingView.dismissLoadingView();
                    return ShoppingFragmentPageController.STATE_NOTFAVORITE_NOTPROCUREMENT;//加载完成数据为null
                }
                detail_list = shoppingCartListBeen.getData().get(0).getDetail_list();
                // The rebuild is posted only when no layout pass is flagged, and the flag is
                // cleared afterwards so the next call does rebuild.
                if (!layoutLoadFinishFlag) {
                    myHandler.sendEmptyMessage(1);
                }
                layoutLoadFinishFlag = false;
            }
        } catch (HttpException e) {
            LoadingView.dismissLoadingView();
            return ShoppingFragmentPageController.STATE_NOTNETWORK;//加载失败
        } catch (IOException e) {
            e.printStackTrace();
        }
        addDataFlag = true;
        return ShoppingFragmentPageController.STATE_HAVEPROCUREMENT_HAVEFAVORITE;
    }

    @Override
    protected void initView(ShoppingFragmentPageController pageController) {
        // Looks up the views of the full-cart page, greys the submit, delete and favorite buttons
        // while nothing is checked, and wires the buttons on the not-logged-in and empty pages.
        layoutLoadFinishFlag = true;
        where = getActivity().getIntent().getStringExtra("where");
        footView = (FrameLayout) View.inflate(getActivity(), R.layout.shopping_list_foot, null);
        View haveAllPage = pageController.getHaveAllPage();
        imgbtn_back = (ImageView) haveAllPage.findViewById(R.id.imgbtn_back);
        // Opened from a product page: show the back arrow and hide the main footer.
        if ("ProductDetailsFragment".equals(where)) {
            imgbtn_back.setVisibility(View.VISIBLE);
            if (getActivity() != null) {
                ((MainActivity) getActivity()).appFootView.setVisibility(View.GONE);
            }
        }
        ll_shopping_list = (LinearLayout) haveAllPage.findViewById(R.id.ll_shopping_list);
        rl_shopping_edit = (RelativeLayout) haveAllPage.findViewById(R.id.rl_shopping_edit);
        tv_top_right = (TextView) haveAllPage.findViewById(R.id.tv_top_right);
        rl_navigationbars_delete = (RelativeLayout) haveAllPage.findViewById(R.id.rl_navigationbars_delete);
        cb_shopping_payall = (CheckBox) haveAllPage.findViewById(R.id.cb_shopping_payall);
        deleteBut = (Button) haveAllPage.findViewById(R.id.but_popu_delete);
        but_popu_favorite = (Button) haveAllPage.findViewById(R.id.but_popu_favorite);
        rl_navigationbars_pay = (RelativeLayout) haveAllPage.findViewById(R.id.rl_navigationbars_pay);
        shopping_submit_but = (Button) haveAllPage.findViewById(R.id.shopping_submit_but);
        cb_popu_check_all = (CheckBox) haveAllPage.findViewById(R.id.cb_popu_check_all);
        tv_shopping_amount = (TextView) haveAllPage.findViewById(R.id.tv_shopping_amount);
        tv_shop_pay_number = (TextView) haveAllPage.findViewById(R.id.tv_shop_pay_number);
        //设置结算按钮，初始状态为不可点击
        if (isCheckedItem.size() == 0) {
            shopping_submit_but.setBackgroundResource(R.drawable.pay_but_bg2);
        }
        if (deleteModeCheckedArray.size() == 0) {
            deleteBut.setBackgroundResource(R.drawable.pay_but_bg2);
            but_popu_favorite.setTextColor(getActivity().getResources().getColor(R.color.but_popu_favorite));
            but_popu_favorite.setBackgroundResource(R.drawable.pay_but_bg2);
        }
        ll_no_net = (LinearLayout) pageController.getNotNetworkPage().findViewById(R.id.ll_no_net);
        //未登录，立即登录点击
        pageController.getNoRegisterPage().findViewById(R.id.not_login_yet_button).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opens login only if there is still no session at the moment of the tap.
                if (TextUtils.isEmpty(MyApplication.getApplication().getSessionID())) {
                    Intent intentLoginActivity = new Intent(context, LoginActivity.class);
                    startActivity(intentLoginActivity);
                    context.overridePendingTransition(R.anim.fade_in_center, R.anim.fade_out_center);
                }
            }
        });
        //加载数据为null购物车还空空如也点击
        pageController.getNullPage().findViewById(R.id.shopcar_empty_button).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Shows the main footer again, which a launch from a product page hid, before
                // calling perform on it.
                if (getActivity() != null) {
                    ((MainActivity) getActivity()).appFootView.setVisibility(View.VISIBLE);
                    ((MainActivity) getActivity()).appFootView.perform(1);
                }
            }
        });
    }

    /**
     * 控制底部导航栏的初始化，判断导航栏隐藏还是展示
     */
    public void initpopu() {
        // Applies the same visibility rules as shoppingEdit without flipping isEditMode, so
        // getView can reapply them to header checkboxes that were just rebuilt.
        if (isEditMode) {
            rl_navigationbars_pay.setVisibility(View.GONE);
            rl_navigationbars_delete.setVisibility(View.VISIBLE);
            for (CheckBox checkBox : payCheckedArray) {
                checkBox.setVisibility(View.GONE);
            }
            for (CheckBox checkBox : deleteCheckedArray) {
                checkBox.setVisibility(View.VISIBLE);
            }
            tv_top_right.setText(R.string.shopping_finish);
        } else {
            rl_navigationbars_pay.setVisibility(View.VISIBLE);
            rl_navigationbars_delete.setVisibility(View.GONE);
            tv_top_right.setText(R.string.shopping_edit);
            for (CheckBox checkBox : payCheckedArray) {
                checkBox.setVisibility(View.VISIBLE);
            }
            for (CheckBox checkBox : deleteCheckedArray) {
                checkBox.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Opens both selection preference files and registers a callback through which MainActivity
     * reads the current where value.
     */
    @Override
    protected void loadingData() {
        deleteModeSharedPreferences = MyApplication.getApplication().getSharedPreferences("deleteModeSharedPreferences", Context.MODE_PRIVATE);
        editModeSharedPreferences = MyApplication.getApplication().getSharedPreferences("editModeSharedPreferences", Context.MODE_PRIVATE);
        if(getActivity()!=null) {
            ((MainActivity) getActivity()).setFinishShoppingCartActivity(new MainActivity.FinishShoppingCartActivity() {
                @Override
                public String onFinishShoppingCartActivity() {
                    return where;
                }
            });
        }
    }

    /**
     * Returning from a product page, which the row click starts for a result, makes the
     * MainActivity callback report "ProductDetailsFragment" instead of where.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.Error("Test", "onActivityResult");

        if(getActivity()!=null) {
            ((MainActivity) getActivity()).setFinishShoppingCartActivity(new MainActivity.FinishShoppingCartActivity() {
                @Override
                public String onFinishShoppingCartActivity() {
                    return "ProductDetailsFragment";
                }
            });
        }
    }

    /**
     * Holds the fragment through a weak reference and drops messages once it has been collected,
     * so queued messages do not keep it alive; the handler field overrides myHandleMessage with
     * the real dispatch.
     */
    static class MyHandler extends Handler {
        WeakReference<ShoppingCartFragment> mFragmentReference;

        MyHandler(ShoppingCartFragment fragment) {
            mFragmentReference = new WeakReference<ShoppingCartFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            final ShoppingCartFragment fragment = mFragmentReference.get();
            if (fragment != null) {
                myHandleMessage(msg, fragment);
            }
        }


        public void myHandleMessage(Message msg, ShoppingCartFragment fragment) {

        }
    }

    /**
     * Recounts the badge; each pay-mode row change calls it.
     */
    public void loadingDataToList() {
        obtainAllProductNumber();
    }

    /**
     * Adds the quantity of every line of every seller, e.g. two sellers with lines of 2 and 3 and
     * of 1 give 6, then shows the sum through Item4showBadgeView. With no parsed cart the badge
     * shows 0.
     */
    private void obtainAllProductNumber() {
        allProductNumber = 0;
        if (shoppingCartListBeen != null) {
            List<ShoppingCartListBean.DataEntity> data = shoppingCartListBeen.getData();
            for (int i = 0; i < data.size(); i++) {
                ShoppingCartListBean.DataEntity dataEntity = data.get(i);
                List<ShoppingCartListBean.DataEntity.DetailListEntity> detail_list = dataEntity.getDetail_list();
                for (int x = 0; x < detail_list.size(); x++) {
                    allProductNumber = allProductNumber + detail_list.get(x).getQuantity();
                }
            }
        }
        if (getActivity() != null) {
            ((MainActivity) getActivity()).appFootView.Item4showBadgeView(context, allProductNumber);
        }
    }

    /**
     * Rebuilds the cart screen from scratch. It clears the container and the header checkbox
     * lists, then for each seller inflates a header and creates a MyListView with its own
     * ListViewBaseAdapter. It links the header's pay and delete checkboxes to that adapter's rows
     * in both directions and adds the footer once, after the last list.
     */
    public void addListViewForLayout() {
        ll_shopping_list.removeAllViews();
        deleteCheckedArray.clear();
        payCheckedArray.clear();
        allCheckBox.clear();

        adapterArray = new ArrayList<ListViewBaseAdapter>();
        final ArrayList<List<ShoppingCartListBean.DataEntity.DetailListEntity>> detailArray = new ArrayList<>();
        listViewArray = new ArrayList<>();
        if (shoppingCartListBeen != null) {
            List<ShoppingCartListBean.DataEntity> data = shoppingCartListBeen.getData();
            for (int i = 0; i < data.size(); i++) {
                View listHead = View.inflate(getActivity(), R.layout.shopping_lsitview_head, null);
                final CheckBox checkBox = (CheckBox) listHead.findViewById(R.id.cb_shopping_check_all);
                final CheckBox checkBoxDelete = (CheckBox) listHead.findViewById(R.id.cb_shopping_head_delete);
                deleteCheckedArray.add(checkBoxDelete);
                payCheckedArray.add(checkBox);
                TextView tv_shopping_company = (TextView) listHead.findViewById(R.id.tv_shopping_company);
                final ShoppingCartListBean.DataEntity dataEntity = data.get(i);
                final List<ShoppingCartListBean.DataEntity.DetailListEntity> detail_list = dataEntity.getDetail_list();
                tv_shopping_company.setText(dataEntity.getSeller_name());
                // Every header except the first gets a divider above it.
                if (i != 0) {
                    listHead.findViewById(R.id.v_shopping_segmentation).setVisibility(View.VISIBLE);
                }

                final MyListView myListView = new MyListView(getActivity());
                myListView.setDivider(getActivity().getResources().getDrawable(R.color.shopping_segmentation_gray));
                myListView.setDividerHeight(2);

                myListView.addHeaderView(listHead);
                final ListViewBaseAdapter adapter = new ListViewBaseAdapter(detail_list, dataEntity);
                listViewArray.add(myListView);
                adapterArray.add(adapter);
                detailArray.add(detail_list);
                myListView.setAdapter(adapter);
                adapter.notifyDataSetChanged();


                if (!allCheckBox.contains(checkBox)) {
                    allCheckBox.add(checkBox);
                }

                /**
                 * 监测单个一级列表下的checkBox被选择监听
                 */
                adapter.setCheckedProductData(new CheckedProductData() {
                    @Override
                    public CheckBox productData(Set<String> checkedSet) {
                        // The header is checked once every row of this seller is checked, e.g. 3
                        // of 3. The bottom select-all is checked when every detail id ever bound
                        // is in isCheckedItem.
                        checkBox.setChecked(checkedSet.size() >= detail_list.size());
                        if (allCheckMap.size() == isCheckedItem.size()) {
                            cb_shopping_payall.setChecked(true);
                        } else {
                            cb_shopping_payall.setChecked(false);
                        }
                        // Returned so the adapter can force the header on when its own checked
                        // count equals the row count.
                        return checkBox;
                    }
                });
                /**
                 * 编辑模式下，单个一级列表checkBox被选择监听
                 */
                adapter.setEditModeCheckedListener(new EditModeCheckedListener() {
                    @Override
                    public void EditModeChecked(Map<String, CheckBox> checkBoxMap, Set<String> checkedSet) {
                        // The delete header is checked when every delete box this adapter has
                        // bound is checked; the bottom delete select-all is compared against all
                        // bound ids.
                        checkBoxDelete.setChecked(checkBoxMap.size() == checkedSet.size());
                        if (allCheckMap.size() == deleteModeCheckedArray.size()) {
                            cb_popu_check_all.setChecked(true);
                        } else {
                            cb_popu_check_all.setChecked(false);
                        }
                    }
                });
                ll_shopping_list.addView(myListView);
                if (i == data.size() - 1) {
                    ll_shopping_list.addView(footView);
                }

                //一级列表点击事件
                listHead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        // Opens the seller's page, passing the seller id under the QRScan extra
                        // and storing the seller name in the application.
                        String seller_id = dataEntity.getSeller_id();
                        MyApplication.getApplication().setCompanyName(dataEntity.getSeller_name());
                        intent.putExtra("QRScan", seller_id);
                        intent.setClass(getActivity(), CompanyDetailsActivity.class);
                        startActivity(intent);
                    }
                });
                /**
                 * 选择一级列表下的二级列表数据监听
                 */
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        LogUtil.Error("Test", "onCheckedChanged");
                        ArrayList<CheckBox> adapterCheckBoxArray = adapter.getAdapterCheckBoxArray();

                        // Checking the header checks every row checkbox this adapter has created.
                        // Unchecking clears them only while checkBoxFlag is true, which means the
                        // user unchecked the header rather than a row change doing it.
                        if (b) {
                            for (CheckBox check : adapterCheckBoxArray) {
                                check.setChecked(true);
                            }
                        } else {
                            if (checkBoxFlag) {
                                for (CheckBox checkBox : adapterCheckBoxArray) {
                                    checkBox.setChecked(false);
                                }
                            }
                        }

                        // Set again after every change, so the next uncheck made by the user
                        // spreads to the rows.
                        checkBoxFlag = true;
                    }
                });
                /**
                 * 编辑模式下选择一级列表的checkBox方法
                 */
                checkBoxDelete.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        // deleteCheckMap holds only the rows getView has bound so far, so only
                        // those rows follow the delete header.
                        Map<String, CheckBox> deleteCheckMap = adapter.getDeleteCheckMap();
                        if (deleteCheckMap != null) {
                            Set<String> set = deleteCheckMap.keySet();
                            if (set != null) {
                                if (b) {
                                    for (String s : set) {
                                        deleteCheckMap.get(s).setChecked(true);
                                    }
                                } else {
                                    if (deleteModecheckBoxFlag) {
                                        for (String s : set) {
                                            deleteCheckMap.get(s).setChecked(false);
                                        }
                                    }
                                }
                            }
                        }

                        // Set again after every change, so the next uncheck made by the user
                        // spreads to the rows.
                        deleteModecheckBoxFlag = true;
                    }
                });

                // Each pass through the loop replaces this callback, so afterwards it belongs to
                // the last seller; the adapters only test whether one is set.
                setObtainSellerId(new ObtainSellerId() {
                    @Override
                    public String obtainSellerIdMethod() {
                        return dataEntity.getSeller_id();
                    }
                });


            }
            LoadingView.dismissLoadingView();
        }

    }

    /**
     * 控啊子编辑按钮，结算按钮，底部二级checkbox全选按钮，删除按钮，移入收藏按钮点击监听
     */
    @Override
    protected void initEvent() {
        //编辑点击事件
        rl_shopping_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shoppingEdit();
            }
        });
        //结算按钮点击事件
        shopping_submit_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shoppingSubmitBut();
            }
        });
        /**
         * 底部全选结算模式下的checkBox全选按钮
         * */
        cb_shopping_payall.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checking the bottom box checks every seller header, and each header then checks
                // its rows. An uncheck spreads only while allCheckFlag is true, because a row
                // uncheck sets it false before productData unchecks this box.
                if (b) {
                    for (CheckBox chechBox : allCheckBox) {
                        chechBox.setChecked(true);
                    }
                } else {
                    if (allCheckFlag) {
                        for (CheckBox checkBox : allCheckBox) {
                            checkBox.setChecked(false);
                        }
                    }
                }
                allCheckFlag = true;
                LogUtil.Error("Test", "allCheckFlag=" + allCheckFlag);
            }
        });

        /**
         * 删除按钮点击事件
         * */
        deleteBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (deleteModeCheckedArray.size() == 0) {
                    ToastShow.toastShow(MyApplication.getApplication().getBaseContext(), "请选择要删除的的商品！");
                } else {
                    // Joins the checked ids with commas and no trailing comma, e.g. ids 12, 15 and
                    // 20 become "12,15,20".
                    final StringBuilder stringBuilder = new StringBuilder();
                    if (deleteModeCheckedArray.size() != 0) {
                        for (int i = 0; i < deleteModeCheckedArray.size(); i++) {
                            if (i != deleteModeCheckedArray.size() - 1) {
                                stringBuilder.append(deleteModeCheckedArray.get(i) + ",");
                            } else {
                                stringBuilder.append(deleteModeCheckedArray.get(i));
                            }
                        }

                        final String deleteMoreUrl;

                        deleteMoreUrl = "http://api.shop.example//goodsBuy/deleteCarLineByLineId?lineId=" + stringBuilder.toString();

                        // Runs the blocking request off the main thread. Message 2 follows whether
                        // or not the request failed, so the selection is cleared and the cart
                        // reloaded either way.
                        new Thread() {
                            public void run() {
                                try {
                                    LoadingView.showLoadingView(getActivity(), "正在加载数据...");
                                    HttpUtils httpUtils = new HttpUtils();
                                    httpUtils.sendSync(HttpRequest.HttpMethod.POST, deleteMoreUrl);
                                } catch (HttpException e) {
                                    LoadingView.dismissLoadingView();
                                    ToastShow.threadSafetyToastShow(getActivity(), "网络异常！");
                                }
                                myHandler.sendEmptyMessage(2);
                            }
                        }.start();
                    }
                }
            }
        });

        /**
         * 移入收藏按钮点击事件
         * */
        but_popu_favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                addDataFlag = false;
                if (lineIdMap.size() == 0) {
                    ToastShow.toastShow(MyApplication.getApplication().getBaseContext(), "请选择商品！");
                } else {
                    //拼接lineId
                    StringBuilder lineIdBuilder = new StringBuilder();
                    StringBuilder productIdBuilder = new StringBuilder();
                    StringBuilder shopIdBuilder = new StringBuilder();

                    // Each of the three maps is joined the same way: a counter finds the last key
                    // so no trailing comma is added, e.g. two ids give "a,b".
                    Set<String> lineIds = lineIdMap.keySet();
                    int lineIdStrFlag = 0;
                    for (String lineIdStr : lineIds) {
                        lineIdStrFlag = lineIdStrFlag + 1;
                        if (lineIdStrFlag == lineIds.size()) {
                            lineIdBuilder.append(lineIdMap.get(lineIdStr));
                        } else {
                            lineIdBuilder.append(lineIdMap.get(lineIdStr) + ",");
                        }
                    }
                    Set<String> productIds = productIdMap.keySet();
                    int productIdFlag = 0;
                    for (String productIdStr : productIds) {
                        productIdFlag = productIdFlag + 1;
                        if (productIdFlag == productIds.size()) {
                            productIdBuilder.append(productIdMap.get(productIdStr));
                        } else {
                            productIdBuilder.append(productIdMap.get(productIdStr) + ",");
                        }
                    }
                    Set<String> shopIds = shopIdMap.keySet();
                    int shopIdFlag = 0;
                    for (String shopIdStr : shopIds) {
                        shopIdFlag = shopIdFlag + 1;
                        if (shopIdFlag == shopIds.size()) {
                            shopIdBuilder.append(shopIdMap.get(shopIdStr));
                        } else {
                            shopIdBuilder.append(shopIdMap.get(shopIdStr) + ",");
                        }
                    }

                    final String favoriteUrl = "http://api.shop.example/goodsBuy/moveToFavorites?sessionId=" + sessinId + "&&lineId="
                            + lineIdBuilder.toString() + "&&productId=" + productIdBuilder.toString() + "&&shopId=" + shopIdBuilder.toString();

                    LogUtil.Error("Test", favoriteUrl.replace("sessionId=" + sessinId, "sessionId=***"));

                    // Runs the blocking request off the main thread; the success toast shows only
                    // when no HttpException was thrown, and message 2 clears the selection and
                    // reloads in both cases.
                    new Thread() {
                        public void run() {
                            try {
                                LoadingView.showLoadingView(getActivity(), "正在加载数据...");
                                HttpUtils httpUtils = new HttpUtils();
                                httpUtils.sendSync(HttpRequest.HttpMethod.POST, favoriteUrl);
                                ToastShow.threadSafetyToastShow(context, "收藏成功");
                            } catch (HttpException e) {
                                LoadingView.dismissLoadingView();
                                ToastShow.threadSafetyToastShow(context, "网络异常,移入收藏失败");
                            }
                            myHandler.sendEmptyMessage(2);
                        }
                    }.start();
                }
            }
        });
        /**
         * 编辑模式下底部checkBox
         * */
        cb_popu_check_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                Set<String> set = allCheckMap.keySet();
                // Checking the bottom box checks every seller's delete header, and each header
                // checks its rows. An uncheck spreads only while allDeleteModeCheckFlag shows that
                // the user made it.
                if (b) {
                    for (CheckBox checkBox : deleteCheckedArray) {
                        checkBox.setChecked(true);
                    }
                } else {
                    if (allDeleteModeCheckFlag) {
                        for (CheckBox checkBox : deleteCheckedArray) {
                            checkBox.setChecked(false);
                        }
                    }
                }
                allDeleteModeCheckFlag = true;
                LogUtil.Error("Test", "allDeleteModeCheckFlag=" + allDeleteModeCheckFlag);
            }
        });
        // An empty click listener makes this bar clickable, so taps on it are consumed instead of
        // reaching the views beneath.
        rl_navigationbars_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        rl_navigationbars_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // Retries the load from the no-network page.
        ll_no_net.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (pageController != null) {
                    pageController.loadData();
                }
            }
        });
        imgbtn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
    }

    /**
     * 编辑点击事件
     */
    private void shoppingEdit() {
        // Switches between pay mode and delete mode, swapping the bottom bars, the top-right label
        // and which header checkboxes show.
        if (!isEditMode) {
            rl_navigationbars_pay.setVisibility(View.GONE);
            rl_navigationbars_delete.setVisibility(View.VISIBLE);
            tv_top_right.setText(R.string.shopping_finish);

            for (CheckBox checkBox : payCheckedArray) {
                checkBox.setVisibility(View.GONE);
            }
            for (CheckBox checkBox : deleteCheckedArray) {
                checkBox.setVisibility(View.VISIBLE);
            }
            isEditMode = !isEditMode;
        } else {

            rl_navigationbars_pay.setVisibility(View.VISIBLE);
            rl_navigationbars_delete.setVisibility(View.GONE);
            tv_top_right.setText(R.string.shopping_edit);

            for (CheckBox checkBox : payCheckedArray) {
                checkBox.setVisibility(View.VISIBLE);
            }
            for (CheckBox checkBox : deleteCheckedArray) {
                checkBox.setVisibility(View.GONE);
            }
            isEditMode = !isEditMode;
        }
        // Rebinding the first adapter runs its getView, which reapplies the row checkbox
        // visibility for that seller and, through initpopu, the header visibility.
        adapterArray.get(0).notifyDataSetChanged();
    }

    /**
     * 结算点击事件
     */
    private void shoppingSubmitBut() {
        // Runs only when something is checked. It packs the checked detail ids, the two-decimal
        // total from setSum and the unrounded total into a bundle for the order confirmation
        // screen; the SerializableMap is added empty.
        if (isCheckedItem.size() != 0) {
            Intent intent = new Intent(context, ConfirmOrderActivity.class);
            SerializableMap serializableMap = new SerializableMap();
            Bundle bundle = new Bundle();
            bundle.putSerializable("getProductDataMap", serializableMap);
            bundle.putStringArrayList("getDetailIdArray", DetailIdArray);
            String amountMoneyString = setSum(sunMap);
            bundle.putString("getAmountMoneyString", amountMoneyString);
            bundle.putDouble("getMoney", totalMoney);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    public void setUpDataShoppingCartNumber(UpDataShoppingCartNumber upDataShoppingCartNumber) {
        this.mUpDataShoppingCartNumber = upDataShoppingCartNumber;
    }


    /**
     * Caches one row's views in the convertView tag, so a recycled row skips the findViewById
     * lookups.
     */
    class ProductViewHolder {
        ShoppingCartItemView shopping_shoppingCartItemView;
        CheckBox cb_shopping_checkbox_delete;
        TextView tv_shop_describe;//描述
        TextView tv_shopping_price;//价格
        TextView tv_shopping_colour;//颜色
        TextView tv_shopping_size;//尺寸
        RelativeLayout rl_shopping_reduce;
        RelativeLayout rl_shopping_add;
        ImageView iv_shopping_photos;//小图
        RelativeLayout rl_shopping_delete;
        RelativeLayout rl_shopping_favorite;
        CheckBox cb_shopping_checkbox;
        TextView tv_shop_count;
        TextView tv_shop_number;
    }


    /**
     * 二级列表适配器
     */
    class ListViewBaseAdapter<T> extends MyBaseAdapter {
        /**
         * Rows of one seller; the remove buttons delete from this list by position.
         */
        List<T> list = null;
        int buyQuantity = 0;
        /**
         * Shared by all rows of this adapter and overwritten on each getView; each row keeps its
         * own copy in rowLeastBuyNumber.
         */
        int leastBuyNumber = 0;
        /**
         * Pay checkboxes of the row views this adapter inflated, one per view and not one per
         * line; the header listener checks or unchecks all of them.
         */
        ArrayList<CheckBox> checkBoxArray = new ArrayList<>();
        /**
         * Delete checkbox of each detail id bound so far; a recycled view registers its box again
         * under the new id.
         */
        Map<String, CheckBox> deleteCheckMap = new HashMap<>();
        ShoppingCartListBean.DataEntity dataEntity;
        CheckedProductData checkedProductData;
        private EditModeCheckedListener editModeCheckedListener;
        /**
         * Detail ids of this seller checked for checkout; compared with the row count to decide
         * the header state.
         */
        Set<String> checkedItem = new HashSet<>();
        /**
         * Detail ids of this seller checked in delete mode, passed to EditModeChecked.
         */
        Set<String> deleteCheckedItem = new HashSet<>();
        private FavoriteDataTransmit favoriteDataTransmit;


        ListViewBaseAdapter(List<T> list, ShoppingCartListBean.DataEntity dataEntity) {
            this.list = list;
            this.dataEntity = dataEntity;
        }

        @Override
        public int getCount() {
            return list != null ? list.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Binds one cart line. It reuses the holder of a recycled view, shows the pay or the
         * delete checkbox by mode, and fills the text, price, subtotal and image. It attaches
         * every row listener again so each captures the current line, then restores both
         * checkboxes from the preference files and restyles the bottom bar.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            ProductViewHolder productViewHolder;
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.shopping_cart_item, null);
                productViewHolder = new ProductViewHolder();
                productViewHolder.shopping_shoppingCartItemView = (ShoppingCartItemView) convertView.findViewById(R.id.shopping_shoppingCartItemView);
                productViewHolder.cb_shopping_checkbox = (CheckBox) convertView.findViewById(R.id.cb_shopping_checkbox);
                productViewHolder.cb_shopping_checkbox_delete = (CheckBox) convertView.findViewById(R.id.cb_shopping_checkbox_delete);
                productViewHolder.iv_shopping_photos = (ImageView) convertView.findViewById(R.id.iv_shopping_photos);
                productViewHolder.rl_shopping_delete = (RelativeLayout) convertView.findViewById(R.id.rl_shopping_delete);
                productViewHolder.rl_shopping_favorite = (RelativeLayout) convertView.findViewById(R.id.rl_shopping_favorite);
                productViewHolder.tv_shop_describe = (TextView) convertView.findViewById(R.id.tv_shop_describe);
                productViewHolder.tv_shop_number = (TextView) convertView.findViewById(R.id.tv_shop_number);
                productViewHolder.tv_shopping_price = (TextView) convertView.findViewById(R.id.tv_shopping_price);
                productViewHolder.tv_shop_count = (TextView) convertView.findViewById(R.id.tv_shop_count);
                productViewHolder.rl_shopping_reduce = (RelativeLayout) convertView.findViewById(R.id.rl_shopping_reduce);
                productViewHolder.rl_shopping_add = (RelativeLayout) convertView.findViewById(R.id.rl_shopping_add);
                productViewHolder.tv_shopping_colour = (TextView) convertView.findViewById(R.id.tv_shopping_colour);
                productViewHolder.tv_shopping_size = (TextView) convertView.findViewById(R.id.tv_shopping_size);
                // Only a newly inflated view adds its checkbox, so the array gets one box per
                // view.
                if (!checkBoxArray.contains(productViewHolder.cb_shopping_checkbox)) {
                    checkBoxArray.add(productViewHolder.cb_shopping_checkbox);
                }

                convertView.setTag(productViewHolder);

            } else {
                productViewHolder = (ProductViewHolder) convertView.getTag();
            }

            if (isEditMode) {
                productViewHolder.cb_shopping_checkbox.setVisibility(View.GONE);
                productViewHolder.cb_shopping_checkbox_delete.setVisibility(View.VISIBLE);
            } else {
                productViewHolder.cb_shopping_checkbox.setVisibility(View.VISIBLE);
                productViewHolder.cb_shopping_checkbox_delete.setVisibility(View.GONE);
            }

            // The adapter is used raw, so each row is cast to the cart line type.
            final ShoppingCartListBean.DataEntity.DetailListEntity detailListEntity = (ShoppingCartListBean.DataEntity.DetailListEntity) list.get(position);
            final double totalNum = detailListEntity.getTotalNum();
            int quantity = detailListEntity.getQuantity();
            double price = detailListEntity.getPrice();
            final double childTolalSum = quantity * price;
            final ProductViewHolder finalProductViewHolder = productViewHolder;

            productViewHolder.tv_shop_describe.setText(detailListEntity.getProductName());

            deleteCheckMap.put(detailListEntity.getDetail_id(), productViewHolder.cb_shopping_checkbox_delete);

            //处理价格区间
            String price_interval = detailListEntity.getPrice_interval();
            // Strips the brackets, e.g. "[10,3]" becomes "10,3"; its first number, here 10,
            // becomes this line's minimum quantity.
            if (!TextUtils.isEmpty(price_interval)) {
                price_interval = price_interval.replace("[", "").replace("]", "");
            }

            if (!TextUtils.isEmpty(price_interval)) {
                String[] strings = price_interval.split(",");
                leastBuyNumber = Integer.parseInt(strings[0]);
            }
            // Lines without an interval have a minimum of 0; otherwise the value just parsed is
            // kept here, because leastBuyNumber is overwritten when the next row is bound.
            final int rowLeastBuyNumber = TextUtils.isEmpty(price_interval) ? 0 : leastBuyNumber;
            //获取价格集合
            disposePriceIntervalString(price_interval);
            // 用于是否点了全选
            if (!allCheckMap.keySet().contains(detailListEntity.getDetail_id())) {
                allCheckMap.put(detailListEntity.getDetail_id(), productViewHolder.cb_shopping_checkbox);
            }
            buyQuantity = detailListEntity.getQuantity();
            // Seeds the displayed quantity from the server only once per id.
            if (!editNumberMap.containsKey(detailListEntity.getDetail_id())) {
                editNumberMap.put(detailListEntity.getDetail_id(), buyQuantity);
            }
            productViewHolder.tv_shop_number.setText(editNumberMap.get(detailListEntity.getDetail_id()) + "");
            productViewHolder.tv_shopping_price.setText("\u00a5" + String.format("%.2f", detailListEntity.getPrice()));
            // The subtotal uses the displayed quantity, e.g. 3 at 12.50 shows ¥37.50.
            productViewHolder.tv_shop_count.setText("小计:\u00a5" + String.format("%.2f", editNumberMap.get(detailListEntity.getDetail_id()) * detailListEntity.getPrice()));

            String property = detailListEntity.getProperty();
            // The first two parts of the semicolon-separated property fill colour and size, e.g.
            // "red;XL"; with fewer than two parts both views keep their text.
            String[] propertyParts = property.split(";");
            if (propertyParts.length >= 2) {
                productViewHolder.tv_shopping_colour.setText(propertyParts[0] + "");
                productViewHolder.tv_shopping_size.setText(propertyParts[1] + "");
            }

            // The image path from the line is appended to the image host.
            String bitmapUrl = "http://img.shop.example" + detailListEntity.getImage();

            MyApplication.imageLoader.displayImage(bitmapUrl, productViewHolder.iv_shopping_photos, getOptions(), animateFirstListener);
            if (productViewHolder != null) {
                final int mark = position;
                //每一个二级列表的点击事件
                productViewHolder.shopping_shoppingCartItemView.setMyOnClickListener(new ShoppingCartItemView.MyOnClickListener() {
                    @Override
                    public void OnClick(ShoppingCartItemView shoppingCartItemView, boolean b) {
                        // Opens product details for this line and waits for a result, so
                        // onActivityResult can switch the finish callback.
                        if (!b) {
                            MyApplication.getApplication().setProductId(detailListEntity.getProductId());
                            Intent intent = new Intent();
                            intent.putExtra("flag", "cartToProduct");
                            intent.setClass(context, ProductDetailsActivity.class);
                            startActivityForResult(intent, 0);
                        }
                    }
                });
                /**
                 * 二级列表每条数据移入收藏
                 */
                productViewHolder.rl_shopping_favorite.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {

                        CharSequence text = finalProductViewHolder.tv_shop_number.getText();
                        int s = Integer.parseInt(text + "");

                        String favoriteUrl;

                        String sellerId = null;
                        if (mObtainSellerId != null) {
                            sellerId = dataEntity.getSeller_id();
                        }
                        // A line checked for checkout leaves the total at once, before the request
                        // finishes.
                        if (finalProductViewHolder.cb_shopping_checkbox.isChecked()) {
                            sunMap.remove(detailListEntity.getDetail_id());
                            setSum(sunMap);
                        }
                        favoriteUrl = "http://api.shop.example/goodsBuy/moveToFavorites?sessionId=" + sessinId + "&&lineId="
                                + detailListEntity.getDetail_id() + "&&productId=" + detailListEntity.getProductId() + "&&shopId=" + sellerId;
                        new Thread() {
                            public void run() {
                                try {
                                    LoadingView.showLoadingView(getActivity(), "正在加载数据...");
                                    HttpUtils httpUtils = new HttpUtils();
                                    httpUtils.sendSync(HttpRequest.HttpMethod.POST, favoriteUrl);
                                } catch (HttpException e) {
                                    LoadingView.dismissLoadingView();
                                    ToastShow.threadSafetyToastShow(MyApplication.getApplication().getBaseContext(), "网络异常！");
                                }
                                // Back on the main thread, removes the row at the position it was
                                // bound with if that position still exists; message 2 then clears
                                // the selection and reloads.
                                myHandler.post(new Runnable() {
                                    public void run() {
                                        if (list.size() > mark) {
                                            list.remove(mark);
                                            notifyDataSetChanged();
                                        }
                                    }
                                });
                                myHandler.sendEmptyMessage(2);
                            }
                        }.start();
                    }
                });

                /**
                 * 二级列表每条数据删除
                 */
                productViewHolder.rl_shopping_delete.setOnClickListener(new View.OnClickListener() {
                    CharSequence text = finalProductViewHolder.tv_shop_number.getText();

                    @Override
                    public void onClick(View view) {
                        final int s = Integer.parseInt(text + "");
                        final String deleteUrl;
                        deleteUrl = "http://api.shop.example/goodsBuy/deleteCarLineByLineId?lineId=" + detailListEntity.getDetail_id();
                        if (finalProductViewHolder.cb_shopping_checkbox.isChecked()) {
                            sunMap.remove(detailListEntity.getDetail_id());
                            setSum(sunMap);
                        }
                        // Same sequence as the favorite button: a blocking request off the main
                        // thread, then the row is removed and message 2 reloads, even when the
                        // request failed.
                        new Thread() {
                            public void run() {
                                try {
                                    HttpUtils httpUtils = new HttpUtils();
                                    httpUtils.sendSync(HttpRequest.HttpMethod.POST, deleteUrl);
                                } catch (HttpException e) {
                                    ToastShow.threadSafetyToastShow(MyApplication.getApplication().getBaseContext(), "网络异常！");
                                }

                                myHandler.post(new Runnable() {
                                    public void run() {
                                        if (list.size() > mark) {
                                            list.remove(mark);
                                            notifyDataSetChanged();
                                        }
                                    }
                                });
                                myHandler.sendEmptyMessage(2);
                            }

                        }.start();
                    }
                });
                /**
                 * 编辑模式下checkBox选择监听事件
                 * */
                productViewHolder.cb_shopping_checkbox_delete.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                        // Clears both delete-mode flags, so the header and select-all boxes that
                        // EditModeChecked updates below do not uncheck the other rows.
                        deleteModecheckBoxFlag = false;
                        allDeleteModeCheckFlag = false;
                        if (b) {
                            // Checking adds the id to the delete lists and the preference file and
                            // records the line, product and shop ids for the bulk favorite
                            // request; unchecking undoes each step.
                            if (!deleteModeCheckedArray.contains(detailListEntity.getDetail_id())) {
                                deleteModeCheckedArray.add(detailListEntity.getDetail_id());
                            }
                            deleteCheckedItem.add(detailListEntity.getDetail_id());

                            if (deleteModeSharedPreferences != null) {
                                deleteModeSharedPreferences.edit().putBoolean(detailListEntity.getDetail_id(), true).commit();
                            }
                            lineIdMap.put(detailListEntity.getDetail_id(), detailListEntity.getDetail_id());
                            productIdMap.put(detailListEntity.getDetail_id(), detailListEntity.getProductId());
                            if (mObtainSellerId != null) {
                                String shopId = dataEntity.getSeller_id();
                                shopIdMap.put(detailListEntity.getDetail_id(), shopId);
                            }

                        } else {
                            deleteModeCheckedArray.remove(detailListEntity.getDetail_id());
                            deleteCheckedItem.remove(detailListEntity.getDetail_id());

                            deleteModeSharedPreferences.edit().remove(detailListEntity.getDetail_id()).commit();
                            lineIdMap.remove(detailListEntity.getDetail_id());
                            productIdMap.remove(detailListEntity.getDetail_id());
                            shopIdMap.remove(detailListEntity.getDetail_id());
                        }

                        // Enables or greys the delete and favorite buttons to match the new
                        // selection.
                        setNavigationBarMode(deleteModeCheckedArray, deleteBut, but_popu_favorite);

                        if (editModeCheckedListener != null) {
                            editModeCheckedListener.EditModeChecked(deleteCheckMap, deleteCheckedItem);
                        }
                    }
                });

                productViewHolder.cb_shopping_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                        // Clears both pay-mode flags, so the header and select-all changes made
                        // through productData below do not uncheck the other rows.
                        checkBoxFlag = false;
                        allCheckFlag = false;
                        if (b) {

                            // Each list is guarded so that checking an id that is already present
                            // adds no duplicate.
                            if (!isCheckedItem.contains(detailListEntity.getDetail_id())) {
                                isCheckedItem.add(detailListEntity.getDetail_id());
                            }
                            if (!DetailIdArray.contains(detailListEntity.getDetail_id())) {
                                DetailIdArray.add(detailListEntity.getDetail_id());
                            }
                            if (!checkedItem.contains(detailListEntity.getDetail_id())) {
                                checkedItem.add(detailListEntity.getDetail_id());
                            }
                            if (!payModeCheckedArray.contains(detailListEntity.getDetail_id())) {
                                payModeCheckedArray.add(detailListEntity.getDetail_id());
                            }

                            CharSequence text = finalProductViewHolder.tv_shop_number.getText();

                            double tolalSum = Double.parseDouble(text + "") * detailListEntity.getPrice();

                            editModeSharedPreferences.edit().putBoolean(detailListEntity.getDetail_id(), true).commit();
                            // The line itself goes into sunMap, so setSum totals the quantity from
                            // the response rather than the displayed number.
                            sunMap.put(detailListEntity.getDetail_id(), detailListEntity);
                            setSum(sunMap);
                            LogUtil.Error("Test", sunMap.size() + "=sunMap.size()");
                        } else {

                            isCheckedItem.remove(detailListEntity.getDetail_id());
                            DetailIdArray.remove(detailListEntity.getDetail_id());
                            checkedItem.remove(detailListEntity.getDetail_id());
                            payModeCheckedArray.remove(detailListEntity.getDetail_id());

                            editModeSharedPreferences.edit().remove(detailListEntity.getDetail_id()).commit();
                            sunMap.remove(detailListEntity.getDetail_id());
                            setSum(sunMap);

                            LogUtil.Error("Test", sunMap.size() + "=sunMap.size()");
                        }
                        setNavigationBarMode(payModeCheckedArray, shopping_submit_but, null);

                        // Updates the seller header and the bottom select-all for this change; the
                        // returned header is forced on when every row of this seller is checked.
                        if (checkedProductData != null) {
                            CheckBox checkBox = checkedProductData.productData(checkedItem);
                            if (checkBox != null) {
                                if (checkedItem.size() == list.size()) {
                                    checkBox.setChecked(true);
                                }

                            }
                        }
                        loadingDataToList();
                    }
                });

                /**
                 * 二级列表设置数量减号的监听事件
                 * */
                productViewHolder.rl_shopping_reduce.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Decrements only while above the row minimum, e.g. with minimum 10 a
                        // quantity of 11 goes to 10 and the next tap shows the minimum toast. The
                        // badge drops by one but not below 1, and message 8 sends the new quantity
                        // and rebuilds.
                        int number = editNumberMap.get(detailListEntity.getDetail_id());

                        if (number > rowLeastBuyNumber) {
                            alterNumberFlag = detailListEntity.getDetail_id();
                            number = number - 1;
                            editNumberMap.put(detailListEntity.getDetail_id(), number);
                            allProductNumber = allProductNumber - 1;
                            if (allProductNumber < 1) {
                                allProductNumber = 1;
                            }
                            if (getActivity() != null) {
                                ((MainActivity) getActivity()).appFootView.Item4showBadgeView(context, allProductNumber);
                            }
                            myHandler.sendEmptyMessage(8);
                            notifyDataSetChanged();
                        } else {
                            ToastShow.toastShow(MyApplication.getApplication().getBaseContext(), "低于最少采购数量！");
                        }
                    }
                });
                /**
                 * 二级列表设置数量加号的监听事件
                 * */
                productViewHolder.rl_shopping_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        int number = editNumberMap.get(detailListEntity.getDetail_id());

                        LogUtil.Error("Test", "totalNum=" + totalNum);
                        // A stock total of -1 lifts the cap; otherwise the quantity rises only
                        // while below the stock, e.g. with stock 5 it stops at 5 and shows the
                        // stock toast. The badge rises by one and is capped at the stock.
                        if (number < totalNum || (int) totalNum == -1) {
                            number = number + 1;
                            editNumberMap.put(detailListEntity.getDetail_id(), number);
                            alterNumberFlag = detailListEntity.getDetail_id();
                            allProductNumber = allProductNumber + 1;
                            if (allProductNumber > totalNum && (int) totalNum != -1) {
                                allProductNumber = (int) totalNum;
                            }

                            if (getActivity() != null) {
                                ((MainActivity) getActivity()).appFootView.Item4showBadgeView(context, allProductNumber);
                            }

                            if (finalProductViewHolder.cb_shopping_checkbox.isChecked()) {
                                if (checkedProductNumber < totalNum || (int) totalNum == -1) {
                                    CharSequence text = finalProductViewHolder.tv_shop_number.getText();
                                    double tolalSum = Double.parseDouble(text + "") * detailListEntity.getPrice();
                                } else {
                                    ToastShow.toastShow(MyApplication.getApplication().getBaseContext(), "库存不足！");
                                }
                            }
                            myHandler.sendEmptyMessage(8);
                        } else {
                            ToastShow.toastShow(MyApplication.getApplication().getBaseContext(), "库存不足！");
                        }
                        notifyDataSetChanged();
                    }
                });
                // Tapping the number opens a dialog preset with the displayed quantity.
                productViewHolder.tv_shop_number.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final ShoppingDialog shoppingDialog = new ShoppingDialog(getActivity(), R.style.AlertDialogStyle);
                        shoppingDialog.show();
                        int eiditData = editNumberMap.get(detailListEntity.getDetail_id());
                        shoppingDialog.setEditData(eiditData);
                        shoppingDialog.setMyDialogOnClickListener(new ShoppingDialog.OnCustomDialogListener() {
                            @Override
                            public int back() {
                                alterNumberFlag = detailListEntity.getDetail_id();
                                int eiditData = shoppingDialog.getEiditData();
                                if (eiditData < rowLeastBuyNumber) {
                                    ToastShow.toastShow(MyApplication.getApplication().getBaseContext(), "不能低于最少采购数量！");
                                    shoppingDialog.setEditData(rowLeastBuyNumber);
                                    return 0;
                                } else if (eiditData > detailListEntity.getTotalNum()) {
                                    if (detailListEntity.getTotalNum() != -1) {
                                        shoppingDialog.setEditData(detailListEntity.getTotalNum());
                                        return 1;
                                    }
                                    shoppingDialog.setEditData(eiditData);
                                }
                                LogUtil.Error("Test", eiditData + "=数量");
                                editNumberMap.put(detailListEntity.getDetail_id(), eiditData);//更该数量
                                editNumberMap.put(detailListEntity.getDetail_id(), eiditData);
                                myHandler.sendEmptyMessage(8);
                                return 10;
                            }
                        });
                    }
                });
            }

            //设置复选框选中状态
            productViewHolder.cb_shopping_checkbox.setChecked(editModeSharedPreferences.getBoolean(detailListEntity.getDetail_id(), false));
            // Both boxes are restored after their listeners are attached, so a restored change
            // runs this row's listener and adds its id to the shared lists again.
            if (deleteModeSharedPreferences != null) {
                productViewHolder.cb_shopping_checkbox_delete.setChecked(deleteModeSharedPreferences.getBoolean(detailListEntity.getDetail_id(), false));
            }
            // Reapplies the mode visibility to the headers and restyles both bottom bars on every
            // bind.
            initpopu();
            setNavigationBarMode(payModeCheckedArray, shopping_submit_but, null);
            setNavigationBarMode(deleteModeCheckedArray, deleteBut, but_popu_favorite);
            return convertView;
        }

        /**
         * 设置底部导航栏的背景跟文字颜色
         *
         * @param list
         * @param btn
         * @param favoriteBtn
         */
        public void setNavigationBarMode(List<String> list, Button btn, Button favoriteBtn) {

            // A non-empty selection gets the active background and favorite colours, an empty one
            // the grey style; a null favoriteBtn styles only the single button, as for the pay
            // bar.
            if (list.size() > 0) {
                btn.setBackgroundResource(R.drawable.pay_but_bg1);
                if (favoriteBtn != null) {
                    favoriteBtn.setTextColor(getActivity().getResources().getColor(R.color.favoriteButton));
                    favoriteBtn.setBackgroundResource(R.drawable.edit_but_popu_bg);
                }

            } else {
                btn.setBackgroundResource(R.drawable.pay_but_bg2);
                if (favoriteBtn != null) {
                    favoriteBtn.setTextColor(getActivity().getResources().getColor(R.color.but_popu_favorite));
                    favoriteBtn.setBackgroundResource(R.drawable.pay_but_bg2);
                }
            }
        }

        public void setCheckedProductData(CheckedProductData checkedProductData) {
            this.checkedProductData = checkedProductData;
        }

        public void setEditModeCheckedListener(EditModeCheckedListener editModeCheckedListener) {
            this.editModeCheckedListener = editModeCheckedListener;
        }

        public ArrayList<CheckBox> getAdapterCheckBoxArray() {
            return checkBoxArray;
        }

        public void setFavoriteDataTransmit(FavoriteDataTransmit favoriteDataTransmit) {
            this.favoriteDataTransmit = favoriteDataTransmit;
        }

        public Map<String, CheckBox> getDeleteCheckMap() {
            return deleteCheckMap;
        }
    }

    /**
     * 监测单个一级列表下的checkBox被选择监听
     */
    interface CheckedProductData {
        /**
         * Called after a row pay checkbox changes, with that seller's checked ids; returns the
         * seller's header checkbox.
         */
        public CheckBox productData(Set<String> checkedSet);
    }

    interface EditModeCheckedListener {
        /**
         * Called after a delete-mode row change, with the seller's bound delete boxes and its
         * checked ids.
         */
        public void EditModeChecked(Map<String, CheckBox> checkBoxMap, Set<String> checkedSet);
    }

    interface UpDataShoppingCartNumber {
        public void onUpDataShoppingCartNumber();
    }

    interface FavoriteDataTransmit {
        public void favoriteDataTransmit(Map<String, ShoppingCartListBean.DataEntity.DetailListEntity> dataEntityMap);
    }

    /**
     * Totals quantity and price over the given lines, e.g. 2 × 10.00 plus 1 × 5.50 gives 25.50 and
     * a count of 3. It shows both in the bottom bar, keeps the unrounded sum in totalMoney and
     * returns it to two decimals. An empty map shows ¥0.00 and 0.
     */
    public String setSum(Map<String, ShoppingCartListBean.DataEntity.DetailListEntity> dataEntityMap) {
        double sum = 0;
        int numberSum = 0;
        for (String key : dataEntityMap.keySet()) {
            ShoppingCartListBean.DataEntity.DetailListEntity detailListEntity = dataEntityMap.get(key);
            int number = detailListEntity.getQuantity();
            double price = detailListEntity.getPrice();
            numberSum = numberSum + number;
            sum = sum + price * number;
        }
        //处理总金额小数点后位数问题，四舍五入到小数点后两位
        String totalMoney = String.format("%.2f", sum);
        this.totalMoney = sum;
        tv_shopping_amount.setText("\u00a5" + totalMoney);
        tv_shop_pay_number.setText(numberSum + "");
        return String.format("%.2f", sum);
    }

    @Override
    public void onResume() {
        // Clears the layout flag so the next initData rebuilds the lists.
        layoutLoadFinishFlag = false;
        super.onResume();
        MobclickAgent.onPageStart("ShoppingCartFragment"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        where = "";
        // Flags a finished layout so an initData that runs while the page is away skips the
        // rebuild, and drops the delete-mode ids; the preference files stay until onDestroy.
        layoutLoadFinishFlag = true;
        deleteModeCheckedArray.clear();
        MobclickAgent.onPageEnd("ShoppingCartFragment");
        LogUtil.Error("Test", "onPause");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the pending rebuild, reload and quantity messages so none of them runs after
        // destruction.
        myHandler.removeMessages(2);
        myHandler.removeMessages(1);
        myHandler.removeMessages(3);
        myHandler.removeMessages(4);
        myHandler.removeMessages(8);
        // Wipes both selection files so a new instance starts with nothing checked; loadingData
        // opens the two together, so one null check covers both.
        if (deleteModeSharedPreferences != null) {
            deleteModeSharedPreferences.edit().clear().commit();
            editModeSharedPreferences.edit().clear().commit();
        }

        // Deletes another preference file directly from the app's shared_prefs directory if it
        // exists.
        File file = new File("/data/data/" + getActivity().getPackageName() + "/shared_prefs", "recoverCheckedState.xml");
        if (file.exists()) {
            file.delete();
            LogUtil.Error("Test", "删除成功");
        }

    }

    /**
     * Strips the brackets and splits on commas, e.g. "[1,10]" gives "1" and "10"; returns null for
     * a null or empty input or for "[]".
     */
    public String[] disposePriceIntervalString(String priceIntervalString) {//  [1,10]  [10,3]

        String price = null;
        if (!TextUtils.isEmpty(priceIntervalString)) {
            price = priceIntervalString.replace("[", "").replace("]", "");
        }
        String[] split = null;
        if (!TextUtils.isEmpty(price)) {
            split = price.split(",");
        }
        return split;
    }

    /**
     * 修改购买数量
     *
     * @param integerMap
     */
    public void requestNetworkAlterPurchaseNumber(final Map<String, Integer> integerMap) {
        for (String key :
                integerMap.keySet()) {
            if (key.equals(alterNumberFlag)) {
                final int number = integerMap.get(key).intValue();
                LogUtil.Error("Test", key + "=" + number);
                final String editProductNumberUrl = "http://api.shop.example/goodsBuy/updateQuantityByLineId?lineId=" + key + "&quantity=" + number;
                new Thread() {
                    @Override
                    public void run() {
                        HttpUtils httpUtils = new HttpUtils();
                        try {
                            LoadingView.showLoadingView(getActivity(), "正在加载数据...");
                            ResponseStream responseStream = httpUtils.sendSync(HttpRequest.HttpMethod.POST, editProductNumberUrl);
                            String s = responseStream.readString();
                            LogUtil.Error("Test", s);
                            initData();
                            LoadingView.dismissLoadingView();
                        } catch (HttpException e) {
                            ToastShow.threadSafetyToastShow(MyApplication.getApplication().getBaseContext(), "网络异常，修改数量失败！");
                            LoadingView.dismissLoadingView();
                            pageController.loadData();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
            }
        }
    }

    public void setObtainSellerId(ObtainSellerId obtainSellerId) {
        this.mObtainSellerId = obtainSellerId;
    }

    interface ObtainSellerId {
        /**
         * Returns a seller id; the adapters only test whether a callback is set and read the id
         * from their own seller.
         */
        public String obtainSellerIdMethod();
    }
}
