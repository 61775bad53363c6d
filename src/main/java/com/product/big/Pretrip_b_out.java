/*
 * Android screen where a driver confirms the outbound weight and odometer reading that start a
 * trip, plus a LOT code when the order's trip origin is MIGP. onCreate loads the trip from the
 * local database and the session, then starts SimpleTask, which asks a SOAP service for a
 * suggested weight, mile and LOT and fills the input fields. Pressing OK validates the input and
 * asks for confirmation. It then writes the out values, a TRIP START audit row and the LOT to
 * local storage, and starts SyncTripData1, which posts the trip record through PutTripData and
 * moves on to Pretrip_work when the reply's first line is "S". Values set in onCreate are shared
 * fields read later by the click handlers and both tasks: DataTrip, weightCar, lastMile,
 * flagTripFrom, chkaudit and data_status.
 */
package com.product.big;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.MalformedURLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The activity is its own click listener for both buttons. Because onBackPressed does nothing, the
 * screen is left only through the B_Pre_out button or a successful sync.
 */
public class Pretrip_b_out extends Activity implements View.OnClickListener {
    TextView trip_id,lot_id;
    Button B_PreTrip_o, _OK;
    EditText  Weight, Mile, LOT;
    /**
     * Suggested out weight for the Weight field. SimpleTask takes it from the service reply or
     * from the trip's load weight, and replaces an empty value with "0".
     */
    String WeightOut = "";
    /**
     * Message for the next alert raised through handler_Error or handler_Error_editText. Those
     * handlers read this field, so it must be assigned before sendEmptyMessage is called. Their OK
     * buttons reset it to "".
     */
    String ErrorHandlerString = "";
    /**
     * LOT code taken from the weight-out service reply. It is appended after a "|" to the product
     * when a trip is confirmed, so an empty value gives a product ending in "|".
     */
    String Lot = "";
    /**
     * Suggested mile for the Mile field, from the service reply or the trip's last mile. An empty
     * value is replaced by "0" in the fallback path.
     */
    String MileOut = "";
    /**
     * Raw reply of the last PutTripData call; SyncTripData1 reads its first line, where "S" means
     * success. It keeps its previous value, initially "", if the call throws.
     */
    String tripResult = "";
    /**
     * Trip origin split on "|". Two parts mark a cross trip, which is confirmed in two steps: mile
     * first, then weight. Several checks below assume this array was filled in onCreate.
     */
    String[] flagTripFrom;
    /**
     * Last recorded odometer of the trip; a newly entered mile below it is rejected. An empty
     * value disables that check.
     */
    String lastMile = "";
    String weightOfCar = "";
    int check; /*check trip start*/
    /**
     * Number of TRIP START audit rows found in onCreate. A new row is added only while this is 0,
     * and it is set to 1 right after, so repeated confirms on one screen add at most one row.
     */
    int chkaudit;/*check audit */
    LinearLayout layoutwight;
    LinearLayout layoutLOT;
    String WeightOut_service;
    /**
     * Screen diagonal in inches, computed in onCreate and only logged.
     */
    private double douScreenSize;
    private double douX;
    private double douY;
    private double douXdpi;
    private double douYdpi;
    ProgressDialog spinnerDialog;
    SessionManager session;
    HashMap<String, String> user;
    /**
     * Minimum accepted out weight: the trip's bay-in value, or 0 when that is empty.
     */
    double weightCar;
    /**
     * Timeout for each HttpTransportSE call, in milliseconds; 60000 ms is 60 seconds.
     */
    int Timeout = 60000;
    /**
     * Snapshot reloaded from the database just before SyncTripData1 runs. PutTripData serializes
     * this object, not DataTrip.
     */
    private TripData TripDataSync = new TripData();
    private DatabaseHelper dbHelper = new DatabaseHelper(this);
    private String NAMESPACE = "";
    private String URL = "";
    private String METHOD_NAME_Outweight = "";
    private String SOAP_ACTION_Outweight = "";
    private String METHOD_NAME_Outmile = "";
    private String SOAP_ACTION_Outmile = "";
    private String secret_code = "";
    private AuditData audit = new AuditData();
    /**
     * Trip row loaded in onCreate. The confirm handlers set its out fields and write it back
     * through updateTripData_outin.
     */
    private TripData DataTrip = new TripData();
    OrderData orderData = new OrderData();
    private int checker = 0;
    /**
     * Trimmed LOT text captured when a MIGP confirmation is built; PutTripData sends it as the
     * last field of the MIGP record.
     */
    private String text_Lot = "";
    /**
     * Set in onClick from the order's trip origin. PutTripData reads it to decide whether to
     * append text_Lot, so it must be set before the sync task starts, which the click flow
     * guarantees.
     */
    private Boolean MIGP = false;
    private List<TripData> listTripCheck = new ArrayList<>();
    private TripData dataTrip = new TripData();
    String str = "";
    String str1 = "";
    String Present_TripID;
    String user2;
    /**
     * "No_Data" or "Have_Data" depending on whether a saved LOT row exists for the trip; it
     * selects insert or update in the MIGP confirm handler. It stays null unless the origin is
     * MIGP and the trip id is non-empty.
     */
    String data_status;
    /**
     * First three characters of the trip's product. The value "BHY" switches off weight entry and
     * weight checks throughout. Being static, it is shared by every instance of this activity.
     */
    public static String strproduct;
    /**
     * Local SQLite store for LOT codes, keyed by trip id.
     */
    final SQLiteHelper myDb = new SQLiteHelper(this);
    LogGlobal log = new LogGlobal();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session = new SessionManager(getApplicationContext());
        // The session map supplies tripID, namespace, url, code and "max"; these later become SOAP
        // endpoint data and request parameters.
        user = session.getAllServiceDetails();
        String Id = user.get("tripID");
        List<TripData> tripDatas = dbHelper.getTripProduct(Id);
        // Requires at least one product row and a product of at least three characters; otherwise
        // get(0) or substring throws and onCreate fails. For example, product "BHY-01" gives
        // "BHY".
        strproduct = tripDatas.get(0).getProduct().substring(0, 3);
        Log.e("product", "---------------->" + strproduct);
        /*************************************************************************/
        System.out.print("Memory start : ");
        CheckMemory();
        /*************************************************************************/
        System.out.print("\n\n");
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width and height in inches are pixels divided by dpi. For example, 1080 px at 480 dpi is
        // 2.25 in and 1920 px at 480 dpi is 4 in, so the diagonal is sqrt(5.0625 + 16) ≈ 4.59 in.
        douX = Math.pow(dm.widthPixels / dm.xdpi, 2);
        douY = Math.pow(dm.heightPixels / dm.ydpi, 2);
        douXdpi = dm.xdpi;
        douYdpi = dm.ydpi;
        douScreenSize = Math.sqrt(douX + douY);
        log.LogDebug("Screen size---->", dm.widthPixels + "X" + dm.heightPixels);
        log.LogDebug("ScreenSize = ", String.valueOf(douScreenSize));
        log.LogDebug("Xdpi = ", String.valueOf(douXdpi));
        log.LogDebug("Ydpi = ", String.valueOf(douYdpi));

        setContentView(R.layout.pretrip_b_out);
        trip_id = (TextView) findViewById(R.id.TripID_Pre_out);
        lot_id = (TextView) findViewById(R.id.Lot_Number);
        // The LOT label stays hidden, but SimpleTask still writes the service LOT into it.
        lot_id.setVisibility(View.GONE);
        B_PreTrip_o = (Button) findViewById(R.id.B_Pre_out);
        Weight = (EditText) findViewById(R.id.Weight_out);
        Mile = (EditText) findViewById(R.id.Mile_out);
        LOT = (EditText) findViewById(R.id.edit_lot);
        _OK = (Button) findViewById(R.id.OK_out);
        layoutwight = (LinearLayout) findViewById(R.id.layout1);
        layoutLOT = (LinearLayout) findViewById(R.id.layout_lot);

        Present_TripID = user.get("tripID");
        String tripfrom = orderData.getTripFrom();
        log.LogWTF("Trip Id & Trip From", Present_TripID + " / " + tripfrom);
        // For a MIGP origin the LOT entry is shown and prefilled from any saved LOT row, so a code
        // entered earlier for this trip reappears when the screen is reopened.
        if (tripfrom.equalsIgnoreCase("MIGP")) {
            layoutLOT.setVisibility(View.VISIBLE);
            LOT.setEnabled(true);
            if (!Present_TripID.equals("")) {
                String[] arrData = myDb.SelectLotData(Present_TripID);
                if (arrData == null) {
                    LOT.setText("");
                    data_status = "No_Data";
                    log.LogWTF("Read Lot Data", "Not found Data");
                } else {
                    // Index 1 of the row returned by SelectLotData holds the LOT text.
                    LOT.setText(arrData[1]);  // LOT Number
                    data_status = "Have_Data";
                    log.LogWTF("Read Lot Data", "Found Data");
                }
            }
        }

        trip_id.setText(Present_TripID);
        // The trip row must exist, because DataTrip getters are called below without null checks.
        DataTrip = dbHelper.getWhereContactsTrip(Present_TripID);
        check = dbHelper.getTripCount(Present_TripID, 0);/*departure */
        chkaudit = dbHelper.getcount_Action(Present_TripID, "TRIP START");
        log.LogDebug("chkaudit", String.valueOf(chkaudit));
        lastMile = DataTrip.getLastMile();
        weightOfCar = DataTrip.getBayIn();

        B_PreTrip_o.setOnClickListener(this);
        _OK.setOnClickListener(this);

        // --------------------------------find url and namespace  ------------>
        NAMESPACE = user.get("namespace");
        URL = user.get("url");
        METHOD_NAME_Outweight = "getOutweight";/*weight out*/
        // The SOAP action is the namespace followed by "/getOutweight", the form getStringService
        // passes to HttpTransportSE.call.
        SOAP_ACTION_Outweight = NAMESPACE + "/" + METHOD_NAME_Outweight;
        secret_code = user.get("code");/* secret_code*/

        // The task starts here, but its onPostExecute runs on the main thread only after onCreate
        // returns. So weightCar and flagTripFrom, assigned below, are already set when it reads
        // DataTrip and fills the fields.
        SimpleTask mActiveTask = new SimpleTask();
        mActiveTask.execute();

        // An empty bay-in value gives a minimum of 0, so any non-negative weight passes the
        // minimum check; "12000" gives 12000.0.
        if (DataTrip.getBayIn().equals("") || DataTrip.getBayIn().equals(null)) {
            weightCar = 0;
        } else {
            weightCar = Double.parseDouble(DataTrip.getBayIn());
        }

        // The split runs whenever getTripfrom returns a string. "A|B" gives two parts; "A", "A|"
        // and "" each give one part.
        if (!DataTrip.getTripfrom().equals("") || !DataTrip.getTripfrom().equals(null)) {
            flagTripFrom = DataTrip.getTripfrom().split("\\|");
        }

        // On the first leg of a cross trip no mile out has been recorded yet, and only the mile is
        // taken, so the weight row is hidden.
        if (flagTripFrom.length == 2) {
            if (DataTrip.getMileOut().equals("") || DataTrip.getMileOut().equals(null)) {
                layoutwight.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The back key is ignored while this screen is shown.
     */
    @Override
    public void onBackPressed() {
    }

    /*****************************************************************************/
    public void CheckMemory() {
        // 1048576 bytes is one megabyte. Integer division truncates, so 52,428,800 bytes prints as
        // 50.
        int mb = 1048576;
        Runtime runtime = Runtime.getRuntime();

        System.out.print("\n\n...Heap utilization statistics [MB]");

        // Print used memory
        System.out.print("\n\nUsed Memory : " + (runtime.totalMemory() - runtime.freeMemory()) / mb);

        System.out.print("\n\nFree Memory : " + runtime.freeMemory() / mb);

        System.out.println("\n\nTotal memory : " + runtime.totalMemory() / mb);

        System.out.println("\n\nMax Memory : " + runtime.maxMemory() / mb);
    }

    /******************************************************************************/
    private boolean isNetworkAvailable() {
        // True only when an active network exists and reports itself connected; it does not show
        // that the SOAP service can be reached.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /************************************************************************/
    public String getStringService(String METHOD_NAME, String SOAP_ACTION) {
        // The request carries macno, secretcode and tripNo. The method returns the response text,
        // or "" when the response is null or a malformed-URL, I/O or XML parse error occurs, so
        // callers treat "" as a failed lookup.
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        String macno = user.get("max");
        String code = user.get("code");
        String trip = Present_TripID;
        String data = "";

        request.addProperty("macno", macno);
        request.addProperty("secretcode", code);
        request.addProperty("tripNo", trip);
        log.LogInfo("Mac Code Trip", macno + "|***|" + trip);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // With dotNet set, ksoap2 serializes the envelope in the style expected by .NET web
        // services.
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE httpTransport = new HttpTransportSE(URL, Timeout);
        httpTransport.debug = true;
        try {
            httpTransport.call(SOAP_ACTION, envelope); // call Webservice
            SoapPrimitive responses = (SoapPrimitive) envelope.getResponse();
            if (responses != null) {
                log.LogDebug("responses-->", responses.toString());
                data = responses.toString();
            } else {
                log.LogDebug("responses-->", "Webservice not have value");
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            log.LogDebug("MalformedURL", e.getMessage());
            log.LogDebug("Error--catch1", e.toString());
        } catch (IOException e) {
            e.printStackTrace();
            log.LogDebug("IOECEPTION", e.getMessage());
            log.LogDebug("Error--catch2", e.toString());
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            log.LogDebug("XmlPullParserException", e.getMessage());
            log.LogDebug("Error--catch3", e.toString());
        }
        return data;

    }

    /********************************************************************************/
    public String getMacAddress(Context context) {
        WifiManager wimanager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // When the platform returns no address, a fixed descriptive text is returned instead of
        // null.
        String macAddress = wimanager.getConnectionInfo().getMacAddress();
        if (macAddress == null) {
            macAddress = "Device don't have mac address or wi-fi is disibled";
        }
        return macAddress;
    }

    /********************************************************************************/
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.B_Pre_out:
                // The spinner is shown on the main thread. The new thread then dismisses it, opens
                // Pretrip_work and finishes this screen without saving anything.
                spinnerDialog = ProgressDialog.show(this, "", "Loading. Please wait...", true);
                B_PreTrip_o.setBackgroundResource(R.drawable.back_out_hi);
                new Thread(new Runnable() {
                    public void run() {
                        if (spinnerDialog != null && spinnerDialog.isShowing()) {
                            spinnerDialog.dismiss();
                            spinnerDialog.cancel();
                            spinnerDialog = null;
                        }
                        try {
                            Intent intent = new Intent(Pretrip_b_out.this, Pretrip_work.class);
                            startActivity(intent);
                            finish();
                        } catch (Exception e) {
                            System.out.println("Error : " + e.getStackTrace());
                        }

                    }
                }).start();
                break;

            case R.id.OK_out:

                String w = Weight.getText().toString();
                String m = Mile.getText().toString();

                // For a BHY product the weight becomes "0" whatever was typed, so the weight
                // checks and stored values all see 0.
                if(strproduct.equals("BHY")){
                    w = "0";
                }

                // The mile must be non-empty and not exactly "0"; otherwise control skips to the
                // toast after the try block. A value such as "0.0" passes this check and is judged
                // by the numeric checks below.
                if (!m.equals("") && !m.equals("0") && m != null) { // Mile not null

                    _OK.setBackgroundResource(R.drawable.ok2);

                    if (spinnerDialog != null && spinnerDialog.isShowing()) {
                        spinnerDialog.dismiss();
                        spinnerDialog.cancel();
                        spinnerDialog = null;
                    }
                    // A parseDouble failure on non-numeric text throws out of this block into the
                    // catch below, which writes the error to a log file.
                    try {
                        if (orderData.getTripFrom().equalsIgnoreCase("MIGP")) {
                            MIGP = true;
                            log.LogWTF("MIGP", "True");

                            /*---------------- Migp is True ---------------------------------------------*/
                            if ((w.trim().equals("")) || (Double.parseDouble(w) < 0) || (m.trim().equals("")) || (Double.parseDouble(m) < 0)) {
                                ErrorHandlerString = "ข้อมูลไม่ถูกต้องกรุณาตรวจสอบข้อมูลค่ะ..";
                                handler_Error.sendEmptyMessage(0);
                                _OK.setBackgroundResource(R.drawable.ok1);
                            } else if (Double.parseDouble(w) < weightCar && !strproduct.equals("BHY")) {
                                ErrorHandlerString = "น้ำหนักไม่ถูกต้อง";
                                handler_Error.sendEmptyMessage(0);
                            } else if (!lastMile.equals("") && Double.parseDouble(m) < Double.parseDouble(lastMile)) {
                                ErrorHandlerString = "เลขไมล์ไม่ถูกต้อง..";
                                handler_Error.sendEmptyMessage(0);
                            } else if (LOT.getText().toString().equalsIgnoreCase("") || LOT.getText().toString().equalsIgnoreCase(null)) {
                                ErrorHandlerString = "กรุณากรอกรหัส LOT";
                                handler_Error.sendEmptyMessage(0);
                            } else {
                                // Origin and plan-out are both split on "|"; two parts in each
                                // select the mile-only confirmation text.
                                String[] Tripfrom = DataTrip.getTripfrom().toString().split("\\|");
                                String[] Triptime = DataTrip.getPlanOut().toString().split("\\|");
                                double Weight_Out = Double.parseDouble(w.trim());
                                double Mile_Out = Double.parseDouble(m.trim());
                                text_Lot = LOT.getText().toString().trim();
                                    /* -----Check data----*/
                                /* -----Case Input Weight and Mile in range----*/
                                if (((Weight_Out >= 0) || (Mile_Out >= 0)) && (Weight_Out <= 60000) && (Mile_Out <= 10000000) && (Weight_Out >= weightCar)
                                        && !(LOT.getText().toString().equalsIgnoreCase("") && LOT.getText().toString().equalsIgnoreCase(null))) { /*Case weight not more than 60000 and mile valid*/
                                    String we = w;
                                    String mi = m;
                                    String confirm_msg;
                                    // On a cross trip with no mile out yet only the mile is
                                    // confirmed; otherwise the message lists weight, mile and LOT.
                                    if (Tripfrom.length == 2 && Triptime.length == 2) {
                                        if (DataTrip.getMileOut().equals("")) {
                                            confirm_msg = "ยืนยันไมล์ออก :" + m.trim();
                                        } else {
                                            confirm_msg = "ยืนยันการออกเดินทาง\nน้ำหนัก: " + w.trim() + "\nไมล์: " + m.trim() + "\nรหัสLot: " + LOT.getText().toString().trim() + " \nและระบบจะเริ่มนับเวลาการขับ..";
                                        }
                                    } else {
                                        confirm_msg = "ยืนยันการออกเดินทาง\nน้ำหนัก: " + w.trim() + "\nไมล์: " + m.trim() + "\nรหัสLot: " + LOT.getText().toString().trim() + "\nและระบบจะเริ่มนับเวลาการขับ..";
                                    }

                                    AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
                                    builder1.setTitle(R.string.hitTravel);
                                    builder1.setIcon(R.drawable.alert_icon);
                                    builder1.setMessage(confirm_msg);
                                    builder1.setCancelable(true);
                                    builder1.setPositiveButton(
                                            "ตกลง",
                                            new DialogInterface.OnClickListener() {
                                                // The confirm writes run on the main thread. The
                                                // spinner started here stays until SyncTripData1
                                                // dismisses it or leaves the screen.
                                                public void onClick(DialogInterface dialog, int id) {
                                                    dialog.cancel();
                                                    spinnerDialog = ProgressDialog.show(Pretrip_b_out.this, "", "Loading. Please wait...", true);
                                                    try {
                                                        /* record LOT Number */
                                                        if (data_status.equals("No_Data")) {
                                                            InsertData();
                                                        } else if (data_status.equals("Have_Data")) {
                                                            UpDateData();
                                                        }
                                                    } catch (Exception e) {
                                                        log.LogError("Error", e.toString());
                                                    }

                                                    try {
                                                        TripData update = new TripData();
                                                        update.setTripID(Present_TripID);
                                                        // The stored product gets the service LOT appended;
                                                        // product "BHY01" and Lot "L7" give "BHY01|L7".
                                                        update.setProduct(DataTrip.getProduct() + "|" + Lot);
                                                        dbHelper.updateOrderLotwithProduct(update);

                                                        DataTrip.setTripID(Present_TripID);
                                                        // On a cross trip the first confirm, with no mile
                                                        // out yet, stores mile and time as "cross1". The
                                                        // second confirm, once the mile is set, stores only
                                                        // the weight as "cross2". An ordinary trip stores
                                                        // weight, mile and time together as "out".
                                                        if (flagTripFrom.length == 2) { // Case have cross trip in 1 Task.
                                                            if (DataTrip.getMileOut().equals("")) {
                                                                DataTrip.setMileOut(mi); // set value last mile out.
                                                                DataTrip.setActualOut(getDateTimeTo()); // set value last date and time out.
                                                                dbHelper.updateTripData_outin(DataTrip, "cross1"); // Trip start cross 1 record
                                                                log.LogDebug("update Mile --> ", DataTrip.getMileOut());
                                                            } else {
                                                                if (!DataTrip.getMileOut().equals("")) {
                                                                    DataTrip.setWeighOut(we);  // set value last weight out.
                                                                    dbHelper.updateTripData_outin(DataTrip, "cross2"); // Trip start cross 2 record
                                                                    log.LogDebug("update Weight --> ", DataTrip.getWeighOut());
                                                                }
                                                            }
                                                        } else {
                                                            DataTrip.setWeighOut(we); // set value last weight out.
                                                            DataTrip.setMileOut(mi); // set value last Mile out.
                                                            DataTrip.setActualOut(getDateTimeTo()); // set value last date and time out.
                                                            dbHelper.updateTripData_outin(DataTrip, "out");// Trip start 1 record
                                                            log.LogDebug("update Data,weight,mile", DataTrip.getWeighOut() + "||" + DataTrip.getMileOut());
                                                        }
                                                        /* เพิ่มข้อมูลลงตาราง audit */
                                                        if (chkaudit == 0) // 0 == not set audit.
                                                        {
                                                            audit.setAction("TRIP START");
                                                            audit.setTime(getDateTimeTo());
                                                            audit.setTripID(Present_TripID);
                                                            audit.setFlagload("0");
                                                            dbHelper.addContactAudit(audit);
                                                            chkaudit = 1;
                                                            log.LogDebug("Add Data audit", audit.getAction() + "||" + audit.getTime() + "||" + audit.getTripID() + "||" + audit.getFlagUpload());
                                                        }
                                                        log.LogDebug("Sync --> ", "========= Time Task Sync Put TripData Data ==========");
                                                        // Reloads from the database so the sync sends the
                                                        // values just written, not the in-memory DataTrip.
                                                        TripDataSync = dbHelper.getWhereContactsTrip(Present_TripID);
                                                        SyncTripData1 task1 = new SyncTripData1();
                                                        task1.execute();
                                                    } catch (Exception e) {
                                                        System.out.println("Error : " + e.getStackTrace());
                                                    }

                                                }
                                            });
                                    // Cancel resets the button and clears both fields, so the
                                    // driver must retype them before confirming again.
                                    builder1.setNegativeButton(
                                            "ยกเลิก",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {

                                                    dialog.cancel();
                                                    _OK.setBackgroundResource(R.drawable.ok1);
                                                    Weight.setFocusable(true);
                                                    Weight.setText("");
                                                    Mile.setText("");
                                                }
                                            });
                                    AlertDialog alert11 = builder1.create();
                                    alert11.show();

                                } else if (Weight_Out < 0 || Mile_Out < 0) { // If weight or mile less 0 show message
                                    ErrorHandlerString = getResources().getString(R.string.hitlessZero);
                                    handler_Error_editText.sendEmptyMessage(0);
                                    _OK.setBackgroundResource(R.drawable.ok1);
                                } else if (flagTripFrom.length == 1 && (Weight_Out > 60000) && (Mile_Out > 10000000) && !strproduct.equals("BHY")) {
                                    ErrorHandlerString = String.valueOf("น้ำหนักและไมล์ไม่ถูกต้องค่ะ..");
                                    handler_Error_editText.sendEmptyMessage(0);
                                    // validation at case 1
                                    _OK.setBackgroundResource(R.drawable.ok1);
                                } else if (flagTripFrom.length == 1 && (Weight_Out > 60000 || Weight_Out < weightCar) && !strproduct.equals("BHY")) {
                                    ErrorHandlerString = String.valueOf("น้ำหนักไม่ถูกต้องค่ะ..");
                                    handler_Error.sendEmptyMessage(0);
                                    _OK.setBackgroundResource(R.drawable.ok1);
                                    Weight.setText("");
                                } else if (flagTripFrom.length == 2) {
                                    if (DataTrip.getMileOut().toString().equals("") && (Mile_Out > 10000000)) {
                                        ErrorHandlerString = String.valueOf("ไมล์ไม่ถูกต้องค่ะ..");
                                        handler_Error.sendEmptyMessage(0);
                                        _OK.setBackgroundResource(R.drawable.ok1);
                                        Mile.setText("");
                                    } else if (!DataTrip.getMileOut().toString().equals("") && (Weight_Out > 60000) && !strproduct.equals("BHY")) {
                                        ErrorHandlerString = String.valueOf("น้ำหนักไม่ถูกต้องค่ะ..");
                                        handler_Error.sendEmptyMessage(0);
                                        _OK.setBackgroundResource(R.drawable.ok1);
                                        Weight.setText("");
                                    }
                                }
                            }
                            /*---------------- End if Migp is True ---------------------------------------------*/

                        }else {
                            // Outside MIGP the same ordered checks apply without the LOT
                            // requirement, and no LOT row is written on confirm.
                            MIGP = false;
                            log.LogWTF("MIGP", "False");

                            /*---------------- Migp is False ---------------------------------------------*/
                            if ((w.trim().equals("")) || (Double.parseDouble(w) < 0) || (m.trim().equals("")) || (Double.parseDouble(m) < 0)) {
                                ErrorHandlerString = "ข้อมูลไม่ถูกต้องกรุณาตรวจสอบข้อมูลค่ะ..";
                                handler_Error.sendEmptyMessage(0);
                                _OK.setBackgroundResource(R.drawable.ok1);
                            } else if (Double.parseDouble(w) < weightCar && !strproduct.equals("BHY")) {
                                ErrorHandlerString = "น้ำหนักไม่ถูกต้อง";
                                handler_Error.sendEmptyMessage(0);
                            } else if (!lastMile.equals("") && Double.parseDouble(m) < Double.parseDouble(lastMile)) {
                                ErrorHandlerString = "เลขไมล์ไม่ถูกต้อง..";
                                handler_Error.sendEmptyMessage(0);
                            } else {
                                String[] Tripfrom = DataTrip.getTripfrom().toString().split("\\|");
                                String[] Triptime = DataTrip.getPlanOut().toString().split("\\|");
                                double Weight_Out = Double.parseDouble(w.trim());
                                double Mile_Out = Double.parseDouble(m.trim());
                                        /* -----Check data----*/
                                /* -----Case Input Weight and Mile in range----*/
                                if ((((Weight_Out >= 0) || (Mile_Out >= 0)) && (Weight_Out <= 60000) && (Mile_Out <= 10000000) && (Weight_Out >= weightCar)) || strproduct.equals("BHY")) { /*Case weight not more than 60000 and mile valid*/
                                    String we = w;
                                    String mi = m;
                                    String confirm_msg;
                                    if (Tripfrom.length == 2 && Triptime.length == 2) {
                                        if (DataTrip.getMileOut().equals("")) {
                                            confirm_msg = "ยืนยันไมล์ออก :" + m.trim();
                                        } else {
                                            confirm_msg = "ยืนยันการออกเดินทาง\nน้ำหนัก: " + w.trim() + "\nไมล์: " + m.trim() + " \nและระบบจะเริ่มนับเวลาการขับ..";
                                        }
                                    } else {
                                        confirm_msg = "ยืนยันการออกเดินทาง\nน้ำหนัก: " + w.trim() + "\nไมล์: " + m.trim() + " \nและระบบจะเริ่มนับเวลาการขับ..";
                                    }

                                    AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
                                    builder1.setTitle(R.string.hitTravel);
                                    builder1.setIcon(R.drawable.alert_icon);
                                    builder1.setMessage(confirm_msg);
                                    builder1.setCancelable(true);
                                    builder1.setPositiveButton(
                                            "ตกลง",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    dialog.cancel();
                                                    spinnerDialog = ProgressDialog.show(Pretrip_b_out.this, "", "Loading. Please wait...", true);
                                                    try {
                                                        TripData update = new TripData();
                                                        update.setTripID(Present_TripID);
                                                        update.setProduct(DataTrip.getProduct() + "|" + Lot);
                                                        dbHelper.updateOrderLotwithProduct(update);

                                                        DataTrip.setTripID(Present_TripID);
                                                        if (flagTripFrom.length == 2) { // Case have cross trip in 1 Task.
                                                            if (DataTrip.getMileOut().equals("")) {
                                                                DataTrip.setMileOut(mi); // set value last mile out.
                                                                DataTrip.setActualOut(getDateTimeTo()); // set value last date and time out.
                                                                dbHelper.updateTripData_outin(DataTrip, "cross1"); // Trip start cross 1 record
                                                                log.LogDebug("update Mile --> ", DataTrip.getMileOut());
                                                            } else {
                                                                if (!DataTrip.getMileOut().equals("")) {
                                                                    DataTrip.setWeighOut(we);  // set value last weight out.
                                                                    dbHelper.updateTripData_outin(DataTrip, "cross2"); // Trip start cross 2 record
                                                                    log.LogDebug("update Weight --> ", DataTrip.getWeighOut());
                                                                }
                                                            }
                                                        } else {
                                                            DataTrip.setWeighOut(we); // set value last weight out.
                                                            DataTrip.setMileOut(mi); // set value last Mile out.
                                                            DataTrip.setActualOut(getDateTimeTo()); // set value last date and time out.
                                                            dbHelper.updateTripData_outin(DataTrip, "out");// Trip start 1 record
                                                            log.LogDebug("update Data,weight,mile", DataTrip.getWeighOut() + "||" + DataTrip.getMileOut());
                                                        }
                                                        /* เพิ่มข้อมูลลงตาราง audit */
                                                        if (chkaudit == 0) // 0 == not set audit.
                                                        {
                                                            audit.setAction("TRIP START");
                                                            audit.setTime(getDateTimeTo());
                                                            audit.setTripID(Present_TripID);
                                                            audit.setFlagload("0");
                                                            dbHelper.addContactAudit(audit);
                                                            chkaudit = 1;
                                                            log.LogDebug("Add Data audit", audit.getAction() + "||" + audit.getTime() + "||" + audit.getTripID() + "||" + audit.getFlagUpload());
                                                        }
                                                        log.LogDebug("Sync --> ", "========= Time Task Sync Put TripData Data ==========");
                                                        TripDataSync = dbHelper.getWhereContactsTrip(Present_TripID);
                                                        SyncTripData1 task1 = new SyncTripData1();
                                                        task1.execute();
                                                    } catch (Exception e) {
                                                        System.out.println("Error : " + e.getStackTrace());
                                                    }

                                                }
                                            });
                                    builder1.setNegativeButton(
                                            "ยกเลิก",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {

                                                    dialog.cancel();
                                                    _OK.setBackgroundResource(R.drawable.ok1);
                                                    Weight.setFocusable(true);
                                                    Weight.setText("");
                                                    Mile.setText("");
                                                }
                                            });
                                    AlertDialog alert11 = builder1.create();
                                    alert11.show();

                                } else if (Weight_Out < 0 || Mile_Out < 0) { // If weight or mile less 0 show message
                                    ErrorHandlerString = getResources().getString(R.string.hitlessZero);
                                    handler_Error_editText.sendEmptyMessage(0);
                                    _OK.setBackgroundResource(R.drawable.ok1);
                                } else if (flagTripFrom.length == 1 && (Weight_Out > 60000) && (Mile_Out > 10000000) && !strproduct.equals("BHY")) {/*Case 1 of validation*/
                                    ErrorHandlerString = String.valueOf("น้ำหนักและไมล์ไม่ถูกต้องค่ะ..");
                                    handler_Error_editText.sendEmptyMessage(0);
                                    // validation at case 1
                                    _OK.setBackgroundResource(R.drawable.ok1);
                                } else if (flagTripFrom.length == 1 && (Weight_Out > 60000 || Weight_Out < weightCar) && !strproduct.equals("BHY")) {/*Case 2 of validation*/
                                    ErrorHandlerString = String.valueOf("น้ำหนักไม่ถูกต้องค่ะ..");
                                    handler_Error.sendEmptyMessage(0);
                                    _OK.setBackgroundResource(R.drawable.ok1);
                                    Weight.setText("");
                                } else if (flagTripFrom.length == 2) {
                                    if (DataTrip.getMileOut().toString().equals("") && (Mile_Out > 10000000)) {
                                        ErrorHandlerString = String.valueOf("ไมล์ไม่ถูกต้องค่ะ..");
                                        handler_Error.sendEmptyMessage(0);
                                        _OK.setBackgroundResource(R.drawable.ok1);
                                        Mile.setText("");
                                    } else if (!DataTrip.getMileOut().toString().equals("") && (Weight_Out > 60000) && !strproduct.equals("BHY")) {
                                        ErrorHandlerString = String.valueOf("น้ำหนักไม่ถูกต้องค่ะ..");
                                        handler_Error.sendEmptyMessage(0);
                                        _OK.setBackgroundResource(R.drawable.ok1);
                                        Weight.setText("");
                                    }
                                }
                            }
                            /*---------------- End if Migp is False ---------------------------------------------*/

                        }
                        break;

                    } catch (Exception er) {
                        System.out.println("Error : " + er.getStackTrace());
                        // The error is appended with a timestamp to a text file at this relative
                        // path. If the file cannot be created or written, the error is only
                        // printed.
                        File logFile = new File("sdcard/log.text");
                        if (!logFile.exists()) {
                            try {
                                logFile.createNewFile();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        //BufferedWriter for performance, true to set append to file flag
                        try {
                            String text = " \r\n Error : " + getDateTimeTo() + "  " + er.toString() + "/" + er.getStackTrace();
                            BufferedWriter buf = new BufferedWriter(new FileWriter(logFile, true));
                            buf.append(text);
                            buf.newLine();
                            buf.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                }
                // Reached only when the mile check fails, because both the try block and its catch
                // end with break.
                Toast.makeText(getApplication(), "กรอกข้อมูลให้ครบ", Toast.LENGTH_SHORT).show();
                break;
            default:

        }
    }

    /*************************************************************************/

    public String getDateTimeTo() {
        // Gives a 14-digit local timestamp from year to second. PutTripData sends only the first
        // 12 digits, dropping the seconds.
        Date datenow = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String date = format.format(datenow);
        return date;
    }

    /**************************************************************/

    public void SyncTripData() {
        // Synchronous form of the upload: it runs PutDataTripResult on the calling thread when a
        // network is present, and otherwise shows a connection alert that resets the OK button.
        try {
            Boolean network = isNetworkAvailable();
            log.LogWTF("Check Network", "" + network);

            if (network) {
                PutDataTripResult();
            } else {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                alertDialogBuilder.setMessage("เกิดข้อผิดพลาด! ไม่สามารถเชื่อมต่ออินเตอร์เน็ต");
                alertDialogBuilder.setCancelable(false);
                alertDialogBuilder.setNegativeButton("ตกลง",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int arg1) {
                                dialogInterface.dismiss();
                                _OK.setBackgroundResource(R.drawable.ok1);
                            }
                        });

                AlertDialog alert11 = alertDialogBuilder.create();
                alert11.show();
                log.LogInfo("Network ----->", String.valueOf(network));
            }
        }catch (Exception e){
            log.LogWTF("Error SyncTripData",""+e.toString());
        }

    }

    /********************************************************************/
    public String PutTripData() {
        // Rereads the session so the URL and namespace used here come from current stored values,
        // shadowing the fields of the same name.
        session = new SessionManager(getApplicationContext());
        user = session.getAllServiceDetails();
        String METHOD_NAME = "putTripData";
        String URL = user.get("url");
        String NAMESPACE = user.get("namespace");
        String SOAP_ACTION = NAMESPACE + "/" + METHOD_NAME;
        String macno = user.get("max");
        String code = user.get("code");
        String data = "";/* argument data must end with \n */

        // Both record forms share 15 pipe-separated fields in the same order, including an empty
        // fourth field from "||"; MIGP adds text_Lot as field 16. For BHY, both weights on
        // TripDataSync are set to "0" before serialization.
        if (MIGP) {
            if(strproduct.equals("BHY")){
                TripDataSync.setWeighIn("0");
                TripDataSync.setWeighOut("0");
            }
            // substring(0,12) requires an actual-out value of at least 12 characters. It sits
            // outside the try, so a shorter value throws up to PutDataTripResult, which logs it
            // and leaves tripResult unchanged.
            data = data + TripDataSync.getTripID() + "|" + TripDataSync.getMileIn() + "|" + TripDataSync.getMileOut() + "||" + TripDataSync.getActualOut().substring(0,12)
                    + "|" + TripDataSync.getWeighIn() + "|" + TripDataSync.getWeighOut() + "|" + TripDataSync.getInFuelLitre() + "|" + TripDataSync.getExFuelLitre() + "|"
                    + TripDataSync.getExFuelBaht() + "|" + TripDataSync.geteExBill() + "|" + TripDataSync.getExpressFee() + "|" + TripDataSync.getDutyHour()
                    + "|" + TripDataSync.getDriver1Hour() + "|" + TripDataSync.getDriver2Houry() + "|" + text_Lot + "\n";
        }
        else {
            if(strproduct.equals("BHY")){
                TripDataSync.setWeighIn("0");
                TripDataSync.setWeighOut("0");
            }
            data = data + TripDataSync.getTripID() + "|" + TripDataSync.getMileIn() + "|" + TripDataSync.getMileOut() + "||" + TripDataSync.getActualOut().substring(0,12) + "|" + TripDataSync.getWeighIn() + "|"
                    + TripDataSync.getWeighOut() + "|" + TripDataSync.getInFuelLitre() + "|" + TripDataSync.getExFuelLitre() + "|" + TripDataSync.getExFuelBaht() + "|"
                    + TripDataSync.geteExBill() + "|" + TripDataSync.getExpressFee() + "|" + TripDataSync.getDutyHour() + "|" + TripDataSync.getDriver1Hour()
                    + "|" + TripDataSync.getDriver2Houry() + "\n";
        }

        log.LogWTF("PutTripData",data);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        request.addProperty("macno", macno);
        request.addProperty("secretcode", code);
        request.addProperty("data", data);
        log.LogDebug("MacAddress-->", macno);
        log.LogDebug("secretcode-->", "***");
        log.LogDebug("data-->", data);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE httpTransport = new HttpTransportSE(URL, Timeout);
        SoapPrimitive responses ;
        httpTransport.debug = true;
        try {
            // Any failure, including a null or non-primitive response, returns "Can not connect
            // internet". SyncTripData1 treats that as a failure because its first line is not "S".
            httpTransport.call(SOAP_ACTION, envelope);
            responses = (SoapPrimitive) envelope.getResponse();
            log.LogWTF("PutTripData responses",responses.toString());
            return responses.toString();

        }catch (Exception e) {
            log.LogDebug("Error--catch", e.toString());
            return "Can not connect internet";
        }
    }

    /********************************************************************/

    public void PutDataTripResult() {
        try {
            // Stores the reply for SyncTripData1.onPostExecute; on an exception the previous
            // tripResult stays in place.
            tripResult = PutTripData();
        } catch (Exception er) {
            log.LogDebug("Error put trip->", er.toString());
        }
    }

    /***********************************************************************/
    private void InsertData() {

        String str_lot = "";
        // An empty LOT field is stored as an empty string. A positive return from InsertData
        // counts as success, and the outcome is only logged.
        if (!LOT.getText().toString().equals("")) {
            str_lot = LOT.getText().toString();
        }
        if (myDb.InsertData(Present_TripID, str_lot) > 0) {
            log.LogWTF("InsertData LOT", "Successfully");

        } else {
            log.LogWTF("InsertData LOT", "Failed");

        }
    }

    /******************************************************************************/
    private void UpDateData() {
        String str_lot = "";
        // Same LOT capture as InsertData, but it overwrites the row saved for this trip; a return
        // of 0 or less is logged as failure.
        if (!LOT.getText().toString().equals("")) {
            str_lot = LOT.getText().toString();
        }
        if (myDb.UpdateLotData(Present_TripID, str_lot) > 0) {
           log.LogWTF("Update LOT", "Successfully");
        } else {
            log.LogWTF("Update LOT", "Failed");
        }
    }

    /***********************************************************************/
    final Handler handler_Error_editText = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            AlertDialog.Builder warning = new AlertDialog.Builder(Pretrip_b_out.this);
            warning.setTitle(R.string.hitDontNext).setIcon(R.drawable.alert_icon).setMessage(ErrorHandlerString).setCancelable(false).setPositiveButton("ตกลง",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            ErrorHandlerString = "";
                            Weight.setText("");
                            Mile.setText("");
                            Weight.setFocusable(true);
                            _OK.setBackgroundResource(R.drawable.ok1);
                        }
                    });
            AlertDialog alertDialog = warning.create();
            alertDialog.show();
        }
    };
    /******************************************************************************/
    final Handler handler_Error = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Pretrip_b_out.this);
                alertDialogBuilder.setTitle(R.string.hitDontNext).setIcon(R.drawable.alert_icon).setMessage(ErrorHandlerString).setCancelable(false).setPositiveButton("ตกลง",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                ErrorHandlerString = "";
                                _OK.setBackgroundResource(R.drawable.ok1);
                            }
                        });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            } catch (Exception e) {
            }
        }
    };

    /********************************************************************/
    private class SyncTripData1 extends AsyncTask<String, Void, String> {
        /**
         * Set in doInBackground and read in onPostExecute, which runs afterwards on the main
         * thread.
         */
        Boolean network;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
           /* ====================== Add data ======================== */
            network = isNetworkAvailable();
            // The upload runs off the main thread; without a network tripResult is left untouched
            // and the alert below is shown.
            if (network) {
                PutDataTripResult();
            }
            log.LogWTF("Check Network", "" + network);
           /* ====================== Add data ======================== */
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // Without a network the spinner is closed when the alert is dismissed and the OK
            // button is restored, so the driver can confirm again.
            if (!network) {

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Pretrip_b_out.this);
                alertDialogBuilder.setMessage("เกิดข้อผิดพลาด! ไม่สามารถเชื่อมต่ออินเตอร์เน็ต");
                alertDialogBuilder.setCancelable(false);
                alertDialogBuilder.setNegativeButton("ตกลง",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int arg1) {
                                dialogInterface.dismiss();
                                if (spinnerDialog != null && spinnerDialog.isShowing()) {
                                    spinnerDialog.dismiss();
                                    spinnerDialog.cancel();
                                    spinnerDialog = null;
                                }
                                _OK.setBackgroundResource(R.drawable.ok1);
                                Weight.setFocusable(true);
                            }
                        });
                AlertDialog alert11 = alertDialogBuilder.create();
                alert11.show();
            } else {
                // A reply whose first line is "S" means saved, and the screen moves to
                // Pretrip_work. "F" or "Can not connect internet" shows the resend alert. A reply
                // made only of newlines splits into zero parts and shows the connection alert.
                String[] flag = tripResult.split("\n");
                if (flag.length > 0) {
                    if (flag[0].equals("S")) {
                        if (spinnerDialog != null && spinnerDialog.isShowing()) {
                            spinnerDialog.dismiss();
                            spinnerDialog.cancel();
                            spinnerDialog = null;
                        }
                        Intent intent = new Intent(Pretrip_b_out.this, Pretrip_work.class);
                        startActivity(intent);
                        finish();
                        log.LogWTF("PutTripData return ","Success..");
                    } else /*ตอบ F*/ {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Pretrip_b_out.this);
                        alertDialogBuilder.setMessage("เกิดข้อผิดพลาด! กรุณาส่งใหม่อีกครั้ง");
                        alertDialogBuilder.setCancelable(false);
                        alertDialogBuilder.setPositiveButton("ตกลง",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialogInterface, int arg1) {
                                        dialogInterface.dismiss();
                                        if (spinnerDialog != null && spinnerDialog.isShowing()) {
                                            spinnerDialog.dismiss();
                                            spinnerDialog.cancel();
                                            spinnerDialog = null;
                                        }
                                        _OK.setBackgroundResource(R.drawable.ok1);
                                        Weight.setFocusable(true);
                                    }
                                });
                        AlertDialog alert11 = alertDialogBuilder.create();
                        alert11.show();
                        log.LogDebug("PutTripData return", "Fail..");
                    }
                } else{

                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Pretrip_b_out.this);
                    alertDialogBuilder.setMessage("เกิดข้อผิดพลาด! ไม่สามารถเชื่อมต่ออินเตอร์เน็ต");
                    alertDialogBuilder.setCancelable(false);
                    alertDialogBuilder.setNegativeButton("ตกลง",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialogInterface, int arg1) {
                                    dialogInterface.dismiss();
                                    if (spinnerDialog != null && spinnerDialog.isShowing()) {
                                        spinnerDialog.dismiss();
                                        spinnerDialog.cancel();
                                        spinnerDialog = null;
                                    }
                                    _OK.setBackgroundResource(R.drawable.ok1);
                                    Weight.setFocusable(true);
                                }
                            });
                    AlertDialog alert11 = alertDialogBuilder.create();
                    alert11.show();
                    log.LogWTF("PutTripData return","Can not connect internet");
                }
            }
        }
    }

    /*---------------Async Task --------*/
    class SimpleTask extends AsyncTask<Context, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The spinner cannot be cancelled, so input is blocked until onPostExecute dismisses
            // it.
            spinnerDialog = new ProgressDialog(Pretrip_b_out.this);
            spinnerDialog.setMessage("Loading. Please wait...");
            spinnerDialog.setIndeterminate(false);
            spinnerDialog.setCancelable(false);
            spinnerDialog.show();

        }

        @Override
        protected String doInBackground(Context... params) {

            Boolean network = isNetworkAvailable();
            log.LogDebug("Network ----->", String.valueOf(network));

            // Blocking SOAP call made off the main thread; an empty result means the lookup
            // failed.
            WeightOut_service = getStringService(METHOD_NAME_Outweight, SOAP_ACTION_Outweight);
            log.LogDebug("WeightOut_service", WeightOut_service);

            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String result) {

            // Replies are handled as follows: "" or a first line "F" uses trip data; "S" followed
            // by a line "weight|mile|lot" is parsed; anything else uses trip data with Lot "NO LOT
            // Number".
            String[] w_out = WeightOut_service.split("\n");
            if (w_out[0].equals("F") || WeightOut_service.equals("")){
                // For BHY the fallback leaves WeightOut and MileOut as they were, so on first use
                // both become "0".
                if(!strproduct.equals("BHY")){
                    WeightOut = DataTrip.getLoadWeight().toString();
                    MileOut = DataTrip.getLastMile().toString();
                }
                if (WeightOut.equals(null) || WeightOut.equals("")) {
                    WeightOut = "0";
                }
                if (MileOut.equals(null) || MileOut.equals("")) {
                    MileOut = "0";
                }
                log.LogDebug("WeightOut --->",WeightOut);
                log.LogDebug("MileOut ---->",MileOut);
            }
            else if (w_out[0].trim().equals("S") && w_out.length > 0) { // weight_service =  S / w&l
                // "S\n25000|154320|L7" gives weight 25000, mile 154320 and Lot L7. A mile of "0"
                // is replaced by the trip's last mile, and two or one parts leave Lot empty. A
                // second reply line must be present.
                String[] data = w_out[1].split("\\|");//w&l
                if (data.length == 3){
                    WeightOut = data[0];

                    if (!data[1].equals("0")) {
                        MileOut = data[1];
                    } else {
                        MileOut = DataTrip.getLastMile().toString();
                    }

                    Lot = data[2]; // LOT Number
                }
                else if(data.length == 2){
                    WeightOut = data[0];

                    if (!data[1].equals("0")) {
                        MileOut = data[1];
                    } else {
                        MileOut = DataTrip.getLastMile().toString();
                    }

                    Lot = ""; // LOT Number
                }
                else if(data.length == 1){
                    WeightOut = data[0];
                    MileOut = DataTrip.getLastMile().toString();
                    Lot = ""; // LOT Number
                }

                log.LogDebug("WeightOut ++++>", WeightOut);
                log.LogDebug("MileOut ++++>", MileOut);
                log.LogDebug("Lot ++++>", Lot);
            } else {
                WeightOut = DataTrip.getLoadWeight().toString();
                MileOut = DataTrip.getLastMile().toString();
                Lot = "NO LOT Number";
                log.LogDebug("WeightOut ++++>", WeightOut);
                log.LogDebug("MileOut ++++>", MileOut);
                log.LogDebug("Lot ++++>", Lot);
            }
            Weight.setText(WeightOut);
            lot_id.setText(Lot);

            // If a mile out is already recorded (the second step of a cross trip), it is shown and
            // locked so only the weight can change.
            if (!DataTrip.getMileOut().equals("")) {
                Mile.setText(DataTrip.getMileOut().toString());
                Mile.setEnabled(false);
            } else {
                Mile.setText(MileOut);
            }

            Weight.setSelection(Weight.getText().length());
            Mile.setSelection(Mile.getText().length());
            if (spinnerDialog != null && spinnerDialog.isShowing()) {
                spinnerDialog.dismiss();
                spinnerDialog.cancel();
                spinnerDialog = null;
            }
            // For BHY the weight field is disabled and dimmed, and both fields are cleared, so the
            // driver types the mile. The weight is later forced to "0" when OK is pressed.
            if(strproduct.equals("BHY")){
                Weight.setEnabled(false);
                layoutwight.setAlpha(0.4f);
                Weight.setText("");
                Mile.setText("");
            }
        }
    }
    /**************************************************************************/
}
