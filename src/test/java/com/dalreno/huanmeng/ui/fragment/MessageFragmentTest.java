/*
 * Tests the message tab inside the main screen. openMessageTab logs in, taps the tab, and waits
 * until both RecyclerViews exist and hold the expected alert and system row counts; it then drains
 * intents started so far. row forces a fixed measure and layout before looking up a view holder,
 * and colour reads that row's label colour for comparison with UNREAD and READ. The more menu is
 * found among the window manager's root views, and confirm answers the latest dialog. Server state
 * is changed through NetWorkClient or StubServer, and seedAlerts reloads it with extra alert
 * messages.
 */
package com.dalreno.huanmeng.ui.fragment;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.dalreno.huanmeng.AppTest;
import com.dalreno.huanmeng.R;
import com.dalreno.huanmeng.model.WarningMessageBean;
import com.dalreno.huanmeng.net.NetWorkClient;
import com.dalreno.huanmeng.server.StubServer;
import com.dalreno.huanmeng.ui.activity.MainActivity;
import com.dalreno.huanmeng.ui.activity.MessageDetailActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;


import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The message tab (J14, J15) inside the main screen, against the stand-in server. */
public class MessageFragmentTest extends AppTest {
    /**
     * Compared with a row's type label text colour to tell unread rows from read ones.
     */
    private static final int UNREAD = 0xFF333333;
    private static final int READ = 0xFF999999;

    private MainActivity main;
    private RecyclerView alerts;
    private RecyclerView systems;

    /** Logs in, opens the main screen and taps the message tab, as a user would; waits for both lists. */
    private void openMessageTab(String token, final int alertRows, final int systemRows) throws Exception {
        loginAs(token);
        main = launch(MainActivity.class);
        main.findViewById(R.id.message_rb).performClick();
        // The message lists are inflated only after the tab is tapped, so their lookup waits for
        // that.
        waitFor(() -> main.findViewById(R.id.systemMessage_RecyclerView) != null);
        alerts = main.findViewById(R.id.warningMessage_RecyclerView);
        systems = main.findViewById(R.id.systemMessage_RecyclerView);
        // Both lists must reach their counts together before replies are drained.
        waitFor(() -> alerts.getAdapter().getItemCount() == alertRows && systems.getAdapter().getItemCount() == systemRows);
        waitForReplies();
        // drops what was started before the taps under test (the gesture lock may have come up)
        while (nextStarted() != null) {
        }
    }

    private static TextView row(RecyclerView list, int position, int id) {
        // A forced 720 by 1100 px measure and layout binds the rows that fit, so the holder lookup
        // works right after an adapter change; a position outside that window gives a null holder
        // and the call fails.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1100, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1100);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static int colour(RecyclerView list, int position) {
        return row(list, position, R.id.type_TextView).getCurrentTextColor();
    }

    /** Answers the Tip2Dialog on screen once it is drawn. */
    private static void confirm(boolean sure) throws Exception {
        // sure picks the confirm button, otherwise the cancel button.
        final View button = ShadowDialog.getLatestDialog().findViewById(sure ? R.id.sure_TextView : R.id.cancel_TextView);
        // The click waits until the button is attached, so it lands on a dialog that is really on
        // screen.
        waitFor(button::isAttachedToWindow);
        button.performClick();
        waitFor(() -> true);
    }

    /** The root of the more menu's window, or null while it is not shown. */
    private View popup() {
        // WindowManagerGlobal's private mViews list holds the root of every window, and the menu
        // is a separate window, so it is not under the activity's views.
        List<View> roots = ReflectionHelpers.getField(ReflectionHelpers.callStaticMethod(
                android.view.WindowManagerGlobal.class, "getInstance"), "mViews");
        for (View v : roots) {
            // The read entry identifies the more menu's root.
            if (v.findViewById(R.id.read_TextView) != null) {
                return v;
            }
        }
        return null;
    }

    private View more() throws Exception {
        main.findViewById(R.id.more_ImageView).performClick();
        waitFor(() -> popup() != null);
        return popup();
    }

    private static List<WarningMessageBean> serverAlerts() {
        // Page 1 with 15 rows per page, read straight from the server.
        return NetWorkClient.getInstance().listAlertMessage(1, 15).toBlocking().first().getList();
    }

    @Test
    public void tabsShowAlarmAndSystemListsNewestFirstWithReadRowsGrey() throws Exception {
        openMessageTab("seed-token-1", 4, 3);
        XTabLayout tabs = main.findViewById(R.id.message_TabLayout);
        ViewPager pager = main.findViewById(R.id.message_ViewPager);
        // The pager opens on the alarm page.
        assertEquals(0, pager.getCurrentItem());
        assertEquals("出水COD超标", row(alerts, 0, R.id.type_TextView).getText().toString());
        // In the seed, alert row 0 is unread and row 2 is read.
        assertEquals(UNREAD, colour(alerts, 0));
        assertEquals(READ, colour(alerts, 2));

        // The second child of the tab layout is the system tab's label.
        TextView systemTab = (TextView) ((ViewGroup) tabs).getChildAt(1);
        assertEquals("系统消息", systemTab.getText().toString());
        systemTab.performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals("系统维护通知", row(systems, 0, R.id.type_TextView).getText().toString());
    }

    @Test
    public void pullToRefreshReloadsPageOne() throws Exception {
        openMessageTab("seed-token-1", 4, 3);
        // One alert is read and another deleted on the server only; after the pull, row 0 must
        // show READ and the list must drop to three rows.
        NetWorkClient.getInstance().readMessage("r1").toBlocking().first();
        NetWorkClient.getInstance().deleteOneMessage("r2").toBlocking().first();

        // The refresh layout is the list's parent, so the gesture goes there.
        pull((View) alerts.getParent());
        waitFor(() -> alerts.getAdapter().getItemCount() == 3);
        assertEquals(READ, colour(alerts, 0));
        assertEquals("厂区离线", row(alerts, 1, R.id.type_TextView).getText().toString());
    }

    @Test
    public void loadMorePastTheLastPageShowsNoMoreData() throws Exception {
        // Sixteen alerts for user 2 make page 1 full at 15 rows and leave one row for page 2.
        seedAlerts("2", 16);
        openMessageTab("seed-token-2", 15, 0);
        // Scrolling to the bottom triggers load more for page 2, whose single row is x16, the
        // oldest.
        alerts.scrollBy(0, 5000);
        waitFor(() -> alerts.getAdapter().getItemCount() == 16);
        assertEquals("报警16", row(alerts, 15, R.id.type_TextView).getText().toString());

        // A second load more finds no further page, so the footer text changes while the count
        // stays 16.
        alerts.scrollBy(0, 5000);
        final ViewGroup refresh = (ViewGroup) alerts.getParent();
        waitFor(() -> footer(refresh).equals("没有更多数据了"));
        assertEquals(16, alerts.getAdapter().getItemCount());
    }

    @Test
    public void refusedPageIsAskedForAgainOnTheNextLoadMore() throws Exception {
        seedAlerts("2", 16);
        openMessageTab("seed-token-2", 15, 0);
        // With the alert list endpoint refused, the load more fails; after it is allowed again,
        // scrolling up and back down must ask for page 2 again rather than skip to page 3.
        StubServer.refuse("message/listAlertMessage", true);
        alerts.scrollBy(0, 5000);
        waitForReplies();
        StubServer.refuse("message/listAlertMessage", false);
        alerts.scrollBy(0, -5000);
        alerts.scrollBy(0, 5000);
        waitFor(() -> alerts.getAdapter().getItemCount() == 16);
        assertEquals("报警16", row(alerts, 15, R.id.type_TextView).getText().toString());
    }

    @Test
    public void readAllAsksFirstThenMarksEveryRowReadAndClearsTheBadge() throws Exception {
        openMessageTab("seed-token-1", 4, 3);
        // The unread badge is visible only while unread messages remain.
        final View badge = main.findViewById(R.id.unread_ImageView);
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        View popup = more();
        // the menu is a window over the main screen's own
        assertSame(main.getWindow().getDecorView().getWindowToken(), ((WindowManager.LayoutParams) popup.getLayoutParams()).token);

        popup.findViewById(R.id.read_TextView).performClick();
        confirm(true);
        waitFor(() -> badge.getVisibility() == View.GONE);
        // Every alert is read on the server, not only on screen.
        for (WarningMessageBean bean : serverAlerts()) {
            assertTrue(bean.isReadable());
        }
        assertEquals(READ, colour(alerts, 0));
        assertEquals(READ, colour(systems, 0));
        // The menu closes after the confirmed action.
        assertEquals(null, popup());
    }

    @Test
    public void deleteAllAsksFirstThenEmptiesBothLists() throws Exception {
        openMessageTab("seed-token-1", 4, 3);
        // Cancelling leaves the server's four alerts untouched and keeps the menu open, which is
        // why popup() is used directly afterwards.
        more().findViewById(R.id.delete_TextView).performClick();
        confirm(false);
        assertEquals(4, serverAlerts().size());

        popup().findViewById(R.id.delete_TextView).performClick();
        confirm(true);
        waitFor(() -> alerts.getAdapter().getItemCount() == 0 && systems.getAdapter().getItemCount() == 0);
        assertEquals(0, serverAlerts().size());
        final View badge = main.findViewById(R.id.unread_ImageView);
        waitFor(() -> badge.getVisibility() == View.GONE);
    }

    /** "REFRESH_ALL_MESSAGE" comes both from the tab and from a read in the detail screen. */
    @Test
    public void onlyTheRowOpenedIsMarkedRead() throws Exception {
        openMessageTab("seed-token-1", 4, 3);
        // Leaving and re-entering the tab posts the refresh message; row 0 must stay unread
        // through it.
        main.findViewById(R.id.home_rb).performClick();
        main.findViewById(R.id.message_rb).performClick();
        waitFor(() -> true);
        assertEquals(UNREAD, colour(alerts, 0));

        ((ViewGroup) main.findViewById(R.id.message_TabLayout)).getChildAt(1).performClick();
        // Forces layout so the holder for position 1 exists before it is clicked.
        row(systems, 1, R.id.type_TextView);
        systems.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent opened = nextStarted();
        assertEquals(MessageDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The index extra carries the row's adapter position.
        assertEquals(1, opened.getIntExtra("index", -1));
        // Launching the detail screen with that intent makes it read the message.
        launch(MessageDetailActivity.class, opened);
        waitFor(() -> colour(systems, 1) == READ);
        // Only system row 1 turns READ; the other rows keep UNREAD.
        assertEquals(UNREAD, colour(systems, 0));
        assertEquals(UNREAD, colour(alerts, 0));
    }

    /** Rows opened (their reads not come back), then both lists emptied: the next tab tap leaves them following the bus. */
    @Test
    public void openedRowsEmptiedByDeleteAllStillFollowReadAll() throws Exception {
        openMessageTab("seed-token-1", 4, 3);
        // Rows are opened without launching the detail screen, so their reads never come back.
        row(alerts, 0, R.id.type_TextView);
        alerts.findViewHolderForAdapterPosition(0).itemView.performClick();
        row(systems, 0, R.id.type_TextView);
        systems.findViewHolderForAdapterPosition(0).itemView.performClick();
        more().findViewById(R.id.delete_TextView).performClick();
        confirm(true);
        waitFor(() -> alerts.getAdapter().getItemCount() == 0 && systems.getAdapter().getItemCount() == 0);
        main.findViewById(R.id.home_rb).performClick();
        main.findViewById(R.id.message_rb).performClick();
        waitForReplies();

        // the messages come again (the seed), both lists are pulled, then all are read
        StubServer.reset();
        pull((View) alerts.getParent());
        pull((View) systems.getParent());
        waitFor(() -> alerts.getAdapter().getItemCount() == 4 && systems.getAdapter().getItemCount() == 3);
        more().findViewById(R.id.read_TextView).performClick();
        confirm(true);
        // Both row 0 labels reaching READ shows the emptied-and-reloaded lists still react to
        // read-all.
        waitFor(() -> colour(alerts, 0) == READ && colour(systems, 0) == READ);
    }

    /**
     * Event times advance with the finger: moves from y 100 to 600 in steps of 50 are stamped t+y,
     * and the up comes at t+700.
     */
    private static void pull(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 50, 0));
        for (int y = 100; y <= 600; y += 50) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 300, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 300, 600, 0));
    }

    /**
     * The footer is the refresh layout's first TextView child; an empty string means none is
     * present.
     */
    private static String footer(ViewGroup refresh) {
        for (int i = 0; i < refresh.getChildCount(); i++) {
            if (refresh.getChildAt(i) instanceof TextView) {
                return ((TextView) refresh.getChildAt(i)).getText().toString();
            }
        }
        return "";
    }

    /** Reloads the server from a copy of the seed with n more alarm messages for the user, newest first. */
    private static void seedAlerts(String userId, int n) throws Exception {
        // The messages are x1 to xn, with hoursAgo equal to i, so x1 is newest and xn oldest; with
        // n 16, x16 is the last row, on page 2.
        JsonObject seed = seed();
        JsonArray messages = seed.getAsJsonArray("messages");
        for (int i = 1; i <= n; i++) {
            JsonObject m = new JsonObject();
            m.addProperty("id", "x" + i);
            m.addProperty("messageId", "mx" + i);
            m.addProperty("userId", userId);
            m.addProperty("kind", "alert");
            m.addProperty("sn", "报警" + i);
            m.addProperty("content", "内容" + i);
            m.addProperty("hoursAgo", i);
            messages.add(m);
        }
        reseed(seed);
    }
}
