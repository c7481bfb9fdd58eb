/*
 * Shared base for the module's HTTP helpers, built on OkHttp. A single lazily created client
 * attaches common device headers and logs each exchange, while concrete subclasses implement the
 * abstract get, post, JSON, upload and download operations on top of it. Results and failures from
 * background threads are handed back on the main thread through BaseRequestCallBack. Downloads
 * call downLoadFinish first, which decides whether a transfer is needed and clears any leftover
 * temp file, then saveFile, which streams into a ".temp" file and renames it when complete.
 * Uploads use a multipart body that reports per-file progress to OnFileLoadCallBack.
 */
package com.peldetra.modulecommon.utils.http;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.peldetra.modulecommon.ModuleCommonApplication;
import com.peldetra.modulecommon.R;
import com.peldetra.modulecommon.configs.ConstantFile;
import com.peldetra.modulecommon.interfaces.OnFileLoadCallBack;
import com.peldetra.modulecommon.utils.DateUtil;
import com.peldetra.modulecommon.utils.LogUtil;
import com.peldetra.modulecommon.utils.StringUtil;
import com.peldetra.modulecommon.utils.SystemUtil;
import com.peldetra.modulecommon.utils.http.callback.BaseRequestCallBack;
import com.peldetra.modulecommon.utils.imageutils.ImageCompressUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public abstract class BaseHttpUtil {
    /**
     * Thirty seconds in milliseconds, used alike for the connect, read and write timeouts.
     */
    final static int SERVER_CONNECT_TIMEOUT = 1000 * 30;
    /**
     * Bound to the main looper, so every callback posted through it runs on the UI thread
     * whichever thread the request finished on.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Created on first use by getClient and reused for every later request, so its connection pool
     * and interceptors are shared.
     */
    private OkHttpClient okhttpclient;

    /**
     * Builds the client only once. Interceptors run in the order added, so the log interceptor
     * sees the request after the common headers are attached. retryOnConnectionFailure(false)
     * means a failed connection surfaces as an error instead of being retried silently.
     */
    OkHttpClient getClient() {
        if (okhttpclient == null) {
            okhttpclient = new OkHttpClient.Builder()
                    .readTimeout(SERVER_CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
                    .writeTimeout(SERVER_CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
                    .connectTimeout(SERVER_CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
                    .retryOnConnectionFailure(false)
                    .addInterceptor(addHeaderInterceptor())
                    .addInterceptor(addQueryParameterInterceptor())
                    .addInterceptor(addLogInterceptor())
                    .build();
        }
        return okhttpclient;
    }

    /**
     * Posts the result string to the main thread. The download helpers also use this path for
     * their error messages, so onResponse can receive text such as the download-error string.
     */
    void successCallBack(final String result, final BaseRequestCallBack callBack) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onResponse(result);
            }
        });
    }

    /**
     * Logs the throwable at once on the calling thread, then delivers it to onFailure on the main
     * thread.
     */
    void failCallBack(final Throwable e, final BaseRequestCallBack callBack) {
        LogUtil.e(e);
        handler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(e);
            }
        });
    }

    /**
     * Looks the type up by the file name's extension in the JVM's file-name map. Anything unknown,
     * e.g. "data.xyz", falls back to application/octet-stream.
     */
    private String guessMimeType(String fileName) {
        String type = URLConnection.getFileNameMap().getContentTypeFor(fileName);
        if (type == null) {
            type = "application/octet-stream";
        }
        return type;
    }

    /**
     * Starting point for built requests; buildMultipartFormRequest takes its builder from here.
     */
    Request.Builder addHeaders() {
        return new Request.Builder();
    }

    /**
     * 请求头处理
     */
    private Interceptor addHeaderInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();
                // Request customization: add request headers

                Request.Builder requestBuilder = original.newBuilder();
                // getHeaders is re-read on every request, so values such as the timestamp are
                // fresh per call. addHeader appends rather than replaces, so a header already set
                // on the request gets a second value.
                Iterator<Map.Entry<String, String>> heads = getHeaders().entrySet().iterator();
                while (heads.hasNext()) {
                    Map.Entry<String, String> entry = heads.next();
                    requestBuilder.addHeader(entry.getKey(), entry.getValue());
                }
                Request request = requestBuilder.build();
                return chain.proceed(request);
            }
        };
    }

    /**
     * Url参数处理
     */
    private Interceptor addQueryParameterInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request originalRequest = chain.request();

                HttpUrl url = originalRequest.url().newBuilder()
                        .build();

                Request request = originalRequest.newBuilder()
                        .url(url)
                        .build();
                return chain.proceed(request);
            }
        };
    }

    /**
     * 请求/响应日志处理
     */
    private Interceptor addLogInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request request = chain.request();

                // nanoTime measures elapsed time. Dividing the difference by 1e6 gives
                // milliseconds, e.g. 250,000,000 ns logs as 250.0ms.
                long t1 = System.nanoTime();
                LogUtil.i(String.format("发送请求 %s", request.url()));

                Response response = chain.proceed(request);

                long t2 = System.nanoTime();

                // peekBody copies at most 1 MiB without consuming the body, so the caller can
                // still read the full response. Longer bodies are logged truncated.
                String rBody = response.peekBody(1024 * 1024).string();
                LogUtil.json("接收响应返回json", rBody);

                LogUtil.i(String.format("接收响应: %s  %n请求耗时 : %sms ",
                        response.toString(), (t2 - t1) / 1e6f));

                return response;
            }
        };
    }

    /**
     * Builds a new map on each call. The timestamp is a fourteen-digit string from year down to
     * second, and the version code becomes a String by concatenation.
     */
    Map<String, String> getHeaders() {
        Map<String, String> map = new HashMap<>();

        map.put("deviceNo", SystemUtil.getIMEI());
        map.put("phoneModel", Build.MODEL);
        map.put("versionNo", SystemUtil.getAppVersionCode() + "");
        map.put("osVersion", Build.VERSION.RELEASE);
        map.put("timestamp", DateUtil.getDate("yyyyMMddHHmmss"));
        map.put("appType", "1");
        map.put("sysType", "2");

        return map;
    }

    /**
     * Returns true when the caller should not download. That happens when the download directory
     * could not be created, which sends the error message, or when a file with the target name
     * already exists, which sends the finish message. Otherwise it removes a leftover
     * "<name>.temp" from an earlier attempt and returns false. saveFile relies on this, because it
     * refuses to write when the temp file already exists.
     */
    boolean downLoadFinish(String fileUrl, BaseRequestCallBack callBack) {
        Context appContext = ModuleCommonApplication.getInstance().getAppContext().getApplicationContext();

        File fileSm = new File(ConstantFile.PATH_DOWNLOAD);
        // exists() is checked first, so mkdirs() runs only when the directory is missing.
        if (!(fileSm.exists() || fileSm.mkdirs())) {
            successCallBack(appContext.getString(R.string.file_download_error), callBack);
            return true;
        }
        String pathFileReal = ConstantFile.PATH_DOWNLOAD + StringUtil.getFileName(fileUrl);
        {
            File fileReal = new File(pathFileReal);
            if (fileReal.exists()) {
                successCallBack(appContext.getString(R.string.file_download_finish), callBack);
                return true;
            }
        }
        {
            // Only an exact match on the name plus ".temp" is deleted; other files in the
            // directory are left alone.
            File[] files = new File(ConstantFile.PATH_DOWNLOAD).listFiles();
            String fileName = StringUtil.getFileName(fileUrl);
            if (files != null)
                for (File file : files) {
                    if (file.getName().equals(fileName + ".temp")) {
                        file.delete();
                    }
                }
        }
        return false;
    }

    /**
     * Streams the body into "<name>.temp" beside the final path and renames it only after the
     * whole stream is written. A partly written file therefore never carries the final name that
     * downLoadFinish checks for.
     */
    void saveFile(ResponseBody body, String fileUrl, OnFileLoadCallBack fileCallBack, BaseRequestCallBack callBack) {
        Context appContext = ModuleCommonApplication.getInstance().getAppContext().getApplicationContext();
        try {
            long contentLength = body.contentLength();
            byte[] buffer = new byte[2048];

            String pathFileReal = ConstantFile.PATH_DOWNLOAD + StringUtil.getFileName(fileUrl);
            File fileReal = new File(pathFileReal);

            InputStream is = body.byteStream();
            String pathFileTemp = pathFileReal + ".temp";
            File fileTemp = new File(pathFileTemp);
            // createNewFile returns false when the temp file already exists, and that case is
            // reported as a download error without reading the body.
            if (fileTemp.createNewFile()) {
                FileOutputStream os = new FileOutputStream(fileTemp);
                int len = -1;
                long length = 0;
                try {
                    while ((len = is.read(buffer)) != -1) {
                        os.write(buffer, 0, len);
                        length += len;
                        // A length of zero or less keeps progress at 0; an unknown size is -1.
                        // Otherwise, e.g., 2048 of 8192 bytes gives 25.0.
                        float progress = contentLength > 0 ? (length * 100) / (float) contentLength : 0;
                        LogUtil.i("下载进度..." + fileReal.getName() + "..." + progress + "%");

                        if (fileCallBack != null)
                            synchronized (ModuleCommonApplication.getInstance().getAppContext().getApplicationContext()) {
                                fileCallBack.ResultProgress((int) progress, contentLength, length);
                            }
                    }
                    // A final 100 is reported after the loop, even when contentLength was unknown
                    // and every earlier report was 0.
                    if (fileCallBack != null) fileCallBack.ResultProgress(100, contentLength, length);

                    os.flush();
                    is.close();
                } finally {
                    os.close();
                }
                LogUtil.i("下载文件成功");
                // A completed rename and a failed rename are both delivered through
                // successCallBack and differ only in the message string. Only exceptions go to
                // failCallBack.
                if (fileTemp.renameTo(fileReal))
                    successCallBack(appContext.getString(R.string.file_download_finish), callBack);
                else
                    successCallBack(appContext.getString(R.string.file_download_error), callBack);
            } else
                successCallBack(appContext.getString(R.string.file_download_error), callBack);
        } catch (Exception e) {
            e.printStackTrace();
            failCallBack(e, callBack);
        } finally {
            // Closes the body in every case, including when the temp file could not be created.
            if (body != null) body.close();
        }
    }

    /**
     * Posts the multipart body to url, using a builder from addHeaders. The header interceptor
     * adds the common headers afterwards.
     */
    Request buildMultipartFormRequest(String url, Map<String, Object> params, Map<String, File> files, OnFileLoadCallBack fileCallBack) {
        RequestBody body = buildMultipartFormRequest(params, files, fileCallBack);
        Request request = addHeaders().tag("").url(url).post(body).build();
        return request;
    }

    RequestBody buildMultipartFormRequest(Map<String, Object> params, Map<String, File> files, final OnFileLoadCallBack downLoadCallBack) {
        // Uses a fixed boundary string rather than a generated one, so every upload shares the
        // same separator.
        MultipartBody.Builder builder = new MultipartBody.Builder("xx--------------------------------------------------------------xx");
        builder.setType(MultipartBody.FORM);

        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // Each parameter value is sent as text through String.valueOf, so a null value becomes
            // "null".
            builder.addFormDataPart(entry.getKey(), String.valueOf(entry.getValue()));
        }

        Iterator<Map.Entry<String, File>> entries = files.entrySet().iterator();
        Map.Entry<String, File> entry;
        while (entries.hasNext()) {
            entry = entries.next();
            final File file1 = entry.getValue();
            // Each file part streams from disk when OkHttp writes the body, not when the body is
            // built, so the file must still exist at send time.
            builder.addFormDataPart(entry.getKey(), file1.getName(),
                    new RequestBody() {
                        @Override
                        public MediaType contentType() {
                            return MediaType.parse(guessMimeType(file1.getPath()));
                        }

                        @Override
                        public long contentLength() {
                            return file1.length();
                        }

                        @Override
                        public void writeTo(BufferedSink bufferedSink) {
                            Source source = null;
                            try {
                                source = Okio.source(file1);
                                Buffer buffer = new Buffer();

                                Long contentLength = contentLength();
                                Long remaining = contentLength();
                                long readCount;
                                while ((readCount = source.read(buffer, 2048)) != -1) {
                                    bufferedSink.write(buffer, readCount);
                                    remaining -= readCount;
                                    float progress = ((contentLength - remaining) * 100) / (float) (contentLength);
                                    LogUtil.i(file1.getName() + "上传进度..." + contentLength + "..." + remaining + "..." + progress + "%");
                                    if (downLoadCallBack != null)
                                        synchronized (ModuleCommonApplication.getInstance().getAppContext().getApplicationContext()) {
                                            downLoadCallBack.ResultProgress((int) progress, contentLength, contentLength - remaining);
                                        }
                                }
                                if (downLoadCallBack != null)
                                    downLoadCallBack.ResultProgress(100, contentLength, contentLength);
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                if (source != null) {
                                    try {
                                        source.close();
                                    } catch (IOException ignored) {
                                    }
                                }
                            }
                        }
                    });
        }

        return builder.build();
    }

    String getTag() {
        String tag = ModuleCommonApplication.getInstance().getAppContext().getPackageName();
        // Scans the current thread's stack and takes the first frame whose formatted text contains
        // ".activity", ".fragment" or ".service". That text is built from the class, method and
        // file name. If no frame matches, the app's package name is used.
        StackTraceElement[] stacks = Thread.currentThread().getStackTrace();
        for (StackTraceElement stack : stacks) {
            String fileName = stack.getFileName();
            String className = stack.getClassName();
            String at = "at " + className + "." + stack.getMethodName() + "(" + fileName + ":" + stack.getLineNumber() + ")\n";
            if (at.contains(".activity") || at.contains(".fragment") || at.contains(".service")) {
                tag = className;
                break;
            }
        }
        return tag;
    }

    /**
     * Decodes the image at path, re-encodes it as JPEG at quality 100 and returns it
     * Base64-encoded. Base64.DEFAULT inserts line breaks into long output. Returns an empty string
     * when the image cannot be loaded.
     */
    String file2Base64StrBy(String path) {
        Bitmap image = ImageCompressUtil.getBitmap(path);
        if (image == null) return "";

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] bytes = baos.toByteArray();
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    /**
     * These are the request operations that concrete subclasses supply, using the package-private
     * helpers above as their building blocks.
     */
    abstract public void get(String path, HashMap<String, Object> mapParam, BaseRequestCallBack callBack);

    abstract public void post(String path, HashMap<String, Object> mapParam, BaseRequestCallBack callBack);

    abstract public void postJson(String path, HashMap<String, Object> mapParam, BaseRequestCallBack callBack);

    abstract public void upLoadFile(String path, HashMap<String, Object> mapParam, HashMap<String, File> mapFile, OnFileLoadCallBack fileCallBack, BaseRequestCallBack callBack);

    abstract public void upLoadFileBase64(String path, HashMap<String, Object> mapParam, HashMap<String, File> mapFile, BaseRequestCallBack callBack);

    abstract public void downLoadFile(String path, OnFileLoadCallBack fileCallBack, BaseRequestCallBack callBack);

}
