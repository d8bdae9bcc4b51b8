/*
 * Read-only result of a season ticket lookup parsed by Gson, holding payment values under the p_
 * keys and a list of car numbers.
 */
package com.rensatro.parking.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SeasonTktSearchInfo {

    /**
     * 넥스트 url
     */
    @SerializedName( "p_next_url" )
    @Expose
    private String nextUrl;

    /**
     * 상품
     */
    @SerializedName( "p_goods" )
    @Expose
    private String goods;

    /**
     * noti
     */
    @SerializedName( "p_noti" )
    @Expose
    private String noti;

    /**
     * 차 번호 리스트
     */
    @SerializedName( "carList" )
    @Expose
    private List<String> carList;


    /**
     * oid
     */
    @SerializedName( "p_oid" )
    @Expose
    private String oid;

    /**
     * mid
     */
    @SerializedName( "p_mid" )
    @Expose
    private String mid;

    /**
     * amt
     */
    @SerializedName( "p_amt" )
    @Expose
    private String amt;

    public String getNextUrl() {
        return nextUrl;
    }

    public String getGoods() {
        return goods;
    }

    public String getNoti() {
        return noti;
    }

    /**
     * Returns the list Gson created, not a copy, so changes made through it alter this object; if
     * carList is absent from the JSON the result is null rather than an empty list.
     */
    public List<String> getCarList() {
        return carList;
    }

    public String getOid() {
        return oid;
    }

    public String getMid() {
        return mid;
    }

    public String getAmt() {
        return amt;
    }
}
