/*
 * Caches text as UTF-8 files in a circle directory inside the app's private files directory, with
 * reads and writes both resolving the path through file().
 */
package com.mivedex.lukeim.helper;

import com.mivedex.lukeim.MyApplication;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * 列表的本地缓存：应用文件目录下 circle/ 中的文本文件
 */
public class FileSaveHelper {

    private static File file(String name) {
        File dir = new File(MyApplication.getContext().getFilesDir(), "circle");
        // The directory is created on every call if missing. The result is not checked, so a
        // failure shows up later as an IOException.
        dir.mkdirs();
        return new File(dir, name);
    }

    /**
     * 没有这个文件时为 null
     */
    public static String readCircleFileData(String name) {
        try {
            File file = file(name);
            // Returns null both when the file is missing and when reading it fails.
            return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : null;
        } catch (IOException e) {
            return null;
        }
    }

    public static void writeCircleFileData(String name, String data) {
        try {
            Files.write(file(name).toPath(), data.getBytes(StandardCharsets.UTF_8));
        } catch (IOException ignored) {
            // 只是缓存：下次从服务器取
        }
    }
}
