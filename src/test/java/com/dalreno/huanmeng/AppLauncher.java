/*
 * Walks the app from its loading screen through each screen it starts. Each pass runs the main
 * looper, takes the next started intent, builds that activity from it and snapshots it. When a
 * phone is given and the login screen is reached, the login steps run once on that screen before
 * it hands on. Its controller is kept so it can be destroyed after the walk.
 */
package com.dalreno.huanmeng;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dalreno.huanmeng.server.StubServer;
import com.dalreno.huanmeng.ui.activity.LoadingActivity;
import com.dalreno.huanmeng.ui.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a user would, under Robolectric (its host here): the stand-in backend, then the
 * manifest's launcher activity through the real MyApplication, then each screen it hands on to. Prints
 * each activity's class name and saves a PNG of each screen to target/screens/. Given -Dphone=..., it logs
 * in on the login screen as a user would: types the phone, taps get-code, types the code the SMS brought
 * (the server's record of it), ticks the agreement and taps login.
 * Not an assertion test: run it with
 * mvn -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false [-Dphone=13800000003]
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        StubServer.start();
        String phone = System.getProperty("phone");
        Application app = RuntimeEnvironment.getApplication();
        // setup() runs the activity through create, start and resume, so the screen is laid out
        // before show draws it.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(LoadingActivity.class).setup();
        ActivityController<? extends Activity> login = null;
        show(controller.get());
        // A cap of ten screens stops the walk if screens keep starting one another.
        for (int i = 0; i < 10; i++) {
            // Login runs only the first time the login screen comes up, so a later return to it is
            // just shown.
            if (phone != null && controller.get() instanceof LoginActivity && login == null) {
                login = controller;
                logIn(login.get(), phone);
            }
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(app).getNextStartedActivity();
            // The walk ends when nothing was started, or when the intent has no explicit component
            // to build.
            if (next == null || next.getComponent() == null) {
                break;
            }
            // asSubclass throws if the named class is not an Activity, ending the run with an
            // error.
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            controller = Robolectric.buildActivity(cls, next).setup();
            show(controller.get());
        }
        if (login != null) {
            login.pause().stop().destroy(); // ends its code countdown
        }
    }

    private static void logIn(Activity login, String phone) throws Exception {
        ((EditText) login.findViewById(R.id.phone_EditText)).setText(phone);
        login.findViewById(R.id.code_TextView).performClick();
        // One ten-second deadline covers both waits below, the code and the next screen.
        long end = System.currentTimeMillis() + 10000;
        // The code request is answered on another thread, so the loop keeps running the main
        // looper until the server has recorded a code for this phone or time is up.
        while (StubServer.sentCode(phone, false) == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        System.out.println("code for " + phone + ": " + StubServer.sentCode(phone, false));
        ((EditText) login.findViewById(R.id.code_EditText)).setText(StubServer.sentCode(phone, false));
        ((CheckBox) login.findViewById(R.id.agree)).setChecked(true);
        // Runs posted work, such as text and check listeners, before the login tap.
        ShadowLooper.idleMainLooper();
        login.findViewById(R.id.login_Layout).performClick();
        // peek rather than get, so the started intent is still there for the walk in launch to
        // take.
        while (shadowOf(login.getApplication()).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /**
     * Runs the main looper first, so pending layout and posted work show up in the picture.
     */
    private static void show(Activity activity) throws Exception {
        ShadowLooper.idleMainLooper();
        System.out.println("screen: " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView().getRootView();
        // A root with no size is only named, since a bitmap needs a nonzero width and height.
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // The file is named by the activity's simple class name, so a screen visited twice keeps
        // only its last picture.
        try (FileOutputStream out = new FileOutputStream(new File(dir, activity.getClass().getSimpleName() + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
