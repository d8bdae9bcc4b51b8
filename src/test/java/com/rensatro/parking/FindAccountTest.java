/*
 * Robolectric tests of finding an id and resetting a password from the login screen against the
 * stub server. Find-id shows the id for a known phone in a dialog and refuses an unknown one with
 * the server's message. Find-password certifies a phone with the code the stub sent: the right
 * code reveals the change fields, and the new password is then used to log in. A wrong code or an
 * unknown phone is refused.
 */
package com.rensatro.parking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.rensatro.parking.activities.common.FindIdActivity;
import com.rensatro.parking.activities.common.FindPwActivity;
import com.rensatro.parking.activities.common.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class FindAccountTest extends StubTestBase {
    /**
     * The server's message for an unknown phone, compared word for word with the toast.
     */
    private static final String NO_SUCH_PHONE = "해당 휴대폰 번호로 가입된 회원이 없습니다.";

    /**
     * Presses a login-screen button and returns the screen that it started.
     */
    private Activity open(int button) {
        Activity login = startLogin();
        login.findViewById(button).performClick();
        return next(login);
    }


    /**
     * Requests a code for the phone and reads back the code that was sent. It then types either
     * that code or the code plus one, which never matches, and submits it.
     */
    private void certify(Activity findPw, String phone, boolean rightCode) {
        type(findPw, R.id.a_find_pw_edt_phone, phone);
        findPw.findViewById(R.id.a_find_pw_btn_certificate).performClick();
        int code = Integer.parseInt(sentCode());
        type(findPw, R.id.a_find_pw_edt_cert, String.valueOf(rightCode ? code : code + 1));
        findPw.findViewById(R.id.a_find_pw_btn_cert_check).performClick();
    }

    @Test
    public void findIdShowsTheIdOfThePhoneAndRefusesAnUnknownOne() {
        Activity findId = open(R.id.a_login_btn_find_id);
        assertTrue(findId instanceof FindIdActivity);
        type(findId, R.id.a_findid_edt_id, "01012345678");
        findId.findViewById(R.id.a_findid_btn_req).performClick();
        waitUntil("the id dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog message shows the found id inside square brackets.
        assertTrue(shadowOf(shown).getMessage().toString().contains("[member01]"));

        // The first dialog is dismissed before the second request, which must end in a toast
        // rather than a new dialog.
        shown.dismiss();
        type(findId, R.id.a_findid_edt_id, "01099990000");
        findId.findViewById(R.id.a_findid_btn_req).performClick();
        waitForToast(NO_SUCH_PHONE);
    }

    @Test
    public void certifiedPhoneSetsANewPasswordThatLogsIn() {
        Activity findPw = open(R.id.a_login_btn_find_pw);
        assertTrue(findPw instanceof FindPwActivity);
        certify(findPw, "12345678", true);
        waitForToast(app.getString(R.string.toast_success_identity));
        assertEquals(View.VISIBLE, findPw.findViewById(R.id.a_find_pw_view_change).getVisibility());

        type(findPw, R.id.a_find_pw_edt_id, "member01");
        type(findPw, R.id.a_find_pw_edt_ch_pw1, "changed99!");
        type(findPw, R.id.a_find_pw_edt_ch_pw2, "changed99!");
        findPw.findViewById(R.id.a_find_pw_btn_change_pw).performClick();
        waitForToast(app.getString(R.string.toast_change_success));
        // A successful change closes the find-password screen.
        assertTrue(findPw.isFinishing());
        // Logging in with the new password lands on MainActivity, not the staff home.
        assertEquals(MainActivity.class, loginAs("member01", "changed99!").getClass());
    }

    @Test
    public void wrongCodeAndUnknownPhoneAreRefused() {
        Activity findPw = open(R.id.a_login_btn_find_pw);
        certify(findPw, "12345678", false);
        waitForToast(app.getString(R.string.toast_failed_identity));
        assertEquals(View.GONE, findPw.findViewById(R.id.a_find_pw_view_change).getVisibility());

        // A fresh find-password screen is opened, so the unknown phone is tried without the state
        // left by the first attempt.
        certify(open(R.id.a_login_btn_find_pw), "99990000", true);
        waitForToast(NO_SUCH_PHONE);
    }
}
