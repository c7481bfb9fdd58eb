/*
 * Deprecated request helper that runs GET or POST requests on a fixed thread pool and delivers
 * each result as a Handler Message: what 1 with the UTF-8 response body as obj for status 200, and
 * what -1 with no payload for any other status or exception. getInstance builds the single
 * instance once and overwrites the shared method on every call, and each HttpClientRun copies that
 * method when start() constructs it. The addUserAgent and poolSize passed to later getInstance
 * calls are ignored.
 */
package com.renvibex.ken_util.web;

import android.os.Handler;
import android.os.Message;

import com.renvibex.ken_util.info.Li;
import com.renvibex.ken_util.web.webutil.RequestProperty;
import com.renvibex.ken_util.web.webutil.WebUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

/**
 * Process-wide singleton; the method passed to getInstance applies to requests started after
 * that call, and queued requests keep the method they were started with.
 */
@Deprecated
class HttpClientUtil {

	/**
	 * Read only when a new HttpClientRun is constructed.
	 */
	private RequestProperty.RequestMethod method;
	private ExecutorService fixedThreadPool;
	private static HttpClientUtil httpClientUtil;
	private final int DEFAULT_TIME_OUT = 15000;
	/**
	 * Read once from the http.agent system property when the instance is built.
	 */
	private String userAgent;
	private boolean addUserAgent;

	private HttpClientUtil(boolean addUserAgent, int poolSize) {
		fixedThreadPool = Executors.newFixedThreadPool(poolSize);
		this.addUserAgent = addUserAgent;
		userAgent = System.getProperty("http.agent");
	}

	public static HttpClientUtil getInstance(boolean addUserAgent, RequestProperty.RequestMethod method) {
		return getInstance(addUserAgent, method, 1);
	}

	public static HttpClientUtil getInstance(boolean addUserAgent, RequestProperty.RequestMethod method, int poolSize) {
		// Only the first call constructs the instance, so its addUserAgent and poolSize are the
		// ones kept.
		if (httpClientUtil == null)
			httpClientUtil = new HttpClientUtil(addUserAgent, poolSize);
		httpClientUtil.method = method;
		return httpClientUtil;
	}

	public void start(Handler handler, String surl, Map<String, String> arrays, String uris, int timeOut) {
		// Returns at once; the request waits in the pool's queue and its result arrives later
		// through handler.
		fixedThreadPool.execute(new HttpClientRun(handler, surl, arrays, uris, timeOut));
	}

	private class HttpClientRun implements Runnable {
		private Handler handler;
		private String surl;
		private Map<String, String> arrays;
		private String uris;
		private int timeOut;
		/**
		 * Field initializers run inside the constructor on the thread calling start(), so this
		 * captures the method in effect at that moment.
		 */
		private final RequestProperty.RequestMethod method = HttpClientUtil.this.method;

		public HttpClientRun(Handler handler, String surl,
				Map<String, String> arrays, String uris, int timeOut) {
			this.handler = handler;
			this.surl = surl;
			this.arrays = arrays;
			this.uris = uris;
			this.timeOut = timeOut;
		}

		@Override
		public void run() {
			BasicHttpParams httpParams = new BasicHttpParams();
			// Only exactly zero selects the 15000 ms default, which covers the pool wait, the
			// connect and the socket read.
			int timeout = this.timeOut == 0 ? DEFAULT_TIME_OUT : this.timeOut;
			ConnManagerParams.setTimeout(httpParams, timeout);
			HttpConnectionParams.setConnectionTimeout(httpParams, timeout);
			HttpConnectionParams.setSoTimeout(httpParams, timeout);
			HttpClient client = new DefaultHttpClient(httpParams);
			Message msg = null;
			try {
				// For GET the parameters go into the query through WebUtil.mapParamToString; for
				// other methods they stay out of the URL.
				if (method == RequestProperty.RequestMethod.GET) {
					String arrayString = WebUtil.mapParamToString(arrays);
					surl = WebUtil.urlAppend(surl, arrayString);
				}
				// uris is appended for every method, after any GET parameters.
				surl = WebUtil.urlAppend(surl, uris);
				Li.i("surl:" + surl);
				HttpResponse response;
				if (method == RequestProperty.RequestMethod.GET) {
					HttpGet get = new HttpGet(surl);
					if (addUserAgent)
						get.addHeader("User-Agent", userAgent);
					response = client.execute(get);
				} else {
					// Every non-GET method is sent as an HttpPost, and only POST with non-null
					// arrays gets a form body.
					HttpPost post = new HttpPost(surl);
					if (method == RequestProperty.RequestMethod.POST && arrays != null)
						post.setEntity(getEntity());
					if (addUserAgent)
						post.addHeader("User-Agent", userAgent);
					response = client.execute(post);
				}
				int statusCode = response.getStatusLine().getStatusCode();
				if (statusCode == 200) {
					String result = EntityUtils.toString(response.getEntity(), "utf-8");
					msg = Message.obtain(handler, 1, result);
					return;
				} else {
					Li.i("statusCode:" + statusCode);
					// A non-200 status yields what -1 with neither the status code nor the body
					// attached.
					msg = Message.obtain(handler, -1);
				}
			} catch (ConnectTimeoutException e) {
				e.printStackTrace();
				msg = Message.obtain(handler, -1);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				msg = Message.obtain(handler, -1);
			} catch (SocketTimeoutException e) {
				e.printStackTrace();
				msg = Message.obtain(handler, -1);
			} catch (IOException e) {
				e.printStackTrace();
				msg = Message.obtain(handler, -1);
			} catch (Exception e) {
				e.printStackTrace();
				msg = Message.obtain(handler, -1);
			} finally {
				client.getConnectionManager().shutdown();
				// Sending from finally covers the early return on success as well as every catch.
				if (msg != null)
					msg.sendToTarget();
			}
		}

		/**
		 * Builds a URL-encoded UTF-8 form from arrays in map iteration order; if the encoding is
		 * rejected it returns null and the POST goes out without a body.
		 */
		private HttpEntity getEntity() {
			List<NameValuePair> pairs = new ArrayList<NameValuePair>();
			Iterator<String> iterator = arrays.keySet().iterator();
			while (iterator.hasNext()) {
				String key = iterator.next();
				NameValuePair pair = new BasicNameValuePair(key, arrays.get(key));
				pairs.add(pair);
			}
			try {
				return new UrlEncodedFormEntity(pairs, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				Li.i("请求参数添加错误");
				return null;
			}
		}
	}

}
