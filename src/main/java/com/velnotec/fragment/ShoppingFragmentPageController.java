/*
 * Stacks five state pages in one FrameLayout and shows only the page that matches mCurState,
 * hiding the rest. The constructor inflates every page and applies the initial STATE_LOADING, so
 * the loading animation shows first. loadData runs the subclass's initData on a new thread, then
 * posts the state it returns to the main thread, where refreshUI switches pages. An AtomicInteger
 * generation counter, shared by all LoadDataTask instances, lets only the newest load apply its
 * result.
 */
package com.velnotec.fragment;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.concurrent.atomic.AtomicInteger;

import com.velnotec.R;
import com.velnotec.util.LogUtil;
import com.velnotec.util.UIUtils;

public abstract class ShoppingFragmentPageController extends FrameLayout {
    private View loadingView;
    private View notNetworkPage;
    private View noRegisterPage;
    private View nullPage;
    private View haveAllPage;

    /**
     * 未登录状态
     */
    public static final int STATE_NO_REGISTER = 0;
    /**
     * 无网络状态
     */
    public static final int STATE_NOTNETWORK = 1;
    /**
     * 同时没有商品和收藏数据时状态
     */
    public static final int STATE_NOTFAVORITE_NOTPROCUREMENT = 2;
    /**
     * 有仓储或收藏数据状态
     */
    public static final int STATE_HAVEPROCUREMENT_HAVEFAVORITE = 4;
    /**
     * 仓储数据过滤状态
     */
    public static final int STATE_PRODUCT_FEW = 5;
    /**
     * 什么也没有状态
     */
    public static final int STATE_NONE = -1;
    /**
     * 加载数据状态
     */
    public static final int STATE_LOADING= 7;

    /**
     * 当前状态
     */
    public int mCurState = STATE_LOADING;

    /**
     * Counts loadData calls; each task keeps the value it started with and applies its result only
     * while that value is still the latest. Example: two quick loads get 1 and 2; if load 1
     * finishes last, its result is dropped because the counter reads 2.
     */
    private final AtomicInteger mLoadGeneration = new AtomicInteger();

    public ShoppingFragmentPageController(Context context) {
        super(context);
        initCommonView();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LogUtil.Error("Test", "布局加载完毕");
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        LogUtil.Error("Test", "布局加载完毕");
    }

    /**
     * 创建系统初始化页面
     */
    private void initCommonView() {

        /*未登录状态*/
        noRegisterPage = View.inflate(getContext(), R.layout.shooping_register_layout, null);
        addView(noRegisterPage);
        /*加载状态*/
        loadingView = View.inflate(getContext(),R.layout.shopping_loading_page,null);
        ImageView iv_loding = (ImageView) loadingView.findViewById(R.id.rl_shopping_loading);
        // The ImageView's background must be an AnimationDrawable, or this cast throws; the
        // animation is started once here, at construction.
        AnimationDrawable animationDrawable = (AnimationDrawable) iv_loding.getBackground();
        animationDrawable.start();
        addView(loadingView);

        /*重新连接页*/
        notNetworkPage = View.inflate(getContext(), R.layout.fragment_shopping_notnetwork, null);
        addView(notNetworkPage);

        /*空页面*/
        nullPage = View.inflate(getContext(), R.layout.shopping_nullpage_layout, null);
        addView(nullPage);

        /*编辑界面*/
        haveAllPage = View.inflate(getContext(), R.layout.fragment_shopingcart_editpage, null);
        addView(haveAllPage);

        // Must follow all the inflations, because refreshUI dereferences each page field; with
        // mCurState still STATE_LOADING, only the loading page ends up visible.
        refreshUI();

    }

    /**
     * 根据当前状态显示对应页面
     */
    private void refreshUI() {
        // Exactly one page is VISIBLE for states 0, 1, 2, 4 and 7; STATE_PRODUCT_FEW and
        // STATE_NONE match no page, so all five are GONE.
        noRegisterPage.setVisibility((mCurState == STATE_NO_REGISTER) ? View.VISIBLE : View.GONE);
        loadingView.setVisibility((mCurState == STATE_LOADING ) ? View.VISIBLE:View.GONE);
        notNetworkPage.setVisibility((mCurState == STATE_NOTNETWORK) ? View.VISIBLE : View.GONE);
        nullPage.setVisibility((mCurState == STATE_NOTFAVORITE_NOTPROCUREMENT) ? View.VISIBLE : View.GONE);
        haveAllPage.setVisibility((mCurState == STATE_HAVEPROCUREMENT_HAVEFAVORITE) ? View.VISIBLE : View.GONE);
    }

    /**
     * Called on a worker thread by LoadDataTask, so implementations must not touch views; the
     * returned value becomes mCurState and picks the page shown.
     */
    public abstract int initData();

    /**
     * 子线程和runInMainThread
     * 创建initData的线程
     */
    public void loadData() {

        // Each call starts a separate thread; earlier threads are not stopped, and their results
        // are only discarded by the generation check.
        new Thread(new LoadDataTask(mLoadGeneration.incrementAndGet())).start();
    }

    class LoadDataTask implements Runnable {

        private final int mGeneration;

        LoadDataTask(int generation) {
            mGeneration = generation;
        }

        @Override
        public void run() {

            UIUtils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    if (mGeneration == mLoadGeneration.get()) {
                        // Only records the loading state; the visible page changes when refreshUI
                        // runs after initData returns.
                        mCurState=STATE_LOADING;
                    }
                }
            });
            final int tempState = initData();

            // Views may only be changed on the main thread, so mCurState is set to initData's
            // result and refreshUI is run there, only for the most recent load.
            UIUtils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    if (mGeneration != mLoadGeneration.get()) {
                        return;
                    }
                    mCurState = tempState;
                    refreshUI();
                }
            });
        }
    }

    /**
     * 得到不连网页面对象
     */
    public View getNotNetworkPage() {
        // Exposes the inflated pages so subclasses can fill them in or attach listeners; the
        // references stay fixed after construction.
        return notNetworkPage;
    }

    /**
     * 得到未登录页面对象
     */
    public View getNoRegisterPage() {
        return noRegisterPage;
    }

    /**得到两者都没有的 空页面
     */
    public View getNullPage() {
        return nullPage;
    }

    public View getHaveAllPage() {
        return haveAllPage;
    }
}
