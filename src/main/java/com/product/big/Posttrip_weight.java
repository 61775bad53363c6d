/*
 * Android screen where a driver ends a trip by entering the return weight, mileage, fuel, bill and
 * highway fee, which are saved to the local database and then uploaded by SOAP with any other
 * pending trip rows. onCreate loads the trip, its drivers and its order through DatabaseHelper and
 * picks the driver whose clock restarts if the trip is resumed. It also turns the drivers' time
 * totals into HH:MM and starts SimpleTask, which asks the getInweight service for a suggested
 * weight and prefills the weight and mile fields. The OK button validates the fields and asks for
 * confirmation, then a worker thread writes the trip, audit rows and driver end times, calls
 * SyncTripData and opens Posttrip_result. Error messages pass through the shared
 * ErrorHandlerString field to one of three Handlers that show dialogs.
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
import org.xmlpull.v1.XmlPullParserException;

/**
 * One onClick handles both buttons by view id. onBackPressed swallows the system back key, so the
 * screen is left through the B_post_factory button or through the confirmed OK flow.
 */
public class Posttrip_weight extends Activity implements View.OnClickListener {
	
	/**
	 * Input fields. The weight and mile fields are prefilled by SimpleTask and read again when OK
	 * is pressed. The fuel, oil, bill and highway fields fall back to "0" or "-" when left blank.
	 */
	EditText Oil,Bill,Weight_in,Mile_in,Oil_inside,Oil_outside,HighWay;
	TextView trip_id;
	Button _Posttrip,_OK;
	LinearLayout layout1;
	/**
	 * Driver1 and Driver2 hold the driver IDs from the trip row. D_T1, D_T2 and DUTY hold the
	 * drivers' time totals, formatted as HH:MM in onCreate and later written into the trip row.
	 */
	String Driver1,Driver2,Present_TripID,DUTY,D_T1,D_T2;
	/**
	 * weightCar is the trip's BayIn value, used as a lower bound for the entered weight. WeightIn
	 * and MileIn are the suggested values computed in SimpleTask.onPostExecute; they are put back
	 * into the fields when the confirmation dialog is cancelled.
	 */
	double weightCar,WeightIn,MileIn;
	String tripResult = "",TotalSale,Plandistance,WeightOut,Mileout,MileInCust;
	/**
	 * First three characters of the trip's product. The value "BHY" hides the weight layout, skips
	 * the weight checks and sends zero weights on upload.
	 */
	private String Product;
	/**
	 * spinnerDialog is shared by SimpleTask and both button paths, and each sets it to null after
	 * dismissing it. user holds the session values read with the keys url, namespace, code, max,
	 * tripID and orderID.
	 */
	ProgressDialog spinnerDialog; SessionManager session; HashMap<String, String> user;
	/**
	 * ErrorHandlerString carries the text that each error Handler shows, and it is reset to empty
	 * when that dialog is confirmed. WeightIn_service holds the raw getInweight reply.
	 * timeWorkTotal holds the HH:MM span from the trip's actual out time to the moment of saving.
	 */
	String ErrorHandlerString = "",WeightIn_service = "",timeWorkTotal;
	/**
	 * Connect and read timeout in milliseconds, passed to both HttpTransportSE instances.
	 */
	int Timeout = 60000;
	/**
	 * Rows returned by getTripToService. SyncTripData refills this list, and both PutTripData and
	 * PutDataTripResult loop over it, so the flags that get updated belong to the same rows that
	 * were sent.
	 */
	private List<TripData> TripDataSync = new ArrayList<TripData>();
	/**
	 * These initial values are replaced by parsed timestamps in the confirmation thread before
	 * they are read.
	 */
	Date time_out = new Date(new java.util.Date().getTime() + 28800000);
	Date time_in = new Date(new java.util.Date().getTime() + 28800000);
	/**
	 * Created during field initialisation with this activity as its context. It is used from the
	 * UI thread and from worker threads.
	 */
	private DatabaseHelper dbHelper = new DatabaseHelper(this);
	private List<OrderData> ListOrder = new ArrayList<OrderData>();
	private OrderData	dataOrder = new OrderData();
	/**
	 * dataTrip is the trip row that the OK flow edits and writes back through
	 * updateTripData_outin.
	 */
	private TripData	dataTrip = new TripData();
	/**
	 * driver_t1 and driver_t2 are the driver rows loaded in onCreate. Their totals are
	 * milliseconds, and their ids are used to stamp the end of the trip.
	 */
	private Driver 		driver_t1 = new Driver();
	private Driver 		driver_t2 = new Driver();
	private AuditData	audit = new AuditData();
	/**
	 * data1 and data2 carry only an id and three timestamps, which is what updateTimeEndTrip
	 * receives.
	 */
	private Driver data1 = new Driver();
	private Driver data2 = new Driver();
	private Driver _driver1 = new Driver();
	private Driver _driver2 = new Driver();
	/**
	 * The driver picked in onCreate. The B_post_factory button restamps this driver's LastStart.
	 */
	private Driver remember = new Driver();
	/**
	 * The trip row loaded at the start of onCreate. It is read for driver IDs, product, ActualOut
	 * and ActualIn and is not written back.
	 */
	private TripData TripData = new TripData();
//	WebService
	private String NAMESPACE = "",URL = "";
	/**
	 * The method name and SOAP action are set in onCreate. The action is the namespace followed by
	 * "/" and the method name.
	 */
	private String METHOD_NAME_Inweight = "";
	private String SOAP_ACTION_Inweight ="";
	private String secret_code = "";
	LogGlobal L =  new LogGlobal();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The session must be loaded first, because every later lookup, starting with the trip ID,
		// comes from user.
		super.onCreate(savedInstanceState);
		session = new SessionManager(getApplicationContext());
		user = session.getAllServiceDetails();
		//Check Memory.
		System.out.print("Memory start : ");
		CheckMemory();
		System.out.print("\n\n");
		// On a screen shorter than 720 pixels, an error dialog is shown and onCreate returns
		// before setContentView. No view or data field is set up in that case, and SimpleTask is
		// never started.
		final DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		L.LogDebug("Screen size---->", (dm.widthPixels +"X"+dm.heightPixels));
		if(dm.heightPixels >= 720){
		setContentView(R.layout.posttrip_weight);	
		}else{
			ErrorHandlerString = "ขออภัยค่ะ! หน้าจอไม่รองรับการใช้งาน";
			handler_Error.sendEmptyMessage(0);
			return;
		}
		trip_id = (TextView)findViewById(R.id.TripID_Post_wight);
		_Posttrip = (Button)findViewById(R.id.B_post_factory);
		_OK = (Button)findViewById(R.id.ok_factory);
		layout1 = (LinearLayout)findViewById(R.id.layout1);
		_Posttrip.setOnClickListener(this);
		_OK.setOnClickListener(this);
		
		
		// Loads the session's trip and both driver rows. The product name needs at least three
		// characters for substring(0, 3).
		this.TripData = this.dbHelper.getWhereContactsTrip(user.get("tripID"));
		this._driver1 = this.dbHelper.getWhereContactsDriver(this.TripData.getDriver1(),this.TripData.getTripID());
		this._driver2 = this.dbHelper.getWhereContactsDriver(this.TripData.getDriver2(),this.TripData.getTripID());
		Product = this.TripData.getProduct().substring(0, 3);
		//สถานะการขับรถ
		if (!TripData.getDriver2().toString().equals("")) {
			L.LogDebug("Trip Driver2 have value",TripData.getDriver2().toString());
			String timeDri1 = getBetweenTime(_driver1.getLastStart(),getDateTimeTo());	
			String timeDri2;
			if (_driver2.getLastStart().equals("0")){
				// Passing now as both start and end gives "00000000".
				timeDri2 = getBetweenTime(getDateTimeTo(),getDateTimeTo());
				L.LogDebug("getDateTimeTo",getDateTimeTo());
				L.LogDebug("timeDri2_1",timeDri2);
			}else{	
				timeDri2 = getBetweenTime(_driver2.getLastStart(),getDateTimeTo());
				L.LogDebug("_driver2 getLastStart",_driver2.getLastStart());
				L.LogDebug("getDateTimeTo",getDateTimeTo());
				L.LogDebug("timeDri2_2",timeDri2);
		};
			L.LogDebug("timeDri1",timeDri1);			
			L.LogDebug("timeDri2",timeDri2);
			if (_driver2.getLastStart().equals("0")) {
				remember = this.dbHelper.getWhereContactsDriver(TripData.getDriver1(),TripData.getTripID());
				L.LogDebug("Driver1",remember.getDriverID());
			 }else if(Integer.parseInt(timeDri1) < Integer.parseInt(timeDri2)){		
				remember = this.dbHelper.getWhereContactsDriver(TripData.getDriver1(),TripData.getTripID());
				L.LogDebug("Driver1",remember.getDriverID());
			}else{
				remember = this.dbHelper.getWhereContactsDriver(TripData.getDriver2(),TripData.getTripID());
				L.LogDebug("Driver2",remember.getDriverID());
			}	
		}else{
			remember = this.dbHelper.getWhereContactsDriver(TripData.getDriver1(),TripData.getTripID());
			L.LogDebug("Driver1",remember.getDriverID());
		}
		
		// Taken from the same session key as the trip loaded above, so TripData and dataTrip
		// describe the same trip.
		Present_TripID = user.get("tripID");
		trip_id.setText(Present_TripID);
		Weight_in = (EditText)findViewById(R.id.weight_factory);
		Mile_in = (EditText)findViewById(R.id.mile_factory);
		Oil_inside = (EditText)findViewById(R.id.oil_in_factory);
		Oil_outside = (EditText)findViewById(R.id.oil_out_factory);
		Oil = (EditText)findViewById(R.id.oil_factory);
		Bill = (EditText)findViewById(R.id.bill_factory);
		Bill.setText("");
		HighWay = (EditText)findViewById(R.id.highway_factory);
		
		// Places the cursor at the end of any existing text in each field.
		Oil_inside.setSelection(Oil_inside.getText().length());
		Oil_outside.setSelection(Oil_outside.getText().length());
		Oil.setSelection(Oil.getText().length());
		HighWay.setSelection(HighWay.getText().length());
		
		// dataTrip is loaded with a second call for the same trip ID and is the object that the OK
		// flow edits. BayIn must parse as a number, or onCreate throws at this point.
		dataTrip = this.dbHelper.getWhereContactsTrip(Present_TripID);
		dataOrder = this.dbHelper.getWhereContactsOrder(Present_TripID, user.get("orderID"));
		weightCar = Double.parseDouble(dataTrip.getBayIn());
		Driver1 = dataTrip.getDriver1().toString();
		Driver2 = dataTrip.getDriver2().toString();
		L.LogDebug("Driver1", Driver1);
		L.LogDebug("Driver2", Driver2);
		// For a BHY trip the weight layout is hidden and the field is given "0" so that it is not
		// blank. SimpleTask later overwrites it with its computed value.
		if(Product.equals("BHY")){
			layout1.setVisibility(View.GONE);
			Weight_in.setText("0");
		}
        // Adds a STOP TIME ALL DRIVER audit row each time the screen is created. It then converts
        // the drivers' totals, stored as millisecond strings, into HH:MM. Any failure is appended
        // to the log file, and the time fields keep whatever was set before the failure.
        try {
        	
            AuditData at = new AuditData();
			at.setTime(getDateTimeTo());
			at.setAction("STOP TIME ALL DRIVER");
			at.setTripID(TripData.getTripID());
			at.setFlagload("0");
			this.dbHelper.addContactAudit(at);
           
            if(!dataTrip.getDriver1().equals("")){
                driver_t1 = this.dbHelper.getWhereContactsDriver(Driver1,Present_TripID);
                D_T1 = driver_t1.getTotal().toString();
                
                L.LogDebug("D_T1",D_T1);
                
                // Example: a total of 5400000 ms gives 5400000/3600000 = 1 hour and
                // (5400000/60000)%60 = 30 minutes, which formats as "01:30". Hours are not wrapped
                // at 24, so 27 hours shows as "27:00".
                int HH1 = (Integer.valueOf(D_T1)/3600000);
                int MM1 = (Integer.valueOf(D_T1)/60000)%60;
                D_T1 = String.format("%02d:%02d",HH1,MM1);
                
                L.LogDebug("D_T1 milisecond -->",D_T1);
        	}else{
            	// With no first driver on the trip, the time shows as 00:00.
            	D_T1 = "00:00";
            }
            if(!dataTrip.getDriver2().equals("")){
                driver_t2 = this.dbHelper.getWhereContactsDriver(Driver2,Present_TripID);
                D_T2 = driver_t2.getTotal().toString();
               
                L.LogDebug("D_T2",D_T2);
                
                int HH2 = (Integer.valueOf(D_T2)/3600000);
                int MM2 = (Integer.valueOf(D_T2)/60000)%60;
                D_T2 = String.format("%02d:%02d",HH2,MM2);
                
                L.LogDebug("D_T2 milisecond -->",D_T2);
        	}else{
            	D_T2 = "00:00";
            }
            
            // The duty time is the sum of both drivers' milliseconds, or driver 1's alone when
            // there is no second driver, formatted the same way. For example, 5400000 + 3600000 =
            // 9000000 ms gives 2 hours and 150%60 = 30 minutes, shown as "02:30".
            int duty_;
            if(!dataTrip.getDriver2().equals(""))
            	duty_ = (Integer.valueOf(driver_t2.getTotal().toString()) + Integer.valueOf(driver_t1.getTotal().toString()));
            else
            	duty_ = (0 + Integer.valueOf(driver_t1.getTotal().toString()));
           
            int dutyHH = (Integer.valueOf(duty_)/3600000);
            int dutyMM = (Integer.valueOf(duty_)/60000)%60;
            DUTY = String.format("%02d:%02d",dutyHH,dutyMM);
            
            L.LogDebug("DUTY milisecond -->",DUTY);
        
        }catch(Exception er){
        	L.LogError("Error D_T1 or D_T2",er.getMessage());   
        	//Write Error
        	File logFile = new File("sdcard/log.text");
        	if (!logFile.exists()){
        		try{
        			logFile.createNewFile();
        		} 
        		catch (IOException e){
        			e.printStackTrace();
        		}
        	}
        	try{
        		String text = (" \r\n Error : "+getDateTimeTo()+"  "+er.toString()+"/"+er.getStackTrace());
        		//BufferedWriter for performance, true to set append to file flag
        		BufferedWriter buf = new BufferedWriter(new FileWriter(logFile, true)); 
        		buf.append(text);
        		buf.newLine();
        		buf.close();
        	}
        	catch (IOException e){
        		e.printStackTrace();
        	}
        }
		//WebService
        NAMESPACE = user.get("namespace".toString());
		URL = user.get("url".toString());
		METHOD_NAME_Inweight = "getInweight";
		SOAP_ACTION_Inweight = NAMESPACE+"/"+METHOD_NAME_Inweight;
		secret_code = user.get("code".toString());
		
		//Call Service Weight In
		new SimpleTask().execute(new Context[0]);
		
	}
	@Override
	public void onBackPressed() {
		return;
	}
	/**
	 * Prints heap statistics in megabytes (1048576 bytes each) to standard output. Used memory is
	 * the total heap minus the free heap.
	 */
	public void CheckMemory() {
		int mb = 1048576;
		
		Runtime runtime = Runtime.getRuntime();
		System.out.print("\n\n...Heap utilization statistics [MB]");
		   
		//Print used memory
		System.out.print("\n\nUsed Memory : "
		        + (runtime.totalMemory() - runtime.freeMemory()) / mb);

		//Print free memory
		System.out.print("\n\nFree Memory : "
		        + runtime.freeMemory() / mb);
		
		//Print total available memory
		System.out.println("\n\nTotal memory : " + runtime.totalMemory() / mb);

		//Print Maximum available memory
		System.out.println("\n\nMax Memory : " + runtime.maxMemory() / mb);
	}
	/**
	 * Used after the OK validation finds a negative number. Pressing OK clears only the fields
	 * that hold a negative value and keeps valid entries. Blank fields are skipped before they are
	 * parsed.
	 */
	final Handler handler_Error_editText = new Handler() {
	    public void handleMessage(Message msg) {
	    	AlertDialog.Builder warning = new AlertDialog.Builder(Posttrip_weight.this);
			warning.setTitle(R.string.hitDontNext)
			.setIcon(R.drawable.alert_icon)
			.setMessage(ErrorHandlerString)
			.setCancelable(false)
			.setPositiveButton("ตกลง",new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					ErrorHandlerString = "";
					
					if(!Oil_inside.getText().toString().equals("") && Double.parseDouble(Oil_inside.getText().toString()) < 0){
						Oil_inside.setText("");
						Oil_inside.setFocusable(true);
					}
					if(!Oil_outside.getText().toString().equals("") && Double.parseDouble(Oil_outside.getText().toString()) < 0){
						Oil_outside.setText("");
						Oil_outside.setFocusable(true);
					}
					if(!Oil.getText().toString().equals("") && Double.parseDouble(Oil.getText().toString()) < 0){
						Oil.setText("");
						Oil.setFocusable(true);
					}
					// Bill is only checked for blankness and is never parsed as a number.
					if(Bill.getText().toString().equals("") || Bill.getText().toString().equals(null)){
						Bill.setText("");
						Bill.setFocusable(true);
					}
					if(!HighWay.getText().toString().equals("") && Double.parseDouble(HighWay.getText().toString()) < 0){
						HighWay.setText("");
						HighWay.setFocusable(true);
					}
				}
				});
			AlertDialog alertDialog = warning.create();
			alertDialog.show();
	    }
	};
	
	/**
	 * Used when SimpleTask's suggested weight or mile is negative. Pressing OK clears whichever of
	 * the two is negative; both hold numbers written by onPostExecute at that point.
	 */
	final Handler handler_Error_service = new Handler() {
	    public void handleMessage(Message msg) {
	    	AlertDialog.Builder warning = new AlertDialog.Builder(Posttrip_weight.this);
			warning.setTitle(R.string.hitDontNext)
			.setIcon(R.drawable.alert_icon)
			.setMessage(ErrorHandlerString)
			.setCancelable(false)
			.setPositiveButton("ตกลง",new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					ErrorHandlerString = "";
					if(Double.valueOf(Weight_in.getText().toString()) < 0){
						Weight_in.setText("");
						Weight_in.setFocusable(true);
					}
					if(Double.valueOf(Mile_in.getText().toString()) < 0){
						Mile_in.setText("");
						Mile_in.setFocusable(true);
					}
				}
				});
			AlertDialog alertDialog = warning.create();
			alertDialog.show();
	    }
	};	
	/**
	 * Plain message dialog that clears ErrorHandlerString on OK. Any exception while building or
	 * showing the dialog is caught and ignored.
	 */
	final Handler handler_Error = new Handler() {
	    public void handleMessage(Message msg) {
		try {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Posttrip_weight.this);
			 alertDialogBuilder.setTitle(R.string.hitDontNext)
		     .setIcon(R.drawable.alert_icon)
		     .setMessage(ErrorHandlerString)
		     .setCancelable(false)
		     .setPositiveButton("ตกลง",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						ErrorHandlerString = "";
					}
				});
				// create alert dialog
				AlertDialog alertDialog = alertDialogBuilder.create();
				// show it
				alertDialog.show();
			}
			catch(Exception e){
			}
	    }
	};
	/**
	 * True only when an active network exists and reports itself as connected.
	 */
	private boolean isNetworkAvailable() {
	    ConnectivityManager connectivityManager 
	          = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	    return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}
	/**
	 * Takes two yyyyMMddHHmmss strings, as produced by getDateTimeTo, rebuilds them as MM/dd/yyyy
	 * HH:mm:ss and measures the gap with Joda-Time. It returns days, hours mod 24, minutes mod 60
	 * and seconds mod 60, each padded to two digits and joined. For example, 10:00:00 to 12:30:15
	 * on the same day gives "00023015". A parse failure is caught and returns an empty string.
	 */
	public String getBetweenTime(String timestart,String timeend) {
		String day = "";
		String hours = "";
		String minutes = "";
		String seconds = "";
		// Each input needs at least 14 characters, or substring throws before the try block.
		String dateStart = timestart.substring(4, 6)+"/"+timestart.substring(6, 8)+"/"+timestart.substring(0, 4)+" "+timestart.substring(8, 10)+":"+timestart.substring(10, 12)+":"+timestart.substring(12, 14);
		String dateStop = timeend.substring(4, 6)+"/"+timeend.substring(6, 8)+"/"+timeend.substring(0, 4)+" "+timeend.substring(8, 10)+":"+timeend.substring(10, 12)+":"+timeend.substring(12, 14);
		SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
		try {
			java.util.Date d1 = format.parse(dateStart);
			java.util.Date d2 = format.parse(dateStop);
			DateTime dt1 = new DateTime(d1);
			DateTime dt2 = new DateTime(d2);
			// %2s pads the value with a space to width two, and replace turns that space into '0',
			// so 5 becomes "05". Values of 100 or more keep all their digits, which makes the
			// result longer.
			day = String.format("%2s", Days.daysBetween(dt1, dt2).getDays()).replace(' ', '0');
			hours = String.format("%2s", String.valueOf(Hours.hoursBetween(dt1, dt2).getHours() % 24)).replace(' ', '0');
			minutes = String.format("%2s", String.valueOf(Minutes.minutesBetween(dt1, dt2).getMinutes() % 60)).replace(' ', '0');
			seconds = String.format("%2s", String.valueOf(Seconds.secondsBetween(dt1, dt2).getSeconds() % 60)).replace(' ', '0');
			L.LogDebug("Time Result ", String.format("%2s", Days.daysBetween(dt1, dt2).getDays()).replace(' ', '0') + " days, " +String.format("%2s", String.valueOf(Hours.hoursBetween(dt1, dt2).getHours() % 24)).replace(' ', '0') + " hours, " +String.format("%2s", String.valueOf(Minutes.minutesBetween(dt1, dt2).getMinutes() % 60)).replace(' ', '0') + " minutes, " +String.format("%2s", String.valueOf(Seconds.secondsBetween(dt1, dt2).getSeconds() % 60)).replace(' ', '0') + " seconds.");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return day+hours+minutes+seconds;
    }
	/**
	 * Sends a SOAP 1.1 request with the device number from the session key "max", the secret code
	 * and the current trip ID, and returns the reply as text. A null reply shows a toast on the UI
	 * thread. URL, IO and XML parse errors are logged. In all of these cases the result is an
	 * empty string, which onPostExecute handles the same way as an "F" reply.
	 */
	public String getStringService(String METHOD_NAME,String SOAP_ACTION) {
		 String data = "";
		 String macno = "";
	     String code = "";
	     String trip = "";
	     SoapObject request;
		 request = new SoapObject(NAMESPACE, METHOD_NAME);
	     macno = user.get("max");
	     code = user.get("code");
	     trip = Present_TripID;
	     request.addProperty("macno",macno);
	     request.addProperty("secretcode",code);
	     request.addProperty("tripNo",trip);
	     SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	    			        
	     envelope.dotNet = true;
	     envelope.setOutputSoapObject(request);
	     HttpTransportSE httpTransport = new HttpTransportSE(URL,Timeout);
	     httpTransport.debug = true;
	      
	     try {
	        httpTransport.call(SOAP_ACTION, envelope);
	        SoapPrimitive responses = (SoapPrimitive)envelope.getResponse();
	        if(responses!=null){
	        	L.LogDebug("responses-->",responses.toString());
	        	data = responses.toString();
	        }else{
	        	runOnUiThread(new Runnable() {
	        		public void run() {
	        			Toast.makeText(getApplicationContext(), "Web Service not Response!", Toast.LENGTH_LONG).show();
	        		}
	        	});
	        }
	      } catch (MalformedURLException e) {
	    	  e.printStackTrace();
	    	  L.LogDebug("MalformedURL", e.getMessage());
	    	  L.LogDebug("Error--catch",e.toString());
	      }catch (IOException e) {
	    	  e.printStackTrace();
	    	  L.LogDebug("IOECEPTION", e.getMessage());
	    	  L.LogDebug("Error--catch",e.toString());
	      }catch (XmlPullParserException e) {
	    	  e.printStackTrace();
	    	  L.LogDebug("XmlPullParserException", e.getMessage());
	    	  L.LogDebug("Error--catch",e.toString());
	      }
		 return data;
		}
	/**
	 * Returns the Wi-Fi MAC address reported by WifiManager, or a fixed message when that address
	 * is null.
	 */
	public String getMacAddress(Context context) {
	    WifiManager wimanager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
	    String macAddress = wimanager.getConnectionInfo().getMacAddress();
	    if (macAddress == null) {
	        macAddress = "Device don't have mac address or wi-fi is disibled";
	    }
	    return macAddress;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Shows a spinner, then a worker thread dismisses it and sets the remembered driver's
		// LastStart to now. If the trip has no ActualIn yet, the thread also adds a START TIME FOR
		// PRESS BACK audit naming that driver. It then opens Pretrip_work and finishes this
		// screen.
		case R.id.B_post_factory:
				spinnerDialog = ProgressDialog.show(this, "", "Loading. Please wait...", true);
		    	_Posttrip.setBackgroundResource(R.drawable.back_out_hi);
		    	Thread SyncThread = new Thread(new Runnable(){
		    		public void run(){	
		    			if (spinnerDialog != null && spinnerDialog.isShowing()) {
		    				spinnerDialog.dismiss();
		    				spinnerDialog.cancel();
		    				spinnerDialog = null;
		    			}
		    			try {
		    				// Only id and LastStart are set on this Driver, and that is what
		    				// updateLastStartDriver receives.
		    				Driver data = new Driver();
		    				data.setid(remember.getId());
		    				data.setLastStart(getDateTimeTo());
		    				dbHelper.updateLastStartDriver(data);
		    				L.LogDebug("Driver update LastStart", remember.getDriverID()+"\n"+data.getLastStart());
		    				
		    				if(TripData.getActualIn().equals("")){
			    				AuditData at = new AuditData();
								at.setTime(getDateTimeTo());
								at.setAction("START TIME FOR PRESS BACK "+remember.getDriverID());
								at.setTripID(TripData.getTripID());
								at.setFlagload("0");
								dbHelper.addContactAudit(at);
		    				}
		    				
		    				startActivity(new Intent(Posttrip_weight.this, Pretrip_work.class));
		    				finish();
		    				
		    			}catch(Exception e) {
		    				System.out.println("Error : " + e.getStackTrace());
		    			}
		    		}
		    	  });
		    	SyncThread.start();
			break;
			
		case R.id.ok_factory:	   
				spinnerDialog = ProgressDialog.show(this, "", "Loading. Please wait...", true);
				_OK.setBackgroundResource(R.drawable.ok2);
				try{
					if (spinnerDialog != null && spinnerDialog.isShowing()) {
						spinnerDialog.dismiss();
						spinnerDialog.cancel();
						spinnerDialog = null;
					}
					//Factory Post-trip
					String w_in = Weight_in.getText().toString().trim();
					String m_in = Mile_in.getText().toString().trim();
					String o_in = ((Oil_inside.getText().toString().trim().equals("")) ? "0" : Oil_inside.getText().toString().trim());
					String o_out = ((Oil_outside.getText().toString().trim().equals(""))? "0" : Oil_outside.getText().toString().trim());
					String oil = ((Oil.getText().toString().trim().equals("")) ? "0" : Oil.getText().toString().trim());
					String bill = ((Bill.getText().toString().trim().equals("")) ?"-" : Bill.getText().toString().trim());
					String highway = ((HighWay.getText().toString().trim().equals("")) ?"0" : HighWay.getText().toString().trim());
					L.LogDebug("Data is ", w_in+"||"+m_in+"||"+o_in+"||"+o_out+"||"+oil+"||"+bill+"||"+highway);
					//Check Oil_inside
					if((o_in.equals("0")) && (!Product.equals("BHY"))){
						ErrorHandlerString = "จำนวนน้ำมันไม่ถูกต้อง";
						handler_Error.sendEmptyMessage(0);
						_OK.setBackgroundResource(R.drawable.ok1);
						Oil_inside.requestFocus();
						break;
					}
					
					// A blank weight or mile stops the flow with a general message. A BHY trip
					// always has a weight in the field.
					if((w_in.equals("")) || (m_in.equals(""))){
						ErrorHandlerString = "ข้อมูลไม่ถูกต้องกรุณาตรวจสอบข้อมูลค่ะ..";
						handler_Error.sendEmptyMessage(0);
						_OK.setBackgroundResource(R.drawable.ok1);
						break;
					}else{					
						// WeighOut and MileOut from the trip row must parse as numbers. Otherwise
						// the exception goes to the outer catch and is written to the log file.
						double Weight_In = Double.parseDouble(w_in);
						double Weight_Out = Double.parseDouble(dataTrip.getWeighOut()
								.toString());
						double Mile_In = Double.parseDouble(m_in);
						double Mile_Out = Double.parseDouble(dataTrip.getMileOut()
								.toString());
						double oil_In = Double.parseDouble(o_in);
						double oil_Out = Double.parseDouble(o_out);
						double oil_factory = Double.parseDouble(oil);
						double expressFee = Double.parseDouble(highway);
					//Check Error
					if (((Weight_In < 0) && (!Product.equals("BHY"))) || (Weight_Out < 0) || (Mile_In < 0)
								|| (oil_In < 0) || (oil_Out < 0)
								|| (oil_factory < 0) || (expressFee < 0)) {
							
							ErrorHandlerString = "จำนวนตัวเลขต้องมีค่ามากว่าหรือเท่ากับ 0 ค่ะ..";
							handler_Error_editText.sendEmptyMessage(0);
							_OK.setBackgroundResource(R.drawable.ok1);
							break;
					}					
					// The checks run in order, and the first failure ends the flow through break.
					// The first check clears both fields when the mile is above 10000000 and the
					// weight is either above 60000 or on a BHY trip.
					if (((Weight_In > 60000) || (Product.equals("BHY"))) && (Mile_In > 10000000)) {
						
							ErrorHandlerString = "น้ำหนักชั่งและไมล์ไม่ถูกต้องค่ะ..";
							handler_Error.sendEmptyMessage(0);
							_OK.setBackgroundResource(R.drawable.ok1);
							Weight_in.setText("");
							Mile_in.setText("");
							break;
					}else if(((Weight_In > Weight_Out) || (Weight_In > 60000) || (Weight_In+100 < weightCar)) && (!Product.equals("BHY"))){
							
							ErrorHandlerString = "น้ำหนักชั่งไม่ถูกต้องค่ะ..";
							handler_Error.sendEmptyMessage(0);
							_OK.setBackgroundResource(R.drawable.ok1);
							Weight_in.setText("");
							break;
					}else if ((Mile_In < Mile_Out) || (Mile_In > 10000000)) {
							
							ErrorHandlerString = "เลขไมล์ไม่ถูกต้องค่ะ..";
							handler_Error.sendEmptyMessage(0);
							_OK.setBackgroundResource(R.drawable.ok1);
							Mile_in.setText("");
							break;
					}else if ((Mile_In - Mile_Out) > 10000) {
							
							ErrorHandlerString = "เลขไมล์ไม่เป็นไปตามข้อกำหนด";
							handler_Error.sendEmptyMessage(0);
							_OK.setBackgroundResource(R.drawable.ok1);
							Mile_in.setText("");
							break;
						}						
						// The confirmation text shows the entered weight and mile and warns that
						// driving time will stop.
						final String alert = "ยืนยันการกลับ\n"
								+ "น้ำหนัก: " + w_in
								+ "\n"
								+ "ไมล์: " + m_in
								+ " "
								+ "\nและระบบจะหยุดนับเวลาการขับ..";
						final AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
						builder1.setTitle(R.string.hitback);
						builder1.setIcon(R.drawable.alert_icon);
						builder1.setMessage(alert);
						builder1.setCancelable(true);
						builder1.setPositiveButton("ตกลง",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int id) {
								dialog.cancel();
								//Stop Time Trip
								
								 Thread StartTrip = new Thread(new Runnable(){
							    		public void run(){ 	
							    	
										try{
											// Work time is now minus the trip's ActualOut, both in
											// yyyyMMddHHmmss form. For example, 9000000 ms gives
											// "02:30". If ActualOut fails to parse, the exception
											// is ignored and timeWorkTotal keeps its earlier
											// value, which is null the first time.
											SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
											time_out = format.parse(TripData.getActualOut().toString());																			
											time_in = format.parse(getDateTimeTo());
											long date_t_work = time_in.getTime() - time_out.getTime();					
											int HH = (int)(date_t_work / 3600000);                            	
											int MM = (int)(date_t_work / 60000 % 60);    						
											timeWorkTotal =  String.format("%02d:%02d",HH,MM);							
											L.LogDebug("timeWorkTotal--> ", timeWorkTotal);
											
										}catch(Exception e){}
										//Oil Inside
										if (Oil_inside.getText().toString().trim().equals("")) {
											dataTrip.setInFuelLitre("0");
										} else {
											dataTrip.setInFuelLitre(String.valueOf(Double
													.parseDouble(Oil_inside.getText().toString()
															.trim()
															)));
										}
										//Oil Outside
										if (Oil_outside.getText().toString().trim().equals("")) {
											dataTrip.setExFuelLitre("0");
										} else {
											dataTrip.setExFuelLitre(String.valueOf(Double
													.parseDouble(Oil_outside.getText()
															.toString().trim())));

										}
										//oil
										if (Oil.getText().toString().trim().equals("")) {
											dataTrip.setExFuelBaht("0");
										} else {
											dataTrip.setExFuelBaht(String.valueOf(Double
													.parseDouble(Oil.getText()
															.toString().trim())));

										}
										//Bill
										if (Bill.getText().toString().trim().equals("")) {
											dataTrip.setExBill("");
										} else {
											dataTrip.setExBill(Bill.getText()
													.toString().trim());
										}
										//HighWay
										if (HighWay.getText().toString().trim().equals("")) {
											dataTrip.setExpressFee("0");
										} else {
											dataTrip.setExpressFee(String
													.valueOf(Double.parseDouble(HighWay
															.getText().toString().trim())));
										}
										//TripID
										dataTrip.setTripID(Present_TripID);
										//Weight in
										dataTrip.setWeighIn(Weight_in.getText().toString());
										//Mile in
										dataTrip.setMileIn(Mile_in.getText().toString());
										//Actual in
										dataTrip.setActualIn(getDateTimeTo());	
										//Driver Time
										dataTrip.setDriver1Hour(D_T1);
										dataTrip.setDriver2Hour(D_T2);
										dataTrip.setDutyHour(timeWorkTotal);
										//upFlag
										dataTrip.setUpFlag("1");
										dbHelper.updateTripData_outin(dataTrip, "in");
										//Trip
										L.LogDebug("update Data Trip---->",dataTrip.getWeighIn() + "||" +
																		   dataTrip.getMileIn() + "||" +
																		   dataTrip.getInFuelLitre() + "||" +
																		   dataTrip.getExFuelLitre() + "||" +
																		   dataTrip.getExFuelBaht() + "||" +
																		   dataTrip.geteExBill() + "||" +
																		   dataTrip.getExpressFee() + "||" +
																		   dataTrip.getDriver1Hour() + "||" +
																		   dataTrip.getDriver2Houry());
										//save time TRIP END to audit_logs
										if(TripData.getActualIn().equals("")){
											audit.setAction("TRIP END");
											audit.setTime(getDateTimeTo());
											audit.setTripID(Present_TripID);
											audit.setFlagload("0");
											dbHelper.addContactAudit(audit);
											L.LogDebug("Add Data audit",audit.getAction() + "||" +
													    audit.getTime() + "||" +
													    audit.getTripID() + "||" +
													    audit.getFlagUpload());
										}
										//คืนข้อมูลคนขับ									
										data1.setid(driver_t1.getId());
										data1.setEndTrip(getDateTimeTo());
										data1.setLastRest(getDateTimeTo());
										data1.setLastStart(getDateTimeTo());								
										dbHelper.updateTimeEndTrip(data1);
										
										if(!dataTrip.getDriver2().equals("")){
											
											data2.setid(driver_t2.getId());
											data2.setEndTrip(getDateTimeTo());
											data2.setLastRest(getDateTimeTo());
											data2.setLastStart(getDateTimeTo());
											dbHelper.updateTimeEndTrip(data2);
											
										}
										L.LogDebug("Sync --> ", "================ Put Trip Data ================");
										// SyncTripData starts its own thread and returns
										// immediately, so the next screen opens without waiting
										// for the upload.
										SyncTripData();
										startActivity(new Intent(Posttrip_weight.this, Posttrip_result.class));
										finish();
							    		}
										});
							    	StartTrip.start();	
									}
							});
						// Cancel puts back the suggested values from SimpleTask. The weight is
						// shown through String.valueOf(double), so 22000 appears as "22000.0",
						// while the mile is truncated to an integer.
						builder1.setNegativeButton("ยกเลิก",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int id) {
								dialog.cancel();
								_OK.setBackgroundResource(R.drawable.ok1);
								Weight_in.setText(String.valueOf(WeightIn));
								Mile_in.setText(String.valueOf((int)MileIn));
								}
							});
						AlertDialog alert11 = builder1.create();
						alert11.show();
					}
				}catch(Exception er){
					er.getStackTrace();
					System.out.println("Error : " + er.getMessage());
					//Write Error
		        	File logFile = new File("sdcard/log.text");
		        	if (!logFile.exists()){
		        		try{
		        			logFile.createNewFile();
		        		} 
		        		catch (IOException e){
		        			e.printStackTrace();
		        		}
		        	}
		        	try{
		        		String text = (" \r\n Error : "+getDateTimeTo()+"  "+er.toString()+"/"+er.getStackTrace());
		        		//BufferedWriter for performance, true to set append to file flag
		        		BufferedWriter buf = new BufferedWriter(new FileWriter(logFile, true)); 
		        		buf.append(text);
		        		buf.newLine();
		        		buf.close();
		        	}
		        	catch (IOException e){
		        		e.printStackTrace();
		        	}
				}			
			break;
		default:
			break;
		}
	}	
	
	/**
	 * Returns the current time as 14 digits, yyyyMMddHHmmss, in the default time zone. Every
	 * timestamp in this class uses this format, and getBetweenTime relies on it.
	 */
	public String getDateTimeTo(){ 
		Date datenow = new Date();
	    SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
	    String date = format.format(datenow);
		return date;
	}	
	/**
	 * Shows a spinner that cannot be cancelled, fetches the getInweight reply on a background
	 * thread into WeightIn_service, then computes the suggested weight and mile on the UI thread
	 * and fills both fields.
	 */
	class SimpleTask extends AsyncTask<Context, Integer, String>{
		 protected void onPreExecute() {
			super.onPreExecute();
			spinnerDialog = new ProgressDialog(Posttrip_weight.this);
			spinnerDialog.setMessage("Loading. Please wait...");
			spinnerDialog.setIndeterminate(false);
			spinnerDialog.setCancelable(false);
			spinnerDialog.show();
		 }
		 @Override
		protected String doInBackground(Context... params) {
			// The network state is only logged; the request is sent either way.
			Boolean network = isNetworkAvailable();
			L.LogInfo("Network ----->", String.valueOf(network));
			WeightIn_service = getStringService(METHOD_NAME_Inweight, SOAP_ACTION_Inweight);
			L.LogDebug("WeightIn_service----->",WeightIn_service);
			return null;
		}	
		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}
		@Override
		protected void onPostExecute(String result) {
			try{
				
				// The first line of the reply is a status. "F" or an empty reply means the weight
				// is derived locally as WeightOut minus the trip's order total. For example, 30000
				// - 8000 gives 22000. "S" means the second line holds pipe-separated fields, and
				// the first field is the weight unless it is "0", which is derived the same way.
				String[] w_in = WeightIn_service.split("\n");
				System.out.println("String split Service WeightOut : " + w_in[0]);	
				// The out weight from the trip, and TotalSale from getSumOrderTrip, fall back to
				// "0" when blank. A failing sum lookup counts as blank.
				WeightOut = dataTrip.getWeighOut().toString();
				if(WeightOut.equals(null) || WeightOut.equals(""))WeightOut = "0";
				L.LogDebug("WeightOut --->", String.valueOf(WeightOut));
				
				try{
					TotalSale = String.valueOf(dbHelper.getSumOrderTrip(Present_TripID));
				}catch(Exception e){
					TotalSale = "";
				}
				if(TotalSale.equals(null) || TotalSale.equals(""))TotalSale = "0";
				L.LogDebug("TotalSale --->", String.valueOf(TotalSale));
				// If the first line is neither "S" nor "F", WeightIn keeps its earlier value,
				// which is 0.0 on the first run.
				if(w_in[0].trim().equals("F") || WeightIn_service.equals("")){
					WeightIn = Double.parseDouble(WeightOut)-Double.parseDouble(TotalSale);
					L.LogDebug("Weightin--->", String.valueOf(WeightIn));
				}else if(w_in[0].trim().equals("S")){
					// An "S" reply is read from its second line. A reply without a second line
					// ends in the catch below.
					String[] flag = w_in[1].split("\\|");
					if(flag.length > 0){
						if(flag[0].equals("0")){
							WeightIn = Double.parseDouble(WeightOut) - Double.parseDouble(TotalSale);
						}else{
							WeightIn = Double.parseDouble(flag[0].toString());
						}
					}
					L.LogDebug("Weightin++++>", String.valueOf(WeightIn));
				}
				
				Mileout = dataTrip.getMileOut().toString();
				if(Mileout.equals(null) || Mileout.equals(""))Mileout = "0";
				L.LogDebug("Mileout --->", String.valueOf(Mileout));
				Plandistance = dataTrip.getPlanDistance().toString();
				if(Plandistance.equals(null) || Plandistance.equals(""))Plandistance = "0";
				L.LogDebug("Plandistance --->", String.valueOf(Plandistance));
				// The suggested mile is the mile out plus the planned distance, for example 120000
				// + 350 = 120350.
				MileIn = Double.parseDouble(Mileout)+Double.parseDouble(Plandistance);
				L.LogDebug("MileIn --->", String.valueOf((int) MileIn));
				
				// Both values are shown truncated to integers, so 22000.7 becomes "22000".
				Weight_in.setText(String.valueOf((int)WeightIn));
				Mile_in.setText(String.valueOf((int)MileIn));
				Weight_in.setSelection(Weight_in.getText().length());
				Mile_in.setSelection(Mile_in.getText().length());
				if (spinnerDialog != null && spinnerDialog.isShowing()) {
					spinnerDialog.dismiss();
					spinnerDialog.cancel();
					spinnerDialog = null;
				}
				// A negative suggestion, for example a WeightOut of 8000 minus a TotalSale of 9000
				// giving -1000, opens handler_Error_service so the user can type new values.
				if(Double.parseDouble(Weight_in.getText().toString()) < 0 || Double.parseDouble(Mile_in.getText().toString()) < 0){
					ErrorHandlerString = "กรุณากรอกใหม่อีกครั้ง..";
					handler_Error_service.sendEmptyMessage(0);
				}
				}catch(Exception er){
					// On failure the spinner is dismissed and the error is appended to the log
					// file.
					System.out.println("Error : " + er.getStackTrace());
					if (spinnerDialog != null && spinnerDialog.isShowing()) {
						spinnerDialog.dismiss();
						spinnerDialog = null;
					}
					//Write Error
		        	File logFile = new File("sdcard/log.text");
		        	if (!logFile.exists()){
		        		try
		        		{
		        			logFile.createNewFile();
		        		} 
		        		catch (IOException e)
		        		{
		        			e.printStackTrace();
		        		}
		        	}
		        	try{
		        		String text = (" \r\n Error : "+getDateTimeTo()+"  "+er.toString()+"/"+er.getStackTrace());
		        		//BufferedWriter for performance, true to set append to file flag
		        		BufferedWriter buf = new BufferedWriter(new FileWriter(logFile, true)); 
		        		buf.append(text);
		        		buf.newLine();
		        		buf.close();
		        	}
		        	catch (IOException e){
		        		e.printStackTrace();
		        	}
				}
		   }
	}
	/**
	 * Starts a thread that does nothing when there is no network. Otherwise it refills
	 * TripDataSync from getTripToService and uploads it through PutDataTripResult when the list is
	 * not empty. Errors are appended to the log file.
	 */
	public void SyncTripData(){
		 Thread syncData = new Thread(new Runnable(){
	    		public void run(){
	    		try{
			    	Boolean network = isNetworkAvailable();
			    	L.LogInfo("Network ----->", String.valueOf(network));
			    	if (network) {
			    			L.LogDebug("Sync --> ", "========= Time Task Sync Put TripData Data ==========");	
				    		TripDataSync.clear();
				    		TripDataSync = dbHelper.getTripToService();
							if (TripDataSync.size() > 0) {
								//Put TripData
								PutDataTripResult();							
							} else {
								L.LogDebug("Sync --> ", "========= No TripData to put ==========");
							}
			    	}
	    		}catch(Exception er){
	    			L.LogDebug("Error-->",er.toString());
	    			//Write Error
		        	File logFile = new File("sdcard/log.text");
		        	if (!logFile.exists()){
		        		try
		        		{
		        			logFile.createNewFile();
		        		} 
		        		catch (IOException e)
		        		{
		        			e.printStackTrace();
		        		}
		        	}
		        	try{
		        		String text = (" \r\n Error : "+getDateTimeTo()+"  "+er.toString()+"/"+er.getStackTrace());
		        		//BufferedWriter for performance, true to set append to file flag
		        		BufferedWriter buf = new BufferedWriter(new FileWriter(logFile, true)); 
		        		buf.append(text);
		        		buf.newLine();
		        		buf.close();
		        	}
		        	catch (IOException e){
		        		e.printStackTrace();
		        	}
	    		}
	    		}
	    	});
	    	syncData.start();
	}
	/**
	 * Builds one line per row, with fields separated by '|' and each line ending in '\n'. The
	 * field order is trip ID, mile in, mile out, actual in, actual out, weight in, weight out,
	 * inside fuel, outside fuel, fuel baht, bill, express fee, duty hour, driver 1 hour and driver
	 * 2 hour. It posts the text with putTripData and returns the reply, or a string starting with
	 * "Error--catch Put" on any exception.
	 */
	public String PutTripData(){
		//Web Service
		  String METHOD_NAME = "putTripData";
			// These locals have the same names as the fields but read the same session keys.
			String URL = user.get("url");
			String NAMESPACE = user.get("namespace");
			String SOAP_ACTION = NAMESPACE + "/" + METHOD_NAME;
		 	String macno = user.get("max");
		    String code = user.get("code");
			String data = "";
			
			for (int i = 0; i < TripDataSync.size(); i++) {
				String actualOut,actualIn;
				// Actual times are cut to their first 12 characters, yyyyMMddHHmm, which drops the
				// seconds. Blank times stay blank.
				if (!TripDataSync.get(i).getActualOut().equals(""))
					actualOut = TripDataSync.get(i).getActualOut().substring(0, 12);
				else
					actualOut = "";

				if (!TripDataSync.get(i).getActualIn().equals(""))
					actualIn = TripDataSync.get(i).getActualIn().substring(0, 12);
				else
					actualIn = "";
				// The BHY branch uses this screen's Product for every row and sends "0" for both
				// weights.
				if(Product.equals("BHY")){
					data += TripDataSync.get(i).getTripID() + "|"
							+ TripDataSync.get(i).getMileIn() + "|"
							+ TripDataSync.get(i).getMileOut() + "|"
							+ actualIn + "|"
							+ actualOut + "|"
							+"0"+ "|"
        					+"0"+ "|"
							+ TripDataSync.get(i).getInFuelLitre()+ "|"
							+ TripDataSync.get(i).getExFuelLitre() + "|"
							+ TripDataSync.get(i).getExFuelBaht() + "|"
							+ TripDataSync.get(i).geteExBill() + "|"
							+ TripDataSync.get(i).getExpressFee() + "|"
							+ TripDataSync.get(i).getDutyHour() + "|"
							+ TripDataSync.get(i).getDriver1Hour()+ "|"
							+ TripDataSync.get(i).getDriver2Houry() + "\n";
				}else{
					data += TripDataSync.get(i).getTripID() + "|"
							+ TripDataSync.get(i).getMileIn() + "|"
							+ TripDataSync.get(i).getMileOut() + "|"
							+ actualIn + "|"
							+ actualOut + "|"
							+ TripDataSync.get(i).getWeighIn() + "|"
							+ TripDataSync.get(i).getWeighOut() + "|"
							+ TripDataSync.get(i).getInFuelLitre()+ "|"
							+ TripDataSync.get(i).getExFuelLitre() + "|"
							+ TripDataSync.get(i).getExFuelBaht() + "|"
							+ TripDataSync.get(i).geteExBill() + "|"
							+ TripDataSync.get(i).getExpressFee() + "|"
							+ TripDataSync.get(i).getDutyHour() + "|"
							+ TripDataSync.get(i).getDriver1Hour()+ "|"
							+ TripDataSync.get(i).getDriver2Houry() + "\n";
				}

			}		
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			request.addProperty("macno", macno);
			request.addProperty("secretcode", code);
			request.addProperty("data", data);
			L.LogDebug("MacAddress-->",macno);
			L.LogDebug("data 123" ,data);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
					       
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE httpTransport = new HttpTransportSE(URL,Timeout); 
			
			
			httpTransport.debug = true;
			try {
				httpTransport.call(SOAP_ACTION, envelope);
				SoapPrimitive responses = (SoapPrimitive)envelope.getResponse();
				L.LogDebug("responses-->",responses.toString());
				return responses.toString();
			} catch (Exception e) {
				L.LogDebug("Error--catch",e.toString());
				return "Error--catch Put"+ e.toString();
			}
	}
	/**
	 * Only a first reply line of exactly "S" marks rows: each row in TripDataSync is passed by id
	 * to updateTripDataFlag. An "F" reply is only logged. Any other reply, including PutTripData's
	 * error string, changes nothing. Exceptions are logged and swallowed.
	 */
	public void PutDataTripResult(){
		try{
			tripResult = PutTripData();
			String[] flag = tripResult.split("\n");
			if(flag[0].toString().equals("S") || flag[0].toString().equals("F")){
				if(flag.length > 0){
					if(flag[0].toString().equals("S")){
						for (int i = 0; i < TripDataSync.size(); i++) {
							TripData data = new TripData();
							data.setid(TripDataSync.get(i).getId());
							dbHelper.updateTripDataFlag(data);
							L.LogDebug("success -->","Put TripFlag: " + TripDataSync.get(i).getUploadFlag());
						}
					}else{
						L.LogDebug("fail -->","Put Trip");
					}
				}
			}
		}catch(Exception er){
			L.LogDebug("Error put trip->", er.toString());			
		}
	}
}
