/*
 * Carries one exit record parsed by Gson, holding exit details, the entry sequence and time, fees,
 * payment method, deposit transaction and discount fields in one flat object. The class has
 * getters only, so its state is set when Gson fills it and is not changed by the class afterwards.
 * Serializable lets the filled object be written and read back whole. Money amounts and time
 * counts are int, while dates and codes are String.
 */
package com.rensatro.parking.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OutParkingInfo implements Serializable {

    /**
     * 출차일련번호
     */
    @SerializedName( "outcar_seq" )
    @Expose
    private int outcarSeq;

    /**
     * 출차 일자
     */
    @SerializedName( "outcar_date" )
    @Expose
    private String outcarDate;

    /**
     * 출차단말기 ID
     */
    @SerializedName( "station_id" )
    @Expose
    private String stationId;

    /**
     * 출차단말기명
     */
    @SerializedName( "station_nm" )
    @Expose
    private String stationNm;

    /**
     * 지역 ID
     */
    @SerializedName( "oper_area_id" )
    @Expose
    private String operAreaId;

    /**
     * 지역명
     */
    @SerializedName( "oper_area_nm" )
    @Expose
    private String operAreaNm;

    /**
     * 권역 ID
     */
    @SerializedName( "oper_zone_id" )
    @Expose
    private String operZoneId;

    /**
     * 권역명
     */
    @SerializedName( "oper_zone_nm" )
    @Expose
    private String operZoneNm;

    /**
     * 입차 일련번호
     */
    @SerializedName( "incar_seq" )
    @Expose
    private int incarSeq;

    /**
     * 정산방법구분코드
     */
    @SerializedName( "payment_cls_cd" )
    @Expose
    private String paymentClsCd;

    /**
     * 정산방법명
     */
    @SerializedName( "payment_cls_nm" )
    @Expose
    private String paymentClsNm;

    /**
     * 이미지 파일 경로
     */
    @SerializedName( "outcar_img_path" )
    @Expose
    private String outcarImgPath;

    /**
     * 출차분류코드
     */
    @SerializedName( "outcar_cls_cd" )
    @Expose
    private String outcarClsCd;

    /**
     * 출차분류명
     */
    @SerializedName( "outcar_cls_nm" )
    @Expose
    private String outcarClsNm;

    /**
     * HP번호
     */
    @SerializedName( "hp_no" )
    @Expose
    private String hpNo;

    /**
     * 사유내용
     */
    @SerializedName( "rsn_conts" )
    @Expose
    private String rsnConts;

    /**
     * 금액
     */
    @SerializedName( "park_fee" )
    @Expose
    private int parkFee;

    /**
     * 주차시간
     */
    @SerializedName( "park_time" )
    @Expose
    private int parkTime;

    /**
     * 미납금
     */
    @SerializedName( "non_payment" )
    @Expose
    private String nonPayment;

    /**
     * 정산금액
     */
    @SerializedName( "payment_amt" )
    @Expose
    private int paymentAmt;

    /**
     * 예치권 잔액
     */
    @SerializedName( "deposit_amt" )
    @Expose
    private int depositAmt;

    /**
     * 예치권 거래 ID
     */
    @SerializedName( "deposit_usr_id" )
    @Expose
    private String depositUsrId;

    /**
     * 예치권 거래 일자
     */
    @SerializedName( "deposit_date" )
    @Expose
    private String depositDate;

    /**
     * 예치권 거래구분코드
     */
    @SerializedName( "deposit_cls_cd" )
    @Expose
    private String depositClsCd;

    /**
     * 예치권 거래구분명
     */
    @SerializedName( "deposit_cls_nm" )
    @Expose
    private String depositClsNm;

    /**
     * 차량번호
     */
    @SerializedName( "car_no" )
    @Expose
    private String carNo;

    /**
     * 출차 정산 시작 일시
     */
    @SerializedName( "outcar_start_date" )
    @Expose
    private String outcarStartDate;

    /**
     * 출차 정산 완료 일시
     */
    @SerializedName( "outcar_end_date" )
    @Expose
    private String outcarEndDate;

    /**
     * 할인권 적용 ID
     */
    @SerializedName( "disc_ticket_apply_id" )
    @Expose
    private String discTicketApplyId;

    /**
     * 할인권 적용 시간
     */
    @SerializedName( "disc_ticket_apply_time" )
    @Expose
    private int discTicketApplyTime;

    /**
     * 쿠폰 적용 시간
     */
    @SerializedName( "coupon_apply_time" )
    @Expose
    private int couponApplyTime;


    /**
     * 입차 시각
     */
    @SerializedName( "incar_date" )
    @Expose
    private String incarDate;

    /**
     * 할인구분명
     */
    @SerializedName( "discount_cls_nm" )
    @Expose
    private String discountClsNm;

    /**
     * outcarSeq is a primitive int: if outcar_seq is missing or null in the JSON, Gson leaves 0,
     * which cannot be told apart from a real sequence of 0.
     */
    public int getOutcarSeq() {
        return outcarSeq;
    }

    public String getOutcarDate() {
        return outcarDate;
    }

    public String getStationId() {
        return stationId;
    }

    public String getStationNm() {
        return stationNm;
    }

    public String getOperAreaId() {
        return operAreaId;
    }

    public String getOperAreaNm() {
        return operAreaNm;
    }

    public String getOperZoneId() {
        return operZoneId;
    }

    public String getOperZoneNm() {
        return operZoneNm;
    }

    /**
     * The entry sequence is also a primitive int, so a record without incar_seq reads as 0.
     */
    public int getIncarSeq() {
        return incarSeq;
    }

    public String getPaymentClsCd() {
        return paymentClsCd;
    }

    public String getPaymentClsNm() {
        return paymentClsNm;
    }

    public String getOutcarImgPath() {
        return outcarImgPath;
    }

    public String getOutcarClsCd() {
        return outcarClsCd;
    }

    public String getOutcarClsNm() {
        return outcarClsNm;
    }

    public String getHpNo() {
        return hpNo;
    }

    public String getRsnConts() {
        return rsnConts;
    }

    /**
     * parkFee, paymentAmt and depositAmt are int, so a fractional JSON number such as 1500.5 makes
     * Gson's parse fail instead of rounding, and an absent key reads as 0.
     */
    public int getParkFee() {
        return parkFee;
    }

    /**
     * parkTime is an int in whatever unit the server uses; no conversion happens in this class.
     */
    public int getParkTime() {
        return parkTime;
    }

    /**
     * The paid amount is stored separately from parkFee and is not derived here; the class
     * computes no difference between fee, payment and deposit balance.
     */
    public int getPaymentAmt() {
        return paymentAmt;
    }

    public int getDepositAmt() {
        return depositAmt;
    }

    /**
     * The deposit transaction is spread over id, date, code and name fields that Gson fills one by
     * one, so some may be null while others are set.
     */
    public String getDepositUsrId() {
        return depositUsrId;
    }

    public String getDepositDate() {
        return depositDate;
    }

    public String getDepositClsCd() {
        return depositClsCd;
    }

    public String getDepositClsNm() {
        return depositClsNm;
    }

    public String getDiscTicketApplyId() {
        return discTicketApplyId;
    }

    public String getCarNo() {
        return carNo;
    }

    /**
     * Settlement start and end are two raw strings; no order between them is checked, so an end
     * earlier than the start passes through unchanged.
     */
    public String getOutcarStartDate() {
        return outcarStartDate;
    }

    public String getOutcarEndDate() {
        return outcarEndDate;
    }

    public String getIncarDate() {
        return incarDate;
    }

    /**
     * Coupon time and discount-ticket time are separate ints; a caller wanting the combined
     * discount time must add them itself, for example 30 and 60 give 90.
     */
    public int getCouponApplyTime() {
        return couponApplyTime;
    }

    public int getDiscTicketApplyTime() {
        return discTicketApplyTime;
    }

    public String getDiscountClsNm() {
        return discountClsNm;
    }

    /**
     * nonPayment is a String unlike the other amounts, so it may be null when absent and must be
     * parsed before arithmetic; Integer.parseInt on null or non-digit text throws
     * NumberFormatException.
     */
    public String getNonPayment() {
        return nonPayment;
    }
}
