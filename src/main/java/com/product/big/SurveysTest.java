/*
 * Shows a survey built from the text held in SurveysData, sends the chosen answers through a SOAP
 * call, and records the outcome against the order id. onCreate reads the trip id from
 * SessionManager and the survey text and order id from SurveysData, then RunProcess turns the text
 * into one label and radio group per question, plus a closing text field. The OK button runs
 * AsyncTaskRunner, which walks the views with loopQuestions to build pipe-separated answer lines
 * and sends them with PutAnswer. The first reply line then picks the saved status and whether the
 * screen closes or allows a resend.
 */
package com.product.big;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class SurveysTest extends Activity{
	
	private TextView textQuestion;
	private ImageButton refreshBT;
	private LinearLayout data_layout;
	private ScrollView scrollView;
	private Handler  handler = new Handler();
	private SurveysData surveysData = new SurveysData();
	private String[] str_array;
	private String[] str_array_total_question;
	
	private SessionManager session;
	private HashMap<String, String> user;
	private String total_data = "";
	private List<String> answer_list = new ArrayList<String>();
	private List<String> question_list = new ArrayList<String>();
	private List<String> question_list_fake = new ArrayList<String>();
	private List<String> number_question_list = new ArrayList<String>();
	private Button skipButton,okButton;
	private int answerList_position = 0;
	/**
	 * Counts up across all groups and is never reset, so each radio button gets its own id, which
	 * loopQuestions resolves back through findViewById.
	 */
	private int radioButtonId = 100;
	private String str_result = "";
	private String orderId = "";
	private String FinalResult = "";
	private String str_recommendation = "";
	/**
	 * Passed to HttpTransportSE as the timeout in milliseconds, 60 seconds.
	 */
	private int Timeout = 60000;
	
	private String MacAdd;
	private String[] flag_putAnswer;
	private int checkAnswer = 0;
	private boolean successful = false;
	String tripId;
    ProgressDialog spinnerDialog;
    final SQLiteHelper myDb = new SQLiteHelper(this);
    LogGlobal L = new LogGlobal();
    private int number_question;
    String ss1, ss2;
    private DatabaseHelper dbHelper;
    
    protected void hideKeyboard(View view)
    {
        InputMethodManager in = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_IMPLICIT_ONLY hides the keyboard only when it was not opened explicitly by the
        // user.
        in.hideSoftInputFromWindow(view.getWindowToken(),
            InputMethodManager.HIDE_IMPLICIT_ONLY);
    }
    
    
    private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when there is no default network, so both checks are
		// needed before reporting true.
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}
    

	 @Override
	  protected void onCreate(Bundle savedInstanceState) {
		 	
		    super.onCreate(savedInstanceState);
		    setContentView(R.layout.test);
		    
		    
		    session = new SessionManager(getApplicationContext());
		    user = session.getAllServiceDetails();
		    tripId = user.get(SessionManager.Global_TripID);
			
		    refreshBT = (ImageButton) findViewById(R.id.imageRefresh);
	      
	        scrollView = (ScrollView) findViewById(R.id.scrollView1123);
		    scrollView.setOnTouchListener(new View.OnTouchListener()
		    { 
		        public boolean onTouch(View v, MotionEvent event)
		        { 
		        	hideKeyboard(v);
		            // Returning false leaves the touch to the scroll view, so scrolling still
		            // works while the keyboard is hidden.
		            return false; 
		        } 
		    });
		    data_layout = (LinearLayout) findViewById(R.id.survey_layout);
	        skipButton = (Button) findViewById(R.id.skip_button);
	        okButton = (Button) findViewById(R.id.ok_button);
	        skipButton.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View arg0, MotionEvent arg1) {
					switch(arg1.getAction()){
					
					case MotionEvent.ACTION_DOWN:
						skipButton.setBackgroundResource(R.drawable.delete2);
						break;
					
					case MotionEvent.ACTION_MOVE:
						
						break;
					
					case MotionEvent.ACTION_UP:
						skipButton.setBackgroundResource(R.drawable.delete1);
						
						// Leaving happens on release only. finish drops this screen from the back
						// stack, so going back does not return to the survey.
						startActivity(new Intent(SurveysTest.this, Pretrip_work.class));
						finish();
						break;
					
					}
					return true;
				}
			});
	        
	        okButton.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View arg0, MotionEvent arg1) {
					switch(arg1.getAction()){
					
					case MotionEvent.ACTION_DOWN:
						okButton.setBackgroundResource(R.drawable.ok2);
						break;
					
					case MotionEvent.ACTION_MOVE:
						
						break;
					
					case MotionEvent.ACTION_UP:
						okButton.setBackgroundResource(R.drawable.ok1);
						// Each release starts a new task. Its non-cancelable dialog covers the
						// screen until onPostExecute or the resend alert dismisses it.
						new AsyncTaskRunner().execute();
						break;
					
					}
					return true;
				}
			});
		
			
			// If these were never set, total_data is null, and the split in RunProcess throws and
			// is caught there, leaving an empty form.
			total_data = surveysData.getString_survays();
			orderId = surveysData.getOrderId();
			
			L.LogWTF("order id", orderId);
			
			
			
			refreshBT.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View arg0, MotionEvent arg1) {
					switch(arg1.getAction()){
					
					case MotionEvent.ACTION_DOWN:
						refreshBT.setBackgroundResource(R.drawable.refresh_hi);
						// The spinner is shown before the rebuild because RunProcess dismisses it
						// when done.
						spinnerDialog = ProgressDialog.show(SurveysTest.this, "", "Loading. Please wait...", true);
						data_layout.removeAllViews();
						RunProcess();
						break;
					
					case MotionEvent.ACTION_MOVE:
						
						break;
					
					case MotionEvent.ACTION_UP:
						refreshBT.setBackgroundResource(R.drawable.refresh);
						break;
					
					}
					return true;
				}
			});
			
			// RunProcess needs spinnerDialog to be set, since it dismisses it unconditionally at
			// its end.
			spinnerDialog = ProgressDialog.show(SurveysTest.this, "", "Loading. Please wait...", true);
			RunProcess();

	 }
	 
	 
	 
	 
	 
	 /**
	  * Builds the form from total_data, one record per line, with the first line skipped. Each
	  * other line splits on "|" into number, question text and answer options. For
	  * "1|Clean?|Yes|No|", split drops the trailing empty field, giving a label "1.Clean?" and
	  * radios Yes and No. For "2|Late?|Yes||No", the empty option is skipped. The label uses the
	  * line index i, not the number field.
	  */
	 public void RunProcess() {
		 
		

			try{

			RadioButton[] rb = null;
			
			 
			 str_array_total_question = total_data.split("\n");
			 L.LogWTF("Total Data",Arrays.toString(str_array_total_question));


			for(int i = 0; i < str_array_total_question.length; i++){
				
				String strr = str_array_total_question[i];
				
				number_question = str_array_total_question.length;
				
				str_array = strr.split("\\|");
				

				
				
				// the first line is not a question
				if(i!=0){
					
				
				// A line with no "|" has no index 1 and throws, which leaves the loop, so later
				// questions and the text field are not added.
				String str_number = str_array[0];
				String str_question = str_array[1];
				
				
				// These two lists stay in layout order, which loopQuestions depends on to match
				// each radio group to its question.
				number_question_list.add(str_number);
				question_list.add(str_question);
				textQuestion = new TextView(this);
				textQuestion.setText(Integer.toString(i)+"."+str_question); 
				textQuestion.setTextSize(20);// set some parameters as per your need..
				textQuestion.setTextColor(Color.BLACK);
				data_layout.addView(textQuestion);
				
				
				
				
				
				for(int j = 2; j < str_array.length;j++){
					
					if(!str_array[j].equalsIgnoreCase("")){
						answer_list.add(str_array[j]);
						answerList_position++;	
					}
					
				}
				
				
					// The array is sized to this question's options, and answer_list is cleared
					// below so options never carry over to the next question.
					rb = new RadioButton[answer_list.size()];
				
				
					// One group per question makes its options mutually exclusive.
					RadioGroup rg = new RadioGroup(SurveysTest.this); //create the RadioGroup
				    rg.setOrientation(RadioGroup.VERTICAL);
				   
				    for(int t=0; t<answer_list.size(); t++){
				        rb[t]  = new RadioButton(SurveysTest.this);
				        rb[t].setText(answer_list.get(t));
				        rb[t].setId(radioButtonId);
				        radioButtonId++;
				        rb[t].setTextSize(17);// set some parameters as per your need..
				        rg.addView(rb[t]);
				    }
				 
				    data_layout.addView(rg);
				   //you add the whole RadioGroup to the layout
				   
				   
				   answer_list.clear();
				   answerList_position=0;
		
					}
		
				
				}
			
		 
			
			// The free-text field is added after all questions. loopQuestions pairs it with the
			// last question number.
			EditText editText = new EditText(SurveysTest.this); 
			InputFilter[] FilterArray = new InputFilter[1];
			// Caps the typed text at 250 characters.
			FilterArray[0] = new InputFilter.LengthFilter(250);
		    editText.setHintTextColor(Color.GRAY);
			editText.setHint("ข้อเสนอแนะเพิ่มเติม..");
			editText.setWidth(200);
			editText.setHeight(150);
			editText.setGravity(Gravity.TOP);
		    editText.setSingleLine(true);
		    editText.setFilters(FilterArray);
		    editText.setBackgroundColor(Color.LTGRAY);
		    data_layout.addView(editText);


			
		}catch(Exception er){
			// Whatever was added before the failure stays on screen.
			L.LogDebug("Error-->", er.toString());
			
		}
		
				
		// Placed after the try/catch so the spinner closes even when parsing fails.
		spinnerDialog.dismiss();
				
					
				}
	 
	 
	 
	 
	 
	 
	/**
	 * Walks the view tree depth first and appends one answer line per radio group to str_result.
	 * count is local to each call and indexes the question lists, so the matching holds only while
	 * all groups share one parent. A group with no choice stores "-", except the one whose number
	 * equals the last question's. For numbers 1, 2 and 3, with 3 having no options, group 3 is
	 * skipped and the EditText answers question 3 instead.
	 */
	private void loopQuestions(ViewGroup viewGroup)  {
		 int count = 0;
		 for (int i = 0; i < viewGroup.getChildCount(); i++) {
			    View v = viewGroup.getChildAt(i);

			    if (v instanceof RadioGroup) {

			    	String s;
			    	RadioGroup group = (RadioGroup) v;
			    	int id = group.getCheckedRadioButtonId();
			    	
			    	// getCheckedRadioButtonId returns -1 when nothing in the group is chosen.
			    	if(id != -1) {
			    		
			    		RadioButton radioButton = (RadioButton) findViewById(id);
			    		//get value from radiogroup
			    		s = radioButton.getText().toString();
			    		L.LogWTF("Radio Button", s+" "+id);
			    		storeAnswer(orderId,number_question_list.get(count),question_list.get(count),s);
			    		count++;
			    	
			    	}else if(id == -1){
			    		//no selected radiobutton: store "-" unless this is the last question
			    		
			    		int questionCount = question_list.size();
			    		String lastNumber = number_question_list.get(questionCount-1);
			    		
			    		if(!lastNumber.equalsIgnoreCase(number_question_list.get(count))){
			    			
			    			storeAnswer(orderId,number_question_list.get(count),question_list.get(count),"-");
				    		count++; 
			    		}
			    		
			    		
			    	}
			    	
			    }else if(v instanceof EditText){
			    	
			    	EditText answerField = (EditText) v;
			    	int questionCount = question_list.size();
			    	
			    	
		    		
			    	L.LogWTF("Total Size", Integer.toString(questionCount));
			    	L.LogWTF("KKK", question_list.get(questionCount-1));
			    	
			    	// Blank text is sent as "-", so the last question always has a line.
			    	if(!answerField.getText().toString().equalsIgnoreCase("")){
			    		str_recommendation = orderId+"|"+number_question_list.get(questionCount-1)+"|"+question_list.get(questionCount-1)+"|"+answerField.getText().toString()+"\n";
			    	}else{
			    		str_recommendation = orderId+"|"+number_question_list.get(questionCount-1)+"|"+question_list.get(questionCount-1)+"|-\n";
			    	}
			    	
			    	
			    }

			    	
			    // RadioGroups are ViewGroups too, so the walk also enters them, but their radio
			    // buttons match neither branch above.
			    if (v instanceof ViewGroup) {
			        loopQuestions((ViewGroup)v);
			    }
			}
	 }
	/**
	 * Appends one line of the form order|number|question|answer, taking the order id from the
	 * orderId field. For "A7", "2", "Late?" and "No", it adds "A7|2|Late?|No\n".
	 */
	private void storeAnswer(String order_id,String questio_id,String question,String answer){
		
		String answerLine = orderId+"|"+questio_id+"|"+question+"|"+answer+"\n";
		if(str_result.equalsIgnoreCase("")){
			str_result = answerLine;
		}else{
			str_result = str_result+answerLine;
		}
		
	}
	
	
	/**
	 * Reads the URL, namespace and codes from SessionManager on every call, so the latest stored
	 * values are used. It sends FinalResult as the data property of a SOAP 1.1 putAnswer request
	 * with the action namespace + "/putAnswer", so a namespace "ns" gives "ns/putAnswer". On
	 * success it returns the reply text. On any exception, including a reply that is not a
	 * SoapPrimitive, it returns the fixed connect-failure text instead.
	 */
	private String PutAnswer(){
		session = new SessionManager(getApplicationContext());
		user = session.getAllServiceDetails();
		String result = "";
		
		 
		String METHOD_NAME = "putAnswer";
		String URL = user.get(SessionManager.Global_URL);
		String NAMESPACE = user.get(SessionManager.Global_NAMESPACE);

		String SOAP_ACTION = NAMESPACE+"/"+METHOD_NAME;
		
		 String macno = user.get(SessionManager.Global_MACCODE);
		 String code = user.get(SessionManager.Global_CODE); 
		 String data = FinalResult;
		 
		 	SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);		 

		 	request.addProperty("macno", macno);
		 	request.addProperty("secretcode", code);
		 	request.addProperty("data", data);
		 	
			L.LogDebug("MacAddress-->", macno);
			L.LogDebug("data-->", data);
		 
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			
			// dotNet makes ksoap2 encode the request in the style .NET services expect.
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			
			HttpTransportSE httpTransport = new HttpTransportSE(URL, Timeout);
			httpTransport.debug = true;
			
			try {
				
				httpTransport.call(SOAP_ACTION, envelope);
				
				SoapPrimitive responses = (SoapPrimitive) envelope.getResponse();
				L.LogDebug("PutAnswer responses", responses.toString());
				
					result = responses.toString();
							
			
			} catch (Exception e) {
				L.LogDebug("Error--catch", e.toString());
				result = "Can not connect internet";
			}
		return result;
		
		
	}
	/**
	 * onPreExecute and onPostExecute run on the UI thread, and doInBackground runs between them on
	 * a worker thread.
	 */
	private class AsyncTaskRunner extends AsyncTask<String, String, String> {
		String status_return;
	
		@Override
	    protected void onPreExecute() {
			super.onPreExecute();
			// Replaces the field, so the dismiss calls in onPostExecute and in the resend alert
			// close this dialog.
			spinnerDialog = new ProgressDialog(SurveysTest.this);
			spinnerDialog.setMessage("Processing. Please wait...");
			spinnerDialog.setIndeterminate(false);
			spinnerDialog.setCancelable(false);
			spinnerDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			
			
			
			try{
				
			Boolean network = isNetworkAvailable();
			
			
			
			
			L.LogWTF("Network ----->",String.valueOf(network));
			
			
			// The answers are collected with or without a network, and sent from here, off the
			// UI thread. With no network the send fails and onPostExecute keeps them as "F".
			RelativeLayout root = (RelativeLayout)findViewById(R.id.rootLayout);
			// str_result and str_recommendation are cleared only by the resend alert, so each
			// submit after an "F" starts from empty strings.
			loopQuestions(root);
			if(!network){
				
				L.LogWTF("Can not connect internet","Can not connect internet");
			}
			// The radio answer lines come first and the free-text line last, so the data ends with
			// "order|lastNumber|lastQuestion|text\n".
			FinalResult = str_result+str_recommendation;
			// Stored statically, so the composed answers are readable through any SurveysData
			// instance.
			surveysData.setSurveyAnswer(FinalResult);
			return PutAnswer();
			
			}catch(Exception e){
				L.LogWTF("Error DoInBackground",String.valueOf(e));
			}
			
			
			// Reached only when an exception is thrown before PutAnswer returns. The text matches
			// PutAnswer's failure reply, so onPostExecute takes its last branch.
			return "Can not connect internet";
		}
		
		 @Override
		 protected void onPostExecute(String result) {
			 
			 super.onPostExecute(result);
			 L.LogWTF("Before Save",(str_array_total_question == null ? 0 : str_array_total_question.length)+"||"+checkAnswer);
			 
			 try{
					
				 
				 // The server's first reply line decides the outcome. "S" saves and leaves, and
				 // "F" saves and asks for a resend. Any other reply, the connect-failure text
				 // included, saves as "F" and leaves.
					L.LogWTF("Final Result", FinalResult);
					
					
					String FlagReturn = result;
					
					// An empty reply splits to one empty element, so index 0 always exists.
					flag_putAnswer = FlagReturn.split("\n");
					L.LogWTF("Flag Return", flag_putAnswer[0]);
					
					
					if(flag_putAnswer[0].equals("S")){
						surveysData.setStatusPutSurveysAnswer("S");
						
						L.LogWTF("putAnswer", "successfully");
						
						status_return = "S";
						 
						try{
							// Errors in saving are caught here so the screen still moves on.
							SelectSurveyData(status_return,FinalResult);
						}catch(Exception e){
							L.LogWTF("Error SelectSurveyData",String.valueOf(e));
						}
						
						spinnerDialog.dismiss();
						startActivity(new Intent(SurveysTest.this, Pretrip_work.class));
						finish();
					}else if(flag_putAnswer[0].equals("F")){
						surveysData.setStatusPutSurveysAnswer("F");
						L.LogWTF("putAnswer", "Failed");
						
						status_return = "F";
						
						try{
							SelectSurveyData(status_return,FinalResult);
						}catch(Exception e){
							L.LogWTF("Error SelectSurveyData",String.valueOf(e));
						}
						
						// The alert cannot be cancelled, so its OK button is the only way back to
						// the form.
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(SurveysTest.this);
						alertDialogBuilder.setMessage("เกิดข้อผิดพลาด! กรุณาส่งคำตอบใหม่อีกครั้ง");
						alertDialogBuilder.setCancelable(false);
						alertDialogBuilder.setPositiveButton("ตกลง",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int id) {
							okButton.setBackgroundResource(R.drawable.ok1);
							// Clearing both strings makes the next submit rebuild answers from the
							// current choices instead of appending a second copy.
							str_result = "";
							str_recommendation = "";
							spinnerDialog.dismiss();
							dialog.dismiss();
						}
						});
						
						AlertDialog alert11 = alertDialogBuilder.create();
						alert11.show();
						
					}else{
						// Any other reply is recorded as "F", but the screen closes without
						// offering a resend.
						surveysData.setStatusPutSurveysAnswer("F");
						
						status_return = "F";
						try{
							SelectSurveyData(status_return,FinalResult);
						}catch(Exception e){
							L.LogWTF("Error SelectSurveyData",String.valueOf(e));
						}
						
						spinnerDialog.dismiss();
						startActivity(new Intent(SurveysTest.this, Pretrip_work.class));
						finish();
						
					}
				 
				 
				 
				 
			 }catch(Exception e){
				 e.printStackTrace();
			 }

			 
		 }
		
		
	}//End AsyncTaskRunner
	
	
	/**
	 * Does nothing when the order id is empty. A null lookup result takes the insert path, and
	 * anything else the update path. When SurveysData held no order id, orderId is null and equals
	 * throws, so each caller wraps this call in try/catch.
	 */
	private void SelectSurveyData(String status, String data){
		if(orderId.equals("")){
			return;
		}else{
			String[] arrData = myDb.SelectSurveyData(orderId);
		if((arrData) == null){
			
			L.LogWTF("Read Survey Data", "Not found Data");
			InsertSurveyData(status, data);
		}else{
			
			L.LogWTF("Read Survey Data", "Found Data");
			UpDateSurveyData(status, data);
		}
		
		}
	}
	
	private void InsertSurveyData(String status, String data){
		// A return above zero is taken as success, and anything else is reported as failed.
		if(myDb.InsertSurveyData(orderId, tripId, status, data)>0){
			L.LogWTF("Insert Survey Data", "Successfully");
		}else{
			L.LogWTF("Insert Survey Data", "Failed");
		}
	}
	
	private void UpDateSurveyData(String status, String data){
		// Uses the same above-zero test as the insert.
		if(myDb.UpdateSurveyData(orderId, tripId, status, data)>0){
			L.LogWTF("UpDate Survey Data", "Successfully");
		}else{
			L.LogWTF("UpDate Survey Data", "Failed");
		}
	}
	
}
