/*
 * Runs the staff sales search from the first of this month. It checks the result screen against
 * payments summed from the stub: one row per day that has payments, the first row showing the
 * earliest day, and the total.
 */
package com.rensatro.parking;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.TreeSet;

public class SalesTest extends StubTestBase {

    @Test
    public void resultListsTheDaysAndTheirTotal() {
        Activity sub = openStaffMenu(R.id.adm_menu3);
        pickDate(sub.findViewById(R.id.f3_s1_dt_start), 1);
        sub.findViewById(R.id.f3_s1_btn_request).performClick();
        // next() returns the result screen the search started.
        Activity result = next(sub);

        String from = LocalDate.now().withDayOfMonth(1).format(DateTimeFormatter.BASIC_ISO_DATE);
        String to = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
        // The TreeSet keeps distinct days sorted, so size() is the expected row count and first()
        // the earliest day.
        TreeSet<String> days = new TreeSet<>();
        long total = 0;
        for (JsonElement e : server.store().getAsJsonArray("payments")) {
            JsonObject p = e.getAsJsonObject();
            String day = p.get("payment_date").getAsString().substring(0, 8);
            if (day.compareTo(from) >= 0 && day.compareTo(to) <= 0) {
                days.add(day);
                total += p.get("payment_amt").getAsLong();
            }
        }
        RecyclerView rows = result.findViewById(R.id.a_adm_ccm_recycler_vw);
        assertEquals(days.size(), rows.getAdapter().getItemCount());
        String first = days.first();
        // The first row shows the earliest day with dashes.
        assertEquals(first.substring(0, 4) + "-" + first.substring(4, 6) + "-" + first.substring(6),
                text(rows.getChildAt(0), R.id.itm_ccm_p_tv1));
        // Locale.US fixes the comma grouping, so 1234500 shows as 1,234,500원.
        assertEquals(String.format(Locale.US, "%,d원", total), text(result, R.id.a_adm_tv_total));
    }
}
