/*
 * Runs one HTTP request on whichever thread executes it and hands the response text back through a
 * Handler. run() builds the body parameters into a single string. For GET that string is appended
 * to the URL, and for POST it is written as a JSON body. Headers and one combined Cookie header
 * are added before connecting. A 200 response fills backString, a 401 posts an EventMessage tagged
 * "token_invalid_relogin" on the default EventBus, and any other code is only logged. The finally
 * block closes the writer, disconnects and posts the callback with backString, which stays null
 * after any failure or non-200 reply.
 */
package com.renvibex.ken_util.web;

import android.os.Handler;
import android.text.TextUtils;

import com.renvibex.ken_util.bean.EventMessage;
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

import org.greenrobot.eventbus.EventBus;

public class HttpUrlRun implements Runnable {
    /**
     * Thread that receives the callback; this and webCallback must both be non-null, or no result
     * is delivered at all.
     */
    private Handler mHandler;
    private WebCallback webCallback;
    /**
     * Response text, set only when the status is 200; it is exactly what the callback receives,
     * otherwise null.
     */
    private String backString;

    /**
     * For GET, run() overwrites this with the parameters appended, so running the same instance
     * twice would append them a second time.
     */
    private String surl;

    private RequestMethod method;
    private List<RequestParm> cookieParms;
    private List<RequestParm> headerParms;
    private List<RequestParm> bodyParms;
    private final int TIME_OUT = 30 * 1000; //默认等待超时时间
    private int waitTime; //等待超时时间

    public HttpUrlRun(Handler handler, WebCallback webCallback, String url,
                      RequestMethod method, List<RequestParm> cookieParms,
                      List<RequestParm> headerParms, List<RequestParm> bodyParms, int waitTime) {
        this.mHandler = handler;
        this.webCallback = webCallback;
        this.surl = url;
        this.method = method;
        this.cookieParms = cookieParms;
        this.headerParms = headerParms;
        this.bodyParms = bodyParms;
        // Zero or a negative value falls back to the default, e.g. waitTime 0 gives 30000 ms.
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
            // Built once and used twice: as the URL suffix for GET and as the request body for
            // POST; other methods use it for neither.
            String str = WebUtil.listParamToJson(bodyParms);
            if (method == RequestMethod.GET) {
                surl = WebUtil.urlAppend(surl, str);
            }
            Li.i("surl:" + surl);

            connection = HttpUrlUtil.getConnection(surl, waitTime);

            // run() sets a method, content type and output only for POST; any other method keeps
            // whatever the connection already has.
            if (method == RequestMethod.POST) {
                connection.setRequestProperty("Content-Type", "application/json");
                connection.setRequestMethod(method.getName());
                connection.setDoOutput(true);
                connection.setDoInput(true);
                // Chunked streaming with 128000-byte chunks lets the body be written without
                // knowing its length in advance.
                connection.setChunkedStreamingMode(128000);
            }

            if (headerParms != null && headerParms.size() > 0) {
                for (RequestParm r : headerParms) {
                    // addRequestProperty keeps earlier values for the same key, so repeated header
                    // keys are all sent.
                    connection.addRequestProperty(r.getKey(), r.getValue());
                }
            }
            // Pairs are joined as key=value;, e.g. a=1 and b=2 give "a=1;b=2;", replacing any
            // Cookie header added above.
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
            // Every request property must be set before this call, because they can no longer be
            // changed once connected.
            connection.connect();

            Li.i(str);
            // The body is written only for POST with a non-empty string; an empty parameter list
            // sends no body.
            if (method == RequestMethod.POST && !TextUtils.isEmpty(str)) {
                out = new PrintWriter(connection.getOutputStream());
                out.write(str);
                out.flush();
            }

            // Reading the code completes the exchange, including sending the body written above.
            int responseCode = connection.getResponseCode();

            if (responseCode == HttpURLConnection.HTTP_OK) {
                Li.i("statusCode:" + responseCode);
                backString = HttpUrlUtil.getResponseString(connection);
                Li.i("response:" + backString);
            } else if (responseCode == 401) { //token过期
                // No body is read here, so the callback still gets null after the event is posted.
                EventMessage eventMessage = new EventMessage();
                eventMessage.setTag("token_invalid_relogin");
                EventBus.getDefault().post(eventMessage);
            } else {
                Li.e("statusCode:" + responseCode + ", url:" + surl);
                HttpUrlUtil.printErrorInfo(connection);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs after success or any caught exception, so the callback fires in every case
            // where handler and callback are set.
            WebUtil.close(out);
            if (connection != null) {
                connection.disconnect();
            }
            if (mHandler != null && webCallback != null) {
                // Posting moves the callback onto the Handler's looper thread instead of running
                // it on the worker thread.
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
