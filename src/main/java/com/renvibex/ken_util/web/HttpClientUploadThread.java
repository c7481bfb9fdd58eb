/*
 * Older upload thread that sends a multipart POST of text fields plus every path in uriList under
 * one shared file key, reporting through Handler messages instead of a callback. Progress messages
 * carry the percentage in arg1; the final message carries WHAT_SUCCESS with the response body, or
 * WHAT_EXCEPTION or WHAT_OVERSIZE with a text reason, in obj. Each exit path in run() assigns msg
 * and the finally block sends it once, substituting a generic error when nothing was assigned.
 * stopUpload() only silences messages through the volatile call flag, and the transfer itself
 * keeps running.
 */
package com.renvibex.ken_util.web;

import android.os.Handler;
import android.os.Message;

import com.renvibex.ken_util.info.Li;
import com.renvibex.ken_util.web.webutil.CustomMultiPartEntity;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

@Deprecated
class HttpClientUploadThread extends Thread {
	public static final int WHAT_PROGRESS = 0;
	public static final int WHAT_SUCCESS = 1;
	public static final int WHAT_EXCEPTION = -1;
	public static final int WHAT_OVERSIZE = -2;
	private String imageKey;
	private String uploadUrl;
	private Map<String, String> paramMap;
	private List<String> uriList;
	private Handler handler;
	/**
	 * Defaults for the five-argument constructor; values passed to the seven-argument one replace
	 * them with no check for zero or negative.
	 */
	private int maxFlow = 10000000;
	private int timeOut = 30000;
	private long totalSize;
	private volatile boolean call = true;

	public HttpClientUploadThread(String uploadUrl, String imageKey,
			List<String> uriList, Map<String, String> paramMap,
			Handler handler) {
		this.uploadUrl = uploadUrl;
		this.imageKey = imageKey;
		this.uriList = uriList;
		this.paramMap = paramMap;
		this.handler = handler;
	}

	public HttpClientUploadThread(String uploadUrl, String imageKey,
			List<String> uriList, Map<String, String> paramMap, Handler handler, int maxFlow, int timeOut) {
		this(uploadUrl, imageKey, uriList, paramMap, handler);
		this.maxFlow = maxFlow;
		this.timeOut = timeOut;
	}

	@Override
	public void run() {
		BasicHttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, timeOut);
		HttpConnectionParams.setSoTimeout(httpParams, timeOut);
		HttpClient client = new DefaultHttpClient(httpParams);
		HttpPost post = new HttpPost(uploadUrl);
		Message msg = null;
		try {
			// A null or empty list is reported as an error before any connection is made; the
			// return still passes through finally, which sends msg.
			if (uriList == null || uriList.size() == 0) {
				msg = Message.obtain(handler, WHAT_EXCEPTION, "没传图片地址");
				return;
			}
			CustomMultiPartEntity entity = new CustomMultiPartEntity(
					HttpMultipartMode.BROWSER_COMPATIBLE, null, Charset.forName("UTF-8"), new CustomMultiPartEntity.ProgressListener() {

						@Override
						public void transferred(long num) {
							int progress = (int) ((float) num / (float) totalSize * 100);
							// Progress is dropped once stopped, but the upload runs on to the end.
							if (call) {
								Message.obtain(handler, WHAT_PROGRESS, progress, 0).sendToTarget();
							}
						}
					});
			// paramMap must be non-null, and every value is sent with no empty check.
			for (String key : paramMap.keySet()) {
				entity.addPart(key, new StringBody(paramMap.get(key), Charset.forName("UTF-8")));
			}
			// Each path becomes a part named imageKey, so the server receives repeated fields with
			// one name; files are not checked for existence first.
			for (String uri : uriList) {
				FileBody fileBody = new FileBody(new File(uri));
				entity.addPart(imageKey, fileBody);
			}
			totalSize = entity.getContentLength();
			Li.i("totalSize:" + totalSize);
			// Checked before sending, e.g. 12000000 bytes against the default 10000000 yields
			// WHAT_OVERSIZE.
			if (totalSize > maxFlow) {
				msg = Message.obtain(handler, WHAT_OVERSIZE, "文件大小超出上限");
				return;
			}
			post.setEntity(entity);
			HttpResponse response = client.execute(post);
			int statusCode = response.getStatusLine().getStatusCode();
			Li.i("statusCode:" + statusCode);
			if (statusCode == 200) {
				String result = EntityUtils.toString(response.getEntity(), "utf-8");
				Li.i("回传结果:" + result);
				msg = Message.obtain(handler, WHAT_SUCCESS, result);
				return;
			} else {
				// Assigned before the error body is read, so a failure while reading it still
				// leaves this status error to send.
				msg = Message.obtain(handler, WHAT_EXCEPTION, "网络连线错误");
				try {
					String err_result = EntityUtils.toString(response.getEntity(), "utf-8");
					Li.i("err_result:" + err_result);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
			msg = Message.obtain(handler, WHAT_EXCEPTION, "URL错误");
		} catch (IOException e) {
			e.printStackTrace();
			msg = Message.obtain(handler, WHAT_EXCEPTION, "IO错误");
		} finally {
			client.getConnectionManager().shutdown();
			// Reached when an unchecked exception escaped the catches, e.g. from a null paramMap;
			// the generic error is sent and the exception then keeps propagating.
			if (msg == null)
				msg = Message.obtain(handler, WHAT_EXCEPTION, "其他错误");
			// After stopUpload() the final message is obtained but never sent.
			if (call)
				msg.sendToTarget();
		}
	}

	public void stopUpload() {
		call = false;
	}
}
