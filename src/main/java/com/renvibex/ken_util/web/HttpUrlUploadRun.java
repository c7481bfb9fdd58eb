/*
 * Uploads string fields and files from disk to a URL as one multipart/form-data POST, intended to
 * run on a worker thread, and reports to an UploadCallback through a Handler. doUpload first
 * builds every part header and the closing boundary in memory and adds up the exact body size,
 * rejecting it if it exceeds maxFlow. It then streams the fields, each file and the trailer,
 * posting progress as the sent byte count moves. The callback gets code 0 with a percentage for
 * progress, 1 with the response body on HTTP 200, -2 when the size limit is exceeded, and -1 with
 * errorInfo for other failures. stopUpload clears the volatile isRun flag, which the copy loop and
 * run() check.
 */
package com.renvibex.ken_util.web;

import android.os.Handler;

import com.renvibex.ken_util.info.Li;
import com.renvibex.ken_util.web.webutil.RequestParm;
import com.renvibex.ken_util.web.webutil.UploadCallback;
import com.renvibex.ken_util.web.webutil.WebUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

public class HttpUrlUploadRun implements Runnable
{
	private final int DEFAULT_TIME_OUT = 30000;
	private final int DEFAULT_MAX_FLOW = 10000000;
	private final int BUFFER = 4096;

	private Handler mHandler;
	private UploadCallback uploadCallback;
	private String uploadUrl;
	private List<RequestParm> headerParms;
	private List<RequestParm> stringParms;
	private List<RequestParm> uploadParms;
	private int maxFlow;
	private int timeOut;

	/**
	 * Written by stopUpload, typically from another thread, and read by the worker; volatile makes
	 * the change visible to the copy loop.
	 */
	private volatile boolean isRun = true;
	private String errorInfo = null;

	private static final String BOUNDARY_PREFIX = "--";
	private static final String NEW_LINE = "\r\n";
	private static final byte[] NEW_LINE_BS = NEW_LINE.getBytes();
	private static final String CONTENT_DISPOSITION = "Content-Disposition: form-data";
	private static final String DATA_NAME = "; name=\"%s\"";
	private static final String FILE_NAME = "; filename=\"%s\"";
	private static final String CONTENT_TYPE = "Content-Type:application/octet-stream";
	
	private String boundary;
	private long totalSize = 0;
	private long nowUpload = 0;
	private int progress = 0;
	private int oldProgress = 0;
	/**
	 * Set once a final callback (success or size limit) has been posted, so run() does not also
	 * post a -1 error.
	 */
	private boolean backEnded = false;

	public HttpUrlUploadRun(Handler mHandler, UploadCallback uploadCallback, String uploadUrl, List<RequestParm> headerParms, List<RequestParm> stringParms, List<RequestParm> uploadParms, int maxFlow, int timeOut)
	{
		this.mHandler = mHandler;
		this.uploadCallback = uploadCallback;
		this.uploadUrl = uploadUrl;
		this.headerParms = headerParms;
		this.stringParms = stringParms;
		this.uploadParms = uploadParms;
		this.maxFlow = maxFlow;
		this.timeOut = timeOut;
	}
	
	private void callProgress()
	{
		// Percent of the precomputed body sent: for example, 512 of 2048 bytes gives 25. totalSize
		// is never zero here because it always includes the closing boundary.
		progress = (int)((float)nowUpload / (float)totalSize * 100);
		// Posts only when the whole percentage changes, so a 4096-byte buffer loop does not flood
		// the Handler with identical updates.
		if(oldProgress != progress)
		{
			mHandler.post(postProgressRun);
			oldProgress = progress;
		}
	}
	
	private Runnable postProgressRun = new Runnable()
	{
		public void run()
		{
			uploadCallback.callback(0, progress, null);
		}
	};

	@Override
	public void run()
	{
		// Non-positive arguments fall back to a 30 s timeout and a 10,000,000-byte body limit.
		if(timeOut <= 0)
			timeOut = DEFAULT_TIME_OUT;
		if(maxFlow <= 0)
			maxFlow = DEFAULT_MAX_FLOW;
		
		doUpload();
		// Posts the error only if the upload was not cancelled and no final callback was sent
		// already. A stop therefore ends silently, without a -1.
		if(isRun && !backEnded)
		{
			mHandler.post(new Runnable()
			{
				public void run()
				{
					uploadCallback.callback(-1, 0, errorInfo);
				}
			});
		}
		isRun = false;
	}

	private void doUpload()
	{
		boundary = HttpUrlUtil.generateBoundary();
		StringBuilder dataSb = new StringBuilder();
		if(stringParms != null)
		{
			for(RequestParm stringParm : stringParms)
			{
				dataSb.append(BOUNDARY_PREFIX).append(boundary).append(NEW_LINE);
				dataSb.append(CONTENT_DISPOSITION).append(String.format(DATA_NAME, stringParm.getKey())).append(NEW_LINE).append(NEW_LINE);
				dataSb.append(stringParm.getValue()).append(NEW_LINE);
			}
		}
		byte[] fieldBytes = null;
		if(dataSb.length() > 0)
		{
			fieldBytes = dataSb.toString().getBytes();
			// Each byte that will be written is counted here, so nowUpload can reach exactly
			// totalSize.
			totalSize += fieldBytes.length;
		}
		
		StringBuilder fileSb;
		File file;
		byte[] header;
		List<byte[]> headerBsList = new ArrayList<byte[]>();
		if(uploadParms != null)
		{
			for(RequestParm uploadParm : uploadParms)
			{
				fileSb = new StringBuilder();
				fileSb.append(BOUNDARY_PREFIX).append(boundary).append(NEW_LINE);
				fileSb.append(CONTENT_DISPOSITION).append(String.format(DATA_NAME, uploadParm.getKey())).append(String.format(FILE_NAME, new File(uploadParm.getValue())
						.getName())).append(NEW_LINE);
				fileSb.append(CONTENT_TYPE).append(NEW_LINE).append(NEW_LINE);
				header = fileSb.toString().getBytes();
				// headerBsList is filled in the same order as uploadParms, and the write loop
				// below pairs them by index.
				headerBsList.add(header);
				totalSize += header.length;
				file = new File(uploadParm.getValue());
				// File.length() returns 0 for a missing file, so this size check passes, and
				// opening the file later raises the error.
				totalSize += file.length();
				totalSize += NEW_LINE_BS.length;
			}
		}
		fileSb = new StringBuilder();
		fileSb.append(BOUNDARY_PREFIX).append(boundary).append(BOUNDARY_PREFIX).append(NEW_LINE);
		byte[] endBs = fileSb.toString().getBytes();
		totalSize += endBs.length;
		Li.i("totalSize:" + totalSize);
		// The limit applies to the whole multipart body (fields, part headers, file bytes and
		// boundaries), not just to the files.
		if(totalSize > maxFlow)
		{
			mHandler.post(new Runnable()
			{
				public void run()
				{
					uploadCallback.callback(-2, 0, "文件大小超出上限，一次最多上传10M");
				}
			});
			backEnded = true;
			return;
		}
		OutputStream os = null;
		InputStream is = null;
		HttpURLConnection conn = null;
		int statusCode;
		Li.i("uploadUrl:" + uploadUrl);
		try
		{
			conn = HttpUrlUtil.getConnection(uploadUrl, timeOut);
			conn.setDoOutput(true);
			conn.setDoInput(true);
			// Chunked streaming sends the body as it is written, so large files are not buffered
			// in memory first. It must be set before connect().
			conn.setChunkedStreamingMode(128000);
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary + "; charset=UTF-8");
			conn.setRequestMethod("POST");
			if(headerParms != null && headerParms.size() > 0)
			{
				for(RequestParm p : headerParms)
					conn.addRequestProperty(p.getKey(), p.getValue());
			}
			conn.connect();

			os = conn.getOutputStream();
			if(fieldBytes != null)
			{
				os.write(fieldBytes);
				nowUpload += fieldBytes.length;
				callProgress();
			}
			int bytesRead = 0;
			byte[] buffers;
			if(uploadParms != null)
			{
				buffers = new byte[BUFFER];
				RequestParm uploadParm;
				
				for(int i = 0, len = uploadParms.size(); i < len; i++)
				{
					header = headerBsList.get(i);
					os.write(header);
					nowUpload += header.length;
					
					uploadParm = uploadParms.get(i);
					is = new BufferedInputStream(new FileInputStream(uploadParm.getValue()));
					while((bytesRead = is.read(buffers)) > 0)
					{
						os.write(buffers, 0, bytesRead);
						nowUpload += bytesRead;
						callProgress();
						// Cancellation is checked only after each buffer is written. The return
						// still runs the finally block, which closes the streams and disconnects.
						if(!isRun)
						{
							errorInfo = "已取消上传";
							return;
						}
					}
					os.write(NEW_LINE_BS);
					nowUpload += NEW_LINE_BS.length;
					WebUtil.close(is);
				}
			}
			os.write(endBs);
			nowUpload += endBs.length;
			os.flush();

			statusCode = conn.getResponseCode();
			// Any status other than 200, including other 2xx codes, is treated as a failure and
			// reported through errorInfo.
			if(statusCode == HttpURLConnection.HTTP_OK)
			{
				Li.i("statusCode:" + statusCode);
				final String result = HttpUrlUtil.getResponseString(conn);
				// If stopUpload was called while waiting for the response, the result is dropped.
				// backEnded is still set, so no error is posted either.
				if(isRun)
				{
					mHandler.post(new Runnable()
					{
						public void run()
						{
							uploadCallback.callback(1, 0, result);
						}
					});
				}
				backEnded = true;
				return;
			}
			Li.e("statusCode:" + statusCode);
			HttpUrlUtil.printErrorInfo(conn);
			errorInfo = "statusCode:" + statusCode;
		}
		catch(IOException e)
		{
			e.printStackTrace();
			errorInfo = "IO错误" + e.getMessage();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			errorInfo = e.getMessage();
		}
		finally
		{
			// Also closes the file stream left open when a read or write throws mid-file.
			WebUtil.close(is);
			WebUtil.close(os);
			if(conn != null)
				conn.disconnect();
		}
	}

	/**
	 * Only requests a stop. The worker notices it at the next buffer or before posting a result.
	 */
	public void stopUpload()
	{
		isRun = false;
	}

	public boolean isRun()
	{
		return isRun;
	}
}
