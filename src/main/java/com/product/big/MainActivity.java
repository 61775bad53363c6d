/*
 * Runs a trip-list screen that keeps a local SQLite store in step with a SOAP service and shows
 * the stored trips as one pager page per day. onCreate and the refresh button read the shared
 * Global_variable.Global_CheckTask string to choose what to start. DownloadData or RefreshData
 * launch background threads for getAllData, putAllData and deleteAllData, then restart the
 * activity after 5 s. Processing reads the stored trips and builds the pages through SetData.
 * Server replies are newline-separated, with "S" or "F" on the first line and "|"-separated rows
 * after it. Uploads flag rows as sent in dbHelper on "S", and retry state for orders, sign images
 * and survey answers lives in myDb status rows.
 */
package com.product.big;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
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

public class MainActivity extends FragmentActivity {

    String MacAdd;
    LinearLayout _mainLayout;
    /**
     * Trips per page during Processing.onPostExecute. It is reset to 1 so the day count becomes
     * the page count, then overwritten with each day's trip count while the pages are sliced.
     */
    int row = 1;
    private HorizontalPager mPager;
    /**
     * stratpage and endpage are the start (inclusive) and end (exclusive) indices into
     * listDataTrip of the page being built. After each page, stratpage moves up to endpage.
     */
    int stratpage = 0;
    int endpage = 0;
    private RadioGroup mRadioGroup;
    /**
     * Stays 0 until AddTripData has fetched the survey questions, then becomes 1. Later syncs in
     * the same instance skip that download.
     */
    int questionsLoaded =0;
    /**
     * Timeout in milliseconds handed to every HttpTransportSE, so 60000 gives each SOAP call up to
     * one minute.
     */
    int Timeout = 60000;

    float y = 0, x = 0;
    /**
     * The *Result strings keep the last raw reply of each SOAP call. ErrorHandlerString carries
     * the text that a handler_* dialog shows, and it is cleared when the dialog's button is
     * pressed. url is the target that handler_dowloadlink opens.
     */
    String tripResult = "", orderResult = "", lookupResult = "", direcResult = "", problemResult = "", auditResult = "", signIMGResult = "",
            signIMGProblem = "" ,ErrorHandlerString = "" ,url ="";

    /**
     * Raw reply of GetQuestionData. AddTripData stores it into surveysData, whose getSurveyAnswer
     * later supplies the body that PutAnswer posts.
     */
    String str_surveys = "";
    SurveysData surveysData = new SurveysData();
    /**
     * Index of the pager screen last switched to, written by onScreenSwitchListener.
     */
    int CurrentScreen = 0;

    /**
     * Replaced by a new helper in onCreate. Both instances are built on this activity.
     */
    private DatabaseHelper dbHelper = new DatabaseHelper(this);

    /**
     * All stored trips, as read by Processing. SetData gives each page a subList of this list and
     * maps tapped rows back into it by offset.
     */
    private List<TripData> listDataTrip = new ArrayList<TripData>();
    /**
     * One TripData per day to show, with only PlanOut set, to a yyyyMMdd string. Pager screen i
     * shows day i. During paging, listDataCheckTrip_ is made an alias of this same list.
     */
    private List<TripData> listDataCheckTrip = new ArrayList<TripData>();
    private List<TripData> listDataCheckTrip_ = new ArrayList<TripData>();

    /**
     * Trips of a single day. Only their count is used, while the pages are sliced.
     */
    private List<TripData> listDataPageTrip = new ArrayList<TripData>();

    /**
     * Batches loaded from dbHelper right before each upload. The Put*Data methods serialize them,
     * and the Put*Result methods flag the same rows as sent on an "S" reply. The problem, test-car
     * and sign image passes each reload IMGDataSync, so it only ever holds the latest pass.
     */
    private List<TripData> TripDataSync = new ArrayList<TripData>();
    private List<OrderData> OrderDataSync = new ArrayList<OrderData>();
    private List<Direction> DirecDataSync = new ArrayList<Direction>();
    private List<Direction> VCRDataSync = new ArrayList<Direction>();
    private List<ImageData> IMGDataSync = new ArrayList<ImageData>();
    private List<AuditData> AuditDataSync = new ArrayList<AuditData>();

    private OrderData order = new OrderData();
    private TripData trip = new TripData();
    /**
     * Trips with the latest and earliest plan dates, or tomorrow and today when no trip is stored.
     * Processing turns the range between them into listDataCheckTrip.
     */
    private TripData max = new TripData();
    private TripData min = new TripData();
    private LookupData lookup = new LookupData();

    /**
     * Driver that checkTimeDriver picks as the one now driving. remembertmp is that driver's row,
     * read again from dbHelper.
     */
    public Driver remember = new Driver();
    public Driver remembertmp = new Driver();

    private List<TripData> tripdata = new ArrayList<TripData>();

    Handler handler = new Handler();
    Timer timer = new Timer();
    TimerTask timetask, timetaskCheck;
    /**
     * Shared by Processing, RefreshData and DownloadData: each one creates and shows its own
     * dialog here, and its post step dismisses the dialog and sets the field to null.
     * spinnerDialog is shown when a list row is tapped.
     */
    private ProgressDialog progressDialog;
    ProgressDialog spinnerDialog;

    private ProgressDialog pDialog;

    ListView firstList;
    MediaPlayer mp;

    private long fileSize = 0;
    private int progressBarStatus = 0;
    private Handler progressBarHandler = new Handler();
    ProgressDialog progressBar;

    /**
     * Separate helper for the status tables (order, sign image, survey). These tables drive the
     * retry passes in putAllData and the per-trip clean-up in DeleteSQLiteData.
     */
    final SQLiteHelper myDb = new SQLiteHelper(this);

    /**
     * tripID is set from the session in onCreate and in the sync tasks. DeleteEverything also
     * reassigns it for each trip it purges.
     */
    String tripID = "" ,URL = "", NAMESPACE = "" , macno = "" , code = "";
    SessionManager session;
    LogGlobal L = new LogGlobal();
    TelephonyManager tManager;
    /**
     * Service details from SessionManager. The SOAP methods read the keys url, namespace, max and
     * code, and onCreate reads tripID. Many methods reload the map, but GetOrderData,
     * GetDirectionData, GetLookupData and PutAuditData use whatever was last loaded.
     */
    HashMap<String, String> user;
    Button user_time_stemp, refresh;
    TextView textView_work_time ,date_show ,data_version;
    /**
     * Number of pager pages, one per entry in listDataCheckTrip.
     */
    int totalpage;
    String date_;
    SQLiteDatabase tripDB;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // On API level 10 and higher, every StrictMode thread check is switched off for the main
        // thread. Disk or network work done there is then no longer flagged.
        super.onCreate(savedInstanceState);

        if (android.os.Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        System.out.print("Memory start : ");
        // Prints heap figures to standard output before any setup.
        CheckMemory();

        System.out.print("\n\n");

        // Session class instance
        session = new SessionManager(getApplicationContext());
        user = session.getAllServiceDetails(); // get user service details

        // Sound that checkTimeDriver plays once the ten-hour limit is reached.
        mp = MediaPlayer.create(MainActivity.this, R.raw.msg_text);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        L.LogDebug("Screen size---->", dm.widthPixels+"X"+dm.heightPixels);
        // Screens under 700 pixels high get no layout. The message is queued to handler_Notsupport
        // and onCreate returns before any view lookup, since without the layout findViewById would
        // find nothing. A portrait 480x800 screen passes; a height of 600 does not.
        if(dm.heightPixels >= 700){
            setContentView(R.layout.activity_main);
        }else{
            ErrorHandlerString = "ขออภัยค่ะ! หน้าจอไม่รองรับการใช้งาน";
            handler_Notsupport.sendEmptyMessage(0);
            return;
        }

        refresh = (Button) findViewById(R.id.refresh);
        // Manual refresh: swaps the button image, checks the network, then starts a sync and a
        // redraw.
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh.setBackgroundResource(R.drawable.refresh_hi);
                Boolean network = isNetworkAvailable();
                L.LogInfo("Network ----->", String.valueOf(network));
                L.LogWTF("Global CheckTask",((Global_variable) getApplicationContext()).Global_CheckTask);

                ((Global_variable) getApplicationContext()).Global_CheckTask = "false";

                // Global_CheckTask was just forced to "false". With a network, the first branch
                // therefore always runs and sets it to "true", which makes the second branch run
                // too. Each click with a network starts BackgroundService, RefreshData and
                // Processing together.
                if (!network) {
                    ErrorHandlerString = "ขออภัยค่ะ! ไม่สามารถเชื่อมต่ออินเตอร์เน็ตได้";
                    handler_Notsupport.sendEmptyMessage(0);
                    refresh.setBackgroundResource(R.drawable.refresh);
                } else {
                    if (((Global_variable) getApplicationContext()).Global_CheckTask.equals("false") && network){
                        ((Global_variable) getApplicationContext()).Global_CheckTask = "true";
                        startService(new Intent(MainActivity.this, BackgroundService.class));
                        new RefreshData().execute();
                    }
                    if (((Global_variable) getApplicationContext()).Global_CheckTask.equals("true") && network){
                        new Processing().execute();
                    }
                }
            }
        });

        // The field already holds a helper from construction; this replaces it with a new one
        // built on the same activity.
        dbHelper = new DatabaseHelper(this);
        user_time_stemp = (Button) findViewById(R.id.user_time_stemp_button);
        // Long press is turned off. user_time_stemp_OnTouch handles both the pressed look and the
        // launch of Driver_time_stemp.
        user_time_stemp.setLongClickable(false);
        user_time_stemp.setOnTouchListener(user_time_stemp_OnTouch);
        user_time_stemp.setBackgroundResource(R.drawable.bg_time_stemp);
        user_time_stemp.setTextColor(Color.WHITE);

        textView_work_time = (TextView) findViewById(R.id.textView_work_time);
        // Hidden until SetData finds at least one trip and fills in the start-of-work time.
        textView_work_time.setVisibility(View.INVISIBLE);

        mPager = (HorizontalPager) findViewById(R.id.horizontal_pager);
        // The pager and the radio tabs are linked both ways. A tab change moves the pager, and a
        // page switch updates the date header and the background.
        mPager.setOnScreenSwitchListener(onScreenSwitchListener);

        mRadioGroup = (RadioGroup) findViewById(R.id.tabs);
        mRadioGroup.setOnCheckedChangeListener(onCheckedChangedListener);
        // Cleared before the tabs are added. Each tab carries its page index as its content
        // description, and onCheckedChangedListener parses that back into a screen number.
        mRadioGroup.clearCheck();

        RadioButton _rb0 = new RadioButton(this);
        _rb0.setText("Page 1");
        _rb0.setContentDescription("0");
        _rb0.setChecked(true);

        RadioButton _rb1 = new RadioButton(this);
        _rb1.setText("Page 2");
        _rb1.setContentDescription("1");

        mRadioGroup.addView(_rb0);
        mRadioGroup.addView(_rb1);

        date_show = (TextView) findViewById(R.id.Date_show);
        data_version = (TextView) findViewById(R.id.Date_version);
        // Shows the installed versionName, or just "ver." when it cannot be read.
        String version = GetVersionMyApp();
        data_version.setText("ver."+version);

        tripID = user.get("tripID");
        L.LogWTF("TripID",tripID );
        Boolean network = isNetworkAvailable();
        L.LogWTF("Check Network",String.valueOf(network));
        L.LogWTF("Global CheckTask",((Global_variable) getApplicationContext()).Global_CheckTask );

        // An offline start only shows the message, so no page is built and no sync starts.
        if(!network){
            ErrorHandlerString = "ขออภัยค่ะ! ไม่สามารถเชื่อมต่ออินเตอร์เน็ตได้";
            handler_Notsupport.sendEmptyMessage(0);
            refresh.setBackgroundResource(R.drawable.refresh);
        }else{
            // With the flag at "false", it becomes "true" and DownloadData starts. The next check
            // then sees "true", so Processing also runs in this same pass and shows what is
            // already stored while the download proceeds.
            if (((Global_variable) getApplicationContext()).Global_CheckTask.equals("false")){
                ((Global_variable) getApplicationContext()).Global_CheckTask = "true";
                new DownloadData().execute();
            }

            if (((Global_variable) getApplicationContext()).Global_CheckTask.equals("true") && network){
                new Processing().execute();
                Log.e("<S ","----------------------->Processing");
            }
        }
    }


    @Override
    public void onBackPressed() {
        // do nothing.
    }

    /**
     * True only when an active network exists and reports itself connected. A null active network
     * gives false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Each handler_* is created with the activity on the main thread, so a sendEmptyMessage from a
     * worker thread shows the dialog on the UI thread. All of them show ErrorHandlerString in a
     * non-cancelable dialog and differ only in what the button does. This one only clears the
     * message.
     */
    final Handler handler_Error = new Handler() {
        public void handleMessage(Message msg) {
            // Failures while building or showing the dialog, for example when the window is
            // already gone, are swallowed.
            try{
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                        MainActivity.this);
                alertDialogBuilder
                        .setTitle("Error !!")
                        .setIcon(R.drawable.alert_icon)
                        .setMessage(ErrorHandlerString)
                        .setCancelable(false)
                        .setPositiveButton("ตกลง",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        ErrorHandlerString = "";
                                    }
                                });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }catch (Exception e) {
            }
        }
    };

    /**
     * Same dialog, whose button only clears the message. It is used for unsupported screens,
     * network loss and unexpected server replies.
     */
    final Handler handler_Notsupport = new Handler() {
        public void handleMessage(Message msg) {
            try{
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                        MainActivity.this);
                alertDialogBuilder
                        .setTitle("Error !!")
                        .setIcon(R.drawable.alert_icon)
                        .setMessage(ErrorHandlerString)
                        .setCancelable(false)
                        .setPositiveButton("ตกลง", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                ErrorHandlerString = "";
                            }
                        });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }catch (Exception e) {
            }
        }
    };

    /**
     * The button also finishes the activity. Used when the server reply names the machine as
     * incorrect.
     */
    final Handler handler_macIncorrect = new Handler() {
        public void handleMessage(Message msg) {
            try{
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                        MainActivity.this);
                alertDialogBuilder
                        .setTitle("Error !!")
                        .setIcon(R.drawable.alert_icon)
                        .setMessage(ErrorHandlerString)
                        .setCancelable(false)
                        .setPositiveButton("ตกลง", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                ErrorHandlerString = "";
                                finish();
                            }
                        });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }catch (Exception e) {
            }
        }
    };

    /**
     * The button opens url with ACTION_VIEW and then finishes the activity. Processing sets url
     * before it sends this message.
     */
    final Handler handler_dowloadlink = new Handler() {
        public void handleMessage(Message msg) {
            try{
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                        MainActivity.this);
                alertDialogBuilder
                        .setTitle("Error !!")
                        .setIcon(R.drawable.alert_icon)
                        .setMessage(ErrorHandlerString)
                        .setCancelable(false)
                        .setPositiveButton("ตกลง", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                ErrorHandlerString = "";
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                startActivity(browserIntent);
                                finish();
                            }
                        });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }catch (Exception e) {
            }
        }
    };

    /**
     * Titled as a warning, and its button also dismisses spinnerDialog. spinnerDialog therefore
     * has to exist, because a list tap showed it, before the button is pressed.
     */
    final Handler handler_another = new Handler() {
        public void handleMessage(Message msg) {
            try{
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                        MainActivity.this);
                alertDialogBuilder
                        .setTitle("Warning !!")
                        .setIcon(R.drawable.alert_icon)
                        .setMessage(ErrorHandlerString)
                        .setCancelable(false)
                        .setPositiveButton("ตกลง",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        ErrorHandlerString = "";
                                        spinnerDialog.dismiss();
                                    }
                                });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }catch (Exception e) {
            }
        }
    };

    /**
     * Five seconds after the call, relaunches this activity with its own intent and finishes the
     * current instance. onCreate then runs again and, with Global_CheckTask now "true", goes
     * straight to Processing. The sync tasks only start their threads before scheduling this, so
     * the delay counts from their start, not from their end.
     */
    private void Delayprocess(){
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = getIntent();
                finish();
                startActivity(intent);
            }
        }, 5000); // 5000 = 5 sec
    }

    /**
     * Builds one pager page: a ListView over the listDataTrip entries from minPage (inclusive) to
     * maxPage (exclusive), appended to mPager, so page order is call order. Any error, including
     * an invalid range from subList, is logged and the page is left out.
     */
    private void SetData(final int minPage,final int maxPage) {
        final int page = minPage;
        try{
            LinearLayout _mainLayout = (LinearLayout) findViewById(R.id.MainLayout);

            DisplayMetrics displaymetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

            // Copies the main layout's params and forces the width to the full screen width, so
            // each list fills exactly one pager screen.
            ActionBar.LayoutParams Listparams = new ActionBar.LayoutParams(_mainLayout.getLayoutParams());
            Listparams.width = displaymetrics.widthPixels;

	    /* create for 1 screen */
            LinearLayout firstSV = new LinearLayout(this);
            firstSV.setOrientation(LinearLayout.VERTICAL);
            firstList = new ListView(this);
            firstList.setLayoutParams(Listparams);
            firstList.setCacheColorHint(0);
            firstList.setDivider(null);
            firstList.setTop(100);
            firstList.setDividerHeight(20);
            firstList.setHorizontalScrollBarEnabled(true);

            // The work-time label always uses the first trip in listDataTrip, not the first trip
            // of this page. PlanOut is read as yyyyMMddHHmm, so characters 8-10 hold the hour and
            // 10-12 the minute.
            if(listDataTrip.size()>0){
                String hour = listDataTrip.get(0).getPlanOut().substring(8, 10);
                String minute = listDataTrip.get(0).getPlanOut().substring(10, 12);
                int planHour = Integer.parseInt(hour);

                String time_work;

                // Adding 23 and taking the remainder by 24 subtracts one hour, wrapping around at
                // midnight.
                int workHour = (planHour + 23) % 24;
                // Pads single-digit hours with a zero. Example: 7 - 1 = 6 becomes "06"; 00 gives 23.
                if(workHour < 10){
                    time_work = "0"+ workHour;
                }else {
                    time_work = String.valueOf(workHour);
                }
                textView_work_time.setText(time_work+":"+minute+" น.");
                textView_work_time.setVisibility(View.VISIBLE);
            }

            ListAdapter first_adapter = new ListAdapter(this, listDataTrip.subList(minPage, maxPage));
            firstList.setAdapter(first_adapter);
            firstList.setOnItemClickListener(new ListView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    // The global trip ID is cleared and then set to the tapped trip. page +
                    // position maps the row back into listDataTrip, because the adapter holds a
                    // subList that starts at minPage: on a page starting at 5, row 2 is
                    // listDataTrip[7].
                    session.setGlobal_TripID(""); // Remove  tripID
                    session.setGlobal_TripID(listDataTrip.get(page + position).getTripID());
                    spinnerDialog = ProgressDialog.show(MainActivity.this,"", "Loading. Please wait...", true);
                    // A worker thread starts Pretrip_work, dismisses the spinner and finishes this
                    // activity. An exception only prints the stack-trace array reference.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                startActivity(new Intent(MainActivity.this, Pretrip_work.class));
                                spinnerDialog.dismiss();
                                finish();
                            } catch (Exception e) {
                                System.out.println("Error : " + e.getStackTrace());
                            }
                        }
                    }).start();
                }
            });
            firstSV.addView(firstList);
            LinearLayout DataGroup = new LinearLayout(this);
            DataGroup.addView(firstSV);

            mPager.addView(DataGroup);
        }catch(OutOfMemoryError e){
            L.LogDebug("Error--OutOfMemoryError", e.toString() + "||" + e.getMessage());
        }catch(Exception e){
            L.LogDebug("Error--Exception", e.toString() + "||" + e.getMessage());
        }
    }

    /**
     * For each trip, the month digits go into Calendar unchanged, where they count as zero-based.
     * One month is added and the zero-based MONTH is written back. Example: "20000305" sets
     * 2000-04-05, adds a month to 2000-05-05, and is written as "20000405". Each result holds only
     * that yyyyMMdd value as PlanOut.
     */
    public List<TripData> getMoreMonth(List<TripData> date) {
        List<TripData> contactList = new ArrayList<TripData>();

        for(int i =0 ;i<date.size();i++){
            Calendar c1 = Calendar.getInstance();
            c1.set(Integer.parseInt(date.get(i).getPlanOut().toString().substring(0, 4)) , Integer.parseInt(date.get(i).getPlanOut().toString().substring(4, 6)), Integer.parseInt(date.get(i).getPlanOut().toString().substring(6, 8)));
            c1.add(Calendar.MONTH, +1);
            int mDay1 = c1.get(Calendar.DAY_OF_MONTH);
            int mMonth1 = c1.get(Calendar.MONTH);
            int mYear1 = c1.get(Calendar.YEAR);
            String tmpD1 = String.format("%2s", String.valueOf(mDay1)).replace(' ', '0');
            String tmpM1 = String.format("%2s", String.valueOf(mMonth1)).replace(' ', '0');
            String tmpY1 = String.format("%4s", String.valueOf(mYear1)).replace(' ', '0');
            int max_ = Integer.parseInt(tmpY1 + tmpM1 + tmpD1);

            TripData data = new TripData();
            data.setPlanOut(String.valueOf(max_));
            contactList.add(data);
        }
        return contactList;
    }

    /**
     * densityDpi / DENSITY_DEFAULT is integer division. At 480 dpi, 480 / 160 = 3, so 300 px gives
     * 100. At 240 dpi, 240 / 160 = 1, so 300 px gives 300.
     */
    public int pxToDp(int px) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int dp = Math.round(px / (dm.densityDpi / DisplayMetrics.DENSITY_DEFAULT));
        L.LogDebug("densityDpi",String.valueOf(dm.densityDpi));
        L.LogDebug("DENSITY_DEFAULT",String.valueOf(DisplayMetrics.DENSITY_DEFAULT));
        L.LogDebug("DisplayMetrics calculate", String.valueOf(dp));
        return dp;
    }

    /**
     * Returns the days to page through: each day within the 29-day window around today that also
     * falls between min and max plan dates, as TripData whose PlanOut is a yyyyMMdd string.
     * Comparison happens in a zero-based-month form, and the month is raised again before
     * returning.
     */
    private List<TripData> getDayList(TripData max, TripData min) {
        List<TripData> contactList = new ArrayList<TripData>();
        List<TripData> Return = new ArrayList<TripData>();

        Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        int mDayweek = c.get(Calendar.DAY_OF_WEEK);

        int FristDay = -14;
        contactList.clear();
        Return.clear();
        // Candidate days run from 14 days before today to 14 days after, 29 in all. They are
        // written as yyyy + Calendar's zero-based month + dd, so January shows as "00".
        for (int i = FristDay; i <= 14; i++) {
            Calendar c1 = Calendar.getInstance();
            c1.set(mYear, mMonth, mDay);
            c1.add(Calendar.DATE, i);
            int mDay1 = c1.get(Calendar.DAY_OF_MONTH);
            int mMonth1 = c1.get(Calendar.MONTH);
            int mYear1 = c1.get(Calendar.YEAR);
            String tmpD1 = String.format("%2s", String.valueOf(mDay1)).replace(' ','0');
            String tmpM1 = String.format("%2s", String.valueOf(mMonth1)).replace(' ','0');
            String tmpY1 = String.format("%4s", String.valueOf(mYear1)).replace(' ','0');
            String day = tmpY1+""+tmpM1+""+tmpD1;

            TripData data = new TripData();
            data.setPlanOut(day);
            contactList.add(data);
        }

        Calendar c1 = Calendar.getInstance();
        // max and min are brought into the same zero-based form: the month digits minus one go
        // into Calendar, and MONTH is read back unchanged. Fixed field widths make these yyyyMMdd
        // numbers compare in date order.
        int mo_ = Integer.parseInt(max.getPlanOut().toString().substring(4, 6)) - 1;
        c1.set(Integer.parseInt(max.getPlanOut().toString().substring(0, 4)), mo_, Integer.parseInt(max.getPlanOut().toString().substring(6, 8)));
        int mDay1 = c1.get(Calendar.DAY_OF_MONTH);
        int mMonth1 = c1.get(Calendar.MONTH);
        int mYear1 = c1.get(Calendar.YEAR);
        String tmpD1 = String.format("%2s", String.valueOf(mDay1)).replace(' ', '0');
        String tmpM1 = String.format("%2s", String.valueOf(mMonth1)).replace(' ', '0');
        String tmpY1 = String.format("%4s", String.valueOf(mYear1)).replace(' ', '0');
        int max_ = Integer.parseInt(tmpY1 + tmpM1 + tmpD1);

        Calendar c2 = Calendar.getInstance();
        int mo_2 = Integer.parseInt(min.getPlanOut().toString().substring(4, 6)) - 1;
        c2.set(Integer.parseInt(min.getPlanOut().toString().substring(0, 4)), mo_2, Integer.parseInt(min.getPlanOut().toString().substring(6, 8)));
        int mDay2 = c2.get(Calendar.DAY_OF_MONTH);
        int mMonth2 = c2.get(Calendar.MONTH);
        int mYear2 = c2.get(Calendar.YEAR);
        String tmpD2 = String.format("%2s", String.valueOf(mDay2)).replace(' ', '0');
        String tmpM2 = String.format("%2s", String.valueOf(mMonth2)).replace(' ', '0');
        String tmpY2 = String.format("%4s", String.valueOf(mYear2)).replace(' ', '0');
        int min_ = Integer.parseInt(tmpY2 + tmpM2 + tmpD2);

        // Days inside [min_, max_] are kept, and their month is raised by one, giving plain
        // yyyyMMdd strings. Example: today is 2000-01-15, min starts "20000113" and max
        // "20000116". Then min_ is 20000013 and max_ is 20000016, four days are kept, and
        // "20000113" to "20000116" are returned. Plan dates outside the 29-day window produce no
        // day.
        for (int a = 0; a < contactList.size(); a++) {
            int inputday = Integer.parseInt(contactList.get(a).getPlanOut().toString());
            if (inputday >= min_ && inputday <= max_) {
                TripData data = new TripData();
                String y1 = contactList.get(a).getPlanOut().substring(0, 4);
                String m1 = contactList.get(a).getPlanOut().substring(4, 6);
                String d1 = contactList.get(a).getPlanOut().substring(6, 8);
                int mo1 = Integer.parseInt(m1) + 1;
                String tmpM_ = String.format("%2s", String.valueOf(mo1)).replace(' ', '0');
                data.setPlanOut(y1 + tmpM_ + d1);
                Return.add(data);
            }
        }
        return Return;
    }

    /**
     * Maps a two-digit month from "01" to "12" to a short Thai month name. Anything else,
     * including "1" without the zero, gives "".
     */
    private String getMonthName(String month_) {
        String month = "";
        if (month_.equals("01")) {
            month = "ม.ค.";
        } else if (month_.equals("02")) {
            month = "ก.พ.";
        } else if (month_.equals("03")) {
            month = "มี.ค.";
        } else if (month_.equals("04")) {
            month = "เม.ย.";
        } else if (month_.equals("05")) {
            month = "พ.ค.";
        } else if (month_.equals("06")) {
            month = "มิ.ย.";
        } else if (month_.equals("07")) {
            month = "ก.ค.";
        } else if (month_.equals("08")) {
            month = "ส.ค.";
        } else if (month_.equals("09")) {
            month = "ก.ย.";
        } else if (month_.equals("10")) {
            month = "ต.ค.";
        } else if (month_.equals("11")) {
            month = "พ.ย.";
        } else if (month_.equals("12")) {
            month = "ธ.ค.";
        }
        return month;
    }

    /**
     * Builds the date header from year, month and day strings. Calendar's DAY_OF_WEEK (1 = Sunday
     * to 7 = Saturday) picks the day name, the month comes back from Calendar, and a leading zero
     * is dropped from the day. The year is shifted to the Buddhist era by adding 543. Example:
     * ("2000", "01", "05") gives day "5" and year 2543.
     */
    private String getDayName(String y, String m, String d) {

        String dayname = "";
        String month = "";
        Calendar a = Calendar.getInstance();
        // Month digits minus one, because Calendar months are zero-based. Out-of-range values roll
        // over, since the default Calendar is lenient: day 32 of January becomes 1 February.
        a.set(Integer.parseInt(y), Integer.parseInt(m) - 1, Integer.parseInt(d));
        int day = a.get(Calendar.DAY_OF_WEEK);
        int month_ = a.get(Calendar.MONTH);
        int year = a.get(Calendar.YEAR);
        month_ = month_ + 1;

        if (day == 1) {
            dayname = "วันอาทิตย์";
        } else if (day == 2) {
            dayname = "วันจันทร์";
        } else if (day == 3) {
            dayname = "วันอังคาร";
        } else if (day == 4) {
            dayname = "วันพุธ";
        } else if (day == 5) {
            dayname = "วันพฤหัสบดี";
        } else if (day == 6) {
            dayname = "วันศุกร์";
        } else if (day == 7) {
            dayname = "วันเสาร์";
        }

        if (month_ == 1) {
            month = "มกราคม";
        } else if (month_ == 2) {
            month = "กุมภาพันธ์";
        } else if (month_ == 3) {
            month = "มีนาคม";
        } else if (month_ == 4) {
            month = "เมษายน";
        } else if (month_ == 5) {
            month = "พฤษภาคม";
        } else if (month_ == 6) {
            month = "มิถุนายน";
        } else if (month_ == 7) {
            month = "กรกฏาคม";
        } else if (month_ == 8) {
            month = "สิงหาคม";
        } else if (month_ == 9) {
            month = "กันยายน";
        } else if (month_ == 10) {
            month = "ตุลาคม";
        } else if (month_ == 11) {
            month = "พฤศจิกายน";
        } else if (month_ == 12) {
            month = "ธันวาคม";
        }

        String day_ = "";
        if (d.startsWith("0")) {
            day_ = d.substring(1, 2);
        } else {
            day_ = d;
        }

        int year_tha = Integer.parseInt(y) + 543;
        return dayname + "ที่  " + day_ + " " + month + " " + year_tha;
    }

    /**
     * Seeds the four PROBLEM lookup entries, each with flag "0", only when no PROBLEM key exists
     * yet. A second call therefore adds nothing.
     */
    public void addProblem() {
        int check = dbHelper.getCheckLookup("PROBLEM");
        if (check == 0) {
            dbHelper.addContactLook(new LookupData("PROBLEM", "น้ำท่วม", "0"));
            dbHelper.addContactLook(new LookupData("PROBLEM", "รถเสีย", "0"));
            dbHelper.addContactLook(new LookupData("PROBLEM", "อุบัติเหตุ", "0"));
            dbHelper.addContactLook(new LookupData("PROBLEM", "อื่นๆ", "0"));
        }
    }

    /**
     * Works out which driver of the first matching trip is driving now and how long since that
     * driver's LastStart. It warns with a toast at 2, 4 and 10 hours, and at 10 hours also plays
     * mp. Nothing happens when getTripCheckFirstCount is zero.
     */
    public void checkTimeDriver() {
        List<TripData> ListtripData = new ArrayList<TripData>();
        List<Driver> Listcontact  = new ArrayList<Driver>();
        int countTrip = dbHelper.getTripCheckFirstCount();

        if (countTrip > 0) {
            TripData td = dbHelper.getWhereCheckFirst();
            Listcontact = dbHelper.getWhereCheckDriver(td.getTripID());

            // One driver: that driver is taken. Two drivers: the one with the more recent
            // LastStart wins, that is, the smaller elapsed ddHHmmss number. A second driver with
            // LastStart "0" counts as zero elapsed, but the next branch still gives the first
            // driver.
            if(Listcontact.size() == 1){
                remember = Listcontact.get(0);
            }else if(Listcontact.size() == 2){
                String driver1 = getBetweenTime(Listcontact.get(0).getLastStart().toString(), getDateTimeTo());
                String driver2;
                if(Listcontact.get(1).getLastStart().equals("0")){
                    driver2 = getBetweenTime(getDateTimeTo(),getDateTimeTo());
                }
                else{
                    driver2 = getBetweenTime(Listcontact.get(1).getLastStart().toString(), getDateTimeTo());
                }

                // Example: driver 1 started 3 h ago ("00030000", read as 30000) and driver 2
                // started 1 h ago (10000). 30000 < 10000 fails, and driver 2 has a recorded start,
                // so driver 2 is taken.
                if(Integer.parseInt(driver1) < Integer.parseInt(driver2)){
                    remember = Listcontact.get(0);
                    L.LogDebug("Status", "Now Driving 1....");
                } else if (Listcontact.get(1).getLastStart().equals("0")) {
                    remember = Listcontact.get(0);
                    L.LogDebug("Status", "Now Driving 1....");
                } else{
                    remember = Listcontact.get(1);
                    L.LogDebug("Status", "Now Driving 2....");
                }
            }

            remembertmp = dbHelper.getWhereContactsDriver(remember.getDriverID(),remember.getTripID());

            String timedriver;
            // LastStart "0" means no start is recorded, and the span from now to now gives zero
            // duration.
            if (remembertmp.getLastStart().equals("0") || remembertmp.getLastStart().equals(null)) {
                timedriver = getBetweenTime(getDateTimeTo(), getDateTimeTo());
            } else {
                timedriver = getBetweenTime(remembertmp.getLastStart(), getDateTimeTo());
            }

            // Left-pads to eight characters so that characters 2-4 are the hour field of ddHHmmss.
            // That field is hours modulo 24, so whole days do not count. Example: 10 h 5 min gives
            // "00100500", hour 10, which takes the ten-hour branch.
            String resulttime = String.format("%8s", String.valueOf(timedriver)).replace(' ', '0');
            L.LogDebug("time", "= = = = = Check Time Driver = = = = =");
            // dd HH mm ss
            if (Integer.parseInt(resulttime.substring(2, 4)) >= 10) {
                if(!remembertmp.getLastStart().equals(remembertmp.getLastRest())){
                    L.LogVerbose("TAG", "Playing sound...");
                    mp.start();
                    Toast.makeText(getApplicationContext(), "เวลาการขับรถของคุณเกิน 10 ชั่วโมง \n " +
                            "กรุณาพัก 8 ชั่วโมงค่ะ", Toast.LENGTH_LONG).show();
                }
            }else{
                if (Integer.parseInt(resulttime.substring(2, 4)) >= 4) {
                    if(!remembertmp.getLastStart().equals(remembertmp.getLastRest())){
                        Toast.makeText(getApplicationContext(), "เวลาการขับรถของคุณเกิน 4 ชั่วโมง \n " +
                                "กรุณาพัก 1 ชั่วโมงค่ะ", Toast.LENGTH_LONG).show();
                    }
                }
                else if (Integer.parseInt(resulttime.substring(2, 4)) >= 2) {
                    if(!remembertmp.getLastStart().equals(remembertmp.getLastRest())){
                        Toast.makeText(getApplicationContext(), "เวลาการขับรถของคุณเกิน 2 ชั่วโมง \n " +
                                "กรุณาพัก 10 นาที", Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Inserts fixed sample trips, orders, directions and PROBLEM lookups when trip "11402131" is
     * absent. It then reads every table and writes each row's key to the log. The order loop runs
     * once and the direction loop twice, so eight direction rows are added.
     */
    public void addDataFake() {
        L.LogDebug("Insert: ", "Inserting ..");
        int countTripData = dbHelper.getCheckTripCount("11402131");
        if (countTripData == 0) {
            // Inserting Contacts
            dbHelper.addContact(new TripData("11402131", "20141013072100", "20141013002400", "BIG2", "BIG2", "13.789038", "100.574373",
                    "13.76", "100.64", "090894-6", "Driver One", "050660-1", "Driver Two", "LOX", "1014", "16", "", "10", "24000", "3", "1946.45", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "0"));
            dbHelper.addContact(new TripData("11402137", "20141013072100", "20141013002400", "BIG2", "BIG2", "13.789038", "100.574373",
                    "13.76", "100.64", "090894-6", "Driver One", "050660-1", "Driver Two", "LOX", "1014", "16", "", "10", "24000", "3", "1946.45", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "0"));

            dbHelper.addContact(new TripData("11402132", "2014101442100", "20141014002400", "BIG2", "BIG2", "13.794962", "100.558266",
                    "13.76", "100.64", "090894-6", "Driver One", "", "", "LOX", "1014", "16", "", "10", "24000", "3", "1946.45", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "0"));
            dbHelper.addContact(new TripData("21403532", "20141015072100", "20141015002400", "BIG2", "BIG2", "13.794962", "100.558266",
                    "13.76", "100.64", "090894-6", "Driver One", "", "", "LOX", "1014", "16", "", "10", "24000", "3", "1946.45", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "0"));

            for (int k = 0; k < 1; k++) {
                dbHelper.addContactOrder(new OrderData("11402131", "ANCH11" + (k + 1), "SAMPLE HOSPITAL", "C-10191", "20141013" + (k + 2) + "0000", "20141013" + (k + 2) + "5000", "", "", "7800", "", "", "", "5000", "Ms. Sample", "020000000", "451136", "13.773022", "100.572313", "", "", "1", "11001408020100" + k, "", "", "Flow Meter", "500000", "0"));
                dbHelper.addContactOrder(new OrderData("11402137", "ANCH11" + (k + 1), "SAMPLE HOSPITAL", "C-10191", "20141013" + (k + 2) + "0000", "20141013" + (k + 2) + "5000", "", "", "7800", "", "", "", "5000", "Ms. Sample", "020000000", "451136", "13.773022", "100.572313", "", "", "1", "11001408020100" + k, "", "", "Flow Meter", "500000", "0"));

                dbHelper.addContactOrder(new OrderData("11402132", "APATC2" + k, "SAMPLE INDUSTRIAL CO LTD", "CEM 07-15-01", "20141014" + (k + 17) + "0000", "20141014" + (k + 17) + "5000", "", "", "3600", "", "", "", "5000", "", "", "451135", "13.773022", "100.572313", "", "", "1", "11001408020101" + k, "", "", "Flow Meter", "500000", "0"));
                dbHelper.addContactOrder(new OrderData("21403532", "APATC2" + k, "SAMPLE INDUSTRIAL CO LTD", "CEM 07-15-01", "20141015" + (k + 17) + "0000", "20141015" + (k + 17) + "5000", "", "", "3600", "", "", "", "5000", "", "", "451135", "13.773022", "100.572313", "", "", "1", "11001408020101" + k, "", "", "Flow Meter", "500000", "0"));
            }

            for (int j = 0; j < 2; j++) {
                dbHelper.addContactDir(new Direction("11402131", "110014080201000", "CN-200", "Ice Coffee !!", "The old man drove to Burger-Burger.<br> He was 82 years old. <br>It was late at night. <br> It was 11:30 p.m. He was hungry.<br> He wanted something to eat.<br> He went to the drive-through. ", "20140930153011", "", "CEO ABC", "0", "0"));
                dbHelper.addContactDir(new Direction("21403532", "110014080201010", "CN-201", "Ice Coffee !!", "<br>He ordered a Double Double Burger-Burger.<br> He ordered large fries. <br>He ordered a large coffee. <br>He drove his car forward. <br>He gave the clerk $6. <br> He waited. <br>She gave him his Double Double Burger-Burger.", "20140930153011", "", "CEO ABC", "1", "0"));

                dbHelper.addContactDir(new Direction("11402131", "110014080201000", "CN-200", "Ice Coffee !!", "The old man drove to Burger-Burger.<br> He was 82 years old. <br>It was late at night. <br> It was 11:30 p.m. He was hungry.<br> He wanted something to eat.<br> He went to the drive-through. ", "20140930153011", "", "CEO ABC", "1", "0"));
                dbHelper.addContactDir(new Direction("21403532", "110014080201010", "CN-201", "Ice Coffee !!", "<br>He ordered a Double Double Burger-Burger.<br> He ordered large fries. <br>He ordered a large coffee. <br>He drove his car forward. <br>He gave the clerk $6. <br> He waited. <br>She gave him his Double Double Burger-Burger.", "20140930153011", "", "CEO ABC", "0", "0"));
            }
            dbHelper.addContactLook(new LookupData("PROBLEM", "น้ำท่วม", "0"));
            dbHelper.addContactLook(new LookupData("PROBLEM", "รถเสีย", "0"));
            dbHelper.addContactLook(new LookupData("PROBLEM", "อุบัติเหตุ", "0"));
            dbHelper.addContactLook(new LookupData("PROBLEM", "อื่นๆ", "0"));
        }

        // Reading all contacts
        L.LogDebug("Reading: ", "Reading all contacts..");

        List<TripData> contacts = dbHelper.getAllContacts();
        List<OrderData> contacts1 = dbHelper.getAllContactsOrder();
        List<Direction> contacts2 = dbHelper.getAllContactsDir();
        List<LookupData> contacts3 = dbHelper.getAllContactsLook();

        for (TripData cn : contacts) {
            String log = cn.getTripID();
            L.LogDebug("Trip ID: ", log);
        }
        for (OrderData cn : contacts1) {
            String log = cn.getTripID();
            L.LogDebug("Trip Order: ", log);
        }
        for (Direction cn : contacts2) {
            String log = cn.getTripID();
            L.LogDebug("Direction: ", log);
        }
        for (LookupData cn : contacts3) {
            String log = cn.getKey() + " " + cn.getValue();
            L.LogDebug("LookUp: ", log);
        }
    }

    /**
     * Prints heap used, free, total and max in whole MiB. Integer division makes anything under 1
     * MiB print as 0.
     */
    public void CheckMemory() {
        int mb = 1024 * 1024;//convert to mb
        Runtime runtime = Runtime.getRuntime();
        System.out.print("\n\n" + "...Heap utilization statistics [MB]" );
        System.out.print("\n\n" + "Used Memory : " + (runtime.totalMemory() - runtime.freeMemory()) / mb);
        System.out.print("\n\n" + "Free Memory : " + runtime.freeMemory() / mb);
        System.out.println("\n\n" + "Total memory : " + runtime.totalMemory() / mb);
        System.out.println("\n\n" +  "Max Memory : " + (runtime.maxMemory()) / mb);
    }

    /**
     * Starts one thread that pulls trips, orders, directions and lookups in that order, then
     * returns at once without waiting. AddTripData also loads the survey questions. An exception
     * that escapes a step skips the steps after it and is appended, with a timestamp, to
     * sdcard/log.text, which is created first if missing.
     */
    public void getAllData() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    L.LogDebug("Sync --> ", "========= Time Task Sync Add TripData Data ==========");
                    AddTripData();

                    L.LogDebug("Sync --> ", "========= Time Task Sync Add Order Data ==========");
                    AddOrderData();

                    L.LogDebug("Sync --> ", "========= Time Task Sync Add Direction Data ==========");
                    AddDirectionData();

                    L.LogDebug("Sync --> ", "========= Time Task Sync Add Lookup Data ==========");
                    AddLookupData();
                } catch (Exception er) {
                    L.LogDebug("Error-->", er.toString());
                    // A relative path. A failed create or write is only printed, so logging never
                    // stops the thread with a second error.
                    File logFile = new File("sdcard/log.text");
                    if (!logFile.exists()) {
                        try {
                            logFile.createNewFile();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }
                    try {
                        String text =  " \r\n " +  "Error getAllData : "+ getDateTimeTo() + "  " + er.toString()+"/"+er.getStackTrace();
                        BufferedWriter buf = new BufferedWriter(new FileWriter(logFile, true));
                        buf.append(text);
                        buf.newLine();
                        buf.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
        thread.start();
    }

    /**
     * Runs DeleteEverything on its own thread. The sync tasks start this next to the get and put
     * threads without waiting, so purging can overlap with downloads and uploads.
     */
    public void deleteAllData() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    L.LogDebug("Sync --> ", "========= Delete Data ==========");
                    DeleteEverything();
                } catch (Exception er) {
                    L.LogDebug("Error-->", er.toString());
                    File logFile = new File("sdcard/log.text");
                    if (!logFile.exists()) {
                        try {
                            logFile.createNewFile();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }
                    try {
                        String text =  " \r\n " + "Error deleteAllData : "+ getDateTimeTo() + "  " + er.toString()+"/"+er.getStackTrace();
                        BufferedWriter buf = new BufferedWriter(new FileWriter(logFile, true));
                        buf.append(text);
                        buf.newLine();
                        buf.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
        thread.start();
    }

    /**
     * Starts one thread that uploads pending data in a fixed order: survey answers, problem and
     * test-car pictures with their problem rows, trips, orders, directions, audits, then sign,
     * problem and test-car pictures again. An escaping exception stops the rest and is appended to
     * sdcard/log.text.
     */
    public void putAllData() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Survey answers
                    SelectAllAnswerData();

                    // PutProblemResult runs here whether or not anything is pending. It uploads
                    // problem and test-car pictures and then their problem rows. The later problem
                    // step repeats it only when problem images are still listed.
                    PutProblemResult();

                    L.LogDebug("Sync --> ", "========= Time Task Sync Put TripData Data ==========");
                    TripDataSync.clear();
                    // Sends only when rows are pending. PutDataTripResult does not flag trips, so
                    // what gets resent depends on getTripToService.
                    TripDataSync = dbHelper.getTripToService();
                    if (TripDataSync.size() > 0) {
                        PutDataTripResult();
                    } else {
                        L.LogDebug("Sync --> ", "========= No TripData to put ==========");
                    }

                    L.LogDebug("Sync --> ", "========= Time Task Sync Put OrderData Data ==========");
                    OrderDataSync.clear();
                    // Edited orders are loaded here, but SelectOrderStatus posts them only for
                    // ORDER_STATUS rows holding "F", once per such row. Without an "F" row,
                    // nothing is sent.
                    OrderDataSync = dbHelper.getEdieOrderToService();
                    if (OrderDataSync.size() > 0) {
                        SelectOrderStatus();
                    } else {
                        L.LogDebug("Sync --> ", "========= No OrderData to put ==========");
                    }

                    L.LogDebug("Sync --> ", "========= Time Task Sync Put DrirectionData Data ==========");
                    DirecDataSync.clear();
                    DirecDataSync = dbHelper.getDirecToService();
                    if (DirecDataSync.size() > 0) {
                        PutDirecResult();
                    } else {
                        L.LogDebug("Sync --> ", "========= No DirectionData to put ==========");
                    }

                    L.LogDebug("Sync --> ", "========= Time Task Sync Put ProblemData Data ==========");
                    IMGDataSync.clear();
                    IMGDataSync = dbHelper.getProblemImg();
                    if (IMGDataSync.size() > 0) {
                        PutProblemResult();
                    }else{
                        L.LogDebug("Sync --> ", "========= No ProblemData to put ==========");
                    }

                    L.LogDebug("Sync --> ", "========= Time Task Sync Put AuditData Data ==========");
                    AuditDataSync.clear();
                    AuditDataSync = dbHelper.getWhereContactsAudit();
                    if (AuditDataSync.size() > 0) {
                        PutAuditResult();
                    } else {
                        L.LogDebug("Sync --> ", "========= No AuditData to put ==========");
                    }
                    // Sign images
                    L.LogDebug("Sync --> ", "========= Time Task Sync Put SignIMG Data ==========");
                    // Sign images, problem pictures and test-car pictures go last, each reloading
                    // IMGDataSync from dbHelper before uploading.
                    SelectSignIMGStatus();

                    L.LogDebug("Sync --> ", "========= Time Task Sync Put ProblemIMG Data ==========");
                    PutProblemIMG();

                    L.LogDebug("Sync --> ", "========= Time Task Sync Put Testcar Data ==========");
                    PutTestCarIMG();

                } catch (Exception er) {
                    L.LogDebug("Error-->", er.toString());
                    File logFile = new File("sdcard/log.text");
                    if (!logFile.exists()) {
                        try {
                            logFile.createNewFile();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }
                    try {
                        String text =  " \r\n " + "Error putAllData : "+ getDateTimeTo() + "  " + er.toString()+"/"+er.getStackTrace();
                        BufferedWriter buf = new BufferedWriter(new FileWriter(logFile, true));
                        buf.append(text);
                        buf.newLine();
                        buf.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
        thread.start();
    }

    /**
     * Checks the installed version against the server on the calling thread and shows a dialog for
     * an unexpected reply, a rejected machine, or an available update. Building the update dialog
     * with this activity requires the UI thread.
     */
    public void CheckVer() {
        String versionString = CheckVersion();

        String[] flag = versionString.split("\\|");
        String[] flag_ = versionString.split("\n");

        try{
            // A reply whose first "|" field is neither "S" nor "F", such as CheckVersion's error
            // text, is shown as is. A reply without "|" keeps any newline inside flag[0], so
            // "S\nIncorrect machine" also lands here before the next check.
            if(!flag[0].toString().equals("S") && !flag[0].toString().equals("F")){
                ErrorHandlerString = versionString;
                handler_Notsupport.sendEmptyMessage(0);
            }

            // A second line of exactly "Incorrect machine" brings up the dialog that closes the
            // activity.
            if(flag_.length > 1 && flag_[1].equals("Incorrect machine")){
                ErrorHandlerString = "Incorrect Machine !!";
                handler_macIncorrect.sendEmptyMessage(0);
            }

            // "F" with a second "|" field: that field is the link the update dialog opens before
            // the activity finishes.
            if(flag[0].equals("F") && flag.length > 1){
                final String url = flag[1];
                AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
                builder1.setTitle("ตรวจสอบเวอร์ชั่น");
                builder1.setIcon(R.drawable.alert_icon);
                builder1.setMessage("ขณะนี้โปรแกรมได้มีการอัพเดทเวอร์ชั่นใหม่..");
                builder1.setCancelable(true);

                builder1.setPositiveButton("ตกลง",
                        new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog,
                                                int id) {
                                dialog.cancel();
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                startActivity(browserIntent);
                                finish();

                            }

                        });

                AlertDialog alert11 = builder1.create();
                alert11.show();
            }
        } catch (Exception er) {
            L.LogDebug("Error Check Version-->", er.toString());
        }
    }

    /**
     * Posts the installed versionName as data to the CheckVer method and returns the reply text.
     * Any failure returns "Error--catch -->" plus the exception, for example a response that fails
     * the SoapPrimitive cast. That text starts with neither S nor F, so callers treat it as an
     * unexpected reply.
     */
    public String CheckVersion() {
        // Reloads the session details so the call uses the current url, namespace, max and code.
        session = new SessionManager(getApplicationContext());
        user = session.getAllServiceDetails(); // get user service details
        String str_resault;

        String METHOD_NAME = "CheckVer";
        String URL = user.get("url");

        String NAMESPACE = user.get("namespace");
        String SOAP_ACTION = NAMESPACE + "/" + METHOD_NAME;
        String macno = user.get("max");
        String code = user.get("code");

        String version = GetVersionMyApp();

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        request.addProperty("macno", macno);
        request.addProperty("secretcode", code);
        request.addProperty("data", version);

        L.LogDebug("MacAddress-->", macno);
        L.LogDebug("data-->", version);

        // SOAP 1.1 envelope with dotNet set, the form ksoap2 uses for .NET-style services. The
        // action is namespace + "/" + method name. Every SOAP method below repeats the same setup.
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE httpTransport = new HttpTransportSE(URL, Timeout);
        httpTransport.debug = true;
        try {
            httpTransport.call(SOAP_ACTION, envelope);
            SoapPrimitive responses = (SoapPrimitive) envelope.
                    getResponse();
            L.LogDebug("responses-->", responses.toString());
            str_resault = responses.toString();
        } catch (Exception e) {
            L.LogDebug("Error--catch", e.toString());
            str_resault = "Error--catch -->" + e.toString();
        }

        return str_resault;
    }

    /**
     * versionName of this package, or "" when the package manager cannot find it.
     */
    private String GetVersionMyApp() {
        String app_ver = "";
        try {
            app_ver = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            L.LogVerbose("", e.getMessage());
        }
        return app_ver;
    }

    /**
     * Fetches the trip list for this machine. On failure it returns "failed to connect to server",
     * whose first line is neither S nor F, so AddTripData stores nothing.
     */
    public String GetTripData() {
        session = new SessionManager(getApplicationContext());
        user = session.getAllServiceDetails(); // get user service details
        String str_resault;

        String METHOD_NAME = "getTripData";
        String URL = user.get("url");

        String NAMESPACE = user.get("namespace");
        String SOAP_ACTION = NAMESPACE + "/" + METHOD_NAME;
        String macno = user.get("max");
        String code = user.get("code");

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        request.addProperty("macno", macno);
        request.addProperty("secretcode", code);

        L.LogDebug("MacAddress-->", macno);
        L.LogDebug("NAMESPACE-->", NAMESPACE);
        L.LogDebug("SOAP_ACTION-->", SOAP_ACTION);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE httpTransport = new HttpTransportSE(URL, Timeout);
        httpTransport.debug = true;
        try {
            httpTransport.call(SOAP_ACTION, envelope);
            SoapPrimitive responses = (SoapPrimitive) envelope.getResponse();
            L.LogDebug("GetTripData responses", responses.toString());
            str_resault = responses.toString();
        } catch (Exception e) {
            L.LogDebug("Error--catch", e.toString());
            str_resault = "failed to connect to server" ;
        }

        return str_resault;
    }

    /**
     * Fetches the survey questions. On failure the "Error--catch -->" text comes back, and
     * AddTripData stores that into surveysData as the question string just the same.
     */
    public String GetQuestionData() {
        session = new SessionManager(getApplicationContext());
        user = session.getAllServiceDetails(); // get user service details
        String str_resault;

        String METHOD_NAME = "getQuestion";
        String URL = user.get("url");

        String NAMESPACE = user.get("namespace");
        String SOAP_ACTION = NAMESPACE + "/" + METHOD_NAME;
        String macno = user.get("max");
        String code = user.get("code");

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        request.addProperty("macno", macno);
        request.addProperty("secretcode", code);

        L.LogDebug("MacAddress-->", macno);
        L.LogDebug("NAMESPACE-->", NAMESPACE);
        L.LogDebug("SOAP_ACTION-->", SOAP_ACTION);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE httpTransport = new HttpTransportSE(URL, Timeout);
        httpTransport.debug = true;
        try {
            httpTransport.call(SOAP_ACTION, envelope);
            SoapPrimitive responses = (SoapPrimitive) envelope.getResponse();
            L.LogDebug("GetQuestionData responses", responses.toString());
            str_resault = responses.toString();
        } catch (Exception e) {
            L.LogDebug("Error--catch", e.toString());
            str_resault = "Error--catch -->" + e.toString();
        }

        return str_resault;
    }

    /**
     * Unlike GetTripData, uses the user map as it stands, without reloading it, so the map must be
     * loaded first. Failure text begins with "getTripData Error".
     */
    public String GetOrderData() {
        String str_resault;
        String METHOD_NAME = "getOrderData";
        String URL = user.get("url");

        String NAMESPACE = user.get("namespace");
        String SOAP_ACTION = NAMESPACE + "/" + METHOD_NAME;
        String mac = user.get("max");
        String code = user.get("code");

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        request.addProperty("macno", mac);
        request.addProperty("secretcode", code);

        L.LogDebug("MacAddress-->", mac);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE httpTransport = new HttpTransportSE(URL, Timeout);
        httpTransport.debug = true;

        try {
            httpTransport.call(SOAP_ACTION, envelope);
            SoapPrimitive responses = (SoapPrimitive) envelope.getResponse();
            L.LogDebug("GetOrderData responses", responses.toString());
            str_resault = responses.toString();

        } catch (Exception e) {
            L.LogDebug("getTripData Error", e.toString());
            str_resault = "getTripData Error" + e.toString();
        }
        return str_resault;
    }

    /**
     * Calls getInstData with the stored user map. Failure returns "getInstData Error" plus the
     * exception, which AddDirectionData ignores.
     */
    public String GetDirectionData() {
        String str_resault;
        String METHOD_NAME = "getInstData";
        String URL = user.get("url");

        String NAMESPACE = user.get("namespace");
        String SOAP_ACTION = NAMESPACE + "/" + METHOD_NAME;
        String mac = user.get("max");
        String code = user.get("code");

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        request.addProperty("macno", mac);
        request.addProperty("secretcode", code);

        L.LogDebug("MacAddress-->", mac);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE httpTransport = new HttpTransportSE(URL, Timeout);
        httpTransport.debug = true;
        try {
            httpTransport.call(SOAP_ACTION, envelope);
            SoapPrimitive responses = (SoapPrimitive) envelope.getResponse();
            L.LogDebug("responses--", responses.toString());
            str_resault = responses.toString();

        } catch (Exception e) {
            L.LogDebug("getInstData Error", e.toString());
            str_resault = "getInstData Error" + e.toString();
        }

        return str_resault;
    }

    /**
     * Calls getLookupData with the stored user map. Failure returns "getLookupData Error" plus the
     * exception, which AddLookupData ignores.
     */
    public String GetLookupData() {
        String str_resault;
        String METHOD_NAME = "getLookupData";
        String URL = user.get("url");

        String NAMESPACE = user.get("namespace");
        String SOAP_ACTION = NAMESPACE + "/" + METHOD_NAME;
        String mac = user.get("max");
        String code = user.get("code");

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        request.addProperty("macno", mac);
        request.addProperty("secretcode", code);

        L.LogDebug("MacAddress-->", mac);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE httpTransport = new HttpTransportSE(URL, Timeout);
        httpTransport.debug = true;
        try {
            httpTransport.call(SOAP_ACTION, envelope);
            SoapPrimitive responses = (SoapPrimitive) envelope.getResponse();
            L.LogDebug("responses--", responses.toString());
            str_resault = responses.toString();

        } catch (Exception e) {
            L.LogDebug("getLookupData Error", e.toString());
            str_resault = "getLookupData Error" + e.toString();
        }

        return str_resault;
    }

    /**
     * Downloads trips and merges them into dbHelper. Each line after the first is one trip with
     * "|" between fields: field 0 is the trip ID, 1 and 2 the plan-in and plan-out times, 14 the
     * truck, 16 the trailer, and 21 a status letter. It runs on a worker thread, so toasts go
     * through runOnUiThread.
     */
    public void AddTripData() {

        tripResult = GetTripData();
        L.LogWTF("TripData", tripResult);
        final String text = "AddTripData : " + tripResult;
        runOnUiThread(new Runnable() { public void run() { Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show(); } });
        // The questions download once per activity instance.
        if(questionsLoaded == 0){
            str_surveys = GetQuestionData();
            surveysData.setString_survays(str_surveys);
            questionsLoaded = 1;
        }

        // "F" only shows a toast. Any other first line, such as GetTripData's failure text, skips
        // the merge without a message.
        String[] flag =tripResult.split("\n");
        if(flag[0].toString().equals("S") || flag[0].toString().equals("F") ){
            if(flag.length > 0){
                try{
                    if(flag[0].toString().equals("S")){
                        for (int i = 1; i < flag.length; i++) {
                            String[] token = flag[i].split("\\|");

                            // A new trip is stored only with status "N" and exactly 23, 24 or 26
                            // fields. The 26-field form appends fields 25 and 24, after a "|", to
                            // fields 2 and 3. A 23-field row leaves empty the slot that field 23
                            // fills. Other lengths are skipped, although the insert log still
                            // names the trip.
                            int checkData = dbHelper.getCheckTripCount(token[0]);
                            if (checkData == 0) {
                                if (token.length == 24 && token[21].equals("N")) {
                                    dbHelper.addContact(new TripData(token[0], token[1], token[2], token[3], token[4], token[5], token[6],
                                            token[7], token[8], token[9], token[10], token[11], token[12], token[13], token[14], token[15], token[16], token[17], token[18], token[19], token[20], "", "", "", "", "", "", token[22], token[23], "", "", "", "", "", "", "", "", "0"));
                                } else if (token.length == 23 && token[21].equals("N")) {
                                    dbHelper.addContact(new TripData(token[0], token[1], token[2], token[3], token[4], token[5], token[6],
                                            token[7], token[8], token[9], token[10], token[11], token[12], token[13], token[14], token[15], token[16], token[17], token[18], token[19], token[20], "", "", "", "", "", "", token[22], "", "", "", "", "", "", "", "", "", "0"));
                                } else if (token.length == 26 && token[21].equals("N")) {
                                    dbHelper.addContact(new TripData(token[0], token[1], token[2] + "|" + token[25], token[3] + "|" + token[24], token[4], token[5], token[6],
                                            token[7], token[8], token[9], token[10], token[11], token[12], token[13], token[14], token[15], token[16], token[17], token[18], token[19], token[20], "", "", "", "", "", "", token[22], token[23], "", "", "", "", "", "", "", "", "0"));
                                }
                                L.LogDebug("Insert Trip-->", token[0]);
                            } else if (checkData == 1) {
                                TripData seeData = new TripData();
                                List<TripData> tripdata = new ArrayList<TripData>();
                                TripData trip_ = dbHelper.getWhereContactsTrip(token[0]);

                                if (token.length == 23) {
                                    if (token[21].equals("C")) {
                                        // Cancelled trip: delete the trip and its orders.
                                        dbHelper.DeleteTripContact(String.valueOf(trip_.getId()));
                                        L.LogDebug("Deleting--> trip :", token[0]);
                                        List<OrderData> Endorder = dbHelper.getAllContactsOrder(trip_.getTripID());
                                        for (int c = 0; c < Endorder.size(); c++) {
                                            dbHelper.DeleteOrderContact(String.valueOf(Endorder.get(c).getId()));
                                            L.LogDebug("Deleting--> order :", Endorder.get(c).getCustOrderNo());
                                        }
                                    } else if (token[21].equals("X")) {
                                        // Closed trip: close the active trip with the current time.
                                        int activeCount = dbHelper.getTripCheckTripActiveCount(token[0]);
                                        if (activeCount > 0) {
                                            seeData = dbHelper.getWhereCheckTripActive(token[0]);
                                            TripData update_ = new TripData();
                                            update_.setTripID(seeData.getTripID());
                                            update_.setActualIn(getDateTimeTo());
                                            dbHelper.updateTripData_outin(update_, "close");
                                        }
                                    } else if (!trip_.getPlanIn().equals(token[1]) || !trip_.getPlanOut().equals(token[2]) ||
                                            !trip_.getTruck().equals(token[14]) || !trip_.getTrailerNo().equals(token[16])) {
                                        // Update changed plan times, truck and trailer.
                                        TripData update_ = new TripData();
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
                    }else if(flag[0].toString().equals("F")){
                        runOnUiThread(new Runnable() { public void run() { Toast.makeText(getApplicationContext(),"No data sync now..",Toast.LENGTH_SHORT).show(); } });
                    }
                }catch (Exception er){
                    L.LogDebug("Error sync trip --> ", er.toString());
                }
            }
        }
    }

    /**
     * Merges orders keyed by trip ID (field 0) and order number (field 1). Orders that
     * getCheckOrderCountCancel finds can only be cancelled; the others are inserted when
     * getCheckOrderCount finds none.
     */
    public void AddOrderData() {
        orderResult = GetOrderData().toString();

        String[] flag = orderResult.split("\n");
        if (flag[0].toString().equals("S") || flag[0].toString().equals("F")) {
            if(flag.length > 0){
                try{
                    if(flag[0].toString().equals("S")){
                        for (int i = 1; i < flag.length; i++) {
                            String[] token = flag[i].split("\\|");
                            int check = dbHelper.getCheckOrderCountCancel(token[0], token[1]);
                            if (check > 0) {
                                order = dbHelper.getWhereContactsOrder(token[0], token[1]);
                                // A cancel applies to 18-field rows with field 16 "C" while the
                                // local order status is still "1". The row's details are refreshed
                                // from fields 2-15, the weigh method becomes fields 8 and 17
                                // joined by "|", and the status becomes "3", which PutOrderData
                                // reports as "C".
                                if (token.length == 18) {
                                    if (token[16].equals("C") && order.getOrderStatus().toString().equals("1")) {
                                        OrderData or = new OrderData();
                                        or.setid(order.getId());
                                        or.setCustID(token[2]);
                                        or.setCustName(token[3]);
                                        or.setTackNo(token[4]);
                                        or.setAddress(token[5]);
                                        or.setPlanIn(token[6]);
                                        or.setOrderAmount(token[7]);
                                        or.setWeighMeth(token[8]+"|"+token[17]);
                                        or.setFullweigh(token[9]);
                                        or.setContracName(token[10]);
                                        or.setContracPhone(token[11]);
                                        or.setDONumber(token[12]);
                                        or.setLattitude(token[13]);
                                        or.setLongtitude(token[14]);
                                        or.setRemark(token[15]);
                                        or.setOrderStatus("3");
                                        dbHelper.updateOrder(or);

                                        L.LogDebug("Update--> ", "trip: " + token[0] + " order: " + token[1]);
                                    }
                                }
                            } else {
                                int count = dbHelper.getCheckOrderCount(token[0], token[1]);
                                if (count == 0) {
                                    // 15-field rows are inserted with field 8 alone as the weigh
                                    // method. Any other length is inserted only when field 16 is
                                    // "N", with fields 8 and 17 joined. A row of 16 or 17 fields
                                    // throws when fields 16 or 17 are read, and the catch below
                                    // ends the whole loop.
                                    if (token.length == 15) {
                                        dbHelper.addContactOrder(new OrderData(token[0], token[2], token[3], token[4], token[6], "", "", "", token[7], "", "", "", "", token[10], token[11], token[12], token[13], token[14], "", "", "1", token[1], "", token[5], token[8], token[9], "0"));
                                        L.LogDebug("Insert--> ", "trip: " + token[0] + " order: " + token[1]);
                                    }else{
                                        if (token[16].equals("N")) {
                                            dbHelper.addContactOrder(new OrderData(token[0], token[2], token[3], token[4], token[6], "", "", "", token[7], "", "", "", "", token[10], token[11], token[12], token[13], token[14], token[15], "", "1", token[1], "", token[5], token[8]+"|"+token[17], token[9], "0"));
                                        }
                                        L.LogDebug("Insert--> ", "trip: " + token[0] + " order: " + token[1]);
                                    }
                                }
                            }
                        }
                    }else if(flag[0].toString().equals("F")){
                        runOnUiThread(new Runnable() { public void run() { Toast.makeText(getApplicationContext(),"No data sync now..",Toast.LENGTH_SHORT).show(); } });
                    }
                }catch (Exception er){
                    L.LogDebug("Error sync order--> ", er.toString());
                }
            }
        }
    }

    public void AddDirectionData() {
        try {
            // Any exception, from the call or from a short row, ends the method; rows already
            // inserted stay.
            direcResult = GetDirectionData().toString();
            String[] flag = direcResult.split("\n");

            if (flag[0].toString().equals("S") || flag[0].toString().equals("F")) {
                if(flag.length > 0){
                    if(flag[0].toString().equals("S")){
                        for (int i = 1; i < flag.length; i++) {
                            String[] token = flag[i].split("\\|");
                            // Rows are inserted without checking for an existing one. Field 6 goes
                            // into the sixth argument and field 5 into the eighth. tripTo is "0" for
                            // the driver's instructions (no order number), else "1"; flag is "0".
                            dbHelper.addContactDir(new Direction(token[0], token[1], token[2], token[3], token[4], token[6], "", token[5], token[1].equals("") ? "0" : "1", "0"));
                        }
                    }else if(flag[0].toString().equals("F")){
                    }
                }
            }
        } catch (Exception er) {
            L.LogDebug("Error sync Direction->", er.toString());
        }
    }

    /**
     * Upserts lookups by key (field 0). An existing key gets its value replaced only when field 1
     * differs: stored "A" and received "A" writes nothing, while received "B" updates it. A new
     * key is inserted with flag "0".
     */
    public void AddLookupData() {
        try {
            lookupResult = GetLookupData().toString();
            String[] flag = lookupResult.split("\n");

            if (flag[0].toString().equals("S") || flag[0].toString().equals("F")) {
                if(flag.length > 0){
                    if(flag[0].toString().equals("S")){
                        for (int i = 1; i < flag.length; i++) {
                            String[] token = flag[i].split("\\|");

                            int check = dbHelper.getCheckLookup(token[0]);
                            if (check > 0) {
                                lookup = dbHelper.getWhereContactsLookCheck(token[0]);
                                if (!lookup.getValue().toString().equals(token[1].toString())) {
                                    LookupData lu = new LookupData();
                                    lu.setid(lookup.getId());
                                    lu.setKey(token[0]);
                                    lu.setValue(token[1]);
                                    dbHelper.updateLookupData(lu);
                                    L.LogDebug("Update Lookup--> ", token[0] + " " + token[1]);
                                }
                            } else {
                                dbHelper.addContactLook(new LookupData(token[0], token[1], "0"));
                                L.LogDebug("Insert Lookup--> ", token[0] + " " + token[1]);
                            }
                        }
                    }else if(flag[0].toString().equals("F")){
                    }
                }
            }
        } catch (Exception er) {
            L.LogDebug("Error sync Lookup->", er.toString());
        }
    }

    /**
     * Serializes TripDataSync into one line per trip, with 15 "|"-separated fields, and posts the
     * text to putTripData. Order of the fields: trip ID, mile in, mile out, actual in, actual out,
     * weights, fuel and fee values, then duty and driver hours.
     */
    public String PutTripData() {

        session = new SessionManager(getApplicationContext());
        user = session.getAllServiceDetails(); // get user service details
        String str_resault;

        String METHOD_NAME = "putTripData";
        String URL = user.get("url");

        String NAMESPACE = user.get("namespace");
        String SOAP_ACTION = NAMESPACE + "/" + METHOD_NAME;
        String macno = user.get("max");
        String code = user.get("code");

        String data = "";

        for (int i = 0; i < TripDataSync.size(); i++) {
            String actualOut;
            String actualIn;

            // Actual times are cut to their first 12 characters, yyyyMMddHHmm: "20000101083015"
            // becomes "200001010830". An empty value stays empty. A non-empty value shorter than
            // 12 characters throws, and PutDataTripResult catches it.
            if (!TripDataSync.get(i).getActualOut().equals("")) {
                actualOut = TripDataSync.get(i).getActualOut().substring(0, 12);
            } else {
                actualOut = "";
            }
            if (!TripDataSync.get(i).getActualIn().equals("")) {
                actualIn = TripDataSync.get(i).getActualIn().substring(0, 12);
            } else {
                actualIn = "";
            }

            data += TripDataSync.get(i).getTripID() +
                    "|" + TripDataSync.get(i).getMileIn() +
                    "|" + TripDataSync.get(i).getMileOut() +
                    "|" + actualIn +
                    "|" + actualOut +
                    "|" + TripDataSync.get(i).getWeighIn() +
                    "|" + TripDataSync.get(i).getWeighOut() +
                    "|" + TripDataSync.get(i).getInFuelLitre() +
                    "|" + TripDataSync.get(i).getExFuelLitre() +
                    "|" + TripDataSync.get(i).getExFuelBaht() +
                    "|" + TripDataSync.get(i).geteExBill() +
                    "|" + TripDataSync.get(i).getExpressFee() +
                    "|" + TripDataSync.get(i).getDutyHour() +
                    "|" + TripDataSync.get(i).getDriver1Hour() +
                    "|" + TripDataSync.get(i).getDriver2Houry() + "\n";
        }

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        request.addProperty("macno", macno);
        request.addProperty("secretcode", code);
        request.addProperty("data", data);

        L.LogDebug("MacAddress-->", macno);
        L.LogDebug("data-->", data);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE httpTransport = new HttpTransportSE(URL, Timeout);
        httpTransport.debug = true;

        try {
            httpTransport.call(SOAP_ACTION, envelope);
            SoapPrimitive responses = (SoapPrimitive) envelope.getResponse();
            L.LogDebug("responses-->", responses.toString());
            str_resault = responses.toString();

        } catch (Exception e) {
            L.LogDebug("putTripData Error", e.toString());
            str_resault = "putTripData Error" + e.toString();
        }

        return str_resault;
    }

    /**
     * Only logs the outcome. Trip rows are not flagged here, unlike orders, directions, images and
     * audits.
     */
    public void PutDataTripResult() {
        try {
            tripResult = PutTripData();
            String[] flag = tripResult.split("\n");
            if (flag[0].toString().equals("S") || flag[0].toString().equals("F")) {
                if(flag.length > 0){
                    if(flag[0].toString().equals("S")){
                        L.LogDebug("success -->", "Put Trip");
                    }else {
                        L.LogDebug("fail -->", "Put Trip");
                    }
                }
            }
        } catch (Exception er) {
            L.LogDebug("Error put trip->", er.toString());
        }
    }

    /**
     * Serializes OrderDataSync into 11-field "|"-separated lines and posts them to putOrderData.
     */
    public String PutOrderData() {

        session = new SessionManager(getApplicationContext());
        user = session.getAllServiceDetails(); // get user service details
        String str_resault;
        String METHOD_NAME = "putOrderData";
        String URL = user.get("url");

        String NAMESPACE = user.get("namespace");
        String SOAP_ACTION = NAMESPACE + "/" + METHOD_NAME;
        String macno = user.get("max");
        String code = user.get("code");

        String actualIn;
        String data = "";
        String status = "";
        String data1[];
        String mile = "";
        String name = "";
        String method = "";
        String weightmethod = "";

        for (int i = 0; i < OrderDataSync.size(); i++) {

            // ActualOut is split as mile|name|method. With any other number of parts, all three go
            // out empty. Example: "120|A|2" gives mile 120, name A and method 2.
            data1 = OrderDataSync.get(i).getActualOut().split("\\|");
            L.LogDebug("data1 ==>",OrderDataSync.get(i).getActualOut());
            mile = "";
            name = "";
            method = "";
            weightmethod = "";
            if(data1.length == 3){
                mile = data1[0];
                name = data1[1];
                method = data1[2];
            }

            // Local order status "2" is sent as "N" and "3" as "C".
            if (OrderDataSync.get(i).getOrderStatus().equals("2")) {
                status = "N";
            } else if (OrderDataSync.get(i).getOrderStatus().equals("3")) {
                status = "C";
            }

            actualIn = "";
            if (!OrderDataSync.get(i).getActualIn().equals("")) {
                actualIn = OrderDataSync.get(i).getActualIn().substring(0, 12);
            }

            // Only the first part of a two-part weigh method counts. A one-part value, as stored
            // for 15-field orders, leaves weightmethod empty. Method "1" sends the actual amount
            // in the last field; any other value sends the method taken from ActualOut.
            String[] data_ = OrderDataSync.get(i).getWeighMeth().split("\\|");
            if(data_.length == 2){
                weightmethod = data_[0];
            }

            if(weightmethod.equals("1")){
                data += OrderDataSync.get(i).getTripID() +
                        "|" + OrderDataSync.get(i).getCustOrderNo() +
                        "|" + actualIn +
                        "|" + OrderDataSync.get(i).getActualAmount() +
                        "|" + OrderDataSync.get(i).getBeforeAmount() +
                        "|" + OrderDataSync.get(i).getAfterAmount() +
                        "|" + OrderDataSync.get(i).getCancelRemark() +
                        "|" + status +
                        "|" + mile +
                        "|" + name +
                        "|" + OrderDataSync.get(i).getActualAmount()  +"\n";
            }else{
                data += OrderDataSync.get(i).getTripID() +
                        "|" + OrderDataSync.get(i).getCustOrderNo() +
                        "|" + actualIn +
                        "|" + OrderDataSync.get(i).getActualAmount() +
                        "|" + OrderDataSync.get(i).getBeforeAmount() +
                        "|" + OrderDataSync.get(i).getAfterAmount() +
                        "|" + OrderDataSync.get(i).getCancelRemark() +
                        "|" + status +
                        "|" + mile +
                        "|" + name +
                        "|" + method  +"\n";
            }
        }

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        request.addProperty("macno", macno);
        request.addProperty("secretcode", code);
        request.addProperty("data", data);

        L.LogDebug("MacAddress-->", macno);
        // The logged weightmethod is the last order's value only.
        L.LogDebug("putOrderData Main", data + " /weightmethod: "+ weightmethod);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE httpTransport = new HttpTransportSE(URL, Timeout);
        httpTransport.debug = true;
        try {
            httpTransport.call(SOAP_ACTION, envelope);
            SoapPrimitive responses = (SoapPrimitive) envelope.getResponse();
            L.LogDebug("responses-->", responses.toString());
            str_resault = responses.toString();

        } catch (Exception e) {
            L.LogDebug("putOrderData Error", e.toString());
            str_resault = "putOrderData Error" + e.toString();
        }

        return str_resault;
    }

    /**
     * Posts the whole OrderDataSync batch, then records the outcome on the ORDER_STATUS row id.
     * Success records "S" and marks every order of the batch as sent. Any other answer, including
     * error text, records "F", so SelectOrderStatus retries it on the next sync. The status row
     * keeps the tripID parameter, the row's own trip.
     */
    public void PutOrderResult(String id, String tripID) {
        try {
            orderResult = PutOrderData();

            String[] flag = orderResult.split("\n");
            L.LogWTF("PutOrderData",id+"  , "+tripID+" , "+flag[0]);

            if (flag[0].toString().equals("S") || flag[0].toString().equals("F")) {
                if(flag.length > 0){
                    if(flag[0].equals("S")){
                        try {
                            UpDateOrderStatus(id,tripID,"S");
                        }catch (Exception e){
                            L.LogWTF("Error UpDateOrderStatus", String.valueOf(e));
                        }
                        for (int i = 0; i < OrderDataSync.size(); i++) {
                            OrderData data = new OrderData();
                            data.setid(OrderDataSync.get(i).getId());
                            dbHelper.updateOrderDataFlag(data);
                        }
                        L.LogWTF("PutOrderData","Successfully");
                    } else {
                        try {
                            UpDateOrderStatus(id,tripID,"F");
                        }catch (Exception e){
                            L.LogWTF("Error UpDateOrderStatus", String.valueOf(e));
                        }
                        L.LogWTF("PutOrderData","Failed");
                    }
                }
            } else {
                try {
                    UpDateOrderStatus(id,tripID,"F");
                }catch (Exception e){
                    L.LogWTF("Error UpDateOrderStatus", String.valueOf(e));
                }
                L.LogWTF("PutOrderData","Failed");
            }

        } catch (Exception er) {
            L.LogDebug("Error put order->", er.toString());
        }
    }

    /**
     * One line per direction: the content ID and the first 12 characters (yyyyMMddHHmm) of TimeRe.
     * A TimeRe shorter than 12 characters throws, and PutDirecResult catches it.
     */
    public String PutDirecData() {
        session = new SessionManager(getApplicationContext());
        user = session.getAllServiceDetails(); // get user service details
        String str_resault;

        String METHOD_NAME = "putInstData";
        String URL = user.get("url");

        String NAMESPACE = user.get("namespace");
        String SOAP_ACTION = NAMESPACE + "/" + METHOD_NAME;
        String macno = user.get("max");
        String code = user.get("code");

        String data = "";
        for (int i = 0; i < DirecDataSync.size(); i++) {
            data += DirecDataSync.get(i).getContentID() +
                    "|" + DirecDataSync.get(i).getTimeRe().substring(0, 12) +
                    "\n";
        }

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        request.addProperty("macno", macno);
        request.addProperty("secretcode", code);
        request.addProperty("data", data);

        L.LogDebug("MacAddress-->", macno);
        L.LogDebug("data-->", data);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE httpTransport = new HttpTransportSE(URL, Timeout);
        httpTransport.debug = true;
        try {
            httpTransport.call(SOAP_ACTION, envelope);
            SoapPrimitive responses = (SoapPrimitive) envelope.getResponse();
            L.LogDebug("responses-->", responses.toString());
            str_resault = responses.toString();

        } catch (Exception e) {
            L.LogDebug("putInstData Error", e.toString());
            str_resault = "putInstData Error" + e.toString();
        }

        return str_resault;
    }

    /**
     * On "S", every direction in the batch is flagged through updateDirecDataFlag. Otherwise
     * nothing changes, and the rows wait for the next sync.
     */
    public void PutDirecResult() {
        try {
            direcResult = PutDirecData();
            String[] flag = direcResult.split("\n");
            if (flag[0].toString().equals("S") || flag[0].toString().equals("F")) {
                if(flag.length > 0){
                    if(flag[0].toString().equals("S")){
                        for (int i = 0; i < DirecDataSync.size(); i++) {
                            Direction data = new Direction();
                            data.setid(DirecDataSync.get(i).getId());
                            dbHelper.updateDirecDataFlag(data);
                        }
                        L.LogDebug("success -->", "Put Dircetion");
                    }else {
                        L.LogDebug("fail -->", "Put Direction");
                    }
                }
            }
        } catch (Exception er) {
            L.LogDebug("Error put direction->", er.toString());
        }
    }

    /**
     * Posts the IMGDataSync rows as trip|customer|report|time|subject|detail lines, with the time
     * cut to yyyyMMddHHmm.
     */
    public String PutProblemData() {
        session = new SessionManager(getApplicationContext());
        user = session.getAllServiceDetails(); // get user service details
        String str_resault;

        String METHOD_NAME = "putProblemData";
        String URL = user.get("url");

        String NAMESPACE = user.get("namespace");
        String SOAP_ACTION = NAMESPACE + "/" + METHOD_NAME;
        String macno = user.get("max");
        String code = user.get("code");

        String data = "";
        // Rows from the second on, then the first one after them: each row is sent once.
        for (int i = 1; i < IMGDataSync.size(); i++) {
            data += IMGDataSync.get(i).getTripID() +
                    "|" + IMGDataSync.get(i).getCustNo() +
                    "|" + IMGDataSync.get(i).getReportNo() +
                    "|" + IMGDataSync.get(i).getDate().substring(0, 12) +
                    "|" + IMGDataSync.get(i).getSubject() +
                    "|" + IMGDataSync.get(i).getDetail() +
                    "\n";
        }

        // Reads element 0 unconditionally, so IMGDataSync must not be empty. PutProblemResult
        // checks the size before calling.
        int i = 0;
        data += IMGDataSync.get(i).getTripID() +
                "|" + IMGDataSync.get(i).getCustNo() +
                "|" + IMGDataSync.get(i).getReportNo() +
                "|" + IMGDataSync.get(i).getDate().substring(0, 12) +
                "|" + IMGDataSync.get(i).getSubject() +
                "|" + IMGDataSync.get(i).getDetail() +
                "\n";
        L.LogWTF("PutProblem", data);

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        request.addProperty("macno", macno);
        request.addProperty("secretcode", code);
        request.addProperty("data", data);

        L.LogDebug("MacAddress-->", macno);
        L.LogDebug("data-->", data);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE httpTransport = new HttpTransportSE(URL, Timeout);
        httpTransport.debug = true;
        try {
            httpTransport.call(SOAP_ACTION, envelope);
            SoapPrimitive responses = (SoapPrimitive) envelope.getResponse();
            L.LogDebug("PutProblemData", responses.toString());
            str_resault = responses.toString();

        } catch (Exception e) {
            L.LogDebug("putProblemData Error", e.toString());
            str_resault = "putProblemData Error" + e.toString();
        }

        return str_resault;
    }

    /**
     * Runs the same steps twice, first for problem pictures and then for test-car pictures. Each
     * upload method reloads IMGDataSync and drops the rows whose picture did not go up, so the
     * problem rows posted afterwards are only those with an uploaded picture. On "S" they are
     * flagged a second time.
     */
    public void PutProblemResult() {
        try {
            for(int j = 0; j < 2; j ++ ){
                if(j == 0){
                    IMGDataSync.clear();
                    IMGDataSync = dbHelper.getProblemImg();
                    L.LogWTF("Check Problem Detail Img size 22", ""+IMGDataSync.size());
                    try {
                        PutProblemIMG();
                    }catch (Exception e){
                        L.LogWTF("Error Problem Detail Img 22", String.valueOf(e));
                    }
                }

                if(j == 1){
                    IMGDataSync.clear();
                    IMGDataSync = dbHelper.getTestCarImg();
                    L.LogWTF("Check Problem Test CarImg size", ""+IMGDataSync.size());
                    try {
                        PutTestCarIMG();
                    }catch (Exception e){
                        L.LogWTF("Error ProblemT estCar Img", String.valueOf(e));
                    }
                }

                // Skipped when no picture in this pass went up.
                if(IMGDataSync.size() > 0){
                    try{
                        problemResult = PutProblemData();
                        String[] flag = problemResult.split("\n");
                        L.LogWTF("PutProblem Return", Arrays.toString(flag));

                        if (flag[0].toString().equals("S") || flag[0].toString().equals("F")) {
                            if(flag.length > 0){
                                if(flag[0].toString().equals("S")){
                                    // Update image sync flags
                                    for (int i = 0; i < IMGDataSync.size(); i++) {
                                        ImageData data = new ImageData();
                                        data.setid(IMGDataSync.get(i).getId());
                                        dbHelper.updateImgDataFlag(data);
                                    }
                                    L.LogDebug("success -->", "Put Problem");
                                }else {
                                    L.LogDebug("fail -->", "Put Problem");
                                }
                            }
                        }
                    }catch (Exception e){
                        L.LogWTF("Error", e.toString());
                    }
                }
            }
        } catch (Exception er) {
            L.LogDebug("Error put Problem->", er.toString());
        }
    }

    /**
     * Uses the user map without reloading it. Lines are trip|time|action, with the time cut to
     * yyyyMMddHHmm.
     */
    public String PutAuditData() {
        String str_resault;

        String METHOD_NAME = "putDriveAuditData";
        String URL = user.get("url");

        String NAMESPACE = user.get("namespace");
        String SOAP_ACTION = NAMESPACE + "/" + METHOD_NAME;
        String macno = user.get("max");
        String code = user.get("code");

        String data = "";
        for (int i = 0; i < AuditDataSync.size(); i++) {
            data += AuditDataSync.get(i).getTripID() +
                    "|" + AuditDataSync.get(i).getTime().substring(0, 12) +
                    "|" + AuditDataSync.get(i).getAction() +
                    "\n";
        }

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        request.addProperty("macno", macno);
        request.addProperty("secretcode", code);
        request.addProperty("data", data);

        L.LogDebug("MacAddress-->", macno);
        L.LogDebug("data-->", data);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE httpTransport = new HttpTransportSE(URL, Timeout);
        httpTransport.debug = true;
        try {
            httpTransport.call(SOAP_ACTION, envelope);
            SoapPrimitive responses = (SoapPrimitive) envelope.getResponse();
            L.LogDebug("responses-->", responses.toString());
            str_resault = responses.toString();

        } catch (Exception e) {
            L.LogDebug("putDriveAuditData Error", e.toString());
            str_resault = "putDriveAuditData Error" + e.toString();
        }

        return str_resault;
    }

    /**
     * On "S", every audit in the batch is flagged through updateAuditDataFlag. Any other reply
     * leaves the rows pending.
     */
    public void PutAuditResult() {

        try {
            auditResult = PutAuditData();
            String[] flag = auditResult.split("\n");
            if (flag[0].toString().equals("S") || flag[0].toString().equals("F")) {
                if(flag.length > 0){
                    if(flag[0].toString().equals("S")){
                        for (int i = 0; i < AuditDataSync.size(); i++) {
                            AuditData data = new AuditData();
                            data.setid(AuditDataSync.get(i).getId());
                            dbHelper.updateAuditDataFlag(data);
                        }
                        L.LogDebug("success -->", "Put Audit");
                    }else {
                        L.LogDebug("fail -->", "Put Audit");
                    }
                }
            }
        } catch (Exception er) {
            L.LogDebug("Error put Audit:", er.toString());
        }
    }

    /**
     * Uploads every sign image that dbHelper.getImgSign returns, whatever orderID is. Each result
     * goes into the SignIMG_STATUS row keyed by orderID and that image's trip, so the row ends
     * with the last image's outcome. "S" records "S" and flags the image. A connection failure, or
     * any reply not starting with "S", including "Image not found", records "F".
     */
    public void PutSignIMG(String orderID) {
        IMGDataSync.clear();
        IMGDataSync = dbHelper.getImgSign();
        L.LogWTF("Sign Image Size", ""+IMGDataSync.size());

        try {
            for (int i = 0; i < IMGDataSync.size(); i++) {

                signIMGResult = PutSignImage(IMGDataSync.get(i).getPicName(),IMGDataSync.get(i).getTripID(),IMGDataSync.get(i).getOrderID());
                L.LogWTF("PutSignIMG Flag return", signIMGResult);

                if(signIMGResult.equals("Can not connect internet")){
                    try {
                        UpDateSignIMGStatus(orderID,IMGDataSync.get(i).getTripID(),"F");
                    }catch (Exception e){
                        L.LogWTF("Error UpDateOrderStatus", String.valueOf(e));
                    }
                    L.LogWTF("PutSignImage","Failed"+IMGDataSync.get(i).getPicName());
                } else {
                    String[] flag = signIMGResult.split("\n");
                    if (flag.length > 0) {
                        if (flag[0].toString().equals("S")) {
                            try {
                                UpDateSignIMGStatus(orderID,IMGDataSync.get(i).getTripID(),"S");
                            }catch (Exception e){
                                L.LogWTF("Error UpDateOrderStatus", String.valueOf(e));
                            }
                            // Update the sign image sync flag
                            ImageData img = new ImageData();
                            img.setid(IMGDataSync.get(i).getId());
                            dbHelper.updateImgDataFlag(img);
                            L.LogWTF("PutSignImage","Successfully"+IMGDataSync.get(i).getPicName());
                        } else {
                            try {
                                UpDateSignIMGStatus(orderID,IMGDataSync.get(i).getTripID(),"F");
                            }catch (Exception e){
                                L.LogWTF("Error UpDateOrderStatus", String.valueOf(e));
                            }
                            L.LogWTF("PutSignImage","Failed"+IMGDataSync.get(i).getPicName());
                        }
                    }
                }
            }
        } catch (Exception er) {
            L.LogDebug("Error --> ", er.toString());
        }
    }

    /**
     * Reads the named file from the app's private directory (R.string.external_dir), re-encodes it
     * as PNG and sends it Base64 encoded. Only the SOAP call is inside the try. If the file is
     * missing or cannot be decoded, it returns "Image not found" and the caller goes on.
     */
    public String PutSignImage(String img_, String tripNo_ ,String orderNo_) {

        session = new SessionManager(getApplicationContext());
        user = session.getAllServiceDetails(); // get user service details

        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        File directory = cw.getDir(getResources().getString(R.string.external_dir), Context.MODE_PRIVATE);

        String str_resault;
        String METHOD_NAME = "putSignImage";
        String URL = user.get("url");

        String NAMESPACE = user.get("namespace");
        String SOAP_ACTION = NAMESPACE + "/" + METHOD_NAME;

        // A missing or undecodable file returns before any network call.
        Bitmap bitmapImg = BitmapFactory.decodeFile(directory + "/" + img_);
        if (bitmapImg == null) {
            return "Image not found";
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect. The bytes sent are a fresh PNG
        // encoding of the decoded bitmap, not the stored file.
        bitmapImg.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] image = baos.toByteArray();

        int imgsize = image.length;
        // imgSize is the PNG byte count before encoding. Example: 3,000 bytes become 4,000 Base64
        // characters, plus the line breaks that DEFAULT inserts every 76 characters.
        String imagebase64 = Base64.encodeToString(image, Base64.DEFAULT);

        String macno = user.get("max");
        String code = user.get("code");

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        request.addProperty("macno", macno);
        request.addProperty("secretcode", code);
        request.addProperty("tripNo", tripNo_);
        request.addProperty("orderNo", orderNo_);
        request.addProperty("imgSize", imgsize);
        request.addProperty("buf", imagebase64);

        L.LogDebug("MacAddress-->", macno);
        L.LogDebug("tripNo-->", tripNo_);
        L.LogDebug("orderNo-->", orderNo_);
        L.LogDebug("imgSize-->", String.valueOf(imgsize));
        L.LogDebug("buf-->", imagebase64);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE httpTransport = new HttpTransportSE(URL, Timeout);
        httpTransport.debug = true;
        try {
            httpTransport.call(SOAP_ACTION, envelope);
            SoapPrimitive responses = (SoapPrimitive) envelope.getResponse();
            L.LogDebug("responses-->", responses.toString());
            str_resault = responses.toString();

        } catch (Exception e) {
            L.LogDebug("putSignImage Error", e.toString());
            str_resault = "Can not connect internet";
        }

        return str_resault;
    }

    /**
     * Uploads every problem picture from dbHelper.getProblemImg one at a time and flags each
     * accepted one. On return, IMGDataSync holds only the accepted rows.
     */
    public void PutProblemIMG() {

        try {
            IMGDataSync.clear();
            IMGDataSync = dbHelper.getProblemImg();
            L.LogWTF("PutProblemDetailIMG Data size 22", ""+IMGDataSync.size());

            if(IMGDataSync.size() > 0){
                for (int i = 0; i < IMGDataSync.size(); i++) {
                    // The local row id goes out as imgNo.
                    problemResult = PutProblemImage(IMGDataSync.get(i).getTripID(),IMGDataSync.get(i).getReportNo(),IMGDataSync.get(i).getPicName(),String.valueOf(IMGDataSync.get(i).getId()));
                    if(!problemResult.equals("Can not connect internet")){
                        String[] flag = problemResult.split("\n");
                        if (flag.length > 0) {
                            if (flag[0].toString().equals("S")) {
                                // Update the problem image sync flag
                                ImageData img = new ImageData();
                                img.setid(IMGDataSync.get(i).getId());
                                dbHelper.updateImgDataFlag(img);
                                L.LogWTF("PutProblem Detail22","Successfully  Sent IMG"+IMGDataSync.get(i).getPicName());
                            } else {
                                L.LogDebug("Insert --> ", "Error with sent IMG"+IMGDataSync.get(i).getPicName());
                            }
                        }
                    }
                    // A picture that did not go up leaves this pass, so its row stays pending.
                    if (!problemResult.split("\n")[0].equals("S")) {
                        // remove(i--) deletes the current row and steps back, so the next
                        // iteration reads the row that has moved into this index.
                        IMGDataSync.remove(i--);
                    }
                }
            }
        } catch (Exception er) {
            L.LogDebug("Error --> ", er.toString());
        }
    }

    /**
     * Reads the picture from DCIM/Camera on external storage, unlike sign images, which come from
     * the app's private directory. Returns "Image not found" for a missing or undecodable file,
     * and "Can not connect internet" for any failure of the call.
     */
    public String PutProblemImage(String tripNo_, String reportNo_, String imgName, String imgNo) {

        session = new SessionManager(getApplicationContext());
        user = session.getAllServiceDetails(); // get user service details

        File directory = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");

        String str_resault;
        String METHOD_NAME = "putProblemImage";
        String URL = user.get("url");

        String NAMESPACE = user.get("namespace");
        String SOAP_ACTION = NAMESPACE + "/" + METHOD_NAME;

        Bitmap bitmapImg = BitmapFactory.decodeFile(directory + "/" + imgName);
        if (bitmapImg == null) {
            return "Image not found";
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmapImg.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] image = baos.toByteArray();

        int imgsize = image.length;
        String imagebase64 = Base64.encodeToString(image, Base64.DEFAULT);

        String macno = user.get("max");
        String code = user.get("code");

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        request.addProperty("macno", macno);
        request.addProperty("secretcode", code);
        request.addProperty("tripNo", tripNo_);
        request.addProperty("reportNo", reportNo_);
        request.addProperty("imgNo", imgNo);
        request.addProperty("imgSize", imgsize);
        request.addProperty("buf", imagebase64);

        L.LogDebug("MacAddress-->", macno);
        L.LogDebug("tripNo-->", tripNo_);
        L.LogDebug("reportNo-->", reportNo_);
        L.LogDebug("imgNo-->", imgNo);
        L.LogDebug("imgSize-->", String.valueOf(imgsize));
        L.LogDebug("buf-->", imagebase64);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE httpTransport = new HttpTransportSE(URL, Timeout);
        httpTransport.debug = true;
        try {
            httpTransport.call(SOAP_ACTION, envelope);
            SoapPrimitive responses = (SoapPrimitive) envelope.getResponse();
            L.LogDebug("responses-->", responses.toString());
            str_resault = responses.toString();
        } catch (Exception e) {
            L.LogDebug("Error--catch", e.toString());
            str_resault = "Can not connect internet";
        }
        return str_resault;
    }

    /**
     * Same loop as PutProblemIMG over dbHelper.getTestCarImg. On return, IMGDataSync holds only
     * the accepted test-car rows, and any exception is logged.
     */
    public void PutTestCarIMG(){
        IMGDataSync.clear();
        IMGDataSync = dbHelper.getTestCarImg();
        L.LogWTF("PutTestCarIMG Data size11", ""+IMGDataSync.size());
        try {
            if(IMGDataSync.size() > 0){
                for (int i = 0; i < IMGDataSync.size(); i++) {
                    problemResult = PutTestCarImage(IMGDataSync.get(i).getTripID(),IMGDataSync.get(i).getReportNo(),IMGDataSync.get(i).getPicName(),String.valueOf(IMGDataSync.get(i).getId()));
                    if(!problemResult.equals("Can not connect internet")){
                        String[] flag = problemResult.split("\n");
                        if (flag.length > 0) {
                            if (flag[0].toString().equals("S")) {
                                // Update the test car image sync flag
                                ImageData img = new ImageData();
                                img.setid(IMGDataSync.get(i).getId());
                                dbHelper.updateImgDataFlag(img);
                                L.LogWTF("PutTestCarIMG","Successfully  Sent IMGCar"+IMGDataSync.get(i).getPicName());
                            } else {
                                L.LogDebug("Insert --> ", "Error with sent IMGCar"+IMGDataSync.get(i).getPicName());
                            }
                        }
                    }
                    // A picture that did not go up leaves this pass, so its row stays pending.
                    if (!problemResult.split("\n")[0].equals("S")) {
                        IMGDataSync.remove(i--);
                    }
                }
            }
        } catch (Exception e) {
            L.LogWTF("Error PutTestCarIMG", e.toString());
        }
    }

    /**
     * Same request as PutProblemImage, to the same putProblemImage method; only the log text
     * differs.
     */
    public String PutTestCarImage(String tripNo_, String reportNo_, String imgName, String imgNo) {

        session = new SessionManager(getApplicationContext());
        user = session.getAllServiceDetails(); // get user service details

        File directory = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");

        String str_resault;
        String METHOD_NAME = "putProblemImage";
        String URL = user.get("url");

        String NAMESPACE = user.get("namespace");
        String SOAP_ACTION = NAMESPACE + "/" + METHOD_NAME;

        Bitmap bitmapImg = BitmapFactory.decodeFile(directory + "/" + imgName);
        if (bitmapImg == null) {
            return "Image not found";
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmapImg.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] image = baos.toByteArray();

        int imgsize = image.length;
        String imagebase64 = Base64.encodeToString(image, Base64.DEFAULT);

        String macno = user.get("max");
        String code = user.get("code");

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        request.addProperty("macno", macno);
        request.addProperty("secretcode", code);
        request.addProperty("tripNo", tripNo_);
        request.addProperty("reportNo", reportNo_);
        request.addProperty("imgNo", imgNo);
        request.addProperty("imgSize", imgsize);
        request.addProperty("buf", imagebase64);

        L.LogDebug("MacAddress-->", macno);
        L.LogDebug("tripNo-->", tripNo_);
        L.LogDebug("reportNo-->", reportNo_);
        L.LogDebug("imgNo-->", imgNo);
        L.LogDebug("imgSize-->", String.valueOf(imgsize));
        L.LogDebug("buf-->", imagebase64);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE httpTransport = new HttpTransportSE(URL, Timeout);
        httpTransport.debug = true;
        try {
            httpTransport.call(SOAP_ACTION, envelope);
            SoapPrimitive responses = (SoapPrimitive) envelope.getResponse();
            L.LogDebug("responses-->", responses.toString());
            str_resault = responses.toString();
        } catch (Exception e) {
            L.LogDebug("putProblemImage Error", e.toString());
            str_resault = "Can not connect internet";
        }
        return str_resault;
    }

    /**
     * Purges finished trips in two passes, each selected by a different argument to
     * getAllCheckEndTrip. For each trip old enough, it removes its myDb status rows, then its
     * orders, images and image files, drivers, directions, audits and Gas rows, and finally the
     * trip itself.
     */
    public void DeleteEverything() {
        List<Gas> EndBHY ;
        List<TripData> Endtrip = new ArrayList<TripData>();
        List<TripData> EndtripOver = new ArrayList<TripData>();
        List<TripData> EndtripNotDriver1 = new ArrayList<TripData>();
        List<OrderData> Endorder = new ArrayList<OrderData>();
        List<OrderData> EndorderOver = new ArrayList<OrderData>();
        List<OrderData> EndorderNotDriver1 = new ArrayList<OrderData>();
        List<ImageData> Endimg = new ArrayList<ImageData>();
        List<ImageData> EndimgOver = new ArrayList<ImageData>();
        List<Driver> Enddri = new ArrayList<Driver>();
        List<Driver> EnddriOver = new ArrayList<Driver>();
        List<Direction> Enddirec = new ArrayList<Direction>();
        List<Direction> EnddirecOver = new ArrayList<Direction>();
        List<AuditData> Endaudit = new ArrayList<AuditData>();
        List<AuditData> EndauditOver = new ArrayList<AuditData>();

        Endtrip = dbHelper.getAllCheckEndTrip("1");
        try {
            for (int i = 0; i < Endtrip.size(); i++) {
                String dateEnd = Endtrip.get(i).getActualIn();
                String time = getBetweenTime(dateEnd, getDateTimeTo());
                L.LogDebug("Date time now --> ", getDateTimeTo());
                L.LogDebug("Deleting--> ", time.substring(0, 4));
                //dd HH mm ss
                if (Integer.valueOf(time.substring(0, 4)) >= 4) {
                    try{
                        // DeleteSQLiteData reads the tripID field, so the field must be set before
                        // the call. The order, sign and survey status updates take their own trip,
                        // not this field.
                        tripID = Endtrip.get(i).getTripID();
                        L.LogWTF("Delete Data of TripID", tripID);
                        if(!tripID.equals("")){
                            DeleteSQLiteData();
                        }
                    } catch (Exception E){
                        L.LogWTF("Error DeleteSQLiteData", String.valueOf(E));
                    }

                    // Delete the trip's orders, images, drivers, directions and audits, then the trip.
                    Endorder = dbHelper.getAllDelOrder(Endtrip.get(i).getTripID(), "1");
                    for (int c = 0; c < Endorder.size(); c++) {
                        dbHelper.DeleteOrderContact(String.valueOf(Endorder.get(c).getId()));
                        L.LogDebug("Deleting--> order :", Endorder.get(c).getCustOrderNo());
                    }
                    // Each image row is deleted first, then its file in the private directory. A
                    // file that cannot be removed is only logged.
                    Endimg = dbHelper.getAllDelImg(Endtrip.get(i).getTripID(), "1");
                    for (int c = 0; c < Endimg.size(); c++) {
                        dbHelper.DeleteImgContact(String.valueOf(Endimg.get(c).getId()));
                        L.LogDebug("Deleting--> img :", Endimg.get(c).getPicName());
                        // Delete the image file
                        try {
                            ContextWrapper cw = new ContextWrapper(getApplicationContext());
                            File directory = cw.getDir(getResources().getString(R.string.external_dir), Context.MODE_PRIVATE);
                            String current = Endimg.get(c).getPicName();
                            File mypath = new File(directory, current);
                            boolean deleted = mypath.delete();
                            L.LogVerbose("log_tag", "deleted: " + mypath.toString() + deleted);
                        } catch (Exception er) {
                            L.LogDebug("Error deleting IMG file", "" + er.toString());
                        }
                    }
                    Enddri = dbHelper.getWhereDriver(Endtrip.get(i).getTripID());
                    for (int c = 0; c < Enddri.size(); c++) {
                        dbHelper.DeleteDriverContact(String.valueOf(Enddri.get(c).getId()));
                        L.LogDebug("Deleting--> driver :", Enddri.get(c).getDriverID());
                    }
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
                    // Every Gas row that getContacBHY("") returns is removed by its trip ID, not
                    // only rows of this trip.
                    EndBHY = dbHelper.getContacBHY("");
                    for (int c = 0; c < EndBHY.size(); c++) {
                        dbHelper.DeleteBHYContact(String.valueOf(EndBHY.get(c).getTripID()));
                    }
                    // The trip row goes last, after its child rows.
                    dbHelper.DeleteTripContact(String.valueOf(Endtrip.get(i).getId()));
                    L.LogDebug("Deleting--> trip :", Endtrip.get(i).getTripID());
                }
            }

            //============================================ Trip more 1 day ==================================================
            EndtripOver = dbHelper.getAllCheckEndTrip("2");
            for (int i = 0; i < EndtripOver.size(); i++) {
                // Appends "00" as seconds, so a 12-character yyyyMMddHHmm plan time becomes the 14
                // characters getBetweenTime reads. Longer values keep only their first 14.
                String dateEnd = EndtripOver.get(i).getPlanIn() + "00";
                String time = getBetweenTime(dateEnd, getDateTimeTo());
                L.LogDebug("Date time now TripOver", getDateTimeTo());
                L.LogDebug("Deleting TripOver--> ", time.substring(0, 4));
                //dd HH mm ss
                if (Integer.valueOf(time.substring(0, 2)) >= 1) {
                    try{
                        tripID = EndtripOver.get(i).getTripID();
                        L.LogWTF("Delete Data of TripID", tripID);

                        if(!tripID.equals("")){
                            DeleteSQLiteData();
                        }
                    } catch (Exception E){
                        L.LogWTF("Error DeleteSQLiteData", String.valueOf(E));
                    }

                    // Delete the trip's orders, images, drivers, directions and audits, then the trip.
                    EndorderOver = dbHelper.getAllDelOrder(EndtripOver.get(i).getTripID(), "2");
                    for (int c = 0; c < EndorderOver.size(); c++) {
                        dbHelper.DeleteOrderContact(String.valueOf(EndorderOver.get(c).getId()));
                        L.LogDebug("Deleting--> order :", EndorderOver.get(c).getCustOrderNo());
                    }
                    EndimgOver = dbHelper.getAllDelImg(EndtripOver.get(i).getTripID(), "2");
                    for (int c = 0; c < EndimgOver.size(); c++) {
                        dbHelper.DeleteImgContact(String.valueOf(EndimgOver.get(c).getId()));
                        L.LogDebug("Deleting--> img :", EndimgOver.get(c).getPicName());
                        // Delete the image file
                        try {
                            ContextWrapper cw = new ContextWrapper(getApplicationContext());
                            File directory = cw.getDir(getResources().getString(R.string.external_dir), Context.MODE_PRIVATE);
                            String current = EndimgOver.get(c).getPicName();
                            File mypath = new File(directory, current);
                            boolean deleted = mypath.delete();
                            L.LogVerbose("log_tag", "deleted: " + mypath.toString() + deleted);
                        } catch (Exception er) {
                            L.LogDebug("Error deleting IMG file", er.toString());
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
                    dbHelper.DeleteTripContact(String.valueOf(EndtripOver.get(i).getId()));
                    L.LogDebug("Deleting--> trip :", EndtripOver.get(i).getTripID());
                }
            }
        } catch (Exception er) {
            L.LogDebug("Error Deleting--> ", er.toString());
        }
    }

    /**
     * Current device time in the default time zone as yyyyMMddHHmmss: 08:30:15 on 2000-01-01 gives
     * "20000101083015".
     */
    public String getDateTimeTo() {
        Date datenow = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String date = format.format(datenow);
        return date;
    }

    /**
     * Returns the span from timestart to timeend as ddHHmmss: whole days, then hours mod 24,
     * minutes mod 60 and seconds mod 60, each padded to two characters. Example: 20000101080000 to
     * 20000102103015 is 26 h 30 min 15 s, giving "01023015". A span of 100 days or more makes the
     * day part three characters and shifts the rest.
     */
    public String getBetweenTime(String timestart, String timeend) {
        String day = "";
        String hours = "";
        String minutes = "";
        String seconds = "";
        // Both inputs need at least 14 characters; a shorter one throws here, outside the try. A
        // parse failure inside the try is printed and leaves every part empty, so "" is returned.
        String dateStart = timestart.substring(4, 6) + "/" + timestart.substring(6, 8) + "/" +
                timestart.substring(0, 4) + " " + timestart.substring(8, 10) + ":" + timestart.substring(10, 12) + ":" + timestart.substring(12, 14);
        String dateStop = timeend.substring(4, 6) + "/" + timeend.substring(6, 8) + "/" +
                timeend.substring(0, 4) + " " + timeend.substring(8, 10) + ":" + timeend.substring(10, 12) + ":" + timeend.substring(12, 14);

        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");

        try {
            Date d1 = format.parse(dateStart);
            Date d2 = format.parse(dateStop);

            DateTime dt1 = new DateTime(d1);
            DateTime dt2 = new DateTime(d2);

            day = String.format("%2s", Days.daysBetween(dt1, dt2).getDays()).replace(' ', '0');
            hours = String.format("%2s", (Hours.hoursBetween(dt1, dt2).getHours() % 24)).replace(' ', '0');
            minutes = String.format("%2s", (Minutes.minutesBetween(dt1, dt2).getMinutes() % 60)).replace(' ', '0');
            seconds = String.format("%2s", (Seconds.secondsBetween(dt1, dt2).getSeconds() % 60)).replace(' ', '0');

            L.LogDebug("Time Start", dateStart);
            L.LogDebug("Time Stop", dateStop);
            L.LogDebug("Time Result ", String.format("%2s", Days.daysBetween(dt1, dt2).getDays()).replace(' ', '0') + " days, "
                    + String.format("%2s", (Hours.hoursBetween(dt1, dt2).getHours() % 24)).replace(' ', '0') + " hours, "
                    + String.format("%2s", (Minutes.minutesBetween(dt1, dt2).getMinutes() % 60)).replace(' ', '0') + " minutes, "
                    + String.format("%2s", (Seconds.secondsBetween(dt1, dt2).getSeconds() % 60)).replace(' ', '0') + " seconds.");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return day + "" + hours + "" + minutes + "" + seconds;
    }

    /**
     * Posts surveysData's current answer through PutAnswer. The data argument is not sent; it is
     * written back into the survey row together with the outcome. Only a reply of exactly "S"
     * counts, and anything else, including "S" followed by more lines, records "F".
     */
    private void PutSurveyAnser(String id ,String tripID ,String data){
        try {
            String Flag_return = PutAnswer();

            L.LogWTF("putAnswer agian" , Flag_return);
            if(Flag_return.equals("S")){
                try {
                    UpDatePutAnswerSurveyStatus(id,tripID,"S", data);
                }catch (Exception e){
                    L.LogWTF("UpDatePutAnswerSurveyStatus", "Successfully");
                }
            }else {
                try {
                    UpDatePutAnswerSurveyStatus(id,tripID,"F", data);
                }catch (Exception e){
                    L.LogWTF("UpDatePutAnswerSurveyStatus", "Failed");
                }
            }

        }catch (Exception e){
            L.LogWTF("Error PutSurveyAnser", String.valueOf(e));
        }
    }

    /**
     * Posts surveysData.getSurveyAnswer to putAnswer. Any failure of the call returns "F".
     */
    private String PutAnswer(){

        session = new SessionManager(getApplicationContext());
        user = session.getAllServiceDetails(); // get user service details
        String str_resault;

        String METHOD_NAME = "putAnswer";
        String URL = user.get("url");

        String NAMESPACE = user.get("namespace");
        String SOAP_ACTION = NAMESPACE + "/" + METHOD_NAME;
        String macno = user.get("max");
        String code = user.get("code");
        String data =  surveysData.getSurveyAnswer();

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        request.addProperty("macno", macno);
        request.addProperty("secretcode", code);
        request.addProperty("data", data);

        L.LogDebug("MacAddress-->", macno);
        L.LogDebug("answer data-->", data);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE httpTransport = new HttpTransportSE(URL, Timeout);
        httpTransport.debug = true;
        try {
            httpTransport.call(SOAP_ACTION, envelope);
            SoapPrimitive responses = (SoapPrimitive) envelope.getResponse();
            L.LogDebug("responses-->", responses.toString());
            str_resault = responses.toString();
        } catch (Exception e) {
            L.LogDebug("Error--catch PutAnswer", e.toString());
            str_resault = "F";
        }

        return str_resault;
    }

    /**
     * For every SignIMG_STATUS row holding "F", runs PutSignIMG with that row's ID. A null list is
     * logged as no data.
     */
    private void SelectSignIMGStatus(){

        try {
            List<SQLiteHelper.sSignIMG_STATUS> ImgList = myDb.SelectAll_SignIMG_STATUS();

            if (ImgList == null) {
                L.LogWTF("SignIMGStatus","Not Found Data");
            } else {
                L.LogWTF("SignIMGStatus","Found Data");
                try {
                    String sign_status;
                    for (SQLiteHelper.sSignIMG_STATUS signImg : ImgList) {
                        String order_id = signImg.getSignIMG_STATUS_ID();
                        String trip_id = signImg.getSignIMG_STATUS_TripID();
                        sign_status = signImg.getSignIMG_STATUS_Data();
                        L.LogWTF("SignIMG Status Data", order_id+" , "+trip_id+" , "+sign_status);

                        if(sign_status.equals("F")) {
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
     * Logs whether any SignIMG_STATUS row was changed.
     */
    private void UpDateSignIMGStatus(String order_id,String tripID,String data) {

        if (myDb.UpdateSignIMG_STATUS(order_id,tripID, data) > 0){
            L.LogWTF("UpDate SignIMG STATUS","Successfully  [" + order_id +", "+ data + "]");
        }else{
            L.LogWTF("UpDate WSignIMG STATUS","Failed");
        }
    }

    /**
     * For every ORDER_STATUS row holding "F", reposts the current OrderDataSync batch through
     * PutOrderResult, which writes the outcome back to that row.
     */
    private void SelectOrderStatus(){

        try {
            List<SQLiteHelper.sORDER_STATUS> OrderList = myDb.SelectAll_ORDER_STATUS();

            if (OrderList == null) {
                L.LogWTF("OrderStatus","Not Found Data");
            } else {
                L.LogWTF("OrderStatus","Found Data");

                try {
                    String order_status;
                    for (SQLiteHelper.sORDER_STATUS orderList : OrderList) {
                        String order_id_ = orderList.getORDER_STATUS_ID();
                        String trip_id_  = orderList.getORDER_STATUS_Trip_ID();
                        order_status  = orderList.getORDER_STATUS_Data();
                        L.LogWTF("Order Status Data", trip_id_ + "  " + order_status);

                        if(order_status.equals("F")) {
                            PutOrderResult(order_id_, trip_id_);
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
     * For every survey row with status "F", calls PutSurveyAnser with its ID, trip and stored
     * answer data. Rows with other statuses are skipped.
     */
    private void SelectAllAnswerData(){
        try {
            List<SQLiteHelper.sSurveyData> DataList = myDb.SelectAllSurveyData();

            if (DataList == null) {
                L.LogWTF("OrderStatus","Not Found Data");
            } else {
                L.LogWTF("OrderStatus","Found Data");

                try {
                    String answer_status;
                    String answer_data ;
                    for (SQLiteHelper.sSurveyData dataList : DataList) {
                        String order_id_ = dataList.getSurvey_ID();
                        answer_status = dataList.getSurvey_Status();
                        answer_data  = dataList.getSurvey_Data();
                        L.LogWTF("Select All Answer Data", order_id_+" /Status :"+ answer_status + " /:"+ answer_data);

                        if(answer_status.equals("F")) {
                            PutSurveyAnser(order_id_, dataList.getSurvey_TripID(), answer_data);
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
     * Logs whether the survey row changed; a zero count is only logged.
     */
    private void UpDatePutAnswerSurveyStatus(String order_id, String tripID, String st, String data) {

        if (myDb.UpdateSurveyData(order_id,tripID,st,data) > 0){
            L.LogWTF("UpDate PutAnswer Survey","Successfully  [" + order_id + ", " + data + "]");
        }else{
            L.LogWTF("UpDate PutAnswer Survey","Failed");
        }
    }

    /**
     * Logs whether the ORDER_STATUS row changed; a zero count is only logged.
     */
    private void UpDateOrderStatus(String id, String tripID, String data_status1) {

        if (myDb.UpdateORDER_STATUS(id,tripID,data_status1) > 0){
            L.LogWTF("UpDate ORDER STATUS","Successfully  [" + id + ", " + data_status1+"]");
        }else{
            L.LogWTF("UpDate ORDER STATUS","Failed");
        }
    }

    /**
     * Removes lot, weight, survey-status, sign-image-status, order-status and survey rows for the
     * trip in the tripID field, in that order. Each count is logged, and an exception stops the
     * deletes after it.
     */
    private void DeleteSQLiteData(){
        try{
            if (myDb.DeleteLotData(tripID) > 0){
                L.LogWTF("Delete Lot Data","Successfully");
            }else{
                L.LogWTF("Delete Lot Data","Failed");
            }
            if (myDb.DeleteWeightData(tripID) > 0){
                L.LogWTF("Delete Weight Data","Successfully");
            }else{
                L.LogWTF("Delete Weight Data","Failed");
            }
            if (myDb.DeleteSURVEY_STATUS(tripID) > 0){
                L.LogWTF("Delete Survey Status Data","Successfully");
            }else{
                L.LogWTF("Delete Survey Status Data","Failed");
            }
            if (myDb.DeleteSignIMG_STATUS(tripID) > 0){
                L.LogWTF("Delete Sign Img Data","Successfully");
            }else{
                L.LogWTF("Delete Sign Img Data","Failed");
            }
            if (myDb.DeleteORDER_STATUS(tripID) > 0){
                L.LogWTF("Delete Order Status Data","Successfully");
            }else{
                L.LogWTF("Delete Order Status Data","Failed");
            }
            if (myDb.DeleteSurveyData(tripID) > 0){
                L.LogWTF("Delete Order Survey Data","Successfully");
            }else{
                L.LogWTF("Delete Order Survey Data","Failed");
            }
        } catch (Exception e){
            L.LogWTF("Error Delete SQLite", String.valueOf(e));
        }
    }

    /**
     * Consumes every touch event, so the button's own click and long-click never fire. Down shows
     * the pressed look and makes the button unclickable. Up restores the look and opens
     * Driver_time_stemp. Other actions change nothing.
     */
    View.OnTouchListener user_time_stemp_OnTouch = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    user_time_stemp.setClickable(false);
                    user_time_stemp.setBackgroundResource(R.drawable.bg_time_stemp_down);
                    user_time_stemp.setTextColor(Color.BLACK);
                    break;
                case MotionEvent.ACTION_UP:
                    user_time_stemp.setBackgroundResource(R.drawable.bg_time_stemp);
                    user_time_stemp.setTextColor(Color.WHITE);
                    startActivity(new Intent(MainActivity.this, Driver_time_stemp.class));
                    break;
            }
            return true;
        }
    };

    /**
     * Screen index i is read as day i of listDataCheckTrip, so pages and days must be built in the
     * same order. Picks the postit background when dbHelper counts no trips that day, and nopostit
     * otherwise, and shows the day's name in the header.
     */
    private final HorizontalPager.OnScreenSwitchListener onScreenSwitchListener = new HorizontalPager.OnScreenSwitchListener() {
        @Override
        public void onScreenSwitched(final int screen) {
            CurrentScreen = screen;

            if(listDataCheckTrip.size() != 0 ) {
                Calendar dayafter = Calendar.getInstance();
                // The plan date goes through Calendar and back, so the key is a normalized
                // yyyyMMdd: "20000132" becomes "20000201".
                int mo_ = Integer.parseInt(listDataCheckTrip.get(screen).getPlanOut().substring(4, 6)) - 1;
                dayafter.set(Integer.parseInt(listDataCheckTrip.get(screen).getPlanOut().substring(0, 4)),
                        mo_,
                        Integer.parseInt(listDataCheckTrip.get(screen).getPlanOut().substring(6, 8)));
                int mDay2 = dayafter.get(Calendar.DAY_OF_MONTH);
                int mMonth2 = dayafter.get(Calendar.MONTH);
                int mYear2 = dayafter.get(Calendar.YEAR);
                mMonth2 += 1;

                String tmpD2 = String.format("%2s", String.valueOf(mDay2)).replace(' ', '0');
                String tmpM2 = String.format("%2s", String.valueOf(mMonth2)).replace(' ', '0');
                String tmpY2 = String.format("%4s", String.valueOf(mYear2)).replace(' ', '0');
                String day_ = tmpY2 + tmpM2 +tmpD2;

                int checktrip = dbHelper.getTripCountDate(day_);
                if(checktrip == 0){
                    mPager.setBackgroundResource(R.drawable.postit);
                }else{
                    mPager.setBackgroundResource(R.drawable.nopostit);
                }

                date_ = getDayName(listDataCheckTrip.get(screen).getPlanOut().substring(0, 4), listDataCheckTrip.get(screen).getPlanOut().substring(4, 6), listDataCheckTrip.get(screen).getPlanOut().substring(6, 8));
                date_show.setText(date_);

                // Scrolls, with animation, to the screen just switched to.
                mPager.setCurrentScreen(CurrentScreen, true);
            }
        }
    };

    private final RadioGroup.OnCheckedChangeListener onCheckedChangedListener = new RadioGroup.OnCheckedChangeListener() {
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            RadioButton checkedRadioButton = (RadioButton) group.findViewById(checkedId);
            int i = 0;

            // A null button or an empty content description selects screen 0.
            if (checkedRadioButton != null && ! checkedRadioButton.getContentDescription().toString().equals("") ) {
                i = Integer.parseInt(checkedRadioButton.getContentDescription().toString());
            }

            // synchro select pager screen with current selected radio button
            mPager.setCurrentScreen(i, true);
        }
    };

    /**
     * Adapter over one page's trips. A new row view is inflated on every call, convertView is not
     * reused, and an item's ID is its position.
     */
    public class ListAdapter extends BaseAdapter {
        List<TripData> ListDataTrip = new ArrayList<TripData>();
        private LayoutInflater mInflater;

        public ListAdapter(Context context, List<TripData> list) {
            mInflater = LayoutInflater.from(context);
            ListDataTrip = list;
            Log.e("<S ListDataTrip", "--------+++++++------->" + String.valueOf(ListDataTrip.size()));
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = mInflater.inflate(R.layout.list_tripdata, null, true);
            LinearLayout listmain = (LinearLayout) view.findViewById(R.id.tableImage);
            TextView txt0 = (TextView) view.findViewById(R.id.txt0);
            TextView txt1 = (TextView) view.findViewById(R.id.txt1);
            TextView txt2 = (TextView) view.findViewById(R.id.txt2);
            TextView txt3 = (TextView) view.findViewById(R.id.txt3);
            TextView txt4 = (TextView) view.findViewById(R.id.txt4);

            TripData item = ListDataTrip.get(position);

            if (item.getTripID() != "") {
                // Product and trip-from may carry extra parts after "|". Only the first part is
                // shown, and for trip-from only when it has exactly two parts.
                String[] flag = item.getProduct().toString().split("\\|");
                String[] flagTripFrom = item.getTripfrom().toString().split("\\|");

                txt1.setText(item.getPlanOut().substring(8, 10) + ":" + item.getPlanOut().substring(10, 12)
                        + "  ( " + item.getTripID().toString() + " )");

                if (flagTripFrom.length == 2) {
                    // An empty truck shows as "RIGID-" plus the trailer number.
                    if (item.getTruck().toString().equals("")) {
                        txt2.setText(flagTripFrom[0] + " - " + item.getTripto().toString()
                                + "  \nRIGID-" + item.getTrailerNo().toString() + " (" + flag[0] + ")");
                    } else {
                        txt2.setText(flagTripFrom[0] + " - " + item.getTripto().toString()
                                + "  \n" + item.getTruck().toString() + "-"
                                + item.getTrailerNo().toString() + " (" + flag[0] + ")");
                    }
                } else if ("".equals(item.getTruck())) {
                    txt2.setText(item.getTripfrom().toString() + " - " + item.getTripto().toString()
                            + "  \nRIGID-" + item.getTrailerNo() + " (" + flag[0] + ")");
                } else {
                    txt2.setText(item.getTripfrom().toString() + " - " + item.getTripto().toString()
                            + "  \n" + item.getTruck() + "-" + item.getTrailerNo().toString() + " (" + flag[0] + ")");
                }

                // With a second driver, the first name is followed by "/" and the second name in
                // lower case.
                if (!item.getDriverName2().toString().equals("")) {
                    txt3.setText(item.getDriverName1().toString() + "/" + item.getDriverName2().toLowerCase());
                } else {
                    txt3.setText(item.getDriverName1().toString());
                }

                // txt4 shows the plan-in time as HH:mm, and txt0 shows the plan-in day above its
                // short month name.
                txt4.setText(item.getPlanIn().substring(8, 10) + ":" + item.getPlanIn().substring(10, 12));
                txt0.setText(item.getPlanIn().substring(6, 8) + "\n" + getMonthName(item.getPlanIn().substring(4, 6)));
            }

            // Red date box when the trip ends on another day
            if (item.getPlanIn().substring(0, 8).equals(item.getPlanOut().substring(0, 8))) {
                txt0.setBackgroundResource(R.drawable.box_white);
            } else {
                txt0.setBackgroundResource(R.drawable.box_red);
            }

            // Row background: green once ActualIn is set, yellow when only ActualOut is set,
            // otherwise the layout's own.
            if (!item.getActualIn().equals("")) {
                listmain.setBackgroundResource(R.drawable.green);
            }
            if (!item.getActualOut().equals("") && item.getActualIn().equals("")) {
                listmain.setBackgroundResource(R.drawable.yellow);
            }
            return view;
        }

        @Override
        public int getCount() {
            return ListDataTrip.size();
        }

        @Override
        public Object getItem(int position) {
            return ListDataTrip.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }

    /**
     * Reads stored trips, works out the days to show, checks the app version and the machine, and
     * purges old trips returned for the driver's phone, all on a background thread. It then builds
     * the pages on the UI thread.
     */
    class Processing extends AsyncTask<Context, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(MainActivity.this);
            progressDialog.setMessage("Loading. Please wait...");
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Context... params) {
            try {
                listDataTrip = dbHelper.getAllContacts();
                Log.e("<S ","----------------------->"+listDataTrip.toString());
                L.LogWTF("List trip",String.valueOf(listDataTrip.size()));

                // With no stored trip, the range becomes today to tomorrow, both as yyyyMMdd,
                // which gives two days.
                if(listDataTrip.size() >0 ){
                    max = dbHelper.getMaxContacts();
                    min = dbHelper.getMinContacts();
                }else {
                    Calendar c = Calendar.getInstance();
                    int mYear = c.get(Calendar.YEAR);
                    int mMonth = c.get(Calendar.MONTH);
                    int mDay = c.get(Calendar.DAY_OF_MONTH);

                    Calendar daybefore = Calendar.getInstance();
                    daybefore.set(mYear, mMonth, mDay);

                    int mDay1 = daybefore.get(Calendar.DAY_OF_MONTH);
                    int mMonth1 = daybefore.get(Calendar.MONTH);
                    int mYear1 = daybefore.get(Calendar.YEAR);
                    int mo1 = mMonth1 + 1;

                    String tmpD1 = String.format("%2s", String.valueOf(mDay1)).replace(' ', '0');
                    String tmpM1 = String.format("%2s", String.valueOf(mo1)).replace(' ', '0');
                    String tmpY1 = String.format("%4s", String.valueOf(mYear1)).replace(' ', '0');
                    String day = tmpY1 + tmpM1 + tmpD1;

                    TripData databefore = new TripData();
                    databefore.setPlanOut(day);
                    min = databefore;

                    Calendar dayafter = Calendar.getInstance();
                    dayafter.set(mYear, mMonth, mDay);
                    dayafter.add(Calendar.DATE, 1);

                    int mDay2 = dayafter.get(Calendar.DAY_OF_MONTH);
                    int mMonth2 = dayafter.get(Calendar.MONTH);
                    int mYear2 = dayafter.get(Calendar.YEAR);
                    int mo2 = mMonth2 + 1;

                    String tmpD2 = String.format("%2s", String.valueOf(mDay2)).replace(' ', '0');
                    String tmpM2 = String.format("%2s", String.valueOf(mo2)).replace(' ', '0');
                    String tmpY2 = String.format("%4s", String.valueOf(mYear2)).replace(' ', '0');
                    String day_ = tmpY2 + tmpM2 + tmpD2;

                    TripData dataafter = new TripData();
                    dataafter.setPlanOut(day_);
                    max = dataafter;
                }

                // Equal first and last plan dates give a single entry, normalized through
                // Calendar. This branch appends to listDataCheckTrip, while the other one replaces
                // the list.
                if (max.getPlanOut().equals(min.getPlanOut())) {
                    Calendar c1 = Calendar.getInstance();
                    int mo_ = Integer.parseInt(max.getPlanOut().toString().substring(4, 6)) - 1;
                    c1.set(Integer.parseInt(max.getPlanOut().toString().substring(0, 4)), mo_, Integer.parseInt(max.getPlanOut().toString().substring(6, 8)));
                    int mDay1 = c1.get(Calendar.DAY_OF_MONTH);
                    int mMonth1 = c1.get(Calendar.MONTH);
                    int mYear1 = c1.get(Calendar.YEAR);
                    mo_ = mMonth1 + 1;

                    String tmpD1 = String.format("%2s", String.valueOf(mDay1)).replace(' ', '0');
                    String tmpM1 = String.format("%2s", String.valueOf(mo_)).replace(' ', '0');
                    String tmpY1 = String.format("%4s", String.valueOf(mYear1)).replace(' ', '0');
                    int max_ = Integer.parseInt(tmpY1 + tmpM1 + tmpD1);

                    TripData data = new TripData();
                    data.setPlanOut(String.valueOf(max_));
                    listDataCheckTrip.add(data);
                } else {
                    listDataCheckTrip = getDayList(max, min);
                }

                // The version check runs on this worker thread. Dialogs go through the handler_*
                // fields so that they show on the UI thread.
                String versionString =  CheckVersion();
                String[] flag_ = versionString.split("\n");
                if(flag_.length > 1){
                    // A second line ending in "Incorrect machine" brings up the dialog that closes
                    // the activity and sets Global_CheckTask to "true".
                    if( flag_[1].endsWith("Incorrect machine")){
                        ErrorHandlerString = "ไม่สามารถเชื่อมต่อฐานข้อมูล !! !!";
                        handler_macIncorrect.sendEmptyMessage(0);
                        ((Global_variable) getApplicationContext()).Global_CheckTask = "true";
                    }else if(!flag_[0].equals("F")  && !flag_[0].equals("S")){
                        ErrorHandlerString = versionString;
                        handler_Notsupport.sendEmptyMessage(0);
                    }
                }

                // "|" checks: a first field ending in "F" brings up the update dialog, while "S"
                // stores field 1 as Driver_Phone. A reply without "|" skips this block.
                String[] flag = versionString.split("\\|");
                if(flag.length > 1){
                    if(flag[0].endsWith("F")){
                        url = "https://play.google.com/store/apps/details?id=com.product.big";
                        ErrorHandlerString = "โปรแกรมมีการอัพเดทเวอร์ชั่นใหม่..";
                        handler_dowloadlink.sendEmptyMessage(0);
                        ((Global_variable) getApplicationContext()).Global_CheckTask = "true";
                    }else if(!flag[0].equals("F")  && !flag[0].equals("S")){
                        ErrorHandlerString = versionString;
                        handler_Notsupport.sendEmptyMessage(0);
                    }else if(flag[0].equals("S")){
                        ((Global_variable) getApplicationContext()).Driver_Phone = flag[1];
                        // Trips that getAllCheckEndTripNotDriver1 returns for that phone are
                        // removed, orders first, once four hours have passed since plan in.
                        List<TripData> EndtripNotDriver1 = dbHelper.getAllCheckEndTripNotDriver1(((Global_variable) getApplicationContext()).Driver_Phone);
                        for (int i = 0; i < EndtripNotDriver1.size(); i++) {
                            String Plantdate = EndtripNotDriver1.get(i).getPlanIn()+"00";
                            String time = getBetweenTime(Plantdate, getDateTimeTo());
                            // Same ddHH rule as DeleteEverything: a value of 4 or more means at
                            // least four hours.
                            if(Integer.valueOf(time.substring(0, 4)) >= 4){
                                List<OrderData> EndorderNotDriver1 = dbHelper.getAllDelOrder(EndtripNotDriver1.get(i).getTripID(),"2");
                                for (int c = 0; c < EndorderNotDriver1.size(); c++) {
                                    dbHelper.DeleteOrderContact(String.valueOf(EndorderNotDriver1.get(c).getId()));
                                    L.LogDebug("Deleting--> order :", EndorderNotDriver1.get(c).getCustOrderNo());
                                }
                                dbHelper.DeleteTripContact(String.valueOf(EndtripNotDriver1.get(i).getId()));
                                L.LogDebug("Deleting--> trip :", EndtripNotDriver1.get(i).getTripID());
                            }
                        }
                    }
                }
            } catch (Exception er){
                L.LogDebug("Error --> ", er.toString());
                File logFile = new File("sdcard/log.text");
                if (!logFile.exists()) {
                    try {
                        logFile.createNewFile();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
                try {
                    String text =  " \r\n " + "Error doInBackground : "+ getDateTimeTo() + "  " + er.toString() + "/" + er.getStackTrace();
                    BufferedWriter buf = new BufferedWriter(new FileWriter(logFile, true));
                    buf.append(text);
                    buf.newLine();
                    buf.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            try {
                if (listDataCheckTrip.size() != 0  && listDataCheckTrip.size() > 0) {
                    // row starts at 1 on every run, so totalpage equals the number of days in
                    // listDataCheckTrip. Inside the loop row is overwritten with each day's trip
                    // count.
                    row = 1;
                    stratpage = 0;
                    if (listDataCheckTrip.size() % row != 0) {
                        totalpage = (listDataCheckTrip.size() / row) + 1;
                    } else {
                        totalpage = listDataCheckTrip.size() / row;
                    }

                    listDataCheckTrip_.clear();
                    listDataCheckTrip_ = listDataCheckTrip;

                    int set = 0;
                    // Each day's page runs from the running total to the running total plus that
                    // day's trip count, and the last page extends to the end of listDataTrip.
                    // Example: counts 2, 0 and 3 give pages [0,2), [2,2) and [2, size). The slices
                    // line up with the days only when getAllContacts returns trips grouped in the
                    // same day order.
                    for (int round_ = 1; round_ <= totalpage; round_++) {
                        listDataPageTrip.clear();
                        listDataPageTrip = dbHelper.getWhereContacts(listDataCheckTrip_.get(round_ - 1).getPlanOut());
                        row = listDataPageTrip.size();
                        endpage = row + set;
                        if (round_ == totalpage) {
                            SetData(stratpage, listDataTrip.size());
                        } else {
                            SetData(stratpage, endpage);
                        }
                        stratpage = endpage;
                        set = endpage;
                    }
                }
                // BackgroundService is started after page building, whether or not any page
                // exists.
                startService(new Intent(MainActivity.this, BackgroundService.class));

                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog.cancel();
                    progressDialog = null;
                }
            } catch (Exception er){
                L.LogDebug("Error --> ", er.toString());
            }
        }
    }

    /**
     * Full sync: starts the get, put and delete threads together and returns at once, and
     * onPostExecute schedules the restart. Unlike the other two tasks, its dialog can be
     * cancelled.
     */
    class RefreshData extends AsyncTask<Context, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(MainActivity.this);
            progressDialog.setMessage("Loading. Please wait...");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Context... params) {
            try {
                Boolean network = isNetworkAvailable();
                L.LogInfo("Network ----->", String.valueOf(network));
                // Without a network only the message is queued, and the restart still follows.
                if (!network) {
                    ErrorHandlerString = "No network connection now..";
                    handler_Notsupport.sendEmptyMessage(0);
                } else {
                    L.LogWTF("TimeTask", "TimeTask");
                    tripID = user.get("tripID");
                    L.LogWTF("TripID", tripID);
                    getAllData();
                    putAllData();
                    deleteAllData();
                }
            } catch (Exception er) {
                L.LogDebug("Error-->", er.toString());
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Delayprocess();

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog.cancel();
                progressDialog = null;
            }
        }
    }

    /**
     * Like RefreshData but without putAllData: it only pulls and purges. onCreate starts it when
     * Global_CheckTask reads "false".
     */
    class DownloadData extends AsyncTask<Context, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(MainActivity.this);
            progressDialog.setMessage("Loading. Please wait...");
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Context... params) {
            try {
                Boolean network = isNetworkAvailable();
                L.LogInfo("Network ----->", String.valueOf(network));
                if (!network) {
                    ErrorHandlerString = "No network connection now..";
                    handler_Notsupport.sendEmptyMessage(0);
                } else {
                    L.LogWTF("TimeTask", "TimeTask");
                    tripID = user.get("tripID");
                    L.LogWTF("TripID", tripID);
                    getAllData();
                    deleteAllData();
                }
            } catch (Exception er) {
                L.LogDebug("Error-->", er.toString());
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Delayprocess();

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog.cancel();
                progressDialog = null;
            }
        }
    }
}
