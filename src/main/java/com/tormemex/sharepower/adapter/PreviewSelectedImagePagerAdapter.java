/*
 * Pages through a list of images in full screen, one zoomable TouchImageView per page, reusing
 * page views through RecyclePagerAdapter. Web images load through DownloadImageUtil3, and local
 * images through the shared BitmapCache2, which reports back to a callback. Both loaders are given
 * the screen size as the decode bounds. Each view is tagged with its image path so that a bitmap
 * arriving late is shown only if the view still belongs to that image.
 */
package com.tormemex.sharepower.adapter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.renvibex.ken_util.adapter.RecyclePagerAdapter;
import com.renvibex.ken_util.image.BitmapCache2;
import com.renvibex.ken_util.image.ImageItem;
import com.renvibex.ken_util.image.view.TouchImageView;
import com.renvibex.ken_util.info.ScreenInfoUtil;
import com.renvibex.ken_util.save_and_load.cache.BitmapLruCache;
import com.renvibex.ken_util.web.DownloadImageUtil3;
import com.tormemex.sharepower.R;
import com.tormemex.sharepower.activity.SelectImageActivity;

import java.util.ArrayList;
import java.util.List;

public class PreviewSelectedImagePagerAdapter extends RecyclePagerAdapter{

	private LayoutInflater inflater;

	private List<ImageItem> list;

	private BitmapCache2 cache;
	
	private DownloadImageUtil3 downloadImageUtil3;

	/**
	 * Screen width and height in pixels, read once in the constructor.
	 */
	private int width;
	private int height;

	private SelectImageActivity mActivity;

	public PreviewSelectedImagePagerAdapter(SelectImageActivity activity){

		this.inflater = LayoutInflater.from(activity);

		list = new ArrayList<ImageItem>();

		cache = BitmapCache2.getInstance();
		downloadImageUtil3 = DownloadImageUtil3.getInstance(activity.getApplicationContext());
		
		this.mActivity = activity;

		ScreenInfoUtil info = ScreenInfoUtil.getInstance(activity);
		width = info.getScreenWidth();
		height = info.getScreenHeight();

	}

	public void clear(){

		list.clear();

		notifyDataSetChanged();

	}

	/**
	 * The caller's list is kept by reference rather than copied, so a later clear() also empties
	 * the caller's list.
	 */
	public void setList(List<ImageItem> list){

		this.list = list;

		notifyDataSetChanged();

	}


	@Override
	public boolean isViewFromObject(View arg0, Object arg1){

		// Each page's key object is the page view itself, so a view and its key match only when
		// they are the same instance.
		return arg0 == arg1;
	}


	@Override
	public int getCount(){

		return list.size();
	}


	@Override
	public ImageItem getItem(int position){

		return list.get(position);
	}

	private class ViewHolder{
		TouchImageView imageView;
	}

	@Override
	protected View getView(View convertView, int position){

		ViewHolder holder;

		if (convertView == null){

			holder = new ViewHolder();

			convertView = inflater.inflate(R.layout.item_preview_image_adapter, null);

			holder.imageView = (TouchImageView) convertView.findViewById(R.id.iv_preview_image_adapter);

			convertView.setTag(holder);
		}
		else{
			holder = (ViewHolder) convertView.getTag();
		}

		ImageItem item = getItem(position);

		// The tag must be set before the load starts, because the callback compares it with the
		// loaded path to detect a recycled view.
		holder.imageView.setTag(item.getImagePath());
		// A reused view may still hold the previous page's zoom, so it is reset to the default
		// scale.
		holder.imageView.resetZoom();

		String cacheKey = null;

		// With no thumbnail, the key is built from the path and the grid adapter's cell size, so a
		// bitmap the grid already decoded can be found again.
		if (TextUtils.isEmpty(item.getThumbnailPath())){

			int size = mActivity.mAdapter.getImageSize();

			cacheKey = BitmapLruCache.getCacheKey(item.getImagePath(), size, size);

		}
		else{
			cacheKey = item.getThumbnailPath();
		}

		if(item.isWebImage()){
			downloadImageUtil3.setImage(holder.imageView, item.getImagePath(), R.drawable.edge_shape_transparent, width, height, null);
		}
		else{
			cache.loadImage(holder.imageView, item.getImagePath(), null, R.drawable.edge_shape_transparent, cacheKey, width, height, callback);
		}
		return convertView;
	}

	private BitmapCache2.ImageCallback callback = new BitmapCache2.ImageCallback(){

		@Override
		public void imageLoad(ImageView imageView, Bitmap bitmap, String sourcePath, boolean isSync){

			// A failed load or a missing path leaves the placeholder in place.
			if (bitmap == null || sourcePath == null){
				return;
			}

			if (sourcePath.equals((String) imageView.getTag())){

				imageView.setImageBitmap(bitmap);

				// Only bitmaps that arrive asynchronously fade in over 200 ms; cache hits appear
				// at once with no flicker.
				if (!isSync){

					AlphaAnimation aa = new AlphaAnimation(0.0f, 1.0f);

					aa.setDuration(200);

					imageView.startAnimation(aa);
				}

			}
		}
	};

}
