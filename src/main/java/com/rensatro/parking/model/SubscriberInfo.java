/*
 * Carries one season ticket subscription as Gson parses it: the car, area and zone, the previous,
 * current and next periods, price, discount and payment, registration audit fields, and agency and
 * member details. Numbers are boxed Integers, so each one can be null when its key is missing.
 * Most fields are read-only; four setters let the car number, the current period dates and the
 * member name be replaced after parsing. Serializable lets the whole object go through Java
 * serialization.
 */
package com.rensatro.parking.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SubscriberInfo implements Serializable {

    /**
     * 이미지 도메인
     */
    @SerializedName( "imageDomain" )
    @Expose
    private String imageDomain;


    /**
     * 정기권 일련번호
     */
    @SerializedName( "season_tkt_seq" )
    @Expose
    private Integer seasonTktSeq;

    /**
     * 정기권 종류 일련번호
     */
    @SerializedName( "season_tkt_type_seq" )
    @Expose
    private Integer seasonTktTypeSeq;

    /**
     * 차단 제한 횟수
     */
    @SerializedName( "block_limit_count" )
    @Expose
    private Integer blockLimitCount;

    /**
     * 차량 번호
     */
    @SerializedName( "car_no" )
    @Expose
    private String carNo;

    /**
     * 운영지역ID
     */
    @SerializedName( "oper_area_id" )
    @Expose
    private String operAreaId;

    /**
     * 운영지역명
     */
    @SerializedName( "oper_area_nm" )
    @Expose
    private String operAreaNm;

    /**
     * 운영권역ID
     */
    @SerializedName( "oper_zone_id" )
    @Expose
    private String operZoneId;

    /**
     * 운영권역명
     */
    @SerializedName( "oper_zone_nm" )
    @Expose
    private String operZoneNm;

    /**
     * 전지급 기간 시작 날짜
     */
    @SerializedName( "prev_start_date" )
    @Expose
    private String prevStartDate;

    /**
     * 전지급 기간 종료 날짜
     */
    @SerializedName( "prev_end_date" )
    @Expose
    private String prevEndDate;

    /**
     * 이용 시작 일
     */
    @SerializedName( "start_date" )
    @Expose
    private String startDate;

    /**
     * 이용 종료 일
     */
    @SerializedName( "end_date" )
    @Expose
    private String endDate;

    /**
     * 다음 정기권 기간 시작 날짜
     */
    @SerializedName( "next_start_date" )
    @Expose
    private String nextStartDate;

    /**
     * 다음 정기권 기간 종료 날짜
     */
    @SerializedName( "next_end_date" )
    @Expose
    private String nextEndDate;

    /**
     * 정기권 금액
     */
    @SerializedName( "season_tkt_amt" )
    @Expose
    private Integer seasonTktAmt;

    /**
     * 할인율
     */
    @SerializedName( "discount_rate" )
    @Expose
    private Integer discountRate;

    /**
     * 지불 금액
     */
    @SerializedName( "payment_amt" )
    @Expose
    private Integer paymentAmt;

    /**
     * 메모
     */
    @SerializedName( "memo" )
    @Expose
    private String memo;

    /**
     * 시작 시간
     */
    @SerializedName( "start_time" )
    @Expose
    private String startTime;

    /**
     * 종료 시간
     */
    @SerializedName( "end_time" )
    @Expose
    private String endTime;

    /**
     * 정산 분류 코드
     */
    @SerializedName( "payment_cls_cd" )
    @Expose
    private String paymentClsCd;

    /**
     * 정산 분류 명
     */
    @SerializedName( "payment_cls_nm" )
    @Expose
    private String paymentClsNm;

    /**
     * 거주여부
     */
    @SerializedName( "regident_yn" )
    @Expose
    private String regidentYn;

    /**
     * 등록 날짜
     */
    @SerializedName( "regt_date" )
    @Expose
    private Object regtDate;

    /**
     * 등록자 ID
     */
    @SerializedName( "regtr_id" )
    @Expose
    private String regtrId;

    /**
     * 업데이트 날짜
     */
    @SerializedName( "updt_date" )
    @Expose
    private Object updtDate;

    /**
     * 업데이트 ID
     */
    @SerializedName( "updtr_id" )
    @Expose
    private String updtrId;

    /**
     * 제휴사 일련번호
     */
    @SerializedName( "agency_seq" )
    @Expose
    private Integer agencySeq;

    /**
     * 제휴사 명
     */
    @SerializedName( "agency_nm" )
    @Expose
    private String agencyNm;

    /**
     * 회원 일련번호
     */
    @SerializedName( "member_seq" )
    @Expose
    private Integer memberSeq;

    /**
     * 회원 명
     */
    @SerializedName( "member_nm" )
    @Expose
    private String memberNm;

    /**
     * 회원 HP 번호
     */
    @SerializedName( "member_hp_no" )
    @Expose
    private String memberHpNo;

    /**
     * 회원 분류 코드
     */
    @SerializedName( "member_cls_cd" )
    @Expose
    private String memberClsCd;

    /**
     * 회원 분류 명
     */
    @SerializedName( "member_cls_nm" )
    @Expose
    private String memberClsNm;

    /**
     * 할인구분코드
     */
    @SerializedName( "discount_cls_cd" )
    @Expose
    private String discountClsCd;

    /**
     * 정기권 구분 명
     */
    @SerializedName( "season_tkt_cls_nm" )
    @Expose
    private String seasonTktClsNm;

    public String getImageDomain() {
        return imageDomain;
    }

    /**
     * Integer getters return null for absent keys; assigning the result to an int, as in int seq =
     * getSeasonTktSeq(), then throws NullPointerException.
     */
    public Integer getSeasonTktSeq() {
        return seasonTktSeq;
    }

    public String getOperAreaId() {
        return operAreaId;
    }

    public String getOperZoneId() {
        return operZoneId;
    }

    public String getOperAreaNm() {
        return operAreaNm;
    }

    public String getOperZoneNm() {
        return operZoneNm;
    }

    public String getCarNo() {
        return carNo;
    }

    public Integer getSeasonTktTypeSeq() {
        return seasonTktTypeSeq;
    }

    /**
     * The previous, current and next periods are six independent strings; nothing here checks that
     * prevEndDate precedes startDate or that a start precedes its end.
     */
    public String getPrevStartDate() {
        return prevStartDate;
    }

    public String getPrevEndDate() {
        return prevEndDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getNextStartDate() {
        return nextStartDate;
    }

    public String getNextEndDate() {
        return nextEndDate;
    }

    public Integer getSeasonTktAmt() {
        return seasonTktAmt;
    }

    /**
     * paymentAmt comes from the server and is not derived from seasonTktAmt and discountRate in
     * this class; no relation among the three is checked.
     */
    public Integer getDiscountRate() {
        return discountRate;
    }

    public Integer getPaymentAmt() {
        return paymentAmt;
    }

    public String getMemo() {
        return memo;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getPaymentClsCd() {
        return paymentClsCd;
    }

    public String getPaymentClsNm() {
        return paymentClsNm;
    }

    public String getRegidentYn() {
        return regidentYn;
    }

    /**
     * regtDate is typed Object, so Gson with default settings fills it with whatever the JSON
     * holds: a String for text, a Double for a number, a map for an object; check the type before
     * use.
     */
    public Object getRegtDate() {
        return regtDate;
    }

    public String getRegtrId() {
        return regtrId;
    }

    /**
     * updtDate is also typed Object and follows the same rule as regtDate.
     */
    public Object getUpdtDate() {
        return updtDate;
    }

    public String getUpdtrId() {
        return updtrId;
    }

    public Integer getAgencySeq() {
        return agencySeq;
    }

    public String getAgencyNm() {
        return agencyNm;
    }

    public Integer getMemberSeq() {
        return memberSeq;
    }

    public String getMemberNm() {
        return memberNm;
    }

    public String getMemberHpNo() {
        return memberHpNo;
    }

    public String getMemberClsCd() {
        return memberClsCd;
    }

    public String getMemberClsNm() {
        return memberClsNm;
    }

    public String getDiscountClsCd() {
        return discountClsCd;
    }

    /**
     * season_tkt_cls_nm is carried here without a class code, while SeasonTktTypeInfo holds both
     * the code and the name.
     */
    public String getSeasonTktClsNm() {
        return seasonTktClsNm;
    }

    /**
     * blockLimitCount is an Integer; null means the key was absent, which is different from a sent
     * value of 0.
     */
    public Integer getBlockLimitCount() {
        return blockLimitCount;
    }

    /**
     * Setters exist only for carNo, startDate, endDate and memberNm; each replaces the value in
     * place with no validation, so a new startDate is not checked against endDate.
     */
    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setMemberNm(String memberNm) {
        this.memberNm = memberNm;
    }

}
