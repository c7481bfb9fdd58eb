/*
 * Gives Volley a two-level image cache. A lookup tries the shared memory LruCache by a cache key,
 * then decodes the file that DiskLruCacheUtil derives from the url, and moves a decoded hit into
 * memory. A put fills memory first and then writes the file when none is there yet.
 */
package com.renvibex.ken_util.save_and_load.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;
import com.renvibex.ken_util.datatype.DataTransferUtil;
import com.renvibex.ken_util.datatype.encode.Md5;
import com.renvibex.ken_util.image.ImageLoader2;
import com.renvibex.ken_util.info.Li;
import com.renvibex.ken_util.save_and_load.cache.diskltucache.DiskLruCacheUtil;
import com.renvibex.ken_util.save_and_load.sd_card.MySDUtil2;

import java.io.FileOutputStream;

/**
 * 位图缓存
 *
 */
public class BitMapDiskLruCache implements ImageLoader.ImageCache {
	private LruCache<String, Bitmap> mCache;
	private Context context;

	public BitMapDiskLruCache(Context context) {
		this.context = context;
		mCache = BitmapLruCache.getInstance().getmCache();
	}

	@Override
	public Bitmap getBitmap(String url) {
		// With width and height 0, getCacheKey returns the url unchanged, so the memory key equals
		// the url; RGB_565 is the decode config.
		return getBitmap(url, BitmapLruCache.getCacheKey(url, 0, 0), Bitmap.Config.RGB_565, 0, 0);
	}

	/**
	 * cacheName selects the memory entry and url selects the disk file, so resized variants such
	 * as url&w=200&h=100 can share one file on disk. Decode exceptions are printed and swallowed,
	 * leaving null.
	 */
	public Bitmap getBitmap(String url, String cacheName, Bitmap.Config config, int reqWidth, int reqHeight) {
		Bitmap bitmap = getBitmapCache(cacheName);
		if (bitmap == null) {
			try {
				bitmap = ImageLoader2.getBitmapFromFile(
						DiskLruCacheUtil.getInstant(context).getDiskLruCachePath(url), config, reqWidth, reqHeight);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (bitmap != null) {
				Li.i("读取磁盘缓存");
				// A disk hit is stored in memory under cacheName, so the next lookup skips
				// decoding.
				mCache.put(cacheName, bitmap);
			}
		}else{
			Li.i("读取内存缓存:"+cacheName);
		}
		if (bitmap == null) {
			Li.i("网络下载图片");
		}
		return bitmap;
	}

	public Bitmap getBitmapCache(String cacheName) {
		Bitmap bitmap = mCache.get(cacheName);
		return bitmap;
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		/**
		 * 内存缓存
		 */
		mCache.put(BitmapLruCache.getCacheKey(url, 0, 0), bitmap);
		/**
		 * 磁盘缓存
		 */
		try {
			// Skips re-encoding when a file already exists at the path derived from the url; the
			// file is written to that same path, which getBitmap reads.
			if (!DiskLruCacheUtil.getInstant(context).fileExit(url)) {
				// The image is encoded at quality 100 in the format MySDUtil2.getCompressFormat
				// picks from the url.
				FileOutputStream fos = new FileOutputStream(DiskLruCacheUtil.getInstant(context).getDiskLruCachePath(url));
				try {
					fos.write(DataTransferUtil.bitMapToBytes(bitmap, 100, MySDUtil2.getCompressFormat(url)));
				} finally {
					// The stream is closed in finally even when encoding or writing throws.
					MySDUtil2.close(fos);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
