/*
 * Shows the summary screen for a finished trip. It takes the trip id from the session, loads that
 * trip's record and driver rows from the local database, and works out distance, load loss, work
 * time and duty time. Values above fixed limits are turned red. onCreate binds the views first,
 * then calls setData to fill the shared fields and colors, then writes those fields into the
 * views. Each of the two buttons starts another screen from a background thread and then closes
 * this one.
 */
package com.product.big;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

@SuppressWarnings("unused")
public class Posttrip_result extends Activity implements View.OnClickListener{
	
	/**
	 * Each starts as the current time plus 8 hours (1000*60*60*8 = 28,800,000 ms). setData
	 * replaces time_out, time_in, time_planin and time_planout only when all their parses succeed.
	 */
	Date time_out = new Date(new Date().getTime() + (1000 * 60 * 60 * 8));	 
	Date time_in = new Date(new Date().getTime() + (1000 * 60 * 60 * 8));
	Date time_planin = new Date(new Date().getTime() + (1000 * 60 * 60 * 8));
	Date time_planout = new Date(new Date().getTime() + (1000 * 60 * 60 * 8));
	Date date_t_work = new Date(new Date().getTime() + (1000 * 60 * 60 * 8));

	TextView trip_id, Lost,Mile_Total, Sell_Total, Big1, Big2, Trucktor, Fight1, Fight2;
	TextView Mile_out, Mile_in, WeightOut, WeightIn, Time_out, Time_in, Time_Trip_out;
	TextView	Time_work_total, Time_Driver1, Time_Driver2, Product;
	TextView OilInside, OilOutside, Oil, Highway,sl;
	HashMap<String,String> user;
	SessionManager session;
	ProgressDialog spinnerDialog ;
	Button _Posttrip,_ok;   
	
	/**
	 * Filled by setData and read by onCreate when it formats the text views.
	 */
	double sell_total, W_out, W_in, lost, mile_total,mile_out_, mile_in_, tractor;

	/**
	 * Set from the trip record in setData. onCreate parses oil, oil_inside, oil_outside and
	 * highway again with Double.valueOf, so they must hold numeric text.
	 */
	String highway,oil,oil_inside,oil_outside,Driver1,Driver2,Trucktor_No,EndPlan,StartPlan;
	String timeOut,timeIn,timePlanOut,timePlanIn,timeDriver1,timeDriver2,timeTripOut,timeWorkTotal;
	String Present_TripID;
	int Actual_In,chkaudit;
	LinearLayout driverlayout,line_layout;
	private Driver driver_t1 = new Driver();
	private Driver driver_t2 = new Driver();
	/**
	 * Built with this during field initialisation, which runs before onCreate.
	 */
	private DatabaseHelper dbHelper = new DatabaseHelper(this);
	private TripData dataTrip = new TripData();
	private AuditData audit = new AuditData();
	private LookupData lookup = new LookupData();	LogGlobal L = new LogGlobal();
	
	@SuppressLint("ResourceAsColor")
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			
			// get user data from session
	        session = new SessionManager(getApplicationContext());
	
			// The "tripID" entry in this map is the key for every database query on this screen.
			user = session.getAllServiceDetails();			
			
			//Test check freemory 
					System.out.print("Memory start : ");
			        // Prints heap figures to standard output as a debug check.
			        CheckMemory();
			        System.out.print("\n\n");
			        
			        
			        DisplayMetrics dm = new DisplayMetrics();
			        getWindowManager().getDefaultDisplay().getMetrics(dm);
			        L.LogDebug("Screen size---->", dm.widthPixels + "X" + dm.heightPixels);


			        // The layout must be set before any findViewById call below, or those calls
			        // return null.
			        setContentView(R.layout.posttrip_result);
			
			trip_id = (TextView) findViewById(R.id.TripID_post_result); 
			Big1 = (TextView) findViewById(R.id.big1);
			Big2 = (TextView) findViewById(R.id.big2);
			Product = (TextView) findViewById(R.id.lin);
			Trucktor = (TextView) findViewById(R.id.Number_car);
			Fight1 = (TextView) findViewById(R.id.fight1);
			Fight2 = (TextView) findViewById(R.id.fight2);
			sl = (TextView) findViewById(R.id.txt3); 
			WeightOut = (TextView) findViewById(R.id.weight_out_r);
			WeightIn = (TextView) findViewById(R.id.weight_in_r);		
			Sell_Total = (TextView) findViewById(R.id.sell_post_r); 
			Lost = (TextView) findViewById(R.id.lost_post_r); 
			Mile_Total = (TextView) findViewById(R.id.mile_out_r);
			Mile_out = (TextView) findViewById(R.id.mile_out);
			Mile_in = (TextView) findViewById(R.id.mile_in); 
			Time_out = (TextView) findViewById(R.id.time_o_r); 
			  
			Time_in = (TextView) findViewById(R.id.time_in_r);
			Time_Trip_out = (TextView) findViewById(R.id.time_post_r);
			Time_work_total = (TextView) findViewById(R.id.time_work_r);
			Time_Driver1 = (TextView) findViewById(R.id.time_d1_r);
			Time_Driver2 = (TextView) findViewById(R.id.time_d2_r);
			OilInside = (TextView) findViewById(R.id.oilInside_r);
			OilOutside = (TextView) findViewById(R.id.oilOutside_r);
			Oil = (TextView) findViewById(R.id.oil_r);
			Highway = (TextView) findViewById(R.id.highway_r);
			driverlayout = (LinearLayout) findViewById(R.id.layout10);
			line_layout = (LinearLayout) findViewById(R.id.line_layout10);
			
			_Posttrip = (Button) findViewById(R.id.B_post_result);
			_ok = (Button) findViewById(R.id.ok_por);					
			
			Present_TripID = user.get("tripID");			
			dataTrip = dbHelper.getWhereContactsTrip(Present_TripID);
			Actual_In = dbHelper.getTripCount(Present_TripID, 1);
			// Counts this trip's "TripSuccess" action rows; the count is only logged here.
			chkaudit = dbHelper.getcount_Action(Present_TripID,"TripSuccess");
			L.LogDebug("chkaudit", String.valueOf(chkaudit));

			// An empty Driver2 means a single-driver trip, so the second-driver label is hidden.
			if(dataTrip.getDriver2().equals("")){
				sl.setVisibility(View.GONE);
			}else{
				sl.setVisibility(View.VISIBLE);
			}


			// The origin may be stored as "code|name". Exactly two parts shows the second, so
			// "A1|Depot" becomes "Depot". Any other count, including no pipe, shows the whole
			// text.
			String[] flagTrip = dataTrip.getTripfrom().toString().split("\\|");
			if (flagTrip.length==2){
				StartPlan = flagTrip[1];
			}else {
				StartPlan =  dataTrip.getTripfrom().toString();
			}
			EndPlan = dataTrip.getTripto().toString();			 	
			// Must run after the views are bound, because it sets text colors on them. Must run
			// before the setText calls below, because they read the fields it fills.
			setData();
        
			if(dataTrip.getDriver2().equals("")){
				driverlayout.setVisibility(View.GONE);
				line_layout.setVisibility(View.GONE);
				
			}
			// Keeps the text before the first pipe, so "BHY|x" gives "BHY". An empty string still
			// splits into one element, so index 0 exists.
			String[] product_ = dataTrip.getProduct().split("\\|");
			String product = product_[0];

			trip_id.setText(Present_TripID);
			Big1.setText(StartPlan);  
			Big2.setText(EndPlan); 
			Product.setText("("+product+")");
			Trucktor.setText(Trucktor_No); 
			Fight1.setText(Driver1); 
			Fight2.setText(Driver2); 

			// For product "BHY" the weights and loss show dashes, but the sales total is still
			// shown.
			if(product.equals("BHY")){
			WeightOut.setText("-"); 
			WeightIn.setText("-");	
			Sell_Total.setText( 
					String.format("%1$,.2f", sell_total));
			Lost.setText("-"); 
			}else{
			// "%1$,.2f" groups thousands and keeps two decimals, so 12345.6 becomes "12,345.60" in
			// the device locale.
			WeightOut.setText(String.format("%1$,.2f", W_out)); 
			WeightIn.setText(String.format("%1$,.2f",W_in));	
			Sell_Total.setText( 
					String.format("%1$,.2f", sell_total));
			Lost.setText(String.format("%1$,.2f",lost)); 
			} 				
			
			// The int cast truncates toward zero, so 123.9 shows as "123".
			Mile_Total.setText(String.valueOf((int)mile_total));
			Mile_out.setText(dataTrip.getMileOut().toString());         
			Mile_in.setText(dataTrip.getMileIn().toString());                                                                  
			Time_out.setText(timeOut);
			Time_in.setText(timeIn);
			Time_Trip_out.setText(String.valueOf(timeTripOut));
			Time_work_total.setText(timeWorkTotal);
			Time_Driver1.setText(timeDriver1);
			Time_Driver2.setText(timeDriver2);           

			// Non-numeric fuel or fee text throws NumberFormatException here and stops onCreate.
			OilInside.setText(String.format("%1$,.2f",Double.valueOf(oil_inside)));    
			OilOutside.setText(String.format("%1$,.2f",Double.valueOf(oil_outside))); 
			Oil.setText(String.format("%1$,.2f",Double.valueOf(oil)));   
			Highway.setText(String.format("%1$,.2f", Double.valueOf(highway))); 
			
			_Posttrip.setOnClickListener(this); 
			_ok.setOnClickListener(this); 
	}

	/**
	 * Prints used, free, total and max heap in whole megabytes. Integer division truncates, so
	 * 5,000,000 bytes prints as 4.
	 */
	public  void CheckMemory() {
		int mb = 1048576;
		Runtime runtime = Runtime.getRuntime();
        System.out.print("\n\n...Heap utilization statistics [MB]");
        System.out.print("\n\nUsed Memory : " + (runtime.totalMemory() - runtime.freeMemory())/mb );
		System.out.print("\n\nFree Memory : " + runtime.freeMemory()/mb );
		System.out.println("\n\nTotal memory : " + runtime.totalMemory()/mb );		
		System.out.println("\n\nMax Memory : " + runtime.maxMemory()/mb);	
	}
	
	/**
	 * Fills the shared fields from dataTrip and turns views red when a value passes its limit. The
	 * views must already be bound, and dataTrip must already be loaded.
	 */
	@SuppressWarnings("deprecation")
	public void setData()
	{
		// With no truck number the label becomes "RIGID - " followed by the trailer number.
		if (!dataTrip.getTruck().toString().equals("")){ 
			Trucktor_No = dataTrip.getTruck().toString() +" - "+dataTrip.getTrailerNo().toString();
			}else{
			Trucktor_No = "RIGID" +" - "+dataTrip.getTrailerNo().toString();
			}     
		L.LogDebug("Trucktor_No : ", Trucktor_No);

		Driver1 = dataTrip.getDriverName1().toString();
		Driver2 = dataTrip.getDriverName2().toString();
		// parseDouble throws on empty or non-numeric text, which aborts setData and onCreate.
		W_out = Double.parseDouble(dataTrip.getWeighOut().toString());
		W_in = Double.parseDouble(dataTrip.getWeighIn().toString());
		mile_out_ = Double.parseDouble(dataTrip.getMileOut().toString());
		mile_in_ = Double.parseDouble(dataTrip.getMileIn().toString());
		tractor = Double.parseDouble(dataTrip.getBayIn().toString());
		// If the order sum query throws, the total falls back to 0.
		try{
			sell_total = dbHelper.getSumOrderTrip(Present_TripID);		
		}catch(Exception ex){
			sell_total = 0;
		}
		
		L.LogDebug("Data all : ",Driver1+"||"+Driver2+"||"+W_out+"||"+W_in+"||"+String.valueOf(sell_total));
		
		// Loss is weigh-in minus the BayIn value. For example, W_in 30000 and BayIn 29850 give
		// 150.
		Double tank = Double.parseDouble(dataTrip.getBayIn().toString()); 
		double out= W_in;
		double in = W_out;                                              
		lost = out-tank;                                                     

		// Distance is mile-in minus mile-out. It turns red only when it exceeds the plan by more
		// than 100: with plan 400, 520 is red but 500 is not.
		mile_total = Double.parseDouble(dataTrip.getMileIn().toString()) - Double.parseDouble(dataTrip.getMileOut().toString());
		Double plandistance = Double.parseDouble(dataTrip.getPlanDistance().toString());
				
		if(mile_total > (plandistance + 100))
		{
			Mile_Total.setTextColor (Color.RED);
		}
		L.LogDebug("mile_total", String.valueOf(mile_total));

		// Sums the stored driver totals, which are parsed as int and treated as milliseconds by
		// the division below. A blank second driver adds nothing.
		int duty_ = 0;
		if(!dataTrip.getDriver2().equals("")){
			driver_t2 = dbHelper.getWhereContactsDriver(dataTrip.getDriver2(),dataTrip.getTripID());
			driver_t1 = dbHelper.getWhereContactsDriver(dataTrip.getDriver1(),dataTrip.getTripID());
			
		duty_ = Integer.valueOf(driver_t2.getTotal().toString()) + Integer.valueOf(driver_t1.getTotal().toString());
		}else{
			driver_t1 = dbHelper.getWhereContactsDriver(dataTrip.getDriver1(),dataTrip.getTripID());
			duty_ = 0 + Integer.valueOf(driver_t1.getTotal().toString());
		}
		// For example, 9,000,000 ms gives 2 hours, and 150 minutes mod 60 gives 30, so the text is
		// "02:30".
		int dutyHH = (int)((Integer.valueOf(duty_)/(1000*60*60))); 
		int dutyMM = (int)((int)((Integer.valueOf(duty_)/(1000*60))% 60)); 
	    timeTripOut = String.format("%02d:%02d",dutyHH,dutyMM);
	    L.LogDebug("timeTripOut", timeTripOut);
	    
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");          
		// Slices a yyyyMMddHHmm... string into "dd/MM/yyyy  HH:mm" with two spaces. Text shorter
		// than 12 characters throws StringIndexOutOfBoundsException. If the parse below succeeds,
		// this value is replaced.
		timeOut = dataTrip.getActualOut().toString().substring(6, 8) + "/"  + dataTrip.getActualOut().toString().substring(4,6) + "/" +dataTrip.getActualOut().toString().substring(0, 4)  + "  " + dataTrip.getActualOut().toString().substring(8,10)+":"+dataTrip.getActualOut().toString().substring(10,12);
		timeIn = dataTrip.getActualIn().toString().substring(6, 8) + "/"  + dataTrip.getActualIn().toString().substring(4,6) + "/" +dataTrip.getActualIn().toString().substring(0, 4)  + "  " + dataTrip.getActualIn().toString().substring(8,10)+":"+dataTrip.getActualIn().toString().substring(10,12);
		// Planned times are stored without seconds, so "00" is appended to fit the 14-digit
		// pattern.
		timePlanIn = dataTrip.getPlanIn().toString() + "00";
		// Planned departure may carry a pipe prefix and follows the same two-part rule as the
		// origin.
		String[] flagTripFrom = dataTrip.getPlanOut().toString().split("\\|");
		if (flagTripFrom.length==2){
			timePlanOut = flagTripFrom[1] + "00";
		}else {
			timePlanOut = dataTrip.getPlanOut().toString() + "00";
		}
		

		L.LogDebug("timeOut", timeOut);
		L.LogDebug("timeIn", timeIn);
		L.LogDebug("timePlanIn", timePlanIn);
		L.LogDebug("timePlanOut", timePlanOut);
		
		// If any parse fails, timeWorkTotal stays null, the work time is not colored, and timeOut
		// and timeIn keep their sliced form.
		try {
			
			time_out = format.parse(dataTrip.getActualOut().toString());
			time_in = format.parse(dataTrip.getActualIn().toString());
			time_planin = format.parse(timePlanIn);
			time_planout = format.parse(timePlanOut);
			
			// The same formatter is switched to the display pattern so both times show in one
			// style.
			format.applyPattern("dd/MM/yyyy HH:mm");
			timeOut = format.format(time_out);
			timeIn = format.format(time_in); 
			
			
	        // Actual elapsed time is compared with the planned span plus 7,200,000 ms of
	        // allowance. For example, a 6-hour plan allows 28,800,000 ms, so an actual 8h15
	        // (29,700,000 ms) turns red.
	        long date_t_work=time_in.getTime() - time_out.getTime();
	        long two_hour=time_planin.getTime() - time_planout.getTime()+(1000 * 60 * 60 * 2);
	         
	        L.LogDebug("time_in_getTime", String.valueOf(time_in.getTime())+" ms");
	        L.LogDebug("time_out_getTime", String.valueOf(time_out.getTime())+" ms");
	        L.LogDebug("time_planin.getTime", String.valueOf(time_planin.getTime())+" ms");
	        L.LogDebug("time_planout.getTime", String.valueOf(time_planout.getTime())+" ms");
	        L.LogDebug("date_t_work.getTime", String.valueOf(date_t_work)+" ms");
	        L.LogDebug("two_hour.getTime", String.valueOf(two_hour)+" ms");
	        if (date_t_work > two_hour)
			{
				Time_work_total.setTextColor (Color.RED);
			}		
	        
	        
	        // For example, 29,700,000 ms gives 8 hours, and 495 minutes mod 60 gives 15, so the
	        // text is "08:15".
	        int HH = (int)((date_t_work/(1000*60*60))); 
	    	int MM = (int)((date_t_work/(1000*60))% 60); 
	    	timeWorkTotal = String.format("%02d:%02d",HH,MM);
	    	 	    	
	    	L.LogDebug("timeWorkTotal", timeWorkTotal);
	    	 	    	  
		} catch (ParseException e) {
			e.printStackTrace();
		} 
		// Driver hours are shown exactly as stored, with no reformatting.
		timeDriver1 = dataTrip.getDriver1Hour().toString();
		L.LogDebug("timeDriver1", timeDriver1);
		 
		timeDriver2 = dataTrip.getDriver2Houry().toString();
		L.LogDebug("timeDriver2", timeDriver2);
		                                                                                               
		// Each limit is strict: inside fuel over 400 litres, outside fuel over 1200 litres, fuel
		// cost over 36000 baht and express fee over 2500 turn red. A value equal to its limit
		// stays in the default color.
		oil_inside = dataTrip.getInFuelLitre().toString();
		if(Double.valueOf(oil_inside) > 400){
			OilInside.setTextColor (Color.RED);
		}
		oil_outside = dataTrip.getExFuelLitre().toString(); 
		if(Double.valueOf(oil_outside) > 1200){
			OilOutside.setTextColor (Color.RED);
		}
		oil = dataTrip.getExFuelBaht().toString();
		if(Double.valueOf(oil) > 36000){
			Oil.setTextColor (Color.RED);
		}
		highway = dataTrip.getExpressFee().toString();
		if(Double.valueOf(highway) > 2500){
			Highway.setTextColor (Color.RED);
		}
		
		
		L.LogDebug("Data all 2", timeDriver1+"||"+timeDriver2+"||"+oil_inside+"||"+oil+"||"+highway);
	}

	/**
	 * Returning without calling super is what keeps the back key from closing the screen.
	 */
	@Override
	public void onBackPressed() {
		// back navigation is disabled on this screen
		return;
	}
	
	/**
	 * Both buttons follow the same steps. They show a modal spinner on the UI thread, then a
	 * background thread starts the next screen, dismisses the spinner and finishes this activity.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		// Goes on to Pretrip_work.
		case R.id.B_post_result:
			
			spinnerDialog =ProgressDialog.show(this, "","Loading. Please wait...", true); 
			_Posttrip.setBackgroundResource(R.drawable.back_out_hi);
			new Thread(new Runnable() {   
				 @Override
					 public void run() {
					 try {
						 	Posttrip_result.this.startActivity(new Intent(Posttrip_result.this,Pretrip_work.class));
						 	spinnerDialog.dismiss();
						 
							Posttrip_result.this.finish();
						
						 
						}catch(Exception e){
							System.out.println("Error : "+e.getStackTrace());
						}
					 }
				 }).start();
			break;
			
		// Returns to MainActivity.
		case R.id.ok_por:
			
				spinnerDialog =ProgressDialog.show(this, "","Loading. Please wait...", true); 
			_ok.setBackgroundResource(R.drawable.ok2);
			new Thread(new Runnable() {   
				 @Override
					 public void run() {
					 try {
					
						 	Posttrip_result.this.startActivity(new Intent(Posttrip_result.this,MainActivity.class));
						 spinnerDialog.dismiss();
						 
							Posttrip_result.this.finish();
					 
						 
						}catch(Exception e){
							System.out.println("Error : "+e.getStackTrace());
						}
					 }
				 }).start();
			break;
		}
	}

	/**
	 * Returns the current local time as a 14-digit yyyyMMddHHmmss string, the same pattern setData
	 * parses.
	 */
	public String getDateTimeTo() {

		Date datenow = new Date();
		
		
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		String date = format.format(datenow);

		return date;
	}
}
