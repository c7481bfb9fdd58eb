/*
 * Holds one process-wide in-memory LruCache of bitmaps with a byte budget, and builds the string
 * keys used for it. The cache is created lazily on first getInstance and shared by each caller of
 * getmCache.
 */
package com.renvibex.ken_util.save_and_load.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.renvibex.ken_util.save_and_load.cache.diskltucache.DiskLruCacheUtil;

public class BitmapLruCache {

    private static BitmapLruCache bitmapLruCache;
    private LruCache<String, Bitmap> mCache;

    private BitmapLruCache() {
        // 10 * 1024 * 1024 = 10,485,760; sizeOf counts bytes, so this is a byte budget, not an
        // entry count.
        int maxSize = 10 * 1024 * 1024;
        mCache = new LruCache<String, Bitmap>(maxSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Example: a 100 x 200 ARGB_8888 bitmap has 400 row bytes, so it counts as 400 *
                // 200 = 80,000 bytes.
                return value.getRowBytes() * value.getHeight();
            }
        };
    }

    /**
     * 获取BitmapLruCache的实例
     *
     * @return
     */
    public static BitmapLruCache getInstance() {
        // The unlocked check skips synchronization once the instance exists; syncInit repeats it
        // under the lock so two first callers make only one.
        if (bitmapLruCache == null)
            syncInit();
        return bitmapLruCache;
    }

    private static synchronized void syncInit() {
        if (bitmapLruCache == null)
            bitmapLruCache = new BitmapLruCache();
    }

    public LruCache<String, Bitmap> getmCache() {
        return mCache;
    }

    /**
     * Only later getmCache calls see the replacement; BitMapCache and BitMapDiskLruCache copy the
     * reference when they are built and keep the old cache.
     */
    public void setmCache(LruCache<String, Bitmap> mCache) {
        this.mCache = mCache;
    }

    /**
     * 返回图片特定的缓存key值
     *
     * @param url
     * @param maxWidth
     * @param maxHeight
     * @return
     */
    public static String getCacheKey(String url, int maxWidth, int maxHeight) {
        // Size suffixes are added only when maxWidth is above 0. Example: ("a.png", 200, 100)
        // gives "a.png&w=200&h=100", while ("a.png", 0, 100) gives "a.png".
        return (maxWidth > 0) ? url + "&w=" + maxWidth + "&h=" + maxHeight
                : url;
    }

    /**
     * 返回图片网络路径所对应的特定的缓存key值
     *
     * @param context
     * @param url
     * @param maxWidth
     * @param maxHeight
     * @return
     */
    public static String getCacheKeyFromUrl(Context context, String url,
                                            int maxWidth, int maxHeight) {
        // The key is built from the derived disk file path instead of the url itself.
        url = DiskLruCacheUtil.getInstant(context).getDiskLruCachePath(url);
        return getCacheKey(url, maxWidth, maxHeight);
    }
}
