/*
 * Carries one agency's details that Gson reads from JSON, with each snake_case key bound to a
 * field by @SerializedName. When Gson excludes unannotated fields, only these @Expose fields take
 * part. Every field has a public setter, so callers can change a parsed instance or build one by
 * hand before use.
 */
package com.rensatro.parking.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AgencyInfo {
    /**
     * agencySeq is a boxed Integer, so an absent agency_seq stays null, and unboxing it into an
     * int at a call site would throw a NullPointerException.
     */
    @Expose
    @SerializedName("agency_seq")
    private Integer agencySeq;
    @Expose
    @SerializedName("agency_nm")
    private String agencyNm;
    @Expose
    @SerializedName("agency_cls_cd")
    private String agencyClsCd;
    @Expose
    @SerializedName("agency_cls_nm")
    private String agencyClsNm;
    /**
     * corp_reg_no, like the phone numbers below, is a String, so leading zeros and separators
     * survive exactly as sent.
     */
    @Expose
    @SerializedName("corp_reg_no")
    private String corpRegNo;
    @Expose
    @SerializedName("president_nm")
    private String presidentNm;
    @Expose
    @SerializedName("addr")
    private String addr;
    @Expose
    @SerializedName("rep_tel_no")
    private String repTelNo;
    @Expose
    @SerializedName("cc_tel_no")
    private String ccTelNo;
    @Expose
    @SerializedName("busi_stat_nm")
    private String busiStatNm;
    @Expose
    @SerializedName("busi_cat_nm")
    private String busiCatNm;
    @Expose
    @SerializedName("imageDomain")
    private String imageDomain;

    public String getImageDomain() {
        return imageDomain;
    }

    public void setImageDomain(String imageDomain) {
        this.imageDomain = imageDomain;
    }

    public Integer getAgencySeq() {
        return agencySeq;
    }

    public void setAgencySeq(Integer agencySeq) {
        this.agencySeq = agencySeq;
    }

    public String getAgencyNm() {
        return agencyNm;
    }

    public void setAgencyNm(String agencyNm) {
        this.agencyNm = agencyNm;
    }

    public String getAgencyClsCd() {
        return agencyClsCd;
    }

    public void setAgencyClsCd(String agencyClsCd) {
        this.agencyClsCd = agencyClsCd;
    }

    public String getAgencyClsNm() {
        return agencyClsNm;
    }

    public void setAgencyClsNm(String agencyClsNm) {
        this.agencyClsNm = agencyClsNm;
    }

    public String getCorpRegNo() {
        return corpRegNo;
    }

    public void setCorpRegNo(String corpRegNo) {
        this.corpRegNo = corpRegNo;
    }

    public String getPresidentNm() {
        return presidentNm;
    }

    public void setPresidentNm(String presidentNm) {
        this.presidentNm = presidentNm;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getRepTelNo() {
        return repTelNo;
    }

    public void setRepTelNo(String repTelNo) {
        this.repTelNo = repTelNo;
    }

    public String getCcTelNo() {
        return ccTelNo;
    }

    public void setCcTelNo(String ccTelNo) {
        this.ccTelNo = ccTelNo;
    }

    public String getBusiStatNm() {
        return busiStatNm;
    }

    public void setBusiStatNm(String busiStatNm) {
        this.busiStatNm = busiStatNm;
    }

    public String getBusiCatNm() {
        return busiCatNm;
    }

    public void setBusiCatNm(String busiCatNm) {
        this.busiCatNm = busiCatNm;
    }
}
