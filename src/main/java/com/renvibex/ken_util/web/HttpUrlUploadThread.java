/*
 * Builds and sends a multipart/form-data POST on its own thread: first one part per paramMap
 * entry, then one part per file under the imageKey field name, then the closing boundary. It
 * reports to the given Handler as Messages. While the bytes are copied it sends progress
 * percentages, and at the end it sends exactly one final result, which is success with the
 * response body, or an error or oversize code with a string. The total file size is checked
 * against maxFlow before any connection opens. stopUpload clears a volatile flag that silences
 * further messages but does not interrupt the transfer.
 */
package com.renvibex.ken_util.web;

import android.os.Handler;
import android.os.Message;

import com.renvibex.ken_util.info.Li;
import com.renvibex.ken_util.web.webutil.WebUtil;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@Deprecated
class HttpUrlUploadThread extends Thread {
    private static final String BOUNDARY_PREFIX = "--";
    /**
     * Every part opens with "--" plus this value and CRLF, and the body ends with "--" plus this
     * value plus "--". It must match the boundary declared in the Content-Type header.
     */
    private static final String BOUNDARY = "========7d4a6d158c9";
    private static final String NEW_LINE = "\r\n";

    private static final String CONTENT_DISPOSITION = "Content-Disposition: form-data";
    private static final String CONTENT_TYPE = "Content-Type:application/octet-stream";
    private static final String DATA_NAME = ";name=\"%s\"";
    private static final String FILE_NAME = ";filename=\"%s\"";

    /**
     * WHAT_PROGRESS carries the percentage in arg1. The other codes carry a String in obj.
     */
    public static final int WHAT_PROGRESS = 0;
    public static final int WHAT_SUCCESS = 1;
    public static final int WHAT_EXCEPTION = -1;
    public static final int WHAT_OVERSIZE = -2;
    /**
     * A byte cap on the sum of all file lengths, 10,000,000 by default. It is compared before the
     * connection is opened.
     */
    private int maxFlow = 10000000;
    /**
     * In milliseconds, applied to both connect and read.
     */
    private int timeOut = 30 * 1000;
    /**
     * The copy chunk size. A 200,000-byte file is written in four chunks (three of 65,536 bytes
     * and one of 3,392), so it sends four progress messages.
     */
    private int readBuffer = 64 * 1024;
    private long totalSize;
    private String uploadUrl;
    private String imageKey;
    private List<String> uriList;
    private Map<String,String> paramMap;
    private Handler handler;
    /**
     * Volatile field written by the caller's thread and read here, so a stop is seen by the worker.
     */
    private volatile boolean call = true;
    public HttpUrlUploadThread(String uploadUrl,String imageKey,List<String> uriList, Map<String, String> paramMap,Handler handler) {
        this.uploadUrl = uploadUrl;
        this.imageKey = imageKey;
        this.uriList = uriList;
        this.paramMap = paramMap;
        this.handler = handler;
    }

    /**
     * Overrides only the size cap and timeout defaults; everything else comes from the
     * five-argument constructor.
     */
    public HttpUrlUploadThread(String uploadUrl,String imageKey,List<String> uriList, Map<String, String> paramMap,Handler handler,int maxFlow,int timeOut) {
       this(uploadUrl,imageKey,uriList,paramMap,handler);
       this.maxFlow = maxFlow;
       this.timeOut = timeOut;
    }

    @Override
    public void run() {
        HttpURLConnection conn = null;
        DataOutputStream outStream = null;
        // Collects the final result, which is sent once in the finally block. The early returns,
        // the caught exceptions and the normal path therefore all report the same way.
        Message message = null;
        BufferedReader reader = null;
        DataInputStream inStream = null;
        try {
            if (uriList == null || uriList.size() == 0)
            {
                // The return still runs the finally block, and that block sends this message.
                message = Message.obtain(handler,WHAT_EXCEPTION,"没传图片地址");
                return;
            }
            List<File> files = new ArrayList<>();
            totalSize = 0;
            File file;
            for (String uri:uriList)
            {
                file = new File(uri);
                // File.length returns 0 for a path that does not exist. Such a file adds nothing
                // here and fails later at FileInputStream with an IOException.
                totalSize += file.length();
                files.add(file);
            }
            Li.i("totalSize:"+totalSize);
            // The check is strict, so a total exactly equal to maxFlow is allowed.
            if (totalSize > maxFlow)
            {
                message = Message.obtain(handler, WHAT_OVERSIZE, "文件大小超出上限");
                return;
            }
            URL url = new URL(uploadUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);

            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary="+BOUNDARY);
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setConnectTimeout(timeOut);
            conn.setReadTimeout(timeOut);
            conn.setRequestMethod("POST");
            // Opening the output stream connects, so every request property above must already be
            // set.
            outStream = new DataOutputStream(conn.getOutputStream());
            if (paramMap != null)
            {
                if (paramMap.size() > 0) {
                    java.lang.StringBuilder bs = new java.lang.StringBuilder();
                    // Each entry becomes a part with only a name and no Content-Type. A null value
                    // is appended as the text "null", and all parts go out in a single write.
                    for (java.util.Iterator it = paramMap.keySet().iterator(); it.hasNext(); ) {
                        Object key = it.next();
                        java.lang.StringBuilder str = new java.lang.StringBuilder();
                        str.append(BOUNDARY_PREFIX).append(BOUNDARY).append(NEW_LINE);
                        str.append(CONTENT_DISPOSITION);
                        str.append(String.format(DATA_NAME, key));
                        str.append(NEW_LINE).append(NEW_LINE);
                        str.append(paramMap.get(key));
                        str.append(NEW_LINE);
                        bs.append(str.toString());
                    }
                    if (bs.length() > 0) {
                        // getBytes uses the platform default charset, both for these field values
                        // and for the file names below.
                        outStream.write(bs.toString().getBytes());
                    }
                }
            }
            String fileName;
            byte[] buffer = new byte[readBuffer];
            int len = 0;
            // This counter is cumulative over all files, so progress climbs from 0 to 100 across
            // the whole upload, not per file. With totalSize 200,000, after the first 65,536 bytes
            // progress is (int)32.768 = 32.
            int currourser = 0;
            int progress = 0;
            for (Iterator fileIterator = files.iterator(); fileIterator.hasNext();)
            {
                file = (File)fileIterator.next();
                fileName = file.getName();
                StringBuilder bs = new StringBuilder();
                bs.append(BOUNDARY_PREFIX).append(BOUNDARY).append(NEW_LINE);
                bs.append(CONTENT_DISPOSITION).append(String.format(DATA_NAME, imageKey)).append(String.format(FILE_NAME, fileName)).append(NEW_LINE);
                bs.append(CONTENT_TYPE).append(NEW_LINE);
                bs.append(NEW_LINE);
                outStream.write(bs.toString().getBytes());

                inStream = new DataInputStream(new FileInputStream(file));
                while (true)
                {
                    len = inStream.read(buffer);
                    if (len >= 0)
                    {
                        currourser += len;
                        progress = (int)(currourser / (float)totalSize * 100);
                        if (call)
                        {
                            // The progress is posted before its chunk is written, and the
                            // Handler's thread receives it asynchronously.
                            Message.obtain(handler, WHAT_PROGRESS, progress, 0).sendToTarget();
                        }
                        outStream.write(buffer, 0, len);
                    }
                    else
                    {
                        break;
                    }
                }
                // Closed here on the normal path; the finally block closes it after an IOException.
                WebUtil.close(inStream);
                // The CRLF ends the file's data before the next boundary line.
                outStream.write(NEW_LINE.getBytes());
            }
            StringBuilder end_data = new StringBuilder();
            end_data.append(BOUNDARY_PREFIX).append(BOUNDARY).append(BOUNDARY_PREFIX).append(NEW_LINE);
            outStream.write(end_data.toString().getBytes());

            outStream.flush();
            // This blocks until the server's status line arrives or the read timeout expires.
            int statusCode = conn.getResponseCode();
            // Only 200 counts as success; any other status, including other 2xx codes, takes the
            // error branch.
            if (statusCode == HttpURLConnection.HTTP_OK) {
                StringBuilder sb = new StringBuilder();
                reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                String line = null;
                while ((line = reader.readLine()) != null) {
                    // readLine strips line terminators, so a multi-line body is joined with no
                    // separators.
                    sb.append(line);
                }
                message = Message.obtain(handler, WHAT_SUCCESS,sb.toString());
            }
            else {
                Li.i("statusCode:"+statusCode);
                message = Message.obtain(handler, WHAT_EXCEPTION,"网络连线错误");
            }
            conn.disconnect();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            message = Message.obtain(handler, WHAT_EXCEPTION, "URL错误");
        } catch (IOException e) {
            e.printStackTrace();
            message = Message.obtain(handler, WHAT_EXCEPTION, "IO错误");
        }
        finally {
            WebUtil.close(reader);
            WebUtil.close(outStream);
            WebUtil.close(inStream);
            if (conn != null) {
                conn.disconnect();
            }
            // This covers exits where nothing set a message, such as an unchecked exception thrown
            // from the try block.
            if (message == null) {
                message = Message.obtain(handler, WHAT_EXCEPTION, "其他错误");
            }
            // After stopUpload, the result is still computed but never sent, so the Handler gets
            // no final message.
            if (call) {
                message.sendToTarget();
            }
        }
    }

    /**
     * This only flips the flag; the upload keeps running until it finishes or fails.
     */
    public void stopUpload()
    {
        call = false;
    }
}
