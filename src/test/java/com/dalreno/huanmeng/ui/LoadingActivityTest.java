/*
 * LoadingActivity sends the user straight to LoginActivity when no login is saved. With a saved
 * but refused token it sends the user to MainActivity first, which then lands on LoginActivity
 * once the server refuses the token. The second test drives MainActivity's lifecycle by hand so
 * the refusal arrives before the screen is made visible.
 */
package com.dalreno.huanmeng.ui;

import android.content.Intent;

import com.dalreno.huanmeng.AppTest;
import com.dalreno.huanmeng.ui.activity.LoadingActivity;
import com.dalreno.huanmeng.ui.activity.LoginActivity;
import com.dalreno.huanmeng.ui.activity.MainActivity;
import com.dalreno.huanmeng.utils.UserManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LoadingActivityTest extends AppTest {

    @Test
    public void withNoSavedLoginOpensLogin() {
        LoadingActivity activity = launch(LoadingActivity.class);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anExpiredLoginEndsOnLogin() throws Exception {
        loginAs("seed-token-3");
        // The saved user stays, so LoadingActivity still goes to MainActivity; only the server's
        // reply rejects the token.
        UserManager.getIns().saveToken("my-stale-token-42");
        launch(LoadingActivity.class);
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // the server's refusal lands before the main screen's first layout
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, main).create().start().resume();
        waitFor(() -> UserManager.getIns().getUser() == null);
        controller.visible();
        // waitForReplies lets the outstanding replies finish, so the login start is queued before
        // it is read.
        waitForReplies();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(controller.get().isFinishing());
        assertEquals("", UserManager.getIns().getToken());
        assertNull(UserManager.getIns().getUser());
        controller.pause().stop().destroy();
    }
}
