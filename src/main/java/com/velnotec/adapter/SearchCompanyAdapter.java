/*
 * Shows company search results as list rows with name, main business, a combined address and up to
 * five badge icons. getView fills the text from the entry at that position, then reads the entry's
 * evip, credit, nameStatus and storeStatus strings to set each badge's visibility. Every badge's
 * visibility is set on each bind with a non-null entry, so a recycled row never keeps another
 * company's badges.
 */
package com.velnotec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velnotec.R;
import com.velnotec.bean.SearchResultCompanyDTO;
import com.velnotec.bean.SearchResultProductDTO;
import com.velnotec.util.ViewHolder;

import java.io.Serializable;
import java.util.List;

public class SearchCompanyAdapter extends MyBaseAdapter<SearchResultProductDTO, ListView> implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<SearchResultCompanyDTO.DataEntity.CompanyListEntity> lists;

	public SearchCompanyAdapter(Context context, List<SearchResultCompanyDTO.DataEntity.CompanyListEntity> data) {
		MyBaseAdapter.context = context;
		lists = data;
	}
	@Override
	public int getCount() {
		// The list passed to the constructor must be non-null, since its size is read directly.
		return lists.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_searchcompany, null, false);
		}
		// Children are fetched through ViewHolder.get on every bind, whether the view is new or
		// reused.
		TextView tv_companyname=ViewHolder.get(convertView, R.id.tv_companyname);
		TextView tv_company_business=ViewHolder.get(convertView, R.id.tv_company_business);
		TextView tv_company_address=ViewHolder.get(convertView, R.id.tv_company_address);
		ImageView chengshangtong_img=ViewHolder.get(convertView, R.id.chengshangtong_img);
		ImageView vip_img=ViewHolder.get(convertView, R.id.vip_img);
		ImageView gerenshiming_img=ViewHolder.get(convertView, R.id.gerenshiming_img);
		ImageView qiyeshiti_img=ViewHolder.get(convertView, R.id.qiyeshiti_img);
		ImageView qiyeshenfen_img=ViewHolder.get(convertView, R.id.qiyeshenfen_img);

		if(lists!=null && lists.get(position)!=null){
			tv_companyname.setText(lists.get(position).getEnterprise());
			// The business name is prefixed with 主营：, e.g. 服装 gives 主营：服装.
			tv_company_business.setText("主营："+lists.get(position).getBusinessName());
			// Province, city and address are joined with no separator, e.g. 浙江, 杭州 and 某路 give
			// 浙江杭州某路.
			tv_company_address.setText(lists.get(position).getProvince()+lists.get(position).getCity()+lists.get(position).getAddress());
		}
		/*
		 * 供应商标签信息：
		 * evip是否是诚商通标签，credit是否是企业身份标签，nameStatus是否是个人实名标签，storeStatus是否是企业实体标签.
		 */
		if (lists.get(position) == null) {
			// A null entry returns before any badge is touched, so the row keeps both the text and
			// the badges from its previous use.
			return convertView;
		}
		String evip=lists.get(position).getEvip();
		String credit=lists.get(position).getCredit();
		String realTag=lists.get(position).getNameStatus();
		String stroeTag=lists.get(position).getStoreStatus();
		// evip "pt" hides both badges, "cst" shows only the 诚商通 badge and "vip" shows both. Any
		// other value, including null, hides both. credit, nameStatus and
		// storeStatus each show their badge only for "Y".
		if ("pt".equals(evip)) {
			chengshangtong_img.setVisibility(View.GONE);
			vip_img.setVisibility(View.GONE);
		} else if ("cst".equals(evip)) {// 诚商通
			chengshangtong_img.setVisibility(View.VISIBLE);
			vip_img.setVisibility(View.GONE);
		} else if ("vip".equals(evip)) {
			chengshangtong_img.setVisibility(View.VISIBLE);
			vip_img.setVisibility(View.VISIBLE);
		} else {
			chengshangtong_img.setVisibility(View.GONE);
			vip_img.setVisibility(View.GONE);
		}
		if ("Y".equals(credit)) {// 企业资质（身份）
			qiyeshenfen_img.setVisibility(View.VISIBLE);
		} else {
			qiyeshenfen_img.setVisibility(View.GONE);
		}
		if ("Y".equals(realTag)) {// 个人实名
			gerenshiming_img.setVisibility(View.VISIBLE);
		} else {
			gerenshiming_img.setVisibility(View.GONE);
		}
		if ("Y".equals(stroeTag)) {// 企业实体标签
			qiyeshiti_img.setVisibility(View.VISIBLE);
		} else {
			qiyeshiti_img.setVisibility(View.GONE);
		}
		return convertView;
	}



}
