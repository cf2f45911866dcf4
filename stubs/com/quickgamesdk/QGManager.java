/* Stand-in for the QuickGame channel SDK (sign-in and billing), which can't be had here. */
package com.quickgamesdk;

import android.app.Activity;
import android.content.Intent;

import com.quickgamesdk.callback.QGCallBack;
import com.quickgamesdk.entity.QGOrderInfo;
import com.quickgamesdk.entity.QGRoleInfo;

/**
 * Privacy consent and init succeed; login signs in the account a caller gave, and answers a cancel when
 * none was given; pay answers unpaid unless a test set it paid; exit confirms; logout signs out and calls
 * the logout callback. What reaches it (app key, float, role, order, product code) is kept for a caller
 * to read. The lifecycle calls do nothing.
 */
public class QGManager {

    private static final String LOGIN_CANCELLED = "login cancelled";
    private static final String UNPAID = "unpaid";

    private static String givenUid;
    private static String givenUserName;
    private static String givenToken;
    private static String loginError;
    private static String initError;
    private static boolean paid;
    private static String payError;
    private static String oaid;

    private static String uid;
    private static String userName;
    private static String loginToken;
    private static QGCallBack logoutCallback;
    private static String appKey;
    private static boolean floatShown;
    private static QGRoleInfo roleInfo;
    private static QGOrderInfo orderInfo;
    private static String productCode;

    static {
        reset();
    }

    /** Forgets all that was given and kept, as a new process would. */
    public static void reset() {
        setAccount(null, null, null);
        loginError = LOGIN_CANCELLED;
        initError = null;
        paid = false;
        payError = UNPAID;
        oaid = "";
        uid = userName = loginToken = appKey = productCode = null;
        logoutCallback = null;
        floatShown = false;
        roleInfo = null;
        orderInfo = null;
    }

    /** The account that the next login signs in; a null uid gives none. */
    public static void setAccount(String uid, String userName, String token) {
        givenUid = uid;
        givenUserName = userName;
        givenToken = token;
    }

    /** The message a login answers with when no account was given. */
    public static void setLoginError(String message) {
        loginError = message;
    }

    /** A non-null message makes init fail with it. */
    public static void setInitError(String message) {
        initError = message;
    }

    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    /** The message an unpaid order answers with. */
    public static void setPayError(String message) {
        payError = message;
    }

    public static void setOaid(String deviceOaid) {
        oaid = deviceOaid;
    }

    public static void showPrivace(Activity activity, QGCallBack callBack) {
        callBack.onSuccess();
    }

    public static void init(Activity activity, String key, QGCallBack callBack) {
        appKey = key;
        if (initError == null) {
            callBack.onSuccess();
        } else {
            callBack.onFailed(initError);
        }
    }

    public static void login(Activity activity, QGCallBack callBack) {
        if (givenUid == null) {
            callBack.onFailed(loginError);
            return;
        }
        uid = givenUid;
        userName = givenUserName;
        loginToken = givenToken;
        callBack.onSuccess();
    }

    public static void setLogoutCallback(QGCallBack callBack) {
        logoutCallback = callBack;
    }

    public static void logout(Activity activity) {
        uid = userName = loginToken = null;
        if (logoutCallback != null) {
            logoutCallback.onSuccess();
        }
    }

    public static void setProductCode(String code) {
        productCode = code;
    }

    public static void pay(Activity activity, QGRoleInfo role, QGOrderInfo order, QGCallBack callBack) {
        roleInfo = role;
        orderInfo = order;
        if (paid) {
            callBack.onSuccess();
        } else {
            callBack.onFailed(payError);
        }
    }

    public static void setGameRoleInfo(Activity activity, QGRoleInfo role) {
        roleInfo = role;
    }

    public static void exit(Activity activity, QGCallBack callBack) {
        callBack.onSuccess();
    }

    public static String getUID() {
        return uid;
    }

    public static String getUserName() {
        return userName;
    }

    public static String getLoginToken() {
        return loginToken;
    }

    public static String getOaid() {
        return oaid;
    }

    public static void showFloat(boolean right) {
        floatShown = true;
    }

    public static void hideFloat() {
        floatShown = false;
    }

    public static boolean isFloatShown() {
        return floatShown;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static QGRoleInfo getRoleInfo() {
        return roleInfo;
    }

    public static QGOrderInfo getOrderInfo() {
        return orderInfo;
    }

    public static String getProductCode() {
        return productCode;
    }

    public static void onCreat(Activity activity) {
    }

    public static void onStart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onRestart(Activity activity) {
    }

    public static void onNewIntent(Intent intent) {
    }

    public static void onDestroy(Activity activity) {
    }
}
