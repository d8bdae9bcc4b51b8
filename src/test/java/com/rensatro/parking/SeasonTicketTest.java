/*
 * Exercises the season-ticket screens under staff menu adm_menu1. The sign-up tab has five
 * dropdowns filled in a chain (member kind, agency, area, zone, ticket type), each from a stub
 * reply after the previous pick. The holder list has modify and delete actions behind a confirm
 * alert. refilled runs an action and waits until the target spinner gets a new adapter, which is
 * how the tests know a reply arrived, and select then picks a row by its text. Results are read
 * from the stub's seasonTickets array, which starts with four tickets in these tests.
 */
package com.rensatro.parking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rensatro.parking.activities.admin.AdmSubscriberListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class SeasonTicketTest extends StubTestBase {

    /**
     * Spinner ids in the order the chain fills them.
     */
    private static final int KIND = R.id.f1_s2_spn_loc1, AGENCY = R.id.f1_s2_spn_loc2, AREA = R.id.f1_s2_spn_type1,
            ZONE = R.id.f1_s2_spn_type2, TYPE = R.id.f1_s2_spn_type3;

    @Test
    public void signUpThroughTheDropdownChain() {
        Activity sub = signUpForm();
        // Picking a kind replaces the agency dropdown's adapter.
        refilled(sub, AGENCY, () -> select(sub, KIND, "입주민"));
        areasLoaded(sub);
        // Picking the agency replaces the area rows, so the wait for the first area list must come
        // before it.
        refilled(sub, AREA, () -> select(sub, AGENCY, "서초 래미안 관리사무소"));
        refilled(sub, ZONE, () -> select(sub, AREA, "서초 운영지역"));
        refilled(sub, TYPE, () -> select(sub, ZONE, "서초 2구역"));
        // The type's text carries its price; the ticket stores it as type seq 4.
        select(sub, TYPE, "분기 정기권(330,000)");
        pickDate(sub.findViewById(R.id.f1_s2_dt_start), 1);
        // Days 1 and 28 exist in every month, so the run never depends on month length.
        pickDate(sub.findViewById(R.id.f1_s2_dt_end), 28);
        type(sub, R.id.f1_s2_edt_car_num, "99가9999");
        type(sub, R.id.f1_s2_edt_name, "최신규");
        // Eleven typed digits are stored with dashes: 01012120000 becomes 010-1212-0000.
        type(sub, R.id.f1_s2_edt_phone, "01012120000");
        sub.findViewById(R.id.f1_s2_btn_join).performClick();

        waitForToast(app.getString(R.string.toast_success_insert));
        JsonObject t = tickets().get(tickets().size() - 1);
        assertEquals("99가9999", t.get("car_no").getAsString());
        assertEquals("최신규", t.get("member_nm").getAsString());
        assertEquals("010-1212-0000", t.get("member_hp_no").getAsString());
        // The picks above are stored as member class 02, agency 1 and zone Z002.
        assertEquals("02", t.get("member_cls_cd").getAsString());
        assertEquals(1, t.get("agency_seq").getAsInt());
        assertEquals("Z002", t.get("oper_zone_id").getAsString());
        assertEquals(4, t.get("season_tkt_type_seq").getAsInt());
        // Dates are stored in ISO form, the same as LocalDate.toString.
        assertEquals(LocalDate.now().withDayOfMonth(1).toString(), t.get("start_date").getAsString());
        assertEquals(LocalDate.now().withDayOfMonth(28).toString(), t.get("end_date").getAsString());
    }

    @Test
    public void signUpRefusesEachUnpickedDropdown() {
        Activity sub = signUpForm();
        // With nothing picked the first refusal comes back, and each pick below moves the refusal
        // to the next numbered message.
        join(sub, R.string.toast_adm_join_failed1);
        refilled(sub, AGENCY, () -> select(sub, KIND, "입주민"));
        areasLoaded(sub);
        join(sub, R.string.toast_adm_join_failed2);
        refilled(sub, AREA, () -> select(sub, AGENCY, "서초 래미안 관리사무소"));
        join(sub, R.string.toast_adm_join_failed3);
        refilled(sub, ZONE, () -> select(sub, AREA, "서초 운영지역"));
        join(sub, R.string.toast_adm_join_failed4);
        refilled(sub, TYPE, () -> select(sub, ZONE, "서초 2구역"));
        join(sub, R.string.toast_adm_join_failed5);
        idle();
        // Every join was refused, so the four starting tickets remain.
        assertEquals(4, tickets().size());
    }

    @Test
    public void anAreaNotInUseIsLeftOutOfTheDropdown() {
        server.store().getAsJsonArray("areas").get(0).getAsJsonObject().addProperty("use_yn", "N");
        Activity sub = signUpForm();
        // Waits for the agency refill and then for the area refill the kind pick sets off.
        refilled(sub, AREA, () -> refilled(sub, AGENCY, () -> select(sub, KIND, "입주민")));
        // With the first area unused, the area dropdown has two rows.
        assertEquals(2, ((Spinner) sub.findViewById(AREA)).getCount());
        refilled(sub, ZONE, () -> select(sub, AREA, "판교 운영지역"));
        // Row 1 of the zone dropdown holds 판교 테크노밸리 구역.
        assertEquals("판교 테크노밸리 구역", ((Spinner) sub.findViewById(ZONE)).getAdapter().getItem(1));
    }

    @Test
    public void searchListsTheHoldersStillValid() {
        Activity list = holderList();
        // ISO dates compare as strings in date order, so end_date >= today keeps the tickets still
        // valid today.
        String today = LocalDate.now().toString();
        List<String> valid = new ArrayList<>();
        for (JsonObject t : tickets()) {
            if (t.get("end_date").getAsString().compareTo(today) >= 0) {
                valid.add(t.get("member_nm").getAsString());
            }
        }
        RecyclerView rows = list.findViewById(R.id.a_adm_subs_list_recycler_vw);
        assertEquals(valid.size(), rows.getAdapter().getItemCount());
        // The first row is expected to show the first valid ticket in store order.
        assertEquals(valid.get(0), text(rows.getChildAt(0), R.id.item_subs_list_txt3));
    }

    @Test
    public void modifyChangesTheCheckedHoldersDates() {
        Activity list = holderList();
        View row = ((RecyclerView) list.findViewById(R.id.a_adm_subs_list_recycler_vw)).getChildAt(0);
        View dialog = modifyDialog(list, row);
        pickDate(dialog.findViewById(R.id.d_adm_subs_mod_dt_start), 2);
        pickDate(dialog.findViewById(R.id.d_adm_subs_mod_dt_end), 27);
        dialog.findViewById(R.id.d_adm_subs_mod_btn_req).performClick();
        // Modify only sends after the confirm alert is accepted.
        confirm();

        // The row's car number finds the ticket in the store.
        JsonObject t = ticketOf(text(row, R.id.item_subs_list_txt4));
        String start = LocalDate.now().withDayOfMonth(2).toString(), end = LocalDate.now().withDayOfMonth(27).toString();
        // The new dates reach the stub after confirm, so they are awaited.
        waitUntil("the stub's new dates", () -> start.equals(t.get("start_date").getAsString()) && end.equals(t.get("end_date").getAsString()));
    }

    @Test
    public void aQuickSecondTapOnADateFieldOpensOneCalendar() {
        Activity list = holderList();
        View dialog = modifyDialog(list, ((RecyclerView) list.findViewById(R.id.a_adm_subs_list_recycler_vw)).getChildAt(0));
        View start = dialog.findViewById(R.id.d_adm_subs_mod_dt_start);
        // The first tap is not waited on, and pickDate taps again at once; the field must still
        // open one calendar, which then sets day 3.
        start.performClick();
        pickDate(start, 3);
        assertEquals(LocalDate.now().withDayOfMonth(3).toString(), text(dialog, R.id.d_adm_subs_mod_tv_dt_start));
    }

    @Test
    public void deleteRemovesTheCheckedHolder() {
        Activity list = holderList();
        RecyclerView rows = list.findViewById(R.id.a_adm_subs_list_recycler_vw);
        // The shown count is kept to check the reload shrinks it by one.
        int shown = rows.getAdapter().getItemCount();
        String car = text(rows.getChildAt(1), R.id.item_subs_list_txt4);
        rows.getChildAt(1).performClick();
        list.findViewById(R.id.a_adm_subs_btn_del).performClick();
        confirm();

        waitUntil("the list without the holder", () -> rows.getAdapter().getItemCount() == shown - 1);
        assertNull(ticketOf(car));
        // Four starting tickets, one deleted.
        assertEquals(3, tickets().size());
        // The reloaded list has no checked row, and nothing stays selected for another delete.
        idle();
        list.findViewById(R.id.a_adm_subs_btn_del).performClick();
        assertEquals(app.getString(R.string.toast_no_select_subs_del), latestToast());
    }

    @Test
    public void modifyOrDeleteWithoutACheckedRowIsRefused() {
        Activity list = holderList();
        list.findViewById(R.id.a_adm_subs_btn_mod).performClick();
        assertEquals(app.getString(R.string.toast_no_select_subs_mod), latestToast());
        list.findViewById(R.id.a_adm_subs_btn_del).performClick();
        assertEquals(app.getString(R.string.toast_no_select_subs_del), latestToast());
        // Neither refusal opened an alert dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /** Checks the row, taps modify and returns the edit dialog's view. */
    private static View modifyDialog(Activity list, View row) {
        row.performClick();
        list.findViewById(R.id.a_adm_subs_btn_mod).performClick();
        idle();
        // The edit dialog is found as a DialogFragment under AdmSubscriberListActivity.TAG.
        return ((DialogFragment) ((AppCompatActivity) list).getSupportFragmentManager()
                .findFragmentByTag(AdmSubscriberListActivity.TAG)).getView();
    }

    /** The sign-up tab, its member kinds loaded from the stub. */
    private Activity signUpForm() {
        Activity sub = openStaffMenu(R.id.adm_menu1);
        sub.findViewById(R.id.f_s1_rb2).performClick();
        // An empty action: the wait alone covers the kind list the tab loads when shown.
        refilled(sub, KIND, () -> { });
        return sub;
    }

    private Activity holderList() {
        Activity sub = openStaffMenu(R.id.adm_menu1);
        // Searching with the form's defaults opens the holder list.
        sub.findViewById(R.id.f1_s1_btn_request).performClick();
        Activity list = next(sub);
        assertTrue(list instanceof AdmSubscriberListActivity);
        return list;
    }

    /** Does the action and waits until the stub's reply has given the dropdown new rows. */
    private static void refilled(Activity sub, int spinner, Runnable action) {
        Spinner s = sub.findViewById(spinner);
        SpinnerAdapter before = s.getAdapter();
        action.run();
        // Adapter identity is compared, so any reply that sets a new adapter counts, even one with
        // the same rows.
        waitUntil("new rows in the dropdown", () -> s.getAdapter() != before);
    }

    /** The agency dropdown's first row, shown when its rows arrive, asks for the areas. */
    private static void areasLoaded(Activity sub) {
        Spinner areas = sub.findViewById(AREA);
        // The text check ties the wait to the stub's area list rather than any list with more than
        // one row.
        waitUntil("the areas", () -> areas.getCount() > 1 && "서초 운영지역".equals(areas.getAdapter().getItem(1)));
    }

    private static void select(Activity sub, int spinner, String item) {
        Spinner s = sub.findViewById(spinner);
        for (int i = 0; i < s.getAdapter().getCount(); i++) {
            // Items are compared with equals, so they must be the plain strings shown.
            if (item.equals(s.getAdapter().getItem(i))) {
                s.setSelection(i);
                idle();
                return;
            }
        }
        // Fails the test when no row has that text.
        throw new AssertionError("no " + item + " in the dropdown");
    }

    private void join(Activity sub, int refusal) {
        sub.findViewById(R.id.f1_s2_btn_join).performClick();
        // Each refusal comes before any request, so the toast is read at once.
        assertEquals(app.getString(refusal), latestToast());
    }

    private static void confirm() {
        idle();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(confirm);
        // The positive button accepts the confirm.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Rebuilt from the store on each call, so counts reflect changes the app made.
     */
    private List<JsonObject> tickets() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement t : server.store().getAsJsonArray("seasonTickets")) {
            list.add(t.getAsJsonObject());
        }
        return list;
    }

    private JsonObject ticketOf(String car) {
        for (JsonObject t : tickets()) {
            if (car.equals(t.get("car_no").getAsString())) {
                return t;
            }
        }
        // Null when no ticket has that car number.
        return null;
    }
}
