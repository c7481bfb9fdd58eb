/*
 * Wraps a DiskLruCache opened in a "bitMap" folder under the app's external or internal cache
 * directory, and maps urls to plain file paths in that same folder. A lazily made singleton keeps
 * the first context it receives. Keys are MD5-hashed before every DiskLruCache call, and each
 * entry holds one value at index 0. IO errors are printed and swallowed, so failures show up as
 * null results or unwritten entries.
 */
package com.renvibex.ken_util.save_and_load.cache.diskltucache;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.renvibex.ken_util.datatype.encode.Md5;
import com.renvibex.ken_util.info.AppUtils;
import com.renvibex.ken_util.info.Li;
import com.renvibex.ken_util.save_and_load.sd_card.MySDUtil2;
import com.jakewharton.disklrucache.DiskLruCache;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

public class DiskLruCacheUtil {

	/**
	 * 当前DiskLruCache的缓存目录
	 */
	private final String PATH_NAME = "bitMap";
	/**
	 * Index of the single value slot, matching the valueCount of 1 passed to DiskLruCache.open.
	 */
	private final int INDEX = 0;
	/**
	 * Kept so later path lookups can recompute the cache directory.
	 */
	private Context context;

	private static DiskLruCacheUtil diskLruCacheUtil;

	private DiskLruCache diskLruCache;
	/**
	 * Holds the computed cache directory; null means it must be computed again.
	 */
	private String baseCachePath;

	private DiskLruCacheUtil(Context context) {
		this.context = context;
		try {
			// 获取图片缓存路径
			String cacheDir = getDiskCacheDirPath(context, PATH_NAME);
			File fileCacheDir = new File(cacheDir);
			if (!fileCacheDir.exists())
				fileCacheDir.mkdirs();
			// The app version is passed as DiskLruCache's appVersion, so a new version makes the
			// library discard old entries; the cache is capped at 10 MiB with one value per entry.
			int version = AppUtils.getAppVersion(context);
			// 创建DiskLruCache实例，初始化缓存数据
			diskLruCache = DiskLruCache.open(fileCacheDir, version, 1,
					10 * 1024 * 1024);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 返回该类的实例
	 *
	 * @param context
	 * @return
	 */
	public static DiskLruCacheUtil getInstant(Context context) {
		// Only the first context is used; contexts passed on later calls are ignored.
		if (diskLruCacheUtil == null)
			diskLruCacheUtil = new DiskLruCacheUtil(context);
		return diskLruCacheUtil;
	}

	public void flush() {
		try {
			diskLruCache.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 重置缓存根路径，下次获取时重新计算
	 */
	public void initCaseCachePath() {
		// Only the path helpers see the recomputed directory; the DiskLruCache opened in the
		// constructor keeps its original folder.
		baseCachePath = null;
	}

	private String getDiskCacheDirPath(Context context, String uniqueName) {
		// Once a path is cached, a different uniqueName on a later call has no effect.
		if (baseCachePath == null) {
			String cachePath = null;
			// 有SD卡且有写权限时优先使用外部缓存目录
			if (MySDUtil2.checkSD() && hasExternalStoragePermission(context)) {
				// getExternalCacheDir can return null when external storage is unavailable, so the
				// internal cache directory is the fallback.
				cachePath = context.getExternalCacheDir() != null ?
						context.getExternalCacheDir().getPath() : context.getCacheDir().getPath();
			} else {
				cachePath = context.getCacheDir().getPath();
			}
			// Example: an external cache directory ".../cache" gives ".../cache/bitMap".
			baseCachePath = cachePath + File.separator + uniqueName;
		}
		return baseCachePath;
	}

	private static boolean hasExternalStoragePermission(Context context) {
		// Checks the permission for the calling process or for this app.
		int perm = context.checkCallingOrSelfPermission(
				"android.permission.WRITE_EXTERNAL_STORAGE");
		return perm == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * 将字节数据缓存到diskLruCache
	 *
	 * @param value
	 * @param key
	 * @return
	 */
	public boolean saveToDiskLruCache(byte[] value, String key) {
		OutputStream os = null;
		DiskLruCache.Editor editor = null;
		try {
			// diskLruCache要求key必须是[a-zA-Z0-9_-]{1,120}的正则标准，因此需要转码
			key = Md5.encrypt(key);
			// edit returns null when another edit of the same entry is still open, and then
			// nothing is written.
			editor = diskLruCache.edit(key);
			if (editor != null) {
				os = editor.newOutputStream(INDEX);
				os.write(value);
				editor.commit();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			close(os);
		}
		return false;
	}

	/**
	 * 从DiskLruCache缓存中读取Bitmap
	 *
	 * @param key
	 * @return
	 */
	public Bitmap loadBitMapFromDiskLruCache(String key) {
		InputStream is = null;
		DiskLruCache.Snapshot snapShot = null;
		Bitmap bitmap = null;
		try {
			// diskLruCache要求key必须是[a-zA-Z0-9_-]{1,120}的正则标准，因此需要转码
			key = Md5.encrypt(key);
			// get returns null when no entry exists for the hashed key.
			snapShot = diskLruCache.get(key);
			if (snapShot != null) {
				is = snapShot.getInputStream(INDEX);
				// decodeStream returns null when the bytes are not a decodable image.
				bitmap = BitmapFactory.decodeStream(is);
				Li.i("------->从磁盘缓存读取bitmap");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			close(is);
			close(snapShot);
		}
		return bitmap;
	}

	/**
	 * 将得到的字符串保存到Cache中
	 *
	 * @param value
	 * @param key
	 * @return
	 */
	public boolean saveString(String value, String key) {
		OutputStream os = null;
		BufferedWriter bw = null;
		DiskLruCache.Editor editor = null;
		try {
			// diskLruCache要求key必须是[a-zA-Z0-9_-]{1,120}的正则标准，因此需要转码
			key = Md5.encrypt(key);
			editor = diskLruCache.edit(key);
			if (editor != null) {
				os = editor.newOutputStream(INDEX);
				// The writer uses the platform default charset, and loadString reads with the same
				// default.
				bw = new BufferedWriter(new OutputStreamWriter(os));
				bw.write(value);
				// bw is flushed before commit so all characters reach the stream before the entry
				// is published.
				bw.flush();
				editor.commit();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Closing the writer also closes the underlying entry stream.
			close(bw);
		}
		return false;
	}

	/**
	 * 读取缓存的字符串
	 *
	 * @param key
	 * @return
	 */
	public String loadString(String key) {
		String result = null;
		// DiskLruCache stores the entry as the hashed key with the index as suffix.
		if (getDefaultCacheFile(Md5.encrypt(key) + "." + INDEX).exists()) {
			InputStream is = null;
			BufferedReader br = null;
			DiskLruCache.Snapshot snapShot = null;
			try {
				// diskLruCache要求key必须是[a-zA-Z0-9_-]{1,120}的正则标准，因此需要转码
				key = Md5.encrypt(key);
				snapShot = diskLruCache.get(key);
				if (snapShot != null) {
					is = snapShot.getInputStream(INDEX);
					br = new BufferedReader(new InputStreamReader(is));
					StringBuilder sb = new StringBuilder();
					// Reads in 1024-character chunks until the end of the stream.
					char[] temp = new char[1024];
					int len;
					// Read raw characters so line breaks in a multi-line value are kept.
					while ((len = br.read(temp)) != -1) {
						sb.append(temp, 0, len);
					}
					result = sb.toString();
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				close(br);
				close(snapShot);
			}
		}
		return result;
	}

	/**
	 * 获取diskLrcuCahce中的缓存路径
	 *
	 * @param url
	 */
	public String getDiskLruCachePath(String url) {
		String suffix = "";
		if (url.contains(".jpg")) {
			suffix = ".jpg";
		} else if (url.contains(".png")) {
			suffix = ".png";
		}
		// These files sit in the DiskLruCache folder but are written with plain file IO, not
		// through DiskLruCache.edit.
		return new StringBuilder(getDiskCacheDirPath(context, PATH_NAME)).append("/")
				.append(Md5.encrypt(url)).append(suffix).toString();
	}

	public String getDefaultCachePath() {
		return getDiskCacheDirPath(context, PATH_NAME);
	}

	public File getDefaultCacheFile(String fileName) {
		return new File(getDefaultCachePath(), fileName);
	}

	public String getDefaultCacheFilePath(String fileName) {
		return getDefaultCacheFile(fileName).getPath();
	}

	/**
	 * Checks only the plain file path derived from the url, not a DiskLruCache entry.
	 */
	public boolean fileExit(String url) {
		return new File(getDiskLruCachePath(url)).exists();
	}

	/**
	 * 关闭io流Closeable实现类
	 *
	 * @param closeable
	 */
	public void close(Closeable closeable) {
		// Null is accepted so finally blocks can pass streams that were never opened.
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

}
