/*
 * Shows one order of the current trip, loaded from the local database by the trip and order IDs
 * held in the session, and sends the driver on to the follow-up screens. onCreate fills the text
 * views and picks which of the trip's drivers is on duty, storing that driver in remember. It also
 * greys out actions based on the order status and on whether the trip has departed. Tapping the
 * details table records a stop: the time since the on-duty driver's last start comes from
 * getBetweenTime as a DDHHMMSS string, is turned into milliseconds, added to the driver's stored
 * total and written back before the delivery screen opens. handler_Error shows whatever is in
 * ErrorHandlerString, so callers set that field before sending a message.
 */
package com.product.big;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.Hours;
import org.joda.time.Minutes;
import org.joda.time.Seconds;

public class Detail_Customer extends Activity {


	/**
	 * Number of orders stored for the session trip; the screen is only filled from the database
	 * when this is above zero.
	 */
	int check = 0;
	int checkD = 0;

	Button _Stop;
	Button _Special;
	Button _Map;
	Button _Cancel;
	Button _Problem;
	Button _Contact;
	Button _Delivery;

	private ProgressDialog pDialog;
	SessionManager session;
	ProgressDialog spinnerDialog;
	HashMap<String, String> user;

	TextView txt1;
	TextView txt2;
	TextView txt3;
	TextView txt4;
	TextView txt5;
	TextView txt7;
	TextView txtadd;
	
	int chkOrder_actualOut;
	String product;

	private DatabaseHelper dbHelper;
	/**
	 * Replaced by database rows in onCreate when the trip has orders; the click handlers read
	 * these fields later, so they must be filled before any tap.
	 */
	private OrderData OrderData = new OrderData();
	private TripData TripData = new TripData();
	private Driver _driver1 = new Driver();
	private Driver _driver2 = new Driver();
	/**
	 * Driver treated as currently driving, chosen in onCreate; if the trip has not departed it
	 * stays a fresh Driver, and the table tap adds elapsed driving time to it.
	 */
	private Driver remember = new Driver();

	/**
	 * totalTime and the ms fields hold the elapsed span in milliseconds; result is that span plus
	 * the driver's stored total.
	 */
	int totalTime;
	int msDay = 0;
	int msHour = 0;
	int msMin = 0;
	int msSec = 0;
	int result = 0;
	String total;
	GPSTracker gps;
	Double longitude;
	Double latitude;

	/**
	 * Destination used by showMap and DistanceLatLong, set from the order's coordinates and the
	 * trip's destination name.
	 */
	Double PLACE_LATITUDE;
	Double PLACE_LONGITUDE;
	String PLACE_NAME;
	TableLayout table_;
	
	/**
	 * Message text for handler_Error; it is cleared when the user confirms the dialog.
	 */
	String ErrorHandlerString = "";
	SurveysData orderID = new SurveysData();

	LogGlobal L = new LogGlobal();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail_customer);

		DatabaseHelper databaseHelper = new DatabaseHelper(this);

		System.out.print("Memory start : ");
		CheckMemory(); System.out.print("\n\n");

		session = new SessionManager(getApplicationContext());
		user = session.getAllServiceDetails();
		Log.e("Global_TripID", "---------------->"+ user.get("tripID"));

		String Id = user.get("tripID"); 

		// Keeps only the first three characters of the trip's product; the value "BHY" routes
		// deliveries to Detail_Customer_BHY and anything else to Detail_c_delivery. A product
		// shorter than three characters throws here.
		product = databaseHelper.getTripProduct(Id).get(0).getProduct().substring(0,3);

		Log.e("product", "---------------->"+product);

		_Stop = (Button) findViewById(R.id.B_stop_detail);
		// All five action buttons share ButtonClickHandler, which dispatches on the clicked view's
		// id.
		_Stop.setOnClickListener(ButtonClickHandler);

		_Special = (Button) findViewById(R.id.B_sp_Detail);
		_Special.setOnClickListener(ButtonClickHandler);

		_Map = (Button) findViewById(R.id.B_Map_Detail);
		_Map.setOnClickListener(ButtonClickHandler);

		_Cancel = (Button) findViewById(R.id.B_cancel_Detail);
		_Cancel.setOnClickListener(ButtonClickHandler);

		_Problem = (Button) findViewById(R.id.B_problem_Detail);
		_Problem.setOnClickListener(ButtonClickHandler);

		table_ = (TableLayout) findViewById(R.id.table1);
		txt1 = (TextView) findViewById(R.id.txt1);
		txt2 = (TextView) findViewById(R.id.txt2);
		txt3 = (TextView) findViewById(R.id.txt3);
		txt4 = (TextView) findViewById(R.id.txt4);
		txt5 = (TextView) findViewById(R.id.txt5);
		txt7 = (TextView) findViewById(R.id.txt7);
		txtadd = (TextView) findViewById(R.id.txt_add);

		dbHelper = new DatabaseHelper(this);
		check = dbHelper.getOrderCount(user.get("tripID"));

		System.out.println("Session OrderID : "+user.get("orderID"));
		
		orderID.setOrderId(user.get("orderID"));

		if (check > 0){

			OrderData = dbHelper.getWhereContactsOrder(user.get("tripID"),user.get("orderID"));
			TripData = dbHelper.getWhereContactsTrip(user.get("tripID"));

			// Coordinates are stored as strings; a non-numeric value throws NumberFormatException
			// and stops onCreate.
			PLACE_LATITUDE = Double.parseDouble(OrderData.getLattitude());
			PLACE_LONGITUDE = Double.parseDouble(OrderData.getLongtitude());
			PLACE_NAME = TripData.getTripto();

			// Status codes "1", "2" and "3" each map to a bracketed label; any other code leaves
			// the label empty.
			String status = OrderData.getOrderStatus();
			String status_ = "";
			if (status.equals("2")){
				status_ = "[ส่งแล้ว]";
			}else if (status.equals("3")){
				status_ = "[ยกเลิก]";
			}else if (status.equals("1")){
				status_ = "[นำส่ง]";
			}
			
			// The trip product is pipe-separated and only its first segment is shown; the pipe is
			// escaped because split takes a regular expression.
			String flag[] = TripData.getProduct().split("\\|");	
			
			txt1.setText(OrderData.getCustID()+" ("+ OrderData.getTankNo()+ ")   "+ flag[0]+"   "+status_);
			// PlanIn is read as a timestamp whose characters 8–9 are the hour and 10–11 the
			// minute, so a value with "0930" there shows as "09:30".
			txt2.setText(OrderData.getPlanIn().substring(8, 10)+":"+ OrderData.getPlanIn().substring(10, 12)+ "   "+ OrderData.getCustName());
			// Stored addresses use "<BR>" as a line break, turned into real newlines for display.
			txt7.setText(OrderData.getAddress().replace("<BR>", "\n"));
			txt3.setText(OrderData.getCustOrderNo()+ "  DO: "+OrderData.getDONumber());
			txtadd.setText(OrderData.getOrderAmount() + " กก.");
			txt4.setText(OrderData.getContracName()+ " ("+OrderData.getContracPhone()+")");
			if (OrderData.getRemark().equals("")){
				txt5.setText("[No remark]");
			}else{
				txt5.setText("**"+OrderData.getRemark());
			}

			// 1.get driver-----------------------

			_driver1 = dbHelper.getWhereContactsDriver(TripData.getDriver1(),TripData.getTripID());
			// Both drivers are looked up by ID within this trip; driver 2 is looked up even when
			// the trip has none.
			_driver2 = dbHelper.getWhereContactsDriver(TripData.getDriver2(),TripData.getTripID());

			// With a second driver and a departure time set, the on-duty driver is the one whose
			// last start is most recent.
			if(TripData.getDriver2().toString().equals("") == false && TripData.getActualOut().equals("") == false){

				String timeDri1;
				// Each result is a fixed-width DDHHMMSS string, so parsing it as an int keeps time
				// order: 00h45m10s gives 4510 and 02h15m00s gives 21500, and the smaller value is
				// the driver who started later.
				timeDri1 = getBetweenTime(_driver1.getLastStart(),getDateTimeTo());

				String timeDri2;
				// A LastStart of "0" marks a driver who has not started; a span from now to now
				// yields "00000000".
				if(_driver2.getLastStart().equals("0")){
					timeDri2 = getBetweenTime(getDateTimeTo(),getDateTimeTo());
					L.LogDebug("getDateTimeTo",getDateTimeTo());
					L.LogDebug("timeDri2_1",timeDri2);
				}else{
					timeDri2 = getBetweenTime(_driver2.getLastStart(),getDateTimeTo());
					L.LogDebug("driver2 have LastStart",_driver2.getLastStart());
					L.LogDebug("getDateTimeTo",getDateTimeTo());
					L.LogDebug("timeDri2_2",timeDri2);
				}
				L.LogDebug("time total Driver 1",timeDri1);
				L.LogDebug("time total Driver 2",timeDri2);

				// If driver 2 has never started, driver 1 is on duty regardless of the comparison
				// above.
				if(_driver2.getLastStart().equals("0")){
					remember=dbHelper.getWhereContactsDriver(TripData.getDriver1(),TripData.getTripID());
				}else{
					if(Integer.parseInt(timeDri1)<Integer.parseInt(timeDri2)){
						remember=dbHelper.getWhereContactsDriver(TripData.getDriver1(),TripData.getTripID());
					}else{
						remember=dbHelper.getWhereContactsDriver(TripData.getDriver2(),TripData.getTripID());
					}
				}			
				L.LogDebug("1.Driver now is",remember.getDriverID());

			}

			else if(TripData.getDriver2().toString().equals("") == true && TripData.getActualOut().equals("") == false){

				remember=dbHelper.getWhereContactsDriver(TripData.getDriver1(),TripData.getTripID());
				L.LogDebug("2.Driver now is",remember.getDriverID());
			}

			// Delivered orders can no longer be cancelled or reported as a problem.
			if(OrderData.getOrderStatus().toString().equals("2")){
				_Cancel.setClickable(false);
				_Cancel.setBackgroundResource(R.drawable.cancelorder_hi);
				_Problem.setBackgroundResource(R.drawable.problem_hi);
				_Problem.setEnabled(false);
			}

			// Until the trip has an actual departure time, the special, cancel and problem actions
			// stay locked.
			if(TripData.getActualOut().equals("") == true) {
				_Special.setBackgroundResource(R.drawable.special_hi);
				_Special.setEnabled(false);
				_Cancel.setBackgroundResource(R.drawable.cancelorder_hi);
				_Cancel.setEnabled(false);
				_Problem.setBackgroundResource(R.drawable.problem_hi);
				_Problem.setEnabled(false);
			}

		}else{
			// With no orders the activity stays open and only an alert is shown.
			ErrorHandlerString=getResources().getString(R.string.nodata);
			handler_Error.sendEmptyMessage(0);
		}

		// Cancelled orders lock the problem and cancel actions.
		if(OrderData.getOrderStatus().toString().equals("3")){
			_Problem.setBackgroundResource(R.drawable.problem_hi);
			_Problem.setEnabled(false);
			_Cancel.setClickable(false);
			_Cancel.setBackgroundResource(R.drawable.cancelorder_hi);
		}


		// Tapping the contact line dials the contact's phone directly; nothing happens when the
		// phone is empty. ACTION_CALL needs the CALL_PHONE permission.
		txt4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(OrderData.getContracPhone().toString().equals("") == false){
					Intent callIntent = new Intent(Intent.ACTION_CALL);
					callIntent.setData(Uri.parse("tel:"+OrderData.getContracPhone()));
					startActivity(callIntent);
					L.LogDebug("calling --> ", OrderData.getContracPhone());
				}
			}

		});


		// The checks run in order: cancelled orders and undeparted trips show an error, delivered
		// orders go straight to the delivery screen without touching driver time, and any other
		// order records a driver stop first.
		table_.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				try {

					String currentDateTimeString = getDateTimeTo().substring(0,8);

					if (OrderData.getOrderStatus().toString().equals("3")){
						ErrorHandlerString=getResources().getString(R.string.ordercanceled);
						handler_Error.sendEmptyMessage(0);
					} else if (TripData.getActualOut().equals("") == true){
						ErrorHandlerString=getResources().getString(R.string.tripnotdepart);
						handler_Error.sendEmptyMessage(0);
					}else if(OrderData.getOrderStatus().toString().equals("2")){
						if(!product.equals("BHY")){
							Intent i = new Intent(Detail_Customer.this, Detail_c_delivery.class);
							startActivity(i);
							finish();
						}else{
							Intent i = new Intent(Detail_Customer.this, Detail_Customer_BHY.class);
							startActivity(i);
							finish();
						}
					}
					else{
						
						// A driver who has never started adds zero time.
						if(remember.getLastStart().equals("0")){
							total = getBetweenTime(getDateTimeTo(),getDateTimeTo());
						}else{
							total = getBetweenTime(remember.getLastStart(),getDateTimeTo());
						}

						L.LogDebug("LastStart",remember.getLastStart().toString());
						L.LogDebug("DateTimeTo",getDateTimeTo().toString());
						L.LogDebug("Driver ID",remember.getDriverID().toString());
						L.LogDebug("total",total);

						// Splits DDHHMMSS into milliseconds; for "01021530" this gives 86,400,000
						// + 7,200,000 + 900,000 + 30,000 = 94,530,000. It relies on the string
						// being exactly eight characters.
						msSec = Integer.parseInt(total.toString().substring(6, 8))*1000;
						msMin = Integer.parseInt(total.toString().substring(4, 6))*60*1000;
						msHour = Integer.parseInt(total.toString().substring(2, 4))*60*60*1000;
						msDay = Integer.parseInt(total.toString().substring(0, 2))*24*60*60*1000;

						L.LogDebug("time total",msDay+":"+msHour+":"+msMin+":"+msSec); 

						totalTime = msSec+msMin+msHour+msDay;

						// The stored total is accumulated milliseconds kept as a decimal string; a
						// non-numeric value throws and is reported by the catch below.
						result = totalTime + Integer.parseInt(remember.getTotal());
						L.LogDebug("result",totalTime+" + "+ remember.getTotal() +" = "+ String.valueOf(result));

						// Only the id, total and both timestamps are set. LastStart is reset to
						// now so the next span counts from this stop.
						Driver data = new Driver();

						data.setid(remember.getId());
						data.setTotal(String.valueOf(result));
						data.setLastRest(getDateTimeTo());
						data.setLastStart(getDateTimeTo());

						dbHelper.updateLastResttDriver(data);

						L.LogDebug("dataStop Driver","No. : "+remember.getId()+
								"\nTotal : "+data.getTotal()+
								"\nLastRest : "+data.getLastRest()); 

						//---------------------------------------------------------add data stop driver
						if(TripData.getActualIn().equals("") == true){
							AuditData at = new AuditData();
							at.setTime(getDateTimeTo());
							at.setAction("STOP TIME DRIVER FOR SENT ORDER" + remember.getDriverID());
							at.setTripID(TripData.getTripID());
							at.setFlagload("0");

							dbHelper.addContactAudit(at);	
						}
							Toast.makeText(getApplicationContext(), "ส่งออร์เดอร์..", Toast.LENGTH_LONG).show();
							
							if(!product.equals("BHY")){
								Intent i = new Intent(Detail_Customer.this, Detail_c_delivery.class);
								startActivity(i);
								finish();
							}else{
								Intent i = new Intent(Detail_Customer.this, Detail_Customer_BHY.class);
								startActivity(i);
								finish();
							}
					} 

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(),"เกิดข้อผิดพลาดในการส่ง.. " + e.getMessage(),Toast.LENGTH_LONG).show();
					System.out.println("Error : " + e.getStackTrace() +"||"+ e.getMessage());
				}
			}
		});
	}

	/**
	 * The back key does nothing, so this screen can only be left through its buttons or the table.
	 */
	@Override
	public void onBackPressed() {

	}

	/**
	 * Each case shows a spinner and highlights its button, then a worker thread dismisses the
	 * spinner and opens the next screen. Every case except the map also finishes this activity.
	 */
	View.OnClickListener ButtonClickHandler = new View.OnClickListener() {

		// handle button clicks
		public void onClick(View v) {

			switch (v.getId()) {

			case R.id.B_stop_detail:
				spinnerDialog = ProgressDialog.show(Detail_Customer.this, "","Loading. Please wait...", true);
				_Stop.setBackgroundResource(R.drawable.back_out_hi);
				new Thread(new Runnable() {
					public void run() {
						if (spinnerDialog!=null && spinnerDialog.isShowing()) {
							spinnerDialog.dismiss();
							spinnerDialog.cancel();
							spinnerDialog=null;
						}
						try {
							startActivity(new Intent(Detail_Customer.this, Pretrip_work.class));
							finish();
						} catch (Exception e) {
							System.out.println("Error : " + e.getStackTrace() +"||"+ e.getMessage());
						}
					}
				}).start();
				break;

			case R.id.B_sp_Detail:
				spinnerDialog = ProgressDialog.show(Detail_Customer.this, "","Loading. Please wait...", true);
				_Special.setBackgroundResource(R.drawable.special_hi);
				new Thread(new Runnable() {
					public void run() {
						if (spinnerDialog!=null && spinnerDialog.isShowing()) {
							spinnerDialog.dismiss();
							spinnerDialog.cancel();
							spinnerDialog=null;
						}
						try {startActivity(new Intent(Detail_Customer.this, Detail_c_special.class));
						finish();
						} catch (Exception e) {
							System.out.println("Error : " + e.getStackTrace() +"||"+ e.getMessage());
						}
					}
				}).start();
				break;

			case R.id.B_Map_Detail:
				spinnerDialog = ProgressDialog.show(Detail_Customer.this, "","Loading. Please wait...", true);
				_Map.setBackgroundResource(R.drawable.map_hi);
				new Thread(new Runnable() {
					public void run() {
						if (spinnerDialog!=null && spinnerDialog.isShowing()) {
							spinnerDialog.dismiss();
							spinnerDialog.cancel();
							spinnerDialog=null;
						}
						try {showMap();
						} catch (Exception e) {
							System.out.println("Error : " + e.getStackTrace() +"||"+ e.getMessage());
						}
					}
				}).start();
				// The map button's normal background is restored straight away, because this
				// activity stays open behind the map.
				_Map.setBackgroundResource(R.drawable.map);
				break;

			case R.id.B_cancel_Detail:
				spinnerDialog = ProgressDialog.show(Detail_Customer.this, "","Loading. Please wait...", true);
				_Cancel.setBackgroundResource(R.drawable.cancelorder_hi);
				new Thread(new Runnable() {
					public void run() {
						if (spinnerDialog!=null && spinnerDialog.isShowing()) {
							spinnerDialog.dismiss();
							spinnerDialog.cancel();
							spinnerDialog=null;	
						}
						try {startActivity(new Intent(Detail_Customer.this, Detail_c_cancel.class));
						finish();
						} catch (Exception e) {
							System.out.println("Error : " + e.getStackTrace() +"||"+ e.getMessage());
						}
					}
				}).start();
				break;

			case R.id.B_problem_Detail:
				spinnerDialog = ProgressDialog.show(Detail_Customer.this, "","Loading. Please wait...", true);
				_Problem.setBackgroundResource(R.drawable.problem_hi);

				new Thread(new Runnable() {
					public void run() {
						if (spinnerDialog!=null && spinnerDialog.isShowing()) {
							spinnerDialog.dismiss();
							spinnerDialog.cancel();
							spinnerDialog=null;	
						}
						try {startActivity(new Intent(Detail_Customer.this, Detail_c_problem.class));
						finish();
						} catch (Exception e) {
							System.out.println("Error : " + e.getStackTrace() +"||"+ e.getMessage());
						}
					}
				}).start();
				break;
			default:
				break;
			}
		}
	};


	//เช็ค Memory
	public void CheckMemory(){
		// Bytes per megabyte, used to print heap figures in whole MB.
		int mb = 1048576;

		Runtime runtime = Runtime.getRuntime();

		System.out.print("\n\n...Heap utilization statistics [MB]");

		System.out.print("\n\nUsed Memory : " + (runtime.totalMemory() - runtime.freeMemory()) / mb);
		System.out.print("\n\nFree Memory : " + runtime.freeMemory() / mb);
		System.out.println("\n\nTotal memory : " + runtime.totalMemory() / mb);
		System.out.println("\n\nMax Memory : " + runtime.maxMemory() / mb);
	}



	/**
	 * Returns true when the destination lies less than 10,000 metres from latitude/longitude;
	 * distanceBetween writes the distance in metres into results[0]. latitude and longitude must
	 * be set first, because unboxing a null Double throws.
	 */
	public Boolean DistanceLatLong(){
		Boolean check;

		float[] results = new float[1];
		Location.distanceBetween(PLACE_LATITUDE, PLACE_LONGITUDE, latitude, longitude, results);
		if (results[0] < 10000) {
			return check = true;
		}else{
			return check = false;
		}
	}

	/**
	 * Current local time as 14 digits in yyyyMMddHHmmss form, the format that getBetweenTime and
	 * the stored driver times use.
	 */
	public String getDateTimeTo() {
		Date datenow = new Date();
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		String date = format.format(datenow);
		// To convert the date into string from date format
		return date;
	}

	/**
	 * Both arguments must be 14-character yyyyMMddHHmmss strings. They are rebuilt as MM/dd/yyyy
	 * HH:mm:ss, parsed, and measured with Joda-Time as whole days plus leftover hours, minutes and
	 * seconds. For example, 08:30:00 one day to 10:15:45 the next gives "01014545".
	 */
	public String getBetweenTime(String timestart,String timeend){

		String sexty_day = "";
		String sexty_hour = "";
		String sexty_min = "";
		String sexty_sec = "";

		String dateStart = timestart.substring(4, 6)+"/"+ timestart.substring(6, 8)+"/"+
				timestart.substring(0, 4)+" "+timestart.substring(8, 10)+":"+
				timestart.substring(10, 12)+":"+
				timestart.substring(12, 14);

		String dateStop = timeend.substring(4, 6)+"/"+ timeend.substring(6, 8)+"/"+
				timeend.substring(0, 4)+" "+timeend.substring(8, 10)+":"+
				timeend.substring(10, 12)+":"+
				timeend.substring(12, 14);

		SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");

		try {
			Date d1 = format.parse(dateStart);
			Date d2 = format.parse(dateStop);


			DateTime dt1 = new DateTime(d1);
			DateTime dt2 = new DateTime(d2);

			// %2s left-pads with spaces, which become zeros; a span of 100 days or more gives
			// three day digits and a longer string.
			sexty_day 	=	String.format("%2s", Days.daysBetween(dt1, dt2).getDays()).replace(' ', '0');
			sexty_hour 	=	String.format("%2s", Hours.hoursBetween(dt1, dt2).getHours() % 24).replace(' ', '0');
			sexty_min 	=	String.format("%2s", Minutes.minutesBetween(dt1, dt2).getMinutes() % 60).replace(' ', '0');
			sexty_sec 	= 	String.format("%2s", Seconds.secondsBetween(dt1, dt2).getSeconds() % 60).replace(' ', '0');

			L.LogDebug("Time Result ", String.format("%2s", Days.daysBetween(dt1, dt2).getDays()).replace(' ', '0')+ " days, "
										+String.format("%2s", Hours.hoursBetween(dt1, dt2).getHours() % 24).replace(' ', '0')+ " hours, "
										+String.format("%2s", Minutes.minutesBetween(dt1, dt2).getMinutes() % 60).replace(' ', '0')+ " minutes, "
										+String.format("%2s", Seconds.secondsBetween(dt1, dt2).getSeconds() % 60).replace(' ', '0')+ " seconds.");

		} catch (Exception e) {
			e.printStackTrace();
		}

		String time = sexty_day + sexty_hour + sexty_min + sexty_sec;

		return time;

	}

	/**
	 * Opens the destination in Google Maps if that package is installed; otherwise it shows an
	 * alert. getPackageInfo throws when the package is missing, which clears appInstalled.
	 */
	protected void showMap() {
		PackageManager pm = getPackageManager();
		boolean appInstalled = true;
		try {
			pm.getPackageInfo("com.google.android.apps.maps", 0);
		} catch (Exception e) {
			appInstalled = false;
			e.printStackTrace();
		}
		if (appInstalled) {
			
			L.LogDebug("google map==> : ", ""+ PLACE_LATITUDE +"-"+PLACE_LONGITUDE+"-"+PLACE_NAME);
			
			// The geo URI centres on 0,0 but queries lat,long with the place name in brackets, so
			// the map shows a labelled pin at the destination.
			String geoCode = "geo:0,0?q=" + PLACE_LATITUDE+ "," + PLACE_LONGITUDE + "(" + PLACE_NAME + ")";
			Intent sendLocationToMap = new Intent(Intent.ACTION_VIEW,Uri.parse(geoCode));
			startActivity(sendLocationToMap);
		}

		else if (!appInstalled) {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
			alertDialogBuilder.setIcon(R.drawable.ic_launcher);
			alertDialogBuilder.setTitle("Google Maps Not Found");
			alertDialogBuilder.setMessage("noMapsInstalled").setCancelable(false)
			.setNeutralButton("Got It", new DialogInterface.OnClickListener() {
				public void onClick(final DialogInterface dialog, int id) {
					dialog.dismiss();
				}
			});

			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();
		}
	}

	/**
	 * Created with the activity, so messages run on that thread's looper, where building the
	 * dialog is allowed; failures while showing it are ignored.
	 */
	final Handler handler_Error = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Detail_Customer.this);
				alertDialogBuilder.setTitle("Error !!")
				.setIcon(R.drawable.alert_icon)
				.setMessage(ErrorHandlerString)
				.setCancelable(false)
				.setPositiveButton("ตกลง",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// Clears the message so a later error does not reuse old text.
						ErrorHandlerString="";
					}
				});

				AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();
			} catch (Exception e) {
			}

		}
	};
}
