/*
 * Holds one invited-car record that Gson reads from JSON: the inviting agency, the car number, the
 * invite date and its start and end dates, exposed through getters only.
 */
package com.rensatro.parking.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InviteCarInfo implements Serializable {
    /**
     * invite_car_seq and agency_seq are primitive ints, so a missing key reads as 0; the three
     * dates are raw strings with no parsing here.
     */
    @Expose
    @SerializedName("invite_car_seq")
    private int inviteCarSeq;

    @Expose
    @SerializedName("agency_seq")
    private int agencySeq;

    @Expose
    @SerializedName("agency_nm")
    private String agencyName;

    @Expose
    @SerializedName("invite_date")
    private String inviteDate;

    @Expose
    @SerializedName("car_no")
    private String carNo;

    @Expose
    @SerializedName("invite_start_date")
    private String inviteStartDate;

    @Expose
    @SerializedName("invite_end_date")
    private String inviteEndDate;

    public int getInviteCarSeq() {
        return inviteCarSeq;
    }

    public int getAgencySeq() {
        return agencySeq;
    }

    public String getAgencyName() {
        return agencyName;
    }

    public String getInviteDate() {
        return inviteDate;
    }

    public String getCarNo() {
        return carNo;
    }

    public String getInviteStartDate() {
        return inviteStartDate;
    }

    public String getInviteEndDate() {
        return inviteEndDate;
    }
}
