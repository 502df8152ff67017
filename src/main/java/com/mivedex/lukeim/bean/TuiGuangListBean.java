/*
 * JSON holder for an invitation summary: totals at the top and one page of invited users below.
 * count and money are read as given, and nothing here sums queryList, so the totals can differ
 * from the page shown.
 */
package com.mivedex.lukeim.bean;

import java.util.List;

/**
 * 推广记录（TuiGuangJL）：累计邀请人数、返现总额与一页记录
 */
public class TuiGuangListBean {
    private int count;
    private double money;
    private List<QueryListBean> queryList;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public List<QueryListBean> getQueryList() {
        return queryList;
    }

    public void setQueryList(List<QueryListBean> queryList) {
        this.queryList = queryList;
    }

    /**
     * 一个被邀请注册的用户：手机号、注册时间（毫秒）、给邀请人的返现
     */
    public static class QueryListBean {
        private String phone;
        /**
         * A millisecond timestamp kept as a string; parse it with Long.parseLong before building a
         * Date, so "60000" is one minute after the epoch.
         */
        private String createTime;
        /**
         * Held as a double, so sums can carry binary rounding errors; round before display.
         */
        private double money;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }
    }
}
