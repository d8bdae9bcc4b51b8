/*
 * Runs an admin violation lookup by car number and date range, and lets the admin send an SMS for
 * a listed row. init binds the views, presets both dates to today, creates the two calendar
 * dialogs and hides the list and footer. onClick starts the lookup or opens a dialog whose pick
 * overwrites the date text that the lookup reads. The single HttpsManager listener is pointed here
 * before the lookup and before each SMS, so onSuccess tells the two replies apart by their action
 * string. onDetach clears that listener.
 */
package com.rensatro.parking.fragments.adm;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.rensatro.parking.R;
import com.rensatro.parking.adapters.AdmViolationAdapter;
import com.rensatro.parking.adapters.CalendarItemAdapter;
import com.rensatro.parking.dialog.CalendarDialog;
import com.rensatro.parking.https.HttpsManager;
import com.rensatro.parking.https.HttpsResponseListener;
import com.rensatro.parking.model.InParkingInfo;
import com.rensatro.parking.statics.ThisApplication;
import com.rensatro.parking.utils.UtilManager;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class SubMenuFragment9 extends Fragment implements View.OnClickListener, HttpsResponseListener {

    public static final String TAG = "SubMenuFragment9";

    private ThisApplication mApplication;

    private View mRootView;
    private Button mBtnLookUp;

    private LinearLayout mBtnDtStart;
    private LinearLayout mBtnDtEnd;
    private TextView mTvDtStart;
    private TextView mTvDtEnd;
    private EditText mEdtCarNum;

    private CalendarDialog mStartCalendarDialog1;
    private CalendarDialog mEndCalendarDialog1;

    private RecyclerView mRecyclerView;
    private LinearLayout mFooterView;

    /**
     * Rows parsed from the latest violation reply; a non-empty list is handed to the adapter built
     * in onSuccess.
     */
    private List<InParkingInfo> mList;


    /**
     * Attaches an empty Bundle, so the fragment takes no arguments and all query input comes from
     * its own views.
     */
    public static SubMenuFragment9 newInstance() {
        SubMenuFragment9 fragment = new SubMenuFragment9();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mRootView = inflater.inflate(R.layout.fragment_sub9, container, false);
        // The application object supplies the API key and the logged-in user id that go with both
        // the lookup and the SMS request.
        mApplication = (ThisApplication)getActivity().getApplicationContext();

        // init reads every view from mRootView, so it has to run after the inflate above.
        init();

        return mRootView;
    }

    private void init() {
        mEdtCarNum = mRootView.findViewById(R.id.f_s9_edt_car_num);

        mBtnLookUp = mRootView.findViewById(R.id.f_s9_btn_request);
        mBtnLookUp.setOnClickListener(this);

        mTvDtStart = mRootView.findViewById(R.id.f_s9_tv_dt_start);
        mTvDtEnd = mRootView.findViewById(R.id.f_s9_tv_dt_end);

        mBtnDtStart = mRootView.findViewById(R.id.f_s9_dt_start);
        mBtnDtStart.setOnClickListener(this);
        mBtnDtEnd = mRootView.findViewById(R.id.f_s9_dt_end);
        mBtnDtEnd.setOnClickListener(this);

        mStartCalendarDialog1 = CalendarDialog.newInstance();
        mEndCalendarDialog1 = CalendarDialog.newInstance();

        // Calendar.MONTH counts from 0, hence the +1: in March get returns 2 and 3 is passed, so
        // both date fields start at today.
        GregorianCalendar gcal = new GregorianCalendar();
        String dt = UtilManager.formatYYYYMMDDHHMMSS(gcal.get(Calendar.YEAR),
                gcal.get(Calendar.MONTH)+1, gcal.get(Calendar.DAY_OF_MONTH));
        mTvDtStart.setText(dt);
        mTvDtEnd.setText(dt);

        mRecyclerView = mRootView.findViewById(R.id.f_s9_recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The list and footer stay hidden until a reply with rows arrives.
        mRecyclerView.setVisibility(View.GONE);

        mFooterView = mRootView.findViewById(R.id.f_s9_foot);
        mFooterView.setVisibility(View.GONE);
    }

    /**
     * Clears the shared listener while it is still this fragment, so a lookup or SMS reply that
     * comes after detach does not reach it.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        HttpsManager.getInstance().removeHttpResponseListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.f_s9_btn_request :
                String carNum = mEdtCarNum.getText().toString();
                String start = mTvDtStart.getText().toString();
                String end = mTvDtEnd.getText().toString();
                // The car number may be blank and is sent as typed; only the two dates must be
                // non-empty.
                if (TextUtils.isEmpty(start) || TextUtils.isEmpty(end)) {
                    UtilManager.msg(getActivity().getApplicationContext(), R.string.toast_empty_dt);
                    return;
                }

                // Registering before the call makes the lookup reply come back to onSuccess or
                // onError below.
                HttpsManager.getInstance().setHttpResponseListener(this);
                HttpsManager.getInstance().getRegidentViolation(mApplication.getApiKey(), mApplication.getUserInfo().getId(), start, end, carNum);
                break;
            case R.id.f_s9_dt_start :
                // The visibility check keeps a second tap from showing a dialog that is already on
                // screen. The click listener is set again on each opening and writes the chosen
                // day into the start field.
                if (!mStartCalendarDialog1.isVisible()) {
                    mStartCalendarDialog1.show(getChildFragmentManager(), "");
                    mStartCalendarDialog1.setOnCalendarClickListener(new CalendarItemAdapter.OnCalendarClickListener() {
                        @Override
                        public void onItemClick(int position, int year, int month, int day, long date) {
                            mTvDtStart.setText(UtilManager.formatYYYYMMDDHHMMSS(year, month, day));
                        }
                    });
                }
                break;
            case R.id.f_s9_dt_end :
                if (!mEndCalendarDialog1.isVisible()) {
                    mEndCalendarDialog1.show(getChildFragmentManager(), "");
                    // Same pattern for the end date: the picked day replaces the end text that the
                    // next lookup sends.
                    mEndCalendarDialog1.setOnCalendarClickListener(new CalendarItemAdapter.OnCalendarClickListener() {
                        @Override
                        public void onItemClick(int position, int year, int month, int day, long date) {
                            mTvDtEnd.setText(UtilManager.formatYYYYMMDDHHMMSS(year, month, day));
                        }
                    });
                }
                break;
        }
    }
    @Override
    public void onSuccess(String ACTION, JsonObject j) {
        Log.e(TAG, "onSuccess ACTION : " + ACTION);
        // compareTo returns 0 only on an exact match, which routes the list reply here and the SMS
        // reply to the branch below.
        if (ACTION.compareTo("regident/violation/list.json") == 0) {
            Gson gson = new GsonBuilder().create();
            JsonArray array = j.get("list").getAsJsonArray();
            // Generic types are erased at runtime, so the TypeToken carries List<InParkingInfo> to
            // Gson, letting it build InParkingInfo objects from the "list" array.
            Type type = new TypeToken<List<InParkingInfo>>(){}.getType();
            mList =  gson.fromJson(array, type);
            // On an empty reply only a toast is shown and the method returns, so the list and
            // footer keep whatever they showed before.
            if (mList.size() == 0) {
                UtilManager.msg(getActivity().getApplicationContext(), R.string.toast_empty_data);
                return;
            }

            // A row click sends an SMS with that row's phone number, area id, zone id and car
            // number.
            AdmViolationAdapter adapter = new AdmViolationAdapter(mList, new AdmViolationAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(InParkingInfo info) {
                    String phone = info.getPhoneNumber();
                    // A row with no phone number gets a toast and no request.
                    if (phone == null || TextUtils.isEmpty(phone)) {
                        UtilManager.msg(getActivity().getApplicationContext(), R.string.toast_empty_phone_not_send);
                        return;
                    }

                    // Inside the anonymous listener, a bare this would be the click listener
                    // itself, so the outer fragment is named to keep the SMS reply coming to
                    // onSuccess.
                    HttpsManager.getInstance().setHttpResponseListener(SubMenuFragment9.this);
                    HttpsManager.getInstance().sendSms(mApplication.getApiKey(), mApplication.getUserInfo().getId(), info.getPhoneNumber(), info.getOperAreaId(), info.getOperZoneId(), info.getCarNo());
                }
            });
            mRecyclerView.setAdapter(adapter);

            mRecyclerView.setVisibility(View.VISIBLE);
            mFooterView.setVisibility(View.VISIBLE);

        }
        else if (ACTION.compareTo("regident/violation/sms.json") == 0) {
            // The SMS reply carries a boolean under "successful": true shows the success toast,
            // false the failure toast.
            boolean success = j.get("successful").getAsBoolean();
            if (success) {
                UtilManager.msg(getActivity().getApplicationContext(), R.string.toast_sms_success);
            }
            else {
                UtilManager.msg(getActivity().getApplicationContext(), R.string.toast_failed);
            }
        }
    }

    @Override
    public void onError(String ACTION, int statusCode, String error) {
        // Shows the error text for both the lookup and the SMS action, with no change to the list.
        UtilManager.msg(getActivity().getApplicationContext(), error);

    }
}
