/*
 * Binds followed-company entries to list rows showing the name, main business after 主营, the
 * address and up to five badge images. The text fields are set only for a non-null entry, and the
 * badges are then switched from the entry's evip, proveTag, realTag and storeTag strings. The
 * constructor writes the context into MyBaseAdapter's static field, which other adapters also
 * assign, and inflation reads it from there.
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
import com.velnotec.bean.ConcernAboutMeDTO;
import com.velnotec.util.ViewHolder;

import java.io.Serializable;
import java.util.List;

public class ConcernAboutMe1Adapter extends MyBaseAdapter<ConcernAboutMeDTO, ListView> implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Kept as given; getCount calls size() on it, so it must not be null.
     */
    private List<ConcernAboutMeDTO.CompanyListEntity> data;

    public ConcernAboutMe1Adapter(Context context, List<ConcernAboutMeDTO.CompanyListEntity> data) {
        // Assigned through the class name because context is static in MyBaseAdapter. Whichever
        // adapter assigned it last decides the context used for inflation.
        ConcernAboutMe1Adapter.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_searchcompany, null, false);
        }
        TextView tv_companyname = ViewHolder.get(convertView,
                R.id.tv_companyname);
        TextView tv_company_business = ViewHolder.get(convertView,
                R.id.tv_company_business);
        TextView tv_company_address = ViewHolder.get(convertView,
                R.id.tv_company_address);

        ImageView chengshangtong_img = ViewHolder.get(convertView,
                R.id.chengshangtong_img);
        ImageView vip_img = ViewHolder.get(convertView,
                R.id.vip_img);
        ImageView gerenshiming_img = ViewHolder.get(convertView,
                R.id.gerenshiming_img);
        ImageView qiyeshiti_img = ViewHolder.get(convertView,
                R.id.qiyeshiti_img);
        ImageView qiyeshenfen_img = ViewHolder.get(convertView,
                R.id.qiyeshenfen_img);

        if (data != null && data.get(position) != null) {
            tv_companyname.setText(data.get(position).getTitle());
            // For trades "五金", the row reads "主营：五金".
            tv_company_business.setText("主营：" + data.get(position).getTrades());
            tv_company_address.setText(data.get(position).getAddress());
        }
        // These reads are outside the check above, so a null entry returns here.
        if (data.get(position) == null) {
            return convertView;
        }
        String evip = data.get(position).getEvip();
        // proveTag drives qiyeshenfen_img, realTag drives gerenshiming_img and storeTag drives
        // qiyeshiti_img. Each tag is compared with the literal first, so a null tag counts as no
        // match.
        String credit = data.get(position).getProveTag();
        String realTag = data.get(position).getRealTag();
        String stroeTag = data.get(position).getStoreTag();

        // "pt" hides both badges, "cst" shows only chengshangtong_img, and "vip" shows both. Any
        // other value, including null, hides both badges.
        if ("pt".equals(evip)) {
            chengshangtong_img.setVisibility(View.GONE);
            vip_img.setVisibility(View.GONE);
        } else if ("cst".equals(evip)) {
            chengshangtong_img.setVisibility(View.VISIBLE);
            vip_img.setVisibility(View.GONE);
        } else if ("vip".equals(evip)) {
            chengshangtong_img.setVisibility(View.VISIBLE);
            vip_img.setVisibility(View.VISIBLE);
        } else {
            chengshangtong_img.setVisibility(View.GONE);
            vip_img.setVisibility(View.GONE);
        }

        // Only an exact "Y" shows a badge; "y", "N" or null hide it. Every badge's visibility is
        // set on each bind, so a recycled row does not keep the previous entry's badges.
        if ("Y".equals(credit)) {
            qiyeshenfen_img.setVisibility(View.VISIBLE);
        } else {
            qiyeshenfen_img.setVisibility(View.GONE);
        }

        if ("Y".equals(realTag)) {
            gerenshiming_img.setVisibility(View.VISIBLE);
        } else {
            gerenshiming_img.setVisibility(View.GONE);
        }

        if ("Y".equals(stroeTag)) {
            qiyeshiti_img.setVisibility(View.VISIBLE);
        } else {
            qiyeshiti_img.setVisibility(View.GONE);
        }


        return convertView;
    }

}
