/*
 * Shows the current trip's special driver directions, one per page, in a horizontal pager, and
 * moves on to the next pre-trip screen. onCreate reads the trip ID from the session, loads the
 * trip's plan-out day, counts unread directions and existing audit rows, then starts Processing.
 * Processing stamps read times in the background when the plan-out day is today, reloads the
 * directions into the shared data list, and builds one pager screen per page through SetData.
 * Swiping onto the page after the last direction writes a read audit once and opens
 * Pretrip_test_car. The button opens Pretrip_work.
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

public class Pretrip_b_special extends Activity implements View.OnClickListener{

	/**
	 * Filled in onCreate from the display metrics. The diagonal size in inches is only logged.
	 */
	private double douScreenSize, douX, douY, douXdpi, douYdpi;
	
	HashMap<String, String> user;
	SessionManager session;
	
	private RadioGroup mRadioGroup;
	private HorizontalPager mPager;

	private ProgressDialog spinnerDialog;	
	private DatabaseHelper dbHelper;
	/**
	 * A single audit record, filled and stored by the last-page swipe handler.
	 */
	private AuditData audit = new AuditData();
	
	/**
	 * Directions being shown. doInBackground replaces it, and onPostExecute, ListAdapter and the
	 * screen switch listener all read it.
	 */
	private List<Direction> data = new ArrayList<Direction>();
	private List<TripData> ListDataTrip = new ArrayList<TripData>();
	
	Button _PreTrip_sp;
	TextView numpage,TripID,DirectID,Date_Create,Date_Read,Content,Informant;
	TableLayout detailShow;
	
	/**
	 * date is the current time as yyyyMMddHHmmss. date_now and planOut hold only the first eight
	 * characters (the day), so the two can be compared as days.
	 */
	String date,dateDir,dateRe="",Present_TripID,planOut,date_now,
	trip_id;
	
	/**
	 * row is the number of directions per page. stratpage carries the start index from one SetData
	 * call to the next. check_read and chkaudit are counts read from the database in onCreate.
	 */
	int CurrentScreen=0,row=1,stratpage=0,endpage=0,check,check_read,idObj
	,totalpage,chkaudit;
	LinearLayout layout;
	
	private ProgressDialog pDialog;
	LogGlobal L = new LogGlobal();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		//***บันทึกขนาดหน่วยความจำที่ใช้งานไป
		System.out.print("Memory start : ");
		// Prints heap statistics to standard output before any views or data are created.
		CheckMemory();
		System.out.print("\n\n");
			
		
		session = new SessionManager(getApplicationContext());
		user = session.getAllServiceDetails();
		
		DisplayMetrics dm = new DisplayMetrics();getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The diagonal comes from width and height in inches: sqrt((px/xdpi)² + (px/ydpi)²). For
		// example, 1080 px at 440 dpi gives about 2.45 in.
		douX = Math.pow(dm.widthPixels / dm.xdpi, 2); douY = Math.pow(dm.heightPixels / dm.ydpi, 2);
		douXdpi = dm.xdpi;douYdpi = dm.ydpi;douScreenSize = Math.sqrt(douX + douY);
		
		L.LogDebug("Screen size---->",dm.widthPixels +"X"+dm.heightPixels);
		L.LogDebug("ScreenSize = ",String.valueOf(douScreenSize));
		L.LogDebug("Xdpi = ",String.valueOf(douXdpi));
		L.LogDebug("Ydpi = ",String.valueOf(douYdpi));
		
		setContentView(R.layout.pretrip_b_special);
		
		_PreTrip_sp = (Button) findViewById(R.id.B_Pre_Sp);
		_PreTrip_sp.setOnClickListener(this);

	
		// Every database query on this screen is keyed by this trip ID from the session.
		Present_TripID = user.get("tripID");
		
		mPager = (HorizontalPager) findViewById(R.id.horizontal_pager);
		mPager.setOnScreenSwitchListener(onScreenSwitchListener);
		mRadioGroup = (RadioGroup) findViewById(R.id.tabs);
		mRadioGroup.setOnCheckedChangeListener(onCheckedChangedListener);
		mRadioGroup.clearCheck();		
		
		// Each tab stores its page index as a string in its content description, which
		// onCheckedChangedListener parses. Only two tabs exist, whatever the page count.
		RadioButton _rb0 = new RadioButton(this); _rb0.setText("Page 1");_rb0.setContentDescription("0");_rb0.setChecked(true);
		RadioButton _rb1 = new RadioButton(this); _rb1.setText("Page 2");_rb1.setContentDescription("1");
		
		mRadioGroup.addView(_rb0);
		mRadioGroup.addView(_rb1);
		
		numpage = (TextView)findViewById(R.id.numpage);
			
		dbHelper = new DatabaseHelper(this);
		check_read = dbHelper.getDirecCount_ChkRead(Present_TripID, "0");		
		
		ListDataTrip = dbHelper.getAllContactsTrip(Present_TripID);
		// Reads the first trip row for this trip. Its plan-out value must begin with a yyyyMMdd
		// day for the comparison with date_now to match.
		planOut = ListDataTrip.get(0).getPlanOut().substring(0, 8);	
		
		// Counts earlier "READ DRIVER SPECIAL" audit rows so that the last-page handler adds one
		// only when none exist yet.
		chkaudit = dbHelper.getcount_Action(Present_TripID, "READ DRIVER SPECIAL");
		L.LogDebug("chkaudit", String.valueOf(chkaudit));
		
		Date datenow = new Date();
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		date = format.format(datenow);
		date_now = date.substring(0, 8);
		
		
		L.LogDebug("check read", String.valueOf(check_read));
		L.LogDebug("planOut and date_now", planOut +"||"+date_now);
		
		// Runs the database work off the UI thread. Its onPostExecute builds the pages and
		// dismisses the loading dialog.
		new Processing().execute();
		
		
	
	}
	
	@Override
	public void onBackPressed() {
		return;
	}

	class Processing extends AsyncTask<Context, Integer, String>{

		@Override
		protected void onPreExecute() {
			
			super.onPreExecute();
			// The dialog is not cancelable, so it blocks input until onPostExecute dismisses it.
			pDialog = new ProgressDialog(Pretrip_b_special.this);
			pDialog.setMessage("Loading. Please wait...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}
		
		@Override
		protected String doInBackground(Context... params) {
			
			// When the count is zero, data stays empty and onPostExecute shows the no-data alert.
			check = dbHelper.getDirecCount(Present_TripID, "0");
			
			data.clear();

			if(check > 0) {
				
				// Read times are stamped only when the trip's plan-out day is today.
				if (planOut.equals(date_now)) {
					
					
					
					data = dbHelper.getWhereContactsDir(Present_TripID, "0");		
					if (data.size() > 0) {						
						// Only the first direction's read time is tested. If it is empty, every
						// direction gets the current timestamp. Once stamped, later visits keep
						// the first read time.
						if (data.get(0).getTimeRe().toString().equals("")) {
							for (int i = 0; i < data.size(); i++) {
								 idObj = data.get(i).getId();							 
								Direction dataset = new Direction();							
								dataset.setid(idObj);
								dataset.setTimeRe(date);							
								dbHelper.updateDirTimeReadData(dataset, Present_TripID, "0");							
								System.out.println("Update : "+i);
							}
						}
					}
				}
				
				data.clear();
				
				// Reloads so that data carries the read times just written.
				data = dbHelper.getWhereContactsDir(Present_TripID, "0");	
				
			}
			
			
			return null;
		}
		
		@Override
		protected void onProgressUpdate(Integer... values) {

			super.onProgressUpdate(values);
		}
		
		@Override
		protected void onPostExecute(String result) {
			
			super.onPostExecute(result);
			
			if(data.size() == 0){			
				numpage.setVisibility(View.GONE);
				handler_nodata.sendEmptyMessage(0);
				
			}else if(data.size() > 0){
				
				// Ceiling division: for example, 5 items with row 2 gives 5/2 + 1 = 3 pages. With
				// row at 1, totalpage equals data.size().
				if (!(data.size() % row == 0)) {					
					totalpage = (data.size() / row) + 1;
				} else {					
					totalpage = data.size() / row;
				}
					
				// Adds one extra page when the plan-out day is today and check_read is non-zero.
				// The screen switch listener treats reaching that page as finishing the reading.
				if(planOut.equals(date_now) && check_read != 0){
					totalpage++;
				}
				
				L.LogDebug("pagetotal",String.valueOf(totalpage));
				L.LogDebug("datasize",String.valueOf(data.size()));				
			
				// The last round always ends at data.size(). With 3 items and one extra page, the
				// rounds build (0,1), (1,2), (2,3) and then (3,3), so the extra page is an empty
				// list.
				for (int round = 1; round <= totalpage; round++) {
					
					endpage = row * round;
	
					if (round == totalpage) {
						
						SetData(stratpage, data.size());
					}else{
						
						SetData(stratpage, endpage);
					}
	
					stratpage = endpage;
				}

				
			}else{
				
				numpage.setVisibility(View.GONE);
				handler_pDialog.sendEmptyMessage(0);				
			}
			
			// Closes the loading dialog once the pages or the alert are in place.
			if (pDialog != null && pDialog.isShowing()) {
	            pDialog.dismiss();
	            pDialog.cancel();
	            pDialog = null;
	        }
		}
		
	}
	
	 /**
	  * Dismisses any loading dialog and shows a non-cancelable error alert with an inflated
	  * message layout. Pressing its button hides the pager.
	  */
	 final Handler handler_nodata = new Handler() {
	     @Override
	     public void handleMessage(Message msg) {   
	    	 try {		
				
				if (pDialog != null && pDialog.isShowing()) {
		            pDialog.dismiss();
		            pDialog.cancel();
		            pDialog = null;
		        }
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Pretrip_b_special.this);
				LayoutInflater inflater = getLayoutInflater();
				alertDialogBuilder
				.setTitle("Error !!")
				.setIcon(R.drawable.alert_icon)
				.setView(inflater.inflate(R.layout.alert_message, null))
				.setCancelable(false)
				.setPositiveButton("ตกลง", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int id) {												
						mPager.setVisibility(View.GONE);
						
					}
				});
				
				AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();	
	    	} catch (Exception e) {	
				}
	     }
	 };
	 
	 /**
	  * Dismisses any loading dialog and shows a non-cancelable "Error with connection" alert whose
	  * button only closes it.
	  */
	 final Handler handler_pDialog = new Handler() {
	     @Override
	     public void handleMessage(Message msg) {   
	    	 try {				
			
				if (pDialog != null && pDialog.isShowing()) {
		            pDialog.dismiss();
		            pDialog.cancel();
		            pDialog = null;
		        }
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Pretrip_b_special.this);
				alertDialogBuilder.setMessage("Error with connection")
				.setCancelable(false)
				.setPositiveButton("ตกลง", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int id) {																
					}
				});
				
				AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();	
		      } catch (Exception e) {
				
			}
	     }
	 };

	/**
	 * Adds one pager screen that lists data from minPage (inclusive) to maxPage (exclusive).
	 * Screens are appended in call order, so onPostExecute must call this in page order.
	 */
	private void SetData(int minPage, int maxPage) {
		
		try {
									
			
			LinearLayout _mainLayout = (LinearLayout) findViewById(R.id.layout_b_sp);
			
			DisplayMetrics displaymetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
			
			// The list width is set to the screen width so that each page fills exactly one pager
			// screen.
			ActionBar.LayoutParams Listparams = new ActionBar.LayoutParams(_mainLayout.getLayoutParams());
			Listparams.width = displaymetrics.widthPixels;
			
			
			LinearLayout firstSV = new LinearLayout(this);
			firstSV.setOrientation(LinearLayout.VERTICAL);
			
			ListView firstList = new ListView(this);
			firstList.setLayoutParams(Listparams);
			firstList.setCacheColorHint(0);
			firstList.setDivider(null);
			
			// subList is a view backed by data, so the adapter reads the shared list's items for
			// this range.
			ListAdapter first_adapter = new ListAdapter(this,data.subList(minPage, maxPage));
			
			firstList.setAdapter(first_adapter);
			// Item clicks are accepted but do nothing.
			firstList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
		        public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
		        {
		        }
		    });
			
			firstList.setOnTouchListener(new View.OnTouchListener() {
			        @Override
			        public boolean onTouch(View v, MotionEvent event)
			        {       
			            // consume move events so the list itself does not scroll
			            if ((event.getAction() == MotionEvent.ACTION_MOVE))                    
			            {
			            	return true;
			            	
			            }                  
			            return false;
			        }
			    });
			
			firstSV.addView(firstList);
			
			LinearLayout DataGroup = new LinearLayout(this);
			DataGroup.addView(firstSV);
			
			
			mPager.addView(DataGroup);
			
			L.LogDebug("pagemin/pagemax/datasize ----->",minPage
					+"/"+maxPage+"/"+String.valueOf(data.size()));
				
		} catch (OutOfMemoryError e) {
			
			L.LogDebug("Error--OutOfMemoryError",e.toString()+"||"+e.getMessage());
		}catch (Exception e) {
			L.LogDebug("Error--Exception",e.toString()+"||"+e.getMessage());
			
		}
		
		
	}
	
	public void CheckMemory(){
		// Byte counts are divided by 1024*1024 with integer division, so each figure is truncated
		// to whole megabytes.
		int mb = 1024*1024;
		
		Runtime runtime = Runtime.getRuntime(); 
		
		System.out.print("\n\n...Heap utilization statistics [MB]");
				 
		System.out.print("\n\nUsed Memory : "+(runtime.totalMemory() - runtime.freeMemory()) / mb); 
		System.out.print("\n\nFree Memory : "+runtime.freeMemory() / mb); 
		System.out.println("\n\nTotal memory : "+runtime.totalMemory() / mb); 
		System.out.println("\n\nMax Memory : "+runtime.maxMemory() / mb);
	}
	
	/**
	 * Binds each direction in its page slice to a row of the list_prespecial layout.
	 */
	public class ListAdapter extends BaseAdapter {		
		
		List<Direction> ListDataDir = new ArrayList<Direction>();
		
		private LayoutInflater mInflater;
		public ListAdapter(Context context, List<Direction> list) {
			
			mInflater = LayoutInflater.from(context);
			ListDataDir = list;
		}

		public int getCount() {
			return ListDataDir.size();
		}

		public Object getItem(int position) {
			return ListDataDir.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			HolderList_spe holder;
			
			// Inflates a row only when there is no recycled view, and caches its text views in the
			// tag for reuse.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.list_prespecial, null, true);
				
				holder = new HolderList_spe();
				
				holder.listpage = (LinearLayout) convertView.findViewById(R.id.layout_listpage);				
				holder.txt1 = (TextView) convertView.findViewById(R.id.TripID_spe);
				holder.txt2 = (TextView) convertView.findViewById(R.id.No_spe);
				holder.txt3 = (TextView) convertView.findViewById(R.id.About_spe);
				holder.txt4 = (TextView) convertView.findViewById(R.id.Information_spe);				
				holder.txt5 = (TextView) convertView.findViewById(R.id.informent);
				holder.txt6 = (TextView) convertView.findViewById(R.id.Date_spe);
				holder.txt7 = (TextView) convertView.findViewById(R.id.Date_Read_spe);
				
				convertView.setTag(holder);

			} else {
				
				holder = (HolderList_spe) convertView.getTag();
			}
			
			
			// Row 0 sets the page label to "1" when data has items, and hides it otherwise.
			if(position == 0){
				
				if(data.size() > 0){
					numpage.setText("1");
				}else{
					numpage.setText("");
					numpage.setVisibility(View.GONE);
				}
			}	
			
			// Each text view's id is replaced with the row position.
			holder.txt1.setId(position);
			holder.txt2.setId(position);
			holder.txt3.setId(position);
			holder.txt4.setId(position);
			holder.txt5.setId(position);
			holder.txt6.setId(position);
			holder.txt7.setId(position);
			
			
			 L.LogDebug("postion",String.valueOf(position)+"/"+getCount());
			
			// The direction time must start with yyyyMMdd. It is rewritten as day/month/year, and
			// parsing the year as an int drops any leading zeros.
			String day = ListDataDir.get(position).getTimeDir().substring(6, 8);
			String month = ListDataDir.get(position).getTimeDir().substring(4, 6);
			int year = Integer.valueOf(ListDataDir.get(position).getTimeDir(). substring(0, 4));
			dateDir = day + "/" + month + "/" + String.valueOf(year);			
			
			// Reset for every row so that a direction with no read time shows an empty label
			// instead of the previous row's date.
			dateRe = "";
			if (!ListDataDir.get(position).getTimeRe().equals("")) {
				
				String dayR = ListDataDir.get(position).getTimeRe().substring(6, 8);
				String monthR = ListDataDir.get(position).getTimeRe().substring(4, 6);				
				int yearR = Integer.valueOf(ListDataDir.get(position).getTimeRe().substring(0, 4));
				dateRe = dayR + "/" + monthR + "/" + String.valueOf(yearR);								
			}
			
			System.out.println("tripid : " + ListDataDir.get(position).getTripID() 
					+ "\nContentID : " + ListDataDir.get(position).getContentID() 
					+ "\nSubject : " + ListDataDir.get(position). getSubject() 
					+"\nContent : " + ListDataDir. get(position).getContent()
					+"\ndir : "+dateDir
					+"\nread : "+dateRe);
			
			holder.txt1.setText(ListDataDir.get(position).getTripID());
			holder.txt2.setText(ListDataDir.get(position).getContentID());
			holder.txt3.setText(ListDataDir.get(position).getSubject());
			// Stored "<br>" markers become line breaks in the displayed content.
			holder.txt4.setText(ListDataDir.get(position).getContent().replace("<br>", "\n"));
			
			holder.txt5.setText(ListDataDir.get(position).getInformant());
			holder.txt6.setText(dateDir);
			holder.txt7.setText(dateRe);

			return convertView;
		}

	}

	/**
	 * Caches a row's views so that getView avoids repeated findViewById calls on recycled rows.
	 */
	public class HolderList_spe {
		
		LinearLayout listpage;
		
		TextView txt1;
		TextView txt2;
		TextView txt3;
		TextView txt4;
		TextView txt5;
		TextView txt6;
		TextView txt7;
	}
		
	/**
	 * Keeps the page label in step with the pager, and acts when the user reaches the page after
	 * the last direction.
	 */
	private final HorizontalPager.OnScreenSwitchListener onScreenSwitchListener = new HorizontalPager.OnScreenSwitchListener() {
		@Override
		public void onScreenSwitched(int screen) {
			
			CurrentScreen = screen;
			mPager.setCurrentScreen(CurrentScreen, true);
			
			numpage.setText(String.valueOf(CurrentScreen + 1));
			
			// data.size() + 1 matches the extra page that onPostExecute adds when row is 1. If
			// that page was not added, this index is never reached.
			int lastPage = data.size() + 1;
			
			if(check_read != 0 && (CurrentScreen+1) == lastPage){			
				spinnerDialog = ProgressDialog.show(Pretrip_b_special.this,"", "Loading. Please wait...", true);
				
				// The audit insert and the activity switch run on a worker thread while the
				// spinner shows. finish() closes this screen after the next one is started.
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							// The audit is written only when no earlier "READ DRIVER SPECIAL" row
							// existed for this trip. It is stamped with the time this screen
							// opened.
							if(chkaudit == 0){
								audit.setAction("READ DRIVER SPECIAL");            			
				    			//Today		    			
				    			audit.setTime(date);
				    			audit.setTripID(Present_TripID);
				    			audit.setFlagload("0");	    			
				    			dbHelper.addContactAudit(audit);
							}
			    			
							startActivity(new Intent(Pretrip_b_special.this, Pretrip_test_car.class));											
							spinnerDialog.dismiss();
							finish();
						} catch (Exception e) {
							System.out.println("Error : " + e.getStackTrace());

						}

					}
				}).start();
			}		
			
			System.out.println("page : "+(CurrentScreen+1));
		}
	};
	
	private final RadioGroup.OnCheckedChangeListener onCheckedChangedListener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			
			RadioButton checkedRadioButton = (RadioButton) group.findViewById(checkedId);
			
			int idx = 0;	
			
			// A null button (after clearCheck) or an empty description falls back to page 0.
			if (checkedRadioButton != null && !checkedRadioButton.getContentDescription().toString().equals("")) {
				idx = Integer.parseInt(checkedRadioButton.getContentDescription().toString());
			}			
			
			mPager.setCurrentScreen(idx, true);
		}
	};
		
	@Override
	public void onClick(View v) {

		
		switch (v.getId()) {
		
		case R.id.B_Pre_Sp:
			
			// Switches the button background and shows a spinner, then a worker thread opens
			// Pretrip_work and finishes this screen.
			spinnerDialog = ProgressDialog.show(this, "","Loading. Please wait...", true);
			
			_PreTrip_sp.setBackgroundResource(R.drawable.back_out_hi);
			new Thread(new Runnable() {
				@Override
				public void run() {				
						// The spinner is dismissed right away on the worker thread, before the
						// next activity starts.
						if (spinnerDialog != null && spinnerDialog.isShowing()) {
				            spinnerDialog.dismiss();
				            spinnerDialog.cancel();
				            spinnerDialog = null;
				        }
					try {
						Intent intent = new Intent (Pretrip_b_special.this,Pretrip_work.class);
						startActivity(intent);						
						finish();
					} catch (Exception e) {
						System.out.println("Error : " + e.getStackTrace());

					}

				}
			}).start();
			break;
		}
	}
}
