/*
 * Shows enterprises with their coupons. The first two coupons of each enterprise sit in an
 * always-visible container, and the rest go in a lower container that the row's check button
 * expands or collapses. The expansion state lives on each CategoryEnterpriseDTO as openCheck,
 * together with showView, which points at the lower container last bound for it. getView restores
 * that state on every bind, and onClick toggles it. Coupon clicks and row clicks both reach the
 * single ItemLinstener, with a CouponDTO or the enterprise as the argument.
 */
package com.velnotec.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnotec.R;
import com.velnotec.bean.CategoryEnterpriseDTO;
import com.velnotec.bean.CouponDTO;
import com.velnotec.imageloader.ImageLoader;
import com.velnotec.util.ImageUrl;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家列表adapter
 * 特惠优选
 */
public class BusinessListAdapter extends BaseAdapter implements OnClickListener {

	private Context context;
	private ArrayList<CategoryEnterpriseDTO> listdata;
    /**
     * A currency prefix, read once from resources and placed before each coupon price.
     */
    private String money ;

    /**
     * Receives either a CouponDTO or a CategoryEnterpriseDTO, so implementations must check the
     * argument's type.
     */
    ItemLinstener itemLinstener;

    private ImageLoader imgLoader;

    public BusinessListAdapter(Context context,ArrayList<CategoryEnterpriseDTO> listdata,ItemLinstener itemLinstener)
	{
		this.context = context;
		this.listdata = listdata;
		this.itemLinstener = itemLinstener;
        imgLoader = new ImageLoader(context);
        money = context.getResources().getString(R.string.money);
	}

	public interface ItemLinstener
	{
		public  void onclick(Object object);
	}

	@Override
	public int getCount()
	{
		return listdata.size();
	}

	@Override
	public Object getItem(int position)
	{
		// Returns the boxed position itself, not the enterprise.
		return position;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
        ViewHolder holder;
		if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_item_business_preference, null);
            holder = new ViewHolder();
            holder.relayout_business_preference = (RelativeLayout) convertView.findViewById(R.id.relayout_business_preference);//跳商家详情
            holder.img_product = (ImageView) convertView.findViewById(R.id.img_product);//图片
            holder.txt_title = (TextView) convertView.findViewById(R.id.txt_title);//商家名
            holder.txt_distance = (TextView) convertView.findViewById(R.id.txt_distance);//距离
            holder.txt_address = (TextView) convertView.findViewById(R.id.txt_address);//地址
            holder.layout_content = (LinearLayout) convertView.findViewById(R.id.layout_content);//商家商品
            holder.layout_content_bellow = (LinearLayout) convertView.findViewById(R.id.layout_content_bellow);//商家商品
            holder.cut_line = convertView.findViewById(R.id.cut_line);//两个按钮间的线
            holder.layout_check = (LinearLayout) convertView.findViewById(R.id.layout_check);//查看全部按钮
            holder.txt_check = (TextView) convertView.findViewById(R.id.txt_check);//查看全部按钮
            holder.img_check = (ImageView) convertView.findViewById(R.id.img_check);//查看全部按钮
            // Set only when the row is inflated: the adapter handles clicks for every row's button
            // and tells the rows apart by content description.
            holder.layout_check.setOnClickListener(this);//查看全部按钮

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CategoryEnterpriseDTO categoryEnterpriseDTO = listdata.get(position);
        imgLoader.DisplayImage(ImageUrl.getPhoto(categoryEnterpriseDTO.getImagepicture()),holder.img_product);
        holder.txt_title.setText(categoryEnterpriseDTO.getEnterpriseName());
        holder.txt_address.setText(categoryEnterpriseDTO.getEnterpriseAddress());
        holder.txt_distance.setText(categoryEnterpriseDTO.getDistance());


        // Rebinding rewrites the stored position, so a recycled button refers to the item it now
        // shows.
        holder.layout_check.setContentDescription(position+"");
        List<CouponDTO> couponDTOs = categoryEnterpriseDTO.getCoupons();
        // Both containers are cleared first, because a recycled row still holds the coupon views
        // of its previous item.
        holder.layout_content.removeAllViews();
        holder.layout_content_bellow.removeAllViews();

        // With no coupons, the separator and button are hidden, and neither openCheck nor showView
        // is touched.
        if (couponDTOs==null||couponDTOs.size()<=0){
            holder.cut_line.setVisibility(View.GONE);
            holder.layout_check.setVisibility(View.GONE);
        }else {
            LinearLayout couponView;
            TextView txt_price,txt_price_before,txt_message;
            for (int i=0;i<couponDTOs.size();i++){
                couponView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_product_perference,null);
                txt_price = (TextView) couponView.findViewById(R.id.txt_price);
                txt_price.setText(money+couponDTOs.get(i).getPrice());
                txt_price_before = (TextView) couponView.findViewById(R.id.txt_price_before);
                txt_price_before.setText(couponDTOs.get(i).getSellPrice()+"");
                txt_message = (TextView) couponView.findViewById(R.id.txt_message);
                txt_message.setText(couponDTOs.get(i).getTitle()+"");
                // The click handler reads the coupon back from the tag of the clicked view.
                couponView.setTag(couponDTOs.get(i));
                couponView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CouponDTO couponDTO = (CouponDTO) v.getTag();
                        itemLinstener.onclick(couponDTO);
                    }
                });

                // the first two coupons are always shown, the rest only when expanded
                if (i<2){
                    holder.layout_content.addView(couponView);
                    // Separator and button visibility are rewritten for every coupon, so the last
                    // coupon decides: two coupons leave them hidden, three or more show them.
                    holder.cut_line.setVisibility(View.GONE);
                    holder.layout_check.setVisibility(View.GONE);
                }else {
                    holder.cut_line.setVisibility(View.VISIBLE);
                    holder.layout_check.setVisibility(View.VISIBLE);
                    holder.layout_content_bellow.addView(couponView);
                }
            }

            Log.e("dbg",categoryEnterpriseDTO.openCheck+":::"+position+":position");
            // The DTO now points at this row's lower container, so onClick can toggle it without a
            // reference to the row.
            categoryEnterpriseDTO.showView = holder.layout_content_bellow;
            // openCheck is applied again here, so an expanded enterprise stays expanded when its
            // row is rebound after scrolling.
            if (categoryEnterpriseDTO.openCheck) {
                categoryEnterpriseDTO.showView.setVisibility(View.VISIBLE);
            }else {
                categoryEnterpriseDTO.showView.setVisibility(View.GONE);
            }
            holder.img_check.setSelected(categoryEnterpriseDTO.openCheck);
        }

         // Each bind creates a new listener that captures this position and passes the enterprise
         // at it.
         holder.relayout_business_preference.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                itemLinstener.onclick(listdata.get(position));
            }
        });
		return convertView;
	}

	class ViewHolder
	{
        ImageView img_product;
        ImageView img_check;
        RelativeLayout relayout_business_preference;
        TextView txt_title;
        TextView txt_distance;
        TextView txt_address;
        LinearLayout layout_content;
        LinearLayout layout_content_bellow;
        View cut_line;
        LinearLayout layout_check;
        TextView txt_check;
    }

    @Override
    public void onClick(View v) {
        // v is the check button; its content description holds the position written in getView,
        // which is parsed back to an index.
        String position = v.getContentDescription()+"";
        CategoryEnterpriseDTO categoryEnterpriseDTO = listdata.get(Integer.parseInt(position));
        // Flips openCheck together with the selected state of the arrow image inside the button
        // and the visibility of showView, keeping all three in step.
        if (categoryEnterpriseDTO.openCheck){
            v.findViewById(R.id.img_check).setSelected(false);
            categoryEnterpriseDTO.showView.setVisibility(View.GONE);
            categoryEnterpriseDTO.openCheck = false;
        }else {
            v.findViewById(R.id.img_check).setSelected(true);
            categoryEnterpriseDTO.showView.setVisibility(View.VISIBLE);
            categoryEnterpriseDTO.openCheck = true;
        }
    }
}
