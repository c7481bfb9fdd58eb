/*
 * Loads a url image into an ImageView: memory cache first, then the disk cache file, then a
 * network download into that file. Requests that miss both caches go into a FIFO queue, and the
 * downloading flag lets only the head be worked on at once. Each finished step pops the head and
 * calls preNext, which restarts download for the next entry. A null ImageView turns a request into
 * a prefetch that only makes sure the disk file exists. Results are drawn only if the view's tag
 * still equals the key saved with the request.
 */
package com.renvibex.ken_util.web;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.renvibex.ken_util.R;
import com.renvibex.ken_util.image.BitmapCache2;
import com.renvibex.ken_util.image.ImageLoader2;
import com.renvibex.ken_util.info.Li;
import com.renvibex.ken_util.save_and_load.cache.BitmapLruCache;
import com.renvibex.ken_util.save_and_load.cache.diskltucache.DiskLruCacheUtil;
import com.renvibex.ken_util.web.webutil.DownloadCallback;
import com.renvibex.ken_util.web.webutil.DownloadInfo;

import java.io.File;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 加载url图片的工具类，使用HttpUrlDownloadRun下载图片
 *
 * 使用：
 * DownloadImageUtil3 downloadImageUtil = DownloadImageUtil3.getInstance(context);
 * downloadImageUtil.setImage(你的图片ImageView, 图片的url);
 */
public class DownloadImageUtil3 {
	/**
	 * Called after an image is drawn, with the size array that returnSize reads from the cached
	 * file on disk.
	 */
	public interface IDownloadCallback{
		/**
		 * 回调
		 * @param imageView
		 * @param size  图片尺寸数组
		 */
		void callBack(ImageView imageView, int[] size);
	}

	/**
	 * Lazily created singleton holding the application context of the first Context passed; later getInstance calls ignore
	 * their context argument. The check is unsynchronized, so it relies on callers staying on one
	 * thread.
	 */
	private static DownloadImageUtil3 downloadImageUtil;
	private DownloadImageUtil3(Context context) {
		// Uses the shared BitmapCache2 instance, so memory-cached bitmaps are shared with its
		// other users.
		bitmapCache = BitmapCache2.getInstance();
		this.context = context.getApplicationContext();
		// Holds pending requests. The head entry (index 0) is the one being worked on while
		// downloading is true.
		queueList = new LinkedList<PgQueue>();
	}
	private Context context;
	private LinkedList<PgQueue> queueList;
	private BitmapCache2 bitmapCache;
	public static DownloadImageUtil3 getInstance(Context context){
		if(downloadImageUtil == null)downloadImageUtil = new DownloadImageUtil3(context);
		return downloadImageUtil;
	}

	/**设置图片到imageView中**/
	public void setImage(ImageView imageView, String imageUrl){
		setImage(imageView, imageUrl, R.drawable.loadding_image, false, null);
	}
	public void setImage(ImageView imageView, String imageUrl, DownloadImageUtil3.IDownloadCallback downloadCallback){
		setImage(imageView, imageUrl, R.drawable.loadding_image, false, downloadCallback);
	}

	/**设置带渐进动画的图片到imageView中**/
	public void setImage(ImageView imageView, String imageUrl, boolean hasAnim){
		setImage(imageView, imageUrl, R.drawable.loadding_image, hasAnim, null);
	}
	/**设置加载中图片到imageView中**/
	public void setImage(ImageView imageView, String imageUrl, int loadingImageId){
		setImage(imageView, imageUrl, loadingImageId, false, null);
	}
	public void setImage(ImageView imageView, String imageUrl, int loadingImageId, boolean hasAnim, DownloadImageUtil3.IDownloadCallback downloadCallback){
		setImage(imageView, imageUrl, loadingImageId, null, hasAnim, 0, 0, downloadCallback);
	}
	/** 图片缩放 **/
	public void setImage(ImageView imageView, String imageUrl, String savePath, int needRealWidth, int needRealHeight){
		setImage(imageView, imageUrl, R.drawable.loadding_image, savePath, false, needRealWidth, needRealHeight, null);
	}
	/** 图片缩放 **/
	public void setImage(ImageView imageView, String imageUrl, int needRealWidth, int needRealHeight, DownloadImageUtil3.IDownloadCallback downloadCallback){
		setImage(imageView, imageUrl, R.drawable.loadding_image, null, false, needRealWidth, needRealHeight, downloadCallback);
	}
	/** 图片缩放 **/
	public void setImage(ImageView imageView, String imageUrl, int loadingImageId, int needRealWidth, int needRealHeight, DownloadImageUtil3.IDownloadCallback downloadCallback){
		setImage(imageView, imageUrl, loadingImageId, null, false, needRealWidth, needRealHeight, downloadCallback);
	}
	/**
	 * The view's tag identifies which request currently owns it. The tag is replaced whenever it
	 * differs from this request's cache key, so a recycled view takes the new key. Callbacks draw
	 * only when their saved tag still equals the view's tag, so a view reused for another url is
	 * not overwritten by a late result.
	 */
	public void setImage(final ImageView imageView1, final String imageUrl, int loadingImageId, String savePath, final boolean hasAnim, final int needRealWidth, final int needRealHeight, final DownloadImageUtil3.IDownloadCallback downloadCallback){
		if(imageUrl == null){
			Li.i("imageUrl为空");
			return;
		}
		// Each url maps to one disk cache file path. Every later step (cache key, file check,
		// download target, size reading) is derived from this same path.
		final String cachePath = DiskLruCacheUtil.getInstant(context).getDiskLruCachePath(imageUrl);
		Object temptag = null;
		if(imageView1 != null){
			// The key includes the requested size, so one url shown at two sizes gets two
			// different keys and cache entries.
			String temp1tag = BitmapLruCache.getCacheKey(cachePath, needRealWidth, needRealHeight);
			if(!temp1tag.equals(imageView1.getTag())){
				imageView1.setTag(temp1tag);
				temptag = temp1tag;
			}else{
				temptag = imageView1.getTag();
			}
		}
		final Object tag = temptag;
		// When this url is the head of the queue and already being fetched, the request is queued
		// behind it instead of starting another fetch. It is then served from the file once its
		// turn comes.
		if(imageUrlDownload(imageUrl)){
			//当前url正在下载,放入队列等待
			if(imageView1 != null)imageView1.setImageResource(loadingImageId);
			queueList.addLast(new PgQueue(tag, imageView1, imageUrl, cachePath, needRealWidth, needRealHeight, downloadCallback));
			return;
		}else{
			// A memory cache hit finishes at once and never touches the queue.
			Bitmap temp = bitmapCache.loadImageFromCache(cachePath, needRealWidth, needRealHeight);
			if(temp != null){
				if(imageView1 != null){
					if(hasAnim)changeImageAnim(imageView1, temp);
					else imageView1.setImageBitmap(temp);
					returnSize(imageView1, imageUrl, downloadCallback);
				}
				return;
			}
		}
		// With no view there is nothing to draw, so the request goes straight to the queue and
		// only ensures the file is downloaded.
		if(imageView1 == null){
			queueList.addLast(new PgQueue(tag, imageView1, imageUrl, cachePath, needRealWidth, needRealHeight, downloadCallback));
			preNext();
		}else{
			// Tries to decode the existing disk file. Only a null bitmap, meaning no usable file,
			// sends the request to the download queue.
			bitmapCache.loadImageFromFile(imageView1, cachePath, null, loadingImageId, savePath, needRealWidth, needRealHeight, new BitmapCache2.ImageCallback() {
				@Override
				public void imageLoad(ImageView imageView, Bitmap bitmap, String loadPath, boolean anim) {
					if(bitmap != null){
						// A non-null bitmap is drawn with the fade animation whatever hasAnim was,
						// and only if the view still carries this request's key.
						if(tag != null && imageView != null && tag.equals(imageView.getTag())){
							changeImageAnim(imageView, bitmap);
							returnSize(imageView, imageUrl, downloadCallback);
						}else if(imageView != null){
							Li.i("0:imageView.getTag() != tag, imageView.getTag():" + imageView.getTag() + ", tag:" + tag);
						}
					}else{
						queueList.addLast(new PgQueue(tag, imageView, imageUrl, cachePath, needRealWidth, needRealHeight, downloadCallback));
						preNext();
					}
				}
			});
		}
	}


	public boolean imageUrlDownload(String imageUrl){
		try {
			// Only the head entry is checked, so a url queued further back returns false. Any
			// exception here is logged and treated as false.
			if(downloading && queueList.size() > 0 && imageUrl.equals(queueList.get(0).imageUrl))return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	private boolean downloading = false;
	private DownloadCallback downloadCallback = new DownloadCallback() {
		@Override
		public void callback(int downType, int code, int history, String message) {
			switch (downType) {
				case 1:// 下载完成
					downLoadEnd(true);
					break;

				case -1:// 下载失败
					downLoadEnd(false);
					break;
			}
		}
	};
	private void download(){
		// The flag keeps a second download from starting while the head is still being processed.
		// Every exit path below must reset it, or the queue stalls.
		if(!downloading){
			downloading = true;
			if(queueList == null){
				downloading = false;
				return;
			}
			final PgQueue pgQueue = queueList.get(0);
			if(pgQueue == null){
				downloading = false;
				if(queueList.size() > 0)queueList.removeFirst();
				preNext();
				return;
			}
			// Prefetch entry: an existing file means the work is done. Otherwise the download
			// runs, and downLoadEnd pops the entry later.
			if(pgQueue.imageView == null){
				String imageUrl = pgQueue.imageUrl;
				String path = DiskLruCacheUtil.getInstant(context).getDiskLruCachePath(imageUrl);
				if(new File(path).exists()){
					Li.i("图片已存在");
					queueList.removeFirst();
					downloading = false;
					preNext();
				}else{
					Li.i("图片不存在，去下载");
					executeDownload(pgQueue.imageUrl);
				}
				return;
			}
			// The view was reused for another key (or the entry has no tag), so the entry is
			// dropped without a fetch.
			if(pgQueue.tag == null || !pgQueue.tag.equals(pgQueue.imageView.getTag())){
				queueList.removeFirst();
				downloading = false;
				preNext();
				return;
			}
			// Checks the disk file again before downloading, because an earlier queued request for
			// the same url may already have fetched it.
			bitmapCache.loadImage(pgQueue.imageView, pgQueue.cachePath, null, 0, null, pgQueue.width, pgQueue.height, new BitmapCache2.ImageCallback() {
				@Override
				public void imageLoad(ImageView imageView, Bitmap bitmap, String imageUrl, boolean anim) {
					if(bitmap != null){
						if(pgQueue.tag != null && imageView != null && pgQueue.tag.equals(imageView.getTag())){
							changeImageAnim(imageView, bitmap);
							returnSize(imageView, pgQueue.imageUrl, pgQueue.downloadCallback);
						}else if(imageView != null){
							Li.i("1:imageView.getTag() != tag, imageView.getTag():" + imageView.getTag() + ", tag:" + pgQueue.tag);
						}
						queueList.removeFirst();
						downloading = false;
						preNext();
					}else{
						executeDownload(pgQueue.imageUrl);
					}
				}
			});
		}
	}
	private void executeDownload(String imageUrl) {
		String path = DiskLruCacheUtil.getInstant(context).getDiskLruCachePath(imageUrl);
		DownloadInfo downloadInfo = new DownloadInfo(imageUrl, path);
		// The download writes to the same disk cache path that the loaders read. A single-thread
		// pool plus the downloading flag means downloads run one at a time.
		HttpUrlDownloadRun hudr = new HttpUrlDownloadRun(downloadInfo, Connect_TIME_OUT, downloadCallback, false);

		fixedThreadPool.execute(hudr);
	}
	private ExecutorService fixedThreadPool = Executors.newFixedThreadPool(1);
	private final int Connect_TIME_OUT = 1000 * 15;
	private void downLoadEnd(boolean success){
		if(success){
			// The finished download always belongs to the head entry, since only the head is ever
			// downloaded.
			final PgQueue pgQueue = queueList.get(0);
			if(pgQueue.imageView == null){
				queueList.removeFirst();
				downloading = false;
				preNext();
				return;
			}
			if(pgQueue.tag == null || !pgQueue.tag.equals(pgQueue.imageView.getTag())){
				queueList.removeFirst();
				downloading = false;
				preNext();
				return;
			}
			// Decoding is asynchronous, but the callback captures pgQueue, so popping the queue
			// right after this call does not affect what gets drawn.
			bitmapCache.loadImage(pgQueue.imageView, pgQueue.cachePath, null, 0, null, pgQueue.width, pgQueue.height, new BitmapCache2.ImageCallback() {
				@Override
				public void imageLoad(ImageView imageView, Bitmap bitmap, String imageUrl, boolean anim) {
					if(bitmap != null){
						if(pgQueue.tag != null && imageView != null && pgQueue.tag.equals(imageView.getTag())){
							changeImageAnim(imageView, bitmap);
							returnSize(imageView, pgQueue.imageUrl, pgQueue.downloadCallback);
						}else if(imageView != null){
							Li.i("2:imageView.getTag() != tag, imageView.getTag():" + imageView.getTag() + ", tag:" + pgQueue.tag);
							Li.i("" + pgQueue.tag.getClass());
							Li.i("" + imageView.getTag().getClass());
						}
					}else{
						Li.i("downLoadEnd:Bitmap获取异常");
					}
				}
			});
		}else{
			Li.i("网络图片加载异常");
		}
		// Success and failure both pop the head and move on. A failed url is not retried unless
		// requested again.
		queueList.removeFirst();
		downloading = false;
		preNext();
	}
	private void returnSize(ImageView imageView, String imageUrl, IDownloadCallback downloadCallback) {
		if(downloadCallback != null){
			try {
				int index = imageUrl.lastIndexOf(".");
				if(index == -1){
					Li.i("档案格式异常:" + imageUrl);
					return;
				}
				String tail = imageUrl.substring(index);
				String path = DiskLruCacheUtil.getInstant(context).getDiskLruCachePath(imageUrl);
				int[] size = ".png".equalsIgnoreCase(tail) ? ImageLoader2.getExifSizePng(path) : ImageLoader2.getExifSizeJpg(path);
				downloadCallback.callBack(imageView, size);
			} catch (Exception e) {
				e.printStackTrace();
				Li.i("图片地址获取异常");
			}
		}
	}
	/**
	 * 渐进动画
	 */
	private void changeImageAnim(ImageView imageView, Bitmap temp) {
		imageView.setImageBitmap(temp);
		// A 300 ms fade from fully transparent to opaque over the newly set bitmap.
		AlphaAnimation alp = new AlphaAnimation(0f, 1f);
		alp.setDuration(300);
		imageView.startAnimation(alp);
	}
	private void preNext() {
		// An empty queue ends the chain. The next setImage that needs the network restarts it.
		if(queueList.size() > 0)download();
	}
	/**
	 * Snapshot of one request. For prefetch entries, tag and imageView are null.
	 */
	private class PgQueue{
		Object tag;
		ImageView imageView;
		String imageUrl;
		String cachePath;
		int width;
		int height;
		IDownloadCallback downloadCallback;
		public PgQueue(Object tag, ImageView imageView, String imageUrl, String cachePath, int width, int height, IDownloadCallback downloadCallback) {
			this.tag = tag;
			this.imageView = imageView;
			this.imageUrl = imageUrl;
			this.cachePath = cachePath;
			this.width = width;
			this.height = height;
			this.downloadCallback = downloadCallback;
		}
	}
}
