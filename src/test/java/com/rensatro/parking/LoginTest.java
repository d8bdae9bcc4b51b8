/*
 * Logs in against the stub with its staff and member accounts, checking which screen each lands on
 * and the user info the app keeps. It also checks the server's message for a bad password and that
 * a saved ID fills the next login screen.
 */
package com.rensatro.parking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;

import com.rensatro.parking.activities.admin.AdmMainActivity;
import com.rensatro.parking.activities.common.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class LoginTest extends StubTestBase {

    @Test
    public void staffReachesAdminScreensAndMemberTheMemberScreen() {
        Activity staff = loginAs("admin01", "admin123!");
        assertTrue(staff instanceof AdmMainActivity);
        // The staff account has level 2 in the stub.
        assertEquals(2, app.getUserInfo().getLevel());

        Activity member = loginAs("member01", "member123!");
        assertTrue(member instanceof MainActivity);
        // The member's first car comes from the login reply.
        assertEquals("12가3456", app.getUserInfo().getCarInfoList().get(0).getCarNumber());
    }

    @Test
    public void spacedIdAndPasswordLogInAsTypedTrimmedAndTheKeyStaysOutOfTheLog() {
        Activity member = loginAs(" member01 ", " member123! ");
        assertTrue(member instanceof MainActivity);
        // The stored password is the trimmed one.
        assertEquals("member123!", app.getUserInfo().getPassword());
        // No log line may contain the API key the login returned.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains(app.getApiKey())));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        Activity login = startLogin();
        type(login, R.id.a_li_edt_id, "admin01");
        type(login, R.id.a_li_edt_pw, "wrong");
        login.findViewById(R.id.a_login_btn_login).performClick();
        waitForToast("비밀번호가 일치하지 않습니다.");
        // A failed login leaves no API key.
        assertEquals(null, app.getApiKey());
    }

    @Test
    public void savedIdFillsTheNextStart() {
        Activity login = startLogin();
        ((CheckBox) login.findViewById(R.id.a_li_cb_save_id)).setChecked(true);
        type(login, R.id.a_li_edt_id, "admin01");
        type(login, R.id.a_li_edt_pw, "admin123!");
        login.findViewById(R.id.a_login_btn_login).performClick();
        // The login must complete before the saved ID is read back.
        next(login);

        Activity again = startLogin();
        assertEquals("admin01", text(again, R.id.a_li_edt_id));
    }
}
