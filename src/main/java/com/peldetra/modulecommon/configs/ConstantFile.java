/*
 * Builds storage paths under a folder named after the app_name string at the external storage
 * root, computed once at class initialization and each ending in a slash so file names can be
 * appended directly. PATH_BASE_NAME must stay above PATH_BASE, since static fields initialize in
 * textual order.
 */
package com.peldetra.modulecommon.configs;

import android.os.Environment;

import com.peldetra.modulecommon.ModuleCommonApplication;
import com.peldetra.modulecommon.R;

/**
 * 项目文件（夹）命名规范：首(＂PATH_＂) + 结尾(相对于基准路径 PATH_BASE 追加路径)
 * 项目文件命名规范：FILE_xxx...xxx
 *
 */
public class ConstantFile {

    /**
     * 工程基准文件夹名称
     */
    private static final String PATH_BASE_NAME = ModuleCommonApplication.getInstance().getAppContext().getApplicationContext().getString(R.string.app_name);

    /**
     * 工程基准文件路径
     */
    public static final String PATH_BASE = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + PATH_BASE_NAME + "/";
    /**
     * 日志记录文件
     */
    public static final String PATH_LOG = PATH_BASE + "Log/";
    /**
     * 下载文件保存路径
     */
    public static final String PATH_DOWNLOAD = PATH_BASE + "Download/";
    /**
     * 相机拍照路径
     */
    public static final String PATH_CAMERA = PATH_BASE + "Camera/";

    /**
     * With root /storage/emulated/0 and app name Demo, this is /storage/emulated/0/Demo/Image/.
     */
    public static final String PATH_IMAGES = PATH_BASE + "Image/";

    /**
     * 图片编辑临时文件路径(压缩后的图片等)
     */
    public static final String PATH_IMAGE_EDIT_TEMP = PATH_BASE + "EditTemp/";

}
