/*
 * A BaseSubscriber that receives the server's refusal of a token must start LoginActivity, empty
 * the saved token and clear the user. The profile request runs on the io scheduler and delivers on
 * the main thread, so the test polls until a started activity appears before asserting anything.
 */
package com.dalreno.huanmeng.net;

import android.app.Application;

import com.dalreno.huanmeng.AppTest;
import com.dalreno.huanmeng.model.UserData;
import com.dalreno.huanmeng.model.base.BaseObjectModel;
import com.dalreno.huanmeng.ui.activity.LoginActivity;
import com.dalreno.huanmeng.utils.UserManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class BaseSubscriberTest extends AppTest {

    /** A request whose login the server no longer knows ends the session and opens the login screen. */
    @Test
    public void expiredLoginClearsTheSessionAndOpensLogin() throws Exception {
        loginAs("seed-token-1");
        // Overwriting the token after loginAs keeps the saved user but makes the next request
        // carry a token that StubServer is expected to refuse.
        UserManager.getIns().saveToken("expired-token");
        final Application app = RuntimeEnvironment.getApplication();
        NetWorkClient.getInstance().getProfile()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseObjectModel<UserData>>(app));
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);

        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("", UserManager.getIns().getToken());
        assertNull(UserManager.getIns().getUser());
    }
}
