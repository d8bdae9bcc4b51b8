/*
 * Checks the staff in/out record search under menu adm_menu2. The query on each tab opens a result
 * list whose row count must match what the stub's own data holds for the same range. thisMonth
 * computes the expected count straight from the store, so the checks follow the stub's records
 * rather than fixed numbers.
 */
package com.rensatro.parking;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

public class InoutRecordsTest extends StubTestBase {

    @Test
    public void eachTabsSearchListsTheStubsRecords() {
        Activity sub = openStaffMenu(R.id.adm_menu2);

        // Only the start day is picked; thisMonth counts up to today, so the end field is expected
        // to hold today already.
        pickDate(sub.findViewById(R.id.f2_s1_dt_start), 1);
        sub.findViewById(R.id.f2_s1_btn_request).performClick();
        Activity in = next(sub);
        assertEquals(app.getString(R.string.txt_car_in_stat), text(in, R.id.a_adm_inout_title));
        assertEquals(thisMonth("incars", "incar_date", null), rows(in));

        // The second tab searches exits and adds an exit-class filter.
        sub.findViewById(R.id.f_s2_rb2).performClick();
        pickDate(sub.findViewById(R.id.f2_s2_dt_start), 1);
        Spinner classes = sub.findViewById(R.id.f2_s2_spn_in_stat);
        waitUntil("the exit classes", () -> classes.getCount() == 5);
        classes.setSelection(1); // 정상 출차, code 1
        idle();
        sub.findViewById(R.id.f2_s2_btn_request).performClick();
        Activity out = next(sub);
        assertEquals(app.getString(R.string.txt_car_out_stat), text(out, R.id.a_adm_inout_title));
        assertEquals(thisMonth("outcars", "outcar_date", "1"), rows(out));
    }

    /**
     * The row count comes from the result screen's adapter, not from laid-out children.
     */
    private static int rows(Activity list) {
        return ((RecyclerView) list.findViewById(R.id.a_adm_inout_recycler_vw)).getAdapter().getItemCount();
    }

    /** Records from the first of this month to today, of that exit class when one is given. */
    private int thisMonth(String table, String dateField, String outcarClass) {
        // BASIC_ISO_DATE gives eight digits with no separators, the same form as the stored
        // timestamps' prefix.
        String from = LocalDate.now().withDayOfMonth(1).format(DateTimeFormatter.BASIC_ISO_DATE);
        String to = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
        int n = 0;
        for (JsonElement e : server.store().getAsJsonArray(table)) {
            JsonObject r = e.getAsJsonObject();
            // The first eight characters are the day; both sides are fixed-width digits, so string
            // comparison orders them as dates.
            String day = r.get(dateField).getAsString().substring(0, 8);
            if (day.compareTo(from) >= 0 && day.compareTo(to) <= 0
                    && (outcarClass == null || outcarClass.equals(r.get("outcar_cls_cd").getAsString()))) {
                n++;
            }
        }
        return n;
    }
}
