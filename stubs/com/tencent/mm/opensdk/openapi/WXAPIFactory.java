package com.tencent.mm.opensdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/**
 * Stand-in for the WeChat OpenSDK factory (a billing service that can't be had here). Its handle
 * reports a WeChat that supports payment, and no request is ever paid: sendReq answers false
 * and nothing reaches the app, as when the user cancels in WeChat.
 */
public class WXAPIFactory {
    /** The level of the WeChat app that the stand-in reports: the first one that pays. */
    public static final int SUPPORTED_API = 570425345;

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public int getWXAppSupportAPI() {
                return SUPPORTED_API;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                return false;
            }
        };
    }
}
