/*
 * Holds one listed content row: trip and order IDs, a content ID, subject, text, two time strings,
 * informant, a tripTo value and an upload flag, all stored as given with no checks.
 * Detail_c_special treats an empty timeRe as an unread row and expects both time strings to begin
 * with yyyyMMdd.
 */
package com.product.big;

public class Direction {
/**
 * Row id used by the DatabaseHelper update calls; it stays 0 unless the id constructor or setid
 * sets it.
 */
private int id;
    
    //private variables
    private String tripID;
    private String contentID;
    private String subject;
    private String content;
    private String timeDir;
    private String timeRe;
    /**
     * Read and written through getInformant and setInformant.
     */
    private String imf;
    private String tripTo;
    /**
     * orderNo is read and written through getOrderID and setOrderID, and flag through
     * getFlagUpload and setFlagUpload.
     */
    private String flag,orderNo;
	
	/**
	 * Leaves every String field null and id at 0. Detail_c_special fills only id and timeRe this
	 * way before an update call.
	 */
	public Direction(){
        
    	}
	/**
	 * Same as the id constructor but with id left at 0.
	 */
	public Direction(String trip,String orderId,String dirid,String sub,String con,String timeD, String timeR,String imf,String tripTo,String flag){
        
	        this.tripID = trip;
	        this.orderNo = orderId;
	        this.contentID = dirid;
	        this.subject = sub;
	        this.content = con;
	        this.timeDir = timeD;
	        this.timeRe = timeR;
	        this.imf = imf;
	        this.tripTo = tripTo;
	        this.flag = flag;
    	}
	
	// constructor
	public Direction(int id,String trip,String orderId,String dirid,String sub,String con,String timeD, String timeR,String imf,String tripTo,String flag){
	        this.id = id;
	        this.tripID = trip;
	        this.orderNo = orderId;
	        this.contentID = dirid;
	        this.subject = sub;
	        this.content = con;
	        this.timeDir = timeD;
	        this.timeRe = timeR;
	        this.imf = imf;
	        this.tripTo = tripTo;
	        this.flag = flag;
    	}
 
		// getting ID
		public int getId(){
			return this.id;
		}
		// getting tripID
		public String getTripID(){
			return this.tripID;	
		}
		// getting contentID
		public String getContentID(){
			return this.contentID;
		}
		// getting OrderID
		public String getOrderID(){
			return this.orderNo;
		}
		// getting content
		public String getContent(){
			return this.content;
		}
	
		// getting time
		public String getTimeDir(){
			return this.timeDir;
		}
		// getting subject
		public String getSubject(){
			return this.subject;
		}
	
		// getting timeRead
		public String getTimeRe(){
			// Empty for a row not read yet; Detail_c_special checks this on the first row to
			// decide whether to stamp all rows.
			return this.timeRe;
		}
	
		// getting informant
		public String getInformant(){
			return this.imf;
		}
		// getting tripTo
		public String getTripTo(){
			return this.tripTo;
		}
		// getting uploadflag
		public String getFlagUpload(){
			return this.flag;
		}
 
		// setting id
		public void setid(int id_){
			this.id = id_;
		}
	
		// setting tripID
		public void setTripID(String trip){
			this.tripID = trip;
		}
		// setting contentID
		public void setContentID(String trip){
			this.contentID = trip;
		}
		// setting orderID
		public void setOrderID(String trip){
			this.orderNo = trip;
		}
		// setting content
		public void setContent(String trip){
			this.content = trip;
		}
		// setting subject
		public void setSubject(String trip){
			this.subject = trip;
		}
	
		// setting timeDir
		public void setTimeDir(String trip){
			this.timeDir = trip;
		}
	
		// setting timeRead
		public void setTimeRe(String trip){
			this.timeRe = trip;
		}
		// setting imf
		public void setInformant(String trip){
			this.imf = trip;
		}
		// setting tripTo
		public void setTripTo(String trip){
			this.tripTo = trip;
		}	
		
		// setting uploadflag
		public void setFlagUpload(String trip){
			this.flag = trip;
		}
	
	
	
}
