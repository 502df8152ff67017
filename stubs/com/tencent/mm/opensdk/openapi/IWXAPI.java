package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/**
 * Stand-in for the WeChat OpenSDK's API (WeChat, its sharing and its payment are outside services
 * that can't be had here): only the members the app calls. See {@link WXAPIFactory}.
 */
public interface IWXAPI {
    boolean registerApp(String appId);

    /** Whether the WeChat app is on this device. */
    boolean isWXAppInstalled();

    /** The level of the WeChat app on this device, 0 when there is none. */
    int getWXAppSupportAPI();

    /** Hands the request to the WeChat app; false when it can't be reached. */
    boolean sendReq(BaseReq req);
}
