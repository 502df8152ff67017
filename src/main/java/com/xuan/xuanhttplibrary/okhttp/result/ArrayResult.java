/*
 * Result whose data is a list; toString prints the whole result as JSON.
 */
package com.xuan.xuanhttplibrary.okhttp.result;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class ArrayResult<T> extends Result {
    private List<T> data;

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
