/*
 * Admin screen fragment with two panels that a radio group swaps: one searches subscriptions by
 * car number, name and start date and opens a result list, and the other registers a new
 * subscription. Both panels are inflated once and kept, so their inputs survive switching. The
 * register panel fills five spinners in a chain: each server reply builds one spinner's rows, and
 * picking a row there sends the request whose reply fills the next spinner. The ids picked along
 * the way are stored in fields that the join button reads. Replies arrive through the shared
 * HttpsManager listener, which this fragment sets before sending and removes in onDetach, and
 * onSuccess tells them apart by the action path.
 */
package com.rensatro.parking.fragments.adm;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.rensatro.parking.R;
import com.rensatro.parking.activities.admin.AdmSubscriberListActivity;
import com.rensatro.parking.adapters.CalendarItemAdapter;
import com.rensatro.parking.dialog.CalendarDialog;
import com.rensatro.parking.https.HttpsManager;
import com.rensatro.parking.https.HttpsResponseListener;
import com.rensatro.parking.model.AgencyInfo;
import com.rensatro.parking.model.CodeInfo;
import com.rensatro.parking.model.OperAreaInfo;
import com.rensatro.parking.model.OperZoneInfo;
import com.rensatro.parking.model.SubscriberInfo;
import com.rensatro.parking.statics.ThisApplication;
import com.rensatro.parking.utils.UtilManager;

import java.io.Serializable;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;

/**
 * Serves three roles: click handler for the buttons and the row layouts around spinners, network
 * callback, and item-selected listener for every spinner it fills; each callback branches on a
 * view id or an action path.
 */
public class SubMenuFragment1 extends Fragment implements View.OnClickListener, HttpsResponseListener, AdapterView.OnItemSelectedListener {
    /**
     * Log tag, also used as the fragment tag when the search date dialog is shown.
     */
    public static final String TAG = "SubMenuFragment1";

    /**
     * Fragment layout holding the radio group and the content container that shows one panel at a
     * time.
     */
    private View mRootView;
    /**
     * Panels are inflated once in onCreateView and swapped into mContentView; the search panel is
     * shown first.
     */
    private View mSubView1;
    private View mSubView2;
    /**
     * Application object that supplies the API key and the logged-in user id sent with search and
     * join requests.
     */
    private ThisApplication mApplication;

    private RadioGroup mRadioGroup;
    private LinearLayout mContentView;

    private LinearLayout mBtnDtStart;
    private CalendarDialog mStartCalendarDialog;
    private TextView mTvDtStart;

    /**
     * Row layouts that wrap spinners; a tap on one opens its spinner's dropdown through
     * performClick.
     */
    private LinearLayout mBtnParkingLocation;
    private LinearLayout mBtnParkingSector;
    private LinearLayout mBtnSubsType;

    private EditText mEdtCarNum;
    private EditText mEdtName;

    private Button mBtnInsert;

    private LinearLayout mBtnUser1;
    private AppCompatSpinner mSpnUser1;
    private LinearLayout mBtnUser2;
    private AppCompatSpinner mSpnUser2;
    private EditText mEdtCarNo2;
    private EditText mEdtName2;
    private EditText mEdtPhone;

    private LinearLayout mBtnDtStart2;
    private LinearLayout mBtnDtEnd2;
    private CalendarDialog mStartCalendarDialog1;
    private CalendarDialog mEndCalendarDialog1;
    private TextView mTvDtStart2;
    private TextView mTvDtEnd2;

    /**
     * Spinners for area, zone and subscription type, which follow the two member type spinners in
     * the chain.
     */
    private AppCompatSpinner mSpnParkingLocation;
    private AppCompatSpinner mSpnParkingSector;
    private AppCompatSpinner mSpnSubsType;
    private Button mBtnLookup;

    public SubMenuFragment1() {
    }

    /**
     * Factory that attaches an empty argument bundle; nothing in this class reads arguments back.
     */
    public static SubMenuFragment1 newInstance() {
        SubMenuFragment1 fragment = new SubMenuFragment1();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // All three views are inflated with attachToRoot false so init can add whichever panel is
        // active; init must run after these because it looks up views in all three.
        mRootView = inflater.inflate(R.layout.fragment_sub1, container, false);
        mSubView1 = LayoutInflater.from(getActivity()).inflate(R.layout.f1_sub_view_01, container, false);
        mSubView2 = LayoutInflater.from(getActivity()).inflate(R.layout.f1_sub_view_02, container, false);
        mApplication = (ThisApplication) getActivity().getApplicationContext();
        init();
        return mRootView;
    }

    private void init() {
        mContentView = mRootView.findViewById(R.id.f_s1_content);
        // The search panel is the one shown when the fragment opens.
        mContentView.addView(mSubView1);

        mRadioGroup = mRootView.findViewById(R.id.f_s1_rg);
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The container is cleared before each add, because a view can have only one
                // parent and both panels share this container.
                if (checkedId == R.id.f_s1_rb1) {
                    mContentView.removeAllViews();
                    mContentView.addView(mSubView1);
                } else if (checkedId == R.id.f_s1_rb2) {
                    mContentView.removeAllViews();
                    mContentView.addView(mSubView2);

                    // Opening the register panel starts the spinner chain by requesting the code
                    // list for group P008, with the listener set first so the reply reaches
                    // onSuccess here; each switch back to this panel sends the request again and
                    // rebuilds the first spinner.
                    HttpsManager.getInstance().setHttpResponseListener(SubMenuFragment1.this);
                    HttpsManager.getInstance().getCommonCode("P008");

                }
            }
        });

        mBtnLookup = mSubView1.findViewById(R.id.f1_s1_btn_request);
        mBtnDtStart = mSubView1.findViewById(R.id.f1_s1_dt_start);
        mBtnLookup.setOnClickListener(this);
        mBtnDtStart.setOnClickListener(this);
        mTvDtStart = mSubView1.findViewById(R.id.f1_s1_tv_dt_start);
        mStartCalendarDialog = CalendarDialog.newInstance();
        mEdtCarNum = mSubView1.findViewById(R.id.f1_s1_edt_car_num);
        mEdtName = mSubView1.findViewById(R.id.f1_s1_edt_name);


        // Calendar.MONTH is zero based, so one is added: a date in March reads 2 and is passed as
        // 3. All three date labels start at today's date.
        GregorianCalendar today = new GregorianCalendar();
        String todayStr = UtilManager.formatYYYYMMDDHHMMSS(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DATE));
        mTvDtStart.setText(todayStr);

        mSpnUser1 = mSubView2.findViewById(R.id.f1_s2_spn_loc1);
        mSpnUser2 = mSubView2.findViewById(R.id.f1_s2_spn_loc2);
        mSpnParkingLocation = mSubView2.findViewById(R.id.f1_s2_spn_type1);
        mSpnParkingSector = mSubView2.findViewById(R.id.f1_s2_spn_type2);
        mSpnSubsType = mSubView2.findViewById(R.id.f1_s2_spn_type3);

        mBtnUser1 = mSubView2.findViewById(R.id.f1_s2_spn_loc1_root);
        mBtnUser1.setOnClickListener(this);
        mBtnUser2 = mSubView2.findViewById(R.id.f1_s2_spn_loc2_root);
        mBtnUser2.setOnClickListener(this);
        mBtnParkingLocation = mSubView2.findViewById(R.id.f1_s2_spn_type1_root);
        mBtnParkingLocation.setOnClickListener(this);
        mBtnParkingSector = mSubView2.findViewById(R.id.f1_s2_spn_type2_root);
        mBtnParkingSector.setOnClickListener(this);
        mBtnSubsType = mSubView2.findViewById(R.id.f1_s2_spn_type3_root);
        mBtnSubsType.setOnClickListener(this);

        mBtnDtStart2 = mSubView2.findViewById(R.id.f1_s2_dt_start);
        mBtnDtEnd2 = mSubView2.findViewById(R.id.f1_s2_dt_end);
        mStartCalendarDialog1 = CalendarDialog.newInstance();
        mEndCalendarDialog1 = CalendarDialog.newInstance();
        mTvDtStart2 = mSubView2.findViewById(R.id.f1_s2_tv_dt_start);
        mTvDtEnd2 = mSubView2.findViewById(R.id.f1_s2_tv_dt_end);
        mBtnDtStart2.setOnClickListener(this);
        mBtnDtEnd2.setOnClickListener(this);

        mBtnInsert = mSubView2.findViewById(R.id.f1_s2_btn_join);
        mBtnInsert.setOnClickListener(this);

        mTvDtStart2.setText(todayStr);
        mTvDtEnd2.setText(todayStr);

        mEdtCarNo2 = mSubView2.findViewById(R.id.f1_s2_edt_car_num);
        mEdtName2 = mSubView2.findViewById(R.id.f1_s2_edt_name);
        mEdtPhone = mSubView2.findViewById(R.id.f1_s2_edt_phone);
    }

    /**
     * Clears the shared listener, while it is still this fragment, so replies that come after
     * detach do not reach this fragment.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        HttpsManager.getInstance().removeHttpResponseListener(this);
    }

    /**
     * Start date of the last search, kept so onSuccess can pass it on with the result list; the
     * join branch declares its own local of the same name and leaves this field unchanged.
     */
    private String startDate;

    @Override
    public void onClick(View v) {
        // Branches on the clicked view's id; the five spinner row ids only open their spinner.
        switch (v.getId()) {
            case R.id.f1_s1_btn_request: {
                // Search terms are sent as typed and may be empty.
                String carNum = mEdtCarNum.getText().toString();
                String name = mEdtName.getText().toString();


                startDate = mTvDtStart.getText().toString();
                if (startDate == null) {
                    UtilManager.msg(getActivity().getApplicationContext(), R.string.toast_empty_ability_date);
                    return;
                }

                // The listener is set again just before the request so the reply comes here even
                // if another listener was set on the shared manager since.
                HttpsManager.getInstance().setHttpResponseListener(this);
                HttpsManager.getInstance().getSubscriberList(mApplication.getApiKey(), mApplication.getUserInfo().getId(), carNum, name, startDate);
            }
            break;
            case R.id.f1_s1_dt_start:
                // The dialog is shown only when not already visible, so repeated taps do not add a
                // second copy; its click listener writes the picked date into the label.
                if (!mStartCalendarDialog.isVisible()) {
                    mStartCalendarDialog.show(getChildFragmentManager(), TAG);

                    mStartCalendarDialog.setOnCalendarClickListener(new CalendarItemAdapter.OnCalendarClickListener() {
                        @Override
                        public void onItemClick(int position, int year, int month, int day, long timeInMillis) {
                            mTvDtStart.setText(UtilManager.formatYYYYMMDDHHMMSS(year, month, day));
                        }
                    });
                }
                break;
            case R.id.f1_s2_btn_join: {
                // Each spinner check compares the selected row's text with a fixed label and stops
                // with a toast on a match, so a spinner left on that label blocks the request.
                String userType1 = mSpnUser1.getSelectedItem().toString();
                if (userType1.compareTo("회원 구분") == 0) {
                    UtilManager.msg(getActivity(), R.string.toast_adm_join_failed1);
                    return;
                }

                String userType2 = mSpnUser2.getSelectedItem().toString();
                // The detail check is skipped when the first spinner shows one particular label,
                // so for that member type the second spinner may stay on its label.
                if (userType1.compareTo("일반 회원") != 0 && userType2.compareTo("세부 구분") == 0) {
                    UtilManager.msg(getActivity(), R.string.toast_adm_join_failed2);
                    return;
                }

                String userParkingLoc1 = mSpnParkingLocation.getSelectedItem().toString();
                if (userParkingLoc1.compareTo("운영 지역") == 0) {
                    UtilManager.msg(getActivity(), R.string.toast_adm_join_failed3);
                    return;
                }

                String userParkingLoc2 = mSpnParkingSector.getSelectedItem().toString();
                if (userParkingLoc2.compareTo("운영 구역") == 0) {
                    UtilManager.msg(getActivity(), R.string.toast_adm_join_failed4);
                    return;
                }

                String userSubsType = mSpnSubsType.getSelectedItem().toString();
                if (userSubsType.compareTo("정기권 종류") == 0) {
                    UtilManager.msg(getActivity(), R.string.toast_adm_join_failed5);
                    return;
                }
                // Logs the five picked labels at error level for tracing.
                Log.e(TAG, "값1 : " + userType1 + " / " + userType2 + " / " + userParkingLoc1 + " / " + userParkingLoc2 + " / " + userSubsType);

                // Date labels start at today in init and change only through the calendar dialogs.
                String startDate = mTvDtStart2.getText().toString();
                if (startDate == null || TextUtils.isEmpty(startDate)) {
                    UtilManager.msg(getActivity(), R.string.toast_empty_ability_date);
                    return;
                }
                String endDate = mTvDtEnd2.getText().toString();
                if (endDate == null || TextUtils.isEmpty(endDate)) {
                    UtilManager.msg(getActivity(), R.string.toast_empty_ability_date);
                    return;
                }

                Log.e(TAG, "값2 : " + startDate + " / " + endDate);
                String carNo = mEdtCarNo2.getText().toString();
                if (carNo == null || TextUtils.isEmpty(carNo)) {
                    UtilManager.msg(getActivity(), R.string.toast_empty_car_num);
                    return;
                }
                String name = mEdtName2.getText().toString();
                if (name == null || TextUtils.isEmpty(name)) {
                    UtilManager.msg(getActivity(), R.string.toast_empty_name);
                    return;
                }
                // Phone is the only field sent without an emptiness check.
                String phone = mEdtPhone.getText().toString();

                Log.e(TAG, "값3 : " + carNo + " / " + name + " / " + phone + " / " + seasonTktTypeSeq);

                // The ids and amount sent here come from the fields set in onItemSelected, not
                // from the spinner labels checked above.
                HttpsManager.getInstance().setHttpResponseListener(this);
                HttpsManager.getInstance().addSubscriber(mApplication.getApiKey(), mApplication.getUserInfo().getId(), agencyClsCd, agencySeq, name, phone, operAreaId, operZoneId, carNo, seasonTktTypeSeq, seasonTktAmt, startDate, endDate);
            }
            break;
            case R.id.f1_s2_dt_end:
                // The register panel's end and start date dialogs follow the same show-once
                // pattern as the search date dialog.
                if (!mEndCalendarDialog1.isVisible()) {
                    mEndCalendarDialog1.show(getChildFragmentManager(), "");
                    mEndCalendarDialog1.setOnCalendarClickListener(new CalendarItemAdapter.OnCalendarClickListener() {
                        @Override
                        public void onItemClick(int position, int year, int month, int day, long timeInMillis) {
                            mTvDtEnd2.setText(UtilManager.formatYYYYMMDDHHMMSS(year, month, day));
                        }
                    });
                }
                break;
            case R.id.f1_s2_dt_start:
                if (!mStartCalendarDialog1.isVisible()) {
                    mStartCalendarDialog1.show(getChildFragmentManager(), "");
                    mStartCalendarDialog1.setOnCalendarClickListener(new CalendarItemAdapter.OnCalendarClickListener() {
                        @Override
                        public void onItemClick(int position, int year, int month, int day, long timeInMillis) {
                            mTvDtStart2.setText(UtilManager.formatYYYYMMDDHHMMSS(year, month, day));
                        }
                    });
                }
                break;
            // Each row layout forwards its tap to the spinner inside it, opening that spinner's
            // dropdown.
            case R.id.f1_s2_spn_loc1_root:
                mSpnUser1.performClick();
                break;
            case R.id.f1_s2_spn_loc2_root:
                mSpnUser2.performClick();
                break;
            case R.id.f1_s2_spn_type1_root:
                mSpnParkingLocation.performClick();
                break;
            case R.id.f1_s2_spn_type2_root:
                mSpnParkingSector.performClick();
                break;
            case R.id.f1_s2_spn_type3_root:
                mSpnSubsType.performClick();
                break;
        }
    }

    @Override
    public void onSuccess(String action, JsonObject data) {
        Log.e(TAG, "onSuccess ACTION : " + action);
        if (action.compareTo("user/seasonTkt/create.json") == 0) {
            // Reads the successful flag of the create reply and shows a toast for either result;
            // the form is left as filled.
            boolean successful = data.get("successful").getAsBoolean();
            if (successful) {
                UtilManager.msg(getActivity(), R.string.toast_success_insert);
            } else {
                UtilManager.msg(getActivity(), R.string.toast_failed);
            }
        } else if (action.compareTo("user/seasonTkt/list.json") == 0) {
            Gson gson = new GsonBuilder().create();
            JsonArray arr = data.get("list").getAsJsonArray();
            // Gson turns the list array into SubscriberInfo rows; if there are none, a toast is
            // shown and no screen opens.
            List<SubscriberInfo> list = gson.fromJson(arr, new TypeToken<List<SubscriberInfo>>() {
            }.getType());

            if (list.size() == 0) {
                UtilManager.msg(getActivity().getApplicationContext(), R.string.toast_empty_data);
                return;
            }

            Intent intent = new Intent(getActivity(), AdmSubscriberListActivity.class);
            // Passes the rows together with the search terms to the list screen; car number and
            // name are read from the inputs now, while the date is the value saved when the
            // request was sent.
            intent.putExtra("data", (Serializable) list);
            intent.putExtra("search_car_no", mEdtCarNum.getText().toString());
            intent.putExtra("search_name", mEdtName.getText().toString());
            intent.putExtra("search_st_date", startDate);
            startActivity(intent);
        } else if (action.compareTo("code/list.json") == 0) {
            Gson gson = new GsonBuilder().create();
            JsonArray arr = data.get("codeList").getAsJsonArray();
            mCodeList = gson.fromJson(arr, new TypeToken<List<CodeInfo>>() {
            }.getType());

            int length = mCodeList.size();
            // Row 0 holds a prompt string and code i sits at row i + 1: with three codes the array
            // has four rows, and picking row 2 later maps to mCodeList.get(1).
            String[] names = new String[length + 1];
            names[0] = getActivity().getString(R.string.txt_subs_select1);
            for (int i = 0; i < length; i++) {
                names[i + 1] = mCodeList.get(i).getCodeDtlNm();
            }


            ArrayAdapter arrayAdapter =
                    new ArrayAdapter<String>(getActivity().getApplicationContext(),
                            android.R.layout.simple_spinner_dropdown_item,
                            names);

            mSpnUser1.setAdapter(arrayAdapter);
            // The listener is attached after the adapter; picking a real row there requests the
            // agency list.
            mSpnUser1.setOnItemSelectedListener(this);

            // Later spinners go back to row 0 because a new first choice makes their earlier rows
            // stale.
            mSpnUser2.setSelection(0);
            mSpnParkingLocation.setSelection(0);
            mSpnParkingSector.setSelection(0);
            mSpnSubsType.setSelection(0);

        } else if (action.compareTo("agency/list.json") == 0) {
            Gson gson = new GsonBuilder().create();
            JsonArray arr = data.get("agencyList").getAsJsonArray();
            mAgencyList = gson.fromJson(arr, new TypeToken<List<AgencyInfo>>() {
            }.getType());

            int length = mAgencyList.size();
            String[] names = new String[length + 1];
            // Same layout as the code rows: a prompt at row 0, then one agency name per row.
            names[0] = getActivity().getString(R.string.txt_subs_select2);
            for (int i = 0; i < length; i++) {
                names[i + 1] = mAgencyList.get(i).getAgencyNm();
            }

            ArrayAdapter arrayAdapter =
                    new ArrayAdapter<String>(getActivity().getApplicationContext(),
                            android.R.layout.simple_spinner_dropdown_item,
                            names);

            mSpnUser2.setAdapter(arrayAdapter);
            mSpnUser2.setOnItemSelectedListener(this);

            // A new agency list resets the area, zone and type spinners to their first row.
            mSpnParkingLocation.setSelection(0);
            mSpnParkingSector.setSelection(0);
            mSpnSubsType.setSelection(0);

        } else if (action.compareTo("area/list.json") == 0) {
            Gson gson = new GsonBuilder().create();
            JsonArray arr = data.get("operAreaList").getAsJsonArray();
            // Gson turns the area array into OperAreaInfo rows before the use flag filter below.
            mOperAreaInfo = gson.fromJson(arr, new TypeToken<List<OperAreaInfo>>() {
            }.getType());
            // Areas whose use flag is not "Y" are dropped, so every row has a name and a row's
            // position minus one is its index in mOperAreaInfo.
            for (Iterator<OperAreaInfo> it = mOperAreaInfo.iterator(); it.hasNext(); ) {
                if (!"Y".equals(it.next().getUse())) it.remove();
            }

            // After the filter, j ends at length + 1, so every slot after the prompt holds an area
            // name.
            int length = mOperAreaInfo.size();
            String[] names = new String[length + 1];
            names[0] = getActivity().getString(R.string.txt_subs_select3);
            int j = 1;
            for (int i = 0; i < length; i++) {
                if ("Y".equals(mOperAreaInfo.get(i).getUse())) {
                    names[j] = mOperAreaInfo.get(i).getOperAreaNm();
                    j++;
                }
            }

            ArrayAdapter arrayAdapter =
                    new ArrayAdapter<String>(getActivity().getApplicationContext(),
                            android.R.layout.simple_spinner_dropdown_item,
                            names);

            mSpnParkingLocation.setAdapter(arrayAdapter);
            mSpnParkingLocation.setOnItemSelectedListener(this);

            mSpnParkingSector.setSelection(0);
            mSpnSubsType.setSelection(0);

        } else if (action.compareTo("zone/list.json") == 0) {
            Gson gson = new GsonBuilder().create();
            JsonArray arr = data.get("operZoneList").getAsJsonArray();
            // Zone rows follow the same prompt-plus-offset layout; only the type spinner is reset
            // after them.
            mOperZoneInfo = gson.fromJson(arr, new TypeToken<List<OperZoneInfo>>() {
            }.getType());

            int length = mOperZoneInfo.size();
            String[] names = new String[length + 1];
            names[0] = getActivity().getString(R.string.txt_subs_select4);
            for (int i = 0; i < length; i++) {
                names[i + 1] = mOperZoneInfo.get(i).getOperZoneNm();
            }

            ArrayAdapter arrayAdapter =
                    new ArrayAdapter<String>(getActivity().getApplicationContext(),
                            android.R.layout.simple_spinner_dropdown_item,
                            names);

            mSpnParkingSector.setAdapter(arrayAdapter);
            mSpnParkingSector.setOnItemSelectedListener(this);

            mSpnSubsType.setSelection(0);

        } else if (action.compareTo("seasonTktType/list.json") == 0) {
            Gson gson = new GsonBuilder().create();
            JsonArray arr = data.get("seasonTktTypeList").getAsJsonArray();
            mSubsInfoList = gson.fromJson(arr, new TypeToken<List<SubscriberInfo>>() {
            }.getType());

            int length = mSubsInfoList.size();
            String[] names = new String[length + 1];
            names[0] = getActivity().getString(R.string.txt_subs_select5);
            for (int i = 0; i < length; i++) {
                // Each type row shows its class name followed by its amount in parentheses,
                // formatted by UtilManager.decimalFormat.
                names[i + 1] = mSubsInfoList.get(i).getSeasonTktClsNm() + "(" + UtilManager.decimalFormat(mSubsInfoList.get(i).getSeasonTktAmt()) + ")";
            }

            ArrayAdapter arrayAdapter =
                    new ArrayAdapter<String>(getActivity().getApplicationContext(),
                            android.R.layout.simple_spinner_dropdown_item,
                            names);

            mSpnSubsType.setAdapter(arrayAdapter);
            // Last spinner in the chain: picking a row there only stores values and sends nothing.
            mSpnSubsType.setOnItemSelectedListener(this);
        }
    }

    @Override
    public void onError(String action, int code, String msg) {
        // Errors from any action are shown as a toast with the server message; no case depends on
        // the action.
        UtilManager.msg(getActivity().getApplicationContext(), msg);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Each case first recolors the view that shows the spinner's current row, which can be
        // null before layout, then maps the position back to its list by subtracting one for the
        // prompt row.
        switch (parent.getId()) {
            case R.id.f1_s2_spn_loc1:
                CheckedTextView vw1 = (CheckedTextView) parent.getChildAt(0);
                if (vw1 != null)
                    vw1.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_color2));

                if (position > 0) {
                    // Requests agencies for the chosen code and keeps the code id as agencyClsCd
                    // for the join request.
                    HttpsManager.getInstance().getAgencyList(mCodeList.get(position - 1).getCodeDtlId());
                    agencyClsCd = mCodeList.get(position - 1).getCodeDtlId();
                }
                break;
            case R.id.f1_s2_spn_loc2:
                CheckedTextView vw2 = (CheckedTextView) parent.getChildAt(0);
                if (vw2 != null)
                    vw2.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_color2));

                // Unlike the other cases, this one requests the area list on any selection,
                // including the prompt at row 0.
                HttpsManager.getInstance().getAreaList();

                // With an empty agency list only row 0 exists, so the size check and the position
                // check both keep the list from being indexed.
                if (mAgencyList.size() > 0) {
                    if (position > 0) {
                        agencySeq = String.valueOf(mAgencyList.get(position - 1).getAgencySeq());
                    }
                }
                break;
            case R.id.f1_s2_spn_type1:
                CheckedTextView vw3 = (CheckedTextView) parent.getChildAt(0);
                if (vw3 != null)
                    vw3.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_color2));

                if (mOperAreaInfo.size() > 0) {
                    if (position > 0) {
                        // Requests zones for the chosen area and keeps its id as operAreaId.
                        HttpsManager.getInstance().getZoneList(mOperAreaInfo.get(position - 1).getOperAreaId());
                        operAreaId = mOperAreaInfo.get(position - 1).getOperAreaId();
                    }
                }
                break;
            case R.id.f1_s2_spn_type2:
                CheckedTextView vw4 = (CheckedTextView) parent.getChildAt(0);
                if (vw4 != null)
                    vw4.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_color2));

                if (mOperZoneInfo.size() > 0) {
                    if (position > 0) {
                        // The type list request takes the area id stored on the zone and the
                        // zone's own id; the zone id is kept as operZoneId.
                        HttpsManager.getInstance().getSubscribeProductList(mOperZoneInfo.get(position - 1).getOperAreaId(), mOperZoneInfo.get(position - 1).getOperZoneId());
                        operZoneId = mOperZoneInfo.get(position - 1).getOperZoneId();
                    }
                }
                break;
            case R.id.f1_s2_spn_type3:
                CheckedTextView vw5 = (CheckedTextView) parent.getChildAt(0);
                if (vw5 != null)
                    vw5.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_color2));

                if (mSubsInfoList.size() > 0) {
                    if (position > 0) {
                        // Stores the type's sequence number and amount as strings for
                        // addSubscriber; picking row 0 leaves the earlier values in place.
                        seasonTktTypeSeq = String.valueOf(mSubsInfoList.get(position - 1).getSeasonTktTypeSeq());
                        seasonTktAmt = String.valueOf(mSubsInfoList.get(position - 1).getSeasonTktAmt());
                    }
                }
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Lists decoded from the latest reply of each step, each backing one spinner offset by one for
     * its prompt row; each stays null until its reply arrives.
     */
    private List<CodeInfo> mCodeList;
    private List<AgencyInfo> mAgencyList;
    private List<OperAreaInfo> mOperAreaInfo;
    private List<OperZoneInfo> mOperZoneInfo;
    private List<SubscriberInfo> mSubsInfoList;

    /**
     * Ids and amount of the latest picked rows, set in onItemSelected and read by the join
     * request.
     */
    private String operZoneId;
    private String operAreaId;
    private String agencyClsCd;
    private String agencySeq;
    private String seasonTktTypeSeq;
    private String seasonTktAmt;
}
