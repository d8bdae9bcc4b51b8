package com.rensatro.parking.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One day of the sales list; Serializable so the list can travel in an Intent.
 */
public class CalculateMoneyInfo implements Serializable {
    @SerializedName("sale_date")
    @Expose
    private String saleDate;

    /**
     * Long rather than long, so a missing sale_amt stays null instead of reading as 0.
     */
    @SerializedName("sale_amt")
    @Expose
    private Long saleAmt;

    public String getSaleDate() {
        return saleDate;
    }

    public Long getSaleAmt() {
        return saleAmt;
    }
}
