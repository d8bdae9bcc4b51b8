/*
 * Applies a fee discount to one parked car. The car comes in as an InParkingInfo in the "data"
 * extra. On open, the discount codes for the car's in-car sequence are requested. The reply fills
 * a spinner and shows the payment amount. Selecting an item in the spinner stores the matching
 * code in mSelectedDiscountCodeData, and the add button sends that code's class code to the
 * server. The result is shown as a toast. All server replies arrive in onSuccess and are told
 * apart by their action string.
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
import com.rensatro.parking.model.InParkingInfo;
import com.rensatro.parking.statics.ThisApplication;
import com.rensatro.parking.utils.UtilManager;

import java.util.List;

public class AdmFeeAdjustActivity extends AppCompatActivity implements View.OnClickListener, HttpsResponseListener, AdapterView.OnItemSelectedListener {

    private ThisApplication mApplication;
    private ImageView mIvMyCarImg;
    private TextView mTvCarNo;
    private TextView mTvPrice;
    private AppCompatSpinner mSpnCode;
    public static final String TAG = "AdmFeeAdjustActivity";
    private InParkingInfo mSelectedData;
    /**
     * Discount codes parsed from the last list reply. Spinner positions index into this list,
     * except when it is empty and the spinner holds only the placeholder.
     */
    private List<InParkingInfo> mSelectedDiscountCodeList;
    /**
     * The code that is currently selected. It stays null until a real code is selected, and the
     * add button refuses to proceed while it is null.
     */
    private InParkingInfo mSelectedDiscountCodeData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adm_fee_adjust);
        mApplication = (ThisApplication) getApplicationContext();
        mSelectedData = (InParkingInfo)getIntent().getSerializableExtra("data");
        if (mSelectedData == null) {
            finish();
        }
        init();
    }

    private void init() {
        mTvCarNo = findViewById(R.id.a_adm_fee_adj_tv_car);
        mTvPrice = findViewById(R.id.a_adm_fee_adj_tv_price);
        mIvMyCarImg = findViewById(R.id.a_adm_fee_adj_iv);
        mSpnCode = findViewById(R.id.a_adm_fee_adj_spn_1);

        mTvCarNo.setText(mSelectedData.getCarNo());
        Glide.with(this).load(mSelectedData.getInCarImgPath()).error(R.mipmap.ic_launcher).into(mIvMyCarImg);

        HttpsManager.getInstance().setHttpResponseListener(this);
        // The request is keyed by the car's in-car sequence, so the codes and amount returned
        // belong to this entry.
        HttpsManager.getInstance().getFeeAdjDiscountList(mApplication.getApiKey(), mApplication.getUserInfo().getId(), mSelectedData.getInCarSeq());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // Tapping the spinner's surrounding row opens the spinner's dropdown.
            case R.id.a_adm_fee_adj_spn_root1:
                mSpnCode.performClick();
                break;
            case R.id.a_adm_fee_adj_btn_back:
                finish();
                break;
            case R.id.a_fee_adj_btn_add: {
                String s = (String)mSpnCode.getSelectedItem();
                // "없음" is the placeholder item added when the server returns no codes, so it
                // blocks applying a discount, as does a list or selection that has not arrived yet.
                if (s == null || s.equals("없음") || mSelectedDiscountCodeData == null) {
                    UtilManager.msg(getApplicationContext(), R.string.toast_empty_price);
                    return;
                }
                HttpsManager.getInstance().setHttpResponseListener(this);
                // The server receives only the selected code's class code, not its display name.
                HttpsManager.getInstance().applyFeeAdjDiscount(mApplication.getApiKey(), mApplication.getUserInfo().getId(), mSelectedData.getInCarSeq(), mSelectedDiscountCodeData.getDiscountClsCd());
            }
                break;
        }
    }

    @Override
    public void onSuccess(String action, JsonObject data) {
        Log.e(TAG, "onSuccess ACTION : " + action);
        if (action.compareTo("feeAdj/discount/list.json") == 0) {
            Gson gson = new GsonBuilder().create();
            JsonArray arr = data.get("list").getAsJsonArray();
            // Each element of the "list" array becomes an InParkingInfo. Only its discount class
            // name and class code are used here.
            mSelectedDiscountCodeList = gson.fromJson(arr, new TypeToken<List<InParkingInfo>>(){}.getType());
            // "payment_amt" is read as an int, formatted, and shown in parentheses with the 원
            // suffix.
            String price = UtilManager.decimalFormat(data.get("payment_amt").getAsInt());
            mTvPrice.setText("(" + price + "원)");

            int len = mSelectedDiscountCodeList.size();
            String[] listStr = null;
            // With no codes, the spinner gets one placeholder item instead of being blank. The add
            // button's check and the size guard in onItemSelected keep that item from being
            // applied.
            if (mSelectedDiscountCodeList.size() == 0) {
                listStr = new String[]{"없음"};
            } else {
                listStr = new String[len];
                for (int i = 0; i < len; i++) {
                    listStr[i] = mSelectedDiscountCodeList.get(i).getDiscountClsNm();
                }
            }
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, listStr);
            mSpnCode.setAdapter(arrayAdapter);
            // The listener is attached after the adapter. Android spinners also report their
            // initial selection, so the first real code becomes selected without the user touching
            // the spinner.
            mSpnCode.setOnItemSelectedListener(this);

        } else if (action.compareTo("feeAdj/discount/create.json") == 0) {
            // Both outcomes only show a toast, and the screen stays open either way.
            if (data.get("successful").getAsBoolean() == true) {
                UtilManager.msg(getApplicationContext(), R.string.toast_success_price);
            } else {
                UtilManager.msg(getApplicationContext(), R.string.toast_failed_price);
            }
        }
    }

    @Override
    public void onError(String action, int code, String msg) {
        // Errors from either request only show the server's message.
        UtilManager.msg(getApplicationContext(), msg);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        int viewId = parent.getId();
        switch (viewId) {
            case R.id.a_adm_fee_adj_spn_1: {
                // Child 0 is the spinner's visible selected-item view. It is recolored on every
                // selection because a new selection can replace that view.
                View v = parent.getChildAt(0);
                if (v != null) {
                    ((CheckedTextView) v).setTextColor(ContextCompat.getColor(this, R.color.gray_blue));
                }
                // This guard stops the placeholder position, for example position 0 of {"없음"},
                // from indexing an empty list. The selection then stays null.
                if (mSelectedDiscountCodeList.size() > 0) {
                    mSelectedDiscountCodeData = mSelectedDiscountCodeList.get(position);
                }
            }
            break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
