/*
 * Tests the actions of one factory row: the row opens the factory's detail, the camera icon opens
 * its camera list, the phone icon dials, and navigation goes through a map-app chooser. Each test
 * logs in as a seed user, opens the sub-area screen for area a1, waits for its list to load and
 * works on the first row. Every action is checked through the intent it starts or the toast and
 * dialog it shows.
 */
package com.dalreno.huanmeng.adapter;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalreno.huanmeng.AppTest;
import com.dalreno.huanmeng.R;
import com.dalreno.huanmeng.model.FactoryListBean;
import com.dalreno.huanmeng.ui.activity.AreaCategaryActivity;
import com.dalreno.huanmeng.ui.activity.CompanyDetailActivity;
import com.dalreno.huanmeng.ui.activity.FactoryCameraListActivity;
import com.dalreno.huanmeng.ui.fragment.AreaFragmentTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.dalreno.huanmeng.dialog.NavigationDialogTest.install;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The actions of a factory row (here in the sub-area screen of 成都市, whose one factory is f1). */
public class AreaAdapterTest extends AppTest {

    /**
     * The list fills from a server reply, so the row can only be taken after waitFor sees rows.
     */
    private View factoryRow() throws Exception {
        loginAs("seed-token-1");
        AreaCategaryActivity screen = launch(AreaCategaryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AreaCategaryActivity.class)
                        .putExtra("areaId", "a1").putExtra("areaName", "成都市"));
        waitFor(() -> AreaFragmentTest.rows(screen, R.id.factory_RecyclerView) > 0);
        // The first attached child, which is f1's row because the area has one factory.
        return ((RecyclerView) screen.findViewById(R.id.factory_RecyclerView)).getChildAt(0);
    }

    @Test
    public void aRowOpensTheFactoryItsCamerasAndDialsItsNumber() throws Exception {
        View row = factoryRow();
        // A tap on the row body opens the detail screen, carrying both the id and the whole list
        // bean.
        row.performClick();
        Intent detail = nextStarted();
        assertEquals(CompanyDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("f1", detail.getStringExtra("factoryId"));
        assertEquals("环盟污水处理厂", ((FactoryListBean) detail.getSerializableExtra("factoryListBean")).getName());

        row.findViewById(R.id.camera_iv).performClick();
        Intent cameras = nextStarted();
        assertEquals(FactoryCameraListActivity.class.getName(), cameras.getComponent().getClassName());
        assertEquals("f1", cameras.getStringExtra("factoryId"));

        // ACTION_DIAL only opens the dialer with the seed's number and places no call.
        row.findViewById(R.id.call_phone_ImageView).performClick();
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:028-85550001", dial.getData().toString());
    }

    @Test
    public void navigationNeedsAMapAppAndStartsTheChosenOne() throws Exception {
        View row = factoryRow();
        // With no map app installed, a toast replaces the chooser and no dialog appears.
        row.findViewById(R.id.navigation_ImageView).performClick();
        assertEquals("请安装导航客户端", lastToast());
        assertNull(ShadowDialog.getLatestDialog());

        // Only two of the three map apps are made to look installed, to check that the chooser
        // hides the missing one.
        install("com.baidu.BaiduMap");
        install("com.tencent.map");
        row.findViewById(R.id.navigation_ImageView).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.baiDu_TextView).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.gaoDe_TextView).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tencent_TextView).getVisibility());
        AreaFragmentTest.click(dialog.findViewById(R.id.tencent_TextView));
        Intent tencent = nextStarted();
        assertEquals("com.tencent.map", tencent.getPackage());
        // The destination is given as latitude, then longitude.
        assertEquals("qqmap://map/routeplan?type=drive&policy=0&referer=示例应用&tocoord=30.6702,104.0633",
                tencent.getData().toString());

        // The chooser is opened again because the previous choice dismissed it.
        row.findViewById(R.id.navigation_ImageView).performClick();
        AreaFragmentTest.click(ShadowDialog.getLatestDialog().findViewById(R.id.baiDu_TextView));
        // Baidu gets the place in its own (BD-09) coordinates, about 0.006 north-east of the GCJ-02 ones
        String baidu = nextStarted().getData().toString();
        // Only the leading digits of each coordinate are pinned, 30.676 and 104.069, so any
        // rounding after them passes.
        assertTrue(baidu, baidu.matches("baidumap://map/direction\\?destination=latlng:30\\.676\\d*,104\\.069\\d*"
                + "\\|name:四川省成都市锦江区东大街100号&mode=driving"));
    }
}
