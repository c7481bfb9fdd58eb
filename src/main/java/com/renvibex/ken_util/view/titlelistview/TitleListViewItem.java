/*
 * Serializable ITitleListViewItem holding a title flag and a title string; fit for the titleClass
 * of TitleListAdapter.updateTitles, which creates it through its implicit public no-arg
 * constructor.
 */
package com.renvibex.ken_util.view.titlelistview;

import java.io.Serializable;

public class TitleListViewItem implements ITitleListViewItem, Serializable {
	private static final long serialVersionUID = 463057271030274053L;
	private boolean isTitleForTitleListView;
	private String titleForTitleListView;
	@Override
	public boolean isTitle() {
		return isTitleForTitleListView;
	}

	@Override
	public void setIsTitle(boolean isTitle) {
		this.isTitleForTitleListView = isTitle;
	}

	@Override
	public String getTitle() {
		return titleForTitleListView;
	}

	@Override
	public void setTitle(String title) {
		this.titleForTitleListView = title;
	}
}
