/*
 * Stand-in for android.net.http.AndroidHttpClient, which Android removed in API 23 and
 * android-all 35 lacks. Written from its one caller, ken_util's VolleyUtil2, which hands
 * newInstance(userAgent) to Volley's HttpClientStack: a DefaultHttpClient of the served Apache
 * httpclient 4.5 that sends the given User-Agent.
 */
package android.net.http;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpProtocolParams;

public final class AndroidHttpClient extends DefaultHttpClient {

    private AndroidHttpClient(String userAgent) {
        HttpProtocolParams.setUserAgent(getParams(), userAgent);
    }

    public static AndroidHttpClient newInstance(String userAgent) {
        return new AndroidHttpClient(userAgent);
    }
}
