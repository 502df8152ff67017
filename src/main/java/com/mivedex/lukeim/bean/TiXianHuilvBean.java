/*
 * Holds three int limits and a service charge behind plain accessors. No check relates the per-day
 * values to maximum, and negatives are accepted.
 */
package com.mivedex.lukeim.bean;

public class TiXianHuilvBean {

    private int frequencyEverday;
    private int maximum;
    private int maximumEverday;
    /**
     * serviceCharge is a boxed Double, so it stays null until set, unlike the int fields, which
     * default to 0. Unboxing a null from getServiceCharge into a double throws
     * NullPointerException.
     */
    private Double serviceCharge;

    public Double getServiceCharge() {
        return serviceCharge;
    }

    public void setServiceCharge(Double serviceCharge) {
        this.serviceCharge = serviceCharge;
    }

    public int getFrequencyEverday() {
        return frequencyEverday;
    }

    public void setFrequencyEverday(int frequencyEverday) {
        this.frequencyEverday = frequencyEverday;
    }

    public int getMaximum() {
        return maximum;
    }

    public void setMaximum(int maximum) {
        this.maximum = maximum;
    }

    public int getMaximumEverday() {
        return maximumEverday;
    }

    public void setMaximumEverday(int maximumEverday) {
        this.maximumEverday = maximumEverday;
    }
}
