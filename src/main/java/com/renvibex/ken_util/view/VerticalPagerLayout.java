/*
 * Turns a vertical LinearLayout into a pager that shows one full-height child per page, follows
 * the finger while dragging and snaps to a page on release. Each changed layout resizes every
 * child to the container height and sets the scroll range to 0 through (childCount - 1) * height.
 * Dragging only happens while scrollAble is set; when a drag hits the top or bottom edge, the
 * pager clears its own flag and sets the flag on the nearest KenViewParent ancestor, handing the
 * gesture outward. The Scroller's finalY holds the current position for both drags and animations,
 * and computeScroll applies each animation step.
 */
package com.renvibex.ken_util.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.Scroller;

public class VerticalPagerLayout extends LinearLayout implements KenViewParent {
	/**
	 * Page offset in pixels when the current drag began; the drag moves the content relative to
	 * it.
	 */
	private int initY;
	private int minTop;
	private int maxBottom;
	private Scroller mScroller;
	/**
	 * Current page index; its scroll position is page * getHeight().
	 */
	private int page = 0;
	private KenViewParent kenViewParent;
	private ViewGroup viewParent;
	/**
	 * Gate for dragging, set through setScrollAble and cleared when a drag ends or hands over to
	 * the ancestor.
	 */
	private boolean scrollAble;
	public VerticalPagerLayout(Context context) {
		super(context);
		init(context);
	}

	public VerticalPagerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	@TargetApi(11)
	public VerticalPagerLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	@TargetApi(21)
	public VerticalPagerLayout(Context context, AttributeSet attrs,
			int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(context);
	}
	
	private void init(Context context) {
		this.setOrientation(VERTICAL);
		mScroller = new Scroller(context);
	}
	
	private int oldY;
	private boolean isInitY = false;
	private int startY = 0;
	private float velocityY = 0;
	private long startTime = 0;
	private int oldHeight = 0;
	private boolean isSetInitEnd = false;
	/**
	 * Runs once, from the first changed layout; only below SDK 18 it re-applies the layout params
	 * after 300 ms, which requests another layout.
	 */
	private void initEnd() {
		if (Build.VERSION.SDK_INT >= 18) {
			return;
		}
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				setLayoutParams(getLayoutParams());
			}
		}, 300);
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (changed) {
			int curHeight = getHeight();
			// Example: height 800 with 3 children gives pages at 0, 800 and 1600, so maxBottom is
			// 1600.
			if (curHeight != oldHeight) {
				for (int itr = 0; itr < getChildCount(); itr++) {
					View view = getChildAt(itr);
					ViewGroup.LayoutParams params = view.getLayoutParams();
					params.height = getHeight();
					view.setLayoutParams(params);
				}
				minTop = 0;
				maxBottom = (getChildCount() - 1) * curHeight;
				oldHeight = curHeight;
			}
			// The ancestor is resolved once, on the first changed layout, when the parent is
			// known.
			if (viewParent == null) {
				viewParent = (ViewGroup)getParent();
				findKenViewParent(viewParent);
			}
			if (!isSetInitEnd) {
				isSetInitEnd = true;
				initEnd();
			}
		}
	}
	
	/**
	 * Walks up the parent chain and keeps the first KenViewParent; kenViewParent stays null if
	 * none exists.
	 */
	private void findKenViewParent(ViewParent viewParent) {
		if (viewParent != null) {
			if (viewParent instanceof KenViewParent) {
				this.kenViewParent = (KenViewParent) viewParent;
			} else {
				findKenViewParent(viewParent.getParent());
			}
		}
		
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// While a snap animation is running, every event is intercepted so children cannot act
		// mid-animation.
		if (mScroller.computeScrollOffset()) {
			return true;
		}
		return scrollAble;
	};

	@Override
	public void setScrollAble(boolean scrollAble) {
		// A request is ignored while the ancestor is itself scrolling, so only one level drags at
		// a time.
		if (kenViewParent != null && kenViewParent.getScrollAble()) {
			return;
		}
		this.scrollAble = scrollAble;
	}
	
	@Override
	public boolean getScrollAble() {
		return scrollAble;
	}
	
	@Override
	public void onKenTouchEvent(MotionEvent event) {
		doTouchEvent(event);
		if (kenViewParent != null) {
			kenViewParent.onKenTouchEvent(event);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (doTouchEvent(event)) {
			return true;
		}
		return super.onTouchEvent(event);
	}
	
	/**
	 * 
	 * @param event 触摸事件
	 * @return 是否消费该事件
	 */
	private boolean doTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		// DOWN is always consumed so that the following MOVE events are delivered to this view.
		case MotionEvent.ACTION_DOWN:
			if (mScroller.computeScrollOffset()) {
				return true;
			}
			return true;
		case MotionEvent.ACTION_MOVE:
			if (mScroller.computeScrollOffset()) {
				return true;
			}
			if (!scrollAble) {
				isInitY = false;
				return true;
			}
			// The first MOVE of a drag records the baseline instead of moving, so movement is
			// measured from here.
			if (!isInitY) {
				initY = getPagePosition();
				startY = (int) event.getRawY();
				oldY = 0;
				isInitY = true;
				startTime = System.currentTimeMillis();
				velocityY = 0;
			} else {
				int tempY = (int) event.getRawY();
				// Finger moving up reduces rawY; example: page 1 at height 800, finger up by 100,
				// gives toY 900.
				int toY = initY + startY - tempY;
				float time = System.currentTimeMillis() - startTime;
				// Pixels per millisecond since the drag started, positive when the finger moves
				// down.
				velocityY = (tempY - startY) / time;//速度
				if (toY < minTop) {
					toY = minTop;
				}
				if (toY > maxBottom) {
					toY = maxBottom;
				}
				if (toY != oldY) {
					scrollToY(toY);
					oldY = toY;
				} else{
					// The clamped position did not change and sits at an edge, so the drag stops
					// here and the event is reported as not consumed.
					if (toY == minTop) {
						isInitY = false;
						if (kenViewParent != null) {
							scrollAble = false;
							kenViewParent.setScrollAble(true);
						}
						return false;
					}
					if (toY == maxBottom) {
						isInitY = false;
						if (kenViewParent != null) {
							scrollAble = false;
							kenViewParent.setScrollAble(true);
						}
						return false;
					}
				}
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
		// UP and any other action finish the drag: snap if a drag started, then clear scrollAble
		// so each drag needs a new setScrollAble(true).
		default:
			if (!scrollAble) {
				return false;
			}
			if (isInitY) {
				isInitY = false;
				toPosition();
			}
			scrollAble = false;
			return false;
		}
	}
	
	/**
	 * A downward fling above 1 px/ms floors to the page at or above the current position; an
	 * upward fling below -1 px/ms takes the next page; slower drags snap back to the page already
	 * stored. Example at height 800, finalY 1000: velocity 1.5 gives page 1, velocity -1.5 gives
	 * page 2.
	 */
	private void toPosition() {
        int currPosition = mScroller.getFinalY();
        if (velocityY > 1) {
        	page = (int) Math.floor(((float)currPosition / getHeight()));
        	velocityY = 0;
        } else if (velocityY < -1) {
        	page = (int) Math.floor(((float)currPosition / getHeight())) + 1;
        	velocityY = 0;
        }
        // Clamps the result into 0 to childCount - 1 before scrolling.
        if (page < 0) {
        	page = 0;
        }
        if (page > getChildCount() - 1) {
			page = getChildCount() - 1;
		}
        
        smoothScrollTo(0, getPagePosition());
    }
	
	private int getPagePosition() {
		return page * getHeight();
	}
	
	public void moveToPage(int page) {
		this.page = page;
		smoothScrollTo(0, getPagePosition());
	}
	
	/**
	 * Keeping finalY in step with the drag makes later smooth scrolls start from the dragged
	 * position.
	 */
	private void scrollToY(int y) {
		mScroller.setFinalY(y);
		scrollTo(0, y);
	}
	
	/**
	 * The delta is taken from the Scroller's final position rather than getScrollY, since that is
	 * where drags record their position.
	 */
	private void smoothScrollTo(int destX, int destY) {
		int dx = destX - mScroller.getFinalX();
		int dy = destY - mScroller.getFinalY();
		smoothScrollBy(dx, dy);
	}
	
	private void smoothScrollBy(int dx, int dy) {
		mScroller.startScroll(mScroller.getFinalX(), mScroller.getFinalY(), dx, dy);
		invalidate();
	}
	
	@Override
	public void computeScroll() {
		if(mScroller.computeScrollOffset()) {
			if (getScrollY() != mScroller.getCurrY()) {
				scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			}
			invalidate();
		}
	}
	
	public int getPage() {
		return this.page;
	}
}
