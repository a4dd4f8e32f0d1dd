/*
 * Drives MapActivity under Robolectric with native drawing and checks the AMap markers, camera
 * zoom, level label and pipeline overlay it builds. Each test goes through open, which logs in,
 * can grant location and plant a GPS fix, launches the screen, waits for factory markers and then
 * calls settle. settle draws the map many times so that camera animations finish. The named and
 * marker helpers find markers by the FactoryMapListBean set as their object, pixels counts one
 * colour in a drawn frame, and tap turns a marker's projected point into a touch down and up. The
 * pipeline flag lives in the UserManager singleton, so setting it before open changes what the map
 * loads at launch.
 */
package com.dalreno.huanmeng.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.dalreno.huanmeng.AppTest;
import com.dalreno.huanmeng.R;
import com.dalreno.huanmeng.model.FactoryMapListBean;
import com.dalreno.huanmeng.ui.fragment.AreaFragmentTest;
import com.dalreno.huanmeng.utils.UserManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The factory map on the real AMap 2D SDK; drawn natively so that the lines can be seen. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapActivityTest extends AppTest {
    /**
     * The four factory names the map's markers are expected to carry in their FactoryMapListBean.
     */
    private static final List<String> FACTORIES = Arrays.asList("环盟污水处理厂", "高新区第一水厂", "天府热电站", "龙泉供气站");
    /**
     * Pipeline node names. Node markers also carry a FactoryMapListBean, since named reads every
     * non-null marker object as one.
     */
    private static final List<String> NODES = Arrays.asList("1号阀门井", "2号检查井");

    /**
     * With locate true, the permissions and a last known GPS fix are in place before launch, so
     * the activity already has them when it starts. With false, nothing is granted. It returns
     * only after at least one factory marker is on screen and the map has been drawn 40 times.
     */
    private MapActivity open(boolean locate) throws Exception {
        loginAs("seed-token-1");
        if (locate) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(30.66);
            fix.setLongitude(104.08);
            fix.setTime(System.currentTimeMillis());
            shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
            shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        }
        MapActivity map = launch(MapActivity.class);
        // Markers come from asynchronous replies, so the wait only needs the first factory marker.
        // settle then lets the camera fit run to its end.
        waitFor(() -> named(map(map), FACTORIES).size() > 0);
        settle(map);
        return map;
    }

    /**
     * Looks the MapView up on every call, so callers always reach the AMap of the activity's
     * current view.
     */
    private static AMap map(MapActivity map) {
        return ((MapView) map.findViewById(R.id.map_view)).getMap();
    }

    /** Draws the map for a while, as the screen does: camera animations advance as the map draws. */
    private static Bitmap settle(MapActivity map) throws Exception {
        View view = map.findViewById(R.id.map_view);
        // createBitmap rejects a zero width or height, so the map view must already be laid out,
        // which holds once launch has returned.
        Bitmap screen = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // Forty rounds of 50 ms give 2000 ms of main-looper time and at least 400 ms of real time.
        // Only the last frame is returned.
        for (int i = 0; i < 40; i++) {
            // Clearing to transparent before each draw means the returned frame holds only the
            // final draw, so pixels counts only what is currently shown.
            screen.eraseColor(0);
            view.draw(new Canvas(screen));
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            // The real sleep gives threads outside the main looper time to run between frames.
            Thread.sleep(10);
        }
        return screen;
    }

    /** The markers on screen whose object carries one of the names. */
    private static List<Marker> named(AMap aMap, List<String> names) {
        List<Marker> found = new ArrayList<>();
        for (Marker marker : aMap.getMapScreenMarkers()) {
            // Markers with no object, such as the user's own position, are skipped.
            Object bean = marker.getObject();
            if (bean != null && names.contains(((FactoryMapListBean) bean).getFactoryName())) {
                found.add(marker);
            }
        }
        return found;
    }

    /**
     * Throws IndexOutOfBoundsException when no on-screen marker has the name, so callers wait for
     * late markers first.
     */
    private static Marker marker(AMap aMap, String name) {
        return named(aMap, Arrays.asList(name)).get(0);
    }

    /**
     * Counts exact ARGB matches over every pixel. Blended edge pixels of another shade are not
     * counted, so a line registers only through its solid pixels.
     */
    private static int pixels(Bitmap screen, int color) {
        int n = 0;
        for (int x = 0; x < screen.getWidth(); x++) {
            for (int y = 0; y < screen.getHeight(); y++) {
                if (screen.getPixel(x, y) == color) {
                    n++;
                }
            }
        }
        return n;
    }

    private static int toggleIcon(MapActivity map) {
        // Robolectric's shadow reports which resource the toggle's current drawable was created
        // from, which can be compared with R.mipmap ids.
        return shadowOf(((ImageView) map.findViewById(R.id.change_map_iv)).getDrawable()).getCreatedFromResId();
    }

    /** Taps the map just above a marker's point (its label hangs above it). */
    private static void tap(MapActivity map, Marker marker) {
        // Projects through the current camera, so the tap follows any camera move that has already
        // settled.
        Point p = map(map).getProjection().toScreenLocation(marker.getPosition());
        View view = map.findViewById(R.id.map_view);
        long t = SystemClock.uptimeMillis();
        // Both events fall at the same point, 20 px above the anchor, with the up 50 ms after the
        // down.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y - 20, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y - 20, 0));
        // One second of looper time lets the click handler run and any startActivity be recorded
        // before the caller checks.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void opensWithTheFactoriesAsMarkersAroundTheUser() throws Exception {
        MapActivity map = open(true);
        AMap aMap = map(map);
        assertEquals(4, named(aMap, FACTORIES).size());
        assertTrue(named(aMap, NODES).isEmpty());
        boolean user = false;
        for (Marker marker : aMap.getMapScreenMarkers()) {
            // The user marker is the object-less one at exactly the planted 30.66, 104.08.
            user |= marker.getObject() == null && marker.getPosition().latitude == 30.66 && marker.getPosition().longitude == 104.08;
        }
        assertTrue("the located user is marked", user);
        // the camera is fitted to the factories: below zoom 13, so each shows its short label,
        // blue for factoryType 1 and grey otherwise
        assertTrue(aMap.getCameraPosition().zoom < 13);
        // The level label is the zoom with one decimal; for example, zoom 11.53 shows "11.5".
        assertEquals(String.format("%.1f", aMap.getCameraPosition().zoom), ((TextView) map.findViewById(R.id.level_tv)).getText().toString());
        // Samples each background drawable's corner pixel and expects that colour one pixel in on
        // the marker's icon.
        int blue = BitmapFactory.decodeResource(map.getResources(), R.drawable.shape_blue_stroke_r5_bg).getPixel(0, 0);
        int grey = BitmapFactory.decodeResource(map.getResources(), R.drawable.shape_gary_stroke_r5_bg).getPixel(0, 0);
        assertEquals(blue, marker(aMap, "环盟污水处理厂").getIcons().get(0).getBitmap().getPixel(1, 1));
        assertEquals(grey, marker(aMap, "天府热电站").getIcons().get(0).getBitmap().getPixel(1, 1));
    }

    @Test
    public void zoomingInShowsEachFactorysParameterList() throws Exception {
        MapActivity map = open(true);
        AMap aMap = map(map);
        Marker compact = marker(aMap, "环盟污水处理厂");
        // The compact label's height, used as the measure for the detailed label.
        int shortLabel = compact.getIcons().get(0).getHeight();

        // moveCamera jumps with no animation, and settle then gives the markers their redraw at
        // zoom 14.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(compact.getPosition(), 14));
        settle(map);
        assertEquals("14.0", ((TextView) map.findViewById(R.id.level_tv)).getText().toString());
        // redrawn with its five parameter rows under the name
        Marker detailed = marker(aMap, "环盟污水处理厂");
        assertTrue(detailed.getIcons().get(0).getHeight() > 3 * shortLabel);
    }

    @Test
    public void aRefusedPermissionSaysSoAndTheDefaultPlaceIsMarked() throws Exception {
        loginAs("seed-token-1");
        // No permission is granted here, so launching makes the activity ask for one.
        MapActivity map = launch(MapActivity.class);
        String[] asked = shadowOf(map).getLastRequestedPermission().requestedPermissions;
        assertTrue(Arrays.asList(asked).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        int[] denied = new int[asked.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // Answers every asked permission with PERMISSION_DENIED, using the request code
        // Robolectric recorded.
        map.onRequestPermissionsResult(shadowOf(map).getLastRequestedPermission().requestCode, asked, denied);
        // Runs the work posted by the result handler so that the toast exists.
        ShadowLooper.idleMainLooper();
        assertEquals("没有权限", lastToast());

        boolean fallback = false;
        for (Marker marker : map(map).getMapScreenMarkers()) {
            // Only the latitude of the object-less marker is checked against 30.5702.
            fallback |= marker.getObject() == null && marker.getPosition().latitude == 30.5702;
        }
        assertTrue(fallback);
    }

    @Test
    public void thePipelineToggleDrawsAndRemovesTheLines() throws Exception {
        MapActivity map = open(true);
        int orange = 0xFFF39800; // the colour of the seed's second line
        // Before the toggle, not one pixel of the line colour is drawn.
        assertEquals(0, pixels(settle(map), orange));

        AreaFragmentTest.click(map.findViewById(R.id.change_map_iv));
        assertTrue(UserManager.getIns().isShowPipeLine());
        assertEquals(R.mipmap.change_map_light, toggleIcon(map));
        // Node markers come from a reply, so the wait for both nodes comes before the frame is
        // drawn and checked.
        waitFor(() -> named(map(map), NODES).size() == 2);
        assertTrue(pixels(settle(map), orange) > 0);

        AreaFragmentTest.click(map.findViewById(R.id.change_map_iv));
        assertFalse(UserManager.getIns().isShowPipeLine());
        assertEquals(R.mipmap.change_map_black, toggleIcon(map));
        // Checked with no wait, so the second click must remove the nodes itself. The factory
        // markers stay.
        assertTrue(named(map(map), NODES).isEmpty());
        assertEquals(0, pixels(settle(map), orange));
        assertEquals(4, named(map(map), FACTORIES).size());
    }

    @Test
    public void aFactoryMarkerOpensTheFactoryAndANodeMarkerNothing() throws Exception {
        // Set before open so that the activity loads the pipeline at launch.
        UserManager.getIns().setShowPipeLine(true);
        MapActivity map = open(false);
        waitFor(() -> named(map(map), NODES).size() == 2);
        // Drops the starts recorded during launch so that nextStarted reflects only the taps.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        tap(map, marker(map(map), "1号阀门井"));
        // A node marker's tap starts no activity.
        assertNull(nextStarted());

        settle(map);
        // when the nodes arrive before the factories the camera may end fitted to the nodes alone: the
        // user pans to the factory, whose marker is drawn again when the map settles
        map(map).moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(30.6702, 104.0633), 12));
        settle(map);
        // Waits because the factory marker is drawn again only after the pan settles.
        waitFor(() -> !named(map(map), Arrays.asList("环盟污水处理厂")).isEmpty());
        tap(map, marker(map(map), "环盟污水处理厂"));
        Intent detail = nextStarted();
        assertEquals(CompanyDetailActivity.class.getName(), detail.getComponent().getClassName());
        // f1 is the factory's id in the server's seed data.
        assertEquals("f1", detail.getStringExtra("factoryId"));
        assertEquals("环盟污水处理厂", detail.getStringExtra("factoryName"));
    }
}
