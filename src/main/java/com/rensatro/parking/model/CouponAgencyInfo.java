/*
 * Holds an agency's coupon counts per area, zone and coupon type, which Gson reads from JSON and
 * exposes through getters only. It is Serializable, so a parsed instance can travel in an Intent
 * or Bundle extra.
 */
package com.rensatro.parking.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CouponAgencyInfo implements Serializable {
    @Expose
    @SerializedName("agency_seq")
    private int agencySeq;

    @Expose
    @SerializedName("agency_nm")
    private String agencyName;

    @Expose
    @SerializedName("issue_date")
    private String issueDate;


    @Expose
    @SerializedName("oper_area_id")
    private String operAreaId;

    @Expose
    @SerializedName("oper_area_nm")
    private String operAreaNm;

    @Expose
    @SerializedName("oper_zone_id")
    private String operZoneId;

    @Expose
    @SerializedName("oper_zone_nm")
    private String operZoneNm;

    @Expose
    @SerializedName("coupon_type_seq")
    private int couponTypeSeq;

    @Expose
    @SerializedName("coupon_type_nm")
    private String couponeTypeName;

    /**
     * Every numeric field here is a primitive int, so any count or value missing from the JSON
     * reads as 0 and cannot be told apart from a real zero.
     */
    @Expose
    @SerializedName("coupon_type_val")
    private int couponTypeVal;

    @Expose
    @SerializedName("issue_sum_qty")
    private int issueSumQty;

    public int getAgencySeq() {
        return agencySeq;
    }

    public String getAgencyName() {
        return agencyName;
    }

    public String getIssueDate() {
        return issueDate;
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

    public int getCouponTypeSeq() {
        return couponTypeSeq;
    }

    /**
     * The getter keeps the field's spelling, couponeTypeName, while the JSON key is
     * coupon_type_nm.
     */
    public String getCouponeTypeName() {
        return couponeTypeName;
    }

    public int getCouponTypeVal() {
        return couponTypeVal;
    }

    public int getIssueSumQty() {
        return issueSumQty;
    }

    public int getUseSumQty() {
        return useSumQty;
    }

    public int getRemainsQty() {
        return remainsQty;
    }

    public int getIssueQty() {
        return issueQty;
    }

    /**
     * These fields are declared after the getters, but Java and Gson ignore declaration order, so
     * they map like the rest. The three counts arrive as separate keys, and nothing here relates
     * remains_qty to the issue and use sums.
     */
    @Expose
    @SerializedName("use_sum_qty")
    private int useSumQty;

    @Expose
    @SerializedName("remains_qty")
    private int remainsQty;

    @Expose
    @SerializedName("issue_qty")
    private int issueQty;
}
