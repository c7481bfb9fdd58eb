/*
 * Static request helpers: closing without throwing, building url-encoded key=value strings from
 * lists or maps, turning a list into a JSON object string, and adding a query to a url.
 */
package com.renvibex.ken_util.web.webutil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Closeable;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

/**
 * 请求辅助：关闭流、参数拼接
 */
public class WebUtil {

    /**
     * 安静地关闭，null忽略
     */
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // The IOException is only printed, so callers can close inside finally without a
                // nested try.
                e.printStackTrace();
            }
        }
    }

    /**
     * key1=value1&key2=value2，值按UTF-8编码
     */
    public static String listParamToString(List<RequestParm> list) {
        StringBuilder builder = new StringBuilder();
        if (list != null) {
            for (RequestParm parm : list) {
                // append adds the & separator only from the second pair on, so a null or empty
                // list gives "".
                append(builder, parm.getKey(), parm.getValue());
            }
        }
        return builder.toString();
    }

    /**
     * {"key1":"value1","key2":"value2"}，空列表返回""
     */
    public static String listParamToJson(List<RequestParm> list) {
        if (list == null || list.isEmpty()) return "";
        JSONObject json = new JSONObject();
        try {
            for (RequestParm parm : list) {
                // A null value is kept as JSON null rather than dropped. A repeated key keeps its
                // last value, because put replaces.
                json.put(parm.getKey(), parm.getValue() == null ? JSONObject.NULL : parm.getValue());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    public static String mapParamToString(Map<String, String> map) {
        StringBuilder builder = new StringBuilder();
        if (map != null) {
            // Pairs follow the map's iteration order, so a HashMap gives no fixed order.
            for (Map.Entry<String, String> entry : map.entrySet()) {
                append(builder, entry.getKey(), entry.getValue());
            }
        }
        return builder.toString();
    }

    private static void append(StringBuilder builder, String key, String value) {
        if (builder.length() > 0) builder.append('&');
        try {
            // Form encoding turns a space into + and escapes & and =, so key "a b" with value
            // "x&y" becomes a+b=x%26y. A null value gives "key=".
            builder.append(URLEncoder.encode(key, "UTF-8")).append('=')
                    .append(value == null ? "" : URLEncoder.encode(value, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 在url后拼接参数，已有?时用&连接；参数为空时原样返回
     */
    public static String urlAppend(String url, String params) {
        if (params == null || params.length() == 0) return url;
        // Example: "/p" with "a=1" gives "/p?a=1", and "/p?x=2" with "a=1" gives "/p?x=2&a=1".
        return url + (url.contains("?") ? "&" : "?") + params;
    }
}
