/*
 * Drives the calendar screen and its side screens end to end under Robolectric: each test either
 * walks from the launcher with Host.main or builds one activity directly, then acts as a driver
 * would with taps, drags, clicks and broadcasts. Results are read from the window's texts,
 * dialogs, notifications, local DatabaseHelper rows, and the trips, orders, images and calls of
 * the service field inherited from AppTest. Host.network(false) partway through a test leaves
 * every later step of that test offline.
 */
package com.product.big;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

public class MainTest extends AppTest {


    /**
     * Builds a horizontal drag at half the view's height: a down at fromX, eight moves each an
     * eighth of the way and 10 ms apart, and an up at toX 100 ms after the down. For 400 to 40 the
     * moves land at 355, 310 and so on down to 40. With equal ends the finger never moves, so the
     * gesture acts as a press in place.
     */
    private static void touch(View view, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        int y = view.getHeight() / 2;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        for (int i = 1; i <= 8; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 8, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, y, 0));
    }

    @Test
    public void calendarHasAPageADayAndTheHeaderFollows() throws Exception {
        MainActivity main = Host.main();
        ViewGroup days = main.findViewById(R.id.horizontal_pager);
        TextView header = main.findViewById(R.id.Date_show);
        // The service's data gives exactly two day pages; the second page's list is checked below
        // to hold a single row.
        assertEquals(2, days.getChildCount());
        String today = header.getText().toString();
        // A right-to-left drag turns the pager to the next day, so the header must change from
        // today's text.
        touch(days, 400, 40);
        String tomorrow = header.getText().toString();
        assertTrue(!tomorrow.equals(today));
        // A day page keeps its ListView two levels down, in the first child of its first child;
        // Host.trip follows the same path.
        ListView second = (ListView) ((ViewGroup) ((ViewGroup) days.getChildAt(1)).getChildAt(0)).getChildAt(0);
        assertEquals(1, second.getAdapter().getCount());
        RadioGroup tabs = main.findViewById(R.id.tabs);
        // Going to the second tab and back must put the header on today again, not on the day the
        // drag turned to.
        tabs.check(tabs.getChildAt(1).getId());
        tabs.check(tabs.getChildAt(0).getId());
        assertEquals(today, header.getText().toString());

        // Row 1 of today's list is trip 11002, so the session must hold that ID once Pretrip_work
        // opens.
        Host.tap((ListView) ((ViewGroup) ((ViewGroup) days.getChildAt(0)).getChildAt(0)).getChildAt(0), 1);
        assertTrue(Host.next(main) instanceof Pretrip_work);
        assertEquals("11002", new SessionManager(main).getAllServiceDetails().get("tripID"));
    }

    @Test
    public void refreshDownloadsNewTripsAndSendsWhatIsPending() throws Exception {
        MainActivity main = Host.main();
        // The clone keeps trip 11001's row in the service list unchanged while the copy becomes
        // trip 22002.
        String[] trip = service.trips.get(0).clone();
        trip[0] = "22002";
        service.trips.add(trip);
        // The new trip's order comes as a 15-field row, before the others.
        String[] order = java.util.Arrays.copyOf(service.orders.get(0), 15);
        // Field 0 is the order's trip ID and field 1 its order number.
        order[0] = "22002";
        order[1] = "2200201";
        service.orders.add(0, order);
        // This audit row is what the last line waits to see arrive as a putDriveAuditData call.
        AuditData audit = new AuditData();
        audit.setAction("TRIP START");
        audit.setTripID("11001");
        audit.setTime("20260101080000");
        audit.setFlagload("0");
        DatabaseHelper db = new DatabaseHelper(main);
        db.addContactAudit(audit);
        Host.click(main, R.id.refresh);
        // Refresh reopens MainActivity, and by then the new trip and its one order must be stored
        // locally.
        assertTrue(Host.next(main) instanceof MainActivity);
        assertEquals(1, db.getCheckTripCount("22002"));
        assertEquals(1, db.getAllContactsOrder("22002").size());
        Host.until(() -> !service.received("putDriveAuditData").isEmpty());
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void shortScreenSaysItIsNotSupported() throws Exception {
        // A 320 by 470 dp screen must get the not-supported dialog as soon as the activity is set
        // up.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("ขออภัยค่ะ! หน้าจอไม่รองรับการใช้งาน", Host.dialog());
    }

    @Test
    public void withoutNetworkTheCalendarShowsItsErrorAndNoList() throws Exception {
        // The network is cleared before the activity is built; the dialog is polled for because it
        // shows only after the main looper runs, and the empty pager shows no day was built.
        Host.network(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.until(() -> Host.dialog() != null);
        assertEquals("ขออภัยค่ะ! ไม่สามารถเชื่อมต่ออินเตอร์เน็ตได้", Host.dialog());
        assertEquals(0, ((ViewGroup) main.findViewById(R.id.horizontal_pager)).getChildCount());
    }

    @Test
    public void timeStampShowsTheDriversBarcodeOrSaysItCannot() throws Exception {
        MainActivity main = Host.main();
        // Equal start and end points make this a press on the time-stamp button.
        touch(main.findViewById(R.id.user_time_stemp_button), 5, 5);
        Activity stamp = Host.next(main);
        ImageView barcode = stamp.findViewById(R.id.barcode_imageView);
        Host.until(() -> barcode.getDrawable() != null);
        assertTrue(barcode.getDrawable() instanceof BitmapDrawable);
        // The barcode is fetched from code.aspx with Host.MAC as its id.
        assertEquals("/mobileservice/code.aspx", service.images.get(0).getPath());
        assertEquals("id=" + Host.MAC, service.images.get(0).getQuery());

        // With the service stopped, a newly built time-stamp screen must show the database error
        // as window text.
        service.stop();
        Activity again = Robolectric.buildActivity(Driver_time_stemp.class).setup().get();
        Host.until(() -> Host.texts(again).contains("ขออภัยค่ะ! ไม่สามารถเชื่อมต่อฐานข้อมูลได้"));
    }

    @Test
    public void qrScreenShowsTheTripsCodeOrItsWarning() throws Exception {
        Activity work = Host.trip(0);
        Host.click(work, R.id.imageButton_load_qr);
        Activity qr = Host.next(work);
        ImageView code = qr.findViewById(R.id.imageView_qr_code);
        Host.until(() -> code.getDrawable() instanceof BitmapDrawable);
        // Host.trip(0) opens trip 11001, so the QR request carries that ID.
        assertEquals("id=11001", service.images.get(0).getQuery());

        Host.network(false);
        // Offline, the warning layout and its text are checked right after setup, with no waiting.
        Activity offline = Robolectric.buildActivity(LoadQRCode.class).setup().get();
        assertEquals(View.VISIBLE, offline.findViewById(R.id.warning_layout).getVisibility());
        assertEquals("ไม่สามรถเชื่อมต่ออินเตอร์เน็ต!", ((TextView) offline.findViewById(R.id.textView_load_qr_error)).getText().toString());
    }

    @Test
    public void connectivityChangeStartsTheSyncAndPostsTheNotification() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Host.main();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, MyBroadcastReceiver.class)));
        // Each call takes one started service off the queue, so the empty loop drains those
        // started during launch and the check after the broadcast sees only the service the
        // broadcast started.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) {
            // services started so far
        }
        // While connected, the broadcast must start BackgroundService and post notification 0,
        // whose tap opens SplashScreen.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BackgroundService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification running = shadowOf(notifications).getNotification(0);
        assertEquals("Big ระบบขนส่ง", shadowOf(running).getContentTitle());
        assertEquals("AppBig กำลังทำงาน...", shadowOf(running).getContentText());
        Intent open = shadowOf(running.contentIntent).getSavedIntent();
        assertEquals(SplashScreen.class.getName(), open.getComponent().getClassName());

        // Offline, the same broadcast must replace notification 0's text with the connect message.
        Host.network(false);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("กรุณาเชื่อมต่ออินเตอร์เน็ต!", shadowOf(shadowOf(notifications).getNotification(0)).getContentText());
    }

    @Test
    public void timeOverloadWarningShowsItsScreen() {
        // Built on its own, the warning screen must show its message as visible text.
        Activity warning = Robolectric.buildActivity(Warning_TimeOverload.class).setup().get();
        assertNotNull(warning.findViewById(android.R.id.content));
        assertTrue(Host.texts(warning).contains("ขับรถต่อเนื่องนานเกินกำหนด"));
    }
}
