/*
 * Plain data holder for one record with thirteen String fields, each with a getter and a setter.
 * Values are stored and returned exactly as given, with no validation or conversion, and each
 * defaults to null until set.
 */
package com.product.big;

public class Gas {

    /**
     * Field names start with a capital letter, so each setter's lower-case parameter never shadows
     * its field and plain assignment is enough.
     */
    private String MileCust;
    private String RetTemp;
    private String RetTrailer;
    private String RetPress;
    /**
     * All values are kept as strings, including any numeric readings, so callers must parse them
     * themselves.
     */
    private String ActualIn;
    private String OrderNo;
    private String ReceiverName;
    private String Status;
    private String CancelRemark;
    private String TripID;
    private String SendTemp;
    private String SendTrailer;
    private String SendPress;


    /**
     * Each getter and setter touches only its own field; no rule ties fields together.
     */
    public String getSendTrailer() {
        return SendTrailer;
    }

    public void setSendTrailer(String sendTrailer) {
        SendTrailer = sendTrailer;
    }

    public String getRetPress() {
        return RetPress;
    }

    public void setRetPress(String retPress) {
        RetPress = retPress;
    }

    public String getActualIn() {
        return ActualIn;
    }

    public void setActualIn(String actualIn) {
        ActualIn = actualIn;
    }

    public String getCancelRemark() {
        return CancelRemark;
    }

    public void setCancelRemark(String cancelRemark) {
        CancelRemark = cancelRemark;
    }


    public String getMileCust() {
        return MileCust;
    }

    public void setMileCust(String mileCust) {
        MileCust = mileCust;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

    public String getReceiverName() {
        return ReceiverName;
    }

    public void setReceiverName(String receiverName) {
        ReceiverName = receiverName;
    }

    public String getTripID() {
        return TripID;
    }

    public void setTripID(String tripID) {
        TripID = tripID;
    }

    public String getRetTemp() {
        return RetTemp;
    }

    public void setRetTemp(String retTemp) {
        RetTemp = retTemp;
    }

    public String getRetTrailer() {
        return RetTrailer;
    }

    public void setRetTrailer(String retTrailer) {
        RetTrailer = retTrailer;
    }

    public String getSendPress() {
        return SendPress;
    }

    public void setSendPress(String sendPress) {
        SendPress = sendPress;
    }

    public String getSendTemp() {
        return SendTemp;
    }

    public void setSendTemp(String sendTemp) {
        SendTemp = sendTemp;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }


}
