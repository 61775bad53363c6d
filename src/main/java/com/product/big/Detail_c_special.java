/*
 * Shows the rows that DatabaseHelper returns for the session's trip and order ID with type 1, one
 * row per swipeable pager page, and records that they were read. onCreate reads the session, wires
 * the pager and two page radio buttons, then starts Processing. Its background step marks every
 * row read when the first row has no read time, adds one trip audit entry if none exists, and
 * reloads the list into the shared data field. onPostExecute then either builds the pages through
 * SetData or posts to handler_Error when the result is empty. The customer button opens
 * Detail_Customer and closes this screen, and Back does nothing.
 */
package com.product.big;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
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
import android.widget.TableLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class Detail_c_special extends Activity implements View.OnClickListener {

	Button _OK,_Customer;
	TextView txt_tripID,txt_noDoc,txt_dateDoc,txt_title,txt_detail,txt_dateRead,informant,numpage;
	TableLayout detailShow;
	/**
	 * Id of the last row whose read time Processing stamped; setDateRead writes to this row.
	 */
	int idObj;
	private DatabaseHelper dbHelper;
	ProgressDialog pDialog,spinnerDialog ;
	/**
	 * Row count from getDirecCount; the rows are only fetched when it is above zero.
	 */
	int check=0;
	SessionManager session;
	HashMap<String, String> user;
	
	/**
	 * Shared between Processing's background step, which replaces it with the fetched list, and
	 * onPostExecute and SetData, which page over it. The page adapters hold subList views of it,
	 * so its size must not change after the pages are built.
	 */
	private List<Direction> data = new ArrayList<Direction>();
	
	/**
	 * Message chosen by onPostExecute before handler_Error is triggered; the dialog's button
	 * resets it to empty.
	 */
	String ErrorHandlerString="";
	/**************** Paging*****************/
	int totalpage,CurrentScreen=0,row=1,stratpage=0,endpage=0;
	private HorizontalPager mPager;
	private RadioGroup mRadioGroup;
	
	LogGlobal L = new LogGlobal();

	
	/**
	 * Keeps CurrentScreen and the page counter in step with the pager; the counter is one-based,
	 * so screen 0 shows 1.
	 */
	private final HorizontalPager.OnScreenSwitchListener onScreenSwitchListener = new HorizontalPager.OnScreenSwitchListener() {
		@Override
		public void onScreenSwitched(int screen) {
			CurrentScreen = screen;
			mPager.setCurrentScreen(CurrentScreen, true);
        	numpage.setText(String.valueOf(CurrentScreen+1));
		}
	};
	/**
	 * Each radio button keeps its zero-based page index in its content description, so parsing it
	 * gives the screen to snap to, for example "1" for the Page 2 button.
	 */
	private final RadioGroup.OnCheckedChangeListener onCheckedChangedListener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			RadioButton checkedRadioButton = (RadioButton) group
					.findViewById(checkedId);
			int idx = 0;
			// Incase none is selected we don't quit but pass 0 to the snap
			// method
			if (checkedRadioButton != null
					&& !checkedRadioButton.getContentDescription().toString()
							.equals("")) {
				idx = Integer.parseInt(checkedRadioButton
						.getContentDescription().toString());
			}

			mPager.setCurrentScreen(idx, true);
		}
	};
	/***************end paging****************/
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail_c_specail);
		
		/****************	session *******************/
		session = new SessionManager(getApplicationContext());
		// Holds tripID and orderID, which every database query in Processing filters on.
		user = session.getAllServiceDetails();
		System.out.print("Memory start : ");
    	CheckMemory();
		System.out.print("\n\n");
		L.LogDebug("session tripID", user.get("tripID"));
		L.LogDebug("session orderID", user.get("orderID"));
		/*create database*/
		dbHelper = new DatabaseHelper(this);
		
		_Customer = (Button) findViewById(R.id.B_cust_sp);
		_Customer.setOnClickListener(this);
		
		/**************** Paging*****************/
		mPager = (HorizontalPager) findViewById(R.id.horizontal_pager);
		mPager.setOnScreenSwitchListener(onScreenSwitchListener);
		numpage = (TextView)findViewById(R.id.numpage_c);
			// Creating the RadioButtons and add them to the RadioGroup
			mRadioGroup = (RadioGroup) this.findViewById(R.id.tabs);
			mRadioGroup.setOnCheckedChangeListener(onCheckedChangedListener);
			mRadioGroup.clearCheck();

			RadioButton _rb0 = new RadioButton(this);
			_rb0.setText("Page 1");
			// onCheckedChanged parses this description, not the label, into a screen index.
			_rb0.setContentDescription("0");
			_rb0.setChecked(true);

			RadioButton _rb1 = new RadioButton(this);
			_rb1.setText("Page 2");
			_rb1.setContentDescription("1");
			
			mRadioGroup.addView(_rb0);
			mRadioGroup.addView(_rb1);
		/***************end paging****************/
		
		new Processing().execute();
	}
	
	@Override
	public void onBackPressed() {
	    // back navigation is disabled
	}
	/**
	 * Prints used, free, total and max heap to standard output in whole megabytes. 1048576 is 1024
	 * × 1024 bytes, and integer division drops the remainder, so 3,500,000 bytes prints as 3. Used
	 * memory is total minus free.
	 */
	public void CheckMemory (){
        int mb = 1048576;
        Runtime runtime = Runtime.getRuntime();
          System.out.print("\n\n...Heap utilization statistics [MB]");
        //Print used memory
        System.out.print( "\n\nUsed Memory : "
                  + (runtime.totalMemory() - runtime.freeMemory()) / mb);

        //Print free memory
        System.out.print("\n\nFree Memory : "
                  + runtime.freeMemory() / mb);

        //Print total available memory
        System.out.println("\n\nTotal memory : "
                  + runtime.totalMemory() / mb);

        //Print Maximum available memory
        System.out.println("\n\nMax Memory : "
                  + runtime.maxMemory() / mb);
          
        
    }
	
	/**
	 * Builds one pager page showing the data rows from page_s up to but not including page_end. It
	 * creates a ListView as wide as the screen, backs it with a ListAdapter over a subList view,
	 * wraps it in two LinearLayouts and appends it to mPager, so pages appear in the order SetData
	 * is called. Out-of-memory and other errors are only logged, and that page is then not added.
	 */
	private void SetData(int page_s,int page_end){
    	try{
	    	/******** set parameter *********/
	    	LinearLayout _mainLayout = (LinearLayout) findViewById(R.id.detail_c_special);
	    	DisplayMetrics displaymetrics = new DisplayMetrics();
	    	getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
	    
	        // Copies the main layout's params so that only the width is overridden, set to the
	        // full display width.
	        ActionBar.LayoutParams Listparams = new ActionBar.LayoutParams(_mainLayout.getLayoutParams());
	    	Listparams.width = displaymetrics.widthPixels;
	    	/******** end set parameter *****/
	    	 
	    	/******** Page 1 *********/
	    	 LinearLayout firstSV = new LinearLayout(this);
	         firstSV.setOrientation(LinearLayout.VERTICAL);
	         
	         ListView firstList = new ListView(this);			 
	         firstList.setLayoutParams(Listparams);
	         // A cache colour hint of 0 is transparent, and a null divider draws nothing between
	         // rows.
	         firstList.setCacheColorHint(0);
	         firstList.setDivider(null);
	         ListAdapter first_adapter = new ListAdapter(this,data.subList(page_s, page_end));
	         firstList.setAdapter(first_adapter);
	         
	         firstList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						
					}
				});
	         // Consumes move events so the list does not scroll under a drag; other events such as
	         // taps reach the list as usual.
	         firstList.setOnTouchListener(new View.OnTouchListener() {
	             @Override
	             public boolean onTouch(View v, MotionEvent event) {
	                 if (event.getAction() == MotionEvent.ACTION_MOVE) {
	             		return true; // Indicates that this has been handled by you and will not be forwarded further.
	             	}
	                 return false;
	             }
	         });
	         		       
	         firstSV.addView(firstList);
	         /******* send to HorizontalPager*******/
	         LinearLayout DataGroup = new LinearLayout(this);
	         DataGroup.addView(firstSV);
	         mPager.addView(DataGroup);
	 		/******** end page 1 *********/
		} catch (OutOfMemoryError e) {
			L.LogDebug("Error--OutOfMemoryError", e.toString()+"||"+e.getMessage());
		} catch (Exception e) {
			L.LogDebug("Error--Exception", e.toString()+"||"+e.getMessage());
		} 
    }
	
	@Override
	public void onClick(View v) {
		// Only the customer button is handled. A spinner is shown and the button's background
		// switched, then a new thread starts Detail_Customer and finishes this activity, so it
		// does not stay on the back stack.
		switch (v.getId()) {
		case R.id.B_cust_sp:
			spinnerDialog  = ProgressDialog.show( this, "","Loading. Please wait...", true);
			_Customer.setBackgroundResource(R.drawable.cust_hi);
			new Thread(new Runnable(){
				public void run() {
					if(spinnerDialog != null && spinnerDialog.isShowing())
					{
						spinnerDialog.dismiss();
						spinnerDialog.cancel();
						spinnerDialog = null;
					}
					try {
						startActivity(new Intent(Detail_c_special.this, Detail_Customer.class));
						if(spinnerDialog != null) {
							spinnerDialog.dismiss();
						}
						finish();
					} catch (Exception e){
						System.out.println("Error : "+e.getStackTrace());
					}
				}
			}).start();
			
			break;
		}
	}
	/**
	 * Returns the current local time as 14 digits, yyyyMMddHHmmss. getView reads the first eight
	 * as year, month and day, so stored read times must keep this layout.
	 */
	public String getDateTimeTo(){
		Date datenow =new Date();
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		String date = format.format(datenow);
		
		return date;
	}
	/**
	 * Writes date_ as the read time of the row whose id is idObj; errors are only printed.
	 */
	public void setDateRead(String date_){
		try {
			Direction data = new Direction();
			data.setid(idObj);
			data.setTimeRe(date_);
			dbHelper.updateDirTimeReadData(data);
		} catch (Exception e){
			System.out.println("Error : "+e.getStackTrace());
		}
	}
	/**
	 * Adapter over one page's slice of data. getCount, getItem and getItemId all index into that
	 * slice, and the item id is just the position.
	 */
	public class ListAdapter extends BaseAdapter {
	    	
	    	private LayoutInflater mInflater;
	    	List<Direction> ListDataTrip = new ArrayList<Direction>();
	    	
	    	public ListAdapter(Context context, List<Direction> list) {
	    	    mInflater = LayoutInflater.from(context);
	    	    ListDataTrip = list;    	    
	    	}	
	    	
	    	public View getView(int position, View convertView, ViewGroup parent) {
	    		
	    		View mView = mInflater.inflate(R.layout.list_prespecial,null, true);	
	    		TextView txt1 = (TextView) mView.findViewById(R.id.TripID_spe);
	    		TextView txt2 = (TextView) mView.findViewById(R.id.No_spe);
	    		TextView txt3 = (TextView) mView.findViewById(R.id.About_spe);
	    		TextView txt4 = (TextView) mView.findViewById(R.id.Information_spe);
	    		TextView txt5 = (TextView) mView.findViewById(R.id.informent);
	    		TextView txt6 = (TextView) mView.findViewById(R.id.Date_spe);
	    		TextView txt7 = (TextView) mView.findViewById(R.id.Date_Read_spe);	
	    		if(position == 0){
	    			numpage.setText("1");
	    		}
	    		txt1.setText(ListDataTrip.get(position).getTripID());
	    		txt2.setText(ListDataTrip.get(position).getContentID());
	    		txt3.setText(ListDataTrip.get(position).getSubject());
	    		// Stored content marks line breaks with <br>, and these are turned into newlines
	    		// for the TextView.
	    		txt4.setText(ListDataTrip.get(position).getContent().replace("<br>", "\n"));
	    		txt5.setText(ListDataTrip.get(position).getInformant());
	    		// Time strings start with yyyyMMdd, as getDateTimeTo writes them. Characters 6–7,
	    		// 4–5 and 0–3 give a dd/MM/yyyy date, so the string needs at least 8 characters.
	    		txt6.setText(ListDataTrip.get(position).getTimeDir().substring(6,8)+"/"+ListDataTrip.get(position).getTimeDir().substring(4,6)+"/"+ListDataTrip.get(position).getTimeDir().substring(0,4));
	    		// A row not read yet has an empty read time and shows no read date.
	    		if (!ListDataTrip.get(position).getTimeRe().equals(""))
	    		txt7.setText(ListDataTrip.get(position).getTimeRe().substring(6,8)+"/"+ListDataTrip.get(position).getTimeRe().substring(4,6)+"/"+ListDataTrip.get(position).getTimeRe().substring(0,4));
	    		
	    		return mView;		
	    	}	

	    	public int getCount() {
	    	    return  ListDataTrip.size();
	    	}	
	    	public Object getItem(int position) {
	    	    return ListDataTrip.get(position);
	    	}
	    	
	    	public long getItemId(int position) {
	    	    return position;
	    	}	    
	    
	}
	
	/**
	 * Loads and marks the rows off the UI thread. The progress dialog shown in onPreExecute is
	 * dismissed in onPostExecute once the pages or the error are set up.
	 */
	class Processing extends AsyncTask<Context, Integer, String> {
    	
		protected void onPreExecute() { 
			super.onPreExecute();
			// Showing progress dialog 
			pDialog = new ProgressDialog(Detail_c_special.this);
			pDialog.setMessage("Loading. Please wait...");
			pDialog.setIndeterminate(false);
			// Not cancelable, so the user waits until onPostExecute dismisses it.
			pDialog.setCancelable(false);
			pDialog.show();
			
		 }
    	
    	protected String doInBackground(Context... params) {
        	// The count decides whether to fetch at all. With 0, data stays empty after the clear
        	// below, and onPostExecute shows the no-data error.
        	check = dbHelper.getDirecCount(user.get("tripID"),user.get("orderID"), 1);
        	data.clear();
        	L.LogDebug("check", String.valueOf(check));
	        if(check>0) {
	        	data = dbHelper.getWhereContactsDir(user.get("tripID"),user.get("orderID"),1);
	        	L.LogDebug("datasize", String.valueOf(data.size()));
	        	if(data.size()>0 ){
	        		// Only the first row's read time is checked. When it is empty, every fetched
	        		// row is treated as unread and stamped.
	        		if(data.get(0).getTimeRe().toString().equals("")){
		        		for(int i=0;i<data.size();i++){
		        			idObj = data.get(i).getId();
		        			Direction dataset = new Direction();
				    		dataset.setid(idObj);
				    		// getDateTimeTo is called for each row, so rows stamped across a
				    		// second boundary get different times.
				    		dataset.setTimeRe(getDateTimeTo());
				    		dbHelper.updateDirTimeReadData(dataset);
		        		}
		        		// The audit entry is added only when no READ CUSTOMER SPECIAL action
		        		// exists yet for this trip, and it is stored with upload flag 0.
		        		int chkaudit = dbHelper.getcount_Action(user.get("tripID"),"READ CUSTOMER SPECIAL");
		        		if(chkaudit == 0){
			        		AuditData at = new AuditData();
			        		at.setTime(getDateTimeTo());
			        		at.setAction("READ CUSTOMER SPECIAL");
			        		at.setTripID(user.get("tripID"));
			        		at.setFlagload("0");
							
			        		dbHelper.addContactAudit(at);
		        		}	
	        		}
	        	}
	        	// Re-reading after the updates lets the pages show the read times just written.
	        	data.clear();
	        	data = dbHelper.getWhereContactsDir(user.get("tripID"),user.get("orderID"),1);
	        }
	        
            return null;
        }
	    
    	protected void onProgressUpdate(Integer... progress) {
    		 
    		 super.onProgressUpdate(progress);
    		 
	    }
    	protected void onPostExecute(String check) {
    		super.onPostExecute(check);
    		// An empty result hides the page counter and shows the no-data dialog.
    		if(data.size() == 0 ){
	    		numpage.setVisibility(View.GONE);
	    		ErrorHandlerString = getResources().getString(R.string.nodata);
	        	handler_Error.sendEmptyMessage(0);
	            
      		}else if(data.size() > 0){
      			// Rounds the page count up. With 5 rows and row 2, 5 % 2 is 1, so totalpage is 3,
      			// and the loop calls SetData(0,2), SetData(2,4) and, as the last round,
      			// SetData(4,5). With row at 1, every row gets its own page.
      			if(data.size() % row != 0){
		        	totalpage = (data.size()/row)+1;
		 		}else{
		 			totalpage = data.size()/row;
		        }
	      				
	      		for(int round=1;round<=totalpage;round++){
	      			endpage = round*row;
	      			if(round == totalpage){
	      				SetData(stratpage, data.size());
	      			}else {
	      				SetData(stratpage, endpage);
	      			}		      				
	      			stratpage = endpage;	      				
	      		}
      		}else{
      			numpage.setVisibility(View.GONE);
	    		ErrorHandlerString = getResources().getString(R.string.errorconnect);
	        	handler_Error.sendEmptyMessage(0);
      		}	
    		// The loading dialog is closed whichever branch ran.
    		if(pDialog != null && pDialog.isShowing())
    		{
    			pDialog.dismiss();
    			pDialog.cancel();
    			pDialog = null;
    		}
       }
	}
	/**
	 * Builds and shows a non-cancelable error dialog from the alert_message layout. Its one button
	 * clears ErrorHandlerString and hides the pager, which leaves this screen without content. Any
	 * exception while showing the dialog is ignored.
	 */
	final Handler handler_Error = new Handler(){
		public void handleMessage(Message msg) {
			try {
				LayoutInflater inflater1;
				AlertDialog.Builder alertDialogBuilder1 = new AlertDialog.Builder(Detail_c_special.this);
				inflater1 =Detail_c_special.this.getLayoutInflater();
				// set title
				alertDialogBuilder1.setTitle("Error !!").setIcon(R.drawable.alert_icon).setView(inflater1.inflate(R.layout.alert_message, null)).setCancelable(false)
				.setPositiveButton("ตกลง",new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int id) {
						ErrorHandlerString = "";
						mPager.setVisibility(View.GONE);
					}
				});
				AlertDialog alertDialog = alertDialogBuilder1.create();
				// show alert
				alertDialog.show();				
			} catch (Exception e){}
		}
	};
}
