/*
 * Admin screen with two tabs, picked by a radio group, that swap pre-inflated pages in one content
 * area. The first tab looks up cars by plate text and lists them; tapping one opens
 * AdmInsertCouponActivity for that car. The second tab picks a start and end date through two
 * calendar dialogs, both preset to today, and lists the coupons issued in that range. Each lookup
 * makes this fragment the HttpsManager response listener before the request, and onSuccess tells
 * the two replies apart by their action path.
 */
package com.rensatro.parking.fragments.adm;

import android.content.Intent;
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
import com.rensatro.parking.activities.admin.AdmInsertCouponActivity;
import com.rensatro.parking.adapters.AdmCouponListAdapter;
import com.rensatro.parking.adapters.AdmInsertCouponListAdapter;
import com.rensatro.parking.adapters.CalendarItemAdapter;
import com.rensatro.parking.dialog.CalendarDialog;
import com.rensatro.parking.https.HttpsManager;
import com.rensatro.parking.https.HttpsResponseListener;
import com.rensatro.parking.model.AddedCouponInfo;
import com.rensatro.parking.model.InParkingInfo;
import com.rensatro.parking.statics.ThisApplication;
import com.rensatro.parking.utils.UtilManager;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class SubMenuFragment5
        extends Fragment
        implements View.OnClickListener, HttpsResponseListener
{
    public static final String TAG = "SubMenuFragment5";

    private View                        mRootView;
    /**
     * Page of tab 1 (car lookup), inflated once in onCreateView and kept for the fragment's life,
     * so its input and list survive tab switches.
     */
    private View                        mSubView1;
    /**
     * Page of tab 2 (issued coupon history), kept the same way as mSubView1.
     */
    private View                        mSubView2;
    private ThisApplication             mApplication;
    private LinearLayout                mContentView;
    private RadioGroup                  mRadioGroup;
    private EditText                    mEdtCarNum;
    private Button                      mBtnLookup1;
    private Button                      mBtnLookUp2;   //  Get Coupon History
    private TextView                    mTvDtStart2;
    private TextView                    mTvDtEnd2;
    private LinearLayout                mBtnDtStart2;
    private LinearLayout                mBtnDtEnd2;
    private RecyclerView                mRecyclerView1;
    private RecyclerView                mRecyclerView2;
    private LinearLayout                mFooterView1;
    private LinearLayout                mFooterView2;

    private List<InParkingInfo>         mList; //  current parked car list

    /**
     * Both dialogs are created once in init and reused each time their date row is tapped.
     */
    private CalendarDialog              mStartCalendarDialog;
    private CalendarDialog              mEndCalendarDialog;

    /**
     * Creates the fragment with an empty argument bundle.
     */
    public static SubMenuFragment5 newInstance()
    {
        SubMenuFragment5 fragment = new SubMenuFragment5();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        mRootView = inflater.inflate(R.layout.fragment_sub5, container, false);
        mApplication = (ThisApplication) getActivity().getApplicationContext();
        
        // The pages are inflated without being attached to container; init adds them to the
        // content area instead.
        mSubView1 = LayoutInflater.from(getActivity()).inflate(R.layout.f5_sub_view_01, container, false);
        mSubView2 = LayoutInflater.from(getActivity()).inflate(R.layout.f5_sub_view_02, container, false);
        
        init();

        return mRootView;
    }

    private void init()
    {
        mContentView = mRootView.findViewById(R.id.f_s5_content);
        // Tab 1's page is placed first, before any radio change fires.
        mContentView.addView(mSubView1);
        
        mRadioGroup = mRootView.findViewById(R.id.f_s5_rg);
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                if (checkedId == R.id.f_s5_rb1)
                {
                    // removeAllViews must come before addView, because a view that already has a
                    // parent cannot be added again and the swap would throw.
                    mContentView.removeAllViews();
                    mContentView.addView(mSubView1);
                }
                else if (checkedId == R.id.f_s5_rb2)
                {
                    mContentView.removeAllViews();
                    mContentView.addView(mSubView2);
                }
            }
        });
        
        //  SUB 01 VIEW
        mEdtCarNum = mSubView1.findViewById(R.id.f5_s1_edt_car_num);
        mBtnLookup1 = mSubView1.findViewById(R.id.f5_s1_btn_request);
        mBtnLookup1.setOnClickListener(this);
        mRecyclerView1 = mSubView1.findViewById(R.id.f5_s1_recycler);
        // Lists and footers on both pages start hidden and appear only after a lookup returns
        // rows.
        mRecyclerView1.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView1.setVisibility(View.GONE);

        mFooterView1 = mSubView1.findViewById(R.id.f5_s1_foot);
        mFooterView1.setVisibility(View.GONE);

        //  SUB 02 VIEW
        mTvDtStart2 = mSubView2.findViewById(R.id.f5_s2_tv_dt_start);
        mTvDtEnd2 = mSubView2.findViewById(R.id.f5_s2_tv_dt_end);
        mBtnDtStart2 = mSubView2.findViewById(R.id.f5_s2_dt_start);
        mBtnDtEnd2 = mSubView2.findViewById(R.id.f5_s2_dt_end);
        mBtnLookUp2 = mSubView2.findViewById(R.id.f5_s2_btn_request);

        mBtnDtStart2.setOnClickListener(this);
        mBtnDtEnd2.setOnClickListener(this);
        mBtnLookUp2.setOnClickListener(this);

        mStartCalendarDialog = CalendarDialog.newInstance();
        mEndCalendarDialog = CalendarDialog.newInstance();

        mRecyclerView2 = mSubView2.findViewById(R.id.f5_s2_recycler);
        mRecyclerView2.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView2.setVisibility(View.GONE);

        mFooterView2 = mSubView2.findViewById(R.id.f5_s2_foot);
        mFooterView2.setVisibility(View.GONE);

        GregorianCalendar calendar = new GregorianCalendar();
        // Calendar.MONTH counts from 0, so one is added: in March it reads 2 and 3 is passed to
        // the formatter.
        String today = UtilManager.formatYYYYMMDDHHMMSS(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));

        // Both dates start as today, so a history request can go out without opening either
        // dialog.
        mTvDtStart2.setText(today);
        mTvDtEnd2.setText(today);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.f5_s1_btn_request:
                // The listener is set again for each request, just before the call, so the
                // HttpsManager instance holds this fragment when the request is sent.
                HttpsManager.getInstance().setHttpResponseListener(this);
                HttpsManager.getInstance().getCouponCarList(mApplication.getApiKey(),
                        mApplication.getUserInfo().getId(), mEdtCarNum.getText().toString());
                break;
            case R.id.f5_s2_dt_start:
                // isVisible stops the same dialog instance from being shown a second time while it
                // is still on screen.
                if (!mStartCalendarDialog.isVisible())
                {
                    mStartCalendarDialog.show(getChildFragmentManager(), "");
                    // The click listener is set after show on every opening; a picked day's year,
                    // month and day, as the dialog reports them, are formatted into the start date
                    // text.
                    mStartCalendarDialog.setOnCalendarClickListener(new CalendarItemAdapter.OnCalendarClickListener()
                    {
                        @Override
                        public void onItemClick(int positon, int year, int month, int day, long timeInMillis)
                        {
                            mTvDtStart2.setText(UtilManager.formatYYYYMMDDHHMMSS(year, month, day));
                        }
                    });
                }
                break;
            case R.id.f5_s2_dt_end:
                if (!mEndCalendarDialog.isVisible())
                {
                    mEndCalendarDialog.show(getChildFragmentManager(), "");
                    // Same pattern as the start dialog, writing the picked day into the end date
                    // text.
                    mEndCalendarDialog.setOnCalendarClickListener(new CalendarItemAdapter.OnCalendarClickListener()
                    {
                        @Override
                        public void onItemClick(int positon, int year, int month, int day, long timeInMillis)
                        {
                            mTvDtEnd2.setText(UtilManager.formatYYYYMMDDHHMMSS(year, month, day));
                        }
                    });
                }
                break;
            case R.id.f5_s2_btn_request:
                // Both dates are read back from the text views, which hold the formatted strings,
                // and are sent as shown; either one empty stops the request with a toast.
                String sDate = mTvDtStart2.getText().toString();
                String eDate = mTvDtEnd2.getText().toString();
                if (sDate.equals("") || TextUtils.isEmpty(sDate))
                {
                    UtilManager.msg(getActivity().getApplicationContext(), R.string.toast_empty_dt);
                    return;
                }
                if (eDate.equals("") || TextUtils.isEmpty(eDate))
                {
                    UtilManager.msg(getActivity().getApplicationContext(), R.string.toast_empty_dt);
                    return;
                }
                HttpsManager.getInstance().setHttpResponseListener(this);
                HttpsManager.getInstance().getCouponAddedStatusList(mApplication.getApiKey(),
                        mApplication.getUserInfo().getId(), sDate, eDate);
                break;
        }
    }

    @Override
    public void onSuccess(String action, JsonObject data)
    {
        Log.e(TAG, "onSuccess ACTION : " + action);

        // Replies are told apart by their action path, where compareTo returning 0 means equal:
        // the car list reply belongs to tab 1, the issue list reply to tab 2, and any other action
        // is ignored.
        if (action.compareTo("coupon/car/list.json") == 0)
        {
            Gson gson = new GsonBuilder().create();
            JsonArray array = data.get("list").getAsJsonArray();
            // The parsed cars are kept in mList rather than a local; a TypeToken is needed because
            // a generic List type cannot be passed to Gson as a plain class.
            mList = gson.fromJson(array, new TypeToken<List<InParkingInfo>>(){}.getType());

            // On an empty result a toast is shown and the previous list and its footer are hidden.
            if (mList.size() == 0)
            {
                UtilManager.msg(getActivity().getApplicationContext(), R.string.toast_empty_data);
                mRecyclerView1.setVisibility(View.GONE);
                mFooterView1.setVisibility(View.GONE);
                return;
            }

            // Each reply builds a new adapter that replaces the old one; a tapped car goes to
            // AdmInsertCouponActivity under the key "data".
            AdmInsertCouponListAdapter adapter = new AdmInsertCouponListAdapter(mList, new AdmInsertCouponListAdapter.OnItemClickListener()
            {
                @Override
                public void onItemClick(InParkingInfo item)
                {
                    Intent i = new Intent(getActivity(), AdmInsertCouponActivity.class);
                    i.putExtra("data", item);
                    startActivity(i);
                }
            });
            mRecyclerView1.setAdapter(adapter);
            mRecyclerView1.setVisibility(View.VISIBLE);

            mFooterView1.setVisibility(View.VISIBLE);
        }
        else if (action.compareTo("coupon/issue/list.json") == 0)
        {
            Gson gson = new GsonBuilder().create();
            JsonArray array = data.get("list").getAsJsonArray();
            // Issued coupons are parsed into AddedCouponInfo objects, also from the reply's "list"
            // array.
            List<AddedCouponInfo> list = gson.fromJson(array, new TypeToken<List<AddedCouponInfo>>(){}.getType());

            // Same empty handling as tab 1: toast, and any earlier history is hidden.
            if (list.size() == 0)
            {
                UtilManager.msg(getActivity().getApplicationContext(), R.string.toast_empty_data);
                mRecyclerView2.setVisibility(View.GONE);
                mFooterView2.setVisibility(View.GONE);
                return;
            }

            // This adapter gets only the list and no click listener, so history rows open nothing.
            AdmCouponListAdapter adapter = new AdmCouponListAdapter(list);
            mRecyclerView2.setAdapter(adapter);
            mRecyclerView2.setVisibility(View.VISIBLE);

            mFooterView2.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(String action, int errCode, String statusMessage)
    {
        // A failed request from either tab shows the server's status message as a toast and leaves
        // both pages as they were.
        UtilManager.msg(getActivity().getApplicationContext(), statusMessage);
    }
}
