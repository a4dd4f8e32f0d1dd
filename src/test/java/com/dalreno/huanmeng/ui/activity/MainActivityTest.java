/*
 * Checks MainActivity as login leaves it: tab switching and leaving by two back presses for a
 * member, refusals for a visitor, the tab picked from extras and push status, the profile and push
 * code sent at start, location with its permission dialog, the unread badge, the follow prompt and
 * the update check. open optionally grants the permissions, saves a seed token, marks the app as
 * in front, launches the screen and waits for its replies. shown and latest find the visible tab
 * and the last dialog of a class, since a start may open several dialogs. serverUser reads
 * StubServer's private user records by reflection to see what the screen sent.
 */
package com.dalreno.huanmeng.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dalreno.huanmeng.AppTest;
import com.dalreno.huanmeng.R;
import com.dalreno.huanmeng.application.MyApplication;
import com.dalreno.huanmeng.dialog.NoAccessDialog;
import com.dalreno.huanmeng.dialog.Tip3Dialog;
import com.dalreno.huanmeng.dialog.TipDialog;
import com.dalreno.huanmeng.model.LocationAddress;
import com.dalreno.huanmeng.net.NetWorkClient;
import com.dalreno.huanmeng.server.StubServer;
import com.dalreno.huanmeng.ui.fragment.AreaFragment;
import com.dalreno.huanmeng.ui.fragment.HomeFragment;
import com.dalreno.huanmeng.ui.fragment.MessageFragment;
import com.dalreno.huanmeng.ui.fragment.MineFragment;
import com.dalreno.huanmeng.utils.RxBus;
import com.dalreno.huanmeng.utils.UserManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTest {
    /**
     * Location, storage and phone-state permissions are granted together so no request interrupts
     * a test; open with false leaves them ungranted, so the request can be answered by hand.
     */
    private static final String[] ALL = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    /** Logs in as a seed user and opens the main screen as the login does (no gesture lock on the way). */
    private MainActivity open(String token, boolean grant) throws Exception {
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ALL);
        }
        loginAs(token);
        MyApplication.getInstance().front = true;
        MainActivity main = launch(MainActivity.class);
        // Waits for the start's requests, so the assertions see what their replies did.
        waitForReplies();
        return main;
    }

    /** The tab fragment shown in container_fragment. */
    private static Fragment shown(MainActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Fragments of other tabs stay in the manager once they are hidden, so only the one in
            // container_fragment that is not hidden counts.
            if (f.getId() == R.id.container_fragment && !f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    /** The dialog of that class shown last (replies may open other dialogs in between). */
    private static Dialog latest(Class<? extends Dialog> cls) {
        Dialog found = null;
        // Keeps the last match among every dialog shown so far and fails if there is none.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (cls.isInstance(d)) {
                found = d;
            }
        }
        assertNotNull(found);
        return found;
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void memberSwitchesTabsAndTwoBackPressesLeave() throws Exception {
        MainActivity a = open("seed-token-3", true);
        assertTrue(shown(a) instanceof HomeFragment);
        a.findViewById(R.id.area_rb).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(a) instanceof AreaFragment);
        a.findViewById(R.id.message_rb).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(a) instanceof MessageFragment);
        a.findViewById(R.id.mine_rb).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(a) instanceof MineFragment);
        a.findViewById(R.id.home_rb).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(a) instanceof HomeFragment);

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press only toasts and keeps the screen; the second, straight after,
        // finishes it.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再次点击退出程序", lastToast());
        assertFalse(a.isFinishing());
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(a.isFinishing());
    }

    @Test
    public void visitorIsRefusedTheOtherTabsAndMayGoToLogin() throws Exception {
        MainActivity a = open("seed-token-4", true);
        // For the visitor, each of the other tabs opens a refusal dialog while the checked button
        // stays on home and the home fragment stays shown; its sure button only closes it.
        for (int tab : new int[]{R.id.area_rb, R.id.message_rb, R.id.mine_rb}) {
            a.findViewById(tab).performClick();
            ShadowLooper.idleMainLooper();
            Dialog dialog = latest(NoAccessDialog.class);
            assertTrue(dialog.isShowing());
            assertEquals(R.id.home_rb, ((RadioGroup) a.findViewById(R.id.toolbar_rg)).getCheckedRadioButtonId());
            assertTrue(shown(a) instanceof HomeFragment);
            click(dialog, R.id.sure_TextView);
            assertFalse(dialog.isShowing());
        }
        assertFalse(a.isFinishing());

        a.findViewById(R.id.mine_rb).performClick();
        ShadowLooper.idleMainLooper();
        // Choosing login from the refusal clears the user and the token, starts the login screen
        // and finishes the main screen.
        click(latest(NoAccessDialog.class), R.id.login_TextView);
        assertNull(UserManager.getIns().getUser());
        assertEquals("", UserManager.getIns().getToken());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void messageExtraAndPushStatusGoThroughTheTabCheck() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ALL);
        MyApplication.getInstance().front = true;
        Intent plain = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        // A copy of the plain intent with access 2; the member opens straight on the message tab.
        Intent messages = new Intent(plain).putExtra("access", 2);
        loginAs("seed-token-1");
        MainActivity member = launch(MainActivity.class, messages);
        waitForReplies();
        assertTrue(shown(member) instanceof MessageFragment);

        loginAs("seed-token-4");
        for (int push = 0; push <= 1; push++) {
            // Shown dialogs are reset each pass, so the count below only covers this launch.
            ShadowDialog.reset();
            MyApplication.getInstance().pushStatus = push;
            // For the visitor, both the messages extra and push status 1 end on home with exactly
            // one refusal showing.
            MainActivity a = launch(MainActivity.class, push == 1 ? plain : messages);
            waitForReplies();
            assertEquals(R.id.home_rb, ((RadioGroup) a.findViewById(R.id.toolbar_rg)).getCheckedRadioButtonId());
            assertTrue(shown(a) instanceof HomeFragment);
            int refusals = 0;
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                refusals += d instanceof NoAccessDialog && d.isShowing() ? 1 : 0;
            }
            assertEquals(1, refusals);
        }
    }

    @Test
    public void startSavesTheProfileAndSendsThePushCode() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ALL);
        loginAs("seed-token-1");
        // The saved profile goes stale (alarms switched off elsewhere); the start loads the new one.
        NetWorkClient.getInstance().alertSetting(0, false).toBlocking().first();
        assertTrue(UserManager.getIns().getUser().isAlertKey());
        MyApplication.getInstance().front = true;
        launch(MainActivity.class);
        waitFor(() -> !UserManager.getIns().getUser().isAlertKey());
        waitFor(() -> serverUser("1", "pushcode") != null);
        // The server must hold the push registration id as the user's pushcode, with devicetype 0.
        assertEquals(JPushInterface.getRegistrationID(RuntimeEnvironment.getApplication()), serverUser("1", "pushcode"));
        assertEquals(0, serverUser("1", "devicetype"));
    }

    @Test
    public void locationFixIsKeptForTheAreaTab() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.66);
        fix.setLongitude(104.06);
        fix.setTime(System.currentTimeMillis());
        // A fresh last-known fix on an enabled GPS provider; the start keeps it in MyApplication,
        // and no alert dialog appears.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        open("seed-token-3", true);
        LocationAddress found = MyApplication.getInstance().getLocationAddress();
        assertNotNull(found);
        assertEquals(30.66, found.latitude, 1e-6);
        assertEquals(104.06, found.longitude, 1e-6);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void refusedPermissionOrNoFixShowsThePermissionDialog() throws Exception {
        MainActivity a = open("seed-token-3", false);
        // The start asked for permissions; every one is answered as denied.
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        int[] denied = new int[request.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        ShadowLooper.idleMainLooper();
        assertEquals("没有权限", lastToast());
        AlertDialog dialog = assertMissingPermissionDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        Intent settings = nextStarted();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The positive button opens this package's app-details settings and closes the dialog.
        assertEquals("package:com.dalreno.huanmeng", settings.getDataString());

        // Granted, but no location provider on: error 13.
        ShadowAlertDialog.reset();
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // With both providers off no fix can be had, so no location is kept and the same dialog
        // appears.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        open("seed-token-3", true);
        assertNull(MyApplication.getInstance().getLocationAddress());
        assertMissingPermissionDialog();
    }

    private static AlertDialog assertMissingPermissionDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // The dialog's message must be the notifyMsg string.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.notifyMsg),
                shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    @Test
    public void unreadBadgeFollowsTheServer() throws Exception {
        final MainActivity a = open("seed-token-1", true);
        final View badge = a.findViewById(R.id.unread_ImageView);
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        // All messages are marked read on the server, then the bus event makes the screen look
        // again and hide the badge.
        NetWorkClient.getInstance().readAllMessage().toBlocking().first();
        RxBus.getInstance().post("READ_ALL_MESSAGE");
        waitFor(() -> badge.getVisibility() == View.GONE);
    }

    @Test
    public void wechatPromptOpensTheQrcodeScreen() throws Exception {
        open("seed-token-3", true);
        Dialog prompt = latest(Tip3Dialog.class);
        assertEquals("关注微信公众号并绑定，可接收实时报警消息",
                ((TextView) prompt.findViewById(R.id.title_TextView)).getText().toString());
        click(prompt, R.id.sure_TextView);
        assertEquals(WechatQrcodeActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Tapping the prompt's sure button opens the QR code screen, and isFirst is true
        // afterwards.
        assertTrue(UserManager.getIns().isFirst());
    }

    @Test
    public void noUpdateOfferedWhenTheVersionIsNotNewer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Installed as the server's version "2".
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
        final MainActivity a = open("seed-token-1", true);
        // Waits until the badge shows, so the start's replies have been handled before the dialogs
        // are checked.
        waitFor(() -> a.findViewById(R.id.unread_ImageView).getVisibility() == View.VISIBLE);
        // The server's version equals the installed versionCode 2, so no TipDialog may have been
        // shown.
        assertEquals("2", NetWorkClient.getInstance().versionCheck("2").toBlocking().first().getObject().getVersionCode());
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse(d instanceof TipDialog);
        }
    }

    /** A field of a user in the stand-in server's state. */
    private static Object serverUser(String id, String field) throws Exception {
        // user is a private static method of StubServer, so it is invoked with a null target; the
        // field is then looked up on the returned record's runtime class.
        Method user = StubServer.class.getDeclaredMethod("user", String.class);
        user.setAccessible(true);
        Object u = user.invoke(null, id);
        Field f = u.getClass().getDeclaredField(field);
        f.setAccessible(true);
        return f.get(u);
    }
}
