/*
 * Result whose data is a single object of type T, or a string.
 */
package com.xuan.xuanhttplibrary.okhttp.result;

import com.alibaba.fastjson.JSON;

public class ObjectResult<T> extends Result {
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * 返回整个结果的 JSON 文本
     */
    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
