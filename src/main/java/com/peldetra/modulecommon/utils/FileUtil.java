/*
 * Creates each working folder listed from ConstantFile when it is absent. A folder that cannot be
 * created only logs a warning, and the loop goes on with the rest.
 */
package com.peldetra.modulecommon.utils;

import com.peldetra.modulecommon.configs.ConstantFile;

import java.io.File;

/**
 * 项目文件夹
 */
public class FileUtil {

    /**
     * 创建项目所有文件夹（日志、下载、相机、图片、图片编辑临时）
     */
    public static void createAllFile() {
        String[] paths = {ConstantFile.PATH_LOG, ConstantFile.PATH_DOWNLOAD, ConstantFile.PATH_CAMERA,
                ConstantFile.PATH_IMAGES, ConstantFile.PATH_IMAGE_EDIT_TEMP};
        for (String path : paths) {
            File file = new File(path);
            if (!file.exists() && !file.mkdirs()) {
                LogUtil.w("createAllFile fail: " + path);
            }
        }
    }
}
