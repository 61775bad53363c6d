/*
 * Covers the return leg: each test departs a trip through Host.depart, cancels each of its orders
 * to reach the destination row, and then works the Posttrip_weight form. The tests check how mile,
 * fuel and weight are validated, what is stored for the trip in DatabaseHelper, what is sent to
 * the service, and the summary screen. Trip index 0 is 11001, weighed on return; index 1 is 11002,
 * whose return hides the weights and needs only a mile.
 */
package com.product.big;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

public class PosttripTest extends AppTest {


    private static ListView rows(Activity work) {
        return work.findViewById(R.id.listView_pre_work);
    }

    /** From the start: the trip departed, every order cancelled, then the destination row. */
    private static Activity destination(int trip) throws Exception {
        // Pretrip_work lists the origin row first, one row per order, and the destination row
        // last, hence the count minus two; trip 11001's four rows give two orders and a
        // destination at row 3.
        Activity work = Host.depart(trip);
        int orders = rows(work).getAdapter().getCount() - 2;
        // Each cancel returns to a new Pretrip_work, so work is reassigned before the next row is
        // tapped.
        for (int row = 1; row <= orders; row++) {
            Host.tap(rows(work), row);
            Activity customer = Host.next(work);
            Host.click(customer, R.id.B_cancel_Detail);
            Activity cancel = Host.next(customer);
            ((Spinner) cancel.findViewById(R.id.spinner)).setSelection(1);
            Host.click(cancel, R.id.ok_cust_cancel);
            Host.confirm();
            work = Host.next(cancel);
        }
        Host.tap(rows(work), orders + 1);
        Activity weight = Host.next(work);
        assertTrue(weight instanceof Posttrip_weight);
        return weight;
    }

    private static void set(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Weighs in with the stand-in's weight, mile 120760 and 55 litres, and confirms. */
    private static Activity close(Activity weight) throws Exception {
        // The weigh-in field is filled in the background from the service, so the form is
        // completed only once it shows text.
        EditText in = weight.findViewById(R.id.weight_factory);
        Host.until(() -> in.getText().length() > 0);
        set(weight, R.id.mile_factory, "120760");
        set(weight, R.id.oil_in_factory, "55");
        Host.click(weight, R.id.ok_factory);
        Host.confirm();
        return Host.next(weight);
    }

    @Test
    public void returnWeighingClosesTheTripAndSendsIt() throws Exception {
        // The weigh-in 16300 comes from the service, while mile and fuel come from close; the fuel
        // "55" is stored as "55.0".
        Activity weight = destination(0);
        assertTrue(close(weight) instanceof Posttrip_result);

        DatabaseHelper db = new DatabaseHelper(weight);
        TripData trip = db.getWhereContactsTrip("11001");
        assertFalse(trip.getActualIn().isEmpty());
        assertEquals("16300", trip.getWeighIn());
        assertEquals("120760", trip.getMileIn());
        assertEquals("55.0", trip.getInFuelLitre());
        assertEquals(1, db.getcount_Action("11001", "TRIP END"));
        // The sent data starts with the trip ID, the in mile, the out mile 120510 and the first 12
        // characters of the stored in time.
        Host.until(() -> service.received("putTripData").stream().anyMatch(put -> put.get("data").startsWith("11001|120760|120510|" + trip.getActualIn().substring(0, 12))));
        // Once the closed trip is received, field 21 of the service's trip row reads "X".
        assertEquals("X", service.trips.get(0)[21]);
    }

    @Test
    public void returnWeighingRefusesAMileUnderTheOutMile() throws Exception {
        Activity weight = destination(0);
        Host.until(() -> ((EditText) weight.findViewById(R.id.weight_factory)).getText().length() > 0);
        set(weight, R.id.mile_factory, "100");
        set(weight, R.id.oil_in_factory, "55");
        Host.click(weight, R.id.ok_factory);
        assertEquals("เลขไมล์ไม่ถูกต้องค่ะ..", Host.dialog());
        assertEquals("", new DatabaseHelper(weight).getWhereContactsTrip("11001").getActualIn());
    }

    @Test
    public void returnWeighingAsksAgainForANegativeFuelWithOtherFieldsBlank() throws Exception {
        Activity weight = destination(0);
        Host.until(() -> ((EditText) weight.findViewById(R.id.weight_factory)).getText().length() > 0);
        set(weight, R.id.mile_factory, "120760");
        set(weight, R.id.oil_in_factory, "-5");
        Host.click(weight, R.id.ok_factory);
        Host.confirm();
        assertEquals("", ((EditText) weight.findViewById(R.id.oil_in_factory)).getText().toString());
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void shortScreenSaysItIsNotSupported() {
        Robolectric.buildActivity(Posttrip_weight.class).setup();
        assertEquals("ขออภัยค่ะ! หน้าจอไม่รองรับการใช้งาน", Host.dialog());
    }

    @Test
    public void bhyReturnHidesTheWeightsAndClosesWithTheMile() throws Exception {
        // Index 1 is trip 11002, whose form gets weight 0 and hides layout1, which holds the
        // weights.
        Activity weight = destination(1);
        // getInweight answers "S" with weight 0: the weight is computed and the spinner goes.
        Host.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(weight.findViewById(R.id.layout1).getVisibility() != View.VISIBLE);
        set(weight, R.id.mile_factory, "98200");
        Host.click(weight, R.id.ok_factory);
        Host.confirm();
        assertTrue(Host.next(weight) instanceof Posttrip_result);
        // Only a mile is typed, yet the stored weigh-in is "0".
        assertEquals("0", new DatabaseHelper(weight).getWhereContactsTrip("11002").getWeighIn());
    }

    @Test
    public void summaryShowsTheTripAndReturnsToTheCalendar() throws Exception {
        Activity weight = destination(0);
        Activity result = close(weight);
        // 250 is the in mile 120760 minus the out mile 120510; the weight is shown with a
        // thousands separator and two decimals.
        assertEquals("250", ((TextView) result.findViewById(R.id.mile_out_r)).getText().toString());
        assertEquals("16,300.00", ((TextView) result.findViewById(R.id.weight_in_r)).getText().toString());
        // Departure and return happen moments apart in the run, so the shown work time is zero.
        assertEquals("00:00", ((TextView) result.findViewById(R.id.time_work_r)).getText().toString());
        Host.click(result, R.id.ok_por);
        assertTrue(Host.next(result) instanceof MainActivity);
    }
}
