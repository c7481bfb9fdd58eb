/*
 * Integration tests that run BaseWebConnection against a com.sun.net.httpserver instance bound to
 * a free loopback port. The server records each request's method, URI, Content-Type, Authorization
 * header and body. It answers with the body echoed after an "echo:" prefix, or with 401 for any
 * path ending in "expired". Requests finish asynchronously: WebCallback appends each answer, and
 * waitForAnswers polls while running the main looper until enough have arrived. The tests then
 * compare what the server received with what came back, and one test subscribes to EventBus to see
 * the message posted on a 401.
 */
package com.renvibex.ken_util.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.renvibex.ken_util.bean.EventMessage;
import com.renvibex.ken_util.web.webutil.RequestParm;
import com.renvibex.ken_util.web.webutil.RequestProperty;
import com.renvibex.ken_util.web.webutil.WebCallback;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** JSON and form requests through BaseWebConnection against a server started on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class BaseWebConnectionTest {
    private HttpServer server;
    private String url;
    /**
     * The server's handler threads write this list and the test thread reads it, hence the
     * synchronized wrapper. Each entry is {method, URI, Content-Type, Authorization, body} in that
     * index order.
     */
    private final List<String[]> received = Collections.synchronizedList(new ArrayList<String[]>());
    /**
     * Filled by the callback in completion order; tests index it by request number, so each
     * request is awaited before the next one is sent.
     */
    private final List<String> answers = new ArrayList<>();
    /**
     * Tags of EventMessage events delivered to onEvent; it only fills while this test instance is
     * registered on the default EventBus.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    private final WebCallback callback = new WebCallback() {
        @Override
        public void backString(String json) {
            answers.add(json);
        }
    };

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the OS pick a free port, so repeated runs do not clash; a backlog of 0 means
        // the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            String body = read(ex.getRequestBody());
            received.add(new String[]{ex.getRequestMethod(), ex.getRequestURI().toString(),
                    ex.getRequestHeaders().getFirst("Content-Type"), ex.getRequestHeaders().getFirst("Authorization"), body});
            byte[] out = ("echo:" + body).getBytes("UTF-8");
            // The status depends on the path suffix: /amuse/expired gets 401 and every other path
            // gets 200. The echoed body is sent either way, with its exact byte length.
            ex.sendResponseHeaders(ex.getRequestURI().getPath().endsWith("expired") ? 401 : 200, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        server.start();
        // The real port is read back after start, and every request URL is built under the /amuse/
        // prefix.
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/amuse/";
    }

    @After
    public void stopServer() {
        // A zero delay closes the server at once, so the next test can bind a fresh one.
        server.stop(0);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(EventMessage message) {
        events.add(message.getTag());
    }

    @Test
    public void jsonRequestCarriesCommonParamsAndFormRequestIsEncoded() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        BaseWebConnection connection = new BaseWebConnection();
        // The server is expected to see a JSON body holding this phone plus fields the connection
        // adds itself.
        connection.doRequest(context, url + "user/phone/code",
                new ArrayList<>(Arrays.asList(new RequestParm("phone", "13800138000"))), callback);
        waitForAnswers(1);
        String[] json = received.get(0);
        assertEquals("POST", json[0]);
        assertEquals("application/json", json[2]);
        JSONObject body = new JSONObject(json[4]);
        assertEquals("13800138000", body.getString("phone"));
        // The test never passes sysType or timestamp, so the connection supplies them; only the
        // timestamp's length of 14 characters is checked, not its value.
        assertEquals("2", body.getString("sysType"));
        assertEquals(14, body.getString("timestamp").length());
        // The callback receives the server's raw reply: "echo:" followed by exactly the JSON body
        // that was sent.
        assertEquals("echo:" + json[4], answers.get(0));

        // the app (WebRequestUtil.getToken) passes the form fields first and the headers second
        connection.doForm(url + "uaa/oauth/token", RequestProperty.RequestMethod.POST,
                Arrays.asList(new RequestParm("username", "138 0013"), new RequestParm("grant_type", "password")),
                Arrays.asList(new RequestParm("Authorization", "Basic YnJvd3Nlcjo=")), callback);
        // Index 1 is the form request, because the first request's answer was awaited before this
        // one was made.
        waitForAnswers(2);
        String[] form = received.get(1);
        assertEquals("application/x-www-form-urlencoded", form[2]);
        assertEquals("Basic YnJvd3Nlcjo=", form[3]);
        // Fields are URL-encoded in list order, and the space in "138 0013" becomes "+", as
        // application/x-www-form-urlencoded requires.
        assertEquals("username=138+0013&grant_type=password", form[4]);
    }

    @Test
    public void expiredTokenPostsReloginEventAndAnswersNull() throws Exception {
        EventBus.getDefault().register(this);
        // This doRequest call passes no parameter list and targets the path the server answers
        // with 401.
        new BaseWebConnection().doRequest(RuntimeEnvironment.getApplication(), url + "expired", callback);
        waitForAnswers(1);
        // On a 401 the callback still runs, but it receives null instead of the body.
        assertNull(answers.get(0));
        // Exactly one event, tagged token_invalid_relogin, is expected; registering before the
        // request means the post cannot be missed.
        assertEquals(Arrays.asList("token_invalid_relogin"), events);
    }

    private void waitForAnswers(int count) throws InterruptedException {
        // Polls for at most 10 seconds. Each round idles the main looper, so anything the
        // connection queued there gets to run, then sleeps 10 ms to give the network threads time.
        long end = System.currentTimeMillis() + 10000;
        while (answers.size() < count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Fails with a clear message instead of letting a later list index throw.
        assertTrue("no answer from the request", answers.size() >= count);
    }

    static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Copies in 4 KB chunks until read reports end of stream, then decodes the whole body as
        // UTF-8 at once, so multibyte characters are never split across chunks.
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toString("UTF-8");
    }
}
