/*
 * Sends HTTP requests through the OkHttp client from BaseHttpUtil, in blocking form (the
 * overridden methods) and queued form (the Async methods). GET parameters become query-string
 * pairs. POST parameters become form fields or a JSON object. File uploads either go out multipart
 * or are first Base64-encoded into the parameter map. A blocking call registers the calling
 * thread, and a queued call registers its Call, under a fresh getTag() key in the
 * RequestManagerUtil registry until its outcome has been handled. Each Request is also tagged with
 * its URL, and that URL is what cancel matches against.
 */
package com.peldetra.modulecommon.utils.http;

import android.net.Uri;

import com.peldetra.modulecommon.interfaces.OnFileLoadCallBack;
import com.peldetra.modulecommon.utils.RequestManagerUtil;
import com.peldetra.modulecommon.utils.http.callback.BaseRequestCallBack;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class HttpOkUtil extends BaseHttpUtil {

    /**
     * Created lazily by getInstance and returned to every later caller.
     */
    private static HttpOkUtil httpOkUtil;

    /**
     * Selects query-string encoding or form-body encoding in buildRequest.
     */
    private enum HttpMethodType {
        GET,
        POST
    }

    public static HttpOkUtil getInstance() {
        if (null == httpOkUtil) {
            httpOkUtil = new HttpOkUtil();
        }
        return httpOkUtil;
    }

    @Override
    public void get(String url, HashMap<String, Object> params, BaseRequestCallBack callBack) {
        sendRequest(buildRequest(url, params, HttpMethodType.GET), callBack);
    }

    @Override
    public void post(String url, HashMap<String, Object> params, BaseRequestCallBack callBack) {
        sendRequest(buildRequest(url, params, HttpMethodType.POST), callBack);
    }

    @Override
    public void postJson(String url, HashMap<String, Object> params, BaseRequestCallBack callBack) {
        // The map is serialized with JSONObject and sent as a UTF-8 JSON body; this skips
        // buildRequest but still applies addHeaders() and uses the bare url as the tag.
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                new JSONObject(params).toString()
        );
        sendRequest(addHeaders().tag(url).url(url).post(requestBody).build(), callBack);
    }

    @Override
    public void upLoadFile(String url, HashMap<String, Object> params, HashMap<String, File> files, OnFileLoadCallBack fileCallBack, BaseRequestCallBack callBack) {
        sendRequest(buildMultipartFormRequest(url, params, files, fileCallBack), callBack);
    }

    @Override
    public void upLoadFileBase64(String url, HashMap<String, Object> params, HashMap<String, File> files, BaseRequestCallBack callBack) {
        // Each file is replaced by its Base64 text under the same key in the caller's params map,
        // so the upload then goes out as ordinary form fields through post.
        for (Map.Entry<String, File> entry : files.entrySet()) {
            String fileBodyParamKey = entry.getKey();
            File file = entry.getValue();
            // Base64
            String base64Str = file2Base64StrBy(file.getPath());
            params.put(fileBodyParamKey, base64Str);
        }
        post(url, params, callBack);
    }

    @Override
    public void downLoadFile(String url, OnFileLoadCallBack fileCallBack, BaseRequestCallBack baseCallBack) {
        // The current thread is registered before the completed-download check so that the early
        // return below can remove it again.
        String tag = getTag();
        RequestManagerUtil.getRequestManager().add(tag, Thread.currentThread());
        // When downLoadFinish returns true, no request is sent.
        if (downLoadFinish(url, baseCallBack)) {
            RequestManagerUtil.getRequestManager().remove(tag);
            return;
        }
        try {
            Request request = addHeaders().tag(url).url(url).build();
            Response response = getClient().newCall(request).execute();
            // Only a successful (2xx) response is passed to saveFile. A non-2xx status or an
            // IOException goes to failCallBack instead.
            if (response.isSuccessful()) {
                ResponseBody body = response.body();
                saveFile(body, url, fileCallBack, baseCallBack);
            } else {
                response.close();
                failCallBack(new IOException("Unexpected code " + response.code()), baseCallBack);
            }
        } catch (IOException e) {
            failCallBack(e, baseCallBack);
        }
        // Reached after both the success branch and the failure branches, so the thread entry is
        // cleared once the call has ended.
        RequestManagerUtil.getRequestManager().remove(tag);
    }

    public void getAsync(String url, HashMap<String, Object> params, BaseRequestCallBack callBack) {
        sendRequestAsync(buildRequest(url, params, HttpMethodType.GET), callBack);
    }

    public void postAsync(String url, HashMap<String, Object> params, BaseRequestCallBack callBack) {
        Request request;
        // Token requests take their own path: a form-encoded body, only an Authorization header
        // instead of addHeaders(), and a rewritten URL.
        if (url.contains("uaa/oauth/token")) {
            FormBody.Builder builder = new FormBody.Builder();
            for (Map.Entry<String, Object> itemEntity : params.entrySet()) {
                builder.add(itemEntity.getKey(), String.valueOf(itemEntity.getValue()));
            }
            FormBody form = builder.build();

            String url2 = url.replace("8680/open/api/customer/", "8680/");

            Map<String, String> customHeaders = new HashMap<>();
            customHeaders.put("Authorization", "Basic YnJvd3Nlcjo=");

            // 构建请求头
            Headers.Builder headersBuilder = new Headers.Builder();
            for (Map.Entry<String, String> entry : customHeaders.entrySet()) {
                headersBuilder.add(entry.getKey(), entry.getValue());
            }
            request = new Request.Builder()
                    .headers(headersBuilder.build())
                    .tag(url2)
                    .url(url2)
                    .post(form)
                    .build();
        } else {
            request = buildRequest(url, params, HttpMethodType.POST);
        }
        sendRequestAsync(request, callBack);
    }

    public void postAsyncJson(String url, HashMap<String, Object> params, BaseRequestCallBack callBack) {
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                new JSONObject(params).toString()
        );
        sendRequestAsync(addHeaders().tag(url).url(url).post(requestBody).build(), callBack);
    }

    public void upLoadFileAsync(String url, Map<String, Object> params, Map<String, File> files, OnFileLoadCallBack fileCallBack, BaseRequestCallBack callBack) {
        sendRequestAsync(buildMultipartFormRequest(url, params, files, fileCallBack), callBack);
    }

    /**
     * Performs the same Base64 substitution as upLoadFileBase64 but sends through postAsync, so a
     * token URL here would take that method's form-body branch.
     */
    public void upLoadFileBase64Async(String url, HashMap<String, Object> params, HashMap<String, File> files, BaseRequestCallBack callBack) {
        for (Map.Entry<String, File> entry : files.entrySet()) {
            String fileBodyParamKey = entry.getKey();
            File file = entry.getValue();
            // Base64
            String base64Str = file2Base64StrBy(file.getPath());
            params.put(fileBodyParamKey, base64Str);
        }
        postAsync(url, params, callBack);
    }

    public void downLoadFileAsync(final String url, final OnFileLoadCallBack downLoadCallBack, final BaseRequestCallBack callBack) {
        // Unlike downLoadFile, this check runs before any tag is registered, so the early return
        // needs no cleanup.
        if (downLoadFinish(url, callBack)) {
            return;
        }
        final String tag = getTag();
        final Request request2 = addHeaders().tag(url).url(url).build();
        Call call = getClient().newCall(request2);
        RequestManagerUtil.getRequestManager().add(tag, call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failCallBack(e, callBack);
                RequestManagerUtil.getRequestManager().remove(tag);
            }

            @Override
            public void onResponse(Call call, final Response response) {
                // A non-2xx response is closed and reported as an IOException carrying the status
                // code, and it never reaches saveFile.
                if (!response.isSuccessful()) {
                    response.close();
                    failCallBack(new IOException("Unexpected code " + response.code()), callBack);
                    RequestManagerUtil.getRequestManager().remove(tag);
                    return;
                }
                final ResponseBody body = response.body();
                // saveFile runs on its own thread so the OkHttp callback thread is released; the
                // body stays open for that thread to read.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        saveFile(body, url, downLoadCallBack, callBack);
                    }
                }).start();
                // The tag is removed right after the saving thread starts, so the registry no
                // longer holds this download while the file is being written.
                RequestManagerUtil.getRequestManager().remove(tag);
            }
        });
    }

    public void cancel(String tag) {
        // 取消调度器中 tag 匹配的请求
        for (Call call : getClient().dispatcher().runningCalls()) {
            if (call.request().tag().equals(tag)) {
                call.cancel();
            }
        }
        // Queued calls are checked as well as running ones, so a call still waiting in the
        // dispatcher is cancelled before it starts.
        for (Call call : getClient().dispatcher().queuedCalls()) {
            if (call.request().tag().equals(tag)) {
                call.cancel();
            }
        }
    }

    private Request buildRequest(String url, HashMap<String, Object> params, HttpMethodType type) {
        Request request;
        if (type == HttpMethodType.GET) {
            // Uri.Builder encodes each key and value; String.valueOf turns a null value into the
            // text null.
            Uri.Builder builder = Uri.parse(url).buildUpon();
            for (Map.Entry<String, Object> itemEntity : params.entrySet()) {
                builder.appendQueryParameter(itemEntity.getKey(), String.valueOf(itemEntity.getValue()));
            }
            String realUrl = builder.build().toString();
            // The tag is the full URL including the query string, and that is the form cancel must
            // be given.
            request = addHeaders().tag(realUrl).url(realUrl).build();
        } else {
            // POST parameters become form-urlencoded fields, and the tag stays the bare url.
            FormBody.Builder builder = new FormBody.Builder();
            for (Map.Entry<String, Object> itemEntity : params.entrySet()) {
                builder.add(itemEntity.getKey(), String.valueOf(itemEntity.getValue()));
            }
            FormBody form = builder.build();
            request = addHeaders().tag(url).url(url).post(form).build();
        }
        return request;
    }

    private void sendRequest(Request request, BaseRequestCallBack callBack) {
        String tag = getTag();
        // The calling thread is registered here because execute blocks it until the response
        // arrives.
        RequestManagerUtil.getRequestManager().add(tag, Thread.currentThread());
        try {
            Response response = getClient().newCall(request).execute();
            if (response.isSuccessful()) {
                ResponseBody body = response.body();
                // A missing body is passed on as an empty string rather than treated as a failure.
                String responseStr = null == body ? "" : body.string();
                successCallBack(responseStr, callBack);
            } else {
                response.close();
                // A non-2xx response is closed without its body being read and is reported as an
                // IOException carrying the status code.
                failCallBack(new IOException("Unexpected code " + response.code()), callBack);
            }
        } catch (IOException e) {
            failCallBack(e, callBack);
        }
        RequestManagerUtil.getRequestManager().remove(tag);
    }

    private void sendRequestAsync(Request request, final BaseRequestCallBack baseCallBack) {
        final String tag = getTag();
        Call call = getClient().newCall(request);
        // The Call itself is registered here, so the registry can reach a request that runs on the
        // dispatcher threads.
        RequestManagerUtil.getRequestManager().add(tag, call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failCallBack(e, baseCallBack);
                RequestManagerUtil.getRequestManager().remove(tag);
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // No status check is made on this path: any response, 2xx or not, passes its body
                // text to successCallBack, and only a failed body read goes to failCallBack.
                ResponseBody body = response.body();
                String responseStr;
                try {
                    responseStr = null == body ? "" : body.string();
                } catch (IOException e) {
                    failCallBack(e, baseCallBack);
                    RequestManagerUtil.getRequestManager().remove(tag);
                    return;
                }
                successCallBack(responseStr, baseCallBack);
                RequestManagerUtil.getRequestManager().remove(tag);
            }
        });
    }

}
