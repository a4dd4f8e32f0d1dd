/*
 * Opens FactoryCameraListActivity for a factory and checks the rows loaded for it, the inline
 * player each row can start, the pull-to-refresh and the empty case. Rows are reached through the
 * layout manager, so only positions that are laid out give a view. play taps a row's play icon,
 * then waits for the activity's private mEZPlayer to become a different object, which happens once
 * the token reply has come and a player has been made for that row's surface. looks turns four
 * icons into one V/- string, so a row's expected state reads as a single value. The STATUS
 * constants are compared with the activity's private mStatus.
 */
package com.dalreno.huanmeng.ui.activity;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.dalreno.huanmeng.AppTest;
import com.dalreno.huanmeng.R;
import com.dalreno.huanmeng.adapter.FactoryCameraLisAdapter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A factory's camera list: rows from camera/list, one row at a time playing inline. */
public class FactoryCameraListActivityTest extends AppTest {
    /**
     * These must equal the values the activity stores in mStatus, since they are compared with it
     * directly.
     */
    private static final int STATUS_START = 1;
    private static final int STATUS_STOP = 2;

    private FactoryCameraListActivity open(String factoryId) throws Exception {
        loginAs("seed-token-2");
        final FactoryCameraListActivity activity = launch(FactoryCameraListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FactoryCameraListActivity.class).putExtra("factoryId", factoryId));
        // Waits for either rows or the no-data layout, so the same helper serves factories with
        // and without cameras.
        waitFor(() -> list(activity).getChildCount() > 0 || activity.findViewById(R.id.no_data_lt).getVisibility() == View.VISIBLE);
        return activity;
    }

    private static RecyclerView list(FactoryCameraListActivity activity) {
        return (RecyclerView) activity.findViewById(R.id.camera_RecyclerView);
    }

    private static View row(FactoryCameraListActivity activity, int position) {
        // Null when the position is not laid out, as after scrolling it away; one test relies on
        // that.
        return list(activity).getLayoutManager().findViewByPosition(position);
    }

    private static Object field(FactoryCameraListActivity activity, String name) throws Exception {
        Field f = FactoryCameraListActivity.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(activity);
    }

    /** Plays this row and waits until the token has come and its player is started. */
    private static Object play(final FactoryCameraListActivity activity, int position) throws Exception {
        final Object before = field(activity, "mEZPlayer");
        row(activity, position).findViewById(R.id.play_iv).performClick();
        // An identity check against the player from before the tap: a new object means the token
        // reply arrived and a player was created.
        waitFor(() -> field(activity, "mEZPlayer") != before);
        // The new player must draw into the tapped row's surface holder, not into another row's.
        assertEquals(((SurfaceView) row(activity, position).findViewById(R.id.realplay_sv)).getHolder(), field(activity, "mRealPlaySh"));
        return field(activity, "mEZPlayer");
    }

    /** Cover, play, stop and full-screen icons of a row: true where visible. */
    private static String looks(FactoryCameraListActivity activity, int position) {
        View row = row(activity, position);
        StringBuilder s = new StringBuilder();
        for (int id : new int[]{R.id.cover_iv, R.id.play_iv, R.id.stop_iv, R.id.full_video_iv}) {
            // For example "VV--" is an idle row with cover and play showing, "--VV" a playing row
            // with stop and full screen, and "VV-V" a stopped row that keeps full screen.
            s.append(row.findViewById(id).getVisibility() == View.VISIBLE ? 'V' : '-');
        }
        return s.toString();
    }

    @Test
    public void listsCamerasAndPlaysOneRowAtATime() throws Exception {
        FactoryCameraListActivity activity = open("f1");
        assertEquals(2, list(activity).getAdapter().getItemCount());
        assertEquals("进水口", ((TextView) row(activity, 0).findViewById(R.id.name_TextView)).getText().toString());
        assertEquals("二沉池", ((TextView) row(activity, 1).findViewById(R.id.name_TextView)).getText().toString());
        // Before any play, the first row is idle.
        assertEquals("VV--", looks(activity, 0));

        Object first = play(activity, 0);
        assertEquals("--VV", looks(activity, 0));
        assertEquals(STATUS_START, field(activity, "mStatus"));

        // The second row's play puts the first back to its cover and starts a player of its own.
        assertNotSame(first, play(activity, 1));
        assertEquals("VV--", looks(activity, 0));
        assertEquals("--VV", looks(activity, 1));

        row(activity, 1).findViewById(R.id.stop_iv).performClick();
        // Stop brings back cover and play but leaves the full-screen icon, and mStatus becomes the
        // stop value.
        assertEquals("VV-V", looks(activity, 1));
        assertEquals(STATUS_STOP, field(activity, "mStatus"));
    }

    private static boolean released(Object player) throws Exception {
        // released is looked up on the player's runtime class, whatever type mEZPlayer holds.
        Field f = player.getClass().getDeclaredField("released");
        f.setAccessible(true);
        return f.getBoolean(player);
    }

    @Test
    public void eachPlayReleasesThePlayerBeforeIt() throws Exception {
        FactoryCameraListActivity activity = open("f1");
        Object first = play(activity, 0);
        Object second = play(activity, 1);
        // Playing another row releases the player before it, and playing the same row again also
        // releases that row's old player, so only the newest is left unreleased.
        assertTrue(released(first));
        assertFalse(released(second));
        play(activity, 1);
        assertTrue(released(second));
    }

    /** A short screen: the second row can scroll the first out of sight. */
    @Test
    @Config(qualifiers = "w360dp-h200dp-xhdpi")
    public void aRowScrolledAwayBeforeItsTokenComesIsNotPlayed() throws Exception {
        FactoryCameraListActivity activity = open("f1");
        row(activity, 0).findViewById(R.id.play_iv).performClick();
        // The large scroll pushes the first row out of the layout before its token reply arrives;
        // once the reply has been handled, neither a toast nor a player may follow from it.
        list(activity).scrollBy(0, 10000);
        assertNull(row(activity, 0));
        waitForReplies();
        assertNull(lastToast());
        assertNull(field(activity, "mEZPlayer"));
    }

    @Test
    public void pullToRefreshReloadsAndStopsThePlayingRow() throws Exception {
        final FactoryCameraListActivity activity = open("f1");
        play(activity, 0);
        // Emptied here, so that the rows can only come back from the reload.
        ((FactoryCameraLisAdapter) list(activity).getAdapter()).getMyResults().clear();
        View refresh = activity.findViewById(R.id.refreshLayout);
        long t = SystemClock.uptimeMillis();
        // DOWN near the top, then MOVE steps of 50 px from 100 to 500, pull the layout far enough
        // down; UP releases it and starts the refresh.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int y = 100; y <= 500; y += 50) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 500, 0));
        // The playing row is stopped and put back to its cover at once, before the reload
        // finishes; the item count only returns to 2 through the reload, since the data was
        // cleared.
        assertEquals(STATUS_STOP, field(activity, "mStatus"));
        assertEquals("VV--", looks(activity, 0));
        waitFor(() -> list(activity).getAdapter().getItemCount() == 2);
    }

    @Test
    public void factoryWithoutCamerasShowsNoData() throws Exception {
        // Factory f3 has no cameras in the seed data, so the list is empty and the no-data layout
        // shows.
        FactoryCameraListActivity activity = open("f3");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_data_lt).getVisibility());
        assertEquals(0, list(activity).getAdapter().getItemCount());
    }
}
