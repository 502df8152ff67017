package com.mivedex.lukeim.bean;

/**
 * 修改支付密码的结果
 */
public class UpdateMiMaBean {
}
