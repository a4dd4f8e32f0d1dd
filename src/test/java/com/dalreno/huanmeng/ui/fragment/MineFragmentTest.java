/*
 * Tests the mine tab of the main screen. Before each test, the installed versionCode is set to 2,
 * location permissions are granted, the user is logged in, and the tab is opened. The setup then
 * waits for start-up replies and clears toasts and started intents, so each test sees only what
 * its own taps cause. Taps go through click, which idles the main looper. Switch state is read
 * from the resource id behind each ImageView's drawable, and server state is checked with a
 * blocking getProfile. installedVersion edits the package manager's record of the app, changing
 * what the update check compares.
 */
package com.dalreno.huanmeng.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalreno.huanmeng.AppTest;
import com.dalreno.huanmeng.R;
import com.dalreno.huanmeng.model.UserData;
import com.dalreno.huanmeng.model.base.BaseObjectModel;
import com.dalreno.huanmeng.net.NetWorkClient;
import com.dalreno.huanmeng.ui.activity.AboutUsActivity;
import com.dalreno.huanmeng.ui.activity.LoginActivity;
import com.dalreno.huanmeng.ui.activity.MainActivity;
import com.dalreno.huanmeng.ui.activity.MyGesturePasswordActivity;
import com.dalreno.huanmeng.ui.activity.WechatQrcodeActivity;
import com.dalreno.huanmeng.utils.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mine tab of the main screen (MineFragment + MineFPresenter) against the stand-in server. */
public class MineFragmentTest extends AppTest {

    private Activity main;

    @Before
    public void openMineTab() throws Exception {
        // The installed app is as new as the server's version, so the main screen offers no update.
        installedVersion(2);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        loginAs("seed-token-1");
        main = launch(MainActivity.class);
        main.findViewById(R.id.mine_rb).performClick();
        waitFor(() -> main.findViewById(R.id.version_TextView) != null);
        // the profile, update and unread replies of the start-up land before the taps under test
        waitForReplies();
        ShadowToast.reset();
        while (nextStarted() != null) {
            // drops what the main screen started by itself
        }
    }

    @Test
    public void showsProfileAndVersion() {
        assertEquals("已绑定 张工", text(R.id.wechat_status_tv));
        assertEquals("版本号1.0", text(R.id.version_TextView));
        // Both switches start on for this user.
        assertEquals(R.mipmap.mine_switch_on, imageOf(R.id.notify_ImageView));
        assertEquals(R.mipmap.mine_switch_on, imageOf(R.id.alarm_ImageView));
    }

    @Test
    public void switchesChangeTheUsersSettings() throws Exception {
        click(main.findViewById(R.id.notify_ImageView));
        waitFor(() -> imageOf(R.id.notify_ImageView) == R.mipmap.mine_switch_off);
        // After only the notify switch is turned off, the user's alert setting is still on.
        assertTrue(UserManager.getIns().getUser().isAlertKey());
        click(main.findViewById(R.id.alarm_ImageView));
        waitFor(() -> imageOf(R.id.alarm_ImageView) == R.mipmap.mine_switch_off);

        // The server's profile must now hold both settings off.
        UserData onServer = profile();
        assertEquals(false, onServer.isNotifyKey());
        assertEquals(false, onServer.isAlertKey());
        assertEquals(R.mipmap.mine_switch_off, imageOf(R.id.notify_ImageView));

        click(main.findViewById(R.id.notify_ImageView));
        waitFor(() -> imageOf(R.id.notify_ImageView) == R.mipmap.mine_switch_on);
        assertTrue(profile().isNotifyKey());
    }

    @Test
    public void rowsOpenTheirScreens() {
        // Each row opens its screen; clickAndNext returns the class of the next started intent.
        assertEquals(WechatQrcodeActivity.class.getName(), clickAndNext(R.id.wechat_layout));
        assertEquals(MyGesturePasswordActivity.class.getName(), clickAndNext(R.id.gesture_password_Layout));
        assertEquals(AboutUsActivity.class.getName(), clickAndNext(R.id.about_us_Layout));
    }

    @Test
    public void versionRowChecksForAnUpdate() throws Exception {
        click(main.findViewById(R.id.version_Layout));
        // On version 2 the check only shows the up-to-date toast.
        waitFor(() -> "已经是最新版本了".equals(lastToast()));

        // An older installed version gets the update offer instead.
        installedVersion(1);
        click(main.findViewById(R.id.version_Layout));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("是否确认升级", dialogTitle(ShadowDialog.getLatestDialog()));
    }

    @Test
    public void logoutClearsTheLoginAndOpensLogin() throws Exception {
        click(main.findViewById(R.id.logout_Layout));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("是否退出登录？", dialogTitle(dialog));
        click(dialog.findViewById(R.id.sure_TextView));
        // Confirming finishes the main screen.
        waitFor(main::isFinishing);

        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("", UserManager.getIns().getToken());
        assertNull(UserManager.getIns().getUser());
        // the server ended the session: the old token is refused
        UserManager.getIns().saveToken("seed-token-1");
        // After the old token is restored locally, the profile call returns code 1001 instead of a
        // profile.
        assertEquals(1001, NetWorkClient.getInstance().getProfile().toBlocking().first().code);
    }

    @Test
    public void logoutCancelledKeepsTheLogin() {
        click(main.findViewById(R.id.logout_Layout));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.cancel_TextView));
        // Cancelling leaves the main screen running and the token in place.
        assertFalse(main.isFinishing());
        assertEquals("seed-token-1", UserManager.getIns().getToken());
    }

    /** A tap, then the main looper run as the device would before the next tap. */
    static void click(View view) {
        view.performClick();
        // Idling after each tap runs what the tap posted before the next check.
        ShadowLooper.idleMainLooper();
    }

    private String clickAndNext(int id) {
        click(main.findViewById(id));
        return nextStarted().getComponent().getClassName();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private int imageOf(int id) {
        // Compared with mipmap ids to tell which switch image is shown.
        return shadowOf(((ImageView) main.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static String dialogTitle(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.title_TextView)).getText().toString();
    }

    private static UserData profile() {
        BaseObjectModel<UserData> reply = NetWorkClient.getInstance().getProfile().toBlocking().first();
        return reply.getObject();
    }

    @SuppressWarnings("deprecation")
    private static void installedVersion(int code) {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // The mutable record is the package manager's own, so later version lookups see the new
        // versionCode.
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(pkg);
        info.versionCode = code;
    }
}
