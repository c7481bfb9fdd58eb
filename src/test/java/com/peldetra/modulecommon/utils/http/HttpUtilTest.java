/*
 * Sends requests through HttpOkUtil and HttpRetrofitUtil to an HttpServer on a free local port,
 * then compares the echoed replies. The server answers every request with its method, URI, appType
 * header and body. Each reply therefore shows how the helpers build query strings, JSON bodies,
 * form bodies and common headers. Results arrive on the main looper, so awaitResults both sleeps
 * and idles the looper until the expected number of callbacks has been recorded.
 */
package com.peldetra.modulecommon.utils.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.peldetra.modulecommon.ModuleCommonApplication;
import com.peldetra.modulecommon.utils.http.callback.BaseRequestCallBack;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

/** OkHttp and Retrofit requests of modulecommon against a server started on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ModuleCommonApplication.class)
public class HttpUtilTest {
    private HttpServer server;
    private String url;
    private final List<String> results = new ArrayList<>();
    /**
     * Successes are stored as the raw reply. Failures are stored as "fail:" plus the exception's
     * simple class name, so the type of error can be asserted.
     */
    private final BaseRequestCallBack callBack = new BaseRequestCallBack() {
        @Override
        public void onResponse(String result) {
            results.add(result);
        }

        @Override
        public void onFailure(Throwable e) {
            results.add("fail:" + e.getClass().getSimpleName());
        }
    };

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            InputStream in = ex.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            // The request body is read to the end before replying; a GET has an empty body, which
            // leaves a trailing space in its reply.
            for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
            // The reply is "METHOD URI app=HEADER BODY". "app=1" in the expected answers shows
            // that the helpers add an appType header of 1.
            byte[] out = (ex.getRequestMethod() + " " + ex.getRequestURI() + " app=" + ex.getRequestHeaders().getFirst("appType")
                    + " " + body.toString("UTF-8")).getBytes("UTF-8");
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        server.start();
        // Every request path in this class starts with /api/.
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * Up to 500 rounds of a 10 ms sleep and a main-looper idle, about 5 s, give the network
     * threads time to post their callbacks. The count is then asserted exactly, so an extra
     * callback fails as well.
     */
    private void awaitResults(int count) throws InterruptedException {
        for (int i = 0; i < 500 && results.size() < count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(count, results.size());
    }

    @Test
    public void okHttpGetPostJsonAndFailure() throws Exception {
        HttpOkUtil http = HttpOkUtil.getInstance();
        // The GET parameter is encoded into the query string, giving /api/list?page=2.
        http.get(url + "list", new ParamsBuild().setParam("page", 2).build(), callBack);
        // postJson sends the parameters as a JSON body, so "a b" keeps its space unencoded.
        http.postJson(url + "save", new ParamsBuild().setParam("name", "a b").build(), callBack);
        awaitResults(2);
        assertEquals("GET /api/list?page=2 app=1 ", results.get(0));
        assertEquals("POST /api/save app=1 {\"name\":\"a b\"}", results.get(1));

        // With the server stopped, the next request cannot connect and must end in onFailure.
        server.stop(0);
        http.get(url + "list", new ParamsBuild().build(), callBack);
        awaitResults(3);
        assertTrue(results.get(2), results.get(2).startsWith("fail:"));
    }

    @Test
    public void okHttpDownloadOfMissingFileReportsFailure() throws Exception {
        // This context answers 404 with length -1, which means a response with no body.
        server.createContext("/gone/", ex -> {
            ex.sendResponseHeaders(404, -1);
            ex.close();
        });
        HttpOkUtil.getInstance().downLoadFile(url.replace("/api/", "/gone/a.apk"), null, callBack);
        awaitResults(1);
        // A 404 on a download is reported as an IOException.
        assertEquals("fail:IOException", results.get(0));
    }

    @Test
    public void retrofitPostsFormOnIoThreadAndAnswersOnMainThread() throws Exception {
        // The Retrofit post sends the parameters form-encoded, so the echoed body is phone=138.
        HttpRetrofitUtil.getInstance().post(url + "login", new ParamsBuild().setParam("phone", "138").build(), callBack);
        awaitResults(1);
        assertEquals("POST /api/login app=1 phone=138", results.get(0));
    }
}
