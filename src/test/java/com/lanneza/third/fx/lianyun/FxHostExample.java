/*
 * Drives one plug-in through the host's order of calls in a Robolectric activity and prints what
 * each callback or QGManager state gives, asserting nothing. The order is meta-data and a
 * QuickGame account, then onCreate, init with its permission answer, login, pay, a role report,
 * logout and exit. onCreate comes before reportedData because a role report made without it is
 * dropped. The account is set before login because login builds the auth info from it.
 */
package com.lanneza.third.fx.lianyun;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.hzwx.fx.sdk.core.entity.FxInitConfig;
import com.hzwx.fx.sdk.core.entity.PlatformPayParams;
import com.hzwx.fx.sdk.core.entity.Report;
import com.hzwx.fx.sdk.core.entity.RoleMessage;
import com.hzwx.fx.sdk.core.utils.AppUtil;
import com.quickgamesdk.QGManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

/**
 * The start: does the FX host's part, as the FX SDK would, and prints what each callback gives.
 * Run it with mvn test -Dtest=FxHostExample.
 */
@RunWith(RobolectricTestRunner.class)
public class FxHostExample {

    @Test
    public void runAsTheHost() {
        // setup() carries the activity through create, start and resume, so it is live when the
        // plug-in gets it.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The plug-in reads these keys from the application's meta-data, and writing the bundle
        // into the shadow package info puts them where AppUtil.getMetaData looks them up.
        Bundle metaData = new Bundle();
        metaData.putString("QG_APP_KEY", "example-app-key");
        metaData.putString("WX_FX_GAME_ID", "1001");
        metaData.putString("WX_FX_CHANNEL_ID", "quickgame");
        metaData.putString("WX_FX_GAME_SECRET", "example-secret");
        shadowOf(activity.getPackageManager())
                .getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData = metaData;
        QGManager.setAccount("42", "player42", "qg-token");

        ThirdGamePlugins plugin = new ThirdGamePlugins();
        plugin.setLoginCallback((result, authInfo, msg, isSwitchAccount) ->
                System.out.println("login " + result + ": " + msg + " " + AppUtil.toJson(authInfo)));
        plugin.setLogoutCallback(() -> System.out.println("host LogoutCallback.logout()"));
        plugin.onCreate(activity, null);

        // No permission was granted here, so init asks for READ_PHONE_STATE and waits; "init
        // finished" prints only after the answer below.
        plugin.init(activity, new FxInitConfig(), () -> System.out.println("init finished"));
        System.out.println("permission asked: " + shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // 1996 is the request code init asks with; a denial under that code still lets init
        // finish, while an answer under any other code is ignored.
        plugin.onRequestPermissionsResult(activity, 1996,
                new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_DENIED});

        plugin.login(activity);

        // A fee of 1999 becomes the amount "19.99" and the product number becomes the count.
        // cpTradeNo fills both the extras and the order id, and product_code from the extInfo JSON
        // becomes the goods id.
        PlatformPayParams payParams = new PlatformPayParams();
        payParams.setTotalFee(1999);
        payParams.setProductNumber("1");
        payParams.setCpTradeNo("cp-order-1");
        payParams.setProduct("60 gems");
        payParams.setBody("60 gems");
        payParams.setExtInfo("{\"product_code\":\"gems60\"}");
        payParams.setAppRoleId("r1");
        payParams.setServerId("s1");
        // With no paid state set on QGManager the listener gets FAILURE, and the next line prints
        // the order that was still passed on.
        plugin.pay(activity, payParams, (result, msg) -> System.out.println("pay " + result + ": " + msg));
        System.out.println("order at QG: " + AppUtil.toJson(QGManager.getOrderInfo()));

        RoleMessage role = new RoleMessage();
        role.setRoleId("r1");
        role.setRoleName("Hero");
        role.setLevel(12);
        // The money 1E+3 reaches QuickGame as the plain balance "1000".
        role.setMoney(new BigDecimal("1E+3"));
        role.setServerId("s1");
        plugin.reportedData(Report.ENTER_GAME, role);
        System.out.println("role at QG: " + AppUtil.toJson(QGManager.getRoleInfo()));

        // Fires the host's logout callback and clears the QuickGame account.
        plugin.logout(true);

        plugin.exitApp(activity);
        // exitApp finishes the activity, so this prints true.
        System.out.println("activity finishing after exit: " + activity.isFinishing());
    }
}
