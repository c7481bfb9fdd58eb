/*
 * File helpers: the extension of a path, the recursive size of a file or folder, a readable size
 * string, and recursive folder deletion.
 */
package com.renvibex.ken_util.save_and_load;

import java.io.File;
import java.math.BigDecimal;

/**
 * 文件辅助：扩展名、文件夹大小、格式化大小、删除文件夹
 */
public class FileUtil {

	/**
	 * 文件扩展名，包含点，如".png"；没有扩展名返回""
	 */
	public static String getFileType(String path) {
		// Only the last name part is searched, so dots in folder names are ignored. For example,
		// a/b.tar.gz gives .gz, and a name with no dot gives an empty string.
		String name = new File(path).getName();
		int index = name.lastIndexOf('.');
		return index < 0 ? "" : name.substring(index);
	}

	/**
	 * 文件夹（或文件）的总大小，单位字节
	 */
	public static long getFolderSize(File file) {
		if (file == null || !file.exists()) return 0;
		if (file.isFile()) return file.length();
		long size = 0;
		// listFiles can return null, for example on an I/O error, and then nothing is added.
		File[] files = file.listFiles();
		if (files != null) {
			for (File f : files) {
				size += getFolderSize(f);
			}
		}
		return size;
	}

	/**
	 * 格式化大小，如 512B、1.50KB、2.00MB、1.00GB
	 */
	public static String getFormatSize(double size) {
		String[] units = {"B", "KB", "MB", "GB", "TB"};
		int i = 0;
		// 1536 divides once to 1.5 and prints as 1.50KB. Below 1024 the whole number of bytes
		// prints. TB is the last unit, so larger sizes stay in TB.
		while (size >= 1024 && i < units.length - 1) {
			size /= 1024;
			i++;
		}
		if (i == 0) return (long) size + units[0];
		return new BigDecimal(size).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[i];
	}

	/**
	 * 删除文件夹下的所有文件
	 *
	 * @param deleteThisPath 是否连同此文件夹本身一起删除
	 */
	public void deleteFolderFile(String path, boolean deleteThisPath) {
		File file = new File(path);
		if (!file.exists()) return;
		if (file.isDirectory()) {
			File[] files = file.listFiles();
			if (files != null) {
				for (File f : files) {
					// Children are always removed with their contents, depth first, so each folder
					// is already empty when its own delete runs.
					deleteFolderFile(f.getAbsolutePath(), true);
				}
			}
		}
		if (deleteThisPath) {
			file.delete();
		}
	}
}
