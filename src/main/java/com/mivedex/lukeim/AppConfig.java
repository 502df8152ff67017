/*
 * Builds every server address the app calls from one base url kept in preferences, plus the chat
 * server's host, port and domain. get reads the base and port settings, makes the base end in a
 * slash and returns a cached instance, building a new one only when either setting differs from
 * the cached copy. The constructor joins the base with a fixed path for each final field and also
 * overwrites the static page urls, so those statics follow the most recently built instance.
 * Callers should fetch through get each time rather than keep an instance, since a settings change
 * replaces it.
 */
package com.mivedex.lukeim;

import android.content.Context;

import com.mivedex.lukeim.bean.CardBean;
import com.mivedex.lukeim.util.PreferenceUtils;

/**
 * 服务器地址与接口：所有接口都由一个基础地址（设置项 api_base_url，默认指向本机）拼成
 */
public class AppConfig {
    /**
     * Preference key of the base url; while nothing is stored under it, the api_base_url string
     * resource is used instead.
     */
    public static final String KEY_API_BASE_URL = "api_base_url";
    /** 即时通讯服务器的端口（设置项，默认 xmpp_port 字符串）；主机同接口地址 */
    public static final String KEY_XMPP_PORT = "xmpp_port";
    /**
     * 邀请注册页：后接邀请人的 userId；协议页（同 FUWU_XIEYI、YINSI_TIAOKUAN）。随最近一次生成的配置更新
     */
    public static String InviteRegisterUrl;
    public static String ServiceUrl;
    public static String PrivacyUrl;
    /**
     * 推广页所在的网站（PromoteActivity 在其后接页面路径）
     */
    public static String supr_url;

    /**
     * The base with its trailing slash. Together with XMPPPort it is what get compares against the
     * current settings to decide whether to rebuild.
     */
    public final String apiUrl;
    /**
     * 注册时的用户名规则：为空表示用手机号
     */
    public String registerUsername = "";

    /**
     * Each endpoint below is apiUrl plus a relative path, fixed at construction; with a base
     * ending in api/, USER_LOGIN becomes that base followed by user/login.
     */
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
    public final String USER_REPORT_TYPES;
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
    public final String identityCheck;
    public final String verifyResult;
    /**
     * Declared several per line but set like the others, each to its own path under cloudContract.
     */
    public final String AddOrUpdateCloudContract, QueryCloudContract, queryCloudContractList, QueryCloudContractById;
    public final String deleteCloudContractById, modifyCloudContractConfirm, cancelledOrBreakCloudContract, completedCloudContract;
    public final String TuiGuangData;
    public final String TuiGuangJL;
    public final String Collection_ADD;
    public final String Collection_LIST_OTHER;
    public final String Collection_REMOVE;
    public final String REDPACKET_SEND;
    public final String ThreeSendRed;
    /**
     * 线下充值的收款卡与其页面的头图，由服务器下发的配置给出；没有时为空
     */
    public CardBean cardBean;
    public String headBackgroundImg;
    /**
     * Both agreement pages are served under pages/ of the same base, as are website and
     * CHOUJIANGURL.
     */
    public final String FUWU_XIEYI;
    public final String YINSI_TIAOKUAN;
    public final String ADD_FRIENDS;
    public final String FRIENDS_ATTENTION_ADD;
    public final String FRIENDS_BLACKLIST_ADD;
    public final String FRIENDS_BLACKLIST_DELETE;
    public final String FRIENDS_DELETE;
    public final String USER_NEAR;
    public final String NEARBY_USER;
    public final String SEARCHQUN;
    public final String CHAT_RECORDS;
    public final String ROOM_LIST;
    public final String PUBLIC_SEARCH;
    public final String GET_SERVICE_NUMBER;
    public final String USER_CARD_INFO;
    public final String USER_BASE_INFO;
    public final String USER_CARD_LIKE;
    public final String USER_SET_CARD_BG;
    public final String EMPTY_SERVER_MESSAGE;
    public final String FRIENDGROUP_LIST;
    public final String FRIENDGROUP_UPDATEFRIEND;
    public final String FRIENDS_REMARK;
    public final String CIRCLE_MSG_USER;
    public final String DayXuanYan;
    public final String ADDXuanYan;
    public final String TOUPIAOLIST;
    public final String TOUPIAO;
    public final String ADDTOUPIAO;
    public final String TOUPIAODETAILS;
    public final String TOUPIAODELETE;
    public final String CHOUJIANG;
    public final String CHOUJIANGLIST;
    public final String DeleteChouJiang;
    public final String CHOUJIANGURL;
    public final String QIANDAO_STATUS;
    public final String QIANDAO;
    public final String ACTIVITY_INFO;
    public final String SIGN_INFO;
    public final String GETACTIVITYRECORD;
    public final String NEWQIANDAO;
    /**
     * 官网（二维码的内容以它开头）
     */
    public final String website;

    /**
     * The chat host is not a separate setting: it is the host part of apiUrl, so pointing the base
     * elsewhere moves the chat connection too.
     */
    public final String XMPPHost;
    public final int XMPPPort;
    public final String XMPPDomain;

    /**
     * Read and replaced only inside get, under the class lock that get takes.
     */
    private static AppConfig sConfig;

    /**
     * Private, so instances come only from get, which passes a base already ending in a slash.
     */
    private AppConfig(String apiUrl, int xmppPort, String xmppDomain) {
        this.apiUrl = apiUrl;
        // Uri.parse does not validate; a base with no scheme, such as a bare host name, gives a
        // null host here.
        XMPPHost = android.net.Uri.parse(apiUrl).getHost();
        XMPPPort = xmppPort;
        XMPPDomain = xmppDomain;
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
        USER_REPORT_TYPES = apiUrl + "user/report/types";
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
        identityCheck = apiUrl + "user/identityCheck";
        verifyResult = apiUrl + "user/verifyResult";
        AddOrUpdateCloudContract = apiUrl + "cloudContract/addOrUpdate";
        QueryCloudContract = apiUrl + "cloudContract/count";
        queryCloudContractList = apiUrl + "cloudContract/list";
        QueryCloudContractById = apiUrl + "cloudContract/get";
        deleteCloudContractById = apiUrl + "cloudContract/delete";
        modifyCloudContractConfirm = apiUrl + "cloudContract/confirm";
        cancelledOrBreakCloudContract = apiUrl + "cloudContract/cancelOrBreak";
        completedCloudContract = apiUrl + "cloudContract/complete";
        TuiGuangData = apiUrl + "user/invite/data";
        TuiGuangJL = apiUrl + "user/invite/list";
        Collection_ADD = apiUrl + "user/emoji/add";
        Collection_LIST_OTHER = apiUrl + "user/collection/list";
        Collection_REMOVE = apiUrl + "user/emoji/delete";
        REDPACKET_SEND = apiUrl + "redPacket/sendRedPacket";
        ThreeSendRed = apiUrl + "redPacket/sendByThird";
        FUWU_XIEYI = apiUrl + "pages/service.html";
        YINSI_TIAOKUAN = apiUrl + "pages/privacy.html";
        ADD_FRIENDS = apiUrl + "friends/add";
        FRIENDS_ATTENTION_ADD = apiUrl + "friends/attention/add";
        FRIENDS_BLACKLIST_ADD = apiUrl + "friends/blacklist/add";
        FRIENDS_BLACKLIST_DELETE = apiUrl + "friends/blacklist/delete";
        FRIENDS_DELETE = apiUrl + "friends/delete";
        USER_NEAR = apiUrl + "user/near";
        NEARBY_USER = apiUrl + "nearby/user";
        SEARCHQUN = apiUrl + "room/search";
        CHAT_RECORDS = apiUrl + "chat/records";
        ROOM_LIST = apiUrl + "room/list";
        PUBLIC_SEARCH = apiUrl + "public/search";
        GET_SERVICE_NUMBER = apiUrl + "public/number/get";
        USER_CARD_INFO = apiUrl + "user/card/info";
        USER_BASE_INFO = apiUrl + "other/user/baseInfo";
        USER_CARD_LIKE = apiUrl + "other/user/cardLike";
        USER_SET_CARD_BG = apiUrl + "user/card/bg";
        EMPTY_SERVER_MESSAGE = apiUrl + "message/empty";
        FRIENDGROUP_LIST = apiUrl + "friendGroup/list";
        FRIENDGROUP_UPDATEFRIEND = apiUrl + "friendGroup/updateFriend";
        FRIENDS_REMARK = apiUrl + "friends/remark";
        CIRCLE_MSG_USER = apiUrl + "circle/msg/user";
        DayXuanYan = apiUrl + "friends/declaration";
        ADDXuanYan = apiUrl + "friends/declaration/add";
        TOUPIAOLIST = apiUrl + "room/vote/list";
        TOUPIAO = apiUrl + "room/vote/vote";
        ADDTOUPIAO = apiUrl + "room/vote/add";
        TOUPIAODETAILS = apiUrl + "room/vote/get";
        TOUPIAODELETE = apiUrl + "room/vote/delete";
        CHOUJIANG = apiUrl + "room/luckDraw/add";
        CHOUJIANGLIST = apiUrl + "room/luckDraw/list";
        DeleteChouJiang = apiUrl + "room/luckDraw/delete";
        CHOUJIANGURL = apiUrl + "pages/luckDraw.html";
        QIANDAO_STATUS = apiUrl + "user/signIn/status";
        QIANDAO = apiUrl + "user/signIn";
        ACTIVITY_INFO = apiUrl + "activity/info";
        SIGN_INFO = apiUrl + "activity/signInfo";
        GETACTIVITYRECORD = apiUrl + "activity/record";
        NEWQIANDAO = apiUrl + "activity/signIn";
        website = apiUrl + "pages/app.html";
        // Callers append the inviter's user id after the trailing equals sign.
        InviteRegisterUrl = apiUrl + "pages/invite.html?userId=";
        // These statics are shared by all instances and rewritten on every construction. An older
        // instance still held by a caller therefore sees the new base in them, while its own final
        // fields keep the old one.
        ServiceUrl = FUWU_XIEYI;
        PrivacyUrl = YINSI_TIAOKUAN;
        supr_url = apiUrl;
    }

    /**
     * 按当前设置的基础地址取配置；地址改变时重新生成
     */
    public static synchronized AppConfig get(Context ctx) {
        // The resource default applies only while no value has been stored under the key.
        String apiUrl = PreferenceUtils.getString(ctx, KEY_API_BASE_URL, ctx.getString(R.string.api_base_url));
        // Without this, a base with no trailing slash would run straight into each path, so api
        // plus user/login would give apiuser/login.
        if (!apiUrl.endsWith("/")) {
            apiUrl = apiUrl + "/";
        }
        // The port is stored as a string. A value that is not a decimal int makes parseInt throw
        // NumberFormatException, and then every call to get fails until the setting is corrected.
        int xmppPort = Integer.parseInt(PreferenceUtils.getString(ctx, KEY_XMPP_PORT, ctx.getString(R.string.xmpp_port)));
        // The domain comes from a resource and is not compared, so only a change of base or port
        // creates a new instance. Repeated calls with the same settings return the same object.
        if (sConfig == null || !sConfig.apiUrl.equals(apiUrl) || sConfig.XMPPPort != xmppPort) {
            sConfig = new AppConfig(apiUrl, xmppPort, ctx.getString(R.string.xmpp_domain));
        }
        return sConfig;
    }
}
