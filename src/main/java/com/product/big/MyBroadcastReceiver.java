package com.product.big;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.NotificationCompat;

/**
 * Starts BackgroundService on every broadcast it receives and posts a status notification whose
 * text depends on connectivity.
 */
public class MyBroadcastReceiver extends BroadcastReceiver{
	LogGlobal L = new LogGlobal();

	/**
	 * Both branches start the service. Only the message differs. Any exception is caught and
	 * logged so a failure never escapes onReceive.
	 */
	public void onReceive(Context context, Intent intent) {
		if(isNetworkAvailable(context)){
			try{
				Intent service1 = new Intent(context, BackgroundService.class);
				context.startService(service1);
				Notification(context,"AppBig กำลังทำงาน...");
			}catch(Exception e){
				L.LogWTF("Error BroadcastReceiver",String.valueOf(e));
			}
		}else{
			try{
				Intent service1 = new Intent(context, BackgroundService.class);
				context.startService(service1);
				Notification(context,"กรุณาเชื่อมต่ออินเตอร์เน็ต!");
			}catch(Exception e){
				L.LogWTF("Error BroadcastReceiver",String.valueOf(e));
			}
		}
	}
	
    /**
     * Always posts with notification id 0, so each call replaces the previous status notification
     * instead of adding another.
     */
    public void Notification(Context context, String message)
	{ // Open SplashScreen on Notification Click 
	        Intent intent = new Intent(context, SplashScreen.class);
	        // Request code 0 with FLAG_UPDATE_CURRENT means every call reuses one PendingIntent
	        // that opens SplashScreen.
	        PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent,PendingIntent.FLAG_UPDATE_CURRENT);
	        
	        // Create Notification using NotificationCompat.Builder
	        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
	                // Set Icon
	                .setSmallIcon(R.drawable.falcon_icon2)
	                // Set Ticker Message
	                .setTicker(message)
	                // Set Title
	                .setContentTitle(context.getString(R.string.notification_title))
	                // Set Text
	                .setContentText(message)
	                // Set PendingIntent into Notification
	                .setContentIntent(pIntent)
	                // Dismiss Notification
	                .setAutoCancel(true);

	        // Create Notification Manager
	        NotificationManager notificationmanager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	        // Build Notification with Notification Manager
	        notificationmanager.notify(0, builder.build());
			    }
	/**
	 * Returns false when there is no active network at all, and true only when the active one
	 * reports connected.
	 */
	private boolean isNetworkAvailable(Context context){
		boolean available = false;  //Set the Network Availability to false
		/** Getting the system's connectivity service */
		ConnectivityManager conMan=(ConnectivityManager)context.getSystemService(context.CONNECTIVITY_SERVICE);
		/** Getting active network interface  to get the network's status */
		NetworkInfo activeNetwork=conMan.getActiveNetworkInfo();
		//Check for a non-null, connected network
		if(activeNetwork!=null){         //an active network exists
			if(activeNetwork.isConnected()) available=true;  //if connected, return true
		} return available;
	} 
}
