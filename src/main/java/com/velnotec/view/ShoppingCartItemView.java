/*
 * Swipe-to-reveal row: a content child followed by two action children laid out past the right
 * screen edge, all dragged together horizontally by a ViewDragHelper. onFinishInflate reads the
 * fixed sizes of the three children in order (content, favorite, delete), and onMeasure and
 * onLayout size and place them. onTouchEvent passes every event to the drag helper, whose callback
 * clamps the dragged child, keeps the other two attached to it and tracks isOpen. On release the
 * content settles at -openLength or back at 0, with computeScroll driving the animation. A touch
 * with under 20 px of horizontal travel is reported to MyOnClickListener along with isOpen.
 */
package com.velnotec.view;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.velnotec.util.LogUtil;

public class ShoppingCartItemView extends ViewGroup {
    /* 左滑的内容布局 */
    private View itemContentView;
    /* 删除按钮 */
    private View deleteView;
    /* 添加到收藏夹按钮 */
    private View moveToFavorite;
    /* 自动打开时的距离*/
    private int openLength;
    /* 是否开启 */
    private boolean isOpen = false;
    /* 书写按下时的X，Y坐标*/
    private int downX;
    private int downY;
    /* 直接在onInterceptEvent中书写按下时的X,Y坐标*/
    private int onInterceptDownX;
    private int onInterceptDownY;
    /* 直接在onInterceptEvent中书写滑动时的X差值*/
    private int onInterceptMoveSpaceX;
    /* 移动距离X */
    private int moveSpaceX;
    /* 移动距离Y */
    private int moveSpaceY;
    /* 屏幕宽度 */
    private int screenWidth;
    /* 屏幕高度 */
    private int screenHeight;
    /* 删除按钮宽度 */
    private int deleteViewWidth;
    /**
     * Height from the content child's layout params; it is the exact height of all three children
     * and the measured height when the parent leaves height unspecified.
     */
    private int itemContentViewHeight;
    /* 移入收藏夹按钮宽度 */
    private int moveToFavoriteWidth;
    private MyOnClickListener myOnClickListener;
    public ShoppingCartItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public ShoppingCartItemView(Context context) {
        this(context, null);
    }
    /**
     * Created in a field initializer, which runs after super() in either constructor, so the
     * helper exists before any touch; tryCaptureView returns true, so any of the three children
     * can be dragged.
     */
    private ViewDragHelper viewDragHelper = ViewDragHelper.create(this, new MyClassBack());
    /**
     * 当一个XML文件加载完成的的时候调用
     */
    @Override
    protected void onFinishInflate() {
        // Children are taken by index (0 content, 1 favorite, 2 delete), so the layout XML must
        // declare them in this order; their layout params must hold fixed pixel sizes because they
        // are used directly as exact measure sizes and layout offsets.
        itemContentView = getChildAt(0);
        itemContentViewHeight = itemContentView.getLayoutParams().height;
        moveToFavorite = getChildAt(1);
        moveToFavoriteWidth = moveToFavorite.getLayoutParams().width;
        deleteView = getChildAt(2);
        deleteViewWidth = deleteView.getLayoutParams().width;
        // Default reveal distance is twice the delete width, e.g. a delete width of 80 gives 160;
        // setAutoOpenLength can replace the multiple later.
        openLength = deleteViewWidth*2;
    }
    /**
     * 视图测量：三个子view的高度都按内容布局的高度精确测量，
     * 收藏和删除按钮的宽度按各自布局参数的宽度精确测量
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int itemContentViewHeightSpec = MeasureSpec.makeMeasureSpec(itemContentViewHeight,MeasureSpec.EXACTLY);
        itemContentView.measure(widthMeasureSpec,itemContentViewHeightSpec);
        int moveToFavoriteHeightSpec = MeasureSpec.makeMeasureSpec(itemContentViewHeight,MeasureSpec.EXACTLY);
        int moveToFavoriteWidthSpec = MeasureSpec.makeMeasureSpec(moveToFavoriteWidth,MeasureSpec.EXACTLY);
        moveToFavorite.measure(moveToFavoriteWidthSpec,moveToFavoriteHeightSpec);
        int deleteViewHeightSpec = MeasureSpec.makeMeasureSpec(itemContentViewHeight,MeasureSpec.EXACTLY);
        int deleteViewWidthSpec = MeasureSpec.makeMeasureSpec(deleteViewWidth,MeasureSpec.EXACTLY);
        deleteView.measure(deleteViewWidthSpec,deleteViewHeightSpec);

        // 获取ViewGroup，设置的宽度
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // 获取ViewGroup，设置的高度
        int height = MeasureSpec.getMode(heightMeasureSpec)==MeasureSpec.UNSPECIFIED?itemContentViewHeight:MeasureSpec.getSize(heightMeasureSpec);
        // Size comes from the parent's specs, except an unspecified height, which uses the content height.
        setMeasuredDimension(width,height);
    }
    /**
     * 视图布局
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Positions use the display width, not this view's own width, so the row is laid out as if
        // it spans the full screen; e.g. with width 1080, favorite width 100 and delete width 80,
        // favorite spans 1080–1180 and delete spans 1180–1260.
        int[] screenSize = getScreenSize();
        screenWidth = screenSize[0];
        screenHeight = screenSize[1];
        itemContentView.layout(0,0,screenWidth,itemContentViewHeight);
        moveToFavorite.layout(screenWidth,0,screenWidth+moveToFavoriteWidth,itemContentViewHeight);
        deleteView.layout(screenWidth+moveToFavoriteWidth,0,screenWidth+moveToFavoriteWidth+deleteViewWidth,itemContentViewHeight);
    }
    /**
     * 获取手机尺寸大小
     */
    public int[] getScreenSize(){
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        return new int[]{width,height};
    }
    /**
     * 事件拦截
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returns the base ViewGroup result, so recording coordinates here does not change which
        // view receives the touch.
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                onInterceptDownX = (int)ev.getX();
                onInterceptDownY = (int)ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // 当滑动的时候获取间隔值，0为基准点
                int onInterceptMoveX = (int)ev.getX();
                int onInterceptMoveY = (int)ev.getY();
                onInterceptMoveSpaceX = (onInterceptMoveX-onInterceptDownX)>0?(onInterceptMoveX-onInterceptDownX):(onInterceptDownX-onInterceptMoveX);
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
    /**
     * 左滑删除功能处理
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                downX = (int)event.getX();
                downY = (int)event.getY();
                break;
            // With no break, CANCEL falls through and is handled like a MOVE before it reaches the
            // drag helper.
            case MotionEvent.ACTION_CANCEL:
                LogUtil.Error("Test","ACTION_CANCEL");
            case MotionEvent.ACTION_MOVE:
                LogUtil.Error("Test","ACTION_MOVE");
                // 实时获取滑动值
                int moveX = (int)event.getX();
                int moveY = (int)event.getY();
                // Absolute distances from the down point, so a drag left or right of equal length
                // gives the same value.
                moveSpaceX = moveX-downX>0?moveX-downX:downX-moveX;
                moveSpaceY = moveY-downY>0?moveY-downY:downY-moveY;
                LogUtil.Error("Test","ACTION_MOVE-移动的距离X="+moveSpaceX);
                // Beyond 20 px of horizontal travel the parent is asked not to intercept, so this
                // row keeps the gesture; at 20 or below the parent may take it back.
                if (moveSpaceX>20){
                    // 决定交给父view处理否
                    getParent().requestDisallowInterceptTouchEvent(true);
                }else{
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_UP:
                // A release with under 20 px of horizontal travel counts as a tap. This runs
                // before processTouchEvent, so the listener sees isOpen as the last clamp left it,
                // before onViewReleased calls openMenu or closeMenu.
                if(moveSpaceX<20) {
                    if (myOnClickListener != null) {
                        myOnClickListener.OnClick(this, isOpen);
                    }
                }
                moveSpaceX = 0;
                break;
        }
        // Every event, including the one just handled above, goes to the drag helper; returning
        // true keeps this view receiving the rest of the gesture.
        viewDragHelper.processTouchEvent(event);
        return true;
    }
    /**
     * 自动打开
     */
    public void openMenu() {
        // Only starts the slide; computeScroll advances it each frame, and isOpen is set at once
        // rather than when the slide ends.
        viewDragHelper.smoothSlideViewTo(itemContentView,-openLength,0);
        isOpen = true;
    }
    /**
     * 自动关闭
     */
    public void closeMenu() {
        isOpen = false;
        viewDragHelper.smoothSlideViewTo(itemContentView,0,0);
        moveSpaceX = 0;
    }
    /**
     * 更具定位的位置进行相应的坐标填补
     */
    @Override
    public void computeScroll() {
        // continueSettling moves the content child one step, which triggers onViewPositionChanged
        // so the buttons follow; it returns true while motion remains, so another frame is
        // requested.
        if (viewDragHelper.continueSettling(true)) {
            // 进行平滑的动画处理
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }
    /**
     * 相当于一个事件回调 让用户绑定
     */
    public void setMyOnClickListener(MyOnClickListener myOnClickListener) {
        this.myOnClickListener = myOnClickListener;
    }
    /**
     * 隐藏移入收藏夹的视觉获取功能
     */
    public void hideMoveToFavoriteView() {
        // A zero width removes the favorite button from the layout sums and clamp ranges used in
        // onMeasure, onLayout and the drag callbacks the next time they run.
        moveToFavoriteWidth = 0;
    }
    /**
     * 展现移入收藏夹的视觉获取功能
     */
    public void showMoveToFavoriteView() {
        moveToFavoriteWidth = moveToFavorite.getLayoutParams().width;
    }
    /**
     * 自定义ViewDragHelper
     */
    class MyClassBack extends ViewDragHelper.Callback{
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return true;
        }
        long downCurrentTime;
        /**
         * 处理水平方向上的拖动
         */
        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            //限定x轴移动的距离范围 不能超出屏幕的距离，或者小于到达边界的距离
            if (child == itemContentView){
                // The content may move left by at most openLength and never right of 0, e.g. an
                // openLength of 160 limits left to -160..0.
                if (left>0){
                    left = 0;
                }else if (left<-openLength){
                    left = -openLength;
                }
            }
            //限定x轴移动的距离范围
            if (child == moveToFavorite){
                // With screen width 1080 and favorite width 100, favorite's left is kept within
                // 880..1080.
                if (left<(screenWidth-moveToFavoriteWidth*2)){
                    left = screenWidth-moveToFavoriteWidth*2;
                }else if(left>screenWidth){
                    left = screenWidth;
                }
            }
            //限定x轴移动的距离范围
            if (child == deleteView){
                // With delete width 80 on a 1080 screen, delete's left is kept within 1000..1080.
                if (left<(screenWidth-deleteViewWidth)){
                    left = screenWidth-deleteViewWidth;
                }else if (left>screenWidth){
                    left = screenWidth;
                }
            }
            // isOpen follows the sign of the content left implied by the clamped left of the dragged child.
            int contentLeft = left;
            // Converts the dragged child's left into the content's left using the fixed row order,
            // e.g. delete at 1000 with screen 1080 and favorite 100 gives contentLeft -180.
            if (child == moveToFavorite){
                contentLeft = left-screenWidth;
            }else if (child == deleteView){
                contentLeft = left-screenWidth-moveToFavoriteWidth;
            }
            if (contentLeft<0){
                isOpen = true;
            }else{
                isOpen = false;
            }
            return left;
        }
        /**
         * 移动时候的处理 比如或者关联的view随着内容部分的移动做相应的偏移
         */
        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            if (changedView == itemContentView){
                // The helper has already offset the dragged child; laying out all children again
                // from the new left keeps the row contiguous, with each button right after the
                // previous one.
                itemContentView.layout(left,0,screenWidth + left,itemContentViewHeight);
                moveToFavorite.layout(screenWidth + left,0,screenWidth + left + moveToFavoriteWidth,itemContentViewHeight);
                deleteView.layout(screenWidth + left + moveToFavoriteWidth,0,screenWidth + left + moveToFavoriteWidth + deleteViewWidth,itemContentViewHeight);
            }else if(changedView == moveToFavorite){
                itemContentView.layout(left-screenWidth,0,left,itemContentViewHeight);
                deleteView.layout(moveToFavoriteWidth+left,0,moveToFavoriteWidth+left+deleteViewWidth,itemContentViewHeight);
            }else if(changedView == deleteView){
                moveToFavorite.layout(left-moveToFavoriteWidth,0,left,itemContentViewHeight);
                itemContentView.layout(left-moveToFavoriteWidth-screenWidth,0,left-moveToFavoriteWidth,itemContentViewHeight);
            }
            invalidate();
        }
        /**
         * 松开手的时候
         */
        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // The decision always uses the content's left, whichever child was dragged: with
            // openLength 160, a left of -90 opens (-90 <= -80) and -70 closes.
            int left = itemContentView.getLeft();
            if (left <= -openLength/2) {
                openMenu();
            }  else {
                closeMenu();
            }

            // 进行平滑的动画处理
            ViewCompat.postInvalidateOnAnimation(ShoppingCartItemView.this);
        }

    }
    /**
     * 自定义接口返回参数
     */
    public interface MyOnClickListener{
        /**
         * Receives the row and its isOpen value when a tap is detected.
         */
        void OnClick(ShoppingCartItemView shoppingCartItemView,boolean isOpen);
    }
    /**
     * Uses deleteViewWidth from onFinishInflate, so it only takes effect when called after
     * inflation; before that the width is 0, and onFinishInflate later resets the multiple to 2.
     */
    public void setAutoOpenLength(int multiple){
        openLength = deleteViewWidth*multiple;
    }
}
