/*
 * Shows local images in a three-column grid with no selection, loading each one through the shared
 * bitmap cache at a size derived from the screen width. Each image view is tagged with its path
 * before loading. The callback draws a bitmap only when that tag still matches, so a recycled cell
 * does not show an older image.
 */
package com.tormemex.sharepower.adapter;

import android.content.Context;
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
import com.tormemex.sharepower.R;

import java.util.ArrayList;
import java.util.List;

public class SelectPhotoAdapter extends BaseAdapter {

	private List<ImageItem> list;
	private LayoutInflater inflater;
	private BitmapCache2 cache;
	private int imageSize;

	public SelectPhotoAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		this.list = new ArrayList<>();
		cache = BitmapCache2.getInstance();
		ScreenInfoUtil screenInfo = ScreenInfoUtil.getInstance(context);
		// Three cells plus four 10dp gaps fill the screen width; for example, 720px with 10dp =
		// 20px gives (720 - 80) / 3 = 213, with integer division dropping the remainder.
		imageSize = (screenInfo.getScreenWidth() - screenInfo.transformationDpToPixels(10) * 4) / 3;
	}


	public int getImageSize() {
		return imageSize;
	}

	/**
	 * Neither addItem nor clear notifies the view, so call notifyDataSetChanged after changing the
	 * list.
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
			view = inflater.inflate(R.layout.item_select_photo_adapter, parent, false);
			// Each cell is made imageSize tall, which is the same size the bitmap is requested at.
			view.getLayoutParams().height = imageSize;
			holder.imageView = (ImageView)view.findViewById(R.id.iv_select_photo_adapter);
			view.setTag(holder);
		}else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		ImageItem item= getItem(position);
		holder.imageView.setTag(item.getImagePath());
		// R.drawable.nullimage is passed as the placeholder resource, and a square bitmap of
		// imageSize is requested.
		cache.loadImage(holder.imageView, item.getImagePath(), item.getThumbnailPath(), R.drawable.nullimage, imageSize, imageSize, callback);
		return view;
	}

	private class ViewHolder{
		ImageView imageView;
	}

	private BitmapCache2.ImageCallback callback = new BitmapCache2.ImageCallback() {
		@Override
		public void imageLoad(ImageView imageView, Bitmap bitmap, String imageUrl, boolean isInCache) {
			if (bitmap != null && imageUrl != null && imageUrl.equals((String)imageView.getTag())) {
				imageView.setImageBitmap(bitmap);
				// Only bitmaps not already cached get the 200 ms fade-in, so cells redrawn from
				// the cache appear at once.
				if (!isInCache) {
					Animation animation = new AlphaAnimation(0, 1);
					animation.setDuration(200);
					imageView.startAnimation(animation);
				}
			}
		}
	};

}
