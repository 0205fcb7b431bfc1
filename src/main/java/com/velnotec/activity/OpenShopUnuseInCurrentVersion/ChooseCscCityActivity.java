/*
 * Shows a fixed list of names and hands the one the user taps back to the calling screen as the
 * "ChooseCity" extra with result code 3. Leaving by the on-screen or hardware back key returns the
 * same key and code with an empty string, so the caller tells a choice from a cancel only by the
 * value.
 */
package com.velnotec.activity.OpenShopUnuseInCurrentVersion;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velnotec.R;
import com.velnotec.base.BaseActivity;

public class ChooseCscCityActivity extends BaseActivity{
    /**
     * Each entry becomes one row of the list in the order given, and the row text is what gets
     * returned.
     */
    String[] CSCCity = {"深圳华南城", "西安华南城", "南昌华南城", "南宁华南城", "郑州华南城", "哈尔滨华南城", "合肥华南城", "重庆华南城"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_csc_city);
        initView();
    }

    @Override
    protected void initView() {
        ListView mListView = (ListView) findViewById(R.id.ListView);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.item_choose_csccity, CSCCity);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast holds because the adapter was given only a layout id, so the row
                // layout's root is the TextView the adapter fills with the array entry.
                TextView textView= (TextView) view;
                Intent intent=new Intent();
                intent.putExtra("ChooseCity",textView.getText().toString());
                setResult(3,intent);
                finish();
            }
        });
    }

    @Override
    public void onBackClick(View v) {
        Back();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press cancels; repeats from a held key go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Back();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    public void Back(){
        Intent intent=new Intent();
        intent.putExtra("ChooseCity","");
        setResult(3,intent);
        finish();
    }
}
