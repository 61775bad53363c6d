/*
 * Holds one trip's record as a plain mutable bean: identifiers, plan and actual times, origin and
 * destination plants with coordinates, drivers, vehicle, weights, mileage, bay, fuel and expense
 * figures, duty hours and an upload flag. Every value except the int id is kept as a String
 * exactly as given, with no parsing, trimming or validation, so numeric conversion and checks are
 * left to callers. An object is filled either through one of the two all-field constructors, or
 * through setters after the no-argument constructor. Getters return the stored references
 * unchanged. No method reads one field to compute another, so fields are independent and may be
 * set in any order.
 */
package com.product.big;

public class TripData {

    /**
     * The only primitive field, so it reads 0 rather than null whenever no constructor argument or
     * setid call has assigned it.
     */
    private int id;

    /**
     * This and every field below start as null unless a constructor or setter assigns them;
     * nothing here rejects null or empty text.
     */
    private String tripID;
    private String planIn;
    private String planOut;
    private String fromPlant;
    private String toPlant;
    private String fromPlantLat;
    private String fromPlantLon;
    private String toPlantLat;
    private String toPlantLon;
    private String driver1;
    private String driverName1;
    private String driver2;
    private String driverName2;
    private String product;
    /**
     * Read and written through getTruck and setTruck rather than accessors matching the field
     * name.
     */
    private String tructorNo;
    private String tractorWheel;
    private String trailerNo;
    private String trailerWheel;
    private String loadWeight;
    private String planDistance;
    private String lastMile;
    private String mileIn;
    private String mileOut;
    private String actualIn;
    private String actualOut;
    private String weighIn;
    private String weighOut;
    private String bayIn;
    private String bayOut;
    private String inFuelLitre;
    private String exFuelLitre;
    private String exFuelBaht;
    private String exBill;
    private String expressFee;
    private String dutyHour;
    private String driver1Hour;
    private String driver2Hour;

    /**
     * This class gives the flag's values no meaning and never changes it on its own; it is only
     * copied in from a constructor or setter and handed back by getUploadFlag.
     */
    private String uploadFlag;

    /**
     * Leaves id at 0 and every String field null, so callers must fill the fields they need
     * through the setters.
     */
    public TripData() {
    }

    /**
     * Assigns arguments to fields purely by position, so callers must match this exact order;
     * since every argument after id is a String, a swapped pair compiles without complaint and is
     * stored as given.
     */
    public TripData(int id,  String tripID,String date, String planIn, String planOut, String fromP, String toP,
                    String fromFLat, String fromFLong,String toPLong, String toPLat,
                    String driver1,String driverName1,String driver2,String driverName2,String product,
                    String truc,String trucwheel, String tailNo,String tailwheel, String weighload,
                    String plandist, String lastmile,String mileIn,String mileOut, String actualIn,
                    String actualOut, String weighIn,String weighOut,String bayIn,String bayOut,
                    String inFL, String exFL,String exbath,String exbill,String express,String duty,String driverH1,String driverH2,
                      String flag) {


        this.id = id;

        this.tripID = tripID;
        this.planIn = planIn ;
        this.planOut = planOut;
        this.fromPlant = fromP;
        this.toPlant = toP;
        this.fromPlantLat = fromFLat;
        this.fromPlantLon = fromFLong;
        // Mapping follows argument position: the argument after fromFLong is stored in toPlantLat
        // and the one after that in toPlantLon.
        this.toPlantLat = toPLong;
        this.toPlantLon = toPLat;
        this.driver1 = driver1;
        this.driverName1 = driverName1 ;
        this.driver2 = driver2;
        this.driverName2 =driverName2;
        this.product = product;
        this.tructorNo = truc;
        this.tractorWheel  = trucwheel;
        this.trailerNo = tailNo ;
        this.trailerWheel = tailwheel;
        this.loadWeight = weighload;
        this.planDistance = plandist;
        this.lastMile = lastmile;
        this.mileIn = mileIn;
        this.mileOut = mileOut;
        this.actualIn = actualIn;
        this.actualOut = actualOut;
        this.weighIn = weighIn;
        this.weighOut =weighOut;
        this.bayIn = bayIn;
        this.bayOut = bayOut;
        this.inFuelLitre = inFL;
        this.exFuelLitre =exFL;
        this.exFuelBaht = exbath;
        this.exBill = exbill;
        this.expressFee = express;
        this.dutyHour = duty;
        this.driver1Hour = driverH1;
        this.driver2Hour = driverH2;
        this.uploadFlag = flag;

    }

    /**
     * Same field-by-field assignments as the constructor above but without the id and date
     * arguments, so id stays 0 until setid is called.
     */
    public TripData(String tripID, String planIn, String planOut, String fromP, String toP,
                    String fromFLat, String fromFLong,String toPLong, String toPLat,
                    String driver1,String driverName1,String driver2,String driverName2,String product,
                    String truc,String trucwheel, String tailNo,String tailwheel, String weighload,
                    String plandist, String lastmile,String mileIn,String mileOut, String actualIn,
                    String actualOut, String weighIn,String weighOut,String bayIn,String bayOut,
                    String inFL, String exFL,String exbath,String exbill,String express,String duty,String driverH1,String driverH2,
                    String flag) {

        this.tripID = tripID;
        this.planIn = planIn ;
        this.planOut = planOut;
        this.fromPlant = fromP;
        this.toPlant = toP;
        this.fromPlantLat = fromFLat;
        this.fromPlantLon = fromFLong;
        this.toPlantLat = toPLong;
        this.toPlantLon = toPLat;
        this.driver1 = driver1;
        this.driverName1 = driverName1 ;
        this.driver2 = driver2;
        this.driverName2 =driverName2;
        this.product = product;
        this.tructorNo = truc;
        this.tractorWheel  = trucwheel;
        this.trailerNo = tailNo ;
        this.trailerWheel = tailwheel;
        this.loadWeight = weighload;
        this.planDistance = plandist;
        this.lastMile = lastmile;
        this.mileIn = mileIn;
        this.mileOut = mileOut;
        this.actualIn = actualIn;
        this.actualOut = actualOut;
        this.weighIn = weighIn;
        this.weighOut =weighOut;
        this.bayIn = bayIn;
        this.bayOut = bayOut;
        this.inFuelLitre = inFL;
        this.exFuelLitre =exFL;
        this.exFuelBaht = exbath;
        this.exBill = exbill;
        this.expressFee = express;
        this.dutyHour = duty;
        this.driver1Hour = driverH1;
        this.driver2Hour = driverH2;
        this.uploadFlag = flag;

    }

    /**
     * Returns 0 for objects built by the no-argument or id-less constructor until setid assigns a
     * value.
     */
    public int getId(){
        return id ;
    }

    public String getTripID() {
        return tripID;
    }
    public String getPlanIn() {
        return planIn;
    }
    public String getPlanOut() {
        return planOut;
    }
    /**
     * getTripfrom and getTripto expose fromPlant and toPlant; the matching writers are setTripfrom
     * and setTripto.
     */
    public String getTripfrom() {
        return fromPlant;
    }
    public String getTripto(){
        return toPlant;
    }
    /**
     * Coordinates come back as the stored text, so callers needing numbers must parse them and
     * handle null or malformed values themselves.
     */
    public String getFromPlantLat() {
        return fromPlantLat;
    }
    /**
     * Accessor for fromPlantLon spelled with a lower-case f; its writer is setFromPlantLon.
     */
    public String getfromPlantLon(){
        return fromPlantLon;
    }
    public String getToPlantLat() { return toPlantLat; }
    public String getToPlantLon() {
        return toPlantLon;
    }
    public String getDriver1() {
        return driver1;
    }
    public String getDriverName1() { return driverName1; }
    public String getDriver2() {
        return driver2;
    }
    public String getDriverName2() {
        return driverName2;
    }
    public String getProduct() {
        return product;
    }
    public String getTruck() {
        return tructorNo;
    }
    public String getTractorWheel() {  return tractorWheel; }
    public String getTrailerNo() {
        return trailerNo;
    }
    public String getTrailerWheel() {
        return trailerWheel;
    }
    public String getLoadWeight() {
        return loadWeight;
    }
    public String getPlanDistance() {  return planDistance; }
    public String getLastMile() {
        return lastMile;
    }
    public String getMileIn() {
        return mileIn;
    }
    public String getMileOut() {
        return mileOut;
    }
    public String getActualIn() {
        return actualIn;
    }
    public String getActualOut() {
        return actualOut;
    }
    public String getWeighIn() {
        return weighIn;
    }
    public String getWeighOut() {
        return weighOut;
    }
    public String getBayIn() { return bayIn; }
    public String getBayOut() { return bayOut; }
    /**
     * Fuel and expense values are returned as given; nothing here links inFuelLitre, exFuelLitre
     * and exFuelBaht or checks their units.
     */
    public String getInFuelLitre() {
        return inFuelLitre;
    }
    public String getExFuelLitre() {  return exFuelLitre; }
    public String getExFuelBaht() {
        return exFuelBaht;
    }
    /**
     * Returns exBill under the name geteExBill; the writer is setExBill.
     */
    public String geteExBill() {
        return exBill;
    }
    public String getExpressFee() {  return expressFee; }
    public String getDutyHour() {
        return dutyHour;
    }
    public String getDriver1Hour() {
        return driver1Hour;
    }
    /**
     * Returns driver2Hour under the name getDriver2Houry; the writer is setDriver2Hour.
     */
    public String getDriver2Houry() {
        return driver2Hour;
    }
    public String getUploadFlag() {
        return uploadFlag;
    }

    /**
     * Each setter stores the given reference directly with no null or format check, so passing
     * null clears a field and the last call wins.
     */
    public void setid(int id_) {this.id = id_;}
    public void setTripID(String trip) {this.tripID=trip;}
    public void setPlanIn(String planIn) {this.planIn=planIn; }
    public void setPlanOut(String planOut) {this.planOut=planOut; }
    public void setTripfrom(String from) {this.fromPlant=from;}
    public void setTripto(String to) {this.toPlant =to;}
    public void setFromPlantLat(String to) {this.fromPlantLat=to;}
    public void setFromPlantLon(String to) {this.fromPlantLon =to;}
    public void setToPlantLat(String to) {this.toPlantLat =to;}
    public void setToPlantLon(String to) {this.toPlantLon =to;}
    public void setDriver1(String d1) {this.driver1=d1;}
    public void setDriverName1(String d1) {this.driverName1=d1;}
    public void setDriver2(String d2) {this.driver2=d2;}
    public void setDriverName2(String d2) {this.driverName2=d2;}
    public void setProduct(String pro) {this.product=pro;}
    public void setTruck(String tra) {this.tructorNo=tra;}
    public void setTractorWheel(String tra) {this.tractorWheel=tra;}
    public void setTrailerNo(String tra) {this.trailerNo=tra;}
    public void setTrailerWheel(String tra) {this.trailerWheel=tra;}
    public void setLoadWeight(String tra) {this.loadWeight=tra;}
    public void setPlanDistance(String tra) {this.planDistance=tra;}
    public void setLastMile(String tra) {this.lastMile=tra;}
    public void setMileIn(String tra) {this.mileIn=tra;}
    public void setMileOut(String tra) {this.mileOut=tra;}
    public void setActualIn(String tra) {this.actualIn=tra;}
    public void setActualOut(String tra) {this.actualOut=tra;}
    public void setWeighIn(String tra) {this.weighIn=tra;}
    public void setWeighOut(String tra) {this.weighOut=tra;}
    public void setBayIn(String tra) { this.bayIn = tra; }
    public void setBayOut(String tra) { this.bayOut = tra; }
    public void setInFuelLitre(String tra) {this.inFuelLitre=tra;}
    public void setExFuelLitre(String tra) { this.exFuelLitre =tra; }
    public void setExFuelBaht(String tra) { this.exFuelBaht =tra; }
    public void setExBill(String tra) {this.exBill=tra;}
    public void setExpressFee(String tra) {this.expressFee =tra;}
    public void setDutyHour(String tra) {this.dutyHour =tra;}
    public void setDriver1Hour(String tra) {this.driver1Hour =tra;}
    public void setDriver2Hour(String tra) {this.driver2Hour =tra;}
    /**
     * Writer for uploadFlag, pairing with getUploadFlag despite the shorter name.
     */
    public void setUpFlag(String tra) {this.uploadFlag =tra;}

}
