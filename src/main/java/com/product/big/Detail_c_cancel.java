/*
 * Screen for cancelling one delivery order of the session's current trip. onCreate loads the order
 * and fills a spinner with problem reasons from the lookup table. Pressing OK takes the chosen
 * reason, or the typed remark for the other choice, and asks for confirmation. setOrderCancel then
 * writes an audit row and marks the order "3" locally. SyncData uploads the orders from
 * getOrderToService on a background thread through PutOrderData, and PutOrderResult flags them
 * once the reply starts with S. The screen moves on to Pretrip_work without waiting for that
 * reply.
 */
package com.product.big;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Detail_c_cancel extends Activity implements View.OnClickListener { 
	 Button _Customer, _OK;
	 String orderResult = "";
	 EditText remark;
	 TextView tripID,txt_other;
	 SessionManager session;
     HashMap<String, String> user;
     private OrderData OrderData = new OrderData();
     private DatabaseHelper dbHelper = new DatabaseHelper(this);
     	/**
     	 * Milliseconds handed to HttpTransportSE, so 60000 allows one minute for the SOAP call.
     	 */
     	int Timeout = 60000;
     	String remark_ ,spinremark_;
     	Spinner spin_subject;
     	ArrayAdapter arrAdapterUnit;
     	ArrayList<String> arr_spin_unitID = new ArrayList<String>();
     	ArrayList<String> arr_spin_unitName = new ArrayList<String>();
     	/**
     	 * Row id of the order loaded in onCreate; setOrderCancel uses it to choose which row to
     	 * update.
     	 */
     	int idObj;
     	/**
     	 * A single instance serves every audit insert from setOrderCancel, and its fields are
     	 * overwritten on each call.
     	 */
     	private AuditData AuditData = new AuditData();
     	/**
     	 * Orders queued for upload. The UI thread fills this list before SyncData starts, and
     	 * PutOrderData and PutOrderResult then read it on the sync thread.
     	 */
     	private List<OrderData> OrderDataSync = new ArrayList<OrderData>();
     	LogGlobal L = new LogGlobal();
     	 ProgressDialog pDialog;
		 /**
		  * Spinner shown while OK or the customer button is handled. The confirm dialogs, the
		  * empty-remark path, the catch block and the customer thread each dismiss it.
		  */
		 ProgressDialog spinnerDialog;
		 // Back or a tap outside the confirm dialog closes the spinner too.
		 final DialogInterface.OnCancelListener cancelled = new DialogInterface.OnCancelListener() {
			 public void onCancel(DialogInterface dialog) {
				 spinnerDialog.dismiss();
				 _OK.setBackgroundResource(R.drawable.ok1);
			 }
		 };

	 protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.detail_c_cancel);
	        
	        session = new SessionManager(getApplicationContext());
	        // Values read from this map are used throughout: tripID and orderID pick the order,
	        // and url, namespace, max and code feed the SOAP call.
	        user = session.getAllServiceDetails();
	        System.out.print("Memory start : ");
	        CheckMemory();
	        System.out.print("\n\n");
	         _Customer =  (Button)findViewById(R.id.B_cust_cancel);
	         _Customer.setOnClickListener(this);
		    _OK = (Button)findViewById(R.id.ok_cust_cancel);
		    // A later setOnClickListener call replaces this listener, so OK presses never reach
		    // the activity's own onClick.
		    _OK.setOnClickListener(this);
	        
	        // Loads the order for the session's trip and order IDs; its id and status drive the
	        // rest of the screen.
	        OrderData = dbHelper.getWhereContactsOrder(user.get("tripID"),user.get("orderID"));
	       
	        tripID = (TextView)findViewById(R.id.trip_id);
	        tripID.setText(user.get("orderID"));
	        txt_other = (TextView)findViewById(R.id.txt3);
	        spin_subject = (Spinner)findViewById(R.id.spinner);
	        remark = (EditText) findViewById(R.id.Reason_cust_cancel); 
	        remark.setVisibility(View.GONE);
			txt_other.setVisibility(View.GONE);
			
			  idObj = OrderData.getId();
	        // Builds the spinner from lookup rows for the two problem keys. Slot 0 is the
	        // placeholder prompt with id "0", and each row follows with the text PROBLEM REPORT
	        // removed. Two rows give names [prompt, row1, row2] and ids ["0","1","2"]. With no
	        // rows, the spinner gets no adapter.
	        List<LookupData> contacts = dbHelper.getWhereContactsLook("PROBLEM_01","PROBLEM_02");
	        if(contacts.size()>0){
				arr_spin_unitName.clear();
				arr_spin_unitID.clear();
	        	
				arr_spin_unitName.add(getResources().getString(R.string.shootproblem));
				arr_spin_unitID.add("0");
	        	for (int i = 0; i < contacts.size(); i++) {
						arr_spin_unitID.add(String.valueOf(i+1));
						arr_spin_unitName.add(contacts.get(i).getValue().replace("PROBLEM REPORT", ""));
	        	}
	        	arrAdapterUnit = new ArrayAdapter(Detail_c_cancel.this,android.R.layout.simple_spinner_item, arr_spin_unitName);
				spin_subject.setAdapter(arrAdapterUnit);	
	        }
	        // Status "3" is the value setOrderCancel writes, so an already cancelled order opens
	        // read-only: its saved remark is shown and OK is greyed and disabled.
	        if(OrderData.getOrderStatus().toString().equals("3"))
	        {
	        	
	        	remark.setText(OrderData.getCancelRemark());
	        	_OK.setBackgroundResource(R.drawable.ok2);
	        	_OK.setEnabled(false);
	        	spin_subject.setClickable(false);
	        }
	        	
	        spin_subject.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parentView,
						View selectedItemView, int position, long id) {
					
					// The remark box is shown for the other choice, and always for a cancelled
					// order, so the saved remark stays visible.
					if (arr_spin_unitName.get(spin_subject.getSelectedItemPosition()).toString().trim().equals(getResources().getString(R.string.shootother).trim())||OrderData.getOrderStatus().toString().equals("3")) {
						remark.setVisibility(View.VISIBLE);
						txt_other.setVisibility(View.VISIBLE);
					} else {
						remark.setVisibility(View.GONE);
						txt_other.setVisibility(View.GONE);
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> parentView) {

				}
			});
	        
	        _OK.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					try {
					// The spinner and the greyed OK image appear before any check. Each branch
					// below must dismiss the spinner, and the cancel paths restore the ok1 image.
					spinnerDialog = ProgressDialog.show(Detail_c_cancel.this, "", "Loading. Please wait...", true);
					_OK.setBackgroundResource(R.drawable.ok2);
	    			remark_ = remark.getText().toString().trim();
	    			spinremark_ = spin_subject.getSelectedItem().toString().trim();
	    			// A real problem item becomes the cancel remark itself. The prompt and the
	    			// other choice fall to the else branch, which needs a typed remark.
	    			if (!spinremark_.equals(getResources().getString(R.string.shootproblem))
	    					&& !spinremark_.equals(getResources().getString(R.string.shootother))) {
	    				AlertDialog.Builder builder1 = new AlertDialog.Builder(Detail_c_cancel.this);
			    			builder1.setTitle(getResources().getString(R.string.cancelod));
			    			builder1.setIcon(R.drawable.alert_icon);
			    			builder1.setMessage("ยกเลิกการส่ง");
			    			builder1.setCancelable(true);
			    			builder1.setOnCancelListener(cancelled);
			    			builder1.setPositiveButton("ตกลง",
			    					new DialogInterface.OnClickListener() {
			    						public void onClick(DialogInterface dialog, int id) {
			    							// dialog.cancel() also fires the shared cancel
			    							// listener, so the spinner is dismissed and OK reset
			    							// before the cancellation is saved.
			    							dialog.cancel();
			    							setOrderCancel(spinremark_);
			    							L.LogDebug("Sync --> ", "========= Time Task Sync Put OrderData Data ==========");
				    						OrderDataSync.clear();
				    						// After the local save, orders from getOrderToService
				    						// are uploaded on a background thread only when there
				    						// are any. The activity then opens Pretrip_work and
				    						// finishes without waiting for the reply.
				    						OrderDataSync = dbHelper.getOrderToService();
				    						if(OrderDataSync.size()>0)
				    						{
				    							SyncData();
				    						}
			    							startActivity(new Intent(Detail_c_cancel.this,Pretrip_work.class));
			    							spinnerDialog.dismiss();

			    							finish();

			    						}
			    					});

			    			builder1.setNegativeButton("ยกเลิก",
			    					new DialogInterface.OnClickListener() {
			    						public void onClick(DialogInterface dialog, int id) {
			    							dialog.cancel();
			    							 spinnerDialog.dismiss();
			    							_OK.setBackgroundResource(R.drawable.ok1);
			    						}
			    					});

			    			AlertDialog alert11 = builder1.create();
			    			alert11.show();

	    	       } else {
	    	    	   
	    	       		// On this path the typed remark is the cancel reason. An empty one is
	    	       		// refused through handler_dataError instead of opening a confirm dialog.
	    	       		if(!remark_.equals("")){
		    	       		AlertDialog.Builder builder1 = new AlertDialog.Builder(
			    					Detail_c_cancel.this);
			    			builder1.setTitle(getResources().getString(R.string.cancelod));
			    			builder1.setIcon(R.drawable.alert_icon);
			    			builder1.setMessage("ยกเลิกการส่ง");
			    			builder1.setCancelable(true);
			    			builder1.setOnCancelListener(cancelled);
			    			builder1.setPositiveButton("ตกลง",
			    					new DialogInterface.OnClickListener() {
			    						public void onClick(DialogInterface dialog, int id) {
			    							dialog.cancel();
			    							setOrderCancel(remark_);
			    							L.LogDebug("Sync --> ", "========= Time Task Sync Put OrderData Data ==========");
				    						OrderDataSync.clear();
				    						OrderDataSync = dbHelper.getOrderToService();
				    						if(OrderDataSync.size()>0)
				    						{
				    							SyncData();
				    						}
				    						
			    							startActivity(new Intent(Detail_c_cancel.this,Pretrip_work.class));
			    							spinnerDialog.dismiss();

			    							finish();

			    						}
			    					});

			    			builder1.setNegativeButton("ยกเลิก",
			    					new DialogInterface.OnClickListener() {
			    						public void onClick(DialogInterface dialog, int id) {
			    							dialog.cancel();
			    							 spinnerDialog.dismiss();
			    							_OK.setBackgroundResource(R.drawable.ok1);
			    						}
			    					});

			    			AlertDialog alert11 = builder1.create();
			    			alert11.show();

		            	 } else {
				    	   handler_dataError.sendEmptyMessage(0);
		            		 spinnerDialog.dismiss();
		            	 }
							
	                }
				}catch (Exception er) {
		        	System.out.println("Error : " + er.getStackTrace() + "||"+ er.getMessage());
		        	spinnerDialog.dismiss();
		        	_OK.setBackgroundResource(R.drawable.ok1);
		        	File logFile = new File("sdcard/log.text");
					if (!logFile.exists()) {
						try {
							logFile.createNewFile();
						} catch (IOException e) {
							e.printStackTrace();
						}

					}
					try {
						String text = " \r\n Error : "+getDateTimeTo()+"  "+ er.toString() + "/" +er.getStackTrace();
						BufferedWriter buf = new BufferedWriter(new FileWriter(
								logFile, true));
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
	   * Created as a field, so it is bound to the looper of the thread that built the activity and
	   * can show dialogs there. OK sends it message 0 when the remark is empty. The alert cannot
	   * be cancelled with Back, and its button only restores the ok1 image.
	   */
	  final Handler handler_dataError = new Handler() {
	    	public void handleMessage(Message msg) {
	    		try {
				 if (pDialog != null && pDialog.isShowing()) {
		    	       pDialog.dismiss();
		    	       pDialog.cancel();
		              pDialog = null;
					}
				 	AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Detail_c_cancel.this);
					alertDialogBuilder.setTitle(getResources().getString(R.string.cancelod))
					.setIcon(R.drawable.alert_icon)
					.setMessage(getResources().getString(R.string.check))
					.setCancelable(false)
					.setPositiveButton("ตกลง",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int id) {
								_OK.setBackgroundResource(R.drawable.ok1);	
						}
					});
					AlertDialog alertDialog = alertDialogBuilder.create();
					alertDialog.show();
					
				} catch (Exception e) {}
	    	}
	 };
	 
	 /**
	  * With an empty body, Back does nothing here. The screen is left only through a confirmed
	  * cancel or the customer button.
	  */
	 public void onBackPressed() {
		}
	
	 /**
	  * Byte counts are divided by 1048576 (1024 × 1024) with integer division, so 3,500,000 bytes
	  * prints as 3.
	  */
	 public void CheckMemory() {
		 	 int mb = 1048576;
             Runtime runtime = Runtime.getRuntime();
             System.out.print("\n\n...Heap utilization statistics [MB]");
             System.out.print("\n\nUsed Memory : " + (runtime.totalMemory() - runtime.freeMemory()) / mb);
             System.out.print("\n\nFree Memory : " + runtime.freeMemory() / mb);
             System.out.println("\n\nTotal memory : " + runtime.totalMemory() / mb);
             System.out.println("\n\nMax Memory : " + runtime.maxMemory() / mb);
	 }
	 
	/**
	 * Only the customer button is handled. It shows the spinner and the cust_hi image, then a new
	 * thread closes the spinner, opens Detail_Customer and finishes this screen.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.B_cust_cancel:
			spinnerDialog = ProgressDialog.show(Detail_c_cancel.this, "", "Loading. Please wait...", true);
			_Customer.setBackgroundResource(R.drawable.cust_hi);
			new Thread(new Runnable() {
                 public void run() {
           		   
        		   	if (spinnerDialog != null && spinnerDialog.isShowing()) {
        		   		spinnerDialog.dismiss();
                      spinnerDialog.cancel();
                      spinnerDialog = null;
        			}
        			    		
        		   try {
         			  startActivity(new Intent(Detail_c_cancel.this, Detail_Customer.class));
         			 if (spinnerDialog != null) {
         				 spinnerDialog.dismiss();
         			 }
        			   finish();
        		 	} catch (Exception er) {
         	 		   	System.out.println("Error : " + er.getStackTrace() + "||"+ er.getMessage());
                 }

                }
		    }).start();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Current local time as a 14-digit yyyyMMddHHmmss string, used for audit rows and log lines.
	 */
	public String getDateTimeTo() 
	 {
		 Date datenow = new Date();
		 SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		 String date = format.format(datenow);
		 return date;
	}

	 /**
	  * Saves the cancellation locally. It inserts the audit row (action CANCEL ORDER plus the
	  * order ID, flag "0") before updating order idObj with the remark and status "3". An
	  * exception is only printed, so the caller goes on to sync either way.
	  */
	 public void setOrderCancel(String cancelRemark){
			
		 	try {
		 		String Trip_Action = "CANCEL ORDER "+user.get("orderID");
		   		AuditData.setAction(Trip_Action);
		   		AuditData.setTripID(user.get("tripID"));
		   		AuditData.setTime(getDateTimeTo());
		   		AuditData.setFlagload("0");
		   		OrderData Order = new OrderData();
	   	    	Order.setid(idObj);
	   	    	Order.setCancelRemark(cancelRemark);
		   		Order.setOrderStatus("3");
		   				
	   	    	dbHelper.addContactAudit(AuditData);
	   	    	dbHelper.updateOrderCancelData(Order);
				L.LogDebug("Insert : ", Order.getCancelRemark() + "/" + Order.getOrderStatus());
				L.LogDebug("Insert Audit: ",AuditData.getAction() + "/" + AuditData.getTime());
				
			} catch (Exception er) {
	        	System.out.println("Error : " + er.getStackTrace() + "||"+ er.getMessage());
	        }
		 
		}
	 
	 /**
	  * Sends every queued order to the putOrderData SOAP operation in one request and returns the
	  * reply text. On any exception it returns "Can not connect internet", which PutOrderResult
	  * checks for.
	  */
	 @SuppressWarnings("deprecation")
	 public String PutOrderData()
		{
			String METHOD_NAME = "putOrderData";
			String URL = user.get("url");
			String NAMESPACE = user.get("namespace");
			String SOAP_ACTION = NAMESPACE + "/" + METHOD_NAME + "";

			String macno = user.get("max");
			String code = user.get("code");

			String data = "";
			String status = "";

			// Each order becomes one newline-ended line of 11 pipe-separated fields: trip ID,
			// customer order number, actual-in, three empty fields, cancel remark, status letter,
			// two empty fields, amount.
			for(int i=0; i<OrderDataSync.size(); i++)
			{
				if(OrderDataSync.get(i).getOrderStatus().equals("2"))
				{
					status= "N"; //Status N คือรับของ
				}else if( OrderDataSync.get(i).getOrderStatus().equals("3")){
					status= "C"; //Status C คือไม่รับของ
				}
				String actualIn = "";
				// Only the first 12 characters of a non-empty actual-in value are sent. A shorter
				// non-empty value throws here, outside the try, so PutOrderResult's catch logs it
				// and nothing is sent.
				if (!OrderDataSync.get(i).getActualIn().equals("")) {
					actualIn = OrderDataSync.get(i).getActualIn().substring(0,12);
				}
				data += OrderDataSync.get(i).getTripID() + "|" + OrderDataSync.get(i).getCustOrderNo() + "|"
				+ actualIn +  "|" + "|"
				+ "|" + "|" + OrderDataSync.get(i).getCancelRemark() + "|" +status
				+ "|" + "|" +"|"+ OrderDataSync.get(i).getOrderAmount() + "\n"; 
			}

			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			request.addProperty("macno", macno);
			request.addProperty("secretcode", code);
			request.addProperty("data", data);

			L.LogDebug("MacAddress-->", macno);
			L.LogDebug("secretcode-->", "****");
			L.LogDebug("data-->", data);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			// SOAP 1.1 envelope with the dotNet flag set, for a .NET-style service; the SOAP
			// action is the namespace, a slash, then the method name.
			envelope.dotNet = true;

			envelope.setOutputSoapObject(request);

			HttpTransportSE httpTransport = new HttpTransportSE(URL, Timeout);
			httpTransport.debug = true;
			try {
				httpTransport.call(SOAP_ACTION, envelope);
				// The reply must be a simple value. A failed cast, a timeout or a network error
				// all land in the catch and yield the connection-failure text.
				SoapPrimitive responses = (SoapPrimitive) envelope
						.getResponse();
				L.LogDebug("responses-->", responses.toString());
			    return responses.toString();

			}  catch (Exception e) {
	        	L.LogDebug("Error--catch", e.toString());
				return "Can not connect internet";
	       }
		}
	 
	 /**
	  * Runs the upload on its own thread, because Android rejects network calls on the main
	  * thread; this method returns at once.
	  */
	 public void SyncData()
		{
			
			Thread thread_Order = new Thread(new Runnable() {
				public void run() {
					PutOrderResult();
				}
			});
			thread_Order.start();

			
		}
	 
	 /**
	  * The upload counts as a success only when the first reply line is exactly S; then each
	  * queued order is flagged by id through updateOrderDataFlag. Any other reply, or the failure
	  * text, leaves the orders unflagged.
	  */
	 public void PutOrderResult()
		{
			try {
				 orderResult = PutOrderData();
				 if(orderResult.equals("Can not connect internet"))
				{
					L.LogDebug("Error--catch", "Error with connection...");
				} else {
					String[] flag = orderResult.split("\n");
					if(flag.length>0)
					{
						if(flag[0].toString().equals("S")) {
							for (int i = 0; i < OrderDataSync.size(); i++) {
								OrderData data = new OrderData();
								data.setid(OrderDataSync.get(i).getId());
								dbHelper.updateOrderDataFlag(data);
							} 
							L.LogDebug("put trip->", "Success..");
						} else {
							L.LogDebug("put trip->", "Fail..");
						}
					}
				}
			} catch (Exception er) {
				L.LogDebug("Error put order->", er.toString());
			}
		}

}
