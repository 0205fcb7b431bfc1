/*
 * Builds a three-level menu. The first child fills the screen, and the second and third children
 * are panels that slide in over it from the right edge. OnClickOneMenu and OnClickTwoMenu animate
 * panels open through ViewDragHelper. Finger drags move panels directly in slideEvent, and lifting
 * the finger in onTouchEvent snaps them open or closed. The open flags, the left-edge fields and
 * nowState together record where each panel sits; getTouchView picks the panel under the finger
 * and also resets nowState from the flags. onLayout positions panels from nowState, and the
 * listener is told when a level closes.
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
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velnotec.util.LogUtil;
import com.velnotec.util.UIUtils;

public class SeekProductMenu extends ViewGroup {

	private static final String TAG = "SeekProductMenu";
	/**
	 * Neither helper handles touch input: both only run smoothSlideViewTo animations, which
	 * computeScroll advances. Having two lets the second and third panels slide at the same time.
	 */
	private ViewDragHelper viewDragHelper;
	private ViewDragHelper viewDragHelper2;
	private FrameLayout oneMenuView;
	private FrameLayout twoMenuView;
	private FrameLayout threeMenuView;
	private ListView oneMenuList;
	private ListView twoMenuList;
	private ListView threeMenuList;

	private int twoMenuViewWidth;
	private int threeMenuViewWidth;
	// 2级菜单view底部距离左边的距离
	private int twoMenuViewLeft;
	/**
	 * Left edge of the third panel as tracked by this code. It is set on snaps, clicks and drags,
	 * and getTouchView compares touch x against it.
	 */
	private int threeMenuViewLeft;
	// 2级菜单view打开时左侧的位置
	private int twoMenuLeftAxis;
	/**
	 * Working left edges computed during a drag, after clamping.
	 */
	private int threeMenuLeftAxis;

	private boolean twoMenuIsOpen = false;
	private boolean threeMenuIsOpen = false;
	//当前状态，指示3个view的显示、滑动情况，检测哪个view是当前操作的view
	private static final int ALL_CLOSE = 0;
	private static final int TWO_OPEN = 1;
	private static final int TWO_THREE_OPEN = 2;
	/**
	 * Changed by clicks, snaps and getTouchView; onLayout reads it to choose open or off-screen
	 * positions.
	 */
	private int nowState = ALL_CLOSE;

	/**
	 * Read once in the constructor from the display metrics. It sets the group's size and the
	 * off-screen x for closed panels.
	 */
	private int creenWidth;
	private int creenHeight;
	/** listview,item变灰的回调 **/
	private RecoverListViewItemBackground recoverListViewItemBackground;
	public SeekProductMenu(Context context) {
		this(context, null);
	}

	public SeekProductMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The callback's tryCaptureView accepts any child, but the helpers only run animations
		// here.
		viewDragHelper = ViewDragHelper.create(this, new MyCallBack());
		viewDragHelper2 = ViewDragHelper.create(this, new MyCallBack());
		int[] creenSize = getScreenSize();
		creenWidth = creenSize[0];
		creenHeight = creenSize[1];
	}

	class MyCallBack extends ViewDragHelper.Callback {

		@Override
		public boolean tryCaptureView(View child, int pointerId) {
			return true;
		}
	}

	@Override
	protected void onFinishInflate() {
		// Children must be, in order, three FrameLayouts whose first child is a ListView; any
		// other layout fails these casts.
		oneMenuView = (FrameLayout) getChildAt(0);
		oneMenuList = (ListView) oneMenuView.getChildAt(0);
		twoMenuView = (FrameLayout) getChildAt(1);
		twoMenuList = (ListView) twoMenuView.getChildAt(0);
		threeMenuView = (FrameLayout) getChildAt(2);
		threeMenuList = (ListView) threeMenuView.getChildAt(0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		/*******************
		 *设置Measure_SPEC
		 *****************/
		int oneMenuViewWidthSpec = widthMeasureSpec;
		// The first panel is measured with the parent's specs unchanged. The other two get exact
		// widths, and the group takes the screen size whatever specs it receives.
		int oneMenuViewHeightSpec = heightMeasureSpec;
		
		int twoMenuViewWidthSpec = widthMeasureSpec;
		int twoMenuViewHeightSpec = heightMeasureSpec;

		int threeMenuViewWidthSpec = widthMeasureSpec;
		int threeMenuViewHeightSpec = heightMeasureSpec;
		
		
		oneMenuView.measure(oneMenuViewWidthSpec, oneMenuViewHeightSpec);
		// With screen width 1080: 1080*0.8+0.5=864.5, truncated to 864, plus 20 gives 884. The
		// third panel gets 594.5, truncated to 594, plus 30 gives 624.
		twoMenuViewWidth = (int) (creenWidth * 0.8 + 0.5) + 20;
		twoMenuViewWidthSpec = MeasureSpec.makeMeasureSpec(twoMenuViewWidth, MeasureSpec.EXACTLY);
		twoMenuView.measure(twoMenuViewWidthSpec, twoMenuViewHeightSpec);

		threeMenuViewWidth = (int) (creenWidth * 0.55 + 0.5) + 30;
		threeMenuViewWidthSpec = MeasureSpec.makeMeasureSpec(threeMenuViewWidth, MeasureSpec.EXACTLY);
		threeMenuView.measure(threeMenuViewWidthSpec, threeMenuViewHeightSpec);
		/****************************
		 * 设置ViewGroup的大小
		 ****************************/
		setMeasuredDimension(creenWidth, creenHeight);
		
		
		
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		/**************************************************
		 * oneMenuView直接布局，不需要判断，初始默认oneMenuView显示
		 *************************************************/
		oneMenuView.layout(0, 0, creenWidth, creenHeight);
		// An open second panel runs from 65dp to the screen's right edge. A closed one starts at
		// creenWidth, fully off screen.
		if (nowState == TWO_OPEN || nowState == TWO_THREE_OPEN) {
			LogUtil.Error("Test", "二级菜单布局");
			twoMenuView.layout(UIUtils.dip2px(65), 0, creenWidth, creenHeight);
		} else {
			twoMenuView.layout(creenWidth, 0, creenWidth + twoMenuViewWidth, creenHeight);
		}
		if (nowState == TWO_THREE_OPEN) {
			// The open third panel starts at 45% of the width, e.g. 1080*0.45+0.5=486.5, truncated
			// to 486.
			threeMenuView.layout((int) (creenWidth * 0.45 + 0.5), 0, creenWidth, creenHeight);
		} else {
			threeMenuView.layout(creenWidth, 0, creenWidth + threeMenuViewWidth, creenHeight);
		}
	}

	/**
	 * downX starts at the touch-down x and is moved forward on each handled move, so drags work in
	 * per-event steps. downY stays at the down point.
	 */
	int downX = 0;
	int downY = 0;
	int dx = 0;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
//拦截事件
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Adding 0.5 before the int cast rounds non-negative x to the nearest pixel.
				dx = downX = (int) (ev.getX()+0.5f);
				downY = (int) ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				int moveY = (int) ev.getY();
				int moveX = (int) (ev.getX()+0.5f);
				int moveDistanceX = 0;
				// Absolute horizontal and vertical distances from the down point.
				if (downX - moveX > 0) {
					moveDistanceX = downX - moveX;
				} else {
					moveDistanceX = moveX - downX;
				}
				int moveDistanceY = 0;
				if (downY - moveY > 0) {
					moveDistanceY = downY - moveY;
				} else {
					moveDistanceY = moveY - downY;
				}

				//横移小于y轴移动，Listview的item响应点击事件，
				// 若通过：moveDistanceX > moveDistanceY 则用户手指很容易上下滑聚，使item不响应事件。
				if (moveDistanceY <= 20 && moveDistanceX > 10 && moveDistanceY < 20) {
					// Reached when vertical travel is under 20px and horizontal over 10px. E.g.
					// down (100,300) then move (115,310) gives 15 and 10, so the gesture is
					// stolen, while (105,340) leaves it to the list. Resetting downX here keeps
					// the first drag step from jumping by that slop.
					downX = (int) (ev.getX()+0.5f);
					return true;
				}
				break;

			default:
				break;
			}
			return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		//当手指抬起来时，判断Menu打开的大小
		case MotionEvent.ACTION_UP:

			//根据全局变量nowState判断打开的状态，做出相应的操作
			switch (nowState) {
			//两个menu打开
			case TWO_OPEN:
				//如果抬起来的手指的view
				if (getTouchView(event, downX) == twoMenuView ) {
					// On release, a second panel whose left edge is left of mid-screen snaps open
					// at 65dp. E.g. on a 1080 screen, 500 is under 540, so it opens, while 600
					// closes both panels and resets the first list's highlight.
					if (twoMenuViewLeft < creenWidth / 2) {
						viewDragHelper.smoothSlideViewTo(twoMenuView, UIUtils.dip2px(65), 0);
						ViewCompat.postInvalidateOnAnimation(this);
						
						
						twoMenuViewLeft = UIUtils.dip2px(65);
						twoMenuIsOpen = true;
						nowState = TWO_OPEN;

					} else {
						viewDragHelper.smoothSlideViewTo(twoMenuView, creenWidth, 0);
						ViewCompat.postInvalidateOnAnimation(this);

						viewDragHelper2.smoothSlideViewTo(threeMenuView, creenWidth + UIUtils.dip2px(300), 0);
						ViewCompat.postInvalidateOnAnimation(this);

						twoMenuViewLeft = creenWidth;
						twoMenuIsOpen = false;
						nowState = ALL_CLOSE;

						LogUtil.Error("Test", "recoverListViewItemBackground="+recoverListViewItemBackground);
						if (recoverListViewItemBackground != null) {
							recoverListViewItemBackground.onRecoverOneListViewItemBackgroundListener();
						}
					}
				}

				break;
			//两级打开
			case TWO_THREE_OPEN:
				if (getTouchView(event, downX)==threeMenuView) {
					// The third panel's threshold sits 50dp right of mid-screen; e.g. at 3x
					// density on a 1080 screen that is 540+150=690.
					if (threeMenuViewLeft < creenWidth / 2+UIUtils.dip2px(50)) {
						viewDragHelper.smoothSlideViewTo(threeMenuView, (int)(creenWidth * 0.45+0.5), 0);
						ViewCompat.postInvalidateOnAnimation(this);
						threeMenuViewLeft = (int)(creenWidth * 0.45+0.5);
						threeMenuIsOpen = true;
						nowState = TWO_THREE_OPEN;
					} else {
				
						viewDragHelper.smoothSlideViewTo(threeMenuView, creenWidth, 0);
						ViewCompat.postInvalidateOnAnimation(this);

						threeMenuIsOpen = false;
						nowState = TWO_OPEN;
						threeMenuViewLeft = creenWidth;

						if (recoverListViewItemBackground != null) {
							recoverListViewItemBackground.onRecoverTwoListViewItemBackgroundListener();
						}

					}
				}else if (getTouchView(event, downX) == twoMenuView) {
					
					// Dragging the second panel while both are open moves them together, so the
					// release snaps both open or both closed.
					if (twoMenuViewLeft < creenWidth / 2) {
						viewDragHelper.smoothSlideViewTo(twoMenuView, UIUtils.dip2px(65), 0);
						ViewCompat.postInvalidateOnAnimation(this);

						viewDragHelper2.smoothSlideViewTo(threeMenuView, (int)(creenWidth * 0.45+0.5), 0);

						ViewCompat.postInvalidateOnAnimation(this);

						//设置当前view
						twoMenuViewLeft = UIUtils.dip2px(65);
						threeMenuViewLeft = (int)(creenWidth * 0.45+0.5);
						threeMenuIsOpen = true;
						twoMenuIsOpen = true;
						nowState = TWO_THREE_OPEN;

					} else {
						//隐藏2级菜单和3级菜单
						viewDragHelper.smoothSlideViewTo(twoMenuView, creenWidth, 0);

						ViewCompat.postInvalidateOnAnimation(this);

						viewDragHelper2.smoothSlideViewTo(threeMenuView, creenWidth + UIUtils.px2dip(300), 0);
						ViewCompat.postInvalidateOnAnimation(this);


						//设置各个view位置
						twoMenuViewLeft = creenWidth;
						threeMenuViewLeft = creenWidth;
						
						//设置开关标示
						threeMenuIsOpen = false;
						twoMenuIsOpen = false;
						nowState = ALL_CLOSE;
							
						if (recoverListViewItemBackground != null) {
							recoverListViewItemBackground.onRecoverOneListViewItemBackgroundListener();
						}

					}
				}


				break;

			default:
				break;
			}

			break;
			//拖动屏幕时，跟手指走的view
		case MotionEvent.ACTION_MOVE:

			// getTouchView picks which panel follows the finger, using downX as the reference x.
			slideEvent(event, getTouchView(event, downX));
			break;
		default:
			break;
		}

		return super.onTouchEvent(event);
	}

	/**
	 * dx is positive when the finger moves left. Each panel's new left is its old left minus dx,
	 * clamped so it cannot pass its open position but can move right freely. E.g. left 195, downX
	 * 500, finger at 530: dx=-30, new left 225. Only the first branch returns a nonzero value.
	 */
	public int slideEvent(MotionEvent event, View touchView) {
		int slideResult = 0;

		int moveX = (int) (event.getX() + 0.5);
		int dx = downX - moveX;
		//如果是二级菜单的view移动
		if (touchView == twoMenuView && nowState == TWO_OPEN) {

			this.twoMenuLeftAxis = twoMenuViewLeft - dx;
			
			// Clamped at 65dp, the second panel's open position.
			this.twoMenuLeftAxis = Math.max(UIUtils.dip2px(65), this.twoMenuLeftAxis);
			//layout二级菜单
			twoMenuView.layout(this.twoMenuLeftAxis, 0, this.twoMenuLeftAxis + creenWidth, creenHeight);
			
			// Advancing downX makes the next move measure from this event, not from the
			// touch-down.
			downX = (int) (event.getX()+0.5f);
			
			//获取当前二级菜单view到左边的距离
			twoMenuViewLeft = this.twoMenuLeftAxis;

			ViewCompat.postInvalidateOnAnimation(this);
			slideResult = twoMenuViewLeft;
		} else if (touchView == twoMenuView && nowState == TWO_THREE_OPEN) {
			//如果二级菜单已经打开，则二级菜单和三级菜单联动
			int twoMenuLeftAxis = twoMenuViewLeft - dx;
			threeMenuLeftAxis = threeMenuViewLeft - dx;

			twoMenuLeftAxis = Math.max(UIUtils.dip2px(65), twoMenuLeftAxis);
			// Clamped at 45% of the screen width, the third panel's open position.
			threeMenuLeftAxis = Math.max((int)(creenWidth * 0.45+0.5), threeMenuLeftAxis);

			twoMenuView.layout(twoMenuLeftAxis, 0, twoMenuLeftAxis + creenWidth, creenHeight);
			threeMenuView.layout(threeMenuLeftAxis, 0, threeMenuLeftAxis + creenWidth, creenHeight);

			downX = (int) (event.getX() + 0.5f);
			
			twoMenuViewLeft = twoMenuLeftAxis;
			threeMenuViewLeft = threeMenuLeftAxis;
		} else if (touchView == threeMenuView) {
			
			threeMenuLeftAxis = threeMenuViewLeft - dx;
			// The third panel alone moves here, whatever nowState is.
			threeMenuLeftAxis = Math.max((int)(creenWidth * 0.45+0.5), threeMenuLeftAxis);
			threeMenuView.layout(threeMenuLeftAxis, 0, threeMenuLeftAxis + creenWidth, creenHeight);
			
			downX = (int) (event.getX() + 0.5f);
			threeMenuViewLeft = threeMenuLeftAxis;
			
		}

		return slideResult;
	}

	/**
	 * 根据当前的手指轨迹和开关参数，返回最顶层的子控件
	 */
	public View getTouchView(MotionEvent event, int x) {
		// Besides choosing a panel, this rewrites nowState from twoMenuIsOpen and threeMenuIsOpen.
		View view;
		//如果两级都没有打开
		if (!twoMenuIsOpen && !threeMenuIsOpen) {
			//标记状态为单层
			nowState = ALL_CLOSE;
			//只有放回一级菜单
			view = oneMenuView;
		} else if (twoMenuIsOpen && !threeMenuIsOpen) {
			//标记状态为两层打开
			nowState = TWO_OPEN;
			//如果x轴上点击点小于二级菜单的全局变量，则返回一级菜单，否则返回二级菜单
			if (x < twoMenuViewLeft) {
				view = oneMenuView;
			} else {
				view = twoMenuView;
			}
		} else if (twoMenuIsOpen && threeMenuIsOpen) {
			//标记状态为三层参数
			nowState = TWO_THREE_OPEN;
			//点击x值小于二级菜单位置，返回一级菜单，否则，返回二三级菜单
			if (x < twoMenuViewLeft) {
				view = oneMenuView;
			} else if (x > twoMenuViewLeft && threeMenuViewLeft > x) {
				view = twoMenuView;
			} else if (x > threeMenuViewLeft) {
				view = threeMenuView;
			} else {
				// Reached when x equals one of the two left edges exactly, e.g. x equal to
				// twoMenuViewLeft.
				view = null;
			}
		} else {
			// Reached when only threeMenuIsOpen is set; nowState then keeps its old value.
			view = null;
		}

		return view;
	}

	/**
	 * 获取屏幕大小
	 */
	public int[] getScreenSize() {
		Resources resources = getResources();
		DisplayMetrics dm = resources.getDisplayMetrics();
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		return new int[] { width, height };
	}

	@Override
	public void computeScroll() {
		// Each helper reports true while its slide is still running, so redraws keep being posted
		// until both finish.
		if (viewDragHelper.continueSettling(true)) {
			ViewCompat.postInvalidateOnAnimation(this);
		}
		if (viewDragHelper2.continueSettling(true)) {
			ViewCompat.postInvalidateOnAnimation(this);
		}
	}

	/**
	 * 一级菜单的点击事件
	 * 滑动，显示二级菜单
	 * 若三级菜单已显示，则直接关闭
	 */
	public void OnClickOneMenu() {
		// With both panels open, only the third slides off and the second stays; otherwise the
		// second panel opens at 65dp.
		if (nowState == TWO_THREE_OPEN) {

			viewDragHelper.smoothSlideViewTo(threeMenuView, creenWidth + 10, 0);
			ViewCompat.postInvalidateOnAnimation(this);

			threeMenuViewLeft = creenWidth + UIUtils.dip2px(10);
			twoMenuIsOpen = true;
			threeMenuIsOpen = false;
			nowState = TWO_OPEN;
			LogUtil.Error("Test", "走的是这里");
		} else {
			twoMenuViewLeft = UIUtils.dip2px(65);
			viewDragHelper.smoothSlideViewTo(twoMenuView, twoMenuViewLeft, 0);
			ViewCompat.postInvalidateOnAnimation(this);
			twoMenuIsOpen = true;
			nowState = TWO_OPEN;
		}

	}

	/**
	 * 二级菜单的点击事件,滑动三级菜单
	 */
	public void OnClickTwoMenu() {
		// Opens the third panel at 45% of the width without checking whether the second is open.
		threeMenuViewLeft = (int)(creenWidth * 0.45+0.5);
		viewDragHelper.smoothSlideViewTo(threeMenuView, threeMenuViewLeft, 0);
		ViewCompat.postInvalidateOnAnimation(this);
		
		threeMenuIsOpen = true;
		nowState = TWO_THREE_OPEN;
		
		
	}
	/**
	 * 设置（点击二级菜单item变灰色，点击事件产生后，item背景恢复）回调
	 * @param recoverListViewItemBackground
	 */
	public void setOnRecoverListViewItemBackgroundListener(RecoverListViewItemBackground recoverListViewItemBackground) {
		// May be null; every call site checks before calling it.
		this.recoverListViewItemBackground = recoverListViewItemBackground;
	}
	/**
	 * The first method runs when the second panel closes, and the second method runs when the
	 * third panel closes.
	 */
	public interface RecoverListViewItemBackground {
		/**
		 * 恢复一级菜单的item背景，执行recoverListViewItemBackground.onRecoverOneListViewItemBackgroundListener()
		 */
		public void onRecoverOneListViewItemBackgroundListener();

		/**
		 * 恢复二级菜单的item背景，执行recoverListViewItemBackground.onRecoverTwoListViewItemBackgroundListener()
		 */
		public void onRecoverTwoListViewItemBackgroundListener();

	}

	class ViewHolder {
		TextView textView;
	}

}
