/*
 * A login screen that sends the ID and password through HttpsManager and then chains a second
 * request. The login.json reply stores the API key and station list on the application object and
 * requests user info with that key. The getUserInfo.json reply builds a UserInfo with its car list
 * and opens MainActivity for level 1 or AdmMainActivity for any other level. The auto-login and
 * remember-ID checkboxes write their flags to the app config at once. A hidden image counts taps
 * and opens a dialog to change the server base URL.
 */
package com.rensatro.parking.activities.common;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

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
import com.rensatro.parking.model.CarInfo;
import com.rensatro.parking.model.OperStationInfo;
import com.rensatro.parking.model.UserInfo;
import com.rensatro.parking.statics.ThisApplication;
import com.rensatro.parking.utils.UtilManager;

import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener, HttpsResponseListener, CompoundButton.OnCheckedChangeListener {
    public static final String TAG = "LoginActivity";
    private Button mBtnLogin;
    private ImageView mBtnAdmin;
    private EditText mEdtId, mEdtPw;
    private CheckBox mCbAutoLogin, mCbSaveId;
    private ThisApplication mApplication;
    /**
     * Taps on the hidden image; reset to 0 each time the dialog opens.
     */
    private int clickCount;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Application object that holds the config and the session data set below.
        mApplication = (ThisApplication) getApplicationContext();
        init();
    }
    private void init() {
        mBtnLogin = findViewById(R.id.a_login_btn_login);
        mBtnAdmin = findViewById(R.id.a_login_btn_secret);
        mBtnLogin.setOnClickListener(this);
        mBtnAdmin.setOnClickListener(this);
        findViewById(R.id.a_login_btn_join).setOnClickListener(this);
        findViewById(R.id.a_login_btn_find_id).setOnClickListener(this);
        findViewById(R.id.a_login_btn_find_pw).setOnClickListener(this);
        mEdtId = findViewById(R.id.a_li_edt_id);
        mEdtPw = findViewById(R.id.a_li_edt_pw);
        mCbAutoLogin = findViewById(R.id.a_li_cb_auto_login);
        mCbSaveId = findViewById(R.id.a_li_cb_save_id);
        mCbAutoLogin.setOnCheckedChangeListener(this);
        mCbSaveId.setOnCheckedChangeListener(this);
        // Registered here and again before each login, since other screens such as JoinActivity
        // make themselves the shared manager's listener.
        HttpsManager.getInstance().setHttpResponseListener(this);

        // Refills the saved ID only when remember-ID is on; the setChecked call also fires
        // onCheckedChanged, which writes the same true flag back.
        if (mApplication.getConfig().isRememberId()) {
            mEdtId.setText(mApplication.getConfig().getUserId());
            mCbSaveId.setChecked(true);
        }
    }
    @Override
    public void onSuccess(String action, JsonObject data) {
        if (action.compareTo("login.json") == 0) {
            // The key is stored before the user info request, which sends it along.
            String apiKey = data.get("api_key").getAsString();
            mApplication.setApiKey(apiKey);
            // Uses the ID as typed now, trimmed, not a value from the reply.
            HttpsManager.getInstance().getUserInfo(apiKey, mEdtId.getText().toString().trim());

            Gson gson = new GsonBuilder().create();
            JsonArray arr = data.get("stationList").getAsJsonArray();
            // The TypeToken gives Gson the generic list type so each array item becomes an
            // OperStationInfo.
            List<OperStationInfo> list = gson.fromJson(arr, new TypeToken<List<OperStationInfo>>(){}.getType());
            mApplication.setParkingLocationList(list);
        } else if (action.compareTo("getUserInfo.json") == 0) {
            UserInfo info = new UserInfo();
            int level = data.get("userLevel").getAsInt();
            info.setId(data.get("userId").getAsString());
            info.setPhone(data.get("userPhone").getAsString());
            info.setLevel(level);
            // The password comes from the field because the reply doesn't include it.
            info.setPassword(mEdtPw.getText().toString().trim());

            JsonArray arr = data.get("userCarList").getAsJsonArray();
            // A car list is set only when the array has items; otherwise UserInfo keeps its own
            // default.
            if (arr != null && arr.size() != 0) {
                int length = arr.size();
                List<CarInfo> infoList = new ArrayList<>();
                for (int i = 0; i < length; i++) {
                    CarInfo carInfo = new CarInfo();
                    JsonObject obj = arr.get(i).getAsJsonObject();
                    carInfo.setCarSaleCode(obj.get("userCarSalesCode").getAsString());
                    carInfo.setCarNumber(obj.get("userCarNumber").getAsString());
                    infoList.add(carInfo);
                }
                info.setCarInfoList(infoList);
            }

            mApplication.setUserInfo(info);
            // Only level 1 opens the user screen; every other value, 0 and negatives included,
            // opens the admin screen with the level passed on.
            if (level == 1) {
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();
            } else {
                Intent adminIntent = new Intent(this, AdmMainActivity.class);
                adminIntent.putExtra("level", level);
                startActivity(adminIntent);
                finish();
            }
        }
    }
    @Override
    public void onError(String action, int code, String msg) {
        if (msg != null) {
            UtilManager.msg(this, msg);
        } else {
            UtilManager.msg(this, "Unknown Error");
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.a_login_btn_login:
                try {
                    // Both values are trimmed, so " abc " is sent as "abc".
                    String id = mEdtId.getText().toString().trim();
                    String pw = mEdtPw.getText().toString().trim();
                    HttpsManager.getInstance().setHttpResponseListener(this);
                    HttpsManager.getInstance().login(id, pw);
                    // Credentials are written to config when the request is sent, before any
                    // reply, and only for the flags that are on.
                    if (mApplication.getConfig().isAutoLogin()) {
                        mApplication.getConfig().setUserPwd(pw);
                    }
                    if (mApplication.getConfig().isRememberId()) {
                        mApplication.getConfig().setUserId(id);
                    }
                } catch (Exception e) {

                }
                break;
            case R.id.a_login_btn_secret:
                // hidden server address dialog after seven taps
                if (clickCount < 7) {
                    clickCount += 1;
                }
                if (clickCount >= 7) {
                    clickCount = 0;
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    final EditText edt = new EditText(getApplicationContext());
                    // Prefilled with the base URL currently in use.
                    edt.setText(HttpsConst.URL_DEFAULT);
                    builder.setTitle("서버 아이피 설정");
                    builder.setCancelable(false);
                    builder.setView(edt);
                    builder.setMessage("서버 아이피를 설정해주세요. ex) http://203.0.113.78:8080/api/v1/m/");
                    builder.setPositiveButton("저장", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String value = edt.getText().toString();
                            // Saved to config for later launches, set in the static URL the
                            // requests use, then the manager is asked to update.
                            mApplication.getConfig().setServerIP(value);
                            HttpsConst.URL_DEFAULT = value;
                            HttpsManager.getInstance().update();
                        }
                    });
                    builder.setNegativeButton("취소", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
                break;
            case R.id.a_login_btn_join:
                startActivity(new Intent(this, JoinActivity.class));
                break;
            case R.id.a_login_btn_find_id:
                startActivity(new Intent(this, FindIdActivity.class));
                break;
            case R.id.a_login_btn_find_pw:
                startActivity(new Intent(this, FindPwActivity.class));
                break;
        }
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.a_li_cb_auto_login:
                mApplication.getConfig().setAutoLogin(isChecked);
                break;
            case R.id.a_li_cb_save_id:
                mApplication.getConfig().setRememberId(isChecked);
                break;
        }
    }
}
