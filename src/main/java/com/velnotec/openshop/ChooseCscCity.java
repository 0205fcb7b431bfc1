/*
 * Shows a fixed list of choices and hands the tapped one back to the calling activity as the
 * "ChooseCity" extra with result code 3. Leaving with the toolbar back action or the hardware back
 * key also returns code 3, but with an empty string, so the caller must treat an empty value as no
 * choice.
 */
package com.velnotec.openshop;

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

public class ChooseCscCity extends BaseActivity {
    /**
     * Eight labels, shown in array order; list position i is CSCCity[i].
     */
    String CSCCity[] = {"示例商城一", "示例商城二", "示例商城三", "示例商城四",
            "示例商城五", "示例商城六", "示例商城七", "示例商城八",};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_csc_city);
        initView();
    }

    @Override
    protected void initView() {
        ListView listView = (ListView) findViewById(R.id.ListView);

        listView.setAdapter(new ArrayAdapter<String>(this, R.layout.item_choose_csccity, CSCCity));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The cast works only if the root of item_choose_csccity is a TextView, which this
                // ArrayAdapter constructor needs anyway.
                TextView textView = (TextView) view;
                Intent intent = new Intent();
                intent.putExtra("ChooseCity", textView.getText().toString());
                setResult(3, intent);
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
        // A repeat count of 0 makes a held back key trigger Back() once, not on every repeat.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void Back() {
        Intent intent = new Intent();
        intent.putExtra("ChooseCity", "");
        setResult(3, intent);
        finish();
    }
}
