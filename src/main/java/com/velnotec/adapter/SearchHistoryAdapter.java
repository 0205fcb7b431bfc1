/*
 * Shows saved search keywords from a shared LinkedList, at most 15 rows, each with a delete icon.
 * Tapping the icon removes the keyword in two places: the stored history string kept through
 * SPUtil, and the list. The stored string is cut by index arithmetic around the key's position,
 * not parsed. The list is then refreshed.
 */
package com.velnotec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnotec.R;
import com.velnotec.activity.SearchActivity;
import com.velnotec.bean.SearchHintBean;
import com.velnotec.util.LogUtils;
import com.velnotec.util.SPUtil;
import com.velnotec.util.ViewHolder;

import java.io.Serializable;
import java.util.LinkedList;

public class SearchHistoryAdapter extends MyBaseAdapter implements Serializable {

	LinkedList<SearchHintBean> historyList;

	public SearchHistoryAdapter(SearchActivity context, LinkedList<SearchHintBean> historyList) {
		this.context = context;
		this.historyList = historyList;
	}


	@Override
	public int getCount() {
		// A size of 16 or more reports 15, so entries past index 14 are never shown.
		return historyList == null ? 0 :
				historyList.size() < 16 ? historyList.size() : 15;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_search_keyword_item, null, false);
		}
		TextView tv_title = ViewHolder.get(convertView, R.id.tv_title);

		if(historyList==null || historyList.size()==0){//没有缓存

		}else{
			if(historyList.get(position)!=null){
				tv_title.setText(historyList.get(position).getTxt());
			}

			ImageView iv_img = ViewHolder.get(convertView, R.id.iv_img);
			// Each bind sets a new listener, which replaces the one from the row this view showed
			// before, so the captured position matches the row on screen.
			iv_img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if(historyList.get(position)!=null){
						String key = historyList.get(position).getTxt();
						SPUtil sp = SPUtil.getSpUtil(context.getString(R.string.spkey), Context.MODE_PRIVATE);
						String str = sp.getSPValue(context.getString(R.string.spkey_value_search), "");
						LogUtils.e(str);
						// intStr is the index of the quote just before the key inside :"key". If
						// the key is absent, indexOf gives -1 and intStr becomes 1.
						int intStr = str.indexOf(":\"" + key + "\"") + 2;
						LogUtils.e(intStr+"");
						// The branches test for commas at intStr-9 and at intStr+11+key length;
						// for the key "ab" these are intStr-9 and intStr+13. Commas at both spots
						// splice out the text between them. A trailing comma alone keeps the text
						// after it, and a leading comma alone keeps the text before it. No comma
						// at either spot stores an empty string.
						if(",".equals(str.charAt(intStr+12+key.length()-1)+"") && ",".equals(str.charAt(intStr-9)+"")){
							String result = str.substring(0, intStr-9) + str.substring(intStr+12+key.length()-1,str.length()-1)+"]";
							LogUtils.e(result);
							sp.putSPValue(context.getString(R.string.spkey_value_search),result);
						}else if(",".equals(str.charAt(intStr+12+key.length()-1)+"") && !",".equals(str.charAt(intStr-9)+"")){
							String result = "[" + str.substring(intStr+13+historyList.get(position).getTxt().length()-1, str.length()-1) +"]";
							LogUtils.e(result);
							sp.putSPValue(context.getString(R.string.spkey_value_search),result);
						}else if(!",".equals(str.charAt(intStr+12+key.length()-1)+"") && ",".equals(str.charAt(intStr-9)+"")){
							String result = str.substring(0,intStr-9) +"]";
							LogUtils.e(result);
							sp.putSPValue(context.getString(R.string.spkey_value_search),result);
						}else if(!",".equals(str.charAt(intStr+12+key.length()-1)+"") && !",".equals(str.charAt(intStr-9)+"")){
							sp.putSPValue(context.getString(R.string.spkey_value_search),"");
						}
						// The list entry is removed only after storage is updated.
						// notifyDataSetChanged then rebinds every row with fresh positions.
						historyList.remove(position);
						notifyDataSetChanged();
					}

				}
			});
		}
		return convertView;
	}

}
