package com.alex.voice.cache;

import android.content.Context;

import com.alex.voice.SPlayer;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Where DownloadUtil keeps the voice clips: one file per url, named by getFileName, in the
 * "voice" folder of the application's cache directory.
 */
public class CacheManager {
    private static CacheManager instance;

    private CacheManager() {
    }

    public static synchronized CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    /**
     * 缓存的文件，没有下载过（或为空）时返回 null
     */
    public File getCache(String url) {
        File file = new File(getCacheDir(), getFileName(url));
        return file.isFile() && file.length() > 0 ? file : null;
    }

    /**
     * The application's cache directory once SPlayer.init has run. Before that (preload may run
     * first) java.io.tmpdir, which Android points at the same directory.
     */
    public String getCacheDir() {
        Context context = SPlayer.getContext();
        File base = context != null ? context.getCacheDir() : new File(System.getProperty("java.io.tmpdir"));
        return new File(base, "voice").getPath();
    }

    /**
     * The MD5 of the url in hex: the same url always gives the same file, and any url gives a
     * valid file name.
     */
    public String getFileName(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
