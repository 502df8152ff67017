/*
 * Wraps a page of votes under data; each row subclasses TouPiaoDetailsBean, so rows parse with
 * exactly the detail fields.
 */
package com.mivedex.lukeim.bean;

import java.util.List;

/**
 * 群内的投票（一页）
 */
public class TouPiaoWListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * 列表中的一个投票：字段与投票详情相同
     */
    public static class DataBean extends TouPiaoDetailsBean {
    }
}
