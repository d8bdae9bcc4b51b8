/*
 * Drives an admin screen that sends a command to one station by walking a chain of server lookups:
 * area list, then zones of the picked area, then stations of the picked zone. Each answer returns
 * through onSuccess, keyed by its action name, and fills the next picker. A pick in that picker,
 * handled in onItemSelected, fires the next request. The parsed lists are kept in fields so a
 * spinner position or radio button index maps back to its record. Picking a station reveals the
 * command row, and the run button sends the station with the spinner's direction and the second
 * radio group's command code.
 */
package com.rensatro.parking.fragments.adm;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.rensatro.parking.R;
import com.rensatro.parking.https.HttpsManager;
import com.rensatro.parking.https.HttpsResponseListener;
import com.rensatro.parking.model.OperAreaInfo;
import com.rensatro.parking.model.OperStationInfo;
import com.rensatro.parking.model.OperZoneInfo;
import com.rensatro.parking.statics.ThisApplication;
import com.rensatro.parking.utils.UtilManager;

import java.util.Iterator;
import java.util.List;

/**
 * Serves as click, spinner-selection and HTTP response listener at once, so each callback tells
 * its sources apart by view id or action name.
 */
public class SubMenuFragment6 extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener, HttpsResponseListener {
    public static final String TAG = "SubMenuFragment6";

    /**
     * Builds the fragment with an empty argument bundle; no argument is read back in this class.
     */
    public static SubMenuFragment6 newInstance() {
        SubMenuFragment6 fragment = new SubMenuFragment6();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }
    private View mRootView;
    private ThisApplication mApplication;

    /**
     * Holds only areas whose use flag is "Y", after filtering in onSuccess, so spinner position i
     * indexes this list.
     */
    private List<OperAreaInfo> mOperAreaInfo;

    private AppCompatSpinner mSpnLoc1, mSpnLoc2, mSpnCmd;

    private List<OperZoneInfo> mOperZoneInfo;
    private RadioGroup mRbGroup1, mRbGroup2;
    /**
     * Generated view ids of the station radio buttons, in the same order as mOperStationInfo, so
     * index i of both arrays names the same station.
     */
    private int[] radioButtonIds;

    private List<OperStationInfo> mOperStationInfo;
    private Button mBtnRun;
    private LinearLayout mViewCmd;
    /**
     * mInout is the command spinner position plus one, as a string, and mCmd is "1" or "2" from
     * the second radio group; each stays null until that choice is made.
     */
    private String mInout, mCmd;
    /**
     * Station sent with the command; reset to null whenever a new station list arrives.
     */
    private OperStationInfo mSelectedStation;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The application context is cast to ThisApplication so the API key can be read when a
        // command is sent.
        mApplication = (ThisApplication) getActivity().getApplicationContext();

        mRootView        = inflater.inflate(R.layout.fragment_sub6, container, false);

        init();

        return mRootView;
    }

    /**
     * Binds views and listeners, then starts the lookup chain by registering as response listener
     * and requesting the area list; the command row starts hidden.
     */
    private void init() {
        mSpnLoc1        = mRootView.findViewById(R.id.f_s6_spn_loc1);
        mSpnLoc2        = mRootView.findViewById(R.id.f_s6_spn_loc2);

        mViewCmd        = mRootView.findViewById(R.id.f_s6_view_cmd);
        mSpnCmd         = mRootView.findViewById(R.id.f_s6_spn_cmd);
        // The wrapping root layouts forward taps to their spinners through performClick in
        // onClick, so tapping anywhere on a row opens its dropdown.
        mRootView.findViewById(R.id.f_s6_spn_loc1_root).setOnClickListener(this);
        mRootView.findViewById(R.id.f_s6_spn_loc2_root).setOnClickListener(this);
        mRootView.findViewById(R.id.f_s6_spn_cmd_root).setOnClickListener(this);

        // The listener is registered before the request so the area list answer reaches onSuccess.
        HttpsManager.getInstance().setHttpResponseListener(this);
        HttpsManager.getInstance().getAreaList();

        mBtnRun         = mRootView.findViewById(R.id.f_s6_btn_cmd);
        mBtnRun.setOnClickListener(this);
        mRbGroup1       = mRootView.findViewById(R.id.f_s6_rg1);
        mRbGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Radio button ids are generated in the same order as the station list
                for (int i = 0 ; i < radioButtonIds.length ; i++) {
                    if(checkedId == radioButtonIds[i]) {
                        mSelectedStation = mOperStationInfo.get(i);
                        // The command row and its spinner listener are enabled on the first
                        // station pick of each station list. Until the first pick, mInout stays
                        // null.
                        if (mViewCmd.getVisibility() == View.GONE) {
                            mViewCmd.setVisibility(View.VISIBLE);
                            mSpnCmd.setOnItemSelectedListener(SubMenuFragment6.this);
                        }
                        break;
                    }
                }
            }
        });

        mRbGroup2       = mRootView.findViewById(R.id.f_s6_rg2);
        mRbGroup2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the two known button ids set mCmd; any other id leaves the last value in
                // place.
                if (checkedId == R.id.f_s6_rg2_rb1) {
                    mCmd = "1";
                } else if (checkedId == R.id.f_s6_rg2_rb2) {
                    mCmd = "2";
                }
            }
        });
        mBtnRun.setOnClickListener(this);

        mViewCmd.setVisibility(View.GONE);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.e(TAG, "onAttach");
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Clearing the shared listener stops answers arriving after detach from reaching a
        // fragment without an activity. Another screen's listener is left in place.
        HttpsManager.getInstance().removeHttpResponseListener(this);
    }

    @Override
    public void onSuccess(String action, JsonObject data) {
        // Area answer: parse operAreaList, keep used areas and fill the first spinner. Example:
        // areas A(Y), B(N), C(Y) leave [A, C], so spinner position 1 maps to C.
        if (action.compareTo("area/list.json") == 0) {
            Gson gson = new GsonBuilder().create();
            JsonArray arr = data.get("operAreaList").getAsJsonArray();
            mOperAreaInfo = gson.fromJson(arr, new TypeToken<List<OperAreaInfo>>() {}.getType());
            // Areas whose use flag is not "Y" are dropped, so str has no empty slot and spinner
            // position i still indexes mOperAreaInfo in onItemSelected.
            for (Iterator<OperAreaInfo> it = mOperAreaInfo.iterator(); it.hasNext(); ) {
                if (!"Y".equals(it.next().getUse())) it.remove();
            }

            int endIndex = mOperAreaInfo.size();
            String[] str = new String[endIndex];
            for (int i = 0 ; i < endIndex ; i++) {
                if ("Y".equals(mOperAreaInfo.get(i).getUse()))
                    str[i] = mOperAreaInfo.get(i).getOperAreaNm();
            }
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity().getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, str);
            mSpnLoc1.setAdapter(arrayAdapter);
            // The selection listener is attached only after mOperAreaInfo is assigned, so
            // onItemSelected always finds the list filled for this spinner.
            mSpnLoc1.setOnItemSelectedListener(this);
        } else if (action.compareTo("zone/list.json") == 0) {
            Gson gson = new GsonBuilder().create();
            JsonArray arr = data.get("operZoneList").getAsJsonArray();
            // Zone answer: every zone is shown in list order, so spinner position i indexes
            // mOperZoneInfo.
            mOperZoneInfo = gson.fromJson(arr, new TypeToken<List<OperZoneInfo>>() {}.getType());

            int endIndex = mOperZoneInfo.size();
            String[] str = new String[endIndex];
            for (int i = 0 ; i < endIndex ; i++) {
                str[i] = mOperZoneInfo.get(i).getOperZoneNm();
            }
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity().getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, str);
            mSpnLoc2.setAdapter(arrayAdapter);
            mSpnLoc2.setOnItemSelectedListener(this);
        } else if (action.compareTo("station/list.json") == 0) {
            Gson gson = new GsonBuilder().create();
            JsonArray arr = data.get("stationList").getAsJsonArray();
            // Station answer: one radio button per station is built in code, each with a freshly
            // generated id stored in radioButtonIds at the station's index.
            mOperStationInfo = gson.fromJson(arr, new TypeToken<List<OperStationInfo>>() {}.getType());

            int endIndex = mOperStationInfo.size();

            radioButtonIds = new int[endIndex];
            // The buttons of an earlier station list are removed, so only this list's stations
            // are offered and each button matches radioButtonIds. The earlier pick goes with them:
            // the command row hides until a station of this list is picked.
            mRbGroup1.removeAllViews();
            mSelectedStation = null;
            mViewCmd.setVisibility(View.GONE);
            for (int i = 0 ; i < endIndex ; i++) {
                RadioButton rb = new RadioButton(getActivity());
                int vId = View.generateViewId();
                rb.setId(vId);
                radioButtonIds[i] = vId;
                rb.setText(mOperStationInfo.get(i).getStationNm());
                rb.setBackgroundResource(R.drawable.rb_selector);
                rb.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_color2));

                // Sizes are given in dp and converted to pixels: 25 dp left padding, 50 dp height
                // and 10 dp bottom margin. setTextSize(15) uses sp, the default unit of that
                // method.
                rb.setPadding((int) UtilManager.convertDpToPixel(getActivity(), 25), 0, 0, 0);
                rb.setTextSize(15);

                // With the radio circle removed, each button shows only its text, padding and
                // rb_selector background.
                rb.setButtonDrawable(null);

                RadioGroup.LayoutParams rp = new RadioGroup.LayoutParams(
                        RadioGroup.LayoutParams.MATCH_PARENT,
                        (int) (UtilManager.convertDpToPixel(getActivity(), 50))
                );
                rp.bottomMargin = (int) UtilManager.convertDpToPixel(getActivity(), 10);

                rb.setLayoutParams(rp);
                mRbGroup1.addView(rb);
            }
        } else if (action.compareTo("bar/cmd.json") == 0) {
            // Command answer: only a success toast is shown, and all selections stay as they are.
            UtilManager.msg(getActivity().getApplicationContext(), R.string.toast_success_run);
        }
    }

    @Override
    public void onError(String action, int errCode, String errMessage) {
        // Every failed request, whatever its action, just shows the server's message as a toast.
        UtilManager.msg(getActivity().getApplicationContext(), errMessage);
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.f_s6_spn_loc1_root :
                mSpnLoc1.performClick();
                break;
            case R.id.f_s6_spn_loc2_root :
                mSpnLoc2.performClick();
                break;
            case R.id.f_s6_spn_cmd_root :
                mSpnCmd.performClick();
                break;
            case R.id.f_s6_btn_cmd :
                Log.e("test", "value "+mCmd);
                // Registers again before sending, so the bar/cmd.json answer reaches this fragment
                // even if the shared listener was changed since init.
                HttpsManager.getInstance().setHttpResponseListener(this);
                // Sends the API key with mSelectedStation, mInout and mCmd exactly as they stand
                // at the moment of the click.
                HttpsManager.getInstance().commandBlockBar(mApplication.getApiKey(), mSelectedStation, mInout, mCmd);

                break;
            default:
                break;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        switch (adapterView.getId()) {
            case R.id.f_s6_spn_loc1 :
                // Child 0 is the spinner's shown item view, recolored on each pick. getChildAt
                // returns null when no child is laid out, hence the check.
                CheckedTextView ctv = (CheckedTextView) adapterView.getChildAt(0);
                if (ctv != null)
                    ctv.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_color2));

                // Picking area i asks for that area's zones; the answer refills the second spinner
                // through onSuccess.
                HttpsManager.getInstance().getZoneList(mOperAreaInfo.get(i).getOperAreaId());
                break;
            case R.id.f_s6_spn_loc2 :
                ctv = (CheckedTextView) adapterView.getChildAt(0);
                if (ctv != null)
                    ctv.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_color2));

                // Picking zone i asks for its stations, passing both the area id and the zone id
                // taken from the zone record.
                HttpsManager.getInstance().getStationList(mOperZoneInfo.get(i).getOperAreaId(), mOperZoneInfo.get(i).getOperZoneId());
                break;
            case R.id.f_s6_spn_cmd :
                // Position 0 gives "1", position 1 gives "2", and so on.
                mInout = String.valueOf(i + 1);
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
