/*
 * Runs an admin history lookup: a car number and a start and end date, both preset to today, are
 * sent as one query through the shared HttpsManager, and the returned rows are listed.
 * onCreateView inflates the layout and init binds the views, fills in the dates and hides the list
 * and footer until a result arrives. onClick either starts the request or opens one of two
 * calendar dialogs. A date picked there overwrites the date text, which is the only place the
 * chosen range is kept. The fragment registers itself as the manager's listener just before each
 * request, so the reply comes back through onSuccess or onError.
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
import com.rensatro.parking.adapters.AdmNormalAdapter;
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

public class SubMenuFragment8 extends Fragment implements View.OnClickListener, HttpsResponseListener {

    public static final String TAG = "SubMenuFragment8";


    private ThisApplication mApplication;
    private View mRootView;
    private EditText mEdtCarNum;
    private Button mBtnLookUp;

    private LinearLayout mBtnDtStart;
    private LinearLayout mBtnDtEnd;
    private TextView mTvDtStart;
    private TextView mTvDtEnd;

    private CalendarDialog mStartCalendarDialog1;
    private CalendarDialog mEndCalendarDialog1;

    private RecyclerView mRecyclerView;
    private LinearLayout mFooterView;

    /**
     * Rows parsed from the latest history reply, replaced on each one and handed to a new adapter
     * when not empty.
     */
    private List<InParkingInfo> mList;

    /**
     * Attaches an empty Bundle, so the fragment takes no arguments and all query input comes from
     * its own views.
     */
    public static SubMenuFragment8 newInstance() {
        SubMenuFragment8 fragment = new SubMenuFragment8();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mRootView = inflater.inflate(R.layout.fragment_sub8, container, false);
        // The application object supplies the API key and the logged-in user whose id goes with
        // every request.
        mApplication = (ThisApplication)getActivity().getApplicationContext();


        // init reads every view from mRootView, so it has to run after the inflate above.
        init();

        return mRootView;
    }

    private void init() {
        mEdtCarNum = mRootView.findViewById(R.id.f_s8_edt_car_num);
        mBtnLookUp = mRootView.findViewById(R.id.f_s8_btn_request);
        mBtnLookUp.setOnClickListener(this);

        mTvDtStart = mRootView.findViewById(R.id.f_s8_tv_dt_start);
        mTvDtEnd = mRootView.findViewById(R.id.f_s8_tv_dt_end);

        mBtnDtStart = mRootView.findViewById(R.id.f_s8_dt_start);
        mBtnDtStart.setOnClickListener(this);
        mBtnDtEnd = mRootView.findViewById(R.id.f_s8_dt_end);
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

        mRecyclerView = mRootView.findViewById(R.id.f_s8_recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The list and its footer stay hidden until a reply with at least one row arrives.
        mRecyclerView.setVisibility(View.GONE);

        mFooterView = mRootView.findViewById(R.id.f_s8_foot);
        mFooterView.setVisibility(View.GONE);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.f_s8_btn_request :
                String carNum = mEdtCarNum.getText().toString();
                String start = mTvDtStart.getText().toString();
                String end = mTvDtEnd.getText().toString();
                // The car number may be blank and is sent as typed; only the two dates must be
                // non-empty.
                if (TextUtils.isEmpty(start) || TextUtils.isEmpty(end)) {
                    UtilManager.msg(getActivity().getApplicationContext(), R.string.toast_empty_dt);
                    return;
                }

                // The manager holds a single listener, so it is pointed at this fragment before
                // each call, or the reply would go to whoever registered last.
                HttpsManager.getInstance().setHttpResponseListener(this);
                HttpsManager.getInstance().getRegidentHistory(mApplication.getApiKey(), mApplication.getUserInfo().getId(), start, end, carNum);
                break;
            case R.id.f_s8_dt_start :
                // The visibility check keeps a second tap from showing a dialog that is already on
                // screen. The click listener is set again on each opening and writes the picked
                // day into the text that the lookup reads.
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
            case R.id.f_s8_dt_end :
                if (!mEndCalendarDialog1.isVisible()) {
                    mEndCalendarDialog1.show(getChildFragmentManager(), "");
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
        // compareTo returns 0 only when the action equals the history endpoint, so replies for
        // other actions are ignored here.
        if (ACTION.compareTo("regident/history/list.json") == 0) {
            Gson gson = new GsonBuilder().create();
            JsonArray array = j.get("list").getAsJsonArray();
            // Generic types are erased at runtime, so the TypeToken carries List<InParkingInfo> to
            // Gson, letting it build InParkingInfo objects from the "list" array.
            Type type = new TypeToken<List<InParkingInfo>>(){}.getType();
            mList =  gson.fromJson(array, type);
            // On an empty result the toast is shown and the previous rows, if any, are hidden.
            if (mList.size() == 0) {
                UtilManager.msg(getActivity().getApplicationContext(), R.string.toast_empty_data);
                mRecyclerView.setVisibility(View.GONE);
                mFooterView.setVisibility(View.GONE);
                return;
            }

            // A fresh adapter on each reply replaces any rows from an earlier lookup.
            AdmNormalAdapter adapter = new AdmNormalAdapter(mList);
            mRecyclerView.setAdapter(adapter);

            mRecyclerView.setVisibility(View.VISIBLE);
            mFooterView.setVisibility(View.VISIBLE);

        }

    }

    @Override
    public void onError(String ACTION, int statusCode, String error) {
        // Shows the error text for any action and leaves the list as it was.
        UtilManager.msg(getActivity().getApplicationContext(), error);
    }
}
