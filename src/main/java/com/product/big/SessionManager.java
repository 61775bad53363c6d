/*
 * Stores eight string settings in one private SharedPreferences file and reads them back. The
 * constructor opens the file and its editor once, and every setter reuses that editor to put one
 * key and commit at once. getAllServiceDetails reads all eight keys into a new map, with null for
 * any key never written. Other classes look values up in that map through the public key
 * constants.
 */
package com.product.big;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

public class SessionManager {
	SharedPreferences pref;
	
	SharedPreferences.Editor editor;
	
	Context _context;
	
	/**
	 * Zero is the value of Context.MODE_PRIVATE, so only this app can read the file.
	 */
	int PRIVATE_MODE = 0;
	 
    private static final String PREF_NAME = "AndroidHivePref";
     
    private static final String IS_LOGIN = "IsLoggedIn";
    
    /**
     * The public key constants are the literal names stored in the file, and callers use them to
     * pick values out of the map from getAllServiceDetails.
     */
    public static final String Global_TripID = "tripID";
    
    public static final String Global_OrderID = "orderID";
    
    public static final String Global_URL = "url";
    
    public static final String Global_NAMESPACE = "namespace";
    
    public static final String Global_CODE = "code";
    
    public static final String Global_MACCODE = "max";
    
    public static final String Global_SQLITE = "sq";
    
    public static final String Global_DIVER = "diver";
    
    
	
	 public SessionManager(Context context) {
	        this._context = context;
	        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
	        // The editor is made once and shared, so every setter writes through the same object.
	        editor = pref.edit();
	    }
	 
	 
	 
	 
	
	 /**
	  * Each call builds a fresh map from what is stored now, so a value set afterwards is not seen
	  * by a map already returned.
	  */
	 public HashMap<String, String> getAllServiceDetails(){
	        HashMap<String, String> user = new HashMap<String, String>();
	        user.put(Global_TripID, pref.getString(Global_TripID, null));
	 
	        user.put(Global_OrderID, pref.getString(Global_OrderID, null));
	        
	        user.put(Global_URL, pref.getString(Global_URL, null));
	        
	        user.put(Global_NAMESPACE, pref.getString(Global_NAMESPACE, null));
	        
	        user.put(Global_CODE, pref.getString(Global_CODE, null));
	        
	        user.put(Global_MACCODE, pref.getString(Global_MACCODE, null));
	        
	        user.put(Global_SQLITE, pref.getString(Global_SQLITE, null));
	        
	        user.put(Global_DIVER, pref.getString(Global_DIVER, null));
	        
	 
	        // return user
	        return user;
	    }
	 
	 public void setGlobal_TripID(String tripId){
		 // Passing null to putString removes the key, so a later getAllServiceDetails maps it to
		 // null again.
		 editor.putString(Global_TripID, tripId);
		 // commit writes synchronously before returning, so the value is readable at once by a new
		 // SessionManager in another screen.
		 editor.commit();

	   }
	 
	 public void setGlobal_OrderID(String orderID){
		 editor.putString(Global_OrderID, orderID);
		 editor.commit();
	   }
	 
	 public void setGlobal_URL(String url){
		 editor.putString(Global_URL, url);
		 editor.commit();
	   }
	 
	 public void setGlobal_NAMESPACE(String namespace){
		 editor.putString(Global_NAMESPACE, namespace);
		 editor.commit();
	   }
	 
	 public void setGlobal_CODE(String code){
		 editor.putString(Global_CODE, code);
		 editor.commit();
	   }
	 
	 public void setGlobal_MACCODE(String macCode){
		 editor.putString(Global_MACCODE, macCode);
		 editor.commit();
	   }
	 
	 public void setGlobal_SQ(String sq){
		 editor.putString(Global_SQLITE, sq);
		 editor.commit();
	   }
	 
	 public void setGlobal_DRIVER(String diver){
		 editor.putString(Global_DIVER, diver);
		 editor.commit();
	   }

}
