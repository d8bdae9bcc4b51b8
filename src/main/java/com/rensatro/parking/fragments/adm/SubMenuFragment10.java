/*
 * Builds an admin screen with two tabs that swap inside one container: the first registers an
 * invited car from a start date and a car number, and the second looks up invited cars between two
 * dates and lists them. Date fields open calendar dialogs that write the chosen day back into
 * their text views. Each lookup button first makes this fragment the listener of the shared
 * HttpsManager and then sends its request. onSuccess tells the replies apart by their action
 * string, showing a toast for a registration and filling the RecyclerView and footer for a list.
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
import android.widget.RadioGroup;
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
import com.rensatro.parking.adapters.AdmInviteAdapter;
import com.rensatro.parking.adapters.CalendarItemAdapter;
import com.rensatro.parking.dialog.CalendarDialog;
import com.rensatro.parking.https.HttpsManager;
import com.rensatro.parking.https.HttpsResponseListener;
import com.rensatro.parking.model.InviteCarInfo;
import com.rensatro.parking.statics.ThisApplication;
import com.rensatro.parking.utils.UtilManager;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class SubMenuFragment10 extends Fragment implements View.OnClickListener, HttpsResponseListener {
    public static final String TAG = "SubMenuFragment10";

    private ThisApplication mApplication;

    private View mRootView;
    /**
     * Both sub views are inflated once and kept for the fragment's life, so typed text and chosen
     * dates survive switching tabs; only one is attached to mContentView at a time.
     */
    private View mSubView1;
    private View mSubView2;
    private RadioGroup mRadioGroup;
    private LinearLayout mContentView;

    private TextView mTvDtStart1; // 만료일 (시작일)
    private LinearLayout mBtnDtStart1;
    private LinearLayout mFooterView;
    private CalendarDialog mStartCalendarDialog1;
    private Button mBtnLookUp1;    // 조회
    private EditText mEdtCarNo1; // 차번호 입력

    private TextView mTvDtStart2; // 만료일 (시작일)
    private TextView mTvDtEnd2; // 만료일 (종료일)
    private LinearLayout mBtnDtStart2;
    private LinearLayout mBtnDtEnd2;
    private CalendarDialog mStartCalendarDialog2;
    private CalendarDialog mEndCalendarDialog2;
    private Button mBtnLookUp2;    // 조회
    private EditText mEdtCarNo2; // 차번호 입력
    private RecyclerView mRecyclerView;

    /**
     * Replaced by each non-empty list reply and handed to the adapter built in onSuccess.
     */
    private List<InviteCarInfo> inviteCarList;


    public static SubMenuFragment10 newInstance() {
        SubMenuFragment10 fragment = new SubMenuFragment10();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_sub10, container, false);
        // Inflated without attaching (attachToRoot false), because init adds them to mContentView
        // itself.
        mSubView1 = LayoutInflater.from(getActivity()).inflate(R.layout.f10_sub_view_01, container, false);
        mSubView2 = LayoutInflater.from(getActivity()).inflate(R.layout.f10_sub_view_02, container, false);
        mApplication = (ThisApplication) getActivity().getApplicationContext();



        init();
        return mRootView;
    }

    private void init() {
        mContentView = mRootView.findViewById(R.id.f_s10_content);
        // Sub view 1 is attached first, so the screen opens on the registration form until the
        // radio group selection changes.
        mContentView.addView(mSubView1);

        mRadioGroup = mRootView.findViewById(R.id.f_s10_rg);
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId == R.id.f_s10_rb1) {
                    // The current child is removed before adding the other one, so the container
                    // never holds both forms at once.
                    mContentView.removeAllViews();
                    mContentView.addView(mSubView1);
                }else if(checkedId == R.id.f_s10_rb2) {
                    mContentView.removeAllViews();
                    mContentView.addView(mSubView2);
                }
            }
        });

        mBtnDtStart1 = mSubView1.findViewById(R.id.f10_s1_dt_start);
        mStartCalendarDialog1 = CalendarDialog.newInstance();
        mTvDtStart1 = mSubView1.findViewById(R.id.f10_s1_tv_dt_start);
        mBtnLookUp1 = mSubView1.findViewById(R.id.f10_s1_btn_request);
        mEdtCarNo1 = mSubView1.findViewById(R.id.f10_s1_edt_car_num);

        mBtnDtStart1.setOnClickListener(this);
        mBtnLookUp1.setOnClickListener(this);

        mBtnDtStart2 = mSubView2.findViewById(R.id.f10_s2_dt_start);
        mBtnDtEnd2 = mSubView2.findViewById(R.id.f10_s2_dt_end);
        mStartCalendarDialog2 = CalendarDialog.newInstance();
        mEndCalendarDialog2 = CalendarDialog.newInstance();

        mTvDtStart2 = mSubView2.findViewById(R.id.f10_s2_tv_dt_start);
        mTvDtEnd2 = mSubView2.findViewById(R.id.f10_s2_tv_dt_end);
        mEdtCarNo2 = mSubView2.findViewById(R.id.f10_s2_edt_car_num);
        mBtnLookUp2 = mSubView2.findViewById(R.id.f10_s2_btn_request);

        mBtnDtStart2.setOnClickListener(this);
        mBtnDtEnd2.setOnClickListener(this);
        mBtnLookUp2.setOnClickListener(this);



        mRecyclerView = mSubView2.findViewById(R.id.f10_s2_recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mFooterView = mSubView2.findViewById(R.id.f10_s2_foot);
        // The footer stays hidden until a non-empty list reply arrives.
        mFooterView.setVisibility(View.GONE);

        GregorianCalendar today = new GregorianCalendar();
        // Calendar.MONTH is zero-based, hence the +1: on 5 March it returns 2 and 3 is passed to
        // the formatter.
        String todayStr = UtilManager.formatYYYYMMDDHHMMSS(today.get(Calendar.YEAR), today.get(Calendar.MONTH)+1, today.get(Calendar.DAY_OF_MONTH));

        // All three date fields start at today, so a lookup made without picking dates uses
        // today's date.
        mTvDtStart1.setText(todayStr);
        mTvDtStart2.setText(todayStr);
        mTvDtEnd2.setText(todayStr);
    }

    @Override
    public void onClick(View v) {

        switch(v.getId()) {
            case R.id.f10_s1_dt_start: // sub1
                // The isVisible check keeps a second tap from showing the dialog again while it is
                // already open.
                if(!mStartCalendarDialog1.isVisible()) {
                    mStartCalendarDialog1.show(getChildFragmentManager(), "");
                    // A new listener is set on each open; the picked year, month and day are
                    // formatted unchanged, unlike init, which adds 1 to Calendar.MONTH.
                    mStartCalendarDialog1.setOnCalendarClickListener(new CalendarItemAdapter.OnCalendarClickListener() {
                        @Override
                        public void onItemClick(int position, int year, int month, int day, long dateInMillis) {
                            mTvDtStart1.setText(UtilManager.formatYYYYMMDDHHMMSS(year, month, day));
                        }
                    });
                }
                break;
            case R.id.f10_s2_dt_start: // sub2
                if(!mStartCalendarDialog2.isVisible()) {
                    mStartCalendarDialog2.show(getChildFragmentManager(), "");
                    mStartCalendarDialog2.setOnCalendarClickListener(new CalendarItemAdapter.OnCalendarClickListener() {
                        @Override
                        public void onItemClick(int position, int year, int month, int day, long dateInMillis) {
                            mTvDtStart2.setText(UtilManager.formatYYYYMMDDHHMMSS(year, month, day));
                        }
                    });
                }
                break;

            case R.id.f10_s1_btn_request: // sub1
                // The date is sent exactly as the text view shows it.
                String startDt = mTvDtStart1.getText().toString();
                String carNo = mEdtCarNo1.getText().toString();
                // A blank car number shows a toast and returns before any request is made.
                if(carNo == null || TextUtils.isEmpty(carNo)) {
                    UtilManager.msg(getActivity(), R.string.toast_empty_car_num);
                    return;
                }

                // HttpsManager is a singleton that holds one listener, so it is pointed here
                // before each request and the reply then reaches this fragment's onSuccess or
                // onError.
                HttpsManager.getInstance().setHttpResponseListener(this);
                HttpsManager.getInstance().addInviteCar(mApplication.getApiKey(), mApplication.getUserInfo().getId(), startDt, carNo);
                break;

            case R.id.f10_s2_btn_request: // sub2
                String startDt2 = mTvDtStart2.getText().toString();
                String endDt2 = mTvDtEnd2.getText().toString();

                // Both dates must be non-empty; the range is sent as displayed, with no other
                // check on the two values.
                if(TextUtils.isEmpty(startDt2) || TextUtils.isEmpty(endDt2)) {
                    UtilManager.msg(getActivity().getApplicationContext(),  R.string.toast_empty_dt);
                    return;
                }

                HttpsManager.getInstance().setHttpResponseListener(this);
                HttpsManager.getInstance().getInviteCarList(mApplication.getApiKey(), mApplication.getUserInfo().getId(), startDt2, endDt2);
                break;


            case R.id.f10_s2_dt_end: // sub2
                if(!mEndCalendarDialog2.isVisible()) {
                    mEndCalendarDialog2.show(getChildFragmentManager(), "");
                    mEndCalendarDialog2.setOnCalendarClickListener(new CalendarItemAdapter.OnCalendarClickListener() {
                        @Override
                        public void onItemClick(int position, int year, int month, int day, long dateInMillis) {
                            mTvDtEnd2.setText(UtilManager.formatYYYYMMDDHHMMSS(year, month, day));

                        }
                    });
                }
                break;
        }

    }

    @Override
    public void onSuccess(String action, JsonObject result) {
        Log.e(TAG, "onSuccess ACTION : " + action);

        // compareTo returning 0 means an exact match of the action string, which selects the reply
        // being handled.
        if(action.compareTo("invite/car/create.json") == 0) { // 초대차량등록
            // Only the "successful" flag is read, and it decides which toast appears.
            boolean success = result.get("successful").getAsBoolean();
            if(success) {

                UtilManager.msg(getActivity().getApplicationContext(),  R.string.toast_insert_success);

            }else {
                UtilManager.msg(getActivity().getApplicationContext(),  R.string.toast_failed_insert);
            }
        }else if(action.compareTo("invite/car/list.json") == 0) {
            // The TypeToken supplies the generic List<InviteCarInfo> type, which a plain class
            // literal cannot express because of type erasure.
            Gson gson = new GsonBuilder().create();
            JsonArray arr = result.get("list").getAsJsonArray();

            inviteCarList = gson.fromJson(arr, new TypeToken<List<InviteCarInfo>>() {}.getType());
            // On an empty list the results are hidden and the method returns early, leaving any
            // earlier adapter in place but out of sight.
            if(inviteCarList.size() == 0) {
                UtilManager.msg(getActivity().getApplicationContext(),  R.string.toast_empty_data);
                mRecyclerView.setVisibility(View.GONE);
                mFooterView.setVisibility(View.GONE);
                return;
            }
            // A new adapter is built for every non-empty reply instead of updating the old one.
            AdmInviteAdapter adapter = new AdmInviteAdapter(inviteCarList);
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.setVisibility(View.VISIBLE);
            mFooterView.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onError(String action, int errCode, String errMsg) {
        // The server's message is shown for any failed action, whether it came from the
        // registration or the list lookup.
        UtilManager.msg(getActivity(), errMsg);
    }
}
