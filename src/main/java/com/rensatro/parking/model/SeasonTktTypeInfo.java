/*
 * Describes one season ticket type as Gson parses it: its sequence number, area and zone, class
 * and term codes with their names, price, and an image domain sent with the record. It has getters
 * only and is not Serializable.
 */
package com.rensatro.parking.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * imageDomain uses a camelCase key while the other keys are snake_case, so the JSON must spell it
 * exactly imageDomain.
 */
public class SeasonTktTypeInfo {

    /**
     * 이미지 도메인
     */
    @SerializedName( "imageDomain" )
    @Expose
    private String imageDomain;


    /**
     * 정기권 type 일련 번호
     */
    @SerializedName( "season_tkt_type_seq" )
    @Expose
    private int seasonTktTypeSeq;

    /**
     * 지역 ID
     */
    @SerializedName( "oper_area_id" )
    @Expose
    private String operAreaId;

    /**
     * 지역 명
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
     * 권역 명
     */
    @SerializedName( "oper_zone_nm" )
    @Expose
    private String operZoneNm;

    /**
     * 이용권 분류 코드
     */
    @SerializedName( "season_tkt_cls_cd" )
    @Expose
    private String seasonTktClsCd;

    /**
     * 이용권 분류 명
     */
    @SerializedName( "season_tkt_cls_nm" )
    @Expose
    private String seasonTktClsNm;

    /**
     * 이용권 기간 분류 코드
     */
    @SerializedName( "season_tkt_term_cls_cd" )
    @Expose
    private String seasonTktTermClsCd;

    /**
     * 이용권 기간 분류 명
     */
    @SerializedName( "season_tkt_term_cls_nm" )
    @Expose
    private String seasonTktTermClsNm;

    /**
     * 금액
     */
    @SerializedName( "season_tkt_amt" )
    @Expose
    private String seasonTktAmt;

    public String getImageDomain() {
        return imageDomain;
    }

    /**
     * seasonTktTypeSeq is a primitive int here but an Integer in SubscriberInfo under the same
     * key, so a missing value shows as 0 here and as null there.
     */
    public int getSeasonTktTypeSeq() {
        return seasonTktTypeSeq;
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

    public String getSeasonTktClsCd() {
        return seasonTktClsCd;
    }

    public String getSeasonTktClsNm() {
        return seasonTktClsNm;
    }

    public String getSeasonTktTermClsCd() {
        return seasonTktTermClsCd;
    }

    public String getSeasonTktTermClsNm() {
        return seasonTktTermClsNm;
    }

    /**
     * The price is a String here while SubscriberInfo holds season_tkt_amt as an Integer; convert
     * before comparing the two, and expect null here when the key is absent.
     */
    public String getSeasonTktAmt() {
        return seasonTktAmt;
    }
}
