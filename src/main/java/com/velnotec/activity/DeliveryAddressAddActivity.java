/*
 * Shows a form for one delivery address and sends it to the server, either as an edit of an
 * existing address or as a new one. An edit is chosen when the starting intent carries name,
 * phone, street and address id, and those values prefill the form. Tapping the area row reads a
 * bundled province, city and county tree from the address.json asset, shows it in a three-column
 * cascading picker, and records the chosen ids in fields. Confirm checks the phone format and
 * required fields, builds a query-string URL and POSTs it through the base class's load. A
 * successful response closes the screen.
 */
package com.velnotec.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnotec.MyApplication;
import com.velnotec.R;
import com.velnotec.base.BaseActivity;
import com.velnotec.bean.AddressInfo;
import com.velnotec.http.ConstValue;
import com.velnotec.util.GsonUtils;
import com.velnotec.util.LogUtils;
import com.velnotec.util.ToastShow;
import com.velnotec.util.ToastUtil;
import com.velnotec.util.Utils;
import com.velnotec.view.PickerView.CityPicker.FileUtil;
import com.velnotec.view.PickerView.CityPicker.lib.OptionsPopupWindow;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.orhanobut.dialogplus.DialogPlus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * One click handler serves the back button, the area row and the confirm button, dispatched by
 * view id in onClick.
 */
public class DeliveryAddressAddActivity extends BaseActivity implements View.OnClickListener{
    private EditText consigneeName;
    private EditText consigneePhone;
    private EditText consigneeEmail;
    private RelativeLayout common_title;
    private EditText consigneeStreet;
    private TextView consigneeArea;
    private RelativeLayout consigneeAreaSelect;
    private TextView tv_top_right;
    private TextView imgbtn_back;
    private TextView addAddressConfirm;
    private TextView tv_title;

    /**
     * Set to this in onCreate and used for asset reads and toasts, including inside the anonymous
     * picker callback.
     */
    public Context context;
    /**
     * Cascading picker data: options2Items.get(i) lists the cities of province i, and
     * options3Items.get(i).get(j) lists the counties of city j of that province. All three are
     * cleared and rebuilt each time the area row is tapped.
     */
    private ArrayList<String> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * A new popup is created on every tap of the area row, so no selection state carries over
     * between openings.
     */
    OptionsPopupWindow pwOptions;

    //添加省市区name与其id的map
    private Map<String, String> mapProvince = new HashMap<String,String>();
    /**
     * Keyed by display name, so when the same name appears under two parents, the id read last
     * replaces the earlier one. These maps are never cleared, only overwritten.
     */
    private Map<String, String> mapCity = new HashMap<String,String>();
    private Map<String, String> mapCounty = new HashMap<String,String>();

    //获取传入的收货地址信息（name；mobile；provinceid；cityid；districtid；address）
    // 单个地址的省市区
    String delivery_address_name;
    String delivery_address_phone;
    /**
     * Space-joined area text, such as "A B C " for the names A, B and C. It is never null once a
     * bundle was present, because string concatenation always yields a string.
     */
    String delivery_address_area;
    String delivery_address_street;
    String delivery_address_area1;
    String delivery_address_area2;
    String delivery_address_area3;
    /**
     * Together with the name, phone, area and street extras, a non-null id selects the update
     * request instead of the add request.
     */
    String delivery_address_addressId;

    /**
     * Set only by the picker's selection callback. They stay null until the user picks an area in
     * this activity instance, which is how confirm tells whether a new area was chosen.
     */
    private String provinceID;
    private String cityID;
    private String countyID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.delivery_address_view_add);
        context = this;
        //获取前面传过来的数据
        Bundle bundle = getIntent().getExtras();
        if (bundle!=null){
            delivery_address_name = bundle.getString("delivery_address_name");
            delivery_address_phone = bundle.getString("delivery_address_phone");

            //省市区处理
            delivery_address_area1 = bundle.getString("delivery_address_area1");
            delivery_address_area2 = bundle.getString("delivery_address_area2");
            delivery_address_area3 = bundle.getString("delivery_address_area3");
            // The names are joined with single spaces plus a trailing space, which matches the
            // format the picker callback writes, minus the trailing space.
            delivery_address_area = delivery_address_area1+" "+delivery_address_area2+" "+delivery_address_area3 + " ";

            delivery_address_street = bundle.getString("delivery_address_street");
            delivery_address_addressId = bundle.getString("delivery_address_addressId");
        }

        // Null values leave the matching view with whatever text the layout gives it.
        assignViews(delivery_address_name,delivery_address_phone,delivery_address_area,delivery_address_street);

    }
    /**
     * 初始化，暂无用
     */
    @Override
    protected void initView() {}
    /**
     * Binds every view and prefills only the non-null values. Because it registers the click
     * listeners last, no click can reach onClick before the views are assigned.
     */
    private void assignViews(String delivery_address_name,String delivery_address_phone,String delivery_address_area,String delivery_address_street) {

        //收货人姓名
        consigneeName = (EditText) findViewById(R.id.consignee_name);
        if (delivery_address_name!=null)
            consigneeName.setText(delivery_address_name);
        //收货人电话
        consigneePhone = (EditText) findViewById(R.id.consignee_phone);
        if (delivery_address_phone!=null)
            consigneePhone.setText(delivery_address_phone);
        //收货人地区选择
        consigneeAreaSelect = (RelativeLayout) findViewById(R.id.consignee_area_select);
        consigneeArea = (TextView) findViewById(R.id.consignee_area);
        if (delivery_address_area!=null)
            consigneeArea.setText(delivery_address_area);

        //街道
        consigneeStreet = (EditText) findViewById(R.id.consignee_street);
        if (delivery_address_street!=null)
            consigneeStreet.setText(delivery_address_street);

        //邮箱
        consigneeEmail = (EditText) findViewById(R.id.consignee_email);
        //确定
        addAddressConfirm = (TextView) findViewById(R.id.add_address_confirm);
        //头部
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("地址信息");

        tv_top_right = (TextView) findViewById(R.id.tv_top_right);
        // The shared title bar's right-hand action is hidden, and the title bar itself is forced
        // visible.
        tv_top_right.setVisibility(View.GONE);
        common_title = (RelativeLayout) findViewById(R.id.common_title);
        common_title.setVisibility(View.VISIBLE);
        imgbtn_back = (TextView) findViewById(R.id.imgbtn_back);
        imgbtn_back.setOnClickListener(this);
        addAddressConfirm.setOnClickListener(this);
        consigneeAreaSelect.setOnClickListener(this);
    }

    /**
     * 按钮点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_back:
                finish();
                break;
            case R.id.consignee_area_select:

                // When the asset read returns null, the click does nothing, with no message.
                String result = FileUtil.readAssets(context, "address.json");
                if (result != null) {
                    // A parse that yields null shows a toast instead of opening the picker.
                    final AddressInfo adressInfo = GsonUtils.changeGsonToBean(result,AddressInfo.class);
                    if (adressInfo!=null){
                        pwOptions = new  OptionsPopupWindow(this);
                        // 选项1
                        options1Items.clear(); options2Items.clear(); options3Items.clear();
                        for (int i = 0; i < adressInfo.getData().size(); i++) {
                            options1Items.add(adressInfo.getData().get(i).getName());//添加省name
                            mapProvince.put(adressInfo.getData().get(i).getName(),adressInfo.getData().get(i).getId());
                            // A province without a city list adds only its name and id, with no
                            // entry in the city or county lists.
                            if(adressInfo.getData().get(i).getData1() != null){
                                // 选项2
                                ArrayList<String> options2Items_01 = new ArrayList<String>();
                                // 选项3
                                ArrayList<ArrayList<String>> options3Items_01 = new ArrayList<ArrayList<String>>();
                                for (int j = 0; j < adressInfo.getData().get(i).getData1().size(); j++) {
                                    options2Items_01.add(adressInfo.getData().get(i).getData1().get(j).getName());//添加城市name
                                    mapCity.put(adressInfo.getData().get(i).getData1().get(j).getName(),adressInfo.getData().get(i).getData1().get(j).getId());
                                    // A city without a sub list adds its name and id but no county
                                    // list.
                                    if(adressInfo.getData().get(i).getData1().get(j).getSub() != null){
                                        ArrayList<String> options3Items_01_01 = new ArrayList<String>();
                                        for (int k = 0; k < adressInfo.getData().get(i).getData1().get(j).getSub().size(); k++) {
                                            options3Items_01_01.add(adressInfo.getData().get(i).getData1().get(j).getSub().get(k).getName());//添加城区name
                                            mapCounty.put(adressInfo.getData().get(i).getData1().get(j).getSub().get(k).getName(),adressInfo.getData().get(i).getData1().get(j).getSub().get(k).getId());
                                        }
                                        options3Items_01.add(options3Items_01_01);
                                    }
                                }
                                // The city list and county list for this province are appended
                                // together, keeping options2Items and options3Items at the same
                                // length.
                                options2Items.add(options2Items_01);
                                options3Items.add(options3Items_01);
                            }
                        }
                        pwOptions.setPicker(options1Items, options2Items, options3Items, true);
                        pwOptions.setLabels("", "", "");
                        // The picker opens on the first province, its first city and that city's
                        // first county.
                        pwOptions.setSelectOptions(0, 0, 0 );
                        pwOptions.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(int options1, int option2, int options3) {
                                // Indexes come straight from the picker. For example, 0, 1, 2
                                // gives province 0, that province's second city and that city's
                                // third county, joined with spaces.
                                String tx = options1Items.get(options1)
                                        + " " + options2Items.get(options1).get(option2)
                                        + " " + options3Items.get(options1).get(option2).get(options3);
                                consigneeArea.setText(tx);
                                // Province and city ids are found by name through the maps.
                                provinceID = mapProvince.get(options1Items.get(options1));
                                cityID = mapCity.get(options2Items.get(options1).get(option2));
                                // The county id is read from the parsed tree by index rather than
                                // by name, so a county name repeated in another city cannot give
                                // the wrong id here.
                                countyID = adressInfo.getData().get(options1).getData1().get(option2).getSub().get(options3).getId();
                            }
                        });
                        // Anchored to the confirm button only to reach its window, and shown at
                        // the bottom of the screen.
                        pwOptions.showAtLocation(addAddressConfirm, Gravity.BOTTOM, 0, 0);
                    }else {
                        ToastUtil.showToast(context, "无法解析");
                    }
                }
                break;
            case R.id.add_address_confirm:
                // The phone format is checked before either path runs. A failing number only shows
                // the format toast at the end of this case.
                String mobileNumber = consigneePhone.getText().toString();

                // 判断是否是手机号格式
                if(Utils.isMobile(mobileNumber)){
                    // All five extras must be present for an update. Otherwise the code falls
                    // through to the add path, even when some fields were prefilled.
                    if (delivery_address_name!=null&&delivery_address_phone!=null&&delivery_address_area!=null&&delivery_address_street!=null&&delivery_address_addressId!=null){
                        // The asset is parsed again so that the name-to-id maps are filled even
                        // when the picker was never opened in this instance.
                        AddressInfo addressInfo = GsonUtils.changeGsonToBean(FileUtil.readAssets(context, "address.json"), AddressInfo.class);
                        //省市区map
                        String areaCountyId = null;
                        if (addressInfo!=null){
                            for (int i = 0; i < addressInfo.getData().size(); i++) {
                                mapProvince.put(addressInfo.getData().get(i).getName(),addressInfo.getData().get(i).getId());
                                if(addressInfo.getData().get(i).getData1() != null){
                                    for (int j = 0; j < addressInfo.getData().get(i).getData1().size(); j++) {
                                        mapCity.put(addressInfo.getData().get(i).getData1().get(j).getName(),addressInfo.getData().get(i).getData1().get(j).getId());
                                        if(addressInfo.getData().get(i).getData1().get(j).getSub() != null){
                                            for (int k = 0; k < addressInfo.getData().get(i).getData1().get(j).getSub().size(); k++) {
                                                mapCounty.put(addressInfo.getData().get(i).getData1().get(j).getSub().get(k).getName(),addressInfo.getData().get(i).getData1().get(j).getSub().get(k).getId());
                                                // Looks for the exact province, city and county
                                                // triple from the extras, so areaCountyId is correct
                                                // even when the county name exists elsewhere. If
                                                // several entries match, the last one read wins.
                                                if (addressInfo.getData().get(i).getName().equals(delivery_address_area1) && addressInfo.getData().get(i).getData1().get(j).getName().equals(delivery_address_area2) && addressInfo.getData().get(i).getData1().get(j).getSub().get(k).getName().equals(delivery_address_area3)) {
                                                    areaCountyId = addressInfo.getData().get(i).getData1().get(j).getSub().get(k).getId();
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        String name = consigneeName.getText().toString();
                        String addressDetails = consigneeStreet.getText().toString();
                        String phone = consigneePhone.getText().toString();
                        String email = consigneeEmail.getText().toString();
                        // 得到修改当前地址的内容
                        String provinceid;
                        String cityid;
                        String countyid;

                        // Ids chosen in the picker take priority. They are copied to locals so the
                        // fallback below can replace them without touching the fields.
                        provinceid = provinceID;
                        cityid = cityID;
                        countyid = countyID;
                        if(!TextUtils.isEmpty(name)){
                            if(!TextUtils.isEmpty(phone)){
                                if(!TextUtils.isEmpty(addressDetails)){
                                    String url;
                                    // An update with a freshly picked area uses the picker ids.
                                    // Otherwise the ids are looked up from the area names passed
                                    // in the extras.
                                    if(provinceid != null && cityid != null && countyid != null){
                                        // Free-text values and the address id are URL-encoded. The
                                        // session id and the numeric ids are appended as they are,
                                        // and isDefault is always Y.
                                        url = "http://mall.example/"+ ConstValue.UPDATE_ADDRESS+"?sessionId="
                                                +MyApplication.getApplication().getSessionID()+"&addressId="+encodeParam(delivery_address_addressId)+"&consignee="
                                                +encodeParam(name)+"&provinceId="+provinceid+"&cityId="+cityid+"&districtId="
                                                +countyid+"&address="+encodeParam(addressDetails)+"&mobile="+encodeParam(phone)+"&email="
                                                +encodeParam(email)+"&isDefault=Y";
                                    }else{
                                        // 未重新选择地区时，按传入的省市区名称查找id
                                        provinceid = mapProvince.get(delivery_address_area1);
                                        cityid = mapCity.get(delivery_address_area2);
                                        // The triple match found above is preferred over
                                        // mapCounty, which holds only the last id seen for that
                                        // county name.
                                        countyid = areaCountyId != null ? areaCountyId : mapCounty.get(delivery_address_area3);
                                        url = "http://mall.example/"+ ConstValue.UPDATE_ADDRESS+"?sessionId="
                                                +MyApplication.getApplication().getSessionID()+"&addressId="+encodeParam(delivery_address_addressId)+"&consignee="
                                                +encodeParam(name)+"&provinceId="+provinceid+"&cityId="+cityid+"&districtId="
                                                +countyid+"&address="+encodeParam(addressDetails)+"&mobile="+encodeParam(phone)+"&email="
                                                +encodeParam(email)+"&isDefault=Y";
                                    }
                                    // POST with every value in the query string and no body
                                    // parameters. A failure is only logged, so the form stays open
                                    // for another try.
                                    load(HttpRequest.HttpMethod.POST, false, url, null, new RequestCallBack<String>() {
                                        @Override
                                        public void onFailure(HttpException arg0, String arg1) {
                                            LogUtils.i("请求失败");
                                        }

                                        // Any successful response closes the screen, whatever the
                                        // response body says.
                                        @Override
                                        public void onSuccess(ResponseInfo<String> responseInfo) {
                                            //回到地址列表界面
                                            finish();
                                        }
                                    });
                                }else {
                                    ToastUtil.showToast(context,"收货地址不能为空");
                                }
                            }else {
                                ToastUtil.showToast(context, "收货人手机号不能为空");
                            }
                        }else {
                            ToastUtil.showToast(context,"收货人姓名不能为空");
                        }
                    }else {//添加地址
                        // Add path: the same field checks as the update path, but here an area
                        // must have been picked in the picker.
                        String name = consigneeName.getText().toString();
                        String addressDetails = consigneeStreet.getText().toString();
                        String phone = consigneePhone.getText().toString();
                        String email = consigneeEmail.getText().toString();
                        String provinceid;
                        String cityid;
                        String countyid;

                        provinceid = provinceID;
                        cityid = cityID;
                        countyid = countyID;
                        if(!TextUtils.isEmpty(name)){
                            if(!TextUtils.isEmpty(phone)){
                                if(!TextUtils.isEmpty(addressDetails)){

                                    // Without a picked area there is no name-based fallback, so
                                    // the user is asked to choose an area.
                                    if(provinceid != null && cityid != null && countyid != null){
                                        // 获取session ID
                                        String sessionID = MyApplication.getApplication().getSessionID();
                                        // A null or empty session id skips the request without any
                                        // message.
                                        if (sessionID != null && !"".equals(sessionID)){

                                            // Same URL layout as the update request, but with the
                                            // add endpoint and no addressId parameter.
                                            String url = "http://mall.example/"+ ConstValue.ADD_ADDRESS+"?sessionId="
                                                    +sessionID+"&consignee="+encodeParam(name)+"&provinceId="+provinceid+"&cityId="+cityid+"&districtId="
                                                    +countyid+"&address="+encodeParam(addressDetails)+"&mobile="+encodeParam(phone)+"&email="
                                                    +encodeParam(email)+"&isDefault=Y";
                                            // Same handling as the update request: failure only
                                            // logs, and success closes the screen.
                                            load(HttpRequest.HttpMethod.POST, false, url, null, new RequestCallBack<String>() {
                                                @Override
                                                public void onFailure(HttpException arg0, String arg1) {
                                                    LogUtils.i("请求失败");
                                                }

                                                @Override
                                                public void onSuccess(ResponseInfo<String> responseInfo) {
                                                    //回到地址列表界面
                                                    finish();

                                                }
                                            });
                                        }
                                    }else {
                                        ToastUtil.showToast(context,"请选择收货人地区");
                                    }
                                }else {
                                    ToastUtil.showToast(context,"街道地址不能为空");
                                }

                            }else {
                                ToastUtil.showToast(context, "收货人手机号不能为空");
                            }
                        }else {
                            ToastUtil.showToast(context,"收货人姓名不能为空");
                        }
                    }

                }else{
                    ToastShow.toastShow(context,"手机号码格式错误！");
                }

                break;

            default:
                break;
        }
    }

    /**
     * Percent-encodes a value as UTF-8 form data. For example, "a b&c" becomes "a+b%26c". UTF-8 is
     * always available on the platform, so the raw-value fallback is not reached in practice.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * Wires the dialog's confirm view so that tapping it dismisses the dialog passed in.
     */
    private void initDiaLog(DialogPlus dialog) {
        TextView add_address_queding = (TextView)dialog.findViewById(R.id.add_address_queding);
        add_address_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 关闭弹出框
                dialog.dismiss();
            }
        });
    }
}
