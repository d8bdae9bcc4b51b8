/*
 * Reads and writes a handful of settings in the app's private "config" SharedPreferences file.
 * Each getter returns a fixed default when nothing has been saved. Every setter writes its single
 * key straight away, so one instance, or several, always see the same stored values.
 */
package com.rensatro.parking.statics;

import android.content.Context;
import android.content.SharedPreferences;

import com.rensatro.parking.https.HttpsConst;

/**
 * Settings kept across starts in SharedPreferences: the server address, auto login, "save id" and
 * the saved id and password.
 */
public class AppConfig {
    private static final String PREF_NAME = "config";
    private static final String KEY_SERVER_IP = "server_ip";
    private static final String KEY_AUTO_LOGIN = "auto_login";
    private static final String KEY_REMEMBER_ID = "remember_id";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_USER_PWD = "user_pwd";

    private final SharedPreferences mPref;

    public AppConfig(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app. Instances built on the same
        // context share the stored values.
        mPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public String getServerIP() {
        // Until setServerIP is called, the address comes from HttpsConst.URL_DEFAULT.
        return mPref.getString(KEY_SERVER_IP, HttpsConst.URL_DEFAULT);
    }

    public void setServerIP(String serverIP) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // following getter already sees the new value.
        mPref.edit().putString(KEY_SERVER_IP, serverIP).apply();
    }

    public boolean isAutoLogin() {
        return mPref.getBoolean(KEY_AUTO_LOGIN, false);
    }

    public void setAutoLogin(boolean autoLogin) {
        mPref.edit().putBoolean(KEY_AUTO_LOGIN, autoLogin).apply();
    }

    public boolean isRememberId() {
        return mPref.getBoolean(KEY_REMEMBER_ID, false);
    }

    public void setRememberId(boolean rememberId) {
        mPref.edit().putBoolean(KEY_REMEMBER_ID, rememberId).apply();
    }

    public String getUserId() {
        // Returns an empty string, not null, when no id has been saved.
        return mPref.getString(KEY_USER_ID, "");
    }

    public void setUserId(String userId) {
        mPref.edit().putString(KEY_USER_ID, userId).apply();
    }

    public String getUserPwd() {
        return mPref.getString(KEY_USER_PWD, "");
    }

    public void setUserPwd(String userPwd) {
        mPref.edit().putString(KEY_USER_PWD, userPwd).apply();
    }
}
