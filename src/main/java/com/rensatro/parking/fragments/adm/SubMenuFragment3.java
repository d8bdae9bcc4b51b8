/*
 * Provides an admin sales lookup: two calendar dialogs set a start and end date, and the lookup
 * button sends both to the server through the shared HttpsManager. The fragment registers itself
 * as the manager's listener only when the button is pressed, and removes itself on detach. A
 * sales/list.json response is parsed into CalculateMoneyInfo records. These open
 * AdmCalculateMoneyActivity, or a toast is shown when there are none.
 */
package com.rensatro.parking.fragments.adm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.rensatro.parking.R;
import com.rensatro.parking.activities.admin.AdmCalculateMoneyActivity;
import com.rensatro.parking.adapters.CalendarItemAdapter;
import com.rensatro.parking.dialog.CalendarDialog;
import com.rensatro.parking.https.HttpsManager;
import com.rensatro.parking.https.HttpsResponseListener;
import com.rensatro.parking.model.CalculateMoneyInfo;
import com.rensatro.parking.statics.ThisApplication;
import com.rensatro.parking.utils.UtilManager;

import java.io.Serializable;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class SubMenuFragment3 extends Fragment implements View.OnClickListener, HttpsResponseListener{
	public static final String TAG = "SubMenuFragment3";
    private View mRootView;
    private TextView mTvDtStart, mTvDtEnd;
    private ThisApplication mApplication;
    private LinearLayout mBtnDtStart, mBtnDtEnd;
    private CalendarDialog mStartCalendarDialog, mEndCalendarDialog;
    private Button mBtnLookUp;
    /**
     * Records from the last sales response, replaced on each one and passed whole to the result
     * activity.
     */
    private List<CalculateMoneyInfo> mList;
    
    public static SubMenuFragment3 newInstance() {
    	SubMenuFragment3 fragment = new SubMenuFragment3();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_sub3, container, false);
        // The application object supplies the API key and user id sent with each request.
        mApplication = (ThisApplication) getActivity().getApplicationContext();
        init();
        return mRootView;
    }
    
    /**
     * Only calls through to the parent; no extra attach work is done.
     */
    @Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}
    
    @Override
    public void onDetach(){
    	super.onDetach();
    	// Drops the shared HttpsManager listener, if still this one, so responses after detach are
    	// not delivered here.
    	HttpsManager.getInstance().removeHttpResponseListener(this);
    }
    
    /**
     * Reads every view from the root, so it must run after onCreateView has inflated it.
     */
    private void init(){
    	mTvDtStart = mRootView.findViewById(R.id.f3_s1_tv_dt_start);
    	mTvDtEnd = mRootView.findViewById(R.id.f3_s1_tv_dt_end);
    	mBtnDtStart = mRootView.findViewById(R.id.f3_s1_dt_start);
    	mBtnDtEnd = mRootView.findViewById(R.id.f3_s1_dt_end);
    	mBtnLookUp = mRootView.findViewById(R.id.f3_s1_btn_request);
    	
    	mBtnDtStart.setOnClickListener(this);
    	mBtnDtEnd.setOnClickListener(this);
    	mBtnLookUp.setOnClickListener(this);
    	
    	mStartCalendarDialog = CalendarDialog.newInstance();
    	mEndCalendarDialog = CalendarDialog.newInstance();
    	
    	// Both dates default to today; the month from Calendar is zero-based, so 1 is added,
    	// making January 1.
    	GregorianCalendar calendar = new GregorianCalendar();
    	String str = UtilManager.formatYYYYMMDDHHMMSS(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
    	mTvDtStart.setText(str);
    	mTvDtEnd.setText(str);
    }
    
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.f3_s1_dt_start:
			//시작
			if(!mStartCalendarDialog.isVisible()){
				// Shows the dialog only if it is not already visible, and sets its listener after
				// each show, so the latest listener writes the picked date into the start label.
				mStartCalendarDialog.show(getChildFragmentManager(), "");
				mStartCalendarDialog.setOnCalendarClickListener(new CalendarItemAdapter.OnCalendarClickListener() {
					
					@Override
					public void onItemClick(int position, int year, int month, int day, long selectMilliseconds) {
						mTvDtStart.setText(UtilManager.formatYYYYMMDDHHMMSS(year, month, day));
					}
				});
			}
			break;
		case R.id.f3_s1_dt_end:
			//끝
			if(!mEndCalendarDialog.isVisible()){
				// Same pattern as the start dialog, writing into the end label.
				mEndCalendarDialog.show(getChildFragmentManager(), "");
				mEndCalendarDialog.setOnCalendarClickListener(new CalendarItemAdapter.OnCalendarClickListener() {
					
					@Override
					public void onItemClick(int position, int year, int month, int day, long selectMilliseconds) {
						mTvDtEnd.setText(UtilManager.formatYYYYMMDDHHMMSS(year, month, day));
					}
				});
			}
			break;
		case R.id.f3_s1_btn_request:
			String start = mTvDtStart.getText().toString();
			String end = mTvDtEnd.getText().toString();
			// Both dates are required; this screen sends no car number or status filter.
			if(!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)){
				// Registering here rather than in onCreateView means responses reach this fragment
				// only after the user has searched.
				HttpsManager.getInstance().setHttpResponseListener(this);
				HttpsManager.getInstance().getSalesList(mApplication.getApiKey(), mApplication.getUserInfo().getId(), start, end);
				
			}else{
				UtilManager.msg(getActivity().getApplicationContext(), R.string.toast_empty_dt);
			}
			break;
		default:break;
		}
	}

	/**
	 * Actions other than sales/list.json that reach the shared listener are logged and ignored.
	 */
	@Override
	public void onSuccess(String action, JsonObject data) {
		Log.e(TAG, "onSuccess ACTION : " + action);
		if(action.compareTo("sales/list.json") == 0){
			Gson gson = new GsonBuilder().create();
			// Requires a list array in the response; Gson fills CalculateMoneyInfo records by
			// matching field names.
			JsonArray array = data.get("list").getAsJsonArray();
			mList = gson.fromJson(array, new TypeToken<List<CalculateMoneyInfo>>(){}.getType());
			if(mList.size() == 0){
				UtilManager.msg(getActivity().getApplicationContext(), R.string.toast_empty_data);
			}else{
				// Started through the fragment itself; the cast relies on the List that Gson
				// builds being Serializable.
				Intent intent = new Intent(getActivity(), AdmCalculateMoneyActivity.class);
				intent.putExtra("data", (Serializable) mList);
				startActivity(intent);
			}
		}
	}

	/**
	 * Any failed request shows the server's message, whatever its action.
	 */
	@Override
	public void onError(String action, int code, String msg) {
		UtilManager.msg(getActivity().getApplicationContext(), msg);
	}
	
	
}
