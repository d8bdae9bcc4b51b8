/*
 * Resets a forgotten password in two stages. Stage one joins the spinner prefix to the typed phone
 * number, asks for an SMS code through certificate and starts a CertificateTimer countdown on the
 * check button; the verifyIdentity.json reply stores the expected code in mIdentityNo. Checking
 * sends findPw, and on a successful findUserPwd.json reply the typed code is compared with
 * mIdentityNo before stage two is shown. Stage two sends the id, the new password and the typed
 * code to changePassword and closes on success. All replies reach the same onSuccess and are told
 * apart by action name.
 */
package com.rensatro.parking.activities.common;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.rensatro.parking.R;
import com.rensatro.parking.https.HttpsManager;
import com.rensatro.parking.https.HttpsResponseListener;
import com.rensatro.parking.utils.UtilManager;

public class FindPwActivity extends AppCompatActivity implements View.OnClickListener,
                                                                 AdapterView.OnItemSelectedListener,
                                                                 HttpsResponseListener {
    private EditText mEdtPhone;
    private EditText mEdtCert;
    private EditText mEdtId;
    private EditText mEdtChPw1;
    private EditText mEdtChPw2;
    private Button   mBtnCertificate;
    private Button   mBtnChangePw;
    private Button   mBtnResendCert;
    private Button   mBtnCheckCert;
    private Spinner  mSpnPhone;
    private LinearLayout mViewCert;
    private LinearLayout mViewPart1;
    private LinearLayout mViewPart2;
    private LinearLayout mSpnRootPhone;
    /**
     * Countdown started by the most recent sendSms call; onDestroy interrupts it.
     */
    private CertificateTimer certificateTimer;
    private String mPhone;
    /**
     * Spinner text set in onItemSelected and prepended, with no separator, to the typed number
     * before each request.
     */
    private String mPhoneFrontNumber;
    /**
     * Code returned by the server after the SMS request; it stays 0 until a successful
     * verifyIdentity.json reply arrives.
     */
    private int mIdentityNo;

    /**
     * Countdown length in milliseconds; 120000 ms is two minutes, shown first as 01:59.
     */
    public static final int CERTIFICATE_TIME = 120000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_pw);

        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A countdown still running stops with the screen.
        if (certificateTimer != null) {
            certificateTimer.interrupt();
        }
    }

    private void init() {
        //휴대폰 인증
        mViewCert = findViewById(R.id.a_find_pw_sector_cert);
        mEdtPhone = findViewById(R.id.a_find_pw_edt_phone);
        mEdtCert  = findViewById(R.id.a_find_pw_edt_cert);
        mBtnResendCert = findViewById(R.id.a_find_pw_btn_cert_resend);
        mBtnCheckCert = findViewById(R.id.a_find_pw_btn_cert_check);

        mBtnCertificate = findViewById(R.id.a_find_pw_btn_certificate);
        mBtnChangePw    = findViewById(R.id.a_find_pw_btn_change_pw);
        mBtnCertificate.setOnClickListener(this);
        mBtnResendCert.setOnClickListener(this);
        mBtnCheckCert.setOnClickListener(this);
        mBtnChangePw.setOnClickListener(this);
        mSpnPhone = findViewById(R.id.a_find_pw_spn_phone);
        mSpnPhone.setOnItemSelectedListener(this);
        mSpnRootPhone = findViewById(R.id.a_find_pw_spn_phone_root);
        mSpnRootPhone.setOnClickListener(this);

        //비밀번호 변경
        mViewPart1 = findViewById(R.id.a_find_pw_view_cert);
        mViewPart2 = findViewById(R.id.a_find_pw_view_change);
        mEdtId     = findViewById(R.id.a_find_pw_edt_id);
        mEdtChPw1  = findViewById(R.id.a_find_pw_edt_ch_pw1);
        mEdtChPw2  = findViewById(R.id.a_find_pw_edt_ch_pw2);

        // Starts in stage one with the code entry section hidden and only the request button
        // visible.
        showChangeView(false);
        showSubCertView(false);
    }

    /**
     * With true, hides the request button, shows the code entry and the check button, and stops
     * the phone field and spinner from being clicked or focused so the number cannot change after
     * the SMS is sent. The resend button is hidden in both cases; only the timer reveals it.
     */
    private void showSubCertView(boolean b) {
        if(b) {
            mViewCert.setVisibility(View.VISIBLE);
            mBtnCertificate.setVisibility(View.GONE);
            mBtnCheckCert.setVisibility(View.VISIBLE);
            mBtnResendCert.setVisibility(View.GONE);
            mSpnPhone.setClickable(false);
            mEdtPhone.setClickable(false);
            mEdtPhone.setFocusable(false);
            mSpnPhone.setFocusable(false);
        } else {
            mViewCert.setVisibility(View.GONE);
            mBtnCertificate.setVisibility(View.VISIBLE);
            mBtnCheckCert.setVisibility(View.GONE);
            mBtnResendCert.setVisibility(View.GONE);
            mSpnPhone.setClickable(true);
            mEdtPhone.setClickable(true);
            mEdtPhone.setFocusable(true);
            mSpnPhone.setFocusable(true);
        }
    }

    /**
     * Swaps between the verification section and the password change section, so exactly one is
     * visible.
     */
    private void showChangeView(boolean b) {
        if(b) {
            mViewPart1.setVisibility(View.GONE);
            mViewPart2.setVisibility(View.VISIBLE);
        } else {
            mViewPart1.setVisibility(View.VISIBLE);
            mViewPart2.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.a_find_pw_btn_back:
                finish();
                break;
            case R.id.a_find_pw_btn_certificate:
            // A first request and a resend both go through sendSms, so each starts a new
            // countdown.
            case R.id.a_find_pw_btn_cert_resend:
                sendSms();
                break;
            case R.id.a_find_pw_btn_cert_check:
                String iNo = mEdtCert.getText().toString();
                if(iNo == null || TextUtils.isEmpty(iNo)) {
                    UtilManager.msg(getApplicationContext(), R.string.toast_empty_identity);
                    return;
                }
                String phone = mEdtPhone.getText().toString();
                // Uses the same prefix-plus-number join as the SMS request. No listener is set
                // here; the check button only becomes visible after sendSms has registered this
                // screen.
                HttpsManager.getInstance().findPw(iNo, mPhoneFrontNumber + phone);
                break;
            case R.id.a_find_pw_btn_change_pw:
                String id = mEdtId.getText().toString();
                String pw1 = mEdtChPw1.getText().toString();
                String pw2 = mEdtChPw2.getText().toString();

                // Fields are checked in the order id, first password, second password; the first
                // empty one produces a toast and stops. Both password fields use the same hint
                // message.
                if(id == null || TextUtils.isEmpty(id)) {
                    UtilManager.msg(getApplicationContext(), R.string.hint_id2);
                    return;
                } else {
                    if(pw1 == null || TextUtils.isEmpty(pw1)) {
                        UtilManager.msg(getApplicationContext(), R.string.hint_pw2);
                        return;
                    } else {
                        if(pw2 == null || TextUtils.isEmpty(pw2)) {
                            UtilManager.msg(getApplicationContext(), R.string.hint_pw2);
                            return;
                        } else {
                            // compareTo returns 0 only for identical strings, so the two passwords
                            // must match exactly, case included.
                            if(pw1.compareTo(pw2) == 0) {
                                HttpsManager.getInstance().setHttpResponseListener(this);
                                // The verification code typed in stage one is sent as the first
                                // argument.
                                HttpsManager.getInstance().changePassword(mEdtCert.getText().toString(), id, pw2);
                            } else {
                                UtilManager.msg(getApplicationContext(), R.string.toast_msg_not_equal);
                            }
                        }
                    }
                }
                break;

        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if(parent.getId() == R.id.a_find_pw_spn_phone) {
            // The selected item's text becomes the phone prefix.
            mPhoneFrontNumber = parent.getItemAtPosition(position).toString();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        if(parent.getId() == R.id.a_find_pw_spn_phone) {
            // Falls back to the first item's text.
            mPhoneFrontNumber = parent.getItemAtPosition(0).toString();
        }
    }

    @Override
    public void onSuccess(String action, JsonObject obj) {
        Log.e("패스워드", "onSuccess ACTION : " + action);
        if(action.compareTo("verifyIdentity.json") == 0) {
            boolean ret = obj.get("successful").getAsBoolean();
            // Only a successful reply updates mIdentityNo; an unsuccessful one leaves the previous
            // value in place.
            if(ret) {
               String no =  obj.get("identityNo").getAsString();
               // identityNo arrives as a string and is kept as an int; parseInt throws
               // NumberFormatException on a non-numeric value.
               mIdentityNo = Integer.parseInt(no);
            }
        } else if(action.compareTo("findUserPwd.json") == 0) {
            if(obj.get("successful").getAsBoolean()) {
                String no = mEdtCert.getText().toString();
                // The typed code is compared as a number, so leading zeros do not matter: "0123"
                // and "123" both give 123.
                int i = Integer.parseInt(no);

                if((i == mIdentityNo)) {
                    UtilManager.msg(getApplicationContext(), R.string.toast_success_identity);
                    showChangeView(true);
                } else {
                    UtilManager.msg(getApplicationContext(), R.string.toast_failed_identity);
                }
            } else {
                // A failed findUserPwd.json reply means no user matched, and the typed code is not
                // compared at all.
                UtilManager.msg(getApplicationContext(), R.string.toast_no_user);
            }
        } else if(action.compareTo("modifyUserPwd.json") == 0) {
            if(obj.get("successful").getAsBoolean()) {
                UtilManager.msg(getApplicationContext(), R.string.toast_change_success);
                // The screen closes only after a successful change.
                finish();
            } else {
                UtilManager.msg(getApplicationContext(), R.string.toast_failed);
            }
        }
    }

    @Override
    public void onError(String action, int code, String msg) {
        UtilManager.msg(getApplicationContext(), msg);
    }

    /**
     * Rejects an empty phone number; otherwise requests the SMS, switches to the code entry view
     * and starts a new countdown on the check button. The view switches as soon as the request is
     * sent, before any reply arrives.
     */
    private void sendSms() {
        String phone = mEdtPhone.getText().toString();

        if(phone == null || TextUtils.isEmpty(phone)) {
            UtilManager.msg(getApplicationContext(), R.string.toast_empty_phone);
            return;
        }

        HttpsManager.getInstance().setHttpResponseListener(this);
        HttpsManager.getInstance().certificate(mPhoneFrontNumber + phone);
        showSubCertView(true);

        certificateTimer = new CertificateTimer(mBtnCheckCert, CERTIFICATE_TIME);
        certificateTimer.start();
    }

    // 버튼에 남은 시간을 표시하고, 시간이 끝나면 재전송 버튼을 보여준다.
    class CertificateTimer extends Thread {
        private Button btnText;
        private int timeMs;
        /**
         * The button's original label, captured at construction and restored when the countdown
         * ends.
         */
        private String oldText;

        public CertificateTimer(Button text, int timeMs) {
            btnText = text;
            this.timeMs = timeMs;
            oldText = btnText.getText().toString();
        }

        @Override
        public void run() {
            // Each pass subtracts one second before showing the result, so with 120000 the label
            // reads 01:59 first and 00:00 last. One more second then passes before the loop ends.
            while(timeMs > 0) {
                timeMs -= 1000;
                // Example: timeMs 75000 gives sec = 75 % 60 = 15 and min = 1, shown as "(01:15)";
                // values under 10 get a leading zero.
                int sec = timeMs / 1000;
                sec = sec % 60;
                int min = timeMs / 1000 / 60;

                final String str = oldText + " (" + (min < 10 ? ("0" + min) : min)
                                                  + ":" + (sec < 10 ? ("0"+ sec)  : sec) + ")";


                // The button may only be changed on the UI thread, so the new text is posted
                // there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        btnText.setText(str);
                    }
                });

                try {
                    Thread.sleep(1000);
                } catch (Exception e) {
                    // An interrupt during sleep ends the thread here and skips the final reset.
                    // The label keeps its last countdown text, and the resend button is not shown.
                    return;
                }
            }

            // After the full countdown, the label is restored, the check button is hidden and the
            // resend button is shown; the code field stays visible.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    btnText.setText(oldText);
                    mBtnCheckCert.setVisibility(View.GONE);
                    mBtnResendCert.setVisibility(View.VISIBLE);
                }
            });
        }
    }
}
