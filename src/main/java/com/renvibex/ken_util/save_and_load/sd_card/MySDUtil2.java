/*
 * Reads and writes byte arrays, strings and bitmaps as files on external storage, returning null
 * or false instead of throwing when something fails. Every stream opener first checks that storage
 * is mounted. Write paths go through getFile, which creates missing parent directories before a
 * FileOutputStream is opened. The save and load methods open a stream, do a single write or read,
 * then always release it through close in a finally block. The dir/filename overloads only join
 * the two parts and delegate to the absolute-path versions.
 */
package com.renvibex.ken_util.save_and_load.sd_card;

import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import com.renvibex.ken_util.datatype.DataTransferUtil;
import com.renvibex.ken_util.save_and_load.FileUtil;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class MySDUtil2 {
	/**
	 * Returns true only when the state equals MEDIA_MOUNTED; every stream opener and deleteFile
	 * depend on this gate.
	 */
	public static boolean checkSD() {
		String status = Environment.getExternalStorageState();
		return status.equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * For example, dirname "logs" yields the storage root's absolute path, then File.separator,
	 * then "logs"; nothing is created here.
	 */
	public static String getSDPath(String dirname) {
		return Environment.getExternalStorageDirectory().getAbsolutePath()
				+ File.separator + dirname;
	}

	/**
	 * mkdirs creates every missing parent too, but its result is ignored, so the returned File may
	 * still not exist.
	 */
	public static File getPathFile(String path) {
		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	public static File getFile(String path, String filename) {
		File dir = getPathFile(path);
		return new File(dir, filename);
	}

	/**
	 * Splitting into parent and name routes through getPathFile so parent directories exist before
	 * writing; any exception is printed and null is returned.
	 */
	public static File getFile(String absolutePathName) {
		File file = null;
		try {
			File f = new File(absolutePathName);
			file = getFile(f.getParent(), f.getName());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return file;
	}

	public static FileOutputStream getFileOutputStream(String path,
			String filename) throws FileNotFoundException {
		return getFileOutputStream(path, filename, false);
	}

	/**
	 * Returns null rather than throwing when storage isn't mounted, so callers must check for
	 * null; append false truncates an existing file.
	 */
	public static FileOutputStream getFileOutputStream(String path,
			String filename, boolean append) throws FileNotFoundException {
		FileOutputStream fos = null;
		if (checkSD()) {
			File file = getFile(path, filename);
			fos = new FileOutputStream(file, append);
		}
		return fos;
	}

	public static FileOutputStream getFileOutputStream(String absolutePathName) throws FileNotFoundException {
		return getFileOutputStream(absolutePathName, false);
	}
	
	public static FileOutputStream getFileOutputStream(String absolutePathName,
			boolean append) throws FileNotFoundException {
		FileOutputStream fos = null;
		if (checkSD()) {
			File file = getFile(absolutePathName);
			fos = new FileOutputStream(file, append);
		}
		return fos;
	}

	/**
	 * Returns null when storage is unmounted or the file is absent; unlike the output path, no
	 * directories are created, and the caller must close the stream.
	 */
	public static FileInputStream getFileInputStream(String absolutePathName)
			throws FileNotFoundException {
		FileInputStream fis = null;
		if (checkSD()) {
			// 声明一个文件
			File file = new File(absolutePathName);
			if (file.exists()) {
				fis = new FileInputStream(file);
			}
		}
		return fis;
	}

	public static boolean saveBitmapToSD(Bitmap bitmap, String filePath,
			int quality) {
		byte[] bytes = DataTransferUtil.bitMapToBytes(bitmap, quality,
				getCompressFormat(filePath));
		return saveToSD(bytes, filePath);
	}

	/**
	 * Only a ".png" type, compared case-insensitively against FileUtil.getFileType, selects PNG;
	 * any other result, including none, gives JPEG.
	 */
	public static Bitmap.CompressFormat getCompressFormat(String filePath) {
		if (".png".equalsIgnoreCase(FileUtil.getFileType(filePath))) {
			return Bitmap.CompressFormat.PNG;
		} else {
			return Bitmap.CompressFormat.JPEG;
		}
	}

	public static boolean saveToSD(byte[] bytes, String path, String filename) {
		return saveToSD(bytes, path + File.separator + filename);
	}

	/**
	 * Null or empty input returns false without touching the file; success is set only after both
	 * write and flush succeed.
	 */
	public static boolean saveToSD(byte[] bytes, String absolutePathName) {
		boolean success = false;
		if (bytes == null || bytes.length == 0) {
			return false;
		}
		FileOutputStream fos = null;
		try {
			fos = getFileOutputStream(absolutePathName);
			if (fos != null) {
				fos.write(bytes);
				fos.flush();
				success = true;
			}
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		} finally {
			close(fos);
		}
		return success;
	}

	/**
	 * Empty or null text returns false and creates no file; OutputStreamWriter without a charset
	 * encodes with the platform default.
	 */
	public static boolean saveStringToSD(String str, String path,
			String filename) {
		if (TextUtils.isEmpty(str)) {
			return false;
		}
		boolean success = false;
		BufferedWriter bw = null;
		try {
			FileOutputStream fos = getFileOutputStream(path, filename);
			if (fos == null) {
				return false;
			}
			bw = new BufferedWriter(new OutputStreamWriter(fos));
			bw.write(str);
			bw.flush();
			success = true;

		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		} finally {
			close(bw);
		}
		return success;
	}

	public static boolean saveStringToSD(String str, String absolutePathName) {
		if (TextUtils.isEmpty(str)) {
			return false;
		}
		boolean success = false;
		BufferedWriter bw = null;
		try {
			bw = new BufferedWriter(new OutputStreamWriter(
					getFileOutputStream(absolutePathName)));
			bw.write(str);
			bw.flush();
			success = true;
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(bw);
		}
		return success;
	}

	/**
	 * Joins with "/" rather than File.separator, unlike saveToSD.
	 */
	public static byte[] loadFromSD(String dir, String filename) {
		return loadFromSD(dir + "/" + filename);
	}

	/** 注意：这是读取二进制文件的 */
	public static byte[] loadFromSD(String absolutePathName) {
		byte[] by = null;
		BufferedInputStream bis = null;
		try {
			// 将文件中的数据读到流中
			FileInputStream fis = getFileInputStream(absolutePathName);
			if (fis == null) {
				return null;
			}
			bis = new BufferedInputStream(fis);
			// 获取字节流长度
			int length = bis.available();
			by = new byte[length];
			if (length > 0) { // 把字节流写到数组中
				bis.read(by);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(bis);
		}
		return by;
	}

	public static String loadStringFromSD(String dir, String filename) {
		return loadStringFromSD(dir + "/" + filename);
	}

	/** 注意：这是读取String文件的 */
	public static String loadStringFromSD(String absolutePathName) {
		BufferedReader reader = null;
		String result = null;
		try {
			FileInputStream fis = getFileInputStream(absolutePathName);
			if (fis == null) {
				return null;
			}
			reader = new BufferedReader(new InputStreamReader(fis));
			StringBuilder sb = new StringBuilder();
			char[] buffer = new char[1024];
			int len;
			// Reads raw characters, so line breaks in a multi-line value are kept.
			while ((len = reader.read(buffer)) != -1) {
				sb.append(buffer, 0, len);
			}
			result = sb.toString();
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		} finally {
			close(reader);
		}
		return result;
	}

	/**
	 * Accepts null so finally blocks can call it unconditionally; an IOException from close is
	 * printed, not rethrown.
	 */
	public static void close(Closeable reader) {
		if (reader != null) {
			try {
				reader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns false when storage is unmounted or the file is missing; otherwise it returns the
	 * result of File.delete.
	 */
	public static boolean deleteFile(String fieldPath, String filename) {
		if (checkSD()) {
			File file = new File(fieldPath, filename);
			if (file.exists()) {
				return file.delete();
			}
		}
		return false;
	}

}
