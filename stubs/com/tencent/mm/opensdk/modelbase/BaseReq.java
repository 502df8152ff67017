package com.tencent.mm.opensdk.modelbase;

/**
 * Stand-in for the WeChat OpenSDK's base request (a share and billing service that can't be had
 * here): the requests that the app sends to the WeChat app. See the openapi package.
 */
public abstract class BaseReq {
    public String transaction;
}
