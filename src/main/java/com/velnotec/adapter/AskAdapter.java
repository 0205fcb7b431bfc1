/*
 * Adapts a list of inquiry records to rows of adapter_ask_item and reuses row views through
 * ViewHolder tags. Each row renders an HTML title with the member and product, the HTML content,
 * the add time, the validity in days and an unread marker. setData swaps the list and asks the
 * list view to redraw.
 */
package com.velnotec.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnotec.R;
import com.velnotec.bean.InquiryMobileVO;

import java.util.List;

/**
 * 采购适配器
 * 
 */
public class AskAdapter extends BaseAdapter {

	private List<InquiryMobileVO> dataList;
	private int type = 0;
	private Context context;

	public AskAdapter(Context context, List<InquiryMobileVO> dataList, int type) {
		this.context = context;
		this.dataList = dataList;
		this.type = type;
	}

	public void setData(List<InquiryMobileVO> dataList) {
		this.dataList = dataList;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// dataList must be non-null; setData replaces the reference rather than copying it.
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem and getItemId return fixed values, so callers that need the record must index
		// their own list by position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_ask_item, null);
			holder = new ViewHolder();
			convertView.setTag(holder);

			holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tvContent = (TextView) convertView
					.findViewById(R.id.tv_content);
			holder.tvUsefulLife = (TextView) convertView
					.findViewById(R.id.tv_useful_life);
			holder.tvDays = (TextView) convertView.findViewById(R.id.tv_days);
			holder.ivUnread = (ImageView) convertView
					.findViewById(R.id.iv_unread);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		InquiryMobileVO data = dataList.get(position);

		String userName = "您";
		// A named member is wrapped in a font tag coloured #1b79d9, which is why the title goes
		// through Html.fromHtml; member A and product B render as a blue A followed by 对"B"进行了询盘.
		if (!TextUtils.isEmpty(data.getMemberName())) {
			userName = "<font color=\"#1b79d9\">" + data.getMemberName()
					+ "</font>";
		}

		String title = userName + "对" + "\"" + data.getProductName()
				+ "\"进行了询盘";

		holder.tvTitle.setText(Html.fromHtml(title));
		holder.tvContent.setText(Html.fromHtml(data.getContent()));
		holder.tvDays.setText(data.getAddTime());
		holder.tvUsefulLife.setText("采购有效期：" + data.getValiddays() + "天");

		// The unread icon shows if there are unread messages or the state is U; either alone is
		// enough.
		if (data.getUnReadMsg() > 0 || "U".equals(data.getState())) {
			holder.ivUnread.setVisibility(View.VISIBLE);
		} else {
			holder.ivUnread.setVisibility(View.GONE);
		}
		return convertView;
	}

	static class ViewHolder {
		ImageView ivUnread;
		TextView tvTitle;
		TextView tvContent;
		TextView tvUsefulLife;
		TextView tvDays;
	}
}
