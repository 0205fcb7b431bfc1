/*
 * A ListView that tells a pull-to-refresh container whether it may be pulled down (scrolled to its
 * top) or pulled up (scrolled to its bottom), each gated by a flag. The flags have public setters,
 * but the touch interception rewrites both on every move: pulling is turned off during mostly
 * horizontal drags and back on otherwise. An empty list allows both pulls.
 */
package com.velnotec.view.PullToRefreshAndLoadMore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import com.velnotec.util.LogUtil;

/**
 * 自定义控件必须重写canPullDown和canPullUp方法
 */

public class PullListView extends ListView implements Pullable {

	private float downX;
    private float downY;
    private boolean pullDownEnable = true;
    private boolean pullUpEnable = true;
    public PullListView(Context context) {
        super(context);
    }

    public PullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean canPullDown(){
        if(pullDownEnable==false){
            return false;
        }
        // Pulling down needs the first item on screen with its top at or below the list's top
        // edge; a first row partly scrolled off, with a negative top, refuses.
        if (getCount() == 0) {
            // 没有item的时候也可以下拉刷新
            return true;
        } else if (getFirstVisiblePosition() == 0
                && getChildAt(0).getTop() >= 0) {
            // 滑到ListView的顶部了
            return true;
        } else
            return false;
    }

    @Override
    public boolean canPullUp() {
        if(pullUpEnable==false){
            return false;
        }
        // getChildAt counts only visible children, so the last row's child index is last minus
        // first visible. With first 10, last 14 and 15 items it is child 4, and the pull is
        // allowed only if that row's bottom is within the measured height.
        if (getCount() == 0) {
            // 没有item的时候也可以上拉加载
            return true;
        } else if (getLastVisiblePosition() == (getCount() - 1)) {
            // 滑到底部了
            if (getChildAt(getLastVisiblePosition() - getFirstVisiblePosition()) != null
                    && getChildAt(
                    getLastVisiblePosition() - getFirstVisiblePosition())
                    .getBottom() <= getMeasuredHeight())
                return true;
        }
        return false;
    }

    public boolean isPullDownEnable() {
        return pullDownEnable;
    }

    public void setPullDownEnable(boolean pullDownEnable) {
        this.pullDownEnable = pullDownEnable;
    }

    public boolean isPullUpEnable() {
        return pullUpEnable;
    }

    public void setPullUpEnable(boolean pullUpEnable) {
        this.pullUpEnable = pullUpEnable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.downX = ev.getX();
                this.downY = ev.getY();

                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = ev.getX();
                float moveY = ev.getY();
                // Example: down at (100, 200) and move to (115, 230) gives 15 across and 30 down,
                // so both pulls are disabled; a move to (105, 230) gives 5 across and re-enables
                // them.
                float moveLengthX = moveX < downX ? downX - moveX : moveX - downX;
                float moveLengthY = moveY < downY ? downY - moveY : moveY - downY;
                // 横向滑动时禁止上下拉
                if (moveLengthX > 10 && moveLengthY < 50) {
                    setPullUpEnable(false);
                    setPullDownEnable(false);
                } else {
                    setPullUpEnable(true);
                    setPullDownEnable(true);
                }
                break;
            case MotionEvent.ACTION_UP:
                LogUtil.Error("TTest", "ACTION_UP");
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
