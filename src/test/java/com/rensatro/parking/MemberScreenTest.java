/*
 * Checks the member main screen after login: the user and car in the drawer, the two terms pages
 * it opens, logout, and the payment page. Logout must clear the saved login state and end the
 * stub's session. Pages are fragments in a_main_container, so shownPage reads that slot to tell
 * whether the payment page is open. The payment checks rebuild the member's payments from the
 * stub's store, newest first, and compare the count and the first row.
 */
package com.rensatro.parking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.rensatro.parking.activities.common.LoginActivity;
import com.rensatro.parking.activities.common.MainActivity;
import com.rensatro.parking.activities.common.TermsActivity;
import com.rensatro.parking.fragments.PaymentFragment;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class MemberScreenTest extends StubTestBase {

    /**
     * Opens a terms page from the drawer and checks it is read-only: the page-index extra, the
     * title, and the button area hidden.
     */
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
        // The drawer fills after the login reply arrives, so its text is awaited.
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
        // Both boxes ticked make the config keep auto-login on.
        assertTrue(app.getConfig().isAutoLogin());

        main.findViewById(R.id.nav_logout).performClick();
        Activity again = next(main);
        assertTrue(again instanceof LoginActivity);
        assertTrue(main.isFinishing());
        // Logout clears auto-login, the saved ID and the API key, and the login screen's ID field
        // starts empty.
        assertFalse(app.getConfig().isAutoLogin());
        assertEquals("", app.getConfig().getUserId());
        assertEquals("", text(again, R.id.a_li_edt_id));
        assertNull(app.getApiKey());
        // The session removal reaches the stub after the screen change, so it is awaited.
        waitUntil("the session to end", () -> server.store().getAsJsonArray("sessions").size() == 0);
    }

    private static Fragment shownPage(Activity main) {
        return ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.a_main_container);
    }

    @Test
    public void paymentPageListsTheMembersOwnPaymentsNewestFirstAndHomeClosesIt() {
        Activity main = loginAs("member01", "member123!");
        waitUntil("the car in the drawer", () -> text(main, R.id.nav_txt_car_info).equals("12가3456"));
        main.findViewById(R.id.nav_menu2).performClick();
        idle();
        RecyclerView rows = main.findViewById(R.id.f_pay_recycler);
        waitUntil("the payments", () -> rows.getAdapter() != null);
        assertTrue(shownPage(main) instanceof PaymentFragment);

        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : server.store().getAsJsonArray("payments")) {
            if (e.getAsJsonObject().get("car_no").getAsString().equals("12가3456")) mine.add(e.getAsJsonObject());
        }
        // payment_date is a fixed-width 14-digit string, so string order is time order; reversed()
        // puts the newest first.
        mine.sort(Comparator.comparing((JsonObject p) -> p.get("payment_date").getAsString()).reversed());
        assertTrue(mine.size() >= 2);
        assertEquals(mine.size(), rows.getAdapter().getItemCount());
        String date = mine.get(0).get("payment_date").getAsString();
        // The shown date splits the same 14 digits as yyyy-MM-dd HH:mm:ss.
        assertEquals(date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6, 8) + " " + date.substring(8, 10)
                + ":" + date.substring(10, 12) + ":" + date.substring(12, 14), text(rows.getChildAt(0), R.id.itm_i_date));
        // The amount shows with grouping commas, so 12000 shows as 12,000.
        assertEquals(String.format("%,d", mine.get(0).get("payment_amt").getAsLong()), text(rows.getChildAt(0), R.id.itm_coupon_type));

        // Tapping the same menu again keeps a single list with the same count.
        main.findViewById(R.id.nav_menu2).performClick();
        idle();
        assertEquals(mine.size(), ((RecyclerView) main.findViewById(R.id.f_pay_recycler)).getAdapter().getItemCount());

        // Home removes the page and leaves the container empty.
        main.findViewById(R.id.a_main_home).performClick();
        idle();
        assertNull(shownPage(main));
    }

    @Test
    public void memberWithoutCarGetsNoPaymentPage() {
        JsonObject user = server.store().getAsJsonArray("users").get(0).getAsJsonObject();
        // The first stored user is the member logged in below; removing its car list makes the
        // payment menu refuse.
        user.remove("userCarList");
        Activity main = loginAs("member01", "member123!");
        waitUntil("the user id in the drawer", () -> text(main, R.id.nav_txt_user_id).equals("member01"));
        main.findViewById(R.id.nav_menu2).performClick();
        idle();
        assertEquals(app.getString(R.string.toast_empty_car_info), latestToast());
        assertNull(shownPage(main));
    }
}
