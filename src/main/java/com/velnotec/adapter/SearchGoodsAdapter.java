/*
 * Shows each SearchGoodsMain item from the given list as a row with an icon, a title and a
 * subtitle, and passes row taps to an optional listener. The adapter keeps the caller's list by
 * reference, so after changing that list the caller must call a notify method. Each ViewHolder
 * gets its click listener once, when it is created. That listener reports the holder's position at
 * the moment of the tap, not a value saved at bind time.
 */
package com.velnotec.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnotec.R;
import com.velnotec.bean.SearchGoodsMain;

import java.util.List;

public class SearchGoodsAdapter extends RecyclerView.Adapter<SearchGoodsAdapter.ViewHolder> {
    private List<SearchGoodsMain> mList;
    private Context mContext;
    private ItemClickListener mItemClickListener;

    public interface ItemClickListener {
        void onItemClick(View view, int postion);
    }

    public SearchGoodsAdapter(Context context,List<SearchGoodsMain> mData) {
        this.mContext = context;
        this.mList = mData;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The null root means the RecyclerView does not supply layout params for the item's root
        // view.
        View view = View.inflate(parent.getContext(),R.layout.item_searchgoods,null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Reads mList directly, so mList must not change size without a notify call, or get can go
        // past the end of the list.
        SearchGoodsMain m = mList.get(position);
        holder.subTitle.setText(m.getSubTitle());
        holder.title.setText(m.getTitle());
        holder.mImageView.setImageDrawable(m.getIcon());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        ImageView mImageView;
        TextView title,subTitle;
        public ViewHolder(View itemView) {
            super(itemView);
            mImageView = (ImageView)itemView.findViewById(R.id.searchgoods_imageview);
            title = (TextView)itemView.findViewById(R.id.searchgoods_maintitle);
            subTitle = (TextView)itemView.findViewById(R.id.searchgoods_subtitle);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap before setOnItemClickListener is called, or after null is passed to
                    // it, does nothing.
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(v,getPosition());
                    }
                }
            });

        }
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener){
        this.mItemClickListener = itemClickListener;
    }

}
