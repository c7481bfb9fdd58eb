/*
 * Loads video thumbnails into ImageViews and keeps them in a memory cache. showVideoThumbnail
 * shows a cached bitmap at once or starts a MyAsyncTask. That task calls getVideoThumbnail in the
 * background, then stores the result in the shared LruCache and shows it only if the view's tag
 * still equals the URI. Callers must set the ImageView tag to the URI beforehand, or loaded
 * thumbnails are cached but never shown.
 */
package com.peldetra.modulecommon.utils.imageutils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.HashMap;

public class VideoThumbUtil {

    private LruCache<String, Bitmap> lruCache;
    private Context context;

    public VideoThumbUtil(Context context) {
        this.context = context;
        // 得到应用可用的最大内存
        long maxMemorySize = Runtime.getRuntime().maxMemory();
        // 4分之一
        int cacheMemory = (int) maxMemorySize / 4;
        // Capacity is counted in bytes because sizeOf returns each bitmap's byte count; a 256 MiB
        // heap limit gives about 64 MiB before least recently used entries are evicted.
        lruCache = new LruCache<String, Bitmap>(cacheMemory) {
            /**
             * 通过该方法来进行缓存空间的计算
             * @param key 键
             * @param value 缓存的Bitmap
             * @return 缓存Bitmap的大小（单位字节）
             */
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    /**
     * 缓存图片
     *
     * @param key    键
     * @param bitmap 对应的Bitmap
     */
    private void addBitmapToCache(String key, Bitmap bitmap) {
        // An existing entry is kept, not replaced; the lookup also marks it as recently used.
        if (getBitmapToCache(key) == null) {
            lruCache.put(key, bitmap);
        }
    }

    /**
     * 从内存中获取图片
     *
     * @param key 键
     * @return 对应的Bitmap
     */
    private Bitmap getBitmapToCache(String key) {
        return lruCache.get(key);
    }

    /**
     * 显示图片
     *
     * @param uri       本地或网络视频的链接
     * @param picWidth  图片的宽
     * @param picHeight 图片的高
     * @param imgView   ImageView
     */
    public void showVideoThumbnail(final String uri, final int picWidth, final int picHeight, final ImageView imgView) {
        //通过uri去内存中查找
        if (getBitmapToCache(uri) == null) {
            //没有则进行异步操作，进行加载
            new MyAsyncTask(uri, picWidth, picHeight, imgView).execute(uri);
        } else {
            //有则直接显示
            setImageBitmap(getBitmapToCache(uri), imgView);
        }
    }

    /**
     * 显示图片
     *
     * @param bitmap  需要显示的Bitmap
     * @param imgView ImageView
     */
    private void setImageBitmap(Bitmap bitmap, ImageView imgView) {
        imgView.setImageBitmap(bitmap);
    }

    /**
     * 获取视频封面
     *
     * @param videoPath 视频路径
     * @param width     视频封面的宽
     * @param height    视频封面的高
     * @return 视频封面的bitmap
     */
    public static Bitmap getVideoThumbnail(String videoPath, int width, int height) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap bitmap = null;
        try {
            // Any failure here or in frame extraction is logged and leaves bitmap null.
            retriever.setDataSource(videoPath, new HashMap<String, String>());
            // The time is in microseconds, so the frame comes from around the one-second mark.
            bitmap = retriever.getFrameAtTime(1000000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try { retriever.release(); } catch (java.io.IOException e) { e.printStackTrace(); }
        if (bitmap == null) {
            return null;
        }
        // Scales and center-crops to exactly width by height, and recycles the full-size frame.
        bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        return bitmap;
    }

    /**
     * 执行异步任务
     */
    @SuppressLint("StaticFieldLeak")
    private class MyAsyncTask extends AsyncTask<String, Void, Bitmap> {
        private ImageView imgView;
        private int width;
        private int height;
        private String path;

        MyAsyncTask(String path, int width, int height, ImageView imgView) {
            this.imgView = imgView;
            this.path = path;
            this.width = width;
            this.height = height;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            // The arguments passed to execute are ignored in favor of the constructor's path.
            return getVideoThumbnail(path, width, height);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // Failed loads are not cached, so a later call for the same URI tries again.
            if (bitmap != null) {
                addBitmapToCache(path, bitmap);
            }
            // A recycled ImageView may have been given another URI while loading; the tag check
            // keeps a stale thumbnail off it. A failed load with a matching tag sets null,
            // clearing the view.
            if (path.equals(imgView.getTag())) {
                setImageBitmap(bitmap, imgView);
            }
        }
    }
}
