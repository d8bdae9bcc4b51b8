/*
 * Issues a coupon to one parked car. The car comes in as an InParkingInfo in the "data" extra. On
 * open, the coupon types available to the logged-in user are requested. Their names fill a
 * spinner, and selecting one shows its remaining quantity. The add button issues the selected type
 * to the car's number. A successful issue shows a toast and closes the screen, while a failed one
 * leaves it open. Both replies arrive in onSuccess and are told apart by their action string.
 */
package com.rensatro.parking.activities.admin;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.rensatro.parking.R;
import com.rensatro.parking.https.HttpsManager;
import com.rensatro.parking.https.HttpsResponseListener;
import com.rensatro.parking.model.CouponAgencyInfo;
import com.rensatro.parking.model.InParkingInfo;
import com.rensatro.parking.statics.ThisApplication;
import com.rensatro.parking.utils.UtilManager;

import java.util.List;

public class AdmInsertCouponActivity extends AppCompatActivity implements View.OnClickListener, HttpsResponseListener, AdapterView.OnItemSelectedListener {

    private ThisApplication mApplication;
    private ImageView mIvMyCarImg;
    private TextView mTvCarNo;
    private AppCompatSpinner mSpnCoupon1;
    private TextView mTvCouponCnt;
    private InParkingInfo mSelectedData;
    /**
     * Coupon types from the last list reply. Spinner positions map one-to-one onto this list.
     */
    private List<CouponAgencyInfo> mList;
    /**
     * The currently selected coupon type. It stays null until the spinner reports a selection.
     */
    private CouponAgencyInfo mSelectedCouponAgency;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adm_insert_coupon);
        mApplication = (ThisApplication) getApplicationContext();
        mSelectedData = (InParkingInfo)getIntent().getSerializableExtra("data");
        if (mSelectedData == null) {
            finish();
        }
        init();
    }

    private void init() {
        mTvCarNo = findViewById(R.id.a_adm_insert_coupon_tv_car);
        mIvMyCarImg = findViewById(R.id.a_adm_insert_coupon_iv);
        mSpnCoupon1 = findViewById(R.id.a_adm_insert_coupon_spn_1);
        mTvCouponCnt = findViewById(R.id.a_adm_txt_coupon_cnt);

        mTvCarNo.setText(mSelectedData.getCarNo());
        Glide.with(this).load(mSelectedData.getInCarImgPath()).error(R.mipmap.ic_launcher).into(mIvMyCarImg);

        HttpsManager.getInstance().setHttpResponseListener(this);
        // The coupon list depends only on the user id, not on the selected car.
        HttpsManager.getInstance().getCouponAgency(mApplication.getApiKey(), mApplication.getUserInfo().getId());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.a_adm_insert_coupon_btn_back:
                finish();
                break;
            // Tapping the spinner's surrounding row opens the spinner's dropdown.
            case R.id.a_adm_insert_coupon_spn_root1:
                mSpnCoupon1.performClick();
                break;
            case R.id.a_insert_coupon_btn_add:
                // Before the coupon list loads, or with an empty list, no coupon type is selected.
                if (mSelectedCouponAgency == null) {
                    UtilManager.msg(getApplicationContext(), R.string.toast_empty_data);
                    return;
                }
                HttpsManager.getInstance().setHttpResponseListener(this);
                // Coupons are issued by car number, unlike the other admin actions here, which
                // send the in-car sequence.
                HttpsManager.getInstance().giveCoupon(mApplication.getApiKey(), mApplication.getUserInfo().getId(), mSelectedData.getCarNo(), mSelectedCouponAgency.getCouponTypeSeq());
                break;
        }
    }

    @Override
    public void onSuccess(String action, JsonObject data) {
        Log.e("ADMINSERTCOUPON", "onSuccess ACTION : " + action);
        if (action.compareTo("coupon/agencyCoupon/list.json") == 0) {
            Gson gson = new GsonBuilder().create();
            JsonArray arr = data.get("list").getAsJsonArray();
            mList = gson.fromJson(arr, new TypeToken<List<CouponAgencyInfo>>(){}.getType());
            int len = mList.size();
            // An empty list gives an empty spinner with no placeholder. No selection is then
            // reported, so mSelectedCouponAgency stays null and the add button is refused.
            String[] all = new String[len];
            for (int i = 0; i < len; i++) {
                all[i] = mList.get(i).getCouponeTypeName();
            }
            ArrayAdapter<String> arrayAdapter1 = new ArrayAdapter<>(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, all);
            mSpnCoupon1.setAdapter(arrayAdapter1);
            // The listener is attached after the adapter, so the spinner's initial selection also
            // sets the selected type and its count.
            mSpnCoupon1.setOnItemSelectedListener(this);

        } else if (action.compareTo("coupon/issue.json") == 0) {
            // Only "isIssue" decides the outcome. The screen closes only on success, so a failed
            // issue can be retried.
            if (data.get("isIssue").getAsBoolean() == true) {
                UtilManager.msg(getApplicationContext(), R.string.toast_success_coupon);
                finish();
            } else {
                UtilManager.msg(getApplicationContext(), R.string.toast_failed_insert);
            }
        }
    }

    @Override
    public void onError(String action, int code, String msg) {
        // Failures from either request show the server's message and leave the screen as it is.
        UtilManager.msg(getApplicationContext(), msg);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        int viewId = parent.getId();
        switch (viewId) {
            case R.id.a_adm_insert_coupon_spn_1: {
                View v = parent.getChildAt(0);
                // Child 0 is the spinner's visible selected-item view, which is recolored on each
                // selection.
                if (v != null) ((CheckedTextView)v).setTextColor(ContextCompat.getColor(this, R.color.gray_blue));
                // Position indexes mList directly, because the spinner's items were built from
                // mList in the same order.
                mSelectedCouponAgency = mList.get(position);
                // The remaining quantity is that of the selected type as last loaded. It is not
                // reloaded after a coupon is issued.
                mTvCouponCnt.setText(String.valueOf(mSelectedCouponAgency.getRemainsQty()));
            }
            break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
