/*
 * Loads bitmaps for ImageViews through a memory LRU cache shared with BitmapLruCache and a
 * three-thread decoding pool. loadImage first tries the cache, using the thumbnail path or a
 * path-and-size key. On a miss, loadImageFromFile shows a placeholder, tags the view and queues a
 * LoadImageRun. That task decodes the thumbnail, or else the full image through ImageLoader2,
 * caches it, and posts the result back through handler. The view's tag is compared before and
 * after decoding so results for a view reused for another image are not applied.
 */
package com.renvibex.ken_util.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.widget.ImageView;

import com.renvibex.ken_util.info.Li;
import com.renvibex.ken_util.save_and_load.cache.BitmapLruCache;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BitmapCache2 {

    public interface ImageCallback {
        public void imageLoad(ImageView imageView, Bitmap bitmap, String imagePath, boolean isMemory);
    }

    private static BitmapCache2 bitmapCache;

    /**
     * Obtained from BitmapLruCache, so entries put here are visible through that cache as well.
     */
    private LruCache<String, Bitmap> mCache;// 图片缓存类
    private ExecutorService threadPool;

    /**
     * Lazily created without locking. The first call should be on the main thread, because the
     * Handler field binds to the creating thread's Looper.
     */
    public static BitmapCache2 getInstance() {
        if (bitmapCache == null) {
            bitmapCache = new BitmapCache2();
        }
        return bitmapCache;
    }

    /**
     * 私有化构造器
     */
    private BitmapCache2() {
        // At most three images decode at once; further LoadImageRun tasks queue.
        this.threadPool = Executors.newFixedThreadPool(3);// 开启线程池,大小默认为3
        // 缓存的初始化
        mCache = BitmapLruCache.getInstance().getmCache();
    }

    /**
     * Results are posted here so callbacks and setImageBitmap run on the thread that created the
     * singleton.
     */
    private Handler handler = new Handler();

    /**
     * 功能：添加新图片到缓存
     *
     * @param cacheKey
     * @param bitmap
     */
    public void put(String cacheKey, Bitmap bitmap) {
        // Empty keys and null bitmaps are silently ignored.
        if (!TextUtils.isEmpty(cacheKey) && bitmap != null) {
            mCache.put(cacheKey, bitmap);
        }
    }

    /**
     * 功能：从缓存中取图片,
     */
    public Bitmap loadImageFromCache(String imagePath, int width, int height) {
        // Builds the same path-and-size key that LoadImageRun uses when caching a full-size
        // decode.
        return loadImageFromCache(BitmapLruCache.getCacheKey(imagePath, width, height));
    }

    public Bitmap loadImageFromCache(String cacheKey) {
        return mCache.get(cacheKey);
    }

    public void loadImageFromFile(ImageView imageView, String imagePath, String thumbnailPath, int emptyPicResourseId, String cacheKen, int width, int height, ImageCallback callBack) {
        // set empty
        Bitmap cacheBitMap = null;
        Object tag;
        // cacheKen is used only to find a placeholder bitmap, not as the key the result is stored
        // under.
        if (!TextUtils.isEmpty(cacheKen)) {
            cacheBitMap = loadImageFromCache(cacheKen);
        }
        // A bitmap cached under cacheKen takes priority as the placeholder. Otherwise a nonzero
        // resource id is shown, and with neither the view keeps its current image.
        if (cacheBitMap != null && imageView != null) {
            Li.i("设置内存缓存的等待图");
            imageView.setImageBitmap(cacheBitMap);
        } else if (emptyPicResourseId != 0 && imageView != null) {
            imageView.setImageResource(emptyPicResourseId);
        }
        // A null path becomes an empty File, which does not exist, so it takes the callback
        // branch.
        File file = new File(imagePath == null ? "" : imagePath);
        if (file.exists()) {
            if (imageView != null) {
                // An existing tag is kept unchanged. Otherwise the path-and-size key becomes the
                // tag that LoadImageRun compares against.
                if (imageView.getTag() != null) {
                    tag = imageView.getTag();
                } else {
                    tag = BitmapLruCache.getCacheKey(imagePath, width, height);
                    imageView.setTag(tag);
                }
            } else {
                tag = null;
            }
            threadPool.execute(new LoadImageRun(imageView, tag, imagePath, thumbnailPath, width, height, callBack));
        } else {
            // A missing file is reported synchronously as a null bitmap with isMemory true.
            if (callBack != null) {
                callBack.imageLoad(imageView, null, imagePath, true);
            }
        }
    }

    /**
     * 功能：获取图片信息
     */
    public void loadImage(ImageView imageView, String imagePath, String thumbnailPath, int emptyPicResourseId, int width, int height, ImageCallback imageLoader) {
        loadImage(imageView, imagePath, thumbnailPath, emptyPicResourseId, null, width, height, imageLoader);
    }

    public void loadImage(ImageView imageView, String imagePath, String thumbnailPath, int emptyPicResourseId, String cacheKey, int width, int height, ImageCallback imageLoader) {
        Bitmap cacheBitMap;

        /**先尝试缩略图*/
        if (!TextUtils.isEmpty(thumbnailPath)) {
            // The thumbnail path itself is the cache key, matching what LoadImageRun puts after
            // decoding a thumbnail.
            cacheBitMap = loadImageFromCache(thumbnailPath);
        } else {
            if (!TextUtils.isEmpty(imagePath)) {
                cacheBitMap = loadImageFromCache(imagePath, width, height);
            } else {
                // With neither path, the callback gets a null bitmap and the view is left
                // untouched.
                if (imageLoader != null) {
                    imageLoader.imageLoad(imageView, null, imagePath, true);
                }
                return;
            }
        }
        if (cacheBitMap != null) {
            if (imageLoader != null) {
                imageLoader.imageLoad(imageView, cacheBitMap, imagePath, true);
            } else {
                // Without a callback, imageView must be non-null here.
                imageView.setImageBitmap(cacheBitMap);
            }
        } else {
            loadImageFromFile(imageView, imagePath, thumbnailPath, emptyPicResourseId, cacheKey, width, height, imageLoader);
        }
    }

    /**
     * 功能：获取图片的线程：
     */
    private class LoadImageRun implements Runnable {
        private ImageView imageView;
        private Object tag;
        private String imagePath, thumbnailPath;
        private Bitmap bitmap;
        private ImageCallback imageLoader;
        int width;
        int height;

        public LoadImageRun(ImageView imageView, Object tag, String imagePath, String thumbnailPath, int width, int height, ImageCallback imageLoader) {
            this.imageView = imageView;
            this.tag = tag;
            this.imagePath = imagePath;
            this.thumbnailPath = thumbnailPath;
            this.width = width;
            this.height = height;
            this.imageLoader = imageLoader;
        }

        @Override
        public void run() {
            // Decodes only when there is no view, or the view still carries the tag this task was
            // created with. A view retagged in the meantime gets a null-bitmap callback instead.
            if (imageView == null || (tag != null && tag.equals(imageView.getTag()))) {
                if (!TextUtils.isEmpty(thumbnailPath)) {
                    try {
                        bitmap = BitmapFactory.decodeFile(thumbnailPath);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // A decoded thumbnail is cached under its path. Otherwise the full image is
                // decoded at the requested size and cached under the path-and-size key, so later
                // loadImage calls hit.
                if (bitmap != null) {
                    put(thumbnailPath, bitmap);
                } else {
                    bitmap = ImageLoader2.getBitmapFromFile(imagePath, null, width, height);
                    if (bitmap != null) {
                        put(BitmapLruCache.getCacheKey(imagePath, width, height), bitmap);
                    }
                }
                // Without a callback, the view is updated only if its tag still matches, because
                // it may have been reused while decoding.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (imageLoader != null) {
                            imageLoader.imageLoad(imageView, bitmap, imagePath, false);
                        } else if (bitmap != null && tag != null && imageView != null && tag.equals(imageView.getTag())) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (imageLoader != null) {
                            imageLoader.imageLoad(imageView, null, imagePath, false);
                        }
                    }
                });
            }
        }
    }
}
