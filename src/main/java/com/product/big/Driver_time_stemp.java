/*
 * Shows a barcode image for the current session. onCreate reads the "max" entry from
 * SessionManager's service details and checks connectivity once. It then either starts
 * DownloadImageTask on url_barCode plus that value, or shows an error text; when offline it also
 * shows a Snackbar whose action restarts this activity. The task downloads and decodes the image
 * off the UI thread, stretches it to 1362x339 pixels, and hands it to onPostExecute, which shows
 * it or shows the server error. The isCancel flag is set by back press or by touching the back
 * button, and it is read by the task before its download loop starts.
 */
package com.product.big;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;

public class Driver_time_stemp extends Activity {

    /**
     * Stays GONE until onPostExecute receives a non-null bitmap.
     */
    ImageView barCodeImage;
    LinearLayout load_progress_layout;
    /**
     * The base comes from the system property "big.image.url", with a built-in default. The
     * session value is appended as is, with no encoding.
     */
    String url_barCode = System.getProperty("big.image.url", "http://mobile-service.example/mobileservice/") + "code.aspx?id=";
    /**
     * Written on the UI thread and read by the background thread in doInBackground's loop
     * condition.
     */
    boolean isCancel = false;
    Button back;
    private CoordinatorLayout coordinatorLayout;
    TextView textNoInternet;

    /**
     * noInternet is shown when there is no connection, errorMAC when the session value is empty,
     * and errorServer when the download yields no bitmap.
     */
    String noInternet = "ขออภัยค่ะ!ไม่สามารถเชื่อมต่ออินเตอร์เน็ตได้!";
    String errorMAC = "ขออภัยค่ะ! ระบบเกิดข้อผิดพลาด";
    String errorServer = "ขออภัยค่ะ! ไม่สามารถเชื่อมต่อฐานข้อมูลได้";

    SessionManager session;
    HashMap<String, String> user;
    /**
     * LogGlobal's methods have empty bodies, so every log call in this class does nothing.
     */
    LogGlobal L=new LogGlobal();
    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.driver_time_stemp);
        coordinatorLayout= (CoordinatorLayout) findViewById(R.id.coordinatorLayout);

        textNoInternet= (TextView) findViewById(R.id.text_noInternetCon);
        textNoInternet.setVisibility(View.GONE);

        load_progress_layout= (LinearLayout) findViewById(R.id.load_progress_layout);
        load_progress_layout.setVisibility(View.GONE);

        barCodeImage= (ImageView) findViewById(R.id.barcode_imageView);
        barCodeImage.setVisibility(View.GONE);

        back = (Button) findViewById(R.id.time_stemp_back_button);
        back.setBackgroundResource(R.drawable.back_button);
        // A touch listener is used instead of a click listener, so the activity closes as soon as
        // the finger goes down.
        back.setOnTouchListener(backOntouch);
        back.setClickable(true);

        session = new SessionManager(getApplicationContext());
        this.user = session.getAllServiceDetails();
        // An empty value takes the errorMAC branch below.
        String user_MAC=this.user.get("max");
        // Connectivity is checked only here; the task does not check it again.
        boolean netWork = isNetworkAvailable(this);
        /*======================= Download Barcode from server =========================*/
        if (user_MAC.length()>0 && barCodeImage != null) {
            if (netWork) {
                L.LogDebug("Start Download Barcode","<============ Start Download Barcode =========>");
                // The progress layout stays visible until onPostExecute or onCancelled hides it.
                load_progress_layout.setVisibility(View.VISIBLE);
                // For example, a session value of AB12 requests the base address followed by
                // code.aspx?id=AB12.
                new DownloadImageTask(barCodeImage)
                        .execute(url_barCode + user_MAC);
            } else {
                Snackbar snackbar = Snackbar
                        .make(coordinatorLayout, noInternet, Snackbar.LENGTH_LONG )
                        .setAction("ลองใหม่", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Retry finishes this instance and starts a fresh one, so onCreate
                                // runs its session and network checks again.
                                finish();
                                startActivity(new Intent(Driver_time_stemp.this,Driver_time_stemp.class));
                            }
                        });
                snackbar.setActionTextColor(Color.RED);
                View sbView = snackbar.getView();
                // Reaches into the support library's own snackbar_text view to recolour the
                // message.
                TextView textView = (TextView) sbView.findViewById(android.support.design.R.id.snackbar_text);
                textView.setTextColor(Color.YELLOW);
                snackbar.show();
                // The inline text repeats the message so it remains after the Snackbar's
                // LENGTH_LONG display ends.
                textNoInternet.setText(noInternet);
                textNoInternet.setTextColor(Color.RED);
                textNoInternet.setVisibility(View.VISIBLE);
            }
        }
        else {
            // Reached when the session value is empty or the image view was not found.
            textNoInternet.setText(errorMAC);
            textNoInternet.setTextColor(Color.RED);
            textNoInternet.setVisibility(View.VISIBLE);
        }

    }
    @Override
    public void onBackPressed(){
        super.onBackPressed();
        // Set so that a task whose loop has not yet started skips the download; the bitmap is
        // cleared before the activity closes.
        isCancel = true;
        load_progress_layout.setVisibility(View.GONE);
        barCodeImage.setImageBitmap(null);
        finish();
    }

    /**
     * Holds the target ImageView. The work is done by doInBackground on a worker thread, and the
     * result goes to onPostExecute on the UI thread.
     */
    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        ImageView bmImage;
        /**
         * Cleared after one successful decode so the while loop ends.
         */
        boolean running = true;

        public DownloadImageTask(ImageView bmImage) {
            this.bmImage = bmImage;
        }

        protected Bitmap doInBackground(String... urls) {
            String urldisplay = urls[0];
            Bitmap img = null;
            // The loop runs at most once: success clears running, and any exception breaks.
            // isCancel is read only before the attempt, so a download already in progress is not
            // interrupted.
            while (running && !isCancel) {
                try {
                    InputStream in = new java.net.URL(urldisplay).openStream();
                    // decodeStream returns null for undecodable data; getWidth then throws, and
                    // the catch below turns that into a null result.
                    Bitmap mIcon11 = BitmapFactory.decodeStream(in);
                    int width = mIcon11.getWidth();
                    int height = mIcon11.getHeight();
                    // The target size is fixed and the aspect ratio is not kept: a 681x339 source
                    // gives scales 2.0 and 1.0.
                    int newWidth = 1362;
                    int newHeight = 339;
                    float scaleWidth = ((float) newWidth) / width;
                    float scaleHeight = ((float) newHeight) / height;
                    Matrix matrix = new Matrix();
                    matrix.postScale(scaleWidth, scaleHeight);
                    // Passing false for filter disables bilinear filtering during scaling.
                    Bitmap resizedBitmap = Bitmap.createBitmap(mIcon11, 0, 0, width, height, matrix, false);
                    running = false;
                    img = resizedBitmap;
                } catch (Exception e) {
                    L.LogError("Error",e.getMessage());
                    e.printStackTrace();
                    img = null;
                    break;
                }
            }
            return img;
        }
        @Override
        protected void onCancelled(Bitmap result) {
            super.onCancelled(result);
            load_progress_layout.setVisibility(View.GONE);
            barCodeImage.setImageBitmap(null);
            finish();
        }

        protected void onPostExecute(Bitmap result) {
            if (result != null) {
                load_progress_layout.setVisibility(View.GONE);
                bmImage.setVisibility(View.VISIBLE);
                bmImage.setImageBitmap(result);
            } else {
                load_progress_layout.setVisibility(View.GONE);
                Snackbar snackbar = Snackbar
                        .make(coordinatorLayout, errorServer, Snackbar.LENGTH_LONG )
                        .setAction("ลองใหม่", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                finish();
                                startActivity(new Intent(Driver_time_stemp.this,Driver_time_stemp.class));
                            }
                        });
                snackbar.setActionTextColor(Color.RED);
                View sbView = snackbar.getView();
                TextView textView = (TextView) sbView.findViewById(android.support.design.R.id.snackbar_text);
                textView.setTextColor(Color.YELLOW);
                snackbar.show();

            // Also shows the error inline so it outlasts the Snackbar.
            textNoInternet.setText(errorServer);
            textNoInternet.setTextColor(Color.RED);
            textNoInternet.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns true only when an active network exists and reports itself connected. Querying it
     * needs the ACCESS_NETWORK_STATE permission.
     */
    private boolean isNetworkAvailable(Context context){
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    View.OnTouchListener backOntouch = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    // On press, the cancel flag is set, the image is cleared, and the button is
                    // greyed and disabled before the activity finishes.
                    isCancel=true;
                    load_progress_layout.setVisibility(View.GONE);
                    back.setBackgroundResource(R.drawable.back_button_grey);
                    barCodeImage.setImageBitmap(null);
                    back.setClickable(false);
                    finish();
                    break;
                case MotionEvent.ACTION_UP:
                    // Restores the normal drawable on release.
                    back.setBackgroundResource(R.drawable.back_button);
                    break;
            }
            // Returning false leaves the event unconsumed, so the view's default touch handling
            // still runs.
            return false;
        }
    };
}
