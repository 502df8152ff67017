/*
 * doAsync runs a task on a shared thread pool and passes it an AsyncContext that holds the caller
 * only weakly. The task returns to the main thread through uiThread, which calls runOnUiThread.
 * runOnUiThread posts nothing when the caller is gone and reports any exception from the posted
 * code through Reporter. Anything the task throws goes to onError on the pool thread.
 */
package com.mivedex.lukeim.util;

import android.os.Handler;
import android.os.Looper;

import com.mivedex.lukeim.Reporter;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 在后台线程做事，再回到主线程：任务拿到调用者的弱引用，调用者已被回收时不再回到主线程；任务抛出的异常交给 onError
 */
public class AsyncUtils {
    /**
     * The cached pool creates threads as needed and reuses idle ones, so tasks do not wait in a
     * queue behind each other.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface Function<T> {
        void apply(T t) throws Exception;
    }

    public static class AsyncContext<T> {
        private final WeakReference<T> ref;

        AsyncContext(T t) {
            ref = new WeakReference<>(t);
        }

        public T getRef() {
            return ref.get();
        }

        /**
         * 回到主线程运行 f，调用者还在时
         */
        public void uiThread(Function<T> f) {
            // The reference is read when uiThread is called. If it is null, nothing is posted, and
            // otherwise the posted lambda keeps the caller reachable until it has run.
            runOnUiThread(ref.get(), f);
        }
    }

    public static <T> void doAsync(T t, Function<Throwable> onError, Function<AsyncContext<T>> task) {
        AsyncContext<T> context = new AsyncContext<>(t);
        EXECUTOR.execute(() -> {
            try {
                task.apply(context);
            } catch (Throwable e) {
                try {
                    // onError runs on the background thread, not the main thread, and any
                    // exception it throws is dropped.
                    onError.apply(e);
                } catch (Exception ignored) {
                }
            }
        });
    }

    public static <T> void runOnUiThread(T t, Function<T> f) {
        if (t == null) {
            return;
        }
        MAIN.post(() -> {
            try {
                f.apply(t);
            } catch (Exception e) {
                Reporter.post("主线程任务失败，", e);
            }
        });
    }
}
