/*
 * Holds one user's account fields (id, password, phone, name, email, a numeric level, an SMS flag
 * and their cars) in plain mutable fields. It is filled one setter at a time, and nothing checks
 * the values.
 */
package com.rensatro.parking.model;

import java.util.List;

/**
 * The logged-in user, or the one being joined; filled by its setters.
 */
public class UserInfo {
    private String id;
    private String password;
    private String phone;
    private String name;
    private String email;
    /**
     * A primitive int that reads 0 until setLevel is called.
     */
    private int level;
    /**
     * Reads false until setSms(true) is called.
     */
    private boolean sms;
    private List<CarInfo> carInfoList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isSms() {
        return sms;
    }

    public void setSms(boolean sms) {
        this.sms = sms;
    }

    public List<CarInfo> getCarInfoList() {
        return carInfoList;
    }

    public void setCarInfoList(List<CarInfo> carInfoList) {
        // Keeps the list reference it is given, not a copy, so later changes to that list show
        // through getCarInfoList.
        this.carInfoList = carInfoList;
    }
}
