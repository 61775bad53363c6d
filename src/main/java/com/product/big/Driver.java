/*
 * Holds one driver record as plain strings: driver, trip and order IDs, startTrip, endTrip,
 * lastStart, lastRest, a total and an upload flag, plus an int id. The fields are only stored and
 * returned, with no parsing or checks, so any format rule for the time or total strings lies with
 * the code that fills them.
 */
package com.product.big;

public class Driver {

	 /**
	  * Row id; it stays 0 unless the id constructor or setid sets it.
	  */
	 private int id;
	 
	    //private variables
	    private String tripID;
	    private String driverID;
	    
	    private String startTrip;
	    private String endTrip;
	    private String lastStart;
	    private String lastRest;
	    private String total;
	    private String uploadFlag,orderID;
	    
/**
 * Leaves every String field null and id at 0, to be filled through the setters.
 */
public Driver(){
        
    	}
	
	// constructor
	public Driver(int id,String driID,String tripID,String orderID,String startT,String endT, String lastS,String lastR,String tatal,String upflag){
	        // Takes the id first, and the remaining parameters come in the same order as in the
	        // constructor without an id. The value passed as tatal is stored in total.
	        this.id = id;
	        this.driverID = driID;
		    this.tripID = tripID;
		    this.orderID = orderID;
		    
		    this.startTrip 	= startT;
		    this.endTrip 	= endT;
		    this.lastStart 	= lastS;
		    this.lastRest 	= lastR;
		    this.total    	= tatal;
		    this.uploadFlag = upflag;
    	}

	// constructor
	public Driver(String driID,String tripID,String orderID,String startT,String endT, String lastS,String lastR,String tatal,String upflag){
	        // Same as the id constructor but with id left at 0.
	        this.driverID = driID;
	        this.tripID = tripID;
	        this.orderID = orderID;
	        
	        this.startTrip 		= startT;
	        this.endTrip 		= endT;
	        this.lastStart 		= lastS;
	        this.lastRest 		= lastR;
	        this.total    		= tatal;
	        this.uploadFlag 	= upflag;
	       
    	}
 
		// getting ID
		public int getId(){
			return this.id;
		}
		// getting startTrip
		public String getStartTrip(){
			return this.startTrip;
		}
	
		// getting endTrip
		public String getEndTrip(){
			return this.endTrip;
		}
	
		// getting driverID
		public String getDriverID(){
			return this.driverID;
		}
		// getting tripID
		public String getTripID(){
			return this.tripID;
		}
	
	
		// getting lastStart
		public String getLastStart(){
			return this.lastStart;
		}
		// getting orderID
		public String getOrderID(){
			return this.orderID;
		}
	
		// getting lastRest
		public String getLastRest(){
			return this.lastRest;
		}
	
		// getting total
		public String getTotal(){
			return this.total;
		}
		// getting uploadFlag
		public String getUploadFlag(){
			return this.uploadFlag;
		}
		
		// setting id
		public void setid(int id_){
			this.id = id_;
		}
	
	
		// setting driverID
		public void setDriverID(String driID){
			this.driverID = driID;
		}
	
		// setting tripID
		public void setTripID(String driID){
			// setTripID and setOrderID also take a parameter named driID, but they assign it to
			// tripID and orderID.
			this.tripID = driID;
		}
	
	
		// setting orderID
		public void setOrderID(String driID){
			this.orderID = driID;
		}
	
		// setting startTrip
		public void setStartTrip(String start){
			this.startTrip = start;
		}
		// setting endTrip
		public void setEndTrip(String end){
			this.endTrip = end;
		}
		// setting lastStart
		public void setLastStart(String end){
			this.lastStart = end;
		}
		// setting lastRest
		public void setLastRest(String end){
			this.lastRest = end;
		}
		// setting total
		public void setTotal(String end){
			this.total = end;
		}
		// setting uploadFlag
		public void setUploadFlag(String end){
			this.uploadFlag = end;
		}
	
	
}
