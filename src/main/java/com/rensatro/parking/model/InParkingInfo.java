/*
 * Holds one record about a car parked in, as Gson reads it from JSON. It covers entry times,
 * location names and ids, image path, state codes, discount data and bfr_calc fee and payment
 * fields. Fields are bound to snake_case keys by @SerializedName and exposed through getters only,
 * and many getters are placed before the field they return. Serializable lets a parsed instance
 * pass in an Intent or Bundle extra.
 */
package com.rensatro.parking.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InParkingInfo implements Serializable {
    @Expose
    @SerializedName("car_no")
    private String carNo;
    
    @Expose
    @SerializedName("station_nm")
    private String stationName;

    @Expose
    @SerializedName("oper_area_nm")
    private String operAreaName;

    @Expose
    @SerializedName("oper_zone_nm")
    private String operZoneName;

    /**
     * hp_no is kept as a String, so leading zeros in the number survive.
     */
    public String getPhoneNumber() {
        return phoneNumber;
    }

    @Expose
    @SerializedName("hp_no")
    private String phoneNumber;

    @Expose
    @SerializedName("incar_start_date")
    private String inCarStartDate;


    @Expose
    @SerializedName("incar_end_date")
    private String inCarEndDate;

    public String getUiqTag() {
        return uiqTag;
    }

    @Expose
    @SerializedName("uiq_tag")
    private String uiqTag;

    public String getOperBlockId() {
        return operBlockId;
    }

    @Expose
    @SerializedName("oper_block_id")
    private String operBlockId;

    public String getOperBlockName() {
        return operBlockName;
    }

    @Expose
    @SerializedName("oper_block_nm")
    private String operBlockName;


    public String getDiscountVal() {
        return discountVal;
    }

    @Expose
    @SerializedName("discount_val")
    private String discountVal;

    /**
     * payment_amt and discount_val are Strings here, so a JSON number such as 3000 becomes the
     * text "3000". Any sum or comparison needs parsing first, and Integer.parseInt throws on null
     * or empty text.
     */
    public String getPaymentAmt() {
        return paymentAmt;
    }

    @Expose
    @SerializedName("payment_amt")
    private String paymentAmt;

    public String getDiscountClsNm() {
        return discountClsNm;
    }

    @Expose
    @SerializedName("discount_cls_nm")
    private String discountClsNm;

    @Expose
    @SerializedName("incar_date")
    private String inCarDate;

    public int getBfrCalcParkTime() {
        return bfrCalcParkTime;
    }

    /**
     * bfr_calc_park_time is a primitive int, so a missing key reads as 0, indistinguishable from a
     * real zero.
     */
    @Expose
    @SerializedName("bfr_calc_park_time")
    private int bfrCalcParkTime;

    public String getInCarSeq() {
        return inCarSeq;
    }

    /**
     * incar_seq is a String here, while DetailInfo holds it as an Integer, so an id passed between
     * them must be converted; for example, Integer.parseInt on "42" gives 42.
     */
    @Expose
    @SerializedName("incar_seq")
    private String inCarSeq;

    @Expose
    @SerializedName("station_id")
    private String stationId;

    @Expose
    @SerializedName("oper_area_id")
    private String operAreaId;

    @Expose
    @SerializedName("oper_zone_id")
    private String operZoneId;

    @Expose
    @SerializedName("incar_img_path")
    private String inCarImgPath;

    @Expose
    @SerializedName("incar_cls_cd")
    private String inCarClsCd;

    @Expose
    @SerializedName("incar_state_cls_cd")
    private String inCarStateClsCd;

    @Expose
    @SerializedName("incar_state_cls_nm")
    private String inCarStateClsNm;

    @Expose
    @SerializedName("frc_regtr_id")
    private String frcRegisterId;

    @Expose
    @SerializedName("bfr_calc_date")
    private String bfrCalcDate;

    @Expose
    @SerializedName("bfr_calc_station_id")
    private String bfrCalcStationId;

    /**
     * The field and getter are named bfrCalcParkPee while the JSON key is bfr_calc_park_fee; only
     * the annotation text decides the mapping.
     */
    @Expose
    @SerializedName("bfr_calc_park_fee")
    private int bfrCalcParkPee;


    /**
     * bfrCalcPaymentAmount is an int, so when bfr_calc_payment_amt is absent it reads 0, where
     * DetailInfo reads null for the same key.
     */
    @Expose
    @SerializedName("bfr_calc_payment_amt")
    private int bfrCalcPaymentAmount;

    @Expose
    @SerializedName("bfr_calc_apro_no")
    private String bfrCalcAproNo;

    @Expose
    @SerializedName("bfr_calc_deposit_cls_cd")
    private String bfrCalcDepositClsCd;

    @Expose
    @SerializedName("coupon_apply_id")
    private String couponApplyId;

    public String getDiscTicketApplyId() {
        return discTicketApplyId;
    }

    @Expose
    @SerializedName("disc_ticket_apply_id")
    private String discTicketApplyId;
    /**
     * park_time is an int and, like the other int fields, keeps 0 when the key is missing or JSON
     * null.
     */
    @Expose
    @SerializedName("park_time")
    private int parkTime;
    public String getOperZoneName() {
        return operZoneName;
    }

    public String getOperAreaName() {
        return operAreaName;
    }

    public String getStationName() {
        return stationName;
    }

    public String getOperZoneId() {
        return operZoneId;
    }

    public String getOperAreaId() {
        return operAreaId;
    }

    public String getStationId() {
        return stationId;
    }

    public String getInCarDate() {
        return inCarDate;
    }

    public String getCarNo() {
        return carNo;
    }

    public String getInCarImgPath() {
        return inCarImgPath;
    }

    public String getInCarClsCd() {
        return inCarClsCd;
    }

    public String getInCarStateClsCd() {
        return inCarStateClsCd;
    }

    public String getInCarStateClsNm() {
        return inCarStateClsNm;
    }

    public String getFrcRegisterId() {
        return frcRegisterId;
    }

    public String getBfrCalcDate() {
        return bfrCalcDate;
    }

    public String getBfrCalcStationId() {
        return bfrCalcStationId;
    }

    public int getBfrCalcParkPee() {
        return bfrCalcParkPee;
    }

    public int getBfrCalcPaymentAmount() {
        return bfrCalcPaymentAmount;
    }

    public String getBfrCalcAproNo() {
        return bfrCalcAproNo;
    }

    public String getBfrCalcDepositClsCd() {
        return bfrCalcDepositClsCd;
    }

    public String getDiscountClsCd() {
        return discountClsCd;
    }

    /**
     * discount_cls_cd and discount_regtr_id are declared late in the class, but Gson maps by
     * annotation, not by position, so ordering does not matter.
     */
    @Expose
    @SerializedName("discount_cls_cd")
    private String discountClsCd;

    @Expose
    @SerializedName("discount_regtr_id")
    private String discountRegtrId;


    public String getDiscountRegtrId() {
        return discountRegtrId;
    }

    public String getCouponApplyId() {
        return couponApplyId;
    }

    public String getInCarStartDate() {
        return inCarStartDate;
    }


    public String getInCarEndDate() {
        return inCarEndDate;
    }

    public int getParkTime() {
        return parkTime;
    }
}
