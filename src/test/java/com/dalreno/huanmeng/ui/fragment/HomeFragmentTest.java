/*
 * Robolectric tests drive the home list of the main screen as a logged-in user. open logs in,
 * launches MainActivity, and waits until the adapter and the laid-out RecyclerView hold the
 * expected row count and the pending replies have been handled. Tests then act through real touch
 * events, clicks, bus posts and lifecycle calls. They check the list against three sources: the
 * adapter data (shownIds), the server's own list (serverFavourites, a blocking NetWorkClient
 * call), and the order saved in UserManager. Server state is changed directly through
 * NetWorkClient before a pull so that the refresh picks it up, and seedParams must run before
 * open.
 */
package com.dalreno.huanmeng.ui.fragment;

import android.app.Instrumentation;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dalreno.huanmeng.AppTest;
import com.dalreno.huanmeng.R;
import com.dalreno.huanmeng.adapter.HomeAdapter;
import com.dalreno.huanmeng.application.MyApplication;
import com.dalreno.huanmeng.model.HomeFavoriteParamsBean;
import com.dalreno.huanmeng.net.NetWorkClient;
import com.dalreno.huanmeng.ui.activity.MainActivity;
import com.dalreno.huanmeng.ui.activity.StateBarChartDetailActivity;
import com.dalreno.huanmeng.ui.activity.StateInputDetailActivity;
import com.dalreno.huanmeng.ui.activity.StateLineChartDetailActivity;
import com.dalreno.huanmeng.ui.activity.StateSwitchDetailActivity;
import com.dalreno.huanmeng.ui.activity.StateUnworkableDetailActivity;
import com.dalreno.huanmeng.utils.RxBus;
import com.dalreno.huanmeng.utils.UserManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class HomeFragmentTest extends AppTest {
    /**
     * Both fields are set by open, so every instance helper needs open to have run first.
     */
    private MainActivity activity;
    private RecyclerView list;

    /** Opens the main screen (home tab) as a seed user and waits for the favourites. */
    private void open(String token, int rows) throws Exception {
        loginAs(token);
        MyApplication.getInstance().front = true;
        activity = launch(MainActivity.class);
        list = activity.findViewById(R.id.homeRecyclerView);
        waitForRows(rows);
        waitForReplies();
    }

    private void waitForRows(final int rows) throws Exception {
        // Both counts are required: the adapter count alone can match before layout, and the child
        // count proves the rows are bound so getChildAt(i) returns row i; with rows 0 it also
        // proves nothing is laid out.
        waitFor(() -> list.getAdapter().getItemCount() == rows && list.getChildCount() == rows);
    }

    private List<String> shownIds() {
        List<String> ids = new ArrayList<>();
        // Ids come from the adapter's backing list in adapter order, not from the views, so the
        // order checks do not depend on what is drawn.
        for (HomeFavoriteParamsBean bean : ((HomeAdapter) list.getAdapter()).getMyResults()) {
            ids.add(bean.getId());
        }
        return ids;
    }

    private List<String> serverFavourites() {
        List<String> ids = new ArrayList<>();
        // Blocks on the first reply, so the assertion sees the server's list rather than what the
        // screen last loaded.
        for (HomeFavoriteParamsBean bean : NetWorkClient.getInstance().favoriteParamsList("1").toBlocking().first().getList()) {
            ids.add(bean.getId());
        }
        return ids;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * One gesture shares a single down time: a down at y 50, nine moves from 100 to 500 in steps
     * of 50, and an up at 500, a 450 px downward drag on the refresh layout.
     */
    private void pull() {
        View refresh = activity.findViewById(R.id.refreshLayout);
        long down = SystemClock.uptimeMillis();
        touch(refresh, down, MotionEvent.ACTION_DOWN, 100, 50);
        for (int y = 100; y <= 500; y += 50) {
            touch(refresh, down, MotionEvent.ACTION_MOVE, 100, y);
        }
        touch(refresh, down, MotionEvent.ACTION_UP, 100, 500);
    }

    private static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    private static void touch(View v, long down, int action, float x, float y) {
        // Math.max keeps the event time from falling before the down time; this matters when the
        // down is stamped in the future, as in the drag test, where the events carry the down time
        // until the clock passes it.
        MotionEvent e = MotionEvent.obtain(down, Math.max(down, SystemClock.uptimeMillis()), action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void favouritesAreListedWithTheirValues() throws Exception {
        // seed-token-1 has five favourites, p1 to p5, in this order.
        open("seed-token-1", 5);
        assertEquals(Arrays.asList("p1", "p2", "p3", "p4", "p5"), shownIds());
        // Child 2 is p3, the type 3 row the value check below refers to.
        View row = list.getChildAt(2);
        assertEquals("曝气池状态", text(row, R.id.param_name_tv));
        assertEquals("环盟污水处理厂", text(row, R.id.name_TextView));
        assertTrue(text(row, R.id.last_time_tv).startsWith("更新时间："));
        // Type 3: the value is the label at lastValue.
        assertTrue(Arrays.asList("正常", "报警", "故障").contains(text(row, R.id.value_tv)));
        // The modify icon is hidden on p3's row but shown on p4's, which the detail test maps to
        // StateInputDetailActivity.
        assertEquals(View.INVISIBLE, row.findViewById(R.id.modify_ImageView).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(3).findViewById(R.id.modify_ImageView).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.emptyTextView).getVisibility());
    }

    @Test
    public void userWithoutFavouritesSeesTheEmptyView() throws Exception {
        open("seed-token-2", 0);
        // The empty view is polled for because it may change only after the replies are handled.
        waitFor(() -> activity.findViewById(R.id.emptyTextView).getVisibility() == View.VISIBLE);
    }

    @Test
    public void pullToRefreshShowsANewFavouriteFirst() throws Exception {
        open("seed-token-1", 5);
        // The favourite is added on the server only, so only the pull can bring it to the screen.
        NetWorkClient.getInstance().editFavoriteParams("1", "p6", "add").toBlocking().first();
        pull();
        waitForRows(6);
        assertEquals(Arrays.asList("p6", "p1", "p2", "p3", "p4", "p5"), shownIds());
    }

    @Test
    public void removingAFavouriteTakesItOffTheServerAndTheList() throws Exception {
        open("seed-token-1", 5);
        // The row's menu button is clicked directly, without a swipe to reveal it; row 1 is p2.
        list.getChildAt(1).findViewById(R.id.right_menu).performClick();
        waitForRows(4);
        assertEquals(Arrays.asList("p1", "p3", "p4", "p5"), shownIds());
        assertEquals(Arrays.asList("p1", "p3", "p4", "p5"), serverFavourites());
    }

    @Test
    public void aRowOpensTheDetailScreenOfItsParameterType() throws Exception {
        open("seed-token-1", 5);
        Class<?>[] screens = {StateLineChartDetailActivity.class, StateBarChartDetailActivity.class,
                StateUnworkableDetailActivity.class, StateInputDetailActivity.class, StateSwitchDetailActivity.class};
        // Row i holds p(i+1) and must open screens[i], for example row 2, p3, opens
        // StateUnworkableDetailActivity with paramId p3.
        for (int i = 0; i < 5; i++) {
            list.getChildAt(i).performClick();
            Intent next = nextStarted();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals("p" + (i + 1), next.getStringExtra("paramId"));
        }
    }

    @Test
    public void dragReordersAndTheOrderIsKeptOnReload() throws Exception {
        open("seed-token-1", 5);
        // A long press turns on edit mode and picks the row up. On the app's Android versions the
        // drag helper's long press comes a tap timeout after the row's own; SDK 35 fires both at
        // once, so the press is stamped 100 ms ahead to keep the row's first.
        View first = list.getChildAt(0);
        // Press point is the centre of row 0; the target lies three quarters of a row below row
        // 2's top, past its middle, so p1 ends at index 2.
        float x = first.getWidth() / 2f, y = first.getTop() + first.getHeight() / 2f;
        float to = list.getChildAt(2).getTop() + first.getHeight() * 3 / 4f;
        long down = SystemClock.uptimeMillis() + 100;
        touch(list, down, MotionEvent.ACTION_DOWN, x, y);
        // Idling a full second lets both long-press timeouts fire before the first move.
        idle(1000);
        // Moves go in quarter-row steps with 20 ms of looper time each; the +1 absorbs float
        // rounding so the step landing on the target is still sent.
        for (float at = y; at <= to + 1; at += first.getHeight() / 4f) {
            touch(list, down, MotionEvent.ACTION_MOVE, x, at);
            idle(20);
        }
        touch(list, down, MotionEvent.ACTION_UP, x, to);
        idle(500);
        assertEquals(Arrays.asList("p2", "p3", "p1", "p4", "p5"), shownIds());
        // The dragged order is also saved in UserManager's home list, which is what lets it
        // survive the reload below.
        assertEquals("p1", UserManager.getIns().getHomeListBean().getHomeList().get(2).getId());

        // Reloaded, with p5 gone on the server meanwhile: the dragged order stays.
        NetWorkClient.getInstance().editFavoriteParams("1", "p5", "remove").toBlocking().first();
        pull();
        waitForRows(4);
        // p5 is gone and the remaining four keep the dragged order rather than the server's.
        assertEquals(Arrays.asList("p2", "p3", "p1", "p4"), shownIds());
    }

    /** Back from a detail screen that changed a favourite: its refresh message and onResume reload at once. */
    @Test
    public void twoReloadsInFlightShowEachFavouriteOnce() throws Exception {
        open("seed-token-1", 5);
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // Pausing, posting the refresh message, then resuming starts two reloads before either
        // replies; the asserts require no duplicates on screen or in the saved list.
        instrumentation.callActivityOnPause(activity);
        RxBus.getInstance().post("COLLECT_REFRESH_DETTAIL");
        instrumentation.callActivityOnResume(activity);
        waitForReplies();
        assertEquals(Arrays.asList("p1", "p2", "p3", "p4", "p5"), shownIds());
        assertEquals(5, UserManager.getIns().getHomeListBean().getHomeList().size());
    }

    /** A refresh whose replies come back after the main screen has closed leaves the closed screen alone. */
    @Test
    public void repliesAfterTheScreenClosedShowNoError() throws Exception {
        // seed-token-3 has two favourites.
        open("seed-token-3", 2);
        // Cleared so that only a toast raised after this point can fail the check.
        ShadowToast.reset();
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container_fragment);
        // Starts a reload directly, then the activity is taken through pause, stop and destroy
        // before its replies are handled.
        home.onRefresh(null);
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(activity);
        instrumentation.callActivityOnStop(activity);
        instrumentation.callActivityOnDestroy(activity);
        waitForReplies();
        assertNull(lastToast());
    }

    /** A state favourite with no last value and a switch one with no labels show no value, not their recycled rows' values. */
    @Test
    public void aStateOrSwitchWithoutValueShowsNoneInARecycledRow() throws Exception {
        // p13 is type 3 with labels but no last value; p14 is type 5 with no value labels.
        seedParams("{id: 'p13', factoryId: 'f1', name: '格栅状态', type: 3, value: '正常,故障'}",
                "{id: 'p14', factoryId: 'f1', name: '备用泵', type: 5, control: true, history: {kind: 'toggle', every: 720}}");
        open("seed-token-1", 5);
        NetWorkClient.getInstance().editFavoriteParams("1", "p13", "add").toBlocking().first();
        NetWorkClient.getInstance().editFavoriteParams("1", "p14", "add").toBlocking().first();
        pull();
        waitForRows(7);
        assertEquals(Arrays.asList("p13", "p14", "p1", "p2", "p3", "p4", "p5"), shownIds());
        // Rows 0 and 1 showed p1 and p2 before the pull, so an empty text proves the old values
        // were cleared on rebind.
        assertEquals("", text(list.getChildAt(0), R.id.value_tv));
        assertEquals("", text(list.getChildAt(1), R.id.value_tv));
    }

    /** Reloads the server from a copy of the seed with these parameters added. */
    private static void seedParams(String... params) throws Exception {
        JsonObject seed = seed();
        for (String param : params) {
            // JsonParser parses leniently, which is why the unquoted keys and single-quoted
            // strings above are accepted.
            seed.getAsJsonArray("params").add(new JsonParser().parse(param));
        }
        reseed(seed);
    }
}
