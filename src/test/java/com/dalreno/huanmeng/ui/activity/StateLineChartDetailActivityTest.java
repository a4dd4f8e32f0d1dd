/*
 * Checks the line-chart detail screen under Robolectric against the stub server, by comparing the
 * header, chart points, high/low values and table pages with the same queries made through
 * NetWorkClient. open logs in, launches the screen with a "paramId" extra and waits until the
 * chart has data and the title is set. Tests then change the range with the filter drawer's quick
 * buttons, wheel taps and confirm button, the point count with the density options, and the view
 * with the chart and table tabs. Here click also draws the decor view for 500 ms after every tap,
 * so the drawer slides open and shut without a separate settling step.
 */
package com.dalreno.huanmeng.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalreno.huanmeng.AppTest;
import com.dalreno.huanmeng.R;
import com.dalreno.huanmeng.model.HomeFavoriteParamsBean;
import com.dalreno.huanmeng.model.ParamHistoryBean;
import com.dalreno.huanmeng.net.NetWorkClient;
import com.dalreno.huanmeng.server.StubServer;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StateLineChartDetailActivityTest extends AppTest {

    @Before
    public void clockAtNow() {
        // Robolectric's clock starts in 1970; TimeUtil reads it through android.text.format.Time.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
    }

    @Test
    public void headerChartAndHighLowComeFromTheServer() throws Exception {
        StateLineChartDetailActivity a = open("seed-token-1", "p1");
        assertEquals("出水COD", text(a, R.id.title_TextView));
        assertEquals("mg/L", text(a, R.id.unit_TextView));
        assertEquals("单位：mg/L", text(a, R.id.cahrt_unit_TextView));
        String last = NetWorkClient.getInstance().getColumnData("p1").toBlocking().first().getObject().getLastValue();
        assertEquals(last, text(a, R.id.content_TextView));
        assertTrue(text(a, R.id.time_TextView).startsWith("更新日期：" + today("yyyy-MM-dd")));

        // Today's hourly points, as the server has them, and their high and low.
        List<ParamHistoryBean> rows = NetWorkClient.getInstance().listHistoryForLineChart(50, "p1",
                today("yyyy-MM-dd") + " 00", today("yyyy-MM-dd") + " 23", null, null, 0, 0).toBlocking().first().getList();
        assertLine(a, rows);
        // The high and low count only rows whose valid flag is 1.
        assertEquals(max(rows), text(a, R.id.zenith_tv));
        assertEquals(min(rows), text(a, R.id.nadir_tv));
        assertEquals(View.VISIBLE, a.findViewById(R.id.nadir_zenith_layout).getVisibility());
        // The chart's x axis carries exactly one limit line.
        assertEquals(1, ((LineChart) a.findViewById(R.id.line_chart_View)).getXAxis().getLimitLines().size());
    }

    @Test
    public void starRemovesAndAddsTheFavouriteAndTheHomeTabFollows() throws Exception {
        loginAs("seed-token-1");
        // The home screen stays alive during the test, so its favourites list must update on its
        // own when the star changes: 5 items, then 4, then 5 again.
        RecyclerView home = launch(MainActivity.class).findViewById(R.id.homeRecyclerView);
        waitFor(() -> home.getAdapter().getItemCount() == 5);
        StateLineChartDetailActivity a = open("seed-token-1", "p1");
        click(a, R.id.collect_ImageView);
        waitFor(() -> home.getAdapter().getItemCount() == 4);
        assertFalse(favourites().contains("p1"));
        assertEquals(R.mipmap.icon_detail_collect, shadowImage(a, R.id.collect_ImageView));
        click(a, R.id.collect_ImageView);
        waitFor(() -> home.getAdapter().getItemCount() == 5);
        assertTrue(favourites().contains("p1"));
        assertEquals(R.mipmap.icon_detail_collected, shadowImage(a, R.id.collect_ImageView));
    }

    @Test
    public void visitorGetsNeitherStarNorFilter() throws Exception {
        StateLineChartDetailActivity a = open("seed-token-4", "p1");
        assertEquals(View.GONE, a.findViewById(R.id.collect_ImageView).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.filter_TextView).getVisibility());
    }

    @Test
    public void pointDensityAskedForIsWhatTheChartShows() throws Exception {
        StateLineChartDetailActivity a = open("seed-token-1", "p1");
        LineChart chart = a.findViewById(R.id.line_chart_View);
        click(a, R.id.filter_TextView);
        assertTrue(((DrawerLayout) a.findViewById(R.id.drawer_layout)).isDrawerOpen(a.findViewById(R.id.drawer_content)));
        click(a, R.id.nearly_seven_days_tv);
        // Seven days means today plus the six days before it, starting at hour 00.
        String start = day(-6) + " 00";
        assertEquals(label(start), text(a, R.id.start_time_TextView));
        click(a, R.id.filter_sure_TextView);
        // 50 is the point count the screen asks for by default.
        waitFor(() -> chart.getData().getEntryCount() == 50);
        assertEquals(dots(start) + "~" + today("yyyy.MM.dd") + " 23", text(a, R.id.chart_time_TextView));

        // The second density option asks for 100 points and the third for 500.
        click(a, R.id.data_filter_Layout_2);
        waitFor(() -> chart.getData().getEntryCount() == 100);
        click(a, R.id.data_filter_Layout_3);
        // Fewer than 500 points in a week of hourly values: all of them.
        List<ParamHistoryBean> all = NetWorkClient.getInstance().listHistoryForLineChart(500, "p1",
                start, today("yyyy-MM-dd") + " 23", null, null, 0, 2).toBlocking().first().getList();
        // A week of hourly values is 7 × 24 = 168 rows, between 100 and 500, so the 500-point
        // request returns every row.
        assertTrue(all.size() > 100 && all.size() < 500);
        waitFor(() -> chart.getData().getEntryCount() == all.size());
        assertLine(a, all);
    }

    @Test
    public void reversedRangeIsRefused() throws Exception {
        StateLineChartDetailActivity a = open("seed-token-1", "p1");
        click(a, R.id.filter_TextView);
        click(a, R.id.after_day_tv);
        // The start's year wheel one row on: a year after the end.
        tapWheel(a, R.id.start_time_Layout, 0, 1);
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, 1);
        start.add(Calendar.YEAR, 1);
        assertEquals(new SimpleDateFormat("yyyy年MM月dd日", Locale.US).format(start.getTime()) + " 00时",
                text(a, R.id.start_time_TextView));
        String chartTime = text(a, R.id.chart_time_TextView);
        click(a, R.id.filter_sure_TextView);
        assertEquals("开始时间不能大于结束时间", lastToast());
        assertTrue(((DrawerLayout) a.findViewById(R.id.drawer_layout)).isDrawerOpen(a.findViewById(R.id.drawer_content)));
        // The refused range leaves the chart's range label unchanged, so nothing was reloaded.
        assertEquals(chartTime, text(a, R.id.chart_time_TextView));
    }

    @Test
    public void rangeWithoutHistoryShowsNoData() throws Exception {
        StateLineChartDetailActivity a = open("seed-token-1", "p1");
        click(a, R.id.filter_TextView);
        // Tomorrow has no history yet, so the chart and the table both come back empty.
        click(a, R.id.after_day_tv);
        click(a, R.id.filter_sure_TextView);
        waitFor(() -> a.findViewById(R.id.chart_no_data_TextView).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.line_chart_View).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.nadir_zenith_layout).getVisibility());
        click(a, R.id.form_Layout);
        waitFor(() -> a.findViewById(R.id.from_no_data_TextView).getVisibility() == View.VISIBLE);
        // The single item is the footer row alone.
        assertEquals(1, ((RecyclerView) a.findViewById(R.id.form_content_RecyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void monthQuickRangesOnA31stCoverOneWholeMonthEach() throws Exception {
        // The default zone is saved here and restored in finally, so later tests do not run in the
        // shifted zone.
        TimeZone zone = TimeZone.getDefault();
        // The ranges used to run into the next month when today is later in its month than the
        // target month is long. A zone in which today is the 31st (or the latest day of a month
        // that a zone offset can reach).
        TimeZone.setDefault(new SimpleTimeZone(offsetToMonthEnd(), "MonthEnd"));
        try {
            StateLineChartDetailActivity a = open("seed-token-1", "p1");
            click(a, R.id.filter_TextView);
            click(a, R.id.current_month_tv);
            Calendar month = Calendar.getInstance();
            month.set(Calendar.DAY_OF_MONTH, 1);
            // Each "month before" tap must show the 1st at 00 and the month's real last day at 23,
            // even when today's date does not exist in that month.
            for (int i = 0; i < 3; i++) {
                click(a, R.id.before_month_tv);
                month.add(Calendar.MONTH, -1);
                assertWholeMonth(a, month);
            }
            click(a, R.id.current_month_tv);
            month = Calendar.getInstance();
            month.set(Calendar.DAY_OF_MONTH, 1);
            for (int i = 0; i < 3; i++) {
                click(a, R.id.after_month_tv);
                month.add(Calendar.MONTH, 1);
                assertWholeMonth(a, month);
            }
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void tableTabPagesFifteenRowsThenNoMore() throws Exception {
        StateLineChartDetailActivity a = open("seed-token-1", "p1");
        click(a, R.id.form_Layout);
        RecyclerView list = a.findViewById(R.id.form_content_RecyclerView);
        waitFor(() -> list.getAdapter().getItemCount() > 1);
        assertEquals(View.VISIBLE, a.findViewById(R.id.form_content_Layout).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.line_chart_content_Layout).getVisibility());
        assertEquals("历史值( mg/L )", text(a, R.id.history_TextView));
        // Yesterday: 24 hourly rows, newest first.
        click(a, R.id.filter_TextView);
        click(a, R.id.before_day_tv);
        click(a, R.id.filter_sure_TextView);
        // The table lists rows newest first, so yesterday's first row is 23:00:00.
        waitFor(() -> rowText(list, 0, R.id.time_TextView).equals(day(-1) + " 23:00:00"));
        // 15 rows plus the footer.
        assertEquals(16, list.getAdapter().getItemCount());
        scrollToEnd(list);
        // 24 rows for the whole day plus the footer.
        waitFor(() -> list.getAdapter().getItemCount() == 25);
        assertEquals(day(-1) + " 00:00:00", rowText(list, 23, R.id.time_TextView));
        scrollToEnd(list);
        // A further scroll finds no more rows: the footer shows its end part and the count stays
        // at 25.
        waitFor(() -> footerEnd(list) == View.VISIBLE);
        assertEquals(25, list.getAdapter().getItemCount());

        click(a, R.id.chart_Layout);
        assertEquals(View.VISIBLE, a.findViewById(R.id.line_chart_content_Layout).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.form_content_Layout).getVisibility());
    }

    @Test
    public void refusedTablePageStopsLoadingAndIsAskedForAgain() throws Exception {
        StateLineChartDetailActivity a = open("seed-token-1", "p1");
        click(a, R.id.form_Layout);
        waitForReplies();
        RecyclerView list = a.findViewById(R.id.form_content_RecyclerView);
        click(a, R.id.filter_TextView);
        click(a, R.id.before_day_tv);
        click(a, R.id.filter_sure_TextView);
        // the filter's requests (chart and table) are answered before the refusal starts
        waitForReplies();
        // Waits for the row count and for the first row's time, because the count alone would also
        // match a table that was still showing the previous range.
        waitFor(() -> list.getAdapter().getItemCount() == 16 && rowText(list, 0, R.id.time_TextView).equals(day(-1) + " 23:00:00"));

        StubServer.refuse("params/listHistoryForLineChart", true);
        scrollToEnd(list);
        waitForReplies();
        // The footer's spinner is hidden after the refusal, so the list no longer looks as if it
        // were still loading.
        assertEquals(View.INVISIBLE, footerLoading(list));
        // The refused page is asked for again on the next scroll, not skipped.
        StubServer.refuse("params/listHistoryForLineChart", false);
        // Dragging down leaves the end, so the following scrollToEnd reaches it again and asks for
        // the refused page once more.
        drag(list, list.getWidth() / 2f, 10, list.getHeight() - 10);
        scrollToEnd(list);
        waitFor(() -> list.getAdapter().getItemCount() == 25);
        // Rows 0 to 14 run from 23:00 down to 09:00, so row 15 is 08:00, the first row of the page
        // that was refused.
        assertEquals(day(-1) + " 08:00:00", rowText(list, 15, R.id.time_TextView));
    }

    @Test
    public void pullToRefreshReloadsTheHeader() throws Exception {
        StateLineChartDetailActivity a = open("seed-token-1", "p1");
        // The favourite is removed elsewhere (another device); a pull shows it.
        NetWorkClient.getInstance().editFavoriteParams("1", "p1", "remove").toBlocking().first();
        View refresh = a.findViewById(R.id.refreshLayout);
        drag(refresh, refresh.getWidth() / 2f, 50, 500);
        waitFor(() -> shadowImage(a, R.id.collect_ImageView) == R.mipmap.icon_detail_collect);
    }

    // ---- helpers ----

    private StateLineChartDetailActivity open(String token, String paramId) throws Exception {
        // Logs in before launch, because the screen hides the star and the filter for a visitor
        // right when it loads.
        loginAs(token);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StateLineChartDetailActivity.class)
                .putExtra("paramId", paramId);
        StateLineChartDetailActivity a = launch(StateLineChartDetailActivity.class, intent);
        LineChart chart = a.findViewById(R.id.line_chart_View);
        // The chart's data stays null until the first chart reply has arrived.
        waitFor(() -> chart.getData() != null && !text(a, R.id.title_TextView).isEmpty());
        return a;
    }

    static void assertLine(Activity a, List<ParamHistoryBean> rows) {
        ILineDataSet set = ((LineChart) a.findViewById(R.id.line_chart_View)).getData().getDataSetByIndex(0);
        assertEquals(rows.size(), set.getEntryCount());
        for (int i = 0; i < rows.size(); i++) {
            Entry e = set.getEntryForIndex(i);
            // Points are placed by index (x = 0, 1, 2 …), not by time, and y must equal the row's
            // value parsed as a float, with no tolerance.
            assertEquals(i, e.getX(), 0f);
            assertEquals(Float.valueOf(rows.get(i).getValue()), e.getY(), 0f);
        }
    }

    private static void assertWholeMonth(Activity a, Calendar first) {
        Calendar last = (Calendar) first.clone();
        // getActualMaximum gives the real last day, for example 29 for February 2024 or 30 for
        // April.
        last.set(Calendar.DAY_OF_MONTH, first.getActualMaximum(Calendar.DAY_OF_MONTH));
        // Locale.US keeps the digits Western whatever the host locale is.
        SimpleDateFormat f = new SimpleDateFormat("yyyy年MM月dd日", Locale.US);
        assertEquals(f.format(first.getTime()) + " 00时", text(a, R.id.start_time_TextView));
        assertEquals(f.format(last.getTime()) + " 23时", text(a, R.id.end_time_TextView));
    }

    /** The zone offset (whole days, within what a zone can hold) that makes today the latest possible day of its month. */
    private static int offsetToMonthEnd() {
        int best = 0;
        int bestDay = 0;
        // Tries the offsets 0, 1, −1, 2, −2 … 24, −24 in that order; because the comparison is
        // strict, the smallest offset wins a tie.
        for (int d = 0; d <= 24; d = d > 0 ? -d : 1 - d) {
            Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            c.add(Calendar.DAY_OF_MONTH, d);
            if (c.get(Calendar.DAY_OF_MONTH) > bestDay) {
                bestDay = c.get(Calendar.DAY_OF_MONTH);
                best = d;
            }
        }
        // The product is an int: 24 × 86400000 = 2,073,600,000 still fits, while 25 days would
        // overflow, which is why the search stops at 24.
        return best * 86400000;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        frames(a);
    }

    /** Lets the main looper run and draws the window for a while, so that the drawer can slide. */
    static void frames(Activity a) {
        View root = a.getWindow().getDecorView();
        // Needs a decor view that has already been laid out, since Bitmap.createBitmap rejects a
        // width or height of 0.
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        // Ten rounds of 50 ms of looper time, each followed by a draw, give the drawer 500 ms to
        // slide.
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            root.draw(canvas);
        }
    }

    static int shadowImage(Activity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static String today(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(Calendar.getInstance().getTime());
    }

    static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());
    }

    /** "2026-12-09 00" as the drawer shows it. */
    static String label(String time) {
        // Cuts the string at fixed places: characters 0–4 are the year, 5–7 the month, 8–10 the
        // day and 11 onward the hour.
        return time.substring(0, 4) + "年" + time.substring(5, 7) + "月" + time.substring(8, 10) + "日 " + time.substring(11) + "时";
    }

    private static String dots(String time) {
        return time.replace('-', '.');
    }

    static List<String> favourites() {
        List<String> ids = new ArrayList<>();
        // Lists the favourites of user "1", the user behind seed-token-1.
        for (HomeFavoriteParamsBean b : NetWorkClient.getInstance().favoriteParamsList("1").toBlocking().first().getList()) {
            ids.add(b.getId());
        }
        return ids;
    }

    static String max(List<ParamHistoryBean> rows) {
        ParamHistoryBean best = null;
        for (ParamHistoryBean r : rows) {
            // Because of >=, a later row with the same value replaces an earlier one. At least one
            // valid row is needed; with none, best stays null and getValue throws.
            if (r.getValid() == 1 && (best == null || Double.valueOf(r.getValue()) >= Double.valueOf(best.getValue()))) {
                best = r;
            }
        }
        return best.getValue();
    }

    static String min(List<ParamHistoryBean> rows) {
        ParamHistoryBean best = null;
        for (ParamHistoryBean r : rows) {
            // Because of the strict <, the first row with the lowest value is kept.
            if (r.getValid() == 1 && (best == null || Double.valueOf(r.getValue()) < Double.valueOf(best.getValue()))) {
                best = r;
            }
        }
        return best.getValue();
    }

    static String rowText(RecyclerView list, int position, int id) {
        // Binds a fresh holder for the position, so any row can be read even when it is scrolled
        // off screen.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
        list.getAdapter().bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    /** Visibility of the "no more" part of the footer row as the list shows it. */
    static int footerEnd(RecyclerView list) {
        View last = list.getLayoutManager().findViewByPosition(list.getAdapter().getItemCount() - 1);
        // Reports GONE when the last position is not laid out, so a waitFor on VISIBLE keeps
        // waiting until the footer is on screen.
        return last == null ? View.GONE : last.findViewById(R.id.ll_end).getVisibility();
    }

    /** Visibility of the footer row's spinner as the list shows it. */
    static int footerLoading(RecyclerView list) {
        View last = list.getLayoutManager().findViewByPosition(list.getAdapter().getItemCount() - 1);
        // Unlike footerEnd, this expects the footer to be laid out; if it is not,
        // findViewByPosition returns null and this line throws.
        return last.findViewById(R.id.pb_loading).getVisibility();
    }

    /** Drags the list up until it is at its end, slowly enough that it does not fling. */
    static void scrollToEnd(RecyclerView list) {
        int guard = 0;
        // The loop always drags at least once and at most 11 times; unlike the other test file's
        // scrollToEnd, it keeps going after a page arrives.
        do {
            drag(list, list.getWidth() / 2f, list.getHeight() - 10, 10);
        } while (list.canScrollVertically(1) && guard++ < 10);
    }

    static void drag(View view, float x, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten steps 50 ms apart, then a pause at the end point before lifting, so the list
            // does not fling.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, x, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, toY, 0));
        ShadowLooper.idleMainLooper();
    }

    /** Taps the row that many rows below (above: negative) the centre of the wheel of a field (0 year ... 3 hour) of the picker in the layout. */
    static void tapWheel(Activity a, int layoutId, int field, int rows) {
        ViewGroup layout = a.findViewById(layoutId);
        // Child 0 of the picker is its row of wheels, and field selects the wheel within that row.
        ViewGroup row = (ViewGroup) ((ViewGroup) layout.findViewById(R.id.timepicker)).getChildAt(0);
        View wheel = row.getChildAt(field);
        float rowHeight = wheel.getHeight() / 5f;
        // The wheel is treated as five rows high; rows = 1 on a 500 px wheel taps at y = 250 + 100
        // = 350.
        float y = wheel.getHeight() / 2f + rows * rowHeight;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, wheel.getWidth() / 2f, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, wheel.getWidth() / 2f, y, 0));
        ShadowLooper.idleMainLooper();
    }
}
