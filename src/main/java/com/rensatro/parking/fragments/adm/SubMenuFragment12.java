/*
 * Changes the admin's password in two steps. The current password is first checked against the
 * copy held in the application's user info, with no server call, and a match swaps the normal
 * panel for the change panel. The new password must be entered twice, non-empty and identical,
 * before it is sent with the API key and user id. When the server reports success, the in-memory
 * password is updated, and so is the saved one when auto-login is on. The shared HttpsManager
 * listener is set before the request and cleared in onDetach.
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

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.rensatro.parking.R;
import com.rensatro.parking.https.HttpsManager;
import com.rensatro.parking.https.HttpsResponseListener;
import com.rensatro.parking.statics.ThisApplication;
import com.rensatro.parking.utils.UtilManager;

/**
 * 관리자 비밀번호 변경
 */
public class SubMenuFragment12 extends Fragment implements View.OnClickListener, HttpsResponseListener {
    public static final String TAG = "SubMenuFragment12";

    /**
     * Holds the current password to verify; mEdtPw1 and mEdtPw2 hold the new password and its
     * confirmation.
     */
    private EditText mEdtPw0;
    private EditText mEdtPw1;
    private EditText mEdtPw2;
    private Button mBtnModify;
    private Button mBtnPwCheck;

    /**
     * The normal panel is shown first, and the change panel stays hidden until verification
     * passes.
     */
    private LinearLayout mViewNormal;
    private LinearLayout mViewChange;

    private View mRootView;
    private ThisApplication mApplication;
    // The new password as sent, kept for the reply.
    private String mNewPassword;

    public static SubMenuFragment12 newInstance() {
        SubMenuFragment12 fragment = new SubMenuFragment12();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mApplication = (ThisApplication) getActivity().getApplicationContext();
        mRootView = inflater.inflate(R.layout.fragment_sub12, container, false);

        init();
        return mRootView;
    }

    private void init() {
        mEdtPw0 = mRootView.findViewById(R.id.f_s12_edt_pwd);
        mEdtPw1 = mRootView.findViewById(R.id.f_s12_edt_pwd1);
        mEdtPw2 = mRootView.findViewById(R.id.f_s12_edt_pwd2);
        mBtnModify = mRootView.findViewById(R.id.f_s12_btn_request);
        mBtnModify.setOnClickListener(this);

        mBtnPwCheck = mRootView.findViewById(R.id.f_s12_btn_login);
        mBtnPwCheck.setOnClickListener(this);

        mViewNormal = mRootView.findViewById(R.id.f_s12_normal);
        mViewChange = mRootView.findViewById(R.id.f_s12_change);
        mViewChange.setVisibility(View.GONE);
    }

    /**
     * Clears the shared listener while it is still this fragment, so a reply that comes after
     * detach does not reach it.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        HttpsManager.getInstance().removeHttpResponseListener(this);
    }

    @Override
    public void onClick(View v) {

        switch(v.getId()) {
            case R.id.f_s12_btn_login: // 비밀번호 인증
                String pw =  mEdtPw0.getText().toString();
                // An empty entry shows the hint toast and stops before any comparison.
                if(pw == null || TextUtils.isEmpty(pw)) {
                    UtilManager.msg(getActivity().getApplicationContext(), R.string.hint_pw_ch1);
                    return;
                }
                // Verification compares against the locally stored password only, so it must be
                // exact, including case.
                String myPassword = mApplication.getUserInfo().getPassword();
                if(pw.compareTo(myPassword) != 0) {
                    UtilManager.msg(getActivity().getApplicationContext(), R.string.toast_msg_not_equal);
                    return;
                }

                // Passing verification hides the check panel and reveals the change fields.
                mViewNormal.setVisibility(View.GONE);
                mViewChange.setVisibility(View.VISIBLE);
                break;


            case R.id.f_s12_btn_request: // 변경
                String pw1 = mEdtPw1.getText().toString();
                if(pw1 == null || TextUtils.isEmpty(pw1)) {
                    UtilManager.msg(getActivity().getApplicationContext(), R.string.hint_pw_ch1);
                    return;
                }

                String pw2 = mEdtPw2.getText().toString();
                if(pw2 == null || TextUtils.isEmpty(pw2)) {
                    UtilManager.msg(getActivity().getApplicationContext(), R.string.hint_pw_ch2);
                    return;
                }


                // Both entries must be identical; otherwise a mismatch toast is shown and nothing
                // is sent.
                if(pw1.compareTo(pw2) != 0) {
                    UtilManager.msg(getActivity().getApplicationContext(), R.string.toast_msg_not_equal);
                    return;
                }

                // 비밀번호 변경
                mNewPassword = pw2;
                // The singleton's single listener is pointed here so that the user/password.json
                // reply reaches onSuccess.
                HttpsManager.getInstance().setHttpResponseListener(this);
                // pw2 is sent, which equals pw1 by this point.
                HttpsManager.getInstance().changePasswordOnlyMaster(mApplication.getApiKey(), mApplication.getUserInfo().getId(), pw2);
                break;
        }
    }

    @Override
    public void onSuccess(String action, JsonObject result) {
        Log.e(TAG, "onSuccess ACTION : " + action);
        if(action.compareTo("user/password.json") == 0) { // 비밀번호 변경
            // The local copies are changed only when the server reports success, so a failed
            // change leaves the old password valid for verification.
            boolean success = result.get("successful").getAsBoolean();
            if(success) {
                // Updating the in-memory user info makes a later verification on this screen
                // accept the new password.
                mApplication.getUserInfo().setPassword(mNewPassword); // 내 정보의 패스워드 변경
                // The stored login password is rewritten only when auto-login is on, so the next
                // automatic login uses the new one.
                if(mApplication.getConfig().isAutoLogin()) {
                    mApplication.getConfig().setUserPwd(mNewPassword);
                }

                UtilManager.msg(getActivity().getApplicationContext(), R.string.toast_change_success);

            }else {
                UtilManager.msg(getActivity().getApplicationContext(), R.string.toast_failed);
            }
        }
    }

    @Override
    public void onError(String action, int errCode, String errMsg) {
        // The error text from HttpsManager is shown as a toast for any failed action.
        UtilManager.msg(getActivity().getApplicationContext(), errMsg);
    }
}
