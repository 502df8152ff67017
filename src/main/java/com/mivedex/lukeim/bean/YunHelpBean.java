package com.mivedex.lukeim.bean;

import java.io.Serializable;

/**
 * One help entry of the cloud contracts: a question and its answer. Serializable, since
 * HelpActivity hands it to HelpDetailActivity as the "data" extra.
 */
public class YunHelpBean implements Serializable {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
