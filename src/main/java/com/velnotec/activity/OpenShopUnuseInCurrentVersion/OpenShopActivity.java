/*
 * Entry screen for opening a shop, offering three shop kinds that each lead to WriteShopData with
 * a "shopType" extra. The province-city and enterprise buttons start that screen at once with
 * "pcc" or "qy". The union-country button requests the country list, which fills dongMCountryList
 * and attaches a fresh adapter, and it also toggles the list's visibility. Tapping a country
 * starts WriteShopData with "dm" plus that country's code and name.
 */
package com.velnotec.activity.OpenShopUnuseInCurrentVersion;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.velnotec.R;
import com.velnotec.base.BaseActivity;
import com.velnotec.bean.DongMCountryDTO;
import com.velnotec.util.PareJson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

/**
 * 开通旺铺页面
 */
public class OpenShopActivity extends BaseActivity implements View.OnClickListener {

    private TextView furcityshop;
    private TextView dongmengshop;
    private TextView companyshop;
    private ListView dongmenglist;
    /**
     * Filled only by a successful list request and read by both the adapter and the item click
     * listener in the same order, so a row position picks the matching entry.
     */
    List<DongMCountryDTO.DataEntity> dongMCountryList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_shop_main);
        TextView title = (TextView) findViewById(R.id.top_title);
        title.setText("开通旺铺");
        title.setTextColor(Color.BLACK);
        initView();
    }

    @Override
    protected void initView() {
        furcityshop = (TextView) findViewById(R.id.furcityshop);
        dongmengshop = (TextView) findViewById(R.id.dongmengshop);
        companyshop = (TextView) findViewById(R.id.companyshop);
        dongmenglist = (ListView) findViewById(R.id.dongmenglist);
        setWidgetListener();
    }

    private void setWidgetListener() {
        furcityshop.setOnClickListener(this);
        dongmengshop.setOnClickListener(this);
        companyshop.setOnClickListener(this);
        dongmenglist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Row position i indexes dongMCountryList directly because the adapter builds one
                // row per entry in list order.
                DongMCountryDTO.DataEntity dataEntity = dongMCountryList.get(i);
                Intent intent = new Intent(OpenShopActivity.this, WriteShopData.class);
                intent.putExtra("countryCode", dataEntity.countryCode);
                intent.putExtra("countryName", dataEntity.countryName);
                intent.putExtra("shopType", "dm");//当前东盟国家数据
                startActivity(intent);
            }
        });
    }

    /**
     * 加载东盟国家列表
     */
    private void getDongmengList() {
        // The union type is fixed in the query string and no parameters are sent, so this request
        // does not carry the session.
        String url = "https://gsc.csc86.com/enterpriseShop/getCountryList?unionType=dm";
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, url, null, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Each successful reply replaces the list and attaches a new adapter, so repeated
                // taps rebuild the rows from the latest data.
                dongMCountryList = PareJson.pjDongMCountryList(responseInfo.result);
                dongmenglist.setAdapter(new DongmengAdapter());
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // On failure the previous list and adapter, if any, stay in place.
                Toast.makeText(OpenShopActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.furcityshop://跳转
                Intent furcityshopintent = new Intent(OpenShopActivity.this, WriteShopData.class);
                furcityshopintent.putExtra("shopType", "pcc");//当前省市区数据
                startActivity(furcityshopintent);
                break;
            case R.id.dongmengshop://加载下拉列表
                // The request is only started here; the list is toggled at once and its rows
                // appear when the reply arrives. Each tap sends a new request, so a tap that hides
                // the list still reloads it.
                getDongmengList();
                showDongmengList();
                break;
            case R.id.companyshop://跳转
                Intent companyshopintent = new Intent(OpenShopActivity.this, WriteShopData.class);
                companyshopintent.putExtra("shopType", "qy");
                startActivity(companyshopintent);
                break;
        }
    }

    private void showDongmengList() {
        //通过vivible，设置可视,和不可视
        if (dongmenglist.getVisibility() == View.GONE) {
            dongmenglist.setVisibility(View.VISIBLE);
        } else {
            dongmenglist.setVisibility(View.GONE);
        }
    }

    public void back(View v) {
        finish();

    }

    /**
     * 内部类
     */
    class DongmengAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return dongMCountryList.size();
        }

        @Override
        public Object getItem(int i) {
            return dongMCountryList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new row is inflated on each call and convertView is not reused, so rows carry no
            // state between calls.
            View view1 = LayoutInflater.from(OpenShopActivity.this).inflate(R.layout.item_openshop, null);
            TextView textView = (TextView) view1.findViewById(R.id.text);
            textView.setText(dongMCountryList.get(i).countryName);

            return view1;
        }
    }

    public static class ViewHolder {
        public TextView textView;

    }
}
