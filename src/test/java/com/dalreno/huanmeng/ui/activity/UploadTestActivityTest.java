/*
 * Drives the upload screen end to end and checks what the server keeps, then makes two direct
 * Qiniu SDK uploads. The first test seeds one image into the media store with deviceImage and
 * picks it through the selector screen. It hands the picker's result back, uploads, and matches
 * the key the screen logs (read by uploadedKey) against the bytes served at ADMIN_URL. The other
 * tests skip the screen and build an UploadManager pinned to NetWorkClient.IP: one checks that an
 * unissued token gets 401, the other that a multi-block file comes back byte for byte.
 */
package com.dalreno.huanmeng.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalreno.huanmeng.AppTest;
import com.dalreno.huanmeng.R;
import com.dalreno.huanmeng.net.NetWorkClient;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.utils.UrlSafeBase64;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Random;

import javax.imageio.ImageIO;


import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Upload test screen: an image picked with MyMultiImageSelectorActivity, uploaded by the Qiniu SDK to the stand-in server. */
public class UploadTestActivityTest extends AppTest {

    @Test
    public void picksAnImageAndUploadsItWithProgress() throws Exception {
        loginAs("seed-token-1");
        deviceImage();
        // Both permissions are granted before launch, so the screen starts as it would for a user
        // who has already allowed storage and camera access.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        UploadTestActivity activity = launch(UploadTestActivity.class);

        activity.findViewById(R.id.upload_ImageView).performClick();
        // Runs the tasks the click posted, so the started activity is recorded before the shadow
        // is asked for it.
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(100, pick.requestCode);
        assertEquals(MyMultiImageSelectorActivity.class.getName(), pick.intent.getComponent().getClassName());
        // The picker is started with the exact intent the upload screen sent, so it gets the same
        // extras as in the app.
        MyMultiImageSelectorActivity picker = launch(MyMultiImageSelectorActivity.class, pick.intent);
        GridView grid = picker.findViewById(R.id.selector_GridView);
        assertEquals(2, grid.getAdapter().getCount()); // the camera cell, then the device's image
        // Position 1 is the seeded image because position 0 is the camera cell; selecting it and
        // committing must finish the picker with RESULT_OK.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        picker.findViewById(R.id.selector_commit_TextView).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        // The single path is the media-store file written by deviceImage, and it serves below as
        // the reference bytes.
        ArrayList<String> picked = result.getStringArrayListExtra("select_result");
        assertEquals(1, picked.size());

        // The result is delivered against the original pick intent so the shadow routes it to the
        // request made with code 100.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, result);
        ImageView shown = activity.findViewById(R.id.upload_ImageView);
        // The preview loads asynchronously, so the test polls until a drawable is set.
        waitFor(() -> shown.getDrawable() != null);

        activity.findViewById(R.id.upload_TextView).performClick();
        ProgressBar bar = activity.findViewById(R.id.upload_progressbar);
        // Completion is judged by the bar reaching 100, after which the percentage and speed
        // labels must agree with it.
        waitFor(() -> bar.getProgress() == 100);
        assertEquals("100 %", ((TextView) activity.findViewById(R.id.upload_percentage_TextView)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.upload_speed_TextView)).getText().toString().endsWith("B/s"));

        // the server stored the file under the key the screen reports
        waitFor(() -> uploadedKey() != null);
        // The key comes from the screen's log line, so this checks the name actually sent to the
        // server.
        assertTrue(uploadedKey().startsWith("icon_"));
        // Reading the stored file back and comparing it with the picked file on disk shows the
        // whole file arrived unchanged.
        try (InputStream in = new URL(NetWorkClient.ADMIN_URL + uploadedKey()).openStream()) {
            assertArrayEquals(Files.readAllBytes(new File(picked.get(0)).toPath()), in.readAllBytes());
        }
    }

    @Test
    public void uploadWithATokenTheServerDidNotIssueIsRefused() throws Exception {
        // The deadline is an hour ahead, so expiry cannot explain a refusal; only the signature,
        // which the server did not issue, can.
        String policy = "{\"scope\":\"huanmeng\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 3600) + "}";
        String forged = "stub:00000000000000000000000000000000:" + UrlSafeBase64.encodeToString(policy);
        // One-element array so the completion lambda can hand its ResponseInfo back; null means no
        // reply yet.
        ResponseInfo[] reply = new ResponseInfo[1];
        new UploadManager(new Configuration.Builder().zone(new FixedZone(new String[]{NetWorkClient.IP})).build())
                .put(new byte[]{1, 2, 3}, "icon_forged", forged, (key, info, response) -> reply[0] = info, null);
        waitFor(() -> reply[0] != null);
        // The refusal must be a real 401 that the SDK reports as not OK.
        assertEquals(401, reply[0].statusCode);
        assertFalse(reply[0].isOK());
    }

    @Test
    public void aFileOverFourMegabytesArrivesInBlocksUnderItsKey() throws Exception {
        loginAs("seed-token-1");
        String token = NetWorkClient.getInstance().getToken().toBlocking().first().getData();
        // 4 × 1024 × 1024 + 650000 = 4,844,304 bytes, one full 4 MiB block plus a 650,000-byte
        // remainder.
        byte[] data = new byte[4 * 1024 * 1024 + 650000]; // above the SDK's put threshold: mkblk, bput, mkfile
        // A fixed seed makes the content repeatable, and random bytes make misordered or repeated
        // blocks show in the comparison.
        new Random(22).nextBytes(data);
        File file = File.createTempFile("IMG_big", ".png");
        file.deleteOnExit();
        Files.write(file.toPath(), data);
        ResponseInfo[] reply = new ResponseInfo[1];
        new UploadManager(new Configuration.Builder().zone(new FixedZone(new String[]{NetWorkClient.IP})).build())
                .put(file, "icon_big", token, (key, info, response) -> reply[0] = info, null);
        waitFor(() -> reply[0] != null);
        // The ResponseInfo text is the assertion message, so a failed block or mkfile step shows
        // its status.
        assertTrue(reply[0].toString(), reply[0].isOK());
        try (InputStream in = new URL(NetWorkClient.ADMIN_URL + "icon_big").openStream()) {
            assertArrayEquals(data, in.readAllBytes());
        }
        // a key the server does not hold is an HTTP error, not a reply a client could take for success
        HttpURLConnection missing = (HttpURLConnection) new URL(NetWorkClient.ADMIN_URL + "icon_missing").openConnection();
        assertEquals(404, missing.getResponseCode());
    }

    /** An image saved into the device's media store, as a camera or gallery app does. */
    private static void deviceImage() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_1.png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        BufferedImage img = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
        // Index i maps to column i % 400 and row i / 400, e.g. i = 401 sets pixel (1, 1); the
        // colour grows with i, so neighbouring pixels differ.
        for (int i = 0; i < 400 * 300; i++) {
            img.setRGB(i % 400, i / 400, i * 40503);
        }
        // the store names the file's path; the image is written there
        Cursor row = resolver.query(resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values),
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        row.moveToFirst();
        File file = new File(row.getString(0));
        row.close();
        // Parent directories may not exist yet, so they are created before ImageIO writes the PNG.
        file.getParentFile().mkdirs();
        ImageIO.write(img, "png", file);
    }

    /**
     * Returns the key from the first completion line logged under the screen's tag, or null while
     * there is none, which lets waitFor poll it.
     */
    private static String uploadedKey() {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UploadTestActivity")) {
            if (item.msg.startsWith("complete: http://uploads.example/")) {
                return item.msg.substring("complete: http://uploads.example/".length());
            }
        }
        return null;
    }
}
