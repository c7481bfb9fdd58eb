/*
 * Deprecated IWebRequestUtil that sends string requests through its own Volley RequestQueue with a
 * chosen number of network threads. newRequestQueue builds the queue like Volley's default factory
 * but passes maxThread and starts it, and start then adds one StringRequest per call. Results
 * arrive through WebCallback.backString, with null standing for any Volley error.
 */
package com.renvibex.ken_util.web;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.http.AndroidHttpClient;
import android.os.Build;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Network;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpClientStack;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;
import com.renvibex.ken_util.info.Li;
import com.renvibex.ken_util.web.webutil.IWebRequestUtil;
import com.renvibex.ken_util.web.webutil.RequestParm;
import com.renvibex.ken_util.web.webutil.RequestProperty;
import com.renvibex.ken_util.web.webutil.WebCallback;
import com.renvibex.ken_util.web.webutil.WebUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Deprecated
class VolleyUtil2 implements IWebRequestUtil {

    private RequestQueue requestQueue;

    /**
     * Used when start gets a timeout of 0 or less, in milliseconds.
     */
    private final int DEFAULT_TIME_OUT=15000;

    public VolleyUtil2(Context context, int maxThread) {
        // A null stack and -1 pick the default stack and the default disk cache size.
        requestQueue=newRequestQueue(context,null,-1,maxThread);
    }

    /**
     * Cache files go in a volley folder in the app cache directory.
     */
    private RequestQueue newRequestQueue(Context context, HttpStack stack,int maxCacheSizeInBytes,int maxThread) {
        File cacheDir = new File(context.getCacheDir(), "volley");

        // Fallback agent if the package lookup fails; the agent is only used by HttpClientStack.
        String userAgent = "volley/0";
        try {
            String packageName = context.getPackageName();
            PackageInfo info = context.getPackageManager().
                    getPackageInfo(packageName, 0);
            userAgent = packageName + "/" + info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }

        if (stack == null) {
            // SDK 9 and later use HurlStack; older versions use HttpClientStack with the user
            // agent.
            if (Build.VERSION.SDK_INT >= 9) {
                stack = new HurlStack();
            } else {
                stack = new HttpClientStack(AndroidHttpClient.newInstance(userAgent));
            }
        }

        Network network = new BasicNetwork(stack);

        RequestQueue queue;

        //-1 表示使用默认缓存大小
        if (maxCacheSizeInBytes <= -1) {
            queue = new RequestQueue(new DiskBasedCache(cacheDir), network,maxThread);
        } else {
            queue = new RequestQueue(new DiskBasedCache(cacheDir,maxCacheSizeInBytes), network,maxThread);
        }

        // The queue dispatches nothing until started, so it is started before any request is
        // added.
        queue.start();

        return queue;
    }

    @Override
    public void start(final WebCallback webCallback, String url, RequestProperty.RequestMethod requestMethod,final List<RequestParm> cookieParms,final List<RequestParm> headerParms,final List<RequestParm> bodyParms, int timeOut) {
        int method;
        // For GET the body parameters go into the query string; any other method is sent as POST,
        // with them as a form body through getParams.
        if(requestMethod== RequestProperty.RequestMethod.GET)
        {
            method=Request.Method.GET;
            url=WebUtil.urlAppend(url, WebUtil.listParamToString(bodyParms));
        }else
        {
            method=Request.Method.POST;
        }
        Li.i("url:"+url);
        // Copied to a final local so the anonymous request class can read the chosen method.
        final int finalMethod =method;
        StringRequest stringRequest=new StringRequest(method, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        webCallback.backString(response);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // Errors report null, so the callback tells failure from a reply by the null.
                webCallback.backString(null);
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Only POST with a non-empty list sends a body map; GET already carries the
                // parameters in the URL.
                if(bodyParms!=null&&bodyParms.size()>0&& finalMethod ==Request.Method.POST) {
                    Map<String, String> postMap = new HashMap<String, String>();
                    for (RequestParm parm : bodyParms) {
                        // A repeated key keeps its last value.
                        postMap.put(parm.getKey(), parm.getValue());
                    }
                    return postMap;
                }else
                    return super.getParams();
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // As in HttpUrlRun and HttpClientRun: the second list is sent as headers and the
                // first as one Cookie header of key=value; pairs.
                Map<String, String> headerMap = new HashMap<String, String>();
                if(headerParms!=null) {
                    for (RequestParm parm : headerParms) {
                        headerMap.put(parm.getKey(), parm.getValue());
                    }
                }
                // Pairs are joined as key=value;, for example a=1;b=2; for two pairs, and this
                // Cookie entry replaces any header with the same name from headerParms.
                if(cookieParms!=null&&cookieParms.size()>0) {
                    StringBuilder sb = new StringBuilder();
                    for (RequestParm parm : cookieParms) {
                        sb.append(parm.getKey()).append("=").append(parm.getValue()).append(";");
                    }
                    headerMap.put("Cookie", sb.toString());
                }
                return headerMap;
            }

        };

        if(timeOut<=0)
            timeOut=DEFAULT_TIME_OUT;
        stringRequest.setShouldCache(false);
        // Zero retries with a backoff of 1.0, so each request is tried once within the timeout.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(timeOut,0,1.0f));

        requestQueue.add(stringRequest);
    }

    @Override
    public void startForm(WebCallback callback, String url, RequestProperty.RequestMethod requestMethod, List<RequestParm> headerParms, List<RequestParm> stringParms, List<RequestParm> uploadParms, int timeOut) {

    }

}
