/*
 * Adds paged loading to a ListView screen when the user pushes up at the bottom of the list.
 * initUpPush attaches a footer showing loading or end states and listens to scrolling. When the
 * list comes to rest with its last row in view, no load is running and more pages remain,
 * onUpPushLoad asks the subclass to fetch the next page. Subclasses report progress through
 * setLoadingCase, which keeps the loadNow and loadEnd flags in step with the footer, and call
 * initParameter to restart paging.
 */
package com.tormemex.sharepower.activity;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvibex.ken_util.info.Li;
import com.tormemex.sharepower.R;

/**
 * Title: BaseListUpPushLoadActivity.java <br/>
 * Description: 对列表向上推送加载封装的Activity
 */
public abstract class BaseListUpPushLoadActivity extends BaseActivity implements OnScrollListener {
	/** 列表 */
	private ListView mListView;
	/** 无数据时展示的布局 */
	private View noDataLL;
	/** 加载更多控件 */
	private View loadingLL;
	private View loadEndLL;
	/** 最后一个Item索引，用来判断是否滑到最后一位 */
	private int lastItem;

	/** 当前是否正在上拉加载 */
	protected boolean loadNow;
	/** 加载完成，没有更多了 */
	private boolean loadEnd;

	/** 未加载 */
	protected static final int LOADING_CASE_NULL = 0;
	/** 加载中 */
	protected static final int LOADING_CASE_LOADING = 1;
	/** 加载完成，没有更多了 */
	protected static final int LOADING_CASE_END = 2;

	/** 当前加载到的页数 */
	protected int loadPage;
	/** 每页获取的最大条数 */
	protected int pageSize = 10;

	/**
	 * Function: void 初始化上拉加载组件<br/>
	 *
	 * @param mListView 需要监听上拉事件的列表<br/>
	 */
	protected void initUpPush(ListView mListView) {
		// Uses the standard no-data view and footer layout, with scroll-driven loading on.
		this.initUpPush(mListView, R.id.ll_no_data, R.layout.layout_loading, true);
	}

	/**
	 * Function: void 初始化上拉加载组件<br/>
	 *
	 * @param mListView 需要监听上拉事件的列表<br/>
	 */
	protected void initUpPush(ListView mListView, boolean isListView) {
		this.initUpPush(mListView, R.id.ll_no_data, R.layout.layout_loading, isListView);
	}

	/**
	 * Function: void 初始化上拉加载组件<br/>
	 *
	 * @param mListView 需要监听上拉事件的列表<br/>
	 * @param noDataLLRes 无数据时的展示布局id<br/>
	 * @param loadingLLRes 正在加载的布局id<br/>
	 */
	protected void initUpPush(ListView mListView, int noDataLLRes, int loadingLLRes,
			boolean isListView) {
		this.mListView = mListView;
		noDataLL = findViewById(noDataLLRes);
		// Inflated against the list so it gets correct layout params, but not attached here;
		// addFooterView below attaches it.
		View footerView = getLayoutInflater().inflate(loadingLLRes, mListView, false);
		loadingLL = footerView.findViewById(R.id.ll_loading);
		loadEndLL = footerView.findViewById(R.id.ll_load_end);
		// Starts with both footer parts hidden and loadNow false.
		setLoadingCase(LOADING_CASE_NULL);
		mListView.addFooterView(footerView);
		if (isListView) {
			// Without this listener the scroll callbacks never run, and nothing here calls
			// onUpPushLoad.
			mListView.setOnScrollListener(this);
		}
	}

	/**
	 * Function: void 设置无数据的提示信息<br/>
	 *
	 * @param value 无数据的提示信息
	 */
	protected void setNoDataInfo(CharSequence value) {
		TextView infoTV = (TextView) findViewById(R.id.tv_no_data_info);
		if (infoTV != null) {
			infoTV.setText(value);
		}
	}

	/**
	 * Function: void 设置无数据的图片<br/>
	 *
	 * @param value 无数据的图片id
	 */
	protected void setNoDataLogo(int value) {
		ImageView logoIV = (ImageView) findViewById(R.id.iv_no_data_logo);
		if (logoIV != null) {
			logoIV.setImageResource(value);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// After addFooterView, the adapter count includes the footer. With 10 rows the count is
		// 11, and a scroll showing positions 5 to 10 (first 5, visible 6) gives lastItem 11, which
		// fires a load once scrolling stops. An adapter must be set before the first scroll event.
		if (lastItem == mListView.getAdapter().getCount() && scrollState == OnScrollListener.SCROLL_STATE_IDLE && !loadNow && !loadEnd) {
			onUpPushLoad();
		}
	}

	/**
	 * 列表滚动
	 * @see android.widget.AbsListView.OnScrollListener#onScroll(android.widget.AbsListView, int, int, int)
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// Position just past the last visible row, compared with the adapter count above.
		lastItem = firstVisibleItem + visibleItemCount;
	}

	/**
	 * 首次加载成功后，初始化数据
	 */
	protected void initParameter() {
		// Paging restarts at 1, and nothing in this class advances loadPage.
		loadPage = 1;
		lastItem = 0;
		loadEnd = false;
	}

	/**
	 * loadEnd is set only by the END case and cleared only by initParameter, so after END further
	 * loads stay blocked until initParameter runs. Unknown values change nothing.
	 */
	protected void setLoadingCase(int loadingType) {
		if (loadingLL == null || loadEndLL == null) {
			Li.i("加载布局异常");
			return;
		}
		switch (loadingType) {
			case LOADING_CASE_NULL:
				loadNow = false;
				setVisibility(loadingLL, View.GONE);
				setShowLoadEnd(false);
				break;
			case LOADING_CASE_LOADING:
				loadNow = true;
				setVisibility(loadingLL, View.VISIBLE);
				setShowLoadEnd(false);
				break;
			case LOADING_CASE_END:
				loadNow = false;
				loadEnd = true;
				setVisibility(loadingLL, View.GONE);
				setShowLoadEnd(true);
				break;
		}
	}

	/**
	 * Function: void 是否显示加载完成<br/>
	 *
	 * @param show 是：true 否：false <br/>
	 */
	protected void setShowLoadEnd(boolean show) {
		if (loadEndLL == null) {
			// Also covers calls made before initUpPush.
			return;
		}
		if (show) {
			setVisibility(loadEndLL, View.VISIBLE);
		} else {
			setVisibility(loadEndLL, View.GONE);
		}
	}

	/**
	 * Function: void 设置是否有数据<br/>
	 *
	 * @param isNoData 是：true 否：false <br/>
	 */
	protected void setIsNoData(boolean isNoData) {
		if (noDataLL == null) {
			// noDataLL comes from findViewById and stays null when the layout lacks that id, which
			// makes this a no-op.
			return;
		}
		if (isNoData) {
			setVisibility(noDataLL, View.VISIBLE);
		} else {
			setVisibility(noDataLL, View.GONE);
		}
	}

	/**
	 * Function: void 上拉加载事件<br/>
	 */
	protected abstract void onUpPushLoad();

}
