package com.lanneza.third.fx.lianyun;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs the plug-in's SDK calls on the main thread.
 */
public class WXGameAppUtils {

    /**
     * Runs the task at once when called on the main thread, else posts it there.
     */
    public static void runInUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
