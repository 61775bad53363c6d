/*
 * Runs app startup: stores the device Wi-Fi MAC and the service URL, namespace and code in
 * SessionManager, flags a screen under 700 pixels high, and stops when offline. When the
 * application-wide Global_CheckTask flag is "false", LoadALLData calls CheckVersion on its
 * background thread and then the four Add methods. Each Add method fetches a SOAP reply through
 * its Get method, splits it into a status line and pipe-separated rows, and merges those rows
 * through DatabaseHelper. Problems set ErrorHandlerString before messaging one of three dialog
 * Handlers. Five seconds after the task ends, MainActivity opens unless check is "stop".
 */
package com.product.big;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.BufferedWriter;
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

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class SplashScreen extends Activity {

	/**
	 * MacAdd is the upper-cased Wi-Fi MAC read in onCreate and passed to setGlobal_MACCODE; the
	 * SOAP methods send whatever the session map holds under key max as macno.
	 */
	String MacAdd,date_;
	 SessionManager session;
     HashMap<String, String> user;
     /**
      * Timeout in milliseconds handed to every HttpTransportSE. Six SOAP calls run one after
      * another on the task thread, so a server that never answers can hold startup for several
      * multiples of this value.
      */
     int Timeout = 50000;
     
    /**
     * Raw reply text from the latest call of each Get method, overwritten on every sync; the Add
     * methods split these strings line by line.
     */
    String tripResult = "",orderResult = "",lookupResult = "",direcResult = "",problemResult = "";
    String auditResult = "";
    String signIMGResult = "",signIMGProblem = "";
    /**
     * Store page link that checkMachineAndVersion assigns just before messaging
     * handler_dowloadlink, whose button opens it with ACTION_VIEW.
     */
    String url = "" ;
    String str_surveys = "";
    
    /**
     * Receives the getQuestion reply text in AddTripData, whether that text is question data or
     * the error string GetQuestionData builds on failure.
     */
    SurveysData surveysData = new SurveysData();
    
    /**
     * Every trip, order, direction and lookup merge reads and writes through this helper; it is
     * built with the activity as its context when the activity object is created.
     */
    private DatabaseHelper dbHelper = new DatabaseHelper(this);
    
    private List<TripData> TripDataSync = new ArrayList<TripData>();
 	private List<OrderData> OrderDataSync = new ArrayList<OrderData>();
    private List<Direction> DirecDataSync = new ArrayList<Direction>();
    private List<Direction> VCRDataSync = new ArrayList<Direction>();
    private List<ImageData> IMGDataSync = new ArrayList<ImageData>();
    private List<AuditData> AuditDataSync = new ArrayList<AuditData>();
    
    /**
     * Scratch objects reused across loop rows: AddOrderData and AddLookupData replace them with
     * the stored row each time a key is found.
     */
    private OrderData order = new OrderData();
    private  LookupData lookup = new  LookupData();
    
    Handler handler = new Handler();
    DataHelper dataHelper = new DataHelper();
    /**
     * A java.util.Timer starts its own thread when constructed; onDestroy cancels it.
     */
    Timer timer = new Timer();
    
	final SQLiteHelper myDb = new SQLiteHelper(SplashScreen.this);
	
	 String tripID = "";
     /**
      * Text for the next dialog; each writer sets it before messaging a handler, and each dialog
      * button clears it.
      */
     String ErrorHandlerString = "";
     /**
      * Set to "stop" by the short-screen branch of onCreate and by checkMachineAndVersion on the
      * task thread; the delayed runnable in onPostExecute reads it to decide whether to open
      * MainActivity.
      */
     String check = "";
     LogGlobal L = new LogGlobal();
     
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if (Build.VERSION.SDK_INT > 9) {
		    // The version check runs in LoadALLData.doInBackground, off the UI thread. This
		    // permit-all thread policy is kept all the same.
		    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		    StrictMode.setThreadPolicy(policy);
		}
		
		setContentView(R.layout.splash_screen);
		
		WifiManager wifiMan = (WifiManager) getSystemService(WIFI_SERVICE);
		WifiInfo wifiInf = wifiMan.getConnectionInfo();
		// Upper-casing gives the MAC hex digits one fixed letter case before it is logged and
		// stored as the session MAC code.
		MacAdd = wifiInf.getMacAddress().toUpperCase();
		
		L.LogDebug("MacAddress =>",MacAdd);
		
	    // The serial is only logged; nothing below sends it.
	    String serial = Build.SERIAL;
	    L.LogDebug("Serial => ",serial);
	    
	    session = new SessionManager(getApplicationContext());
        user = session.getAllServiceDetails();
		
		// The service URL comes from the JVM system property big.service.url when it is set,
		// otherwise from the built-in default; namespace and code are fixed literals.
		session.setGlobal_URL(System.getProperty("big.service.url", "https://service.example/mobileservice/service.asmx"));
        session.setGlobal_NAMESPACE("sync.example/SyncService");
        session.setGlobal_CODE("YOUR_SECRET_CODE");
        session.setGlobal_MACCODE(MacAdd);
		
        // Re-read after the setters above so the map holds the values just written; each Get
        // method reads the map again on its own.
        user = session.getAllServiceDetails();
        
     // get screen heigth
  		DisplayMetrics dm = new DisplayMetrics();
  		// Metrics are physical pixels for the current orientation, so heightPixels is the short
  		// side when the device is held sideways.
  		getWindowManager().getDefaultDisplay().getMetrics(dm);
         
      // --------set screen------
  		
  		  L.LogDebug("Screen size---->", dm.widthPixels+"X"+dm.heightPixels);
     			
	         	// A short screen queues the error dialog and sets check to "stop". Execution
	         	// continues to the network check and may still start the sync, but MainActivity
	         	// is not opened.
	         	if (dm.heightPixels >= 700) {
	             // Reached when heightPixels is at least 700: a 720x1280 portrait display (height
	             // 1280) lands here, while 800x480 (height 480) takes the else branch. The layout
	             // set earlier is set again.
	             setContentView(R.layout.splash_screen);
	             
	     		}else{
	     
	     			check = "stop";
	     			ErrorHandlerString = "ขออภัยค่ะ! ขนาดหน้าจอไม่รองรับการใช้งาน";
	     			// The dialog appears only after onCreate returns, since the handler runs on
	     			// this same UI thread; its button finishes the activity and kills the process.
	     			handler_Notsupport.sendEmptyMessage(0);
	     		}
        
        boolean network = isNetworkAvailable();
        
		// With no active connected network, no sync starts and the only way on is the dialog,
		// whose button kills the process.
		if (!network) {

			ErrorHandlerString = "ขออภัยค่ะ! ไม่สามารถเชื่อมต่ออินเตอร์เน็ตได้";
			handler_Notsupport.sendEmptyMessage(0);
			
		} else {
			
			// The cast requires the manifest's application class to be Global_variable; any other
			// application class throws ClassCastException here.
			String CheckTask = ((Global_variable) this.getApplicationContext()).Global_CheckTask;
			
			// Global_CheckTask lives on the application object. It is set to "true" before the
			// task starts, so a recreated activity in the same process does not start a second
			// sync and goes on to MainActivity instead. Nothing here sets it back to "false".
			if( CheckTask.equals("false")){
			
	             if (network) {
			
				 ((Global_variable) this.getApplicationContext()).Global_CheckTask = "true";
	             // execute() passes no Context, which doInBackground ignores; the work runs on the
	             // AsyncTask thread while this activity keeps showing the splash layout.
	             new LoadALLData().execute();
			    
	             }
			 
			}else{
				// Taken when a sync was already started in this process: MainActivity opens at
				// once, with no version check and no sync.
				startActivity(new Intent(SplashScreen.this, MainActivity.class));
				finish();
			}
  			
		}
          
	}

	@Override
	protected void onDestroy() {
		// Stops the Timer thread so it does not outlive the activity.
		timer.cancel();
		super.onDestroy();
	}

	/**
	 * True only when an active network exists and reports connected; getActiveNetworkInfo returns
	 * null with no active network, which yields false. doInBackground calls this again, so a
	 * network lost after onCreate skips the merges.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	} 
	
	 /**
	  * Fetches trips and then questions, and merges an S reply into the trips table. Each row
	  * after the status line is one trip, pipe-separated, with token[0] as the trip key: unknown
	  * trips are inserted, and for trips stored once, 23-field rows may delete, close or update
	  * them. The inner catch stops the loop at the first bad row, leaving earlier rows applied;
	  * the outer catch covers the fetch and the split.
	  */
	 public void AddTripData() {
	        try {
	        	
	        	tripResult = GetTripData();

	        	L.LogWTF("GetTripData SplashScreen",tripResult);
	            Log.e("<S AddTripData", "--------+++++++------->AddOrderData ," + tripResult);
	            
	            // Get Question
	            str_surveys = GetQuestionData();
	            // The question reply is stored before any parsing and whatever the trip reply
	            // holds, so a failed trip parse never blocks it.
	            surveysData.setString_survays(str_surveys);
	            L.LogWTF("Service Get Question", str_surveys);
	            
	            // String.split drops trailing empty strings, so a trailing newline adds no empty
	            // row; an empty reply gives a single empty element.
	            String[] flag = tripResult.split("\n");
		        
	            L.LogWTF("Service1 Return", Arrays.toString(flag));
		        
		        // Only a first line exactly S or F is processed; the text GetTripData returns on a
		        // failed call is neither, so the reply is skipped. F leaves the database as it is.
		        if (((flag[0].equals("S")) || (flag[0].equals("F"))) && flag.length > 0){
	           
		        	try{
		        		
		        		 if (flag[0].equals("S")) {
		        			 
		        	for (int i = 1; i < flag.length; i++) {

		        	   String[] token = flag[i].split("\\|");
						
		        	   // The count picks the path: 0 inserts, 1 merges into the stored trip, and
		        	   // any other count leaves the row alone.
		        	   int checkData = dbHelper.getCheckTripCount(token[0]);
	    	         
		        	   if(checkData==0){
		        		   
				            // Row width selects the insert: 24 fields keep token[22] and
				            // token[23], and 23 fields keep token[22] only. A row whose token[21]
				            // is not N goes to the last branch and is inserted like a 23-field
				            // row; a row of fewer than 23 fields throws and ends the loop.
				            if(token.length == 24 && token[21].equals("N")){
				            	
				            	dbHelper.addContact(new TripData(token[0],token[1],token[2],token[3],token[4],token[5],token[6],token[7],token[8],token[9],token[10],token[11],token[12],token[13],token[14],token[15],token[16],token[17],token[18],token[19],token[20],"","","","","","",token[22],token[23],"","","","","","","","","0"));
				            	
				            }else if(token.length == 23 && token[21].equals("N")){
				            	
				            	dbHelper.addContact(new TripData(token[0],token[1],token[2],token[3],token[4],token[5],token[6],token[7],token[8],token[9],token[10],token[11],token[12],token[13],token[14],token[15],token[16],token[17],token[18],token[19],token[20],"","","","","","",token[22],"","","","","","","","","","0"));
				            	
				            }else if(token.length == 26 && token[21].equals("N")){
				            	
				            	// A 26-field row folds its extra fields into two columns: token[2]
				            	// is stored as token[2]|token[25] and token[3] as
				            	// token[3]|token[24]. For example, token[2]=A with token[25]=B is
				            	// stored as A|B.
				            	dbHelper.addContact(new TripData(token[0],token[1],token[2]+"|"+token[25],token[3]+"|"+token[24],token[4],token[5],token[6],token[7],token[8],token[9],token[10],token[11],token[12],token[13],token[14],token[15],token[16],token[17],token[18],token[19],token[20],"","","","","","",token[22],token[23],"","","","","","","","","0"));
				            	
				            }else{
				            	
				            	dbHelper.addContact(new TripData(token[0],token[1],token[2],token[3],token[4],token[5],token[6],token[7],token[8],token[9],token[10],token[11],token[12],token[13],token[14],token[15],token[16],token[17],token[18],token[19],token[20],"","","","","","",token[22],"","","","","","","","","","0"));
				            	
				            }
				            
				            L.LogDebug("Insert Trip-->", token[0]);
				            
		        	   }else if(checkData==1){
		        		   
		        		   TripData see_ = new TripData();
		        		   
		        		   List<TripData> TripCloseData = new ArrayList<TripData>();
		        		   see_ = dbHelper.getWhereContactsTrip(token[0]);
		        		   
		        		   // A stored trip changes only through a 23-field row; rows of other
		        		   // widths for a known trip are ignored. token[21] selects the action: C
		        		   // deletes, X closes, anything else compares fields.
		        		   if(token.length == 23){
		        		   
		        		   int activeCount = 0;
		        		   
		        		   if(token[21].equals("C")){
		        			   
		        			   // The trip row is deleted by its local id, then every order
		        			   // returned for its trip ID is deleted one by one.
		        			   dbHelper.DeleteTripContact(String.valueOf(see_.getId()));
		        			   L.LogDebug("Deleting--> trip :", token[0]);
		        			   
		        			   List<OrderData> Endorder = dbHelper.getAllContactsOrder(see_.getTripID());
		        			   for (int c = 0; c < Endorder.size(); c++) {
		        				   dbHelper.DeleteOrderContact(String.valueOf(Endorder.get(c).getId()));
								   L.LogDebug("Deleting--> order :", Endorder.get(c).getCustOrderNo());
		        			   }
		        			   
		        		   }
		        		   else if(token[21].equals("X")){
		        			   
		        			   // Closing applies only when an active trip with this key is found;
		        			   // the actual-in time is set to now as a 14-digit yyyyMMddHHmmss
		        			   // string.
		        			   activeCount = dbHelper.getTripCheckTripActiveCount(token[0]);
		        			   
		        			   if(activeCount>0){
		        			   
		        			   TripData seeData = dbHelper.getWhereCheckTripActive(token[0]);
							   
							    TripData update_ = new TripData();

								update_.setTripID(seeData.getTripID());
								update_.setActualIn(getDateTimeTo());
								
								dbHelper.updateTripData_outin(update_,"close");
		        			   }
		        			   
		        		   }
		        		   else{
		        			   
		        			   // An update is written only when plan in (token[1]), plan out
		        			   // (token[2]), truck (token[14]) or trailer (token[16]) differs from
		        			   // the stored trip; if none differ, nothing is written.
		        			   if(!see_.getPlanIn().equals(token[1]) || !see_.getPlanOut().equals(token[2]) || !see_.getTruck().equals(token[14]) || !see_.getTrailerNo().equals(token[16])){
		        			   
		        			   TripData update_ = new TripData();

							   update_.setTripID(see_.getTripID());
							   update_.setPlanIn(token[1]);
							   update_.setPlanOut(token[2]);
							   update_.setTruck(token[14]);
							   update_.setTrailerNo(token[16]);
							   
							   dbHelper.updateTripData_outin(update_,"update");
							   
		        			   }
		        			   
		        		   }
		        		   
		        		   }
		        		  
		        	   }
			            
				    }
					
				}else if(flag[0].toString().equals("F")) {}
		 }catch(Exception er){
			 // Any failure in a row, including a short row, lands here and stops the remaining
			 // rows; trips already written stay written.
			 L.LogDebug("Error sync trip --> ", er.toString());
		  }
	      }
		        	
	    }catch(Exception e) {
	    	
	    	L.LogWTF("Error GetTripData1", String.valueOf(e));
	    	
	      }
	       
	    }
	 
	   /**
	    * Merges order rows keyed by trip (token[0]) and order number (token[1]). The weigh method
	    * is stored as token[8] and token[17] joined by a pipe (token[8] alone in a 15-field row).
	    */
	   public void AddOrderData() {
		   
	        try {
	        	
	        	orderResult = GetOrderData();
	        	L.LogWTF("GetOrderData SplashScreen",orderResult);
	        	
	        	  // Same layout as the trip reply: a status line, then one order per line with
	        	  // token[0] as the trip key and token[1] as the order number.
	        	  String[] flag = orderResult.split("\n");

	 	           if (((flag[0].equals("S")) || (flag[0].equals("F"))) && flag.length > 0) {
	 	           
	 	        	  try{
	 	        	
	 	              if (flag[0].equals("S")) {
	 	            	  
		            	for (int i = 1; i < flag.length; i++) {

		       	         String[] token = flag[i].split("\\|");
		       	         
		       	         // A non-zero count from the cancel check means a matching order exists,
		       	         // and only then can a cancel row change it; otherwise a second count
		       	         // guards against inserting a duplicate.
		       	         int check = dbHelper.getCheckOrderCountCancel(token[0],token[1]);
		       	         
		       	         if(check>0){
		       	        	 
		       	           order = dbHelper.getWhereContactsOrder(token[0],token[1]);
						   
		       	           // An existing order is rewritten only for an 18-field row marked C in
		       	           // token[16] whose stored status is 1; the row's fields replace the
		       	           // stored ones and the status becomes 3. Every other combination leaves
		       	           // the order untouched.
		       	           if(token.length == 18 && token[16].equals("C") && order.getOrderStatus().equals("1")){
		       	        	   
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
							  
						      L.LogDebug("Update--> ", "trip: "+token[0] +" order: "+token[1]);
							  
		       	              }
		       	         }else{
		       	        	 
		       	        int count = dbHelper.getCheckOrderCount(token[0],token[1]);
		       	        
		       	        // Insert only when no order with this trip and order number is counted; a
		       	        // non-zero count skips the row.
		       	        if(count == 0){
		       	        	
		       	        // A 15-field row has no token[15], so an empty string takes that slot, and
		       	        // the weigh method is token[8] alone.
		       	        if(token.length == 15){
		       	        	
	 	        	    	dbHelper.addContactOrder(new OrderData(token[0],token[2], token[3], token[4], token[6],"", "", "", token[7],"", "", "", "", token[10], token[11], token[12], token[13], token[14], "", "", "1",token[1],"", token[5], token[8], token[9], "0"));
	 	        	  
	 	        	     L.LogDebug("Insert--> ", "trip: "+token[0] +" order: "+token[1]);
	 	        	    
		       	        }else{

		       	        	 // Rows of other widths are inserted only when token[16] is N; a row
		       	        	 // too short for token[16], or for token[17] when the flag is N,
		       	        	 // throws, and the catch below ends the loop.
		       	        	 if(token[16].equals("N")){
		       	        	 
		 	        	           dbHelper.addContactOrder(new OrderData(token[0],token[2], token[3], token[4], token[6],"", "", "", token[7],"", "", "", "", token[10], token[11], token[12], token[13], token[14], token[15], "", "1",token[1],"", token[5], token[8]+"|"+token[17], token[9], "0"));	
		       	        	 }
		       	        	
			 	            L.LogDebug("Insert--> ", "trip: "+token[0] +" order: "+token[1]);
			 	            
		       	        }
		       	        }
		       	         }
		            }
		            
	 	              }else if(flag[0].equals("F")) {}
	 	         }catch(Exception er){
	 	        	 // As in AddTripData, a bad row stops the rest of the reply while earlier rows
	 	        	 // stay applied.
	 	        	 L.LogDebug("Error sync order--> ", er.toString());
	 	          }
	 	       }
	        	
	        }catch(Exception e) {
	        	
	        	L.LogWTF("Error GetOrderData", String.valueOf(e));
	         }
	        
	    }
	   
	   /**
	    * Fetches direction rows and adds each row of an S reply with addContactDir; unlike the
	    * other merges, no existing-row check is made. There is no per-row catch, so the first row
	    * with fewer than 7 fields ends the loop in the outer catch.
	    */
	   public void AddDirectionData() {
		   
	        try {
	        	
	        		 direcResult = GetDirectionData();
	        		
	        		 L.LogWTF("GetDirectionData SplashScreen",direcResult);
	        		 
	        		 String[] flag = direcResult.split("\n");
	        	        
	        	     if (((flag[0].equals("S")) || (flag[0].equals("F"))) && flag.length > 0) {
	        	 
	        	        if (flag[0].equals("S")) {
	        	        	
		        	     for (int i = 1; i < flag.length; i++) {
		        	      
					          String[] token = flag[i].split("\\|");
					          
					          // token[6] is passed before token[5]; the ninth argument is 0 when
					          // token[1] is empty and 1 otherwise, so a row whose second field is
					          // blank gets 0.
					          dbHelper.addContactDir(new Direction(token[0],token[1], token[2], token[3], token[4], token[6],"", token[5], token[1].equals("") ? "0" : "1", "0"));
		        	        	  
				         }

	                   }else if(flag[0].equals("F")) {}
	        	     }
	        	
	        }catch(Exception er) {
	        	
	        	L.LogWTF("Error GetDirectionData1", String.valueOf(er));
	        	
	         }
	     
	    }
	   
	   /**
	    * Lookup rows are key|value pairs keyed by token[0]. A known key is rewritten only when its
	    * value changed: stored 2 with reply 1 updates to 1, while stored 1 with reply 1 writes
	    * nothing. An unknown key is inserted with a trailing 0. A row with fewer than two fields
	    * throws into the outer catch and ends the loop.
	    */
	   public void AddLookupData() {
		   
		   try{
			   
			   lookupResult = GetLookupData();
			   L.LogWTF("GetLookupData SplashScreen",lookupResult);
		    	 
		    	   String[] flag = lookupResult.split("\n");

		 	        if (((flag[0].equals("S")) || (flag[0].equals("F"))) && flag.length > 0) {
		 	           
		 	              if (flag[0].equals("S")) {
		 	            	  
		            	for (int i = 1; i < flag.length; i++) {

		       	         String[] token = flag[i].split("\\|");
		       	     
		       	         int check = dbHelper.getCheckLookup(token[0]);
		       	         
		       	         if(check>0){
		       	        	 
		       	           lookup = dbHelper.getWhereContactsLookCheck(token[0]);
						   
		       	           if(!lookup.getValue().equals(token[1])){
		       	        	   
		       	        	  LookupData lu = new LookupData();
						   
							  lu.setid(lookup.getId());
							  lu.setKey(token[0]);
							  lu.setValue(token[1]);
							  
							  dbHelper.updateLookupData(lu);
							  
							  L.LogDebug("Update Lookup--> ", token[0]+" "+token[1]);
		       	              }
		       	         }else{
		       	        	 
		       	           dbHelper.addContactLook(new LookupData(token[0],token[1], "0"));
			 	            
			 	            L.LogDebug("Insert Lookup--> ", token[0]+" "+token[1]);
		       	         }
		            }
		            
	 	              }else if(flag[0].equals("F")) {}
	 	       }
		    	
		   }catch(Exception er) {
			   
		    L.LogDebug("Error GetLookupData", String.valueOf(er));
		    
		   }
	      }
	 
	    /**
	     * Each SOAP getter re-creates SessionManager and re-reads the service map, so it sends the
	     * URL, namespace, macno and secretcode held at the time of the call. The reply is read as
	     * one SoapPrimitive string.
	     */
	    public String GetTripData() {

		        session = new SessionManager(getApplicationContext());
		        user = session.getAllServiceDetails();
		 	    
			    String METHOD_NAME = "getTripData";
			    String URL = user.get("url");
		        String NAMESPACE = user.get("namespace");
		        // SOAPAction is the namespace, a slash and the method name.
		        String SOAP_ACTION = NAMESPACE + "/" + METHOD_NAME;
		        
		        String macno = user.get("max");
		        String code = user.get("code");
		        
		        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		        
		        request.addProperty("macno",macno);
		        request.addProperty("secretcode",code);
		        
		 	    L.LogDebug("MacAddress-->", macno);
		         
		         L.LogDebug("NAMESPACE-->", NAMESPACE);
		         L.LogDebug("SOAP_ACTION-->", SOAP_ACTION);
		         
		        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		        // dotNet=true switches ksoap2 to the encoding style that ASMX services expect for
		        // parameters.
		        envelope.dotNet = true;
		        envelope.setOutputSoapObject(request);

		        final HttpTransportSE httpTransport = new HttpTransportSE(URL,Timeout);
		        // debug=true makes the transport keep the raw request and response dumps.
		        httpTransport.debug = true;
		        
		        String s;
		     
		        try {
		        	
		            httpTransport.call(SOAP_ACTION, envelope);
		            // The cast expects a simple-typed reply; a complex reply throws
		            // ClassCastException, which the catch turns into the failure string.
		            final SoapPrimitive responses = (SoapPrimitive) envelope.getResponse();
		            
		       	    L.LogDebug("GetTripData responses", responses.toString());
		            s = responses.toString();
		           
		        }catch (Exception e){
		        	
		        	L.LogDebug("Error--catch", e.toString());
		        	// The failure text is one line that is neither S nor F, so AddTripData skips
		        	// it and the database is left as is.
		        	s = "failed to connect to server";
		        }
		        
		        return s;
		        
		    }
	    
	    
	    public String GetQuestionData() {

	        session = new SessionManager(getApplicationContext());
	        user = session.getAllServiceDetails();
	 	    
		    String METHOD_NAME = "getQuestion";
		    String URL = user.get("url");
	        String NAMESPACE = user.get("namespace");
	        String SOAP_ACTION = NAMESPACE + "/" + METHOD_NAME;
	        
	        String macno = user.get("max");
	        String code = user.get("code");
	        
	        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
	        
	        request.addProperty("macno",macno);
	        request.addProperty("secretcode",code);

	 	    L.LogDebug("MacAddress-->", macno);

	         L.LogDebug("NAMESPACE-->", NAMESPACE);
	         L.LogDebug("SOAP_ACTION-->", SOAP_ACTION);

	        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	        envelope.dotNet = true;
	        envelope.setOutputSoapObject(request);

	        final HttpTransportSE httpTransport = new HttpTransportSE(URL,Timeout);
	        httpTransport.debug = true;

	        String s;

	        try {
	        	
	            httpTransport.call(SOAP_ACTION, envelope);
	            final SoapPrimitive responses = (SoapPrimitive) envelope.getResponse();

	       	    L.LogDebug("GetQuestionData res.", responses.toString());
	            s = responses.toString();

	        }catch (Exception e){

	        	L.LogDebug("Error--catch", e.toString());
	        	// On failure this error text becomes the question data that AddTripData stores in
	        	// surveysData.
	        	s = "Error--catch -->"+ e.toString();
	        }

	        return s;

	    }
	    
	    public String GetOrderData() {

	        session = new SessionManager(getApplicationContext());
	        user = session.getAllServiceDetails();
	 	    
		    final String METHOD_NAME = "getOrderData";
		    final String URL = user.get("url");
	        final String NAMESPACE = user.get("namespace");
	        
	        final String SOAP_ACTION = NAMESPACE + "/" + METHOD_NAME;
	        final String mac = user.get("max");
	        final String code = user.get("code");
	        
	        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
	        
	        request.addProperty("macno",mac);
	        request.addProperty("secretcode",code);
	        
	 	    L.LogDebug("MacAddress-->", mac);
	         
	        
	        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	        envelope.dotNet = true;
	        envelope.setOutputSoapObject(request);

	        final HttpTransportSE httpTransport = new HttpTransportSE(URL,Timeout);
	        httpTransport.debug = true;
	        String s;
	        
	        try {
	        	
	            httpTransport.call(SOAP_ACTION, envelope);
	            final SoapPrimitive responses = (SoapPrimitive) envelope.getResponse();
	            
	      	    L.LogDebug("GetOrderData responses", responses.toString());
	            s = responses.toString();
	            
	        }catch (Exception e){
	        	
	        	L.LogDebug("getTripData Error", e.toString());
	        	// The failure text reuses the trip label; its first line is neither S nor F, so
	        	// AddOrderData skips it.
	        	s = "getTripData Error" + e.toString();
	        }
	        
	        return s;
	        
	        }
	    
	    public String GetDirectionData() {

	        session = new SessionManager(getApplicationContext());
	        user = session.getAllServiceDetails();
	 	    
	        final String METHOD_NAME = "getInstData";
	        final String URL = user.get("url");
	        final String NAMESPACE = user.get("namespace");
	        
	        final String SOAP_ACTION = NAMESPACE + "/" + METHOD_NAME;
	        final String mac = user.get("max");
	        final String code = user.get("code");
	        
	        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
	        
	        request.addProperty("macno",mac);
	        request.addProperty("secretcode",code);
	        
	 	    L.LogDebug("MacAddress-->", mac);
	         
	        
	        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	        envelope.dotNet = true;
	        envelope.setOutputSoapObject(request);

	        final HttpTransportSE httpTransport = new HttpTransportSE(URL,Timeout);
	        httpTransport.debug = true;
	        String s;
	        
	        try {
	        	
	            httpTransport.call(SOAP_ACTION, envelope);
	            final SoapPrimitive responses = (SoapPrimitive) envelope.getResponse();
	            
	      	    L.LogDebug("responses--", responses.toString());
	      	    s = responses.toString();
	            
	        }catch (Exception e){
	        	
	        	L.LogDebug("getInstData Error", e.toString());
	        	// The failure text's first line is neither S nor F, so AddDirectionData adds
	        	// nothing.
	        	s = "getInstData Error" + e.toString();
	        }
	        
	        return s;
	        
	        }
	    
	    public String GetLookupData() {

	        session = new SessionManager(getApplicationContext());
	        user = session.getAllServiceDetails();
	 	    
	        final String METHOD_NAME = "getLookupData";
	        final String URL = user.get("url");
	        final String NAMESPACE = user.get("namespace");
	        
	        final String SOAP_ACTION = NAMESPACE + "/" + METHOD_NAME;
	        final String mac = user.get("max");
	        final String code = user.get("code");
	        
	        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
	        
	        request.addProperty("macno",mac);
	        request.addProperty("secretcode",code);
	        
	 	    L.LogDebug("MacAddress-->", mac);
	         
	        
	        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	        envelope.dotNet = true;
	        envelope.setOutputSoapObject(request);

	        final HttpTransportSE httpTransport = new HttpTransportSE(URL,Timeout);
	        httpTransport.debug = true;
	        String s;
	        
	        try {
	        	
	            httpTransport.call(SOAP_ACTION, envelope);
	            final SoapPrimitive responses = (SoapPrimitive) envelope.getResponse();
	            
	      	    L.LogDebug("responses--", responses.toString());
		        s = responses.toString();
	            
	        }catch (Exception e){
	        	
	        	L.LogDebug("getLookupData Error",e.toString());
	        	// The failure text's first line is neither S nor F, so AddLookupData changes
	        	// nothing.
	        	s = "getLookupData Error" + e.toString();
	        }
	        
	        return s;
	        
	        }
	    
	  
	    public String getDateTimeTo(){
	   
	    	Date datenow = new Date();
	    	// A new formatter is built on each call and uses the device default time zone; the
	    	// output is 14 digits, year first, so values sort as text.
	    	SimpleDateFormat datetimenow = new SimpleDateFormat("yyyyMMddHHmmss");
	    	String date = datetimenow.format(datenow);
			 
			return date;
	    }
	 
	  //-- check version 
	    
	    private String GetVersionMyApp() {
	    	
	    	// Returns the installed versionName of this package, or an empty string when the
	    	// package lookup fails; that value is sent to the server as data.
	    	String app_ver = "";
	    	
	    	  try {
	    	      PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(),0);
	    	      app_ver = pinfo.versionName;
	    	  } catch (NameNotFoundException e) {
	    		  
	    		  L.LogVerbose("", e.getMessage());
	    	  }
	    	  return app_ver;
	    	  
	    	}
	    
	    /**
	     * Sends the versionName as data with the usual macno and secretcode; the reply string, or
	     * an Error--catch text on failure, is parsed by checkMachineAndVersion.
	     */
	    public String CheckVersion() {

	        session = new SessionManager(getApplicationContext());
	        user = session.getAllServiceDetails();

		    String METHOD_NAME = "CheckVer";
		    String URL = user.get("url");
	        String NAMESPACE = user.get("namespace");
	        String SOAP_ACTION = NAMESPACE + "/" + METHOD_NAME;

	        String macno = user.get("max");
	        String code = user.get("code");
	        
	        String version = GetVersionMyApp();
	        
	        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

	        request.addProperty("macno",macno);
	        request.addProperty("secretcode",code);
	        request.addProperty("data", version);

	 	    L.LogDebug("MacAddress-->", macno);
	        L.LogDebug("data-->", version);

	        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	        envelope.dotNet = true;
	        envelope.setOutputSoapObject(request);

	        final HttpTransportSE httpTransport = new HttpTransportSE(URL,Timeout);
	        httpTransport.debug = true;

	        String s;

	        try {
	        	
	            httpTransport.call(SOAP_ACTION, envelope);
	            final SoapPrimitive responses = (SoapPrimitive) envelope.getResponse();

	       	    L.LogDebug("responses-->", responses.toString());
	            s = responses.toString();

	        }catch (Exception e){

	        	L.LogDebug("Error--catch", e.toString());
	        	s = "Error--catch -->"+ e.toString();
	        }

	        return s;

	    }
	    
	    /**
	     * Created with the activity on the UI thread, so messages sent from doInBackground still
	     * show their dialog on the main thread. The non-cancelable dialog leaves only its button,
	     * which ends the activity and kills the whole process, stopping any sync still running.
	     * Exceptions while building or showing the dialog are dropped.
	     */
	    final Handler handler_Notsupport = new Handler() {
        	@Override
            public void handleMessage(Message msg) {
        		try {
        			 	
        			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(SplashScreen.this);
            		alertDialogBuilder.setTitle("Error !!")
            		.setIcon(R.drawable.alert_icon)
            		.setMessage(ErrorHandlerString)
            		.setCancelable(false)
            		.setPositiveButton("ตกลง", new DialogInterface.OnClickListener() {
            			public void onClick(DialogInterface dialog,int id) {
            				
            				ErrorHandlerString = "";
            				dialog.dismiss();
            				
            				finish();
                            // killProcess ends this app's process, so nothing after it runs,
                            // including a pending onPostExecute runnable.
                            android.os.Process.killProcess(android.os.Process.myPid());
            				
            			}
            		});
            		
            		
            		AlertDialog alertDialog = alertDialogBuilder.create();
            		alertDialog.show();
            	}catch(Exception e){}	
        	}
        };
        
        /**
         * Same dialog as handler_Notsupport, used when the service reports an incorrect machine;
         * its button finishes the activity and kills the process.
         */
        final Handler handler_macIncorrect = new Handler() {
        	@Override
            public void handleMessage(Message msg) {
        		try {
        			 	
        			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(SplashScreen.this);
            		alertDialogBuilder.setTitle("Error !!")
            		.setIcon(R.drawable.alert_icon)
            		.setMessage(ErrorHandlerString)
            		.setCancelable(false)
            		.setPositiveButton("ตกลง", new DialogInterface.OnClickListener() {
            			public void onClick(DialogInterface dialog,int id) {
            				
            				ErrorHandlerString = "";

            				finish();
                            android.os.Process.killProcess(android.os.Process.myPid());
            				
            			}
            		});
            		
            		AlertDialog alertDialog = alertDialogBuilder.create();
            		alertDialog.show();
            	}catch(Exception e){}	
        	}
        };
        
        /**
         * Update prompt: the button opens url in whatever app handles ACTION_VIEW and finishes the
         * activity, but does not kill the process, so the task and its delayed runnable go on.
         * check is already stop, so MainActivity is not opened.
         */
        final Handler handler_dowloadlink = new Handler() {
        	@Override
            public void handleMessage(Message msg) {
        		try {
        			 	
        			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(SplashScreen.this);
            		alertDialogBuilder.setTitle("Error !!")
            		.setIcon(R.drawable.alert_icon)
            		.setMessage(ErrorHandlerString)
            		.setCancelable(false)
            		.setPositiveButton("ตกลง", new DialogInterface.OnClickListener() {
            			public void onClick(DialogInterface dialog,int id) {
            				
            				ErrorHandlerString = "";

            		        // url is assigned by checkMachineAndVersion right before this handler
            		        // is messaged.
            		        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            		        startActivity(browserIntent);

            		        finish();
            				
            			}
            		});
            		
            		AlertDialog alertDialog = alertDialogBuilder.create();
            		alertDialog.show();
            	}catch(Exception e){}	
        	}
        };
        
        
        /**
         * Startup task: checks the version and syncs in the background, then decides whether to
         * open MainActivity.
         */
        class LoadALLData extends AsyncTask<Context , Integer, String> {
        	
			
			/**
			 * Parses the CheckVersion reply twice. Split on newlines, with two or more lines: a
			 * second line ending in Incorrect machine triggers the machine dialog, a first line of
			 * F or S passes, and anything else shows the whole reply. Split on pipes, with two or
			 * more parts: a first part ending in F triggers the update prompt, a first part of
			 * exactly S passes, and anything else shows the whole reply. A single-line reply with
			 * no pipe passes both, so check stays unchanged.
			 */
			protected void checkMachineAndVersion() {
				
				// doInBackground calls this first, so the sync waits for this call. It can block
				// for up to Timeout.
				String versionString = CheckVersion();

		        String[] flag_ = versionString.split("\n");
		        
		        L.LogWTF("CheckVersion",Arrays.toString(flag_));
		        
		        if(flag_.length>1){
		    		
		    		if(flag_[1].endsWith("Incorrect machine")){
		    			
		    			check = "stop";
		    			ErrorHandlerString = "ไม่สามารถเชื่อมต่อฐานข้อมูล !!";
		    			handler_macIncorrect.sendEmptyMessage(0);
		    			
		    		}else if(flag_[0].equals("F") || flag_[0].equals("S")){
		    	        
		    		}else{
		    			
		    			check = "stop";
		    			ErrorHandlerString = versionString;
		    			handler_Notsupport.sendEmptyMessage(0);
		    			
		    		}
		    	}
		    	
		        // For example, S|1 is one line and passes the pipe check, while F|2 sets url and
		        // shows the update prompt.
		        String[] flag = versionString.split("\\|");

		        if(flag.length>1){
		    		
		    		if(flag[0].endsWith("F")){
		    			
		    			 check = "stop";
		    			 url = "https://play.google.com/store/apps/details?id=com.product.big";
		    			 ErrorHandlerString = "โปรแกรมมีการอัพเดทเวอร์ชั่นใหม่..";
		    			 handler_dowloadlink.sendEmptyMessage(0);

		    		}else if(flag[0].equals("F") || flag[0].equals("S")){		    	        
		    	        
		    		}else{
		    			
		    			check = "stop";
		    			ErrorHandlerString = versionString;
		    			handler_Notsupport.sendEmptyMessage(0);
		    			
		    		}
		    	}
		    	
			}
			
			protected void onPostExecute(String s) {
				super.onPostExecute(s);
				
					 // Created on the UI thread, where onPostExecute runs, so the runnable also
					 // runs there after 5000 ms. If a dialog button kills the process first, the
					 // runnable never runs.
					 Handler handler = new Handler();
				     handler.postDelayed(new Runnable() {
		             @Override
		             public void run() {
		            		                 
		            		 //Enable BroadcastReceiver 'MyBroadcastReceiver'
		            		 PackageManager pm  = getPackageManager();
		            		 ComponentName componentName = new ComponentName(SplashScreen.this, MyBroadcastReceiver.class);
		            		 // The receiver is enabled even when check is stop; DONT_KILL_APP
		            		 // keeps the process alive through the component state change.
		            		 pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED , PackageManager.DONT_KILL_APP);
		            		 
		     				// Setting check to "stop" in checkMachineAndVersion does not cancel
		     				// doInBackground, so the sync still runs. The only effect is that
		     				// MainActivity is not started here.
		     				if(!check.equals("stop")){
		     					startActivity(new Intent(SplashScreen.this, MainActivity.class));
		     					finish();
		     				}
		     				
		              }
		            }, 5000); 
				
				}
			
			/**
			 * Runs on the AsyncTask thread: the version check first, then a fresh network check,
			 * then the four merges in a fixed order. Trips go before orders, so a trip closed with
			 * C has its stored orders deleted before the order reply is merged. Each Add method
			 * catches its own exceptions, so one failed merge does not stop the next.
			 */
			protected String doInBackground(Context... params) {
    		checkMachineAndVersion();
    		Boolean network = isNetworkAvailable();
    		L.LogWTF("Check Network", String.valueOf(network));
		    	
			  if(network){
				  
			    try {
			    	
			    	L.LogDebug("Sync --> ", "========= Time Task Sync Add TripData Data ==========");
			    	AddTripData();
			    	
			    	L.LogDebug("Sync --> ", "========= Time Task Sync Add Order Data ==========");
			    	AddOrderData();
			    	
			    	L.LogDebug("Sync --> ", "========= Time Task Sync Add Direction Data ==========");
			    	AddDirectionData();
			    	
			    	L.LogDebug("Sync --> ", "========= Time Task Sync Add Lookup Data ==========");
				    AddLookupData();
			    
			    }catch(Exception er){
			    	
			    	L.LogDebug("Error getAllData", er.toString());
			    	
			    	// The path is relative, so it resolves against the process working directory;
			    	// the file is created if missing and the entry is appended.
			    	String file_name = "sdcard/log.text";
					File newfile = new File(file_name);
					
					if (!newfile.exists()) {
						try {
							
							newfile.createNewFile();
							
						}catch (IOException e) {
							
							e.printStackTrace();
							
						}
					}
					
					try {

						String text = " \r\n Error getAllData : " + getDateTimeTo() + "  "+ er.toString() + "/" + er.getStackTrace();
						
						
						// Opening FileWriter in append mode adds each entry to the end of the file
						// instead of replacing it.
						BufferedWriter buf = new BufferedWriter(new FileWriter(newfile,true));
						buf.append(text);
						buf.newLine();
						buf.close();
					}catch (IOException e) {
						e.printStackTrace();
					} 
					
					
			    }
           }
          	 // The result is always null; onPostExecute does not use it.
          	 return null;
         }
    }	
}
