package com.tormemex.sharepower.web;

import android.content.Context;

import com.renvibex.ken_util.web.BaseWebConnection;
import com.renvibex.ken_util.web.webutil.RequestParm;
import com.renvibex.ken_util.web.webutil.RequestProperty;
import com.renvibex.ken_util.web.webutil.WebCallback;
import com.tormemex.sharepower.config.WebConfig;

import java.util.List;

/**
 * The app's connection to its server: HttpURLConnection requests with the common parameters.
 * A relative url (such as "user/version/manage") is taken relative to WebConfig.SERVER_APP.
 */
public class SharePowerRequestUtil extends BaseWebConnection {

    public SharePowerRequestUtil(Context context) {
        super(RequestProperty.RequestUtil.HTTP_URL, 3, context);
    }

    @Override
    public void doRequest(Context context, String surl, RequestProperty.RequestMethod method,
                          List<RequestParm> proList, List<RequestParm> tProList, List<RequestParm> paramsList, int overtime, WebCallback listener) {
        if (!surl.startsWith("http")) {
            surl = WebConfig.SERVER_APP + surl;
        }
        super.doRequest(context, surl, method, proList, tProList, paramsList, overtime, listener);
    }
}
