/*
 * Tests the sync passes of BackgroundService. setUp points the session at the service address from
 * a system property, and pass() builds the service, waits until its timer has finished one pass,
 * then destroys it. One test checks what the first pass stores, one makes local rows pending and
 * checks the data of each put call, and one checks that trips planned long ago are removed with
 * their orders.
 */
package com.product.big;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.List;
import java.util.Map;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class BackgroundServiceTest extends AppTest {

    private DatabaseHelper db;

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SessionManager session = new SessionManager(context);
        session.setGlobal_URL(System.getProperty("big.service.url"));
        session.setGlobal_NAMESPACE("sync.example/SyncService");
        session.setGlobal_CODE("YOUR_SECRET_CODE");
        session.setGlobal_MACCODE(Host.MAC);
        db = new DatabaseHelper(context);
    }

    private void pass() throws Exception {
        // Creating the service starts its pass on sync.timer, the same timer the latch task joins
        // below.
        BackgroundService sync = Robolectric.buildService(BackgroundService.class).create().get();
        // The timer runs one task at a time, so a task scheduled now runs once the pass is over.
        CountDownLatch done = new CountDownLatch(1);
        sync.timer.schedule(new TimerTask() {
            public void run() {
                done.countDown();
            }
        }, 0);
        Host.until(() -> done.getCount() == 0);
        // Destroyed here so each pass runs in a fresh service.
        sync.onDestroy();
    }

    @Test
    public void syncStoresTripsOrdersInstructionsAndLookups() throws Exception {
        // A 15-field order row (no remark, status or second weigh method) comes before the others.
        service.orders.add(0, new String[] {"11001", "1100103", "C005", "Lake Lab", "TK-05", "1 Lake Road", "202601011500",
                "1000", "1", "6000", "Khun Nok", "021111111", "DO10013", "13.7000", "100.5000"});
        pass();
        // The short row is still stored, and its weigh method comes through as "1".
        assertEquals("1", db.getWhereContactsOrder("11001", "1100103").getWeighMeth());
        assertEquals(1, db.getCheckTripCount("11001"));
        assertEquals(1, db.getCheckTripCount("11002"));
        assertEquals(0, db.getCheckTripCount("22001"));
        assertEquals(3, db.getAllContactsOrder("11001").size());
        assertEquals("Sample Hospital", db.getWhereContactsOrder("11001", "1100101").getCustName());
        assertEquals(4, db.getAllContactsDir().size());
        assertEquals(3, db.getAllContactsLook().size());
        assertEquals("PROBLEM REPORT อื่นๆ", db.getWhereContactsLookCheck("PROBLEM_02").getValue());
    }

    @Test
    public void passSendsEveryPendingPut() throws Exception {
        // The first pass loads the rows that the edits below make pending.
        pass();
        TripData trip = new TripData();
        trip.setTripID("11001");
        trip.setActualOut("20260101080000");
        trip.setMileOut("120510");
        trip.setWeighOut("21100");
        // The "out" mode writes the departure values; the sent trip line carries the 14-digit time
        // cut to 12 digits.
        db.updateTripData_outin(trip, "out");
        OrderData order = db.getWhereContactsOrder("11001", "1100101");
        order.setOrderStatus("2");
        order.setActualIn("20260101100000");
        order.setActualAmount("4900");
        order.setActualOut("120530|Khun Malee|1");
        db.updateOrderAmountData(order);
        OrderData cancelled = db.getWhereContactsOrder("11001", "1100102");
        cancelled.setCancelRemark("Closed");
        cancelled.setOrderStatus("3");
        db.updateOrderCancelData(cancelled);
        // Only the delivered order is flagged "F", yet the cancelled one is also expected in the
        // sent order data.
        new SQLiteHelper(RuntimeEnvironment.getApplication()).InsertORDER_STATUS(String.valueOf(order.getId()), "11001", "F");
        Direction read = new Direction();
        read.setTimeRe("20260101090000");
        db.updateDirTimeReadData(read, "11001", "0");
        AuditData audit = new AuditData();
        audit.setAction("TRIP START");
        audit.setTripID("11001");
        audit.setTime("20260101080000");
        audit.setFlagload("0");
        db.addContactAudit(audit);
        // No file exists under this name, but its problem line is still sent: trip, customer, the
        // ninth argument, the time cut to 12 digits, then the third and fourth arguments.
        db.addContactImg(new ImageData("11001", "missing.jpg", "Tank", "Leak", "C001", "1100101", "10", "20260101093000", "R1", "0"));

        pass();
        assertEquals("11001|C001|R1|202601010930|Tank|Leak\n", last("putProblemData"));
        assertTrue(last("putTripData").startsWith("11001||120510||202601010800||21100|"));
        // The order line holds trip, order, delivery time to the minute, amount, three empty
        // fields and N, then the mile and receiver taken from actualOut, then the amount again.
        assertTrue(last("putOrderData").contains("11001|1100101|202601011000|4900||||N|120530|Khun Malee|4900\n"));
        assertTrue(last("putOrderData").contains("11001|1100102||"));
        // Sending the cancellation sets field 16 of the service's second order row to "C".
        assertEquals("C", service.orders.get(1)[16]);
        assertTrue(last("putInstData").contains("I001|202601010900"));
        assertTrue(last("putDriveAuditData").contains("11001|202601010800|TRIP START"));
    }

    private String last(String method) {
        // Returns the data parameter of the latest call; with no calls, get(-1) throws.
        List<Map<String, String>> calls = service.received(method);
        return calls.get(calls.size() - 1).get("data");
    }

    @Test
    public void passPurgesTripsPlannedADayAgo() throws Exception {
        pass();
        TripData old = db.getWhereContactsTrip("11002");
        // Plan times use 12 digits, and a year long past marks the trip for removal on the next
        // pass.
        old.setPlanIn("20200101080000".substring(0, 12));
        old.setPlanOut("202001011800");
        old.setTruck(old.getTruck());
        db.updateTripData_outin(old, "update");
        pass();
        assertEquals(0, db.getCheckTripCount("11002"));
        assertEquals(0, db.getAllContactsOrder("11002").size());
        assertEquals(1, db.getCheckTripCount("11001"));
    }
}
