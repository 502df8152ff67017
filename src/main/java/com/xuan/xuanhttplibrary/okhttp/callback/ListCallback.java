/*
 * Decodes "data" as a list of the given class by writing it back to JSON text and parsing that
 * text as an array.
 */
package com.xuan.xuanhttplibrary.okhttp.callback;

import com.alibaba.fastjson.JSON;
import com.xuan.xuanhttplibrary.okhttp.result.ArrayResult;

/**
 * data 为数组的回调
 */
public abstract class ListCallback<T> extends AbstractCallback<T, ArrayResult<T>> {

    public ListCallback(Class<T> clazz) {
        super(clazz);
    }

    @Override
    protected ArrayResult<T> newResult() {
        return new ArrayResult<>();
    }

    @Override
    protected void setData(ArrayResult<T> result, Object data) {
        result.setData(JSON.parseArray(JSON.toJSONString(data), mClazz));
    }
}
