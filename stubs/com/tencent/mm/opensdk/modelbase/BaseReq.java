package com.tencent.mm.opensdk.modelbase;

/**
 * Stand-in for the WeChat OpenSDK's base request (see the openapi package).
 */
public abstract class BaseReq {
    public String transaction;
}
