/*
 * Nested holder in which only the innermost ResultBean.ListBean carries data, a single content
 * string; the outer levels have no fields.
 */
package com.mivedex.lukeim.bean;

/**
 * 发布投票时收集的选项
 */
public class TouPiaoListBean {
    public static class ResultBean {
        public static class ListBean {
            private String content;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }
    }
}
