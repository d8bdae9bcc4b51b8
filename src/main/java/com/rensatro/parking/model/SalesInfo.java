/*
 * Plain bean for one code detail entry with an id, detail id, detail name, use flag and order,
 * built by its five-argument constructor or set field by field.
 */
package com.rensatro.parking.model;

/**
 * It has no Gson annotations, so if Gson maps it, the JSON keys must equal the field names, such
 * as codeDtlId.
 */
public class SalesInfo {
    /**
     * ID
     */
    private String codeId;

    /**
     * 상세 ID
     */
    private String codeDtlId;

    /**
     * 상세명
     */
    private String codeDtlName;

    /**
     * 사용여부
     */
    private String useYn;

    /**
     * 순서
     */
    private String order;

    /**
     * The no-argument constructor leaves every field null until the setters run.
     */
    public SalesInfo() {
    }

    public SalesInfo(String codeId, String codeDtlId, String codeDtlName, String useYn, String order) {
        this.codeId = codeId;
        this.codeDtlId = codeDtlId;
        this.codeDtlName = codeDtlName;
        this.useYn = useYn;
        this.order = order;
    }

    public String getCodeId() {
        return codeId;
    }

    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

    public String getCodeDtlId() {
        return codeDtlId;
    }

    public void setCodeDtlId(String codeDtlId) {
        this.codeDtlId = codeDtlId;
    }

    public String getCodeDtlName() {
        return codeDtlName;
    }

    public void setCodeDtlName(String codeDtlName) {
        this.codeDtlName = codeDtlName;
    }

    public String getUseYn() {
        return useYn;
    }

    public void setUseYn(String useYn) {
        this.useYn = useYn;
    }

    /**
     * order is text, so comparing it compares characters: "10" comes before "9" unless converted
     * to a number first.
     */
    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }
}
