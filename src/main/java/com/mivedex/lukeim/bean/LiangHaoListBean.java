/*
 * JSON holder for a list of numbers on sale; the outer bean only wraps the list under data, and
 * each DataBean keeps its id, the number itself and two prices.
 */
package com.mivedex.lukeim.bean;

import java.util.List;

/**
 * 在售的靓号（某一类）
 */
public class LiangHaoListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String id;
        /**
         * 号码
         */
        private String account;
        /**
         * 现价与原价（元）
         */
        private String nowPrice;
        /**
         * Prices are strings, so comparing or adding them needs parsing first, and the caller must
         * handle a missing or malformed price.
         */
        private String oldPrice;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getNowPrice() {
            return nowPrice;
        }

        public void setNowPrice(String nowPrice) {
            this.nowPrice = nowPrice;
        }

        public String getOldPrice() {
            return oldPrice;
        }

        public void setOldPrice(String oldPrice) {
            this.oldPrice = oldPrice;
        }
    }
}
