/*
 * Plain mutable holder for a car number and a sale code, with no Gson annotations, filled through
 * its setters.
 */
package com.rensatro.parking.model;

public class CarInfo {
    private String carNumber;
    private String carSaleCode;

    public String getCarSaleCode() {
        return carSaleCode;
    }

    public void setCarSaleCode(String carSaleCode) {
        this.carSaleCode = carSaleCode;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }
}
