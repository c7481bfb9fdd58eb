/*
 * Sends one HTTP request with form-encoded parameters on the executing thread and returns the
 * response text through a Handler. run() builds the parameters into one form string. For GET that
 * string is appended to the URL, and for POST and DELETE it is written as the request body, after
 * headers and a combined Cookie header are set. Only a 200 reply fills backString; every other
 * code, including 401, is logged without raising any event. The finally block closes the writer,
 * disconnects and posts the callback with backString, which is null after any failure.
 */
package com.renvibex.ken_util.web;

import android.os.Handler;
import android.text.TextUtils;

import com.renvibex.ken_util.info.Li;
import com.renvibex.ken_util.web.webutil.RequestParm;
import com.renvibex.ken_util.web.webutil.RequestProperty.RequestMethod;
import com.renvibex.ken_util.web.webutil.WebCallback;
import com.renvibex.ken_util.web.webutil.WebUtil;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.util.List;

public class HttpUrlRunForm implements Runnable {
    private Handler mHandler;
    private WebCallback webCallback;
    /**
     * Stays null unless the status is 200; the callback receives it as is.
     */
    private String backString;

    /**
     * GET overwrites this with the form string appended, so a second run of the same instance
     * appends it again.
     */
    private String surl;

    private RequestMethod method;
    private List<RequestParm> cookieParms;
    private List<RequestParm> headerParms;
    private List<RequestParm> bodyParms;
    private final int TIME_OUT = 15 * 1000; //默认等待超时时间
    private int waitTime; //等待超时时间

    public HttpUrlRunForm(Handler handler, WebCallback webCallback, String url,
                          RequestMethod method, List<RequestParm> cookieParms,
                          List<RequestParm> headerParms, List<RequestParm> bodyParms, int waitTime) {
        this.mHandler = handler;
        this.webCallback = webCallback;
        this.surl = url;
        this.method = method;
        this.cookieParms = cookieParms;
        this.headerParms = headerParms;
        this.bodyParms = bodyParms;
        // A value of zero or less uses the 15 s default, e.g. -1 gives 15000 ms.
        if (waitTime <= 0) {
            this.waitTime = TIME_OUT;
        } else {
            this.waitTime = waitTime;
        }
    }

    @Override
    public void run() {
        PrintWriter out = null;
        HttpURLConnection connection = null;

        try {
            // Built once, then used either as the GET query suffix or as the POST/DELETE body; any
            // other method uses it for neither.
            String str = WebUtil.listParamToString(bodyParms);
            if (method == RequestMethod.GET) {
                surl = WebUtil.urlAppend(surl, str);
            }
            Li.i("surl:" + surl);

            connection = HttpUrlUtil.getConnection(surl, waitTime);

            // DELETE also gets the form content type and its method set, and its body is written
            // like a POST body.
            if (method == RequestMethod.POST || method == RequestMethod.DELETE) {
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                connection.setRequestMethod(method.getName());
                connection.setDoOutput(true);
                connection.setDoInput(true);
                // With 128000-byte chunks the body streams without a declared Content-Length.
                connection.setChunkedStreamingMode(128000);
            }

            if (headerParms != null && headerParms.size() > 0) {
                // addRequestProperty keeps earlier values, so a key listed twice sends both
                // values.
                for (RequestParm r : headerParms) {
                    connection.addRequestProperty(r.getKey(), r.getValue());
                }
            }
            // Cookies become key=value; pairs, e.g. sid=9 gives "sid=9;", replacing any Cookie
            // header set earlier.
            if (cookieParms != null && cookieParms.size() > 0) {
                StringBuilder builder = new StringBuilder();
                for (RequestParm r : cookieParms) {
                    builder.append(r.getKey());
                    builder.append("=");
                    builder.append(r.getValue());
                    builder.append(";");
                }

                connection.setRequestProperty("Cookie", builder.toString());
            }
            // Headers and the method must be fixed before this call; they cannot be changed after
            // connecting.
            connection.connect();


            // Only a POST or DELETE with a non-empty form string writes a body.
            if ((method == RequestMethod.POST || method == RequestMethod.DELETE) && !TextUtils.isEmpty(str)) {
                out = new PrintWriter(connection.getOutputStream());
                out.write(str);
                out.flush();
            }

            // Fetching the status completes the exchange, including sending any body written
            // above.
            int responseCode = connection.getResponseCode();

            if (responseCode == HttpURLConnection.HTTP_OK) {
                Li.i("statusCode:" + responseCode);
                backString = HttpUrlUtil.getResponseString(connection);
            } else {
                Li.e("statusCode:" + responseCode + ", url:" + surl);
                HttpUrlUtil.printErrorInfo(connection);
            }
            connection.disconnect();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs after success or any caught exception, so the writer and connection are
            // released on both paths.
            WebUtil.close(out);
            if (connection != null) {
                connection.disconnect();
            }
            if (mHandler != null && webCallback != null) {
                // Delivered on the Handler's thread; skipped entirely when either the handler or
                // the callback is null.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        webCallback.backString(backString);
                    }
                });
            }
        }
    }


}
