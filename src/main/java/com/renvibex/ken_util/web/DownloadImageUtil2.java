/*
 * Loads images from URLs into ImageViews through a process-wide singleton, serving them from
 * BitMapDiskLruCache when it can and otherwise downloading them one at a time. setImage either
 * shows a cached bitmap at once, or shows a placeholder and appends a PgQueue entry, after which
 * preNext and download work only on the head of queueList. A download runs on a single-thread
 * pool, writes the response body to the DiskLruCache file for the URL, and posts a Message to
 * handler. handler decodes that file, fades it in, removes the head and calls preNext again. The
 * downloading flag and queueList are shared across these steps, and the disk cache is flushed
 * whenever the queue empties.
 */
package com.renvibex.ken_util.web;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.renvibex.ken_util.R;
import com.renvibex.ken_util.image.ImageLoader2;
import com.renvibex.ken_util.info.Li;
import com.renvibex.ken_util.save_and_load.cache.BitMapDiskLruCache;
import com.renvibex.ken_util.save_and_load.cache.BitmapLruCache;
import com.renvibex.ken_util.save_and_load.cache.diskltucache.DiskLruCacheUtil;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

@Deprecated
class DownloadImageUtil2 {
    /**
     * The connection-manager wait, connect and socket-read timeouts for the HttpClient, each
     * 15,000 ms.
     */
    private final int Connect_TIME_OUT = 15 * 1000;
    private final int CONNECTION_TIME_OUT = 15 * 1000;
    private final int SO_TIME_OUT = 15 * 1000;

    /**
     * Created by the first getInstance call. The Context passed then is the one kept for the cache
     * and for DiskLruCacheUtil, and contexts passed later are ignored.
     */
    private static DownloadImageUtil2 downloadImageUtil;
    private Context context;
    private HttpClient client;
    private LinkedList<PgQueue> queueList;
    private BitMapDiskLruCache imageCache;
    /**
     * True from the moment the head entry's download is submitted until handler has processed its
     * result; while it is true, download does nothing.
     */
    private boolean downloading = false;
    /**
     * A single worker thread, so at most one ImageDownloadRun executes at a time.
     */
    private ExecutorService fixedThreadPool;

    private DownloadImageUtil2(Context context) {
        fixedThreadPool = Executors.newFixedThreadPool(1);
        this.imageCache = new BitMapDiskLruCache(context);
        this.context = context;
        this.queueList = new LinkedList<>();
        BasicHttpParams params = new BasicHttpParams();
        ConnManagerParams.setTimeout(params, Connect_TIME_OUT);
        HttpConnectionParams.setConnectionTimeout(params, CONNECTION_TIME_OUT);
        HttpConnectionParams.setSoTimeout(params, SO_TIME_OUT);
        client = new DefaultHttpClient(params);
    }

    public static DownloadImageUtil2 getInstance(Context context) {
        if (downloadImageUtil == null)
            downloadImageUtil = new DownloadImageUtil2(context);
        return downloadImageUtil;
    }

    public void setImage(ImageView imageView, String imageUrl) {
        setImage(imageView, imageUrl, R.drawable.loadding_image, false, null);
    }

    public void setImage(ImageView imageView, String imageUrl, Bitmap.Config config) {
        // Overloads without a defaultId use R.drawable.loadding_image as the placeholder, and they
        // pass width and height of 0 when none are given.
        setImage(imageView, imageUrl, R.drawable.loadding_image, null, false, config, 0, 0, null);
    }

    public void setImage(ImageView imageView, String imageUrl, IDownloadCallback downloadCallback) {
        setImage(imageView, imageUrl, R.drawable.loadding_image, false, downloadCallback);
    }

    public void setImage(ImageView imageView, String imageUrl, boolean needAnim) {
        setImage(imageView, imageUrl, R.drawable.loadding_image, needAnim, null);
    }

    public void setImage(ImageView imageView, String imageUrl, int defaultId) {
        setImage(imageView, imageUrl, defaultId, false, null);
    }

    public void setImage(ImageView imageView, String imageUrl, int defaultId, boolean needAnim, IDownloadCallback downloadCallback) {
        setImage(imageView, imageUrl, defaultId, null, needAnim, null, 0, 0, downloadCallback);
    }

    /**
     * preImageUrl is only looked up in the cache, never downloaded, and its bitmap is shown while
     * imageUrl loads.
     */
    public void setImage(ImageView imageView, String imageUrl, String preImageUrl, int width, int height) {
        setImage(imageView, imageUrl, R.drawable.loadding_image, preImageUrl, false, null, width, height, null);
    }

    public void setImage(ImageView imageView, String imageUrl, int width, int height, IDownloadCallback downloadCallback) {
        setImage(imageView, imageUrl, R.drawable.loadding_image, null, false, null, width, height, downloadCallback);
    }

    public void setImage(ImageView imageView, String imageUrl, int defaultId, String preImageUrl, boolean needAnim, Bitmap.Config config, int width, int height, IDownloadCallback downloadCallback) {
        if (imageView == null || imageUrl == null) {
            Li.i("imageView或imageUrl为空");
            return;
        }
        // A view that already has a queued entry is ignored, so a second call for the same view
        // with another URL is dropped until the first entry leaves the queue.
        if (queueList.size() > 0) {
            for (PgQueue pgQueue : queueList) {
                if (pgQueue.imageView == imageView) return;
            }
        }
        String key = BitmapLruCache.getCacheKey(imageUrl, width, height);

        Bitmap bitmap = null;
        // When the URL belongs to the head entry that is downloading, its cache file is still
        // being written. The cache is therefore not read, and the call is queued behind that
        // entry; download later finds the finished file in the cache.
        if (downloading && queueList.size() > 0 && imageUrl.equals(queueList.get(0).imageUrl)) {
            Li.i("该图片正在下载中");
        } else {
            bitmap = imageCache.getBitmap(imageUrl, key, config, width, height);
        }
        if (bitmap != null) {
            if (needAnim) changeImageAnim(imageView, bitmap);
            else imageView.setImageBitmap(bitmap);

            // The size callback fires for cache hits as well as for finished downloads.
            returnSize(imageView, imageUrl, downloadCallback);
        } else {
            Bitmap preBitmap = null;
            if (preImageUrl != null)
                preBitmap = imageCache.getBitmapCache(preImageUrl);
            if (preBitmap != null)
                imageView.setImageBitmap(preBitmap);
            else
                imageView.setImageResource(defaultId);

            // preNext starts work only if nothing is downloading. Otherwise the entry waits until
            // handler moves the queue on.
            queueList.addLast(new PgQueue(imageView, imageUrl, key, config, width, height, downloadCallback));
            preNext();
        }
    }

    /**
     * Handles only the head entry. It checks the cache again first, because an earlier download of
     * the same URL may have filled it after this entry was queued. A hit is shown without
     * animation, removed, and the next entry is processed at once, so a run of cached entries
     * drains in one call chain.
     */
    private void download() {
        if (!downloading) {
            PgQueue pgQueue = queueList.get(0);
            Bitmap bitmap = imageCache.getBitmap(pgQueue.imageUrl, pgQueue.cacheKey, pgQueue.config, pgQueue.width, pgQueue.height);
            if (bitmap != null) {
                queueList.get(0).imageView.setImageBitmap(bitmap);
                returnSize(pgQueue.imageView, pgQueue.imageUrl, pgQueue.downloadCallback);
                queueList.removeFirst();
                preNext();
                return;
            }

            downloading = true;
            // Only the URL and config go to the worker; the head entry keeps the key, width and
            // height for decoding in handler.
            fixedThreadPool.execute(new ImageDownloadRun(pgQueue.imageUrl, pgQueue.config));
        }
    }

    private class ImageDownloadRun implements Runnable {
        private String surl;
        private Bitmap.Config config;

        public ImageDownloadRun(String surl, Bitmap.Config config) {
            this.surl = surl;
            this.config = config;
        }

        @Override
        public void run() {
            InputStream is = null;
            FileOutputStream fos = null;
            HttpGet req = new HttpGet(surl);
            Message msg = null;
            String path = null;
            try {
                HttpResponse resp = client.execute(req);
                // Only status 200 writes a file. The body is copied in 1024-byte chunks to the
                // cache path for the URL, and message what 1 marks success.
                if (resp.getStatusLine().getStatusCode() == 200) {
                    is = resp.getEntity().getContent();
                    path = DiskLruCacheUtil.getInstant(context).getDiskLruCachePath(surl);
                    fos = new FileOutputStream(path);
                    byte[] bytes = new byte[1024];
                    int i;
                    while ((i = is.read(bytes)) > 0) {
                        fos.write(bytes, 0, i);
                    }
                    fos.flush();
                    msg = Message.obtain(handler, 1);
                } else {
                    // Any other status code aborts the request and reports what -1.
                    req.abort();
                    msg = Message.obtain(handler, -1);
                }
            } catch (ConnectTimeoutException e) {
                e.printStackTrace();
                msg = Message.obtain(handler);
            } catch (ClientProtocolException e) {
                e.printStackTrace();
                msg = Message.obtain(handler, -1);
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
                msg = Message.obtain(handler, -1);
            } catch (IOException e) {
                e.printStackTrace();
                msg = Message.obtain(handler, -1);
            } catch (Exception e) {
                e.printStackTrace();
                msg = Message.obtain(handler, -1);
            } finally {
                close(fos);
                close(is);
                // On any outcome other than success, a partly written file is deleted so the cache
                // does not serve it. The message is sent last, after both streams are closed.
                if (path != null && (msg == null || msg.what != 1)) new File(path).delete();
                if (msg != null) msg.sendToTarget();
            }
        }
    }

    /**
     * Reports the size read from the cached file to downloadCallback and does nothing without a
     * callback. The text from the last dot picks the reader: "photo.PNG" gives ".PNG", which
     * matches case-insensitively and uses the PNG reader, while every other ending uses the JPG
     * reader. A URL with no dot, or any exception, ends without calling the callback.
     */
    private void returnSize(ImageView imageView, String imageUrl, final IDownloadCallback downloadCallback) {
        if (downloadCallback != null) {
            try {
                int c = imageUrl.lastIndexOf(".");
                if (c == -1) {
                    Li.i("档案格式异常:" + imageUrl);
                    return;
                }
                String end = imageUrl.substring(c);
                String path = DiskLruCacheUtil.getInstant(context).getDiskLruCachePath(imageUrl);
                int[] size;
                if (".png".equalsIgnoreCase(end)) {
                    size = ImageLoader2.getExifSizePng(path);
                } else {
                    size = ImageLoader2.getExifSizeJpg(path);
                }
                downloadCallback.callBack(imageView, size);
            } catch (Exception e) {
                e.printStackTrace();
                Li.i("图片地址获取异常");
            }
        }
    }

    /**
     * Sets the bitmap, then fades the view from fully transparent to opaque over 500 ms.
     */
    private void changeImageAnim(ImageView imageView, Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(500);
        imageView.startAnimation(alphaAnimation);
    }

    /**
     * Built with the no-argument Handler constructor, so messages run on the looper of the thread
     * that created the singleton, where the views are updated.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // On success, the head entry's bitmap is decoded from the freshly written cache file
            // with that entry's own config and size; any other what value only logs.
            if (msg.what == 1) {
                if (queueList.size() > 0) {
                    PgQueue pgQueue = queueList.get(0);
                    Bitmap bitmap = imageCache.getBitmap(pgQueue.imageUrl, pgQueue.cacheKey, pgQueue.config, pgQueue.width, pgQueue.height);
                    if (bitmap != null) {
                        ImageView imageView = pgQueue.imageView;
                        changeImageAnim(imageView, bitmap);
                        returnSize(pgQueue.imageView, pgQueue.imageUrl, pgQueue.downloadCallback);
                    } else {
                        Li.i("Bitmap获取异常");
                    }

                } else {
                    Li.i("图片队列异常");
                }
            } else {
                Li.i("网络图片加载异常");
            }
            // The head is removed and downloading is cleared whatever the outcome, so one failed
            // URL does not stall the queue. preNext then starts the next entry or flushes the
            // cache.
            queueList.removeFirst();
            downloading = false;
            preNext();
        }
    };

    /**
     * Called after every enqueue and after every finished entry.
     */
    private void preNext() {
        if (queueList.size() > 0) download();
        else flush();
    }


    /**
     * Runs only when the queue is empty, so the disk cache state is written once per batch rather
     * than once per image; failures are printed and ignored.
     */
    private void flush() {
        try {
            DiskLruCacheUtil.getInstant(context).flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Skips null streams. An IOException while closing is printed, not thrown, so the finally
     * block in run still deletes any partial file and sends its message.
     */
    private void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * One queued request: the target view, the URL, the cache key built from the URL, width and
     * height, plus the decode settings and callback used once the entry reaches the head.
     */
    private class PgQueue {
        ImageView imageView;
        String imageUrl, cacheKey;
        Bitmap.Config config;
        int width, height;
        IDownloadCallback downloadCallback;

        public PgQueue(ImageView imageView, String imageUrl, String cacheKey, Bitmap.Config config, int width, int height, IDownloadCallback downloadCallback) {
            this.imageView = imageView;
            this.imageUrl = imageUrl;
            this.cacheKey = cacheKey;
            this.config = config;
            this.width = width;
            this.height = height;
            this.downloadCallback = downloadCallback;
        }
    }

    /**
     * Receives the view and the size array read from the cached image file.
     */
    public interface IDownloadCallback {
        void callBack(ImageView imageView, int[] size);
    }
}
