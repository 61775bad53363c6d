/*
 * Collects a problem report for the current order, with a subject from a lookup spinner, free text
 * and up to three camera photos, then stores it locally and uploads it over SOAP. Photos are taken
 * by the system camera into DCIM/Camera, and their file names gather in picName, which the delete
 * buttons and the saved instance state keep in step. Confirming the report writes one image row
 * per photo plus an audit row through DatabaseHelper. PutDetailProblem then runs in the
 * background: PutProblemIMG sends each pending picture and drops failed rows from IMGDataSync, and
 * only then does PutProblemResult send the text rows for what remains. Errors reach the user
 * through handler dialogs that read the shared ErrorHandlerString.
 */
package com.product.big;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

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

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Detail_c_problem extends Activity implements OnClickListener 
{
	LogGlobal L = new LogGlobal();
	/**
	 * Holds the position of each lookup row as text ("0", "1", ...), parallel to
	 * arr_spin_unitName, which is the list that feeds the spinner.
	 */
	ArrayList<String> arr_spin_unitID = new ArrayList<String>();
	ArrayList<String> arr_spin_unitName = new ArrayList<String>();
	private LinearLayout detail_layout;
	Button _OK,_Customer,btn_pic1,btn_pic2,btn_pic3,del_1,del_2,del_3;
	Spinner spin_subject;
	EditText detail_;
	TextView tripID,pic1,pic2,pic3;
	ArrayAdapter arrAdapterUnit;
	ProgressDialog spinnerDialog;
	// Back or a tap outside the confirm dialog closes the spinner too.
	final DialogInterface.OnCancelListener cancelled = new DialogInterface.OnCancelListener() {
		public void onCancel(DialogInterface dialog) {
			spinnerDialog.dismiss();
		}
	};
	SessionManager session;
	String subject,detail;
	HashMap<String, String> user;
	
	private ProgressDialog	progressDialog;
	private DatabaseHelper dbHelper	= new DatabaseHelper(this);
	private ImageData ImgData 		= new ImageData();
	private AuditData AuditData 	= new AuditData();
	private OrderData OrderData 	= new OrderData();
	/**
	 * Rows loaded from getProblemImg for one upload pass. PutProblemIMG prunes this list and
	 * PutProblemResult then reads what is left, so the two methods depend on this shared list and
	 * on running in that order.
	 */
	private List<ImageData> IMGDataSync 	= new ArrayList<ImageData>();
	
	/**
	 * Shows ErrorHandlerString in a dialog that cannot be cancelled. It is built as a field, so it
	 * is bound to the main thread's looper and handleMessage runs there. The message content
	 * itself is ignored.
	 */
	final Handler handler_Error = new Handler() 
	{
		public void handleMessage(Message msg) {
			try{
				
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Detail_c_problem.this);
				alertDialogBuilder.setTitle(getResources().getString(R.string.reportproblem)).setIcon(R.drawable.alert_icon)
				.setMessage(ErrorHandlerString).setCancelable(false)
				.setPositiveButton("\u0e15\u0e01\u0e25\u0e07", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int id) {	
						// Clearing the shared text and dismissing the spinner opened by the OK
						// press returns the form to its idle state, and ok1 replaces the pressed
						// ok2 image.
						ErrorHandlerString = "";
						spinnerDialog.dismiss();
						_OK.setBackgroundResource(R.drawable.ok1);
					} });
				
				AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();
				}catch(Exception e){}
		}
	};
	
	/**
	 * Same dialog as handler_Error, but its button brings back all three add-photo buttons instead
	 * of closing the spinner.
	 */
	final Handler handler_Error_cam = new Handler() 
	{
		public void handleMessage(Message msg) {
			try{
				
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Detail_c_problem.this);
				alertDialogBuilder.setTitle(getResources().getString(R.string.reportproblem)).setIcon(R.drawable.alert_icon)
				.setMessage(ErrorHandlerString).setCancelable(false)
				.setPositiveButton("\u0e15\u0e01\u0e25\u0e07", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int id) {	
						ErrorHandlerString = "";
						btn_pic1.setVisibility(View.VISIBLE);
						btn_pic2.setVisibility(View.VISIBLE);
						btn_pic3.setVisibility(View.VISIBLE);
					} });
				
				AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();
				}catch(Exception e){}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail_c_problem);
		session  = new SessionManager(getApplicationContext());		
		// The session map supplies the keys this screen reads: orderID, tripID, url, namespace,
		// max and code.
		user = session.getAllServiceDetails();
		
		System.out.print("Memory start : ");
		// Prints heap figures to standard output when the screen opens; the prints around it only
		// add labels and spacing.
		CheckMemory();
		System.out.print("\n\n");
		
		_Customer = (Button) findViewById(R.id.B_cust_problem);
		_Customer.setOnClickListener(this);
		_OK	= (Button) findViewById(R.id.ok_cust_problem);
		btn_pic1 = (Button) findViewById(R.id.add_pic1);
		btn_pic2 = (Button) findViewById(R.id.add_pic2);
		btn_pic3 = (Button) findViewById(R.id.add_pic3);
		del_1 = (Button) findViewById(R.id.del_pic1);
		del_2 = (Button) findViewById(R.id.del_pic2);
		del_3 = (Button) findViewById(R.id.del_pic3);
		
		tripID = (TextView) findViewById(R.id.trip_id);
		tripID.setText(user.get("orderID"));
		spin_subject = (Spinner) findViewById(R.id.spinner);
		detail_ = (EditText) findViewById(R.id.Detail_cust_problem);
		pic1 = (TextView)  findViewById(R.id.Img_problem1);
		pic2 = (TextView)  findViewById(R.id.Img_problem2);
		pic3 = (TextView)  findViewById(R.id.Img_problem3);
		// picName starts empty for each new instance; onRestoreInstanceState runs after onCreate
		// and may replace it with the saved list.
		picName.clear();
		
		// The order row gives the customer ID that each image row carries.
		OrderData = dbHelper.getWhereContactsOrder(user.get("tripID"),user.get("orderID"));
		
		List<LookupData> contacts 	= dbHelper.getWhereContactsLook("PROBLEM_01","PROBLEM_02");
		// With no matching lookup rows no adapter is set, so the spinner stays empty.
		if(contacts.size()>0){
			for (int i = 0; i < contacts.size(); i++) {
				arr_spin_unitID.add(String.valueOf(i));
				arr_spin_unitName.add(contacts.get(i).getValue());
			}
			arrAdapterUnit = new ArrayAdapter(this,android.R.layout.simple_spinner_item, arr_spin_unitName);
			spin_subject.setAdapter(arrAdapterUnit);
		}
		
		detail_layout = (LinearLayout)findViewById(R.id.detail_layout1);
		detail_layout.setEnabled(true);
		detail_layout.setClickable(true);
		// A tap on the background layout closes the soft keyboard.
		detail_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	Detail_c_problem.hideKeyboard(Detail_c_problem.this);   
            }
		});
		del_1.setVisibility(View.GONE);
		del_2.setVisibility(View.GONE);
		del_3.setVisibility(View.GONE);
		// Each delete button removes its slot's file name from picName by value, clears the label
		// and swaps back to the add button. If the camera was cancelled the label is empty, so the
		// removal finds nothing.
		del_1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
            	picName.remove(pic1.getText().toString());
            	pic1.setText("");
            	del_1.setVisibility(View.GONE);
            	btn_pic1.setVisibility(View.VISIBLE);
            }
		});
		del_2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
            	picName.remove(pic2.getText().toString());
            	pic2.setText("");
            	del_2.setVisibility(View.GONE);
            	btn_pic2.setVisibility(View.VISIBLE);
            }
		});
		del_3.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
            	picName.remove(pic3.getText().toString());
            	pic3.setText("");
            	del_3.setVisibility(View.GONE);
            	btn_pic3.setVisibility(View.VISIBLE);
            }
		});
		// chpic records which slot the photo belongs to, and handleSmallCameraPhoto reads it when
		// the camera returns. The buttons swap right away, before any result, so the delete button
		// shows even if no photo is taken.
		btn_pic1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	chpic = 1;
            	dispatchTakePictureIntent(ACTION_TAKE_PHOTO_S);    
            	del_1.setVisibility(View.VISIBLE);
            	btn_pic1.setVisibility(View.GONE);
            }
		});
		btn_pic2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
            	chpic = 2;
            	dispatchTakePictureIntent(ACTION_TAKE_PHOTO_S);
            	del_2.setVisibility(View.VISIBLE);
            	btn_pic2.setVisibility(View.GONE);
            }
		});
		btn_pic3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	chpic = 3;
            	dispatchTakePictureIntent(ACTION_TAKE_PHOTO_S);
            	del_3.setVisibility(View.VISIBLE);
            	btn_pic3.setVisibility(View.GONE);
            }
		});
		
		_OK.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
           
            	_OK.setBackgroundResource(R.drawable.ok2);
            try{
            	// The spinner stays up until a dialog button, a cancel or the error dialog
            	// dismisses it.
            	spinnerDialog = ProgressDialog.show(Detail_c_problem.this, "", "Loading. Please wait...", true);
        		subject = spin_subject.getSelectedItem().toString();
        		detail = detail_.getText().toString().trim();
        		
        		// A report needs a subject other than the R.string.shootproblem entry, text that
        		// is not blank after trimming, and at least one photo. Otherwise the
        		// R.string.check message goes out through handler_Error.
        		if((!subject.equals(getResources().getString(R.string.shootproblem)))&&(!detail.equals(""))&&(picName.size()>0)){
						
						String alert = getResources().getString(R.string.confirmproblem);
						AlertDialog.Builder builder1 = new AlertDialog.Builder(Detail_c_problem.this);
						builder1.setTitle(getResources().getString(R.string.reportproblem));
						builder1.setIcon(R.drawable.alert_icon);
						builder1.setMessage(alert);
						builder1.setCancelable(true);
						builder1.setOnCancelListener(cancelled);
						builder1.setPositiveButton("\u0e15\u0e01\u0e25\u0e07", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int id) {	
								// cancel() also fires the cancelled listener set on builder1,
								// which dismisses the spinner.
								dialog.cancel();
								AuditData.setAction("PROBLEM REPORT FOR" + user.get("orderID"));
								AuditData.setTime(getDateTimeTo());
								AuditData.setFlagload("0");
								AuditData.setTripID(user.get("tripID"));
								// Writes one image row per photo, and line breaks in the text
								// become <br> before saving. ImgData is a single shared instance,
								// so the report number set on the first pass stays on it for the
								// later rows, and every photo of this report is written with the
								// same number.
								for(int i=0;i<picName.size();i++){
									ImgData.setPicName(picName.get(i));
									ImgData.setSubject(subject);
									String detail_ = detail.replace("\n", "<br>");
									ImgData.setDetail(detail_);
									ImgData.setCustNo(OrderData.getCustID());
									ImgData.setDate(getDateTimeTo());
									ImgData.setTripID(user.get("tripID"));
									ImgData.setOrderID(user.get("orderID"));
									ImgData.setUploadFlag("0");
									if(i==0){
									// The number is tripID followed by a value from 1 to 99. For
									// example, tripID "T7" and a draw of 42 give "T742".
									ImgData.setReportNo(user.get("tripID")+randomWithRange(1, 99));
									}
									dbHelper.addContactImg(ImgData);
									L.LogDebug("Insert Image : ", ImgData.getSubject()+"/"+ImgData.getDetail()+"/"+ImgData.getPicName()+"/"+ImgData.getOrderID());
								}
								dbHelper.addContactAudit(AuditData);
								L.LogDebug("Insert Audit: ", AuditData.getAction()+"/"+AuditData.getTime());
								List<ImageData> contacts = dbHelper.getAllContactsImg();
								for (ImageData cn : contacts) {
									String log = cn.getPicName();
								    // Writing Contacts to log
								    L.LogDebug("Img Save ==> ", log + " => " + cn.getTripID());
								}
								L.LogDebug("Sync --> ","========= Time Task Sync Put ProblemIMG Data ==========");
								spinnerDialog.cancel();
								spinnerDialog.dismiss();
								// BackgroundService is stopped before the upload starts and again
								// when it ends.
								Intent intent = new Intent(Detail_c_problem.this,BackgroundService.class);
								stopService(intent);
								// The anonymous subclass adds onPostExecute, which closes the
								// upload dialog opened in onPreExecute and moves to
								// Detail_Customer. This happens whatever the upload replies,
								// because doInBackground always returns null.
								new PutDetailProblem() {
									@Override
									protected void onPostExecute(Void aVoid) {
										super.onPostExecute(aVoid);
										Intent intent = new Intent(Detail_c_problem.this,BackgroundService.class);
										stopService(intent);
										progressDialog.cancel();
										progressDialog.dismiss();
										startActivity(new Intent(Detail_c_problem.this, Detail_Customer.class));
										finish();
									}
								}.execute();
								
							} });
						
						// Cancel discards the draft: the picture names, the text and all three
						// slots go back to empty, with the add buttons shown. The spinner choice
						// and the photo files already on storage are left as they are.
						builder1.setNegativeButton("\u0e22\u0e01\u0e40\u0e25\u0e34\u0e01",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,int id) {
										dialog.cancel();
										spinnerDialog.dismiss();
										picName.clear();
										detail_.setText("");
                                    	pic1.setText("");
                                    	pic2.setText("");
                                    	pic3.setText("");
                                    	btn_pic1.setVisibility(View.VISIBLE);
                    		         	btn_pic2.setVisibility(View.VISIBLE);
                    		         	btn_pic3.setVisibility(View.VISIBLE);
                    		         	del_1.setVisibility(View.GONE);
                    		         	del_2.setVisibility(View.GONE);
                    		         	del_3.setVisibility(View.GONE);
									}
								});
						AlertDialog alert11 = builder1.create();
						alert11.show();
        		}else{
        			ErrorHandlerString = getResources().getString(R.string.check);
					handler_Error.sendEmptyMessage(0);
        			}
				}catch(Exception er){
        			System.out.println("Error : "+ er.getStackTrace());
        			spinnerDialog.dismiss();
        			// Any exception while building the report is appended, with a yyyyMMddHHmmss
        			// time, to a log file that is created first if missing. FileWriter's true flag
        			// keeps the earlier entries.
        			File logFile = new File("sdcard/log.text");
        			   if (!logFile.exists()) {
        			    try {
        			     logFile.createNewFile();
        			    } catch (IOException e1) {
        			     e1.printStackTrace();
        			    }
        			   }
        			   try {
							
							String text = " \r\n Error : "+getDateTimeTo()+"  "+er.toString()+"/"+er.getStackTrace();
					        BufferedWriter buf = new BufferedWriter(new FileWriter(logFile, true)); 
					        buf.append(text);
					        buf.newLine();
					        buf.close();
							} catch (IOException e) {
							e.printStackTrace();
							}
        			  }
            }
        });
        
	}
	
	/**
	 * Returns a whole number from min to max inclusive. For 1 and 99, range is 99 and
	 * Math.random() times 99 lies in [0, 99), so the cast gives 0 to 98 and adding 1 gives 1 to
	 * 99.
	 */
	int randomWithRange(int min, int max)
	{
	   int range = (max - min) + 1;     
	   return (int)(Math.random() * range) + min;
	}
	
	@Override
	public void onBackPressed() 
	{
		// Back navigation is disabled on this screen
	}
	
	/**
	 * Hides the soft keyboard for the focused window. Any failure, such as there being no focused
	 * view, is caught and logged instead of thrown.
	 */
	public static void hideKeyboard(Activity activity)
	{
		 
        LogGlobal L = new LogGlobal();
        try {
            InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
        }
        catch (Exception e) {
        	L.LogError("KeyBoardUtil", e.toString());
        }
    }
	
	/**
	 * Figures use integer division by 1,048,576, so for example 5,000,000 free bytes print as 4.
	 */
	public void CheckMemory(){
        int mb = 1024*1024;
        Runtime runtime = Runtime.getRuntime();
        System.out.print("\n\n...Heap utilization statistics [MB]");
        System.out.print("\n\nUsed Memory : "+(runtime.totalMemory() - runtime.freeMemory()) / mb);
        System.out.print("\n\nFree Memory : "+ runtime.freeMemory() / mb);
        System.out.println("\n\nTotal memory : "+ runtime.totalMemory() / mb);
        System.out.println("\n\nMax Memory : "+(runtime.maxMemory() / mb));
	}
	
	/**
	 * Formats the current local time as a 14-digit yyyyMMddHHmmss string; PutProblemData keeps
	 * only its first 12 digits, down to the minute.
	 */
	public String getDateTimeTo()
	{
		final SimpleDateFormat format=new SimpleDateFormat("yyyyMMddHHmmss");
	    final Date datenow =new Date();
	    String date = format.format(datenow);
	    return date;
	}
	
	@Override
	public void onClick(View v) {
		// The customer button opens Detail_Customer and finishes this screen. spinnerDialog is set
		// to null after its first dismissal, so the later null check skips it.
		switch (v.getId()) {
		//Start Menu
	    case R.id.B_cust_problem:
	    	spinnerDialog = ProgressDialog.show(Detail_c_problem.this, "", "Loading. Please wait...", true);
	    	_Customer.setBackgroundResource(R.drawable.cust_hi);
        	new Thread(new Runnable() {
                @Override
                public void run(){
                	  if (spinnerDialog != null && spinnerDialog.isShowing()) { 
                		  		spinnerDialog.dismiss();
                		  		spinnerDialog.cancel();
    			    			spinnerDialog = null; 
    			    		 }
                	  try{
                	    startActivity(new Intent(Detail_c_problem.this, Detail_Customer.class));
                	    if (spinnerDialog != null) {
                	    	spinnerDialog.dismiss();
                	    }
                        finish();
                	    }catch (Exception e){
        		        System.out.println("Error : "+ e.getStackTrace());
        		    	}
                }
              }).start();
	     break;
	     default:
		break;
		//End Menu
		}
	}
	
	//CAMERA
    private static final int ACTION_TAKE_PHOTO_S = 2;
    private static final String BITMAP_STORAGE_KEY = "viewbitmap";
    private static final String IMAGEVIEW_VISIBILITY_STORAGE_KEY = "imageviewvisibility";
    Bitmap bitmapImg_;
	/**
	 * Connection timeout in milliseconds, used by both SOAP calls.
	 */
	int timeout=60000;
	/**
	 * Last SOAP reply, shared by PutProblemIMG and PutProblemResult.
	 */
	String problemResult = "";
	Handler 		handler;
	File imagesFolder;
	File output;
	String Imgname,fileName;
	Uri outputFileUri;
	BitmapFactory.Options bmOptions;
	private Bitmap mImageBitmap = null;
	/**
	 * Suffix for the next photo file name. It only grows, so names already taken in this instance
	 * are passed over quickly.
	 */
	int imageNum = 0;
	int chpic = 0;
	String signIMGResult = "";
	/**
	 * File names of the photos taken, in the order they arrived; its size decides how many image
	 * rows the OK button writes.
	 */
	List<String> picName = new ArrayList<String>();
	
	String ErrorHandlerString = "";
	
	/**
	 * Only the camera request code is handled, and only on RESULT_OK, so a cancelled capture
	 * leaves the slot's label empty.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case ACTION_TAKE_PHOTO_S: {
                if (resultCode == RESULT_OK) {
                    handleSmallCameraPhoto(data);
                }
                break;
            } // ACTION_TAKE_PHOTO_S
        } // switch    
    }
	
	/**
	 * The intent is not read, because the camera wrote to the file chosen in
	 * dispatchTakePictureIntent. fileName and chpic, kept across recreation by
	 * onSaveInstanceState, name the photo and its slot. Any chpic other than 1 or 2 fills slot 3.
	 */
	public void handleSmallCameraPhoto(Intent intent) {

        try {
        	        	
        	L.LogDebug("fileName", " successfull! at " + output);
        	if(chpic==1){
        		btn_pic1.setVisibility(View.INVISIBLE);
        		pic1.setText(fileName);
        		picName.add(fileName);
        	}else if(chpic==2){
        		btn_pic2.setVisibility(View.INVISIBLE);
        		pic2.setText(fileName);
        		picName.add(fileName);
        	}else{
        		btn_pic3.setVisibility(View.INVISIBLE);
        		pic3.setText(fileName);
        		picName.add(fileName);
        	}
        	
        }  catch (Exception e) {
        	ErrorHandlerString = "Error with connect...";
        	handler_Error.sendEmptyMessage(0);
        }
        
    }
	
	/**
	 * Picks a file name that does not exist yet in DCIM/Camera and asks the camera to write the
	 * full photo there. With tripID "T7" and files PT7_0.jpg and PT7_1.jpg present, the loop stops
	 * at PT7_2.jpg.
	 */
	private void dispatchTakePictureIntent(int actionCode) {

    	//put the image on sd card
		imagesFolder = new File(Environment.getExternalStorageDirectory(),"DCIM/Camera");
		imagesFolder.mkdirs();
		fileName = "P"+user.get("tripID")+"_"+String.valueOf(imageNum)+".jpg";
		output = new File(imagesFolder, fileName);
		while(output.exists()){
			imageNum++;
			fileName = "P"+user.get("tripID")+"_"+String.valueOf(imageNum)+".jpg";
			output = new File(imagesFolder, fileName);
		}
		outputFileUri = Uri.fromFile(output);
		
		//create a intent
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,outputFileUri);
        
        startActivityForResult(takePictureIntent, actionCode);
    }
	
	@Override
    protected void onSaveInstanceState(Bundle outState) {
        // fileName and chpic are saved because the activity may be destroyed and recreated while
        // the camera runs, and onActivityResult needs them afterwards.
        outState.putString("fileName", fileName);
        outState.putInt("chpic", chpic);
        outState.putStringArrayList("picName", new ArrayList<String>(picName));
        outState.putParcelable(BITMAP_STORAGE_KEY, mImageBitmap);
        outState.putBoolean(IMAGEVIEW_VISIBILITY_STORAGE_KEY, (mImageBitmap != null) );
        super.onSaveInstanceState(outState);
    }
	
	@Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mImageBitmap = savedInstanceState.getParcelable(BITMAP_STORAGE_KEY);
        fileName = savedInstanceState.getString("fileName");
        chpic = savedInstanceState.getInt("chpic");
        picName = savedInstanceState.getStringArrayList("picName");
    }
	
	/**
     * Indicates whether the specified action can be used as an intent. This
     * method queries the package manager for installed packages that can
     * respond to an intent with the specified action. If no suitable package is
     * found, this method returns false.
     *
     * @param context The application's environment.
     * @param action The Intent action to check for availability.
     *
     * @return True if an Intent with the specified action can be sent and
     *         responded to, false otherwise.
     */
public static boolean isIntentAvailable(Context context, String action) {
    final PackageManager packageManager = context.getPackageManager();
    final Intent intent = new Intent(action);
    List<ResolveInfo> list =
            packageManager.queryIntentActivities(intent,
                    PackageManager.MATCH_DEFAULT_ONLY);
    return list.size() > 0;
}
/**
 * Wires the listener only when some activity can handle intentName; otherwise the button text gets
 * a "cannot " prefix and the button stops taking clicks.
 */
private void setBtnListenerOrDisable( 
        Button btn, 
        Button.OnClickListener onClickListener,
        String intentName
) {
    if (isIntentAvailable(this, intentName)) {
        btn.setOnClickListener(onClickListener);        
    } else {
        btn.setText( 
            "cannot " + btn.getText());
        btn.setClickable(false);
    }
}
	
	/**
	 * Uploads each pending picture in turn and flags its row as sent when the reply's first line
	 * is "S". Removing at i and stepping i back makes the row that shifts into slot i the next one
	 * read. For example, with rows A, B and C where B fails, B is removed and C is handled at
	 * index 1. Replies such as "Image not found" or "Can not connect internet" count as failures.
	 */
	public void PutProblemIMG(){
		try{
		for(int i=0;i<IMGDataSync.size();i++){
			problemResult = PutProblemImage(IMGDataSync.get(i).getTripID(),
											IMGDataSync.get(i).getReportNo(),
											IMGDataSync.get(i).getPicName(),
											Integer.toString(IMGDataSync.get(i).getId()));
			L.LogWTF("PutProblemIMG Return", problemResult);
			if(!problemResult.equals("Can not connect internet")){
			  String[] Flag = problemResult.split("\n");
        	  if(Flag.length>0){
					if(Flag[0].toString().equals("S")){
						ImageData IMG = new ImageData();
						
						IMG.setid(IMGDataSync.get(i).getId());
						dbHelper.updateImgDataFlag(IMG);
				        L.LogWTF("PutProblem Detail22", "Successfully  "+ "Sent IMG" +IMGDataSync.get(i).getPicName());
					}else{
				        L.LogDebug("Insert --> ", "Error with "+ "sent IMG"+IMGDataSync.get(i).getPicName());
					}
				}  
			}
			// A picture that did not go up leaves this pass, so its row stays pending.
			if (!problemResult.split("\n")[0].equals("S")) {
				IMGDataSync.remove(i--);
			}
		}
		}catch(Exception er){
			L.LogDebug("Error --> ", er.toString());
		}
	}
	
	/**
	 * Sends one picture to the putProblemImage SOAP method. It returns the reply text, "Image not
	 * found" when the file in DCIM/Camera cannot be decoded, or "Can not connect internet" on any
	 * call failure.
	 */
	public String PutProblemImage(String tripNo_,String reportNo_,String imgName,String imgNo){
		L.LogWTF("PutProblemDetail 22", tripNo_+"  "+reportNo_+"  "+imgName+"  "+imgNo);
		
		File directory = new File(Environment.getExternalStorageDirectory(),"DCIM/Camera");
		// SOAP Action
		String METHOD_NAME 	= "putProblemImage";
		String URL 	   	= user.get("url");
		String NAMESPACE 	= user.get("namespace");
		String SOAP_ACTION 	= NAMESPACE+ "/"+ METHOD_NAME;
	
		Bitmap bitmapImg = BitmapFactory.decodeFile(directory+"/"+imgName);
		if (bitmapImg == null) {
			return "Image not found";
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value of 100 has no effect; the size drops only through
		// scaling in setReSize.
		bitmapImg.compress(CompressFormat.PNG, 100, baos);
	    byte[] image = baos.toByteArray();
	    byte[] Reimage = null;
	    int index = 0;
	    // Shrink the image step by step until it fits within 300 KB
	    while(307200 < image.length){
	    	// Each pass rescales from the original bitmap, e.g. 1920x1080 becomes 480x270 on the
	    	// first pass and 430x242 on the second, until the PNG is at most 307,200 bytes.
	    	index++;
	    	Reimage = setReSize(bitmapImg, index);
	    	image = Reimage;
	    }
	    
		// imgSize is the byte count of the PNG data itself, before Base64 encoding makes it
		// longer.
		int imgsize = image.length;
	    String imagebase64 = Base64.encodeToString(image, Base64.DEFAULT);
		
		//open connect to soap
		String macno 	= user.get("max");
		String code 	= user.get("code");
		// Create request
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		request.addProperty("macno", macno);
		request.addProperty("secretcode", code);
		request.addProperty("tripNo", tripNo_);
		request.addProperty("reportNo", reportNo_);
		request.addProperty("imgNo", imgNo);	
		request.addProperty("imgSize", imgsize);
		request.addProperty("buf", imagebase64);

		L.LogDebug("MacAddress-->", macno);
		L.LogDebug("secretcode-->", "***");
		L.LogDebug("tripNo-->", tripNo_);
		L.LogDebug("reportNo-->", reportNo_);
		L.LogDebug("imgNo-->", imgNo);
		L.LogDebug("imgSize-->", String.valueOf(imgsize));
		L.LogDebug("buf-->", imagebase64);
		
		// Create envelope
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		// dotNet and SOAP 1.1 set how ksoap2 shapes the envelope; the reply is read as one
		// primitive string whose first line carries the status.
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE httpTransport = new HttpTransportSE(URL,timeout);
		httpTransport.debug = true;
		try {
			// Invoke web service
			httpTransport.call(SOAP_ACTION, envelope);
			// Get the response
			SoapPrimitive responses = (SoapPrimitive) envelope.getResponse();
			L.LogDebug("responses-->", responses.toString());
			return responses.toString();
		} catch (Exception e) {
			L.LogDebug("Error--catch", e.toString());
			return "Can not connect internet";
		}
	}
	
	/**
	 * Joins every row left in IMGDataSync into one text block and posts it to putProblemData, with
	 * the date field cut to yyyyMMddHHmm. On failure the returned text starts with "putProblemData
	 * Error", which PutProblemResult treats as an unknown reply.
	 */
	public String PutProblemData(){
		// SOAP Action
		String METHOD_NAME 	= "putProblemData";
		String URL 			= user.get("url");
		String NAMESPACE 	= user.get("namespace");
		String SOAP_ACTION 	= NAMESPACE+ "/"+ METHOD_NAME;
		String macno 		= user.get("max");
		String code 		= user.get("code");
		String data  = "";
	    
    	// Create request
    	// Each synced row is sent, as one pipe-separated line ending in "\n".
    	// IMGDataSync must hold at least one row; PutProblemResult checks this before calling.
    	for (int i=0;i<IMGDataSync.size();i++)
    	data = data +IMGDataSync.get(i).getTripID()+"|"+
    			     IMGDataSync.get(i).getCustNo()+"|"+
   	    			 IMGDataSync.get(i).getReportNo()+"|"+
   	    			 IMGDataSync.get(i).getDate().substring(0,12)+"|"+
   	    			 IMGDataSync.get(i).getSubject()+"|"+
   	    			 IMGDataSync.get(i).getDetail()+"\n";
    	L.LogWTF("PutProblem", data);
    	SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
    	request.addProperty("macno",macno); 
    	request.addProperty("secretcode",code); 
    	request.addProperty("data",data);
    	
		L.LogDebug("MacAddress-->", macno);
		L.LogDebug("secretcode-->", "***");
		L.LogDebug("data-->", data);
		  
		// Create envelope
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE httpTransport = new HttpTransportSE(URL,timeout);
		httpTransport.debug = true;
		try {
			// Invoke web service
			httpTransport.call(SOAP_ACTION, envelope);
			// Get the response
			SoapPrimitive responses = (SoapPrimitive) envelope
					.getResponse();
			L.LogDebug("PutProblemData", responses.toString());
			return responses.toString();
		} catch (Exception e) {
			L.LogDebug("putProblemData Error", e.toString());
			return "putProblemData Error"+e.toString();
		}
	}
	
	/**
	 * Runs after PutProblemIMG, so the only text rows sent are those whose picture went up. An
	 * empty list skips the call.
	 */
	public void PutProblemResult(){
		try{
			if(IMGDataSync.size()>0){
				problemResult = PutProblemData();
				String[] Flag = problemResult.split("\n");
				L.LogWTF("PutProblemData Return", Arrays.toString(Flag));
				// Only a first line of "S" or "F" is acted on. Any other reply, including the
				// error text from PutProblemData, changes nothing. On "S" every row in IMGDataSync
				// is flagged: each of them was sent, and its picture went up.
				if(Flag[0].toString().equals("S") || Flag[0].toString().equals("F")){
					if(Flag.length>0){
						if(Flag[0].toString().equals("S")){
							for(int i=0;i<IMGDataSync.size();i++){
								ImageData IMG = new ImageData();
								IMG.setid(IMGDataSync.get(i).getId());
								dbHelper.updateImgDataFlag(IMG);
							}
							L.LogDebug("success -->", "Put Problem");
						}else{
							L.LogDebug("fail -->", "Put Problem");
						}
					}
				}
			}
		}catch(Exception er){
			L.LogDebug("Error put Problem->", er.toString());
		}
	}
	
	/**
	 * Runs the whole upload off the main thread: it loads the pending rows, sends the pictures,
	 * then sends the text rows.
	 */
	private class PutDetailProblem extends AsyncTask<Void, Integer, Void>{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(Detail_c_problem.this, "", "Uploading Data...");
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			try{
				// getProblemImg replaces the list, so the clear only affects the old list object.
				IMGDataSync.clear();
				IMGDataSync = dbHelper.getProblemImg();			
				L.LogWTF("PutProblemDetail Data size 22",""+IMGDataSync.size());
				   
				PutProblemIMG();
				PutProblemResult();
			}catch(Exception er){
				er.printStackTrace();
				  L.LogDebug("PutProblemDetail error",er.toString());
			}
			return null;
		}
		
	}
	
	/**
	 * Rescales to fit a box that shrinks by 50 pixels per step: index 1 gives 480, 2 gives 430 and
	 * 3 gives 380. Each step scales the original bitmap, not the previous result.
	 */
	private byte[] setReSize(Bitmap bitmapImg, int index) {
		byte[] Reimage = null;

		if (index == 1) {
			Bitmap reImg1 = scaleDown(bitmapImg, (float) 480, true); // Resize
			ByteArrayOutputStream baos1 = new ByteArrayOutputStream();
			reImg1.compress(CompressFormat.PNG, 100, baos1);
			Reimage = baos1.toByteArray();
		} else {
			int w = 480 - (50 * (index-1));
			Bitmap reImg2 = scaleDown(bitmapImg, (float) w, true); // Resize
			ByteArrayOutputStream baos2 = new ByteArrayOutputStream();
			reImg2.compress(CompressFormat.PNG, 100, baos2);
			Reimage = baos2.toByteArray();
		}

		return Reimage;
	}
	
	
	/**
	 * Scales so the longer side equals maxImageSize, keeping the aspect ratio. A 1920x1080 image
	 * at 480 gives ratio 0.25 and 480x270, while a 300x200 image gives ratio 1.6 and 480x320, so
	 * small images are enlarged.
	 */
	public static Bitmap scaleDown(Bitmap realImage, float maxImageSize,
			boolean filter) {
		float ratio = Math.min((float) maxImageSize / realImage.getWidth(),
				(float) maxImageSize / realImage.getHeight());
		int width = Math.round(ratio * realImage.getWidth());
		int height = Math.round(ratio * realImage.getHeight());

		Bitmap newBitmap = Bitmap.createScaledBitmap(realImage, width, height,
				filter);
		return newBitmap;
	}
}
