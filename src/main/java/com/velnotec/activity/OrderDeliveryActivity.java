/*
 * Lets the user pick a shipping region and a receiving region from a three-level province, city
 * and district list parsed from the bundled address.json asset, then opens LogisticsListActivity
 * with the resolved ids. onCreate fills the shipping side from location values held by
 * MyApplication, and initView fills the receiving side from a space-separated "addressId" extra;
 * both turn names into ids through addressSelection1 without showing a popup. Tapping an address
 * row calls addressSelection, which rebuilds the shared option lists and name-to-id maps, shows an
 * OptionsPopupWindow and writes the chosen names and ids back into the fields. Fields without a
 * "1" suffix belong to the shipping side, and fields with it belong to the receiving side.
 */
package com.velnotec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnotec.MyApplication;
import com.velnotec.R;
import com.velnotec.base.BaseActivity;
import com.velnotec.bean.AddressInfo;
import com.velnotec.util.GsonUtils;
import com.velnotec.util.LogUtils;
import com.velnotec.util.ToastUtil;
import com.velnotec.view.PickerView.CityPicker.FileUtil;
import com.velnotec.view.PickerView.CityPicker.lib.OptionsPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 预约取件
 *
 */
public class OrderDeliveryActivity extends BaseActivity implements View.OnClickListener {
    private TextView next_step;
    private RelativeLayout ll_delivery_address1;
    private RelativeLayout ll_delivery_address;
    private RelativeLayout ll_delivery_address11;
    private RelativeLayout ll_delivery_address22;
    private TextView tv_recipients;
    private TextView tv_contact_way;
    private TextView tv_shipping_address;
    /**
     * Picker columns rebuilt by both selection methods: province names, then the city names of
     * each province, then the district names of each province and city, so the popup's three
     * indexes address these lists directly.
     */
    private ArrayList<String> options1Items = new ArrayList<String>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<ArrayList<String>>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<ArrayList<ArrayList<String>>>();
    private TextView address_province1;
    private TextView address_city1;
    private TextView address_area1;
    private TextView address_city;
    private TextView address_province;
    private TextView address_area;
    /**
     * Name-to-id lookups filled while the lists are rebuilt and never cleared; a repeated name
     * keeps the id of its last occurrence in the asset.
     */
    private Map<String, String> mapProvince = new HashMap<String, String>();
    /**
     * A new popup is created on every addressSelection call.
     */
    OptionsPopupWindow pwOptions;
    private Map<String, String> mapCity = new HashMap<String, String>();
    private Map<String, String> mapCounty = new HashMap<String, String>();
    /**
     * Shipping-side ids, sent as the "cityID" and "countyID" extras.
     */
    private String cityID;
    private String countyID;
    /**
     * Receiving-side ids, sent as the "cityID1" and "countyID1" extras.
     */
    private String cityID1;
    private String countyID1;
    /**
     * Shipping-side names, first taken from MyApplication and later from the picker;
     * addressSelection reads them to preselect the popup.
     */
    private String province;
    private String city;
    private String district;
    /**
     * Receiving-side names, first taken from the "addressId" extra and later from the picker.
     */
    private String district1;
    private String city1;
    private String province1;
    /**
     * Scratch copy of whichever side addressSelection was opened for, used only to find the
     * initial popup position.
     */
    private String province11;
    private String city11;
    private String district11;
    private String provinceID;
    private String ReceivingShipments;
    /**
     * Copied from MyApplication in onCreate and passed unchanged to LogisticsListActivity.
     */
    private double latitude;
    private double longitude;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_delivery);

        // initView runs first, so the views exist before setText, and the receiving ids are
        // resolved before the shipping ones.
        initView();
        province = MyApplication.getApplication().getProvince();
        city = MyApplication.getApplication().getCity();
        district = MyApplication.getApplication().getDistrict();
        latitude = MyApplication.getApplication().getLatitude();
        longitude = MyApplication.getApplication().getLongitude();
        // Both province and city must be non-empty; otherwise the filled shipping row is hidden
        // and the placeholder row is shown.
        if (!TextUtils.isEmpty(province) & !TextUtils.isEmpty(city)) {
            address_province.setText(province);
            // Labels keep at most the first three characters: a four-character city name shows its
            // first three, and a name of three or fewer shows unchanged.
            if (city.length() > 3) {
                address_city.setText(city.substring(0, 3));
            } else {
                address_city.setText(city);
            }

            // The district may be absent from the location, so it is null-checked here, unlike the
            // city.
            if (district != null && district.length() > 3) {
                address_area.setText(district.substring(0, 3));
            } else {
                address_area.setText(district);
            }
            // Code 0 writes cityID and countyID from the location names, so the next step can
            // proceed without opening the picker.
            addressSelection1(0, province, city, district);
        } else {
            ll_delivery_address.setVisibility(View.GONE);
            ll_delivery_address11.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initView() {
        // Shows the shared title bar and hides its right-hand action.
        findViewById(R.id.common_title).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_top_right).setVisibility(View.GONE);
        // 返回按钮标题
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        TextView imgbtn_back = (TextView) findViewById(R.id.imgbtn_back);
        imgbtn_back.setOnClickListener(this);
        tv_title.setText("预约取件");

        // The filled rows and their placeholder rows share this activity as the click listener,
        // and onClick dispatches by view id.
        ll_delivery_address = (RelativeLayout) findViewById(R.id.ll_delivery_address);
        ll_delivery_address11 = (RelativeLayout) findViewById(R.id.ll_delivery_address11);
        ll_delivery_address22 = (RelativeLayout) findViewById(R.id.ll_delivery_address22);
        ll_delivery_address.setOnClickListener(this);
        ll_delivery_address1 = (RelativeLayout) findViewById(R.id.ll_delivery_address1);
        ll_delivery_address1.setOnClickListener(this);
        ll_delivery_address11.setOnClickListener(this);
        ll_delivery_address22.setOnClickListener(this);
        // 收货人
        tv_recipients = (TextView) findViewById(R.id.tv_recipients);
        tv_contact_way = (TextView) findViewById(R.id.tv_contact_way);
        tv_shipping_address = (TextView) findViewById(R.id.tv_shipping_address);
        address_province1 = (TextView) findViewById(R.id.address_province1);
        address_province = (TextView) findViewById(R.id.address_province);
        address_city1 = (TextView) findViewById(R.id.address_city1);
        address_city = (TextView) findViewById(R.id.address_city);
        address_area1 = (TextView) findViewById(R.id.address_area1);
        address_area = (TextView) findViewById(R.id.address_area);

        next_step = (TextView) findViewById(R.id.next_step);
        next_step.setOnClickListener(this);
        // Receiver details and the encoded region come from the starting Intent.
        Intent intent = getIntent();
        String mobile = intent.getStringExtra("mobile");
        String receiverName = intent.getStringExtra("receiverName");
        String address = intent.getStringExtra("address");
        String addressId = intent.getStringExtra("addressId");

        // addressId holds names separated by single spaces, for example "P C D" splits into
        // province P, city C and district D; with only two parts, district1 stays null and no
        // county id is resolved.
        if (!TextUtils.isEmpty(addressId)) {
            String[] split = addressId.split(" ");
            province1 = split[0];
            city1 = split[1];
            if (split.length > 2) {
                district1 = split[2];
            }

            // Code 1 writes cityID1 and countyID1.
            addressSelection1(1, province1, city1, district1);

            address_province1.setText(province1);

            if (city1.length() > 3) {
                address_city1.setText(city1.substring(0, 3));
            } else {
                address_city1.setText(city1);
            }
            if (district1 != null && district1.length() > 3) {
                address_area1.setText(district1.substring(0, 3));
            } else {
                address_area1.setText(district1);
            }
        } else {
            // Without an addressId, the filled receiving row is hidden and the placeholder row is
            // shown until the picker sets a region.
            ll_delivery_address1.setVisibility(View.GONE);
            ll_delivery_address22.setVisibility(View.VISIBLE);
        }
        // Receiver name, phone and address are shown as given, whether or not an addressId was
        // present.
        tv_recipients.setText(receiverName);
        tv_contact_way.setText(mobile);
        tv_shipping_address.setText(address);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_back:
                finish();
                break;
            // The filled shipping row and its placeholder row both open the picker for the
            // shipping side; the two receiving rows pass "receiving".
            case R.id.ll_delivery_address:
                addressSelection("shipments");
                break;
            case R.id.ll_delivery_address1:
                addressSelection("receiving");
                break;
            case R.id.ll_delivery_address11:
                addressSelection("shipments");
                break;
            case R.id.ll_delivery_address22:
                addressSelection("receiving");
                break;
            case R.id.next_step:
                LogUtils.e(cityID + "   countyID=" + countyID + "   cityID1=" + cityID1 + "   countyID1=" + countyID1);
                // Only both city ids are required; a missing county id is still sent as a null
                // extra.
                if (!TextUtils.isEmpty(cityID) & !TextUtils.isEmpty(cityID1)) {
                    Intent intent = new Intent();
                    intent.putExtra("cityID", cityID);
                    intent.putExtra("countyID", countyID);
                    intent.putExtra("cityID1", cityID1);
                    intent.putExtra("countyID1", countyID1);
                    intent.putExtra("latitude", latitude);
                    intent.putExtra("longitude", longitude);
                    intent.setClass(this, LogisticsListActivity.class);
                    // Request code 2; onActivityResult closes this screen when the list returns
                    // result code 3.
                    startActivityForResult(intent, 2);
                } else {
                    ToastUtil.showToast(this, "请选择地址");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is checked: code 3 closes this screen whatever the request code,
        // and any other result leaves it open.
        if (resultCode == 3) {
            finish();
        }
    }

    /**
     * Re-reads and parses the asset on every call, positions the popup on the side's current
     * names, and on confirmation writes names, ids and labels to the receiving side when the
     * argument is "receiving" and to the shipping side for any other string.
     */
    public void addressSelection(final String ReceivingShipments) {
        //获取assets目录下的json文件数据
        String json = FileUtil.readAssets(OrderDeliveryActivity.this, "address.json");

        // When the asset cannot be read, nothing is shown; a parse that yields null shows a toast
        // instead.
        if (json != null) {
            final AddressInfo addressInfo = GsonUtils.changeGsonToBean(json, AddressInfo.class);
            if (addressInfo != null) {
                pwOptions = new OptionsPopupWindow(OrderDeliveryActivity.this);
                /**
                 * 添加数据
                 */
                options1Items.clear(); options2Items.clear(); options3Items.clear();
                // The lists were just cleared because addressSelection1 fills the same fields;
                // without that, a second call would append a copy and every popup index would
                // point into stale entries.
                for (int i = 0; i < addressInfo.getData().size(); i++) {
                    options1Items.add(addressInfo.getData().get(i).getName());
                    mapProvince.put(addressInfo.getData().get(i).getName(), addressInfo.getData().get(i).getId());
                    if (addressInfo.getData().get(i).getData1() != null) {
                        ArrayList<String> options2Items_01 = new ArrayList<String>();
                        ArrayList<ArrayList<String>> options3Items_01 = new ArrayList<ArrayList<String>>();
                        for (int j = 0; j < addressInfo.getData().get(i).getData1().size(); j++) {
                            options2Items_01.add(addressInfo.getData().get(i).getData1().get(j).getName());
                            mapCity.put(addressInfo.getData().get(i).getData1().get(j).getName(), addressInfo.getData().get(i).getData1().get(j).getId());
                            if (addressInfo.getData().get(i).getData1().get(j).getSub() != null) {
                                ArrayList<String> options3Items_01_01 = new ArrayList<String>();
                                for (int k = 0; k < addressInfo.getData().get(i).getData1().get(j).getSub().size(); k++) {
                                    options3Items_01_01.add(addressInfo.getData().get(i).getData1().get(j).getSub().get(k).getName());
                                    mapCounty.put(addressInfo.getData().get(i).getData1().get(j).getSub().get(k).getName(), addressInfo.getData().get(i).getData1().get(j).getSub().get(k).getId());
                                }
                                options3Items_01.add(options3Items_01_01);
                            }
                        }
                        options2Items.add(options2Items_01);
                        options3Items.add(options3Items_01);
                    }
                }
                /**
                 * 设置联动数据*/
                pwOptions.setPicker(options1Items, options2Items, options3Items, true);

                pwOptions.setLabels("", "", "");

                /**
                 * 设置选中的item位置*/
                int option1 = 0;
                int options2 = 0;
                int options3 = 0;

                // Preselection follows the same side the confirmed choice will be written to.
                if (ReceivingShipments.equals("receiving")) {
                    province11 = province1;
                    city11 = city1;
                    district11 = district1;
                } else {
                    province11 = province;
                    city11 = city;
                    district11 = district;
                }
                // All three names are needed here, so a shipping location without a district opens
                // the popup at the first province even when the province name matches.
                if (!TextUtils.isEmpty(province11) & !TextUtils.isEmpty(city11) & !TextUtils.isEmpty(district11)) {
                    for (int i = 0; i < addressInfo.getData().size(); i++) {
                        String name = addressInfo.getData().get(i).getName();
                        // Matching uses exact names and never stops early, so if a name occurs
                        // twice the later index wins; a matched city with an unmatched district
                        // leaves the district column at 0.
                        if (province11.equals(name)) {
                            option1 = i;

                            for (int j = 0; j < addressInfo.getData().get(i).getData1().size(); j++) {
                                String name1 = addressInfo.getData().get(i).getData1().get(j).getName();
                                if (city11.equals(name1)) {
                                    options2 = j;
                                    for (int k = 0; k < addressInfo.getData().get(i).getData1().get(j).getSub().size(); k++) {
                                        String name11 = addressInfo.getData().get(i).getData1().get(j).getSub().get(k).getName();
                                        if (district11.equals(name11)) {
                                            options3 = k;
                                        }
                                    }
                                }
                            }

                        }
                    }
                }

                // Applies the matched indexes, or 0 for any column that had no match.
                pwOptions.setSelectOptions(option1, options2, options3);

                /**
                 * 设置选择的三级单位*/
                pwOptions.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1Index, int j_index, int k_index) {
                        // The listener keeps the method argument, so each popup writes to the side
                        // it was opened for.
                        if (ReceivingShipments.equals("receiving")) {
                            ll_delivery_address22.setVisibility(View.GONE);
                            ll_delivery_address1.setVisibility(View.VISIBLE);
                            // City ids go through mapCity by name, while the county id is read
                            // from addressInfo at the same indexes the popup returned.
                            provinceID = mapProvince.get(options1Items.get(options1Index));
                            cityID1 = mapCity.get(options2Items.get(options1Index).get(j_index));
                            countyID1 = addressInfo.getData().get(options1Index).getData1().get(j_index).getSub().get(k_index).getId();

                            // Storing the chosen names means the next popup for this side opens on
                            // them.
                            province1 = options1Items.get(options1Index);
                            city1 = options2Items.get(options1Index).get(j_index);
                            district1 = options3Items.get(options1Index).get(j_index).get(k_index);
                            address_province1.setText(province1);
                            // The >= 3 check gives the same label as > 3 in onCreate, because a
                            // three-character substring equals the whole name.
                            if (city1.length() >= 3) {
                                address_city1.setText(city1.substring(0, 3));
                            } else {
                                address_city1.setText(city1);
                            }
                            if (district1.length() >= 3) {
                                address_area1.setText(district1.substring(0, 3));
                            } else {
                                address_area1.setText(district1);
                            }
                        } else {
                            // Shipping branch: same steps, writing the fields without the "1"
                            // suffix.
                            ll_delivery_address11.setVisibility(View.GONE);
                            ll_delivery_address.setVisibility(View.VISIBLE);
                            provinceID = mapProvince.get(options1Items.get(options1Index));
                            cityID = mapCity.get(options2Items.get(options1Index).get(j_index));
                            countyID = addressInfo.getData().get(options1Index).getData1().get(j_index).getSub().get(k_index).getId();

                            province = options1Items.get(options1Index);
                            city = options2Items.get(options1Index).get(j_index);
                            district = options3Items.get(options1Index).get(j_index).get(k_index);

                            address_province.setText(province);
                            if (city.length() >= 3) {
                                address_city.setText(city.substring(0, 3));
                            } else {
                                address_city.setText(city);
                            }
                            if (district.length() >= 3) {
                                address_area.setText(district.substring(0, 3));
                            } else {
                                address_area.setText(district);
                            }
                        }
                    }
                });
                //弹出选择器
                pwOptions.showAtLocation(next_step, Gravity.BOTTOM, 0, 0);
            } else {
                // Reached when the asset was read but parsed to null.
                ToastUtil.showToast(this, "无法解析");
            }
        }
    }

    /**
     * Resolves ids from names without showing the picker. Code 0 writes cityID and countyID; any
     * other code writes cityID1 and countyID1. If district is empty, or a name matches nothing,
     * the matching id fields keep their earlier values. It rebuilds the same option lists and
     * maps that addressSelection builds.
     */
    public void addressSelection1(int code, String province, String city, String district) {
        //获取assets目录下的json文件数据
        String json = FileUtil.readAssets(OrderDeliveryActivity.this, "address.json");

        // A missing asset leaves every id field unchanged.
        if (json != null) {
            AddressInfo addressInfo = GsonUtils.changeGsonToBean(json, AddressInfo.class);
            if (addressInfo != null) {
                /**
                 * 添加数据
                 */
                options1Items.clear(); options2Items.clear(); options3Items.clear();
                // The same rebuild as addressSelection, so mapCity holds the city ids before the
                // lookup below.
                for (int i = 0; i < addressInfo.getData().size(); i++) {
                    options1Items.add(addressInfo.getData().get(i).getName());
                    mapProvince.put(addressInfo.getData().get(i).getName(), addressInfo.getData().get(i).getId());
                    if (addressInfo.getData().get(i).getData1() != null) {
                        ArrayList<String> options2Items_01 = new ArrayList<String>();
                        ArrayList<ArrayList<String>> options3Items_01 = new ArrayList<ArrayList<String>>();
                        for (int j = 0; j < addressInfo.getData().get(i).getData1().size(); j++) {
                            options2Items_01.add(addressInfo.getData().get(i).getData1().get(j).getName());
                            mapCity.put(addressInfo.getData().get(i).getData1().get(j).getName(), addressInfo.getData().get(i).getData1().get(j).getId());
                            if (addressInfo.getData().get(i).getData1().get(j).getSub() != null) {
                                ArrayList<String> options3Items_01_01 = new ArrayList<String>();
                                for (int k = 0; k < addressInfo.getData().get(i).getData1().get(j).getSub().size(); k++) {
                                    options3Items_01_01.add(addressInfo.getData().get(i).getData1().get(j).getSub().get(k).getName());
                                    mapCounty.put(addressInfo.getData().get(i).getData1().get(j).getSub().get(k).getName(), addressInfo.getData().get(i).getData1().get(j).getSub().get(k).getId());
                                }
                                options3Items_01.add(options3Items_01_01);
                            }
                        }
                        options2Items.add(options2Items_01);
                        options3Items.add(options3Items_01);
                    }
                }
                // Unlike the popup preselection, only province and city must be present here; a
                // non-matching province or city writes nothing.
                if (!TextUtils.isEmpty(province) & !TextUtils.isEmpty(city)) {
                    for (int i = 0; i < addressInfo.getData().size(); i++) {
                        String name = addressInfo.getData().get(i).getName();
                        if (province.equals(name)) {
                            for (int j = 0; j < addressInfo.getData().get(i).getData1().size(); j++) {
                                String name1 = addressInfo.getData().get(i).getData1().get(j).getName();
                                if (city.equals(name1)) {
                                    if (code == 0) {
                                        // The city id is looked up by the name at the matched
                                        // indexes, for example province index 2 and city index 5
                                        // read options2Items.get(2).get(5) and map it through
                                        // mapCity.
                                        cityID = mapCity.get(options2Items.get(i).get(j));
                                    } else {
                                        cityID1 = mapCity.get(options2Items.get(i).get(j));
                                    }
                                    if (!TextUtils.isEmpty(district)) {
                                        for (int k = 0; k < addressInfo.getData().get(i).getData1().get(j).getSub().size(); k++) {
                                            String name11 = addressInfo.getData().get(i).getData1().get(j).getSub().get(k).getName();
                                            // The loop does not stop at the first match, so a
                                            // district name occurring twice under one city
                                            // resolves to the later id.
                                            if (district.equals(name11)) {
                                                if (code == 0) {
                                                    countyID = addressInfo.getData().get(i).getData1().get(j).getSub().get(k).getId();
                                                } else {
                                                    countyID1 = addressInfo.getData().get(i).getData1().get(j).getSub().get(k).getId();
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

}
