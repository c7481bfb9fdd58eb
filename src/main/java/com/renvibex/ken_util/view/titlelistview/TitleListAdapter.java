/*
 * Base adapter for TitleListView that draws title rows itself and delegates every other row to
 * subclasses through getNomalView. getItemViewType splits rows by isTitle, so recycled title views
 * only come back for title rows. Title views are built with TitleListView.getTitleTextView, giving
 * them the same styling as the floating header. The static updateTitles rebuilds an item list in
 * place, inserting a title item before each run of items that share a non-empty title.
 */
package com.renvibex.ken_util.view.titlelistview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class TitleListAdapter extends BaseAdapter {
	protected static final int TYPE_TITLE = 0;
	protected static final int TYPE_NOMAL = 1;
	protected Context mContext;
	private TitleListView mTitleListView;
	public TitleListAdapter(Context context, TitleListView titleListView) {
		this.mContext = context;
		this.mTitleListView = titleListView;
	}
	
	/**
	 * 也可以不返回标题条目
	 */
	@Override
	public abstract ITitleListViewItem getItem(int position);
	public abstract View getNomalView(int position, View convertView, ViewGroup parent);

	@Override
	public int getItemViewType(int position) {
		if (!getItem(position).isTitle()) {
			return TYPE_NOMAL;
		}
		return TYPE_TITLE;
	}
	
	@Override
	public int getViewTypeCount() {
		return super.getViewTypeCount() + 1;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (getItemViewType(position) == TYPE_TITLE) {
			ViewHolder viewHolder;
			View view;
			// A new title row wraps a styled TextView in a RelativeLayout; the holder in the tag
			// lets recycled rows skip the lookup.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				view = new RelativeLayout(mContext);
				view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
				viewHolder.textView = mTitleListView.getTitleTextView(mContext);
				((RelativeLayout)view).addView(viewHolder.textView);
				view.setTag(viewHolder);
			} else {
				view = convertView;
				viewHolder = (ViewHolder) view.getTag();
			}
			ITitleListViewItem item = getItem(position);
			viewHolder.textView.setText(item.getTitle());
			return view;
		}
		return getNomalView(position, convertView, parent);
	}
	
	/**
	 * Old title items are dropped, and new ones are made reflectively, so titleClass needs an
	 * accessible no-arg constructor. Example: items titled A, A, B become [title A, a1, a2, title
	 * B, b1]. An item with an empty title gets no title row but breaks the run, so a following A
	 * gets a fresh title. If creating a title fails, that title is skipped and the items are kept.
	 */
	@SuppressWarnings("unchecked")
	public static <T extends ITitleListViewItem> void updateTitles(List<T> list, Class<? extends T> titleClass) {
		List<T> tempList = new ArrayList<>();
		tempList.addAll(list);
		list.clear();
		 // Last non-title item added, used to detect where a run of equal titles begins.
		 T oldItem = null;
		for (T curItem : tempList) {
			if (curItem.isTitle()) {
				continue;
			}
			
			if (!TextUtils.isEmpty(curItem.getTitle())) {
				if (oldItem == null || !TextUtils.equals(oldItem.getTitle(), curItem.getTitle())) {
					try {
						T item = titleClass.newInstance();
						item.setIsTitle(true);
						item.setTitle(curItem.getTitle());
						list.add(item);
					} catch (InstantiationException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					}
				}
			}
			list.add(curItem);
			oldItem = curItem;
		}
	}
	
	private class ViewHolder {
		TextView textView;
	}
}
