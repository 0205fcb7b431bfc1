/*
 * Lets the user pick an enterprise type from a server list and hands the choice back to the
 * caller. initView shows a progress dialog and requests the types with the group fixed to
 * enterpriseType; the reply is decoded with Gson and its names are copied into al for the adapter.
 * Tapping a row returns the matching entity under "CompanyType" with result code 1, while the back
 * view and the back key return an empty string under the same key and code.
 */
package com.velnotec.openshop;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.velnotec.R;
import com.velnotec.base.BaseActivity;
import com.velnotec.bean.CompayTypeBean;
import com.velnotec.util.ProgressDialogUtil;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

public class SelectCompanyType extends BaseActivity {


    /**
     * Decoded entries in server order; a row position indexes this list and al alike.
     */
    List<CompayTypeBean.DataEntity> data;
    ListView listview;
    /**
     * Names only, built from data in the same order, so getView and the click listener refer to
     * the same entry for a given position.
     */
    ArrayList<String> al;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_company_type);
        TextView top_title = (TextView) findViewById(R.id.top_title);
        top_title.setText("选择企业类型");
        initView();
    }

    @Override
    protected void initView() {
        listview = (ListView) findViewById(R.id.lv_company_type);
        String url = "https://gsc.csc86.com/enterpriseShop/getEnterpriseTypeList";
        HttpUtils httpUtils = new HttpUtils();
        ProgressDialogUtil.showCustomDialog(this, "", true, true);
        httpUtils.send(HttpRequest.HttpMethod.POST,
                url + "?group=enterpriseType",
                new RequestCallBack<String>(){
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Gson gson = new Gson();
                        // The whole reply is decoded into CompayTypeBean; its data list is the
                        // source for both the shown names and the returned entity.
                        CompayTypeBean CompayType = gson.fromJson(responseInfo.result, CompayTypeBean.class);
                        data = CompayType.data;
                        al = new ArrayList<String>();
                        for (CompayTypeBean.DataEntity content:data){
                            al.add(content.name);
                        }

                        listview.setAdapter(new CompanyTypeAdatper());
                        ProgressDialogUtil.dismissCustomDialog();
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        ProgressDialogUtil.dismissCustomDialog();
                        Toast.makeText(SelectCompanyType.this, "加载失败，请检查网络", Toast.LENGTH_SHORT).show();
                    }
                });
        // The listener is set before the reply arrives, but rows exist only once the adapter is
        // attached on success, so data is set whenever a row can be tapped.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                CompayTypeBean.DataEntity companyType = data.get(i);
                Intent intent = new Intent();
                // The entity itself goes into the extra, so the caller reads the choice back as an
                // object, not as a string.
                intent.putExtra("CompanyType",companyType);
                setResult(1, intent);
                finish();
            }
        });
    }

    public void back(View v) {
        Back();
    }

    @Override
    public boolean onKeyDown(int keyCoder, KeyEvent event) {
        // Only the first back-key event is handled; repeats and other keys fall through to the
        // default behavior.
        if (keyCoder == KeyEvent.KEYCODE_BACK&&event.getRepeatCount()==0){
            Back();
            return true;
        }
        return super.onKeyDown(keyCoder,event);
    }

    private void Back() {
        Intent intent = new Intent();
        // An empty string under the same key and result code marks a cancel, which the caller can
        // tell apart from the entity a row tap returns.
        intent.putExtra("CompanyType", "");
        setResult(1, intent);
        finish();
    }


    class CompanyTypeAdatper extends BaseAdapter{

        @Override
        public int getCount() {
            return al.size();
        }

        @Override
        public Object getItem(int i) {
            return al.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // The root of the row layout is itself the TextView, so the inflated view is cast and
            // returned directly; a new one is made on each call.
            TextView textView = (TextView) View.inflate(SelectCompanyType.this,R.layout.item_choose_csccity,null);
            textView.setText(al.get(i));
            return textView;
        }
    }
}
