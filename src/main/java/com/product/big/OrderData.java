/*
 * Holds one order record, with an int id and all other order details as plain strings, set through
 * constructors or setters and read through matching getters. The two full constructors copy each
 * argument through its setter, and the empty one leaves every field null and the id at 0. Car-out
 * and car-back weights and the trip origin are static, so every instance reads and writes the same
 * three values. Setting them through any one instance changes what all the others return, and each
 * stays null until its setter runs.
 */
package com.product.big;

public class OrderData{
	LogGlobal L = new LogGlobal();
	/**
	 * Only the id-taking constructor and setid write this, so objects built any other way report
	 * an id of 0.
	 */
	private int id;
	/**
	 * Amounts, plan and actual times, and coordinates are all kept as text with no parsing or
	 * checks, so callers must convert them and handle null or malformed values.
	 */
	private String tripID, custID, custName, tankNo, planIn, planOut, actualIn, actualOut, orderAmount, actualAmount, beforeAmount,afterAmount ,weighCondition,
				   contracName, contracPhone, DONumber,lat,long_, remark, cancleRemark, orderStatus, custOrderNo, IMG_Sign, address;
	private String weightMethod, fullWeight, uploadFlag;
	
	/**
	 * Static: one copy for the whole process, with the last caller's values winning.
	 */
	public static String weightCarOut, weightCarBack, tripFrom;

	/**
	 * Leaves every string null and id at 0, so fields must be filled through the setters before
	 * they are read.
	 */
	public OrderData(){};
	
	/**
	 * Replaces both shared weights in one call; for example, setting "10" and "8" on one instance
	 * makes getWeightCarOut return "10" and getWeightCarBack return "8" on every instance.
	 */
	public void setWeightCarOut_Back(String carOut, String catBack){
		weightCarOut = null;
		weightCarBack = null;
		weightCarOut = carOut;
		weightCarBack = catBack;
	}
	
	
	public String getWeightCarOut(){
		return weightCarOut;
	}
	
	public String getWeightCarBack(){
		return weightCarBack;
	}
	
	/**
	 * The value goes to LogWTF under the tag setTripFrom first, then replaces the shared origin
	 * for all instances.
	 */
	public void setTripFrom(String s){
		L.LogWTF("setTripFrom", s);
		tripFrom = null;
		tripFrom = s;
	}
	
	public String getTripFrom(){
		return tripFrom;
	}
	
		/**
		 * Arguments are positional and, apart from ID, all strings, so passing two of them in the
		 * wrong order still compiles and silently stores the values under the wrong fields. For
		 * instance, tankNo goes through setTackNo and la through setLattitude into lat.
		 */
		public OrderData(int ID, String t, String custID, String cusName, String tankNo, String pIn, String pOut, 
				String aIn, String aOut, String oA, String aA, String beforA,String afterA, String we, String contNa, String contPho,
				String donum, String la, String lo, String re, String cr, String or, String cusOrN,String ImSign, String add, String weMT,String full, String upF){
			this.setid(ID);
			this.setTripID(t);
			this.setCustID(custID);
			this.setCustName(cusName);
			this.setTackNo(tankNo);
			this.setPlanIn(pIn);
			this.setPlanOut(pOut);
			this.setActualIn(aIn);
			this.setActualOut(aOut);
			this.setOrderAmount(oA);
			this.setActualAmount(aA);
			this.setBeforeAmount(beforA);
			this.setAfterAmount(afterA);
			this.setWeighCondition(we);
			this.setContracName(contNa);
			this.setContracPhone(contPho);
			this.setDONumber(donum);
			this.setLattitude(la);
			this.setLongtitude(lo);
			this.setRemark(re);
			this.setCancelRemark(cr);
			this.setOrderStatus(or);
			this.setCustOrderNo(cusOrN);
			this.setIMG_Sign(ImSign);
			this.setAddress(add);
			this.setWeighMeth(weMT);
			this.setFullweigh(full);
			this.setUpFlag(upF);
		}
		
		/**
		 * Takes the same arguments without the id, so the id stays at its default of 0.
		 */
		public OrderData(String t, String custID, String cusName, String tankNo, String pIn, String pOut, 
				String aIn, String aOut, String oA, String aA, String beforA, String afterA, String we, String contNa, String contPho,
				String donum, String la, String lo, String re, String cr, String or, String cusOrN, String ImSign, String add, String weMT,String full, String upF){
			this.setTripID(t);
			this.setCustID(custID);
			this.setCustName(cusName);
			this.setTackNo(tankNo);
			this.setPlanIn(pIn);
			this.setPlanOut(pOut);
			this.setActualIn(aIn);
			this.setActualOut(aOut);
			this.setOrderAmount(oA);
			this.setActualAmount(aA);
			this.setBeforeAmount(beforA);
			this.setAfterAmount(afterA);
			this.setWeighCondition(we);
			this.setContracName(contNa);
			this.setContracPhone(contPho);
			this.setDONumber(donum);
			this.setLattitude(la);
			this.setLongtitude(lo);
			this.setRemark(re);
			this.setCancelRemark(cr);
			this.setOrderStatus(or);
			this.setCustOrderNo(cusOrN);
			this.setIMG_Sign(ImSign);
			this.setAddress(add);
			this.setWeighMeth(weMT);
			this.setFullweigh(full);
			this.setUpFlag(upF);
		}
		

		
		public int getId(){
			return id;
		}
		
		public String getTripID(){
			return tripID;
		}
		
		public String getCustID(){
			return custID;
		}
		
		public String getCustName(){
			return custName;
		}
		
		public String getTankNo(){
			return tankNo;
		}
		
		public String getPlanIn(){
			return planIn;
		}
		
		public String getPlanOut(){
			return planOut;
		}
		
		public String getActualIn(){
			return actualIn;
		}
		
		public String getActualOut(){
			return actualOut;
		}
		
		public String getOrderAmount(){
			return orderAmount;
		}
		
		public String getActualAmount(){
			return actualAmount;
		}
		
		public String getBeforeAmount(){
			return beforeAmount;
		}
		
		public String getAfterAmount(){
			return afterAmount;
		}
		
		public String getWeighCondition(){
			return weighCondition;
		}
		
		public String getContracName(){
			return contracName;
		}
		
		public String getContracPhone(){
			return contracPhone;
		}
		
		public String getDONumber(){
			return DONumber;
		}
		
		/**
		 * Reads the field lat, which setLattitude writes.
		 */
		public String getLattitude(){
			return lat;
		}
		
		/**
		 * Reads the field long_, which setLongtitude writes.
		 */
		public String getLongtitude(){
			return long_;
		}
		
		public String getRemark(){
			return remark;
		}
		
		public String getCancelRemark(){
			return cancleRemark;
		}
		
		public String getOrderStatus(){
			return orderStatus;
		}
		
		public String getCustOrderNo(){
			return custOrderNo;
		}
		
		/**
		 * Returns the value stored by setIMG_Sign.
		 */
		public String getING_Sign(){
			return IMG_Sign;
		}
		
		public String getAddress(){
			return address;
		}
		
		public String getWeighMeth(){
			return weightMethod;
		}
		
		public String getFullWeigh(){
			return fullWeight;
		}
		
		public String getUploadFlag(){
			return uploadFlag;
		}
		
		/**
		 * Besides the id-taking constructor, this is the only writer of id.
		 */
		public void setid(int i){
			id = i;
		}
		
		public void  setTripID(String trip){
			tripID = trip;
		}
		public void setCustID(String custID){
			this.custID = custID;
		}
		public void setCustName(String custN){
			custName = custN;
		}
		/**
		 * Writes tankNo, which getTankNo reads back.
		 */
		public void setTackNo(String tankN){
			tankNo = tankN;
		}
		
		public void setPlanIn(String plan){
			planIn = plan;
		}
		
		public void setPlanOut(String plan){
			planOut = plan;
		}
		
		public void setActualIn(String in){
			actualIn = in;
		}
		
		public void setActualOut(String in){
			actualOut = in;
		}
		
		public void setOrderAmount(String d2){
			orderAmount = d2;
		}
		
		public void setActualAmount(String d2){
			actualAmount = d2;
		}
		
		public void setBeforeAmount(String d2){
			beforeAmount = d2;
		}
		
		public void setAfterAmount(String d2){
			afterAmount = d2;
		}
		
		public void setWeighCondition(String pro){
			weighCondition = pro;
		}
		
		public void setContracName(String tra){
			contracName = tra;
		}
		
		public void setContracPhone(String tra){
			contracPhone = tra;
		}
		
		public void setDONumber(String tra){
			DONumber = tra;
		}
		
		public void setLattitude(String tra){
			lat = tra;
		}
		
		public void setLongtitude(String tra){
			long_ = tra;
		}
		
		public void setRemark(String tra){
			remark = tra;
		}
		
		/**
		 * Stores into cancleRemark, which getCancelRemark returns.
		 */
		public void setCancelRemark(String tra){
			cancleRemark = tra;
		}
		
		public void setOrderStatus(String tra){
			orderStatus = tra;
		}
		
		public void setIMG_Sign(String tra){
			IMG_Sign = tra;
		}
		
		public void setCustOrderNo(String tra){
			custOrderNo = tra;
		}
		public void setUpFlag(String tra){
			uploadFlag = tra;
		}
		
		public void setAddress(String tra){
			address = tra;
		}
		public void setWeighMeth(String tra){
			weightMethod = tra;
		}
		/**
		 * Writes fullWeight, which getFullWeigh returns.
		 */
		public void setFullweigh(String tra){
			fullWeight = tra;
		}
}
