package com.rensatro.parking.statics;

import android.app.Application;

import com.rensatro.parking.model.OperStationInfo;
import com.rensatro.parking.model.UserInfo;

import java.util.List;

/**
 * Application object: holds the saved settings and, for the logged-in session, the api key, the
 * user and the stations that login returned.
 */
public class ThisApplication extends Application {
    private AppConfig mConfig;
    /**
     * The session fields live only in memory: null until set and gone when the process ends.
     */
    private String mApiKey;
    private UserInfo mUserInfo;
    private List<OperStationInfo> mParkingLocationList;

    @Override
    public void onCreate() {
        super.onCreate();
        // getConfig() returns null until this has run.
        mConfig = new AppConfig(this);
    }

    public AppConfig getConfig() {
        return mConfig;
    }

    public String getApiKey() {
        return mApiKey;
    }

    public void setApiKey(String apiKey) {
        mApiKey = apiKey;
    }

    public UserInfo getUserInfo() {
        return mUserInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        mUserInfo = userInfo;
    }

    public void setParkingLocationList(List<OperStationInfo> list) {
        mParkingLocationList = list;
    }
}
