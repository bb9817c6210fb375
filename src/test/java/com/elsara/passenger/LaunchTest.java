/*
 * Covers start-up: the splash screen's version label, its permission request and its two-second
 * delay before opening the guide on a first start or home later. It also checks the guide pager
 * and its indicator, and the home screen's fragments, map and drawer. answer plays the system's
 * reply to the splash's permission request, so the timed hand-off can follow.
 */
package com.elsara.passenger;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.cynemex.base.utils.SPUtils;
import com.cynemex.base.widget.Indicator;
import com.elsara.passenger.module.guide.GuideAty;
import com.elsara.passenger.module.home.HomeAty;
import com.elsara.passenger.module.home.HomeFrg;
import com.elsara.passenger.module.home.OverlayFrg;
import com.elsara.passenger.module.launch.LaunchAty;
import com.elsara.passenger.module.menu.MenuFrg;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LaunchTest extends AppTest {

    /**
     * The permissions the splash must ask for, in this order, since answer compares them as an
     * array.
     */
    private static final String[] ASKED = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_CONTACTS};

    /**
     * The system's answer to the splash's permission request.
     */
    private static void answer(LaunchAty splash, int result) {
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertArrayEquals(ASKED, request.requestedPermissions);
        // Takes off any intent already started, so later checks see only the timed hand-off.
        nextStarted(splash);
        int[] results = new int[ASKED.length];
        java.util.Arrays.fill(results, result);
        if (result == PackageManager.PERMISSION_GRANTED) {
            // A grant is also recorded on the application, so later permission checks agree with
            // the callback.
            shadowOf(splash.getApplication()).grantPermissions(ASKED);
        }
        splash.onRequestPermissionsResult(request.requestCode, ASKED, results);
    }

    @Test
    public void splashShowsVersionAsksAndOpensGuideFirstAfterTwoSeconds() {
        LaunchAty splash = open(LaunchAty.class);
        assertEquals("1.5.1", ((TextView) splash.findViewById(R.id.launch_version)).getText().toString());
        answer(splash, PackageManager.PERMISSION_GRANTED);
        // Nothing has started 1900 ms in; 200 ms more passes the two-second mark.
        idle(1900);
        assertNull(nextStarted(splash));
        idle(200);
        assertEquals(GuideAty.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashOpensHomeOnLaterStartsAlsoWhenDenied() {
        // A stored first-open of "false" marks a later start.
        SPUtils.getInstance().putString("first-open", "false");
        LaunchAty splash = open(LaunchAty.class);
        answer(splash, PackageManager.PERMISSION_DENIED);
        idle(2100);
        assertEquals(HomeAty.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void guidePagesFollowIndicatorAndLastPageGoesHomeForGood() {
        GuideAty guide = open(GuideAty.class);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_viewpage);
        Indicator indicator = (Indicator) guide.findViewById(R.id.guide_indicator);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(4, indicator.getCount());
        // Jumping without smooth scroll must move the indicator to the last page at once.
        pager.setCurrentItem(3, false);
        assertEquals(3, indicator.getCurrent());

        // Time passes first so the app's click guard lets the direct performClick through.
        idle(600);
        pager.findViewById(R.id.guide_start).performClick();
        assertEquals(HomeAty.class.getName(), nextStarted(guide).getComponent().getClassName());
        assertTrue(guide.isFinishing());
        // The guide stores first-open as "false", so the next start goes straight home.
        assertEquals("false", SPUtils.getInstance().getString("first-open"));
    }

    @Test
    public void homeHoldsItsPanelsAndMapAndHeaderOpensDrawer() {
        HomeAty home = open(HomeAty.class);
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("OverlayFrg") instanceof OverlayFrg);
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("HomeFrg") instanceof HomeFrg);
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.menuContainer) instanceof MenuFrg);
        assertTrue(((RelativeLayout) home.findViewById(R.id.mapContainer)).getChildAt(0) instanceof MapView);

        DrawerLayout drawer = (DrawerLayout) home.findViewById(R.id.layDrawer);
        click(home, R.id.headerLeft);
        // 40 frames of 16 ms give the drawer 640 ms to settle, with computeScroll moving its slide
        // on each frame.
        for (int i = 0; i < 40; i++) {
            idle(16);
            drawer.computeScroll();
        }
        // Gravity 3 is Gravity.LEFT, the left-hand drawer.
        assertTrue(drawer.isDrawerOpen(3));
    }
}
