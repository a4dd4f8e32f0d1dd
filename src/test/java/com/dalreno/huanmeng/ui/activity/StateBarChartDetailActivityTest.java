/*
 * Tests StateBarChartDetailActivity for parameter p2: the header, daily and monthly bar charts,
 * the high, low and star, the range filter limits, and the paged table with refresh and a refused
 * page. Expected values come from blocking listHistoryForBarChart calls, whose first argument is 0
 * for days and 1 for months; the chart's checks pass 0 as the last argument and the table's pass
 * 1. Gestures and view readers come from StateLineChartDetailActivityTest. The clock is set before
 * each test, since the screen's ranges and day() both depend on today.
 */
package com.dalreno.huanmeng.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalreno.huanmeng.AppTest;
import com.dalreno.huanmeng.R;
import com.dalreno.huanmeng.model.ParamHistoryBean;
import com.dalreno.huanmeng.net.NetWorkClient;
import com.dalreno.huanmeng.server.StubServer;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static com.dalreno.huanmeng.ui.activity.StateLineChartDetailActivityTest.click;
import static com.dalreno.huanmeng.ui.activity.StateLineChartDetailActivityTest.day;
import static com.dalreno.huanmeng.ui.activity.StateLineChartDetailActivityTest.drag;
import static com.dalreno.huanmeng.ui.activity.StateLineChartDetailActivityTest.favourites;
import static com.dalreno.huanmeng.ui.activity.StateLineChartDetailActivityTest.footerEnd;
import static com.dalreno.huanmeng.ui.activity.StateLineChartDetailActivityTest.footerLoading;
import static com.dalreno.huanmeng.ui.activity.StateLineChartDetailActivityTest.max;
import static com.dalreno.huanmeng.ui.activity.StateLineChartDetailActivityTest.min;
import static com.dalreno.huanmeng.ui.activity.StateLineChartDetailActivityTest.rowText;
import static com.dalreno.huanmeng.ui.activity.StateLineChartDetailActivityTest.scrollToEnd;
import static com.dalreno.huanmeng.ui.activity.StateLineChartDetailActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class StateBarChartDetailActivityTest extends AppTest {

    @Before
    public void clockAtNow() {
        // Robolectric's clock starts in 1970; TimeUtil reads it through android.text.format.Time.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
    }

    @Test
    public void headerDailyBarsHighLowAndStarFromTheServer() throws Exception {
        StateBarChartDetailActivity a = open();
        assertEquals("日处理量", text(a, R.id.title_TextView));
        assertEquals("m³", text(a, R.id.unit_TextView));
        // The screen shows the dashed dates from day() with dots in place of dashes.
        assertEquals(day(-6).replace('-', '.') + " ~ " + day(0).replace('-', '.'), text(a, R.id.chart_time_TextView));
        // The last seven days, one summed bar a day.
        List<ParamHistoryBean> days = bars(0, day(-6) + " 00", day(0) + " 23");
        assertEquals(7, days.size());
        assertBars(a, days);
        // max and min format the server's values the same way the screen shows them.
        assertEquals(max(days), text(a, R.id.zenith_tv));
        assertEquals(min(days), text(a, R.id.nadir_tv));
        assertEquals("m³", text(a, R.id.zenith_unit_tv));

        click(a, R.id.collect_ImageView);
        // p2 starts out starred, so the tap removes it; the server's favourites are polled until
        // p2 is gone.
        waitFor(() -> !favourites().contains("p2"));
    }

    @Test
    public void dailyBarsRefuseMoreThan31DaysMonthlyBarsTakeThem() throws Exception {
        StateBarChartDetailActivity a = open();
        click(a, R.id.filter_TextView);
        // The whole current year under the daily filter is more than 31 days, so confirming only
        // raises the toast.
        click(a, R.id.current_year_tv);
        click(a, R.id.filter_sure_TextView);
        assertEquals("时间范围不能超过31天", lastToast());

        // Switching to monthly keeps the year range, which this time is accepted.
        click(a, R.id.month_data_filter_TextView);
        click(a, R.id.filter_sure_TextView);
        String year = day(0).substring(0, 4);
        assertEquals(year + ".01.01~" + year + ".12.31", text(a, R.id.chart_time_TextView));
        List<ParamHistoryBean> months = bars(1, year + "-01-01 00", year + "-12-31 23");
        assertFalse(months.isEmpty());
        BarChart chart = a.findViewById(R.id.bar_chart_View);
        // Waits until the chart holds as many bars as the server returned months.
        waitFor(() -> chart.getData().getEntryCount() == months.size());
        assertBars(a, months);
    }

    @Test
    public void monthlyChartWithOneBarLabelsItsAxisUpToTheBar() throws Exception {
        StateBarChartDetailActivity a = open();
        click(a, R.id.filter_TextView);
        click(a, R.id.month_data_filter_TextView);
        click(a, R.id.current_month_tv);
        click(a, R.id.filter_sure_TextView);
        BarChart chart = a.findViewById(R.id.bar_chart_View);
        waitFor(() -> chart.getData().getEntryCount() == 1);
        List<Float> labels = new ArrayList<>(); // the left axis' labels, drawn right-aligned
        // This Canvas draws nothing and only records text. Only the left axis draws right-aligned
        // text, and every such label must parse as a float.
        chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                if (paint.getTextAlign() == Paint.Align.RIGHT) {
                    labels.add(Float.valueOf(text));
                }
            }
        });
        float bar = chart.getData().getYMax(), top = labels.get(labels.size() - 1);
        // Labels start at 0 and there are more than two. The top label plus one step
        // (labels.get(1), since the first is 0) passes the bar, and the top is at most 15% above
        // it. With a bar of 100 and labels 0, 20 … 100, 100+20 > 100 and 100 ≤ 115.
        assertTrue(labels.toString(), labels.size() > 2 && labels.get(0) == 0f && top + labels.get(1) > bar && top <= bar * 1.15f);
    }

    @Test
    public void tableByTotalDayOrMonthPagesThenNoMoreAndRefreshes() throws Exception {
        StateBarChartDetailActivity a = open();
        click(a, R.id.form_Layout);
        assertEquals(View.VISIBLE, a.findViewById(R.id.form_content_Layout).getVisibility());
        RecyclerView list = a.findViewById(R.id.form_content_RecyclerView);
        // Total over the range: one row.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(day(-6) + "~" + day(0), rowText(list, 0, R.id.time_TextView));

        // Last month by day: whole pages of 15, then no more.
        click(a, R.id.filter_TextView);
        click(a, R.id.current_month_tv);
        click(a, R.id.before_month_tv);
        click(a, R.id.filter_sure_TextView);
        String start = text(a, R.id.start_time_TextView);
        // The start label's date, turned into query form, followed by "~" marks the total row of
        // the new range.
        waitFor(() -> rowText(list, 0, R.id.time_TextView).startsWith(query(start).substring(0, 10) + "~"));
        click(a, R.id.time_data_filter_Layout);
        assertEquals(View.VISIBLE, a.findViewById(R.id.time_filter_content_Layout).getVisibility());
        click(a, R.id.days_Layout);
        assertEquals(View.GONE, a.findViewById(R.id.time_filter_content_Layout).getVisibility());
        assertEquals("日积累量", text(a, R.id.time_data_filter_TextView));
        List<ParamHistoryBean> days = NetWorkClient.getInstance().listHistoryForBarChart(0, "p2",
                query(start), query(text(a, R.id.end_time_TextView)), null, null, 1).toBlocking().first().getList();
        // More days than one page of 15, so paging can be seen.
        assertTrue(days.size() > 15);
        waitFor(() -> rowText(list, 0, R.id.time_TextView).equals(days.get(0).getUpdateDate()));
        // One full page of 15 rows plus the footer.
        assertEquals(16, list.getAdapter().getItemCount());
        // Each scroll to the end must add a page; a page that never arrives fails on waitFor. It
        // stops at all days plus the footer.
        while (list.getAdapter().getItemCount() < days.size() + 1) {
            int before = list.getAdapter().getItemCount();
            scrollToEnd(list);
            waitFor(() -> list.getAdapter().getItemCount() > before);
        }
        assertEquals(days.get(days.size() - 1).getUpdateDate(), rowText(list, days.size() - 1, R.id.time_TextView));
        scrollToEnd(list);
        waitFor(() -> footerEnd(list) == View.VISIBLE);

        // A pull starts again from the first page.
        View refresh = a.findViewById(R.id.refreshLayout);
        // A drag from y 50 to 500 pulls the refresh down.
        drag(refresh, refresh.getWidth() / 2f, 50, 500);
        waitFor(() -> list.getAdapter().getItemCount() == 16);

        click(a, R.id.time_data_filter_Layout);
        click(a, R.id.month_Layout);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // A monthly row is labelled yyyy-MM, taken from characters 0–3 and 5–6 of the start label.
        assertEquals(start.substring(0, 4) + "-" + start.substring(5, 7), rowText(list, 0, R.id.time_TextView));
    }

    @Test
    public void refusedTablePageStopsLoadingAndIsAskedForAgain() throws Exception {
        StateBarChartDetailActivity a = open();
        click(a, R.id.form_Layout);
        // Replies finish between steps, so no earlier filter's answer can fill the table late.
        waitForReplies();
        click(a, R.id.filter_TextView);
        click(a, R.id.current_month_tv);
        click(a, R.id.before_month_tv);
        click(a, R.id.filter_sure_TextView);
        waitForReplies();
        click(a, R.id.time_data_filter_Layout);
        click(a, R.id.days_Layout);
        List<ParamHistoryBean> days = NetWorkClient.getInstance().listHistoryForBarChart(0, "p2",
                query(text(a, R.id.start_time_TextView)), query(text(a, R.id.end_time_TextView)), null, null, 1).toBlocking().first().getList();
        RecyclerView list = a.findViewById(R.id.form_content_RecyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 16 && rowText(list, 0, R.id.time_TextView).equals(days.get(0).getUpdateDate()));
        // the day table's requests (chart and table) are answered before the refusal starts
        waitForReplies();

        StubServer.refuse("params/listHistoryForBarChart", true);
        scrollToEnd(list);
        waitForReplies();
        // After the refused page, the loading footer is hidden again.
        assertEquals(View.INVISIBLE, footerLoading(list));
        // The refused page is asked for again on the next scroll, not skipped.
        StubServer.refuse("params/listHistoryForBarChart", false);
        // Moves the list back from its end, so the next scrollToEnd reaches the end again and asks
        // for the page.
        drag(list, list.getWidth() / 2f, 10, list.getHeight() - 10);
        scrollToEnd(list);
        waitFor(() -> list.getAdapter().getItemCount() > 16);
        // Row 15 is days[15], the first row of page two, so the refused page was loaded and not
        // skipped.
        assertEquals(days.get(15).getUpdateDate(), rowText(list, 15, R.id.time_TextView));
    }

    private StateBarChartDetailActivity open() throws Exception {
        loginAs("seed-token-1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StateBarChartDetailActivity.class)
                .putExtra("paramId", "p2");
        StateBarChartDetailActivity a = launch(StateBarChartDetailActivity.class, intent);
        BarChart chart = a.findViewById(R.id.bar_chart_View);
        // Both the chart data and the title come from replies, so the screen is returned only once
        // both have arrived.
        waitFor(() -> chart.getData() != null && !text(a, R.id.title_TextView).isEmpty());
        return a;
    }

    private static List<ParamHistoryBean> bars(int category, String start, String end) {
        // The first page of bars for p2 from start to end; category 0 is by day and 1 by month.
        return NetWorkClient.getInstance().listHistoryForBarChart(category, "p2", start, end, null, null, 0)
                .toBlocking().first().getList();
    }

    private static void assertBars(StateBarChartDetailActivity a, List<ParamHistoryBean> rows) {
        IBarDataSet set = ((BarChart) a.findViewById(R.id.bar_chart_View)).getData().getDataSetByIndex(0);
        assertEquals(rows.size(), set.getEntryCount());
        for (int i = 0; i < rows.size(); i++) {
            BarEntry e = set.getEntryForIndex(i);
            // Each bar sits at its index on x, and its y is the server's value as a float.
            assertEquals(i, e.getX(), 0f);
            assertEquals(Float.valueOf(rows.get(i).getValue()), e.getY(), 0f);
        }
    }

    /** "2026年11月01日 00时" as the query sends it. */
    private static String query(String label) {
        // Takes the year at 0–3, month at 5–6, day at 8–9 and hour at 12–13, skipping the
        // characters between them, to build yyyy-MM-dd HH.
        return label.substring(0, 4) + "-" + label.substring(5, 7) + "-" + label.substring(8, 10) + " " + label.substring(12, 14);
    }
}
