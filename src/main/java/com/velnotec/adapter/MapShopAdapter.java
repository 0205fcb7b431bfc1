/*
 * Shows a mixed list of map results where each BEBean wraps either a BusinessDTO or an
 * EnterpriseDTO, chosen by its type flag. getView reads the name, image key, opening hours and
 * phone from whichever object is wrapped, then picks a pressed or normal dial drawable to show
 * whether a phone number exists. Tapping the call area of a row with a phone hands the number to
 * the CallListener given at construction; the adapter does not dial itself.
 */
package com.velnotec.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnotec.R;
import com.velnotec.bean.BEBean;
import com.velnotec.bean.BusinessDTO;
import com.velnotec.bean.EnterpriseDTO;
import com.velnotec.imageloader.ImageLoader;
import com.velnotec.util.ImageUrl;
import com.velnotec.util.LogUtil;
import com.velnotec.view.CircularImage;

import java.util.List;

/**
 *地图简单列表adapter
 *
 */
public class MapShopAdapter extends BaseAdapter{

	private List<BEBean> beBeans;


	private Context context;
	CallListener listener;
	private ImageLoader imgLoader;

	/**
	 * Implemented by the host; it receives an empty enterprise id and the row's phone number when
	 * the call area is clicked.
	 */
	public interface CallListener{
		void call(String enterpriseid,String telephone);
	}
	public MapShopAdapter(Context context, List<BEBean> beBeans,CallListener listener) {
		this.context=context;
		this.beBeans=beBeans;
		this.listener=listener;
		imgLoader = new ImageLoader(context);

	}

	@Override
	public int getCount() {	
		LogUtil.Debug(beBeans.size()+":beBeans.size()");		
		return beBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return beBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView==null) {
			convertView=LayoutInflater.from(context).inflate(R.layout.adapter_mapshop_item, null);
			holder=new ViewHolder();
			holder.img_circular=(CircularImage) convertView.findViewById(R.id.img_circular);
			holder.txt_name=(TextView) convertView.findViewById(R.id.txt_name);
			holder.txt_favorable=(TextView) convertView.findViewById(R.id.txt_favorable);
			holder.layout_call=(LinearLayout) convertView.findViewById(R.id.layout_call);
			holder.tvCall=(TextView) convertView.findViewById(R.id.txt_call);
			convertView.setTag(holder);
		}else {
			holder=(ViewHolder) convertView.getTag();
		}
		// Defaults are empty strings, so a business row, which sets only the name and phone, shows
		// no hours text and passes an empty image key to the loader.
		String imgkey="",name="",businessTime="",favorable="";
		String telephone="";
		// True means the wrapped object is a BusinessDTO and false an EnterpriseDTO; the cast must
		// match the flag or a ClassCastException is thrown.
		if (beBeans.get(position).getType()) {		
			BusinessDTO businessDTO=(BusinessDTO) beBeans.get(position).getObj();
			name=businessDTO.getName();
			telephone=businessDTO.getTelephone();
		}else{
			EnterpriseDTO enterpriseDTO=(EnterpriseDTO) beBeans.get(position).getObj();
			imgkey=enterpriseDTO.getGuangEnterprise().getImagepicture();
			name=enterpriseDTO.getGuangEnterprise().getName();
			businessTime=enterpriseDTO.getBusinessTime();		
			// Null or empty hours become empty, so the label reads as the prefix alone rather than
			// the prefix followed by the text null.
			if (TextUtils.isEmpty(businessTime)){
				businessTime="";
			}		
			favorable="营业时间："+ businessTime;
			telephone = enterpriseDTO.getGuangEnterprise().getPhone();

		}
		//判断是否有电话,设置相关View，加拨打电话功能
		if (TextUtils.isEmpty(telephone)) {
			// No phone: the normal dial drawable is shown and the call area is made non-clickable.
			holder.tvCall.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.store_dial_normal), null, null, null);
			holder.layout_call.setClickable(false);
		}else {
			holder.tvCall.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.store_dial_press), null, null, null);
			// Copied into a final local because telephone is reassigned above, so the anonymous
			// listener could not capture it directly.
			final String s = telephone;
			holder.layout_call.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					listener.call("", s);					
				}
			});
		}

		imgLoader.DisplayImage(ImageUrl.getPhoto(imgkey), holder.img_circular);
		holder.txt_name.setText(name);
		holder.txt_favorable.setText(favorable);
		return convertView;
	}

	private class ViewHolder {
		CircularImage img_circular;
		TextView txt_name;//标题
		TextView txt_favorable;//优惠
		TextView tvCall;//电话条
		LinearLayout layout_call;
	}
}
