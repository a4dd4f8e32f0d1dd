/*
 * Drives EZRealPlayActivity under Robolectric by reaching it the way a user does: log in, open
 * factory f1's camera list, tap a row's cover, then launch the intent that tap recorded. Each test
 * then works the screen's controls. It uses click when the reaction runs on the main looper, and
 * awaitPlayer when it depends on the player posting to the screen's private mHandler from another
 * thread. Assertions read view visibility and text. For the return from playback to live, they
 * also read private fields of the activity and of its player by reflection.
 */
package com.dalreno.huanmeng.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalreno.huanmeng.AppTest;
import com.dalreno.huanmeng.R;
import com.dalreno.huanmeng.model.CameraListBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Live view, its overlays and playback of a time range; the cameras are the seed's c1 (online) and c2 (offline). */
public class EZRealPlayActivityTest extends AppTest {

    /** The live view as a tap on the cover of factory f1's camera in this row opens it. */
    private EZRealPlayActivity liveView(int position) throws Exception {
        // The list only loads rows for a logged-in user, so the token must be saved before the
        // screen is launched.
        loginAs("seed-token-2");
        FactoryCameraListActivity list = launch(FactoryCameraListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FactoryCameraListActivity.class).putExtra("factoryId", "f1"));
        final RecyclerView rows = (RecyclerView) list.findViewById(R.id.camera_RecyclerView);
        // findViewByPosition returns null for a position that is not laid out, so both rows must
        // exist before either can be tapped.
        waitFor(() -> rows.getChildCount() == 2);
        rows.getLayoutManager().findViewByPosition(position).findViewById(R.id.cover_iv).performClick();
        final Intent[] started = new Intent[1];
        // The assignment inside the condition keeps the intent for use after the wait; a
        // one-element array is how a lambda writes to a local.
        waitFor(() -> (started[0] = nextStarted()) != null);
        assertEquals(EZRealPlayActivity.class.getName(), started[0].getComponent().getClassName());
        // Checks that the tapped row passed on its own camera, so positions 0 and 1 really select
        // the two seed cameras.
        assertEquals(position == 0 ? "进水口" : "二沉池", ((CameraListBean) started[0].getSerializableExtra("CameraListBean")).getName());
        // The intent is only recorded when the cover is tapped, so the live view is created here
        // from that recorded intent.
        return launch(EZRealPlayActivity.class, started[0]);
    }

    /** A tap; the looper then runs, which also lets ButterKnife take the next tap. */
    private static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static int visibility(EZRealPlayActivity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Waits, without running the looper, until the player has posted this message to the screen's handler. */
    private static void awaitPlayer(EZRealPlayActivity a, int what) throws Exception {
        // mHandler is private, so reflection fetches it; the test can then look at its queue
        // without running the looper, which would consume the message before it could be seen.
        Field field = EZRealPlayActivity.class.getDeclaredField("mHandler");
        field.setAccessible(true);
        Handler handler = (Handler) field.get(a);
        // Polls every 10 ms for at most 1000 rounds, so a message that never arrives fails after
        // about ten seconds and names its what value.
        for (int i = 0; !handler.hasMessages(what); i++) {
            assertTrue("no message " + what, i < 1000);
            Thread.sleep(10);
        }
        // Once the message is queued, running the looper lets the screen handle it before the
        // caller asserts anything.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void coverOpensTheLiveViewWhichPlaysPausesAndResumes() throws Exception {
        final EZRealPlayActivity a = liveView(0);
        assertEquals("进水口", text(a.getWindow().getDecorView(), R.id.title_tv));
        // The loading overlay goes INVISIBLE once the stream is playing; tapping play before that
        // would race the start.
        waitFor(() -> visibility(a, R.id.realplay_loading_rl) == View.INVISIBLE);

        // The first tap pauses, so the overlay and the play icon both show; the second tap
        // resumes, hides the icon, and the overlay goes away again once playing.
        click(a.findViewById(R.id.realplay_play_iv));
        assertEquals(View.VISIBLE, visibility(a, R.id.realplay_loading_rl));
        assertEquals(View.VISIBLE, visibility(a, R.id.realplay_play_iv));
        click(a.findViewById(R.id.realplay_play_iv));
        assertEquals(View.GONE, visibility(a, R.id.realplay_play_iv));
        waitFor(() -> visibility(a, R.id.realplay_loading_rl) == View.INVISIBLE);

        click(a.findViewById(R.id.back_ImageView));
        assertTrue(a.isFinishing());
    }

    @Test
    public void offlineCameraShowsItsFailureText() throws Exception {
        final EZRealPlayActivity a = liveView(1);
        // The tip only appears after the player reports the failure for the offline camera, so the
        // test waits for it; the cover stays over the surface.
        waitFor(() -> visibility(a, R.id.realplay_tip_tv) == View.VISIBLE);
        assertEquals("设备不在线", text(a.getWindow().getDecorView(), R.id.realplay_tip_tv));
        assertEquals(View.VISIBLE, visibility(a, R.id.cover_iv));
    }

    @Test
    public void chosenRangePlaysBackAndFluencyGoesBackToLive() throws Exception {
        final EZRealPlayActivity a = liveView(0);
        waitFor(() -> visibility(a, R.id.realplay_loading_rl) == View.INVISIBLE);
        // right_tv opens the range dialog; confirming it untouched plays back the range the
        // pickers start with.
        click(a.findViewById(R.id.right_tv));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.sure_TextView).performClick();
        // The dialog's closing and the fluency label are checked only after the player's message
        // 102 has been handled; the same wait is used for the return to live.
        awaitPlayer(a, 102);
        assertFalse(dialog.isShowing());
        // fluency_tv shows only during playback; tapping it goes back to live and hides it again.
        assertEquals(View.VISIBLE, visibility(a, R.id.fluency_tv));

        a.findViewById(R.id.fluency_tv).performClick();
        awaitPlayer(a, 102);
        assertEquals(View.GONE, visibility(a, R.id.fluency_tv));
    }

    @Test
    public void withoutNetworkAChosenRangeAndBackToLiveLeaveTheScreenUsable() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what the screen sees as no connection; the failure tip is then
        // set during launch and is checked without any wait.
        shadowOf(cm).setActiveNetworkInfo(null);
        EZRealPlayActivity a = liveView(0);
        assertEquals("视频播放失败，请检查您的网络", text(a.getWindow().getDecorView(), R.id.realplay_tip_tv));

        // Every step goes through click so its posted work runs; the screen must survive all
        // three, and fluency_tv stays gone because playback never started.
        click(a.findViewById(R.id.right_tv));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.sure_TextView));
        click(a.findViewById(R.id.fluency_tv));
        assertFalse(a.isFinishing());
        assertEquals(View.GONE, visibility(a, R.id.fluency_tv));
    }

    private static Object field(Object target, String name) throws Exception {
        // Looks the field up on the target's runtime class, so the same helper reads both the
        // activity's fields and the player's.
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }

    @Test
    public void pauseDuringPlaybackThenPlayGoesLiveOnAFreshPlayerAndReleasesTheOld() throws Exception {
        final EZRealPlayActivity a = liveView(0);
        waitFor(() -> visibility(a, R.id.realplay_loading_rl) == View.INVISIBLE);
        click(a.findViewById(R.id.right_tv));
        ShadowDialog.getLatestDialog().findViewById(R.id.sure_TextView).performClick();
        awaitPlayer(a, 102);
        // Kept so the assertion below can check that this exact instance, and not a later one, was
        // released.
        Object old = field(a, "mEZPlayer");

        click(a.findViewById(R.id.realplay_play_iv)); // pause
        click(a.findViewById(R.id.realplay_play_iv)); // play: live again
        // Going live makes a new player, so the wait is for the overlay to clear again before the
        // old one is inspected.
        waitFor(() -> visibility(a, R.id.realplay_loading_rl) == View.INVISIBLE);
        assertTrue((Boolean) field(old, "released"));
        // playerStatus is read as an int and must be 0 after going back to live.
        assertEquals(0, field(a, "playerStatus"));
        assertEquals(View.GONE, visibility(a, R.id.fluency_tv));
    }

    @Test
    public void reversedRangeIsRefused() throws Exception {
        EZRealPlayActivity a = liveView(0);
        click(a.findViewById(R.id.right_tv));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The end's year wheel: a tap two rows above its centre picks two years earlier, before the start.
        ViewGroup wheels = (ViewGroup) ((ViewGroup) dialog.findViewById(R.id.end_time_Layout).findViewById(R.id.timepicker)).getChildAt(0);
        View year = wheels.getChildAt(0);
        String endBefore = text(dialog.getWindow().getDecorView(), R.id.end_time_TextView);
        long t = SystemClock.uptimeMillis();
        // A tenth of the wheel's height is the y used for the tap; DOWN and UP at the same point
        // and time make a tap with no drag.
        year.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, year.getHeight() / 10f, 0));
        year.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, year.getHeight() / 10f, 0));
        String endAfter = text(dialog.getWindow().getDecorView(), R.id.end_time_TextView);
        // The first four characters of the end text are its year, so the new year must be the old
        // one minus 2.
        assertEquals(Integer.parseInt(endBefore.substring(0, 4)) - 2, Integer.parseInt(endAfter.substring(0, 4)));

        click(dialog.findViewById(R.id.sure_TextView));
        // The refusal toast is shown, the dialog stays open for a correction, and no playback
        // starts.
        assertEquals("开始时间不能大于结束时间", lastToast());
        assertTrue(dialog.isShowing());
        assertEquals(View.GONE, visibility(a, R.id.fluency_tv));
    }

    @Test
    public void endTimeFieldOpensTheEndTimePicker() throws Exception {
        EZRealPlayActivity a = liveView(0);
        // end_time_tv opens the picker by itself; exactly one view carrying its title text shows
        // that just one picker is open.
        click(a.findViewById(R.id.end_time_tv));
        ArrayList<View> found = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, "请选择结束时间", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
    }
}
