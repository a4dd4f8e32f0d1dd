/*
 * While a logged-in screen is alive, a screen-off broadcast and a close-system-dialogs broadcast
 * with reason homekey must each start GesturePasswordVerifyActivity with verifyType 3. Once the
 * screen is destroyed, no receiver for screen-off may remain.
 */
package com.dalreno.huanmeng.base;

import android.app.Application;
import android.content.Intent;

import com.dalreno.huanmeng.AppTest;
import com.dalreno.huanmeng.ui.activity.GesturePasswordVerifyActivity;
import com.dalreno.huanmeng.ui.activity.MyGesturePasswordActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The lock raised by screen off and the home key, through the receiver each screen registers. */
public class BaseActivityTest extends AppTest {

    @Test
    public void screenOffAndHomeRaiseTheVerifyScreenWhileTheScreenLives() throws Exception {
        loginAs("seed-token-1");
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MyGesturePasswordActivity> controller = Robolectric.buildActivity(MyGesturePasswordActivity.class).setup();
        Intent[] broadcasts = {new Intent(Intent.ACTION_SCREEN_OFF),
                new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey")};
        // Each broadcast is followed by idling the main looper so the receiver runs, and
        // nextStarted consumes the intent so that the second pass reads only its own.
        for (Intent broadcast : broadcasts) {
            app.sendBroadcast(broadcast);
            ShadowLooper.idleMainLooper();
            Intent lock = nextStarted();
            assertEquals(GesturePasswordVerifyActivity.class.getName(), lock.getComponent().getClassName());
            assertEquals(3, lock.getIntExtra("verifyType", -1));
        }
        controller.pause().stop().destroy();
        // An empty receiver list shows that the screen unregisters its receiver when it is
        // destroyed.
        assertTrue(shadowOf(app).getReceiversForIntent(broadcasts[0]).isEmpty());
    }
}
