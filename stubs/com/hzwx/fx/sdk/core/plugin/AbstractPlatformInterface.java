/* Stand-in for the FX game SDK, the host, which no registry serves. */
package com.hzwx.fx.sdk.core.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.hzwx.fx.sdk.core.entity.FxFeedBackBean;
import com.hzwx.fx.sdk.core.entity.FxInitConfig;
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

import java.util.HashMap;
import java.util.Map;

/**
 * What the host calls on a channel plug-in. The methods a plug-in reaches through super have empty bodies.
 */
public abstract class AbstractPlatformInterface {

    public abstract void initApplication(Application application);

    public abstract void showSplashView(Activity activity, FxSplashListener listener);

    public abstract void init(Activity activity, FxInitConfig config, InitCallback initCallback);

    public abstract Map<String, String> getPayOrderExtendParams(Activity activity, PayParams payParams);

    public abstract void setLoginCallback(LoginCallback loginCallback);

    public abstract void setRegisterCallback(RegisterCallback callback);

    public abstract void login(Activity activity);

    public abstract void initUserInfo(Activity activity, String token, String openid, String nickname);

    public abstract void pay(Activity activity, PlatformPayParams payParams, PayResultListener payListener);

    public abstract void reportedData(Report report, RoleMessage roleMessage);

    public abstract void reportGameBehaviorEvent(Map<String, Object> map);

    public abstract void exitApp(Activity activity);

    public void setLogoutCallback(LogoutCallback listener) {
    }

    public abstract void logout(boolean loginout);

    public abstract void switchingAccount(Activity activity);

    public abstract void onCreate(Activity activity, Bundle savedInstanceState);

    public void onStart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
    }

    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
    }

    public void onDestroy(Activity activity) {
    }

    public abstract void onRequestPermissionsResult(
            Activity activity, int requestCode, String[] permissions, int[] grantResults);

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onSaveInstanceState(Activity activity, Bundle bundle) {
    }

    public void getSDkInfo(SdkInfoCallback callback) {
    }

    public abstract void setGameMenuShowCallback(
            String gameId, CallbackStatusListener<HashMap<String, Object>> listener);

    public abstract void dataReport(String phoneNumber, String securityCode, HashMap<String, Object> ext,
            CallbackStatusListener<String> listener);

    public abstract void openLink(String url, HashMap<String, Object> extInfo, CallbackStatusListener<String> listener);

    public abstract void submitFeedback(FxFeedBackBean inputData, CallbackStatusListener<String> listener);

    public abstract void onBackPressed(Activity activity);

    public abstract void setGameIconShowCallback(
            String gameId, CallbackStatusListener<HashMap<String, Object>> listener);
}
