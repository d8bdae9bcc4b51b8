/*
 * Drives the unread-plates staff menu against the stub. The first test saves a corrected plate: it
 * is refused while the field is empty, then checked in the stub's incars table, and then the list
 * reloads with the new number. The second test checks that a search with no matches hides the list
 * instead of leaving the earlier results shown.
 */
package com.rensatro.parking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rensatro.parking.activities.admin.AdmCarNoBugModifyActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * A tall screen lets the RecyclerView lay out every row, so getChildCount equals the number of
 * rows shown.
 */
@Config(qualifiers = "h2000dp")
public class UnreadPlateTest extends StubTestBase {

    @Test
    public void correctedPlateIsSavedAndTheListReloads() {
        Activity screen = openStaffMenu(R.id.adm_menu11);
        RecyclerView rv = screen.findViewById(R.id.f_s11_recycler);
        waitUntil("the unread plates", () -> rv.getChildCount() == 2);
        assertEquals("11??2345", text(rv.getChildAt(0), R.id.item_nobug_txt3));

        rv.getChildAt(0).performClick();
        Activity modify = next(screen);
        assertTrue(modify instanceof AdmCarNoBugModifyActivity);
        assertEquals("11??2345", text(modify, R.id.a_nobug_txt));
        modify.findViewById(R.id.a_nobug_btn_mod).performClick();
        // With the plate field still empty, tapping modify shows the empty-number toast and does
        // not close the screen.
        assertEquals(app.getString(R.string.toast_empty_car_num), latestToast());

        type(modify, R.id.a_nobug_edt_car_num, "11가2345");
        modify.findViewById(R.id.a_nobug_btn_mod).performClick();
        waitUntil("the modify screen to close", modify::isFinishing);
        // The stub's store is read directly: the row with incar_seq 104 must now carry the
        // corrected number.
        for (JsonElement e : server.store().getAsJsonArray("incars")) {
            JsonObject incar = e.getAsJsonObject();
            if (incar.get("incar_seq").getAsInt() == 104) assertEquals("11가2345", incar.get("car_no").getAsString());
        }

        // The two screens were built separately, so the modify screen's result code is handed to
        // the list screen by hand. That result is what makes the list reload.
        shadowOf(screen).receiveResult(modify.getIntent(), shadowOf(modify).getResultCode(), null);
        // The corrected number should appear in the first row. The count stays at two because only
        // the number changed.
        waitUntil("the reloaded list", () -> "11가2345".equals(text(rv.getChildAt(0), R.id.item_nobug_txt3)));
        assertEquals(2, rv.getChildCount());
    }

    @Test
    public void aSearchWithNoRowsLeavesNoOldRowsShown() {
        Activity screen = openStaffMenu(R.id.adm_menu11);
        RecyclerView rv = screen.findViewById(R.id.f_s11_recycler);
        // A partial number narrows the list to the single plate that contains it.
        type(screen, R.id.f_s11_edt_car_num, "2345");
        screen.findViewById(R.id.f_s11_btn_request).performClick();
        waitUntil("the matching plate", () -> rv.isShown() && rv.getChildCount() == 1);

        type(screen, R.id.f_s11_edt_car_num, "99가9999");
        screen.findViewById(R.id.f_s11_btn_request).performClick();
        // A search with no matching rows is shown by hiding the list, not by leaving the earlier
        // row in view.
        waitUntil("the old rows to go", () -> !rv.isShown());
    }
}
