/*
 * Holds the detail of one record keyed by incar_seq, which Gson reads from JSON. It spans zone and
 * station, coupon and discount-ticket ids, and payment data. Each field is bound to a snake_case
 * key by @SerializedName and has a public getter and setter, so a parsed instance can be edited or
 * built by hand. Numbers are boxed Integers and all dates and codes are Strings, so absent keys
 * give null rather than 0.
 */
package com.rensatro.parking.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DetailInfo {
    /**
     * incar_seq is an Integer here, a String in InParkingInfo and an int in AddedCouponInfo, so
     * comparing ids across these models needs a conversion. Calling intValue() on a null value
     * throws.
     */
    @Expose
    @SerializedName("incar_seq")
    private Integer incarSeq;

    @Expose
    @SerializedName("incar_date")
    private String incarDate;

    @Expose
    @SerializedName("oper_area_id")
    private String operAreaId;

    @Expose
    @SerializedName("oper_zone_id")
    private String operZoneId;

    @Expose
    @SerializedName("oper_zone_nm")
    private String operZoneNm;

    @Expose
    @SerializedName("station_id")
    private String stationId;

    @Expose
    @SerializedName("car_no")
    private String carNo;

    /**
     * imageDomain uses a camelCase key, unlike the others; the annotation text must match the JSON
     * exactly.
     */
    @Expose
    @SerializedName("imageDomain")
    private String imageDomain;

    @Expose
    @SerializedName("coupon_apply_id")
    private String couponApplyId;

    @Expose
    @SerializedName("disc_ticket_apply_id")
    private String discTicketApplyId;

    /**
     * bfrCalcPaymentAmt is an Integer, so a missing bfr_calc_payment_amt stays null. The same key
     * in InParkingInfo is an int, so a response without the key gives null here and 0 there.
     */
    @Expose
    @SerializedName("bfr_calc_payment_amt")
    private Integer bfrCalcPaymentAmt;

    @Expose
    @SerializedName("bfr_calc_deposit_cls_cd")
    private String bfrCalcDepositClsCd;

    @Expose
    @SerializedName("payment_date")
    private String paymentDate;

    /**
     * paymentAmt follows the same rule: it is null when absent, so a caller summing amounts must
     * check for null before unboxing.
     */
    @Expose
    @SerializedName("payment_amt")
    private Integer paymentAmt;

    @Expose
    @SerializedName("payment_type_cd")
    private String paymentTypeCd;

    @Expose
    @SerializedName("member_id")
    private String memberId;

    @Expose
    @SerializedName("auth_no")
    private String authNo;

    /**
     * season_tkt_yn is a String flag. No boolean conversion happens here, so callers compare the
     * text themselves.
     */
    @Expose
    @SerializedName("season_tkt_yn")
    private String seasonTktYn;

    /**
     * payment_oid and payment_tid are separate String ids kept side by side; neither is checked
     * against or linked to the other here.
     */
    @Expose
    @SerializedName("payment_oid")
    private String paymentOid;

    @Expose
    @SerializedName("payment_tid")
    private String paymentTid;

    /**
     * start_date and end_date are raw strings. No parsing, ordering check or time zone handling is
     * done, so an end before a start is kept as given.
     */
    @Expose
    @SerializedName("start_date")
    private String startDate;

    @Expose
    @SerializedName("end_date")
    private String endDate;

    public String getImageDomain() {
        return imageDomain;
    }

    public void setImageDomain(String imageDomain) {
        this.imageDomain = imageDomain;
    }

    public Integer getIncarSeq() {
        return incarSeq;
    }

    public void setIncarSeq(Integer incarSeq) {
        this.incarSeq = incarSeq;
    }

    public String getIncarDate() {
        return incarDate;
    }

    public void setIncarDate(String incarDate) {
        this.incarDate = incarDate;
    }

    public String getOperAreaId() {
        return operAreaId;
    }

    public void setOperAreaId(String operAreaId) {
        this.operAreaId = operAreaId;
    }

    public String getOperZoneId() {
        return operZoneId;
    }

    public void setOperZoneId(String operZoneId) {
        this.operZoneId = operZoneId;
    }

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public String getCouponApplyId() {
        return couponApplyId;
    }

    public void setCouponApplyId(String couponApplyId) {
        this.couponApplyId = couponApplyId;
    }

    public String getDiscTicketApplyId() {
        return discTicketApplyId;
    }

    public void setDiscTicketApplyId(String discTicketApplyId) {
        this.discTicketApplyId = discTicketApplyId;
    }

    public Integer getBfrCalcPaymentAmt() {
        return bfrCalcPaymentAmt;
    }

    public void setBfrCalcPaymentAmt(Integer bfrCalcPaymentAmt) {
        this.bfrCalcPaymentAmt = bfrCalcPaymentAmt;
    }

    public String getBfrCalcDepositClsCd() {
        return bfrCalcDepositClsCd;
    }

    public void setBfrCalcDepositClsCd(String bfrCalcDepositClsCd) {
        this.bfrCalcDepositClsCd = bfrCalcDepositClsCd;
    }

    public String getPaymentDate() {
        return paymentDate;
    }

    public void setPaymentDate(String paymentDate) {
        this.paymentDate = paymentDate;
    }

    public Integer getPaymentAmt() {
        return paymentAmt;
    }

    public void setPaymentAmt(Integer paymentAmt) {
        this.paymentAmt = paymentAmt;
    }

    public String getPaymentTypeCd() {
        return paymentTypeCd;
    }

    public void setPaymentTypeCd(String paymentTypeCd) {
        this.paymentTypeCd = paymentTypeCd;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getAuthNo() {
        return authNo;
    }

    public void setAuthNo(String authNo) {
        this.authNo = authNo;
    }

    public String getSeasonTktYn() {
        return seasonTktYn;
    }

    public void setSeasonTktYn(String seasonTktYn) {
        this.seasonTktYn = seasonTktYn;
    }

    public String getPaymentOid() {
        return paymentOid;
    }

    public void setPaymentOid(String paymentOid) {
        this.paymentOid = paymentOid;
    }

    public String getPaymentTid() {
        return paymentTid;
    }

    public void setPaymentTid(String paymentTid) {
        this.paymentTid = paymentTid;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    /**
     * This getter and setter sit at the end of the class but pair with operZoneNm declared near
     * the top.
     */
    public String getOperZoneNm() {
        return operZoneNm;
    }

    public void setOperZoneNm(String operZoneNm) {
        this.operZoneNm = operZoneNm;
    }
}
