/*
 * Compresses a list of images on whatever thread runs it, writing each result into the default
 * disk-cache directory. The new paths are then posted to the callback through a Handler. Output
 * names are compressCacheName followed by the index and the source's file type, so runs with the
 * same name reuse the same paths.
 */
package com.renvibex.ken_util.image;

import android.content.Context;
import android.os.Handler;

import com.renvibex.ken_util.save_and_load.FileUtil;
import com.renvibex.ken_util.save_and_load.cache.diskltucache.DiskLruCacheUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CompressImageRun implements Runnable {
    private Context mContext;
    private List<CompressInfo> list;
    private CompressCallBack compressCallBack;
    /**
     * Binds to the constructing thread's Looper, so the callback runs there; construct on a thread
     * with a Looper, such as the main thread.
     */
    private Handler mHandler = new Handler();
    private String compressCacheName;

    public CompressImageRun(Context context, List<CompressInfo> list, CompressCallBack face) {
        this(context, list, "UploadCompressImage", face);
    }

    public CompressImageRun(Context mContext, List<CompressInfo> list, String compressCacheName, CompressCallBack compressCallBack) {
        this.mContext = mContext;
        this.list = list;
        this.compressCacheName = compressCacheName;
        this.compressCallBack = compressCallBack;
    }

    @Override
    public void run() {
        final List<CompressInfo> results = new ArrayList<>();
        String path = DiskLruCacheUtil.getInstant(mContext).getDefaultCachePath();
        for (int i = 0; i < list.size(); i++) {
            // Only the image URI is set on each result; other fields keep CompressInfo defaults.
            CompressInfo resultI = new CompressInfo();
            CompressInfo resultIn = list.get(i);
            String sourcePaht = resultIn.getImageUri();
            String type = FileUtil.getFileType(sourcePaht);
            // Built from the cache directory, a separator, compressCacheName, the index i and the
            // string FileUtil.getFileType returns.
            String newPath = path + File.separator + compressCacheName + i + type;
            // The result carries whatever path compressOneImage returns, not necessarily the one
            // built above.
            newPath = ImageUtil.compressOneImage(sourcePaht, newPath, resultIn.getWidth(), resultIn.getHeight(), 60);
            resultI.setImageUri(newPath);
            results.add(resultI);
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // A null callback silently drops the results.
                if (compressCallBack != null) {
                    compressCallBack.callBack(results);
                }
            }
        });
    }

    public interface CompressCallBack {
        void callBack(List<CompressInfo> list);
    }
}
