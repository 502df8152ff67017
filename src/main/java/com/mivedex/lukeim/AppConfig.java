package com.mivedex.lukeim;

import android.content.Context;

import com.mivedex.lukeim.bean.CardBean;
import com.mivedex.lukeim.util.PreferenceUtils;

/**
 * 服务器地址与接口：所有接口都由一个基础地址（设置项 api_base_url，默认指向本机）拼成
 */
public class AppConfig {
    public static final String KEY_API_BASE_URL = "api_base_url";
    /**
     * 邀请注册页：后接邀请人的 userId；协议页（同 FUWU_XIEYI、YINSI_TIAOKUAN）。随最近一次生成的配置更新
     */
    public static String InviteRegisterUrl;
    public static String ServiceUrl;
    public static String PrivacyUrl;

    public final String apiUrl;
    /**
     * 注册时的用户名规则：为空表示用手机号
     */
    public String registerUsername = "";

    public final String PUBLIC_IP_URL;
    public final String VERIFY_TELEPHONE;
    public final String SEND_AUTH_CODE;
    public final String SEND_CODE;
    public final String VERIFY_CODE;
    public final String USER_REGISTER;
    public final String USER_LOGIN;
    public final String USER_PASSWORD_RESET;
    public final String USER_REPORT_REASON;
    public final String USER_APPEAL;
    public final String UPLOAD_URL;
    public final String CLOSE_ACCOUNT;
    public final String USER_REPORT2;
    public final String SUGGESTIONS;
    public final String CONFIG;
    public final String CIRCLE_MSG_ADD;
    public final String RECHARGE_GET;
    public final String VX_RECHARGE;
    public final String ALIPAY_GET_ORDER_INFO;
    public final String XIANXIA_PAY;
    public final String TiXianBiLi;
    public final String USER_GET_URL;
    public final String CHECK_PAY_PASSWORD;
    public final String XIANXIA_TIXIAN;
    public final String CONSUMERECORD_GET;
    public final String HongBaoJiLuList;
    public final String UPDATE_PAY_PASSWORD;
    public final String BangZhiFuBao;
    public final String BangWeiXinPay;
    public final String LIANGHAOLIST;
    public final String BUYLIANGHAO;
    public final String Collection_LIST_OTHER;
    /**
     * 线下充值的收款卡与其页面的头图，由服务器下发的配置给出；没有时为空
     */
    public CardBean cardBean;
    public String headBackgroundImg;
    public final String FUWU_XIEYI;
    public final String YINSI_TIAOKUAN;

    private static AppConfig sConfig;

    private AppConfig(String apiUrl) {
        this.apiUrl = apiUrl;
        PUBLIC_IP_URL = apiUrl + "cityjson";
        VERIFY_TELEPHONE = apiUrl + "verify/telephone";
        SEND_AUTH_CODE = apiUrl + "basic/randcode/sendSms";
        SEND_CODE = apiUrl + "basic/randcode/sendCode";
        VERIFY_CODE = apiUrl + "basic/randcode/verifyCode";
        USER_REGISTER = apiUrl + "user/register";
        USER_LOGIN = apiUrl + "user/login";
        USER_PASSWORD_RESET = apiUrl + "user/password/reset";
        USER_REPORT_REASON = apiUrl + "user/report/reason";
        USER_APPEAL = apiUrl + "user/appeal";
        UPLOAD_URL = apiUrl + "upload/UploadServlet";
        CLOSE_ACCOUNT = apiUrl + "user/close";
        USER_REPORT2 = apiUrl + "user/report";
        SUGGESTIONS = apiUrl + "user/suggestions";
        CONFIG = apiUrl + "config";
        CIRCLE_MSG_ADD = apiUrl + "circle/msg/add";
        RECHARGE_GET = apiUrl + "user/Recharge/get";
        VX_RECHARGE = apiUrl + "user/recharge/wxPay";
        ALIPAY_GET_ORDER_INFO = apiUrl + "user/recharge/aliPay";
        XIANXIA_PAY = apiUrl + "user/recharge/offline";
        TiXianBiLi = apiUrl + "user/withdraw/rule";
        USER_GET_URL = apiUrl + "user/get";
        CHECK_PAY_PASSWORD = apiUrl + "user/checkPayPassword";
        XIANXIA_TIXIAN = apiUrl + "user/withdraw/offline";
        CONSUMERECORD_GET = apiUrl + "user/consumeRecord/list";
        HongBaoJiLuList = apiUrl + "redPacket/record/list";
        UPDATE_PAY_PASSWORD = apiUrl + "user/update/payPassword";
        BangZhiFuBao = apiUrl + "user/bind/zfb";
        BangWeiXinPay = apiUrl + "user/bind/wx";
        LIANGHAOLIST = apiUrl + "prettyNumber/list";
        BUYLIANGHAO = apiUrl + "prettyNumber/buy";
        Collection_LIST_OTHER = apiUrl + "user/collection/list";
        FUWU_XIEYI = apiUrl + "pages/service.html";
        YINSI_TIAOKUAN = apiUrl + "pages/privacy.html";
        InviteRegisterUrl = apiUrl + "pages/invite.html?userId=";
        ServiceUrl = FUWU_XIEYI;
        PrivacyUrl = YINSI_TIAOKUAN;
    }

    /**
     * 按当前设置的基础地址取配置；地址改变时重新生成
     */
    public static synchronized AppConfig get(Context ctx) {
        String apiUrl = PreferenceUtils.getString(ctx, KEY_API_BASE_URL, ctx.getString(R.string.api_base_url));
        if (!apiUrl.endsWith("/")) {
            apiUrl = apiUrl + "/";
        }
        if (sConfig == null || !sConfig.apiUrl.equals(apiUrl)) {
            sConfig = new AppConfig(apiUrl);
        }
        return sConfig;
    }
}
