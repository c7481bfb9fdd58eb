/*
 * Sends HTTP requests through one IWebRequestUtil chosen at construction from
 * RequestProperty.RequestUtil, so callers never deal with the transport directly. Each doRequest
 * overload turns its input (a single RequestParm, a Map, a List or nothing) into a List and passes
 * it to the eight-argument doRequest. That method copies the list, appends the common device and
 * app parameters through addExtraParm, and hands everything to requestUtil.start. doForm and
 * doFormRequest take a separate path to requestUtil.startForm, add no common parameters and so
 * need no Context. Overloads that take no method use POST, and every convenience overload passes
 * an overtime of 0.
 */
package com.renvibex.ken_util.web;

import android.content.Context;
import android.os.Build;

import com.renvibex.ken_util.info.Li;
import com.renvibex.ken_util.info.PhoneInfo;
import com.renvibex.ken_util.web.webutil.IWebRequestUtil;
import com.renvibex.ken_util.web.webutil.RequestParm;
import com.renvibex.ken_util.web.webutil.RequestProperty;
import com.renvibex.ken_util.web.webutil.WebCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 网络传输Util
 */
public class BaseWebConnection {
    /**
     * Set once by the constructor and used by every request, so each instance keeps the transport
     * it was built with.
     */
    private IWebRequestUtil requestUtil;

    /**
     * RequestUtil.DEFAULT matches none of the named cases in the switch below, so it reaches the
     * default branch and gives HttpUrlConnectionUtil2.
     */
    public BaseWebConnection() {
        this(RequestProperty.RequestUtil.DEFAULT, 1);
    }

    public BaseWebConnection(RequestProperty.RequestUtil requestUtilType, int requestNum) {
        this(requestUtilType, requestNum, null);
    }

    public BaseWebConnection(RequestProperty.RequestUtil requestUtilType, int requestNum, Context context) {
        // A requestNum below 1 is raised to 1, so 0 and -5 both become 1; larger values pass
        // through unchanged.
        requestNum = requestNum < 1 ? 1 : requestNum;
        switch (requestUtilType) {
            case HTTP_URL:
                requestUtil = new HttpUrlConnectionUtil2(requestNum);
                break;

            case HTTP_CLIENT:
                requestUtil = new HttpClientUtil2(false, requestNum);
                break;

            case VOLLEY:
                // Volley needs a Context. The two shorter constructors pass null, so choosing
                // VOLLEY through them always falls back to HttpUrlConnectionUtil2 and logs that.
                if (context != null) {
                    requestUtil = new VolleyUtil2(context, requestNum);
                } else {
                    Li.i("实例化VolleyUtil2必须传Context，若Context为空则使用默认的HttpUrlConnectionUtil2");
                    requestUtil = new HttpUrlConnectionUtil2(requestNum);
                }
                break;

            default:
                requestUtil = new HttpUrlConnectionUtil2(requestNum);
                break;
        }
    }


    /**
     * 以POST方式请求，会添加附加参数
     */
    public void doRequest(Context context, String surl, WebCallback listener) {
        // Adds no parameters of its own, so only the common ones from addExtraParm are sent, as a
        // POST with overtime 0.
        doRequest(context, surl, RequestProperty.RequestMethod.POST, null, null, new ArrayList<RequestParm>(), 0, listener);
    }

    public void doRequest(Context context, String surl, RequestProperty.RequestMethod method, WebCallback listener) {
        doRequest(context, surl, method, null, null, new ArrayList<RequestParm>(), 0, listener);
    }

    public void doRequest(Context context, String surl, RequestParm parm, WebCallback listener) {
        List<RequestParm> list = new ArrayList<RequestParm>();
        list.add(parm);
        doRequest(context, surl, RequestProperty.RequestMethod.POST, null, null, list, 0, listener);
    }

    /**
     * A null parm gives an empty list, like the other overloads, which always build a list;
     * only the common parameters are then sent.
     */
    public void doRequest(Context context, String surl, RequestProperty.RequestMethod method, RequestParm parm, WebCallback listener) {
        List<RequestParm> list = new ArrayList<RequestParm>();
        if (parm != null) {
            list.add(parm);
        }
        doRequest(context, surl, method, null, null, list, 0, listener);
    }

    public void doRequest(Context context, String surl, Map<String, String> map, WebCallback listener) {
        doRequest(context, surl, RequestProperty.RequestMethod.POST, map, 0, listener);
    }

    public void doRequest(Context context, String surl, RequestProperty.RequestMethod method, Map<String, String> map, WebCallback listener) {
        doRequest(context, surl, method, map, 0, listener);
    }

    /**
     * paramsList must not be null, because the eight-argument doRequest copies it with the
     * ArrayList copy constructor.
     */
    public void doRequest(Context context, String surl, List<RequestParm> paramsList, WebCallback listener) {
        doRequest(context, surl, RequestProperty.RequestMethod.POST, null, null, paramsList, 0, listener);
    }

    public void doRequest(Context context, String surl, RequestProperty.RequestMethod method, List<RequestParm> paramsList, WebCallback listener) {
        doRequest(context, surl, method, null, null, paramsList, 0, listener);
    }

    /**
     * headerList goes into the tProList slot and bodyList into paramsList, while proList stays
     * null and overtime is 0; no common parameters are added on this path.
     */
    public void doForm(String surl, RequestProperty.RequestMethod method,List<RequestParm> bodyList, List<RequestParm> headerList, WebCallback listener){
        doFormRequest(surl,method,null,headerList,bodyList,0,listener);
    }

    /**
     * 将map转换为参数列表，会自动添加几个公共参数
     */
    public void doRequest(Context context, String surl, RequestProperty.RequestMethod method, Map<String, String> map, int overtime, WebCallback listener) {
        // A null map yields an empty list, so only the common parameters are sent; the entries
        // follow the map's own iteration order.
        List<RequestParm> paramsList = new ArrayList<RequestParm>();
        if (map != null) {
            for (String key : map.keySet()) {
                paramsList.add(new RequestParm(key, map.get(key)));
            }
        }
        doRequest(context, surl, method, null, null, paramsList, overtime, listener);
    }


    /**
     * 添加公共参数后发起请求
     */
    public void doRequest(Context context, String surl, RequestProperty.RequestMethod method,
                          List<RequestParm> proList, List<RequestParm> tProList, List<RequestParm> paramsList, int overtime, WebCallback listener) {
        // The common parameters are appended to a copy, so the caller's list is left as it is.
        List<RequestParm> params = new ArrayList<RequestParm>(paramsList);
        addExtraParm(context, params);
        // proList and tProList pass through untouched, and the result reaches the caller only
        // through listener.
        requestUtil.start(listener, surl, method, proList, tProList, params, overtime);
    }

    public void doFormRequest(String surl, RequestProperty.RequestMethod method,
                          List<RequestParm> proList, List<RequestParm> tProList, List<RequestParm> paramsList, int overtime, WebCallback listener) {
        // The caller's paramsList is handed over directly, without the copy or the common
        // parameters used by doRequest.
        requestUtil.startForm(listener, surl, method, proList, tProList, paramsList, overtime);
    }

    /**
     * 添加几个公共参数
     */
    protected void addExtraParm(Context context, List<RequestParm> paramsList) {
        // sysType and appType are fixed values. deviceNo is added only when PhoneInfo returns a
        // non-null ID, so seven or eight common parameters are appended. context must not be null,
        // because getPackageManager is called on it.
        String subSysType = "2";
        String appType = "1";

        paramsList.add(new RequestParm("sysType", subSysType));
        paramsList.add(new RequestParm("appType", appType));
        String intent = PhoneInfo.getDeviceId(context);
        if (intent != null) {
            paramsList.add(new RequestParm("deviceNo", intent));
        }

        // 手机品牌型号 phoneModel
        paramsList.add(new RequestParm("phoneModel", Build.MODEL));
        context.getPackageManager();
        // app版本号 versionNo
        paramsList.add(new RequestParm("versionNo", PhoneInfo.getAppVersionCode(context) + ""));
        // 操作系统的版本号 osVersion
        paramsList.add(new RequestParm("osVersion", Build.VERSION.SDK_INT + ""));
        // 时间戳 timestamp  格式：yyyyMMddHHmmss
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        // The pattern gives a 14-digit string of year, month, day, hour, minute and second in the
        // device's default time zone, and a new formatter is built on every call.
        String timestamp = simpleDateFormat.format(new Date(System.currentTimeMillis()));
        paramsList.add(new RequestParm("timestamp", timestamp));
        // tokenId，留空
        paramsList.add(new RequestParm("tokenId", ""));
    }
}
