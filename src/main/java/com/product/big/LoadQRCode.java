/*
 * Shows a QR code image for the trip stored in the session. onCreate relaxes StrictMode, binds
 * views through initialization, and reads tripID and connectivity; Main then either starts an
 * anonymous LoadingQRcode subclass or shows a warning that Delay hides after ten seconds. The
 * subclass's onPostExecute shows the downloaded bitmap or a fallback drawable. The background task
 * checks connectivity again and reads isCancelLoading, set by the back button and back press,
 * before it downloads. onResume re-reads tripID and connectivity, but Main is called only from
 * onCreate.
 */
package com.product.big;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;

/**
 * <b>LoadQRCode</b>
 * การทำงาน:<br>
 *  - โหลดคิวอาร์โค้ดจาก server<br>
 *  - การโหลดจะใช้เน็ต<br>
 */
public class LoadQRCode extends Activity {

    /**
     * LogGlobal's methods have empty bodies, so these log calls do nothing.
     */
    private LogGlobal L=new LogGlobal();
    /**
     * Texts shown in textView_warning: network_err when offline, app_err when tripID is empty.
     */
    private final String network_err = "ไม่สามรถเชื่อมต่ออินเตอร์เน็ต!";
    private final String app_err = "ขออภัย! ระบบขัดข้อง";
    private final String cant_load_qr = "ขออภัย! ไม่สามารถดาวน์โหลดคิวอาร์โค้ด";

    /**
     * Created when the activity is constructed, so Delay's runnable runs on the main thread.
     */
    private final Handler handler = new Handler();
    private LinearLayout warning_layout;
    private TextView textView_warning;
    private ProgressBar load_progress_layout;
    private Button back_button;
    private ImageView qr_imageView;
    /**
     * Read by the background thread once, before the download begins.
     */
    private boolean isCancelLoading;
    private String tripID = "";
    private SessionManager session;
    private HashMap<String, String> user;
    /**
     * Base address from the system property "big.image.url" or its default; tripID is appended
     * unencoded.
     */
    private final String URL = System.getProperty("big.image.url", "http://mobile-service.example/mobileservice/") + "qr.aspx?id=";
    private boolean netWork;
    private String TAG = "LoadQRCode";

    @Override
    protected void onCreate (Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        L.LogInfo(TAG, "onCreate");
        setContentView(R.layout.qr_code_activity);

        if (android.os.Build.VERSION.SDK_INT > 9)
        {
            // permitAll turns off StrictMode thread checks on the main thread; the download itself
            // still runs in the AsyncTask.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);

        }

        // call initialization
        initialization();

        // Set before Main runs so the task can start.
        isCancelLoading = false;

        session = new SessionManager(getApplicationContext());
        this.user = session.getAllServiceDetails();
        // An empty tripID makes Main show app_err.
        tripID = this.user.get("tripID");
        netWork = isNetworkAvailable(this);

        /*======================= Download Barcode from server ================================*/
        Main();
    }

    /**
     * Hides and clears the warning 10000 ms after it was shown.
     */
    private void Delay(){
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                warning_layout.setVisibility(View.GONE);
                textView_warning.setText("");
            }
        },10000);
    }
    private void Main(){
        if (tripID.length() > 0 && qr_imageView != null) {
            if (netWork) {
                L.LogDebug(TAG, "<============ Start Download QR Code =========>");
                // INVISIBLE hides the warning but keeps its layout space.
                warning_layout.setVisibility(View.INVISIBLE);
                load_progress_layout.setVisibility(View.VISIBLE);
                String url = URL + tripID;
                // Anonymous subclass overriding onPostExecute: a null result shows the not-found
                // drawable instead of leaving the view empty.
                LoadingQRcode loadingQRcode = new LoadingQRcode(){
                    @Override
                    protected void onPostExecute(Bitmap result) {
                        super.onPostExecute(result);
                        load_progress_layout.setVisibility(View.GONE);

                        if (result!=null){
                            qr_imageView.setImageBitmap(result);
                        }else{
                            qr_imageView.setImageResource(R.drawable.qr_code_not_found);
                        }
                    }
                };
                // For example, tripID T100 requests the base address followed by qr.aspx?id=T100.
                loadingQRcode.execute(url);
            } else {
                load_progress_layout.setVisibility(View.GONE);
                warning_layout.setVisibility(View.VISIBLE);
                textView_warning.setText(network_err);
                Delay();
            }
        }
        else{
            // Reached when tripID is empty or the image view was not found.
            load_progress_layout.setVisibility(View.GONE);
            warning_layout.setVisibility(View.VISIBLE);
            textView_warning.setText(app_err);
            Delay();
        }
    }
    private void initialization(){
        back_button=(Button)findViewById(R.id.qr_code_back_button);
        back_button.setOnClickListener(back_OnClick);

        qr_imageView=(ImageView)findViewById(R.id.imageView_qr_code);
        warning_layout=(LinearLayout)findViewById(R.id.warning_layout);
        // The warning starts INVISIBLE; Main sets its visibility per outcome.
        warning_layout.setVisibility(View.INVISIBLE);

        textView_warning=(TextView)findViewById(R.id.textView_load_qr_error);
        load_progress_layout = (ProgressBar)findViewById(R.id.progressBar_loading_qr);
    }

    View.OnClickListener back_OnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A task that has not yet opened its stream will then skip the download.
            isCancelLoading = true;
            load_progress_layout.setVisibility(View.GONE);
            finish();
        }
    };

 /**
  * onProgressUpdate and onCancelled only call super; all behaviour is in doInBackground and in the
  * anonymous subclass in Main.
  */
 private class LoadingQRcode extends AsyncTask <String,Integer,Bitmap>{
     @Override
     protected void onProgressUpdate(Integer... values) {

         super.onProgressUpdate(values);
     }

     @Override
     protected void onCancelled() {
         super.onCancelled();
     }

     @Override
     protected Bitmap doInBackground(String... params) {
         String urldisplay = params[0];
         // A second connectivity check on the worker thread: if offline, null is returned and the
         // fallback drawable is shown.
         boolean network_alive = isNetworkAvailable(getApplicationContext());
         Bitmap qr_bitmap = null;
         if (network_alive){
             // Cancellation is checked only here; a stream already being read is not stopped.
             if (!isCancelLoading) {
                 try {
                     InputStream in = new URL(urldisplay).openStream();
                     Bitmap mIcon11 = BitmapFactory.decodeStream(in);
                     int width = mIcon11.getWidth();
                     int height = mIcon11.getHeight();
                     // The image is scaled to 500x500 whatever its source aspect: a 250x250 source
                     // gives scale 2.0 on both axes.
                     int newWidth = 500;
                     int newHeight = 500;
                     float scaleWidth = ((float) newWidth) / width;
                     float scaleHeight = ((float) newHeight) / height;
                     Matrix matrix = new Matrix();
                     matrix.postScale(scaleWidth, scaleHeight);
                     qr_bitmap = Bitmap.createBitmap(mIcon11, 0, 0, width, height, matrix, false);
                 } catch (Exception e) {
                     L.LogError(TAG, e.getMessage());
                     e.printStackTrace();
                 }
             }
         }
         return qr_bitmap;
     }
 }

    @Override
    protected void onDestroy(){
        L.LogInfo(TAG,"onDestroy");
        super.onDestroy();
    }
    @Override
    public void onBackPressed(){
        super.onBackPressed();
        L.LogInfo(TAG,"onBackPressed");
        // Set so a task not yet past its check skips the download.
        isCancelLoading = true;
        load_progress_layout.setVisibility(View.GONE);
        finish();
    }
    @Override
    protected void onPause(){
        L.LogInfo(TAG,"onPause");
        super.onPause();
    }
    @Override
    protected void onRestart(){
        L.LogInfo(TAG,"onRestart");
        super.onRestart();
    }

    @Override
    protected void onResume(){
        L.LogInfo(TAG,"onResume");
        // Also runs right after onCreate. It refreshes tripID and netWork but does not start a new
        // download.
        session = new SessionManager(getApplicationContext());
        this.user = session.getAllServiceDetails();
        tripID = this.user.get("tripID");
        L.LogInfo(TAG,"Trip id :"+tripID);
        netWork = isNetworkAvailable(this);
        super.onResume();
    }
    @Override
    protected void onStart(){
        L.LogInfo(TAG,"onStart");
        super.onStart();
    }
    @Override
    protected void onStop(){
        L.LogInfo(TAG,"onStop");
        super.onStop();
    }

    /**
     * True only when an active network exists and is connected; needs the ACCESS_NETWORK_STATE
     * permission.
     */
    private boolean isNetworkAvailable(Context context){
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

}
