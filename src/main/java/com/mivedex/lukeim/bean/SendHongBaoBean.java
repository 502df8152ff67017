/*
 * Reply holder pairing the payment order string with the red packet it belongs to; neither is
 * checked, and either is null if never set.
 */
package com.mivedex.lukeim.bean;

import com.mivedex.lukeim.bean.redpacket.RedPacket;

/**
 * 第三方支付发红包（ThreeSendRed）的回复：交给支付宝的订单串，与待支付的红包
 */
public class SendHongBaoBean {
    private String orderInfo;
    private RedPacket redPacket;

    public String getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }

    public RedPacket getRedPacket() {
        return redPacket;
    }

    public void setRedPacket(RedPacket redPacket) {
        this.redPacket = redPacket;
    }
}
