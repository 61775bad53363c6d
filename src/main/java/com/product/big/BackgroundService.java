/*
 * Keeps a local database in step with a SOAP web service on a ten-minute timer. On each run, if a
 * network is connected, it pulls trips, orders, instructions, lookups and survey questions, pushes
 * local changes and pictures back, and then purges trips that have closed or overrun their plan.
 * Every web call reloads its endpoint and credentials from the session store. It returns the
 * response text, or its own error string when the call fails. A response's first line is a status,
 * S or F, and pulled records follow one per line with pipe-separated fields. Rows are flagged as
 * sent only after an S, and status rows marked F are retried on every run.
 */
package com.product.big;

import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.StrictMode;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.Hours;
import org.joda.time.Minutes;
import org.joda.time.Seconds;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * onBind returns null, so the service cannot be bound and is started instead. All periodic work
 * hangs off the Timer created in onCreate. Every field below lives as long as the service instance
 * and carries state from one run to the next.
 */
public class BackgroundService extends Service {

    /**
     * This is the timeout in milliseconds passed to every HttpTransportSE, so each SOAP call can
     * wait up to 60 seconds. After that the call's catch turns the failure into that method's
     * error string.
     */
    int Timeout = 60000;

    /**
     * session and user are rebuilt at the start of every web call. A change to url, namespace, max
     * or code in the store therefore takes effect on the very next call, not only after a restart.
     */
    SessionManager session;
    HashMap<String, String> user;

    /**
     * These hold the raw text of the last response for each feed. A failed call leaves an error
     * string here instead. None of the error strings written in this class begins with an S or F
     * line, so the parsing code treats them as neither success nor failure.
     */
    String tripResult = "";
    String orderResult = "";
    String lookupResult = "";
    String direcResult = "";
    String problemResult = "";
    String auditResult = "";
    String signIMGResult = "";
    String signIMGProblem = "";
    String MacAdd;
    String date_;
    /**
     * Holds the lines of the last putAnswer response. It is written and read only inside
     * PutSurveyAnser.
     */
    private String[] flag_putAnswer;
    String url   = "";
    String str_surveys = "";

    /**
     * Receives the raw survey-question text on every run in AddTripData, whatever that text is,
     * including the error string GetQuestionData returns on failure.
     */
    SurveysData  surveysData = new SurveysData();
    /**
     * This is the main store for trips, orders, instructions, lookups, images and audits. It is
     * separate from myDb, which holds the per-trip status, lot, weight and survey rows.
     */
    private DatabaseHelper dbHelper   = new DatabaseHelper(this);
    /**
     * These are working lists of rows pending upload. Each Put*Data method reloads its list from
     * the database just before building the payload. The matching result method then flags exactly
     * those rows after an S, so a row written between the load and the flagging is not marked.
     */
    private List<TripData> TripDataSync     = new ArrayList<TripData>();
    private List<OrderData> OrderDataSync   = new ArrayList<OrderData>();
    private List<Direction> DirecDataSync   = new ArrayList<Direction>();
    private List<Direction> VCRDataSync     = new ArrayList<Direction>();
    /**
     * IMGDataSync is shared by the problem-picture, test-car-picture and signature flows. Each of
     * them reassigns it before use, so its contents only mean something inside the method that
     * last loaded it.
     */
    private List<ImageData> IMGDataSync     = new ArrayList<ImageData>();
    private List<AuditData> AuditDataSync   = new ArrayList<AuditData>();
    /**
     * order and lookup hold the last stored record fetched while merging server data. They are
     * overwritten for each matching record.
     */
    private OrderData order = new OrderData();
    private LookupData lookup = new LookupData();

    /**
     * Services are created on the main thread, so this Handler is tied to the main looper.
     * Runnables posted to it from the Timer thread therefore run where Toast may be shown.
     */
    Handler handler = new Handler();

    DataHelper dataHelper = new DataHelper();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * There is one Timer per service instance, and it owns the single background thread all runs
     * use. onDestroy cancels it.
     */
    Timer timer = new Timer();
    final SQLiteHelper myDb = new SQLiteHelper(this);
    /**
     * tripID is assigned only in DeleteEverything, before it calls DeleteSQLiteData. The status
     * updaters also pass this field to myDb, so before the first purge of the service's life they
     * pass an empty string.
     */
    String tripID = "" ;

    LogGlobal L = new LogGlobal();

    /**
     * Sets the thread policy, loads the session, then schedules the repeating run. Nothing else
     * happens on the main thread; every sync step runs on the Timer thread.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        L.LogWTF("Background Service","Background Service working!!!");

        // doGetTask runs on the Timer's thread. permitAll keeps StrictMode from rejecting network
        // access on the main thread all the same. The check skips API 9 and below.
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        // This first load of the session is replaced by each web call, which reloads it. The copy
        // here only serves anything that reads user before the first call.
        session = new SessionManager(getApplicationContext());
        user = session.getAllServiceDetails();

        // The task body wraps doGetTask in a catch. An exception escaping a TimerTask's run would
        // end the Timer thread, and every later run would silently stop.
        TimerTask timetask = new TimerTask() {
            @Override
            public void run() {
                // Each tick runs on the Timer's own thread, off the main thread. Runs are taken
                // one at a time, so two syncs never overlap; the toasts in DeleteEverything are
                // posted to the main-thread Handler.
                try {
                    doGetTask();

                } catch (Exception er) {
                    L.LogWTF("Error BackgroundService", er.toString());

                }

            }

        };
        // The first run has no delay, and after that a run is scheduled every
        // 600000 ms, which is 10 minutes. A run that takes longer than that delays the next one.
        timer.schedule(timetask, 0, 600000);
    }

    @Override
    public void onDestroy() {
        // cancel stops all later runs. A run already in progress is not interrupted and finishes
        // its current steps.
        timer.cancel();
        super.onDestroy();
    }
    /**
     * Reports whether the active network is connected. It does not test that the server answers,
     * so an unreachable server shows up later as error strings from the calls.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, so the null check
        // comes before isConnected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();

    }

    /**
     * Runs the three phases in a fixed order. Server data is merged first, then local changes are
     * sent, and only then are old trips purged. A trip's pending rows have therefore had this
     * run's upload attempt before its local data is deleted.
     */
    public void doGetTask() {
        try {
            Boolean network = isNetworkAvailable();
            L.LogWTF("Check Network", String.valueOf(network));
            // With no connection the whole run is skipped, including the purge of old trips, until
            // the next ten-minute run.
            if (network) {
                getAllData();
                putAllData();
                deleteAllData();
            }

        } catch (Exception er) {
            L.LogWTF("Error doGetTask BackgroundService", er.toString());
        }

    }

    /**
     * Pulls the four feeds in turn. Each Add method catches its own exceptions, so a failure in
     * one feed still lets the next feed run. This catch sees only what escapes outside those
     * methods, such as from the logger.
     */
    public void getAllData(){

        try {
            L.LogDebug("Sync --> ","========= Time Task Sync Add TripData Data ==========");
            AddTripData();
            L.LogDebug("Sync --> ","========= Time Task Sync Add Order Data ==========");
            AddOrderData();
            L.LogDebug("Sync --> ","========= Time Task Sync Add Direction Data ==========");
            AddDirectionData();
            L.LogDebug("Sync --> ","========= Time Task Sync Add Lookup Data ==========");
            AddLookupData();
        } catch (Exception er) {
            L.LogDebug("Error getAllData", er.toString());

            //write error for log
            File logFile = new File("sdcard/log.text");
            // A missing file is created first. If creating it fails, the failure is only printed
            // and the FileWriter below still tries to open the path on its own.
            if (!logFile.exists()) {
                try {
                    logFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                // The entry starts with a CRLF, the run's yyyyMMddHHmmss time and the exception
                // text, so entries appended on separate runs stay apart.
                String text = " \r\n Error getAllData : "+ getDateTimeTo() + "  " + er.toString() + "/" + er.getStackTrace();
                // Append mode keeps earlier entries. The writer is closed right after this one
                // entry, so each failure reaches the file at once.
                BufferedWriter buf = new BufferedWriter(new FileWriter(logFile, true));
                buf.append(text);
                buf.newLine();
                buf.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

    }
    /**
     * Sends local work in a fixed order: survey retries, trips, order retries, instructions,
     * problem and test-car reports, audits, then signature retries. Each step is guarded by a row
     * count except the status-driven retries. A single catch covers them all, so an exception
     * escaping one step skips the rest for this run.
     */
    public void putAllData(){

        try{
            // Survey answers marked F are retried first, one putAnswer call per row, before any
            // trip or order data goes out.
            SelectAllAnswerData();
            // clear empties the old list object before the field is pointed at the fresh list from
            // the database.
            TripDataSync.clear();
            TripDataSync = dbHelper.getTripToService();
            // A trip upload happens only when getTripToService returns at least one row.
            // PutTripData reloads the same list itself before building the payload.
            if (TripDataSync.size() > 0){
                PutDataTripResult();
            }


            OrderDataSync.clear();
            OrderDataSync = dbHelper.getEdieOrderToService();
            // Order status retries run only when there are edited orders to send. With none, any F
            // status rows wait for a later run.
            if (OrderDataSync.size() > 0){
                SelectOrderStatus();
            }


            DirecDataSync.clear();
            DirecDataSync = dbHelper.getDirecToService();
            if (DirecDataSync.size() > 0){
                PutDirecResult();
            }


            IMGDataSync.clear();
            IMGDataSync = dbHelper.getProblemImg();
            // The count check uses problem pictures only. Test-car pictures are sent inside
            // PutProblemResult, so they go out on a run only when this first list is non-empty.
            if (IMGDataSync.size() > 0){
                PutProblemResult();
            }


            AuditDataSync.clear();
            AuditDataSync = dbHelper.getWhereContactsAudit();
            if (AuditDataSync.size() > 0){
                PutAuditResult();
            }

            // Signature retries have no count check. Only the F rows in myDb decide whether
            // PutSignIMG runs.
            SelectSignIMGStatus();

        } catch (Exception er) {
            L.LogDebug("Error-->",  er.toString());

            //write error for log
            File logFile = new File("sdcard/log.text");
            if (!logFile.exists()) {
                try {
                    logFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                String text = " \r\n Error putAllData : "+ getDateTimeTo() + "  " + er.toString() + "/" + er.getStackTrace();
                BufferedWriter buf = new BufferedWriter(new FileWriter(logFile, true));
                buf.append(text);
                buf.newLine();
                buf.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        // The log runs after the catch as well, so it appears even when a step above failed.
        L.LogWTF("putAllData","Successfully");
    }
    /**
     * Logs first, then hands off to DeleteEverything. DeleteEverything catches most of its own
     * failures, so this catch mainly sees the first trip query, which sits outside its try.
     */
    public void deleteAllData(){

        L.LogWTF("deleteAllData","Successfully");

        try{
            DeleteEverything();

        } catch (Exception er) {
            L.LogDebug("Error-->",  er.toString());

            //write error for log
            File logFile = new File("sdcard/log.text");
            if (!logFile.exists()) {
                try {
                    logFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                String text = " \r\n Error deleteAllData : "+ getDateTimeTo() + "  " + er.toString() + "/" + er.getStackTrace();
                BufferedWriter buf = new BufferedWriter(new FileWriter(logFile, true));
                buf.append(text);
                buf.newLine();
                buf.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

    }

    /////// ---- Add Data ---- ///////////////

    public void AddTripData(){

        try {
            // GetTripData returns the raw service text, or "failed to connect to server" on
            // failure. That first line is neither S nor F, so the merge below is skipped.
            tripResult = GetTripData();
            L.LogWTF("GetTripData BackgroudService", tripResult);

            // Get value Survey Questions
            str_surveys = GetQuestionData();
            // The question text is stored as is, error text included, before any trip line is
            // parsed. A failed trip call therefore does not stop the questions from being saved.
            surveysData.setString_survays(str_surveys);
            L.LogWTF("Service Get Question", str_surveys);

            String[] flag = tripResult.split("\n");
            // Get Trip
            if (flag[0].toString().equals("S") || flag[0].toString().equals("F")) {
                // split always returns at least one element, so this check is met whenever the
                // status line matched.
                if (flag.length > 0) {
                    try {
                        if (flag[0].toString().equals("S")) {
                            // check size array data
                            for ( int i = 1; i < flag.length; i++) {
                                // token[0] is the trip ID, used for both the existence count and
                                // the log. Records of 23, 24 or 26 fields are inserted, and any
                                // other count is passed over.
                                String[] token = flag[i].split("\\|");

                                // A count of 0 means a new trip and 1 an existing one. Any higher
                                // count falls through both branches and leaves the record unused.
                                int checkData = dbHelper.getCheckTripCount(token[0]);
                                if (checkData == 0) {

                                    // A new trip is stored only when field 21 is N. The blank
                                    // strings fill constructor slots the record has no value for,
                                    // and the final 0 goes in as a literal.
                                    if (token.length == 24 && token[21].equals("N")) {
                                        dbHelper.addContact(new TripData(token[0], token[1], token[2], token[3], token[4], token[5], token[6],
                                                token[7], token[8], token[9], token[10], token[11], token[12], token[13], token[14], token[15], token[16],
                                                token[17], token[18], token[19], token[20], "", "", "", "", "", "", token[22], token[23], "", "", "", "", "",
                                                "", "", "" , "0"));

                                    } else if (token.length == 23 && token[21].equals("N")) {
                                        // A 23-field record has no token[23], so that slot is left
                                        // blank. Otherwise it matches the 24-field insert above.
                                        dbHelper.addContact(new TripData(token[0], token[1], token[2], token[3], token[4], token[5], token[6],
                                                token[7], token[8], token[9], token[10], token[11], token[12], token[13], token[14], token[15], token[16],
                                                token[17], token[18], token[19], token[20], "", "", "", "", "", "", token[22], "", "", "", "", "", "",
                                                "", "", "", "0"));

                                    } else if (token.length == 26 && token[21].equals("N")) {
                                        // With 26 fields, tokens 25 and 24 are joined with a pipe
                                        // onto tokens 2 and 3. Those two stored values then hold
                                        // two parts each.
                                        dbHelper.addContact(new TripData(token[0], token[1], token[2] + "|" + token[25], token[3] + "|" + token[24], token[4], token[5], token[6],
                                                token[7], token[8], token[9], token[10], token[11], token[12], token[13], token[14], token[15], token[16],
                                                token[17], token[18], token[19], token[20], "", "", "", "", "", "", token[22], token[23], "", "", "", "", "",
                                                "", "", "", "0"));
                                    }
                                    L.LogDebug("Insert Trip-->", token[0]);

                                } else if (checkData == 1) {
                                    // An existing trip is changed only by a 23-field record. A 24-
                                    // or 26-field record for a trip already stored leaves it as it
                                    // is.
                                    TripData trip_ =  new TripData();
                                    List<OrderData>  Endorder = new ArrayList<OrderData >();
                                    trip_ = dbHelper.getWhereContactsTrip(token[0]);

                                    // Field 21 picks the action. C deletes, X closes, and any
                                    // other value updates plan times, truck and trailer when one
                                    // of them differs.
                                    if (token.length == 23) {
                                        // delete trip and order data if trip data cancel
                                        if (token[21].equals("C")) {
                                            // The trip row is removed by its local id first. Its
                                            // orders are then fetched by trip ID, which trip_
                                            // still holds in memory, and deleted one by one.
                                            dbHelper.DeleteTripContact(String.valueOf(trip_.getId()));
                                            L.LogDebug("Deleting--> trip :" , token[0]);

                                            Endorder = dbHelper.getAllContactsOrder(trip_.getTripID());
                                            for (int c = 0 ; c < Endorder.size(); c++){
                                                dbHelper.DeleteOrderContact(String.valueOf(Endorder.get(c).getId()));
                                                L.LogDebug("Deleting--> order :", Endorder.get(c).getCustOrderNo());
                                            }

                                            // close the active trip if x
                                        } else if (token[21].equals("X")) {
                                            // X closes the trip only if it is still active,
                                            // setting ActualIn to the current yyyyMMddHHmmss time.
                                            // DeleteEverything later measures from ActualIn for
                                            // closed trips.
                                            int cAc = dbHelper.getTripCheckTripActiveCount(token[0]);
                                            if (cAc > 0) {
                                                TripData seeData = dbHelper.getWhereCheckTripActive(token[0]);

                                                TripData update_ = new TripData();
                                                update_.setTripID(seeData.getTripID());
                                                // update_ carries only the trip ID and ActualIn. The
                                                // close mode string tells updateTripData_outin which
                                                // of its fields to use.
                                                update_.setActualIn(getDateTimeTo());
                                                dbHelper.updateTripData_outin(update_, "close");

                                            }

                                        } else if (!trip_.getPlanIn().equals(token[1]) || !trip_.getPlanOut().equals(token[2])
                                                || !trip_.getTruck().equals(token[14]) || !trip_.getTrailerNo().equals(token[16])) {
                                            // update trip full data
                                            TripData update_ = new TripData();
                                            // If any of PlanIn, PlanOut, Truck or TrailerNo
                                            // differs, all four are rewritten from the record.
                                            // When none differs, no database write happens.
                                            update_.setTripID(trip_.getTripID());
                                            update_.setPlanIn(token[1]);
                                            update_.setPlanOut(token[2]);
                                            update_.setTruck(token[14]);
                                            update_.setTrailerNo(token[16]);

                                            dbHelper.updateTripData_outin(update_, "update");
                                        }
                                    }
                                }
                            }

                        } else if (flag[0].toString().equals("F")) {
                        }

                    } catch (Exception er) {
                        // Any exception from one record ends the loop here. Later records in the
                        // same response wait for the next run, and records already merged stay
                        // merged.
                        L.LogDebug("Error sync trip --> ", er.toString());

                    }
                }

            }

        }  catch (Exception e) {
            L.LogWTF("Error GetTripData1", String.valueOf(e));
        }

    }
    /**
     * Merges order records, where token[0] is the trip ID and token[1] the order number. Together
     * they identify an order in every lookup. An existing order can only be cancelled from here,
     * and a new one is inserted.
     */
    public void AddOrderData(){
        try {
            orderResult = GetOrderData();
            L.LogWTF("GetOrderData BackgroudService", orderResult);

            // Get Order
            String[] flag = orderResult.split("\n");
            // As with trips, only an S response is merged. F and error strings pass through
            // without touching the database.
            if (flag[0].equals("S") || flag[0].equals("F")) {
                if (flag.length > 0) {
                    /*===========================================Sync Order==========================================*/
                    try {
                        if (flag[0].equals("S")) {
                            // check size array data
                            for (int i = 1; i < flag.length; i++) {
                                // The split drops empty trailing fields, so the field count seen
                                // here depends on the last non-empty field of the line.
                                String[] token = flag[i].split("\\|");

                                // A nonzero count routes the record to the cancel path. Cancelling
                                // needs 18 fields, C in field 16, and a stored order whose status
                                // is still 1.
                                int check = dbHelper.getCheckOrderCountCancel(token[0], token[1]);
                                if (check > 0) {
                                    // check if order status cancel = Edit
                                    order = dbHelper.getWhereContactsOrder(token[0], token[1]);
                                    // A cancel copies every server field onto the stored row by
                                    // its id and sets status 3. PutOrderData later reports status
                                    // 3 as C.
                                    if (token.length == 18 && token[16].equals("C") && order.getOrderStatus().equals("1")) {

                                        OrderData or = new OrderData();
                                        or.setid(order.getId());
                                        or.setCustID(token[2]);
                                        or.setCustName(token[3]);
                                        or.setTackNo(token[4]);
                                        or.setAddress(token[5]);
                                        or.setPlanIn(token[6]);
                                        or.setOrderAmount(token[7]);
                                        // The weigh method is stored as two pipe-joined parts,
                                        // token[8] then token[17]. PutOrderData splits it again
                                        // and uses the first part.
                                        or.setWeighMeth(token[8] + "|" + token[17]);
                                        or.setFullweigh(token[9]);
                                        or.setContracName(token[10]);
                                        or.setContracPhone(token[11]);
                                        or.setDONumber(token[12]);
                                        or.setLattitude(token[13]);
                                        or.setLongtitude(token[14]);
                                        or.setRemark(token[15]);
                                        // 3 marks the order as cancelled here. It is distinct from
                                        // 1, the status new orders get, and from 2, which
                                        // PutOrderData sends as N.
                                        or.setOrderStatus("3");

                                        dbHelper.updateOrder(or);
                                        L.LogDebug("Update--> ", "trip: " + token[0] + " order: " + token[1]);
                                    }

                                } else {
                                    // check if order isn't fount data
                                    int count = dbHelper.getCheckOrderCount(token[0], token[1]);
                                    // A count of 0 means the order is not stored yet. A nonzero
                                    // count means it exists outside the cancel query, and then the
                                    // record is not used.
                                    if (count == 0) {
                                        // A 15-field record is inserted as it is. Its weigh method
                                        // is token[8] alone, without a second part.
                                        if (token.length == 15) {

                                            // The 21st argument, 1, is the starting order status.
                                            // The 0 at the end is stored as a literal, as with
                                            // trips and lookups.
                                            dbHelper.addContactOrder(new OrderData(token[0], token[2], token[3], token[4], token[6], "",
                                                    "", "", token[7], "", "", "", "", token[10],
                                                    token[11], token[12], token[13], token[14], "", "", "1",
                                                    token[1], "", token[5], token[8], token[9], "0"));

                                            L.LogDebug("Insert--> ", "trip: " + token[0] + " order: " + token[1]);

                                        } else {
                                            // Longer records are inserted only when field 16 is N.
                                            // Any other letter leaves the order out, though the
                                            // log line below still runs.
                                            if (token[16].equals("N")) {
                                                // This form also keeps token[15], and it joins
                                                // token[17] onto the weigh method the same way as
                                                // the cancel path.
                                                dbHelper.addContactOrder(new OrderData(token[0], token[2], token[3], token[4], token[6], "",
                                                        "", "", token[7], "", "", "", "", token[10],
                                                        token[11], token[12], token[13], token[14], token[15], "", "1",
                                                        token[1], "", token[5], token[8] + "|" + token[17], token[9], "0"));
                                            }
                                            L.LogDebug("Insert--> ", "trip: " + token[0] + " order: " + token[1]);
                                        }
                                    }
                                }
                            }

                        } else if (flag[0].equals("F")) {
                        }

                    } catch (Exception er) {
                        // An exception from one record ends the loop, and the rest of the response
                        // is merged on a later run.
                        L.LogDebug("Error sync order--> ", er.toString());

                    }
                }
            }
        }  catch (Exception e) {
            L.LogWTF("Error GetOrderData", String.valueOf(e));
        }

    }
    /**
     * Inserts every instruction record from an S response. Unlike trips, orders and lookups, no
     * existence count is checked before adding.
     */
    public void AddDirectionData(){
        try {
            direcResult = GetDirectionData();
            L.LogWTF("GetDirectionData BackgroudService", direcResult);

            // Get Inst
            String[] flag = direcResult.split("\n");
            if (flag[0].equals("S") || flag[0].equals("F")) {
                if (flag.length > 0) {
                    if (flag[0].equals("S")) {
                        // check size array data
                        for (int i = 1; i < flag.length; i++) {
                            // Each record needs at least seven fields, since token[6] is read. A
                            // shorter line throws to the outer catch and ends this feed for the
                            // run.
                            String[] token = flag[i].split("\\|");
                            // Tokens 5 and 6 go into the constructor in swapped order, as the
                            // Direction fields expect. An instruction without an order number is
                            // the driver's (tripTo "0"), any other a customer's ("1"); flag is "0".
                            dbHelper.addContactDir(new Direction(token[0], token[1], token[2], token[3], token[4],
                                    token[6], "", token[5], token[1].equals("") ? "0" : "1", "0"));
                        }

                    } else if (flag[0].equals("F")) {
                    }

                }

            }
        } catch (Exception er) {
            // The single catch covers the call and the whole loop. Records added before a failing
            // line stay stored.
            L.LogWTF("Error GetDirectionData1", String.valueOf(er));
        }

    }
    /**
     * Keeps a key/value table in step with the service. token[0] is the key and token[1] its
     * value. An existing key is rewritten only when the value differs, and a new key is added with
     * a literal 0.
     */
    public void AddLookupData(){
        try {
            lookupResult = GetLookupData();
            L.LogWTF("GetLookupData BackgroudService", lookupResult);

            // Get Lookup
            String[] flag = lookupResult.split("\n");
            if (flag[0].equals("S") || flag[0].equals("F")) {
                if (flag.length > 0) {
                    if (flag[0].equals("S")) {
                        // check size array data
                        for (int i = 1; i < flag.length; i++) {
                            // Each lookup line needs at least two fields. A line with only a key
                            // throws on token[1] and ends this feed for the run.
                            String[] token = flag[i].split("\\|");
                            // A count above zero means the key is already stored. The stored row
                            // is then fetched to compare values.
                            int check = dbHelper.getCheckLookup(token[0]);
                            if (check > 0) {
                                lookup = dbHelper.getWhereContactsLookCheck(token[0]);
                                if (!lookup.getValue().equals(token[1])) {
                                    LookupData lu = new LookupData();
                                    // The update keeps the stored row id, so the key's row is
                                    // replaced in place rather than added again.
                                    lu.setid(lookup.getId());
                                    lu.setKey(token[0]);
                                    lu.setValue(token[1]);

                                    dbHelper.updateLookupData(lu);
                                    L.LogDebug("Update Lookup--> ", token[0]+" "+token[1]);

                                }

                            } else {

                                // New keys get 0 in the third slot, the same literal the trip and
                                // order inserts use.
                                dbHelper.addContactLook(new LookupData(token[0], token[1], "0"));
                                L.LogDebug("Insert Lookup--> ", token[0]+" "+token[1]);

                            }

                        }

                    } else if (flag[0].equals("F")) {
                    }
                }
            }

        } catch (Exception er) {
            L.LogDebug("Error GetLookupData", String.valueOf(er));
        }

    }

    //////---- get service data ---- //////////////

    /*Call Get All Data*/
    public String GetTripData() {

        // Every Get method follows the same steps. It reloads the session, builds a SOAP 1.1
        // request carrying macno and secretcode, calls with the 60-second timeout and returns the
        // response text.
        session = new SessionManager(getApplicationContext());
        user = session.getAllServiceDetails();

        String METHOD_NAME = "getTripData";
        String URL = user.get("url");
        String NAMESPACE = user.get("namespace");
        // SOAP_ACTION is the namespace and the method name joined by a slash. A namespace N gives
        // N/getTripData.
        String SOAP_ACTION = NAMESPACE + "/" + METHOD_NAME;
        String macno = user.get("max");
        String code = user.get("code");
        SoapPrimitive responses;

        //Create request
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        //Property which holds input parameters
        request.addProperty("macno", macno);
        // secretcode is sent in the request body of every call in this class. The service checks
        // both values; nothing here checks them.
        request.addProperty("secretcode", code);

        L.LogDebug("MacAddress-->",  macno);
        L.LogDebug("NAMESPACE-->",  NAMESPACE);
        L.LogDebug("SOAP_ACTION-->",  SOAP_ACTION);


//Create envelope
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // dotNet makes ksoap2 write the parameters in the namespace-qualified form that .NET web
        // services read.
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        // The transport is built fresh per call from the URL just read, so no connection state
        // carries over between calls.
        HttpTransportSE httpTransport = new HttpTransportSE(URL, Timeout);
        // With debug on, ksoap2 keeps the raw request and response text on the transport object,
        // for inspection after the call.
        httpTransport.debug = true;
        try {

            httpTransport.call(SOAP_ACTION, envelope);
            // The cast expects a plain text result. A complex result throws ClassCastException,
            // and the catch turns that into the error string.
            responses = (SoapPrimitive) envelope.getResponse();
            L.LogDebug("GetTripData responses", responses.toString());

        } catch (Exception e) {
            L.LogDebug("Error--catch", e.toString());
            // Each Get method returns its own error text. Callers only check whether the first
            // line is S or F, so all of them count as neither.
            return "failed to connect to server";
        }

        return responses.toString();
    }

    public String GetQuestionData() {

        // Same request shape as GetTripData, for the question list. The result is not checked for
        // S or F by its caller.
        session = new SessionManager(getApplicationContext());
        user = session.getAllServiceDetails();

        String METHOD_NAME = "getQuestion";
        String URL = user.get("url");
        String NAMESPACE = user.get("namespace");
        String SOAP_ACTION = NAMESPACE + "/" + METHOD_NAME;
        String macno = user.get("max");
        String code = user.get("code");

        //Create request
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        //Property which holds input parameters
        request.addProperty("macno",macno );
        request.addProperty("secretcode", code);

        L.LogDebug("MacAddress-->",  macno);
        L.LogDebug("NAMESPACE-->",  NAMESPACE);
        L.LogDebug("SOAP_ACTION-->",  SOAP_ACTION);

        //Create envelope
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE httpTransport = new HttpTransportSE(URL, Timeout);
        httpTransport.debug = true;
        SoapPrimitive res;

        try {
            httpTransport.call(SOAP_ACTION, envelope);
            res = (SoapPrimitive) envelope.getResponse();
            L.LogDebug("GetQuestionData res.", res.toString());

        } catch (Exception e) {
            L.LogDebug("Error--catch", e.toString());
            // On failure this string, exception text included, is what surveysData stores for the
            // run.
            return "Error--catch -->"+e.toString();
        }

        return res.toString();
    }

    public String GetOrderData() {

        session = new SessionManager(getApplicationContext());
        user = session.getAllServiceDetails();

        // Same request as the trip call, aimed at the order feed. AddOrderData parses the result.
        String METHOD_NAME = "getOrderData";
        String URL = user.get("url");
        String NAMESPACE = user.get("namespace");
        String SOAP_ACTION = NAMESPACE + "/" + METHOD_NAME;
        String mac= user.get("max");
        String code= user.get("code");

            //Create request
            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
            //Property which holds input parameters
            request.addProperty("macno", mac);
            request.addProperty("secretcode", code);

            L.LogDebug("MacAddress-->",  mac);

        //Create envelope
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE httpTransport = new HttpTransportSE(URL, Timeout);
        httpTransport.debug = true;
        SoapPrimitive responses;
        try {
            httpTransport.call(SOAP_ACTION, envelope);
            responses = (SoapPrimitive) envelope.getResponse();
             L.LogDebug("GetOrderData responses", responses.toString());

            } catch (Exception e) {
                L.LogDebug("getTripData Error", e.toString());
                // The error string begins with its label, so AddOrderData's S/F test on the first
                // line fails and no order is merged.
                return "getTripData Error"+e.toString();
            }

            return responses.toString();
    }
    public String GetDirectionData() {

        session = new SessionManager(getApplicationContext());
        user = session.getAllServiceDetails();

        SoapPrimitive responses;
        // getInstData supplies the instruction records that AddDirectionData stores as Direction
        // rows.
        String METHOD_NAME = "getInstData";
        String URL = user.get("url");
        String NAMESPACE = user.get("namespace");
        String SOAP_ACTION = NAMESPACE + "/" + METHOD_NAME;
        String mac= user.get("max");
        String code= user.get("code");

        //Create request
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        //Property which holds input parameters
        request.addProperty("macno", mac);
        request.addProperty("secretcode", code);
        L.LogDebug("MacAddress-->",  mac);

        //Create envelope
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE httpTransport = new HttpTransportSE(URL, Timeout);
        httpTransport.debug = true;
        try {
            httpTransport.call(SOAP_ACTION, envelope);
            responses = (SoapPrimitive) envelope.getResponse();
            L.LogDebug("responses--", responses.toString());

        } catch (Exception e) {
            L.LogDebug("getInstData Error", e.toString());
            return "getInstData Error"+e.toString();
        }

        return responses.toString();
    }
    public String GetLookupData() {

        session = new SessionManager(getApplicationContext());
        user = session.getAllServiceDetails();

        SoapPrimitive responses;
        // getLookupData supplies key/value pairs that AddLookupData keeps in step locally.
        String METHOD_NAME = "getLookupData";
        String URL = user.get("url");
        String NAMESPACE = user.get("namespace");
        String SOAP_ACTION = NAMESPACE + "/" + METHOD_NAME;
        String mac= user.get("max");
        String code= user.get("code");

        //Create request
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        //Property which holds input parameters
        request.addProperty("macno", mac);
        request.addProperty("secretcode", code);
        L.LogDebug("MacAddress-->",  mac);

        //Create envelope
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE httpTransport = new HttpTransportSE(URL, Timeout);
        httpTransport.debug = true;
        try {
            httpTransport.call(SOAP_ACTION, envelope);
            responses = (SoapPrimitive) envelope.getResponse();
            L.LogDebug("responses--", responses.toString());

        } catch (Exception e) {
            L.LogDebug("getLookupData Error", e.toString());
            return "getLookupData Error"+e.toString();
        }

        return responses.toString();
    }

    //////---- put service data ---- ////////////
    public String PutTripData(){
        // Builds and sends one batch of all trips due for upload, one line per trip. The text
        // answer is handed back for PutDataTripResult to read.
        session = new SessionManager(getApplicationContext());
        user = session.getAllServiceDetails();

        // The list is reloaded here, so the payload reflects the database at send time rather than
        // the copy putAllData counted.
        TripDataSync.clear();
        TripDataSync = dbHelper.getTripToService();

        String METHOD_NAME = "putTripData";
        String URL = user.get("url");
        String NAMESPACE = user.get("namespace");
        String SOAP_ACTION = NAMESPACE + "/" + METHOD_NAME;
        String macno = user.get("max");
        String code = user.get("code");

        // With no rows, data stays an empty string and is still sent as the data property.
        String data = "";

        for (int i = 0; i < TripDataSync.size(); i++) {

            String actualOut   = "" ;
            String actualIn    = "" ;

            // Times are stored as yyyyMMddHHmmss, and substring(0, 12) keeps yyyyMMddHHmm,
            // dropping the seconds. An empty time goes out as an empty field, while a non-empty
            // one must be at least 12 characters long.
            if (!TripDataSync.get(i).getActualOut().equals(""))
                actualOut= TripDataSync.get(i).getActualOut().substring(0, 12);
            if (!TripDataSync.get(i).getActualIn().equals(""))
                actualIn= TripDataSync.get(i).getActualIn().substring(0, 12);

            // Each trip becomes one line of 15 pipe-separated fields ending in a newline. Actual
            // in is written before actual out, though they are read in the other order above.
            data = data
                    + TripDataSync.get(i).getTripID() + "|"
                    + TripDataSync.get(i).getMileIn() +  "|"
                    + TripDataSync.get(i).getMileOut() +  "|"
                    + actualIn +  "|"
                    + actualOut +  "|"
                    + TripDataSync.get(i).getWeighIn() +  "|"
                    + TripDataSync.get(i).getWeighOut() +  "|"
                    + TripDataSync.get(i).getInFuelLitre()+  "|"
                    + TripDataSync.get(i).getExFuelLitre()+  "|"
                    + TripDataSync.get(i).getExFuelBaht()+  "|"
                    + TripDataSync.get(i).geteExBill() +  "|"
                    + TripDataSync.get(i).getExpressFee() +  "|"
                    + TripDataSync.get(i).getDutyHour() +  "|"
                    + TripDataSync.get(i).getDriver1Hour() +  "|"
                    + TripDataSync.get(i).getDriver2Houry() + "\n";
        }


        //Create request
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        //Property which holds input parameters
        request.addProperty("macno", macno);
        request.addProperty("secretcode", code);
        // The whole batch travels as one data property, with lines separated by newlines and a
        // newline after the last one too.
        request.addProperty("data", data);

        L.LogDebug("MacAddress-->",  macno);
        L.LogDebug("data-->", data);

        //Create envelope
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        final HttpTransportSE httpTransport = new HttpTransportSE(URL, Timeout);
        httpTransport.debug = true;

        SoapPrimitive responses;
        //Call put trip data
        try {
            httpTransport.call(SOAP_ACTION, envelope);
            responses = (SoapPrimitive) envelope.getResponse();
            L.LogDebug("responses-->",  responses.toString());

        } catch (Exception e) {
            L.LogDebug("putTripData Error", e.toString());
            return "putTripData Error"+e.toString();
        }

        // The response text is returned as is. PutDataTripResult reads only its first line.
        return responses.toString();
    }
    /**
     * Only logs the outcome. No trip row is flagged on S, so a trip keeps going out on every run
     * for as long as getTripToService returns it.
     */
    public void PutDataTripResult(){

        try {
            tripResult = PutTripData();
            L.LogWTF("PutTripData BackgroundService", tripResult);

            // The first line decides the outcome, S or F. An error string from PutTripData matches
            // neither, and nothing is logged for it.
            String[] flag = tripResult.split("\n");
            if (flag[0].equals("S") || flag[0].equals("F")) {
                if (flag.length > 0) {
                    if (flag[0].equals("S")) {
                        L.LogDebug("success -->" ,"Put Trip");
                    } else {
                        L.LogDebug("fail -->" ,"Put Trip");
                    }
                }
            }

        } catch (Exception er) {
            L.LogWTF("Error PutTripData BackgroundService", er.toString());
        }

    }
    /**
     * Builds one batch of all edited orders, 11 pipe-separated fields per line, and sends it. The
     * status letter is taken from the stored order status, and the last field depends on the weigh
     * method.
     */
    public String PutOrderData(){

        session = new SessionManager(getApplicationContext());
        user = session.getAllServiceDetails();

        // Reloaded here so that PutOrderResult flags exactly the rows this batch contained.
        OrderDataSync.clear();
        OrderDataSync = dbHelper.getEdieOrderToService();

        String METHOD_NAME = "putOrderData";
        String URL = user.get("url");
        String NAMESPACE = user.get("namespace");
        String SOAP_ACTION = NAMESPACE + "/" + METHOD_NAME;
        String macno = user.get("max");
        String code = user.get("code");

        String data = "";
        // weightmethod is reset for every row at the top of the loop. The value logged after the
        // loop is therefore the last row's.
        String status = "";
        String weightmethod = "";

        for (int i = 0; i < OrderDataSync.size(); i++) {

            String mile = "";
            String name = "";
            String method = "";
            String timein = "";
            weightmethod = "";

            // ActualOut of an order is read as three pipe-separated parts: mile, name and method.
            // Any other number of parts sends those three fields empty.
            String[] data1 =  OrderDataSync.get(i).getActualOut().split("\\|");
            L.LogDebug("data1 ==>", OrderDataSync.get(i).getActualOut());
            if ( data1.length == 3) {
                mile = data1[0];
                name = data1[1];
                method = data1[2];
            }

            // Order status 2 is sent as N and 3 as C.
            if (OrderDataSync.get(i).getOrderStatus().equals("2")) {
                status = "N";
            }  else if (OrderDataSync.get(i).getOrderStatus().equals("3")) {
                status = "C";
            }

            // Only the first 12 characters of ActualIn are sent, so a non-empty ActualIn must have
            // at least that many.
            if (!OrderDataSync.get(i).getActualIn().equals("")){
                timein = OrderDataSync.get(i).getActualIn().substring(0, 12);
            }

            // WeighMeth was stored by AddOrderData as two pipe parts. A value without the pipe, as
            // from a 15-field record, gives one part and leaves weightmethod empty.
            String [] data_ = OrderDataSync.get(i).getWeighMeth().split("\\|");

            if (data_.length == 2) {
                weightmethod = data_[0];
            }

            // For weigh method 1 the last field repeats ActualAmount. For any other method, empty
            // included, it carries the method part of ActualOut. Both layouts have 11 fields.
            if (weightmethod.equals("1")) {
                data = data
                        +OrderDataSync.get(i).getTripID() + "|"
                        +OrderDataSync.get(i).getCustOrderNo() + "|"
                        +timein + "|"
                        +OrderDataSync.get(i).getActualAmount() + "|"
                        +OrderDataSync.get(i).getBeforeAmount() + "|"
                        +OrderDataSync.get(i).getAfterAmount() + "|"
                        +OrderDataSync.get(i).getCancelRemark() + "|"
                        +status  + "|"
                        +mile + "|"
                        +name + "|"
                        +OrderDataSync.get(i).getActualAmount()+ "\n";
            } else {
                data = data
                        +OrderDataSync.get(i).getTripID() + "|"
                        +OrderDataSync.get(i).getCustOrderNo() + "|"
                        +timein + "|"
                        +OrderDataSync.get(i).getActualAmount() + "|"
                        +OrderDataSync.get(i).getBeforeAmount() + "|"
                        +OrderDataSync.get(i).getAfterAmount() + "|"
                        +OrderDataSync.get(i).getCancelRemark() + "|"
                        +status  + "|"
                        +mile + "|"
                        +name + "|"
                        +method+ "\n";
            }

        }

        //Create request
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        //Property which holds input parameters
        request.addProperty("macno",macno);
        request.addProperty("secretcode", code);
        request.addProperty("data", data);

        L.LogDebug("MacAddress-->",  macno);
        // weightmethod here is the last row's value only, not one per row of the batch.
        L.LogDebug("putOrderData Main", data +" /weightmethod: "+weightmethod);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        final HttpTransportSE httpTransport = new HttpTransportSE(URL, Timeout);
        httpTransport.debug = true;
        SoapPrimitive responses;

        try {
            httpTransport.call(SOAP_ACTION, envelope);
            responses = (SoapPrimitive) envelope.getResponse();
            L.LogDebug("responses-->",  responses.toString());

        } catch (Exception e) {
            L.LogDebug("putOrderData Error", e.toString());
            return "putOrderData Error"+e.toString();
        }
        return responses.toString();
    }
    /**
     * Called once per order status row marked F. id only chooses which status row gets S or F,
     * while the upload itself resends every row from getEdieOrderToService.
     */
    public  void  PutOrderResult(String id) {

        try {
            orderResult = PutOrderData();
            L.LogWTF("PutOrderData BackgroundService", orderResult);

            // Any answer that is not S writes F, whether it is an F or an error string. The status
            // row is then picked up again by SelectOrderStatus on the next run.
            String[] flag = orderResult.split("\n");
            if (flag[0].equals("S") || flag[0].equals("F")) {
                if (flag.length > 0) {
                    if (flag[0].equals("S")) {
                        // Update order status = "S"
                       try{
                           // The status write is wrapped separately so that a failure there does
                           // not stop the order flags below from being set.
                           UpDateOrderStatus(id, "S");
                       }catch (Exception e) {
                           L.LogWTF("Error UpDateOrderStatus", String.valueOf(e));
                       }

                        // -------  Update flag  ------
                        for (int i = 0; i < OrderDataSync.size(); i++){
                            // Each order PutOrderData just reloaded and sent is flagged through a
                            // fresh object that carries only the row id.
                            OrderData data = new OrderData();
                            data.setid( OrderDataSync.get(i).getId());
                            dbHelper.updateOrderDataFlag(data);
                        }

                    } else {
                        // Update order status = "F"
                        try{
                            UpDateOrderStatus(id, "F");
                        }catch (Exception e) {
                            L.LogWTF("Error UpDateOrderStatus", String.valueOf(e));
                        }

                    }
                }
            } else {
                // An unrecognised first line, such as an error string, is treated the same as F
                // for the status row.
                try{
                    UpDateOrderStatus(id, "F");
                }catch (Exception e) {
                    L.LogWTF("Error UpDateOrderStatus", String.valueOf(e));
                }

            }
        } catch (Exception er) {
            L.LogDebug("Error PutOrderData", er.toString());
        }

    }
    /**
     * Sends every pending instruction as one batch, with each line holding ContentID and TimeRe
     * cut to the minute.
     */
    public String PutDirecData() {

        session = new SessionManager(getApplicationContext());
        user = session.getAllServiceDetails();

        // Reloaded here, so PutDirecResult flags exactly the rows that were sent.
        DirecDataSync.clear();
        DirecDataSync = dbHelper.getDirecToService();

        String METHOD_NAME = "putInstData";
        String URL = user.get("url");
        String NAMESPACE = user.get("namespace");
        String SOAP_ACTION = NAMESPACE + "/" + METHOD_NAME;
        String macno = user.get("max");
        String code = user.get("code");

        String data =  "";

        for (int i = 0; i < DirecDataSync.size(); i++) {
            // Each line is ContentID and the first 12 characters of TimeRe. Every row must
            // therefore have a TimeRe of at least 12 characters.
            data = data + DirecDataSync.get(i).getContentID() + "|"
                    + DirecDataSync.get(i).getTimeRe().substring(0, 12)+ "\n";
        }

        //Create request
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        //Property which holds input parameters
        request.addProperty("macno", macno);
        request.addProperty("secretcode", code);
        request.addProperty("data", data);

        L.LogDebug("MacAddress-->",  macno);
        L.LogDebug("data-->",  data);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        final HttpTransportSE httpTransport = new HttpTransportSE(URL, Timeout);
        httpTransport.debug = true;
        SoapPrimitive responses;

        try {
            httpTransport.call(SOAP_ACTION, envelope);
            responses = (SoapPrimitive) envelope.getResponse();
            L.LogDebug("responses-->",  responses.toString());

        } catch (Exception e) {
            L.LogDebug("putInstData Error", e.toString());
            return "putInstData Error"+e.toString();
        }
        return responses.toString();
    }
    /**
     * On S, every instruction from the batch just sent is flagged. On F or an error string nothing
     * is flagged, and the same rows go out again next run.
     */
    public void PutDirecResult(){
        try {
            direcResult = PutDirecData();
            L.LogWTF("PutDirecData BackgroundService", direcResult);

            String[] flag = direcResult.split("\n");
            if (flag[0].toString().equals("S") || flag[0].toString().equals("F")) {
                if (flag.length > 0) {
                    if (flag[0].toString().equals("S")) {
                        // Update instruction flag
                        for (int i = 0; i < DirecDataSync.size(); i++){
                            // A fresh Direction carrying only the id is enough for
                            // updateDirecDataFlag.
                            Direction data = new Direction();
                            data.setid( DirecDataSync.get(i).getId());
                            dbHelper.updateDirecDataFlag(data);
                        }
                        L.LogDebug("success -->", "Put Dircetion");
                    } else {
                        // F leaves the flags as they were, so these rows are resent later.
                        L.LogDebug("fail -->", "Put Direction");
                    }
                }

            }
        } catch (Exception er) {
            L.LogDebug("Error put direction->", er.toString());
        }

    }
    //PutImg Problem
    public String PutProblemData() {

        // Sends the text of the reports in IMGDataSync, one line each. PutProblemResult calls it
        // only after the picture uploads have left in the list just the rows whose pictures went
        // up.
        session = new SessionManager(getApplicationContext());
        user = session.getAllServiceDetails();

        String METHOD_NAME = "putProblemData";
        String URL = user.get("url");
        String NAMESPACE = user.get("namespace");
        String SOAP_ACTION = NAMESPACE + "/" + METHOD_NAME;
        String macno = user.get("max");
        String code = user.get("code");

        String data = "";

        // Rows from the second on, then the first one after them: each row is sent once.
        for (int i = 1; i < IMGDataSync.size(); i++)
        {
            // Each report line has six fields: trip ID, customer, report number, date cut to the
            // minute, subject and detail.
            data = data
                    + IMGDataSync.get(i).getTripID() + "|"
                    + IMGDataSync.get(i).getCustNo() + "|"
                    + IMGDataSync.get(i).getReportNo() + "|"
                    + IMGDataSync.get(i).getDate().substring(0, 12) + "|"
                    + IMGDataSync.get(i).getSubject() + "|"
                    + IMGDataSync.get(i).getDetail() + "\n";
        }

        // The first row is read with no size check. The only caller here reaches this line after
        // checking that the list is not empty.
        data = data
                + IMGDataSync.get(0).getTripID() + "|"
                + IMGDataSync.get(0).getCustNo() + "|"
                + IMGDataSync.get(0).getReportNo() + "|"
                + IMGDataSync.get(0).getDate().substring(0, 12) + "|"
                + IMGDataSync.get(0).getSubject() + "|"
                + IMGDataSync.get(0).getDetail() + "\n";

        L.LogWTF("PutProblem", data);
        //Create request
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        //Property which holds input parameters
        request.addProperty("macno", macno);
        request.addProperty("secretcode", code);
        // data holds every line, the first row last, each ending in a newline.
        request.addProperty("data", data);

        L.LogDebug("MacAddress-->",  macno);
        L.LogDebug("data-->",  data);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE httpTransport = new HttpTransportSE(URL, Timeout);
        httpTransport.debug = true;
        SoapPrimitive responses;
        try {
            httpTransport.call(SOAP_ACTION, envelope);
            responses = (SoapPrimitive) envelope.getResponse();
            L.LogDebug("PutProblemData",  responses.toString());

        } catch (Exception e) {
            L.LogDebug("putProblemData Error", e.toString());
            return "putProblemData Error"+e.toString();
        }

        return responses.toString();
    }
    /**
     * Runs two passes of the same body, pass 0 for problem pictures and pass 1 for test-car
     * pictures. In each pass the pictures go up first, which trims IMGDataSync to the rows
     * accepted. Only those rows' text is then sent by PutProblemData.
     */
    public void PutProblemResult(){

        // j takes the values 0 and 1 only, so each kind of picture is handled once per run.
        for ( int j =0; j < 2; j++){
           try {
              if (j == 0){
                  IMGDataSync.clear();
                  // PutProblemIMG reloads the same list itself. This load only feeds the size log
                  // below.
                  IMGDataSync = dbHelper.getProblemImg();

                  L.LogWTF("ProblemDetail Image size", ""+IMGDataSync.size());
                  try {
                      PutProblemIMG();

                  } catch (Exception e){
                      L.LogWTF("Error ProblemDetail Image", String.valueOf(e));

                  }
              }
              if (j == 1){
                  IMGDataSync.clear();
                  // As in pass 0, PutTestCarIMG reloads and trims the list it uses. This load
                  // serves the log.
                  IMGDataSync = dbHelper.getTestCarImg();

                  L.LogWTF("ProblemTestCar Image size", ""+IMGDataSync.size());
                  try {
                      PutTestCarIMG();

                  } catch (Exception e){
                      L.LogWTF("Error ProblemTestCar Image", String.valueOf(e));
                  }
              }

               // The list here is what PutProblemIMG or PutTestCarIMG left behind. If every
               // picture failed it is empty and no text is sent.
               if (IMGDataSync.size() > 0)    {
                   try {
                       problemResult = PutProblemData();
                         String[] flag = problemResult.split("\n");
                         L.LogWTF("PutProblemData BackgroundService", Arrays.toString(flag));

                         if (flag[0].toString().equals("S") || flag[0].toString().equals("F")) {

                             if (flag.length > 0) {
                                 if (flag[0].equals("S")) {
                                     // Update image flag
                                     for (int i = 0; i < IMGDataSync.size(); i++){
                                         // These rows were flagged already when their pictures
                                         // went up. After the text is accepted they are flagged
                                         // once more, by id alone.
                                         ImageData data = new ImageData();
                                         data.setid(IMGDataSync.get(i).getId());
                                         dbHelper.updateImgDataFlag(data);
                                     }
                                     L.LogDebug("success -->", "Put Problem");
                                 } else {
                                     L.LogDebug("fail -->", "Put Problem");
                                 }
                             }
                         }

                       } catch (Exception e){
                            L.LogWTF("Error PutProblemData", e.toString());
                        }
               }

           } catch (Exception er) {
               L.LogWTF("Error PutProblem", er.toString());
               // break ends both passes, so an exception escaping pass 0 skips the test-car
               // pictures for this run.
               break;
           }
        }
    }
    //PutAudit
    public String PutAuditData() {

        // Sends every pending audit entry as one batch. PutAuditResult flags them on S.
        session = new SessionManager(getApplicationContext());
        user = session.getAllServiceDetails();

        String METHOD_NAME = "putDriveAuditData";
        String URL = user.get("url");
        String NAMESPACE = user.get("namespace");
        String SOAP_ACTION = NAMESPACE + "/" + METHOD_NAME;
        String macno = user.get("max");
        String code = user.get("code");

        String data =  "";

        for (int i = 0; i < AuditDataSync.size(); i++) {
            // Each audit line is trip ID, time cut to its first 12 characters, and action.
            data = data + AuditDataSync.get(i).getTripID() + "|"
                        + AuditDataSync.get(i).getTime().substring(0, 12)+ "|"
                        + AuditDataSync.get(i).getAction() + "\n";
        }
        //Create request
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        //Property which holds input parameters
        request.addProperty("macno", macno);
        request.addProperty("secretcode", code);
        request.addProperty("data", data);

        L.LogDebug("MacAddress-->",  macno);
        L.LogDebug("data-->", data);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE httpTransport = new HttpTransportSE(URL, Timeout);
        httpTransport.debug = true;
        SoapPrimitive responses;

        try {
            httpTransport.call(SOAP_ACTION, envelope);
            responses = (SoapPrimitive) envelope.getResponse();
            L.LogDebug("responses-->",  responses.toString());

        } catch (Exception e) {
            L.LogDebug("putDriveAuditData Error", e.toString());
            return "putDriveAuditData Error"+e.toString();
        }
        return responses.toString();
    }
    /**
     * On S, every audit entry from the batch just sent is flagged. On F, or an error string, none
     * is flagged.
     */
    public void PutAuditResult(){
        try {
            auditResult = PutAuditData();
            // An error string from PutAuditData has a first line that is neither S nor F, so no
            // flag is touched.
            String[] flag = auditResult.split("\n");
            L.LogWTF("PutAuditData BackgroundService",  Arrays.toString(flag));

            if (flag[0].toString().equals("S") || flag[0].toString().equals("F")) {
                if (flag.length > 0) {
                    if (flag[0].toString().equals("S")) {
                        // Update audit flag
                        for (int i = 0; i < AuditDataSync.size(); i++){
                            AuditData data = new AuditData();
                            data.setid( AuditDataSync.get(i).getId());
                            dbHelper.updateAuditDataFlag(data);
                        }
                        L.LogDebug("success -->" , "Put Audit");

                    } else {
                        L.LogDebug("fail -->" , "Put Audit");
                    }
                }
            }
        } catch (Exception er) {
            L.LogWTF("Error PutAuditData", er.toString());
        }

    }

    /**
     * Purges two groups of trips. Group 1 goes once ActualIn is at least 4 hours past, and group 2
     * once PlanIn is at least one whole day past. For each trip it clears myDb rows, orders,
     * images and their files, drivers, instructions, audits and Gas rows, then the trip row itself
     * last.
     */
    public void DeleteEverything(){

        List<TripData>  Endtrip = new ArrayList<TripData>();
        List<OrderData>  Endorder = new ArrayList<OrderData>();
        List<Gas> EndBHY = new ArrayList<Gas>();
        List<ImageData>  Endimg = new ArrayList<ImageData>();
        List<Driver>  Enddri = new ArrayList<Driver>();
        List<Direction>  Enddirec = new ArrayList<Direction>();
        List<AuditData>  Endaudit = new ArrayList<AuditData>();

        List<TripData>  EndtripOver = new ArrayList<TripData>();
        List<OrderData>  EndorderOver = new ArrayList<OrderData>();
        List<ImageData>  EndimgOver = new ArrayList<ImageData>();
        List<Driver>  EnddriOver = new ArrayList<Driver>();
        List<Direction>  EnddirecOver = new ArrayList<Direction>();
        List<AuditData>  EndauditOver = new ArrayList<AuditData>();

        // This query sits outside the try, so if it throws, the exception reaches deleteAllData's
        // catch instead.
        Endtrip = dbHelper.getAllCheckEndTrip("1");

        try {
            for (int i = 0; i < Endtrip.size(); i++) {

                String dateEnd = Endtrip.get(i).getActualIn();
                // time is the DDHHMMSS string from getBetweenTime. Its first four characters, read
                // as one number, are days times 100 plus hours.
                String time = getBetweenTime(dateEnd, getDateTimeTo());

                L.LogDebug("Date time now --> ",  getDateTimeTo());
                L.LogDebug("Deleting--> ", time.substring(0, 4));
                L.LogWTF("Trip has Closed Delete Data" , ""+Integer.valueOf(time.substring(0, 4)));
                // 3 hours 59 minutes gives 0003, which is 3, and the trip stays. 4 hours gives
                // 0004, and 1 day 2 hours gives 0102, which is 102, so every gap of 4 hours or
                // more passes.
                if (Integer.valueOf(time.substring(0, 4)) >= 4) {

                    // Toast needs the main thread, so it is posted to the Handler.
                    handler.post(new Runnable() {
                        public void run() {
                            Toast.makeText(getApplicationContext(), "Trip has Closed Delete Everything", Toast.LENGTH_SHORT).show();
                        }
                    });

                    // -------- delete lot + weight data ----

                    try {
                        // tripID is stored in the field because DeleteSQLiteData reads it from
                        // there. An empty ID skips the myDb purge, but the other deletes below
                        // still run.
                        tripID = Endtrip.get(i).getTripID();
                        L.LogWTF("Delete Data of TripID", tripID);
                        if (!tripID.equals("")) {
                            DeleteSQLiteData();
                        }

                    } catch (Exception E) {
                        L.LogWTF("Error DeleteSQLiteData", String.valueOf(E));
                    }

                    // Orders, images, instructions and audits are fetched with the same 1 that
                    // chose this group of trips.
                    Endorder = dbHelper.getAllDelOrder(Endtrip.get(i).getTripID(), "1");

                    for (int c = 0; c < Endorder.size(); c++) {
                        dbHelper.DeleteOrderContact(String.valueOf(Endorder.get(c).getId()));
                        L.LogDebug("Deleting--> order :", Endorder.get(c).getCustOrderNo());
                    }

                    // Each image row is deleted before its file. A file that cannot be removed
                    // leaves the row gone all the same.
                    Endimg = dbHelper.getAllDelImg(Endtrip.get(i).getTripID(), "1");
                    for (int c = 0; c < Endimg.size(); c++) {
                        dbHelper.DeleteImgContact(String.valueOf(Endimg.get(c).getId()));
                        L.LogDebug("Deleting--> img :", Endimg.get(c).getPicName());

                        try {
                            // The files are looked up in the app-private directory named by the
                            // external_dir string resource.
                            ContextWrapper cw = new ContextWrapper(getApplicationContext());
                            File directory = cw.getDir(getResources().getString(R.string.external_dir), Context.MODE_PRIVATE);
                            String current = Endimg.get(c).getPicName();
                            File mypath = new File(directory, current);
                            // delete returns false for a missing file instead of throwing. The
                            // result is only logged, and the loop moves on to the next picture.
                            boolean deleted = mypath.delete();
                            L.LogVerbose("log_tag", "deleted: " + mypath.toString() + deleted);
                        } catch (Exception er) {
                            L.LogDebug("Error deleting IMG file" , ""+er.toString());
                        }

                    }

                    // Drivers are fetched by trip ID alone, with no group argument.
                    Enddri = dbHelper.getWhereDriver(Endtrip.get(i).getTripID());
                    for (int c = 0; c < Enddri.size(); c++) {
                        dbHelper.DeleteDriverContact(String.valueOf(Enddri.get(c).getId()));
                        L.LogDebug("Deleting--> driver :", Enddri.get(c).getDriverID());
                    }

                    // Instructions for the trip are removed by row id, using the ids from this
                    // query.
                    Enddirec = dbHelper.getWhereDir(Endtrip.get(i).getTripID(), "1");
                    for (int c = 0; c < Enddirec.size(); c++) {
                        dbHelper.DeleteDrirectionContact(String.valueOf(Enddirec.get(c).getId()));
                        L.LogDebug("Deleting--> direction :", Enddirec.get(c).getContentID());
                    }

                    Endaudit = dbHelper.getWhereAudit(Endtrip.get(i).getTripID(), "1");
                    for (int c = 0; c < Endaudit.size(); c++) {
                        dbHelper.DeleteAuditContact(String.valueOf(Endaudit.get(c).getId()));
                        L.LogDebug("Deleting--> audit :", Endaudit.get(c).getAction());
                    }

                    // getContacBHY is called with an empty argument. Every Gas row it returns is
                    // deleted by its trip ID, whichever trip is being purged.
                    EndBHY = dbHelper.getContacBHY("");
                    for (int c = 0; c < EndBHY.size(); c++) {
                        dbHelper.DeleteBHYContact(String.valueOf(EndBHY.get(c).getTripID()));
                    }

                    // The trip row is deleted last, after everything fetched by its trip ID. A
                    // failure partway therefore leaves the trip row in place.
                    dbHelper.DeleteTripContact(String.valueOf(Endtrip.get(i).getId()));
                    L.LogDebug("Deleting--> trip :", Endtrip.get(i).getTripID());

                }
            }

            // Delete Trip Over more than 1 days
            EndtripOver = dbHelper.getAllCheckEndTrip("2");

            // The second group repeats the same steps as the first, with 2 in place of 1 and
            // PlanIn as the start time.
            for (int i = 0; i < EndtripOver.size(); i++) {

                // 00 seconds are appended so that a 12-character PlanIn reaches the 14 characters
                // getBetweenTime cuts from.
                String dateEnd = EndtripOver.get(i).getPlanIn()+"00";
                String time = getBetweenTime(dateEnd, getDateTimeTo());

                L.LogDebug("Date time now TripOver" , getDateTimeTo());
                L.LogDebug("Deleting TripOver--> ", time.substring(0, 4));
                L.LogWTF("Delete more than 24 Hour", ""+Integer.valueOf(time.substring(0, 2)));

                // Only the day part is tested. 23 hours 59 minutes gives 00 and the trip stays; 24
                // hours gives 01 and the trip is purged.
                if (Integer.valueOf(time.substring(0, 2)) >= 1) {

                    handler.post(new Runnable() {
                        public void run() {
                            Toast.makeText(getApplicationContext(), "Time's up Delete Everything", Toast.LENGTH_SHORT).show();
                        }
                    });

                    // -------- delete lot + weight data ----

                    try {
                        tripID = EndtripOver.get(i).getTripID();
                        L.LogWTF("Delete Data of TripID", tripID);
                        if (!tripID.equals("")) {
                            DeleteSQLiteData();
                        }

                    } catch (Exception E) {
                        L.LogWTF("Error DeleteSQLiteData", String.valueOf(E));

                    }

                    // Children of group 2 trips are fetched with 2, matching the trip query.
                    EndorderOver = dbHelper.getAllDelOrder(EndtripOver.get(i).getTripID(), "2");

                    for (int c = 0; c < EndorderOver.size(); c++) {
                        dbHelper.DeleteOrderContact(String.valueOf(EndorderOver.get(c).getId()));
                        L.LogDebug("Deleting--> order :", EndorderOver.get(c).getCustOrderNo());
                    }

                    EndimgOver = dbHelper.getAllDelImg(EndtripOver.get(i).getTripID(), "2");
                    for (int c = 0; c < EndimgOver.size(); c++) {
                        dbHelper.DeleteImgContact(String.valueOf(EndimgOver.get(c).getId()));
                        L.LogDebug("Deleting--> img :", EndimgOver.get(c).getPicName());

                        try {
                            ContextWrapper cw = new ContextWrapper(getApplicationContext());
                            File directory = cw.getDir(getResources().getString(R.string.external_dir), Context.MODE_PRIVATE);
                            String current = EndimgOver.get(c).getPicName();
                            File mypath = new File(directory, current);
                            boolean deleted = mypath.delete();
                            L.LogVerbose("log_tag", "deleted: " + mypath.toString() + deleted);
                        } catch (Exception er) {
                            L.LogDebug("Error deleting IMG file" , er.toString());
                        }
                    }

                    EnddriOver = dbHelper.getWhereDriver(EndtripOver.get(i).getTripID());
                    for (int c = 0; c < EnddriOver.size(); c++) {
                        dbHelper.DeleteDriverContact(String.valueOf(EnddriOver.get(c).getId()));
                        L.LogDebug("Deleting--> driver :", EnddriOver.get(c).getDriverID());
                    }

                    EnddirecOver = dbHelper.getWhereDir(EndtripOver.get(i).getTripID(), "2");
                    for (int c = 0; c < EnddirecOver.size(); c++) {
                        dbHelper.DeleteDrirectionContact(String.valueOf(EnddirecOver.get(c).getId()));
                        L.LogDebug("Deleting--> direction :", EnddirecOver.get(c).getContentID());
                    }

                    EndauditOver = dbHelper.getWhereAudit(EndtripOver.get(i).getTripID(), "2");
                    for (int c = 0; c < EndauditOver.size(); c++) {
                        dbHelper.DeleteAuditContact(String.valueOf(EndauditOver.get(c).getId()));
                        L.LogDebug("Deleting--> audit :", EndauditOver.get(c).getAction());
                    }

                    EndBHY = dbHelper.getContacBHY("");
                    for (int c = 0; c < EndBHY.size(); c++) {
                        dbHelper.DeleteBHYContact(String.valueOf(EndBHY.get(c).getTripID()));
                    }

                    // As in group 1, the trip row goes last.
                    dbHelper.DeleteTripContact(String.valueOf(EndtripOver.get(i).getId()));
                    L.LogDebug("Deleting--> trip :", EndtripOver.get(i).getTripID());
                }
            }


        }catch (Exception er) {
            // One catch covers both groups, so an exception from any trip ends the purge for this
            // run. Trips already done stay deleted.
            L.LogWTF("Error DeletingData", er.toString());
        }

    }
    /**
     * Takes two yyyyMMddHHmmss strings and returns the gap as DDHHMMSS. Days are whole days;
     * hours, minutes and seconds are the totals modulo 24, 60 and 60. A gap of 26 h 5 min 7 s
     * gives 01020507.
     */
    public String getBetweenTime(String timestart , String timeend){

        String day = "";
        String hours = "";
        String minutes = "";
        String seconds = "";

        // Rebuilds each value as MM/dd/yyyy HH:mm:ss for the parser. Input shorter than 14
        // characters throws here, outside the try, to the caller.
        String dateStart = timestart.substring(4,6)+"/"+timestart.substring(6,8)+"/"+timestart.substring(0,4)+" "+timestart.substring(8,10)+":"+timestart.substring(10,12)+":"+timestart.substring(12,14);
        String dateStop =  timeend.substring(4,6)+"/"+timeend.substring(6,8)+"/"+timeend.substring(0,4)+" "+timeend.substring(8,10)+":"+timeend.substring(10,12)+":"+timeend.substring(12,14);

        //HH converts hour in 24 hours format (0-23), day calculation
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        try {

            // Both values are parsed with the same pattern in the device's default zone, so only
            // their difference matters.
            Date d1 = format.parse(dateStart);
            Date d2 = format.parse(dateStop);

            // The Joda DateTimes wrap the parsed instants so that the between helpers can count
            // whole units.
            DateTime dt1 = new DateTime(d1);
            DateTime dt2 = new DateTime(d2);

            // %2s pads to two characters and the replace turns the pad into a zero, so 3 becomes
            // 03. A count of 100 days or more stays three digits and lengthens the result.
            day = String.format("%2s", Days.daysBetween(dt1, dt2).getDays()).replace(' ', '0');
            // Taking the modulo leaves the hours within the last day. 26 total hours gives 2, and
            // the 1 day is already in the day part.
            hours = String.format("%2s", Hours.hoursBetween(dt1, dt2).getHours()%24).replace(' ', '0');
            minutes = String.format("%2s", Minutes.minutesBetween(dt1, dt2).getMinutes()%60).replace(' ', '0');
            seconds = String.format("%2s", Seconds.secondsBetween(dt1, dt2).getSeconds()%60).replace(' ', '0');

            L.LogDebug("Time Start", dateStart);
            L.LogDebug("Time Stop" , dateStop);
            L.LogDebug("Time Result ",   String.format("%2s", Days.daysBetween(dt1, dt2).getDays()).replace(' ', '0')+ " days, " +
                    String.format("%2s", Hours.hoursBetween(dt1, dt2).getHours() % 24).replace(' ', '0') + " hours, "
                    + String.format("%2s", Minutes.minutesBetween(dt1, dt2).getMinutes() % 60).replace(' ', '0') + " minutes, "
                    + String.format("%2s", Seconds.secondsBetween(dt1, dt2).getSeconds() % 60).replace(' ', '0') + " seconds.");


        } catch (Exception e) {
            // On a parse failure nothing is assigned and the method returns an empty string.
            // DeleteEverything's substring then throws, and its catch ends the purge.
            e.printStackTrace();
        }

        // The four two-character parts are joined without separators.
        return day+hours+minutes+seconds;
    }

    ////////////////////////----- Sign IMG ------//////////////////////////////////
    public void PutSignIMG(String orderID){

        // Sends every signature image getImgSign returns, not only those of the given order.
        // orderID only selects which status row gets S or F.
        IMGDataSync.clear();
        IMGDataSync = dbHelper.getImgSign();

        try {
            for (int i = 0; i < IMGDataSync.size(); i++) {
                // Each image is sent by its file name together with its own trip and order IDs.
                signIMGResult = PutSignImage(IMGDataSync.get(i).getPicName(), IMGDataSync.get(i).getTripID(), IMGDataSync.get(i).getOrderID());
                L.LogWTF("PutSignImage BackgroundService", signIMGResult);

                // A connection failure leaves both the status row and the image flag as they were.
                // Any other non-S answer, "Image not found" included, marks the order F.
                if (!signIMGResult.equals("Can not connect internet")){
                    String[] flag = signIMGResult.split("\n");
                    if (flag.length > 0) {
                        // Only the first line of the answer is compared, and it must be exactly S.
                        if (flag[0].toString().equals("S")) {
                            try{
                                // update data IMG status
                                UpDateSignIMGStatus(orderID, "S");
                            }catch (Exception e) {
                                L.LogWTF("Error UpDateOrderStatus", String.valueOf(e));
                            }

                            // The image row is flagged even if the status write just above failed.
                            ImageData img = new ImageData();
                            img.setid( IMGDataSync.get(i).getId());
                            dbHelper.updateImgDataFlag(img);
                            L.LogWTF("PutSignImage", "Successfully"+IMGDataSync.get(i).getPicName());


                        } else {
                            // update data IMG status
                            try{
                                // F keeps this order in the retry set that SelectSignIMGStatus
                                // walks on the next run.
                                UpDateSignIMGStatus(orderID, "F");
                            }catch (Exception e) {
                                L.LogWTF("Error UpDateOrderStatus", String.valueOf(e));
                            }
                            L.LogWTF("PutSignImage", "Failed"+IMGDataSync.get(i).getPicName());
                        }
                    }
                }

            }

        } catch (Exception er) {
            L.LogWTF("Error PutSignImage BackgroundService", er.toString());

        }

    }
    /**
     * Loads one signature file, encodes it as PNG and Base64, and sends it together with its trip
     * and order numbers. It returns the service text, or a fixed string when the image is missing
     * or the call fails.
     */
    public String PutSignImage(String img_ ,String tripNo_ ,String orderNo_) {

        session = new SessionManager(getApplicationContext());
        user = session.getAllServiceDetails();

        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        // Signature files live in the app-private directory named by the external_dir string
        // resource.
        File directory = cw.getDir(getResources().getString(R.string.external_dir), Context.MODE_PRIVATE);

        String METHOD_NAME = "putSignImage";
        String URL = user.get("url");
        String NAMESPACE = user.get("namespace");
        String SOAP_ACTION = NAMESPACE + "/" + METHOD_NAME;
        String macno = user.get("max");
        String code = user.get("code");

        String tripNo = tripNo_;
        String orderNo = orderNo_;

        // The file name is joined onto the directory path with a slash. decodeFile returns null
        // for a missing or undecodable file.
        Bitmap bitmapImg = BitmapFactory.decodeFile(directory + "/" + img_);
        // A missing or undecodable file fails this signature alone; the loop goes on.
        if (bitmapImg == null) {
            return "Image not found";
        }

        //Convert the String Base64
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // For PNG the quality argument of 100 is ignored, since the format is lossless.
        bitmapImg.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] image = baos.toByteArray();
        // imgSize is the PNG byte count before Base64, which lengthens the text by about a third.
        int imgsize = image.length;

        // Base64.DEFAULT wraps the output with a line break after every 76 characters.
        String imagebase64 = Base64.encodeToString(image, Base64.DEFAULT);

        SoapPrimitive responses;

        //Create request
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        //Property which holds input parameters
        request.addProperty("macno", macno);
        request.addProperty("secretcode", code);
        request.addProperty("tripNo", tripNo);
        request.addProperty("orderNo", orderNo);
        // The byte count travels as an int property next to the Base64 text.
        request.addProperty("imgSize", imgsize);
        request.addProperty("buf", imagebase64 );

        L.LogDebug("MacAddress-->",  macno);
        L.LogDebug("tripNo-->",  tripNo);
        L.LogDebug("orderNo-->", orderNo);
        L.LogDebug("imgSize-->",  String.valueOf(imgsize));
        L.LogDebug("buf-->", imagebase64);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE httpTransport = new HttpTransportSE(URL, Timeout);
        httpTransport.debug = true;

        try {
            httpTransport.call(SOAP_ACTION, envelope);
            responses = (SoapPrimitive) envelope.getResponse();
            L.LogDebug("responses-->",  responses.toString());

        } catch (Exception e) {
            L.LogDebug("putSignImage Error", e.toString());
            // PutSignIMG compares against this exact string to tell a network failure from a
            // server answer.
            return "Can not connect internet";
        }

        return responses.toString();

    }

    // PUT Image Problem
    public void PutProblemIMG() {

        // Uploads each pending problem picture in its own call and flags each one accepted. On
        // return IMGDataSync holds only the accepted rows, which PutProblemResult then sends as
        // text.
        try
        {
            IMGDataSync.clear();
            // The list is loaded here and not taken from the caller, so PutProblemResult's own
            // load only serves its log.
            IMGDataSync = dbHelper.getProblemImg();

            if (IMGDataSync.size() > 0)
            {
                for (int i = 0; i < IMGDataSync.size(); i++) {

                    // The local row id is sent as imgNo, alongside the trip ID, the report number
                    // and the file name.
                    problemResult = PutProblemImage(IMGDataSync.get(i).getTripID() , IMGDataSync.get(i).getReportNo() , IMGDataSync.get(i).getPicName() ,  String.valueOf(IMGDataSync.get(i).getId()));
                    L.LogWTF("PutProblemDetail Image ", problemResult);

                    // A connection failure skips the flag check. The row is then dropped from this
                    // pass by the step below.
                    if (!problemResult.equals("Can not connect internet")) {
                        String[] flag = problemResult.split("\n");
                        if (flag.length > 0) {
                            if (flag[0].toString().equals("S")) {
                                ImageData img = new ImageData();
                                img.setid( IMGDataSync.get(i).getId());
                                dbHelper.updateImgDataFlag(img);
                                L.LogWTF("PutProblem Detail", "Successfully  Sent IMG"+ IMGDataSync.get(i).getPicName());

                            } else {
                                L.LogWTF("PutProblem Detail", "Failed "+IMGDataSync.get(i).getPicName());
                            }
                        }

                    }

                    // A picture that did not go up leaves this pass, so its row stays pending.
                    if (!problemResult.split("\n")[0].equals("S")) {
                        // Decrementing i after a removal makes the loop revisit the slot that the
                        // next row moved into. With rows A, B, C where A fails, A is removed, i
                        // goes back to 0, and B at index 0 is handled next.
                        IMGDataSync.remove(i--);
                    }
                }
            }
        } catch (Exception er) {
            L.LogDebug("Error --> " , er.toString());
        }

    }
    /**
     * Loads one problem picture from the camera folder and shrinks it until its PNG fits in 300
     * KB. It then sends it with trip, report and image numbers.
     */
    public String PutProblemImage(String tripNo_ ,String reportNo_ ,String imgName,String imgNo) {

        session = new SessionManager(getApplicationContext());
        user = session.getAllServiceDetails();

        // Problem pictures are read from DCIM/Camera on external storage, unlike signatures, which
        // come from the app-private directory.
        File directory = new File(Environment.getExternalStorageDirectory(),"DCIM/Camera");

        String METHOD_NAME = "putProblemImage";
        String URL = user.get("url");
        String NAMESPACE = user.get("namespace");
        String SOAP_ACTION = NAMESPACE + "/" + METHOD_NAME;
        String macno = user.get("max");
        String code = user.get("code");

        String tripNo = tripNo_;
        String reportNo = reportNo_;

        // A file that is missing or cannot be decoded returns "Image not found", which its caller
        // treats as a failed upload.
        Bitmap bitmapImg = BitmapFactory.decodeFile(directory + "/" + imgName);
        if (bitmapImg == null) {
            return "Image not found";
        }

        //Convert the String Base64
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmapImg.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] image = baos.toByteArray();

        int index           = 0;
        // 1024 times 300 is 307200 bytes, the upper bound for the PNG that is sent.
        int imgSizeMax      = 1024*300;
        // The loop stops at the first encoding of at most 307200 bytes. A picture already under
        // the bound goes out at full size.
        while (imgSizeMax < image.length){
            index = index + 1;
            // Each pass re-scales the original bitmap, not the previous result, to a longest side
            // of 480, then 430, 380 and so on.
            image = setReSize(bitmapImg,index);
        }

        int imgsize = image.length;
        String imagebase64 = Base64.encodeToString(image, Base64.DEFAULT);

        SoapPrimitive responses;

        //Create request
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        //Property which holds input parameters
        request.addProperty("macno", macno);
        request.addProperty("secretcode", code);
        request.addProperty("tripNo", tripNo);
        request.addProperty("reportNo", reportNo);
        // imgNo is the local row id passed in as a string by PutProblemIMG.
        request.addProperty("imgNo", imgNo);
        request.addProperty("imgSize", imgsize);
        request.addProperty("buf", imagebase64 );

        L.LogDebug("MacAddress-->",  macno);
        L.LogDebug("tripNo-->",  tripNo);
        L.LogDebug("reportNo-->", reportNo);
        L.LogDebug("imgNo-->", imgNo);
        L.LogDebug("imgSize-->", String.valueOf(imgsize));
        L.LogDebug("buf-->", imagebase64);


        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE httpTransport = new HttpTransportSE(URL, Timeout);
        httpTransport.debug = true;

        try {
            httpTransport.call(SOAP_ACTION, envelope);
            responses = (SoapPrimitive) envelope.getResponse();
            L.LogDebug("responses-->",  responses.toString());

        } catch (Exception e) {
            L.LogDebug("Error--catch", e.toString());

            // PutProblemIMG checks for this exact string to skip parsing a network failure.
            return "Can not connect internet";
        }

        return responses.toString();

    }
    // Put IMG Test car
    public void PutTestCarIMG() {

        // Same flow as PutProblemIMG, applied to the getTestCarImg rows. Rows that fail are
        // dropped so that PutProblemResult sends text only for accepted pictures.
        IMGDataSync.clear();
        IMGDataSync = dbHelper.getTestCarImg();
        try {

            if (IMGDataSync.size() > 0) {

                for (int i = 0; i < IMGDataSync.size(); i++) {
                    // Test-car results go into problemResult too, replacing the value from the
                    // problem pass.
                    problemResult = PutTestCarImage(IMGDataSync.get(i).getTripID(), IMGDataSync.get(i).getReportNo(), IMGDataSync.get(i).getPicName() , String.valueOf(IMGDataSync.get(i).getId()));
                    L.LogWTF("PutTestCar Image", problemResult);

                    if (!problemResult.equals("Can not connect internet")) {
                        String[] flag = problemResult.split("\n");
                        if (flag.length > 0) {
                            if (flag[0].toString().equals("S")) {
                                ImageData img = new ImageData();
                                img.setid( IMGDataSync.get(i).getId());
                                dbHelper.updateImgDataFlag(img);
                                L.LogWTF("PutTestCarIMG", "Successfully  " + IMGDataSync.get(i).getPicName());

                            } else {
                                L.LogDebug("PutTestCarIMG", "Failed" + " " + IMGDataSync.get(i).getPicName());
                            }
                        }
                    }
                    // A picture that did not go up leaves this pass, so its row stays pending.
                    if (!problemResult.split("\n")[0].equals("S")) {
                        // The same step back of i as in PutProblemIMG keeps the next row from
                        // being skipped after a removal.
                        IMGDataSync.remove(i--);
                    }
                }
            }
        } catch (Exception e) {
            L.LogWTF("Error PutTestCarIMG", e.toString());
        }
    }
    /**
     * Same steps as PutProblemImage, with extra size logging. It also reads from DCIM/Camera and
     * uses the same 300 KB bound.
     */
    public String PutTestCarImage(String tripNo_ ,String reportNo_ ,String imgName,String imgNo) {

        session = new SessionManager(getApplicationContext());
        user = session.getAllServiceDetails();

        File directory = new File(Environment.getExternalStorageDirectory(),"DCIM/Camera");

        // Test-car pictures go through the same putProblemImage service method as problem
        // pictures, with the same fields.
        String METHOD_NAME = "putProblemImage";
        String URL = user.get("url");
        String NAMESPACE = user.get("namespace");
        String SOAP_ACTION = NAMESPACE + "/" + METHOD_NAME;
        String macno = user.get("max");
        String code = user.get("code");

        String tripNo = tripNo_;
        String reportNo = reportNo_;

        Bitmap bitmapImg = BitmapFactory.decodeFile(directory + "/" + imgName);
        if (bitmapImg == null) {
            return "Image not found";
        }

        //Convert the String Base64
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmapImg.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] image = baos.toByteArray();

        Log.d("imgsize---------->image",": "+image.length);

        int index           = 0;
        int imgSizeMax      = 1024*300;
        // The shrink loop matches PutProblemImage, each pass scaling the original to a smaller
        // bound.
        while (imgSizeMax < image.length){
            index = index + 1;
            image = setReSize(bitmapImg,index);
            Log.d("ReSize---------->image",": "+image.length);
        }

        int imgsize = image.length;
        String imagebase64 = Base64.encodeToString(image, Base64.DEFAULT);
        SoapPrimitive responses;

        //Create request
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        //Property which holds input parameters
        request.addProperty("macno", macno);
        request.addProperty("secretcode", code);
        request.addProperty("tripNo", tripNo);
        request.addProperty("reportNo", reportNo);
        request.addProperty("imgNo", imgNo);
        request.addProperty("imgSize", imgsize);
        request.addProperty("buf", imagebase64 );

        L.LogDebug("MacAddress-->",  macno);
        L.LogDebug("tripNo-->",  tripNo);
        L.LogDebug("reportNo-->", reportNo);
        L.LogDebug("imgNo-->", imgNo);
        L.LogDebug("imgSize-->", String.valueOf(imgsize));
        L.LogDebug("buf-->", imagebase64);


        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE httpTransport = new HttpTransportSE(URL, Timeout);
        httpTransport.debug = true;

        try {
            httpTransport.call(SOAP_ACTION, envelope);
            responses = (SoapPrimitive) envelope.getResponse();
            L.LogDebug("responses-->",  responses.toString());

        } catch (Exception e) {
            L.LogDebug("putProblemImage Error", e.toString());

            return "Can not connect internet";
        }

        return responses.toString();

    }


    // Put Summit Survey's Data //
    private  void PutSurveyAnser(String id,String data){
        // Any answer that is not S writes F with the same data, a network failure included. The
        // row is retried on the next run.
        try {

            String Flag_return = PutAnswer(data);
            flag_putAnswer = Flag_return.split("\n");
            L.LogWTF("putAnswer BackgroundService", Flag_return);

            // A first line of exactly S marks the answer sent. Anything else, including "Can not
            // connect internet", counts as failed.
            if (flag_putAnswer[0].equals("S")) {

                // update data status
                UpDatePutAnswerSurveyStatus(id, "S", data);
            }else{
                // update data status
                UpDatePutAnswerSurveyStatus(id, "F", data);
            }


        }catch(Exception e){
            L.LogWTF("Error putAnswer BackgroundService", String.valueOf(e));
        }

    }
    /**
     * Sends one stored survey answer unchanged in a putAnswer call. It returns the service text,
     * or a fixed string on failure.
     */
    private String PutAnswer(String data_) {

        session = new SessionManager(getApplicationContext());
        user = session.getAllServiceDetails();

        String METHOD_NAME = "putAnswer";
        String URL = user.get("url");
        String NAMESPACE = user.get("namespace");
        String SOAP_ACTION = NAMESPACE + "/" + METHOD_NAME;
        String macno = user.get("max");
        String code = user.get("code");
        String data = data_;

        SoapPrimitive responses;

        //Create request
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        //Property which holds input parameters
        request.addProperty("macno", macno);
        request.addProperty("secretcode", code);
        request.addProperty("data", data);

        L.LogDebug("MacAddress-->",  macno);
        L.LogDebug("answer data-->", data);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE httpTransport = new HttpTransportSE(URL, Timeout);
        httpTransport.debug = true;

        try {
            httpTransport.call(SOAP_ACTION, envelope);
            responses = (SoapPrimitive) envelope.getResponse();
            L.LogDebug("responses-->",  responses.toString());

        } catch (Exception e) {
            L.LogDebug("Error--catch", e.toString());

            // This fixed text does not start with S, so PutSurveyAnser records F and the answer
            // stays in the retry set.
            return "Can not connect internet";
        }

        return responses.toString();

    }

   // delete everything SQLite
    private  void DeleteSQLiteData (){

        // Deletes the rows of six myDb tables for the trip in tripID. A count of 0 only logs
        // Failed, and the next table is still tried.
        try{
            // trip Data
            if (myDb.DeleteLotData(tripID) > 0){
                L.LogWTF("Delete Lot Data", "Successfully");
            }else{
                L.LogWTF("Delete Lot Data", "Failed");
            }

            if (myDb.DeleteWeightData(tripID) > 0){
                L.LogWTF("Delete Weight Data", "Successfully");
            }else{
                L.LogWTF("Delete Weight Data", "Failed");
            }
            if (myDb.DeleteSURVEY_STATUS(tripID) > 0){
                L.LogWTF("Delete Survey Status Data", "Successfully");
            }else{
                L.LogWTF("Delete Survey Status Data", "Failed");
            }
            if (myDb.DeleteSignIMG_STATUS(tripID) > 0){
                L.LogWTF("Delete Sign Img Data", "Successfully");
            }else{
                L.LogWTF("Delete Sign Img Data", "Failed");
            }
            if (myDb.DeleteORDER_STATUS(tripID) > 0){
                L.LogWTF("Delete Order Status Data", "Successfully");
            }else{
                L.LogWTF("Delete Order Status Data", "Failed");
            }
            if (myDb.DeleteSurveyData(tripID) > 0){
                L.LogWTF("Delete Order Survey Data", "Successfully");
            }else{
                L.LogWTF("Delete Order Survey Data", "Failed");
            }

        } catch (Exception e) {
            L.LogWTF("Error Delete SQLite", String.valueOf(e));
        }
    }

    /////////////////////////////////////////////////////////////
    /// read and update data status each button ///

    private  void SelectSignIMGStatus() {

        // Walks every signature status row and retries uploads for those marked F. Rows with S or
        // any other value are left alone.
        try {
            // List data status
            List<SQLiteHelper.sSignIMG_STATUS> ImgList = myDb.SelectAll_SignIMG_STATUS();

            // A null list is logged and skipped, while an empty list simply gives the loop nothing
            // to do.
            if(ImgList == null) {
                // if List null
                L.LogWTF("SignIMGStatus", "Not Found Data");

            }else{
                try {
                    // foreach read data status
                    for(SQLiteHelper.sSignIMG_STATUS signImg : ImgList)
                    {
                        // get data status each index
                        String order_id        = signImg.getSignIMG_STATUS_ID();
                        // Each F row triggers PutSignIMG, which resends all pending signatures. n
                        // rows marked F therefore mean n calls of PutSignIMG in one run.
                        String sign_status     = signImg.getSignIMG_STATUS_Data();

                        L.LogWTF("Read All SignIMGStatus", "ID : "+order_id +" Status : "+sign_status);

                        // check status each data index
                        if (sign_status.equals("F")) {
                            // call method loop upload service again
                             PutSignIMG(order_id);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Writes S or F for one order's signature status. The row is matched by order ID together with
     * the tripID field, so whatever DeleteEverything last left in that field is part of the match.
     */
    private  void UpDateSignIMGStatus(String order_id ,String data) {

       // A return above zero means at least one row changed. Zero just logs a failure, with
       // nothing retried.
       if (myDb.UpdateSignIMG_STATUS(order_id ,tripID, data) > 0) {
            // Update data status in database if success
            L.LogWTF("UpDate SignIMG STATUS", "Successfully  ["+order_id +", "+data +"]");

        } else {
            // Update data status in database if failed
            L.LogWTF("UpDate WSignIMG STATUS", "Failed");
        }

    }

    /**
     * Walks every order status row and calls PutOrderResult for each one marked F. Each such call
     * resends the whole edited-order batch.
     */
    private  void SelectOrderStatus() {

        try {
            // List data status
            List<SQLiteHelper.sORDER_STATUS> OrderList = myDb.SelectAll_ORDER_STATUS();

            if(OrderList == null) {
                // if List null
                L.LogWTF("OrderStatus BackgroundService", "Not Found Data");

            }else{
                try {
                    // foreach read data status
                    for(SQLiteHelper.sORDER_STATUS orderList : OrderList)
                    {
                        // get data status each index
                        String order_id_        = orderList.getORDER_STATUS_ID();
                        // Status values are compared exactly, so only F triggers a retry. S and
                        // any other value are skipped.
                        String order_status     = orderList.getORDER_STATUS_Data();

                        L.LogWTF("OrderStatus Data ", "ID : "+order_id_+", Status : "+ order_status);

                        // check status each data index
                        if(order_status.equals("F"))
                        {
                            // call method loop upload service again
                            PutOrderResult(order_id_);

                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Walks every stored survey answer and resends those whose status is F, using the payload kept
     * with the row.
     */
    private  void SelectAllAnswerData() {

        try {
            // List data status
            List<SQLiteHelper.sSurveyData> DataList = myDb.SelectAllSurveyData();

            if(DataList == null) {
                // if List null
                L.LogWTF("OrderStatus BackgroundService", "Not Found Data");

            }else{
                try {
                    // foreach read data status
                    for(SQLiteHelper.sSurveyData dataList : DataList)
                    {
                        // get data status each index
                        String order_id_        = dataList.getSurvey_ID();
                        String answer_status    = dataList.getSurvey_Status();
                        // answer_data is the stored payload. It is sent again unchanged and
                        // written back unchanged with the new status.
                        String answer_data      = dataList.getSurvey_Data();

                        L.LogWTF("ReadAll AnswerData" , order_id_+" /Status :"+ answer_status );
                        // check status each data index
                        if(answer_status.equals("F")) {
                            // call method loop upload service again
                            PutSurveyAnser(order_id_, answer_data);
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Writes the new status and the same data back, matched by order ID and the tripID field. Zero
     * changed rows only logs a failure.
     */
    private  void UpDatePutAnswerSurveyStatus(String order_id ,String st , String data){

        if (myDb.UpdateSurveyData(order_id ,tripID ,st, data) > 0) {
            // Update data status in database if success
            L.LogWTF("UpDate PutAnswer Survey", "Successfully  ["+order_id +", "+data +"]");

        } else {
            // Update data status in database if failed
            L.LogWTF("UpDate PutAnswer Survey", "Failed");
        }
    }
    /**
     * Writes S or F into the order status row matched by id and the tripID field. The result is
     * only logged.
     */
    private void UpDateOrderStatus(String id, String data_status1) {
        if (myDb.UpdateORDER_STATUS(id , tripID , data_status1) > 0) {
            // Update data status in database if success
            L.LogWTF("UpDate ORDER STATUS", "Successfully  ["+id +", "+data_status1 +"]");

        } else {
            // Update data status in database if failed
            L.LogWTF("UpDate ORDER STATUS", "Failed");

        }

    }

    // get date time now for check time trip has end //

    public String getDateTimeTo() {
        // get date time to
        Date datenow = new Date();
        // The time is formatted as yyyyMMddHHmmss in the device's default zone on a 24-hour clock.
        // getBetweenTime and the substring(0, 12) cuts elsewhere read exactly this 14-digit
        // layout.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String date = format.format(datenow);
        return date;
    }

    // ------- reSize IMG -------
    private byte[] setReSize(Bitmap bitmapImg ,int index) {

        // 480 is the bound for the first shrink, and each later index takes another 50 off.
        int sizeName        = 480;
        // Index 1 gives 480, 2 gives 430 and 3 gives 380. At index 10 the bound is 30, and from
        // index 11 on it drops below zero.
        int sizeNext        = 50*(index - 1);
        int setSize_        = sizeName - sizeNext;
        byte[] Reimage;

        // The two branches do the same thing, since setSize_ equals 480 when index is 1.
        if(index == 1){
            Bitmap reImg1 = scaleDown(bitmapImg, sizeName, true);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Re-encoding as PNG keeps every pixel, so the byte size falls only as the pixel count
            // falls.
            reImg1.compress(Bitmap.CompressFormat.PNG, 100, baos);
            Reimage = baos.toByteArray();

        }else{
            Bitmap reImg = scaleDown(bitmapImg, setSize_, true);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            reImg.compress(Bitmap.CompressFormat.PNG, 100, baos);
            Reimage = baos.toByteArray();
        }

        return Reimage;

    }
    /**
     * Scales a bitmap so that its longer side equals maxImageSize while keeping its aspect ratio.
     * It returns the new bitmap and leaves the source untouched.
     */
    public static Bitmap scaleDown(Bitmap realImage, float maxImageSize,
                                    boolean filter) {
        // The smaller ratio fits both sides. For 1920x1080 and 480 the ratios are 0.25 and about
        // 0.44, so 0.25 is used and the result is 480x270. A picture smaller than the bound is
        // scaled up.
        float ratio = Math.min(
                (float) maxImageSize / realImage.getWidth(),
                (float) maxImageSize / realImage.getHeight());
        // Math.round gives the nearest whole pixel, so the aspect ratio is kept to within one
        // pixel.
        int width = Math.round(ratio * realImage.getWidth());
        int height = Math.round(ratio * realImage.getHeight());

        // With filter set to true, createScaledBitmap smooths the pixels while scaling instead of
        // picking the nearest ones.
        Bitmap newBitmap = Bitmap.createScaledBitmap(realImage, width,
                height, filter);
        return newBitmap;
    }

}
