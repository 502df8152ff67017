/*
 * Turns the JSON text of a response into a Result: the common fields are read here, and subclasses
 * supply the result type and decode "data" into mClazz.
 */
package com.xuan.xuanhttplibrary.okhttp.callback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import okhttp3.Call;

/**
 * 回调的公共部分：把接口返回的 JSON 解析成结果，在主线程交给 onResponse
 */
public abstract class AbstractCallback<T, R extends Result> {
    /**
     * Target type of "data"; Void.class means "data" is ignored.
     */
    protected final Class<T> mClazz;

    public AbstractCallback(Class<T> clazz) {
        this.mClazz = clazz;
    }

    public abstract void onResponse(R result);

    public abstract void onError(Call call, Exception e);

    /**
     * 在请求线程里解析；出错时抛出异常，由调用方转到 onError
     */
    public R parse(String body) {
        // Missing fields read as 0 or null; a missing resultCode gives 0, which checkSuccess
        // treats as a failure.
        JSONObject json = JSON.parseObject(body);
        R result = newResult();
        result.setResultCode(json.getIntValue("resultCode"));
        result.setResultMsg(json.getString("resultMsg"));
        result.setCurrentTime(json.getLongValue("currentTime"));
        Object data = json.get("data");
        if (data != null && mClazz != Void.class) {
            setData(result, data);
        }
        return result;
    }

    protected abstract R newResult();

    protected abstract void setData(R result, Object data);
}
