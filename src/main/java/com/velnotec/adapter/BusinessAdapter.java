/*
 * Binds a list of shop records to rows that show the shop's name, address, main industry and three
 * status badges. getView inflates a row once and caches its views in a ViewHolder tag. Each bind
 * then sets every visibility both ways, so a recycled row keeps nothing from the shop it showed
 * before. The location section is always hidden, yet its icon and text are still styled by whether
 * the shop has coordinates. Both nested interfaces declare single-method callbacks for the hosting
 * screen.
 */
package com.velnotec.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnotec.R;
import com.velnotec.bean.ShopDO;

import java.util.ArrayList;
import java.util.List;

public class BusinessAdapter extends BaseAdapter {
    private Context context;
    /**
     * The constructor replaces this value, so the list passed in must be non-null for getCount and
     * getView.
     */
    private List<ShopDO> list_ShopDO = new ArrayList<ShopDO>();
    private GoWhereLinstener listener;

    public interface CallListener {
        public void call(String phoneString, String name);
    }

    public interface GoWhereLinstener {
        public void gowhere(String username);
    }

    public BusinessAdapter(Context context, GoWhereLinstener listener, List<ShopDO> list_ShopDO) {
        super();
        this.context = context;
        this.listener = listener;
        this.list_ShopDO = list_ShopDO;
    }

    @Override
    public int getCount() {
        return list_ShopDO.size();
    }

    @Override
    public Object getItem(int position) {
        return list_ShopDO.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids change whenever the list order changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only null is checked before reuse, so any non-null convertView must already carry this
        // adapter's ViewHolder as its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_business_item, null);
            holder = new ViewHolder();
            holder.txt_business_name = (TextView) convertView.findViewById(R.id.txt_business_name);
            holder.txt_icon_vip = (TextView) convertView.findViewById(R.id.txt_icon_vip);
            holder.txt_icon_shidi = (TextView) convertView.findViewById(R.id.txt_icon_shidi);
            holder.txt_icon_shiming = (TextView) convertView.findViewById(R.id.txt_icon_shiming);
            holder.txt_main = (TextView) convertView.findViewById(R.id.txt_main);
            holder.txt_area = (TextView) convertView.findViewById(R.id.txt_area);

            holder.layout_where = (LinearLayout) convertView.findViewById(R.id.layout_where);
            holder.img_where = (ImageView) convertView.findViewById(R.id.img_where);
            holder.txt_where = (TextView) convertView.findViewById(R.id.txt_where);
            holder.ivShop= (ImageView) convertView.findViewById(R.id.iv_shop);
            holder.line = convertView.findViewById(R.id.line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ShopDO shopDO = list_ShopDO.get(position);
        holder.txt_business_name.setText(shopDO.getShopName());

        // The shop icon shows only when both the member id and the shop URL are non-empty.
        if (!TextUtils.isEmpty(shopDO.getMemberId()) && !TextUtils.isEmpty(shopDO.getShopUrl())) {
            holder.ivShop.setVisibility(View.VISIBLE);
        } else {
            holder.ivShop.setVisibility(View.GONE);
        }

        String  marketKeepString = shopDO.getMainIndustry();
        // An empty main industry hides that line instead of showing the label with no value.
        if (TextUtils.isEmpty(marketKeepString)) {
            holder.txt_main.setVisibility(View.GONE);
        } else {
            holder.txt_main.setVisibility(View.VISIBLE);
            holder.txt_main.setText("主营："+marketKeepString);
        }
        holder.txt_area.setText(shopDO.getAddress());

        // Badges come from string comparisons on status codes. equals is called on each getter
        // result, so all three statuses must be non-null.
        if (shopDO.getRealNameStatus().equals("102") || shopDO.getRealNameStatus().equals("106")) {
            holder.txt_icon_vip.setVisibility(View.VISIBLE);
        } else {
            holder.txt_icon_vip.setVisibility(View.GONE);
        }
        
        if (shopDO.getEntityStatus().equals("102")) {
            holder.txt_icon_shidi.setVisibility(View.VISIBLE);
        } else {
            holder.txt_icon_shidi.setVisibility(View.GONE);
        }
        if (shopDO.getIntegrityStatus().equals("1")) {
            holder.txt_icon_shiming.setVisibility(View.VISIBLE);
        } else {
            holder.txt_icon_shiming.setVisibility(View.GONE);
        }
        // 去这里
        holder.layout_where.setVisibility(View.GONE);
        holder.line.setVisibility(View.GONE);
        // When both coordinates are non-empty, the pressed icon and black text are used; otherwise
        // the normal icon and gray text. This styling runs even though the section is hidden just
        // above.
        if (!TextUtils.isEmpty(shopDO.getLat()) && !TextUtils.isEmpty(shopDO.getLng())) {
            holder.img_where.setBackgroundResource(R.drawable.store_here_press);
            holder.txt_where.setTextColor(context.getResources().getColor(R.color.black));
        } else {
            holder.img_where.setBackgroundResource(R.drawable.store_here_normal);
            holder.txt_where.setTextColor(context.getResources().getColor(R.color.markt_gray));
        }
        return convertView;
    }

    private class ViewHolder {
        TextView txt_business_name;
        TextView txt_icon_vip;
        TextView txt_icon_shidi;
        TextView txt_icon_shiming;
        TextView txt_main;
        TextView txt_area;
        LinearLayout layout_where;
        TextView txt_where;
        ImageView img_where;
        ImageView ivShop;
        View line;
    }

}
