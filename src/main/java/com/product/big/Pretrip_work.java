/*
 * Runs the work screen for the trip whose ID the session holds. onCreate reads the trip, its
 * orders and several counts from DatabaseHelper, fills the header and hands the orders to
 * ListAdapter_Work, whose rows are one or two origins, one row per order, then the destination.
 * Timer() rebuilds driver state into the shared field remember, and the switch, rest and continue
 * buttons move start, rest and accumulated-time stamps between one or two driver rows while a
 * 30-second TimerTask posts driving-time warnings. Row taps and refresh work on background
 * threads; refresh pulls SOAP data into the database and restarts the screen, and Handlers bring
 * dialogs back to the UI thread.
 */
package com.product.big;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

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

/**
 * Serves as the click listener for the back and refresh buttons and as the item listener for the
 * list. The four driver buttons and the QR button get their own anonymous listeners inside
 * onCreate.
 */
public class Pretrip_work extends Activity  implements OnClickListener,OnItemClickListener{

	String order,DriverName1,DriverName2,ActualInTrip;
	String date_out,time_out,hour_out,min_out,hour_in,min_in,date_in,time_in;
	private ListView listview_work;
	 /**
	  * Timeout is the SOAP transport timeout in milliseconds (60000 = 60 s). size_list mirrors the
	  * adapter's row count, so onItemClick can recognise the destination as pos == size_list-1.
	  * The chkOrder_* and chkTrip_actualOut counts are read once in onCreate and stay fixed until
	  * the screen is recreated.
	  */
	 int Timeout=60000,Actual_out,Weight_out,size_list,chkOrder_actualIn,chkOrder_orderNo,chkTrip_actualOut,chkOrder_cancel,checkOrder;
	 TextView tripId1,fighting1,fighting2,Slash,TruckNo,full,timeOut,driveName_,remark,remain;
	 String Present_TripID,Truck="",triler_No,truck_No;
	 String tripResult="",orderResult="",lookupResult="",direcResult="";
	 int checkTest,change,chk_read,rest;
	 String divide,strproduct;
	 Button refresh;
	 Date datetime;
	 String PLACE_NAME;
	Double PLACE_LATITUDE,PLACE_LONGITUDE;
	 ImageButton loadQRcode_button;
	 
	SessionManager session;
    HashMap<String, String> user;

	 /**
	  * Scratch values for turning a ddHHmmss span from getBetweenTime into milliseconds. Every
	  * handler overwrites all four before summing them into totalTime, so they carry nothing from
	  * one call to the next.
	  */
	 int msSec =0;
	 int msMin =0;
	 int msHour=0;
	 int msDay=0;
	 /**
	  * chk_lastList is 1 while the tracked driver is resting and 0 while driving; the destination
	  * row refuses to end the trip while it is 1.
	  */
	 int totalTime =0,chk_lastList;
	 /**
	  * orderRemain is the sum of the remaining orders' actual amounts and resultorder the load
	  * left after subtracting it; both are computed once in onCreate for the header.
	  */
	 double orderRemain =0.0,resultorder = 0.0;
	 Handler handler = new Handler();
	 Timer timer=new Timer();
    /**
     * The task is static, so it outlives a single instance of this screen and doubles as the "a
     * warning task is scheduled" flag that Timer() and the continue button test before scheduling
     * another.
     */
    private static TimerTask timetaskCheck;
    
	 String driver1 = "";
	 String driver2 = "";
	 int time;
	 /**
	  * Message text shared with the Handlers at the end of the class: a caller sets it first and
	  * then sends an empty message, and the dialogs clear it when OK is pressed.
	  */
	 String ErrorHandlerString = "";
	 Button _Back,_Driver1,_Driver2,_RestDrive,_ContiDrive,_ChangeDrive;
	 ProgressDialog spinnerDialog;
	 GPSTracker gps;
     private MediaPlayer mp;
	 /**
	  * Incremented each time Timer() starts the warning task; the task only prints it in its log
	  * line.
	  */
	 private int count = 1;
	 
	private List<TripData> ListTrip = new ArrayList<TripData>();
	 private List<OrderData> ListOrder= new ArrayList<OrderData>();
	 private List<OrderData> ListOrderRemain= new ArrayList<OrderData>();
	 private DatabaseHelper dbHelper = new  DatabaseHelper(this);
	 private TripData _trip = new TripData();
	 public OrderData _order = new OrderData();
	 public Driver _driver1 = new Driver();
	 public Driver _driver2 = new Driver();
	 public Driver tmp1 = new Driver();
	 public Driver tmp2 = new Driver();
	 /**
	  * The driver row currently being timed. Timer() chooses it, the switch, rest and continue
	  * handlers reload it from the database after each write so its start and rest stamps stay
	  * current, and getDriverName and the warning task read it.
	  */
	 public Driver remember = new Driver();
	 public Driver remembertmp = new Driver();
	 private OrderData Order = new OrderData();
	 private LookupData lookup = new LookupData();
	 public Driver rememberDrive = new Driver();

	 LogGlobal L = new LogGlobal();
	 
	 String id="";
	 String id1="";

	 OnClickListener onClickLoadQRCode = new OnClickListener() {
		 @Override
		 public void onClick(View v) {
			 startActivity(new Intent(Pretrip_work.this, LoadQRCode.class));
		 }
	 };
	 
		/**
		 * Setup runs in a fixed order: session and GPS first, then every database read, then the
		 * views, Timer(), the header text and finally the driver-button listeners. Timer() must
		 * come before the header code, because getDriverName reads the remember field that Timer()
		 * sets.
		 */
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			  System.out.print("Memory start : ");
			  CheckMemory();
			  System.out.print("\n\n");
				session = new SessionManager(getApplicationContext());
				user = session.getAllServiceDetails();
				// Clears any order picked earlier, so the session holds an order ID only after a
				// row tap stores one.
				session.setGlobal_OrderID("");
			super.onCreate(savedInstanceState);
			
			 DisplayMetrics dm = new DisplayMetrics();
			    getWindowManager().getDefaultDisplay().getMetrics(dm);
			    
			L.LogDebug("Screen size---->", dm.widthPixels + "X" + dm.heightPixels);
			
			setContentView(R.layout.pretrip_work);

			_Back= (Button) findViewById(R.id.B_Back_trip);
			refresh= (Button) findViewById(R.id.refresh);
			_RestDrive = (Button) findViewById(R.id.B_rest_drive);
			_ContiDrive = (Button) findViewById(R.id.B_conti_drive);
			_Driver1 = (Button) findViewById(R.id.B_Driver1);
			_Driver2 = (Button) findViewById(R.id.B_Driver2);
			loadQRcode_button = (ImageButton) findViewById(R.id.imageButton_load_qr);
			loadQRcode_button.setOnClickListener(onClickLoadQRCode);

            mp = MediaPlayer.create(this, R.raw.msg_text);
			
			  gps = new GPSTracker(this);	    
			    	
					// The position is read once here; DistanceLatLong compares against these
					// stored values, not a live fix.
					latitude = gps.getLatitude();
		            longitude = gps.getLongitude();
		    
			L.LogDebug("GPS -->", "lat --> "+latitude+" long --> "+longitude);
			
			Present_TripID = user.get("tripID");
			
			dbHelper = new DatabaseHelper(this);
			
			// Every list and count below is a snapshot taken from the local database for
			// Present_TripID; later code reads these fields instead of querying again, apart from
			// the adapter, which fetches trip counts per row.
			_trip = dbHelper.getWhereContactsTrip(Present_TripID);
			_order = dbHelper.getWhereContactsOrder(Present_TripID);
			ListTrip = dbHelper.getAllContactsTrip(Present_TripID);
			ListOrder = dbHelper.getAllContactsOrder(Present_TripID);
			chk_read  = dbHelper.getDirecCount_ChkRead(Present_TripID,"0");
			chkOrder_actualIn = dbHelper.getOrderCount_Field(Present_TripID,0); 
			chkOrder_orderNo = dbHelper.getOrderCount_Field(Present_TripID,1);
			chkOrder_cancel = dbHelper.getOrderCount_Field(Present_TripID,2);
			chkTrip_actualOut = dbHelper.getTripCount(Present_TripID, 0);
			checkOrder = dbHelper.getOrderCount_SelectField(Present_TripID, 5, "");
			ListOrderRemain= dbHelper.getAllRemainOrder(Present_TripID);
			
			DriverName1 = _trip.getDriver1();
			DriverName2 = _trip.getDriver2();
			// ListTrip must hold at least one row: get(0) throws here otherwise, and nothing in
			// onCreate catches it, so the screen fails to start.
			_order.setTripFrom(ListTrip.get(0).getTripfrom());
			
			// The bay-in value is the weight subtracted from the load; a blank value counts as "0"
			// so parseDouble below does not fail.
			String weightCar;
			if(!_trip.getBayIn().toString().equals("")){
			   weightCar=_trip.getBayIn().toString();
			}else{
			   weightCar="0";
			}
			// Remaining load = (weigh-out if recorded, otherwise load weight) minus the bay-in
			// weight minus the actual amounts of the orders from getAllRemainOrder. Example:
			// weigh-out 30000, bay-in 12000 and remaining amounts 5000 and 3000 give 30000 - 12000
			// - 8000 = 10000. With no remaining orders the same formula runs with orderRemain set
			// to 0.
			if(ListOrderRemain.size() > 0){
				for(int i=0;i<ListOrderRemain.size();i++){
					orderRemain +=Double.parseDouble(ListOrderRemain.get(i).getActualAmount().toString());
				}
				
				if(!_trip.getWeighOut().equals("")){
					resultorder = Double.parseDouble(_trip.getWeighOut()) - Double.parseDouble(weightCar)  - orderRemain;
					L.LogWTF("resultorder0", "" + resultorder);
				}else{
					resultorder = Double.parseDouble(_trip.getLoadWeight()) - Double.parseDouble(weightCar)  - orderRemain;
					L.LogWTF("resultorder1", "" + resultorder);
				}
				
				
			}else{
				orderRemain = 0.0;
				
				if(!_trip.getWeighOut().equals("")){
					resultorder = Double.parseDouble(_trip.getWeighOut()) - Double.parseDouble(weightCar)  - orderRemain;
					L.LogWTF("resultorder2", "" + resultorder);
				}else{
					resultorder = Double.parseDouble(_trip.getLoadWeight()) - Double.parseDouble(weightCar)  - orderRemain;
					L.LogWTF("resultorder3", "" + resultorder);
				}
				
			}
			
		
			tripId1 = (TextView) findViewById(R.id.TripID_Pre1);
			remark = (TextView) findViewById(R.id.remark);
			TruckNo = (TextView) findViewById(R.id.TruckNo_work);
			fighting1 = (TextView) findViewById(R.id.fighting1);
			fighting2 = (TextView) findViewById(R.id.fighting2);
			Slash = (TextView) findViewById(R.id.slash);
			full = (TextView) findViewById(R.id.totalFullweight);
			timeOut  = (TextView) findViewById(R.id.time);
	    	driveName_ = (TextView) findViewById(R.id.drivingName);
	    	driveName_.setVisibility(View.GONE);
			listview_work = (ListView) findViewById(R.id.listView_pre_work);
			
			// The remark line shows the trip's bay-out text, or a placeholder when it is blank.
			final String re_ = _trip.getBayOut().toString();
			if(!re_.equals("")){
				remark.setText(re_);
			}else{
				remark.setText("[No remark]");
			}
			
			triler_No = _trip.getTrailerNo().toString();
			truck_No = _trip.getTruck().toString();
			divide = "-";
			
			// The product field may carry a second part after '|': with two parts the title
			// becomes "ID  CODE (second)", otherwise "ID  CODE ". strproduct keeps the first part
			// for the BHY checks in the header code.
			String[] flag = _trip.getProduct().split("\\|");
	    	strproduct = flag[0];
	    	if(flag.length ==2){
			tripId1.setText(Present_TripID + "  "+ flag[0] +" ("+ flag[1] +")"); 
	    	}else{
		    tripId1.setText(Present_TripID + "  "+ flag[0] +" "); 
	    	}
			
			// Builds the truck label: truck and trailer give "truck-trailer" (T1 and R2 give
			// "T1-R2"), a trailer alone gives "RIGID-" plus the trailer, a truck alone gives the
			// truck number, and neither leaves Truck as the empty string it started as.
			if(!truck_No.equals("") && !triler_No.equals("")){
				truck_No = truck_No + divide + triler_No;
				Truck = truck_No;
			}else if(truck_No.equals("") && !triler_No.equals("")){
				Truck = "RIGID-"+triler_No;
			}else if (!truck_No.equals("") && triler_No.equals("")){
				Truck = truck_No;
			}
			
				
			// The slash between the two driver names shows only when a second driver name exists;
			// the check on fighting2's text below hides it again when that name came out empty.
			if(_trip.getDriverName2().equals("")){
				Slash.setVisibility(View.GONE);
			}else{
				Slash.setVisibility(View.VISIBLE);
				Slash.setText(" /");
			}
			
			TruckNo.setText(Truck);
			fighting1.setText(_trip.getDriverName1());
			fighting2.setText(_trip.getDriverName2());
			
			L.LogWTF("TruckNo", ""+Truck);
			L.LogWTF("Driver Name", _trip.getDriverName1() +"||"+ _trip.getDriverName2());
			
			if(fighting2.getText().equals("")){
				Slash.setVisibility(View.GONE);
			}
			
			// An origin field with two '|' parts adds a second origin row, so the list has orders
			// + 3 rows instead of orders + 2; for 4 orders that is 7 or 6 rows, and the
			// destination sits at index size_list-1 (6 or 5). ListAdapter_Work.getCount computes
			// the same number.
			String[] flaglist = _trip.getTripfrom().split("\\|");
			
			if(flaglist.length ==2){
				 size_list = ListOrder.size()+3;
			}else{
				 size_list = ListOrder.size()+2;
			}
			
			
			try {

				listview_work.setEmptyView(findViewById(android.R.id.empty));
				listview_work.setDivider(null);
				listview_work.setAdapter(new ListAdapter_Work(this,ListOrder));

			} catch (Exception e) {
				L.LogWTF("Exception", e.toString());
			}
		
			
			_Back.setOnClickListener(this);
			refresh.setOnClickListener(this);
			listview_work.setOnItemClickListener(this);

			L.LogDebug("Size list Trip", String.valueOf(ListTrip.size()));
			L.LogDebug("Size list Order", String.valueOf(ListOrder.size()));
			// ListOrder may be empty, so get(0) can throw; the empty catch keeps that debug
			// logging from stopping onCreate.
			try{
				L.LogDebug("ListTripActualIn", ListTrip.get(0).getActualIn());
				L.LogDebug("ListOrderActualIn : ", ListOrder.get(0).getActualIn());
				L.LogDebug("ListOrderActualOut : ",ListOrder.get(0).getActualOut());
				L.LogDebug("ListOrderStatusOrder : ",ListOrder.get(0).getOrderStatus());
				L.LogDebug("Order : ", _order.getTripID());
			}catch(Exception e){
		        
			}
			// Sets driver-button visibility and remember; the getDriverName calls in the header
			// code below depend on it having run.
			Timer();
			
			 // The header has three states. Weighed out but not yet weighed in shows remaining /
			 // (weigh-out minus bay-in), mileage and weight out, and the start time. Mileage out
			 // without a weigh-out shows mileage only. Otherwise it shows remaining / (load weight
			 // minus bay-in). Product BHY replaces the weight figures with zeros and blanks the
			 // time.
			 if(!_trip.getWeighOut().equals("") && _trip.getWeighIn().equals("")){
			    	// Integer.parseInt requires weigh-out and bay-in to be whole numbers here,
			    	// while resultorder was computed in doubles and is truncated by the int cast.
			    	full.setText((int) resultorder +"/"+ String.valueOf(Integer.parseInt(_trip.getWeighOut()) - Integer.parseInt(weightCar)) + "  กก." + "   M/W: " +  _trip.getMileOut() +"/"+ _trip.getWeighOut());
			    	// Actual-out is a yyyyMMddHHmmss stamp, so characters 8-10 and 10-12 are hour
			    	// and minute; a stamp ending in 074500 gives "TRIP START: 07:45".
			    	timeOut.setText("TRIP START: "+_trip.getActualOut().substring(8, 10)+":"+_trip.getActualOut().substring(10, 12));
			    	getDriverName();
					driveName_.setVisibility(View.VISIBLE);
					
			    	if(strproduct.equals("BHY")){
			    		full.setText("M/W: 0/0  กก." + "   M/W: " +  _trip.getMileOut() +"/"+ _trip.getWeighOut()) ;
					   	timeOut.setText("");
				    }
			    	
			    }else if(!_trip.getMileOut().equals("") && _trip.getWeighOut().equals("") && _trip.getMileIn().equals("")){
			    	full.setText("M/W: " +  _trip.getMileOut() +"/..." );
			    	timeOut.setText("TRIP START: "+_trip.getActualOut().substring(8, 10)+":"+_trip.getActualOut().substring(10, 12));
			    	getDriverName();
					driveName_.setVisibility(View.VISIBLE);
			    }else{
			    	if(strproduct.equals("BHY")){
			    		full.setText("M/W: 0/0  กก.");
					   	timeOut.setText("");
				    }else{
			    	full.setText("M/W: " + (int) resultorder +"/"+ String.valueOf(Integer.parseInt(_trip.getLoadWeight()) - Integer.parseInt(weightCar)) + "  กก.");
			    	timeOut.setText("");
				    }
				}

			// Hands driving to driver 1: driver 2's time since its last start is added to its
			// stored total and its last-rest set to now, driver 1's last start is set to now, an
			// audit row is written, remember is reloaded as driver 1 and the warning task restarts
			// so it times the new driver. The button then swaps to _Driver2 for the next change.
			_Driver1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
					    if(mp.isPlaying()) {
                            mp.pause();
                        }

						// Refuses, through handler_Error, when the trip has no actual-out yet or
						// when remember is resting, which is marked by last rest being equal to
						// last start.
						if (_trip.getActualOut().equals("")) {
							ErrorHandlerString = getResources().getString(R.string.tripnot);
							handler_Error.sendEmptyMessage(0);
						} else {
							if (remember.getLastRest().equals(remember.getLastStart())) {
								ErrorHandlerString = getResources().getString(R.string.triprest);
								handler_Error.sendEmptyMessage(0);
							} else {

								tmp2 = dbHelper.getWhereContactsDriver(
										_trip.getDriver2(), _trip.getTripID());
								tmp1 = dbHelper.getWhereContactsDriver(
										_trip.getDriver1(), _trip.getTripID());

								String total2;
								// A last start of "0" means the driver never started;
								// getBetweenTime(now, now) then yields 00000000, so nothing is
								// added to the total.
								if (tmp2.getLastStart().equals("0")) {
									total2 = getBetweenTime(getDateTimeTo(),getDateTimeTo());
								} else {
									total2 = getBetweenTime(tmp2.getLastStart(),getDateTimeTo());
								}

								// Converts ddHHmmss to milliseconds. Example: 01023015 gives
								// 1*86400000 + 2*3600000 + 30*60000 + 15*1000 = 95415000 ms, which
								// is then added to the stored total, itself a string of
								// milliseconds.
								msSec = Integer.parseInt(total2.substring(6, 8)) * 1000;
								msMin = Integer.parseInt(total2.substring(4, 6)) * 60 * 1000;
								msHour = Integer.parseInt(total2.substring(2, 4)) * 60 * 60 * 1000;
								msDay = Integer.parseInt(total2.substring(0, 2)) * 24 * 60 * 60 * 1000;

								L.LogDebug("time total1", msDay + ":" + msHour + ":" + msMin + ":" + msSec);

								totalTime = msSec + msMin + msHour + msDay;
								int result = totalTime+ Integer.parseInt(tmp2.getTotal());
								L.LogDebug("result total time", totalTime+ " + "+ tmp2.getTotal() + " = "+ result);

								// The outgoing driver's update carries only id, new total and
								// last-rest; the incoming driver's update carries only id and last
								// start.
								Driver data2 = new Driver();
								data2.setid(tmp2.getId());
								data2.setTotal(String.valueOf(result));
								data2.setLastRest(getDateTimeTo());
								dbHelper.updateTimeDriver(data2);

								L.LogDebug("Update helper", "Driver2 Success!");
								L.LogDebug("STATUS", "Driver1's driving");
								L.LogDebug("D2-->", "lastRest: "+ data2.getLastRest());
								L.LogDebug("D2-->", "total: " + data2.getTotal());

								Driver data1 = new Driver();
								data1.setid(tmp1.getId());
								data1.setLastStart(getDateTimeTo());
								dbHelper.updateLastStartDriver(data1);
								L.LogDebug("STATUS", "Driver2 STOP");
								L.LogDebug("D1-->", "lastStart: "+ data1.getLastStart());
								_Driver1.setVisibility(View.GONE);
								_Driver2.setVisibility(View.VISIBLE);

								AuditData audit = new AuditData();
								audit.setAction("PRESS CHANGE DRIVER FOR"+ tmp1.getDriverID() + " START");
								audit.setTime(getDateTimeTo());
								audit.setTripID(Present_TripID);
								audit.setFlagload("0");
								dbHelper.addContactAudit(audit);

								remember = dbHelper.getWhereContactsDriver(tmp1.getDriverID(), _trip.getTripID());
								L.LogDebug("LastStartremember --> "	,remember.getLastStart());

								// The old task is cancelled and a fresh one scheduled so the first
								// check for the new driver runs at once.
								stopTaskCheck();
								timetaskCheck = null;
								doTaskCheck();

							}
						}
						// Runs even after a refusal, so the driving label always reflects the
						// current database row.
						getDriverName();
					} catch (Exception ex) {
						L.LogDebug("Error on Press Driver1", ex.toString());
						Toast.makeText(getApplicationContext(),
								"Error on Press Driver1->" + ex.toString(), Toast.LENGTH_LONG)
								.show();

					}

				}

			});
			// Mirror of the driver-1 handler with the roles swapped: driver 1's open time is
			// closed into its total with last-rest set to now, driver 2's last start is set to
			// now, and the button swaps back to _Driver1.
			_Driver2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					try {
					    if(mp.isPlaying()) {
                            mp.pause();
                        }

						if (_trip.getActualOut().equals("")) {
							ErrorHandlerString = getResources().getString(R.string.tripnot);
							handler_Error.sendEmptyMessage(0);
						} else {
							if (remember.getLastRest().equals(remember.getLastStart())) {
								ErrorHandlerString = getResources().getString(R.string.triprest);
								handler_Error.sendEmptyMessage(0);
							} else {
								
								tmp2 = dbHelper.getWhereContactsDriver(_trip.getDriver2(),_trip.getTripID());
								tmp1 = dbHelper.getWhereContactsDriver(_trip.getDriver1(),_trip.getTripID());
								String total1;
							
									if(tmp1.getLastStart().equals("0")){
										 total1 = getBetweenTime(getDateTimeTo(),getDateTimeTo());
									}else{
										 total1 = getBetweenTime(tmp1.getLastStart(),getDateTimeTo());
									}
								    // Same ddHHmmss-to-milliseconds conversion as the driver-1
								    // handler, applied to driver 1's span.
								    msSec =  Integer.parseInt(total1.substring(6, 8)) * 1000 ;
								    msMin =  Integer.parseInt(total1.substring(4, 6)) * 60 * 1000 ;
								    msHour =  Integer.parseInt(total1.substring(2, 4)) * 60 * 60 * 1000;
								    msDay = Integer.parseInt(total1.substring(0, 2)) * 24 * 60 * 60 * 1000;
					
								    L.LogDebug("time total2", msDay+":"+msHour+":"+msMin+":"+msSec);
								    
								    totalTime = msSec + msMin + msHour + msDay;
								    
								    int result = totalTime + Integer.parseInt(tmp1.getTotal());
									L.LogDebug("result total time", totalTime+" + "+ tmp1.getTotal()+" = "+result);
	
									Driver data1 = new Driver();
									data1.setid(tmp1.getId());
									data1.setTotal(String.valueOf(result));
									data1.setLastRest(getDateTimeTo());
									dbHelper.updateTimeDriver(data1);
										
									L.LogDebug("STATUS", "Driver2's driving");
									L.LogDebug("D1-->", "lastRest: "+data1.getLastRest());
									L.LogDebug("D1-->", "total: "+data1.getTotal());
	
									
									Driver data2 = new Driver();
									data2.setid(tmp2.getId());
									data2.setLastStart(getDateTimeTo());
									dbHelper.updateLastStartDriver(data2);
									L.LogDebug("STATUS", "Driver1 STOP");
									L.LogDebug("D2-->", "lastStart: "+data2.getLastStart());
								
									_Driver2.setVisibility(View.GONE);
									_Driver1.setVisibility(View.VISIBLE);
								
									AuditData audit = new AuditData();
									
									audit.setAction("PRESS CHANGE DRIVER FOR"+tmp2.getDriverID() + " START");
									audit.setTime(getDateTimeTo());
									audit.setTripID(Present_TripID);
									audit.setFlagload("0");
									dbHelper.addContactAudit(audit);
									
									remember = dbHelper.getWhereContactsDriver(tmp2.getDriverID(),_trip.getTripID());
									L.LogDebug("LastStartremember --> ",remember.getLastStart());
									
									
									stopTaskCheck();
									timetaskCheck = null;
									doTaskCheck();
								}
						}

						getDriverName();
					} catch (Exception ex) {
						L.LogDebug("Error on Press Driver2", ex.toString());
						Toast.makeText(getApplicationContext(),
								"Error on Press Driver2->" + ex.toString(), Toast.LENGTH_LONG)
								.show();

					}

				}
			});

			// Puts the tracked driver on rest. Both switch buttons are disabled first, even if the
			// trip turns out not to have started. Time since remember's last start is added to its
			// total, and last rest and last start are both set to the same moment.
			_RestDrive.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					_Driver1.setEnabled(false);
					_Driver2.setEnabled(false);
					try {
                        if(mp.isPlaying()) {
                            mp.pause();
                        }

						if (_trip.getActualOut().equals("")) {
							ErrorHandlerString = getResources().getString(
									R.string.tripnot);
							handler_Error.sendEmptyMessage(0);
						} else {

							tmp2 = dbHelper.getWhereContactsDriver(remember.getDriverID(),remember.getTripID());
							
							String total;
						    if(tmp2.getLastStart().equals("0")){
								 total = getBetweenTime(getDateTimeTo(),getDateTimeTo());
							}else{
								 total = getBetweenTime(tmp2.getLastStart(),getDateTimeTo());
							}
							msSec =  Integer.parseInt(total.substring(6, 8)) * 1000 ;
						    msMin =  Integer.parseInt(total.substring(4, 6)) * 60 * 1000 ;
						    msHour =  Integer.parseInt(total.substring(2, 4)) * 60 * 60 * 1000;
						    msDay = Integer.parseInt(total.substring(0, 2)) * 24 * 60 * 60 * 1000;
			
						    L.LogDebug("time total2", msDay+":"+msHour+":"+msMin+":"+msSec);
						    
						    totalTime = msSec + msMin + msHour + msDay;
						    
						    int result = totalTime + Integer.parseInt(tmp2.getTotal());
							L.LogDebug("result driver2", totalTime+" + "+ tmp2.getTotal()+" = "+result);
							
							Driver data = new Driver();
							data.setid(remember.getId());
							data.setLastRest(getDateTimeTo());
							data.setTotal(String.valueOf(result));
							// Writing the same stamp to last start and last rest is what marks the
							// rest; Timer(), getDriverName, the driver buttons and the warning
							// task all test that equality.
							data.setLastStart(getDateTimeTo());
							dbHelper.updateLastResttDriver(data);
							L.LogDebug("STOP", "Driver is : "+remember.getDriverID()+"\nlastRest: "+data.getLastRest()+"\ntotalTime: "+data.getTotal());

							
							_RestDrive.setVisibility(View.GONE);
							_ContiDrive.setVisibility(View.VISIBLE);
							chk_lastList=1;
							
							AuditData audit = new AuditData();
							audit.setAction("PRESS REST DRIVER FOR "+remember.getDriverID());
							audit.setTime(getDateTimeTo());
							audit.setTripID(Present_TripID);
							audit.setFlagload("0");
							dbHelper.addContactAudit(audit);
							
							remember = dbHelper.getWhereContactsDriver(remember.getDriverID(),remember.getTripID());
							L.LogDebug("LastStartremember --> ",remember.getLastStart());

							// The warning task stops here and is not rescheduled; the continue
							// button starts it again.
							stopTaskCheck();
							timetaskCheck = null;
							
							L.LogDebug("-->", "Press rest --> stop Task Check.. For.."+remember.getDriverID());
							
						}
						getDriverName();
					} catch (Exception ex) {
						L.LogDebug("Error on Press Rest", ex.toString());
						Toast.makeText(getApplicationContext(),"Error on Press Rest->" + ex.toString(), Toast.LENGTH_LONG).show();

					}

				}

			});

			// Ends a rest: last start is set to now so it no longer equals last rest, the rest
			// button returns, chk_lastList goes back to 0 to unblock the destination row, and the
			// warning task is started only if none is scheduled.
			_ContiDrive.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					_Driver1.setEnabled(true);
					_Driver2.setEnabled(true);
					try {
							if(_trip.getActualOut().toString().equals("")){
								
								ErrorHandlerString = getResources().getString(R.string.tripnot);
								handler_Error.sendEmptyMessage(0);
								
							}else{
								
								Driver data = new Driver();
								data.setid(remember.getId());
								data.setLastStart(getDateTimeTo());
								dbHelper.updateLastStartDriver(data);
	
								L.LogDebug("START", "Driver is : "+remember.getDriverID()+"\nlastStart : "+data.getLastStart());
								
								if(!_trip.getDriver2().equals("")){
									_Driver1.setEnabled(true);
									_Driver2.setEnabled(true);
								}
								
								_ContiDrive.setVisibility(View.GONE);
								_RestDrive.setVisibility(View.VISIBLE);
								_RestDrive.setActivated(false);
								
								chk_lastList=0;
								
								AuditData audit = new AuditData();
								audit.setAction("PRESS CONTI.. DRIVER FOR "+remember.getDriverID());
								audit.setTime(getDateTimeTo());
								audit.setTripID(Present_TripID);
								audit.setFlagload("0");
								dbHelper.addContactAudit(audit);
								
								remember = dbHelper.getWhereContactsDriver(remember.getDriverID(),remember.getTripID());
								L.LogDebug("LastStartremember --> ",remember.getLastStart());
								if(timetaskCheck == null){
									stopTaskCheck();
									doTaskCheck();
									L.LogDebug("-->", "Press Continue --> conti Task Check.. For.."+remember.getDriverID());
								}
							}
					
							getDriverName();
						
					} catch (Exception ex) {
						L.LogDebug("Error on Press Conti..", ex.toString());
						Toast.makeText(getApplicationContext(),"Error on Press Conti..->" + ex.toString(), Toast.LENGTH_LONG).show();
									
					}
					
				}

			});
			 
			
		}
		
		/**
		 * Rebuilds driver state from the database at screen start; it schedules nothing itself
		 * except through doTaskCheck. With no actual-out it only hides the four driver buttons.
		 * Otherwise it makes sure driver rows exist, hides everything once the trip has an
		 * actual-in, and otherwise picks remember and the visible switch button, then starts or
		 * stops the warning task from remember's rest state. Any exception is logged and shown as
		 * a toast.
		 */
		public void Timer() {
			
			try {
				
				if (!_trip.getActualOut().toString().equals("")) {
					 
					// Driver 1's row is inserted only on the first visit (count 0), together with
					// a START audit row; later visits reuse the stored row.
					int check = dbHelper.getDriverCount(_trip.getDriver1(),_trip.getTripID());
					if (check == 0) {
						
						dbHelper.addContactDriver(new Driver(_trip.getDriver1(),
								_trip.getTripID(), _order.getCustOrderNo(), getDateTimeTo(), "0",getDateTimeTo(), "0", "0", "0"));		
						L.LogDebug("Insert -> D1", _trip.getDriver1());
						
						remember = dbHelper.getWhereContactsDriver(_trip.getDriver1(),_trip.getTripID());
						
						
						AuditData audit = new AuditData();
						audit.setAction("START DRIVER TIME FOR " + remember.getDriverID());
						audit.setTime(getDateTimeTo());
						audit.setTripID(Present_TripID);
						audit.setFlagload("0");
						dbHelper.addContactAudit(audit);
						
					}

					// A recorded actual-in means the trip is over, so all four driver buttons are
					// disabled and hidden and no task is started.
					if (!_trip.getActualIn().toString().equals("")) {
						
						L.LogDebug("ActualIn --->",_trip.getActualIn().toString());

						_Driver1.setEnabled(false);
						_Driver2.setEnabled(false);
						_RestDrive.setEnabled(false);
						_ContiDrive.setEnabled(false);
						_Driver1.setVisibility(View.GONE);
						_Driver2.setVisibility(View.GONE);
						_RestDrive.setVisibility(View.GONE);
						_ContiDrive.setVisibility(View.GONE);

					} else {
						if (!_trip.getDriver2().equals("")) {

							int check_;
							check_ = dbHelper.getDriverCount(_trip.getDriver2(),_trip.getTripID());
							if (check_ == 0) {
								// Driver 2's row is likewise inserted only when none exists for
								// this trip.
								dbHelper.addContactDriver(new Driver(_trip.getDriver2(),_trip.getTripID(), _order.getCustOrderNo(),getDateTimeTo(), "0", "0", "0", "0", "0"));
								L.LogDebug("Insert -> D2", _trip.getDriver2());
							}

							_driver2 = dbHelper.getWhereContactsDriver(_trip.getDriver2(),_trip.getTripID());
							_driver1 = dbHelper.getWhereContactsDriver(_trip.getDriver1(),_trip.getTripID());
							
						    driver1 =  getBetweenTime(_driver1.getLastStart(),getDateTimeTo());
							L.LogDebug("driver1 Time",driver1);
							
							if (_driver2.getLastStart().equals("0")) {
								driver2 =  getBetweenTime(getDateTimeTo(),getDateTimeTo());
							} else {
								driver2 =  getBetweenTime(_driver2.getLastStart(),getDateTimeTo());
							}
							L.LogDebug("driver2 Time", driver2);


							// Spans are compared as ddHHmmss integers; the smaller span is the
							// more recent start, so that driver is at the wheel. Example: driver 1
							// started 1 h 30 min ago (00013000 = 13000) and driver 2 5 h ago
							// (00050000 = 50000), so 13000 < 50000 makes driver 1 the driver and
							// shows the button that hands over to driver 2. A driver 2 that never
							// started also leaves driver 1 driving.
							if (Integer.parseInt(driver1) < Integer.parseInt(driver2)) {
								_Driver2.setVisibility(View.VISIBLE);
								_Driver1.setVisibility(View.GONE);
								remember = _driver1;
								L.LogDebug("Status","Now Driving 1....");
								
							} else if (_driver2.getLastStart().equals("0")) {
								_Driver2.setVisibility(View.VISIBLE);
								_Driver1.setVisibility(View.GONE);
								remember = _driver1;
								L.LogDebug("Status", "Now Driving 1....");
								
							} else {
								_Driver1.setVisibility(View.VISIBLE);
								_Driver2.setVisibility(View.GONE);
								remember = _driver2;
								L.LogDebug("Status", "Now Driving 2....");
								
							}

							L.LogDebug("TatalD1-->",_driver1.getTotal());
							L.LogDebug("TatalD2-->",_driver2.getTotal());

						} else {
							
							// With a single driver the switch buttons never show and driver 1 is
							// always the one timed.
							_Driver1.setEnabled(false);
							_Driver1.setVisibility(View.GONE);
							_Driver2.setEnabled(false);
							_Driver2.setVisibility(View.GONE);
							remember = dbHelper.getWhereContactsDriver(_trip.getDriver1(),_trip.getTripID());
							
							 driver1 =  getBetweenTime(remember.getLastStart(),getDateTimeTo());
							 L.LogDebug("driver1 Time",driver1);
							 L.LogDebug("Status", "Now Driving 1....");
							 L.LogDebug("TatalD1-->",remember.getTotal());
						}
						
						if (_trip.getActualIn().toString().equals("")) {
							
							// Resting shows the continue button, blocks the destination row and
							// stops the task. Otherwise the task runs while the driver's end-trip
							// stamp is still "0" and stops once an end-trip time has been written.
							if (remember.getLastRest().toString().equals(remember.getLastStart())) {
								
								_RestDrive.setVisibility(View.GONE);
								_ContiDrive.setVisibility(View.VISIBLE);
								// The destination row stays blocked until driving resumes.
								chk_lastList=1;
								
								stopTaskCheck();
								
								L.LogDebug("-->", "Now rest --> stop Task Check.. For.."+remember.getDriverID());
								
							} else {
								if (remember.getEndTrip().equals("0")
										&& !remember.getLastRest().toString().equals(remember.getLastStart())) {
									// The null test stops a second task from being scheduled while
									// one exists; because the field is static, a task left by an
									// earlier instance of this screen also counts.
									if(timetaskCheck == null){
										doTaskCheck();
										count++;
										
										L.LogDebug("-->", "Now not end trip --> Run Task Check.. For.."+remember.getDriverID());
									}
								} else {
									stopTaskCheck();
									L.LogDebug("-->", "Now end trup -->Stop Task Check.. For.."+remember.getDriverID());
								}
							}
						}

					}

					

				}else if(_trip.getActualOut().toString().equals("")){
					
					_Driver1.setVisibility(View.GONE);
					_Driver2.setVisibility(View.GONE);
					_RestDrive.setVisibility(View.GONE);
					_ContiDrive.setVisibility(View.GONE);

				}

			} catch (Exception ex) {
				L.LogDebug("Error on Check Time -> ", ex.toString());
				Toast.makeText(getApplicationContext(),
						"Error on Check Time ->" + ex.toString(), Toast.LENGTH_LONG).show();

			}
			
		}
		
		/**
		 * Left empty so the hardware back key does nothing; leaving goes through the _Back button,
		 * which opens MainActivity.
		 */
		public void onBackPressed() {
		}
		
		
		/**
		 * Re-reads remember's row and sets the driving label: a fixed rest label when last start
		 * equals last rest, otherwise the display name of trip driver 1 or 2 whose ID matches. If
		 * the ID matches neither, the label keeps its previous text.
		 */
		public void getDriverName() {

			rememberDrive = dbHelper.getWhereContactsDriver(remember.getDriverID(), remember.getTripID());

			if (rememberDrive.getDriverID() != "" && rememberDrive.getDriverID() != null) {

				if(rememberDrive.getLastStart().equals(rememberDrive.getLastRest())){

					driveName_.setText("[กำลังหยุดพัก..]");
				}else{

					if (rememberDrive.getDriverID().equals(DriverName1)) {
						driveName_.setText("[ "+_trip.getDriverName1()+" กำลังขับ ]");
					}else if(rememberDrive.getDriverID().equals(DriverName2)){
						driveName_.setText("[ "+_trip.getDriverName2()+" กำลังขับ ]");
					}

				}
			}
		}

		// Both arguments are yyyyMMddHHmmss; the result is the span as ddHHmmss.
		public  String getBetweenTime(String timestart,String timeend){
			
			// Each stamp is reordered into MM/dd/yyyy HH:mm:ss for SimpleDateFormat, then Joda
			// counts whole days, hours, minutes and seconds between them. Hours, minutes and
			// seconds are taken modulo 24, 60 and 60 so each fits its own two-digit slot: a span
			// of 1 day 2 h 30 min 15 s yields 01023015.
			String day = "";
			String hours = "";
			String minutes = "";
			String seconds = "";
			
			String dateStart =  timestart.substring(4, 6)+"/"+timestart.substring(6, 8)+"/"+timestart.substring(0, 4)+" "+timestart.substring(8, 10)+":"+timestart.substring(10, 12)+":"+timestart.substring(12, 14);
			String dateStop =  timeend.substring(4, 6)+"/"+timeend.substring(6, 8)+"/"+timeend.substring(0, 4) +" "+timeend.substring(8, 10)+":"+timeend.substring(10, 12)+":"+timeend.substring(12, 14);

			 SimpleDateFormat format = new SimpleDateFormat( "MM/dd/yyyy HH:mm:ss" );
			 Date d1;

				try {
					d1 = format.parse(dateStart);
					Date d2 = format.parse(dateStop);

					    DateTime dt1 = new DateTime( d1 );
					    DateTime dt2 = new DateTime( d2 );
					    
						
						// %2s right-aligns the number in two characters and the space becomes '0',
						// so 5 becomes 05; a day count of 100 or more takes three characters and
						// shifts every later slot.
						day = String.format("%2s", Days.daysBetween(dt1, dt2).getDays()).replace(' ', '0');
						hours = String.format("%2s", Hours.hoursBetween(dt1, dt2).getHours()%24).replace(' ', '0');
						minutes = String.format("%2s", Minutes.minutesBetween(dt1, dt2).getMinutes()%60).replace(' ', '0');
						seconds = String.format("%2s", Seconds.secondsBetween(dt1, dt2).getSeconds()%60).replace(' ', '0');

						L.LogDebug("Time Start", dateStart);
						L.LogDebug("Time Stop", dateStop);
						L.LogDebug("Time Result ",String.format("%2s",Days.daysBetween(dt1, dt2).getDays()).replace(' ', '0')+ " days, "+ String.format("%2s",Hours.hoursBetween(dt1, dt2).getHours() % 24).replace(' ', '0')
						+ " hours, "+ String.format("%2s",Minutes.minutesBetween(dt1, dt2).getMinutes() % 60).replace(' ', '0')
						+ " minutes, "+ String.format("%2s",Seconds.secondsBetween(dt1, dt2).getSeconds() % 60).replace(' ', '0')
						+ " seconds.");
						
				} catch (Exception e) {
					e.printStackTrace();
				}

		    
			// A stamp shorter than 14 characters throws at the substring calls above, before the
			// try; a parse failure inside the try is only printed, leaving all four parts empty so
			// an empty string is returned.
			return (day+hours+minutes+seconds);
			
		}
		
		
		
		/**
		 * Current local time as yyyyMMddHHmmss, the stamp format stored in driver, audit and order
		 * rows and expected by getBetweenTime.
		 */
		public  String getDateTimeTo() {

		    Date datenow = new Date();
		    SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		    String date = format.format(datenow);
		   
			return date;

		}
		
		
		
		/**
		 * Schedules the driving-time check on timer: first run at once, then every 30000 ms. The
		 * TimerTask runs on the timer's own thread, so it only posts a Runnable to handler, which
		 * was created with the activity and therefore runs the check on the UI thread where toasts
		 * and sound may be used.
		 */
		public void doTaskCheck() {
			timetaskCheck=new TimerTask() {
				public void run() {
				    handler.post(new Runnable() {  

							@Override
							public void run() {
								// Reads remember's row fresh on each tick so a switch or rest
								// written since scheduling is seen.
								remembertmp = dbHelper.getWhereContactsDriver(remember.getDriverID(), remember.getTripID());
								String timedriver;
							if(remembertmp.getLastStart().equals("0")){
								 timedriver = getBetweenTime(getDateTimeTo(),getDateTimeTo());
							}else{
								 timedriver = getBetweenTime(remembertmp.getLastStart(),getDateTimeTo());
							}
							// Left-pads to eight characters with '0', so an empty span becomes
							// 00000000 and raises no warning.
							String resulttime = String.format("%8s", String.valueOf(timedriver)).replace(' ', '0');
							L.LogDebug("time", "= = = = = Check Time Driver = = = = =" + count + "");
	
							// Only the hours slot (characters 2-4) is tested, and it holds hours
							// modulo 24, so days are not counted: 01 day 03 h reads as 3 hours.
							// Bands are checked from the top: 10 or more plays the sound with the
							// strongest toast, 4 to 9 and 2 to 3 show milder toasts, and none fire
							// while the driver is resting.
							if(Integer.parseInt(resulttime.substring(2, 4)) >= 10){
								
								if(!remembertmp.getLastStart().equals(remembertmp.getLastRest())){
									L.LogVerbose("TAG","Playing sound...");
		                            mp.start();
									Toast.makeText(getApplicationContext(),"เวลาการขับรถของคุณเกิน 10 ชั่วโมง \n กรุณาพัก 8 ชั่วโมงค่ะ",Toast.LENGTH_LONG).show();
								}

							}else if(Integer.parseInt(resulttime.substring(2, 4)) >= 4){
								
								if(!remembertmp.getLastStart().equals(remembertmp.getLastRest())){
									Toast.makeText(getApplicationContext(),"เวลาการขับรถของคุณเกิน 4 ชั่วโมง \n กรุณาพัก 1 ชั่วโมงค่ะ",Toast.LENGTH_LONG).show();
								}

							}else if(Integer.parseInt(resulttime.substring(2, 4)) >= 2){
								
								if(!remembertmp.getLastStart().equals(remembertmp.getLastRest())){
									Toast.makeText(getApplicationContext(),"เวลาการขับรถของคุณเกิน 2 ชั่วโมง \n กรุณาพัก 10 นาที",Toast.LENGTH_LONG).show();
								}

							} 
														
								}
							});
		
				}
			};
	
			timer.schedule(timetaskCheck, 0, 1000*30);
		}

		/**
		 * Cancels the scheduled task and clears the static field so the null checks elsewhere
		 * allow a new one; with no task set it does nothing. The Timer itself stays alive and is
		 * reused by the next doTaskCheck.
		 */
		public void stopTaskCheck(){
			if(timetaskCheck != null){
				L.LogDebug("time", "= = = = = STOP Check Time Driver = = = = =");
				timetaskCheck.cancel();
				timetaskCheck = null;
			}
			
		}


		 /**
		  * Prints heap figures in whole megabytes (integer division by 1048576) to standard
		  * output; onCreate calls it once at start.
		  */
		 public void CheckMemory()
		    {
			 int mb = 1024*1024;
	            Runtime runtime = Runtime.getRuntime();
	             
	            System.out.print("\n\n...Heap utilization statistics [MB]");
	             
	            System.out.print("\n\nUsed Memory : "    + (runtime.totalMemory() - runtime.freeMemory()) / mb);
	 
	            System.out.print("\n\nFree Memory : "    + runtime.freeMemory() / mb);
	             
	            System.out.println("\n\nTotal memory : " + runtime.totalMemory() / mb);
	 
	            System.out.println("\n\nMax Memory : "     + runtime.maxMemory() / mb);
		    }
		
		 /**
		  * Maps a tapped row to the next screen. With a two-part origin, rows 0 and 1 are the
		  * origins and order i is at row i+2; otherwise row 0 is the origin and order i is at row
		  * i+1; the last row (size_list-1) is the destination in both. Each case shows a progress
		  * dialog and does its database work and navigation on a new thread, finishing this
		  * activity when it moves on.
		  */
		 @Override
		public void onItemClick(AdapterView<?> parent, final View view, final int position,
				long id) {
			 
			 final int pos = position;
			 view.setId(position);
			 System.out.print("ID View : " + view.getId());
			
			 String[] flag = _trip.getTripfrom().toString().split("\\|");
			 Log.e("flag.length", "============================>" + flag.length);
			 
			 if(flag.length ==2){
				 
				 switch (position) {
				    case 0:
					
				    spinnerDialog= ProgressDialog.show(Pretrip_work.this, "","Loading. Please wait...", true);  
					    	
					    new Thread(new Runnable() {
							
							@Override
							public void run() {
								try {
									
									System.out.println("\nPage1");
									
									String date_now = "";
									String planOut = "";
									// Compares today's yyyyMMdd with the first eight characters of
									// the plan-out stamp. A same-day plan with a non-zero
									// checkOrder count opens Pretrip_b_special when chk_read is
									// non-zero and Pretrip_test_car when it is zero; any other
									// case also opens Pretrip_test_car.
									date_now = getDateTimeTo().substring(0, 8);
									planOut =  ListTrip.get(pos).getPlanOut().toString().substring(0, 8);
																		
									L.LogDebug("data_now and planOut", date_now+"||"+planOut);
									L.LogDebug("checkOrder Data",String.valueOf(checkOrder));
									
									if(planOut.equals(date_now) && checkOrder !=0){
										if(chk_read != 0){
											startActivity(new Intent(Pretrip_work.this,Pretrip_b_special.class));
											spinnerDialog.dismiss();
											finish();
										}else if(chk_read == 0){
											startActivity(new Intent(Pretrip_work.this,Pretrip_test_car.class));
											spinnerDialog.dismiss();
											finish();
										}
									}else{
									    startActivity(new Intent(Pretrip_work.this,Pretrip_test_car.class));
										spinnerDialog.dismiss();
										finish();
									}

								} catch (Exception e) {	 
									System.out.println("Error : " + e.getStackTrace()
											+ e.getMessage());
								}
							}
						   }).start();
						break;
				    // Second origin row: it opens Pretrip_b_out only once the first trip row has a
				    // mileage-out value; otherwise it dismisses the dialog and posts a toast to
				    // the UI thread, since a toast cannot be shown from this worker thread.
				    case 1:

					    spinnerDialog= ProgressDialog.show(Pretrip_work.this, "","Loading. Please wait...", true);  
					    	
					    new Thread(new Runnable() {
							
							@Override
							public void run() {
								try {
									if(!ListTrip.get(0).getMileOut().toString().equals("")){
										startActivity(new Intent(Pretrip_work.this,Pretrip_b_out.class));
										spinnerDialog.dismiss();
										finish();
									}else{
										spinnerDialog.dismiss();	
										Pretrip_work.this.runOnUiThread(new Runnable() {
											
											@Override
											public void run() {
												Toast.makeText(getApplicationContext(),"กรุณาทำการออกรถค่ะ..",Toast.LENGTH_LONG).show();
											}
											});
										
									}

								} catch (Exception e) {	 
									System.out.println("Error : " + e.getStackTrace()
											+ e.getMessage());
								}
							}
						   }).start();
						break;
				   default:
					   
					  	spinnerDialog= ProgressDialog.show(Pretrip_work.this, "","Loading. Please wait...", true);  
					    	
					    new Thread(new Runnable() {
							
							@Override
							public void run() {
								try {

									// Destination row. It goes on only when the counts fetched
									// with selectors 0 and 2 add up to the one fetched with
									// selector 1 and chk_lastList is 0; each failed check
									// dismisses the dialog and posts a toast. With an actual-out
									// recorded, an existing actual-in leads to Posttrip_result;
									// otherwise the tracked driver's open time is closed into its
									// total, the warning task stops and Posttrip_weight opens.
									// Without an actual-out only the dialog is dismissed.
									if(pos == size_list-1 ){
										
										System.out.println("\nPage-->>>" + (size_list-1));
										
										if(chkOrder_actualIn + chkOrder_cancel == chkOrder_orderNo){
											
											if(chk_lastList==0){

											   if(!ListTrip.get(0).getActualOut().toString().equals("")){
												   
												   L.LogDebug("Trip ActualOut -->>>", ListTrip.get(0).getActualOut().toString());

												   if( !_trip.getActualIn().toString().equals("") && !_trip.getActualIn().toString().equals(null)){
													   
													   startActivity(new Intent(Pretrip_work.this,Posttrip_result.class));
													   spinnerDialog.dismiss();
													   finish();
													   
												   }else{
													   
													   // Only the driver matching remember gets its time
													   // closed, using the same span-to-milliseconds
													   // addition as the driver buttons; the other Driver
													   // object stays empty.
													   Driver data1 = new Driver();
													   Driver data2 = new Driver();
													   if(remember.getDriverID().toString().equals(_trip.getDriver1().toString())){
														   
														    tmp1 = dbHelper.getWhereContactsDriver(_trip.getDriver1(),_trip.getTripID());
														    L.LogDebug("Driver1 ID", remember.getDriverID().toString());
															String total1 = getBetweenTime(tmp1.getLastStart(),getDateTimeTo());
															L.LogDebug("total1", total1);
													
														    msSec =  Integer.parseInt(total1.toString().substring(6, 8)) * 1000 ;
														    msMin =  Integer.parseInt(total1.toString().substring(4, 6)) * 60 * 1000 ;
														    msHour =  Integer.parseInt(total1.toString().substring(2, 4)) * 60 * 60 * 1000;
														    msDay = Integer.parseInt(total1.toString().substring(0, 2)) * 24 * 60 * 60 * 1000; 
														
														    L.LogDebug("time total1", msDay+":"+msHour+":"+msMin+":"+msSec);
														    
														    totalTime = msSec + msMin + msHour + msDay;
														    
														    int result1 = totalTime + Integer.parseInt(tmp1.getTotal());
															L.LogDebug("result1 --->", totalTime+" + "+ tmp1.getTotal()+" = "+result1);
															
															
															data1.setid(tmp1.getId());
															data1.setTotal(String.valueOf(result1));
															data1.setLastRest(getDateTimeTo());
															dbHelper.updateTimeDriver(data1);
															
															L.LogDebug("STATUS", "Driver1's driving");
															L.LogDebug("D1-->", "lastRest: "+data1.getLastRest());
															L.LogDebug("D1-->", "total: "+data1.getTotal());
															
	
													   }else if(remember.getDriverID().toString().equals(_trip.getDriver2().toString())){
	
														    tmp2 = dbHelper.getWhereContactsDriver(_trip.getDriver2(),_trip.getTripID());
														    L.LogDebug("Driver2 ID", remember.getDriverID().toString());
															String total2 = getBetweenTime(tmp2.getLastStart(),getDateTimeTo());
															L.LogDebug("total2", total2);
													
															 msSec =  Integer.parseInt(total2.toString().substring(6, 8)) * 1000 ;
															 msMin =  Integer.parseInt(total2.toString().substring(4, 6)) * 60 * 1000 ;
															 msHour =  Integer.parseInt(total2.toString().substring(2, 4)) * 60 * 60 * 1000;
															 msDay = Integer.parseInt(total2.toString().substring(0, 2)) * 24 * 60 * 60 * 1000;
															
														    L.LogDebug("time total2", msDay+":"+msHour+":"+msMin+":"+msSec);
														    
														    totalTime = msSec + msMin + msHour + msDay;
														    
														    int result2 = totalTime + Integer.parseInt(tmp2.getTotal());
															L.LogDebug("result2 --->", totalTime+" + "+ tmp2.getTotal()+" = "+result2);
															
															data2.setid(tmp2.getId());
															data2.setTotal(String.valueOf(result2));
															data2.setLastRest(getDateTimeTo());
															dbHelper.updateTimeDriver(data2);
														
															L.LogDebug("STATUS", "Driver2's driving");
															L.LogDebug("D2-->", "lastRest: "+data2.getLastRest());
															L.LogDebug("D2-->", "total: "+data2.getTotal());
	
				
													   }
													  
													    stopTaskCheck();
														startActivity(new Intent(Pretrip_work.this,Posttrip_weight.class));
														spinnerDialog.dismiss();
														finish();
												   }
											   
											   }else{
											   spinnerDialog.dismiss();
											   }
											   
											}else if(chk_lastList==1){
									
												spinnerDialog.dismiss();
												Pretrip_work.this.runOnUiThread(new Runnable() {
													
													@Override
													public void run() {
														Toast.makeText(getApplicationContext(),R.string.hitalert,Toast.LENGTH_LONG).show();
													}
													});
												
											}
										}else{
	
											spinnerDialog.dismiss();	
											Pretrip_work.this.runOnUiThread(new Runnable() {
												
												@Override
												public void run() {
													Toast.makeText(getApplicationContext(),R.string.textshow,Toast.LENGTH_LONG).show();
												}
												});
										}
										
									}else{
										
									System.out.println("\nPage--!!!" + pos);
									
									// Order row: the ListOrder index is pos-2 because two origin
									// rows come first.
									order = ListOrder.get(pos-2).getCustID();
									L.LogDebug("order --->", order);
									L.LogDebug("chkTrip_actualOut --!!!", String.valueOf(chkTrip_actualOut));
									
									// Applies only once the trip has started. The first order row
									// always passes (chkcustID 1, chkcancel 0), while later rows
									// fetch the counts with selectors 3 and 1 for this row's
									// customer ID. If the check passes and the order has no
									// actual-out yet, it is stamped with now, so a second tap
									// keeps the first stamp.
									if(chkTrip_actualOut !=0){
										int chkcustID=1,chkcancel=0;
										
										if(pos > 2){
											 String custID =  ListOrder.get(pos-2).getCustID().toString();
											 chkcustID = dbHelper.getOrderCount_SelectField(Present_TripID, 3, custID);
											 chkcancel =  dbHelper.getOrderCount_SelectField(Present_TripID, 1, custID);
											 L.LogDebug("custID",custID);
											 L.LogDebug("chkcustID",String.valueOf(chkcustID));
											 L.LogDebug("chkcancel",String.valueOf(chkcancel));

										}

										if(chkcustID == 1 || chkcancel!=0){
											
										L.LogDebug("ListOrder ActualOut ++>", ListOrder.get(pos-2).getActualOut().toString());
										if(ListOrder.get(pos-2).getActualOut().toString().equals("")){
												_order.setTripID(Present_TripID);
												_order.setCustID(order);
												_order.setActualOut(getDateTimeTo());
												dbHelper.updateOrder_SelectFeild(_order);
											
												L.LogDebug("update order table", "Present_TripID = "+ Present_TripID +"\nCustId = "+ _order.getCustID().toString() +"\nActualOut = "+ getDateTimeTo().toString());
										}
										}
									}
										
									

									// Stores the tapped order's number as the global order ID for
									// Detail_Customer; onCreate cleared it, so it is set only by
									// this tap.
									String orderNo = ListOrder.get(pos-2).getCustOrderNo();
									L.LogDebug("orderNo", orderNo);
							        session.setGlobal_OrderID("");
									session.setGlobal_OrderID(orderNo);

									System.out.println("Session OrderID : " + user.get("orderID"));
										startActivity(new Intent(Pretrip_work.this,Detail_Customer.class));
										spinnerDialog.dismiss();
										finish();
									
									}
								} catch (Exception e) {	 
									System.out.println("Error : " + e.getStackTrace()+"||"
											+ e.getMessage());			
								}
							}
						   }).start();
						break;
					   }
			 }else{
				 // Same handlers for a single origin row: there is no second-origin case, and
				 // order rows use pos-1 where the two-origin layout uses pos-2.
				 switch (position) {
				    case 0:
					
				    spinnerDialog= ProgressDialog.show(Pretrip_work.this, "","Loading. Please wait...", true);  
					    	
					    new Thread(new Runnable() {
							
							@Override
							public void run() {
								try {
									
									System.out.println("\nPage1");
									
									String date_now = "";
									String planOut = "";
									date_now = getDateTimeTo().substring(0, 8);
									planOut =  ListTrip.get(pos).getPlanOut().toString().substring(0, 8);
																		
									L.LogDebug("data_now and planOut", date_now+"||"+planOut);
									L.LogDebug("checkOrder Data",String.valueOf(checkOrder));
									
									if(planOut.equals(date_now) && checkOrder !=0){
										if(chk_read != 0){
											startActivity(new Intent(Pretrip_work.this,Pretrip_b_special.class));
											spinnerDialog.dismiss();
											finish();
										}else if(chk_read == 0){
											startActivity(new Intent(Pretrip_work.this,Pretrip_test_car.class));
											spinnerDialog.dismiss();
											finish();
										}
									}else{
									    startActivity(new Intent(Pretrip_work.this,Pretrip_test_car.class));
										spinnerDialog.dismiss();
										finish();
									}

								} catch (Exception e) {	 
									System.out.println("Error : " + e.getStackTrace()
											+ e.getMessage());
								}
							}
						   }).start();
						break;
				  
				   default:
					   
					  	spinnerDialog= ProgressDialog.show(Pretrip_work.this, "","Loading. Please wait...", true);  
					    	
					    new Thread(new Runnable() {
							
							@Override
							public void run() {
								try {

									if(pos == size_list-1 ){
										
										System.out.println("\nPage-->>>" + (size_list-1));
										
										if(chkOrder_actualIn + chkOrder_cancel == chkOrder_orderNo){
											
											if(chk_lastList==0){

											   if(!ListTrip.get(0).getActualOut().toString().equals("")){
												   
												   L.LogDebug("Trip ActualOut -->>>", ListTrip.get(0).getActualOut().toString());

												   if( !_trip.getActualIn().toString().equals("") && !_trip.getActualIn().toString().equals(null)){
													   
													   startActivity(new Intent(Pretrip_work.this,Posttrip_result.class));
													   spinnerDialog.dismiss();
													   finish();
													   
												   }else{
													   
													   Driver data1 = new Driver();
													   Driver data2 = new Driver();
													   if(remember.getDriverID().toString().equals(_trip.getDriver1().toString())){
														   
														    tmp1 = dbHelper.getWhereContactsDriver(_trip.getDriver1(),_trip.getTripID());
														    L.LogDebug("Driver1 ID", remember.getDriverID().toString());
															String total1 = getBetweenTime(tmp1.getLastStart(),getDateTimeTo());
															L.LogDebug("total1", total1);
													
														    msSec =  Integer.parseInt(total1.toString().substring(6, 8)) * 1000 ;
														    msMin =  Integer.parseInt(total1.toString().substring(4, 6)) * 60 * 1000 ;
														    msHour =  Integer.parseInt(total1.toString().substring(2, 4)) * 60 * 60 * 1000;
														    msDay = Integer.parseInt(total1.toString().substring(0, 2)) * 24 * 60 * 60 * 1000;
														    
														    L.LogDebug("time total1", msDay+":"+msHour+":"+msMin+":"+msSec);
														    
														    totalTime = msSec + msMin + msHour + msDay;
														    
														    int result1 = totalTime + Integer.parseInt(tmp1.getTotal());
															L.LogDebug("result1 --->", totalTime+" + "+ tmp1.getTotal()+" = "+result1);
															
															
															data1.setid(tmp1.getId());
															data1.setTotal(String.valueOf(result1));
															data1.setLastRest(getDateTimeTo());
															dbHelper.updateTimeDriver(data1);
															
															L.LogDebug("STATUS", "Driver1's driving");
															L.LogDebug("D1-->", "lastRest: "+data1.getLastRest());
															L.LogDebug("D1-->", "total: "+data1.getTotal());
															
	
													   }else if(remember.getDriverID().toString().equals(_trip.getDriver2().toString())){
	
														    tmp2 = dbHelper.getWhereContactsDriver(_trip.getDriver2(),_trip.getTripID());
														    L.LogDebug("Driver2 ID", remember.getDriverID().toString());
															String total2 = getBetweenTime(tmp2.getLastStart(),getDateTimeTo());
															L.LogDebug("total2", total2);
													
															 msSec =  Integer.parseInt(total2.toString().substring(6, 8)) * 1000 ;
															 msMin =  Integer.parseInt(total2.toString().substring(4, 6)) * 60 * 1000 ;
															 msHour =  Integer.parseInt(total2.toString().substring(2, 4)) * 60 * 60 * 1000;
															 msDay = Integer.parseInt(total2.toString().substring(0, 2)) * 24 * 60 * 60 * 1000;
															
														    L.LogDebug("time total2", msDay+":"+msHour+":"+msMin+":"+msSec);
														    
														    totalTime = msSec + msMin + msHour + msDay;
														    
														    int result2 = totalTime + Integer.parseInt(tmp2.getTotal());
															L.LogDebug("result2 --->", totalTime+" + "+ tmp2.getTotal()+" = "+result2);
															
															data2.setid(tmp2.getId());
															data2.setTotal(String.valueOf(result2));
															data2.setLastRest(getDateTimeTo());
															dbHelper.updateTimeDriver(data2);
														
															L.LogDebug("STATUS", "Driver2's driving");
															L.LogDebug("D2-->", "lastRest: "+data2.getLastRest());
															L.LogDebug("D2-->", "total: "+data2.getTotal());
	
				
													   }
													  
													    stopTaskCheck();
														startActivity(new Intent(Pretrip_work.this,Posttrip_weight.class));
														spinnerDialog.dismiss();
														finish();
												   }
											   
											   }else{
											   spinnerDialog.dismiss();
											   }
											   
											}else if(chk_lastList==1){
									
												spinnerDialog.dismiss();
												Pretrip_work.this.runOnUiThread(new Runnable() {
													
													@Override
													public void run() {
														Toast.makeText(getApplicationContext(),R.string.hitalert,Toast.LENGTH_LONG).show();
													}
													});
												
											}
										}else{
	
											spinnerDialog.dismiss();	
											Pretrip_work.this.runOnUiThread(new Runnable() {
												
												@Override
												public void run() {
													Toast.makeText(getApplicationContext(),R.string.textshow,Toast.LENGTH_LONG).show();
												}
												});
										}
										
									}else{
										
									System.out.println("\nPage--!!!" + pos);
									
									// With one origin row, order i sits at row i+1, hence pos-1.
									order = ListOrder.get(pos-1).getCustID();
									L.LogDebug("order --->", order);
									L.LogDebug("chkTrip_actualOut --!!!", String.valueOf(chkTrip_actualOut));
									
									if(chkTrip_actualOut !=0){
										int chkcustID=1,chkcancel=0;
										
										if(pos > 1){
											 String custID =  ListOrder.get(pos-2).getCustID().toString();
											 chkcustID = dbHelper.getOrderCount_SelectField(Present_TripID, 3, custID);
											 chkcancel =  dbHelper.getOrderCount_SelectField(Present_TripID, 1, custID);
											 L.LogDebug("custID",custID);
											 L.LogDebug("chkcustID",String.valueOf(chkcustID));
											 L.LogDebug("chkcancel",String.valueOf(chkcancel));

										}

										if(chkcustID == 1 || chkcancel!=0){
											
										L.LogDebug("ListOrder ActualOut ++>", ListOrder.get(pos-1).getActualOut().toString());
										if(ListOrder.get(pos-1).getActualOut().toString().equals("")){
												_order.setTripID(Present_TripID);
												_order.setCustID(order);
												_order.setActualOut(getDateTimeTo());
												dbHelper.updateOrder_SelectFeild(_order);
											
												L.LogDebug("update order table", "Present_TripID = "+ Present_TripID +"\nCustId = "+ _order.getCustID().toString() +"\nActualOut = "+ getDateTimeTo().toString());
										}
										}
									}
										
									

									String orderNo = ListOrder.get(pos-1).getCustOrderNo();
									L.LogDebug("orderNo", orderNo);
							        session.setGlobal_OrderID("");
									session.setGlobal_OrderID(orderNo);

									System.out.println("Session OrderID : " + user.get("orderID"));
										startActivity(new Intent(Pretrip_work.this,Detail_Customer.class));
										spinnerDialog.dismiss();
										finish();
									
									}
								} catch (Exception e) {	 
									System.out.println("Error : " + e.getStackTrace()+"||"
											+ e.getMessage());			
								}
							}
						   }).start();
						break;
					 
			 }
		 }
		}
		
		 /**
		  * Opens a geo: URI of the form "geo:0,0?q=lat,long(name)" built from the PLACE_* fields
		  * when the Google Maps package is installed; getPackageInfo throwing marks it absent and
		  * shows a non-cancelable notice instead. The PLACE_* fields must be set before this is
		  * called.
		  */
		 protected void showMap() {
		        final PackageManager packageManager = getPackageManager();
		        
		        boolean installedMaps;
		    	try {
		    	    packageManager.getPackageInfo("com.google.android.apps.maps", 0);
		    	    installedMaps = true;
		    	} catch (Exception e) {
		    	    e.printStackTrace();
		    	    installedMaps = false;
		    	}

		     if (installedMaps) {
		    	 
		    	 L.LogDebug("google map==> : ", PLACE_LATITUDE+"-"+PLACE_LONGITUDE+"-"+PLACE_NAME);
		    	 
		    	 String geoCode = "geo:0,0?q="+PLACE_LATITUDE+","+PLACE_LONGITUDE+"("+PLACE_NAME+")";
		    	 
		    	 Intent sendLocationToMap = new Intent(android.content.Intent.ACTION_VIEW,
		    			   Uri.parse(geoCode));
		    			 startActivity(sendLocationToMap);      
		     }else if (!installedMaps) {
		      
		            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		            alertDialogBuilder.setIcon(R.drawable.ic_launcher);
		            alertDialogBuilder.setTitle("Google Maps Not Found");
		            alertDialogBuilder
		            .setMessage("noMapsInstalled")
		            .setCancelable(false)
		            .setNeutralButton("Got It",new DialogInterface.OnClickListener() {
		                            public void onClick(DialogInterface dialog,int id) {
		                                    dialog.dismiss();
		                            }
		                    });
		 
		            AlertDialog alertDialog = alertDialogBuilder.create();
		            alertDialog.show();
		    }
		}
		    /**
		     * Position read once from GPSTracker in onCreate.
		     */
		    Double latitude;
		    Double longitude;
		
		    /**
		     * True when the PLACE_* point lies under 10000 m (10 km) from the position read in
		     * onCreate; Location.distanceBetween writes the distance in metres into results[0]. A
		     * null in any of the four Double fields throws when unboxed.
		     */
		    public Boolean DistanceLatLong() {
		        float[] results = new float[1];
		        
		        Location.distanceBetween(PLACE_LATITUDE, PLACE_LONGITUDE, latitude, longitude, results);
		        
		        if(results[0] < 10000) {
		           return true;
		        }else{
		           return false;
		        }
		    }
		
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.refresh:
				// Refresh runs off the UI thread because every step is a blocking SOAP call, in
				// the order version check, trips, orders, directions. With no network it only
				// shows the error through handler_Notsupport. Lookup data is not refreshed here,
				// unlike getAllData.
				refresh.setBackgroundResource(R.drawable.refresh_hi);
				spinnerDialog = ProgressDialog.show(this, "", "Loading. Please wait...", true);
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {

							Boolean network = isNetworkAvailable();
							L.LogInfo("Network ----->", String.valueOf(network));
							if(!network){
								spinnerDialog.dismiss();
								ErrorHandlerString = "No network connection now..";
								handler_Notsupport.sendEmptyMessage(0);
							}else{
								CheckVer();
							
								L.LogDebug("Sync --> ", "========= Time Task Sync Add TripData Data ==========");
								AddTripData();
								L.LogDebug("Sync --> ","========= Time Task Sync Add Order Data ==========");
								AddOrderData();
								L.LogDebug("Sync --> ","========= Time Task Sync Add Direction Data ==========");
								AddDirectionData();

								spinnerDialog.dismiss();
								// Restarting with the same intent rereads everything from the
								// database, which is how newly synced rows reach the screen.
								Intent intent = getIntent();
								finish();
								startActivity(intent);
								
							}

						} catch (Exception e) {
							System.out.println("Error : " + e.getStackTrace());
						}
					}
				}).start();

				break;
				
			case R.id.B_Back_trip:
				
				// Back also navigates on a worker thread behind a progress dialog, then finishes
				// this screen.
				spinnerDialog = ProgressDialog.show(this, "", "Loading. Please wait...", true);
				_Back.setBackgroundResource(R.drawable.job1);
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {

							startActivity(new Intent(Pretrip_work.this, MainActivity.class));
							spinnerDialog.dismiss();
							finish();

						} catch (Exception e) {
							System.out.println("Error : " + e.getStackTrace());
						}
					}
				}).start();

				break;
				
		
			default:
				break;
			}
			
		}
		
	
		/**
		 * True only when an active network exists and reports itself connected; a null active
		 * network counts as offline.
		 */
		private boolean isNetworkAvailable() {
		    ConnectivityManager connectivityManager 
		          = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		    return activeNetworkInfo != null && activeNetworkInfo.isConnected();
		}

		/**
		 * Interprets the CheckVersion reply. A first '|' field other than S or F, which includes
		 * the error text CheckVersion returns on failure, is shown as an error. A second line
		 * "Incorrect machine" shows a dialog that closes the screen on OK. A reply "F|" followed
		 * by a URL offers an update that opens the URL in a browser and finishes. None of these
		 * stop the caller, so refresh carries on syncing afterwards.
		 */
		public void CheckVer() {
			
			final String versionString = CheckVersion();
			String[] flag = versionString.split("\\|");
			String[] flag_ = versionString.split("\n");
			
			try {
				if (!flag[0].toString().equals("S") && !flag[0].toString().equals("F")) {
					ErrorHandlerString = versionString;
					handler_Notsupport.sendEmptyMessage(0);
					
				}
				if(flag_.length > 1){
					
					if(flag_[1].equals("Incorrect machine")){
						
						ErrorHandlerString = "Incorrect Machine !!";
						handler_macIncorrect.sendEmptyMessage(0);
						
					}
					
				}
				if(flag[0].equals("F") && flag.length>1){
					final String url = flag[1];
					// The version check runs on the refresh thread; the dialog needs the UI thread.
					runOnUiThread(new Runnable() {
						public void run() {
					
		   	  	AlertDialog.Builder builder1 = new AlertDialog.Builder(Pretrip_work.this);
		        builder1.setTitle("ตรวจสอบเวอร์ชั่น");
		        builder1.setIcon(R.drawable.alert_icon);
		        builder1.setMessage("ขณะนี้โปรแกรมได้มีการอัพเดทเวอร์ชั่นใหม่..");
		        builder1.setCancelable(true);
		        builder1.setPositiveButton("ตกลง",
		                new DialogInterface.OnClickListener() {
		                    public void onClick(DialogInterface dialog, int id) {
		                        dialog.cancel();
		                        
		                		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		                		startActivity(browserIntent);
		                    
		                		finish();
		                    }
		                });
		        
		        AlertDialog alert11 = builder1.create();
		        alert11.show();
						}
					});
					
				}
					} catch (Exception er) {
						L.LogDebug("Error Check Version-->", er.toString());
					}
		
		}
		
		

		/**
		 * Calls the CheckVer SOAP 1.1 operation at the session's url and namespace with SOAPAction
		 * namespace + "/CheckVer", sending macno (session key "max"), secretcode and the app's
		 * versionName as data. Returns the primitive reply as text; any failure, including a reply
		 * that is not a SoapPrimitive, comes back as "Error--catch -->" plus the exception instead
		 * of being thrown.
		 */
		public String CheckVersion() {

			String SOAP_ACTION, METHOD_NAME, URL, NAMESPACE;
			METHOD_NAME = "CheckVer";
			URL = user.get("url");
			NAMESPACE = user.get("namespace");

			SOAP_ACTION = NAMESPACE + "/" + METHOD_NAME;
			String macno = user.get("max");
			String code = user.get("code");
			
			String version = GetVersionMyApp();

			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

			request.addProperty("macno", macno);
			request.addProperty("secretcode", code);
			request.addProperty("data", version);
		
			L.LogDebug("MacAddress-->", macno);
			
			L.LogDebug("data-->", version);
			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			// dotNet makes ksoap2 encode the request the way .NET-style services expect.
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE httpTransport = new HttpTransportSE(URL,Timeout);
			httpTransport.debug = true;
			try {
				httpTransport.call(SOAP_ACTION, envelope);
				SoapPrimitive responses = (SoapPrimitive) envelope.getResponse();

				L.LogDebug("responses-->", responses.toString());
				return responses.toString();
			} catch (Exception e) {

				L.LogDebug("Error--catch", e.toString());
				return "Error--catch -->" + e.toString();
			}
		}
		
		/**
		 * Returns the installed package's versionName, or an empty string when the package lookup
		 * fails.
		 */
		private String GetVersionMyApp() {
			String app_ver = "";
			try {
				app_ver = this.getPackageManager().getPackageInfo(
						this.getPackageName(), 0).versionName;
			} catch (PackageManager.NameNotFoundException e) {
				L.LogVerbose("", e.getMessage());
			}
			return app_ver;
		}
		

		/**
		 * Syncs all four data sets on a new thread in the order trips, orders, directions,
		 * lookups. Unlike refresh it neither checks the network nor reloads the screen, and each
		 * Add method catches its own errors, so one failing set does not stop the next.
		 */
		public void getAllData() {
		

			new Thread(new Runnable() {
				@Override
				public void run() {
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
						L.LogDebug("Error-->", er.toString());
					}
					
				}
			}).start();
			
		}
		
		 /**
		  * Same SOAP pattern as CheckVersion for getTripData, sending only macno and secretcode;
		  * the reply is newline-separated text parsed by AddTripData.
		  */
		 public String GetTripData() {
		    	String METHOD_NAME, URL, NAMESPACE, SOAP_ACTION;
		    	METHOD_NAME = "getTripData";
		    	URL = user.get("url");
				NAMESPACE = user.get("namespace");
				SOAP_ACTION = NAMESPACE + "/" + METHOD_NAME;
				String macno = user.get("max");
		    	String code = user.get("code");
		    	
				SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

				request.addProperty("macno", macno);
				request.addProperty("secretcode", code);

				L.LogDebug("MacAddress-->", macno);
				L.LogDebug("NAMESPACE-->", NAMESPACE);
				L.LogDebug("SOAP_ACTION-->",  SOAP_ACTION );

				
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				HttpTransportSE httpTransport = new HttpTransportSE(URL,Timeout);
				httpTransport.debug = true;
		    	try {
		    	httpTransport.call(SOAP_ACTION, envelope);
		    	SoapPrimitive responses =(SoapPrimitive)envelope.getResponse();
		    	
		    	L.LogDebug("responses-->", responses.toString());
				return responses.toString();
		    	
		    	}catch (Exception e) {
		    		
					L.LogDebug("Error--catch", e.toString());
					return "Error--catch -->" + e.toString();
		    	}
		    }
		     
		    
		    /**
		     * Same pattern for getOrderData; AddOrderData parses the reply.
		     */
		    public String GetOrderData() {
		    	String METHOD_NAME, URL, NAMESPACE, SOAP_ACTION;
		    	METHOD_NAME = "getOrderData";
		    	URL = user.get("url");
				NAMESPACE = user.get("namespace");

				SOAP_ACTION = NAMESPACE +"/"+ METHOD_NAME;
				String mac = user.get("max");
		    	String code = user.get("code");
		    	
				SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

				request.addProperty("macno", mac);    
				request.addProperty("secretcode", code);
				
				L.LogDebug("MacAddress-->", mac);
				
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				HttpTransportSE httpTransport = new HttpTransportSE(URL, Timeout);
				httpTransport.debug = true;
		    	try {
		    	httpTransport.call(SOAP_ACTION, envelope);
		    	SoapPrimitive responses =(SoapPrimitive)envelope.getResponse();
		    	
		    	L.LogDebug("responses--", responses.toString());
				return responses.toString();
		    	
		    	}catch (Exception e) {
		    		
					L.LogDebug("Error--catch", e.toString());
					return "Error--catch -->" + e.toString();
		    	}
		    }
		
		    /**
		     * Same pattern for getInstData; AddDirectionData parses the reply.
		     */
		    public String GetDirectionData() {
		    	String METHOD_NAME, URL, NAMESPACE, SOAP_ACTION;
		    	METHOD_NAME = "getInstData";
		    	URL = user.get("url");
				NAMESPACE = user.get("namespace");
				SOAP_ACTION = NAMESPACE + "/" + METHOD_NAME;
				String mac = user.get("max");
		    	String code = user.get("code");
		    	
				SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

				request.addProperty("macno", mac);    
				request.addProperty("secretcode", code);
				
				L.LogDebug("MacAddress-->", mac);
				
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				HttpTransportSE httpTransport = new HttpTransportSE(URL, Timeout);
				httpTransport.debug = true;
		    	try {
		    	httpTransport.call(SOAP_ACTION, envelope);
		    	SoapPrimitive responses =(SoapPrimitive)envelope.getResponse();
		    	
		    	L.LogDebug("responses--", responses.toString());
				return responses.toString();
		    	
		    	}catch (Exception e) {
		    		
					L.LogDebug("Error--catch", e.toString());
					return "Error--catch -->" + e.toString();
		    	}
		    }
		
		    /**
		     * Same pattern for getLookupData; AddLookupData parses the reply.
		     */
		    public String GetLookupData() {
				String METHOD_NAME, URL, NAMESPACE, SOAP_ACTION;
				METHOD_NAME = "getLookupData";
				URL = user.get("url");
				NAMESPACE = user.get("namespace");
				SOAP_ACTION = NAMESPACE + "/" + METHOD_NAME;
				String mac = user.get("max");
				String code = user.get("code");

				SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

				request.addProperty("macno", mac);
				request.addProperty("secretcode", code);

				L.LogDebug("MacAddress-->", mac);

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				HttpTransportSE httpTransport = new HttpTransportSE(URL, Timeout);
				httpTransport.debug = true;
				try {
					httpTransport.call(SOAP_ACTION, envelope);
					SoapPrimitive responses = (SoapPrimitive) envelope.getResponse();

					L.LogDebug("responses--", responses.toString());
					return responses.toString();

				} catch (Exception e) {

					L.LogDebug("Error--catch", e.toString());
					return "Error--catch -->" + e.toString();
				}
			}
		    
		    /**
		     * Reply format: a first line S or F, then one '|'-separated record per line with the
		     * trip ID first; only S is acted on. A new trip ID is inserted when field 21 is N and
		     * the record has 23, 24 or 26 fields; other shapes are skipped, though the insert is
		     * still logged. A known trip whose 23-field record has C in field 21 is deleted with
		     * all its order rows. An exception on one line ends the loop, so later lines are
		     * skipped.
		     */
		    public void AddTripData() {
				tripResult = GetTripData().toString();

				String[] flag = tripResult.split("\n");

				if ((flag[0].toString().equals("S") || flag[0].toString().equals("F")) && flag.length > 0) {

					try {

						if (flag[0].toString().equals("S")) {

							for (int i = 1; i < flag.length; i++) {

								String[] token = flag[i].split("\\|");

								int checkData = dbHelper.getCheckTripCount(token[0]);

								if (checkData == 0) {

									// A 24-field record passes token[23] as an extra value; a
									// 23-field record leaves that slot empty.
									if (token.length == 24 && token[21].equals("N")) {

										dbHelper.addContact(
												new TripData(token[0],token[1], token[2], token[3], token[4],token[5], token[6], token[7], token[8], token[9],
														token[10], token[11], token[12], token[13], token[14],token[15], token[16], token[17], token[18], token[19],
														token[20], "", "", "", "", "","", token[22],token[23], "", "", "",
														"", "", "", "", "", "0"));
										
									} else if (token.length == 23 && token[21].equals("N")) {

										dbHelper.addContact(
												new TripData(token[0],token[1], token[2], token[3], token[4],token[5], token[6], token[7], token[8], token[9],
														token[10], token[11], token[12], token[13], token[14],token[15], token[16], token[17], token[18], token[19],
														token[20],"", "", "", "", "", "", token[22], "", "", "", "", "", "", "", "", "", "0"));
										
									}else if (token.length == 26 && token[21].equals("N")) {

										// A 26-field record appends token[25] to field 2 and
										// token[24] to field 3, each joined with '|'.
										dbHelper.addContact(
												new TripData(token[0],token[1], 
														token[2]+"|"+token[25],
														token[3]+"|"+token[24], 
														token[4], token[5], token[6], token[7], token[8], token[9],
														token[10], token[11], token[12], token[13], token[14],token[15], token[16], token[17], token[18], token[19],
														token[20], "", "", "", "", "","", token[22],token[23], "", "", "",
														"", "", "", "", "", "0"));
										
									} 
									
									L.LogDebug("Insert Trip-->", token[0]);
								
								} else if (checkData == 1) {

									TripData trip = dbHelper.getWhereContactsTrip(token[0]);

									
									if (token.length  == 23 && token[21].equals("C")) {
										
										dbHelper.DeleteTripContact(String.valueOf(trip.getId()));
										L.LogDebug("Deleting--> trip :",token[0]);
																				
										List<OrderData> Endorder = dbHelper.getAllContactsOrder(trip.getTripID());
										for(int c=0;c<Endorder.size();c++){
											dbHelper.DeleteOrderContact(String.valueOf(Endorder.get(c).getId()));
											L.LogDebug("Deleting--> order :",Endorder.get(c).getCustOrderNo());
										}

									}

								}

							}

						} else if (flag[0].toString().equals("F")) {
							
						}

					} catch (Exception er) {
						L.LogDebug("Error sync trip --> ", er.toString());
					}
				}

			}
		    
		    /**
		     * Records are keyed by their first two fields. When getCheckOrderCountCancel finds the
		     * key, an 18-field record flagged C in field 16 turns a status-1 order into status 3
		     * and refreshes its details; ListAdapter_Work paints status-3 rows red. Otherwise, if
		     * getCheckOrderCount finds nothing, a 15-field record is inserted directly and a
		     * longer one only when field 16 is N, with field 17 joined to the weigh method by '|'.
		     */
		    @SuppressWarnings("unused")
			public void AddOrderData() {

		    	 orderResult = GetOrderData().toString();
		    	
		    	 String[] flag = orderResult.split("\n");
		    	 

		    	 L.LogWTF("Flag Pre Trip", Arrays.toString(flag));
		    	 
				if ((flag[0].toString().equals("S") || flag[0].toString().equals("F")) && flag.length > 0) {

					try {

						if (flag[0].toString().equals("S")) {

							for (int i = 1; i < flag.length; i++) {

								String[] token = flag[i].split("\\|");
								L.LogWTF("Order id1123", ""+token[1]);
								int check = dbHelper.getCheckOrderCountCancel(token[0],token[1]);
								if (check > 0){
									
									Order = dbHelper.getWhereContactsOrder(token[0],token[1]);
								
									if(token.length == 18 && token[16].equals("C") && Order.getOrderStatus().toString().equals("1")){
									
									OrderData or = new OrderData();
									or.setid(Order.getId());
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
									L.LogDebug("Update--> ", "trip: "+token[0]+" order: "+token[1]);
									}
								}else{
									int count = dbHelper.getCheckOrderCount(token[0],token[1]);
									if(count == 0){
									
										if(token.length == 15){
						                  
											dbHelper.addContactOrder(new OrderData(token[0],token[2],token[3],token[4],token[6],"","","",
										                                           token[7],"","","","",token[10],token[11],token[12],
										                                           token[13],token[14],"","","1",token[1],"",token[5],
										                                           token[8],token[9],"0"));
										     
										}else{
											
											if(token[16].equals("N")){
											
												dbHelper.addContactOrder(new OrderData(token[0],token[2],token[3],token[4],token[6],"","","",
										                                           token[7],"","","","",token[10],token[11],token[12],
										                                           token[13],token[14],token[15],"","1",token[1],"",token[5],
										                                           token[8]+"|"+token[17],token[9],"0"));
												
											}
																			
										}
									}
									
									L.LogDebug("Insert--> ", "trip: "+token[0]+" order: "+token[1]);
								    
								}
								
							} 

						} else if (flag[0].toString().equals("F")) {

						}

					} catch (Exception er) {
						L.LogDebug("Error sync order--> ", er.toString());
					}
				}
			}
		    
		    /**
		     * After an S line, inserts one direction row per record; one constructor flag is "1"
		     * when field 1 is non-empty and "0" otherwise. A record with fewer than seven fields
		     * throws and ends the loop inside the single try.
		     */
		    public void AddDirectionData() {
		    	
	    	 try {
		    	 
		    	 direcResult = GetDirectionData().toString();
					
			 	 String[] flag = direcResult.split("\n");
			 	 	
			 	 if ((flag[0].toString().equals("S") || flag[0].toString().equals("F")) && flag.length > 0) {
			 		  
					if (flag[0].toString().equals("S")) {
						
						for (int i = 1; i < flag.length; i++) {

							String[] token = flag[i].split("\\|");
							dbHelper.addContactDir(new Direction(token[0],token[1],token[2],token[3],token[4],token[6],"",token[5],token[1].equals("") ? "0" : "1","0"));

						} 
						
					}else if (flag[0].toString().equals("F")) {
					    
						}
					
					}
				
				} catch (Exception er) {
					L.LogDebug("Error sync Direction->", er.toString());
				}
			
			}
		    
			/**
			 * Field 0 is the key and field 1 the value: an existing key is updated only when its
			 * stored value differs, and a new key is inserted with a third value of "0".
			 */
			public void AddLookupData(){
				try {
					lookupResult = GetLookupData().toString();
					
					String[] flag = lookupResult.split("\n");
										
					if ((flag[0].toString().equals("S") || flag[0].toString().equals("F")) && flag.length > 0){
						
						if (flag[0].toString().equals("S")) {
						 
							for (int i = 1; i < flag.length; i++) {
							
							  String[] token = flag[i].split("\\|");
							  
							  int check = dbHelper.getCheckLookup(token[0]);
							  if (check > 0){
								  
								  lookup = dbHelper.getWhereContactsLookCheck(token[0]);
								  
								  if(!lookup.getValue().toString().equals(token[1].toString())){
									  
									  LookupData lu = new LookupData();
									  lu.setid(lookup.getId());
									  lu.setKey(token[0]);
									  lu.setValue(token[1]);
									  
									  dbHelper.updateLookupData(lu);
									  L.LogDebug("Update Lookup--> ", token[0]+" "+token[1]);
									  
								  }
								  
							  }else{
								  
								dbHelper.addContactLook(new LookupData(token[0],token[1],"0"));
								L.LogDebug("Insert Lookup--> ", token[0]+" "+token[1]);
							  
							  }
							
						    } 
							
						}else if (flag[0].toString().equals("F")) {
							
							}
						
					 }
					
				}catch (Exception er) {
					L.LogDebug("Error sync Lookup->", er.toString());
					
				}
				
			}
		    
		
		    /**
		     * View holder kept in each row's tag so recycled rows skip the findViewById calls.
		     */
		    public class HolderList_Work {
		    	
		        TextView time,address1,address2;
		        LinearLayout listwork;
		        
		    }

		    /**
		     * Rows are virtual: getCount adds the origin row or rows and the destination to the
		     * orders, and getView maps a position back to ListTrip.get(0) or to ListOrder with the
		     * same offsets onItemClick uses.
		     */
		    public class ListAdapter_Work extends BaseAdapter {

		        private LayoutInflater WInflater;

		        public ListAdapter_Work(Context context,List<OrderData> contact_order) {
		            WInflater = LayoutInflater.from(context);
		            // Points the activity's ListOrder at the list passed in, so the adapter and
		            // onItemClick index the same list.
		            Pretrip_work.this.ListOrder = contact_order;
		        }

		        /**
		         * Same row count as size_list in onCreate: orders + 3 with a two-part origin,
		         * orders + 2 otherwise.
		         */
		        public int getCount() {
		            String[] Tripfrom = ListTrip.get(0).getTripfrom().toString().split("\\|");
		            return (Tripfrom.length ==2)?ListOrder.size()+3:ListOrder.size()+2;
		        }

		        @Override
		        public Object getItem(int position) {
		            return ListOrder.get(position);
		        }

		        @Override
		        public long getItemId(int position) {
		            return position;
		        }

			public View getView(int position, View convertView, ViewGroup parent) {

				HolderList_Work holder;
				if (convertView == null) {
					
					convertView = WInflater.inflate(R.layout.list_work_order,null, true);
					
					holder = new HolderList_Work();
					holder.listwork = (LinearLayout) convertView.findViewById(R.id.listwork);
					holder.time = (TextView) convertView.findViewById(R.id.time_work);
					holder.address1 = (TextView) convertView.findViewById(R.id.name1);
					holder.address2 = (TextView) convertView.findViewById(R.id.address1);
					
					convertView.setTag(holder);
					
				} else {
					
					holder = (HolderList_Work) convertView.getTag();
				}
				
				
				// Each text view's id is set to its row position.
				holder.time.setId(position);
				holder.address1.setId(position);
				holder.address2.setId(position);

				String[] Tripfrom = ListTrip.get(0).getTripfrom().toString().split("\\|");
	            String[] Triptime = ListTrip.get(0).getPlanOut().toString().split("\\|");

				    
				// The two-origin layout is used only when both the origin and the plan-out fields
				// split into two parts. Row 0 then shows the first plan-out time with the second
				// origin name, and row 1 the second time with the first name.
				if(Tripfrom.length ==2 && Triptime.length == 2){				
					if(position == 0) {
						holder.time.setBackgroundResource(R.drawable.work_g);
	            	    hour_out =  Triptime[0].substring(8, 10);
						min_out = Triptime[0].substring(10, 12);
						String date_out = hour_out+":"+min_out;
						holder.time.setText(date_out);
						holder.address1.setText(Tripfrom[1].toString());
						
						// The origin rows turn green from trip counts fetched per draw: selector 0
						// for row 0 and selector 2 for row 1.
						Actual_out = dbHelper.getTripCount (Present_TripID, 0);
						L.LogDebug("Actual_out : ", String.valueOf(Actual_out));
						
						if(Actual_out!=0){
							holder.listwork.setBackgroundResource(R.drawable.clickview_work_green);
						}
						
				    }else if(position == 1) {
				    	
				    	holder.time.setBackgroundResource(R.drawable.work_r);
					    hour_out =  Triptime[1].substring(8, 10);
					    min_out = Triptime[1].substring(10, 12);
					    String date_out = hour_out+":"+min_out;
					    holder.time.setText(date_out);
					    holder.address1.setText(Tripfrom[0].toString());
					    
					    Weight_out = dbHelper.getTripCount (Present_TripID, 2);
					    L.LogDebug("Weight_out : ", String.valueOf(Weight_out));
						
					    if(Weight_out!=0){
					    	holder.listwork.setBackgroundResource(R.drawable.clickview_work_green);
					    	holder.listwork.setClickable(true);
					    }
					    
				    }else if (position > 1 && position < getCount()-1) {
				    	
				    	// Order rows take HH:mm from characters 8-12 of the yyyyMMddHHmmss plan-in
				    	// stamp.
				    	hour_out =  ListOrder.get(position - 2).getPlanIn().toString().substring(8 , 10);
					    min_out  = ListOrder.get(position - 2).getPlanIn().toString().substring(10, 12);
					    String date_cust = hour_out + ":" + min_out;
					    
					    holder.time.setText(date_cust);
					    holder.address1.setText(ListOrder.get(position - 2).getCustName().toString());
					    
					    try {
						L.LogDebug("ListOrderActualOut : ", ListOrder.get(position - 2).getActualOut().toString());
	                      	  // Colours are applied in sequence so later ones win: yellow for an
	                      	  // actual-out, red for status 3, green for an actual-in. A missing
	                      	  // field throws into the empty catch and leaves whatever background
	                      	  // the row already had.
	                      	  if(!ListOrder.get(position - 2).getActualOut().toString().equals("")){	
						    	holder.listwork.setBackgroundResource(R.drawable.clickview_work_yellow);
						    }
						L.LogDebug("OrderStatus : ", ListOrder.get(position - 2).getOrderStatus().toString());
						    if(ListOrder.get(position - 2).getOrderStatus().toString().equals("3")){
						    	holder.listwork.setBackgroundResource(R.drawable.clickview_work_red);
						    }
						L.LogDebug("ListOrderActualIn : ", ListOrder.get(position - 2).getActualIn().toString());
						    if(!ListOrder.get(position - 2).getActualIn().toString().equals("")){	
						    	holder.listwork.setBackgroundResource(R.drawable.clickview_work_green);
						    }
					    }catch(Exception e){
				        
					    }
					    
				    }else if (position == getCount()-1) {
				    	
				    	// Destination row: the trip's plan-in time and destination name, green
				    	// once the trip has an actual-in.
				    	hour_in =  ListTrip.get(0).getPlanIn().toString().substring(8, 10);
					    min_in = ListTrip.get(0).getPlanIn().toString().substring(10, 12);

					    String date_in = hour_in+":"+min_in;
					    holder.time.setText(date_in);
					    holder.address1.setText(ListTrip.get(0).getTripto().toString());

					    System.out.println("ListTripActualIn : "+ListTrip.get(0).getActualIn().toString());
						    if(!ListTrip.get(0).getActualIn().toString().equals("")){	
						    	holder.listwork.setBackgroundResource(R.drawable.clickview_work_green);
						    }
					}
				    
											
			}else{

				// Single origin row: yellow when duty hours are set, red when getcount_Img is
				// non-zero, green when the trip count with selector 0 is non-zero; as with order
				// rows, the later colour wins.
				if(position == 0) {
					
					L.LogInfo("position1 --> ", String.valueOf(position));
					
					holder.time.setBackgroundResource(R.drawable.work_g);
	            	    hour_out =  ListTrip.get(0).getPlanOut().toString().substring(8, 10);
						min_out = ListTrip.get(0).getPlanOut().toString().substring(10, 12);
						String date_out = hour_out+":"+min_out;
						holder.time.setText(date_out);
						holder.address1.setText(ListTrip.get(0).getTripfrom().toString());
						
					    L.LogDebug("DutyHour : ", _trip.getDutyHour().toString());
						if(!_trip.getDutyHour().equals("")){
							holder.listwork.setBackgroundResource(R.drawable.clickview_work_yellow);
						}
						
						checkTest = dbHelper.getcount_Img(Present_TripID);
						L.LogDebug("checkTest : ", String.valueOf(checkTest));
						if(checkTest!= 0){
							holder.listwork.setBackgroundResource(R.drawable.clickview_work_red);
						}
						
						Actual_out = dbHelper.getTripCount (Present_TripID, 0);
						L.LogDebug("Actual_out : ", String.valueOf(Actual_out));
						
						if(Actual_out!=0){
							holder.listwork.setBackgroundResource(R.drawable.clickview_work_green);
						}
	            	}
				  
					else if (position > 0 && position < getCount()-1) {

						L.LogInfo("position2 --> ", String.valueOf(position));
					    
					    hour_out =  ListOrder.get(position - 1).getPlanIn().toString().substring(8 , 10);
					    min_out  = ListOrder.get(position - 1).getPlanIn().toString().substring(10, 12);
					    String date_cust = hour_out + ":" + min_out;
					    
					    holder.time.setText(date_cust);
					    holder.address1.setText(ListOrder.get(position - 1).getCustName().toString());
					    
					    try {
					    	
					    L.LogDebug("ListOrderActualOut : ", ListOrder.get(position - 1).getActualOut().toString());
						    if(!ListOrder.get(position - 1).getActualOut().toString().equals("")){
						    	
								holder.listwork.setBackgroundResource(R.drawable.clickview_work_yellow);
						    }
						L.LogDebug("OrderStatus : ", ListOrder.get(position - 1).getOrderStatus().toString());
						    if(ListOrder.get(position - 1).getOrderStatus().toString().equals("3")){
								holder.listwork.setBackgroundResource(R.drawable.clickview_work_red);
						    }

						Log.e("ListOrderActualIn", "++++++++++++++++++++ "
								+ ListOrder.get(position - 1).getActualIn()
										.toString() + " ,------");
						L.LogDebug("ListOrderActualIn : ", ListOrder.get(position - 1).getActualIn().toString());
						    if(!ListOrder.get(position - 1).getActualIn().toString().equals("")){	
								holder.listwork.setBackgroundResource(R.drawable.clickview_work_green);
						    }
					    }catch(Exception e){
				        
					    }
					    
					}
					 else if (position == getCount()-1) {
						
					    L.LogInfo("position3 --> ", String.valueOf(getCount()-1));
					    
						hour_in =  ListTrip.get(0).getPlanIn().toString().substring(8, 10);
					    min_in = ListTrip.get(0).getPlanIn().toString().substring(10, 12);
					    String date_in = hour_in+":"+min_in;
					    
					    holder.time.setText(date_in);
					    holder.address1.setText(ListTrip.get(0).getTripto().toString());

					    System.out.println("ListTripActualIn : "+ListTrip.get(0).getActualIn().toString()+","+ListTrip.size());
					    System.out.println("ID : "+ListTrip.get(0).getId()+","+ListTrip.size());
					    
					    if(!ListTrip.get(0).getActualIn().toString().equals("")){	
							holder.listwork.setBackgroundResource(R.drawable.clickview_work_green);
						 }

				      }
				
			}
				
				
				return convertView;

			}
		    }
		    
		  /**
		   * Hour and minute without zero padding plus a trailing space, so 9:05 becomes "9:5 ".
		   */
		  private String getCurrentTime(){
			   Calendar c = Calendar.getInstance();
				
				int hours = c.get(Calendar.HOUR_OF_DAY);
				int minutes = c.get(Calendar.MINUTE);
				
		        return (""+hours+":"+""+minutes+" ");
		  }
		  
		  /**
		   * These Handlers are built with the activity on the UI thread, so handleMessage runs
		   * there. Worker threads and listeners set ErrorHandlerString and then send an empty
		   * message to show it in a non-cancelable dialog; OK clears the text.
		   */
		  final Handler handler_Error = new Handler() {
				@Override
				public void handleMessage(Message msg) {
				try {
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
							Pretrip_work.this);
					alertDialogBuilder
					.setTitle("Error !!")
					.setIcon(R.drawable.alert_icon)
					.setMessage(ErrorHandlerString)
					.setCancelable(false)
					.setPositiveButton("ตกลง",new DialogInterface.OnClickListener() 
					{
					public void onClick(DialogInterface dialog,int id) 
						{
							ErrorHandlerString = "";
						}
					});
		
					AlertDialog alertDialog = alertDialogBuilder.create();
					alertDialog.show();
				} catch (Exception e) {
		
					}
				}
			};

			/**
			 * Offers to go on after a failed GPS check: the positive button opens
			 * Pretrip_b_special and finishes, the negative one only closes the dialog.
			 */
			final Handler handler_ErrorLocationFroce = new Handler() {
				@Override
				public void handleMessage(Message msg) {
				try {
		
				    AlertDialog.Builder builder1 = new AlertDialog.Builder(Pretrip_work.this);
				    builder1.setTitle(getResources().getString(R.string.sent));
				    builder1.setIcon(R.drawable.alert_icon);
				    builder1.setMessage(getResources().getString(R.string.failGPS));
				    builder1.setCancelable(true);
				    builder1.setPositiveButton(getResources().getString(R.string.conti),
				    new DialogInterface.OnClickListener() {
				         public void onClick(DialogInterface dialog, int id) {  
		
										startActivity(new Intent(Pretrip_work.this,Pretrip_b_special.class));
										finish();
										
									}
								});
								
				    builder1.setNegativeButton(getResources().getString(R.string.cancel),
				    new DialogInterface.OnClickListener() {
				        public void onClick(DialogInterface dialog, int id) {
									dialog.cancel();
				        }
									});
				  
				        AlertDialog alert11 = builder1.create();
				        alert11.show();
							
				        } catch (Exception e) {
							
						}
					}
				};
				
				  /**
				   * Confirms ending the trip after a failed GPS check. The positive button closes
				   * the tracked driver's open time as the destination row does, stamps an end-trip
				   * time on driver 1 and on driver 2 when one is named, stops the warning task and
				   * opens Posttrip_weight.
				   */
				  final Handler handler_ErrorLocationFroceBack = new Handler() {
						@Override
						public void handleMessage(Message msg) {
						try {
				
						    AlertDialog.Builder builder1 = new AlertDialog.Builder(Pretrip_work.this);
						    builder1.setTitle(getResources().getString(R.string.sent));
						    builder1.setIcon(R.drawable.alert_icon);
						    builder1.setMessage(getResources().getString(R.string.failGPS));
						    builder1.setCancelable(true);
						    builder1.setPositiveButton(getResources().getString(R.string.conti),
						    new DialogInterface.OnClickListener() 
						    {
						        public void onClick(DialogInterface dialog, int id) {
						        
						        	Driver data1 = new Driver();
						        	Driver data2 = new Driver();
								   if(remember.getDriverID().toString().equals(_trip.getDriver1().toString())){
									   
									   tmp1 = dbHelper.getWhereContactsDriver(_trip.getDriver1(),_trip.getTripID());
									   L.LogDebug("Driver1 ID", remember.getDriverID().toString());
										String total1 = getBetweenTime(tmp1.getLastStart(),getDateTimeTo());
										L.LogDebug("total1", total1);
								
									    msSec =  Integer.parseInt(total1.toString().substring(6, 8)) * 1000 ;
									    msMin =  Integer.parseInt(total1.toString().substring(4, 6)) * 60 * 1000 ;
									    msHour =  Integer.parseInt(total1.toString().substring(2, 4)) * 60 * 60 * 1000;
									    msDay = Integer.parseInt(total1.toString().substring(0, 2)) * 24 * 60 * 60 * 1000;
										
									    L.LogDebug("time total1", msDay+":"+msHour+":"+msMin+":"+msSec);
									    
									    totalTime = msSec + msMin + msHour + msDay;
									    
									    int result1 = totalTime + Integer.parseInt(tmp1.getTotal());
										L.LogDebug("result1 --->", totalTime+" + "+ tmp1.getTotal()+" = "+result1);
										
										
										data1.setid(tmp1.getId());
										data1.setTotal(String.valueOf(result1));
										data1.setLastRest(getDateTimeTo());
										dbHelper.updateTimeDriver(data1);
										
										L.LogDebug("STATUS", "Driver1's driving");
										L.LogDebug("D1-->", "lastRest: "+data1.getLastRest());
										L.LogDebug("D1-->", "total: "+data1.getTotal());
										

								   }else if(remember.getDriverID().toString().equals(_trip.getDriver2().toString())){

									   tmp2 = dbHelper.getWhereContactsDriver(_trip.getDriver2(),_trip.getTripID());
									   L.LogDebug("Driver2 ID", remember.getDriverID().toString());
										String total2 = getBetweenTime(tmp2.getLastStart(),getDateTimeTo());
										L.LogDebug("total2", total2);
								
										 msSec =  Integer.parseInt(total2.toString().substring(6, 8)) * 1000 ;
										 msMin =  Integer.parseInt(total2.toString().substring(4, 6)) * 60 * 1000 ;
										 msHour =  Integer.parseInt(total2.toString().substring(2, 4)) * 60 * 60 * 1000;
										 msDay = Integer.parseInt(total2.toString().substring(0, 2)) * 24 * 60 * 60 * 1000;
										
									    L.LogDebug("time total2", msDay+":"+msHour+":"+msMin+":"+msSec);
									    
									    totalTime = msSec + msMin + msHour + msDay;
									    
									    int result2 = totalTime + Integer.parseInt(tmp2.getTotal());
										L.LogDebug("result2 --->", totalTime+" + "+ tmp2.getTotal()+" = "+result2);
										
										data2.setid(tmp2.getId());
										data2.setTotal(String.valueOf(result2));
										data2.setLastRest(getDateTimeTo());
										dbHelper.updateTimeDriver(data2);
									

										L.LogDebug("STATUS", "Driver2's driving");
										L.LogDebug("D2-->", "lastRest: "+data2.getLastRest());
										L.LogDebug("D2-->", "total: "+data2.getTotal());


								   }
								   
								   // data1 may already carry driver 1's id, total and rest stamp
								   // from above; the end-trip update adds the driver ID and end
								   // time to that same object.
								   data1.setDriverID(_trip.getDriver1());
								   data1.setEndTrip(getDateTimeTo());
								   dbHelper.updateTimeEndTrip(data1);
								   L.LogDebug("data1", data1.getDriverID()+"||"+data1.getEndTrip());
							      if (!_trip.getDriver2().equals("")) {
								      data2.setDriverID(_trip.getDriver2());
								      data2.setEndTrip(getDateTimeTo());
							          dbHelper.updateTimeEndTrip(data2);
							          L.LogDebug("data2", data2.getDriverID()+"||"+data2.getEndTrip());
							          
							      }
							      
							      Pretrip_work.this.runOnUiThread(new Runnable() {
									
									@Override
									public void run() {
										
										 stopTaskCheck();
										
									}
							      });
							      
							      
									startActivity(new Intent(Pretrip_work.this,Posttrip_weight.class));
									finish();							
										
						        }
						    });
								
						    builder1.setNegativeButton(getResources().getString(R.string.cancel),
						    new DialogInterface.OnClickListener() {
						        public void onClick(DialogInterface dialog, int id) {
											dialog.cancel();
						        }
						    });
				        
				        AlertDialog alert11 = builder1.create();
				        alert11.show();
								
				        } catch (Exception e) {
									
						}
					}
					};
					
			/**
			 * Shows ErrorHandlerString, such as the no-network message or an unexpected version
			 * reply, and clears it on OK.
			 */
			final Handler handler_Notsupport = new Handler() {
				@Override
				public void handleMessage(Message msg) {
				try {
							
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Pretrip_work.this);
						alertDialogBuilder
						.setTitle("Error !!")
						.setIcon(R.drawable.alert_icon)
						.setMessage(ErrorHandlerString)
						.setCancelable(false)
						.setPositiveButton("ตกลง",new DialogInterface.OnClickListener() 
						{
						public void onClick(DialogInterface dialog,int id) 
						{
							ErrorHandlerString = "";
				
											
							}
						});
						
						AlertDialog alertDialog = alertDialogBuilder.create();
						alertDialog.show();
				
					} catch (Exception e) {
					
                  }
               }
           };
	        
				/**
				 * Like handler_Error, but OK also finishes the activity, so a machine rejected by
				 * the version check cannot stay on this screen.
				 */
				final Handler handler_macIncorrect = new Handler() {
					@Override
					public void handleMessage(Message msg) {
					try {
								
							AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Pretrip_work.this);
							alertDialogBuilder
							.setTitle("Error !!")
							.setIcon(R.drawable.alert_icon)
							.setMessage(ErrorHandlerString)
							.setCancelable(false)
							.setPositiveButton("ตกลง",new DialogInterface.OnClickListener() 
							{
							public void onClick(DialogInterface dialog,int id) 
							{
								ErrorHandlerString = "";

								finish();
				
											
							}
							});
							
							AlertDialog alertDialog = alertDialogBuilder.create();
							alertDialog.show();
					
						} catch (Exception e) {
						
	                  }
	               }
	        };	
	        
			/**
			 * Informational location notice; OK only dismisses the dialog.
			 */
			final Handler handler_ErrorLocation = new Handler() {
					@Override
					public void handleMessage(Message msg) {
					try {
							
							AlertDialog.Builder builder1 = new AlertDialog.Builder(Pretrip_work.this);
					        builder1.setTitle(getResources().getString(R.string.sent));
							builder1.setIcon(R.drawable.alert_icon);
					        builder1.setMessage(getResources().getString(R.string.faillocationout));
							builder1.setCancelable(true);
							
					        builder1.setPositiveButton(getResources().getString(R.string.ok_),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
								
									dialog.cancel();
						           
									}
								}
					        );
					
					        AlertDialog alert11 = builder1.create();
					        alert11.show();
							
						} catch (Exception e) {

					}
				}
			};
			
}
