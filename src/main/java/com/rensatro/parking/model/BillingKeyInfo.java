/*
 * Holds the parameter set for a billing-key request, which Gson reads from JSON and exposes
 * through getters only.
 */
package com.rensatro.parking.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BillingKeyInfo {
    @Expose
    @SerializedName("period")
    private String period;

    @Expose
    @SerializedName("goodname")
    private String goodName;

    /**
     * The JSON key is hashdata, bound to a field named hash. Renaming the field is harmless, but
     * changing the annotation text breaks the mapping.
     */
    @Expose
    @SerializedName("hashdata")
    private String hash;

    @Expose
    @SerializedName("orderid")
    private String orderId;

    /**
     * price and timestamp are Strings, so a JSON number such as 1000 arrives as the text "1000"
     * and no arithmetic is done on it here.
     */
    @Expose
    @SerializedName("price")
    private String price;

    @Expose
    @SerializedName("p_noti")
    private String noti;

    @Expose
    @SerializedName("mid")
    private String mid;

    @Expose
    @SerializedName("returnurl")
    private String returnUrl;

    @Expose
    @SerializedName("buyername")
    private String buyerName;

    @Expose
    @SerializedName("timestamp")
    private String timestamp;

    public String getPeriod() {
        return period;
    }

    public String getGoodName() {
        return goodName;
    }

    public String getHash() {
        return hash;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPrice() {
        return price;
    }

    public String getNoti() {
        return noti;
    }

    public String getMid() {
        return mid;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
