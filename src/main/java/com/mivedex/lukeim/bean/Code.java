/*
 * Holds one string code with a getter and setter; it stays null until it is set.
 */
package com.mivedex.lukeim.bean;

/**
 * 验证码接口返回的数据
 */
public class Code {
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
