/*
 * Carries one station record parsed by Gson, with its area and zone ids and names repeated inline
 * beside the station's own fields. The class has getters only, so after Gson fills the private
 * fields by reflection, nothing in the class changes them. Implementing Serializable lets a parsed
 * instance be written with ObjectOutputStream and read back whole.
 */
package com.rensatro.parking.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Every field is a String, so a key Gson does not find leaves null rather than an empty value, and
 * numeric-looking data such as coordinates or times must be converted by the caller.
 */
public class OperStationInfo implements Serializable {

    /**
     * 단말기 id
     */
    @SerializedName( "station_id" )
    @Expose
    private String stationId;

    /**
     * 지역id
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
     * 권역 id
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
     * 단말기 이름
     */
    @SerializedName( "station_nm" )
    @Expose
    private String stationNm;

    /**
     * 단말기 분류 코드 (입차기, 출차기 구분)
     */
    @SerializedName( "station_cls_cd" )
    @Expose
    private String stationClsCd;

    /**
     * 단말기 분류명
     */
    @SerializedName( "station_cls_nm" )
    @Expose
    private String stationClsNm;

    /**
     * 단말기 IP
     */
    @SerializedName( "station_ip" )
    @Expose
    private String stationIp;

    /**
     * 운영시작시간
     */
    @SerializedName( "station_st_time" )
    @Expose
    private String stationStTime;

    /**
     * 운영종료시간
     */
    @SerializedName( "station_ed_time" )
    @Expose
    private String stationEdtime;

    /**
     * 위도
     */
    @SerializedName( "latitude" )
    @Expose
    private String latitude;

    /**
     * 경도
     */
    @SerializedName( "longitude" )
    @Expose
    private String longitude;

    /**
     * 사용여부
     */
    @SerializedName( "use_yn" )
    @Expose
    private String useYn;

    public String getStationId() {
        return stationId;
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

    public String getStationNm() {
        return stationNm;
    }

    /**
     * The class code is returned as received; nothing here checks it against a known set of codes.
     */
    public String getStationClsCd() {
        return stationClsCd;
    }

    public String getStationClsNm() {
        return stationClsNm;
    }

    public String getStationIp() {
        return stationIp;
    }

    /**
     * Start and end times are kept as raw text in whatever form the server sends; no parsing or
     * range check happens here.
     */
    public String getStationStTime() {
        return stationStTime;
    }

    public String getStationEdtime() {
        return stationEdtime;
    }

    /**
     * Latitude and longitude come back as Strings; check for null before converting, for example
     * with Double.parseDouble, since a missing key leaves null.
     */
    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    /**
     * Here use_yn maps to useYn, while OperAreaInfo maps the same key to a field named use.
     */
    public String getUseYn() {
        return useYn;
    }
}
