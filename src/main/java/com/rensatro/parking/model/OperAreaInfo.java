/*
 * Holds one operation area as Gson maps it from JSON: each field is filled from the key in its
 * @SerializedName, and setters let the same object be built or changed in code.
 */
package com.rensatro.parking.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OperAreaInfo {


    @SerializedName( "oper_area_id" )
    @Expose
    private String operAreaId;

    @SerializedName( "oper_area_nm" )
    @Expose
    private String operAreaNm;

    /**
     * The JSON key is use_yn while the field and accessors say use, so renaming the Java side
     * leaves the JSON format unchanged.
     */
    @SerializedName( "use_yn" )
    @Expose
    private String use;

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

    public String getUse() {
        return use;
    }

    public void setUse(String use) {
        this.use = use;
    }
}
