/*
 * Admin screen that looks up cars by plate text for fee adjustment. A tap on the lookup button
 * rejects an empty plate field, then makes this fragment the HttpsManager response listener and
 * sends the request with the app's API key and user id. The reply arrives in onSuccess or onError.
 * A non-empty car list is shown in the recycler with its footer, and tapping a row opens
 * AdmFeeAdjustActivity for that car; onDetach removes the listener again.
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.rensatro.parking.R;
import com.rensatro.parking.activities.admin.AdmFeeAdjustActivity;
import com.rensatro.parking.adapters.AdmAdjustPriceListAdapter;
import com.rensatro.parking.https.HttpsManager;
import com.rensatro.parking.https.HttpsResponseListener;
import com.rensatro.parking.model.InParkingInfo;
import com.rensatro.parking.statics.ThisApplication;
import com.rensatro.parking.utils.UtilManager;

import java.util.List;

public class SubMenuFragment4
        extends Fragment
        implements View.OnClickListener, HttpsResponseListener
{
    private static final String TAG = "SubMenuFragment4";

    private View                    mRootView;
    private ThisApplication         mApplication;
    private EditText                mEdtCarNum;
    private Button                  mBtnLookUp;
    private RecyclerView            mRecyclerView;
    private LinearLayout            mFooterView;

    /**
     * Creates the fragment with an empty argument bundle, so no values are passed in.
     */
    public static SubMenuFragment4 newInstance()
    {
        SubMenuFragment4 fragment = new SubMenuFragment4();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        mRootView = inflater.inflate(R.layout.fragment_sub4, container, false);
        // The Application object is cast to ThisApplication, which supplies the API key and user
        // id sent with each lookup.
        mApplication = (ThisApplication) getActivity().getApplicationContext();

        init();

        return mRootView;
    }

    private void init()
    {
        mEdtCarNum = mRootView.findViewById(R.id.f_s4_edt_car_num);

        mBtnLookUp = mRootView.findViewById(R.id.f_s4_btn_request);
        mBtnLookUp.setOnClickListener(this);

        mRecyclerView = mRootView.findViewById(R.id.f_s4_recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The list and footer start hidden and are shown only once a lookup returns at least one
        // car.
        mRecyclerView.setVisibility(View.GONE);

        mFooterView = mRootView.findViewById(R.id.f_s4_foot);
        mFooterView.setVisibility(View.GONE);
    }

    /**
     * Clears the shared listener while it is still this fragment, so a lookup reply that comes
     * after detach does not reach it.
     */
    @Override
    public void onDetach()
    {
        super.onDetach();
        HttpsManager.getInstance().removeHttpResponseListener(this);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.f_s4_btn_request:
                String val = mEdtCarNum.getText().toString();
                if (val.equals("") || TextUtils.isEmpty(val))
                {
                    UtilManager.msg(getActivity().getApplicationContext(), R.string.toast_empty_car_num);
                    return;
                }
                // The listener is set again on every tap, just before the request, because
                // onDetach clears it and the same HttpsManager instance makes the call.
                HttpsManager.getInstance().setHttpResponseListener(this);
                HttpsManager.getInstance().getFeeAdjCarList(mApplication.getApiKey(), mApplication.getUserInfo().getId(), val);
                break;
        }
    }

    @Override
    public void onSuccess(String action, JsonObject data)
    {
        Log.e(TAG, "onSuccess ACTION : " + action);

        // compareTo returning 0 means the action equals the fee-adjust car list path exactly;
        // replies for any other action are ignored here.
        if (action.compareTo("feeAdj/car/list.json") == 0)
        {
            Gson gson = new GsonBuilder().create();
            JsonArray array = data.get("list").getAsJsonArray();
            // Gson turns the reply's "list" array into InParkingInfo objects through a TypeToken,
            // since type erasure means List<InParkingInfo> cannot be given as a plain class.
            List<InParkingInfo> result = gson.fromJson(array, new TypeToken<List<InParkingInfo>>(){}.getType());

            // On an empty list the method returns before touching the recycler, so whatever an
            // earlier lookup showed stays as it was.
            if (result.size() == 0)
            {
                UtilManager.msg(getActivity().getApplicationContext(), R.string.toast_empty_data);
                return;
            }

            // Each successful lookup builds a new adapter that replaces the earlier one; a tapped
            // row's InParkingInfo goes to AdmFeeAdjustActivity under the key "data".
            AdmAdjustPriceListAdapter adapter = new AdmAdjustPriceListAdapter(result, info -> {
                Intent i = new Intent(getActivity(), AdmFeeAdjustActivity.class);
                i.putExtra("data", info);
                startActivity(i);
            });
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.setVisibility(View.VISIBLE);

            mFooterView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(String action, int errCode, String statusMessage)
    {
        // A failed request of any action shows the server's status message as a toast and leaves
        // the list views unchanged.
        UtilManager.msg(getActivity().getApplicationContext(), statusMessage);
    }
}
