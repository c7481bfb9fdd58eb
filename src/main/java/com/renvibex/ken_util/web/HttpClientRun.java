/*
 * Runs one HTTP request through Apache HttpClient on whatever thread runs it. GET sends the body
 * parameters in the query string, and other methods send them as a UTF-8 form-encoded POST body.
 * Optional headers, cookies and the platform User-Agent are added before sending. Only a 200
 * response body is kept, read as UTF-8. The finally block always shuts the client down and posts
 * the result, null on any error or non-200 status, to the handler's thread.
 */
package com.renvibex.ken_util.web;

import android.os.Handler;

import com.renvibex.ken_util.info.Li;
import com.renvibex.ken_util.web.webutil.RequestParm;
import com.renvibex.ken_util.web.webutil.RequestProperty;
import com.renvibex.ken_util.web.webutil.WebCallback;
import com.renvibex.ken_util.web.webutil.WebUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class HttpClientRun implements Runnable{
	private final int DEFAULT_TIME_OUT = 1000 * 15;
	private Handler mHandler;
	private WebCallback webCallback;
	private String surl;
	private RequestProperty.RequestMethod method;
	private List<RequestParm> cookieParms,headerParms,bodyParms;
	private int waitTime;
	/**
	 * Written on the worker thread and read later inside the runnable posted to mHandler.
	 */
	private String backString;
	private boolean addUserAgent;
	public HttpClientRun(Handler mHandler, WebCallback webCallback, String surl, RequestProperty.RequestMethod method, List<RequestParm> cookieParms, List<RequestParm> headerParms,
						 List<RequestParm> bodyParms, int waitTime, boolean addUserAgent){
		this.mHandler = mHandler;
		this.webCallback = webCallback;
		this.surl = surl;
		this.method = method;
		this.cookieParms = cookieParms;
		this.headerParms = headerParms;
		this.bodyParms = bodyParms;
		this.waitTime = waitTime;
		this.addUserAgent = addUserAgent;
	}
	@Override
	public void run() {
		BasicHttpParams httpParameters = new BasicHttpParams();
		// Zero or negative means 15000 ms. This one value is used for the connection-manager wait,
		// the connect timeout and the socket read timeout.
		if(waitTime <= 0)waitTime = DEFAULT_TIME_OUT;
		// Set the timeout in milliseconds until a connection is established.
		// The default value is zero, that means the timeout is not used.
		int timeoutConnection = waitTime;
		ConnManagerParams.setTimeout(httpParameters, timeoutConnection);
		HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
		// Set the default socket timeout (SO_TIMEOUT)
		// in milliseconds which is the timeout for waiting for data.
		int timeoutSocket = waitTime;
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
		
		HttpClient client=new DefaultHttpClient(httpParameters);

        try{
			if(method == RequestProperty.RequestMethod.GET){
				// GET has no body, so the body parameters are serialized and appended to the url,
				// which replaces the surl field.
				String getParm = WebUtil.listParamToString(bodyParms);
				surl = WebUtil.urlAppend(surl, getParm);
			}
			Li.i("surl:" + surl);

			HttpUriRequest request;
			if(method == RequestProperty.RequestMethod.GET){
				request = new HttpGet(surl);
			}else{
				// Any method other than GET is sent as POST.
				request = new HttpPost(surl);
				// getEntity can return null if the encoding fails, which leaves the POST without a
				// body.
				if(bodyParms != null)((HttpPost)request).setEntity(getEntity(bodyParms));
			}
			// Sends the platform's default agent string from the http.agent system property.
			if(addUserAgent)request.addHeader("User-Agent", System.getProperty("http.agent"));
			if(headerParms != null && headerParms.size() > 0){
				for(RequestParm requestParm : headerParms){
					request.addHeader(requestParm.getKey(), requestParm.getValue());
				}
			}
			if(cookieParms != null && cookieParms.size() > 0){
				StringBuilder sb = new StringBuilder();
				for(RequestParm requestParm : cookieParms){
					// All cookies are joined into one header, each followed by a semicolon: [a=1,
					// b=2] gives "a=1;b=2;".
					sb.append(requestParm.getKey()).append("=").append(requestParm.getValue()).append(";");
				}
				request.addHeader("Cookie", sb.toString());
			}

			HttpResponse response=client.execute(request);//发送请求并等待响应
			//若状态码为200 ok
			int statusCode = response.getStatusLine().getStatusCode();
			// Any other status, such as 404, logs the code and consumes the entity so the
			// connection is released. backString stays null.
			if(statusCode == HttpStatus.SC_OK){
				//读返回数据
				backString=EntityUtils.toString(response.getEntity(),"utf-8");
			}else{
				Li.i("statusCode:" + statusCode);
				HttpEntity errorEntity = response.getEntity();
				if(errorEntity != null)errorEntity.consumeContent();
			}
		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e){
			e.printStackTrace();
		}finally{
			client.getConnectionManager().shutdown();
			// The callback is posted only when both handler and callback exist, so
			// webCallback.backString runs on the handler's thread rather than the worker thread.
			if(mHandler != null && webCallback != null){
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						webCallback.backString(backString);
					}
				});
			}
		}
	}
	private HttpEntity getEntity(List<RequestParm> bodyParms) {
		//添加body的参数（当然是post方式才有body，get方式没有body）
		List<NameValuePair> body = new ArrayList<NameValuePair>();
		for(RequestParm requestParm : bodyParms){
			// Key order from the list is kept. A space in a value is encoded as "+", so name="a b"
			// becomes "name=a+b".
			body.add(new BasicNameValuePair(requestParm.getKey(), requestParm.getValue()));
		}
		HttpEntity entity = null;
		try {
			entity = new UrlEncodedFormEntity(body, "utf-8");
		} catch (UnsupportedEncodingException e) {
			// On failure the null entity is returned and the request still goes out.
			e.printStackTrace();
			Li.i("请求参数添加错误");
		}
		return entity;
	}

}
