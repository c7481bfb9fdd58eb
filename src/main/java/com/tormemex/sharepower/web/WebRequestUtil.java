/*
 * Wraps each server endpoint the app calls in one method that sends the caller's RequestParm list
 * and delivers a converted result to a ResultCallback. Every method builds an anonymous
 * WebCallback and starts its request on the shared mConnection. In backString each handler logs
 * the raw reply, converts it, and calls getResult once. Payload replies go through the inherited
 * fromJson with a DataBean-wrapped type or through GsonUtil, and yes/no replies through the
 * inherited getStatus. A single instance, held in a static field, keeps the first Context it
 * receives. Most URLs carry a token suffix read from UserUtil, and logout reads
 * AppStore.tokenBean.
 */
package com.tormemex.sharepower.web;

import android.content.Context;
import android.text.TextUtils;

import com.peldetra.modulecommon.utils.LogUtil;
import com.peldetra.modulecommon.utils.json.gson.GsonUtil;
import com.renvibex.ken_util.web.webutil.RequestParm;
import com.renvibex.ken_util.web.webutil.RequestProperty;
import com.renvibex.ken_util.web.webutil.WebCallback;
import com.google.gson.reflect.TypeToken;
import com.tormemex.sharepower.bean.AliAuthKeyBean;
import com.tormemex.sharepower.bean.AliAuthUserBean;
import com.tormemex.sharepower.bean.CabinetBean;
import com.tormemex.sharepower.bean.CabinetDetailBean;
import com.tormemex.sharepower.bean.DataBean;
import com.tormemex.sharepower.bean.HomeBean;
import com.tormemex.sharepower.bean.IncomeBean;
import com.tormemex.sharepower.bean.IncomeDetailBean;
import com.tormemex.sharepower.bean.OrderBean;
import com.tormemex.sharepower.bean.OrderDetailBean;
import com.tormemex.sharepower.bean.OrderListBean;
import com.tormemex.sharepower.bean.UserCenterInfo;
import com.tormemex.sharepower.bean.UserInfoBean;
import com.tormemex.sharepower.bean.WxCodeBean;
import com.tormemex.sharepower.config.WebConfig;
import com.tormemex.sharepower.teammanage.bean.AssignDeviceBean;
import com.tormemex.sharepower.teammanage.bean.CompanyDetailBean;
import com.tormemex.sharepower.teammanage.bean.HisTeamBean;
import com.tormemex.sharepower.teammanage.bean.TeamInfo;
import com.tormemex.sharepower.util.AppStore;
import com.tormemex.sharepower.util.UserUtil;
import com.tormemex.sharepower.util.amos.update.UpdateBean;
import com.tormemex.sharepower.wallet.bean.MyAccountBean;
import com.tormemex.sharepower.wallet.bean.WithdrawDetailBean;
import com.tormemex.sharepower.wallet.bean.WithdrawRecordBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Inherits the fromJson and getStatus helpers that the response handlers below rely on. Every
 * public method here returns void, so results reach callers only through the ResultCallback passed
 * in.
 */
public class WebRequestUtil extends BaseWebRequestUtil {

    /**
     * Created on the first getInstance call and reused afterwards, because nothing here resets it.
     * All callers therefore share the same connection objects and the same stored Context.
     */
    private static WebRequestUtil webRequestUtil;
    private static final RequestProperty.RequestMethod DEFAULT_METHOLD = WebConfig.DEFAULT_METHOLD;

    /**
     * Set once in the constructor. It is passed to every doRequest call and used to look up
     * UserUtil when a URL needs its token suffix.
     */
    private Context mContext;
    /**
     * Carries every request this class issues. Each call passes its own WebCallback, so no
     * per-request state is kept on the instance and overlapping calls do not overwrite each
     * other's handlers.
     */
    private SharePowerRequestUtil mConnection;
    private SharePowerRequestUtil viceConnection;

    /**
     * Returns the shared instance and builds it only when the field is still null. The context
     * argument is used only on that first call, and later arguments are ignored. For example,
     * calling first with screen A and then with screen B leaves A's Context in mContext.
     */
    public static WebRequestUtil getInstance(Context context) {
        if (webRequestUtil == null) {
            webRequestUtil = new WebRequestUtil(context);
        }
        return webRequestUtil;
    }

    /**
     * Protected, so code outside the package and its subclasses obtains the object through
     * getInstance. Both connection objects are bound to the Context given here.
     */
    protected WebRequestUtil(Context context) {
        super(context);
        this.mContext = context;
        mConnection = new SharePowerRequestUtil(mContext);
        viceConnection = new SharePowerRequestUtil(mContext);
    }

    /**
     * 获取验证码
     *
     * @param params
     */
    public void getPhoneCode(List<RequestParm> params, final ResultCallback<String> callback) {
        // A non-empty "code" field in the response is passed to the callback. An empty body, a
        // missing code or malformed JSON passes null, so callers always get a result.
        final WebCallback webCallback = new WebCallback() {
            // Runs with the reply body. The body is logged before parsing, so a malformed reply
            // still appears in the log even though the caller then receives null.
            @Override
            public void backString(String json) {
                LogUtil.json("getPhoneCode", json);
                String code = null;
                if (!TextUtils.isEmpty(json)) {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        code = jsonObject.optString("code");
                    } catch (JSONException e) {
                        // A parse failure is printed to the log and the caller receives null.
                        e.printStackTrace();
                    }
                }
                callback.getResult(TextUtils.isEmpty(code) ? null : code);
            }
        };

        // Unlike most endpoints below, the path gets no UserUtil token suffix. The caller's params
        // are sent with WebConfig.POST through doRequest, which also takes the stored Context.
        mConnection.doRequest(mContext, WebConfig.SERVER_NAME + "/open/api/user/phone/code",
                WebConfig.POST, params, webCallback);
    }

    /**
     * 登录获取token
     *
     * @param params
     * @param callback
     */
    public void getToken(List<RequestParm> params, final ResultCallback<String> callback) {
        // Forwards the raw reply string with no logging or parsing, so reading the token fields
        // out of it is left to the caller.
        WebCallback webCallback = new WebCallback() {
            @Override
            public void backString(String json) {
                callback.getResult(json);
            }
        };

        // A new header list is built on every call. It is needed because doForm, unlike doRequest,
        // takes explicit headers and no Context.
        List<RequestParm> head = new ArrayList<>();
        head.add(new RequestParm("Content-Type", "application/json"));
        // A fixed Basic credential that is the same on every call, unlike the per-user Bearer
        // header used by unLogin.
        head.add(new RequestParm("Authorization", "Basic YnJvd3Nlcjo="));
        // The token path is used as is, with no getTokenParam suffix, and the caller's params go
        // out through doForm with the headers above.
        mConnection.doForm(WebConfig.SERVER_NAME + "/uaa/oauth/token",
                WebConfig.POST, params, head, webCallback);
    }

    /**
     * 退出登录
     *
     * @param params
     * @param callback
     */
    public void unLogin(List<RequestParm> params, final ResultCallback<String> callback) {
        // Like getToken, this passes the raw reply straight through without logging or parsing it.
        WebCallback webCallback = new WebCallback() {
            @Override
            public void backString(String json) {
                callback.getResult(json);
            }
        };

        List<RequestParm> head = new ArrayList<>();
        head.add(new RequestParm("Content-Type", "application/json"));
        // The Bearer header is added only while AppStore.tokenBean is non-null. With no token
        // bean, the request goes out with just the content-type header, and no null check reaches
        // getAccess_token.
        if (AppStore.tokenBean != null) {
            head.add(new RequestParm("Authorization", "Bearer " + AppStore.tokenBean.getAccess_token()));
        }
        // WebConfig.DELETE is used here, and this is the only request in the class that does not
        // use WebConfig.POST.
        mConnection.doForm(WebConfig.SERVER_NAME + "/uaa/oauth",
                WebConfig.DELETE, params, head, webCallback);
    }

    /**
     * 获取用户信息
     *
     * @param params
     * @param callback
     */
    public void getUserInfoBean(List<RequestParm> params, final ResultCallback<UserInfoBean> callback) {
        // The reply is read as a DataBean envelope. fromJson receives the wrapped type, and the
        // assignment takes back the inner UserInfoBean, which is passed on with no null check.
        WebCallback webCallback = new WebCallback() {
            @Override
            public void backString(String json) {
                LogUtil.json("getUserInfoBean-->", json);
                // The anonymous TypeToken subclass keeps the full generic type
                // DataBean<UserInfoBean> at runtime, which a plain class literal cannot do because
                // type arguments are erased. The same idiom recurs in every typed handler below.
                Type type = new TypeToken<DataBean<UserInfoBean>>() {
                }.getType();
                UserInfoBean userInfoBean = fromJson(json, type);
                callback.getResult(userInfoBean);
            }
        };
        // The getTokenParam result is concatenated straight onto the path with no separator added
        // here, so that string alone decides what follows the endpoint name in the URL.
        mConnection.doRequest(mContext, WebConfig.SERVER_NAME + "/open/api/user/userInfo" +
                UserUtil.getInstance(mContext).getTokenParam(), WebConfig.POST, params, webCallback);
    }

    /**
     * 获取首页信息
     *
     * @param params
     * @param callback
     */
    public void getHomeData(List<RequestParm> params, final ResultCallback<HomeBean> callback) {
        // Follows the same envelope pattern as getUserInfoBean with HomeBean as the payload type.
        // Whatever fromJson returns, null included, goes to the callback unchanged.
        WebCallback webCallback = new WebCallback() {
            @Override
            public void backString(String json) {
                LogUtil.json("getHomeData-->", json);
                Type type = new TypeToken<DataBean<HomeBean>>() {
                }.getType();
                HomeBean homeBean = fromJson(json, type);
                callback.getResult(homeBean);
            }
        };
        mConnection.doRequest(mContext, WebConfig.SERVER_NAME + "/open/api/home/homeData" +
                UserUtil.getInstance(mContext).getTokenParam(), WebConfig.POST, params, webCallback);
    }

    /**
     * 添加设备
     *
     * @param params
     * @param callback
     */
    public void addCabinet(List<RequestParm> params, final ResultCallback<Boolean> callback) {
        // Reduces the reply to a Boolean through getStatus with true as the second argument. The
        // reply body itself is never handed to the caller, so any server message is visible only
        // in the log.
        WebCallback webCallback = new WebCallback() {
            @Override
            public void backString(String json) {
                LogUtil.json("addCabinet-->", json);
                callback.getResult(getStatus(json, true));
            }
        };
        mConnection.doRequest(mContext, WebConfig.SERVER_NAME + "/open/api/cabinet/addCabinet" +
                UserUtil.getInstance(mContext).getTokenParam(), WebConfig.POST, params, webCallback);
    }

    /**
     * 绑定设备
     *
     * @param params
     * @param callback
     */
    public void bindCabinet(List<RequestParm> params, final ResultCallback<Boolean> callback) {
        // Unlike the other yes/no requests here, which pass true, this one calls the
        // single-argument getStatus overload. Making it match them would switch which inherited
        // overload runs.
        WebCallback webCallback = new WebCallback() {
            @Override
            public void backString(String json) {
                LogUtil.json("bindCabinet-->", json);
                callback.getResult(getStatus(json));
            }
        };
        mConnection.doRequest(mContext, WebConfig.SERVER_NAME + "/open/api/cabinet/bindCabinet" +
                UserUtil.getInstance(mContext).getTokenParam(), WebConfig.POST, params, webCallback);
    }

    /**
     * 完善/修改商铺信息
     *
     * @param params
     * @param callback
     */
    public void modifyShopInfo(List<RequestParm> params, final ResultCallback<Boolean> callback) {
        // Posts shop details to the updBusiness endpoint and reports only the getStatus outcome.
        // The caller must reload any shop data it shows to see the stored values.
        WebCallback webCallback = new WebCallback() {
            @Override
            public void backString(String json) {
                LogUtil.json("modifyShopInfo-->", json);
                callback.getResult(getStatus(json, true));
            }
        };
        mConnection.doRequest(mContext, WebConfig.SERVER_NAME + "/open/api/cabinet/updBusiness" +
                UserUtil.getInstance(mContext).getTokenParam(), WebConfig.POST, params, webCallback);
    }

    /**
     * 获取设备列表
     *
     * @param params
     * @param callback
     */
    public void getCabinetList(List<RequestParm> params, final ResultCallback<CabinetBean> callback) {
        // Parses the envelope as DataBean<CabinetBean>. getHisTeamDevice reuses this same payload
        // type for a different endpoint, so changing CabinetBean affects both lists.
        WebCallback webCallback = new WebCallback() {
            @Override
            public void backString(String json) {
                LogUtil.json("getCabinetList-->", json);
                Type type = new TypeToken<DataBean<CabinetBean>>() {
                }.getType();
                CabinetBean cabinetBean = fromJson(json, type);
                callback.getResult(cabinetBean);

            }
        };
        mConnection.doRequest(mContext, WebConfig.SERVER_NAME + "/open/api/cabinet/cabinetList" +
                UserUtil.getInstance(mContext).getTokenParam(), WebConfig.POST, params, webCallback);
    }

    /**
     * 获取设备详情页
     *
     * @param params
     * @param callback
     */
    public void getCabinetDetail(List<RequestParm> params, final ResultCallback<CabinetDetailBean> callback) {
        // Reads one cabinet's detail into CabinetDetailBean, a separate type from the list entries
        // returned by getCabinetList.
        WebCallback webCallback = new WebCallback() {
            @Override
            public void backString(String json) {
                LogUtil.json("getCabinetDetail-->", json);
                Type type = new TypeToken<DataBean<CabinetDetailBean>>() {
                }.getType();
                CabinetDetailBean cabinetBean = fromJson(json, type);
                callback.getResult(cabinetBean);

            }
        };
        mConnection.doRequest(mContext, WebConfig.SERVER_NAME + "/open/api/cabinet/cabinetDetail" +
                UserUtil.getInstance(mContext).getTokenParam(), WebConfig.POST, params, webCallback);
    }

    /**
     * 获取订单列表
     *
     * @param params
     * @param callback
     */
    public void getOrderList(List<RequestParm> params, final ResultCallback<OrderBean> callback) {
        // Unlike the fromJson handlers, this one pulls the reply's data field out as a string with
        // GsonUtil.optString. It then maps that string onto OrderBean, so no DataBean type is
        // involved.
        WebCallback webCallback = new WebCallback() {
            @Override
            public void backString(String json) {
                LogUtil.json("getOrderList-->", json);
                // The data field is extracted first so that json2Bean sees only the inner object
                // and not the outer envelope.
                String data = GsonUtil.optString(json, "data");
                OrderBean bean = GsonUtil.json2Bean(data, OrderBean.class);
                callback.getResult(bean);
            }
        };
        mConnection.doRequest(mContext, WebConfig.SERVER_NAME + "/open/api/order/orderList" +
                UserUtil.getInstance(mContext).getTokenParam(), WebConfig.POST, params, webCallback);
    }

    /**
     * 获取合伙人订单列表
     *
     * @param params
     * @param callback
     */
    public void getCompanyOrderList(List<RequestParm> params, final ResultCallback<ArrayList<OrderListBean>> callback) {
        // Builds the list directly from the reply's data array by passing the key name to
        // json2ListBean, instead of describing a DataBean type.
        WebCallback webCallback = new WebCallback() {
            @Override
            public void backString(String json) {
                LogUtil.json("getCompanyOrderList-->", json);
                ArrayList<OrderListBean> orderBeans = GsonUtil.json2ListBean(json, OrderListBean.class, "data");
                callback.getResult(orderBeans);
            }
        };
        mConnection.doRequest(mContext, WebConfig.SERVER_NAME + "/open/api/order/partnerOrderList" +
                UserUtil.getInstance(mContext).getTokenParam(), WebConfig.POST, params, webCallback);
    }

    /**
     * 获取订单详情
     *
     * @param params
     * @param callback
     */
    public void getOrderDetail(List<RequestParm> params, final ResultCallback<OrderDetailBean> callback) {
        // Uses the DataBean envelope again, with OrderDetailBean as the payload, in contrast to
        // the GsonUtil path taken by getOrderList.
        WebCallback webCallback = new WebCallback() {
            @Override
            public void backString(String json) {
                LogUtil.json("getOrderDetail-->", json);
                Type type = new TypeToken<DataBean<OrderDetailBean>>() {
                }.getType();
                OrderDetailBean bean = fromJson(json, type);
                callback.getResult(bean);
            }
        };
        mConnection.doRequest(mContext, WebConfig.SERVER_NAME + "/open/api/order/orderDetail" +
                UserUtil.getInstance(mContext).getTokenParam(), WebConfig.POST, params, webCallback);
    }


    /**
     * 今日订单
     *
     * @param params
     * @param callback
     */
    public void getTodayOrder(List<RequestParm> params, final ResultCallback<ArrayList<OrderListBean>> callback) {
        // Parses the list the same way as getCompanyOrderList and shares OrderListBean as the
        // element type, so both screens depend on one bean shape.
        WebCallback webCallback = new WebCallback() {
            @Override
            public void backString(String json) {
                LogUtil.json("getTodayOrder-->", json);
                ArrayList<OrderListBean> orderBeans = GsonUtil.json2ListBean(json, OrderListBean.class, "data");
                callback.getResult(orderBeans);
            }
        };

        mConnection.doRequest(mContext, WebConfig.SERVER_NAME + "/open/api/order/todayOrder" +
                UserUtil.getInstance(mContext).getTokenParam(), WebConfig.POST, params, webCallback);
    }

    /**
     * 获取团队首页信息
     *
     * @param params
     * @param callback
     */
    public void getTeamInfo(List<RequestParm> params, final ResultCallback<TeamInfo> callback) {
        // Reads the team summary into TeamInfo through the DataBean envelope and passes it on
        // unchecked.
        WebCallback webCallback = new WebCallback() {
            @Override
            public void backString(String json) {
                LogUtil.json("getTeamInfo-->", json);
                Type type = new TypeToken<DataBean<TeamInfo>>() {
                }.getType();
                TeamInfo myTeamBean = fromJson(json, type);
                callback.getResult(myTeamBean);
            }
        };

        mConnection.doRequest(mContext, WebConfig.SERVER_NAME + "/open/api/team/myTeam" +
                UserUtil.getInstance(mContext).getTokenParam(), WebConfig.POST, params, webCallback);
    }

    /**
     * 历史合伙人设备
     *
     * @param params
     * @param callback
     */
    public void getHisTeam(List<RequestParm> params, final ResultCallback<HisTeamBean> callback) {
        // Converts the historical partner cabinet reply into HisTeamBean. The list of cabinets
        // itself comes from getHisTeamDevice.
        WebCallback webCallback = new WebCallback() {
            @Override
            public void backString(String json) {
                LogUtil.json("getHisTeam-->", json);
                Type type = new TypeToken<DataBean<HisTeamBean>>() {
                }.getType();
                HisTeamBean myHisTeamBean = fromJson(json, type);
                callback.getResult(myHisTeamBean);
            }
        };

        mConnection.doRequest(mContext, WebConfig.SERVER_NAME + "/open/api/team/hisPartnerCabinet" +
                UserUtil.getInstance(mContext).getTokenParam(), WebConfig.POST, params, webCallback);
    }

    /**
     * 历史设备列表
     *
     * @param params
     * @param callback
     */
    public void getHisTeamDevice(List<RequestParm> params, final ResultCallback<CabinetBean> callback) {
        // Reads the hisCabinet endpoint into CabinetBean, the same payload type as getCabinetList.
        WebCallback webCallback = new WebCallback() {
            @Override
            public void backString(String json) {
                LogUtil.json("getHisTeamDevice-->", json);
                Type type = new TypeToken<DataBean<CabinetBean>>() {
                }.getType();
                CabinetBean cabinetBean = fromJson(json, type);
                callback.getResult(cabinetBean);
            }
        };
        mConnection.doRequest(mContext, WebConfig.SERVER_NAME + "/open/api/team/hisCabinet" +
                UserUtil.getInstance(mContext).getTokenParam(), WebConfig.POST, params, webCallback);
    }


    /**
     * 设置收益
     *
     * @param params
     * @param callback
     */
    public void setEarnRate(List<RequestParm> params, final ResultCallback<Boolean> callback) {
        // Sends the proportion parameters to setProportion. The caller learns only whether
        // getStatus accepted the reply.
        WebCallback webCallback = new WebCallback() {
            @Override
            public void backString(String json) {
                LogUtil.json("setEarnRate-->", json);
                callback.getResult(getStatus(json, true));
            }
        };


        mConnection.doRequest(mContext, WebConfig.SERVER_NAME + "/open/api/team/setProportion" +
                UserUtil.getInstance(mContext).getTokenParam(), WebConfig.POST, params, webCallback);
    }

    /**
     * 分配设备
     *
     * @param params
     * @param callback
     */
    public void assignCompanyDevice(List<RequestParm> params, final ResultCallback<Boolean> callback) {
        // Posts the device assignment to addPartnerCabinet and reports a Boolean from getStatus
        // with true as the second argument.
        WebCallback webCallback = new WebCallback() {
            @Override
            public void backString(String json) {
                LogUtil.json("assignCompanyDevice-->", json);
                callback.getResult(getStatus(json, true));
            }
        };


        mConnection.doRequest(mContext, WebConfig.SERVER_NAME + "/open/api/team/addPartnerCabinet" +
                UserUtil.getInstance(mContext).getTokenParam(), WebConfig.POST, params, webCallback);
    }

    /**
     * 获取可分配设备列表
     *
     * @param params
     * @param callback
     */
    public void getAssignDeviceList(List<RequestParm> params, final ResultCallback<ArrayList<AssignDeviceBean>> callback) {
        // Lists the cabinets offered for assignment. These are the devices a caller would then
        // pass on to assignCompanyDevice.
        WebCallback webCallback = new WebCallback() {
            @Override
            public void backString(String json) {
                LogUtil.json("getAssignDeviceList-->", json);

                // The token nests two generic levels, so the element type survives erasure and
                // each list item is built as an AssignDeviceBean rather than a generic map.
                Type type = new TypeToken<DataBean<ArrayList<AssignDeviceBean>>>() {
                }.getType();
                ArrayList<AssignDeviceBean> assignDeviceBeans = fromJson(json, type);
                callback.getResult(assignDeviceBeans);
            }
        };


        mConnection.doRequest(mContext, WebConfig.SERVER_NAME + "/open/api/team/selectCabinet" +
                UserUtil.getInstance(mContext).getTokenParam(), WebConfig.POST, params, webCallback);
    }

    /**
     * 添加合伙人
     *
     * @param params
     * @param callback
     */
    public void addCompany(List<RequestParm> params, final ResultCallback<Boolean> callback) {
        // Adds a partner through addPartner and reduces the reply to the getStatus Boolean.
        WebCallback webCallback = new WebCallback() {
            @Override
            public void backString(String json) {
                LogUtil.json("addCompany-->", json);
                callback.getResult(getStatus(json, true));
            }
        };


        mConnection.doRequest(mContext, WebConfig.SERVER_NAME + "/open/api/team/addPartner" +
                UserUtil.getInstance(mContext).getTokenParam(), WebConfig.POST, params, webCallback);
    }

    /**
     * 获取合作商详情页面
     *
     * @param params
     * @param callback
     */
    public void getCompanyDetail(List<RequestParm> params, final ResultCallback<CompanyDetailBean> callback) {
        // Reads a partner's detail page into CompanyDetailBean through the DataBean envelope.
        WebCallback webCallback = new WebCallback() {
            @Override
            public void backString(String json) {
                LogUtil.json("getCompanyDetail-->", json);
                Type type = new TypeToken<DataBean<CompanyDetailBean>>() {
                }.getType();
                CompanyDetailBean companyDetailBean = fromJson(json, type);
                callback.getResult(companyDetailBean);
            }
        };
        mConnection.doRequest(mContext, WebConfig.SERVER_NAME + "/open/api/team/partnerDetail" +
                UserUtil.getInstance(mContext).getTokenParam(), WebConfig.POST, params, webCallback);
    }


    /**
     * 获取个人信息
     *
     * @param params
     * @param callback
     */
    public void getUserInfo(List<RequestParm> params, final ResultCallback<UserCenterInfo> callback) {
        // Targets the person/info endpoint and yields UserCenterInfo. This endpoint and type are
        // separate from getUserInfoBean and UserInfoBean.
        WebCallback webCallback = new WebCallback() {
            @Override
            public void backString(String json) {
                LogUtil.json("getUserInfo-->", json);
                Type type = new TypeToken<DataBean<UserCenterInfo>>() {
                }.getType();
                UserCenterInfo userCenterInfo = fromJson(json, type);
                callback.getResult(userCenterInfo);
            }
        };
        mConnection.doRequest(mContext, WebConfig.SERVER_NAME + "/open/api/person/info" +
                UserUtil.getInstance(mContext).getTokenParam(), WebConfig.POST, params, webCallback);
    }

    /**
     * 修改用户信息
     *
     * @param params
     * @param callback
     */
    public void updateUserInfo(List<RequestParm> params, final ResultCallback<Boolean> callback) {
        // Updates personal details and reports only a Boolean, so the caller needs getUserInfo to
        // see the stored result.
        WebCallback webCallback = new WebCallback() {
            @Override
            public void backString(String json) {
                LogUtil.json("updateUserInfo-->", json);
                callback.getResult(getStatus(json, true));
            }
        };
        mConnection.doRequest(mContext, WebConfig.SERVER_NAME + "/open/api/person/updatePerson" +
                UserUtil.getInstance(mContext).getTokenParam(), WebConfig.POST, params, webCallback);
    }

    /**
     * 修改用户手机号
     *
     * @param params
     * @param callback
     */
    public void updateUserPhone(List<RequestParm> params, final ResultCallback<Boolean> callback) {
        // Posts the new phone details to updatePhone and reports the getStatus outcome.
        WebCallback webCallback = new WebCallback() {
            @Override
            public void backString(String json) {
                LogUtil.json("updateUserPhone-->", json);
                callback.getResult(getStatus(json, true));
            }
        };
        mConnection.doRequest(mContext, WebConfig.SERVER_NAME + "/open/api/person/updatePhone" +
                UserUtil.getInstance(mContext).getTokenParam(), WebConfig.POST, params, webCallback);
    }

    /**
     * 校验手机号验证码
     *
     * @param params
     * @param callback
     */
    public void checkPhoneCode(List<RequestParm> params, final ResultCallback<Boolean> callback) {
        // Verifies a phone code and answers with the getStatus Boolean rather than the server's
        // verification reply.
        WebCallback webCallback = new WebCallback() {
            @Override
            public void backString(String json) {
                LogUtil.json("checkPhoneCode-->", json);
                callback.getResult(getStatus(json, true));
            }
        };
        mConnection.doRequest(mContext, WebConfig.SERVER_NAME + "/open/api/user/code/verify" +
                UserUtil.getInstance(mContext).getTokenParam(), WebConfig.POST, params, webCallback);
    }

    /**
     * 获取我的钱包信息
     *
     * @param params
     * @param callback
     */
    public void getMyWalletInfo(List<RequestParm> params, final ResultCallback<String> callback) {
        // Reads the wallet summary through the DataBean envelope.
        WebCallback webCallback = new WebCallback() {
            @Override
            public void backString(String json) {
                LogUtil.json("getMyWalletInfo-->", json);
                // The payload type is String, so the data field reaches the caller as a string to
                // interpret, not as a bean.
                Type type = new TypeToken<DataBean<String>>() {
                }.getType();
                String walletInfo = fromJson(json, type);
                callback.getResult(walletInfo);
            }
        };
        mConnection.doRequest(mContext, WebConfig.SERVER_NAME + "/open/api/wallet/myWallet" +
                UserUtil.getInstance(mContext).getTokenParam(), WebConfig.POST, params, webCallback);
    }

    /**
     * 绑定账号-回显
     *
     * @param params
     * @param callback
     */
    public void getMyAccount(List<RequestParm> params, final ResultCallback<MyAccountBean> callback) {
        // Fetches the bound account details into MyAccountBean, the data shown before an account
        // is bound again.
        WebCallback webCallback = new WebCallback() {
            @Override
            public void backString(String json) {
                LogUtil.json("getMyAccount-->", json);
                Type type = new TypeToken<DataBean<MyAccountBean>>() {
                }.getType();
                MyAccountBean myAccountBean = fromJson(json, type);
                callback.getResult(myAccountBean);
            }
        };
        mConnection.doRequest(mContext, WebConfig.SERVER_NAME + "/open/api/wallet/myAccount" +
                UserUtil.getInstance(mContext).getTokenParam(), WebConfig.POST, params, webCallback);
    }

    /**
     * 绑定账号
     *
     * @param params
     * @param callback
     */
    public void bindAccount(List<RequestParm> params, final ResultCallback<Boolean> callback) {
        // Binds a withdrawal account and reports the getStatus Boolean with true as the second
        // argument.
        WebCallback webCallback = new WebCallback() {
            @Override
            public void backString(String json) {
                LogUtil.json("bindAccount-->", json);
                callback.getResult(getStatus(json, true));
            }
        };
        mConnection.doRequest(mContext, WebConfig.SERVER_NAME + "/open/api/wallet/bindAccount" +
                UserUtil.getInstance(mContext).getTokenParam(), WebConfig.POST, params, webCallback);
    }

    /**
     * 获取支付宝认证信息
     *
     * @param params
     * @param callback
     */
    public void getAuthAliUser(List<RequestParm> params, final ResultCallback<AliAuthUserBean> callback) {
        // Fetches authorization details from the appAuth endpoint into AliAuthUserBean.
        WebCallback webCallback = new WebCallback() {
            @Override
            public void backString(String json) {
                LogUtil.json("getAuthAliUser-->", json);
                Type type = new TypeToken<DataBean<AliAuthUserBean>>() {
                }.getType();
                AliAuthUserBean myAccountBean = fromJson(json, type);
                callback.getResult(myAccountBean);
            }
        };
        mConnection.doRequest(mContext, WebConfig.SERVER_NAME + "/open/api/ali/appAuth" +
                UserUtil.getInstance(mContext).getTokenParam(), WebConfig.POST, params, webCallback);
    }

    /**
     * 提现
     *
     * @param params
     * @param callback
     */
    public void withDraw(List<RequestParm> params, final ResultCallback<Boolean> callback) {
        // Submits a withdrawal. The callback receives only the getStatus outcome, not a record of
        // the withdrawal.
        WebCallback webCallback = new WebCallback() {
            @Override
            public void backString(String json) {
                LogUtil.json("withDraw-->", json);
                callback.getResult(getStatus(json, true));
            }
        };
        mConnection.doRequest(mContext, WebConfig.SERVER_NAME + "/open/api/wallet/withdraw" +
                UserUtil.getInstance(mContext).getTokenParam(), WebConfig.POST, params, webCallback);
    }

    /**
     * 提现详情
     *
     * @param params
     * @param callback
     */
    public void getWithdrawDetail(List<RequestParm> params, final ResultCallback<WithdrawDetailBean> callback) {
        // Reads one withdrawal's detail into WithdrawDetailBean through the DataBean envelope.
        WebCallback webCallback = new WebCallback() {
            @Override
            public void backString(String json) {
                LogUtil.json("getWithdrawDetail-->", json);
                Type type = new TypeToken<DataBean<WithdrawDetailBean>>() {
                }.getType();
                WithdrawDetailBean bean = fromJson(json, type);
                callback.getResult(bean);
            }
        };
        mConnection.doRequest(mContext, WebConfig.SERVER_NAME + "/open/api/wallet/withdrawDetail" +
                UserUtil.getInstance(mContext).getTokenParam(), WebConfig.POST, params, webCallback);
    }

    /**
     * 提现记录
     *
     * @param params
     * @param callback
     */
    public void getWithdrawRecord(List<RequestParm> params, final ResultCallback<ArrayList<WithdrawRecordBean>> callback) {
        WebCallback webCallback = new WebCallback() {
            @Override
            public void backString(String json) {
                LogUtil.json("getWithdrawRecord-->", json);
                // As in getAssignDeviceList, the list type sits inside DataBean, so each record is
                // built as a WithdrawRecordBean.
                Type type = new TypeToken<DataBean<ArrayList<WithdrawRecordBean>>>() {
                }.getType();
                ArrayList<WithdrawRecordBean> bean = fromJson(json, type);
                callback.getResult(bean);
            }
        };
        mConnection.doRequest(mContext, WebConfig.SERVER_NAME + "/open/api/wallet/withdrawRecord" +
                UserUtil.getInstance(mContext).getTokenParam(), WebConfig.POST, params, webCallback);
    }


    /**
     * 收益明细
     *
     * @param params
     * @param callback
     */
    public void getIncomeList(List<RequestParm> params, final ResultCallback<IncomeBean> callback) {
        // Reads the income breakdown into IncomeBean through the same envelope idiom used above.
        WebCallback webCallback = new WebCallback() {
            @Override
            public void backString(String json) {
                LogUtil.json("getIncomeList-->", json);
                Type type = new TypeToken<DataBean<IncomeBean>>() {
                }.getType();
                IncomeBean bean = fromJson(json, type);
                callback.getResult(bean);
            }
        };
        mConnection.doRequest(mContext, WebConfig.SERVER_NAME + "/open/api/wallet/income" +
                UserUtil.getInstance(mContext).getTokenParam(), WebConfig.POST, params, webCallback);
    }

    /**
     * 收益明细详情
     *
     * @param params
     * @param callback
     */
    public void getIncomeDetail(List<RequestParm> params, final ResultCallback<IncomeDetailBean> callback) {
        // Reads one income entry's detail into IncomeDetailBean and passes it on unchecked.
        WebCallback webCallback = new WebCallback() {
            @Override
            public void backString(String json) {
                LogUtil.json("getIncomeDetail-->", json);
                Type type = new TypeToken<DataBean<IncomeDetailBean>>() {
                }.getType();
                IncomeDetailBean bean = fromJson(json, type);
                callback.getResult(bean);
            }
        };
        mConnection.doRequest(mContext, WebConfig.SERVER_NAME + "/open/api/wallet/incomeDetail" +
                UserUtil.getInstance(mContext).getTokenParam(), WebConfig.POST, params, webCallback);
    }

    /**
     * 获取支付宝授权密钥信息
     *
     * @param params
     * @param callback
     */
    public void getAliAuth(List<RequestParm> params, final ResultCallback<AliAuthKeyBean> callback) {
        // Fetches key data from getAlipayPrivateKey into AliAuthKeyBean. The reply is written to
        // the log in full before parsing.
        WebCallback webCallback = new WebCallback() {
            @Override
            public void backString(String json) {
                LogUtil.json("getAliAuth-->", json);
                Type type = new TypeToken<DataBean<AliAuthKeyBean>>() {
                }.getType();
                AliAuthKeyBean bean = fromJson(json, type);
                callback.getResult(bean);
            }
        };
        mConnection.doRequest(mContext, WebConfig.SERVER_NAME + "/open/api/ali/getAlipayPrivateKey" +
                UserUtil.getInstance(mContext).getTokenParam(), WebConfig.POST, params, webCallback);
    }

    /**
     * 解绑账号
     *
     * @param params
     * @param callback
     */
    public void unbindMyAccount(List<RequestParm> params, final ResultCallback<Boolean> callback) {
        // Unbinds the withdrawal account through unBindAccount and reports a Boolean.
        WebCallback webCallback = new WebCallback() {
            @Override
            public void backString(String json) {
                LogUtil.json("unbindMyAccount-->", json);
                callback.getResult(getStatus(json, true));
            }
        };
        mConnection.doRequest(mContext, WebConfig.SERVER_NAME + "/open/api/wallet/unBindAccount" +
                UserUtil.getInstance(mContext).getTokenParam(), WebConfig.POST, params, webCallback);
    }

    /**
     * 激活柜机
     *
     * @param params
     * @param callback
     */
    public void activeDevice(List<RequestParm> params, final ResultCallback<Boolean> callback) {
        // Activates a cabinet through activationCabinet and reports only success or failure.
        WebCallback webCallback = new WebCallback() {
            @Override
            public void backString(String json) {
                LogUtil.json("activeDevice-->", json);
                callback.getResult(getStatus(json, true));
            }
        };
        mConnection.doRequest(mContext, WebConfig.SERVER_NAME + "/open/api/cabinet/activationCabinet" +
                UserUtil.getInstance(mContext).getTokenParam(), WebConfig.POST, params, webCallback);
    }

    /**
     * 获取微信授权信息
     *
     * @param params
     * @param callback
     */
    public void getWxId(List<RequestParm> params, final ResultCallback<WxCodeBean> callback) {
        // Reads the pcauth reply into WxCodeBean through the DataBean envelope.
        WebCallback webCallback = new WebCallback() {
            @Override
            public void backString(String json) {
                LogUtil.json("getWxId-->", json);
                Type type = new TypeToken<DataBean<WxCodeBean>>() {
                }.getType();
                WxCodeBean bean = fromJson(json, type);
                callback.getResult(bean);
            }
        };
        // Like getPhoneCode, the path has no getTokenParam suffix.
        mConnection.doRequest(mContext, WebConfig.SERVER_NAME + "/open/api/pcauth", WebConfig.POST, params, webCallback);
    }

    /**
     * 校验柜机号
     *
     * @param params
     * @param callback
     */
    public void checkDeviceNo(List<RequestParm> params, final ResultCallback<Boolean> callback) {
        // Checks a cabinet number with verifyCabinet and reduces the answer to the getStatus
        // Boolean.
        WebCallback webCallback = new WebCallback() {
            @Override
            public void backString(String json) {
                LogUtil.json("checkDeviceNo-->", json);
                callback.getResult(getStatus(json, true));
            }
        };
        mConnection.doRequest(mContext, WebConfig.SERVER_NAME + "/open/api/cabinet/verifyCabinet" +
                UserUtil.getInstance(mContext).getTokenParam(), WebConfig.POST, params, webCallback);
    }

    /**
     * 删除设备
     *
     * @param params
     * @param callback
     */
    public void deleteDevice(List<RequestParm> params, final ResultCallback<Boolean> callback) {
        // Calls untiedCabinet. This endpoint is separate from deleteCabinet, which
        // deleteUnBindDevice uses.
        WebCallback webCallback = new WebCallback() {
            @Override
            public void backString(String json) {
                LogUtil.json("checkDeviceNo-->", json);
                callback.getResult(getStatus(json, true));
            }
        };
        mConnection.doRequest(mContext, WebConfig.SERVER_NAME + "/open/api/cabinet/untiedCabinet" +
                UserUtil.getInstance(mContext).getTokenParam(), WebConfig.POST, params, webCallback);
    }

    /**
     * 取消分配
     *
     * @param params
     * @param callback
     */
    public void cancelAssign(List<RequestParm> params, final ResultCallback<Boolean> callback) {
        // Cancels an assignment through unassignCabinet, undoing what assignCompanyDevice sets up,
        // and reports a Boolean.
        WebCallback webCallback = new WebCallback() {
            @Override
            public void backString(String json) {
                LogUtil.json("cancelAssign-->", json);
                callback.getResult(getStatus(json, true));
            }
        };
        mConnection.doRequest(mContext, WebConfig.SERVER_NAME + "/open/api/cabinet/unassignCabinet" +
                UserUtil.getInstance(mContext).getTokenParam(), WebConfig.POST, params, webCallback);
    }

    /**
     * 解除合作
     *
     * @param params
     * @param callback
     */
    public void releaseRelationship(List<RequestParm> params, final ResultCallback<Boolean> callback) {
        // Ends a partner relationship and reports only the getStatus outcome.
        WebCallback webCallback = new WebCallback() {
            @Override
            public void backString(String json) {
                LogUtil.json("releaseRelationship-->", json);
                callback.getResult(getStatus(json, true));
            }
        };
        mConnection.doRequest(mContext, WebConfig.SERVER_NAME + "/open/api/team/releaseRelationship" +
                UserUtil.getInstance(mContext).getTokenParam(), WebConfig.POST, params, webCallback);
    }

    /**
     * 修改合伙人名称
     *
     * @param params
     * @param callback
     */
    public void modifyCompanyName(List<RequestParm> params, final ResultCallback<Boolean> callback) {
        // Renames a partner through modifyName. The caller receives a Boolean, not the updated
        // name.
        WebCallback webCallback = new WebCallback() {
            @Override
            public void backString(String json) {
                LogUtil.json("modifyCompanyName-->", json);
                callback.getResult(getStatus(json, true));
            }
        };
        mConnection.doRequest(mContext, WebConfig.SERVER_NAME + "/open/api/team/modifyName" +
                UserUtil.getInstance(mContext).getTokenParam(), WebConfig.POST, params, webCallback);
    }

    /**
     * 删除未绑定设备
     *
     * @param params
     * @param callback
     */
    public void deleteUnBindDevice(List<RequestParm> params, final ResultCallback<Boolean> callback) {
        // Calls deleteCabinet, which differs from the untiedCabinet endpoint used by deleteDevice.
        WebCallback webCallback = new WebCallback() {
            @Override
            public void backString(String json) {
                LogUtil.json("deleteUnBindDevice-->", json);
                callback.getResult(getStatus(json, true));
            }
        };
        mConnection.doRequest(mContext, WebConfig.SERVER_NAME + "/open/api/cabinet/deleteCabinet" +
                UserUtil.getInstance(mContext).getTokenParam(), WebConfig.POST, params, webCallback);
    }

    /**
     * 检查更新
     *
     * @param params
     * @param callback
     */
    public void checkUpdate(List<RequestParm> params, final ResultCallback<UpdateBean> callback) {
        // Reads version information into UpdateBean through the DataBean envelope.
        WebCallback webCallback = new WebCallback() {
            @Override
            public void backString(String json) {
                LogUtil.json("checkUpdate-->", json);
                Type type = new TypeToken<DataBean<UpdateBean>>() {
                }.getType();
                UpdateBean bean = fromJson(json, type);
                callback.getResult(bean);
            }
        };
        // The path is passed without the WebConfig.SERVER_NAME prefix that every other call in
        // this class uses, so the final address depends on how SharePowerRequestUtil resolves it.
        mConnection.doRequest(mContext, "user/version/manage" +
                UserUtil.getInstance(mContext).getTokenParam(), WebConfig.POST, params, webCallback);
    }
}
