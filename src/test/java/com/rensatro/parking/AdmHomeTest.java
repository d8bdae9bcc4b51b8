/*
 * Robolectric tests of the staff home and its sub screens, driven through the real login screen
 * against the stub server. They check the following: the tab bar moving the pager; which grid
 * menus each account sees; the password change on the first page, confirmed by the stub's store;
 * that replies arriving after a screen is destroyed do not break the run; logout clearing the
 * saved login; grid items opening the matching sub-menu page; and a recreated sub screen holding
 * exactly one page.
 */
package com.rensatro.parking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rensatro.parking.activities.admin.AdmMainActivity;
import com.rensatro.parking.activities.admin.SubAdmActivity;
import com.rensatro.parking.activities.common.LoginActivity;
import com.rensatro.parking.fragments.adm.SubMenuFragment7;
import com.rensatro.parking.fragments.adm.SubMenuFragment8;
import com.rensatro.parking.fragments.adm.SubMenuFragment9;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AdmHomeTest extends StubTestBase {

    /**
     * The twelve grid ids in grid order. shownMenus walks this array, so its result keeps that
     * order, which the list equality asserts rely on.
     */
    private static final int[] GRID = {R.id.adm_menu1, R.id.adm_menu2, R.id.adm_menu3, R.id.adm_menu4,
            R.id.adm_menu5, R.id.adm_menu6, R.id.adm_menu7, R.id.adm_menu8, R.id.adm_menu9,
            R.id.adm_menu10, R.id.adm_menu11, R.id.adm_menu12};

    @Test
    public void tabBarSwitchesThePages() {
        Activity home = loginAs("admin01", "admin123!");
        ViewPager pager = home.findViewById(R.id.a_adm_vp);
        // The home opens on the middle page, index 1. Each tab click below must move the pager to
        // its own index.
        assertEquals(1, pager.getCurrentItem());

        home.findViewById(R.id.adm_tab_01).performClick();
        assertEquals(0, pager.getCurrentItem());
        home.findViewById(R.id.adm_tab_03).performClick();
        assertEquals(2, pager.getCurrentItem());
        home.findViewById(R.id.adm_tab_02).performClick();
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void gridShowsTheMenusOfTheLevel() {
        // Each staff account sees only its own menus: staff04 sees 11 and 12, staff05 sees 5, and
        // staff06 sees 10. admin01 sees all 12 grid items.
        assertEquals(Arrays.asList(R.id.adm_menu11, R.id.adm_menu12), shownMenus(loginAs("staff04", "staff123!")));
        assertEquals(Arrays.asList(R.id.adm_menu5), shownMenus(loginAs("staff05", "staff123!")));
        assertEquals(Arrays.asList(R.id.adm_menu10), shownMenus(loginAs("staff06", "staff123!")));
        assertEquals(12, shownMenus(loginAs("admin01", "admin123!")).size());
    }

    /** The staff home's first page, where the password is changed. */
    private Activity passwordPage() {
        Activity home = loginAs("admin01", "admin123!");
        home.findViewById(R.id.adm_tab_01).performClick();
        // idle() lets the page switch finish before callers look up the first page's fields.
        idle();
        return home;
    }

    @Test
    public void passwordChangeOnTheFirstPage() {
        Activity home = passwordPage();
        type(home, R.id.f_s12_edt_pwd, "admin123!");
        // The current password has to be confirmed first; only then does the section with the new
        // password fields become visible.
        home.findViewById(R.id.f_s12_btn_login).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.f_s12_change).getVisibility());
        type(home, R.id.f_s12_edt_pwd1, "newPass9!");
        type(home, R.id.f_s12_edt_pwd2, "newPass9!");
        home.findViewById(R.id.f_s12_btn_request).performClick();

        waitForToast(app.getString(R.string.toast_change_success));
        // The stub's store now holds the new password, and a fresh login with it still reaches the
        // staff home.
        assertEquals("newPass9!", user("admin01").get("user_pwd").getAsString());
        assertTrue(loginAs("admin01", "newPass9!") instanceof AdmMainActivity);
    }

    @Test
    public void passwordChangeRefusesAWrongOrUnconfirmedPassword() {
        Activity home = passwordPage();
        type(home, R.id.f_s12_edt_pwd, "wrong");
        home.findViewById(R.id.f_s12_btn_login).performClick();
        // A wrong current password gives the not-equal toast and leaves the change section hidden.
        assertEquals(app.getString(R.string.toast_msg_not_equal), latestToast());
        assertEquals(View.GONE, home.findViewById(R.id.f_s12_change).getVisibility());

        type(home, R.id.f_s12_edt_pwd, "admin123!");
        home.findViewById(R.id.f_s12_btn_login).performClick();
        type(home, R.id.f_s12_edt_pwd1, "newPass9!");
        home.findViewById(R.id.f_s12_btn_request).performClick();
        // Sending with only the first new password shows the hint toast. A confirmation that
        // differs then gives the not-equal toast.
        assertEquals(app.getString(R.string.hint_pw_ch2), latestToast());
        type(home, R.id.f_s12_edt_pwd2, "other");
        home.findViewById(R.id.f_s12_btn_request).performClick();
        assertEquals(app.getString(R.string.toast_msg_not_equal), latestToast());
        // idle() runs before the store is read, so any request the refused attempts had queued
        // would have landed. The password must still be the old one.
        idle();
        assertEquals("admin123!", user("admin01").get("user_pwd").getAsString());
    }

    @Test
    public void aReplyAfterLeavingTheScreenIsDropped() {
        // This test has no asserts. It passes when none of the four destroyed screens throws once
        // its reply finally arrives.
        Activity login = startLogin();
        type(login, R.id.a_li_edt_id, "admin01");
        type(login, R.id.a_li_edt_pw, "admin123!");
        login.findViewById(R.id.a_login_btn_login).performClick();
        // started() yields a controller for the screen that login opened, so that screen can later
        // be paused, stopped and destroyed.
        ActivityController<?> home = started(login);
        Activity shown = home.get();
        shown.findViewById(R.id.adm_menu4).performClick();
        ActivityController<?> sub = started(shown);
        type(sub.get(), R.id.f_s4_edt_car_num, "99가9999");
        leaveBeforeTheReply(sub, R.id.f_s4_btn_request);
        shown.findViewById(R.id.adm_menu9).performClick();
        sub = started(shown);
        type(sub.get(), R.id.f_s9_edt_car_num, "99가9999");
        leaveBeforeTheReply(sub, R.id.f_s9_btn_request);
        // A SubAdmActivity built directly with choice 11 carries the same password fields, so
        // newPassword can fill it like the home's first page.
        sub = Robolectric.buildActivity(SubAdmActivity.class, new Intent(app, SubAdmActivity.class).putExtra("choice", 11)).setup();
        newPassword(sub.get());
        leaveBeforeTheReply(sub, R.id.f_s12_btn_request);
        shown.findViewById(R.id.adm_tab_01).performClick();
        idle();
        newPassword(shown);
        // Last, the home itself is destroyed while the request from its own first page is still
        // pending.
        leaveBeforeTheReply(home, R.id.f_s12_btn_request);
    }

    /**
     * Confirms the current password and types a matching new one twice, so the request button is
     * all that is left to press.
     */
    private static void newPassword(Activity screen) {
        type(screen, R.id.f_s12_edt_pwd, "admin123!");
        screen.findViewById(R.id.f_s12_btn_login).performClick();
        type(screen, R.id.f_s12_edt_pwd1, "newPass9!");
        type(screen, R.id.f_s12_edt_pwd2, "newPass9!");
    }

    /** Sends the screen's request, leaves the screen at once, then lets the reply arrive. */
    private static void leaveBeforeTheReply(ActivityController<?> screen, int button) {
        screen.get().findViewById(button).performClick();
        // The screen is torn down right after the click, before any reply can come back.
        screen.pause().stop().destroy();
        long left = System.currentTimeMillis();
        // The condition depends only on time: it waits a little over 1000 ms so the reply arrives
        // with no screen left to receive it.
        waitUntil("the reply", () -> System.currentTimeMillis() - left > 1000);
    }

    @Test
    public void logoutOnTheThirdPageClearsTheSavedLogin() {
        Activity login = startLogin();
        ((CheckBox) login.findViewById(R.id.a_li_cb_save_id)).setChecked(true);
        ((CheckBox) login.findViewById(R.id.a_li_cb_auto_login)).setChecked(true);
        type(login, R.id.a_li_edt_id, "admin01");
        type(login, R.id.a_li_edt_pw, "admin123!");
        login.findViewById(R.id.a_login_btn_login).performClick();
        Activity home = next(login);

        home.findViewById(R.id.adm_tab_03).performClick();
        idle();
        home.findViewById(R.id.adm_nav_logout).performClick();

        Activity shown = next(home);
        assertTrue(shown instanceof LoginActivity);
        assertTrue(home.isFinishing());
        assertEquals("", text(shown, R.id.a_li_edt_id));
        assertFalse(((CheckBox) shown.findViewById(R.id.a_li_cb_save_id)).isChecked());
        // The saved setting and the session api key are both cleared, not only the visible fields.
        assertFalse(app.getConfig().isAutoLogin());
        assertNull(app.getApiKey());
        // The stub's sessions array is polled until it is empty rather than checked once.
        waitUntil("the stub's session to end", () -> server.store().getAsJsonArray("sessions").size() == 0);
    }

    @Test
    public void gridOpensMenus7To9() {
        Activity home = loginAs("admin01", "admin123!");
        assertSubMenu(home, R.id.adm_menu7, R.string.adm_menu_7, SubMenuFragment7.class);
        assertSubMenu(home, R.id.adm_menu8, R.string.adm_menu_8, SubMenuFragment8.class);
        assertSubMenu(home, R.id.adm_menu9, R.string.adm_menu_9, SubMenuFragment9.class);
    }

    @Test
    public void recreatedSubMenuShowsOnePage() {
        Activity home = loginAs("admin01", "admin123!");
        home.findViewById(R.id.adm_menu9).performClick();
        ActivityController<? extends Activity> sub = started(home);
        // Recreating rebuilds the activity as a configuration change would. Counting fragments in
        // the container then shows whether a second page was stacked on the restored one.
        sub.recreate();
        idle();
        assertEquals(1, ((AppCompatActivity) sub.get()).getSupportFragmentManager().getFragments().stream().filter(f -> f.getId() == R.id.a_adm_sub_container).count());
    }

    /**
     * Clicks a grid item, takes the screen it started, and checks three things: it is a
     * SubAdmActivity, its title shows the menu's string, and its container holds a fragment of the
     * given class.
     */
    private void assertSubMenu(Activity home, int menu, int title, Class<? extends Fragment> page) {
        home.findViewById(menu).performClick();
        Activity sub = next(home);
        assertTrue(sub instanceof SubAdmActivity);
        assertEquals(app.getString(title), text(sub, R.id.a_adm_sub_title));
        Fragment shown = ((AppCompatActivity) sub).getSupportFragmentManager().findFragmentById(R.id.a_adm_sub_container);
        assertTrue(page.isInstance(shown));
    }

    private static List<Integer> shownMenus(Activity home) {
        List<Integer> shown = new ArrayList<>();
        for (int id : GRID) {
            if (home.findViewById(id).getVisibility() == View.VISIBLE) {
                shown.add(id);
            }
        }
        return shown;
    }

    /**
     * Looks up a user in the stub store's "users" array by user_id. An absent user throws an
     * AssertionError, so a missing seed user fails clearly.
     */
    private JsonObject user(String id) {
        for (JsonElement u : server.store().getAsJsonArray("users")) {
            if (id.equals(u.getAsJsonObject().get("user_id").getAsString())) {
                return u.getAsJsonObject();
            }
        }
        throw new AssertionError("no user " + id);
    }
}
