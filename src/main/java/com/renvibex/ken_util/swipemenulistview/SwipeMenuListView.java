/*
 * A ListView whose rows slide left to reveal a button menu. setAdapter wraps the caller's adapter
 * so every row is a SwipeMenuLayout built through SwipeMenuCreator. Touch handling runs a small
 * state machine (none, horizontal, vertical, closing) shared by onInterceptTouchEvent and
 * onTouchEvent, and mTouchView names the row being dragged or left open. A horizontal drag moves
 * that row's content, and release snaps it open or shut. Button clicks go to
 * OnMenuItemClickListener with the row position, the menu and the button index.
 */
package com.renvibex.ken_util.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

/**
 * 可侧滑的列表：每行向左滑动露出由 SwipeMenuCreator 建立的菜单，点击菜单按钮回调
 * OnMenuItemClickListener（行位置、菜单、按钮序号）。
 */
public class SwipeMenuListView extends ListView {

	private static final int TOUCH_NONE = 0;
	private static final int TOUCH_X = 1;
	private static final int TOUCH_Y = 2;
	/**
	 * TOUCH_CLOSE marks a gesture that was used to close an open menu; it lasts until the finger
	 * lifts.
	 */
	private static final int TOUCH_CLOSE = 3;

	/** 当前触摸（或已打开菜单）的行，非菜单行时为 null */
	protected SwipeMenuLayout mTouchView;
	private SwipeMenuCreator mMenuCreator;
	private OnMenuItemClickListener mOnMenuItemClickListener;
	private int mTouchSlop;
	private int mTouchState;
	/**
	 * The down position and the row's offset at touch-down. Drags are measured from these, so a
	 * half-open row keeps its offset.
	 */
	private float mDownX, mDownY, mStartOffset;

	public SwipeMenuListView(Context context) {
		super(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setMenuCreator(SwipeMenuCreator menuCreator) {
		mMenuCreator = menuCreator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
		mOnMenuItemClickListener = onMenuItemClickListener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			mTouchState = TOUCH_NONE;
			// pointToPosition gives an adapter position, so subtracting the first visible position
			// finds the child. Outside any row it gives INVALID_POSITION, and getChildAt then
			// returns null.
			View view = getChildAt(pointToPosition((int) mDownX, (int) mDownY) - getFirstVisiblePosition());
			SwipeMenuLayout touched = view instanceof SwipeMenuLayout ? (SwipeMenuLayout) view : null;
			// 有菜单打开时，点在其菜单之外只收起菜单
			if (mTouchView != null && mTouchView.isOpen()
					&& (touched != mTouchView || mDownX < mTouchView.getWidth() - mTouchView.getMenuWidth())) {
				// A tap on the open row's own strip (x from row width minus menu width onward)
				// skips this branch so the button can be clicked. Returning true intercepts, so
				// the rest of this gesture is swallowed in onTouchEvent.
				mTouchView.close();
				mTouchView = null;
				mTouchState = TOUCH_CLOSE;
				return true;
			}
			mTouchView = touched;
			// Remembers where the row already sits so the drag continues from there.
			mStartOffset = touched != null ? touched.getOffset() : 0;
			break;
		case MotionEvent.ACTION_MOVE:
			// Once the drag is judged horizontal, the list takes the events away from the row.
			if (checkSwipe(ev)) {
				return true;
			}
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	private boolean checkSwipe(MotionEvent ev) {
		// The direction is decided once per gesture; after that the state stays fixed until the
		// next down event.
		if (mTouchState == TOUCH_NONE) {
			float dx = ev.getX() - mDownX;
			float dy = ev.getY() - mDownY;
			// Vertical wins when it passes the slop and is at least as large as the horizontal
			// move: with a slop of 8, dx = 10 and dy = 10 scrolls the list.
			if (Math.abs(dy) > mTouchSlop && Math.abs(dy) >= Math.abs(dx)) {
				mTouchState = TOUCH_Y;
			} else if (Math.abs(dx) > mTouchSlop && mTouchView != null && mTouchView.getSwipEnable()) {
				// Horizontal needs a row under the finger that allows swiping. Otherwise the state
				// stays NONE and later moves are checked again.
				mTouchState = TOUCH_X;
			}
		}
		return mTouchState == TOUCH_X;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		boolean end = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL;
		// Swallows every event of a closing gesture so it neither scrolls nor clicks.
		if (mTouchState == TOUCH_CLOSE) {
			if (end) {
				mTouchState = TOUCH_NONE;
			}
			return true;
		}
		if (action == MotionEvent.ACTION_MOVE && checkSwipe(ev)) {
			// The offset is the start offset plus finger travel, clamped by setOffset: a start of
			// -300 and a 100px move right gives -200.
			mTouchView.setOffset(mStartOffset + ev.getX() - mDownX);
			return true;
		}
		if (end && mTouchState == TOUCH_X) {
			mTouchState = TOUCH_NONE;
			// 滑过菜单一半宽度则打开，否则收回
			if (mTouchView.getOffset() < -mTouchView.getMenuWidth() / 2) {
				// With a 300px menu the threshold is -150, so releasing at -160 opens the menu and
				// releasing at -140 closes it.
				mTouchView.open();
			} else {
				mTouchView.close();
			}
			// The list still believes a press is under way, so a CANCEL copy resets its press and
			// click state without firing a row click.
			MotionEvent cancel = MotionEvent.obtain(ev);
			cancel.setAction(MotionEvent.ACTION_CANCEL);
			super.onTouchEvent(cancel);
			cancel.recycle();
			return true;
		}
		return super.onTouchEvent(ev);
	}

	private final View.OnClickListener mMenuClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The button's parent is the menu strip, and the strip's parent is the row.
			SwipeMenuLayout layout = (SwipeMenuLayout) ((View) v.getParent()).getParent();
			// If the listener returns true the menu stays open; with no listener, or a false
			// return, it closes.
			boolean keepOpen = mOnMenuItemClickListener != null
					&& mOnMenuItemClickListener.onMenuItemClick(layout.getPosition(), layout.getMenu(), (Integer) v.getTag());
			if (!keepOpen) {
				layout.close();
			}
		}
	};

	/**
	 * 包装使用者的适配器：每行放进一个 SwipeMenuLayout，数据变化的通知直接挂在原适配器上。
	 */
	private class MenuAdapter extends BaseAdapter implements WrapperListAdapter {
		private final ListAdapter mAdapter;

		MenuAdapter(ListAdapter adapter) {
			mAdapter = adapter;
		}

		@Override
		public ListAdapter getWrappedAdapter() {
			return mAdapter;
		}

		@Override
		public int getCount() {
			return mAdapter.getCount();
		}

		@Override
		public Object getItem(int position) {
			return mAdapter.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return mAdapter.getItemId(position);
		}

		@Override
		public boolean hasStableIds() {
			return mAdapter.hasStableIds();
		}

		@Override
		public int getItemViewType(int position) {
			return mAdapter.getItemViewType(position);
		}

		@Override
		public int getViewTypeCount() {
			return mAdapter.getViewTypeCount();
		}

		@Override
		public boolean areAllItemsEnabled() {
			return mAdapter.areAllItemsEnabled();
		}

		@Override
		public boolean isEnabled(int position) {
			return mAdapter.isEnabled(position);
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			// Observers go straight to the wrapped adapter, so notifyDataSetChanged on the
			// caller's adapter refreshes this list.
			mAdapter.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			mAdapter.unregisterDataSetObserver(observer);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			SwipeMenuLayout layout;
			if (convertView instanceof SwipeMenuLayout) {
				layout = (SwipeMenuLayout) convertView;
				// A recycled row hands its inner content view back to the wrapped adapter as
				// convertView, so the caller's own view recycling keeps working.
				layout.setContentView(mAdapter.getView(position, layout.getContentView(), parent));
				// Recycled rows start closed, since they may have been left open at another
				// position.
				layout.setOffset(0);
			} else {
				SwipeMenu menu = new SwipeMenu(getContext());
				if (mMenuCreator != null) {
					// The creator runs only when a row is first built, so a recycled row keeps the
					// menu it was built with.
					mMenuCreator.create(menu);
				}
				layout = new SwipeMenuLayout(mAdapter.getView(position, null, parent), menu, mMenuClick);
			}
			layout.setPosition(position);
			// Swiping is on for every row unless the wrapped adapter is a BaseSwipListAdapter,
			// which then decides per position.
			layout.setSwipEnable(!(mAdapter instanceof BaseSwipListAdapter)
					|| ((BaseSwipListAdapter) mAdapter).getSwipEnableByPosition(position));
			return layout;
		}
	}

	/**
	 * Callback for menu button clicks; return true to keep the menu open.
	 */
	public interface OnMenuItemClickListener {
		boolean onMenuItemClick(int position, SwipeMenu menu, int index);
	}
}
