/*
 * check has an empty body, so calling it changes nothing.
 */
package com.peldetra.modulecommon.utils.code;

/**
 * BaseApplication.setAppContext 每次设置上下文后调用的检查。
 * 调用方与项目中的其它文件都没有说明要检查什么（没有对应的文本、配置或资源），
 * 因此这里不做任何检查。
 */
public class TxtReaderUtil {

    public static void check() {
    }
}
