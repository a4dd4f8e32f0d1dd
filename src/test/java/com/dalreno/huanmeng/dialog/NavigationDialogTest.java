/*
 * The navigation chooser on CompanyDetailActivity for factory f1 is tested here. With no map
 * package installed, a tap shows a toast and no dialog. With one package installed,
 * NavigationDialog shows only that row, and tapping it starts a VIEW intent aimed at that package
 * and closes the dialog. install registers a package with Robolectric's package manager and is
 * shared with CompanyDetailActivityTest. openF1 logs in and waits for the parameter list before
 * any tap.
 */
package com.dalreno.huanmeng.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;

import com.dalreno.huanmeng.AppTest;
import com.dalreno.huanmeng.R;
import com.dalreno.huanmeng.ui.activity.CompanyDetailActivity;
import com.dalreno.huanmeng.ui.fragment.AreaFragmentTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Navigation to a factory from its detail screen: the chooser offers the map apps that are installed. */
public class NavigationDialogTest extends AppTest {

    /**
     * Only packageName is filled in, on both the PackageInfo and its ApplicationInfo, so that
     * package-manager lookups by that name find it; call it before the screen opens.
     */
    public static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private CompanyDetailActivity openF1() throws Exception {
        loginAs("seed-token-1");
        CompanyDetailActivity screen = launch(CompanyDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CompanyDetailActivity.class).putExtra("factoryId", "f1"));
        // Waiting for rows means the factory reply has arrived, so its address and coordinates are
        // in place before navigation is tried.
        waitFor(() -> AreaFragmentTest.rows(screen, R.id.companyDetail_RecyclerView) > 0);
        return screen;
    }

    @Test
    public void withNoMapAppInstalledTheUserIsToldToInstallOne() throws Exception {
        CompanyDetailActivity screen = openF1();
        AreaFragmentTest.click(screen.findViewById(R.id.navigation_iv));
        assertEquals("请安装导航客户端", lastToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void theChosenAppIsStartedWithTheFactorysPlace() throws Exception {
        // Installed before openF1, so the package is present by the time the dialog is built.
        install("com.autonavi.minimap");
        CompanyDetailActivity screen = openF1();
        AreaFragmentTest.click(screen.findViewById(R.id.address_TextView));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof NavigationDialog && dialog.isShowing());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.gaoDe_TextView).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.baiDu_TextView).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.tencent_TextView).getVisibility());

        AreaFragmentTest.click(dialog.findViewById(R.id.gaoDe_TextView));
        Intent gaode = nextStarted();
        assertEquals("com.autonavi.minimap", gaode.getPackage());
        assertEquals(Intent.ACTION_VIEW, gaode.getAction());
        // The URI carries the latitude, longitude and address from the f1 reply as dlat, dlon and
        // dname, with the address also shown in address_TextView.
        assertEquals("amapuri://route/plan?sourceApplication=示例应用&dlat=30.6702&dlon=104.0633&dev=0&style=2"
                + "&dname=四川省成都市锦江区东大街100号&t=0", gaode.getData().toString());
        assertFalse(dialog.isShowing());
    }
}
