/*
 * Holds one page of bill records, with the totals for all records and for the current month in
 * obj. The caller reads pageData for the rows and obj for the summary, and the two arrive together
 * in one reply.
 */
package com.mivedex.lukeim.bean.redpacket;

import java.util.List;

/**
 * 账单：一页记录，obj 为合计（全部与本月的金额、笔数）
 */
public class ConsumeRecordItem {
    /**
     * One entry per record on the current page, in the order they were received.
     */
    private List<PageDataBean> pageData;
    /**
     * Totals for the whole bill, not for this page, so they do not change as further pages are
     * loaded.
     */
    private Total obj;

    public List<PageDataBean> getPageData() {
        return pageData;
    }

    public void setPageData(List<PageDataBean> pageData) {
        this.pageData = pageData;
    }

    public Total getObj() {
        return obj;
    }

    public void setObj(Total obj) {
        this.obj = obj;
    }

    /**
     * One bill line: its trade number, description, amount, time in seconds, and whether it is
     * income or expense.
     */
    public static class PageDataBean {
        private String id;
        private String tradeNo;
        private String desc;
        /**
         * Kept as a double, so amounts such as 0.1 + 0.2 can show rounding error if they are
         * summed here instead of using the server's totals.
         */
        private double money;
        /**
         * 秒
         */
        private long time;
        /**
         * 1 支出，0 收入
         */
        private int bigType;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTradeNo() {
            return tradeNo;
        }

        public void setTradeNo(String tradeNo) {
            this.tradeNo = tradeNo;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        /**
         * Seconds, not milliseconds, so multiply by 1000 before giving it to java.util.Date or
         * other millisecond APIs.
         */
        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public int getBigType() {
            return bigType;
        }

        public void setBigType(int bigType) {
            this.bigType = bigType;
        }
    }

    /**
     * 合计
     */
    public static class Total {
        /**
         * Amount over all records, while moneyMonth covers only the current month.
         */
        private double money;
        private double moneyMonth;
        /**
         * Record counts that match money and moneyMonth, for all records and for the current
         * month.
         */
        private int num;
        private int numMonth;

        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public double getMoneyMonth() {
            return moneyMonth;
        }

        public void setMoneyMonth(double moneyMonth) {
            this.moneyMonth = moneyMonth;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public int getNumMonth() {
            return numMonth;
        }

        public void setNumMonth(int numMonth) {
            this.numMonth = numMonth;
        }
    }
}
