package com.tencent.mm.opensdk.modelbase;

/**
 * Stand-in for the WeChat OpenSDK request base (a billing and share service that can't be had
 * here): the requests that the app sends to the WeChat app.
 */
public abstract class BaseReq {
}
