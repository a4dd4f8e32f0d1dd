package com.dalreno.huanmeng;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;

import com.dalreno.huanmeng.model.UserData;
import com.dalreno.huanmeng.net.NetWorkClient;
import com.dalreno.huanmeng.server.StubServer;
import com.dalreno.huanmeng.utils.UserManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import rx.plugins.RxJavaHooks;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the stand-in backend reset to its seed, screens launched through
 * Robolectric and destroyed after each test, and a wait that runs the main looper until the replies
 * of the real network layer have arrived.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTest {
    /**
     * Controllers in launch order; teardown walks the list backwards.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    /** Work the screens handed to Rx's background schedulers (their requests) and not yet done. */
    private static AtomicInteger pending;

    @Before
    public void startServer() {
        // Robolectric's clock starts in 1970; the app's "now" (TimeUtil) and the seed's history use today.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        StubServer.start();
        // Puts the seed data back, so no test sees another test's changes.
        StubServer.reset();
        // ButterKnife drops clicks until a reset it posts has run; a test that ended right after a click
        // (or clicked a view never attached) leaves that static flag off.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // Each wrapper holds this test's counter, so work left running from an earlier test
        // decrements its own old counter, not the one the current test waits on.
        final AtomicInteger out = pending = new AtomicInteger();
        // Every action scheduled through RxJava counts one up when scheduled and one down when it
        // ends; the finally counts it down even when the action throws.
        RxJavaHooks.setOnScheduleAction(action -> {
            out.incrementAndGet();
            return () -> {
                try {
                    action.call();
                } finally {
                    out.decrementAndGet();
                }
            };
        });
    }

    @After
    public void destroyScreens() {
        // runs what the screens posted last, e.g. ButterKnife re-enabling clicks after a debounced one
        ShadowLooper.idleMainLooper();
        // The latest screen goes first, the reverse of how they were opened.
        for (int i = controllers.size() - 1; i >= 0; i--) {
            try {
                controllers.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already destroyed by the screen itself
            }
        }
        // Stopped after the screens, so their teardown can still reach it.
        StubServer.stop();
    }

    protected <T extends Activity> T launch(Class<T> cls, Intent intent) {
        // The looper runs once after setup, so start-up work the screen posted is done before the
        // test touches it.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        controllers.add(controller);
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    protected <T extends Activity> T launch(Class<T> cls) {
        return launch(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** Logs in as a seed user: its token saved and its profile loaded from the server, as the login does. */
    protected UserData loginAs(String token) throws Exception {
        UserManager.getIns().saveToken(token);
        // toBlocking holds the test thread until the server answers, so the profile is saved
        // before this returns.
        UserData user = NetWorkClient.getInstance().getProfile().toBlocking().first().body;
        UserManager.getIns().saveUserInfo(user);
        return user;
    }

    /** Runs the main looper until the condition holds (replies come back on other threads). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // Ten seconds from the call; past that, assertTrue fails the test with "timed out".
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // One more run after the condition holds handles whatever the last reply posted.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Runs the main looper until every request the screens sent has been answered and its reply
     * handled, including the requests those replies send in turn (e.g. the main screen's start-up).
     */
    protected static void waitForReplies() throws Exception {
        // The count is read both before and after running the looper, because handling one reply
        // can send a new request. Only a zero at both ends means nothing is left; for example, 0
        // then 1 keeps waiting.
        waitFor(() -> {
            boolean none = pending.get() == 0;
            ShadowLooper.idleMainLooper();
            return none && pending.get() == 0;
        });
    }

    /** A copy of the stand-in server's seed (stubs/server/seed.json), to change and hand to reseed. */
    protected static JsonObject seed() throws IOException {
        // The path is relative to the working directory, so this only works when tests run from
        // the project root.
        return new JsonParser().parse(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Reloads the stand-in server from this seed instead of its own. */
    protected static void reseed(JsonObject seed) throws IOException {
        // Deleted when the JVM exits rather than here, since the server reads it during reset.
        File file = File.createTempFile("seed", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("huanmeng.seed", file.getPath());
        try {
            StubServer.reset();
        } finally {
            // Cleared in finally, so later resets use the server's own seed again even if this
            // reset throws.
            System.clearProperty("huanmeng.seed");
        }
    }

    protected static Intent nextStarted() {
        // Consumes the intent: each call returns the next unread start, or null when there is
        // none.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * The text of the latest toast shown, whichever screen showed it.
     */
    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
