/*
 * Static helpers around HttpURLConnection. They configure a connection with shared cache,
 * keep-alive and timeout settings, read a success or error body into a single string, and generate
 * a random multipart boundary. The callers choose the request method and whether to send a body.
 */
package com.renvibex.ken_util.web;

import com.renvibex.ken_util.info.Li;
import com.renvibex.ken_util.web.webutil.WebUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

class HttpUrlUtil {
    /**
     * 64 symbols, so each boundary character is picked uniformly from 64 choices.
     */
    private static final char[] MULTIPART_CHARS =
            "-_1234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    /**
     * Neither the method nor doOutput is set here, so the connection stays a default GET until the
     * caller changes it.
     */
    public static HttpURLConnection getConnection(String url,int timeOut) throws IOException {
        URL uri = new URL(url);
        HttpURLConnection connection = (HttpURLConnection) uri.openConnection();
        connection.setUseCaches(false);
        connection.setRequestProperty("Connection", "Keep-Alive");
        connection.setConnectTimeout(timeOut);
        connection.setReadTimeout(timeOut);
        // Chunked streaming (128000-byte chunks) is set by the callers that send a body, before
        // the connection opens: on a request without one (a GET download) the JDK's
        // HttpURLConnection refuses it ("cannot write to a URLConnection if doOutput=false").
        return connection;
    }

    public static String getResponseString(HttpURLConnection connection) throws IOException {
        return getStreamString(connection.getInputStream());
    }

    /**
     * getErrorStream returns null when there is no error body. getStreamString then fails inside
     * its try and returns null.
     */
    public static String getErrorString(HttpURLConnection connection) {
        InputStream is = connection.getErrorStream();
        String error = getStreamString(is);
        return error;
    }

    /**
     * Returns null on any exception, including a null stream. Lines are joined without separators
     * and decoded with the default charset.
     */
    public static String getStreamString(InputStream is) {
        BufferedReader br = null;
        try {
            br = new BufferedReader(new InputStreamReader(is));
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = br.readLine()) != null) {
                builder.append(line);
            }
            return builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            WebUtil.close(br);
        }
        return null;
    }


    public static void printErrorInfo(HttpURLConnection connection) {
        String result = getErrorString(connection);
        Li.e(result);
    }

    public static String generateBoundary()
    {
        final StringBuilder buffer = new StringBuilder();
        final Random rand = new Random();
        final int count = rand.nextInt(11) + 30; // a random size from 30 to 40
        for (int i = 0; i < count; i++) {
            // nextInt over the array length keeps each index within 0 to 63.
            buffer.append(MULTIPART_CHARS[rand.nextInt(MULTIPART_CHARS.length)]);
        }
        return buffer.toString();
    }
}
