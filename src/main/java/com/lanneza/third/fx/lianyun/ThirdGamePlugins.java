/*
 * Connects the host framework's platform-plugin contract to the QGManager SDK: it forwards
 * Activity lifecycle callbacks, turns init, login, pay, logout and exit into QGManager calls, and
 * maps each QGCallBack result back onto the framework's callbacks. Initialization happens in
 * stages: init stores the callback and app key, shows the privacy dialog, asks for
 * READ_PHONE_STATE when needed, and only then calls QGManager.init, whose success sets isInit so
 * that login can proceed. On login success an FxAuthInfo is built from QGManager's token, UID and
 * name, plus manifest metadata and the IMEI cached by getSDkInfo. The latest Activity is kept in
 * mActivity, which role reporting, logout and device-info lookups read later.
 */
package com.lanneza.third.fx.lianyun;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.hzwx.fx.sdk.core.entity.FxAuthInfo;
import com.hzwx.fx.sdk.core.entity.FxFeedBackBean;
import com.hzwx.fx.sdk.core.entity.FxInitConfig;
import com.hzwx.fx.sdk.core.entity.FxPayResult;
import com.hzwx.fx.sdk.core.entity.FxResult;
import com.hzwx.fx.sdk.core.entity.FxSdkInfo;
import com.hzwx.fx.sdk.core.entity.FxUserBean;
import com.hzwx.fx.sdk.core.entity.PayParams;
import com.hzwx.fx.sdk.core.entity.PlatformPayParams;
import com.hzwx.fx.sdk.core.entity.Report;
import com.hzwx.fx.sdk.core.entity.RoleMessage;
import com.hzwx.fx.sdk.core.listener.CallbackStatusListener;
import com.hzwx.fx.sdk.core.listener.FxSplashListener;
import com.hzwx.fx.sdk.core.listener.InitCallback;
import com.hzwx.fx.sdk.core.listener.LoginCallback;
import com.hzwx.fx.sdk.core.listener.LogoutCallback;
import com.hzwx.fx.sdk.core.listener.PayResultListener;
import com.hzwx.fx.sdk.core.listener.RegisterCallback;
import com.hzwx.fx.sdk.core.listener.SdkInfoCallback;
import com.hzwx.fx.sdk.core.plugin.AbstractPlatformInterface;
import com.hzwx.fx.sdk.core.utils.AppUtil;
import com.quickgamesdk.QGManager;
import com.quickgamesdk.callback.QGCallBack;
import com.quickgamesdk.entity.QGOrderInfo;
import com.quickgamesdk.entity.QGRoleInfo;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ThirdGamePlugins extends AbstractPlatformInterface {

    /**
     * Log tag passed to every log call in this class.
     */
    private static final String TAG = "fx-third-quickgame";

    /**
     * Manifest metadata key read in init for the QGManager app key; the fallback constant is the
     * lookup default and is used again in startQuickInit if the stored key is empty.
     */
    private static final String QUICK_APP_KEY_META = "QG_APP_KEY";
    private static final String QUICK_APP_KEY_FALLBACK = "YOUR_QUICKGAME_APP_KEY";

    /**
     * Request code for the READ_PHONE_STATE request; onRequestPermissionsResult starts SDK init
     * only when it sees this code.
     */
    private static final int QUICK_PERMISSION_REQUEST = 1996;

    /**
     * Separator that joins the login token and the UID into the open token, e.g. token "t1" and
     * uid "9" give "t1" + this + "9".
     */
    private static final String AUTHORIZE_LINK = "__dhl__";

    /**
     * Latest Activity handed in by the host; reportedData and logout do nothing while it is null,
     * and getSDkInfo then skips the IMEI read.
     */
    private Activity mActivity;
    private InitCallback mInitCallback;
    private LoginCallback mLoginCallback;
    /**
     * Listener of the latest pay call; each pay replaces it, and finishPay reports through it.
     */
    private PayResultListener mWxPayCallback;
    private LogoutCallback mLogoutCallback;

    /**
     * Created lazily in getSDkInfo and reused; handleLoginSuccess copies its IMEI into the auth
     * info, so login calls getSDkInfo first.
     */
    private FxSdkInfo fxSdkInfo;

    /**
     * Set only by the QGManager.init success callback; login fails at once while it is false.
     */
    private boolean isInit = false;
    private boolean isLogin = false;

    /**
     * Account identity from the last SDK login or from initUserInfo, cleared by the SDK logout
     * callback; accountName is sent as "username" in the pay order extras.
     */
    private String accountId = "";
    private String accountName = "";
    private String sdkOaid = "";
    /**
     * App key stored by init and read later by startQuickInit, once the privacy and permission
     * steps have finished.
     */
    private String pendingInitAppKey;

    @Override
    public void initApplication(Application application) {
        Log.w(TAG, "initApplication");
    }

    @Override
    public void showSplashView(Activity activity, FxSplashListener listener) {
        Log.w(TAG, "showSplashView");
        // No splash is shown; finishing the listener at once lets the host's startup go on.
        if (listener != null) {
            listener.finish();
        }
    }

    @Override
    public void init(Activity activity, FxInitConfig config, InitCallback initCallback) {
        Log.w(TAG, "init");
        this.mActivity = activity;
        this.mInitCallback = initCallback;
        this.pendingInitAppKey = AppUtil.getMetaData(
                activity,
                QUICK_APP_KEY_META,
                QUICK_APP_KEY_FALLBACK
        );

        // Installed here and again in setLogoutCallback, so SDK logout events are wired whichever
        // of the two the host calls first.
        installQuickLogoutCallback();

        // Without an Activity the privacy dialog and SDK init never start, so this call does not
        // lead to initFinish.
        if (activity == null) {
            Log.e(TAG, "init failed: activity is null");
            return;
        }

        WXGameAppUtils.runInUiThread(() -> {
            try {
                QGManager.showPrivace(activity, new QGCallBack() {
                    @Override
                    public void onSuccess() {
                        // Accepting privacy moves on to the permission check and then SDK init;
                        // rejecting only logs, and isInit stays false.
                        requestPhonePermissionOrInit(activity);
                    }

                    @Override
                    public void onFailed(String message) {
                        Log.e(TAG, "privacy rejected: " + safeString(message));
                    }
                });
            } catch (Exception e) {
                Log.e(TAG, "showPrivace exception", e);
            }
        });
    }

    /**
     * Builds extras for the order: the logged-in name as "username" and a "quantifier" read from
     * the extension JSON, e.g. {"quantifier":"枚"} gives "枚", while a missing key or unparsable
     * text gives the default "个".
     */
    @Override
    public Map<String, String> getPayOrderExtendParams(Activity activity, PayParams payParams) {
        Map<String, String> params = new HashMap<>();
        params.put("username", accountName);

        String quantifier = payParams != null
                ? jsonString(payParams.getExtension(), "quantifier")
                : "";

        params.put("quantifier", TextUtils.isEmpty(quantifier) ? "个" : quantifier);
        Log.d(TAG, "getPayOrderExtendParams: " + AppUtil.toJson(params));
        return params;
    }

    @Override
    public void setLoginCallback(LoginCallback loginCallback) {
        Log.w(TAG, "setLoginCallback");
        this.mLoginCallback = loginCallback;
    }

    /**
     * The callback is not stored, so nothing registration-related is ever reported through it.
     */
    @Override
    public void setRegisterCallback(RegisterCallback callback) {
        Log.w(TAG, "setRegisterCallback");
    }

    @Override
    public void login(Activity activity) {
        Log.w(TAG, "login");
        this.mActivity = activity;

        // Login is refused before the init success callback has run, so the host has to wait for
        // initFinish.
        if (!isInit) {
            Log.e(TAG, "login failed: init not finished");
            if (mLoginCallback != null) {
                mLoginCallback.loginResult(
                        FxResult.FAILURE,
                        null,
                        "QuickGame init not finished",
                        false
                );
            }
            return;
        }

        // Refreshes fxSdkInfo (IMEI and OAID) before the SDK login so handleLoginSuccess can
        // attach the IMEI; the callback result is not used.
        getSDkInfo((logined, fxSdkInfo, errMsg) -> {
        });

        WXGameAppUtils.runInUiThread(() -> {
            try {
                QGManager.login(activity, new QGCallBack() {
                    @Override
                    public void onSuccess() {
                        handleLoginSuccess();
                    }

                    @Override
                    public void onFailed(String message) {
                        handleLoginFailed(message);
                    }
                });
            } catch (Exception e) {
                // An exception thrown directly by QGManager.login is reported as FAILURE with the
                // exception's message.
                Log.e(TAG, "login exception", e);
                if (mLoginCallback != null) {
                    mLoginCallback.loginResult(
                            FxResult.FAILURE,
                            null,
                            e.getMessage(),
                            false
                    );
                }
            }
        });
    }

    @Override
    public void initUserInfo(Activity activity, String token, String openid, String nickname) {
        Log.w(TAG, "initUserInfo: " + safeString(openid));
        this.mActivity = activity;
        this.isLogin = true;
        this.accountId = safeString(openid);
        this.accountName = safeString(nickname);
    }

    @Override
    public void pay(Activity activity, PlatformPayParams payParams, PayResultListener payListener) {
        Log.w(TAG, "pay: " + AppUtil.toJson(payParams));

        this.mActivity = activity;
        this.mWxPayCallback = payListener;

        // finishPay runs after the listener is stored, so the null-input failure still reaches the
        // caller.
        if (activity == null || payParams == null) {
            finishPay(FxPayResult.FAILURE, "activity or pay params is null");
            return;
        }

        // product_code from the extInfo JSON is set on QGManager and also used as goodsId; when it
        // is empty, QGManager's product code is left as it was.
        String productCode = jsonString(payParams.getExtInfo(), "product_code");
        if (!TextUtils.isEmpty(productCode)) {
            QGManager.setProductCode(productCode);
        }

        QGRoleInfo roleInfo = new QGRoleInfo();
        roleInfo.setRoleId(safeString(payParams.getAppRoleId()));
        roleInfo.setRoleLevel(safeString(payParams.getAppRoleLevel()));
        roleInfo.setRoleName(safeString(payParams.getAppRoleName()));
        roleInfo.setServerId(safeString(payParams.getServerId()));
        roleInfo.setServerName(safeString(payParams.getServerName()));
        roleInfo.setVipLevel(safeString(payParams.getAppRoleVipLevel()));
        // The pay params carry no balance, guild or power, so these role fields are sent empty.
        roleInfo.setBalance("");
        roleInfo.setPartyName("");
        roleInfo.setRolePower("");

        QGOrderInfo orderInfo = new QGOrderInfo();
        // totalFee in fen becomes a yuan string, e.g. 648 gives "6.48" and null gives "0.00"; the
        // count parses productNumber, so "abc" or null gives 0.
        orderInfo.setAmount(fenToYuan(payParams.getTotalFee()));
        orderInfo.setCount(parseInt(payParams.getProductNumber(), 0));
        orderInfo.setExtrasParams(safeString(payParams.getCpTradeNo()));
        orderInfo.setProductOrderId(safeString(payParams.getCpTradeNo()));
        orderInfo.setPayParam(safeString(payParams.getBody()));
        orderInfo.setOrderSubject(safeString(payParams.getProduct()));
        orderInfo.setGoodsId(safeString(productCode));

        WXGameAppUtils.runInUiThread(() -> {
            try {
                QGManager.pay(activity, roleInfo, orderInfo, new QGCallBack() {
                    @Override
                    public void onSuccess() {
                        Log.d(TAG, "pay success");
                        finishPay(FxPayResult.SUCCESS, "pay success");
                    }

                    @Override
                    public void onFailed(String message) {
                        Log.e(TAG, "pay failed: " + safeString(message));
                        // Messages containing "cancel" in any case, or "取消", are reported as
                        // CANCEL; all other failures are reported as FAILURE.
                        finishPay(
                                isCancelMessage(message) ? FxPayResult.CANCEL : FxPayResult.FAILURE,
                                safeString(message)
                        );
                    }
                });
            } catch (Exception e) {
                Log.e(TAG, "pay exception", e);
                finishPay(FxPayResult.FAILURE, e.getMessage());
            }
        });
    }

    @Override
    public void reportedData(Report report, RoleMessage roleMessage) {
        Log.v(TAG, "reportedData: " + report + ": " + AppUtil.toJson(roleMessage));

        if (mActivity == null || roleMessage == null) {
            return;
        }

        QGRoleInfo roleInfo = buildRoleInfo(roleMessage);

        WXGameAppUtils.runInUiThread(() -> {
            try {
                QGManager.setGameRoleInfo(mActivity, roleInfo);
            } catch (Exception e) {
                Log.e(TAG, "setGameRoleInfo exception", e);
            }
        });
    }

    @Override
    public void reportGameBehaviorEvent(Map<String, Object> map) {
        Log.w(TAG, "reportGameBehaviorEvent");
    }

    @Override
    public void exitApp(Activity activity) {
        Log.w(TAG, "exitApp");

        if (activity == null) {
            return;
        }

        WXGameAppUtils.runInUiThread(() -> QGManager.exit(activity, new QGCallBack() {
            @Override
            public void onSuccess() {
                AppUtil.exitApp(activity);
            }

            @Override
            public void onFailed(String message) {
                Log.d(TAG, "exit cancelled or failed: " + safeString(message));
            }
        }));
    }

    @Override
    public void setLogoutCallback(LogoutCallback listener) {
        // The listener is kept both in the base class and locally; the SDK logout callback
        // notifies the local copy.
        super.setLogoutCallback(listener);
        Log.w(TAG, "setLogoutCallback");
        this.mLogoutCallback = listener;
        installQuickLogoutCallback();
    }

    @Override
    public void logout(boolean loginout) {
        Log.w(TAG, "logout");

        if (mActivity != null) {
            WXGameAppUtils.runInUiThread(() -> QGManager.logout(mActivity));
        }
    }

    @Override
    public void switchingAccount(Activity activity) {
        Log.w(TAG, "switchingAccount");
        this.mActivity = activity;

        if (activity != null) {
            WXGameAppUtils.runInUiThread(() -> QGManager.logout(activity));
        }
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        Log.w(TAG, "onCreate");
        this.mActivity = activity;
        // QGManager spells this lifecycle hook onCreat.
        QGManager.onCreat(activity);
    }

    @Override
    public void onStart(Activity activity) {
        super.onStart(activity);
        Log.w(TAG, "onStart");
        QGManager.onStart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        Log.w(TAG, "onResume");
        QGManager.onResume(activity);

        // The floating menu is shown only when the SDK already holds a UID; onPause hides it
        // again.
        if (!TextUtils.isEmpty(QGManager.getUID())) {
            QGManager.showFloat(false);
        }
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        Log.w(TAG, "onPause");
        QGManager.onPause(activity);
        QGManager.hideFloat();
    }

    @Override
    public void onStop(Activity activity) {
        super.onStop(activity);
        Log.w(TAG, "onStop");
        QGManager.onStop(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        super.onRestart(activity);
        Log.w(TAG, "onRestart");
        QGManager.onRestart(activity);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        Log.w(TAG, "onNewIntent");
        super.onNewIntent(activity, intent);
        QGManager.onNewIntent(intent);
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        Log.w(TAG, "onConfigurationChanged");
        super.onConfigurationChanged(activity, newConfig);
    }

    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        super.onWindowFocusChanged(activity, hasFocus);
        Log.w(TAG, "onWindowFocusChanged");
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        Log.w(TAG, "onDestroy");
        QGManager.onDestroy(activity);
    }

    @Override
    public void onRequestPermissionsResult(
            Activity activity,
            int requestCode,
            String[] permissions,
            int[] grantResults
    ) {
        Log.w(TAG, "onRequestPermissionsResult");
        // Only this plugin's request code matters, and the grant result is not checked, so init
        // goes on after the dialog whether the permission was granted or denied.
        if (requestCode == QUICK_PERMISSION_REQUEST) {
            startQuickInit(activity);
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
        Log.w(TAG, "onActivityResult");
        this.mActivity = activity;
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle bundle) {
        super.onSaveInstanceState(activity, bundle);
        Log.w(TAG, "onSaveInstanceState");
    }

    @Override
    public void getSDkInfo(SdkInfoCallback callback) {
        super.getSDkInfo(callback);
        Log.w(TAG, "getSDkInfo");

        if (fxSdkInfo == null) {
            fxSdkInfo = new FxSdkInfo();
        }

        if (mActivity != null
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                && ActivityCompat.checkSelfPermission(
                mActivity,
                Manifest.permission.READ_PHONE_STATE
        ) == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager telephonyManager = (TelephonyManager)
                    mActivity.getSystemService(Context.TELEPHONY_SERVICE);
            // getDeviceId may return null, which safeString turns into "".
            String imei = telephonyManager == null ? "" : telephonyManager.getDeviceId();
            fxSdkInfo.setImei(safeString(imei));
        } else {
            fxSdkInfo.setImei("");
        }

        sdkOaid = safeString(QGManager.getOaid());
        fxSdkInfo.setOaid(sdkOaid);

        if (callback != null) {
            callback.loadMsg(true, fxSdkInfo, "");
        }
    }

    @Override
    public void setGameMenuShowCallback(String gameId, CallbackStatusListener<HashMap<String, Object>> listener) {
        Log.w(TAG, "setGameMenuShowCallback");
    }

    @Override
    public void dataReport(
            String phoneNumber,
            String securityCode,
            HashMap<String, Object> ext,
            CallbackStatusListener<String> listener
    ) {
    }

    @Override
    public void openLink(String url, HashMap<String, Object> extInfo, CallbackStatusListener<String> listener) {
    }

    @Override
    public void submitFeedback(FxFeedBackBean inputData, CallbackStatusListener<String> listener) {
        Log.w(TAG, "submitFeedback");
    }

    @Override
    public void onBackPressed(Activity activity) {
        Log.w(TAG, "onBackPressed");
        // The back press opens the same exit confirmation as exitApp.
        exitApp(activity);
    }

    @Override
    public void setGameIconShowCallback(String gameId, CallbackStatusListener<HashMap<String, Object>> listener) {
    }

    private void requestPhonePermissionOrInit(Activity activity) {
        // On Android M and later, a missing READ_PHONE_STATE triggers a runtime request and init
        // resumes in onRequestPermissionsResult; otherwise init starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ActivityCompat.checkSelfPermission(
                activity,
                Manifest.permission.READ_PHONE_STATE
        ) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    activity,
                    new String[]{Manifest.permission.READ_PHONE_STATE},
                    QUICK_PERMISSION_REQUEST
            );
            return;
        }

        startQuickInit(activity);
    }

    private void startQuickInit(Activity activity) {
        if (activity == null) {
            Log.e(TAG, "startQuickInit failed: activity is null");
            return;
        }

        // An empty stored key falls back to the constant, the same value init used as its metadata
        // default.
        String appKey = TextUtils.isEmpty(pendingInitAppKey)
                ? QUICK_APP_KEY_FALLBACK
                : pendingInitAppKey;

        try {
            // initFinish fires only on success; on failure or on an exception the event is only
            // logged and mInitCallback receives nothing.
            QGManager.init(activity, appKey, new QGCallBack() {
                @Override
                public void onSuccess() {
                    Log.i(TAG, "QuickGame init success");
                    // Init is marked both on the shared FxUserBean singleton and locally; login
                    // checks the local flag.
                    FxUserBean.getInstance().setIsInit(true);
                    isInit = true;
                    if (mInitCallback != null) {
                        mInitCallback.initFinish();
                    }
                }

                @Override
                public void onFailed(String message) {
                    Log.e(TAG, "QuickGame init failed: " + safeString(message));
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "QuickGame init exception", e);
        }
    }

    private void handleLoginSuccess() {
        // Reads token, UID and name from QGManager after SDK login and replaces the cached account
        // before notifying the host.
        String token = safeString(QGManager.getLoginToken());
        String uid = safeString(QGManager.getUID());
        String userName = safeString(QGManager.getUserName());

        accountId = uid;
        accountName = userName;
        isLogin = true;

        String openToken = token + AUTHORIZE_LINK + uid;
        FxAuthInfo authInfo = new FxAuthInfo(openToken, uid, userName);
        // WX_FX_GAME_ID fills both extInfo and gameId; each metadata lookup is given "" as its
        // default.
        authInfo.setExtInfo(AppUtil.getMetaData(mActivity, "WX_FX_GAME_ID", ""));
        authInfo.setChannel(AppUtil.getMetaData(mActivity, "WX_FX_CHANNEL_ID", ""));
        authInfo.setGameId(AppUtil.getMetaData(mActivity, "WX_FX_GAME_ID", ""));
        authInfo.setGameSecret(AppUtil.getMetaData(mActivity, "WX_FX_GAME_SECRET", ""));

        // fxSdkInfo is null only if getSDkInfo has never run; the IMEI is then left unset.
        if (fxSdkInfo != null) {
            authInfo.setImei(safeString(fxSdkInfo.getImei()));
        }
        // The OAID is read fresh from QGManager rather than from fxSdkInfo.
        authInfo.setOaid(safeString(QGManager.getOaid()));

        // Token and game secret are kept out of the log.
        Log.d(TAG, "login success: " + uid);

        if (mLoginCallback != null) {
            mLoginCallback.loginResult(FxResult.SUCCESS, authInfo, "login success", false);
        }
    }

    private void handleLoginFailed(String message) {
        Log.e(TAG, "login failed: " + safeString(message));

        // The same cancel detection as pay picks CANCEL or FAILURE; the auth info is null on both
        // paths.
        if (mLoginCallback != null) {
            mLoginCallback.loginResult(
                    isCancelMessage(message) ? FxResult.CANCEL : FxResult.FAILURE,
                    null,
                    safeString(message),
                    false
            );
        }
    }

    private void installQuickLogoutCallback() {
        // On SDK logout success it clears the account, hides the float and notifies
        // mLogoutCallback as it stands at that moment, so a listener set later is still reached.
        QGManager.setLogoutCallback(new QGCallBack() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "logout success");
                isLogin = false;
                accountId = "";
                accountName = "";

                QGManager.hideFloat();

                if (mLogoutCallback != null) {
                    mLogoutCallback.logout();
                }
            }

            @Override
            public void onFailed(String message) {
                Log.e(TAG, "logout failed: " + safeString(message));
            }
        });
    }

    private QGRoleInfo buildRoleInfo(RoleMessage roleMessage) {
        QGRoleInfo roleInfo = new QGRoleInfo();
        roleInfo.setRoleId(safeString(roleMessage.getRoleId()));
        // Nullable numbers become "" rather than "null"; money uses toPlainString, so a value such
        // as 1E+3 is sent as "1000".
        roleInfo.setRoleLevel(roleMessage.getLevel() == null ? "" : String.valueOf(roleMessage.getLevel()));
        roleInfo.setRoleName(safeString(roleMessage.getRoleName()));
        roleInfo.setServerId(safeString(roleMessage.getServerId()));
        roleInfo.setServerName(safeString(roleMessage.getServerName()));
        roleInfo.setVipLevel(roleMessage.getVipLevel() == null ? "" : String.valueOf(roleMessage.getVipLevel()));
        roleInfo.setBalance(roleMessage.getMoney() == null ? "" : roleMessage.getMoney().toPlainString());
        roleInfo.setPartyName(safeString(roleMessage.getGuild()));
        roleInfo.setRolePower(roleMessage.getBattlePower() == null ? "" : String.valueOf(roleMessage.getBattlePower()));
        return roleInfo;
    }

    private void finishPay(FxPayResult result, String msg) {
        if (mWxPayCallback != null) {
            mWxPayCallback.finish(result, safeString(msg));
        }
    }

    private String jsonString(String json, String key) {
        // Returns "" for empty input, non-object JSON, a missing or JSON-null key, or any parse
        // failure; a number comes back as text, e.g. {"n":5} with key "n" gives "5", and an object
        // value throws inside getAsString and so also yields "".
        if (TextUtils.isEmpty(json) || TextUtils.isEmpty(key)) {
            return "";
        }

        try {
            JsonElement element = new JsonParser().parse(json);
            if (element == null || !element.isJsonObject()) {
                return "";
            }

            JsonElement value = element.getAsJsonObject().get(key);
            if (value == null || value.isJsonNull()) {
                return "";
            }

            return value.getAsString();
        } catch (Exception e) {
            Log.w(TAG, "parse json failed: " + json, e);
            return "";
        }
    }

    private boolean isCancelMessage(String message) {
        // Lower-casing with Locale.ROOT lets "Cancelled" or "CANCEL" match; null becomes "" and
        // never matches.
        String value = safeString(message).toLowerCase(Locale.ROOT);
        return value.contains("cancel") || value.contains("取消");
    }

    private int parseInt(String value, int defaultValue) {
        try {
            // Text that is not numeric or is out of int range, e.g. "12x" or "99999999999",
            // returns the default.
            return TextUtils.isEmpty(value) ? defaultValue : Integer.parseInt(value);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    private String fenToYuan(Integer fen) {
        try {
            BigDecimal value = new BigDecimal(fen == null ? 0 : fen);
            // Divides by 100 to two decimal places, e.g. 1999 gives "19.99" and 5 gives "0.05"; an
            // integer count of fen always divides exactly, so HALF_UP never changes a digit.
            return value.divide(new BigDecimal("100"), 2, RoundingMode.HALF_UP).toPlainString();
        } catch (Exception e) {
            Log.e(TAG, "fenToYuan failed", e);
            return "0.00";
        }
    }
    /**
     * Resolves the application label resource; any exception, including a label id of 0 that has
     * no matching resource, gives null.
     */
    public static String getAppName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Maps null to "" so SDK fields, log text and messages never carry null.
     */
    private static String safeString(String value) {
        return value == null ? "" : value;
    }
}
