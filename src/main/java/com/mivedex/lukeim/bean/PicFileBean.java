/*
 * Pairs a form field name with the file sent under it; only the constructor sets them.
 */
package com.mivedex.lukeim.bean;

import java.io.File;

/**
 * 表单上传的一个文件：表单项的名字与文件
 */
public class PicFileBean {
    private String key;
    private File file;

    public PicFileBean(String key, File file) {
        this.key = key;
        this.file = file;
    }

    public String getKey() {
        return key;
    }

    public File getFile() {
        return file;
    }
}
