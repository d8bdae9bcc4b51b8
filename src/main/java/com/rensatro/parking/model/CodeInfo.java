/*
 * Holds one entry of a code table that Gson reads from JSON: a group id, a detail id and name, a
 * use flag and a sort order.
 */
package com.rensatro.parking.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CodeInfo {

    @Expose
    @SerializedName("com_code_id")
    private String codeId;

    @Expose
    @SerializedName("com_code_dtl_id")
    private String codeDtlId;

    @Expose
    @SerializedName("com_code_dtl_nm")
    private String codeDtlNm;

    @Expose
    @SerializedName("use_yn")
    private String useYn;

    /**
     * sort_order is kept as a String, so any sort on this value as text puts "10" before "9".
     */
    @Expose
    @SerializedName("sort_order")
    private String sortOrder;

    public String getCodeId() {
        return codeId;
    }

    public String getCodeDtlId() {
        return codeDtlId;
    }

    public String getCodeDtlNm() {
        return codeDtlNm;
    }

    public String getUseYn() {
        return useYn;
    }

    public String getSortOrder() {
        return sortOrder;
    }
}
