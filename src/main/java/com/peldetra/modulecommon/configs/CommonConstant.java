/*
 * Holds shared keys, broadcast actions and request codes; the actions and the preference file name
 * are prefixed with the package name, which is read from ModuleCommonApplication when the class is
 * first initialized.
 */
package com.peldetra.modulecommon.configs;

import com.peldetra.modulecommon.ModuleCommonApplication;

public class CommonConstant {

    public static final String SP_KEY_LANGUAGE = "sp_key_language";

    /**
     * Application 拥有者包名
     */
    public static final String PACKAGE_NAME = ModuleCommonApplication.getInstance().getAppContext().getApplicationContext().getPackageName();

    /**
     * 广播 Action常量
     */
    public static final String ACTION_CHANGE_LANGUAGE = PACKAGE_NAME + ".language.change";
    /**
     * With package com.example.app this becomes "com.example.app.app.exit".
     */
    public static final String ACTION_APP_EXIT = PACKAGE_NAME + ".app.exit";
    public static final String ACTION_TOKEN_EXPIRED = PACKAGE_NAME + ".token.expired";

    /**
     * 应用配置文件
     */
    public static final String SP_FILE_NAME = PACKAGE_NAME + ".spData";

    public static final int REQUEST_CODE_CHOSE_PHOTO = 9004;
    public static final int REQUEST_CODE_TAKE_PHOTO = 9003;
    public static final int REQUEST_CODE_INSTALL_APK = 9005;
    public static final int REQUEST_CODE_CROP = 9006;

}
