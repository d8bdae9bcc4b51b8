/*
 * Holds one zone together with the area it belongs to, filled by Gson from the @SerializedName
 * keys or built through setters. Unlike OperStationInfo it does not implement Serializable, so
 * ObjectOutputStream rejects it as it stands.
 */
package com.rensatro.parking.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OperZoneInfo {


    @SerializedName( "oper_area_id" )
    @Expose
    private String operAreaId;

    @SerializedName( "oper_area_nm" )
    @Expose
    private String operAreaNm;

    @SerializedName( "oper_zone_id" )
    @Expose
    private String operZoneId;

    @SerializedName( "oper_zone_nm" )
    @Expose
    private String operZoneNm;

    /**
     * Each zone carries its parent area's id and name beside its own, so one area id repeats
     * across many zone objects; nothing here checks that they match an OperAreaInfo.
     */
    public String getOperAreaId() {
        return operAreaId;
    }

    public void setOperAreaId(String operAreaId) {
        this.operAreaId = operAreaId;
    }

    public String getOperAreaNm() {
        return operAreaNm;
    }

    public void setOperAreaNm(String operAreaNm) {
        this.operAreaNm = operAreaNm;
    }

    public String getOperZoneId() {
        return operZoneId;
    }

    /**
     * Setters let a zone be built or changed in code as well as parsed from JSON.
     */
    public void setOperZoneId(String operZoneId) {
        this.operZoneId = operZoneId;
    }

    public String getOperZoneNm() {
        return operZoneNm;
    }

    public void setOperZoneNm(String operZoneNm) {
        this.operZoneNm = operZoneNm;
    }
}
