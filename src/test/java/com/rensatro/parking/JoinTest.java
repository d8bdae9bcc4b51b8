/*
 * Walks the member sign-up screen reached from login: the ID check, phone certification with the
 * code the stub sends, the two terms pages, and the final join. It then checks the stored user and
 * logs in with the new account. The terms pages are started for a result, so answerTerms builds
 * TermsActivity from the requested intent and hands its result back itself. The refusal tests
 * check the toast for a short or taken ID, a wrong code, a phone already used by a member, and
 * unagreed terms.
 */
package com.rensatro.parking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rensatro.parking.activities.common.JoinActivity;
import com.rensatro.parking.activities.common.MainActivity;
import com.rensatro.parking.activities.common.TermsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class JoinTest extends StubTestBase {

    /**
     * Each call starts a fresh login screen, so every join screen begins empty.
     */
    private Activity openJoin() {
        Activity login = startLogin();
        login.findViewById(R.id.a_login_btn_join).performClick();
        Activity join = next(login);
        assertTrue(join instanceof JoinActivity);
        return join;
    }


    /** Opens a terms page from the join screen, taps agree or cancel there and hands its result back. */
    private static void answerTerms(Activity join, int page, int answer) {
        join.findViewById(page).performClick();
        Intent asked = shadowOf(join).getNextStartedActivityForResult().intent;
        shadowOf(join).getNextStartedActivity(); // the same start, taken off the list next() reads
        // Built from the intent the join screen sent, so the terms screen sees the same page
        // extra.
        Activity terms = Robolectric.buildActivity(TermsActivity.class, asked).setup().get();
        terms.findViewById(answer).performClick();
        assertTrue(terms.isFinishing());
        // Handing back the terms screen's result code and data is what ticks, or leaves unticked,
        // the matching checkbox.
        shadowOf(join).receiveResult(asked, shadowOf(terms).getResultCode(), shadowOf(terms).getResultIntent());
    }

    private static boolean ticked(Activity activity, int id) {
        return ((CheckBox) activity.findViewById(id)).isChecked();
    }

    private void certify(Activity join, String phone, boolean rightCode) {
        type(join, R.id.a_join_edt_phone, phone);
        join.findViewById(R.id.a_join_btn_certificate).performClick();
        // sentCode() gives the code the stub produced; parsing it as an int lets the wrong case
        // add 1, which always differs.
        int code = Integer.parseInt(sentCode());
        type(join, R.id.a_join_edt_cert, String.valueOf(rightCode ? code : code + 1));
        join.findViewById(R.id.a_join_btn_cert_check).performClick();
    }

    @Test
    public void newUserJoinsAndCanLogIn() {
        Activity join = openJoin();
        type(join, R.id.a_join_edt_id, "newuser1");
        join.findViewById(R.id.a_join_btn_duplicate).performClick();
        waitForToast(app.getString(R.string.toast_pass_id));
        certify(join, "98765432", true);
        waitForToast(app.getString(R.string.toast_success_identity));
        answerTerms(join, R.id.a_join_btn_use, R.id.a_terms_btn_cert_agree);
        answerTerms(join, R.id.a_join_btn_private, R.id.a_terms_btn_cert_agree);
        // Agreeing to both pages also ticks the all-agree box.
        assertTrue(ticked(join, R.id.a_join_cb_all));

        type(join, R.id.a_join_edt_pwd1, "newpass1!");
        type(join, R.id.a_join_edt_pwd2, "newpass1!");
        type(join, R.id.a_join_edt_name, "홍길동");
        type(join, R.id.a_join_edt_email, "newuser1@example.com");
        join.findViewById(R.id.a_join_btn_join).performClick();
        waitForToast(app.getString(R.string.toast_pass_join));
        // A successful join finishes the screen.
        assertTrue(join.isFinishing());
        JsonObject user = null;
        for (JsonElement u : server.store().getAsJsonArray("users")) {
            if (u.getAsJsonObject().get("user_id").getAsString().equals("newuser1")) user = u.getAsJsonObject();
        }
        // The eight typed digits are stored with a 010 prefix and dashes: 98765432 becomes
        // 010-9876-5432.
        assertEquals("010-9876-5432", user.get("user_phone").getAsString());
        // The new account is a member, so login lands on MainActivity.
        assertEquals(MainActivity.class, loginAs("newuser1", "newpass1!").getClass());
    }

    @Test
    public void shortOrTakenIdAndUnagreedTermsAreRefused() {
        Activity join = openJoin();
        type(join, R.id.a_join_edt_id, "abc");
        join.findViewById(R.id.a_join_btn_duplicate).performClick();
        // abc is three characters and is refused before any request, so the toast is read without
        // waiting.
        assertEquals(app.getString(R.string.toast_msg_id_length_short), latestToast());
        type(join, R.id.a_join_edt_id, "member01");
        join.findViewById(R.id.a_join_btn_duplicate).performClick();
        // member01 already exists in the stub, so the server refuses it.
        waitForToast(app.getString(R.string.toast_msg_duplicate_id));

        answerTerms(join, R.id.a_join_btn_use, R.id.a_terms_btn_cert_agree);
        // Cancel on the privacy page leaves only the use-terms box ticked.
        answerTerms(join, R.id.a_join_btn_private, R.id.a_terms_btn_cert_cancel);
        assertTrue(ticked(join, R.id.a_join_cb_use));
        assertFalse(ticked(join, R.id.a_join_cb_private));
        join.findViewById(R.id.a_join_btn_join).performClick();
        // The join is refused while either terms box is unticked.
        assertEquals(app.getString(R.string.toast_check_to_terms), latestToast());
    }

    @Test
    public void wrongCodeAndMembersPhoneAreRefused() {
        // Each case opens a fresh join screen so the earlier attempt's state does not carry over.
        certify(openJoin(), "98765432", false);
        waitForToast(app.getString(R.string.toast_failed_identity));
        // 12345678 is an existing member's phone in the stub, so certification ends with the
        // already-joined toast.
        certify(openJoin(), "12345678", true);
        waitForToast(app.getString(R.string.toast_already_joined));
    }
}
