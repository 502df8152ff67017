/*
 * Wraps the map returned by a payV2 call by copying its three known keys into fields; only the
 * memo has a getter, and toString joins all three values.
 */
package com.mivedex.lukeim.ui.me.redpacket.alipay;

import java.util.Map;

/**
 * 支付宝 payV2 的结果：resultStatus（9000 成功）、result 与 memo（失败时的说明）
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    /**
     * A null map leaves all three fields null, so getMemo returns null and toString prints "null"
     * in each slot; a key missing from the map also stays null.
     */
    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getMemo() {
        return memo;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
