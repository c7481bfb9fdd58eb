/*
 * Drives a three-column grid for picking images, where each cell loads its picture from the web or
 * from a local path and toggles in and out of a selection list. One click listener is shared by
 * all cells, and it finds the row through the ViewHolder stored on the clicked layout, whose
 * position is refreshed on every bind. The selection is capped at the activity's maxNum, and the
 * activity is asked to update its button after each change. Image paths are stored as view tags so
 * that a late bitmap for a recycled cell is dropped.
 */
package com.tormemex.sharepower.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.renvibex.ken_util.image.BitmapCache2;
import com.renvibex.ken_util.image.ImageItem;
import com.renvibex.ken_util.info.ScreenInfoUtil;
import com.renvibex.ken_util.web.DownloadImageUtil3;
import com.tormemex.sharepower.R;
import com.tormemex.sharepower.activity.SelectImageActivity;

import java.util.ArrayList;
import java.util.List;

public class SelectImageAdapter extends BaseAdapter {

	private List<ImageItem> list;
	/**
	 * Items chosen by the user, in the order they were picked; getSelectedList returns this same
	 * list rather than a copy of it.
	 */
	private ArrayList<ImageItem> selectedList;
	private LayoutInflater inflater;
	private BitmapCache2 cache;
	private int imageSize;
	private SelectImageActivity mActivity;
	private DownloadImageUtil3 downloadImageUtil3;

	public SelectImageAdapter(SelectImageActivity mActivity) {
		this.mActivity = mActivity;
		inflater = LayoutInflater.from(mActivity);
		this.list = new ArrayList<ImageItem>();
		this.selectedList = new ArrayList<ImageItem>();
		cache = BitmapCache2.getInstance();
		downloadImageUtil3 = DownloadImageUtil3.getInstance(mActivity.getApplicationContext());
		ScreenInfoUtil screenInfo = ScreenInfoUtil.getInstance(mActivity.getApplicationContext());
		// Cell side in pixels is the screen width minus four 10dp gaps, split three ways; for
		// example, a 1080px screen with 10dp = 30px gives (1080 - 120) / 3 = 320.
		imageSize = (screenInfo.getScreenWidth() - screenInfo.transformationDpToPixels(10) * 4) / 3;
	}

	public int getImageSize() {
		return imageSize;
	}

	public List<ImageItem> getList() {
		return list;
	}

	public ArrayList<ImageItem> getSelectedList() {
		return selectedList;
	}

	/**
	 * addItem and clear change the list without notifying, so the caller must call
	 * notifyDataSetChanged afterwards.
	 */
	public void addItem(ImageItem item){
		list.add(item);
	}

	public void clear() {
		list.clear();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public ImageItem getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.item_select_image_adapter, parent, false);
			// Sets the cell height to the same size the images are requested at.
			view.getLayoutParams().height = imageSize;
			holder.layoutRL = view.findViewById(R.id.rl_select_image_adapter_layout);
			holder.imageView = (ImageView)view.findViewById(R.id.iv_select_image_adapter);
			holder.maskIV = (ImageView)view.findViewById(R.id.iv_select_image_adapter_mask);
			holder.checkboxIV = (ImageView)view.findViewById(R.id.iv_select_image_adapter_checkbox);
			holder.layoutRL.setOnClickListener(onClickListener);
			view.setTag(holder);
		}else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		// Stored on every bind, not only on inflate, because the shared click listener reads it to
		// know which item a recycled cell now shows.
		holder.position = position;
		ImageItem item= getItem(position);
		// Tagging the view with the path lets the callback reject a bitmap that arrives after the
		// cell was rebound to another item.
		holder.imageView.setTag(item.getImagePath());
		if (item.isWebImage()) {
			downloadImageUtil3.setImage(holder.imageView, item.getImagePath(), R.drawable.edge_shape_transparent, imageSize, imageSize, null);
		}else{
			cache.loadImage(holder.imageView, item.getImagePath(), item.getThumbnailPath(), R.drawable.edge_shape_transparent, imageSize, imageSize, callback);
		}
		holder.layoutRL.setTag(holder);
		// Both the mask and the checkbox show selection through their selected state, so a
		// recycled cell is reset in either branch.
		if (selectedList.contains(item)) {
			holder.maskIV.setSelected(true);
			holder.checkboxIV.setSelected(true);
		}else{
			holder.maskIV.setSelected(false);
			holder.checkboxIV.setSelected(false);
		}
		return view;
	}

	private class ViewHolder{
		View layoutRL;
		ImageView imageView;
		ImageView maskIV;
		ImageView checkboxIV;
		int position;
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			ViewHolder holder = (ViewHolder) view.getTag();
			int position = holder.position;
			ImageItem item = getItem(position);
			// A selected item is removed; otherwise it is added only while fewer than maxNum are
			// selected. A click beyond the cap changes nothing and does not call setBtnState.
			if (selectedList.contains(item)) {
				selectedList.remove(item);
				holder.maskIV.setSelected(false);
				holder.checkboxIV.setSelected(false);
				mActivity.setBtnState();
			}else{
				if(selectedList.size() < mActivity.maxNum){
					selectedList.add(item);
					holder.maskIV.setSelected(true);
					holder.checkboxIV.setSelected(true);
					mActivity.setBtnState();
				}
			}
		}
	};

	private BitmapCache2.ImageCallback callback = new BitmapCache2.ImageCallback() {
		@Override
		public void imageLoad(ImageView imageView, Bitmap bitmap, String imageUrl, boolean isInCache) {
			// Draws the bitmap only if the view's tag still equals the loaded path, and a bitmap
			// not taken from the cache fades in over 200 ms.
			if (bitmap != null && imageUrl != null && imageUrl.equals((String)imageView.getTag())) {
				imageView.setImageBitmap(bitmap);
				if (!isInCache) {
					Animation animation = new AlphaAnimation(0, 1);
					animation.setDuration(200);
					imageView.startAnimation(animation);
				}
			}
		}
	};

}
