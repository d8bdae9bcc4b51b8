/*
 * A sign-up screen that collects an ID, password, phone, name and email, then registers the user
 * through the shared HttpsManager singleton. The join button only works after two checks pass. The
 * first is a server ID duplicate check, which sets idCheck. The second is phone verification:
 * requesting an SMS code stores the server's expected value in mIdentityNo, and a later membership
 * lookup decides whether the typed code is compared against it, which sets phoneCheck. Terms
 * agreement comes back as TermsActivity results, and every server reply arrives in onSuccess keyed
 * by action name. A background CertificateTimer thread counts down the code's validity on the
 * check button.
 */
package com.rensatro.parking.activities.common;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.gson.JsonObject;
import com.rensatro.parking.R;
import com.rensatro.parking.https.HttpsManager;
import com.rensatro.parking.https.HttpsResponseListener;
import com.rensatro.parking.model.UserInfo;
import com.rensatro.parking.utils.UtilManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JoinActivity extends AppCompatActivity implements View.OnClickListener, HttpsResponseListener, AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {
    public static final String TAG = "JoinActivity";
    /**
     * Validity of a sent code in milliseconds: 2 * (1000 * 60) = 120000, which CertificateTimer
     * first shows as (01:59).
     */
    public static final int CERTIFICATE_TIME =    (2 * (1000 * 60));
    /**
     * Request codes for TermsActivity; onActivityResult uses them to decide which terms checkbox
     * to update.
     */
    public static final int REQUEST_CODE_TERMS1 = 0;
    public static final int REQUEST_CODE_TERMS2 = 1;
    public static final int REQUEST_CODE_ADD_CAR = 2;
    public static final int REQUEST_CODE_ADD_CARD = 3;
    private Button  mBtnDuplicate, mBtnCertificate, mBtnResendCert, mBtnCheckCert;
    private EditText mEdtId, mEdtPw1, mEdtPw2, mEdtPhone, mEdtCert, mEdtName, mEdtEmail;
    private LinearLayout mSpnRootPhone, mBtnUseTerms, mBtnPrivateTerms, mBtnJoin, mViewCert;
    private CheckBox mCbAllTerms, mCbUseTerms, mCbPrivateTerms;
    private RadioButton mRbSms;
    private Spinner mSpnPhone;
    private boolean pwCheck = false;
    /**
     * Gates checked by the join button: idCheck turns true when the server reports the ID free,
     * and phoneCheck when the typed code equals mIdentityNo.
     */
    private boolean idCheck = false,
    phoneCheck = false;
    /**
     * Spinner text prepended with no separator to the typed rest of the number, both for the code
     * request and the membership lookup and in the join payload.
     */
    private String mPhoneFrontNumber;
    /**
     * Expected code from the verifyIdentity.json reply; stays 0 until a successful reply arrives.
     */
    private int mIdentityNo;
    /**
     * Kept so the countdown can be interrupted on verification or destroy; set to null after
     * successful verification.
     */
    private CertificateTimer certificateTimer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join);
        init();
        // Makes this screen the manager's response listener so replies reach onSuccess and
        // onError; sendSms registers again before each code request.
        HttpsManager.getInstance().setHttpResponseListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A countdown still running stops with the screen.
        if (certificateTimer != null) {
            certificateTimer.interrupt();
        }
    }
    /**
     * Binds views and listeners; only mCbAllTerms gets a checked-change listener, while the two
     * single terms boxes are set from code and from TermsActivity results.
     */
    private void init() {
        mBtnDuplicate = findViewById(R.id.a_join_btn_duplicate);
        mBtnDuplicate.setOnClickListener(this);
        mBtnCertificate = findViewById(R.id.a_join_btn_certificate);
        mBtnCertificate.setOnClickListener(this);
        mBtnJoin = findViewById(R.id.a_join_btn_join);
        mBtnJoin.setOnClickListener(this);
        mEdtId = findViewById(R.id.a_join_edt_id);
        mEdtPw1 = findViewById(R.id.a_join_edt_pwd1);
        mEdtPw2 = findViewById(R.id.a_join_edt_pwd2);
        mEdtPhone = findViewById(R.id.a_join_edt_phone);
        mSpnPhone = findViewById(R.id.a_join_spn_phone);
        mSpnPhone.setOnItemSelectedListener(this);
        mSpnRootPhone = findViewById(R.id.a_join_spn_phone_root);
        mSpnRootPhone.setOnClickListener(this);
        mCbAllTerms = findViewById(R.id.a_join_cb_all);
        mCbUseTerms = findViewById(R.id.a_join_cb_use);
        mCbPrivateTerms = findViewById(R.id.a_join_cb_private);
        mCbAllTerms.setOnCheckedChangeListener(this);
        mBtnUseTerms = findViewById(R.id.a_join_btn_use);
        mBtnUseTerms.setOnClickListener(this);
        mBtnPrivateTerms = findViewById(R.id.a_join_btn_private);
        mBtnPrivateTerms.setOnClickListener(this);
        mEdtCert = findViewById(R.id.a_join_edt_cert);
        mBtnResendCert = findViewById(R.id.a_join_btn_cert_resend);
        mBtnCheckCert = findViewById(R.id.a_join_btn_cert_check);
        mBtnResendCert.setOnClickListener(this);
        mBtnCheckCert.setOnClickListener(this);
        mEdtName = findViewById(R.id.a_join_edt_name);
        mEdtEmail = findViewById(R.id.a_join_edt_email);

        mRbSms = findViewById(R.id.a_join_rb_sms);

        mViewCert = findViewById(R.id.a_join_sector_cert);
        // Starts with the code section hidden and the phone fields editable.
        showSubCertView(false);
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Copies the all-terms state to both single boxes; because onActivityResult sets
        // mCbAllTerms from code, clearing it there also clears the other box, e.g. cancelling one
        // terms page after both were accepted unchecks both.
        switch (buttonView.getId()) {
            case R.id.a_join_cb_all:
                mCbPrivateTerms.setChecked(isChecked);
                mCbUseTerms.setChecked(isChecked);
                break;
        }
    }
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.a_join_spn_phone:
                // Stores the shown prefix text, which sendSms and the join payload use.
                mPhoneFrontNumber = parent.getItemAtPosition(position).toString();
                break;
        }
    }
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        switch (parent.getId()) {
            case R.id.a_join_spn_phone:
                // With no selection, falls back to the first item.
                mPhoneFrontNumber = parent.getItemAtPosition(0).toString();
                break;
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.a_join_spn_phone_root:
                // The row around the spinner forwards taps to it only while it is clickable, so
                // the prefix can't change once a code was sent.
                if (mSpnPhone.isClickable()) mSpnPhone.performClick();
                break;
            case R.id.a_join_btn_cert_resend:
                sendSms();
                break;
            case R.id.a_join_btn_cert_check:
                String certNumber = mEdtCert.getText().toString();
                // An empty code is rejected before any request is made.
                if (certNumber == null || TextUtils.isEmpty(certNumber)) {
                    UtilManager.msg(getApplicationContext(), R.string.toast_empty_identity);
                    return;
                }
                String phone =  mEdtPhone.getText().toString();
                // The typed code is not sent; the full number is checked with isMember, and
                // onSuccess compares the code with mIdentityNo only when the server says the
                // number is not yet a member.
                HttpsManager.getInstance().isMember(mPhoneFrontNumber + phone);
                break;
            case R.id.a_join_btn_certificate:
                sendSms();
                break;
            case R.id.a_join_btn_private:
                Intent intent = new Intent(this, TermsActivity.class);
                intent.putExtra("page", 1);
                startActivityForResult(intent, REQUEST_CODE_TERMS2);
                break;
            case R.id.a_join_btn_duplicate:
                checkId(mEdtId.getText().toString());
                break;
            case R.id.a_join_btn_use:
                Intent intent2 = new Intent(this, TermsActivity.class);
                intent2.putExtra("page", 0);
                startActivityForResult(intent2, REQUEST_CODE_TERMS1);
                break;
            case R.id.a_join_btn_join:
                // Checks run in this order and the first failure shows a message and stops: terms,
                // ID check, both passwords non-empty, each 6 to 20 characters, equal, name, email
                // non-empty and well-formed, then phone verified; e.g. a 5-character password
                // fails on length before equality is tested.
                if (!mCbAllTerms.isChecked()) {
                    UtilManager.msg(getApplicationContext(), R.string.toast_check_to_terms);
                    return;
                }
                if (!idCheck) {
                    UtilManager.msg(getApplicationContext(), R.string.toast_not_action_duplicate);
                    return;
                }
                String pw1 = mEdtPw1.getText().toString();
                String pw2 = mEdtPw2.getText().toString();
                if (pw1 == null || TextUtils.isEmpty(pw1)) {
                    UtilManager.msg(getApplicationContext(), R.string.hint_pw3);
                    return;
                }
                if (pw2 == null || TextUtils.isEmpty(pw2)) {
                    UtilManager.msg(getApplicationContext(), R.string.hint_pw3);
                    return;
                }
                if (pw1.length() < 6 || pw1.length() > 20) {
                    UtilManager.msg(getApplicationContext(), R.string.toast_msg_pw_length_short);
                    return;
                }
                if (pw2.length() < 6 || pw2.length() > 20) {
                    UtilManager.msg(getApplicationContext(), R.string.toast_msg_pw_length_short);
                    return;
                }
                // compareTo returns 0 only for identical strings, so case counts.
                int res = pw1.compareTo(pw2);
                if (res != 0) {
                    UtilManager.msg(getApplicationContext(), R.string.toast_msg_not_equal);
                    return;
                }

                String name = mEdtName.getText().toString();
                if (name == null || TextUtils.isEmpty(name)) {
                    UtilManager.msg(getApplicationContext(), R.string.hint_name);
                    return;
                }
                String email = mEdtEmail.getText().toString();
                if (email == null || TextUtils.isEmpty(email)) {
                    UtilManager.msg(getApplicationContext(), R.string.hint_email);
                    return;
                }
                if (!isValidEmail(email)) {
                    UtilManager.msg(getApplicationContext(), R.string.hint_email);
                    return;
                }
                if (!phoneCheck) {
                    UtilManager.msg(getApplicationContext(), R.string.toast_no_cert);
                    return;
                }
                // The phone is the same prefix and number that were verified, as
                // showSubCertView(true) locked those fields when the code was sent.
                UserInfo userInfo = new UserInfo();
                String userPhone = mEdtPhone.getText().toString();
                userInfo.setId(mEdtId.getText().toString());
                userInfo.setPassword(pw1);
                userInfo.setPhone(mPhoneFrontNumber + userPhone);
                userInfo.setSms(mRbSms.isChecked());
                userInfo.setName(name);
                userInfo.setEmail(email);


                Log.e(TAG, "테스트 : " + mEdtId.getText().toString());

                // Success comes back as join.json in onSuccess, which closes the screen.
                HttpsManager.getInstance().join(userInfo);
                break;
        }
    }
    public boolean isValidEmail(String email) {
        boolean valid = false;
        String regex = "^[_a-zA-Z0-9+-]+(\\.[_a-zA-Z0-9+-]+)*@(?:\\w+\\.)+\\w+$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(email);
        if(m.matches()) {
            valid = true;
        }
        return valid;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_TERMS1) {
            if (resultCode == RESULT_CANCELED) {
                mCbUseTerms.setChecked(false);
            } else if (resultCode == 1) {
                mCbUseTerms.setChecked(true);
            } else {
                mCbUseTerms.setChecked(false);
            }

            // The all box follows the AND of both single boxes; setting it also re-enters
            // onCheckedChanged, which copies that state back to both.
            if (mCbUseTerms.isChecked() && mCbPrivateTerms.isChecked()) {
                mCbAllTerms.setChecked(true);
            } else {
                mCbAllTerms.setChecked(false);
            }
        } else if (requestCode == REQUEST_CODE_TERMS2) {
            if (resultCode == RESULT_CANCELED) {
                mCbPrivateTerms.setChecked(false);
            } else if (resultCode == 1) {
                mCbPrivateTerms.setChecked(true);
            } else {
                mCbPrivateTerms.setChecked(false);
            }
            if (mCbUseTerms.isChecked() && mCbPrivateTerms.isChecked()) {
                mCbAllTerms.setChecked(true);
            } else {
                mCbAllTerms.setChecked(false);
            }
        }
    }
    /** Id 중복체크 */
    private void checkId(String id) {
        if (id == null || TextUtils.isEmpty(id)) {
            UtilManager.msg(getApplicationContext(), R.string.hint_id3);
            return;
        }
        if (id.length() < 6) {
            UtilManager.msg(getApplicationContext(), R.string.toast_msg_id_length_short);
            return;
        }
        HttpsManager.getInstance().checkId(id);
    }

    /** 인증 서브 화면 설정 */
    private void showSubCertView(boolean view) {
        if (view) {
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
    /** SMS 전송 */
    private void sendSms() {
        String phone =  mEdtPhone.getText().toString();
        if (phone == null || TextUtils.isEmpty(phone)) {
            UtilManager.msg(getApplicationContext(), R.string.toast_empty_phone);
            return;
        }
        HttpsManager.getInstance().setHttpResponseListener(this);
        HttpsManager.getInstance().certificate(mPhoneFrontNumber + phone);
        showSubCertView(true);

        certificateTimer = new CertificateTimer(mBtnCheckCert, CERTIFICATE_TIME);
        certificateTimer.start();
    }
    @Override
    public void onSuccess(String action, JsonObject data) {
        Log.e("TEST", "onSuccess ACTION : " + action);

        if (action.compareTo("checkId.json") == 0) {
            boolean duple = data.get("isDup").getAsBoolean();
            // A taken ID leaves idCheck false; a free one recolors and disables the duplicate
            // button and sets idCheck.
            if (duple) {
                UtilManager.msg(getApplicationContext(), R.string.toast_msg_duplicate_id);
            } else {
                mBtnDuplicate.setBackgroundColor(ContextCompat.getColor(this, R.color.btn_sel2));
                mBtnDuplicate.setTextColor(ContextCompat.getColor(this,R.color.white));
                mBtnDuplicate.setClickable(false);
                UtilManager.msg(getApplicationContext(), R.string.toast_pass_id);
                idCheck = true;
            }
        } else if (action.compareTo("verifyIdentity.json") == 0) {
            boolean b = data.get("successful").getAsBoolean();
            if (b) {
                // identityNo arrives as a string and is parsed, so "0123" becomes 123; a typed
                // "0123" also parses to 123, so the later comparison still holds.
                mIdentityNo = Integer.parseInt(data.get("identityNo").getAsString());
            }
        } else if (action.compareTo("findUserPwd.json") == 0) {
            // For a findUserPwd.json reply, an unsuccessful result shows the not-joined message.
            boolean b = data.get("successful").getAsBoolean();
            if (!b) {
                UtilManager.msg(getApplicationContext(), R.string.toast_no_join);
            }
        } else if (action.compareTo("mbr/isMember.json") == 0) {
            // Here successful=true means the number already belongs to a member, so only false
            // goes on to compare the code.
            boolean b = data.get("successful").getAsBoolean();
            if (!b) {
                String certNumber = mEdtCert.getText().toString();
                // Compared as integers, so leading zeros in either value make no difference.
                int number = Integer.parseInt(certNumber);
                if (number == mIdentityNo) {
                    phoneCheck = true;
                    UtilManager.msg(getApplicationContext(), R.string.toast_success_identity);
                    // Stopping the countdown keeps its end handler from showing resend; both code
                    // buttons are then hidden for good.
                    if (certificateTimer != null) {
                        certificateTimer.interrupt();
                        certificateTimer = null;
                    }
                    mBtnCheckCert.setVisibility(View.GONE);
                    mBtnResendCert.setVisibility(View.GONE);
                } else {
                    UtilManager.msg(getApplicationContext(), R.string.toast_failed_identity);
                }
            } else {
                UtilManager.msg(getApplicationContext(), R.string.toast_already_joined);
            }
        } else if (action.compareTo("join.json") == 0) {
            // finish returns to the screen that opened sign-up.
            UtilManager.msg(getApplicationContext(), R.string.toast_pass_join);
            finish();
        }
    }
    @Override
    public void onError(String action, int code, String msg) {
        // Shows the server message or a fallback text; no gate or view state is reset.
        if (msg != null) {
            UtilManager.msg(this, msg);
        } else {
            UtilManager.msg(this, "Unknown Error");
        }
    }
    /**
     * Each loop subtracts 1000 ms, formats the rest as mm:ss after the button's original label,
     * posts it with runOnUiThread and sleeps one second. When the count reaches zero it restores
     * the label, hides check and shows resend.
     */
    class CertificateTimer extends Thread {
        private int timeMs;
        private Button btnText;
        private String oldText;
        public CertificateTimer(Button text, int timeMs) {
            this.btnText = text;
            this.timeMs = timeMs;
            // The original label is captured once so each tick writes a fresh suffix instead of
            // appending to the last one.
            oldText = btnText.getText().toString();
        }
        @Override
        public void run() {
            while (true) {
                if (timeMs <= 0) {
                    break;
                }
                // Decrementing before formatting makes 120000 show (01:59) first and (00:00) last,
                // after 120 ticks.
                timeMs -= 1000;
                int sec = (timeMs/1000) % 60;
                int min = (timeMs/1000) / 60;
                Log.e(TAG, " " + min + " / " + sec + " / " + timeMs);
                // Pads minutes and seconds to two digits, e.g. 65 s gives (01:05).
                final String str = oldText + " (" + (min < 10 ? "0" + min : min) + ":" + (sec < 10 ? "0" + sec : sec) +")";
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        btnText.setText(str);
                    }
                });
                try {
                    Thread.sleep(1000);
                } catch (Exception e) {
                    // An interrupt from onDestroy or verification ends the thread here, skipping
                    // the end-of-count UI step.
                    return;
                }
            }
            // Reached only when the count hits zero, so the resend button appears only after the
            // full validity period.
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
