/*
 * Bringing the app back to the foreground must start GesturePasswordVerifyActivity with verifyType
 * 3 and the new-task flag, and must start nothing when the screen is LoginActivity or the login is
 * seed-token-3. Each test builds one activity and cycles it through pause, stop, start and resume.
 * It then drains the main looper so that posted work runs before the next started intent is read.
 */
package com.dalreno.huanmeng.application;

import android.app.Activity;
import android.content.Intent;

import com.dalreno.huanmeng.AppTest;
import com.dalreno.huanmeng.ui.activity.GesturePasswordVerifyActivity;
import com.dalreno.huanmeng.ui.activity.LoginActivity;
import com.dalreno.huanmeng.ui.activity.MyGesturePasswordActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The gesture lock raised when the app comes back to the foreground (MyApplication.toLock). */
public class MyApplicationTest extends AppTest {

    private ActivityController<? extends Activity> controller;

    @After
    public void destroyScreen() {
        controller.pause().stop().destroy();
    }

    /** Sends the only screen to the background and brings it back. */
    private void backgroundAndBack(Class<? extends Activity> cls) {
        controller = Robolectric.buildActivity(cls).setup();
        ShadowLooper.idleMainLooper();
        // Stopping the only activity and starting it again is the leave-and-return the lock reacts
        // to; idling afterwards lets any posted start of the lock land.
        controller.pause().stop();
        controller.start().resume();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void returningToTheForegroundRaisesTheVerifyScreen() throws Exception {
        loginAs("seed-token-1");
        backgroundAndBack(MyGesturePasswordActivity.class);
        Intent lock = nextStarted();
        assertEquals(GesturePasswordVerifyActivity.class.getName(), lock.getComponent().getClassName());
        assertEquals(3, lock.getIntExtra("verifyType", -1));
        assertTrue((lock.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void noLockOnTheLoginScreenOrWithTheLockOff() throws Exception {
        loginAs("seed-token-1");
        backgroundAndBack(LoginActivity.class);
        assertNull(nextStarted());
        // The first screen is destroyed here because backgroundAndBack overwrites controller, and
        // destroyScreen only tears down the last one.
        controller.pause().stop().destroy();

        loginAs("seed-token-3");
        backgroundAndBack(MyGesturePasswordActivity.class);
        assertNull(nextStarted());
    }
}
