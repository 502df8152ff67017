/*
 * Wraps one page of lottery entries in a data list, with no logic; the list is null until set.
 */
package com.mivedex.lukeim.bean;

import java.util.List;

/**
 * 群内的抽奖（一页）
 */
public class ZhuanPanListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * endTime 为秒；status 1 进行中
     */
    public static class DataBean {
        private String id;
        /**
         * Seconds held as a String, so it must be parsed before comparing, e.g. "1500" gives 1500
         * s, or 1500000 ms.
         */
        private String endTime;
        private int status;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
