/*
 * Lists sub-menu entries by their cateLabel and colours the row whose index equals Position.
 * setSelectedColor reads the nested category tree on a new thread and picks the top-level entry at
 * mainposition, then its child at menuposition. It then posts that child's own children to
 * mHandler. mHandler puts them into mList on its Looper's thread, clears the highlight and
 * refreshes the rows. setSelected only stores an index, and clicks reach an optional listener with
 * the holder's current position.
 */
package com.velnotec.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnotec.R;
import com.velnotec.bean.SearchGooodsBean;
import com.velnotec.util.PareJson;

import java.util.ArrayList;
import java.util.List;

public class SearchGoodsSubMenuAdapter extends RecyclerView.Adapter<SearchGoodsSubMenuAdapter.ViewHolder> {
    private List<SearchGooodsBean.SubChildNodeEntity> mList;
    private Context mContext;
    private ItemClickListener mItemClickListener;
    /**
     * -1 means no row is highlighted: positions start at 0, so no row matches it.
     */
    int Position=-1;
    /**
     * Both fields are written on the calling thread before the worker starts, and the worker reads
     * them after it starts.
     */
    private int ClickPosition;
    int mainSelecedposition;

    public interface ItemClickListener {
        void onItemClick(View view, int postion);
    }

    public SearchGoodsSubMenuAdapter(Context context,List<SearchGooodsBean.SubChildNodeEntity> mData) {
        this.mContext = context;
        this.mList = mData;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = View.inflate(parent.getContext(),R.layout.item_searchgoods_sub_menu,null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.title.setText(mList.get(position).cateLabel);

        for (int i = 0;i<mList.size();i++){
            // Only the row whose position equals Position gets the checked colour. Every other row
            // is set back to black, which matters because holders are reused between positions.
            if (Position==position){
                holder.title.setTextColor(mContext.getResources().getColor(R.color.app_foot_text_checked));
            }else{
                holder.title.setTextColor(mContext.getResources().getColor(R.color.black));
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView title;
        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView)itemView.findViewById(R.id.searchgoods_submenu_title);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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

    /**
     * mainposition indexes the top-level data list and menuposition indexes that entry's childNode
     * list. If either is out of range, List.get throws on the worker thread and no message is
     * sent.
     */
    public void setSelectedColor(int mainposition,int menuposition){
        this.ClickPosition = menuposition;
        this.mainSelecedposition = mainposition;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each call starts its own thread, so two quick calls can finish in either order,
                // and the message handled last decides the list.
                SearchGooodsBean gooodsBean = PareJson.GetSearchGooodsBean(mContext);
                // mList is the caller's list, cleared and refilled in place by mHandler.
                List<SearchGooodsBean.SubChildNodeEntity> newList = new ArrayList<SearchGooodsBean.SubChildNodeEntity>();
                // Copies the children of data[mainposition].childNode[menuposition]. For example,
                // mainposition 2 and menuposition 0 copy data.get(2).childNode.get(0).childNode.
                for (int i = 0;i<gooodsBean.data.get(mainSelecedposition).childNode.get(ClickPosition).childNode.size();i++){
                    newList.add(gooodsBean.data.get(mainSelecedposition).childNode.get(ClickPosition).childNode.get(i));
                }
                // mHandler acts only on what = 1, and the new list travels in obj.
                Message message = new Message();
                message.what = 1;
                message.obj = newList;
                mHandler.sendMessage(message);

            }
        }).start();

    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the adapter, and that
     * thread must have one. handleMessage runs there, so the worker thread never changes mList or
     * calls notifyDataSetChanged itself.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    mList.clear();
                    mList.addAll((List<SearchGooodsBean.SubChildNodeEntity>) msg.obj);
                    // The highlight is cleared because the old index no longer points at the same
                    // entry in the new list.
                    Position = -1;
                    notifyDataSetChanged();
                    break;
            }
        }
    };

    /**
     * Only stores the index and sends no notify, so the caller must refresh before the colours
     * change. The next result from setSelectedColor resets it to -1.
     */
    public void setSelected(int position){
        this.Position = position;
    }

}
