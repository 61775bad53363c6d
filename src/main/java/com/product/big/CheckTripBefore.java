/*
 * Mutable holder of three strings: a trip ID, a plan-out value and a flag. The three-argument
 * constructor takes them in that order, and the empty constructor leaves all three null.
 */
package com.product.big;

public class CheckTripBefore {
	
	private String Flag;
	private String PlanOut;
	private String TripID;	

	public CheckTripBefore(String tripID, String planOut, String flag){
		this.Flag = flag;
		this.PlanOut = planOut;
		this.TripID = tripID;
  }
	
    public CheckTripBefore() {
          
    }
    
    public String getFlag() {
		return Flag;
	}
	public void setFlag(String flag) {
		Flag = flag;
	}
	public String getPlanOut() {
		return PlanOut;
	}
	public void setPlanOut(String planOut) {
		PlanOut = planOut;
	}
	public String getTripID() {
		return TripID;
	}
	public void setTripID(String tripID) {
		TripID = tripID;
	}
	
   
	
}
