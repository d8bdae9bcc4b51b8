/*
 * Checks the staff invited-car screen under menu adm_menu10. The first tab registers a car for
 * today, and the second lists invites for a date range. A success is read from the stub's
 * invitedCars array. A failure must leave that array's size unchanged.
 */
package com.rensatro.parking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/**
 * The tall screen lets the result list lay out every row, so getChildAt reaches each one.
 */
@Config(qualifiers = "h2000dp")
public class InvitedCarTest extends StubTestBase {

    /**
     * This day of the current month, so every pick below means today.
     */
    private final int today = LocalDate.now().getDayOfMonth();

    private void invite(Activity screen, String carNo) {
        pickDate(screen.findViewById(R.id.f10_s1_dt_start), today);
        type(screen, R.id.f10_s1_edt_car_num, carNo);
        screen.findViewById(R.id.f10_s1_btn_request).performClick();
    }

    @Test
    public void invitedCarIsStoredAndListed() {
        Activity screen = openStaffMenu(R.id.adm_menu10);
        invite(screen, "77허7777");
        waitForToast(app.getString(R.string.toast_insert_success));
        JsonArray invited = server.store().getAsJsonArray("invitedCars");
        // The new invite is expected at the end of the array.
        JsonObject added = invited.get(invited.size() - 1).getAsJsonObject();
        assertEquals("77허7777", added.get("car_no").getAsString());
        // The invite date is stored as eight digits with no separators.
        assertEquals(LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE), added.get("invite_date").getAsString());

        screen.findViewById(R.id.f_s10_rb2).performClick();
        pickDate(screen.findViewById(R.id.f10_s2_dt_start), today);
        pickDate(screen.findViewById(R.id.f10_s2_dt_end), today);
        screen.findViewById(R.id.f10_s2_btn_request).performClick();
        RecyclerView rv = screen.findViewById(R.id.f10_s2_recycler);
        // Two rows: the stub's existing invite for today plus the new one.
        waitUntil("the invited cars", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
        idle();
        boolean shown = false;
        // The row order is not fixed, so any row showing the car number counts.
        for (int i = 0; i < rv.getChildCount(); i++) {
            shown |= text(rv.getChildAt(i), R.id.itm_invite_tv2).equals("77허7777");
        }
        assertTrue(shown);
    }

    @Test
    public void emptyCarNumberAndSecondInviteOfTheDayAreRefused() {
        Activity screen = openStaffMenu(R.id.adm_menu10);
        int before = server.store().getAsJsonArray("invitedCars").size();
        invite(screen, "");
        // An empty car number is refused before any request, so the toast is read at once without
        // waiting.
        assertEquals(app.getString(R.string.toast_empty_car_num), latestToast());

        invite(screen, "11하2222");
        // 11하2222 already has an invite for today in the stub, so the server refuses it with its
        // own message.
        waitForToast("같은 날짜에 이미 초대한 차량입니다.");
        assertEquals(before, server.store().getAsJsonArray("invitedCars").size());
    }
}
