/*
 * Holds one sent red packet as its id and a status, where 1 means sent and 0 means waiting for
 * payment.
 */
package com.mivedex.lukeim.bean.redpacket;

/**
 * 发出的一个红包：编号与状态（1 已发出，0 待支付）
 */
public class RedPacket {
    private String id;
    private int status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
