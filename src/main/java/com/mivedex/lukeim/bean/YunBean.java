/*
 * Holds six int counters, each with a setter and a getter and no other logic. The counts are
 * independent: nothing keeps sendCompleteNumber at or below sendNumber, or keeps any count
 * non-negative. An unset counter reads 0, so a bean that was never filled looks the same as one
 * with real zero counts.
 */
package com.mivedex.lukeim.bean;

public class YunBean {

    private int receiveNumber;

    private int foundNumber;

    private int negativeNumber;

    private int sendNumber;

    private int sendCompleteNumber;

    private int completeNumber;

    public void setReceiveNumber(int receiveNumber) {
        this.receiveNumber = receiveNumber;
    }

    public int getReceiveNumber() {
        return receiveNumber;
    }

    public void setFoundNumber(int foundNumber) {
        this.foundNumber = foundNumber;
    }

    public int getFoundNumber() {
        return foundNumber;
    }

    public void setNegativeNumber(int negativeNumber) {
        this.negativeNumber = negativeNumber;
    }

    public int getNegativeNumber() {
        return negativeNumber;
    }

    public void setSendNumber(int sendNumber) {
        this.sendNumber = sendNumber;
    }

    public int getSendNumber() {
        return sendNumber;
    }

    public void setSendCompleteNumber(int sendCompleteNumber) {
        this.sendCompleteNumber = sendCompleteNumber;
    }

    public int getSendCompleteNumber() {
        return sendCompleteNumber;
    }

    public void setCompleteNumber(int completeNumber) {
        this.completeNumber = completeNumber;
    }

    public int getCompleteNumber() {
        return completeNumber;
    }

}
