/*
 * Lets an admin correct the recorded car number of one parked-car entry. The entry comes in as an
 * InParkingInfo in the "data" extra, and its current number and entry photo are shown. The typed
 * replacement is sent through the shared HttpsManager, with this activity registered as the
 * response listener. A successful modify response returns result code 1 to the caller and closes
 * the screen.
 */
package com.rensatro.parking.activities.admin;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.rensatro.parking.R;
import com.rensatro.parking.https.HttpsManager;
import com.rensatro.parking.https.HttpsResponseListener;
import com.rensatro.parking.model.InParkingInfo;
import com.rensatro.parking.statics.ThisApplication;
import com.rensatro.parking.utils.UtilManager;

public class AdmCarNoBugModifyActivity extends AppCompatActivity implements View.OnClickListener, HttpsResponseListener {

    public static final String TAG = "AdmCarNoBugModActivity";
    private ThisApplication mApplication;
    private ImageView mIvMyCarImg;
    private TextView mTvMyCarNum;
    private EditText mEdtModCarNum;
    private Button mBtnMod;
    /**
     * The entry being corrected. Its car number and image fill the view, and its in-car sequence
     * number identifies the record on the server.
     */
    private InParkingInfo mSelectedData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adm_car_no_bug_modify);
        mApplication = (ThisApplication) getApplicationContext();
        mSelectedData = (InParkingInfo)getIntent().getSerializableExtra("data");
        if (mSelectedData == null) {
            finish();
        }
        init();
    }

    private void init() {
        mBtnMod = findViewById(R.id.a_nobug_btn_mod);
        mBtnMod.setOnClickListener(this);
        mIvMyCarImg = findViewById(R.id.a_adm_nobug_iv);
        mTvMyCarNum = findViewById(R.id.a_nobug_txt);
        mEdtModCarNum = findViewById(R.id.a_nobug_edt_car_num);
        mTvMyCarNum.setText(mSelectedData.getCarNo());
        // If the image path fails to load, Glide shows the launcher icon in its place.
        Glide.with(this).load(mSelectedData.getInCarImgPath()).error(R.mipmap.ic_launcher).into(mIvMyCarImg);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.a_adm_nobug_btn_back:
                finish();
                break;
            case R.id.a_nobug_btn_mod:{
                String modStr = mEdtModCarNum.getText().toString();
                // Empty input shows a toast and sends no request.
                if (modStr == null || TextUtils.isEmpty(modStr)) {
                    UtilManager.msg(getApplicationContext(), R.string.toast_empty_car_num);
                    return;
                }
                // The singleton's listener is set just before the request, so the reply comes back
                // to this activity's onSuccess or onError.
                HttpsManager.getInstance().setHttpResponseListener(this);
                HttpsManager.getInstance().modifyCarNobugInfo(mApplication.getApiKey(), mApplication.getUserInfo().getId(), modStr, mSelectedData.getInCarSeq());
            }
            break;
        }
    }

    @Override
    public void onSuccess(String action, JsonObject data) {
        Log.e(TAG, "onSuccess ACTION : " + action);
        // Only the modify action closes the screen. Any other action that reaches this listener is
        // logged and ignored.
        if (action.compareTo("carNobug/modify.json") == 0) {
            // Result code 1 tells the launching screen that the car number was changed.
            setResult(1);
            finish();
        }
    }

    @Override
    public void onError(String action, int code, String msg) {
        // On failure the server's message is shown as a toast and the screen stays open, so the
        // number can be edited and sent again.
        UtilManager.msg(getApplicationContext(), msg);
    }
}
