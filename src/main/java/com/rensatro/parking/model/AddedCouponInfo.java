/*
 * Holds one applied-coupon record that Gson reads from JSON, with each snake_case key bound to a
 * field by @SerializedName and exposed through getters only. Being Serializable, a parsed instance
 * can go into an Intent or Bundle extra as is. No serialVersionUID is declared, so the runtime
 * derives one from the class shape.
 */
package com.rensatro.parking.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AddedCouponInfo implements Serializable {
    @Expose
    @SerializedName("coupon_apply_id")
    private String couponApplyId;

    @Expose
    @SerializedName("coupon_apply_seq")
    private int couponApplySeq;

    @Expose
    @SerializedName("agency_seq")
    private int agencySeq;

    @Expose
    @SerializedName("agency_nm")
    private String agencyName;

    @Expose
    @SerializedName("coupon_type_seq")
    private int couponTypeSeq;

    @Expose
    @SerializedName("coupon_type_nm")
    private String couponTypeName;

    /**
     * incar_seq is a primitive int here. A missing or JSON-null key leaves 0 rather than null,
     * while InParkingInfo keeps the same key as a String.
     */
    @Expose
    @SerializedName("incar_seq")
    private int inCarSeq;

    @Expose
    @SerializedName("car_no")
    private String carNo;

    /**
     * These dates stay as the raw strings from the JSON; no parsing or format check happens here.
     */
    @Expose
    @SerializedName("issue_date")
    private String issueDate;

    @Expose
    @SerializedName("search_start_date")
    private String searchStartDate;

    @Expose
    @SerializedName("search_end_date")
    private String searchEndDate;

    public String getCouponApplyId() {
        return couponApplyId;
    }

    public int getCouponApplySeq() {
        return couponApplySeq;
    }

    public int getAgencySeq() {
        return agencySeq;
    }

    public String getAgencyName() {
        return agencyName;
    }

    public int getCouponTypeSeq() {
        return couponTypeSeq;
    }

    public String getCouponTypeName() {
        return couponTypeName;
    }

    public int getInCarSeq() {
        return inCarSeq;
    }

    public String getCarNo() {
        return carNo;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public String getSearchStartDate() {
        return searchStartDate;
    }

    public String getSearchEndDate() {
        return searchEndDate;
    }
}
