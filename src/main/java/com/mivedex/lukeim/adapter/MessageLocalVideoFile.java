/*
 * Holds a File reference in a public field that can be reassigned.
 */
package com.mivedex.lukeim.adapter;

import java.io.File;

/**
 * 视频已保存到本
 */
public class MessageLocalVideoFile {
    public File file;

    public MessageLocalVideoFile(File file) {
        this.file = file;
    }
}
