/* Stand-in for the QuickGame channel SDK (sign-in and billing), which can't be had here. */
package com.quickgamesdk.callback;

public interface QGCallBack {
    void onSuccess();

    void onFailed(String message);
}
