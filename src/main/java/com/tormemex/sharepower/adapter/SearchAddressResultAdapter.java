/*
 * Lists address search results, each row showing an address, a distance and a title. The first
 * match of the current search keyword in the title is shown in grey. The keyword is read from the
 * host SearchAddressActivity on every bind, so the highlight follows the activity's current query
 * without the list being rebuilt.
 */
package com.tormemex.sharepower.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tormemex.sharepower.R;
import com.tormemex.sharepower.activity.SearchAddressActivity;
import com.tormemex.sharepower.bean.SearchAddressResultBean;

import java.util.List;

public class SearchAddressResultAdapter extends BaseAdapter {

	private List<SearchAddressResultBean> mList;
	private Context mContext;
	private SearchAddressActivity activity;

	public SearchAddressResultAdapter(List<SearchAddressResultBean> result,Context context) {
		mList=result;
		mContext=context;
		// The context must be a SearchAddressActivity; any other context makes this cast throw a
		// ClassCastException during construction.
		activity = (SearchAddressActivity) mContext;
	}
	/**
	 * Only appends to the list; the ListView shows new items after the next notifyDataSetChanged
	 * call.
	 */
	public void addItem(SearchAddressResultBean data){
		
		mList.add(data);
		
	}
	public void clearAll() {
		
		mList.clear();
		notifyDataSetChanged();
	}
	public List<SearchAddressResultBean> getmList() {
		
		return mList;
	}
	@Override
	public int getCount() {
		return mList.size();
	}
	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	static final class ViewHolder {
		TextView distance;
		TextView address;
		TextView title;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView==null){
			holder = new ViewHolder();
			convertView=LayoutInflater.from(mContext).inflate(R.layout.layout_item_search_address_result,
					parent, false);

			holder.address = (TextView) convertView
					.findViewById(R.id.tv_address);
			holder.distance = (TextView) convertView
					.findViewById(R.id.tv_distance);
			holder.title = (TextView) convertView
					.findViewById(R.id.tv_title);

			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		holder.address.setText(mList.get(position).getAddress());
		holder.distance.setText(mList.get(position).getDistance());
		
		// 高亮显示关键词
		String keyWord = activity.getmKeyWord();
		String title = mList.get(position).getTitle();

		String tagStart = "<font color=\"#999999\">";
		String tagEnd = "</font>";
		// The keyword is wrapped in a grey font tag and then fed to Html.fromHtml; the title and
		// keyword are HTML-encoded first so they show as plain text.
		String tagStartWithTag = tagStart + TextUtils.htmlEncode(keyWord) + tagEnd;

		// The highlight applies only when both strings are non-empty and the keyword actually
		// appears; otherwise the title is shown as-is and not HTML-encoded.
		if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(keyWord)
				&& title.contains(keyWord)) {
			int keyWordLength = keyWord.length();
			// 两个if是为了兼容关键字出现在开头和结尾的情况
			if (title.startsWith(keyWord)) {
				holder.title.setText(Html.fromHtml(tagStartWithTag
						+ TextUtils.htmlEncode(title.substring(keyWordLength, title.length()))));
			} else if (title.endsWith(keyWord)) {
				// Trailing match: the title without its last keyWordLength characters, followed by
				// the grey keyword; for example, "Central Park" with "Park" gives "Central " plus
				// the grey "Park".
				holder.title.setText(Html.fromHtml(TextUtils.htmlEncode(title.substring(0, title
						.length()
						- keyWordLength))
						+ tagStartWithTag));
			} else {
				// A match in the middle splits the title into the text before index, the grey
				// keyword, and the text after index + keyword length.
				int index = title.indexOf(keyWord);
				if (keyWord.length() == 1) {
					// 如果关键字长度为1的特殊处理
					holder.title.setText(Html.fromHtml(TextUtils.htmlEncode(title
							.substring(0, index))
							+ tagStartWithTag
							+ TextUtils.htmlEncode(title.substring(index + keyWord.length(),
									title.length()))));
				} else {
					holder.title.setText(Html.fromHtml(TextUtils.htmlEncode(title
							.substring(0, index))
							+ tagStartWithTag
							+ TextUtils.htmlEncode(title.substring(index + keyWord.length(),
									title.length()))));
				}
			}
		} else {
			holder.title.setText(mList.get(position).getTitle());
		}

		return convertView;
	}
	
}
