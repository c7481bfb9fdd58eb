/*
 * Runs HTTP GET or POST requests on a shared fixed thread pool and reports each outcome to an
 * Android Handler as a Message. getInstance returns one shared instance and sets its request
 * method. start wraps the URL, parameter map, extra parameter string and timeout in a task, and
 * that task captures the method when it is created. The task builds the query string or form body,
 * opens the connection and reads the response when the status is 200. It then posts what=1 with
 * the body text, or what=-1 on any other status or on an I/O failure.
 */
package com.renvibex.ken_util.web;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.renvibex.ken_util.info.Li;
import com.renvibex.ken_util.web.webutil.RequestProperty;
import com.renvibex.ken_util.web.webutil.WebUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@Deprecated
class HttpUrlConnectionUtil {
    /**
     * Shared instance, created on the first getInstance call; later calls reuse it and its thread
     * pool.
     */
    private static HttpUrlConnectionUtil httpUrlUtil;
    private ExecutorService fixedThreadPool;  // 创建一个可重用固定线程数的线程池

    private RequestProperty.RequestMethod method;

    /**
     * Default connect and read timeout in milliseconds, used when the caller passes zero or a
     * negative timeout.
     */
    private final int TIME_OUT = 15000;

    private HttpUrlConnectionUtil(int num) {
        fixedThreadPool = Executors.newFixedThreadPool(num);
    }

    /**
     * Asks for a pool of one thread, which only takes effect if no instance exists yet.
     */
    public static HttpUrlConnectionUtil getInstance(RequestProperty.RequestMethod method) {
        return getInstance(method, 1);
    }

    /**
     * num only matters on the first call: if an instance already exists, its pool keeps its
     * original size, so getInstance(GET, 4) after getInstance(POST) still runs on one thread.
     */
    public static HttpUrlConnectionUtil getInstance(RequestProperty.RequestMethod method, int num) {
        if (httpUrlUtil == null) {
            httpUrlUtil = new HttpUrlConnectionUtil(num);
        }
        // The method applies to requests started after this call; queued requests keep the
        // method they were started with.
        httpUrlUtil.method = method;
        return httpUrlUtil;
    }

    /**
     * Queues the request and returns at once; the result reaches handler later, from a pool
     * thread. arrays is a parameter string added after the map parameters, to the URL for GET or
     * to the body for POST.
     */
    public void start(Handler handler, String url, Map<String, String> map,
                      String arrays, int timeout) {
        fixedThreadPool.execute(new HttpUrlRun(handler, url, map, arrays, timeout));
    }

    private class HttpUrlRun implements Runnable {
        private Handler handler;
        private String surl;
        private Map<String, String> map;
        private String arrays;
        private int waitTime;
        private final RequestProperty.RequestMethod method = HttpUrlConnectionUtil.this.method;

        public HttpUrlRun(Handler handler, String surl, Map<String, String> map,
                          String arrays, int timeout) {
            this.handler = handler;
            this.surl = surl;
            this.map = map;
            this.arrays = arrays;
            this.waitTime = timeout;
        }

        public void run() {
            Message msg = null;
            PrintWriter pw = null;
            BufferedReader reader = null;
            // Only GET appends the map parameters and then arrays to the URL; other methods leave
            // the URL as given.
            if (method == RequestProperty.RequestMethod.GET) {
                String param = WebUtil.mapParamToString(map);
                surl = WebUtil.urlAppend(surl, param);
                surl = WebUtil.urlAppend(surl, arrays);
            }
            Li.i("surl:" + surl);
            try {
                URL url = new URL(surl);
                HttpURLConnection conn = (HttpURLConnection) url
                        .openConnection();
                conn.setUseCaches(false);
                conn.setRequestProperty("Connection", "Keep-Alive");
                // Example: timeout 0 gives 15000 ms for both connect and read, while timeout 5000
                // gives 5000 ms for each.
                if (waitTime <= 0) {
                    conn.setConnectTimeout(TIME_OUT);
                    conn.setReadTimeout(TIME_OUT);
                } else {
                    conn.setConnectTimeout(waitTime);
                    conn.setReadTimeout(waitTime);
                }
                String postString = null;
                if (method == RequestProperty.RequestMethod.POST) {
                    conn.setRequestProperty("Content-Type",
                            "application/x-www-form-urlencoded");
                    // Only POST sets the method explicitly; any other method keeps
                    // HttpURLConnection's default, GET.
                    conn.setRequestMethod(method.getName());
                    conn.setDoOutput(true);
                    conn.setDoInput(true);
                    // The body is built from the map entries and the arrays string; with an empty
                    // or null map only the arrays string is sent.
                    if ((map != null && map.size() > 0) || !TextUtils.isEmpty(arrays)) {
                        postString = WebUtil.mapParamToString(map);
                        if (!TextUtils.isEmpty(arrays)) {
                            if (TextUtils.isEmpty(postString)) {
                                postString = arrays;
                            } else {
                                // Example: if the map yields "a=1" and arrays is "b=2", the body
                                // becomes "a=1&b=2".
                                postString += "&" + arrays;
                            }
                        }
                    }
                }
                conn.connect();
                // The body is written only when it is non-empty, so a POST with no parameters
                // sends no body.
                if (!TextUtils.isEmpty(postString)) {
                    Li.i("postString:" + postString);
                    pw = new PrintWriter(conn.getOutputStream());
                    pw.write(postString);
                    pw.flush();
                }
                int statusCode = conn.getResponseCode();
                if (statusCode == 200) {
                    StringBuilder sBuilder = new StringBuilder();
                    String msgStr;
                    reader = new BufferedReader(new InputStreamReader(
                            conn.getInputStream()));
                    // readLine strips line terminators, so a multi-line response arrives as one
                    // joined string with no separators.
                    while ((msgStr = reader.readLine()) != null) {
                        sBuilder.append(msgStr);
                    }
                    // what=1 marks success with the response text as obj; every failure path uses
                    // what=-1 with no obj.
                    msg = Message.obtain(handler, 1, sBuilder.toString());
                } else {
                    Li.i("statusCode:" + statusCode);
                    msg = Message.obtain(handler, -1);
                }
                conn.disconnect();
            } catch (MalformedURLException e) {
                e.printStackTrace();
                msg = Message.obtain(handler, -1);
            } catch (IOException e) {
                e.printStackTrace();
                msg = Message.obtain(handler, -1);
            } finally {
                // The message is sent before the streams are closed; msg stays null only if an
                // unchecked exception escapes, and then the handler receives nothing.
                if (msg != null) msg.sendToTarget();
                WebUtil.close(reader);
                WebUtil.close(pw);
            }
        }
    }
}
