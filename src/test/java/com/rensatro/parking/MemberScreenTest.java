package com.rensatro.parking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;

import com.rensatro.parking.activities.common.LoginActivity;
import com.rensatro.parking.activities.common.MainActivity;
import com.rensatro.parking.activities.common.TermsActivity;

import org.junit.Test;

public class MemberScreenTest extends StubTestBase {

    private void termsFrom(Activity main, int item, int page, int title) {
        main.findViewById(item).performClick();
        Activity terms = next(main);
        assertTrue(terms instanceof TermsActivity);
        assertEquals(page, terms.getIntent().getIntExtra("page", -1));
        assertEquals(app.getString(title), text(terms, R.id.a_terms_tv_title));
        assertEquals(View.GONE, terms.findViewById(R.id.a_terms_btn_views).getVisibility());
    }

    @Test
    public void drawerShowsTheUserAndFirstCarAndOpensTheTermsPages() {
        Activity main = loginAs("member01", "member123!");
        assertTrue(main instanceof MainActivity);
        waitUntil("the user id in the drawer", () -> text(main, R.id.nav_txt_user_id).equals("member01"));
        assertEquals("12가3456", text(main, R.id.nav_txt_car_info));

        termsFrom(main, R.id.nav_menu_sub3, 0, R.string.menu_sub_3);
        termsFrom(main, R.id.nav_menu_sub4, 1, R.string.menu_sub_4);
    }

    @Test
    public void logoutReturnsToLoginAndForgetsTheSavedLogin() {
        Activity login = startLogin();
        ((CheckBox) login.findViewById(R.id.a_li_cb_save_id)).setChecked(true);
        ((CheckBox) login.findViewById(R.id.a_li_cb_auto_login)).setChecked(true);
        type(login, R.id.a_li_edt_id, "member01");
        type(login, R.id.a_li_edt_pw, "member123!");
        login.findViewById(R.id.a_login_btn_login).performClick();
        Activity main = next(login);
        assertTrue(app.getConfig().isAutoLogin());

        main.findViewById(R.id.nav_logout).performClick();
        Activity again = next(main);
        assertTrue(again instanceof LoginActivity);
        assertTrue(main.isFinishing());
        assertFalse(app.getConfig().isAutoLogin());
        assertEquals("", app.getConfig().getUserId());
        assertEquals("", text(again, R.id.a_li_edt_id));
        assertNull(app.getApiKey());
        waitUntil("the session to end", () -> server.store().getAsJsonArray("sessions").size() == 0);
    }
}
