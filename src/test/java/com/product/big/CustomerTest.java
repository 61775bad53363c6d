/*
 * End-to-end tests of the customer screens of a departed trip, each starting from the row of the
 * trip's first order. They cover the detail screen's call, map and menu buttons, cancelling,
 * problem reports with photos, and the paged instructions. They also cover delivery and BHY
 * delivery with a signature, the empty-amount check, and the survey, whose answers go out at once
 * or later through BackgroundService. Assertions read back the local database and the calls the
 * test service received.
 */
package com.product.big;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class CustomerTest extends AppTest {


    /** From the start: the trip departed, then its first order's row. */
    static Activity customer(int trip) throws Exception {
        // Trip index 0 leads to trip 11001 and index 1 to the BHY trip 11002, as the database
        // checks below show.
        Activity work = Host.depart(trip);
        Host.tap((ListView) work.findViewById(R.id.listView_pre_work), 1);
        return Host.next(work);
    }

    private static void set(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * The three events draw two line segments, so the saved signature isn't blank.
     */
    private static void sign(View pad) {
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 200, 80, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 300, 40, 0));
    }

    @Test
    public void customerShowsTheOrderAndHandsCallAndMapOn() throws Exception {
        PackageInfo maps = new PackageInfo();
        maps.packageName = "com.google.android.apps.maps";
        // Installing a package under the maps name gives the map button a target for its intent.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(maps);
        Activity customer = customer(0);
        List<String> texts = Host.texts(customer);
        // Time and customer name share one line, separated by three spaces; the address keeps its
        // line break.
        assertTrue(texts.contains("10:00   Sample Hospital"));
        assertTrue(texts.contains("99 Rama 4 Road\nBangkok 10110"));
        assertTrue(texts.contains("5000 กก."));
        // The phone field starts a tel: intent carrying the order's number.
        Host.click(customer, R.id.txt4);
        Intent call = shadowOf(customer).getNextStartedActivity();
        assertEquals("tel:021234567", call.getDataString());
        Host.click(customer, R.id.B_Map_Detail);
        // The map intent is started asynchronously, so the test waits for it before reading it.
        Host.until(() -> shadowOf(customer).peekNextStartedActivity() != null);
        // The geo URI carries the order's coordinates and a label in parentheses.
        assertEquals("geo:0,0?q=13.723,100.53(BIG1)", shadowOf(customer).getNextStartedActivity().getDataString());
        Host.click(customer, R.id.B_cancel_Detail);
        // Each menu button opens its own screen.
        assertTrue(Host.next(customer) instanceof Detail_c_cancel);
        Host.click(customer, R.id.B_problem_Detail);
        assertTrue(Host.next(customer) instanceof Detail_c_problem);
        Host.click(customer, R.id.B_sp_Detail);
        assertTrue(Host.next(customer) instanceof Detail_c_special);
    }

    @Test
    public void cancelSetsTheOrderCancelledAndSendsIt() throws Exception {
        Activity customer = customer(0);
        Host.click(customer, R.id.B_cancel_Detail);
        Activity cancel = Host.next(customer);
        ((Spinner) cancel.findViewById(R.id.spinner)).setSelection(1);
        // Backing out of the confirm dialog closes the spinner with it.
        Host.click(cancel, R.id.ok_cust_cancel);
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(((Detail_c_cancel) cancel).spinnerDialog.isShowing());
        Host.click(cancel, R.id.ok_cust_cancel);
        Host.confirm();
        Activity work = Host.next(cancel);
        assertTrue(work instanceof Pretrip_work);
        DatabaseHelper db = new DatabaseHelper(work);
        // Status "3" marks a cancelled order, and exactly one audit row named for the order is
        // added.
        assertEquals("3", db.getWhereContactsOrder("11001", "1100101").getOrderStatus());
        assertEquals(1, db.getcount_Action("11001", "CANCEL ORDER 1100101"));
        // The cancellation is sent in the background, so the test waits for the put call.
        Host.until(() -> !service.received("putOrderData").isEmpty());
        assertTrue(service.received("putOrderData").get(0).get("data").startsWith("11001|1100101|"));
        assertEquals("C", service.orders.get(0)[16]);
        View row = ((ListView) work.findViewById(R.id.listView_pre_work)).getChildAt(1);
        // The work list shows the cancelled row with the red background.
        assertEquals(R.drawable.clickview_work_red, shadowOf(row.findViewById(R.id.listwork).getBackground()).getCreatedFromResId());

        // The cancelled order's screen can no longer cancel it.
        Host.tap((ListView) work.findViewById(R.id.listView_pre_work), 1);
        Activity again = Host.next(work);
        Host.click(again, R.id.B_cancel_Detail);
        // The cancelled order's cancel screen opens with OK disabled.
        assertFalse(Host.next(again).findViewById(R.id.ok_cust_cancel).isEnabled());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void problemReportIsSavedAndSentWithItsPhoto() throws Exception {
        Activity customer = customer(0);
        Host.click(customer, R.id.B_problem_Detail);
        Activity problem = Host.next(customer);
        Host.click(problem, R.id.ok_cust_problem);
        // An empty form gets the check message and nothing is saved.
        assertEquals("กรุณาเลือกเหตุผลและกรอกรายละเอียดให้ครบ", Host.dialog());
        Host.confirm();

        ((Spinner) problem.findViewById(R.id.spinner)).setSelection(1);
        // A deleted photo, and the photos of a cancelled report, leave the report.
        Host.click(problem, R.id.add_pic1);
        Host.camera(problem);
        Host.click(problem, R.id.del_pic1);
        set(problem, R.id.Detail_cust_problem, "Tank valve stuck");
        Host.click(problem, R.id.ok_cust_problem);
        assertEquals("กรุณาเลือกเหตุผลและกรอกรายละเอียดให้ครบ", Host.dialog());
        Host.confirm();
        Host.click(problem, R.id.add_pic1);
        Host.camera(problem);
        Host.click(problem, R.id.ok_cust_problem);
        // The negative button cancels the confirm dialog; the report and its text are then filled
        // again.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        set(problem, R.id.Detail_cust_problem, "Tank valve stuck");
        Host.click(problem, R.id.ok_cust_problem);
        assertEquals("กรุณาเลือกเหตุผลและกรอกรายละเอียดให้ครบ", Host.dialog());
        Host.confirm();

        // A waiting row whose photo is gone stays waiting.
        DatabaseHelper db = new DatabaseHelper(problem);
        // Flag "0" leaves this row waiting, but no file exists under its name.
        db.addContactImg(new ImageData("11001", "gone.jpg", "Leak", "Valve", "C001", "1100101", "10", "20260101080000", "R9", "0"));
        Host.click(problem, R.id.add_pic1);
        Host.camera(problem);
        Host.click(problem, R.id.ok_cust_problem);
        Host.confirm();
        assertTrue(Host.next(problem) instanceof Detail_Customer);
        // Waits both for the put call and for the waiting list to shrink to the one row without a
        // file.
        Host.until(() -> !service.received("putProblemData").isEmpty() && db.getProblemImg().size() == 1);
        assertEquals("gone.jpg", db.getProblemImg().get(0).getPicName());
        assertTrue(service.received("putProblemData").get(0).get("data").contains("|Tank valve stuck"));
        // The new report's photo is sent along with its trip number.
        assertEquals("11001", service.received("putProblemImage").get(0).get("tripNo"));
    }

    @Test
    public void customerInstructionsArePagedAndMarkedRead() throws Exception {
        Activity customer = customer(0);
        Host.click(customer, R.id.B_sp_Detail);
        Activity special = Host.next(customer);
        View pager = special.findViewById(R.id.horizontal_pager);
        // The pager's pages are built after the screen starts, so the test waits for its first
        // child.
        Host.until(() -> ((ViewGroup) pager).getChildCount() > 0);
        assertTrue(Host.texts(special).contains("Back gate"));
        // The count for this order reads 0 once the screen has shown the instructions.
        assertEquals(0, new DatabaseHelper(special).getDirecCount_ChkRead("11001", "1100101"));
    }

    @Test
    public void deliveryRecordsTheOrderAndItsSignatureAndOpensTheSurvey() throws Exception {
        Activity customer = customer(0);
        // The order's table row opens the delivery screen.
        Host.click(customer, R.id.table1);
        Activity delivery = Host.next(customer);
        assertTrue(delivery instanceof Detail_c_delivery);
        set(delivery, R.id.actual_delivery, "4900");
        set(delivery, R.id.before_delivery, "1000");
        set(delivery, R.id.after_delivery, "5900");
        set(delivery, R.id.mile_delivery, "120530");
        set(delivery, R.id.receiver_delivery, "Malee");
        sign(delivery.findViewById(R.id.signature_pad));
        Host.click(delivery, R.id.ok_delivery);
        Host.confirm();
        // The survey opens because the service supplied questions in the format the delivery
        // screen expects.
        assertTrue(Host.next(delivery) instanceof SurveysTest);

        DatabaseHelper db = new DatabaseHelper(delivery);
        OrderData order = db.getWhereContactsOrder("11001", "1100101");
        assertEquals("2", order.getOrderStatus());
        assertEquals("4900", order.getActualAmount());
        // actualOut holds the mile, the receiver and the first part of the weigh method.
        assertEquals("120530|Malee|1", order.getActualOut());
        // The signature PNG sits in the app's private directory under the name stored in the
        // order.
        File png = new File(delivery.getDir(delivery.getString(R.string.external_dir), Context.MODE_PRIVATE), order.getING_Sign());
        assertTrue(png.length() > 0);
        assertEquals(order.getING_Sign(), db.getImgSign().get(0).getPicName());

        // One service start is enough for both the order data and the signature to be sent.
        Robolectric.buildService(BackgroundService.class).create();
        Host.until(() -> !service.received("putSignImage").isEmpty() && !service.received("putOrderData").isEmpty());
        // The delivery time goes out to the minute, so only its first 12 digits are compared.
        assertTrue(service.received("putOrderData").get(0).get("data").startsWith("11001|1100101|" + order.getActualIn().substring(0, 12) + "|4900|1000|5900||N|120530|Malee|4900"));
        assertEquals("1100101", service.received("putSignImage").get(0).get("orderNo"));
    }

    @Test
    public void bhyDeliveryRecordsTheGasReadingsWithoutWeights() throws Exception {
        Activity customer = customer(1);
        Host.click(customer, R.id.table1);
        Activity bhy = Host.next(customer);
        assertTrue(bhy instanceof Detail_Customer_BHY);
        set(bhy, R.id.send_trailer, "72-1111");
        set(bhy, R.id.send_press, "150");
        set(bhy, R.id.send_temp, "-180");
        set(bhy, R.id.ret_trailer, "72-2222");
        set(bhy, R.id.ret_press, "20");
        set(bhy, R.id.ret_temp, "-175");
        set(bhy, R.id.mile_delivery, "98100");
        set(bhy, R.id.receiver_delivery, "Wipa");
        sign(bhy.findViewById(R.id.signature_pad));
        Host.click(bhy, R.id.ok_delivery);
        Host.confirm();
        assertTrue(Host.next(bhy) instanceof SurveysTest);

        DatabaseHelper db = new DatabaseHelper(bhy);
        OrderData order = db.getWhereContactsOrder("11002", "1100201");
        assertEquals("2", order.getOrderStatus());
        // The BHY screen's amounts are all "0", so the actual amount is stored as "0".
        assertEquals("0", order.getActualAmount());
        assertEquals("98100|Wipa|1", order.getActualOut());
        // The Gas row is found by trip and records the session's order number.
        Gas gas = db.getContacBHY("11002").get(0);
        assertEquals("1100201", gas.getOrderNo());
        assertEquals("150", gas.getSendPress());
        assertEquals("-175", gas.getRetTemp());
        assertEquals("98100", gas.getMileCust());
    }

    @Test
    public void deliveryWithoutAnAmountSavesNothing() throws Exception {
        Activity customer = customer(0);
        Host.click(customer, R.id.table1);
        Activity delivery = Host.next(customer);
        set(delivery, R.id.mile_delivery, "120530");
        Host.click(delivery, R.id.ok_delivery);
        assertEquals("กรุณาเลือกเหตุผลและกรอกรายละเอียดให้ครบ", Host.dialog());
        DatabaseHelper db = new DatabaseHelper(delivery);
        assertEquals("1", db.getWhereContactsOrder("11001", "1100101").getOrderStatus());
        // No signature row is written when the check fails.
        assertEquals(0, db.getImgSign().size());
    }

    /** From the start through a delivery of the first order into the survey, its form built. */
    private static Activity survey() throws Exception {
        Activity customer = customer(0);
        Host.click(customer, R.id.table1);
        Activity delivery = Host.next(customer);
        set(delivery, R.id.actual_delivery, "4900");
        // The actual amount alone is enough to confirm; the receiver and signature stay empty.
        Host.click(delivery, R.id.ok_delivery);
        Host.confirm();
        Activity survey = Host.next(delivery);
        ViewGroup form = survey.findViewById(R.id.survey_layout);
        // The form is built after the screen starts, so the test waits for its children.
        Host.until(() -> form.getChildCount() > 0);
        // The first radio button of each group is checked and every text field reads "Very good".
        for (int i = 0; i < form.getChildCount(); i++) {
            if (form.getChildAt(i) instanceof RadioGroup && ((RadioGroup) form.getChildAt(i)).getChildCount() > 0) {
                ((RadioButton) ((RadioGroup) form.getChildAt(i)).getChildAt(0)).setChecked(true);
            } else if (form.getChildAt(i) instanceof EditText) {
                ((EditText) form.getChildAt(i)).setText("Very good");
            }
        }
        return survey;
    }

    private static void pressOk(Activity survey) {
        View ok = survey.findViewById(R.id.ok_button);
        // A down and an up at the same point make a tap through dispatchTouchEvent.
        long t = SystemClock.uptimeMillis();
        ok.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        ok.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    @Test
    public void surveyAnswersAreSentAndTheTripScreenFollows() throws Exception {
        Activity survey = survey();
        pressOk(survey);
        assertTrue(Host.next(survey) instanceof Pretrip_work);
        String answers = service.received("putAnswer").get(0).get("data");
        // Each answer line holds the order, the question number, the question and the answer; the
        // first radio of question 1 gives "Good".
        assertTrue(answers.contains("1100101|1|How was the delivery service?|Good"));
        assertTrue(answers.contains("1100101|3|Comments|Very good"));
    }

    @Test
    public void surveyAnswersThatFailToGoAreSentByTheBackgroundService() throws Exception {
        Activity survey = survey();
        int port = service.port();
        service.stop();
        // With the service stopped and the network off, the answers can't be sent right away.
        Host.network(false);
        pressOk(survey);
        assertTrue(Host.next(survey) instanceof Pretrip_work);
        // Restarted on the same port so that the address the app already holds reaches it again.
        service = Host.startService(port);
        Host.network(true);
        // BackgroundService sends the answers that failed to go earlier.
        Robolectric.buildService(BackgroundService.class).create();
        Host.until(() -> !service.received("putAnswer").isEmpty());
        assertTrue(service.received("putAnswer").get(0).get("data").contains("1100101|3|Comments|Very good"));
    }
}
