/*
 * Contract for list entries that are either title rows or normal rows carrying a section title.
 */
package com.renvibex.ken_util.view.titlelistview;

public interface ITitleListViewItem {
	public boolean isTitle();
	public void setIsTitle(boolean isTitle);
	public String getTitle();
	public void setTitle(String title);
}
