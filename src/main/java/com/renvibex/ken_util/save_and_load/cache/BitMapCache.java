/*
 * Gives Volley an image cache that keeps bitmaps in memory only, keyed by the raw request url,
 * inside the process-wide LruCache held by BitmapLruCache.
 */
package com.renvibex.ken_util.save_and_load.cache;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;
import com.renvibex.ken_util.info.Li;

/**
 * 位图缓存
 *
 */
public class BitMapCache implements ImageLoader.ImageCache {

	/**
	 * This is the same cache object that BitMapDiskLruCache uses, so an entry under a matching key
	 * is visible to both.
	 */
	private LruCache<String, Bitmap> mCache = BitmapLruCache.getInstance().getmCache();

	@Override
	public Bitmap getBitmap(String url) {
		Bitmap bitmap = mCache.get(url);
		if (bitmap != null)
			Li.i("读取内存缓存");
		return bitmap;
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		mCache.put(url, bitmap);
	}
}
