/*
 * Provides an admin screen with two search forms, one for parking entries and one for exits, which
 * the radio group swaps in and out of a single container. Each form takes a start and end date
 * picked from calendar dialogs plus an optional car number. The exit form also filters by a status
 * chosen from a spinner. Requests go through the shared HttpsManager singleton, with this fragment
 * registered as its listener before each call. onSuccess branches on the returned action name:
 * list results open AdmInoutActivity with the parsed records, and the code list fills the status
 * spinner.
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
import com.rensatro.parking.activities.admin.AdmInoutActivity;
import com.rensatro.parking.adapters.CalendarItemAdapter;
import com.rensatro.parking.dialog.CalendarDialog;
import com.rensatro.parking.https.HttpsManager;
import com.rensatro.parking.https.HttpsResponseListener;
import com.rensatro.parking.model.CodeInfo;
import com.rensatro.parking.model.InParkingInfo;
import com.rensatro.parking.model.OutParkingInfo;
import com.rensatro.parking.statics.ThisApplication;
import com.rensatro.parking.utils.UtilManager;

import java.io.Serializable;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Acts as click, HTTP response and spinner-selection listener at once, so each callback tells its
 * sources apart by view id or action string.
 */
public class SubMenuFragment2 extends Fragment implements View.OnClickListener, HttpsResponseListener, AdapterView.OnItemSelectedListener{
	public static final String TAG = "SubMenuFragment2";
    /**
     * Both sub views are inflated once and kept, so whatever was typed or picked in one form
     * survives switching to the other and back.
     */
    private View mRootView, mSubView1, mSubView2;
    private ThisApplication mApplication;
    private RadioGroup mRadioGroup;
    private LinearLayout mContentView;
    private LinearLayout mBtnDtStart1, mBtnDtEnd1, mBtnDtStart2, mBtnDtEnd2, mBtnOutStat;
    private CalendarDialog mStartCalendarDialog1, mEndCalendarDialog1; //in용
    private CalendarDialog mStartCalendarDialog2, mEndCalendarDialog2; //out용
    private TextView mTvDtStart1, mTvDtEnd1, mTvDtStart2, mTvDtEnd2;
    private EditText mEdtCarNo1, mEdtCarNo2;
    private Button mBtnLookUp1, mBtnLookUp2;
    //입차/출차 상태지정용
    private AppCompatSpinner mSpnOut2;
    /**
     * Status codes from the code/list.json response; a spinner position n above 0 maps to index
     * n-1 here.
     */
    private List<CodeInfo> mCodeInfo;
    /**
     * Null means the leading total entry is selected, which sends an empty status filter.
     */
    private CodeInfo mSelectedCode;
    private List<InParkingInfo> inParkingInfoList;
    private List<OutParkingInfo> outParkingInfoList;

    /**
     * Attaches an empty arguments bundle; nothing in this fragment reads arguments.
     */
    public static SubMenuFragment2 newInstance() {
    	SubMenuFragment2 fragment = new SubMenuFragment2();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_sub2, container, false);
        // Inflated with the container for layout params but not attached; init and the radio
        // listener add them to the content area themselves.
        mSubView1 = LayoutInflater.from(getActivity()).inflate(R.layout.f2_sub_view_01, container, false);
        mSubView2 = LayoutInflater.from(getActivity()).inflate(R.layout.f2_sub_view_02, container, false);
        mApplication = (ThisApplication) getActivity().getApplicationContext();
        init();
        // Registration comes before the request so that the code list response is delivered to
        // this fragment.
        HttpsManager.getInstance().setHttpResponseListener(this);
        // Requests a common-code group; the code/list.json branch of onSuccess turns its list into
        // the exit status spinner items.
        HttpsManager.getInstance().getCommonCode("P005");
        return mRootView;
    }

    @Override
    public void onDetach(){
        super.onDetach();
        // Clears the shared listener, if still this one, so late responses do not reach a detached
        // fragment, which would fail in the getActivity() calls in onSuccess.
        HttpsManager.getInstance().removeHttpResponseListener(this);
    }

    /**
     * Every lookup here reads from the root or a sub view, so this must run after all three are
     * inflated.
     */
    private void init(){
    	mContentView = mRootView.findViewById(R.id.f_s2_content);
    	//기본 셋팅
    	mContentView.addView(mSubView1);
    	//라디오 버튼
    	mRadioGroup = mRootView.findViewById(R.id.f_s2_rg);
    	mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Clearing before adding keeps exactly one form in the container; adding a view
				// that still had a parent would throw.
				if(checkedId == R.id.f_s2_rb1){
					mContentView.removeAllViews();
					mContentView.addView(mSubView1);
				}else if(checkedId == R.id.f_s2_rb2){
					mContentView.removeAllViews();
					mContentView.addView(mSubView2);
				}
			}
		});
    	//뷰 초기화
    	mBtnDtStart1 = mSubView1.findViewById(R.id.f2_s1_dt_start);
    	mBtnDtEnd1 = mSubView1.findViewById(R.id.f2_s1_dt_end);
    	mStartCalendarDialog1 = CalendarDialog.newInstance();
    	mEndCalendarDialog1 = CalendarDialog.newInstance();
    	mTvDtStart1 = mSubView1.findViewById(R.id.f2_s1_tv_dt_start);
    	mTvDtEnd1 = mSubView1.findViewById(R.id.f2_s1_tv_dt_end);
    	mBtnLookUp1 = mSubView1.findViewById(R.id.f2_s1_btn_request);
    	mEdtCarNo1 = mSubView1.findViewById(R.id.f2_s1_edt_car_num);
    	mBtnDtStart1.setOnClickListener(this);
    	mBtnDtEnd1.setOnClickListener(this);
    	mBtnLookUp1.setOnClickListener(this);
    	//뷰 초기화
    	mBtnDtStart2 = mSubView2.findViewById(R.id.f2_s2_dt_start);
    	mBtnDtEnd2 = mSubView2.findViewById(R.id.f2_s2_dt_end);
    	mStartCalendarDialog2 = CalendarDialog.newInstance();
    	mEndCalendarDialog2 = CalendarDialog.newInstance();
    	mBtnOutStat = mSubView2.findViewById(R.id.f2_s2_spn_in_stat_root);
    	mBtnOutStat.setOnClickListener(this);
    	mSpnOut2 = mSubView2.findViewById(R.id.f2_s2_spn_in_stat);
    	mTvDtStart2 = mSubView2.findViewById(R.id.f2_s2_tv_dt_start);
    	mTvDtEnd2 = mSubView2.findViewById(R.id.f2_s2_tv_dt_end);
    	mEdtCarNo2 = mSubView2.findViewById(R.id.f2_s2_edt_car_num);
    	mBtnLookUp2 = mSubView2.findViewById(R.id.f2_s2_btn_request);
    	mBtnDtStart2.setOnClickListener(this);
    	mBtnDtEnd2.setOnClickListener(this);
    	mBtnLookUp2.setOnClickListener(this);
    	
    	// Both forms start with today as start and end date; Calendar.MONTH is zero-based, so 1 is
    	// added, turning March's 2 into 3.
    	GregorianCalendar calendar = new GregorianCalendar();
    	String str = UtilManager.formatYYYYMMDDHHMMSS(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
    	mTvDtStart1.setText(str);
    	mTvDtEnd1.setText(str);
    	mTvDtStart2.setText(str);
    	mTvDtEnd2.setText(str);
    }
    
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.f2_s1_dt_start:
			//시작
			if(!mStartCalendarDialog1.isVisible()){
				// The isVisible check stops a second show while the dialog is up; the listener is
				// set again after each show, replacing the earlier one, and writes the picked date
				// into the start label.
				mStartCalendarDialog1.show(getChildFragmentManager(), "");
				mStartCalendarDialog1.setOnCalendarClickListener(new CalendarItemAdapter.OnCalendarClickListener() {
					
					@Override
					public void onItemClick(int position, int year, int month, int day, long selectMilliseconds) {
						mTvDtStart1.setText(UtilManager.formatYYYYMMDDHHMMSS(year, month, day));
					}
				});
			}
			break;
		case R.id.f2_s1_dt_end:
			//끝
			if(!mEndCalendarDialog1.isVisible()){
				mEndCalendarDialog1.show(getChildFragmentManager(), "");
				mEndCalendarDialog1.setOnCalendarClickListener(new CalendarItemAdapter.OnCalendarClickListener() {
					
					@Override
					public void onItemClick(int position, int year, int month, int day, long selectMilliseconds) {
						mTvDtEnd1.setText(UtilManager.formatYYYYMMDDHHMMSS(year, month, day));
					}
				});
			}
			break;
		// Only the dates are required; an empty car number is still sent as it is.
		case R.id.f2_s1_btn_request:
			//검색건 가져오기
			String start = mTvDtStart1.getText().toString();
			String end = mTvDtEnd1.getText().toString();
			String carNo = mEdtCarNo1.getText().toString();
			if(!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)){
				// Re-registers because the HttpsManager listener is shared and another screen may
				// have taken it since onCreateView.
				HttpsManager.getInstance().setHttpResponseListener(this);
				HttpsManager.getInstance().getInCarList(mApplication.getApiKey(), mApplication.getUserInfo().getId(), start, end, carNo);
			}else{
				UtilManager.msg(getActivity().getApplicationContext(), R.string.toast_empty_dt);
			}
			break;
		case R.id.f2_s2_dt_start:
			//시작
			if(!mStartCalendarDialog2.isVisible()){
				mStartCalendarDialog2.show(getChildFragmentManager(), "");
				mStartCalendarDialog2.setOnCalendarClickListener(new CalendarItemAdapter.OnCalendarClickListener() {
					
					@Override
					public void onItemClick(int position, int year, int month, int day, long selectMilliseconds) {
						mTvDtStart2.setText(UtilManager.formatYYYYMMDDHHMMSS(year, month, day));
					}
				});
			}
			break;
		case R.id.f2_s2_dt_end:
			//끝
			if(!mEndCalendarDialog2.isVisible()){
				mEndCalendarDialog2.show(getChildFragmentManager(), "");
				mEndCalendarDialog2.setOnCalendarClickListener(new CalendarItemAdapter.OnCalendarClickListener() {
					
					@Override
					public void onItemClick(int position, int year, int month, int day, long selectMilliseconds) {
						mTvDtEnd2.setText(UtilManager.formatYYYYMMDDHHMMSS(year, month, day));
					}
				});
			}
			break;
		case R.id.f2_s2_btn_request:
			//검색건 가져오기
			start = mTvDtStart2.getText().toString();
			end = mTvDtEnd2.getText().toString();
			carNo = mEdtCarNo2.getText().toString();
			// An empty string, not null, is sent when no status is chosen or the total entry is
			// selected.
			String dtl_id = "";
			if(mSelectedCode != null){
				dtl_id = mSelectedCode.getCodeDtlId();
			}
			
			if(!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)){
				HttpsManager.getInstance().setHttpResponseListener(this);
				HttpsManager.getInstance().getOutCarList(mApplication.getApiKey(), mApplication.getUserInfo().getId(), start, end, carNo, dtl_id);
			}else{
				UtilManager.msg(getActivity().getApplicationContext(), R.string.toast_empty_dt);
			}
			break;
		// The spinner sits inside a larger row, so a tap anywhere on the row opens its dropdown.
		case R.id.f2_s2_spn_in_stat_root:
			//출차건 상태
			mSpnOut2.performClick();
			break;
		default:break;
		}
	}

	/**
	 * Runs for every response delivered to the shared listener, so actions that match no branch
	 * fall through to the final log.
	 */
	@Override
	public void onSuccess(String action, JsonObject data) {
		Log.e(TAG, "onSuccess ACTION : " + action);
		if(action.compareTo("incar/list.json") == 0){
			//현재 입차건 가져오기
			Gson gson = new GsonBuilder().create();
			// Requires the response to carry an incarList array; the parsed records replace any
			// earlier list.
			JsonArray array = data.get("incarList").getAsJsonArray();
			inParkingInfoList = gson.fromJson(array, new TypeToken<List<InParkingInfo>>() {
			}.getType());
			// An empty result shows a toast instead of opening an empty result screen.
			if(inParkingInfoList.size() == 0){
				UtilManager.msg(getActivity().getApplicationContext(), R.string.toast_empty_data);
			}else{
				
				// Any exception while packing the extras or starting the activity is caught and
				// reported with a toast instead of crashing.
				try {
					Intent intent = new Intent(getActivity(), AdmInoutActivity.class);
					// type 1 marks the data extra as InParkingInfo records; the exit branch sends
					// 2 with OutParkingInfo. The cast relies on Gson's default List, an ArrayList,
					// being Serializable.
					intent.putExtra("type", 1);
					intent.putExtra("data", (Serializable) inParkingInfoList);
					getActivity().startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
					UtilManager.msg(getActivity(), "데이터가 너무 많아 불러오지 못했습니다.");
				}
			}
			
		}else if(action.compareTo("outcar/list.json") == 0){
			//현재 출자건 가져오기
			Gson gson = new GsonBuilder().create();
			JsonArray array = data.get("outcarList").getAsJsonArray();
			outParkingInfoList = gson.fromJson(array, new TypeToken<List<OutParkingInfo>>() {
			}.getType());
			if(outParkingInfoList.size() == 0){
				UtilManager.msg(getActivity().getApplicationContext(), R.string.toast_empty_data);
			}else{

				// Same flow as the entry branch, except the catch shows the toast without printing
				// the stack trace.
				Intent intent = new Intent(getActivity(), AdmInoutActivity.class);
				try {
					intent.putExtra("type", 2);
					intent.putExtra("data", (Serializable) outParkingInfoList);
					getActivity().startActivity(intent);
				} catch (Exception e) {
					UtilManager.msg(getActivity(), "데이터가 너무 많아 불러오지 못했습니다.");
				}
			}


		} else if(action.compareTo("code/list.json") == 0) {
			//입,출차 상태값
			Gson gson = new GsonBuilder().create();
			// Builds the spinner items with a total entry first, so items is one longer than
			// mCodeInfo: three codes give four items, with names at indices 1 to 3.
			JsonArray array = data.get("codeList").getAsJsonArray();
			mCodeInfo = gson.fromJson(array, new TypeToken<List<CodeInfo>>() {
			}.getType());
			int size = mCodeInfo.size() + 1;
			String[] items = new String[size];
			items[0] = getActivity().getString(R.string.txt_total);
			for(int i=0; i<mCodeInfo.size(); i++){
				items[i+1] = mCodeInfo.get(i).getCodeDtlNm();
			}
			// The platform dropdown layout uses CheckedTextView rows, which the cast in
			// onItemSelected relies on.
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity().getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, items);
			mSpnOut2.setAdapter(adapter);
			// Selections are only tracked from here on, so until this response arrives
			// mSelectedCode stays null and searches send no status.
			mSpnOut2.setOnItemSelectedListener(this);
		}

		Log.e("testsetsetsets", "END----------------------------");
	}

	/**
	 * Shows the server message for any failed action, without checking which request it belongs
	 * to.
	 */
	@Override
	public void onError(String action, int code, String msg) {
		UtilManager.msg(getActivity().getApplicationContext(), msg);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Only the status spinner changes the selection; other sources are ignored.
		if(parent.getId() == R.id.f2_s2_spn_in_stat){
			// Child 0 of the spinner is the view showing the current choice; it is recolored on
			// each selection and may be null before layout.
			CheckedTextView tv = (CheckedTextView) parent.getChildAt(0);
			if(tv != null){
				tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_color2));
			}
			// Position 0 is the total entry; other positions step back one, so position 2 selects
			// mCodeInfo index 1.
			if(position == 0){
				mSelectedCode = null;
			}else{
				mSelectedCode = mCodeInfo.get(position -1);
			}
		}
	}

	/**
	 * Losing the selection leaves the previous mSelectedCode in place.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
}
