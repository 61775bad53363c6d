/*
 * Lets the user report a problem found while checking the vehicle on the current trip. The user
 * picks a subject from a spinner filled from the local lookup table, types a detail, and takes up
 * to three camera photos; chpic, fileName and picName tie each photo button to its capture result
 * and its delete button. On confirm, one database row per photo is written with upload flag "0".
 * SyncProblemData then stops BackgroundService, reloads the pending rows into IMGDataSync and
 * uploads each photo over SOAP, keeping only rows whose photo went up. It sends those rows' text
 * in one SOAP call and flags them on success. Back on the UI thread it restarts the service, may
 * add an audit row and opens the next screen.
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
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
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

/**
 * Serves as its own click listener only for the back button; every other button gets an anonymous
 * listener in onCreate.
 */
public class Pretrip_b_test extends Activity implements View.OnClickListener {
	Button _Pretrip, _OK, btn_pic1, btn_pic2, btn_pic3, del_1, del_2, del_3;
	TextView tripID, pic1, pic2, pic3;
	Spinner _subject;
	EditText detail_;
	/**
	 * date is stamped once in onCreate and reused for every inserted row and the audit row, so all
	 * rows from one visit share it.
	 */
	String subject, detail, TripID, date;
	ArrayAdapter arrAdapterUnit;
	ProgressDialog spinnerDialog;
	/**
	 * Holds only the list positions as strings, parallel to arr_spin_unitName.
	 */
	ArrayList<String> arr_spin_unitID = new ArrayList<String>();
	ArrayList<String> arr_spin_unitName = new ArrayList<String>();
	/**
	 * One minute in milliseconds, passed to HttpTransportSE for both SOAP calls.
	 */
	int Timeout = 1000 * 60;
	File imagesFolder, output;
	Uri outputFileUri;
	SessionManager session;
	HashMap<String, String> user;
	/* Photo album pic */
	private static final int ACTION_TAKE_PHOTO_S = 2;
	private static final String BITMAP_STORAGE_KEY = "viewbitmap";
	private static final String IMAGEVIEW_VISIBILITY_STORAGE_KEY = "imageviewvisibility";
	// images larger than this (in bytes) are scaled down before upload
	private static final int MAX_IMAGE_SIZE = 307200;
	private Bitmap mImageBitmap = null;
	/**
	 * imageNum only grows, so file name probing resumes from the last number used. chpic is the
	 * slot (1 to 3) the current capture belongs to.
	 */
	int imageNum = 0, chpic = 0, imgsize;
	String fileName, Imgname;
	private RelativeLayout detail_layout;
	BitmapFactory.Options bmOptions;
	Bitmap bitmapImg_;
	/**
	 * File names of captured photos, one per filled slot; each delete button removes its own entry
	 * by value, and the confirm step needs at least one entry.
	 */
	List<String> picName = new ArrayList<String>();
	private double douScreenSize;
	/**
	 * ErrorHandlerString must be set before a handler message is sent, because the dialog reads it
	 * when it is built; its OK button resets it to empty.
	 */
	String ErrorHandlerString = "", problemResult;
	private DatabaseHelper dbHelper = new DatabaseHelper(this);
	/**
	 * Replaced by the sync task with the rows still to upload, then narrowed by PutTestCarIMG
	 * before PutProblemResult reads it.
	 */
	private List<ImageData> IMGDataSync = new ArrayList<ImageData>();
	private ProgressDialog progressDialog;
	private double douX, douY, douXdpi, douYdpi;
	private AuditData audit = new AuditData();
	/**
	 * A single object is refilled and inserted for every photo, so a field set only once (the
	 * report number) carries over to later rows.
	 */
	private ImageData ImgData = new ImageData();
	/**
	 * Count of "TripOut" actions for this trip, read once at creation; the audit row is added only
	 * when it is 0.
	 */
	int chkaudit;
	Handler handler;
	String alert = "";
	LogGlobal L = new LogGlobal();

	/**
	 * Shows a non-cancelable alert with the current ErrorHandlerString; any exception while
	 * building it is swallowed.
	 */
	final Handler handler_Error = new Handler() {
		public void handleMessage(Message msg) {
			try {

				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						Pretrip_b_test.this);

				//set title

				alertDialogBuilder
						.setTitle("ไม่สามารถกระทำการต่อได้")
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
			} catch (Exception e) {

			}
		}
	};

	/**
	 * Same alert with another title, whose OK button also shows all three add-photo buttons again.
	 */
	final Handler handler_Error_cam = new Handler() {
		public void handleMessage(Message msg) {
			try {

				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						Pretrip_b_test.this);

				//set title

				alertDialogBuilder
						.setTitle("ไม่สามารถเชื่อมต่อกับกล้องได้")
						.setIcon(R.drawable.alert_icon)
						.setMessage(ErrorHandlerString)
						.setCancelable(false)
						.setPositiveButton("ตกลง", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

								ErrorHandlerString = "";
								btn_pic1.setVisibility(View.VISIBLE);
								btn_pic2.setVisibility(View.VISIBLE);
								btn_pic3.setVisibility(View.VISIBLE);
							}
						});


				AlertDialog alertDialog = alertDialogBuilder.create();

				alertDialog.show();
			} catch (Exception e) {

			}
		}
	};

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		session = new SessionManager(getApplicationContext());
		user = session.getAllServiceDetails();

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		douX = Math.pow(dm.widthPixels / dm.xdpi, 2);
		douY = Math.pow(dm.heightPixels / dm.ydpi, 2);
		douXdpi = dm.xdpi;
		douYdpi = dm.ydpi;
		douScreenSize = Math.sqrt(douX + douY);
		L.LogDebug("Screen size---->", dm.widthPixels + "X" + dm.heightPixels);
		L.LogDebug("ScreenSize = ", String.valueOf(douScreenSize));
		L.LogDebug("Xdpi = ", String.valueOf(douXdpi));
		L.LogDebug("Ydpi = ", String.valueOf(douYdpi));
		setContentView(R.layout.pretrip_b_test);

		_Pretrip = (Button) findViewById(R.id.B_Pre_test);
		_Pretrip.setOnClickListener(this);

		_OK = (Button) findViewById(R.id.OK_pretest);

		btn_pic1 = (Button) findViewById(R.id.add_pic_test1);
		btn_pic2 = (Button) findViewById(R.id.add_pic_test2);
		btn_pic3 = (Button) findViewById(R.id.add_pic_test3);

		del_1 = (Button) findViewById(R.id.del_pic1);
		del_2 = (Button) findViewById(R.id.del_pic2);
		del_3 = (Button) findViewById(R.id.del_pic3);
		del_1.setVisibility(View.GONE);
		del_2.setVisibility(View.GONE);
		del_3.setVisibility(View.GONE);

		tripID = (TextView) findViewById(R.id.TripID_test);
		// The trip id comes from the session map under "tripID"; later steps read the same key for
		// file names and rows.
		tripID.setText(user.get("tripID"));

		_subject = (Spinner) findViewById(R.id.spinner);


		detail_ = (EditText) findViewById(R.id.detail_test);

		pic1 = (TextView) findViewById(R.id.Img_problem_test1);
		pic2 = (TextView) findViewById(R.id.Img_problem_test2);
		pic3 = (TextView) findViewById(R.id.Img_problem_test3);

		picName.clear();

		// Spinner entries are the values of the lookup rows selected by these two keys, in the
		// order returned.
		List<LookupData> contacts = dbHelper.getWhereContactsLook("PROBLEM_00", "PROBLEM_02");
		// With no rows the spinner gets no adapter, so getSelectedItem on OK returns null and the
		// resulting exception lands in the catch block that writes the log file.
		if (contacts.size() > 0) {
			for (int i = 0; i < contacts.size(); i++) {
				arr_spin_unitID.add(String.valueOf(i));
				arr_spin_unitName.add(contacts.get(i).getValue());
			}

			arrAdapterUnit = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, arr_spin_unitName);
			_subject.setAdapter(arrAdapterUnit);
		}

		TripID = user.get("tripID");
		chkaudit = dbHelper.getcount_Action(TripID, "TripOut");
		L.LogDebug("chkaudit", String.valueOf(chkaudit));
		//get time for audit trail
		Date datenow = new Date();
		// Fourteen digits, year to second; PutProblemData later keeps only the first twelve.
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		date = format.format(datenow);

		del_1.setVisibility(View.GONE);
		del_2.setVisibility(View.GONE);
		del_3.setVisibility(View.GONE);
		
		detail_layout = (RelativeLayout) findViewById(R.id.detail_layout);
		detail_layout.setEnabled(true);
		detail_layout.setClickable(true);
		// Tapping the empty area of the detail layout dismisses the soft keyboard.
		detail_layout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				hideKeyboard(Pretrip_b_test.this);
			}
		});

		// List.remove(Object) drops the first equal entry; names are unique per trip, so only this
		// slot's photo goes. An empty label removes nothing.
		del_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The slot's picture leaves picName with its label.
				picName.remove(pic1.getText().toString());
				pic1.setText("");
				del_1.setVisibility(View.GONE);
				btn_pic1.setVisibility(View.VISIBLE);

			}
		});

		del_2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				picName.remove(pic2.getText().toString());
				pic2.setText("");
				del_2.setVisibility(View.GONE);
				btn_pic2.setVisibility(View.VISIBLE);
			}
		});

		del_3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				picName.remove(pic3.getText().toString());
				pic3.setText("");
				del_3.setVisibility(View.GONE);
				btn_pic3.setVisibility(View.VISIBLE);
			}
		});

		// chpic is set before the camera starts so the result can be routed to slot 1. The buttons
		// swap at once, so a cancelled capture leaves the slot with a delete button and an empty
		// label.
		btn_pic1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				chpic = 1;
				dispatchTakePictureIntent(2);
				del_1.setVisibility(View.VISIBLE);
				btn_pic1.setVisibility(View.GONE);

			}
		});

		btn_pic2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				chpic = 2;
				dispatchTakePictureIntent(2);
				del_2.setVisibility(View.VISIBLE);
				btn_pic2.setVisibility(View.GONE);
			}
		});

		btn_pic3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				chpic = 3;
				dispatchTakePictureIntent(2);
				del_3.setVisibility(View.VISIBLE);
				btn_pic3.setVisibility(View.GONE);

			}
		});

		_OK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Swaps the button image to its pressed look; it is not switched back in this
				// handler.
				_OK.setBackgroundResource(R.drawable.ok2);
				try {
					subject = _subject.getSelectedItem().toString().trim();
					detail = detail_.getText().toString().trim();

					// Needs a subject, a non-empty detail and at least one photo; otherwise the
					// error dialog is shown instead.
					if ((!subject.equals(""))
							&& (!detail.equals("")) && (picName.size() > 0)) {
						AlertDialog.Builder builder1 = new AlertDialog.Builder(Pretrip_b_test.this);
						String alert = "รายงานปัญหาสำหรับการตรวจสอบรถ..";
						builder1.setTitle(R.string.hitproblem);
						builder1.setIcon(R.drawable.alert_icon);
						builder1.setMessage(alert);
						builder1.setCancelable(true);
						builder1.setPositiveButton("ตกลง", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

								// Inserts one row per photo, all sharing subject, detail, date and
								// trip.
								for(int i = 0 ; i < picName.size() ; i++) {
									ImgData.setPicName(picName.get(i));
									ImgData.setSubject(subject);
									// Newlines become <br> so that each row stays on one line in
									// the newline-separated text PutProblemData builds.
									String detail = Pretrip_b_test.this.detail.replace("\n", "<br>");
									ImgData.setDetail(detail);
									ImgData.setCustNo("");
									ImgData.setDate(date);
									ImgData.setTripID(user.get("tripID"));
									ImgData.setOrderID("");
									ImgData.setUploadFlag("0");
									if(i == 0){
										// The report number is the trip id with a number from 1 to
										// 99 appended as text, e.g. trip 5501 and draw 7 gives
										// 55017. It is drawn only at i == 0, and the reused
										// ImgData keeps it for the later rows.
										ImgData.setReportNo(user.get("tripID") + randomWithRange( 1, 99));
									}

									dbHelper.addContactImg(ImgData);

									L.LogDebug("Insert Data : ", ImgData.getTripID() + "\n" + ImgData.getPicName() + "\n" + ImgData.getSubject() + "\n" + ImgData.getDetail() + "\n" + ImgData.getCustNo() +
											"\n" + ImgData.getDate() + "\n" + ImgData.getReportNo() + "\n" + ImgData.getOrderID());
								}

								L.LogDebug("Sync --> ", "========= Time Task Sync Put Testcar Data ==========");

								dialog.cancel();
								dialog.dismiss();

								// The upload runs off the UI thread; this override runs on the UI
								// thread after doInBackground returns and finishes the flow.
								// progressDialog is non-null here because onPreExecute created it.
								new SyncProblemData() {
									@Override
									protected void onPostExecute(Void aVoid) {
										super.onPostExecute(aVoid);

										// Restarts the service that doInBackground stopped before
										// the upload.
										Intent intent = new Intent(Pretrip_b_test.this, BackgroundService.class);
										startService(intent);

										/* Insert audit trail */
										if (chkaudit == 0) {

											audit.setAction("TestVCR");
											audit.setTime(date);
											audit.setTripID(TripID);
											audit.setFlagload("0");

											dbHelper.addContactAudit(audit);

											L.LogDebug("Insert Audit", audit.getAction() + "||" + audit.getTime() + "||" + audit.getTripID() + "||" + audit.getFlagUpload());
										}

										progressDialog.cancel();
										progressDialog.dismiss();

										// Moves to the test-car screen and closes this one whether
										// or not the uploads succeeded.
										startActivity(new Intent(Pretrip_b_test.this, Pretrip_test_car.class));
										finish();
									}
								}.execute();

							}
						});
						// Cancel clears the detail, pictures, labels and buttons. It leaves the
						// subject selection as it is.
						builder1.setNegativeButton("ยกเลิก", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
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


					} else {
						ErrorHandlerString = "ข้อมูลไม่ถูกต้องค่ะ..";
						handler_Error.sendEmptyMessage(0);
					}

				} catch (Exception er) {
					// Any exception in the OK handler is printed and appended, with a time stamp,
					// to the file at the relative path "sdcard/log.text", which is created if
					// missing; write failures are only printed.
					System.out.println("Error : " + er.getStackTrace());

					File logFile = new File("sdcard/log.text");
					if (!logFile.exists()) {
						try {
							logFile.createNewFile();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					try {
						// BufferedWriter for performance, true to set append to
						// file flag
						String text = " \r\n Error : " + getDateTimeTo() + "  " + er.toString() + "/" + er.getStackTrace();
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
	 * Static, so any activity can use it; it hides the keyboard of whatever view currently has
	 * focus.
	 */
	public static void hideKeyboard( Activity activity ) {
		LogGlobal L = new LogGlobal();
		try {
			InputMethodManager inputManager = (InputMethodManager) activity
					.getSystemService( INPUT_METHOD_SERVICE );

			// If no view has focus, getCurrentFocus returns null and the exception is only logged.
			inputManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

		}catch (Exception e){

			L.LogError("KeyBoardUtil",e.toString());
		}
	}
	/**
	 * Same 14-digit format as the date field, but stamped at call time; used for log lines.
	 */
	public String getDateTimeTo() {
		String date;
		// get time for audit trail
		Date datenow = new Date();
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		date = format.format(datenow);

		return date;
	}

	/**
	 * Math.random is in [0, 1), so the cast gives 0 to range - 1 and adding min gives min to max
	 * inclusive; e.g. for 1..99, 0.5 * 99 = 49.5, which becomes 49 + 1 = 50.
	 */
	int randomWithRange(int min, int max)
	{
		int range = (max - min) + 1;
		return (int)(Math.random() * range) + min;
	}

	/**
	 * Empty, so the hardware back key does nothing; the screen is left only through its back
	 * button or the confirm flow.
	 */
	@Override
	public void onBackPressed() {
	}

	/**
	 * Handles only the back button; the loading dialog is shown first, then a worker thread closes
	 * it and opens Pretrip_work.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.B_Pre_test:
				spinnerDialog = ProgressDialog.show(Pretrip_b_test.this, "", "Loading. Please wait...",
						true);
				_Pretrip.setBackgroundResource(R.drawable.back_out_hi);

				new Thread(new Runnable() {
					@Override
					public void run() {
						// The dialog is nulled here, so the later null check finds nothing to
						// dismiss.
						if (spinnerDialog != null && spinnerDialog.isShowing()) {
							spinnerDialog.dismiss();
							spinnerDialog.cancel();
							spinnerDialog = null;
						}
						try {

							startActivity(new Intent(Pretrip_b_test.this,
									Pretrip_work.class));
							if (spinnerDialog != null) {
								spinnerDialog.dismiss();
							}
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 2 with RESULT_OK is handled; a cancelled capture adds no name.
		switch (requestCode) {
			case ACTION_TAKE_PHOTO_S:
				if (resultCode == RESULT_OK) {
					handleSmallCameraPhoto(data);
				}
				break;
		}
	}

	/**
	 * The intent is not read: with EXTRA_OUTPUT the camera writes to the file, and its name is
	 * already in fileName. Any chpic other than 1 or 2 goes to slot 3.
	 */
	public void handleSmallCameraPhoto(Intent intent) {
		try {
			if (chpic == 1) {
				btn_pic1.setVisibility(View.INVISIBLE);
				pic1.setText(fileName);
				picName.add(fileName);
			} else if (chpic == 2) {
				btn_pic2.setVisibility(View.INVISIBLE);
				pic2.setText(fileName);
				picName.add(fileName);
			} else {
				btn_pic3.setVisibility(View.INVISIBLE);
				pic3.setText(fileName);
				picName.add(fileName);
			}

		} catch (Exception e) {
			ErrorHandlerString = "Error with connect...";
			handler_Error.sendEmptyMessage(0);
		}
	}

	/**
	 * Builds names C<tripID>_<n>.jpg in DCIM/Camera and passes that file's Uri to the camera, so
	 * the photo lands at a known name.
	 */
	private void dispatchTakePictureIntent(int actionCode) {

		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		imagesFolder = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
		imagesFolder.mkdirs();

		// E.g. trip T1 starts with CT1_0.jpg and, if that exists, tries CT1_1.jpg and so on.
		fileName = "C" + user.get("tripID") + "_" + String.valueOf(imageNum) + ".jpg";
		output = new File(imagesFolder, fileName);

		// find the first file name that is not taken yet
		while (output.exists()) {

			imageNum = imageNum + 1;
			fileName = "C" + user.get("tripID") + "_" + String.valueOf(imageNum) + ".jpg";
			output = new File(imagesFolder, fileName);
		}
		outputFileUri = Uri.fromFile(output);
		takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);

		startActivityForResult(takePictureIntent, actionCode);


	}

	/**
	 * fileName, chpic and picName are saved because the activity may be recreated while the camera
	 * is in front; onActivityResult then still knows the slot and name.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putString("fileName", fileName);
		outState.putInt("chpic", chpic);
		outState.putStringArrayList("picName", new ArrayList<String>(picName));
		outState.putParcelable(BITMAP_STORAGE_KEY, mImageBitmap);
		outState.putBoolean(IMAGEVIEW_VISIBILITY_STORAGE_KEY, (mImageBitmap != null));
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		fileName = savedInstanceState.getString("fileName");
		chpic = savedInstanceState.getInt("chpic");
		// picName becomes the restored list object in place of the one built in onCreate.
		picName = savedInstanceState.getStringArrayList("picName");
		mImageBitmap = savedInstanceState.getParcelable(BITMAP_STORAGE_KEY);
		if (mImageBitmap != null) {
			imgsize = mImageBitmap.getAllocationByteCount();
			L.LogInfo("AllocationByte",String.valueOf(mImageBitmap.getAllocationByteCount()));
			L.LogInfo("ByteCount",String.valueOf(mImageBitmap.getByteCount()));
		}
	}

	/**
	 * True when at least one activity resolves the action with MATCH_DEFAULT_ONLY.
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
	 * When no activity can handle intentName, the button text gets a "cannot " prefix and the
	 * button stops taking clicks.
	 */
	private void setBtnListenerOrDisable(Button btn,
	                                     View.OnClickListener onClickListener, String intentName) {
		if (isIntentAvailable(this, intentName)) {
			btn.setOnClickListener(onClickListener);
		} else {
			btn.setText("cannot " + btn.getText());
			btn.setClickable(false);
		}
	}
	
	/** Put Image Test Car Upload Img **/
	public void PutTestCarIMG(){
		
		// For each pending row, the photo is sent with the row id as imgNo. A reply whose first
		// line is "S" flags that row as uploaded.
		for(int i = 0 ; i < IMGDataSync.size() ; i++) {
			problemResult = PutTestCarImage(IMGDataSync.get(i).getTripID(),IMGDataSync.get(i).getReportNo(),IMGDataSync.get(i).getPicName(),String.valueOf(IMGDataSync.get(i).getId()));
			
			L.LogWTF("PutTestCarIMG return",problemResult);
			// "Can not connect internet" is the exact text PutTestCarImage returns on a failed
			// call, so it must match there.
			if(!problemResult.equals("Can not connect internet")) {
				String[] flag = problemResult.split("\n");
				if(flag.length > 0) {
					if(flag[0].toString().equals("S")){
						
						ImageData img = new ImageData();
						img.setid(IMGDataSync.get(i).getId());
						dbHelper.updateImgDataFlag(img);
						
						L.LogDebug("Insert --> ","Sent IMGCar"+IMGDataSync.get(i).getPicName());
						
					}else{
						
						L.LogDebug("Insert --> ","Error with sent IMGCar"+IMGDataSync.get(i).getPicName());
					}
				}
			}
			// A picture that did not go up leaves this pass, so its row stays pending.
			if (!problemResult.split("\n")[0].equals("S")) {
				// The post-decrement keeps the next row, which shifts into index i, from being
				// skipped; e.g. in [a, b, c], removing b at i = 1 makes i 0, then 1 again, which
				// is c.
				IMGDataSync.remove(i--);
			}
		}
		
	}

	/** Send problem image to server side **/
	public String PutTestCarImage(String tripNo_,String reportNo_,String imgName,String imgNo) {
		L.LogWTF("Image Parameter",tripNo_ + ": "+ reportNo_+ ": "+ imgName + ": "+ imgNo);
		
		// Same folder dispatchTakePictureIntent writes to, so picName entries resolve here.
		File directory = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera"); 

		String responses = "";
		final String METHOD_NAME = "putProblemImage";
		final String URL = user.get("url");
		final String NAMESPACE = user.get("namespace");
		final String SOAP_ACTION = NAMESPACE + "/" + METHOD_NAME;
		String macno, code;


		// decodeFile returns null for a missing or unreadable file, which fails this image alone.
		Bitmap bitmapImg = BitmapFactory.decodeFile(directory+"/"+ imgName);
		// Not "S", so PutTestCarIMG drops this row from the pass and it stays pending.
		if (bitmapImg == null) {
			return "Image not found";
		}


		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value has no effect and only shrinking the pixels
		// reduces the size.
		bitmapImg.compress(Bitmap.CompressFormat.PNG, 100, baos);
		byte[] image = baos.toByteArray();

		int index = 0;
		// Each round rescales the original to a smaller bound until the PNG is at most
		// MAX_IMAGE_SIZE bytes: index 1 gives 480 px, index 2 gives 430, index 3 gives 380.
		while(MAX_IMAGE_SIZE < image.length) {

			index++;

			image = setReSize(bitmapImg, index);
		}

		// A local that shadows the field; it sends the final byte count, before Base64, as
		// imgSize.
		int imgsize = image.length;
		// Base64.DEFAULT inserts line breaks into the encoded text.
		String imagebase64 = Base64.encodeToString(image, Base64.DEFAULT);

		macno = user.get("max");
		code = user.get("code");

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
		// Makes ksoap2 serialize the request in the form .NET services expect.
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE httpTransport = new HttpTransportSE(URL, Timeout);

		httpTransport.debug = true;
		try {
			httpTransport.call(SOAP_ACTION, envelope);
			// Any failure, including a reply that is not a SoapPrimitive, is reported as "Can not
			// connect internet".
			SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
			L.LogDebug("putProblemImage", response.toString());
			responses = response.toString();
		} catch (Exception e) {
			L.LogDebug("Error--catch", e.toString());
			responses = "Can not connect internet";
		}
		return responses;
	}

	/** Put Problem data **/
	public String PutProblemData() {

		String responses,macno, code, data ;
		final String METHOD_NAME = "putProblemData";
		final String URL = user.get("url");
		final String NAMESPACE = user.get("namespace");
		final String SOAP_ACTION = NAMESPACE + "/" + METHOD_NAME;

		macno = user.get("max");
		code = user.get("code");

		data = "";

		// One pipe-separated line per row. Detail already has <br> in place of newlines, so the
		// trailing \n is its only line break. substring(0, 12) cuts yyyyMMddHHmmss down to
		// yyyyMMddHHmm.
		for (int i = 0; i < IMGDataSync.size(); i++)
		data += IMGDataSync.get(i).getTripID() + "|" + IMGDataSync.get(i).getCustNo() + "|" + IMGDataSync.get(i).getReportNo() + "|" +
				IMGDataSync.get(i).getDate().substring(0, 12) + "|" + IMGDataSync.get(i).getSubject() + "|" + IMGDataSync.get(i).getDetail() + "\n";


		L.LogWTF("PutProblem",data);

		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		request.addProperty("macno", macno);
		request.addProperty("secretcode", code);
		request.addProperty("data", data);

		L.LogDebug("MacAddress-->",macno);
		L.LogDebug("data-->",data);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE httpTransport = new HttpTransportSE(URL,Timeout);

		httpTransport.debug = true;
		try {
			httpTransport.call(SOAP_ACTION, envelope);
			SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
			L.LogDebug("PutProblemData", response.toString());
			responses = response.toString();
		} catch (Exception e) {
			L.LogError("putProblemData Error", e.toString());
			// The error text does not begin with "S" or "F", so PutProblemResult neither flags nor
			// logs a result.
			responses = "putProblemData Error" + e.toString();
		}
		return responses;
	}

	/** Get problem Result **/
	public void PutProblemResult(){

		try {

			// Skipped when the picture pass left no rows, so no empty data call is made.
			if(IMGDataSync.size() > 0 ){

				problemResult = PutProblemData();

				String[] flag = problemResult.split("\n");

				L.LogWTF("PutProblemData Return", Arrays.toString(flag));

				// Only the first line of the reply is checked; "F" and any other reply leave the
				// rows pending.
				if (flag[0].toString().equals("S") || flag[0].toString().equals("F")) {
					if (flag.length > 0) {

						// On "S" every row left in this pass is flagged: each of them was sent,
						// and its picture went up.
						if (flag[0].toString().equals("S")) {

							for(int i = 0 ; i < IMGDataSync.size() ; i++) {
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

			}

		} catch (Exception er) {

			L.LogError("Error put Problem->",er.toString());
		}

	}

	/**
	 * Always scales from the original bitmap, not the previous result: index 1 bounds the longer
	 * side to 480 px, and each later index takes 50 px off, e.g. index 4 gives 330.
	 */
	private byte[] setReSize(Bitmap bitmapImg, int index) {

		byte[] Reimage;

		if(index == 1 ) {
			Bitmap reImg1 = scaleDown(bitmapImg, 480, true);

			ByteArrayOutputStream baos1 = new ByteArrayOutputStream();
			reImg1.compress(Bitmap.CompressFormat.PNG, 100, baos1);
			Reimage = baos1.toByteArray();

		}else {

			int w = 480 - ((index-1) * 50);

			Bitmap reImg2 = scaleDown(bitmapImg, w, true);

			ByteArrayOutputStream baos2 = new ByteArrayOutputStream();
			reImg2.compress(Bitmap.CompressFormat.PNG, 100, baos2);
			Reimage = baos2.toByteArray();
		}


		return Reimage;
	}

	/**
	 * The ratio uses the tighter side so the longer side becomes maxImageSize; e.g. 3264x2448 with
	 * 480 gives ratio 0.147 and 480x360. A smaller source is enlarged.
	 */
	public static Bitmap scaleDown(Bitmap realImage, float maxImageSize, boolean filter) {
		float ratio = Math.min(
				(float) maxImageSize / realImage.getWidth(),
				(float) maxImageSize / realImage.getHeight());
		int width = Math.round(ratio * realImage.getWidth());
		int height = Math.round(ratio * realImage.getHeight());

		Bitmap newBitmap = Bitmap.createScaledBitmap(realImage, width,
				height, filter);
		return newBitmap;
	}

	/** Task Sync **/
	private class SyncProblemData extends AsyncTask<Void, Integer, Void>{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			//set message of the dialog
			progressDialog  = ProgressDialog.show(Pretrip_b_test.this, "",
					"Uploading Data...");
		}
		@Override
		protected Void doInBackground(Void... arg0) {
			try{
				Intent intent = new Intent(Pretrip_b_test.this, BackgroundService.class);
				// BackgroundService stays stopped while this pass runs and is started again in
				// onPostExecute.
				stopService(intent);

				// get data job detail
				IMGDataSync.clear();
				// A fresh list from the database replaces the field, so only rows still pending
				// are processed.
				IMGDataSync = dbHelper.getTestCarImg();

				L.LogWTF("PutProblemResult Data size12",""+IMGDataSync.size());

				// Photos go first because PutTestCarIMG removes failed rows, so PutProblemResult
				// sends and flags only rows whose photo was uploaded.
				PutTestCarIMG();
				PutProblemResult();

			}catch (Exception er){

				L.LogWTF("PutProblemResult Error",er.toString());
			}
			return null;
		}

	}
}
