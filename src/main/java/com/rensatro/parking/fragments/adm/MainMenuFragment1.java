/*
 * Changes the user's password in two stages on one screen. First the current password is checked
 * locally against the stored user info; on a match, the first panel is hidden and the change panel
 * shown. There the two new-password fields must both be filled and equal; the value is kept in
 * mNewPassword, and this fragment registers on the shared HttpsManager before sending the request.
 * A successful "user/password.json" reply updates the stored password, clears the fields and
 * returns to the first panel, and onDetach unregisters the listener.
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

public class MainMenuFragment1 extends Fragment implements View.OnClickListener,
        HttpsResponseListener {

    /********* V A R I A B L E S *********/

    public static final String TAG = "MainMenuFragment1";

    private View   mRootView;

    private ThisApplication mApplication;

    /**
     * First-stage panel and change panel. Only one of them is visible at a time.
     */
    private LinearLayout mViewNormal,mViewChange;

    /**
     * Current password, then the new password and its repeat.
     */
    private EditText mEdtPw0,mEdtPw1,mEdtPw2;
    private Button mBtnModify, mBtnPwCheck;

    // The new password as sent, kept for the reply.
    private String mNewPassword;

    /********* C R E A T E / E V E N T :  L I S T E N E R *********/

    public MainMenuFragment1() {}

    public static MainMenuFragment1 newInstance() {
        MainMenuFragment1 fragment = new MainMenuFragment1();

        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mApplication = (ThisApplication) getActivity().getApplicationContext();

        mRootView = inflater.inflate(R.layout.fragment_main_01, container, false);

        init();

        return mRootView;
    }


    /********* M E T H O D S *********/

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

        // The change panel starts hidden, so every visit begins with the current-password check.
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


    /********* C A L L B A C K  :  L I S T E N E R *********/

    @Override
    public void onClick(View v) {
        int id = v.getId();

        switch(id) {
            case R.id.f_s12_btn_login:
                // An empty entry shows the hint toast and stays on the first stage.
                String pw = mEdtPw0.getText().toString();
                if(pw == null || TextUtils.isEmpty(pw)) {
                    UtilManager.msg(getActivity().getApplicationContext(), R.string.hint_pw_ch1);
                    return;
                }

                String myPassword = mApplication.getUserInfo().getPassword();
                // An exact, case-sensitive match against the password held in memory. No request
                // is made for this check.
                if(pw.compareTo(myPassword) != 0) {
                    UtilManager.msg(getActivity().getApplicationContext(), R.string.toast_msg_not_equal);
                    return;
                }

                // Moves to the change panel.
                mViewNormal.setVisibility(View.GONE);
                mViewChange.setVisibility(View.VISIBLE);

                break;

            case R.id.f_s12_btn_request:

                // Each field has its own empty-field toast, and a mismatch shows the not-equal
                // toast. The request goes out only when both fields are filled and identical.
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

                if(pw1.compareTo(pw2) != 0) {
                    UtilManager.msg(getActivity().getApplicationContext(), R.string.toast_msg_not_equal);
                    return;
                }

                // Set before the request so that onSuccess stores the sent value.
                mNewPassword = pw2;

                // Registers first so that the reply for this request is delivered to this
                // fragment.
                HttpsManager.getInstance().setHttpResponseListener(this);

                // Sends pw2, which at this point equals pw1, together with the API key and user
                // id.
                HttpsManager.getInstance().changePasswordOnlyMaster(
                        mApplication.getApiKey(),
                        mApplication.getUserInfo().getId(),
                        pw2
                );

                break;
        }

    }

    @Override
    public void onSuccess(String action, JsonObject data) {
        Log.e(TAG,"onSuccess ACTION : " + action);

        // Only the password action is handled; replies for other actions are only logged.
        if(action.compareTo("user/password.json") == 0) {

            // The boolean "successful" field of the reply chooses between the success and failure
            // paths.
            if(data.get("successful").getAsBoolean()) {

                // The new password is the one sent, whatever the field holds by now.
                mApplication.getUserInfo().setPassword(mNewPassword);
                // The saved credential is updated only when auto-login is on, so the next
                // automatic login uses the new password.
                if(mApplication.getConfig().isAutoLogin()) {
                    mApplication.getConfig().setUserPwd(mNewPassword);
                }

                // Clears all three fields and returns to the first stage.
                mEdtPw0.setText("");
                mEdtPw1.setText("");
                mEdtPw2.setText("");

                mViewNormal.setVisibility(View.VISIBLE);
                mViewChange.setVisibility(View.GONE);

                UtilManager.msg(getActivity().getApplicationContext(), R.string.toast_change_success);

            } else {

                UtilManager.msg(getActivity().getApplicationContext(), R.string.toast_failed);

            }

        }

    }

    @Override
    public void onError(String action, int code, String msg) {
        // Shows the server's message for any failed action.
        UtilManager.msg(getActivity().getApplicationContext(), msg);
    }


}
