/*
 * Shows a two-level goods category menu for one top-level category, picked by the fragment's
 * "position" argument. onAttach stores that index, and onActivityCreated then calls SetMenuData.
 * SetMenuData parses the category tree on a worker thread. It fills menuData with the labels of
 * that category's children and submenuData with the entries under the child at MenuClickPosition,
 * then sends message 1 to mHandler. The handler, running on the thread that created it, builds
 * both adapters, wires their click listeners and attaches them to the two lists. Tapping a
 * sub-menu entry opens SearchProductActivity with that entry.
 */
package com.velnotec.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.velnotec.MyApplication;
import com.velnotec.R;
import com.velnotec.activity.SearchActivity;
import com.velnotec.activity.SearchProductActivity;
import com.velnotec.adapter.SearchGoodsMenuAdapter;
import com.velnotec.adapter.SearchGoodsSubMenuAdapter;
import com.velnotec.bean.SearchGooodsBean;
import com.velnotec.util.PareJson;
import com.velnotec.view.DividerItemDecoration;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SearchGoodsMenuFragment extends Fragment {

    /**
     * Index of the top-level category in the parsed data; it is assigned only in onAttach, from
     * the "position" argument.
     */
    int mainSelecedposition;  //父级位置
    /**
     * Index of the tapped first-level menu row; it starts at 0, so the first load fills the
     * sub-menu from the first child.
     */
    int MenuClickPosition;

    RecyclerView Menu;
    RecyclerView SubMenu;

    SearchGoodsMenuAdapter menuAdapter;
    SearchGoodsSubMenuAdapter submenuAdapter;

    List<String> menuData;
    List<SearchGooodsBean.SubChildNodeEntity> submenuData;
    /**
     * As a field initializer, this Handler binds to the looper of the thread that constructs the
     * fragment, so the adapter work below runs there and not on SetMenuData's worker thread.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The fragment may have been detached while parsing ran; without an activity
                    // there is no context for the adapters, so the result is dropped.
                    if (getActivity() == null) {
                        break;
                    }
                    menuAdapter = new SearchGoodsMenuAdapter(getActivity(),menuData);
                    submenuAdapter = new SearchGoodsSubMenuAdapter(getActivity(),submenuData);
                    menuAdapter.setOnItemClickListener(new SearchGoodsMenuAdapter.MenuItemClickListener() {
                        @Override
                        public void onItemClick(View v, int pos) {
                            // Records the tapped row and passes it to both adapters'
                            // setSelectedColor, the sub-menu one together with the top-level
                            // index; only the menu list is refreshed here.
                            MenuClickPosition = pos;
                            submenuAdapter.setSelectedColor(mainSelecedposition, pos);
                            menuAdapter.setSelectedColor(pos);
                            menuAdapter.notifyDataSetChanged();
                        }
                    });
                    SubMenu.setAdapter(submenuAdapter);
                    Menu.setAdapter(menuAdapter);

                    submenuAdapter.setOnItemClickListener(new SearchGoodsSubMenuAdapter.ItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            // Sets home index 3 on the application before opening the product
                            // search, and passes the tapped entry as the "SearchGoods" extra, so
                            // the entry type must be storable in an Intent.
                            submenuAdapter.setSelected(position);
                            submenuAdapter.notifyDataSetChanged();

                            MyApplication.getInstance().setHomeIndex(3);
                            Intent i = new Intent(getActivity(), SearchProductActivity.class);
                            i.putExtra("SearchGoods", submenuData.get(position));
                            getContext().startActivity(i);
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_search_goods_menu, container, false);
        ImageButton back = (ImageButton) mView.findViewById(R.id.onBackClick);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaces the content container with a new SearchGoodsFragment;
                // commitAllowingStateLoss lets the commit go through even after state has been
                // saved, but the change can then be lost if the activity is restored.
                SearchGoodsFragment goodsFragment = new SearchGoodsFragment();
                getActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.content, goodsFragment)
                        .commitAllowingStateLoss();
            }
        });
        ImageView search_btn = (ImageView)mView.findViewById(R.id.search_goods_img);
        search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), SearchActivity.class);
                startActivity(i);
                //加载动画
                getActivity().overridePendingTransition(R.anim.fade_in_center, R.anim.fade_out_center);
            }
        });

        Menu = (RecyclerView) mView.findViewById(R.id.submenu);
        SubMenu = (RecyclerView) mView.findViewById(R.id.menu);

        // Both lists get fixed size, vertical linear layouts and vertical dividers here; their
        // adapters are set only later, by mHandler, once the data has loaded.
        Menu.setHasFixedSize(true);
        SubMenu.setHasFixedSize(true);

        LinearLayoutManager mLayoutManager1 = new LinearLayoutManager(getActivity());
        mLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        Menu.setLayoutManager(mLayoutManager1);
        Menu.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));

        LinearLayoutManager mLayoutManager2 = new LinearLayoutManager(getActivity());
        mLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        SubMenu.setLayoutManager(mLayoutManager2);
        SubMenu.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));




        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        // Called before super, once the activity exists, so getActivity in SetMenuData returns the
        // host that is handed to the parser.
        SetMenuData();
        super.onActivityCreated(savedInstanceState);
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Expects an arguments bundle to be set; getInt gives 0 when "position" is absent.
        mainSelecedposition = getArguments().getInt("position");
    }

    public void SetMenuData() {
        // Fresh lists are made on each call; the worker thread fills them in place before the
        // handler hands them to the adapters.
        menuData = new ArrayList<>();
        submenuData = new ArrayList<>();
        // The activity is captured before the thread starts, because getActivity may no longer
        // return it while the thread runs.
        final Activity activity = getActivity();
        new Thread(new Runnable() {
            @Override
            public void run() {
                SearchGooodsBean searchGoodsRes = PareJson.GetSearchGooodsBean(activity);

                // Example: with position 2 and MenuClickPosition 0, menuData gets each cateLabel
                // of data[2].childNode, and submenuData gets every node of
                // data[2].childNode[0].childNode.
                for (int i = 0; i < searchGoodsRes.data.get(mainSelecedposition).childNode.size(); i++) {
                    menuData.add(searchGoodsRes.data.get(mainSelecedposition).childNode.get(i).cateLabel);
                }
                for (int i = 0; i < searchGoodsRes.data.get(mainSelecedposition).childNode.get(MenuClickPosition).childNode.size(); i++) {
                    submenuData.add(searchGoodsRes.data.get(mainSelecedposition).childNode.get(MenuClickPosition).childNode.get(i));

                }
                // Message 1 is the only case mHandler acts on.
                Message msg = new Message();
                msg.what = 1;
                mHandler.sendMessage(msg);
            }
        }).start();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are reported to Umeng each time the fragment resumes and pauses.
        MobclickAgent.onPageStart("SearchGoodsMenuFragment"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SearchGoodsMenuFragment");
    }
}
