/*
 * Uploads a local image with one HTTP PUT to a random object name under IMAGE_STORE and returns
 * that URL. It returns "" for a missing file, a non-200 reply or any error. The call blocks for
 * the whole upload.
 */
package com.tormemex.sharepower.web;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

/**
 * 图片上传到图片存储（按对象名 PUT 上传），同步执行，需在子线程调用。
 * 成功返回图片地址，失败返回 ""。
 */
public class FileUpUtil {

    /**
     * 图片存储地址，可用系统属性 sharepower.server 指定服务器
     */
    public static final String IMAGE_STORE = System.getProperty("sharepower.server", "https://api.example/amuse/") + "oss/";

    public String ossUpload(String localPath) {
        // A null path becomes an empty File, which isFile rejects.
        File file = new File(localPath == null ? "" : localPath);
        if (!file.isFile()) {
            return "";
        }
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // A dashless random UUID plus the extension after the last dot, e.g. "photo.PNG" gives
        // "image/" + 32 hex characters + ".PNG"; a name without a dot gets no extension.
        String objectKey = "image/" + UUID.randomUUID().toString().replace("-", "") + (dot >= 0 ? name.substring(dot) : "");
        String url = IMAGE_STORE + objectKey;
        HttpURLConnection conn = null;
        InputStream in = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("PUT");
            conn.setDoOutput(true);
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            // Fixed-length streaming sends Content-Length up front and streams the file without
            // buffering it all in memory.
            conn.setFixedLengthStreamingMode(file.length());
            // Chosen from the file name only: ".png" in any case is image/png, and everything else
            // is sent as image/jpeg.
            conn.setRequestProperty("Content-Type", name.toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg");
            in = new FileInputStream(file);
            OutputStream out = conn.getOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            out.close();
            // Only 200 counts as success; any other code, including 201, returns "".
            return conn.getResponseCode() == HttpURLConnection.HTTP_OK ? url : "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
            // Runs on every path, releasing the connection after success, failure or an exception.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
