/*
 * AreaCategaryActivity lists one area, chosen by its areaId and areaName extras, as a breadcrumb
 * list, child areas and factories. The tests open a child area, pull to refresh and check that the
 * parent's own area is still loaded, stack levels whose root crumb closes back to the start, and
 * tap the search, map and back icons. open launches with the extras and waits for breadcrumb rows,
 * since the lists fill from a network reply.
 */
package com.dalreno.huanmeng.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalreno.huanmeng.AppTest;
import com.dalreno.huanmeng.R;
import com.dalreno.huanmeng.ui.fragment.AreaFragmentTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class AreaCategaryActivityTest extends AppTest {

    private AreaCategaryActivity open(String areaId, String areaName) throws Exception {
        AreaCategaryActivity screen = launch(AreaCategaryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AreaCategaryActivity.class)
                        .putExtra("areaId", areaId).putExtra("areaName", areaName));
        waitFor(() -> AreaFragmentTest.rows(screen, R.id.catalogue_RecyclerView) > 0);
        return screen;
    }

    /**
     * Reads name_TextView of a laid-out row by child index, so the row must already be visible.
     */
    private static String name(AreaCategaryActivity screen, int list, int row) {
        RecyclerView rv = screen.findViewById(list);
        return ((TextView) rv.getChildAt(row).findViewById(R.id.name_TextView)).getText().toString();
    }

    @Test
    public void listsTheAreaAndRefreshesItAfterAChildWasOpened() throws Exception {
        loginAs("seed-token-1");
        AreaCategaryActivity screen = open("a1", "成都市");
        // Row 0 of the breadcrumb is the root label and row 1 is the area given in the extras.
        assertEquals("区域", name(screen, R.id.catalogue_RecyclerView, 0));
        assertEquals("成都市", name(screen, R.id.catalogue_RecyclerView, 1));
        assertEquals("高新区", name(screen, R.id.area_RecyclerView, 0));
        assertEquals("环盟污水处理厂", name(screen, R.id.factory_RecyclerView, 0));

        ((RecyclerView) screen.findViewById(R.id.area_RecyclerView)).getChildAt(0).performClick();
        Intent child = nextStarted();
        assertEquals(AreaCategaryActivity.class.getName(), child.getComponent().getClassName());
        assertEquals("a2", child.getStringExtra("areaId"));
        assertEquals("高新区", child.getStringExtra("areaName"));

        // back on this screen, a refresh still lists its own area, not the child's
        RecyclerView factories = screen.findViewById(R.id.factory_RecyclerView);
        // Clearing the adapter first makes its return a sign that the refresh reply has been
        // bound.
        factories.setAdapter(null);
        AreaFragmentTest.pull(screen.findViewById(R.id.refreshLayout));
        waitFor(() -> factories.getAdapter() != null);
        // A single factory again confirms the refresh asked for a1, since a2 lists two.
        assertEquals(1, factories.getAdapter().getItemCount());
        assertEquals("环盟污水处理厂", name(screen, R.id.factory_RecyclerView, 0));
    }

    @Test
    public void deeperAreasStackAndTheBreadcrumbGoesBackUp() throws Exception {
        loginAs("seed-token-1");
        AreaCategaryActivity city = open("a1", "成都市");
        // Opening a2 on top of a1 stacks a second screen, as tapping the child row would.
        AreaCategaryActivity district = open("a2", "高新区");
        // The a2 area lists two factories, in the order checked below.
        assertEquals(2, AreaFragmentTest.rows(district, R.id.factory_RecyclerView));
        assertEquals("高新区第一水厂", name(district, R.id.factory_RecyclerView, 0));
        assertEquals("天府热电站", name(district, R.id.factory_RecyclerView, 1));

        // the last crumb is the current area and does nothing; the root crumb closes every level
        ((RecyclerView) district.findViewById(R.id.catalogue_RecyclerView)).getChildAt(1).performClick();
        assertFalse(district.isFinishing());
        ((RecyclerView) district.findViewById(R.id.catalogue_RecyclerView)).getChildAt(0).performClick();
        assertTrue(district.isFinishing());
        assertTrue(city.isFinishing());
    }

    @Test
    public void iconsOpenSearchAndMapAndGoBack() throws Exception {
        loginAs("seed-token-1");
        AreaCategaryActivity screen = open("a1", "成都市");
        // Each icon's started intent is read before the next tap, so the queue holds one at a
        // time.
        AreaFragmentTest.click(screen.findViewById(R.id.search_Layout));
        assertEquals(SearchFactoryActivity.class.getName(), nextStarted().getComponent().getClassName());
        AreaFragmentTest.click(screen.findViewById(R.id.map_ImageView));
        assertEquals(MapActivity.class.getName(), nextStarted().getComponent().getClassName());
        AreaFragmentTest.click(screen.findViewById(R.id.back_ImageView));
        assertTrue(screen.isFinishing());
    }
}
