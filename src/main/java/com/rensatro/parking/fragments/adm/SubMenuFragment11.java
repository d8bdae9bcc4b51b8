/*
 * Lists car entries fetched from the server, filtered by a car number typed by the admin, and
 * opens an edit screen for a tapped entry. The list loads once when the view is created with an
 * empty filter, and the lookup button repeats the same request using the typed text. A reply fills
 * the RecyclerView and footer, or hides both when it is empty. When the edit screen returns result
 * code 1, the list is requested again so that changes appear.
 */
package com.rensatro.parking.fragments.adm;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.rensatro.parking.R;
import com.rensatro.parking.activities.admin.AdmCarNoBugModifyActivity;
import com.rensatro.parking.adapters.AdmCarNoBugAdapter;
import com.rensatro.parking.https.HttpsManager;
import com.rensatro.parking.https.HttpsResponseListener;
import com.rensatro.parking.model.InParkingInfo;
import com.rensatro.parking.statics.ThisApplication;
import com.rensatro.parking.utils.UtilManager;

import java.util.List;

/**
 * 차량복구
 */
public class SubMenuFragment11 extends Fragment implements View.OnClickListener, HttpsResponseListener, AdmCarNoBugAdapter.OnItemClickListener {
    public static final String TAG = "SubMenuFragment11";

    private RecyclerView mRecyclerView;
    private LinearLayout mFooterView;

    private EditText mEdtCarNum;
    private Button mBtnLookUp;    // 조회

    private View mRootView;
    private ThisApplication mApplication;

    /**
     * Holds the latest parsed reply and backs the adapter.
     */
    private List<InParkingInfo> mList;

    public static SubMenuFragment11 newInstance() {
        SubMenuFragment11 fragment = new SubMenuFragment11();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_sub11, container, false);
        mApplication = (ThisApplication) getActivity().getApplicationContext();
        init();
        return mRootView;
    }

    private void init() {
        mEdtCarNum = mRootView.findViewById(R.id.f_s11_edt_car_num);
        mBtnLookUp = mRootView.findViewById(R.id.f_s11_btn_request);
        mBtnLookUp.setOnClickListener(this);

        mRecyclerView = mRootView.findViewById(R.id.f_s11_recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The list and footer start hidden and are shown only once a non-empty reply arrives.
        mRecyclerView.setVisibility(View.GONE);
        mFooterView = mRootView.findViewById(R.id.f_s11_foot);
        mFooterView.setVisibility(View.GONE);

        // The first load runs as soon as the view is built, with an empty filter string.
        HttpsManager.getInstance().setHttpResponseListener(this);
        HttpsManager.getInstance().getCarNoBugList(mApplication.getApiKey(), mApplication.getUserInfo().getId(), "");
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.f_s11_btn_request) {
            request();
        }
    }

    private void request() {
        // The typed text is sent as is; an empty field repeats the unfiltered request made in
        // init.
        String val = mEdtCarNum.getText().toString();

        // The shared listener is reset before each request, so the reply is delivered here.
        HttpsManager.getInstance().setHttpResponseListener(this);
        HttpsManager.getInstance().getCarNoBugList(mApplication.getApiKey(), mApplication.getUserInfo().getId(), val);
    }

    @Override
    public void onSuccess(String action, JsonObject result) {
        Log.e(TAG, "onSuccess ACTION : " + action);
        if(action.compareTo("carNobug/list.json") == 0) {
            Gson gson = new GsonBuilder().create();
            JsonArray arr = result.get("list").getAsJsonArray();
            mList = gson.fromJson(arr, new TypeToken<List<InParkingInfo>>() {}.getType());
            // An empty reply hides the results without a toast.
            if(mList.size() == 0) {
                mRecyclerView.setVisibility(View.GONE);
                mFooterView.setVisibility(View.GONE);
                return;
            }

            // This fragment is passed as the item click listener, so taps arrive in onItemClick.
            AdmCarNoBugAdapter adapter = new AdmCarNoBugAdapter(mList, this);
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.setVisibility(View.VISIBLE);
            mFooterView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(String action, int errCode, String errMsg) {
        UtilManager.msg(getActivity(), errMsg);
    }

    @Override
    public void onItemClick(InParkingInfo item) {
        Intent i = new Intent(getActivity(), AdmCarNoBugModifyActivity.class);
        // putExtra with an object needs it to be Parcelable or Serializable, so InParkingInfo must
        // be one of them for this call to compile.
        i.putExtra("data", item);
        // Request code 1 is what onActivityResult checks for.
        startActivityForResult(i, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The reload happens only when both the request code and the result code are 1, and it
        // uses the current filter text.
        if(requestCode == 1 && resultCode  == 1) {
            request();
        }
    }
}
