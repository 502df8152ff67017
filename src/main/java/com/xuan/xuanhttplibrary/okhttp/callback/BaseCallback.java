/*
 * Decodes "data" as one object of the given class, or as JSON text when the class is String.
 */
package com.xuan.xuanhttplibrary.okhttp.callback;

import com.alibaba.fastjson.JSON;
import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;

/**
 * data 为单个对象的回调
 */
public abstract class BaseCallback<T> extends AbstractCallback<T, ObjectResult<T>> {

    public BaseCallback(Class<T> clazz) {
        super(clazz);
    }

    @Override
    protected ObjectResult<T> newResult() {
        return new ObjectResult<>();
    }

    @Override
    protected void setData(ObjectResult<T> result, Object data) {
        // Data that is already a string is kept as is; other data is written back to JSON, so
        // {"a":1} becomes the text {"a":1}.
        if (mClazz == String.class) {
            result.setData(mClazz.cast(data instanceof String ? data : JSON.toJSONString(data)));
        } else {
            result.setData(JSON.parseObject(JSON.toJSONString(data), mClazz));
        }
    }
}
