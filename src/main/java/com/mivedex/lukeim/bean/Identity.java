/*
 * Response holder for an identity-card recognition call: a result code and message at the top, and
 * a nested Data holding the name and number read from the photo. Data carries its own resultMsg,
 * separate from the outer one, so a caller has to choose which message to show.
 */
package com.mivedex.lukeim.bean;

/**
 * 身份证识别（identityCheck）的结果：从照片上读出的姓名与号码
 */
public class Identity {
    private int resultCode;
    private String resultMsg;
    private Data data;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private String name;
        /**
         * 身份证号码
         */
        private String id;
        /**
         * Independent of the outer resultMsg; the two can be set to different values.
         */
        private String resultMsg;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getResultMsg() {
            return resultMsg;
        }

        public void setResultMsg(String resultMsg) {
            this.resultMsg = resultMsg;
        }
    }
}
