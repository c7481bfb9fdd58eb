/*
 * One list row: a horizontal strip of menu buttons pinned to the right edge, with the content view
 * added after it so the content draws on top. Opening slides the content left through its
 * translationX to uncover the strip, and the strip is visible only while the content is offset.
 * SwipeMenuListView sets the position and swipe permission on each bind and drives setOffset, open
 * and close from touch events.
 */
package com.renvibex.ken_util.swipemenulistview;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * SwipeMenuListView 的一行：菜单按钮排在右侧，内容视图盖在上面；向左滑动内容即露出菜单。
 */
public class SwipeMenuLayout extends FrameLayout {

	private View mContentView;
	private final LinearLayout mMenuView;
	private final SwipeMenu mMenu;
	private int position;
	private boolean swipEnable = true;

	public SwipeMenuLayout(View contentView, SwipeMenu menu, View.OnClickListener onMenuClick) {
		super(contentView.getContext());
		mMenu = menu;
		mMenuView = new LinearLayout(getContext());
		for (int i = 0; i < menu.getMenuItems().size(); i++) {
			SwipeMenuItem item = menu.getMenuItems().get(i);
			TextView button = new TextView(getContext());
			button.setGravity(Gravity.CENTER);
			button.setBackgroundDrawable(item.getBackground());
			button.setText(item.getTitle());
			button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
			button.setTextColor(item.getTitleColor());
			// The tag carries the button's index so the shared click listener can tell which item
			// was pressed.
			button.setTag(i);
			button.setOnClickListener(onMenuClick);
			mMenuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
		}
		// The strip stays hidden until the content moves, so it can't take taps through a closed
		// row.
		mMenuView.setVisibility(INVISIBLE);
		// With WRAP_CONTENT the strip's width is the sum of the item widths, which getMenuWidth
		// then reports.
		addView(mMenuView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.RIGHT));
		setContentView(contentView);
	}

	public View getContentView() {
		return mContentView;
	}

	/** 复用行时换上适配器返回的内容视图（盖在菜单之上）。 */
	public void setContentView(View contentView) {
		// Passing the same view again skips the remove and add.
		if (contentView == mContentView) {
			return;
		}
		if (mContentView != null) {
			removeView(mContentView);
		}
		mContentView = contentView;
		ViewGroup.LayoutParams lp = contentView.getLayoutParams();
		// The width always fills the row; the content's own height is kept when it has layout
		// params.
		addView(contentView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				lp != null ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public SwipeMenu getMenu() {
		return mMenu;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public boolean getSwipEnable() {
		return swipEnable;
	}

	public void setSwipEnable(boolean swipEnable) {
		this.swipEnable = swipEnable;
	}

	public int getMenuWidth() {
		return mMenuView.getWidth();
	}

	public float getOffset() {
		return mContentView.getTranslationX();
	}

	/** 内容左移 offset（限制在 -菜单宽度 到 0 之间）。 */
	public void setOffset(float offset) {
		// The offset is clamped to [-menu width, 0]: with a 300px menu, -400 becomes -300 and 20
		// becomes 0.
		offset = Math.max(-getMenuWidth(), Math.min(0, offset));
		// Cancelling any running open or close animation stops it from overwriting the position
		// set here.
		mContentView.animate().cancel();
		mContentView.setTranslationX(offset);
		mMenuView.setVisibility(offset < 0 ? VISIBLE : INVISIBLE);
	}

	public boolean isOpen() {
		return getOffset() < 0;
	}

	public void open() {
		mMenuView.setVisibility(VISIBLE);
		// The strip is shown before the slide starts, so it is uncovered as the content moves.
		mContentView.animate().translationX(-getMenuWidth()).setDuration(200);
	}

	public void close() {
		// The strip is hidden only after the content has finished sliding back.
		mContentView.animate().translationX(0).setDuration(200).withEndAction(new Runnable() {
			@Override
			public void run() {
				mMenuView.setVisibility(INVISIBLE);
			}
		});
	}
}
