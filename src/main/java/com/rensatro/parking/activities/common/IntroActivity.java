/*
 * Startup screen that routes the user onward. It points HttpsConst at the configured server,
 * registers itself as the response listener and checks each permission in
 * AppConstant.PERMISSION_LIST. After a 400 ms delay it opens the permission screen if any
 * permission is denied; otherwise it opens the login screen or, when auto-login is on, sends a
 * login with the saved credentials. A successful login stores the api key and station list and
 * requests user info, whose reply builds UserInfo and opens the user or admin main screen by
 * level. Any error reply falls back to the login screen.
 */
package com.rensatro.parking.activities.common;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.rensatro.parking.R;
import com.rensatro.parking.activities.admin.AdmMainActivity;
import com.rensatro.parking.https.HttpsConst;
import com.rensatro.parking.https.HttpsManager;
import com.rensatro.parking.https.HttpsResponseListener;
import com.rensatro.parking.model.AppConstant;
import com.rensatro.parking.model.CarInfo;
import com.rensatro.parking.model.OperStationInfo;
import com.rensatro.parking.model.UserInfo;
import com.rensatro.parking.statics.ThisApplication;

import java.util.ArrayList;
import java.util.List;

public class IntroActivity extends AppCompatActivity implements HttpsResponseListener {
    private ThisApplication   mApplication;
    private final int PERMISSION_ACTIVITY = 1;
    private final int LOGIN_ACTIVITY = 2;
    private final int NEXT_MOVE_TIME   = 400;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);

        mApplication = ((ThisApplication)getApplicationContext());
        // URL_DEFAULT is a shared static field, so the configured address is seen by every screen
        // from here on.
        HttpsConst.URL_DEFAULT = mApplication.getConfig().getServerIP();
        HttpsManager.getInstance().setHttpResponseListener(this);

        boolean isDenied = false;
        // 거부된 권한이 하나라도 있으면 권한 화면으로 이동한다.
        for(String permit : AppConstant.PERMISSION_LIST) {
            int result = ContextCompat.checkSelfPermission(IntroActivity.this, permit);
            if(result == PackageManager.PERMISSION_DENIED) {
                isDenied = true;
                break;
            }
        }

        if(isDenied) {
            next(PERMISSION_ACTIVITY);
        } else {
            next(LOGIN_ACTIVITY);
        }
    }

    public void next(int where) {
        if(where == PERMISSION_ACTIVITY) {
            // The Handler is created on the main thread in onCreate, so the runnable runs there
            // after NEXT_MOVE_TIME ms.
            Handler h = new Handler();
            h.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(IntroActivity.this, PermissionActivity.class);
                    startActivity(intent);
                    // finish removes the intro screen, so back does not return to it.
                    finish();
                }
            }, NEXT_MOVE_TIME);
        } else {
            Handler h = new Handler();
            h.postDelayed(new Runnable() {
                @Override
                public void run() {

                    if(mApplication.getConfig().isAutoLogin()) {
                         try {
                             String id = mApplication.getConfig().getUserId();
                             String pw = mApplication.getConfig().getUserPwd();
                             // The screen stays open while the login runs and moves on only when
                             // onSuccess or onError is called. An exception while reading the
                             // config or sending is swallowed, which leaves the screen in place.
                             HttpsManager.getInstance().login(id, pw);
                         }
                         catch (Exception e) {

                         }
                    } else {
                        Intent intent = new Intent(IntroActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }

                }
            }, NEXT_MOVE_TIME);
        }
    }

    @Override
    public void onSuccess(String action, JsonObject obj) {
        Log.e("TEST", "onSuccess ACTION : " + action);
        if(action.compareTo("login.json") == 0) {
            String apiKey = obj.get("api_key").getAsString();
            mApplication.setApiKey(apiKey);

            // The user info request is sent with the new api key before the station list is
            // parsed; its reply returns through this same method.
            HttpsManager.getInstance().getUserInfo(apiKey, mApplication.getConfig().getUserId());

            Gson gson = new GsonBuilder().create();
            JsonArray arr = obj.get("stationList").getAsJsonArray();
            // The TypeToken carries the full List<OperStationInfo> type, so Gson builds
            // OperStationInfo elements rather than generic maps.
            List<OperStationInfo> list = gson.fromJson(arr, new TypeToken<List<OperStationInfo>>(){}.getType());
            mApplication.setParkingLocationList(list);
        } else if(action.compareTo("getUserInfo.json") == 0) {
            UserInfo info = new UserInfo();
            int level = obj.get("userLevel").getAsInt();

            info.setId(obj.get("userId").getAsString());
            info.setPhone(obj.get("userPhone").getAsString());
            info.setLevel(level);
            // The password comes from the saved config, not from the reply.
            info.setPassword(mApplication.getConfig().getUserPwd());
            JsonArray arr = obj.get("userCarList").getAsJsonArray();
            // An empty car array leaves the car list unset on UserInfo.
            if(arr != null && arr.size() != 0){
                int len = arr.size();
                List<CarInfo> list = new ArrayList<>();
                for(int i=0; i<len; i++) {
                    CarInfo carInfo = new CarInfo();
                    JsonObject o = arr.get(i).getAsJsonObject();
                    carInfo.setCarSaleCode(o.get("userCarSalesCode").getAsString());
                    carInfo.setCarNumber(o.get("userCarNumber").getAsString());
                    list.add(carInfo);
                }

                info.setCarInfoList(list);
            }
            mApplication.setUserInfo(info);

            // Level 1 opens the user main screen. Any other level, including 0 and negatives,
            // opens the admin screen with the level passed as an extra.
            if(level == 1) {
                Intent login = new Intent(this, MainActivity.class);
                startActivity(login);
                finish();
            } else {
                Intent login = new Intent(this, AdmMainActivity.class);
                login.putExtra("level", level);
                startActivity(login);
                finish();
            }
        }
    }

    @Override
    public void onError(String action, int code, String msg) {
        // Every error, whether for the login or for the user info request, sends the user to the
        // login screen.
        Intent login = new Intent(this, LoginActivity.class);
        startActivity(login);
        finish();
    }
}
