package com.tormemex.sharepower.web;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.renvibex.ken_util.datatype.MyGson;
import com.tormemex.sharepower.bean.DataBean;

import java.lang.reflect.Type;

/**
 * Reads the main API's reply envelope {code, msg, data}: code "0000" is success.
 */
public class BaseWebRequestUtil {
    private static final String SUCCESS = "0000";

    private Context mContext;

    public BaseWebRequestUtil(Context context) {
        this.mContext = context;
    }

    /**
     * @param type a DataBean<X> type
     * @return data of a successful reply, otherwise null (no reply, bad JSON or an error code)
     */
    protected <T> T fromJson(String json, Type type) {
        DataBean<T> bean = parse(json, type);
        if (bean == null || !SUCCESS.equals(bean.getCode())) {
            return null;
        }
        return bean.getData();
    }

    protected boolean getStatus(String json) {
        return getStatus(json, false);
    }

    /**
     * @param showMsg show the server's msg when the request failed
     * @return true when the reply's code is "0000"
     */
    protected boolean getStatus(String json, boolean showMsg) {
        DataBean<Object> bean = parse(json, DataBean.class);
        if (bean != null && SUCCESS.equals(bean.getCode())) {
            return true;
        }
        if (showMsg && bean != null && !TextUtils.isEmpty(bean.getMsg())) {
            Toast.makeText(mContext, bean.getMsg(), Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    private <T> DataBean<T> parse(String json, Type type) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return MyGson.gson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
