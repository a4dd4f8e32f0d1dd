/*
 * Runs the gesture screens for creating, verifying, recovering and switching the lock, each
 * starting from a seed user's token. draw turns a string of node digits into one touch stroke
 * across the UnlockView's 3x3 grid and then runs the main looper, so the screen has reacted by the
 * time it returns. A screen's next screen is only recorded, so flows are chained by launching the
 * recorded intent. After each flow, blocking NetWorkClient calls ask the server about the gesture,
 * the profile or the token, so the result is checked beyond what the screen shows.
 */
package com.dalreno.huanmeng.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.dalreno.huanmeng.AppTest;
import com.dalreno.huanmeng.R;
import com.dalreno.huanmeng.application.MyApplication;
import com.dalreno.huanmeng.model.base.BaseModel;
import com.dalreno.huanmeng.net.NetWorkClient;
import com.dalreno.huanmeng.server.StubServer;
import com.dalreno.huanmeng.utils.MyActivityManager;
import com.dalreno.huanmeng.utils.UserManager;
import com.dalreno.huanmeng.widget.UnlockView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The gesture screens (create, verify, forgot, settings) against the stand-in server. */
public class GesturePasswordTest extends AppTest {

    /** Draws a gesture on the pad through its nodes (0-8, row by row) as a finger would. */
    private static void draw(Activity screen, String gesture) {
        UnlockView pad = screen.findViewById(R.id.unlock_View);
        // These are the pad's inner width and height; the node grid is taken as a square of the
        // smaller side, centred in that area.
        float w = pad.getWidth() - pad.getPaddingLeft() - pad.getPaddingRight();
        float h = pad.getHeight() - pad.getPaddingTop() - pad.getPaddingBottom();
        float side = Math.min(w, h);
        float left = pad.getPaddingLeft() + (w - side) / 2, top = pad.getPaddingTop() + (h - side) / 2;
        long t = SystemClock.uptimeMillis();
        float x = 0, y = 0;
        for (int k = 0; k < gesture.length(); k++) {
            int i = gesture.charAt(k) - '0';
            // Node i sits in column i%3 and row i/3, at (2c+1)/6 of the side; for node 5 with a
            // side of 600, column 2 and row 1 give x = left+500 and y = top+300.
            x = left + side * (2 * (i % 3) + 1) / 6;
            y = top + side * (2 * (i / 3) + 1) / 6;
            // Every event shares one time; the first is DOWN and the rest MOVE, so the whole
            // string is a single stroke, ended by the UP at the last node.
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t, k == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    private static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static Intent waitStarted() throws Exception {
        // peek leaves the intent in place, so nextStarted can still take it afterwards.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return nextStarted();
    }

    private static boolean serverAccepts(String gesture) {
        // Blocks for the first reply and returns its status, true when the server takes this
        // gesture as the user's password.
        return NetWorkClient.getInstance().checkPassword(gesture).toBlocking().first().status;
    }

    private static Callable<Boolean> finishing(Activity screen) {
        return () -> screen.isFinishing();
    }

    @Test
    public void createAfterFirstLoginSavesTheGestureAndOpensMain() throws Exception {
        loginAs("seed-token-2");
        GesturePasswordCreateActivity create = launch(GesturePasswordCreateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GesturePasswordCreateActivity.class).putExtra("isCreate", 1));
        TextView notice = create.findViewById(R.id.notice_TextView);
        assertEquals("请创建你的手势密码", notice.getText().toString());
        draw(create, "01258");
        // The first stroke is held and the prompt asks for the same one again; a different second
        // stroke gives the error toast.
        assertEquals("再次绘制进行确认", notice.getText().toString());
        draw(create, "01254");
        assertEquals("密码错误！", lastToast());

        // A matching stroke after the mismatch completes the creation.
        draw(create, "01258");
        Intent next = waitStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The created gesture leads to the main screen with access 1, and the saved user is marked
        // as initialised.
        assertEquals(1, next.getIntExtra("access", -1));
        assertTrue(create.isFinishing());
        assertTrue(UserManager.getIns().getUser().isIsinit());
        assertTrue(serverAccepts("01258"));
    }

    @Test
    public void verifyChecksWithTheServer() throws Exception {
        loginAs("seed-token-1");
        GesturePasswordVerifyActivity verify = launch(GesturePasswordVerifyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GesturePasswordVerifyActivity.class).putExtra("verifyType", 0));
        assertEquals("138****0001", ((TextView) verify.findViewById(R.id.phone_TextView)).getText().toString());
        // The first stroke does not match the user's gesture, so the error toast shows and no
        // screen starts; the second does match.
        draw(verify, "0124");
        waitFor(() -> "密码错误！".equals(lastToast()));
        assertNull(nextStarted());

        draw(verify, "0124678");
        Intent next = waitStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("access", -1));
        assertTrue(verify.isFinishing());
    }

    @Test
    public void switchAccountLogsOutToLogin() throws Exception {
        loginAs("seed-token-1");
        GesturePasswordVerifyActivity verify = launch(GesturePasswordVerifyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GesturePasswordVerifyActivity.class).putExtra("verifyType", 3));
        tap(verify, R.id.exchange_Layout);
        assertEquals(LoginActivity.class.getName(), waitStarted().getComponent().getClassName());
        // Switching account clears the token to an empty string and the user to null.
        assertEquals("", UserManager.getIns().getToken());
        assertNull(UserManager.getIns().getUser());
        // The old token is saved again only to ask the server; code 1001 on the profile request
        // shows it no longer accepts that token.
        UserManager.getIns().saveToken("seed-token-1");
        BaseModel reply = NetWorkClient.getInstance().getProfile().toBlocking().first();
        assertEquals(1001, reply.code);
    }

    @Test
    public void forgotChecksTheSmsCodeThenCreatesANewGesture() throws Exception {
        loginAs("seed-token-1");
        ForgetGesturePasswordActivity forget = launch(ForgetGesturePasswordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ForgetGesturePasswordActivity.class).putExtra("verifyType", 0));
        assertEquals("当前手机号：13800000001", ((TextView) forget.findViewById(R.id.phoneNumber_TextView)).getText().toString());
        // Committing with an empty code field only toasts and starts nothing.
        tap(forget, R.id.commit_TextView);
        assertEquals("请输入验证码", lastToast());

        tap(forget, R.id.code_TextView);
        // StubServer.sentCode gives the code sent to that phone once the request has reached it,
        // so the test polls and then types that code in.
        waitFor(() -> StubServer.sentCode("13800000001", true) != null);
        ((EditText) forget.findViewById(R.id.code_EditText)).setText(StubServer.sentCode("13800000001", true));
        tap(forget, R.id.commit_TextView);
        Intent next = waitStarted();
        assertEquals(GesturePasswordCreateActivity.class.getName(), next.getComponent().getClassName());
        // The recovery screen starts creation with isCreate 2 and passes its own verifyType on.
        assertEquals(2, next.getIntExtra("isCreate", -1));
        assertEquals(0, next.getIntExtra("verifyType", -1));

        GesturePasswordCreateActivity create = launch(GesturePasswordCreateActivity.class, next);
        assertEquals("请输入新的手势密码", ((TextView) create.findViewById(R.id.notice_TextView)).getText().toString());
        draw(create, "36785");
        draw(create, "36785");
        assertEquals(MainActivity.class.getName(), waitStarted().getComponent().getClassName());
        // The recovery screen only finishes once the new gesture is saved, not when it starts the
        // create screen, hence the wait.
        waitFor(finishing(forget));
        assertTrue(create.isFinishing());
        assertTrue(serverAccepts("36785"));
    }

    @Test
    public void forgotFromTheAutomaticLockReturnsToTheLockedScreen() throws Exception {
        loginAs("seed-token-1");
        // With front set, pausing, stopping, then restarting the settings activity makes the app
        // lock and record a verify screen, which nextStarted then returns.
        MyApplication.getInstance().front = true;
        ActivityController<MyGesturePasswordActivity> locked = Robolectric.buildActivity(MyGesturePasswordActivity.class).setup();
        locked.pause().stop();
        locked.start().resume();
        ShadowLooper.idleMainLooper();
        GesturePasswordVerifyActivity verify = launch(GesturePasswordVerifyActivity.class, nextStarted());
        tap(verify, R.id.forget_Layout);
        ForgetGesturePasswordActivity forget = launch(ForgetGesturePasswordActivity.class, nextStarted());
        tap(forget, R.id.code_TextView);
        waitFor(() -> StubServer.sentCode("13800000001", true) != null);
        ((EditText) forget.findViewById(R.id.code_EditText)).setText(StubServer.sentCode("13800000001", true));
        tap(forget, R.id.commit_TextView);
        GesturePasswordCreateActivity create = launch(GesturePasswordCreateActivity.class, waitStarted());
        // The verifyType 3 of the automatic lock is carried through recovery into creation.
        assertEquals(3, create.getIntent().getIntExtra("verifyType", -1));
        draw(create, "1375");
        draw(create, "1375");
        waitFor(finishing(create));
        assertTrue(forget.isFinishing() && verify.isFinishing());
        // After verify, recovery and creation all finish, the locked settings screen is the
        // current activity again.
        assertSame(locked.get(), MyActivityManager.getCurrentActivity());
        assertTrue(serverAccepts("1375"));
        locked.pause().stop().destroy();
    }

    @Test
    public void settingsTurnTheLockOffAndOnThroughVerify() throws Exception {
        loginAs("seed-token-1");
        MyGesturePasswordActivity settings = launch(MyGesturePasswordActivity.class);
        TextView label = settings.findViewById(R.id.close_password_textView);
        assertEquals("关闭登入密码", label.getText().toString());
        // Each pass taps the toggle, verifies with the right gesture and expects the label to
        // flip, so two passes turn the lock off and then on again.
        String[] after = {"开启登入密码", "关闭登入密码"};
        for (String expected : after) {
            tap(settings, R.id.close_password_Layout);
            Intent next = nextStarted();
            assertEquals(GesturePasswordVerifyActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(2, next.getIntExtra("verifyType", -1));
            GesturePasswordVerifyActivity verify = launch(GesturePasswordVerifyActivity.class, next);
            draw(verify, "0124678");
            waitFor(finishing(verify));
            assertEquals(expected, label.getText().toString());
            // closepwd is true after the first pass and false after the second, both on the saved
            // user and in the server's profile.
            assertEquals(expected.startsWith("开启"), UserManager.getIns().getUser().isClosepwd());
            assertEquals(expected.startsWith("开启"), NetWorkClient.getInstance().getProfile().toBlocking().first().body.isClosepwd());
        }
    }

    @Test
    public void settingsChangeTheGestureAfterTheOldOne() throws Exception {
        loginAs("seed-token-1");
        MyGesturePasswordActivity settings = launch(MyGesturePasswordActivity.class);
        tap(settings, R.id.amend_password_layout);
        Intent next = nextStarted();
        // Changing the gesture starts creation with isCreate 0, which first asks for the old
        // gesture.
        assertEquals(0, next.getIntExtra("isCreate", -1));
        GesturePasswordCreateActivity create = launch(GesturePasswordCreateActivity.class, next);
        TextView notice = create.findViewById(R.id.notice_TextView);
        draw(create, "8765");
        waitFor(() -> "密码错误！".equals(lastToast()));
        // A wrong old gesture gives the error toast and does not move on to asking for a new one.
        assertFalse(notice.getText().toString().equals("请输入新的手势密码"));

        // The right old gesture moves on; the new one is then drawn twice, and afterwards the
        // server must accept it and refuse the old one.
        draw(create, "0124678");
        waitFor(() -> "请输入新的手势密码".equals(notice.getText().toString()));
        draw(create, "2468");
        draw(create, "2468");
        waitFor(finishing(create));
        assertTrue(serverAccepts("2468"));
        assertFalse(serverAccepts("0124678"));
    }
}
