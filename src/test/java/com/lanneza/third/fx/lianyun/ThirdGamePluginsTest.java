/*
 * Checks ThirdGamePlugins under Robolectric by asserting on captured callback values, the host's
 * init flag and what QGManager recorded. Each test builds a fresh activity whose meta-data carries
 * the QuickGame app key and the FX game id, channel and secret. The login and logout callbacks are
 * wired into fields. Helpers run init with the phone permission granted, log in with a fixed
 * account, and build pay parameters with fixed ids. Expected values are compared as Gson JSON, so
 * field names and values must match exactly.
 */
package com.lanneza.third.fx.lianyun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.hzwx.fx.sdk.core.entity.FxAuthInfo;
import com.hzwx.fx.sdk.core.entity.FxInitConfig;
import com.hzwx.fx.sdk.core.entity.FxPayResult;
import com.hzwx.fx.sdk.core.entity.FxResult;
import com.hzwx.fx.sdk.core.entity.FxSdkInfo;
import com.hzwx.fx.sdk.core.entity.FxUserBean;
import com.hzwx.fx.sdk.core.entity.PayParams;
import com.hzwx.fx.sdk.core.entity.PlatformPayParams;
import com.hzwx.fx.sdk.core.entity.Report;
import com.hzwx.fx.sdk.core.entity.RoleMessage;
import com.hzwx.fx.sdk.core.utils.AppUtil;
import com.quickgamesdk.QGManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.math.BigDecimal;

@RunWith(RobolectricTestRunner.class)
public class ThirdGamePluginsTest {

    /**
     * The permission init checks for; granting it up front skips the request, so init can finish
     * within one call.
     */
    private static final String[] PHONE_STATE = {Manifest.permission.READ_PHONE_STATE};

    private Activity activity;
    private ThirdGamePlugins plugin;
    private Bundle metaData;
    /**
     * Counts initFinish calls, so a test tells a finished init (1) from one still waiting (0).
     */
    private int initFinished;
    /**
     * Counts logout callbacks; logout and switchingAccount each add one.
     */
    private int logouts;
    /**
     * Last login result, overwritten by each callback; tests set it to null to tell whether a
     * fresh callback came.
     */
    private FxResult loginResult;
    private FxAuthInfo authInfo;
    private String loginMsg;
    private FxPayResult payResult;

    /**
     * QGManager and the FxUserBean init flag are static and outlive a test, so both are reset
     * first, or an earlier test's login or init would leak in. The bundle is kept in a field
     * because tests change it after setUp, and the plug-in reads it again on each init.
     */
    @Before
    public void setUp() {
        QGManager.reset();
        FxUserBean.getInstance().setIsInit(false);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        metaData = new Bundle();
        metaData.putString("QG_APP_KEY", "qg-key");
        metaData.putString("WX_FX_GAME_ID", "1001");
        metaData.putString("WX_FX_CHANNEL_ID", "quickgame");
        metaData.putString("WX_FX_GAME_SECRET", "secret");
        // Placing the bundle in the shadow's package info makes getApplicationInfo with
        // GET_META_DATA return it.
        shadowOf(activity.getPackageManager())
                .getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData = metaData;
        plugin = new ThirdGamePlugins();
        plugin.setLoginCallback((result, info, msg, isSwitchAccount) -> {
            loginResult = result;
            authInfo = info;
            loginMsg = msg;
        });
        plugin.setLogoutCallback(() -> logouts++);
    }

    /**
     * Grants READ_PHONE_STATE before init so no permission request is made, and the callback runs
     * before init returns unless QGManager was given an init error.
     */
    private void init() {
        shadowOf(activity.getApplication()).grantPermissions(PHONE_STATE);
        plugin.init(activity, new FxInitConfig(), () -> initFinished++);
    }

    /**
     * Login needs both a finished init and an account in QGManager. With uid 42, name player and
     * token tok, the auth info gets openToken "tok__dhl__42".
     */
    private void login() {
        init();
        QGManager.setAccount("42", "player", "tok");
        plugin.login(activity);
    }

    /**
     * Builds pay parameters with a fixed trade number, body, product, role and server, so a test
     * varies only the fee, product number and extInfo.
     */
    private PlatformPayParams payParams(Integer fee, String number, String extInfo) {
        PlatformPayParams params = new PlatformPayParams();
        params.setTotalFee(fee);
        params.setProductNumber(number);
        params.setExtInfo(extInfo);
        params.setCpTradeNo("cp-1");
        params.setBody("body");
        params.setProduct("gems");
        params.setAppRoleId("r1");
        params.setAppRoleLevel("7");
        params.setServerId("s1");
        return params;
    }

    /**
     * Returns the quantifier that getPayOrderExtendParams derives from the given extension JSON.
     */
    private String quantifier(String extension) {
        PayParams payParams = new PayParams();
        payParams.setExtension(extension);
        return plugin.getPayOrderExtendParams(activity, payParams).get("quantifier");
    }

    /**
     * With the permission granted, init finishes once, sets the host's init flag, passes the
     * meta-data key to QuickGame and requests no permission.
     */
    @Test
    public void initWithPermissionGrantedFinishesWithTheMetaDataKey() {
        init();

        assertEquals(1, initFinished);
        assertTrue(FxUserBean.getInstance().isInit());
        assertEquals("qg-key", QGManager.getAppKey());
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    /**
     * Without the permission, init requests it with code 1996 and holds the callback. An answer
     * with code 7 is ignored, while a 1996 answer finishes init even when denied.
     */
    @Test
    public void initAsksForThePhonePermissionAndGoesOnAfterTheAnswer() {
        plugin.init(activity, new FxInitConfig(), () -> initFinished++);
        assertEquals(1996, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(0, initFinished);

        plugin.onRequestPermissionsResult(activity, 7, PHONE_STATE, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(0, initFinished);

        plugin.onRequestPermissionsResult(activity, 1996, PHONE_STATE, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(1, initFinished);
    }

    /**
     * The key is read on each init, so removing it after setUp, and then setting it empty, both
     * give the fallback "YOUR_QUICKGAME_APP_KEY".
     */
    @Test
    public void appKeyFallsBackWhenMetaDataIsAbsentOrEmpty() {
        metaData.remove("QG_APP_KEY");
        init();
        assertEquals("YOUR_QUICKGAME_APP_KEY", QGManager.getAppKey());

        metaData.putString("QG_APP_KEY", "");
        init();
        assertEquals("YOUR_QUICKGAME_APP_KEY", QGManager.getAppKey());
    }

    /**
     * Login fails with "QuickGame init not finished" both before any init and after an init that
     * QuickGame rejected, where the init callback never ran. loginResult is cleared so the second
     * check sees a fresh callback.
     */
    @Test
    public void loginIsRefusedUntilInitSucceeds() {
        QGManager.setAccount("42", "player", "tok");
        plugin.login(activity);
        assertEquals(FxResult.FAILURE, loginResult);
        assertEquals("QuickGame init not finished", loginMsg);

        QGManager.setInitError("bad key");
        init();
        assertEquals(0, initFinished);
        loginResult = null;
        plugin.login(activity);
        assertEquals(FxResult.FAILURE, loginResult);
        assertEquals("QuickGame init not finished", loginMsg);
    }

    /**
     * A null activity stops init without a callback and makes pay report FAILURE. Null pay params
     * also fail and leave no order in QuickGame.
     */
    @Test
    public void nullActivityOrPayParamsReportNothingOrFailure() {
        plugin.init(null, new FxInitConfig(), () -> initFinished++);
        assertEquals(0, initFinished);

        plugin.pay(null, payParams(100, "1", ""), (result, msg) -> payResult = result);
        assertEquals(FxPayResult.FAILURE, payResult);
        payResult = null;
        plugin.pay(activity, null, (result, msg) -> payResult = result);
        assertEquals(FxPayResult.FAILURE, payResult);
        assertNull(QGManager.getOrderInfo());
    }

    /**
     * The auth info joins the QuickGame token and uid into openToken ("tok" and "42" give
     * "tok__dhl__42") and puts the game id in both extInfo and gameId. Channel and secret come
     * from meta-data and the oaid from QuickGame.
     */
    @Test
    public void loginGivesTheAuthInfo() {
        QGManager.setOaid("oaid-1");
        login();

        assertEquals(FxResult.SUCCESS, loginResult);
        assertEquals("{\"openToken\":\"tok__dhl__42\",\"uid\":\"42\",\"userName\":\"player\",\"extInfo\":\"1001\","
                + "\"channel\":\"quickgame\",\"gameId\":\"1001\",\"gameSecret\":\"secret\",\"imei\":\"\","
                + "\"oaid\":\"oaid-1\"}", AppUtil.toJson(authInfo));
    }

    /**
     * Only a login error naming a cancel gives CANCEL, and the mixed-case "User CANCELLED" counts.
     * A null error gives FAILURE with an empty message rather than null.
     */
    @Test
    public void loginFailureIsCancelOnlyForACancelMessage() {
        init();
        QGManager.setLoginError("User CANCELLED");
        plugin.login(activity);
        assertEquals(FxResult.CANCEL, loginResult);

        QGManager.setLoginError("用户取消");
        plugin.login(activity);
        assertEquals(FxResult.CANCEL, loginResult);

        QGManager.setLoginError(null);
        plugin.login(activity);
        assertEquals(FxResult.FAILURE, loginResult);
        assertEquals("", loginMsg);
    }

    /**
     * The nickname the host passes to initUserInfo comes back as the username pay extension.
     */
    @Test
    public void accountFromTheHostGivesTheUsername() {
        plugin.initUserInfo(activity, "token", "openid", "Nick");

        assertEquals("Nick", plugin.getPayOrderExtendParams(activity, new PayParams()).get("username"));
    }

    /**
     * The quantifier is taken from the extension JSON, and null pay params give the default "个".
     */
    @Test
    public void payExtendParamsTakeTheQuantifier() {
        assertEquals("枚", quantifier("{\"quantifier\":\"枚\"}"));
        assertEquals("个", plugin.getPayOrderExtendParams(activity, null).get("quantifier"));
    }

    /**
     * Each of these gives the default: an empty string, a JSON array, an object without the key, a
     * null value and an object value.
     */
    @Test
    public void quantifierDefaultsWhenTheJsonGivesNone() {
        assertEquals("个", quantifier(""));
        assertEquals("个", quantifier("[1]"));
        assertEquals("个", quantifier("{\"other\":\"x\"}"));
        assertEquals("个", quantifier("{\"quantifier\":null}"));
        assertEquals("个", quantifier("{\"quantifier\":{}}"));
    }

    /**
     * A fee of 1999 gives amount "19.99" and product number "2" gives count 2. cpTradeNo "cp-1"
     * fills both extrasParams and productOrderId, body and product become payParam and
     * orderSubject, and product_code "gems60" becomes goodsId and the product code. Role fields
     * unset in the params reach QuickGame as "". The result follows QGManager: FAILURE by default,
     * CANCEL after a cancel error, SUCCESS once paid.
     */
    @Test
    public void payBuildsTheOrderAndReportsTheResult() {
        plugin.pay(activity, payParams(1999, "2", "{\"product_code\":\"gems60\"}"), (result, msg) -> payResult = result);
        assertEquals(FxPayResult.FAILURE, payResult);

        assertEquals("{\"amount\":\"19.99\",\"count\":2,\"extrasParams\":\"cp-1\",\"productOrderId\":\"cp-1\","
                + "\"payParam\":\"body\",\"orderSubject\":\"gems\",\"goodsId\":\"gems60\"}",
                AppUtil.toJson(QGManager.getOrderInfo()));
        assertEquals("gems60", QGManager.getProductCode());
        assertEquals("{\"roleId\":\"r1\",\"roleLevel\":\"7\",\"roleName\":\"\",\"serverId\":\"s1\",\"serverName\":\"\","
                + "\"vipLevel\":\"\",\"balance\":\"\",\"partyName\":\"\",\"rolePower\":\"\"}",
                AppUtil.toJson(QGManager.getRoleInfo()));

        QGManager.setPayError("pay cancelled");
        plugin.pay(activity, payParams(1999, "2", ""), (result, msg) -> payResult = result);
        assertEquals(FxPayResult.CANCEL, payResult);

        QGManager.setPaid(true);
        plugin.pay(activity, payParams(1999, "2", ""), (result, msg) -> payResult = result);
        assertEquals(FxPayResult.SUCCESS, payResult);
    }

    /**
     * A null fee gives "0.00" and a non-numeric product number "x" gives count 0. extInfo that is
     * not JSON gives goodsId "" and no product code.
     */
    @Test
    public void payOrderDefaultsForMissingValues() {
        plugin.pay(activity, payParams(null, "x", "not json"), (result, msg) -> payResult = result);

        assertEquals("{\"amount\":\"0.00\",\"count\":0,\"extrasParams\":\"cp-1\",\"productOrderId\":\"cp-1\","
                + "\"payParam\":\"body\",\"orderSubject\":\"gems\",\"goodsId\":\"\"}",
                AppUtil.toJson(QGManager.getOrderInfo()));
        assertNull(QGManager.getProductCode());
    }

    /**
     * After onCreate every role field goes through as a string: level 12 as "12", money 1E+3 as
     * "1000" without an exponent, and battle power 9000 as "9000".
     */
    @Test
    public void roleReportReachesQuickGame() {
        RoleMessage role = new RoleMessage();
        role.setRoleId("r1");
        role.setRoleName("Hero");
        role.setLevel(12);
        role.setVipLevel(3);
        role.setMoney(new BigDecimal("1E+3"));
        role.setGuild("Guild");
        role.setBattlePower(9000L);
        role.setServerId("s1");
        role.setServerName("One");
        plugin.onCreate(activity, null);
        plugin.reportedData(Report.ENTER_GAME, role);

        assertEquals("{\"roleId\":\"r1\",\"roleLevel\":\"12\",\"roleName\":\"Hero\",\"serverId\":\"s1\",\"serverName\":\"One\","
                + "\"vipLevel\":\"3\",\"balance\":\"1000\",\"partyName\":\"Guild\",\"rolePower\":\"9000\"}",
                AppUtil.toJson(QGManager.getRoleInfo()));
    }

    /**
     * Before onCreate the report is dropped and QuickGame holds no role. After it, an empty
     * RoleMessage sends every field as "".
     */
    @Test
    public void roleReportIsDroppedWithoutActivityAndNullsBecomeEmpty() {
        plugin.reportedData(Report.ENTER_GAME, new RoleMessage());
        assertNull(QGManager.getRoleInfo());

        plugin.onCreate(activity, null);
        plugin.reportedData(Report.ENTER_GAME, new RoleMessage());
        assertEquals("{\"roleId\":\"\",\"roleLevel\":\"\",\"roleName\":\"\",\"serverId\":\"\",\"serverName\":\"\","
                + "\"vipLevel\":\"\",\"balance\":\"\",\"partyName\":\"\",\"rolePower\":\"\"}",
                AppUtil.toJson(QGManager.getRoleInfo()));
    }

    /**
     * After login, onResume shows the float. logout(true) fires the logout callback, clears the
     * uid, hides the float and blanks the username extension, and switchingAccount fires the
     * callback a second time.
     */
    @Test
    public void logoutAndSwitchingAccountClearTheAccount() {
        login();
        plugin.onResume(activity);
        assertTrue(QGManager.isFloatShown());

        plugin.logout(true);
        assertEquals(1, logouts);
        assertNull(QGManager.getUID());
        assertFalse(QGManager.isFloatShown());
        assertEquals("", plugin.getPayOrderExtendParams(activity, null).get("username"));

        plugin.switchingAccount(activity);
        assertEquals(2, logouts);
    }

    /**
     * exitApp and onBackPressed each finish the activity passed to them; the second activity shows
     * that onBackPressed finishes its own argument.
     */
    @Test
    public void exitAndBackPressFinishTheActivity() {
        plugin.exitApp(activity);
        assertTrue(activity.isFinishing());

        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        plugin.onBackPressed(other);
        assertTrue(other.isFinishing());
    }

    /**
     * The float shows on resume only after a login, and it hides again on pause.
     */
    @Test
    public void floatShowsOnResumeOnlyWhileSignedInAndHidesOnPause() {
        plugin.onResume(activity);
        assertFalse(QGManager.isFloatShown());

        login();
        plugin.onResume(activity);
        assertTrue(QGManager.isFloatShown());
        plugin.onPause(activity);
        assertFalse(QGManager.isFloatShown());
    }

    /**
     * The oaid reaches the SDK info with success true. At the run's SDK level the imei stays empty
     * even with a device id set and the permission granted.
     */
    @Test
    public void deviceInfoReportsTheOaid() {
        QGManager.setOaid("oaid-1");
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("imei-1");
        shadowOf(activity.getApplication()).grantPermissions(PHONE_STATE);
        String[] info = new String[1];
        plugin.onCreate(activity, null);
        plugin.getSDkInfo((success, sdkInfo, errMsg) -> info[0] = success + " " + AppUtil.toJson(sdkInfo));

        assertEquals("true {\"imei\":\"\",\"oaid\":\"oaid-1\"}", info[0]);
    }

    /**
     * SDK_INT is a static field, so it is set to P (Android 9) for the checks and restored in
     * finally so later code sees the usual level. At that level the imei is read only once the
     * permission is granted.
     */
    @Test
    public void imeiIsReadBelowAndroid10OnlyWithThePermission() {
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("imei-1");
        FxSdkInfo[] info = new FxSdkInfo[1];
        plugin.onCreate(activity, null);
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
        try {
            plugin.getSDkInfo((success, sdkInfo, errMsg) -> info[0] = sdkInfo);
            assertEquals("", info[0].getImei());

            shadowOf(activity.getApplication()).grantPermissions(PHONE_STATE);
            plugin.getSDkInfo((success, sdkInfo, errMsg) -> info[0] = sdkInfo);
            assertEquals("imei-1", info[0].getImei());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    /**
     * The splash listener runs before showSplashView returns.
     */
    @Test
    public void splashFinishesAtOnce() {
        int[] finished = new int[1];
        plugin.showSplashView(activity, () -> finished[0]++);

        assertEquals(1, finished[0]);
    }

    /**
     * With no label resource, getAppName gives null; pointing labelRes at android.R.string.ok
     * gives its text "OK".
     */
    @Test
    public void appNameComesFromTheLabelResource() {
        assertNull(ThirdGamePlugins.getAppName(activity));

        shadowOf(activity.getPackageManager())
                .getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.labelRes = android.R.string.ok;
        assertEquals("OK", ThirdGamePlugins.getAppName(activity));
    }
}
