/*
 * Each test opens a staff menu screen and picks start and end dates a given number of days back
 * through the calendar dialog. It then types a car filter and waits for an exact row count before
 * reading rows. The offsets are relative to today, so the stub's records must fall inside these
 * windows on any run date. The violation test also checks that sending an SMS adds one entry to
 * the stub's smsLog, and that a row without a phone sends nothing.
 */
package com.rensatro.parking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

/** Unpaid records, resident history and violations: a date range and a car number give the stub's matching rows. */
@Config(qualifiers = "h2000dp")
public class RecordListsTest extends StubTestBase {

    /** Like pickDate, for the day this many days back, paging the calendar back a month when needed. */
    private static void pickDaysAgo(View field, int days) {
        // The target day is counted from today, so it may be in the previous month or year.
        LocalDate day = LocalDate.now().minusDays(days);
        field.performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("calendar dialog", dialog);
        // The difference in months: with today in January and the day in the previous December,
        // 1*12 + 1 - 12 = 1 page back.
        int back = (LocalDate.now().getYear() - day.getYear()) * 12 + LocalDate.now().getMonthValue() - day.getMonthValue();
        for (int i = 0; i < back; i++) {
            dialog.findViewById(R.id.vw_cal_btn_prev).performClick();
            idle();
        }
        RecyclerView cells = dialog.findViewById(R.id.vw_cal_recyvw);
        // Only laid-out cells are searched, and the first one whose text is the day number is
        // tapped.
        for (int i = 0; i < cells.getChildCount(); i++) {
            TextView cell = cells.getChildAt(i).findViewById(R.id.itm_cal_day);
            if (cell != null && cell.getText().toString().equals(String.valueOf(day.getDayOfMonth()))) {
                cell.performClick();
                dialog.findViewById(R.id.vw_cal_btn_ok).performClick();
                idle();
                return;
            }
        }
        // Reached only when no cell shows the day.
        fail("no day " + day + " in the calendar");
    }

    private static RecyclerView search(Activity screen, int start, int end, int startDaysAgo, int endDaysAgo,
                                       int carField, String carNo, int button, int list, int rows) {
        pickDaysAgo(screen.findViewById(start), startDaysAgo);
        pickDaysAgo(screen.findViewById(end), endDaysAgo);
        type(screen, carField, carNo);
        screen.findViewById(button).performClick();
        RecyclerView rv = screen.findViewById(list);
        // The adapter arrives with the reply, so the exact row count is awaited before any row is
        // read.
        waitUntil(rows + " rows", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == rows);
        idle();
        return rv;
    }

    @Test
    public void unpaidRecordsOfTheDates() {
        Activity screen = openStaffMenu(R.id.adm_menu7);
        // Eleven to two days back with no car filter gives exactly one unpaid record.
        RecyclerView rv = search(screen, R.id.f_s7_dt_start, R.id.f_s7_dt_end, 11, 2,
                R.id.f_s7_edt_car_num, "", R.id.f_s7_btn_request, R.id.f_s7_recycler, 1);
        assertEquals("89자0123", text(rv.getChildAt(0), R.id.item_nonpay_txt3));
        assertEquals("12,000원", text(rv.getChildAt(0), R.id.item_nonpay_txt5));
    }

    @Test
    public void residentHistoryOfTheDatesAndCar() {
        Activity screen = openStaffMenu(R.id.adm_menu8);
        // The partial number 34나 matches the one record 34나5678.
        RecyclerView rv = search(screen, R.id.f_s8_dt_start, R.id.f_s8_dt_end, 2, 1,
                R.id.f_s8_edt_car_num, "34나", R.id.f_s8_btn_request, R.id.f_s8_recycler, 1);
        assertEquals("34나5678", text(rv.getChildAt(0), R.id.item_normal_txt3));
        assertEquals("A블록", text(rv.getChildAt(0), R.id.item_normal_txt4));
    }

    @Test
    public void violationRowSendsItsSmsAndARowWithoutPhoneIsRefused() {
        Activity screen = openStaffMenu(R.id.adm_menu9);
        // Two violation rows in the window: the first has a phone and the second does not.
        RecyclerView rv = search(screen, R.id.f_s9_dt_start, R.id.f_s9_dt_end, 2, 1,
                R.id.f_s9_edt_car_num, "", R.id.f_s9_btn_request, R.id.f_s9_recycler, 2);
        assertEquals("45바6789", text(rv.getChildAt(0), R.id.item_vio_txt2));
        assertEquals("88무0000", text(rv.getChildAt(1), R.id.item_vio_txt2));

        rv.getChildAt(0).findViewById(R.id.item_vio_btn).performClick();
        waitForToast(app.getString(R.string.toast_sms_success));
        JsonArray sms = server.store().getAsJsonArray("smsLog");
        assertEquals(1, sms.size());
        JsonObject sent = sms.get(0).getAsJsonObject();
        // The SMS carries the row's phone and car number from the stub.
        assertEquals("010-7777-1234", sent.get("hp_no").getAsString());
        assertEquals("45바6789", sent.get("car_no").getAsString());

        // A row without a phone is refused at once, and the log stays at one entry.
        rv.getChildAt(1).findViewById(R.id.item_vio_btn).performClick();
        assertEquals(app.getString(R.string.toast_empty_phone_not_send), latestToast());
        assertEquals(1, sms.size());
    }
}
