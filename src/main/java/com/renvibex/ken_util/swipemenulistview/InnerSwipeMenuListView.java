/*
 * A swipe menu list that stops scrolling in its nearest KenViewParent ancestor while a swipeable
 * item is being touched. Scrolling is handed back when the gesture ends or the item cannot swipe.
 * The ancestor is found on the first layout by walking up the parent chain.
 */
package com.renvibex.ken_util.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.renvibex.ken_util.view.KenViewParent;

/**
 * 嵌套在 KenViewParent 中的侧滑列表，侧滑时禁止外部滑动。
 */
public class InnerSwipeMenuListView extends SwipeMenuListView{
	
	private ViewGroup viewParent ;
	/**
	 * Stays null when no ancestor is a KenViewParent; every use checks for that.
	 */
	private KenViewParent kenViewParent ;
	
	public InnerSwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public InnerSwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public InnerSwipeMenuListView(Context context) {
		super(context);
	}
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// The search runs once; if the view is later moved under another parent, the earlier
		// result is kept.
		if (viewParent == null) {
			viewParent = (ViewGroup) getParent();
			findKenViewParent(viewParent);
		}
	}
	
	private void findKenViewParent(ViewParent viewGroup){
		if (viewGroup != null ) {
			if (viewGroup instanceof KenViewParent) {
				kenViewParent = (KenViewParent) viewGroup ;
			}else{
				findKenViewParent(viewGroup.getParent());
			}
		}
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// With no touched item, or one whose swipe is off, outer scrolling is allowed and the
		// event goes straight to the parent class.
		if (mTouchView == null) {
			if (kenViewParent != null) {
				kenViewParent.setScrollAble(true);
			}
			return super.onTouchEvent(ev);
		}else{
			if (!mTouchView.getSwipEnable()) {
				if (kenViewParent != null) {
					kenViewParent.setScrollAble(true);
				}
				return super.onTouchEvent(ev);
			}
		}
		int action = ev.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			//外部无法滑动
			if (kenViewParent != null) {
				kenViewParent.setScrollAble(false);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			//外部无法滑动
			if (kenViewParent != null) {
				kenViewParent.setScrollAble(false);
			}
			break;
		// UP, CANCEL and any other action give scrolling back; as getAction is unmasked,
		// extra-finger pointer events land here too.
		default:
			//外部可以滑动
			if (kenViewParent != null) {
				kenViewParent.setScrollAble(true);
			}
			break;
		}
		return super.onTouchEvent(ev);
	}
	
}
