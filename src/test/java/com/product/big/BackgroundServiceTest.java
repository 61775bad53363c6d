package com.product.big;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import soapservice.SoapService;

@RunWith(RobolectricTestRunner.class)
public class BackgroundServiceTest {

    private SoapService service;
    private DatabaseHelper db;

    @Before
    public void setUp() throws Exception {
        service = Host.startService();
        Host.network(true);
        Context context = RuntimeEnvironment.getApplication();
        SessionManager session = new SessionManager(context);
        session.setGlobal_URL(System.getProperty("big.service.url"));
        session.setGlobal_NAMESPACE("sync.example/SyncService");
        session.setGlobal_CODE("YOUR_SECRET_CODE");
        session.setGlobal_MACCODE(Host.MAC);
        db = new DatabaseHelper(context);
    }

    @After
    public void tearDown() {
        service.stop();
    }

    private void pass() throws Exception {
        final int before = service.received("getLookupData").size();
        Robolectric.buildService(BackgroundService.class).create();
        // The timer posts the whole pass to the main looper, so it is over once getLookupData came.
        Host.until(() -> service.received("getLookupData").size() > before);
    }

    @Test
    public void syncStoresTripsOrdersInstructionsAndLookups() throws Exception {
        pass();
        assertEquals(1, db.getCheckTripCount("11001"));
        assertEquals(1, db.getCheckTripCount("11002"));
        assertEquals(0, db.getCheckTripCount("22001"));
        assertEquals(2, db.getAllContactsOrder("11001").size());
        assertEquals("Sample Hospital", db.getWhereContactsOrder("11001", "1100101").getCustName());
        assertEquals(4, db.getAllContactsDir().size());
        assertEquals(3, db.getAllContactsLook().size());
        assertEquals("PROBLEM REPORT อื่นๆ", db.getWhereContactsLookCheck("PROBLEM_02").getValue());
    }

    @Test
    public void departedTripAndDeliveredOrderAreSent() throws Exception {
        pass();
        TripData trip = new TripData();
        trip.setTripID("11001");
        trip.setActualOut("20260101080000");
        trip.setMileOut("120510");
        trip.setWeighOut("15200");
        db.updateTripData_outin(trip, "out");
        OrderData order = db.getWhereContactsOrder("11001", "1100101");
        order.setOrderStatus("2");
        order.setActualIn("20260101100000");
        order.setActualAmount("4900");
        order.setActualOut("120530|Khun Malee|1");
        db.updateOrderAmountData(order);
        new SQLiteHelper(RuntimeEnvironment.getApplication()).InsertORDER_STATUS(String.valueOf(order.getId()), "11001", "F");

        pass();
        List<Map<String, String>> trips = service.received("putTripData");
        assertTrue(trips.get(trips.size() - 1).get("data").startsWith("11001|"));
        List<Map<String, String>> orders = service.received("putOrderData");
        assertTrue(orders.get(orders.size() - 1).get("data").startsWith("11001|1100101|202601011000|4900|"));
    }
}
