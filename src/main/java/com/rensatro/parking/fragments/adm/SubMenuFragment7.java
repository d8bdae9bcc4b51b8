/*
 * Runs an admin lookup of unpaid parking records over a date range and a typed car number. Both
 * date labels start at today and can be changed through two calendar dialogs, one per label. The
 * request button reads the labels and car number text and sends them, with the API key and user
 * id, through the shared HttpsManager. The answer arrives in onSuccess, which fills the recycler
 * view or hides it on an empty list. The list and footer stay hidden until a non-empty result
 * comes back.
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
import com.rensatro.parking.adapters.AdmNonPaymentAdapter;
import com.rensatro.parking.adapters.CalendarItemAdapter;
import com.rensatro.parking.dialog.CalendarDialog;
import com.rensatro.parking.https.HttpsManager;
import com.rensatro.parking.https.HttpsResponseListener;
import com.rensatro.parking.model.OutParkingInfo;
import com.rensatro.parking.statics.ThisApplication;
import com.rensatro.parking.utils.UtilManager;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class SubMenuFragment7 extends Fragment implements View.OnClickListener, HttpsResponseListener {
    public static final String TAG = "SubMenuFragment7";

    /**
     * Builds the fragment with an empty argument bundle; no argument is read back in this class.
     */
    public static SubMenuFragment7 newInstance() {
        SubMenuFragment7 fragment = new SubMenuFragment7();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private View mRootView;

    private TextView mTvDtStart, mTvDtEnd;
    private LinearLayout mBtnDtStart, mBtnDtEnd;
    private Button mBtnLookUp;

    /**
     * One dialog per date label, created once in init and reused on every tap.
     */
    private CalendarDialog mStartCalendarDialog, mEndCalendarDialog;

    private EditText mEdtCarNum;

    private ThisApplication mApplication;

    private RecyclerView mRecyclerView;
    private LinearLayout mFooterView;

    /**
     * Records parsed from the latest nonPayment/list.json answer; the adapter is built on this
     * list.
     */
    private List<OutParkingInfo> mList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView        = inflater.inflate(R.layout.fragment_sub7, container, false);

        mApplication = (ThisApplication) getActivity().getApplicationContext();

        init();

        return mRootView;
    }

    private void init() {
        mTvDtStart      = mRootView.findViewById(R.id.f_s7_tv_dt_start);
        mTvDtEnd      = mRootView.findViewById(R.id.f_s7_tv_dt_end);
        mBtnDtStart     = mRootView.findViewById(R.id.f_s7_dt_start);
        mBtnDtEnd       = mRootView.findViewById(R.id.f_s7_dt_end);
        mBtnLookUp      = mRootView.findViewById(R.id.f_s7_btn_request);

        mBtnDtStart.setOnClickListener(this);
        mBtnDtEnd.setOnClickListener(this);
        mBtnLookUp.setOnClickListener(this);

        mStartCalendarDialog    = CalendarDialog.newInstance();
        mEndCalendarDialog      = CalendarDialog.newInstance();

        mEdtCarNum  = mRootView.findViewById(R.id.f_s7_edt_car_num);

        GregorianCalendar gc = new GregorianCalendar();
        // Calendar.MONTH counts from 0, so 1 is added: in March gc gives 2 and the formatter
        // receives 3. Only year, month and day are passed to the formatter.
        String sDate = UtilManager.formatYYYYMMDDHHMMSS(gc.get(Calendar.YEAR), gc.get(Calendar.MONTH)+1, gc.get(Calendar.DATE));

        mTvDtStart.setText(sDate);
        mTvDtEnd.setText(sDate);

        mRecyclerView = mRootView.findViewById(R.id.f_s7_recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // List and footer stay hidden until a lookup returns at least one record.
        mRecyclerView.setVisibility(View.GONE);

        mFooterView = mRootView.findViewById(R.id.f_s7_foot);
        mFooterView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.f_s7_dt_start :
                // The isVisible check keeps a dialog that is already on screen from being shown
                // again.
                if (!mStartCalendarDialog.isVisible()) {
                    mStartCalendarDialog.show(getChildFragmentManager(), "");

                    // A listener is handed over after show on each opening. A picked day is
                    // formatted the same way as the initial date and written to the start label.
                    mStartCalendarDialog.setOnCalendarClickListener(new CalendarItemAdapter.OnCalendarClickListener() {
                        @Override
                        public void onItemClick(int position, int y, int m, int d, long sTimeMs) {
                            mTvDtStart.setText(UtilManager.formatYYYYMMDDHHMMSS(y, m, d));
                        }
                    });
                }
                break;
            case R.id.f_s7_dt_end :
                if (!mEndCalendarDialog.isVisible()) {
                    mEndCalendarDialog.show(getChildFragmentManager(), "");

                    // Same as the start dialog, but the picked day goes to the end label.
                    mEndCalendarDialog.setOnCalendarClickListener(new CalendarItemAdapter.OnCalendarClickListener() {
                        @Override
                        public void onItemClick(int position, int y, int m, int d, long sTimeMs) {
                            mTvDtEnd.setText(UtilManager.formatYYYYMMDDHHMMSS(y, m, d));
                        }
                    });
                }
                break;
            case R.id.f_s7_btn_request :
                String sDate = mTvDtStart.getText().toString();
                String eDate = mTvDtEnd.getText().toString();
                // An empty label on either side stops the lookup with a toast before any request
                // is sent.
                if (sDate.equals("") || TextUtils.isEmpty(sDate)) {
                    UtilManager.msg(getActivity().getApplicationContext(), R.string.toast_empty_dt);
                    return;
                }
                if (eDate.equals("") || TextUtils.isEmpty(eDate)) {
                    UtilManager.msg(getActivity().getApplicationContext(), R.string.toast_empty_dt);
                    return;
                }
                // The car number text is sent as typed, even when it is empty.
                String carNum = mEdtCarNum.getText().toString();
                // Registering just before the request sends the answer from the shared
                // HttpsManager to this fragment.
                HttpsManager.getInstance().setHttpResponseListener(this);
                HttpsManager.getInstance().getNonPaymentList(mApplication.getApiKey(), mApplication.getUserInfo().getId(), sDate, eDate, carNum);
                break;
        }
    }

    @Override
    public void onSuccess(String action, JsonObject data) {
        Log.e(TAG, "onSuccess ACTION : " + action);
        if (action.compareTo("nonPayment/list.json") == 0) {
            Gson gson = new GsonBuilder().create();
            // Parses the list array into OutParkingInfo records with a generic TypeToken.
            JsonArray arr = data.get("list").getAsJsonArray();
            mList = gson.fromJson(arr, new TypeToken<List<OutParkingInfo>>() {}.getType());

            // On an empty result the list and footer are hidden again, so no earlier results remain
            // on screen.
            if (mList.size() == 0) {
                UtilManager.msg(getActivity().getApplicationContext(), R.string.toast_empty_data);
                mRecyclerView.setVisibility(View.GONE);
                mFooterView.setVisibility(View.GONE);
                return;
            }

            // A new adapter is built for every non-empty answer, replacing the earlier results on
            // screen.
            AdmNonPaymentAdapter adapter = new AdmNonPaymentAdapter(mList);
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.setVisibility(View.VISIBLE);
            mFooterView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(String action, int errCode, String errMessage) {
        // Any failed request just shows the server's message as a toast, leaving the list as it
        // was.
        UtilManager.msg(getActivity().getApplicationContext(), errMessage);
    }
}
