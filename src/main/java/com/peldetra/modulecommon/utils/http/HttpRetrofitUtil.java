/*
 * Sends the same kinds of requests as the OkHttp variant, but through Retrofit's RetrofitService
 * interface. Each result comes back as an RxJava Observable of the raw Retrofit Response.
 * sendRequest and downLoadFile subscribe on the IO scheduler and deliver results on the Android
 * main thread. Both register the Disposable in RequestManagerUtil under a getTag() key until
 * onComplete or onError removes it. The Retrofit instance is built once over BaseHttpUtil's OkHttp
 * client, so its requests use that client's configuration.
 */
package com.peldetra.modulecommon.utils.http;

import com.peldetra.modulecommon.interfaces.OnFileLoadCallBack;
import com.peldetra.modulecommon.utils.RequestManagerUtil;
import com.peldetra.modulecommon.utils.http.callback.BaseRequestCallBack;
import com.peldetra.modulecommon.utils.http.retrofit.RetrofitService;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpRetrofitUtil extends BaseHttpUtil {

    /**
     * Built on first use by getRetrofit and reused for every later request.
     */
    private Retrofit retrofit;

    private static HttpRetrofitUtil httpRetrofitUtil;

    public static HttpRetrofitUtil getInstance() {
        if (null == httpRetrofitUtil) {
            httpRetrofitUtil = new HttpRetrofitUtil();
        }
        return httpRetrofitUtil;
    }

    /**
     * Lazily builds Retrofit with a Gson converter and an RxJava2 call adapter, and the adapter is
     * what lets RetrofitService methods return an Observable; Retrofit.Builder requires a base URL
     * before it will build.
     */
    private Retrofit getRetrofit() {
        if (null == retrofit) {
            OkHttpClient client = getClient();
            retrofit = new Retrofit.Builder()
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .baseUrl("https://api.github.com/")
                    .build();
        }
        return retrofit;
    }

    @Override
    public void get(String url, HashMap<String, Object> params, BaseRequestCallBack callBack) {
        Observable<Response<ResponseBody>> observable = getRetrofit().create(RetrofitService.class).getRequest(url, params);
        sendRequest(observable, callBack);
    }

    @Override
    public void post(String url, HashMap<String, Object> params, BaseRequestCallBack callBack) {
        Observable<Response<ResponseBody>> observable = getRetrofit().create(RetrofitService.class).postRequest(url, params);
        sendRequest(observable, callBack);
    }

    @Override
    public void postJson(String url, HashMap<String, Object> params, BaseRequestCallBack callBack) {
        // The map is serialized with JSONObject and sent as a UTF-8 JSON body instead of as form
        // fields.
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                new JSONObject(params).toString()
        );
        Observable<Response<ResponseBody>> observable = getRetrofit().create(RetrofitService.class).postRequestJson(url, requestBody);
        sendRequest(observable, callBack);
    }

    @Override
    public void upLoadFile(String url, HashMap<String, Object> params, HashMap<String, File> files, OnFileLoadCallBack fileCallBack, BaseRequestCallBack callBack) {
        // This BaseHttpUtil overload takes no url and returns only the body; the url is passed to
        // uploadFiles instead.
        RequestBody multipartBody = buildMultipartFormRequest(params, files, fileCallBack);
        Observable<Response<ResponseBody>> observable = getRetrofit().create(RetrofitService.class).uploadFiles(url, multipartBody);
        sendRequest(observable, callBack);
    }

    @Override
    public void upLoadFileBase64(String url, HashMap<String, Object> params, HashMap<String, File> files, BaseRequestCallBack callBack) {
        // Each file is replaced by its Base64 text under the same key in the caller's params map,
        // and the result is then posted as ordinary fields.
        for (Map.Entry<String, File> entry : files.entrySet()) {
            String fileBodyParamKey = entry.getKey();
            File file = entry.getValue();
            // Base64
            String base64Str = file2Base64StrBy(file.getPath());
            params.put(fileBodyParamKey, base64Str);
        }
        post(url, params, callBack);
    }

    private void sendRequest(Observable<Response<ResponseBody>> observable, BaseRequestCallBack callBack) {
        final String tag = getTag();
        observable.subscribeOn(Schedulers.io())//在IO线程进行网络请求
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回到主线程去处理请求结果
                .subscribe(new Observer<Response<ResponseBody>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The Disposable is the handle stored under the tag, so the registry can
                        // end the subscription.
                        RequestManagerUtil.getRequestManager().add(tag, d);
                    }

                    @Override
                    public void onNext(Response<ResponseBody> response) {
                        try {
                            // For a non-2xx response, the status and error body are reported
                            // through failCallBack. Read failures are reported there too.
                            if (!response.isSuccessful()) {
                                ResponseBody errorBody = response.errorBody();
                                // Throwing here moves the status and error-body text into the
                                // catch below, e.g. a 404 whose error body is missing yields HTTP
                                // 404: missing.
                                throw new Exception("HTTP " + response.code() + ": " + (null == errorBody ? "" : errorBody.string()));
                            }
                            ResponseBody body = response.body();
                            // A null body is passed on as an empty string.
                            String responseStr = null == body ? "" : body.string();
                            successCallBack(responseStr, callBack);
                        } catch (Exception e) {
                            e.printStackTrace();
                            failCallBack(e, callBack);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        failCallBack(e, callBack);
                        RequestManagerUtil.getRequestManager().remove(tag);
                    }

                    @Override
                    public void onComplete() {
                        // onNext does not remove the tag; removal happens here or in onError,
                        // after the single response has been handled.
                        RequestManagerUtil.getRequestManager().remove(tag);
                    }
                });
    }

    @Override
    public void downLoadFile(final String url, final OnFileLoadCallBack downLoadCallable, final BaseRequestCallBack callBack) {
        // When downLoadFinish returns true, no request is made and no tag is registered.
        if (downLoadFinish(url, callBack)) {
            return;
        }
        Observable<Response<ResponseBody>> observable = getRetrofit().create(RetrofitService.class).downloadFile(url);
        final String tag = getTag();
        observable.subscribeOn(Schedulers.io())//在IO线程进行网络请求
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回到主线程去处理请求结果
                .subscribe(new Observer<Response<ResponseBody>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        RequestManagerUtil.getRequestManager().add(tag, d);
                    }

                    @Override
                    public void onNext(final Response<ResponseBody> response) {
                        // saveFile is moved off the main thread that observeOn delivers to, so
                        // writing the file does not block the UI thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // No status check is made here; for a non-2xx response, Retrofit's
                                // body() is null, and that null is what saveFile receives.
                                saveFile(response.body(), url, downLoadCallable, callBack);
                            }
                        }).start();
                    }

                    @Override
                    public void onError(Throwable e) {
                        failCallBack(e, callBack);
                        RequestManagerUtil.getRequestManager().remove(tag);
                    }

                    @Override
                    public void onComplete() {
                        // The tag can be removed here while the saving thread is still writing the
                        // file.
                        RequestManagerUtil.getRequestManager().remove(tag);
                    }
                });
    }
}
