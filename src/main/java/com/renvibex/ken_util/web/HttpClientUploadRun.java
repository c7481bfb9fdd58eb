/*
 * Runs one multipart HTTP POST upload on a worker thread and reports back through UploadCallback
 * on the Handler's thread, using code 0 for progress, 1 for success with the response body, -1 for
 * failure with a message and -2 when the body exceeds the size cap. run() builds the client and
 * entity, checks the total size, executes the request and picks which callback to post.
 * stopUpload() clears the shared volatile isRun flag, which makes the progress listener abort the
 * transfer and suppresses the success and error callbacks. Each instance suits a single run, since
 * run() leaves isRun false when it returns.
 */
package com.renvibex.ken_util.web;

import android.os.Handler;
import android.text.TextUtils;

import com.renvibex.ken_util.info.Li;
import com.renvibex.ken_util.web.webutil.CustomMultiPartEntity;
import com.renvibex.ken_util.web.webutil.RequestParm;
import com.renvibex.ken_util.web.webutil.UploadCallback;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.nio.charset.Charset;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class HttpClientUploadRun implements Runnable {
	/**
	 * Used when timeOut is zero or negative, and applied alike to the connection-pool wait, the
	 * connect and the socket read.
	 */
	private final int DEFAULT_TIME_OUT = 30000;
	/**
	 * Byte cap used when maxFlow is zero or negative; it is compared with the whole multipart
	 * content length, so text parts and boundaries count, not just file sizes.
	 */
	private final int DEFAULT_MAX_FLOW = 10000000;
	private UploadCallback uploadCallback;
	private int timeOut;
	private String uploadUrl;
	private List<RequestParm> headerParms;
	private List<RequestParm> stringParms;
	private List<RequestParm> uploadParms;
	private Handler mHandler;
	private int maxFlow;
	/**
	 * Multipart content length computed before sending; progress is transferred bytes over this,
	 * e.g. 2500 of 10000 gives 25.
	 */
	private long totalSize;
	/**
	 * Written by stopUpload() from another thread and read by the progress listener; volatile so
	 * the listener sees a stop on its next call.
	 */
	private volatile boolean isRun = true;
	private boolean addUserAgent;
	/**
	 * Set by the failure branch that runs and read later by the posted -1 callback, so it must not
	 * change after that post.
	 */
	private String errorInfo = null;

	public HttpClientUploadRun(Handler mHandler, UploadCallback uploadCallback,
			String uploadUrl, List<RequestParm> headerParms,
			List<RequestParm> stringParms, List<RequestParm> uploadParms,
			int maxFlow, int timeOut, boolean addUserAgent) {
		this.mHandler = mHandler;
		this.uploadCallback = uploadCallback;
		this.uploadUrl = uploadUrl;
		this.headerParms = headerParms;
		this.stringParms = stringParms;
		this.uploadParms = uploadParms;
		this.maxFlow = maxFlow;
		this.timeOut = timeOut;
		this.addUserAgent = addUserAgent;
	}

	/**
	 * Written on the upload thread and read when postProgressRun executes, so a progress callback
	 * shows the latest value when it runs, not when it was posted.
	 */
	private int progress;

	@Override
	public void run() {
		if (timeOut <= 0) {
			timeOut = DEFAULT_TIME_OUT;
		}
		BasicHttpParams httpParams = new BasicHttpParams();
		ConnManagerParams.setTimeout(httpParams, timeOut);
		HttpConnectionParams.setConnectionTimeout(httpParams, timeOut);
		HttpConnectionParams.setSoTimeout(httpParams, timeOut);
		HttpClient client = new DefaultHttpClient(httpParams);
		HttpPost post = new HttpPost(uploadUrl);
		Li.i("uploadUrl:" + uploadUrl);
		if (addUserAgent)
			post.addHeader("User-Agent", System.getProperty("http.agent"));
		if (headerParms != null && headerParms.size() > 0) {
			for (RequestParm requestParm : headerParms) {
				post.addHeader(requestParm.getKey(), requestParm.getValue());
			}
		}
		try {
			CustomMultiPartEntity entity = new CustomMultiPartEntity(
					HttpMultipartMode.BROWSER_COMPATIBLE, null, Charset
							.forName("UTF-8"),
					new CustomMultiPartEntity.ProgressListener() {
						@Override
						public void transferred(long transfered) throws IOException {
							progress = (int) ((float) transfered / (float) totalSize * 100);
							// aborts the transfer once stopUpload() has been called
							if (!isRun)
								throw new IOException("线程中断");
							mHandler.post(postProgressRun);
						}
					});
			// Text parts with an empty or null key or value are skipped without notice rather than
			// sent as empty fields.
			if (stringParms != null && stringParms.size() > 0) {
				for (RequestParm requestParm : stringParms) {
					if (!TextUtils.isEmpty(requestParm.getKey())
							&& !TextUtils.isEmpty(requestParm.getValue())) {
						entity.addPart(requestParm.getKey(), new StringBody(
								requestParm.getValue(), Charset.forName("UTF-8")));
					}
				}
			}
			if (uploadParms != null && uploadParms.size() > 0) {
				for (RequestParm requestParm : uploadParms) {
					if (!TextUtils.isEmpty(requestParm.getKey())
							&& !TextUtils.isEmpty(requestParm.getValue())) {
						// Each value is taken as a local file path; paths that do not exist are
						// dropped without any callback, so an upload can succeed with fewer files
						// than requested.
						File file = new File(requestParm.getValue());
						if (file.exists()) {
							entity.addPart(requestParm.getKey(), new FileBody(file));
						}
					}
				}
			}
			if (maxFlow <= 0)
				maxFlow = DEFAULT_MAX_FLOW;
			// Must be read after every part is added and before execution, since the progress
			// listener divides by it.
			totalSize = entity.getContentLength();
			Li.i("totalSize:" + totalSize);
			// The size check runs before any bytes are sent; e.g. a 12000000-byte entity against
			// the default 10000000 cap posts -2 and returns, and the finally block still shuts the
			// client down.
			if (totalSize > maxFlow) {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						uploadCallback.callback(-2, 0, "文件大小超出上限，一次最多上传10M");
					}
				});
				isRun = false;
				return;
			}
			post.setEntity(entity);
			HttpResponse response = client.execute(post);
			int statusCode = response.getStatusLine().getStatusCode();
			Li.i("statusCode:" + statusCode);
			if (statusCode == 200) {
				final String result = EntityUtils.toString(response.getEntity(), "utf-8");
				// A stop that arrives after the response is read still suppresses the success
				// callback.
				if (isRun) {
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							uploadCallback.callback(1, 0, result);
						}
					});
				}
				// Returning here skips the shared error reporting below, which only handles
				// failures.
				isRun = false;
				return;
			} else {
				// Any status other than 200 counts as failure; the error body is read but never
				// passed to the callback.
				errorInfo = "网络连线错误";
				try {
					String err_result = EntityUtils.toString(response.getEntity(), "utf-8");
					Li.i("err_result:" + err_result);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
			errorInfo = "网络连线错误";
		} catch (IOException e) {
			e.printStackTrace();
			errorInfo = "IO错误" + e.getMessage();
		} catch (Exception e) {
			e.printStackTrace();
			errorInfo = "未知错误" + e.getMessage();
		} finally {
			// Releases this per-run client's connections on every outcome, including the early
			// oversize return.
			client.getConnectionManager().shutdown();
		}
		// Failure is reported only if the run was not stopped, so a stopped upload ends without a
		// callback.
		if (isRun && errorInfo != null) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					uploadCallback.callback(-1, 0, errorInfo);
				}
			});
		}
		isRun = false;
	}

	public void stopUpload() {
		isRun = false;
	}

	public boolean isRun() {
		return isRun;
	}

	/**
	 * One shared Runnable is reused for every progress post rather than allocating one per chunk.
	 */
	private Runnable postProgressRun = new Runnable() {
		@Override
		public void run() {
			uploadCallback.callback(0, progress, null);
		}
	};
}
