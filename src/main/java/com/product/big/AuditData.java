/*
 * Plain record for one audit entry: a row id, a time string, an action text, a trip ID and an
 * upload flag, each read and written through getters and setters.
 */
package com.product.big;

public class AuditData {
	private int id;
	private String time;
	private String action;
	private String TripID;
	private String Flagupload;
	
    public AuditData() {
          
    }
    /**
     * Parameters map by position, not by name: trip becomes the time, dirid the action, then trip
     * ID and flag. The id stays 0 until setid is called.
     */
    public AuditData(String trip, String dirid, String tripID,String flag){
    	this.time = trip;
    	this.action = dirid;
    	this.TripID = tripID;
    	this.Flagupload = flag;
  }
    
    public int getId() {
        return id;
    }

    public String getTime() {
        return time;
}
    public String getAction()
    {
    	return action;
    }
    public String getTripID()
    {
    	return TripID; 	
    }
    public String getFlagUpload()
    {
    	return Flagupload; 	
    }
    
    
    public void setid(int id) {
        this.id = id;
    }

    public void setTime(String trip) {
        this.time = trip;
    }
    
    public void setAction(String trip) {
        this.action = trip;
    }
    
    public void setTripID(String trip) {
        this.TripID = trip;
    }
    
    public void setFlagload(String trip) {
        this.Flagupload = trip;
    }
	
}
