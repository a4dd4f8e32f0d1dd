/*
 * CompanyDetailActivity for factory f1 must show its title, address, update time and five
 * parameter rows, and each row must open its detail screen. The star removes and adds a favourite,
 * with the home tab following. A factory that failed to load offers no navigation, and the camera
 * and back icons work. open launches with a factoryId and waits for parameter rows. The row,
 * collectIcon and favourites helpers read a row's view, the resource id the star was made from,
 * and the favourite ids returned for user 1.
 */
package com.dalreno.huanmeng.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalreno.huanmeng.AppTest;
import com.dalreno.huanmeng.R;
import com.dalreno.huanmeng.dialog.NavigationDialogTest;
import com.dalreno.huanmeng.model.HomeFavoriteParamsBean;
import com.dalreno.huanmeng.net.NetWorkClient;
import com.dalreno.huanmeng.ui.fragment.AreaFragmentTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CompanyDetailActivityTest extends AppTest {

    private CompanyDetailActivity open(String factoryId) throws Exception {
        CompanyDetailActivity screen = launch(CompanyDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CompanyDetailActivity.class).putExtra("factoryId", factoryId));
        waitFor(() -> AreaFragmentTest.rows(screen, R.id.companyDetail_RecyclerView) > 0);
        return screen;
    }

    private static View row(CompanyDetailActivity screen, int i) {
        return ((RecyclerView) screen.findViewById(R.id.companyDetail_RecyclerView)).getChildAt(i);
    }

    private static int collectIcon(CompanyDetailActivity screen, int i) {
        // Robolectric records the resource id a drawable was created from, which tells the
        // collected icon from the uncollected one.
        return shadowOf(((ImageView) row(screen, i).findViewById(R.id.collect_ImageView)).getDrawable()).getCreatedFromResId();
    }

    private static List<String> favourites() {
        List<String> ids = new ArrayList<>();
        // Blocks on the first emission, so the request completes on the test thread and reflects
        // the server state at that moment.
        for (HomeFavoriteParamsBean p : NetWorkClient.getInstance().favoriteParamsList("1").toBlocking().first().getList()) {
            ids.add(p.getId());
        }
        return ids;
    }

    @Test
    public void showsTheFactoryAndItsParameters() throws Exception {
        loginAs("seed-token-1");
        CompanyDetailActivity screen = open("f1");
        assertEquals("环盟污水处理厂", ((TextView) screen.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("四川省成都市锦江区东大街100号", ((TextView) screen.findViewById(R.id.address_TextView)).getText().toString());
        // Only the label followed by a four-digit year is checked, not the full time.
        assertTrue(((TextView) screen.findViewById(R.id.updateTime_TextView)).getText().toString().matches("最近更新时间：\\d{4}-.*"));
        assertEquals(5, AreaFragmentTest.rows(screen, R.id.companyDetail_RecyclerView));
        assertEquals("出水COD", AreaFragmentTest.text(row(screen, 0), R.id.name_TextView));
        assertEquals("mg/L", AreaFragmentTest.text(row(screen, 0), R.id.unit_TextView));
        assertEquals(R.mipmap.icon_detail_collected, collectIcon(screen, 0));
        // a state parameter shows the label its last value points at; settable ones get the edit icon
        assertTrue(java.util.Arrays.asList("正常", "报警", "故障").contains(AreaFragmentTest.text(row(screen, 2), R.id.content_TextView)));
        assertEquals(View.GONE, row(screen, 0).findViewById(R.id.modify_ImageView).getVisibility());
        assertEquals(View.VISIBLE, row(screen, 3).findViewById(R.id.modify_ImageView).getVisibility());
    }

    @Test
    public void aParameterRowOpensTheDetailScreenOfItsType() throws Exception {
        loginAs("seed-token-1");
        CompanyDetailActivity screen = open("f1");
        // Row i must open the i-th screen with paramId p(i+1); for example, row 2 opens
        // StateUnworkableDetailActivity with p3.
        Class<?>[] screens = {StateLineChartDetailActivity.class, StateBarChartDetailActivity.class,
                StateUnworkableDetailActivity.class, StateInputDetailActivity.class, StateSwitchDetailActivity.class};
        for (int i = 0; i < screens.length; i++) {
            row(screen, i).performClick();
            Intent next = nextStarted();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals("p" + (i + 1), next.getStringExtra("paramId"));
        }
    }

    @Test
    public void theStarRemovesAndAddsAFavouriteAndTheHomeTabFollows() throws Exception {
        loginAs("seed-token-1");
        MainActivity main = launch(MainActivity.class);
        // MainActivity is launched first, so its home list of five favourites is alive to follow
        // the change made on the detail screen.
        waitFor(() -> AreaFragmentTest.rows(main, R.id.homeRecyclerView) == 5);
        CompanyDetailActivity screen = open("f1");

        row(screen, 0).findViewById(R.id.collect_ImageView).performClick();
        // Each tap awaits the icon change, then checks the server list and waits for the home list
        // to drop from 5 to 4 or rise back to 5.
        waitFor(() -> collectIcon(screen, 0) == R.mipmap.icon_detail_collect_1);
        assertEquals(false, favourites().contains("p1"));
        waitFor(() -> AreaFragmentTest.rows(main, R.id.homeRecyclerView) == 4);

        row(screen, 0).findViewById(R.id.collect_ImageView).performClick();
        waitFor(() -> collectIcon(screen, 0) == R.mipmap.icon_detail_collected);
        assertTrue(favourites().contains("p1"));
        waitFor(() -> AreaFragmentTest.rows(main, R.id.homeRecyclerView) == 5);
    }

    @Test
    public void navigationToAFactoryThatFailedToLoadOffersNoMapApp() throws Exception {
        NavigationDialogTest.install("com.autonavi.minimap");
        loginAs("seed-token-1");
        // f404 names a factory whose load fails, so even with a map package installed there is no
        // place to navigate to.
        CompanyDetailActivity screen = launch(CompanyDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CompanyDetailActivity.class).putExtra("factoryId", "f404"));
        // waitForReplies lets the failed reply finish before the tap, so the check does not race
        // the request.
        waitForReplies();
        AreaFragmentTest.click(screen.findViewById(R.id.address_TextView));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void theCameraIconOpensTheFactorysCamerasAndBackCloses() throws Exception {
        loginAs("seed-token-1");
        CompanyDetailActivity screen = open("f1");
        AreaFragmentTest.click(screen.findViewById(R.id.right_iv));
        Intent next = nextStarted();
        assertEquals(FactoryCameraListActivity.class.getName(), next.getComponent().getClassName());
        // The camera list gets the same factoryId the detail screen was opened with.
        assertEquals("f1", next.getStringExtra("factoryId"));
        AreaFragmentTest.click(screen.findViewById(R.id.left_iv));
        assertTrue(screen.isFinishing());
    }
}
