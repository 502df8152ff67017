/*
 * Immutable holder of one raw response string, fixed at construction and returned as is by
 * getAllYunData; the class does no parsing itself.
 */
package com.mivedex.lukeim.bean;

/**
 * EventBus 通知：云契约列表的整个应答（各状态一个数组，键为状态），每个标签取自己的一组
 */
public class EventYun {
    private final String allYunData;

    public EventYun(String allYunData) {
        this.allYunData = allYunData;
    }

    public String getAllYunData() {
        return allYunData;
    }
}
