package com.mivedex.lukeim.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * 在后台线程做事，再回到主线程更新界面（界面已关闭就不更新）
 */
public class AsyncUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface Function<T> {
        void apply(T t) throws Exception;
    }

    public static class AsyncContext<T> {
        private final WeakReference<T> ref;

        AsyncContext(T t) {
            ref = new WeakReference<>(t);
        }

        /**
         * 在主线程执行，界面已不在时不执行
         */
        public void uiThread(Function<T> function) {
            MAIN.post(() -> {
                T t = ref.get();
                if (t == null || (t instanceof Activity && ((Activity) t).isFinishing())) {
                    return;
                }
                try {
                    function.apply(t);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            });
        }
    }

    public static <T> void doAsync(T t, Function<Throwable> onError, Function<AsyncContext<T>> task) {
        AsyncContext<T> context = new AsyncContext<>(t);
        new Thread(() -> {
            try {
                task.apply(context);
            } catch (Throwable e) {
                try {
                    onError.apply(e);
                } catch (Exception ignored) {
                }
            }
        }).start();
    }
}
