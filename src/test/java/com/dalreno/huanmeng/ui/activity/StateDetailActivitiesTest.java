/*
 * Drives the value-entry, switch and abnormal-state detail screens under Robolectric and checks
 * each against the same stub server, which the test also queries directly through NetWorkClient.
 * Each test opens a screen with a "paramId" extra and waits until its title and history list have
 * loaded. It then acts through clicks, slow drags and wheel taps, and compares labels, images and
 * list rows with the server's answers. A setting or a switching only goes through after the
 * gesture verify screen: the test takes the intent the detail screen started, launches that screen
 * itself and draws on its pad. StubServer.refuse makes one request path fail until it is turned
 * off again, so every test that switches it on also switches it off before the request it expects
 * to succeed.
 */
package com.dalreno.huanmeng.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalreno.huanmeng.AppTest;
import com.dalreno.huanmeng.R;
import com.dalreno.huanmeng.model.ColumnDataModel;
import com.dalreno.huanmeng.model.ParamHistoryBean;
import com.dalreno.huanmeng.model.ParamsControlBean;
import com.dalreno.huanmeng.model.base.BaseObjectModel;
import com.dalreno.huanmeng.net.NetWorkClient;
import com.dalreno.huanmeng.server.StubServer;
import com.dalreno.huanmeng.utils.RxBus;
import com.dalreno.huanmeng.utils.TimeUtil;
import com.dalreno.huanmeng.widget.UnlockView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The value-entry, switch and abnormal-state detail screens against the stand-in server (seed user 1:
 * p3 abnormal state every 4 h, p4 controllable value, p5 controllable switch, p8 read-only value).
 */
public class StateDetailActivitiesTest extends AppTest {

    @Before
    public void setUp() throws Exception {
        // android.text.format.Time (TimeUtil's "now") reads Robolectric's clock, which starts in 1970.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        // Every test starts logged in as seed user 1; a test that needs another role logs in again
        // afterwards.
        loginAs("seed-token-1");
    }

    @Test
    public void inputScreenSetsValueAfterGestureAndHistoryFollows() throws Exception {
        Activity a = open(StateInputDetailActivity.class, "p4");
        EditText content = a.findViewById(R.id.content_EditText);
        TextView amend = a.findViewById(R.id.amend_TextView);
        assertEquals("加药量设定", text(a, R.id.title_TextView));
        // Only the first four characters of TimeUtil.getNowTime4() are compared, so the check does
        // not depend on the exact time of the last update.
        assertTrue(text(a, R.id.time_TextView).startsWith("更新日期：" + TimeUtil.getNowTime4().substring(0, 4)));
        assertEquals("允许远控", text(a, R.id.permission_TextView));
        assertEquals("L/h", text(a, R.id.unit_TextView));
        assertEquals(server("p4").getLastValue(), content.getText().toString());
        // This is the same query the screen's first page makes (last week up to now, page 1 of
        // 15), so the list must hold exactly as many rows as this answer.
        int history = NetWorkClient.getInstance().listHistory("p4", TimeUtil.getLastWeek(), TimeUtil.getNowTime4(), 1, 15)
                .toBlocking().first().getList().size();
        assertEquals(history, rows(a, R.id.state_input_RecyclerView).size());
        // The field stays read-only until the amend label is tapped.
        assertFalse(content.isEnabled());

        click(amend);
        assertTrue(content.isEnabled());
        // The padding is deliberate: the value shown and stored afterwards is "15.5", so the entry
        // is trimmed before it is sent.
        content.setText(" 15.5 ");
        click(a.findViewById(R.id.amend_ImageView));
        Intent verify = nextStarted();
        assertEquals(GesturePasswordVerifyActivity.class.getName(), verify.getComponent().getClassName());
        // verifyType 1 is what both the value screen and the switch screen put on the verify
        // intent before a control request.
        assertEquals(1, verify.getIntExtra("verifyType", 0));
        drawGesture(verify, "0124678");

        // Both conditions are needed: the field is disabled again once the control reply arrives,
        // but the history reload comes back separately, with one extra row for this setting.
        waitFor(() -> !content.isEnabled() && rows(a, R.id.state_input_RecyclerView).size() == history + 1);
        assertEquals("15.5", content.getText().toString());
        assertEquals(View.VISIBLE, amend.getVisibility());
        // Row 0 is the newest entry, which here is the value just set.
        assertEquals("15.5", rows(a, R.id.state_input_RecyclerView).get(0).getValue());
        assertEquals("15.5", server("p4").getLastValue());
    }

    @Test
    public void inputScreenWhoseDetailWasRefusedStillTakesASetting() throws Exception {
        StubServer.refuse("params/getColumnData", true);
        Activity a = launch(StateInputDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                StateInputDetailActivity.class).putExtra("paramId", "p4"));
        // Lets the refused detail request fail completely before the refusal is lifted, so the
        // screen is left without its header data.
        waitForReplies();
        // From here on the control request and the history reload succeed, which shows that the
        // setting path does not depend on a loaded header.
        StubServer.refuse("params/getColumnData", false);
        EditText content = a.findViewById(R.id.content_EditText);
        click(a.findViewById(R.id.amend_TextView));
        content.setText("16");
        click(a.findViewById(R.id.amend_ImageView));
        drawGesture(nextStarted(), "0124678");
        waitFor(() -> "16".equals(server("p4").getLastValue()));
        // The server value changes before the screen's follow-up history request has come back, so
        // the replies are drained before the list is checked.
        waitForReplies();
        assertFalse(content.isEnabled());
        assertEquals("16", rows(a, R.id.state_input_RecyclerView).get(0).getValue());
    }

    @Test
    public void inputScreenSendsNothingForABlankValue() throws Exception {
        Activity a = open(StateInputDetailActivity.class, "p4");
        String before = server("p4").getLastValue();
        click(a.findViewById(R.id.amend_TextView));
        EditText content = a.findViewById(R.id.content_EditText);
        content.setText("   ");
        // Posts the bus event directly instead of drawing a gesture; because the field stays
        // enabled and the server value is unchanged, a value made only of spaces is never sent.
        RxBus.getInstance().post("REFRESH_InputDetail");
        // Gives a request started on a background thread time to come back, and idling the looper
        // then delivers any result before the checks.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertTrue(content.isEnabled());
        assertEquals(before, server("p4").getLastValue());
    }

    @Test
    public void readOnlyParameterHasNoEditAndServerRefusesItsControl() throws Exception {
        Activity a = open(StateInputDetailActivity.class, "p8");
        assertEquals("禁止远控", text(a, R.id.permission_TextView));
        assertEquals(View.GONE, a.findViewById(R.id.amend_TextView).getVisibility());

        String before = server("p8").getLastValue();
        // Goes around the screen: the server itself refuses both a value and a switch command for
        // a read-only parameter and returns the message checked below.
        BaseObjectModel<ParamsControlBean> control = NetWorkClient.getInstance().paramsControl("p8", "3.0").toBlocking().first();
        BaseObjectModel<ParamsControlBean> remote = NetWorkClient.getInstance().remoteControl("p8", 1).toBlocking().first();
        assertFalse(control.status);
        assertEquals("该参数不允许远控", control.msg);
        assertFalse(remote.status);
        assertEquals(before, server("p8").getLastValue());
    }

    @Test
    public void switchScreenSwitchesToTheOtherStateAfterGesture() throws Exception {
        Activity a = open(StateSwitchDetailActivity.class, "p5");
        ImageView switchImage = a.findViewById(R.id.switch_ImageView);
        // The switch state is read from the server rather than assumed, so the test holds
        // whichever way the seed leaves it: "1" is on, anything else off.
        boolean on = "1".equals(server("p5").getLastValue());
        assertEquals(on ? "开" : "关", text(a, R.id.switch_TextView));
        assertEquals(on ? R.mipmap.state_switch_on : R.mipmap.state_switch_off, resId(switchImage));
        assertEquals(View.VISIBLE, switchImage.getVisibility());
        int history = rows(a, R.id.state_history_RecyclerView).size();

        click(switchImage);
        Intent verify = nextStarted();
        assertEquals(1, verify.getIntExtra("verifyType", 0));
        drawGesture(verify, "0124678");

        // Waits until the label has flipped and the history list has gained one row, because those
        // two updates arrive in separate replies.
        waitFor(() -> text(a, R.id.switch_TextView).equals(on ? "关" : "开")
                && rows(a, R.id.state_history_RecyclerView).size() == history + 1);
        assertEquals(on ? R.mipmap.state_switch_off : R.mipmap.state_switch_on, resId(switchImage));
        assertEquals(on ? "0" : "1", server("p5").getLastValue());
        RecyclerView list = a.findViewById(R.id.state_history_RecyclerView);
        // The newest history row shows the state's name, not the raw 0 or 1 sent to the server.
        assertEquals(on ? "关" : "开", ((TextView) list.getChildAt(0).findViewById(R.id.value_TextView)).getText().toString());
    }

    @Test
    public void unworkableScreenShowsStateLabelAndPagesItsHistory() throws Exception {
        Activity a = open(StateUnworkableDetailActivity.class, "p3");
        String[] labels = "正常,报警,故障".split(",");
        // The server's last value is an index into the labels; for example "1" selects labels[1].
        assertEquals(labels[Integer.parseInt(server("p3").getLastValue())], text(a, R.id.instruct_TextView));
        // With null page arguments the whole week comes back as one list, and more than 30 rows
        // guarantees that at least three pages of 15 exist.
        List<ParamHistoryBean> all = NetWorkClient.getInstance().listHistoryValue("p3", TimeUtil.getLastWeek(), TimeUtil.getNowTime4(),
                null, null).toBlocking().first().getList();
        assertTrue(all.size() > 30);
        // Only the first page of 15 is shown on open.
        assertEquals(15, rows(a, R.id.state_unworkable_RecyclerView).size());

        RecyclerView list = a.findViewById(R.id.state_unworkable_RecyclerView);
        // scrollToEnd stops as soon as a new page arrives, so each call brings in exactly one more
        // page: 15, then 30.
        scrollToEnd(list);
        waitFor(() -> rows(a, R.id.state_unworkable_RecyclerView).size() == 30);
        scrollToEnd(list);
        // The last page holds fewer than 15 rows or completes the week, and the paged rows must
        // then match the unpaged answer one by one, in the same order.
        waitFor(() -> rows(a, R.id.state_unworkable_RecyclerView).size() == all.size());
        List<ParamHistoryBean> shown = rows(a, R.id.state_unworkable_RecyclerView);
        for (int i = 0; i < all.size(); i++) {
            assertEquals(all.get(i).getUpdateDate(), shown.get(i).getUpdateDate());
        }
    }

    @Test
    public void unworkableHistoryRowsShowTheStateNames() throws Exception {
        Activity a = open(StateUnworkableDetailActivity.class, "p12");
        RecyclerView list = a.findViewById(R.id.state_unworkable_RecyclerView);
        // the newest row is the state the header shows; every row is a name from "关闭,开启,检修"
        assertEquals(text(a, R.id.instruct_TextView), ((TextView) list.getChildAt(0).findViewById(R.id.value_TextView)).getText().toString());
        for (ParamHistoryBean row : rows(a, R.id.state_unworkable_RecyclerView)) {
            // The row's value is used as the failure message, so an unexpected name appears in the
            // report.
            assertTrue(row.getValue(), Arrays.asList("关闭", "开启", "检修").contains(row.getValue()));
        }
    }

    @Test
    public void drawerRefusesBadRangesAndReloadsTheChosenDay() throws Exception {
        Activity a = open(StateUnworkableDetailActivity.class, "p3");
        DrawerLayout drawer = a.findViewById(R.id.drawer_layout);
        View drawerContent = a.findViewById(R.id.drawer_content);
        click(a.findViewById(R.id.filter_TextView));
        // The drawer only finishes its slide when settle advances it, so isDrawerOpen is checked
        // after the slide has completed.
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(drawerContent));

        // The first leaf under the start picker is its year wheel, because firstLeaf always
        // follows child 0.
        View startYear = firstLeaf(a.findViewById(R.id.start_time_Layout).findViewById(R.id.timepicker));
        // One row below the centre selects the next year, which puts the start after the end.
        tapWheel(startYear, 1); // start one year later than the end
        assertTrue(text(a, R.id.start_time_TextView).startsWith(String.valueOf(year() + 1)));
        click(a.findViewById(R.id.filter_sure_TextView));
        assertEquals("开始时间不能大于结束时间", lastToast());
        // Each tap moves the selection up two rows; the resulting range is longer than a year, and
        // the drawer stays open after the refusal.
        tapWheel(startYear, -2);
        tapWheel(startYear, -2); // start two years before the end
        click(a.findViewById(R.id.filter_sure_TextView));
        assertEquals("时间范围不能超过1年", lastToast());
        assertTrue(drawer.isDrawerOpen(drawerContent));

        // Tapping "today" first resets the range, so that "the day before" is counted from today
        // and not from the year chosen above.
        click(a.findViewById(R.id.current_day_tv));
        click(a.findViewById(R.id.before_day_tv));
        // 86400000 ms is 24 hours, so this is the same clock time yesterday.
        Date day = new Date(System.currentTimeMillis() - 86400000L);
        String yesterday = new SimpleDateFormat("yyyy-MM-dd").format(day);
        assertEquals(new SimpleDateFormat("yyyy年MM月dd日").format(day) + " 00时", text(a, R.id.start_time_TextView));
        click(a.findViewById(R.id.filter_sure_TextView));
        // A whole day at one record every 4 hours gives 24 / 4 = 6 rows, and every one of them
        // must be dated yesterday.
        waitFor(() -> rows(a, R.id.state_unworkable_RecyclerView).size() == 6);
        for (ParamHistoryBean row : rows(a, R.id.state_unworkable_RecyclerView)) {
            assertTrue(row.getUpdateDate(), row.getUpdateDate().startsWith(yesterday));
        }
        // A confirmed range closes the drawer; settle runs the closing slide to its end before
        // checking visibility.
        settle(drawer);
        assertFalse(drawer.isDrawerVisible(drawerContent));
    }

    @Test
    public void favouriteStarRemovesAndAddsTheParameter() throws Exception {
        Activity a = open(StateSwitchDetailActivity.class, "p5");
        ImageView star = a.findViewById(R.id.collect_ImageView);
        // Seed user 1 starts with p5 as a favourite, so the first tap removes it and the second
        // adds it back.
        assertEquals(R.mipmap.icon_detail_collected, resId(star));
        click(star);
        waitFor(() -> resId(star) == R.mipmap.icon_detail_collect);
        assertFalse(server("p5").isFavorite());
        click(star);
        waitFor(() -> resId(star) == R.mipmap.icon_detail_collected);
        assertTrue(server("p5").isFavorite());
    }

    @Test
    public void starOfAParameterThatFailedToLoadDoesNothing() throws Exception {
        // p404 does not exist on the server, so every one of these screens fails to load; tapping
        // the star afterwards must leave the screen open.
        for (Class<? extends Activity> cls : Arrays.asList(StateInputDetailActivity.class, StateSwitchDetailActivity.class,
                StateUnworkableDetailActivity.class, StateBarChartDetailActivity.class, StateLineChartDetailActivity.class)) {
            Activity a = launch(cls, new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("paramId", "p404"));
            waitForReplies();
            click(a.findViewById(R.id.collect_ImageView));
            waitForReplies();
            assertFalse(a.isFinishing());
        }
    }

    @Test
    public void pullToRefreshReloadsHeaderAndHistory() throws Exception {
        Activity a = open(StateSwitchDetailActivity.class, "p5");
        boolean on = "1".equals(server("p5").getLastValue());
        int history = rows(a, R.id.state_history_RecyclerView).size();
        // another client switches the pump meanwhile
        assertTrue(NetWorkClient.getInstance().remoteControl("p5", on ? 0 : 1).toBlocking().first().status);

        View refresh = a.findViewById(R.id.refreshLayout);
        // A slow downward drag from y = 50 to y = 500 is what starts the pull-to-refresh.
        drag(refresh, refresh.getWidth() / 2f, 50, 500);
        waitFor(() -> text(a, R.id.switch_TextView).equals(on ? "关" : "开")
                && rows(a, R.id.state_history_RecyclerView).size() == history + 1);
        assertEquals(on ? R.mipmap.state_switch_off : R.mipmap.state_switch_on, resId(a.findViewById(R.id.switch_ImageView)));
    }

    @Test
    public void refusedHistoryPageStopsLoadingAndIsAskedForAgain() throws Exception {
        // Settings and switchings of the last week fill more than one page of each history (p3 has more already).
        for (int i = 0; i < 10; i++) {
            // Ten settings (values "10" to "19") and ten switchings that alternate 0 and 1 give p4
            // and p5 more than 15 history rows each, so a second page exists.
            NetWorkClient.getInstance().paramsControl("p4", String.valueOf(10 + i)).toBlocking().first();
            NetWorkClient.getInstance().remoteControl("p5", i % 2).toBlocking().first();
        }
        // The expected second page is fetched before the screen is opened, while no refusal is
        // active, with the same range and page size the screen uses.
        refusedPageIsAskedForAgain(open(StateInputDetailActivity.class, "p4"), "params/listHistory", NetWorkClient.getInstance()
                .listHistory("p4", TimeUtil.getLastWeek(), TimeUtil.getNowTime4(), 2, 15).toBlocking().first().getList());
        refusedPageIsAskedForAgain(open(StateSwitchDetailActivity.class, "p5"), "params/listHistoryCMD", NetWorkClient.getInstance()
                .listHistoryCMD("p5", TimeUtil.getLastWeek(), TimeUtil.getNowTime4(), 2, 15).toBlocking().first().getList());
        refusedPageIsAskedForAgain(open(StateUnworkableDetailActivity.class, "p3"), "params/listHistoryValue", NetWorkClient.getInstance()
                .listHistoryValue("p3", TimeUtil.getLastWeek(), TimeUtil.getNowTime4(), 2, 15).toBlocking().first().getList());
    }

    @Test
    public void visitorGetsNeitherStarNorFilter() throws Exception {
        loginAs("seed-token-4");
        Activity a = open(StateUnworkableDetailActivity.class, "p12");
        assertEquals(View.GONE, a.findViewById(R.id.collect_ImageView).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.filter_TextView).getVisibility());
    }

    // ---- helpers ----

    private <T extends Activity> T open(Class<T> cls, String paramId) throws Exception {
        T a = launch(cls, new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("paramId", paramId));
        // The adapter counts a footer row, so more than 1 item means at least one history row has
        // arrived.
        waitFor(() -> text(a, R.id.title_TextView).length() > 0 && listOf(a).getAdapter().getItemCount() > 1);
        return a;
    }

    private static RecyclerView listOf(Activity a) {
        // Each screen has exactly one of these lists; the first id that the activity contains is
        // used.
        for (int id : new int[]{R.id.state_input_RecyclerView, R.id.state_history_RecyclerView, R.id.state_unworkable_RecyclerView}) {
            if (a.findViewById(id) != null) {
                return a.findViewById(id);
            }
        }
        throw new AssertionError("no history list");
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int resId(ImageView view) {
        // Robolectric's shadow remembers which resource the drawable was created from, which lets
        // the tests compare images by resource id.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** The history rows the list adapter holds (without its footer). */
    @SuppressWarnings("unchecked")
    private static List<ParamHistoryBean> rows(Activity a, int listId) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) a.findViewById(listId)).getAdapter();
        try {
            // Calls the adapter's public getMyResults by reflection so that one helper works for
            // all three adapter types; the copy keeps later appends from changing a list that has
            // already been read.
            return new ArrayList<>((List<ParamHistoryBean>) adapter.getClass().getMethod("getMyResults").invoke(adapter));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The server refuses the second page: the footer stops loading, and the next scroll asks for that page again. */
    private static void refusedPageIsAskedForAgain(Activity a, String path, List<ParamHistoryBean> page2) throws Exception {
        waitForReplies();
        RecyclerView list = listOf(a);
        // 15 rows of the first page plus the footer.
        assertEquals(16, list.getAdapter().getItemCount());
        StubServer.refuse(path, true);
        scrollToEnd(list);
        waitForReplies();
        // Position 15 is the footer, just after the last row.
        View footer = list.getLayoutManager().findViewByPosition(15);
        assertEquals(View.INVISIBLE, footer.findViewById(R.id.pb_loading).getVisibility());
        StubServer.refuse(path, false);
        // Dragging back down moves the list away from its end, so the next scroll reaches the end
        // again and asks for the refused page once more.
        drag(list, list.getWidth() / 2f, 10, list.getHeight() - 10);
        scrollToEnd(list);
        waitFor(() -> list.getAdapter().getItemCount() > 16);
        // Row 15 is the first row of page 2, so the refused page was asked for again rather than
        // skipped.
        assertEquals(page2.get(0).getUpdateDate(), rows(a, list.getId()).get(15).getUpdateDate());
    }

    private static ColumnDataModel server(String paramId) {
        // Reads the parameter straight from the server, blocking until the reply arrives.
        return NetWorkClient.getInstance().getColumnData(paramId).toBlocking().first().getObject();
    }

    private static int year() {
        // Uses the host clock, which setUp copied into SystemClock, so it is the same year the
        // screen sees.
        return Integer.parseInt(new SimpleDateFormat("yyyy").format(new Date()));
    }

    private static void click(View view) {
        view.performClick();
        // Runs whatever the click posted to the main looper before the test goes on.
        ShadowLooper.idleMainLooper();
    }

    /** Runs the drawer's slide to its end (Robolectric draws no frames, which would drive it). */
    private static void settle(DrawerLayout drawer) {
        // 40 steps of 20 ms give the drawer 800 ms of looper time, and each computeScroll moves
        // its scroller one step further.
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
    }

    private static View firstLeaf(View view) {
        // Always follows child 0; a ViewGroup without children yields null here, because null is
        // not a ViewGroup.
        return view instanceof ViewGroup ? firstLeaf(((ViewGroup) view).getChildAt(0)) : view;
    }

    /** Taps the row `rows` below (negative: above) the selected value of a picker wheel. */
    private static void tapWheel(View wheel, int rows) {
        // The wheel is treated as five rows high; for a height of 500, a row is 100 px, and rows =
        // 1 taps at y = 250 + 100 = 350.
        float y = wheel.getHeight() / 2f + rows * wheel.getHeight() / 5f;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, wheel.getWidth() / 2f, y, 0));
        // A 50 ms press with no movement counts as a tap, not a scroll.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, wheel.getWidth() / 2f, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /** A slow finger drag from fromY to toY, held still before it lifts (no fling). */
    private static void drag(View view, float x, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten steps 20 ms apart; from 10 to 490, for example, each step moves 48 px.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 10, 0));
        }
        // The last move repeats the end point 1000 ms after the down event, so the velocity at
        // lift-off is close to zero and the list does not fling.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, x, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, toY, 0));
        ShadowLooper.idleMainLooper();
    }

    /** Scrolls down until the end of the list, or until a page that loaded on the way has arrived. */
    private static void scrollToEnd(RecyclerView list) {
        int count = list.getAdapter().getItemCount();
        // Stops after five drags, when the list cannot scroll further down, or when the item count
        // changes because a page has arrived.
        for (int i = 0; i < 5 && list.canScrollVertically(1) && list.getAdapter().getItemCount() == count; i++) {
            drag(list, list.getWidth() / 2f, list.getHeight() - 10, 10);
        }
    }

    /** Draws a gesture (node digits 0-8) on the verify screen the intent starts, and waits for its check. */
    private void drawGesture(Intent verify, String nodes) throws Exception {
        GesturePasswordVerifyActivity screen = launch(GesturePasswordVerifyActivity.class, verify);
        UnlockView pad = screen.findViewById(R.id.unlock_View);
        // The nine nodes sit on a square: its side is the smaller of the padded width and height,
        // and it is centred in the remaining space.
        float side = Math.min(pad.getWidth() - pad.getPaddingLeft() - pad.getPaddingRight(),
                pad.getHeight() - pad.getPaddingTop() - pad.getPaddingBottom());
        float left = pad.getPaddingLeft() + (pad.getWidth() - pad.getPaddingLeft() - pad.getPaddingRight() - side) / 2f;
        float top = pad.getPaddingTop() + (pad.getHeight() - pad.getPaddingTop() - pad.getPaddingBottom() - side) / 2f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < nodes.length(); i++) {
            int n = nodes.charAt(i) - '0';
            // Node n is in column n % 3 and row n / 3 at (2·column + 1)/6 of the side; node 5, for
            // example, is column 2, row 1, so x = left + 5/6 side and y = top + 1/2 side.
            float x = left + side * (2 * (n % 3) + 1) / 6f;
            float y = top + side * (2 * (n / 3) + 1) / 6f;
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            if (i == nodes.length() - 1) {
                // The finger lifts 10 ms after reaching the last node, on the same point.
                pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i + 10, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        // The verify screen finishes once it has checked the gesture, and only then does the
        // detail screen receive the result.
        waitFor(screen::isFinishing);
    }
}
