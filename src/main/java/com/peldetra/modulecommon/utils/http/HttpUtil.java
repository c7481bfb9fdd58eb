/*
 * Sends HTTP requests over HttpURLConnection (form POST, JSON POST, GET and file download) and
 * over Apache HttpClient (multipart upload), and hands each result to the callback helpers
 * inherited from BaseHttpUtil. Each request method blocks the calling thread. It registers that
 * thread in RequestManagerUtil under a tag from getTag before starting and removes the tag when it
 * finishes. Default headers are set first, then the extra headers from getHeaders. A non-200
 * status is not treated as a failure: the string "error" goes to successCallBack, and only thrown
 * exceptions go to failCallBack.
 */
package com.peldetra.modulecommon.utils.http;

import android.content.Context;
import android.net.Uri;

import com.peldetra.modulecommon.ModuleCommonApplication;
import com.peldetra.modulecommon.R;
import com.peldetra.modulecommon.configs.ConstantFile;
import com.peldetra.modulecommon.interfaces.OnFileLoadCallBack;
import com.peldetra.modulecommon.utils.LogUtil;
import com.peldetra.modulecommon.utils.RequestManagerUtil;
import com.peldetra.modulecommon.utils.StringUtil;
import com.peldetra.modulecommon.utils.http.callback.BaseRequestCallBack;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * MoudleCommon
 *
 * @describe JavaHttpClient形式请求网路
 */
public class HttpUtil extends BaseHttpUtil {
    /**
     * Charset for URL-encoding form pairs, for the JSON body bytes, for multipart text parts and
     * for decoding response bodies.
     */
    private static final String ENCODING = "UTF-8";
    private static HttpUtil httpUtil;

    /**
     * Creates the shared instance lazily on the first call; later calls return that same object.
     */
    public static HttpUtil getInstance() {
        if (httpUtil == null) {
            httpUtil = new HttpUtil();
        }
        return httpUtil;
    }

    @Override
    public void post(final String url, final HashMap<String, Object> params,
                     final BaseRequestCallBack callBack) {
        String tag = getTag();
        // The request runs on this thread, so the tag maps to the thread that is blocked in
        // network I/O until a response arrives or a timeout expires.
        RequestManagerUtil.getRequestManager().add(tag,Thread.currentThread());
        try {
            URL mUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) mUrl.openConnection();
            conn.setUseCaches(false);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setRequestProperty("accept", "*/*");
            conn.setRequestProperty("connection", "Keep-Alive");
            conn.setRequestProperty("charset", ENCODING);
            // These headers are applied after the defaults, so a header with the same key, such as
            // "accept", replaces the default value.
            Iterator<Entry<String, String>> it = getHeaders().entrySet().iterator();
            while (it.hasNext()) {
                Entry<String, String> entry = it.next();
                conn.setRequestProperty(entry.getKey(), entry.getValue());
            }
            // Connect and read each time out after 30000 ms (30 s); a timeout throws and ends in
            // failCallBack.
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            conn.setRequestMethod("POST");
            // Request properties must be set before connect; setting them afterwards throws
            // IllegalStateException.
            conn.connect();
            DataOutputStream out = new DataOutputStream(
                    conn.getOutputStream());
            try {
                StringBuilder sb = new StringBuilder();
                Iterator<Entry<String, Object>> itp = params.entrySet().iterator();
                while (itp.hasNext()) {
                    Entry<String, Object> entry = itp.next();
                    sb.append("&" + URLEncoder.encode(entry.getKey(), ENCODING) + "="
                            + URLEncoder.encode(String.valueOf(entry.getValue()), ENCODING));
                }
                // Each pair is prefixed with "&", so dropping the first "&" gives "a=1&b=2". Keys and
                // values are URL-encoded as UTF-8, so the body written by writeBytes is plain ASCII.
                out.writeBytes(sb.toString().replaceFirst("&", ""));
                out.flush();
            } finally {
                out.close();
            }
            //返回结果
            String readResponse = readResponse(conn);
            // For any status other than 200, readResponse returns "error", and that string reaches
            // the callback as a normal response.
            successCallBack(readResponse, callBack);
        } catch (Exception e) {

            e.printStackTrace();
            //返回异常信息
            failCallBack(e, callBack);
        }
        // This line comes after the try/catch, so the tag is removed after both success and caught
        // failure; a null params map throws inside the try and also ends here.
        RequestManagerUtil.getRequestManager().remove(tag);
    }

    @Override
    public void postJson(String url, final HashMap<String, Object> params,
                         final BaseRequestCallBack callBack) {
        String tag = getTag();
        RequestManagerUtil.getRequestManager().add(tag,Thread.currentThread());
        try {
            URL mUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) mUrl.openConnection();
            conn.setUseCaches(false);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            // The body below is JSON encoded as UTF-8, which matches this header.
            conn.setRequestProperty("Content-Type", "application/json; charset="+ENCODING);
            conn.setRequestProperty("accept", "*/*");
            conn.setRequestProperty("connection", "Keep-Alive");
            conn.setRequestProperty("charset",ENCODING);
            Iterator<Entry<String, String>> it = getHeaders().entrySet().iterator();
            while (it.hasNext()) {
                Entry<String, String> entry = it.next();
                conn.setRequestProperty(entry.getKey(), entry.getValue());
            }
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            conn.setRequestMethod("POST");
            conn.connect();
            DataOutputStream out = new DataOutputStream(
                    conn.getOutputStream());

            // JSONObject builds one object from the map's entries, for example {a=1} gives
            // {"a":1}.
            out.write(new JSONObject(params).toString().getBytes(ENCODING));
            out.flush();
            out.close();
            //返回结果
            String readResponse = readResponse(conn);
            successCallBack(readResponse, callBack);
        } catch (Exception e) {

            //返回异常信息
            failCallBack(e, callBack);
        }
        RequestManagerUtil.getRequestManager().remove(tag);
    }


    @Override
    public void get(String url, final HashMap<String, Object> params,
                    final BaseRequestCallBack callBack) {
        String tag = getTag();
        RequestManagerUtil.getRequestManager().add(tag,Thread.currentThread());
        try {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            Iterator<Entry<String, Object>> it = params.entrySet().iterator();
            while (it.hasNext()) {
                Entry<String, Object> entry = it.next();
                builder.appendQueryParameter(entry.getKey(),
                        String.valueOf(entry.getValue()));
            }
            Uri realUri = builder.build();
            URL mUrl = new URL(realUri.toString());
            HttpURLConnection conn = (HttpURLConnection) mUrl.openConnection();
            conn.setUseCaches(false);
            conn.setRequestProperty("accept", "*/*");
            conn.setRequestProperty("connection", "Keep-Alive");
            conn.setRequestProperty("charset", ENCODING);
            Iterator<Entry<String, String>> it2 = getHeaders().entrySet().iterator();
            while (it2.hasNext()) {
                Entry<String, String> entry = it2.next();
                conn.setRequestProperty(entry.getKey(), entry.getValue());
            }
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            // No body is written, so doOutput stays unset and the request goes out as a plain GET.
            conn.setRequestMethod("GET");
            conn.connect();
            //返回结果
            String readResponse = readResponse(conn);
            successCallBack(readResponse, callBack);
        } catch (Exception e) {
            e.printStackTrace();
            //返回异常信息
            failCallBack(e, callBack);
        }
        RequestManagerUtil.getRequestManager().remove(tag);
    }

    /**
     * 获取请求返回的数据
     *
     * @param conn
     * @return
     * @throws Exception
     */
    private String readResponse(HttpURLConnection conn) throws Exception {
        // getResponseCode sends the request if needed and blocks until the status line arrives.
        int code = conn.getResponseCode();
        String msg = "error";
        // Logs every status code, including codes that are not 200, together with the requested
        // URL.
        LogUtil.i(conn.getURL() + "\nconn.getResponseCode()---->>>>" + code);
        try {
            // Only 200 is read; other success codes such as 201 or 204 also leave msg as "error".
            if (code == HttpURLConnection.HTTP_OK) {
                InputStreamReader streamReader = new InputStreamReader(
                        conn.getInputStream());
                BufferedReader reader = new BufferedReader(streamReader);
                try {
                    StringBuilder sb = new StringBuilder();
                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        // readLine drops line terminators, so a multi-line body comes back joined
                        // into a single line.
                        sb.append(line);
                    }
                    msg = new String(sb.toString().getBytes(), ENCODING);
                } finally {
                    streamReader.close();
                    reader.close();
                }
            }
        } finally {
            // Disconnecting in finally releases the connection even when reading throws; the
            // exception still propagates to the caller's catch and ends in failCallBack.
            conn.disconnect();
        }
        return msg;
    }


    @Override
    public void upLoadFile(String url, HashMap<String, Object> params, HashMap<String, File> files, OnFileLoadCallBack fileCallBack, BaseRequestCallBack callBack) {
        String tag = getTag();
        RequestManagerUtil.getRequestManager().add(tag,Thread.currentThread());
        try {
            HttpClient client = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(url);
            HttpResponse response = null;
            String msg = "error";
            // Builds a multipart form-data body; text fields and files are added as named parts
            // below.
            MultipartEntity multipartEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
            // Calling size on a null params or files map throws, and the catch below routes that
            // to failCallBack.
            if (params.size() > 0) {
                Iterator<Entry<String, Object>> it = params.entrySet().iterator();
                while (it.hasNext()) {
                    Entry<String, Object> entry = it.next();
                    StringBody stringBody = new StringBody(
                            String.valueOf(entry.getValue()),
                            Charset.forName(ENCODING));
                    multipartEntity.addPart(entry.getKey(),
                            stringBody);
                }
            }
            if (files.size() > 0) {
                Iterator<Entry<String, File>> it = files.entrySet().iterator();
                while (it.hasNext()) {
                    Entry<String, File> entry = it.next();
                    // The file is streamed from disk when the request executes, so it must still
                    // exist at that point.
                    FileBody fileBody = new FileBody(entry.getValue());
                    multipartEntity
                            .addPart(entry.getKey(), fileBody);
                }
            }
            Iterator<Entry<String, String>> it2 = getHeaders().entrySet().iterator();
            while (it2.hasNext()) {
                Entry<String, String> entry = it2.next();
                httpPost.addHeader(entry.getKey(), entry.getValue());
            }
            httpPost.setEntity(multipartEntity);
            response = client.execute(httpPost);
            // A non-200 status leaves msg as "error", and that string is still passed to
            // successCallBack.
            int code = response.getStatusLine().getStatusCode();
            LogUtil.i(url + "\nconn.getResponseCode()---->>>>" + code);
            if (code == HttpURLConnection.HTTP_OK) {
                // The whole response entity is read into a string here, before the request is
                // aborted below.
                msg = EntityUtils.toString(response.getEntity(), ENCODING);
                LogUtil.json(url, msg);
            }
            multipartEntity.consumeContent();
            // Aborting after the body has been consumed releases the connection held by this
            // client.
            httpPost.abort();
            successCallBack(msg, callBack);
        } catch (Exception e) {
            e.printStackTrace();
            //返回异常信息
            failCallBack(e, callBack);
        }
        RequestManagerUtil.getRequestManager().remove(tag);
    }

    @Override
    public void upLoadFileBase64(String url, HashMap<String, Object> params, HashMap<String, File> files,
                                 BaseRequestCallBack callBack) {
        // Changes the caller's params map: each file's Base64 text is stored under that file's key
        // and replaces any parameter with the same name.
        Iterator<Entry<String, File>> it = files.entrySet().iterator();
        while (it.hasNext()) {
            Entry<String, File> entry = it.next();
            String base64 = file2Base64StrBy(entry.getValue().getPath());
            params.put(entry.getKey(), base64);
        }
        // The Base64 text goes through post, which URL-encodes "+", "/" and "=" before they reach
        // the server.
        post(url, params, callBack);
    }

    @Override
    public void downLoadFile(String url, OnFileLoadCallBack fileCallBack,
                             BaseRequestCallBack callBack) {
        String tag = getTag();
        RequestManagerUtil.getRequestManager().add(tag,Thread.currentThread());
        // The tag is removed before an early return, because remove at the end is skipped.
        if(downLoadFinish(url,callBack)){
            RequestManagerUtil.getRequestManager().remove(tag);
            return;
        }
        Context context = ModuleCommonApplication.getInstance().getAppContext().getApplicationContext();
        // The local target is the download directory plus the file name taken from the URL.
        String path = ConstantFile.PATH_DOWNLOAD
                + StringUtil.getFileName(url);
        File file = new File(path);
        try {
            URL mUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) mUrl
                    .openConnection();
            conn.setReadTimeout(30000);
            // getContentLength connects on its own, and getResponseCode then reads the status of
            // that same response.
            long max = conn.getContentLength();
            int code = conn.getResponseCode();
            LogUtil.i(url + "\nconn.getResponseCode()---->>>>" + code);
            if (code == HttpURLConnection.HTTP_OK) {
                InputStream in = conn.getInputStream();
                // Bytes are written to "<path>.temp" and renamed only after the copy ends, so a
                // partial download never sits at the final path.
                String newPath = path + ".temp";
                File newFile = new File(newPath);
                if (!newFile.createNewFile()) {
                    //返回下载异常
                    successCallBack(context.getString(R.string.file_download_error), callBack);
                }
                OutputStream ot = new FileOutputStream(newFile);
                try {
                    int n;
                    // Copies in chunks of up to 2048 bytes and reports progress after each chunk.
                    byte buffer[] = new byte[2048];
                    long progress = 0;
                    while ((n = in.read(buffer)) != -1) {
                        ot.write(buffer, 0, n);
                        progress = progress + n;
                        // getContentLength() is -1 when the server sends no length, and the percentage
                        // then stays 0; for example, 4096 bytes of a 8192-byte file gives 50.
                        int progress_result = max > 0 ? (int) (progress * 100.0F / max) : 0;
                        LogUtil.i("下载进度..." + file.getName() + "..." + progress_result
                                + "%");
                        if (fileCallBack != null) {
                            // Each progress callback runs while this thread holds the monitor of
                            // the application context.
                            synchronized (ModuleCommonApplication.getInstance().getAppContext().getApplicationContext()) {
                                fileCallBack.ResultProgress(progress_result, max,
                                        progress);
                            }
                        }
                    }
                    // A final 100% is always reported after the loop, even when the length is
                    // unknown and earlier reports were 0.
                    if (fileCallBack != null) {
                        fileCallBack
                                .ResultProgress(100, max, progress);
                    }
                    ot.flush();
                } finally {
                    ot.close();
                    in.close();
                }
                //下载完成
                if (newFile.renameTo(file)) {
                    successCallBack(context.getString(R.string.file_download_finish), callBack);
                } else {
                    //返回下载异常
                    successCallBack(context.getString(R.string.file_download_error), callBack);
                }
            } else {
                //返回下载异常
                successCallBack(context.getString(R.string.file_download_error), callBack);
            }
        } catch (Exception e) {
            e.printStackTrace();
            //返回下载异常
            successCallBack(context.getString(R.string.file_download_error), callBack);
        }
        // Runs after both the success path and the catch, so the tag is removed whenever the early
        // return above was not taken.
        RequestManagerUtil.getRequestManager().remove(tag);
    }

}
