/*
 * Downloads one file, or a list of files in order, over HttpURLConnection on a worker thread, and
 * reports start, progress, failure and end through a Handler on the thread that built the object.
 * Each item is written to a ".tmp" file and renamed onto the target path only on success. When
 * resume is enabled, a ".info" JSON file stores the total length and ETag, so a later run can ask
 * for the remaining bytes with a Range header. The volatile isRun flag is shared by stop(), the
 * item loop, the read loop and the posted callbacks. A failure or a stop clears it, which ends the
 * list and suppresses the end callback.
 */
package com.renvibex.ken_util.web;

import android.os.Handler;
import android.text.TextUtils;

import com.renvibex.ken_util.datatype.MyGson;
import com.renvibex.ken_util.info.Li;
import com.renvibex.ken_util.save_and_load.sd_card.MySDUtil2;
import com.renvibex.ken_util.web.webutil.DownloadCallback;
import com.renvibex.ken_util.web.webutil.DownloadInfo;
import com.renvibex.ken_util.web.webutil.WebUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.List;

/**
 *  下载请求
 *
 */

public class HttpUrlDownloadRun implements Runnable {

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object, so
     * every callback runs there and not on the download thread.
     */
    private Handler mHandler = new Handler();       //回调用的Handler

    /**
     * Index of the item being downloaded in list mode; in single mode it stays 0. The handler
     * thread reads it when a progress post runs, so that post reports the index current at that
     * moment.
     */
    private int stage = 0;       //当前的阶段

    /**
     * Written by stop(), by the download thread on failure and by the handler thread at the end,
     * hence volatile.
     */
    private volatile boolean isRun = true;       //是否正在执行中

    private int timeOut;       //请求的超时时间

    private DownloadInfo downloadInfo;       //单个要下载的对象信息
    private List<DownloadInfo> downloadInfos;    //多个要下载的对象信息
    private DownloadCallback downloadCallback;       //结果回调接口

    /**
     * Percentage 0 to 100. A posted progress runnable reads the latest value when it runs, not the
     * value at posting time.
     */
    private int progress = 0;   //下载进度
    /**
     * Also gates the start callback. The list constructor never sets it, so list downloads always
     * report progress.
     */
    private boolean callProgress = true;        //是否回调进度（默认执行回调）

    public HttpUrlDownloadRun(DownloadInfo downloadInfo, int timeOut,
                              DownloadCallback downloadCallback) {
        this(downloadInfo, timeOut, downloadCallback, true);
    }

    public HttpUrlDownloadRun(DownloadInfo downloadInfo, int timeOut,
                              DownloadCallback downloadCallback, boolean callProgress) {
        this.downloadInfo = downloadInfo;
        this.timeOut = timeOut;
        this.downloadCallback = downloadCallback;
        this.callProgress = callProgress;
    }

    /**
     * Leaves downloadInfo null, which is how download() selects list mode.
     */
    public HttpUrlDownloadRun(List<DownloadInfo> downloadInfos, int timeOut,
                              DownloadCallback downloadCallback) {
        this.downloadInfos = downloadInfos;
        this.timeOut = timeOut;
        this.downloadCallback = downloadCallback;
    }

    @Override
    public void run() {
        //下载核心
        download();
        // Posted only after every item has been tried or the loop has stopped, so it follows all
        // earlier posts from this run.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                //isRun仍为true（没有调用stop()，也没有下载失败）时，回调下载结束
                if (isRun) {
                    // Code 1 marks the normal end. In list mode stage then equals the number of
                    // items, because the loop has advanced past the last one.
                    downloadCallback.callback(1, stage, 0, "下载结束");
                }
                // isRun is cleared here on the handler thread, so isRun() keeps returning true
                // until this post has run.
                isRun = false;
            }
        });

    }

    /**
     * 停止
     */
    public void stop() {
        // If the flag is cleared while bytes are being read, the current item ends unfinished and
        // posts a -1 callback, and no end callback follows.
        isRun = false;
    }

    /**
     * 是否正在执行
     *
     * @return
     */
    public boolean isRun() {
        return isRun;
    }

    /**
     * 下载核心
     */
    private void download() {
        // Single mode is chosen by a non-null downloadInfo.
        if (downloadInfo != null) {
            //单个下载
            downloadOne(downloadInfo);
        } else if (downloadInfos != null) {
            //多个下载
            while (stage < downloadInfos.size() && isRun) {
                //单个下载
                downloadOne(downloadInfos.get(stage));
                // stage moves on only after an item returns. A failed item clears isRun and ends
                // the loop. Example: with 3 items where the second fails, stage becomes 2 and the
                // third item is never requested.
                stage++;
            }
        }

    }

    /**
     * 单个下载
     *
     * @param downloadInfo
     */
    private void downloadOne(final DownloadInfo downloadInfo) {
        Li.i(downloadInfo.getUrl());
        // Captured so that the start and failure callbacks name this item even after stage has
        // advanced.
        final int nowStage = stage;
        //回调开始下载
        if (callProgress) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    downloadCallback.callback(0, nowStage, 0, null);
                }
            });
        }
        //是否完成下载，默认为失败
        boolean isFinished = false;
        //下载
        String tmpUri = getTmpUri(downloadInfo.getPathName());     //临时下载文件Uri
        // Stays null when resume is off, and getBpctInfo then returns null.
        String bpctInfoUri = null;        //断点续传信息文件Uri
        HttpURLConnection conn = null;      //网络连接对象

        // Missing parent directories are created so that the temp file can be opened for writing.
        File parentFile = new File(downloadInfo.getPathName()).getParentFile();
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }

        try {

            //是否执行GET方式的正常请求
            boolean isExecuteNet = true;

            //执行断点续传
            if (downloadInfo.isUseBPCTDownload()) {
                //断点续传：如果DownloadInfo设置了使用断点续传，执行如下

                //与断点续传信息关联的文件Uri
                bpctInfoUri = getBpctInfoUri(downloadInfo.getPathName());

                // The length of the temp file is the offset to resume from.
                File file = new File(tmpUri);

                BpctInfo bpctInfo;

                // A resume is tried only if the temp file exists and its info file parses.
                if (file.exists()) {
                    bpctInfo = getBpctInfo(bpctInfoUri);
                } else {
                    bpctInfo = null;
                }

                if (bpctInfo != null) {
                    //bpctInfo不为null，表示断点续传的信息文件存在；执行断点续传

                    conn = HttpUrlUtil.getConnection(downloadInfo.getUrl(), timeOut);

                    // Example: 40960 bytes already in the temp file gives the header
                    // "bytes=40960-".
                    int downloadLen = (int) file.length();
                    // An empty temp file sends no Range header, so a server answers 200 and the
                    // code takes the fresh-download branch below.
                    if (downloadLen > 0) {
                        conn.addRequestProperty("Range", "bytes=" + (downloadLen) + "-");
                    }

                    conn.connect();

                    int statusCode = conn.getResponseCode();
                    Li.i("statusCode:" + statusCode);

                    // 206 means the server honoured the Range header and sends only the remaining
                    // bytes.
                    if (statusCode == HttpURLConnection.HTTP_PARTIAL) {
                        //执行断点下载

                        String savedETag = bpctInfo.getETag();
                        String nowETag = conn.getHeaderField("ETag");

                        // TextUtils.equals treats two nulls as equal, so a server that never sends
                        // an ETag still allows a resume.
                        if (TextUtils.equals(savedETag, nowETag)) {
                            //ETag一致，执行续传下载
                            Li.i("ETag一致，执行续传下载");
                            // Appends to the temp file. Progress starts from the bytes already
                            // present and is measured against the saved total. On an ETag mismatch
                            // isExecuteNet stays true, and the GET below overwrites the temp file.
                            isFinished = doDownload(conn, tmpUri, true, downloadLen, bpctInfo.getContentLength());
                            isExecuteNet = false;
                        } else {
                            //ETag不一致（更新过），重新下载
                            Li.i("ETag不一致");
                        }

                    } else if (statusCode == HttpURLConnection.HTTP_OK) {
                        //返回200，表基本请求已成功
                        Li.i("执行状态码200的一般下载");
                        // A 200 here means the Range header was ignored. doNewDownload truncates
                        // the temp file and rewrites the info file.
                        isFinished = doNewDownload(conn, downloadInfo, tmpUri);
                        isExecuteNet = false;
                    } else if (statusCode == 416) {
                        //"416 Range Not Satisfiable"，表不满足请求头的范围要求，直接执行一般下载
                    } else {
                        //失败的状态码，则打印错误信息，不再重新下载
                        Li.e("statusCode:" + statusCode + ", url:" + downloadInfo.getUrl());
                        HttpUrlUtil.printErrorInfo(conn);
                        // Any other status is final for this item; isFinished stays false, so the
                        // failure path runs.
                        isExecuteNet = false;
                    }
                    // conn is closed here because the fresh request below opens and assigns a new
                    // connection.
                    conn.disconnect();
                }
            }

            // Reached when resume is off, there is no usable resume state, the ETag changed, or
            // the server answered 416.
            if (isExecuteNet) {
                //（没有执行断点续传）
                //执行一般方式下载（GET）

                conn = HttpUrlUtil.getConnection(downloadInfo.getUrl(), timeOut);

                conn.connect();

                int statusCode = conn.getResponseCode();

                // Only 200 counts as success for a fresh download.
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    //返回200，表基本请求已成功
                    Li.i("statusCode:" + statusCode);
                    isFinished = doNewDownload(conn, downloadInfo, tmpUri);

                } else {
                    //失败的状态码，则打印错误信息
                    Li.e("statusCode:" + statusCode + ", url:" + downloadInfo.getUrl());
                    HttpUrlUtil.printErrorInfo(conn);

                }
                conn.disconnect();
            }

        } catch (final IOException e) {
            // Exceptions are only logged; isFinished stays false, so the finally block reports
            // failure.
            e.printStackTrace();
        } catch (final Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }

            // In resume mode an unfinished download keeps both the temp file and the info file, so
            // a later run can continue from them.
            if (downloadInfo.isUseBPCTDownload()) {
                //断点续传：如果DownloadInfo设置了使用断点续传，执行如下

                File file = new File(tmpUri);

                //获取之前请求时，保存的断点续传信息
                BpctInfo bpctInfo = getBpctInfo(bpctInfoUri);

                // On success the saved total length must equal the temp file's size; either way
                // the info file is then deleted. Example: saved 100000 and file 100000 gives a
                // rename, while a file of 99000 gives failure.
                if (isFinished) {
                    //下载成功

                    if (bpctInfo.getContentLength() != file.length()) {
                        //期望的文件尺寸，与实际不符

                        if (file.exists()) {
                            // Discarding a wrong-sized file means the next attempt starts from
                            // zero.
                            file.delete();
                        }

                        //失败
                        isFinished = false;
                    } else {
                        //期望的文件尺寸，与实际相符

                        if (file.exists()) {
                            // Any existing target is deleted first, then the temp file is renamed
                            // onto its path.
                            File dstFile = new File(downloadInfo.getPathName());
                            if (dstFile.exists()) {
                                dstFile.delete();
                            }
                            file.renameTo(dstFile);
                        }

                    }
                    //不管文件尺寸是否相符，断点续传的信息文件，都不需要了
                    new File(bpctInfoUri).delete();
                }

            } else {
                //执行一般下载

                if (isFinished) {
                    //完成下载

                    File file = new File(tmpUri);

                    if (file.exists()) {
                        File dstFile = new File(downloadInfo.getPathName());
                        if (dstFile.exists()) {
                            dstFile.delete();
                        }
                        file.renameTo(dstFile);
                    }
                } else {
                    //下载失败


                    File file = new File(tmpUri);

                    // Without resume, partial data is never kept.
                    if (file.exists()) {
                        file.delete();
                    }
                }

            }

            // Clearing isRun ends the list loop and stops run() from posting the end callback.
            if (!isFinished) {
                //下载失败

                isRun = false;
                final String errorInfo = downloadInfo.getUrl() + "下载失败";
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Uses the stage captured at the start of this item, so the reported
                        // index is the item that failed.
                        downloadCallback.callback(-1, nowStage, 0, errorInfo);
                    }
                });

            }
        }
    }

    /**
     * 断点续传信息
     */
    private static class BpctInfo {
        //内容长度
        private int contentLength;
        //用于断点续传的ETag
        private String ETag;

        /**
         * These two fields are the content of the ".info" JSON, so renaming them can leave
         * existing info files unreadable.
         */
        public BpctInfo(int contentLength, String ETag) {
            this.contentLength = contentLength;
            this.ETag = ETag;
        }

        public int getContentLength() {
            return contentLength;
        }

        public void setContentLength(int contentLength) {
            this.contentLength = contentLength;
        }

        public String getETag() {
            return ETag;
        }

        public void setETag(String ETag) {
            this.ETag = ETag;
        }
    }

    /**
     * 获取断点续传信息
     *
     * @param bpctInfoUri
     * @return
     */
    private BpctInfo getBpctInfo(String bpctInfoUri) {
        // Returns null when no path is given, the loaded string is empty, or the JSON fails to
        // parse.
        BpctInfo bpctInfo = null;

        if (bpctInfoUri != null) {
            String info = MySDUtil2.loadStringFromSD(bpctInfoUri);
            if (!TextUtils.isEmpty(info)) {
                try {
                    bpctInfo = MyGson.gson.fromJson(info, BpctInfo.class);
                } catch (Exception e) {
                    bpctInfo = null;
                    e.printStackTrace();
                }
            }
        }
        return bpctInfo;
    }

    /**
     * 获取临时文件路径
     *
     * @param uri
     * @return
     */
    private String getTmpUri(String uri) {
        // Example: "files/a.zip" gives "files/a.zip.tmp".
        return uri + ".tmp";
    }

    /**
     * 获取断点续传信息Uri
     *
     * @param uri
     * @return
     */
    private String getBpctInfoUri(String uri) {
        // Example: "files/a.zip" gives "files/a.zip.info".
        return uri + ".info";
    }

    /**
     * 执行一般下载
     *
     * @param conn
     * @param downloadInfo
     * @param tmpUri
     */
    private boolean doNewDownload(HttpURLConnection conn,
                                  DownloadInfo downloadInfo, String tmpUri) {
        //整个长度
        int contentLength = conn.getContentLength();

        // The info file is written before any body bytes are read, so an interrupted transfer
        // leaves everything needed to resume.
        if (downloadInfo.isUseBPCTDownload()) {
            //DownloadInfo设置了使用断点续传

            //获取断点续传的ETag
            String eTag = conn.getHeaderField("ETag");
            //根据信息，创建断点续传信息对象
            BpctInfo bpctInfo = new BpctInfo(contentLength, eTag);
            String json = MyGson.gson.toJson(bpctInfo);
            MySDUtil2.saveStringToSD(json, getBpctInfoUri(downloadInfo.getPathName()));
        }

        //执行下载
        return doDownload(conn, tmpUri, false, 0, contentLength);

    }

    /**
     * 执行下载
     *
     * @param conn
     * @param tmpUri
     * @param append       添加
     * @param downloadLen  下载的长度
     * @param contentLength 整个长度
     * @return
     */
    private boolean doDownload(HttpURLConnection conn, String tmpUri, boolean append,
                               int downloadLen, int contentLength) {
        boolean isFinished;
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        try {
            //获取网络请求返回数据的输出流
            bis = new BufferedInputStream(conn.getInputStream());
            //文件的输出流
            bos = new BufferedOutputStream(new FileOutputStream(tmpUri, append));

            int contentLen;
            //读取到的记录的长度
            int byteRead;
            //做到字节数组
            byte[] cache = new byte[4096];
            byteRead = bis.read(cache);

            //上一次提示时的下载进度
            int lastProgress = 0;
            //下载过程中是否被停止
            boolean isStopped = false;
            // read returns -1 at the end of the stream, so any non-positive value ends the loop.
            while (byteRead > 0) {
                // The stop flag is checked once per chunk of up to 4096 bytes; bytes already
                // written stay in the temp file.
                if (!isRun) {
                    isStopped = true;
                    break;
                }

                bos.write(cache, 0, byteRead);

                // When progress is off, downloadLen is not advanced, because it is used only for
                // this calculation.
                if (callProgress) {
                    //计算下载进度
                    contentLen = downloadLen + byteRead;
                    downloadLen = contentLen;
                    // Multiplying as long keeps large byte counts from overflowing int. Example:
                    // 4096 of 8192 bytes gives 50.
                    progress = (int) (contentLen * 100L / contentLength);

                    //只有上一刻的进度 与 现在的进度不同时，才触发回调（进度回调只需要从0到100）
                    if (lastProgress != progress) {
                        //进度回调
                        mHandler.post(postProgressRun);

                        // Posting only on a change limits callbacks to one per percentage step.
                        lastProgress = progress;
                    }
                }

                //继续读取
                byteRead = bis.read(cache);
            }

            bos.flush();
            // A stop returns false, so the caller treats it as a failure: the temp file is deleted
            // in plain mode and kept in resume mode.
            isFinished = !isStopped;
        } catch (IOException e) {
            e.printStackTrace();
            isFinished = false;
        } finally {
            // Both streams are closed whether reading succeeded or threw.
            WebUtil.close(bis);
            WebUtil.close(bos);
        }
        return isFinished;

    }

    /**
     * 捕捉进度
     */
    private Runnable postProgressRun = new Runnable() {
        // Reads stage and progress on the handler thread when it runs. In list mode it skips
        // reporting once stage has passed the last item.
        @Override
        public void run() {
            if (downloadInfo != null) {
                downloadCallback.callback(0, stage, progress, null);
            } else if (downloadInfos != null && stage < downloadInfos.size()) {
                downloadCallback.callback(0, stage, progress, null);
            }
        }
    };

}
