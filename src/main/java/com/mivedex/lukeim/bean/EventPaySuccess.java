package com.mivedex.lukeim.bean;

/**
 * 支付成功（EventBus 事件）
 */
public class EventPaySuccess {
}
