/*
 * Uploads files through an IUploadUtil, first shrinking JPEG uploads to a target size on a
 * background thread when a non-zero width and height are given. doUpload builds or reuses a
 * horizontal ProgressDialog, then either calls uploadUtil.start directly or starts a
 * CompressThread, which rewrites each compressed parameter's value to the cached output path and
 * posts the upload back through mHandler. Upload progress and the final result reach the caller
 * through the shared uploadCallback, which closes the dialog when the upload ends. stopUpdate,
 * also reachable by pressing back twice on the dialog, clears the thread's run flag and stops
 * uploadUtil.
 */
package com.renvibex.ken_util.web;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Toast;

import com.renvibex.ken_util.image.ImageUtil;
import com.renvibex.ken_util.info.Li;
import com.renvibex.ken_util.save_and_load.FileUtil;
import com.renvibex.ken_util.save_and_load.cache.diskltucache.DiskLruCacheUtil;
import com.renvibex.ken_util.web.webutil.IUploadUtil;
import com.renvibex.ken_util.web.webutil.RequestParm;
import com.renvibex.ken_util.web.webutil.UploadCallback;

import java.io.File;
import java.util.List;

/**
 * 图片上传，有压缩功能
 */
public class UploadImageUtil3 {

    /**
     * Window in milliseconds for the second back press that cancels; a second press 3000 ms or
     * more after the first only shows the tip again.
     */
    private final int RE_KEY_DOWN_TIME=3000;
    /**
     * Time of the last back press that showed the tip; it starts at 0, so the first press always
     * shows the tip instead of cancelling.
     */
    private long exitTime;

    private String compressCacheName="UploadCompressImage";

    private Handler mHandler;

    private ProgressDialog progressDialog;

    private String tipsTitle="提示";
    private String tipsCompress="图片压缩中";
    private String tipsUpload="图片上传中";

    private CompressThread compressThread;

    protected Activity mContext;

    /**
     * Shared by both paths in doUpload; codes -2, -1 and 1 end the upload and pass code and info
     * to the caller's callback, and 0 carries a progress value for the dialog.
     */
    private UploadCallback uploadCallback=new UploadCallback() {

        @Override
        public void callback(int code,int progress,String info) {
            switch(code)
            {
                //-2、-1、1 为上传结束，关闭进度框并回调结果
                case -2:
                case -1:
                case 1:
                    dismissProgressDialog();
                    imageUploadCallBack.callBack(code,info);
                    break;
                //0 为上传进度更新
                case 0:
                    if(progressDialog!=null)
                        progressDialog.setProgress(progress);
                    break;
            }
        }

    };

    /**
     * Returns true for every key, so the dialog consumes all key events. Only ACTION_DOWN of back
     * is acted on: a press at 10000 ms shows the tip, and a press at 12000 ms (2000 ms later)
     * closes the dialog and stops the upload.
     */
    private DialogInterface.OnKeyListener onKeyListener=new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

            if (keyCode == KeyEvent.KEYCODE_BACK)
            {
                if(event.getAction() == KeyEvent.ACTION_DOWN) {
                    if ((System.currentTimeMillis() - exitTime) > RE_KEY_DOWN_TIME) {
                        Toast.makeText(mContext, "再按一次取消上传", Toast.LENGTH_SHORT).show();
                        exitTime = System.currentTimeMillis();
                    } else {
                        dismissProgressDialog();
                        stopUpdate();
                    }
                }
                return true;
            }
            return true;
        }
    };


    private IUploadUtil uploadUtil;

    /**
     * @param isShowProgresDialog 是否显示上传框，true显示，false不显示
     * @param uploadUtil 上传工具
     */
    public UploadImageUtil3(Activity activity, boolean isShowProgresDialog, IUploadUtil uploadUtil)
    {
        // No upload starts here; the activity is the context for the dialog, the toast and the
        // disk cache path.
        mContext=activity;
        useProgressDialog=isShowProgresDialog;
        this.uploadUtil=uploadUtil;
    }

    public UploadImageUtil3(Activity activity)
    {
        this(activity,true);
    }

    public UploadImageUtil3(Activity activity, boolean isShowProgresDialog){
        // Default upload tool when none is given.
        this(activity,isShowProgresDialog,new HttpUrlUploadUtil());
    }


    public UploadImageUtil3(Activity activity, IUploadUtil uploadUtil){
        this(activity,true,uploadUtil);
    }
    /**
     * 设置压缩图片缓存文件的名称前缀，默认是UploadCompressImage
     */
    public void setCompressCacheName(String cacheName)
    {
        compressCacheName=cacheName;
    }

    /**
     * 设置进度条提示信息
     * @param compressInfo 压缩进度提示信息
     * @param uploadInfo 上传进度提示信息
     */
    public void setProgressTipsInfo(String titleInfo,String compressInfo,String uploadInfo)
    {
        tipsTitle=titleInfo;
        tipsCompress=compressInfo;
        tipsUpload=uploadInfo;
    }

    public void doUpload(String url, List<RequestParm> stringParms, List<RequestParm> uploadParms, ImageUploadCallBack imageUploadCallBack)
    {
        doUpload(url,null,stringParms,uploadParms,0,0,imageUploadCallBack);
    }

    public void doUpload(String url,  List<RequestParm> stringParms,List<RequestParm> uploadParms, int expectWidth,int expectHeight,ImageUploadCallBack imageUploadCallBack)
    {
        doUpload(url,null,stringParms,uploadParms,expectWidth,expectHeight,imageUploadCallBack);
    }


    /**
     * 执行上传操作
     * @param headParms 请求头参数
     * @param stringParms http上传普通参数列表，服务器端直接获得对应的命名的值
     * @param uploadParms http上传文件参数列表，服务器端以文件的形式获取
     * @param expectWidth 期望图片宽度，图片有可能小于期望宽度
     * @param expectHeight 期望图片高度，图片有可能小于期望高度
     * @param imageUploadCallBack 回调接口
     */
    public void doUpload(String url, List<RequestParm> headParms, List<RequestParm> stringParms, List<RequestParm> uploadParms, int expectWidth,int expectHeight, ImageUploadCallBack imageUploadCallBack)
    {
        if(imageUploadCallBack==null)
            return;
        // Stored in a field because uploadCallback forwards to the latest caller's callback, so a
        // new doUpload replaces where earlier results go.
        this.imageUploadCallBack=imageUploadCallBack;

        if(useProgressDialog) {
            // The dialog is set to null on every dismissal, so it is recreated on the first upload
            // after each one finishes or is cancelled.
            if (progressDialog == null)//进度框只创建一次
            {
                progressDialog = new ProgressDialog(mContext);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setOnKeyListener(onKeyListener);
                // Not cancelable, so back only reaches onKeyListener and needs the double press to
                // cancel.
                progressDialog.setCancelable(false);//true对话框为可取消，false不可取消
            }
            progressDialog.setTitle(tipsTitle);
            progressDialog.setProgress(0);
        }

        // A zero width or height, or an empty file list, skips compression; for example 800 by 0
        // gives a product of 0.
        if(expectWidth*expectHeight==0||uploadParms==null||uploadParms.size()<=0)//不需要压缩
        {
            if(progressDialog!=null) {
                progressDialog.setMessage(tipsUpload);
                progressDialog.show();
            }

            // Passes 0, 0 as sizes because any resizing is done here before the call.
            uploadUtil.start(url,headParms,stringParms,uploadParms,0,0,uploadCallback);
        }else//需要先压缩
        {
            // Handler() binds to the calling thread's Looper, so doUpload must run on a thread
            // with one, normally the UI thread, where the posted upload then runs.
            if(mHandler==null)
                mHandler=new Handler();

            if(progressDialog!=null) {
                progressDialog.setMessage(tipsCompress);
                progressDialog.show();
            }

            compressThread=new CompressThread(url,headParms,stringParms,uploadParms,expectWidth,expectHeight);
            compressThread.start();
        }
    }

    /**
     * 取消上传
     */
    public void stopUpdate()
    {
        // Only sets the flag; a compression already running for one file finishes that file before
        // the loop sees it.
        if(compressThread!=null)
        {
            compressThread.stopThread();
            compressThread=null;
        }
        uploadUtil.stop();
    }


    private boolean useProgressDialog;//是否使用上传进度条
    private ImageUploadCallBack imageUploadCallBack;

    public interface ImageUploadCallBack {
        public void callBack(int error, String result);
    }

    /**
     * Also removes the key listener before dropping the dialog, so the next doUpload builds a
     * fresh one.
     */
    private void dismissProgressDialog()
    {
        if(progressDialog!=null)
        {
            progressDialog.dismiss();
            progressDialog.setOnKeyListener(null);
            progressDialog=null;
        }
    }

    /**
     * Holds copies of the doUpload arguments so the posted upload uses the same request after
     * compression.
     */
    private class CompressThread extends Thread
    {
        /**
         * Written by stopThread on the UI thread and read by this thread and by the posted
         * runnable, hence volatile.
         */
        private volatile boolean isRun=true;

        private String uploadUrl;
        private List<RequestParm> headerParms;
        private List<RequestParm> stringParms;
        private List<RequestParm> uploadParms;
        private int width;
        private int height;

        public CompressThread(String uploadUrl ,List<RequestParm> headerParms, List<RequestParm> stringParms, List<RequestParm> uploadParms, int width, int height)
        {
            this.headerParms=headerParms;
            this.uploadUrl=uploadUrl;
            this.stringParms=stringParms;
            this.uploadParms=uploadParms;
            this.width=width;
            this.height=height;
        }

        public void run()
        {
            super.run();

            String path= DiskLruCacheUtil.getInstant(mContext).getDefaultCachePath();
            Li.i("path:"+path);

            for(int i=0, size= uploadParms.size(); i<size&&isRun; i++)
            {
                RequestParm parm= uploadParms.get(i);
                // Parameters with an empty key or value are left as they are and uploaded
                // unchanged if uploadUtil accepts them.
                if(TextUtils.isEmpty(parm.getKey())||TextUtils.isEmpty(parm.getValue()))
                    continue;

                if(parm.isNoCompress())//不用压缩
                {
                    Li.i("不压缩压缩上传");
                    continue;
                }

                String inputPath=parm.getValue();

                String fileType = FileUtil.getFileType(inputPath);

                // Only .jpg and .jpeg, case ignored, are compressed; other types are uploaded as
                // given.
                if(TextUtils.isEmpty(fileType)||!(fileType.equalsIgnoreCase(".jpg")||fileType.equalsIgnoreCase(".jpeg")))
                    continue;

                // Output path is the cache directory, the prefix and the list index plus the type,
                // such as UploadCompressImage2.jpg for index 2, so files in one upload never share
                // a name; a later upload overwrites the same names.
                StringBuilder sb=new StringBuilder();
                sb.append(path);
                sb.append(File.separator);
                sb.append(compressCacheName);
                sb.append(i);
                sb.append(fileType);

                String outputPath=sb.toString();

                // Quality 60 is passed to compressFileImage; on failure the value keeps the
                // original path and that file is uploaded.
                if(ImageUtil.compressFileImage(inputPath,outputPath,width,height,60))
                {
                    // Changes the RequestParm inside the caller's list, so after compression the
                    // caller's objects point at the cached copy.
                    uploadParms.get(i).setValue(outputPath);
                }

                Li.i("压缩上传");
            }

            // Skips posting if stopped during the loop.
            if(isRun)
            {

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        // Checked again on the handler thread because stopUpdate may run between
                        // the post and this runnable.
                        if (!isRun)
                            return;

                        if (progressDialog != null) {
                            progressDialog.setMessage(tipsUpload);
                            progressDialog.show();
                        }

                        uploadUtil.start(uploadUrl, headerParms, stringParms, uploadParms, 0, 0,uploadCallback);

                        // Cleared once the upload is handed off, so a later stopUpdate only stops
                        // uploadUtil.
                        compressThread = null;
                    }
                });
            }
        }

        private void stopThread()
        {
            isRun=false;
        }
    }

}
