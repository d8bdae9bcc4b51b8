/*
 * Shared constants: a log tag and the runtime permissions the app requests.
 */
package com.rensatro.parking.model;

import android.Manifest;

public class AppConstant {
    public static String DEBUG_TAG = "GREEN_PASS";
    //요청할 권한
    public static String[] PERMISSION_LIST ={

            Manifest.permission.SEND_SMS
    };
}
