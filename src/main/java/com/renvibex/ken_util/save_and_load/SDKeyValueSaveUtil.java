/*
 * Saves each key as its own text file named key plus ".txt" in one directory, using the MySDUtil2
 * file helpers. One static instance is cached and is swapped for a new one whenever getInstance is
 * asked for a different path, so the getters pick the directory and the three interface methods
 * only build file names inside it.
 */
package com.renvibex.ken_util.save_and_load;

import android.content.Context;
import android.text.TextUtils;

import com.renvibex.ken_util.info.AppUtils;
import com.renvibex.ken_util.save_and_load.sd_card.MySDUtil2;

import java.io.File;

/**
 * Key-Value sd卡存储工具
 */
public class SDKeyValueSaveUtil implements IKeyValueSaveUtil {
	private static SDKeyValueSaveUtil sdKeyValueSaveUtil;
	private String savePath;

	public static SDKeyValueSaveUtil getInstance(Context context) {
		// The default directory comes from MySDUtil2.getSDPath, called with the application name
		// that AppUtils reports.
		return getInstance(MySDUtil2.getSDPath(AppUtils.getAppName(context)));
	}

	/**
	 * 根据传递进来的储存路径返回该类的实例
	 *
	 * @return
	 */
	public static SDKeyValueSaveUtil getInstance(String savePath) {
		// The cached instance is reused only when its path equals the requested one;
		// TextUtils.equals treats two nulls as equal, and any other difference makes a new
		// instance.
		if (sdKeyValueSaveUtil == null || !TextUtils.equals(sdKeyValueSaveUtil.savePath, savePath)) {
			sdKeyValueSaveUtil = new SDKeyValueSaveUtil();
			// Each instance keeps its own path, so earlier holders keep the path they asked for.
			sdKeyValueSaveUtil.savePath = savePath;
		}
		// This runs on every call, including when the cached instance is reused.
		MySDUtil2.getPathFile(savePath);
		return sdKeyValueSaveUtil;
	}

	private SDKeyValueSaveUtil() {

	}

	@Override
	public void saveString(String key, String value) {
		MySDUtil2.saveStringToSD(value, savePath, key + ".txt");
	}

	@Override
	public String loadString(String key) {
		return MySDUtil2.loadStringFromSD(savePath, key + ".txt");
	}

	@Override
	public void remove(String key) {
		// Builds the same key plus ".txt" name that saveString and loadString use; a missing file
		// is left alone.
		File file = new File(savePath, key + ".txt");
		if (file.exists()) {
			file.delete();
		}
	}

}
