/*
 * Adapts HttpClientUploadRun to IUploadUtil with one upload at a time: start() rejects a request
 * while the previous run still reports isRun, and otherwise runs it on a new thread. stop()
 * signals the run and forgets it, so a new start can begin while the old thread winds down.
 */
package com.renvibex.ken_util.web;

import android.os.Handler;

import com.renvibex.ken_util.web.webutil.IUploadUtil;
import com.renvibex.ken_util.web.webutil.RequestParm;
import com.renvibex.ken_util.web.webutil.UploadCallback;

import java.util.List;

public class HttpClientUploadUtil implements IUploadUtil {
	/**
	 * Binds to the Looper of the thread that constructs this object, and every callback of the
	 * started runs is posted there.
	 */
	private Handler mHandler = new Handler();
	private HttpClientUploadRun currentRun;
	private boolean addUserAgent;

	public HttpClientUploadUtil(boolean addUserAgent) {
		this.addUserAgent = addUserAgent;
	}

	@Override
	public void start(String uploadUrl, List<RequestParm> headerParms,
			List<RequestParm> stringParms, List<RequestParm> uploadParms,
			int maxFlow, int timeOut, UploadCallback uploadCallback) {
		if (currentRun != null && currentRun.isRun()) {
			// The rejection is delivered directly on the calling thread, not through the Handler.
			uploadCallback.callback(-1, 0, "上传工具正在使用中");
			return;
		}
		HttpClientUploadRun uploadRun = new HttpClientUploadRun(mHandler, uploadCallback, uploadUrl,
				headerParms, stringParms, uploadParms, maxFlow, timeOut, addUserAgent);
		currentRun = uploadRun;
		Thread th = new Thread(uploadRun);
		th.start();
	}

	@Override
	public void stop() {
		if (currentRun != null) {
			currentRun.stopUpload();
		}
		currentRun = null;
	}
}
