/*
 * A plain Serializable holder, so it can travel as an intent extra; MucFileDetails reads its
 * nickname, URL, name and size, and formats size as bytes.
 */
package com.mivedex.lukeim.ui.mucfile.bean;

import java.io.Serializable;

/**
 * 一个文件（地址、名字、大小、类型 XfileUtils.getFileType、发送者昵称），交给文件详情（MucFileDetails）
 */
public class MucFileBean implements Serializable {
    private String nickname;
    private String url;
    private String name;
    private long size;
    /**
     * state and type are written only through setState and setType; no getter returns them.
     */
    private int state;
    private int type;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setType(int type) {
        this.type = type;
    }
}
