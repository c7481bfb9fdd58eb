/*
 * Declares the Retrofit endpoints. Each takes the full address through @Url and returns an RxJava
 * Observable of the raw Response, so callers see both status and body. GET and form POST send maps
 * as query or form fields. JSON and upload calls take a prebuilt RequestBody, and @Streaming lets
 * a download body be read as it arrives instead of being buffered whole.
 */
package com.peldetra.modulecommon.utils.http.retrofit;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * MoudleCommon
 *
 * @describe retrofit接口
 */
public interface RetrofitService {

    @GET
    Observable<Response<ResponseBody>> getRequest(@Url String url, @QueryMap Map<String, Object> maps);

    @POST
    @FormUrlEncoded
    Observable<Response<ResponseBody>> postRequest(@Url String url, @FieldMap Map<String, Object> maps);

    @POST
    Observable<Response<ResponseBody>> postRequestJson(@Url String url, @Body RequestBody jsonBody);

    @POST
    Observable<Response<ResponseBody>> uploadFiles(@Url String url, @Body RequestBody body);

    @Streaming
    @GET
    Observable<Response<ResponseBody>> downloadFile(@Url String url);

}
