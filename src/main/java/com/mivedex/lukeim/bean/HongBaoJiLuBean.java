/*
 * JSON holder for one page of red-packet records together with a summary object reused from the
 * consume-record type. Each DataBean row carries an amount, a packet kind, a time and a direction
 * flag; the outer bean only groups them with the totals and computes nothing.
 */
package com.mivedex.lukeim.bean;

import com.mivedex.lukeim.bean.redpacket.ConsumeRecordItem;

import java.util.List;

/**
 * 红包记录：一页记录，obj 为合计（全部与本月的金额、个数）
 */
public class HongBaoJiLuBean {
    private List<DataBean> data;
    /**
     * Totals are read from this object as sent; nothing here sums the rows in data.
     */
    private ConsumeRecordItem.Total obj;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public ConsumeRecordItem.Total getObj() {
        return obj;
    }

    public void setObj(ConsumeRecordItem.Total obj) {
        this.obj = obj;
    }

    public static class DataBean {
        /**
         * Held as a double, so adding many rows can leave small binary rounding errors; round
         * before showing a total.
         */
        private double money;
        /**
         * 1 普通红包，2 拼手气红包，3 口令红包，4 退回
         */
        private int redPacketType;
        /**
         * 秒
         */
        private long time;
        /**
         * 0 发出，1 收到
         */
        private int type;

        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public int getRedPacketType() {
            return redPacketType;
        }

        public void setRedPacketType(int redPacketType) {
            this.redPacketType = redPacketType;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
