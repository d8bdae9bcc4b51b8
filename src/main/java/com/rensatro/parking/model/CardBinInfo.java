/*
 * Plain mutable holder of card details keyed by a bin string: name, brand, two type strings and
 * the issuer.
 */
package com.rensatro.parking.model;

public class CardBinInfo {
    private String bin;
    private String cardName;
    private String brand;
    private String cardType1;
    private String cardType2;
    private String issuedCompany;

    public String getIssuedCompany() {
        return issuedCompany;
    }

    public void setIssuedCompany(String issuedCompany) {
        this.issuedCompany = issuedCompany;
    }

    public String getBin() {
        return bin;
    }

    public void setBin(String bin) {
        this.bin = bin;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getCardType1() {
        return cardType1;
    }

    public void setCardType1(String cardType1) {
        this.cardType1 = cardType1;
    }

    public String getCardType2() {
        return cardType2;
    }

    public void setCardType2(String cardType2) {
        this.cardType2 = cardType2;
    }
}
