/*
 * Holds payment request values as strings under the keys p_next_url, p_goods, p_noti, p_oid, p_mid
 * and p_amt, plus the car number and entry and exit times, filled by Gson or through setters.
 * SeasonTktSearchInfo reads the same six p_ keys and has a car list where this class has the car
 * and time fields.
 */
package com.rensatro.parking.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Every field has both a getter and a setter, so the object can be filled from a server response
 * and then altered, or built entirely by hand.
 */
public class PaymentInfo implements Serializable {

    /**
     * p_next_url
     */
    @SerializedName( "p_next_url" )
    @Expose
    private String payResponseUrl;

    /**
     * p_goods
     */
    @SerializedName( "p_goods" )
    @Expose
    private String payGoods;

    /**
     * p_noti
     */
    @SerializedName( "p_noti" )
    @Expose
    private String payNoti;
    /**
     * p_oid
     */
    @SerializedName( "p_oid" )
    @Expose
    private String payOid;

    /**
     * p_mid
     */
    @SerializedName( "p_mid" )
    @Expose
    private String payMid;
    /**
     * p_amt
     */
    @SerializedName( "p_amt" )
    @Expose
    private String payAmt;

    /**
     * 입차일시
     */
    @SerializedName( "incar_date" )
    @Expose
    private String incarDate;

    /**
     * 차량번호
     */
    @SerializedName( "car_no" )
    @Expose
    private String carNo;

    /**
     * 출차일시
     */
    @SerializedName( "outcar_date" )
    @Expose
    private String outcarDate;

    /**
     * p_next_url is held under the Java name payResponseUrl; the JSON key, not this name, decides
     * what Gson reads.
     */
    public String getPayResponseUrl() {
        return payResponseUrl;
    }

    public String getPayGoods() {
        return payGoods;
    }

    public String getIncarDate() {
        return incarDate;
    }

    public String getCarNo() {
        return carNo;
    }

    public String getOutcarDate() {
        return outcarDate;
    }

    public String getPayNoti() {
        return payNoti;
    }

    public String getPayOid() {
        return payOid;
    }

    public String getPayMid() {
        return payMid;
    }

    /**
     * The amount stays a String and is passed on as received; a caller needing a number must parse
     * it, and a missing key leaves null.
     */
    public String getPayAmt() {
        return payAmt;
    }

    public void setPayResponseUrl(String payResponseUrl) {
        this.payResponseUrl = payResponseUrl;
    }

    public void setPayGoods(String payGoods) {
        this.payGoods = payGoods;
    }

    public void setIncarDate(String incarDate) {
        this.incarDate = incarDate;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public void setOutcarDate(String outcarDate) {
        this.outcarDate = outcarDate;
    }

    public void setPayNoti(String payNoti) {
        this.payNoti = payNoti;
    }

    public void setPayOid(String payOid) {
        this.payOid = payOid;
    }

    public void setPayMid(String payMid) {
        this.payMid = payMid;
    }

    public void setPayAmt(String payAmt) {
        this.payAmt = payAmt;
    }

}
