/*
 * Stacks a ListView with a floating section header drawn over its top edge. init reads title
 * styling from XML attributes and builds the list and the header, and getTitleTextView makes
 * TextViews with that styling for both the header and the adapter's title rows. An internal scroll
 * listener forwards events to the caller's listener, then shows the first visible item's title in
 * the header and shifts the header up as the next title row arrives, so it looks pushed out.
 * setAdapter must be given the TitleListAdapter so the listener can read items.
 */
package com.renvibex.ken_util.view.titlelistview;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvibex.ken_util.R;
import com.renvibex.ken_util.info.Li;

public class TitleListView extends RelativeLayout {
	private ListView mListView;
	private ViewGroup titleLayout;
	private TextView titleTV;
	/**
	 * Height in pixels for title views; the WRAP_CONTENT default is negative, so the scroll logic
	 * then uses the header's measured height.
	 */
	private int titleHeight = LayoutParams.WRAP_CONTENT;
	private Drawable background = null;
	private int textSize = 15;
	private ColorStateList textColor = null;
	/**
	 * -1 means no single padding was given and the per-side attributes apply.
	 */
	private int padding = -1;
	private int leftPadding = 0;
	private int topPadding = 0;
	private int rightPadding = 0;
	private int bottomPadding = 0;
	private AbsListView.OnScrollListener mOnScrollListener;
	private TitleListAdapter mAdapter;
	/**
	 * Consumes clicks on the header so they do not reach the list row under it; it only logs.
	 */
	private OnClickListener onClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Li.i("我是来拦截点击事件的");
		}
	};
	public TitleListView(Context context) {
		this(context, null);
	}
	
	public TitleListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public TitleListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	@TargetApi(21)
	public TitleListView(Context context, AttributeSet attrs, int defStyleAttr,
			int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(context, attrs);
	}
	
	private void init(Context context, AttributeSet attrs) {
		TypedArray  a = context.obtainStyledAttributes(attrs, R.styleable.TitleListView);
		titleHeight = a.getDimensionPixelSize(R.styleable.TitleListView_listTitleHeight, titleHeight);
		background = a.getDrawable(R.styleable.TitleListView_listTitleBackground);
		textSize = a.getDimensionPixelSize(R.styleable.TitleListView_listTitleTextSize, textSize);
		textColor = a.getColorStateList(R.styleable.TitleListView_listTitleTextColor);
		padding = a.getDimensionPixelSize(R.styleable.TitleListView_listTitlePadding, -1);
		// A non-negative single padding overrides all four sides.
		if (padding >= 0) {
			leftPadding = padding;
			topPadding = padding;
			rightPadding = padding;
			bottomPadding = padding;
		} else {
			leftPadding = a.getDimensionPixelSize(R.styleable.TitleListView_listTitlePaddingLeft, 0);
			topPadding = a.getDimensionPixelSize(R.styleable.TitleListView_listTitlePaddingTop, 0);
			rightPadding = a.getDimensionPixelSize(R.styleable.TitleListView_listTitlePaddingRight, 0);
			bottomPadding = a.getDimensionPixelSize(R.styleable.TitleListView_listTitlePaddingBottom, 0);
		}
		
		mListView = new ListView(context);
		mListView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mListView.setDividerHeight(0);
		// A transparent selector removes the row highlight.
		mListView.setSelector(context.getResources().getDrawable(R.drawable.transparent));
		mListView.setOnScrollListener(onScrollListener);
		this.addView(mListView);
		
		titleLayout = new RelativeLayout(context);
		titleTV = getTitleTextView(context);
		titleLayout.addView(titleTV);
		// Added after the list, so the header draws on top of it.
		this.addView(titleLayout);
		a.recycle();
		titleLayout.setOnClickListener(onClickListener);
	}
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public TextView getTitleTextView(Context context) {
		TextView textView = new TextView(context);
		textView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, titleHeight));
		textView.setGravity(Gravity.CENTER_VERTICAL);
		if (background != null) {
			if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				textView.setBackground(background);
			} else {
				textView.setBackgroundDrawable(background);
			}
		}
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		if (textColor != null) {
			textView.setTextColor(textColor);
		}
		textView.setPadding(leftPadding, topPadding, rightPadding, bottomPadding);
		return textView;
	}
	
	public void setAdapter(TitleListAdapter adapter) {
		mListView.setAdapter(adapter);
		mAdapter = adapter;
	}
	
	public void setOnScrollListener(AbsListView.OnScrollListener l) {
		// Not registered on the ListView directly; the internal listener forwards to it before
		// updating the header.
		mOnScrollListener = l; 
	}
	
	public void addFooterView(View v) {
		mListView.addFooterView(v);
	}
	
	public void setSelection(int position) {
		mListView.setSelection(position);
	}
	
	public ListView getListView() {
		return mListView;
	}
	
	public void setOnItemClickListener(AdapterView.OnItemClickListener l) {
		mListView.setOnItemClickListener(l);
	}
	
	/**
	 * Last offset applied to the header, used to skip repeated scrollTo calls.
	 */
	private int oldScrollY = 0;
	private AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (mOnScrollListener != null) {
				mOnScrollListener.onScrollStateChanged(view, scrollState);
			}
		}
		
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			if (mOnScrollListener != null) {
				mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			}
			
			// With no adapter or no items, the header is hidden.
			if (mAdapter == null || mAdapter.getCount() == 0) {
				setVisibility(titleLayout, View.GONE);
				return;
			}
			ITitleListViewItem item = mAdapter.getItem(firstVisibleItem);
			if (item != null && !TextUtils.isEmpty(item.getTitle())) {
				setVisibility(titleLayout, View.VISIBLE);
				ITitleListViewItem tempItem = null;
				int temp = firstVisibleItem + 1;
				if (temp < mAdapter.getCount()) {
					tempItem = mAdapter.getItem(temp);
				}
				int curScollY = 0;
				// When the next row is a title, the header moves up by the overlap; example:
				// height 40 and first child bottom 25 give an offset of 15.
				if (tempItem != null && tempItem.isTitle() ) {
					View childView = mListView.getChildAt(0);
					int bottom = childView.getBottom();
					int height = titleHeight >= 0 ? titleHeight : titleLayout.getHeight();
					if (bottom <= height) {
						curScollY = height - bottom;
					}
				}
				if (oldScrollY != curScollY) {
					titleLayout.scrollTo(0, curScollY);
					oldScrollY = curScollY;
				}
				// The header text is only reset when the title changes.
				if (!TextUtils.equals(oldTitle, item.getTitle())) {
					titleTV.setText(item.getTitle());
					oldTitle = item.getTitle();
				}
			} else {
				setVisibility(titleLayout, View.GONE);
			}
		}
	};
	private String oldTitle;
	
	/** 
	    * 给view设置显示或隐藏,如果view是null则不执行任何操作，并且不抛异常 
	    * @param view 
	    * @param visibilityStatus:View.VISIBLE\View.INVISIBLE\View.GONE 
	    */  
	private void setVisibility(View view, int visibilityStatus) {  
		if (view == null) {  
			return;
		}
		// setVisibility is only called when the value differs.
		if (view.getVisibility() != visibilityStatus) {
			view.setVisibility(visibilityStatus);
		}
	}  
}
