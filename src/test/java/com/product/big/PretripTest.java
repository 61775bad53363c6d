/*
 * Covers the outbound leg, from today's trip list to departure: the trip screen, the paged driver
 * instructions, the checks screen, the vehicle check report with its photos, the departure form
 * and its refusals, the driver buttons, the driving-time alert and refresh. Tests reach their
 * screen through Host.trip, Host.hub or Host.depart. They then inspect window texts, dialogs,
 * toasts, local DatabaseHelper rows and the calls recorded by the inherited service.
 */
package com.product.big;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class PretripTest extends AppTest {


    private static ListView rows(Activity work) {
        return work.findViewById(R.id.listView_pre_work);
    }

    @Test
    public void tripScreenShowsHeaderAndItsRows() throws Exception {
        Activity work = Host.trip(0);
        List<String> texts = Host.texts(work);
        assertTrue(texts.contains("11001  LIQUID OXYGEN "));
        assertTrue(texts.contains("70-1234-71-5678"));
        // The four rows are the origin, trip 11001's two orders and the destination; since texts
        // keeps window order, each customer's name comes right after its time.
        assertEquals(4, rows(work).getAdapter().getCount());
        assertEquals("Sample Hospital", texts.get(texts.indexOf("10:00") + 1));
        assertEquals("City Steel Works", texts.get(texts.indexOf("13:00") + 1));
    }

    /** A swipe to the left across the pager, as a finger would. */
    private static void swipeLeft(View pager) {
        long t = SystemClock.uptimeMillis();
        int y = pager.getHeight() / 2;
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, y, 0));
        for (int x = 360; x >= 40; x -= 40) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + (400 - x) / 4, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 40, y, 0));
    }

    @Test
    public void driverInstructionsArePagedReadAndLeadToTheChecks() throws Exception {
        Activity work = Host.trip(0);
        // For 11001 the origin row first opens Pretrip_b_special; Host.hub takes the same detour.
        Host.tap(rows(work), 0);
        Activity special = Host.next(work);
        assertTrue(special instanceof Pretrip_b_special);
        View pager = special.findViewById(R.id.horizontal_pager);
        Host.until(() -> ((android.view.ViewGroup) pager).getChildCount() > 0);
        assertTrue(Host.texts(special).contains("Check the tyres"));
        DatabaseHelper db = new DatabaseHelper(special);
        // Before any page is read, this count for 11001 with "0" is zero.
        assertEquals(0, db.getDirecCount_ChkRead("11001", "0"));

        // The first swipe shows page 2; the second goes past the last page, opens Pretrip_test_car
        // and writes one READ DRIVER SPECIAL audit row.
        swipeLeft(pager);
        assertTrue(Host.texts(special).contains("2"));
        swipeLeft(pager);
        assertTrue(Host.next(special) instanceof Pretrip_test_car);
        assertEquals(1, db.getcount_Action("11001", "READ DRIVER SPECIAL"));
    }

    @Test
    public void checksHubOpensItsScreensAndStartStaysOffOnceOut() throws Exception {
        Activity hub = Host.hub(0);
        assertTrue(hub.findViewById(R.id.start_test).isEnabled());
        Host.click(hub, R.id.special_test);
        assertTrue(Host.next(hub) instanceof Pretrip_b_special);
        Host.click(hub, R.id.pretest_VCR);
        assertTrue(Host.next(hub) instanceof Pretrip_b_test);

        // After departure the origin row reopens the checks screen with start and the vehicle
        // check turned off.
        Activity work = Host.depart(hub);
        Host.tap(rows(work), 0);
        Activity again = Host.next(work);
        assertFalse(again.findViewById(R.id.start_test).isEnabled());
        assertFalse(again.findViewById(R.id.pretest_VCR).isEnabled());
    }

    /**
     * Native graphics mode makes the photo that Host.camera draws and compresses come from real
     * bitmap code.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void vehicleCheckReportIsSavedAndSentWithItsPhoto() throws Exception {
        Activity hub = Host.hub(0);
        Host.click(hub, R.id.pretest_VCR);
        Activity test = Host.next(hub);
        // With nothing chosen, OK is refused with the invalid-data dialog.
        Host.click(test, R.id.OK_pretest);
        assertEquals("ข้อมูลไม่ถูกต้องค่ะ..", Host.dialog());
        Host.confirm();

        ((Spinner) test.findViewById(R.id.spinner)).setSelection(1);
        // A deleted photo, and the photos of a cancelled report, leave the report.
        Host.click(test, R.id.add_pic_test1);
        // Host.camera answers the capture intent that add_pic_test1 started by writing a JPEG
        // where the screen asked for it.
        Host.camera(test);
        Host.click(test, R.id.del_pic1);
        ((EditText) test.findViewById(R.id.detail_test)).setText("Flat tyre");
        Host.click(test, R.id.OK_pretest);
        assertEquals("ข้อมูลไม่ถูกต้องค่ะ..", Host.dialog());
        Host.confirm();
        Host.click(test, R.id.add_pic_test1);
        Host.camera(test);
        Host.click(test, R.id.OK_pretest);
        // The negative button cancels at the confirm step; after the detail is typed again the
        // report is still refused.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) test.findViewById(R.id.detail_test)).setText("Flat tyre");
        Host.click(test, R.id.OK_pretest);
        assertEquals("ข้อมูลไม่ถูกต้องค่ะ..", Host.dialog());
        Host.confirm();

        // An earlier report still waiting, and a row whose photo is gone, do not stop this one.
        DatabaseHelper db = new DatabaseHelper(test);
        // gone.jpg has no file on disk, so this waiting row is expected to be the one left behind.
        db.addContactImg(new ImageData("11001", "gone.jpg", "Mirror", "Cracked", "", "", "10", "20260101080000", "R9", "0"));
        Host.click(test, R.id.add_pic_test1);
        Host.camera(test);
        String photo = ((TextView) test.findViewById(R.id.Img_problem_test1)).getText().toString();
        // The R8 row reuses this report's file name, so its photo exists.
        db.addContactImg(new ImageData("11001", photo, "Lamp", "Broken", "", "", "10", "20260101080000", "R8", "0"));
        Host.click(test, R.id.OK_pretest);
        Host.confirm();
        assertTrue(Host.next(test) instanceof Pretrip_test_car);
        // The image table shrinking to one row, which must be gone.jpg, shows that the other rows
        // were taken out while the row without a file stayed.
        Host.until(() -> db.getTestCarImg().size() == 1);
        // The first putProblemData call carries both the waiting R8 row, its time cut to 12
        // characters, and this report's Flat tyre entry, as checked again below.
        assertTrue(service.received("putProblemData").get(0).get("data").contains("|R8|202601010800|Lamp|Broken"));
        assertEquals("gone.jpg", db.getTestCarImg().get(0).getPicName());
        Host.until(() -> !service.received("putProblemData").isEmpty() && !service.received("putProblemImage").isEmpty());
        assertTrue(service.received("putProblemData").get(0).get("data").contains("|Flat tyre"));
        assertEquals("11001", service.received("putProblemImage").get(0).get("tripNo"));
    }

    @Test
    public void departureStoresOutWeightAndMileAndSendsTheTrip() throws Exception {
        // The out weight 21100 comes from the service; the mile 120510 is filled by the app, since
        // Host.depart types a mile only into an empty field.
        Activity work = Host.depart(0);
        assertTrue(work instanceof Pretrip_work);
        TripData trip = new DatabaseHelper(work).getWhereContactsTrip("11001");
        assertEquals("21100", trip.getWeighOut());
        assertEquals("120510", trip.getMileOut());
        assertEquals(1, new DatabaseHelper(work).getcount_Action("11001", "TRIP START"));
        Host.until(() -> !service.received("putTripData").isEmpty());
        Map<String, String> put = service.received("putTripData").get(0);
        // The data is the trip ID, a blank, the out mile, a blank, the first 12 characters of the
        // actual out time, a blank and the out weight.
        assertTrue(put.get("data").startsWith("11001||120510||" + trip.getActualOut().substring(0, 12) + "||21100|"));
    }

    @Test
    public void departureRefusesAWeightUnderTheTruck() throws Exception {
        Activity hub = Host.hub(0);
        Host.click(hub, R.id.start_test);
        Activity out = Host.next(hub);
        Host.until(() -> ((EditText) out.findViewById(R.id.Mile_out)).getText().length() > 0);
        ((EditText) out.findViewById(R.id.Weight_out)).setText("100");
        Host.click(out, R.id.OK_out);
        assertEquals("น้ำหนักไม่ถูกต้อง", Host.dialog());
        assertEquals("", new DatabaseHelper(out).getWhereContactsTrip("11001").getActualOut());

        // Offline, the error dialog's button also closes the spinner, so the driver can retry.
        Host.confirm();
        // Offline, a valid weight passes the check, but the send fails with the connection dialog;
        // its negative button must clear spinnerDialog.
        Host.network(false);
        ((EditText) out.findViewById(R.id.Weight_out)).setText("21100");
        Host.click(out, R.id.OK_out);
        Host.confirm();
        Host.until(() -> "เกิดข้อผิดพลาด! ไม่สามารถเชื่อมต่ออินเตอร์เน็ต".equals(Host.dialog()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(((Pretrip_b_out) out).spinnerDialog);
    }

    @Test
    public void departureWithoutAStoredTareOrLastMileGoesOn() throws Exception {
        // With fields 20 and 22 of the service's first trip empty, departure must still complete.
        service.trips.get(0)[22] = "";
        service.trips.get(0)[20] = "";
        assertTrue(Host.depart(0) instanceof Pretrip_work);
    }

    @Test
    public void driverButtonsWriteTheirTimeAndAuditRows() throws Exception {
        Activity work = Host.depart(0);
        DatabaseHelper db = new DatabaseHelper(work);
        // The audit action joins the second driver's number onto the text with no space; rest then
        // copies the last start into the last rest.
        Host.click(work, R.id.B_Driver2);
        assertEquals(1, db.getcount_Action("11001", "PRESS CHANGE DRIVER FOR0833333333 START"));
        assertFalse(db.getWhereContactsDriver("0833333333", "11001").getLastStart().equals("0"));
        Host.click(work, R.id.B_rest_drive);
        assertEquals(1, db.getcount_Action("11001", "PRESS REST DRIVER FOR 0833333333"));
        Driver resting = db.getWhereContactsDriver("0833333333", "11001");
        assertEquals(resting.getLastStart(), resting.getLastRest());
        Host.click(work, R.id.B_conti_drive);
        assertEquals(1, db.getcount_Action("11001", "PRESS CONTI.. DRIVER FOR 0833333333"));
    }

    @Test
    public void drivingTimeAlertFiresAfterFourHours() throws Exception {
        Activity work = Host.depart(0);
        DatabaseHelper db = new DatabaseHelper(work);
        Driver driver = db.getWhereContactsDriver("0811111111", "11001");
        // The last start is set five hours back, in yyyyMMddHHmmss, so the next round of the alert
        // sees more than four hours; Host.until's 45-second limit covers one 30-second round.
        driver.setLastStart(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis() - 5 * 3600 * 1000L)));
        db.updateLastStartDriver(driver);
        // The one alert task of the app counts again every 30 seconds.
        Host.until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("เกิน 4 ชั่วโมง"));
    }

    @Test
    public void refreshChecksTheVersionAndSyncsAgain() throws Exception {
        Activity work = Host.trip(0);
        // A copy of trip 11001's first order with number 1100103 gives the refresh a third order
        // to download.
        String[] order = java.util.Arrays.copyOf(service.orders.get(0), 15);
        order[1] = "1100103";
        service.orders.add(0, order);
        int versions = service.received("CheckVer").size();
        int trips = service.received("getTripData").size();
        // Refresh must call CheckVer and getTripData once more each and store the third order.
        Host.click(work, R.id.refresh);
        assertTrue(Host.next(work) instanceof Pretrip_work);
        assertEquals(versions + 1, service.received("CheckVer").size());
        assertEquals(trips + 1, service.received("getTripData").size());
        assertEquals(3, new DatabaseHelper(work).getAllContactsOrder("11001").size());
    }

    @Test
    public void orderRowOpensTheCustomerAndStampsTheArrivalOnceOut() throws Exception {
        Activity work = Host.depart(0);
        // Once departed, row 1, order 1100101, opens Detail_Customer and gets its out time
        // stamped.
        Host.tap(rows(work), 1);
        assertTrue(Host.next(work) instanceof Detail_Customer);
        assertFalse(new DatabaseHelper(work).getWhereContactsOrder("11001", "1100101").getActualOut().isEmpty());
    }
}
