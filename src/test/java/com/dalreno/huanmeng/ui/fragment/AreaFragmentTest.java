/*
 * Exercises the area tab of the main screen: its header city, the area and factory lists, row and
 * icon navigation, and pull-to-refresh. openAreaTab is the shared entry point. It logs in,
 * switches tabs by clicking the radio button and waits until the factory list has rows. The public
 * static helpers read lists, tap ButterKnife-bound views and simulate a drag.
 */
package com.dalreno.huanmeng.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalreno.huanmeng.AppTest;
import com.dalreno.huanmeng.R;
import com.dalreno.huanmeng.application.MyApplication;
import com.dalreno.huanmeng.model.LocationAddress;
import com.dalreno.huanmeng.ui.activity.AreaCategaryActivity;
import com.dalreno.huanmeng.ui.activity.MainActivity;
import com.dalreno.huanmeng.ui.activity.MapActivity;
import com.dalreno.huanmeng.ui.activity.SearchFactoryActivity;
import com.dalreno.huanmeng.ui.activity.WebActivity;

import org.junit.Test;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AreaFragmentTest extends AppTest {

    /** Logs in as seed user 1, opens the main screen and switches to the area tab as a user does. */
    private MainActivity openAreaTab() throws Exception {
        loginAs("seed-token-1");
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.area_rb).performClick();
        // The factory list has no items until data has come back, so rows reports 0 until then.
        waitFor(() -> rows(main, R.id.factory_RecyclerView) > 0);
        waitForReplies();
        return main;
    }

    public static int rows(android.app.Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        // Returns 0 rather than failing when the list or its adapter is not there yet, so it can
        // be polled.
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    public static String text(View row, int id) {
        // Throws ClassCastException if the id is not a TextView, or NullPointerException if the
        // row lacks it.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Taps a view bound by ButterKnife. Its click debouncer is a static flag that a posted task
     * clears; a task left in the looper when an earlier test ended would keep it shut.
     */
    public static void click(View view) throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The field is static, so null is the target; it is reset before every tap so consecutive
        // clicks in one test are not swallowed.
        enabled.setBoolean(null, true);
        view.performClick();
    }

    /** Drags the content of a SmartRefreshLayout down far enough to refresh. */
    public static void pull(View refreshLayout) {
        // All events share one timestamp. The finger goes down at y = 50, moves from 80 to 500 in
        // steps of 30 (15 moves) and lifts at 500, a 450 px drag along the horizontal centre.
        long t = SystemClock.uptimeMillis();
        float x = refreshLayout.getWidth() / 2f;
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 50, 0));
        for (int y = 80; y <= 500; y += 30) {
            refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 500, 0));
    }

    @Test
    public void listsTheRootAreasAndFactoriesWithTheLocatedCity() throws Exception {
        LocationAddress here = new LocationAddress();
        here.city = "成都市";
        // The location is set before the tab opens, so the header and the first area row show this
        // city.
        MyApplication.getInstance().setLocationAddress(here);
        MainActivity main = openAreaTab();

        assertEquals("成都市", ((TextView) main.findViewById(R.id.area_TextView)).getText().toString());
        RecyclerView areas = main.findViewById(R.id.area_RecyclerView);
        // Two root areas: one named after the located city, then the park map entry that opens a
        // web page.
        assertEquals(2, areas.getAdapter().getItemCount());
        assertEquals("成都市", text(areas.getChildAt(0), R.id.name_TextView));
        assertEquals("园区管网图", text(areas.getChildAt(1), R.id.name_TextView));
        RecyclerView factories = main.findViewById(R.id.factory_RecyclerView);
        assertEquals(1, factories.getAdapter().getItemCount());
        View row = factories.getChildAt(0);
        assertEquals("龙泉供气站", text(row, R.id.name_TextView));
        assertEquals("四川省成都市龙泉驿区驿都大道200号", text(row, R.id.address_TextView));
        // The update time must follow the fixed prefix as yyyy-MM-dd HH:mm:ss.
        assertTrue(text(row, R.id.time_TextView).matches("更新时间：\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals(View.VISIBLE, row.findViewById(R.id.shadow_iv).getVisibility());
        // the factory's picture (cut to 200 px) replaces the small placeholder once it has arrived
        ImageView picture = row.findViewById(R.id.factory_ImageView);
        waitFor(() -> picture.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 200);
    }

    @Test
    public void areaRowsOpenTheSubAreaOrTheWebPage() throws Exception {
        MainActivity main = openAreaTab();
        RecyclerView areas = main.findViewById(R.id.area_RecyclerView);

        // The city row opens the sub-area screen with the area id and name as extras.
        areas.getChildAt(0).performClick();
        Intent sub = nextStarted();
        assertEquals(AreaCategaryActivity.class.getName(), sub.getComponent().getClassName());
        assertEquals("a1", sub.getStringExtra("areaId"));
        assertEquals("成都市", sub.getStringExtra("areaName"));

        areas.getChildAt(1).performClick();
        Intent web = nextStarted();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The URL is looked for in the extras' text, so the test does not depend on the extra's
        // key.
        assertTrue(web.getExtras().toString().contains("https://www.example.com/park-map"));
    }

    @Test
    public void searchAndMapIconsOpenTheirScreens() throws Exception {
        MainActivity main = openAreaTab();
        // Both icons go through click because they are ButterKnife-bound and the second tap
        // follows the first closely.
        click(main.findViewById(R.id.search_EditText));
        assertEquals(SearchFactoryActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(main.findViewById(R.id.map_ImageView));
        assertEquals(MapActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void pullToRefreshLoadsTheListAgain() throws Exception {
        MainActivity main = openAreaTab();
        RecyclerView factories = main.findViewById(R.id.factory_RecyclerView);
        // Clearing the adapter gives the wait below something to detect, since only a reload sets
        // a new adapter.
        factories.setAdapter(null);

        // the home tab has a refresh layout of the same id: pull the area tab's
        for (android.support.v4.app.Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof AreaFragment) {
                pull(tab.getView().findViewById(R.id.refreshLayout));
            }
        }
        waitFor(() -> factories.getAdapter() != null);
        // The reloaded list holds the same single factory as the first load.
        assertEquals(1, factories.getAdapter().getItemCount());
    }
}
