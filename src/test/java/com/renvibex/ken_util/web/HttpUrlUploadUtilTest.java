/*
 * Integration test of HttpUrlUploadUtil's multipart upload against a loopback
 * com.sun.net.httpserver. The /upload handler records each request's Content-Type header and body
 * in one string and replies with a fixed JSON body. The test writes a small file into a JUnit
 * temporary folder and uploads it with one plain field. It then polls the main looper until the
 * callback reports a non-zero code and inspects the recorded multipart body.
 */
package com.renvibex.ken_util.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.renvibex.ken_util.web.webutil.IUploadUtil;
import com.renvibex.ken_util.web.webutil.RequestParm;
import com.renvibex.ken_util.web.webutil.UploadCallback;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Multipart upload through ken_util's HttpURLConnection tools. */
@RunWith(RobolectricTestRunner.class)
public class HttpUrlUploadUtilTest {
    /**
     * TemporaryFolder creates a fresh directory for each test and deletes it afterwards, so the
     * photo file never outlives the test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private HttpServer server;
    private String url;
    /**
     * Synchronized because the handler thread adds entries while the test thread reads them. Each
     * entry is the Content-Type, a newline, then the body.
     */
    private final List<String> uploads = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Holds "code:info" strings from the upload callback, for non-zero codes only.
     */
    private final List<String> results = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/upload", ex -> {
            // Reuses BaseWebConnectionTest.read to decode the body as UTF-8. Putting the header
            // first lets a startsWith check on the same string test the content type.
            uploads.add(ex.getRequestHeaders().getFirst("Content-Type") + "\n" + BaseWebConnectionTest.read(ex.getRequestBody()));
            byte[] out = "{\"url\":\"shop.jpg\"}".getBytes("UTF-8");
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        server.start();
        // No path prefix is added here; the test appends /upload itself.
        url = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void uploadSendsFieldsAndFileAsMultipart() throws Exception {
        File photo = tmp.newFile("shop.jpg");
        Files.write(photo.toPath(), "JPEGDATA".getBytes("UTF-8"));
        IUploadUtil util = new HttpUrlUploadUtil();
        // Fields and files go in separate RequestParm lists; a file entry pairs the form name with
        // the file's path on disk.
        util.start(url + "/upload", null, Arrays.asList(new RequestParm("cabinetNo", "C001")),
                Arrays.asList(new RequestParm("file", photo.getPath())), 0, 0, new UploadCallback() {
                    @Override
                    public void callback(int code, int progress, String info) {
                        // Code 0 callbacks are dropped, so results starts with the first non-zero
                        // report. The test expects code 1, carrying the server's reply as info.
                        if (code != 0) results.add(code + ":" + info);
                    }
                });
        waitForResult();
        assertEquals("1:{\"url\":\"shop.jpg\"}", results.get(0));
        String body = uploads.get(0);
        assertTrue(body, body.startsWith("multipart/form-data"));
        assertTrue(body, body.contains("name=\"cabinetNo\"") && body.contains("C001"));
        // The part's filename is expected to be the file's own name, shop.jpg, with the written
        // bytes inside the part.
        assertTrue(body, body.contains("filename=\"shop.jpg\"") && body.contains("JPEGDATA"));
    }

    private void waitForResult() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        // Waits up to 10 seconds, idling the main looper between 10 ms sleeps.
        while (results.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no result", !results.isEmpty());
    }
}
