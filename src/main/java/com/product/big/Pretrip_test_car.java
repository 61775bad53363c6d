/*
 * Pre-trip menu screen that lets the driver go back, open the special test, report a vehicle
 * problem, or start the trip. onCreate reads the trip id from the session, loads that trip and
 * every stored trip from DatabaseHelper, and decides whether the start and problem buttons are
 * enabled. SortedData orders all trips by plan-out string and returns the upload flag of the trip
 * planned just before the current one. Each button in onClick shows a progress dialog, then a
 * background thread closes it, opens the next screen and finishes this one.
 */
package com.product.big;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class Pretrip_test_car extends Activity implements View.OnClickListener {
    Button back_Pre_car, _Start_t, _sp_t, _problem_VCR;
    TextView title,TripID;
    int check = 0, checkTest;
    String date, date_now;
    String planOut;

    /**
     * Upload flag of the current trip; a value of "1" disables the start button.
     */
    private String checkTripClosed;
    String trip_id;

    /**
     * Trips returned for today's yyyyMMdd date; any entry at all disables the start button.
     */
    private List<TripData> listTripCheck = new ArrayList<TripData>();
    private DatabaseHelper dbHelper = new DatabaseHelper(this);
    private List<TripData> ListTrip = new ArrayList<TripData>();
    private TripData dataTrip = new TripData();
    /**
     * One CheckTripBefore per stored trip, filled in onCreate before SortedData reads it to find
     * the previous trip's flag.
     */
    List<CheckTripBefore> list_planOut = new ArrayList<>();
    String srtproduct;

    ProgressDialog spinnerDialog;

    private List<String> tripSotrdByPlanOut = new ArrayList<String>();

    SessionManager session;
    HashMap<String, String> user;

    LogGlobal L = new LogGlobal();

//----------- For check size device-------------
    private double douX;
    private double douY;
    private double douXdpi;
    private double douYdpi;
    private double douScreenSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        session = new SessionManager(getApplicationContext());
        user = session.getAllServiceDetails();
//----------- For check size device-------------
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // widthPixels is an int but xdpi is a float, so the division is done in floating point and
        // keeps the fraction.
        douX = Math.pow(dm.widthPixels / dm.xdpi, 2);
        douY = Math.pow(dm.heightPixels / dm.ydpi, 2);
        douXdpi = dm.xdpi;
        douYdpi = dm.ydpi;
        douScreenSize = Math.sqrt(douX + douY);
        L.LogDebug("Screen size---->", dm.widthPixels + "X" + dm.heightPixels);
        L.LogDebug("ScreenSize = ", String.valueOf(douScreenSize));
        L.LogDebug("Xdpi = ", String.valueOf(douXdpi));
        L.LogDebug("Ydpi = ", String.valueOf(douYdpi));
        setContentView(R.layout.pretest_car);

        // Session key "tripID" selects the trip that every later database lookup in this method
        // works on.
        trip_id = user.get("tripID");
        title = (TextView) findViewById(R.id.txt_title);
        back_Pre_car = (Button) findViewById(R.id.B_Pre_test_car);
        _sp_t = (Button) findViewById(R.id.special_test);
        _Start_t = (Button) findViewById(R.id.start_test);
        _problem_VCR = (Button) findViewById(R.id.pretest_VCR);

        back_Pre_car.setOnClickListener(this);
        _sp_t.setOnClickListener(Pretrip_test_car.this);
        _Start_t.setOnClickListener(this);
        _problem_VCR.setOnClickListener(this);

        Date datenow = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        date = format.format(datenow);
        // Keeps only the first eight characters, the yyyyMMdd part of the timestamp.
        date_now = date.substring(0, 8);

        ListTrip = dbHelper.getAllContactsTrip(trip_id);
        // get(0) needs at least one stored row for this trip; planOut keeps only the date part of
        // its plan-out value.
        planOut = ListTrip.get(0).getPlanOut().substring(0, 8);
        checkTest = dbHelper.getcount_Img(trip_id);

        dataTrip = dbHelper.getWhereContactsTrip(trip_id);

        String Id = user.get("tripID");
        List<TripData> tripProduct = dbHelper.getTripProduct(Id);
            // The first three characters of the product code are kept for the "BHY" check in the
            // start-button chain.
            srtproduct = tripProduct.get(0).getProduct().substring(0, 3);
            Log.e("product", "---------------->2131099802");
        List<TripData> dataList = dbHelper.getAllContacts();

        // Builds list_planOut from every stored trip and logs each trip's id, plan-out and upload
        // flag.
        for (TripData data : dataList) {
            list_planOut.add(new CheckTripBefore(data.getTripID(), data.getPlanOut(), data.getUploadFlag()));
            String super_log = "ID : " + data.getTripID() + "  ," + "Plan Out : " + data.getPlanOut() + "  ," + "Flag Trip Close : " + data.getUploadFlag();
            L.LogWTF("All Trip Data", super_log);
        }
        // Must run after dataTrip and list_planOut are filled, because SortedData reads both; it
        // returns the previous trip's flag or "EE".
        String tripBfClosed = SortedData(list_planOut);


        L.LogDebug("dataTrip and checkTest", ListTrip.get(0).getTripID() + "||" + checkTest);
        L.LogDebug("planOut and data_now", date_now + "||" + planOut);

        // A non-empty actual-in or actual-out time disables both the problem and start buttons
        // here.
        if (!dataTrip.getActualIn().equals("") || !dataTrip.getActualOut().equals("")) {
            _problem_VCR.setEnabled(false);
            _problem_VCR.setBackgroundResource(R.drawable.problem_hi);
            _Start_t.setEnabled(false);
            _Start_t.setBackgroundResource(R.drawable.start_hi);
        }

        L.LogDebug("Driver Tmp 1 -->",((Global_variable) getApplicationContext()).Driver_Phone);
        L.LogDebug("Driver 1 Of Trip -->",dataTrip.getDriver1());
        // Uses today's yyyyMMdd prefix from getDateTimeTo to look up trips for the current day.
        listTripCheck = dbHelper.getWhereContactsCheck(getDateTimeTo().substring(0, 8));
        L.LogDebug(" check trip's working", String.valueOf(listTripCheck.size()));
        checkTripClosed = dataTrip.getUploadFlag();

        // Only the first matching branch runs, in this order: trips today, driver mismatch,
        // previous trip flag "0", current trip flag "1", product "BHY"; otherwise start is enabled
        // and shown with its normal image.
        if (listTripCheck.size() > 0) {
            _Start_t.setEnabled(false);
            _Start_t.setBackgroundResource(R.drawable.start_hi);
        } else if (!dataTrip.getDriver1().equals(((Global_variable) getApplicationContext()).Driver_Phone)) {
            _Start_t.setEnabled(false);
            _Start_t.setBackgroundResource(R.drawable.start_hi);
        } else if (tripBfClosed.equals("0")) {

            _Start_t.setEnabled(false);
            _Start_t.setBackgroundResource(R.drawable.start_hi);

        }

        else if (checkTripClosed.equals("1")) {
            _Start_t.setEnabled(false);
            _Start_t.setBackgroundResource(R.drawable.start_hi);
        }

        else if(srtproduct.equals("BHY")) {
            // "BHY" products leave the start button as it is
        }else {
            _Start_t.setEnabled(true);
            _Start_t.setBackgroundResource(R.drawable.start);
        }
    }

    /**
     * Empty body, so the system back key does nothing and the screen is left only through its
     * buttons.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View v) {

        // Every case follows one pattern: show a progress dialog, swap the pressed button's image,
        // then use a thread to close the dialog, open the next activity and finish this one.
        switch (v.getId()) {
            case R.id.B_Pre_test_car:


                spinnerDialog = ProgressDialog.show(Pretrip_test_car.this, "", "Loading. Please wait...", true);

                back_Pre_car.setBackgroundResource(R.drawable.back_out_hi);

                // The thread closes the dialog as soon as it runs and sets the field to null so
                // later checks see no dialog.
                new Thread(new Runnable() {
                    public void run() {
                        if (spinnerDialog != null && spinnerDialog.isShowing()) {
                            spinnerDialog.dismiss();
                            spinnerDialog.cancel();
                            spinnerDialog = null;
                        }

                        try {

                            // Finishing after startActivity removes this screen from the back
                            // stack.
                            Intent in = new Intent(Pretrip_test_car.this, Pretrip_work.class);
                            startActivity(in);
                            finish();

                        } catch (Exception ex) {
                            System.out.println("Error : " + ex.getStackTrace());
                        }
                    }
                }).start();


                break;
            case R.id.special_test:

                spinnerDialog = ProgressDialog.show(Pretrip_test_car.this, "", "Loading. Please wait...", true);

                _sp_t.setBackgroundResource(R.drawable.special_hi);

                new Thread(new Runnable() {
                    public void run() {
                        if (spinnerDialog != null && spinnerDialog.isShowing()) {
                            spinnerDialog.dismiss();
                            spinnerDialog.cancel();
                            spinnerDialog = null;
                        }

                        try {

                            // The special test screen opens without any of the enable checks made
                            // in onCreate.
                            Intent in = new Intent(Pretrip_test_car.this, Pretrip_b_special.class);
                            startActivity(in);
                            finish();

                        } catch (Exception ex) {
                            System.out.println("Error : " + ex.getStackTrace());
                        }
                    }
                }).start();

                break;
            case R.id.pretest_VCR:


                spinnerDialog = ProgressDialog.show(Pretrip_test_car.this, "", "Loading. Please wait...", true);

                _problem_VCR.setBackgroundResource(R.drawable.problem_hi);

                new Thread(new Runnable() {
                    public void run() {
                        if (spinnerDialog != null && spinnerDialog.isShowing()) {
                            spinnerDialog.dismiss();
                            spinnerDialog.cancel();
                            spinnerDialog = null;
                        }

                        try {

                            // Reached only while the problem button is enabled, i.e. when no
                            // actual-in or actual-out time was recorded.
                            Intent in = new Intent(Pretrip_test_car.this, Pretrip_b_test.class);
                            startActivity(in);
                            finish();

                        } catch (Exception ex) {
                            System.out.println("Error : " + ex.getStackTrace());
                        }
                    }
                }).start();

                break;
            case R.id.start_test:

                spinnerDialog = ProgressDialog.show(Pretrip_test_car.this, "", "Loading. Please wait...", true);
                _Start_t.setBackgroundResource(R.drawable.start_hi);

                new Thread(new Runnable() {
                    public void run() {
                        if (spinnerDialog != null && spinnerDialog.isShowing()) {
                            spinnerDialog.dismiss();
                            spinnerDialog.cancel();
                            spinnerDialog = null;
                        }

                        try {

                            // Opens the trip start screen; the button only fires when onCreate
                            // left it enabled.
                            Intent in = new Intent(Pretrip_test_car.this, Pretrip_b_out.class);
                            startActivity(in);
                            finish();

                        } catch (Exception ex) {
                            System.out.println("Error : " + ex.getStackTrace());
                        }
                    }
                }).start();

                break;
        }
    }

    /**
     * Returns the current device time as yyyyMMddHHmmss; callers cut it to eight characters for
     * the date.
     */
    public String getDateTimeTo() {
        Date datenow = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String date = format.format(datenow);
        return date;
    }

    // Returns the upload flag of the trip planned right before the current one, or "EE" if there is none
    private String SortedData(List<CheckTripBefore> stringList) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");

        // Copies only the plan-out strings so they can be ordered apart from their trip ids and
        // flags.
        List<String> list = new ArrayList<String>();
        try {
            for (int i = 0; i < stringList.size(); i++) {
                list.add(stringList.get(i).getPlanOut());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Strings compare character by character, so the list is in text order of plan-out values.
        Collections.sort(list);

        Collections.sort(list, new Comparator<String>() {
            @Override
            public int compare(final String object1, final String object2) {
                return object1.compareTo(object2);
            }
        });
        int position;
        // The current trip's full plan-out, loaded from dataTrip in onCreate, is what the loop
        // searches for.
        String currTrip = dataTrip.getPlanOut();

        for (int i = 0; i < list.size(); i++) {
            String entry = list.get(i);
            position = i;

            // Example: sorted ["A","B","C"] with current "B" gives tripBefore "A", and the flag of
            // the first list_planOut entry whose plan-out equals "A" is returned.
            if (currTrip.equals(entry)) {
                String tripBefore = "";
                try {
                    // When the current trip is first in the list, position - 1 is -1 and get
                    // throws IndexOutOfBoundsException, handled below.
                    tripBefore = list.get(position - 1);
                    for (int j = 0; j < list_planOut.size(); j++) {
                        if (list_planOut.get(j).getPlanOut().equals(tripBefore)) {
                            return list_planOut.get(j).getFlag();
                        }
                    }
                } catch (IndexOutOfBoundsException e) {
                    L.LogWTF("trip before", "No Trip Before");
                    // "EE" marks that no trip comes before the current one.
                    return "EE";
                }
            }
        }
        // Also reached when the current trip's plan-out is not in the list at all.
        return "EE";
    }
}
