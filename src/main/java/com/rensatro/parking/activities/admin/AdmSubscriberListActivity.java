/*
 * Shows the subscriber records passed in by the Intent and lets the admin check one row, then
 * either edit it in a dialog or delete it after confirmation. Each request goes through the
 * HttpsManager instance, and the activity sets itself as that instance's response listener just
 * before sending. onSuccess branches on the action path. A successful modify or delete repeats the
 * original search using the criteria saved from the Intent. The list response then replaces the
 * adapter's rows and clears the selection. mSelectedItem is the shared state: onChanged sets it
 * from the adapter's checkboxes and the modify and delete buttons read it.
 */
package com.rensatro.parking.activities.admin;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.rensatro.parking.R;
import com.rensatro.parking.adapters.SubscriberControlAdapter;
import com.rensatro.parking.dialog.AdmSubsModifyDialog;
import com.rensatro.parking.https.HttpsManager;
import com.rensatro.parking.https.HttpsResponseListener;
import com.rensatro.parking.model.SubscriberInfo;
import com.rensatro.parking.statics.ThisApplication;
import com.rensatro.parking.utils.UtilManager;

import java.util.List;

public class AdmSubscriberListActivity extends AppCompatActivity implements View.OnClickListener, HttpsResponseListener, SubscriberControlAdapter.OnCheckedListener {

    /**
     * Used as the log tag and as the fragment tag when showing the modify dialog.
     */
    public static final String TAG = "AdmSubsListActivity";

    private RecyclerView mRecyclerView;
    private SubscriberControlAdapter mAdapter;
    /**
     * Starts as the list passed in the Intent and is replaced each time a list response arrives.
     */
    private List<SubscriberInfo> mSubscriberInfoList;
    /**
     * Kept so that each reload after a change repeats the same search the list was opened with.
     */
    private String mSearchCarNo, mSearchName, mSearchStDate;
    private ThisApplication mApplication;
    /**
     * null means no row is checked; the modify and delete buttons then show a toast and do nothing
     * else.
     */
    private SubscriberInfo mSelectedItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adm_subscriber_list);
        // The extra is read back as a Serializable and cast without a check to a List of
        // SubscriberInfo.
        mSubscriberInfoList = (List<SubscriberInfo>) getIntent().getSerializableExtra("data");
        mSearchCarNo = getIntent().getStringExtra("search_car_no");
        mSearchName = getIntent().getStringExtra("search_name");
        mSearchStDate = getIntent().getStringExtra("search_st_date");
        mApplication = (ThisApplication) getApplicationContext();
        init();
    }

    private void init() {

        mRecyclerView = findViewById(R.id.a_adm_subs_list_recycler_vw);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SubscriberControlAdapter(mSubscriberInfoList, this);
        mRecyclerView.setAdapter(mAdapter);

    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.a_adm_subs_list_btn_back: {
                finish();
            }break;
            case R.id.a_adm_subs_btn_mod: {
                if(mSelectedItem == null) {
                    UtilManager.msg(getApplicationContext(), R.string.toast_no_select_subs_mod);
                    return;
                }
                AdmSubsModifyDialog dialog = AdmSubsModifyDialog.newInstance(mSelectedItem);
                dialog.show(getSupportFragmentManager(),TAG);
            }break;
            case R.id.a_adm_subs_btn_del: {
                if(mSelectedItem == null) {
                    UtilManager.msg(getApplicationContext(), R.string.toast_no_select_subs_del);
                    return;
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(AdmSubscriberListActivity.this);
                builder.setTitle("삭제");
                builder.setCancelable(false);
                builder.setMessage("삭제 하시겠습니까?");
                // The delete request is sent only when the user confirms. Its result comes back to
                // onSuccess under the delete action, which triggers a reload.
                builder.setPositiveButton("삭제", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 구독자 삭제 통신
                        HttpsManager.getInstance().setHttpResponseListener(AdmSubscriberListActivity.this);
                        HttpsManager.getInstance().deleteSubscriber(mApplication.getApiKey(),
                                mApplication.getUserInfo().getId(),
                                String.valueOf(mSelectedItem.getSeasonTktSeq()),
                                mSelectedItem.getOperAreaId(),
                                mSelectedItem.getOperZoneId(),
                                mSelectedItem.getCarNo());
                    }
                });

                builder.setNegativeButton("취소", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }break;
        }
    }

    /**
     * Sends the edited dates together with the identifying ticket sequence, area, zone and car
     * number. The outcome arrives in onSuccess as the modify action.
     */
    public void modifyData(SubscriberInfo info){
        HttpsManager.getInstance().setHttpResponseListener(this);
        HttpsManager.getInstance().modifySubscriber(mApplication.getApiKey(), mApplication.getUserInfo().getId(),
                                                    String.valueOf(info.getSeasonTktSeq()),
                                                    info.getStartDate(),
                                                    info.getEndDate(),
                                                    info.getOperAreaId(),
                                                    info.getOperZoneId(),
                                                    info.getCarNo());
    }


    @Override
    public void onSuccess(String action, JsonObject data) {
        Log.e(TAG, "onSuccess ACTION : " + action);

        // compareTo returning 0 means the action string equals the path exactly. The server's
        // "successful" flag decides between reloading the list and showing a failure toast.
        if(action.compareTo("user/seasonTkt/modify.json") == 0) { // 수정 완료
            boolean check = data.get("successful").getAsBoolean();
            if(check) {
                HttpsManager.getInstance().setHttpResponseListener(this);
                HttpsManager.getInstance().getSubscriberList(mApplication.getApiKey(), mApplication.getUserInfo().getId(),
                        mSearchCarNo, mSearchName, mSearchStDate);
            }else{
                UtilManager.msg(getApplicationContext(), R.string.toast_failed);
            }
        } else if(action.compareTo("user/seasonTkt/delete.json") == 0) { // 삭제 완료
            boolean check = data.get("successful").getAsBoolean();
            if(check) {
                HttpsManager.getInstance().setHttpResponseListener(this);
                HttpsManager.getInstance().getSubscriberList(mApplication.getApiKey(), mApplication.getUserInfo().getId(),
                        mSearchCarNo, mSearchName, mSearchStDate);
            }else{
                UtilManager.msg(getApplicationContext(), R.string.toast_failed);
            }
        } else if(action.compareTo("user/seasonTkt/list.json") == 0) {
            Gson gson = new GsonBuilder().create();

            JsonArray arr = data.get("list").getAsJsonArray();
            // The TypeToken carries the generic List type so that Gson can build SubscriberInfo
            // elements from the JSON array.
            mSubscriberInfoList = gson.fromJson(arr, new TypeToken<List<SubscriberInfo>>(){}.getType());

            // An empty result closes the screen. For example, deleting the only subscriber that
            // matched the search reloads zero rows, shows the empty-data toast and finishes.
            if(mSubscriberInfoList.size() == 0) {
                UtilManager.msg(getApplicationContext(), R.string.toast_empty_data);
                finish();
                return;
            }

            // The reloaded rows start unchecked, so no stale row stays selected.
            mSelectedItem = null;
            mAdapter.setListData(mSubscriberInfoList);
            // notifyDataSetChanged redraws every row because the whole list has been swapped out.
            mAdapter.notifyDataSetChanged();

        }
    }

    @Override
    public void onError(String action, int code, String msg) {
        // The server's message is shown as is, whatever the action was.
        UtilManager.msg(getApplicationContext(), msg);
    }

    @Override
    public void onChanged(boolean check, SubscriberInfo item) {
        if(check)
        {
            // 아이템을 선택한 경우
            Log.e("구독", "선택된 아이템 : " + item.getMemberNm());
            mSelectedItem = item;
        }else{
            mSelectedItem = null;
        }
    }
}
