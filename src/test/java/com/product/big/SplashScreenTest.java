/*
 * Tests the app's start from SplashScreen against the `service` field inherited from AppTest,
 * which each test changes before the splash runs, since the app only sends its calls while
 * starting. A normal start must land in MainActivity, list today's two trips and store two orders
 * for each of them. An unknown Wi-Fi MAC, a version that differs from the service's, or no network
 * must each show their dialog message and start no further activity. The no-network case must also
 * leave the service with no calls at all.
 */
package com.product.big;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class SplashScreenTest extends AppTest {


    @Test
    public void startShowsTodaysTripsAndStoresTheirOrders() throws Exception {
        // A 15-field order row (no remark, status or second weigh method) comes before the others.
        service.orders.add(0, new String[] {"11002", "1100202", "C005", "Lake Lab", "TK-05", "1 Lake Road", "202601011500",
                "1000", "1", "6000", "Khun Nok", "021111111", "DO10022", "13.7000", "100.5000"});
        Activity main = Host.launch();
        assertTrue(main instanceof MainActivity);
        ViewGroup days = main.findViewById(R.id.horizontal_pager);
        Host.until(() -> days.getChildCount() > 0);
        // The pager only needs one child for the wait to end, so the extra second lets the main
        // looper finish drawing the lists.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // This walks three levels into the first page to reach its ListView, so any change to the
        // page layout's nesting breaks the cast.
        ListView today = (ListView) ((ViewGroup) ((ViewGroup) days.getChildAt(0)).getChildAt(0)).getChildAt(0);
        assertEquals(2, today.getAdapter().getCount());
        assertTrue(((TextView) today.getChildAt(0).findViewById(R.id.txt1)).getText().toString().contains("11001"));
        assertTrue(((TextView) today.getChildAt(1).findViewById(R.id.txt1)).getText().toString().contains("11002"));
        DatabaseHelper db = new DatabaseHelper(main);
        assertEquals(2, db.getAllContactsOrder("11001").size());
        // The row added above belongs to trip 11002, so this count of two shows the shorter
        // 15-field row was stored too.
        assertEquals(2, db.getAllContactsOrder("11002").size());

        // A splash started again in the same process goes on to MainActivity.
        assertTrue(Host.next(Robolectric.buildActivity(SplashScreen.class).setup().get()) instanceof MainActivity);
    }

    /**
     * With a null MAC the Wi-Fi shadow is left as it is, so the service receives the default MAC.
     * The ten seconds of idling let the splash's work and any dialog happen before the caller
     * asserts.
     */
    private Activity splashFor(String mac) {
        if (mac != null) {
            WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            shadowOf(info).setMacAddress(mac);
            shadowOf(wifi).setConnectionInfo(info);
        }
        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        return splash;
    }

    @Test
    public void unknownMachineCannotConnect() throws Exception {
        // This MAC is expected to be missing from the service's machine map, so answer replies
        // "F\nIncorrect machine" to every method.
        Activity splash = splashFor("0E:00:00:00:00:99");
        Host.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("ไม่สามารถเชื่อมต่อฐานข้อมูล !!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // Idling again gives a delayed move to the next screen time to happen, so the null that
        // follows really means the splash stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void newerVersionAsksForTheUpdate() throws Exception {
        // CheckVer answers "F|" with an app URL whenever the version the app sends differs from
        // this value.
        service.currentVersion = "2.0";
        Activity splash = splashFor(null);
        Host.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("โปรแกรมมีการอัพเดทเวอร์ชั่นใหม่..", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void withoutNetworkTheStartSaysSoAndStops() throws Exception {
        Host.network(false);
        Activity splash = splashFor(null);
        assertEquals("ขออภัยค่ะ! ไม่สามารถเชื่อมต่ออินเตอร์เน็ตได้", Host.dialog());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // An empty call list shows the app gave up before sending any request.
        assertTrue(service.calls.isEmpty());
    }
}
