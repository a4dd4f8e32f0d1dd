/*
 * The update flow runs from MainActivity offering a newer version in a TipDialog, through
 * accepting it, which starts UpdateService with the download URL and size, to the service
 * downloading the file and starting the installer through a content URI. acceptUpdate grants
 * permissions, logs in, sets the foreground flag, opens the main screen, confirms the prompt and
 * returns the service intent. The second test cuts the download short and checks that nothing is
 * installed and that a restart without an intent starts nothing.
 */
package com.dalreno.huanmeng.service;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.dalreno.huanmeng.AppTest;
import com.dalreno.huanmeng.R;
import com.dalreno.huanmeng.application.MyApplication;
import com.dalreno.huanmeng.dialog.TipDialog;
import com.dalreno.huanmeng.server.StubServer;
import com.dalreno.huanmeng.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UpdateServiceTest extends AppTest {

    /** Logs in, accepts the newer version the main screen offers and returns the service start that makes. */
    private Intent acceptUpdate(Application app) throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        loginAs("seed-token-1");
        // front is set directly rather than by an activity reaching the foreground.
        MyApplication.getInstance().front = true;
        launch(MainActivity.class);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof TipDialog);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("有新版本，是否升级", ((TextView) prompt.findViewById(R.id.title_TextView)).getText().toString());
        prompt.findViewById(R.id.sure_TextView).performClick();
        ShadowLooper.idleMainLooper();

        // getNextStartedService removes the intent from the queue, so it is returned only once.
        return shadowOf(app).getNextStartedService();
    }

    @Test
    public void newerVersionIsOfferedDownloadedAndHandedToTheInstaller() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        Intent start = acceptUpdate(app);
        assertEquals(UpdateService.class.getName(), start.getComponent().getClassName());
        assertTrue(start.getStringExtra("downloadUrl").endsWith("/download/huanmeng-2.apk"));
        assertEquals(204800L, start.getLongExtra("downloadSize", 0));

        // Runs the service with the intent MainActivity produced; the download runs off the main
        // thread, so the installer start is polled for.
        Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1);
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        assertEquals("com.dalreno.huanmeng.fileprovider", install.getData().getAuthority());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals("下载完成", lastToast());
        assertFalse(MyApplication.getInstance().isDownLoad());

        // The file lands in a subfolder named made of the public downloads folder and must be the
        // only file there.
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "made").listFiles();
        assertNotNull(saved);
        assertEquals(1, saved.length);
        byte[] bytes = Files.readAllBytes(saved[0].toPath());
        assertEquals(204800, bytes.length);
        for (int i = 0; i < bytes.length; i++) {
            // Byte i must equal i mod 251; for example byte 251 is 0 and byte 300 is 49.
            assertEquals((byte) (i % 251), bytes[i]);
        }
        // The installer URI ends with the saved file's name, which ties the content URI to that
        // file.
        assertEquals(saved[0].getName(), install.getData().getLastPathSegment());
    }

    @Test
    public void brokenDownloadIsNotOfferedAndARestartWithoutIntentIsQuiet() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        Intent start = acceptUpdate(app);
        // Set after acceptUpdate, so only the download is cut, ending at byte 100000 of 204800;
        // the download flag must still be cleared afterwards.
        StubServer.cutDownloadAt = 100000;
        Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1);
        waitFor(() -> "下载失败".equals(lastToast()));
        assertNull(shadowOf(app).peekNextStartedActivity());
        assertFalse(MyApplication.getInstance().isDownLoad());

        // the system restarts the killed sticky service with no intent
        Robolectric.buildService(UpdateService.class).create().get().onStartCommand(null, 0, 2);
        // Calling onStartCommand directly with a null intent and startId 2 must neither throw nor
        // start an activity.
        assertNull(shadowOf(app).peekNextStartedActivity());
    }
}
