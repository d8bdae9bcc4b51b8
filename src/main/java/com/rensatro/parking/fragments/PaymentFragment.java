/*
 * Loads and lists the logged-in user's payment history. On view creation it registers itself as
 * the listener of the shared HttpsManager instance and requests the billing history using the
 * session's api key and user id. The reply comes back through onSuccess, which parses the "list"
 * array into DetailInfo rows and hands them to a DetailListAdapter. An empty list or an error only
 * shows a toast. The listener is removed in onDetach.
 */
package com.rensatro.parking.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.rensatro.parking.R;
import com.rensatro.parking.adapters.DetailListAdapter;
import com.rensatro.parking.https.HttpsManager;
import com.rensatro.parking.https.HttpsResponseListener;
import com.rensatro.parking.model.DetailInfo;
import com.rensatro.parking.statics.ThisApplication;
import com.rensatro.parking.utils.UtilManager;

import java.util.List;

/**
 * 결제 관리 (나의 결제내역)
 */
public class PaymentFragment extends Fragment implements HttpsResponseListener {
    public static final String TAG = "PaymentFragment";

    private RecyclerView mRecyclerView;

    private View mRootView;
    /**
     * The application object supplies the session's api key and user for the request.
     */
    private ThisApplication mApplication;

    /**
     * Holds the rows of the latest reply; it is replaced on every successful history reply.
     */
    private List<DetailInfo> mList;

    public static PaymentFragment newInstance() {
        PaymentFragment fragment = new PaymentFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_payment, container, false);
        mApplication = (ThisApplication) getActivity().getApplicationContext();
        init();
        return mRootView;
    }

    private void init() {
        mRecyclerView = mRootView.findViewById(R.id.f_pay_recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Registering comes before the request so that the reply can reach this fragment. The
        // request calls getUserInfo().getId(), so a logged-in user must already be set on the
        // application.
        HttpsManager.getInstance().setHttpResponseListener(this);
        HttpsManager.getInstance().getBillingHistory(mApplication.getApiKey(), mApplication.getUserInfo().getId());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detaching, HttpsManager no longer calls this fragment, so a late reply cannot
        // touch a fragment that has left its activity.
        HttpsManager.getInstance().removeHttpResponseListener(this);
    }

    @Override
    public void onSuccess(String action, JsonObject data) {
        Log.e(TAG, "onSuccess ACTION : " + action);
        // The listener is shared, so only the payment-history action is handled here; replies for
        // other actions pass through untouched.
        if (action.compareTo("pay/mbr/paymentHist.json") == 0) {
            Gson gson = new GsonBuilder().create();
            JsonArray arr = data.get("list").getAsJsonArray();
            // A Gson TypeToken keeps the List<DetailInfo> element type, so each array item becomes
            // a DetailInfo rather than a generic map.
            mList = gson.fromJson(arr, new TypeToken<List<DetailInfo>>() {}.getType());
            // With zero rows a toast is shown and the recycler is left without an adapter, so the
            // list stays blank.
            if (mList.size() == 0) {
                UtilManager.msg(getActivity().getApplicationContext(), R.string.toast_empty_data);
                return;
            }

            mRecyclerView.setAdapter(new DetailListAdapter(mList));
        }
    }

    @Override
    public void onError(String action, int errCode, String errMessage) {
        // Errors for any action show the server's message as a toast; errCode is not used.
        UtilManager.msg(getActivity().getApplicationContext(), errMessage);
    }
}
