/*
 * Wraps the exception behind a failed download; it is set once and only read afterwards.
 */
package com.mivedex.lukeim.downloader;

/**
 * 下载失败的原因：连接或读写的异常，或服务器的错误应答（HTTP 状态）
 */
public class FailReason {
    private final Exception cause;

    public FailReason(Exception cause) {
        this.cause = cause;
    }

    public Exception getCause() {
        return cause;
    }
}
