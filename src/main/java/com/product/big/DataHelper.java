/*
 * Holder for two kinds of row: a lot record (LOT_ID, LOT_DATA, id_L) and a weight record
 * (weight_id, weight_out, weight_in). Each of the two- and three-argument constructors fills only
 * its own group and leaves the other fields at null or 0. The fields are public and also have
 * accessors, so callers may use either.
 */
package com.product.big;

public class DataHelper {
	public int LOT_ID;
	public String LOT_DATA;
	public int id_L;
	/*
	 * Weight Table
	 * */
	public String weight_out;
	public String weight_in;
	public int weight_id;
	
	
	public DataHelper() {
          
    }
	public DataHelper(int orderID, String LOT_DATA){
    	this.LOT_ID = orderID;
    	this.LOT_DATA = LOT_DATA;
  }
	public DataHelper(int orderID,  String W_out, String W_in){
    	this.weight_id = orderID;
    	this.weight_out = W_out;
    	this.weight_in = W_in;
  }
	public void setLOT_ID(int id)
	{
		this.LOT_ID = id;
	}
	public int getLOT_ID()
	{
		return this.LOT_ID;
	}
	public void setLOT_DATA (String id)
	{
		this.LOT_DATA = id;
	}
	public String getLOT_DATA()
	{
		return this.LOT_DATA;
	}
	
	public int getid_L() {
        return id_L;
    }
 
    public void setid_L(int id) {
        this.id_L = id;
    }
    
    
    
	public int getWeightID() {
        return weight_id;
    }
 
    public void setWeightID(int id) {
        this.weight_id = id;
    }
    public void setWeight_OUT(String w_out) {
        this.weight_out = w_out;
    }
    public String getWeight_OUT() {
        return weight_out;
    }
    public void setWeight_IN(String w_in) {
        this.weight_in = w_in;
    }
    public String getWeight_IN() {
        return weight_in;
    }
    
    /**
     * Only id_L and the lot fields are printed, under the label Book; the weight fields never
     * appear in this text.
     */
    @Override
    public String toString() {
        return "Book [id=" + id_L + ", LOT ID =" + LOT_ID + ", LOT DATA =" + LOT_DATA + "]";
 
     }
     
	 }
