/*
 * Mutable record for one picture entry: ten strings plus an integer id. It is filled either by the
 * ten-argument constructor or by setters, and there is a getter for each field.
 */
package com.product.big;

public class ImageData {

    private String tripID;
    private String picName;
    private String subject;
    private String detail;
    private String orderNo;
    private String imgsize;
    private String date;
    private String flag;
    private String custNo;
    private String reportNo;
    /**
     * The constructor does not set id, so it stays 0 until setid is called.
     */
    private int id;

    public ImageData() {
    }

    /**
     * Parameters map to fields by position, not by name: dirid to picName, con to subject, timeD
     * to detail, timeR to custNo, checkNo to date. Callers must pass arguments in parameter order,
     * which differs from the field order.
     */
    public ImageData(String trip, String dirid, String con, String timeD, String timeR, String order, String imgsize, String checkNo,
    String reportNo,String flag)   {
        this.tripID=trip;
        this.picName=dirid;
        this.subject=con;
        this.detail=timeD;
        this.custNo=timeR;
        this.orderNo=order;
        this.imgsize=imgsize;
        this.date=checkNo;
        this.reportNo=reportNo;
        this.flag=flag;
    }

    public int getId() {
        return id;
    }

    public String getTripID() {
        return tripID;
    }

    public String getPicName() {
        return picName;
    }

    public String getSubject() {
        return subject;
    }

    public String getDetail() {
        return detail;
    }

    /**
     * Returns the orderNo field under the accessor name getOrderID.
     */
    public String getOrderID() {
        return orderNo;
    }

    public String getImgsize() {
        return imgsize;
    }
    public String getCustNo() {
        return custNo;
    }

    public String getDate(){return date;}

    public String getReportNo() {
        return reportNo;
    }

    /**
     * Returns the flag field.
     */
    public String getUploadFlag() {
        return flag;
    }

    public void setid(int id) {
        this.id = id;
    }

    /**
     * Every setter names its parameter trip, whatever field it assigns.
     */
    public void setTripID(String trip) {
        this.tripID = trip;
    }

    public void setPicName(String trip) {
        this.picName = trip;
    }

    public void setSubject(String trip) {
        this.subject = trip;
    }

    public void setDetail(String trip) {
        this.detail = trip;
    }

    public void setOrderID(String trip) {
        this.orderNo = trip;
    }
    public void setImgSize(String trip) {
        this.imgsize = trip;
    }

    public void setDate(String trip) {
        this.date = trip;
    }

    public void setCustNo(String trip) {
        this.custNo = trip;
    }
    public void setReportNo(String trip) {
        this.reportNo = trip;
    }

    public void setUploadFlag(String trip) {
        this.flag = trip;
    }

}
