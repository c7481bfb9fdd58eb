/*
 * Builds an uncaught-exception handler that logs the throwable and writes a crash file into the
 * log folder holding the user id, the thread name and the stack trace. It then forwards to
 * whatever default handler existed when the builder ran. The returned handler is not installed
 * here; the caller must pass it to Thread.setDefaultUncaughtExceptionHandler.
 */
package com.peldetra.modulecommon.utils;

import com.peldetra.modulecommon.configs.ConstantFile;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * 异常处理：未捕获的异常写入日志文件夹（带用户id），再交给原来的处理器
 */
public class AppCrashUtil {

    public static Thread.UncaughtExceptionHandler getAppExceptionHandler(final String userId) {
        // Captured before the new handler is installed, so forwarding goes to the previous handler
        // and does not loop back into this one.
        final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        return new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                LogUtil.e(throwable);
                try {
                    File dir = new File(ConstantFile.PATH_LOG);
                    if (dir.exists() || dir.mkdirs()) {
                        // The name is crash_ plus the time in yyyyMMddHHmmss, so two crashes in
                        // the same second write to the same file name.
                        PrintWriter writer = new PrintWriter(new FileWriter(
                                new File(dir, "crash_" + DateUtil.getDate("yyyyMMddHHmmss") + ".log")));
                        writer.println("userId: " + userId);
                        writer.println("thread: " + thread.getName());
                        throwable.printStackTrace(writer);
                        writer.close();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                if (defaultHandler != null) {
                    defaultHandler.uncaughtException(thread, throwable);
                }
            }
        };
    }
}
