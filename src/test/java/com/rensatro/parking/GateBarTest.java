/*
 * Drives the staff gate-bar screen opened from menu item adm_menu6, checking its station list, how
 * the zone spinner filters it, and the command the stub stores. Station rows arrive after the
 * screen opens, so each test waits on the station RadioGroup's child count before acting. idle()
 * after each selection lets queued work run before the next check. The first test reads the stub's
 * barCommands array only after the success toast. The third test edits the areas array before the
 * screen opens.
 */
package com.rensatro.parking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

public class GateBarTest extends StubTestBase {

    @Test
    public void commandGoesToTheStationTappedAmongTheChosenZonesOnly() {
        Activity screen = openStaffMenu(R.id.adm_menu6);
        RadioGroup stations = screen.findViewById(R.id.f_s6_rg1);
        Spinner zones = screen.findViewById(R.id.f_s6_spn_loc2);
        // With the zone spinner on its first row, the group is expected to show two stations.
        waitUntil("zone 1 stations", () -> stations.getChildCount() == 2);
        // A count of 1 rather than 3 after switching zones shows the old rows were replaced, not
        // appended.
        zones.setSelection(1);
        idle();
        waitUntil("zone 2 stations only", () -> stations.getChildCount() == 1);
        assertEquals("2구역 입출구", ((RadioButton) stations.getChildAt(0)).getText().toString());
        zones.setSelection(0);
        idle();
        waitUntil("zone 1 stations only", () -> stations.getChildCount() == 2);
        // Child 1 is the zone's exit station, and its id ST002 is what the sent command must
        // carry.
        RadioButton exit = (RadioButton) stations.getChildAt(1);
        assertEquals("1구역 출구", exit.getText().toString());

        // Tapping the exit, then choosing command row 1 and radio rb2, sets the three inputs the
        // request is built from; the asserts below expect these to give 닫기 and 출차.
        exit.performClick();
        idle();
        ((Spinner) screen.findViewById(R.id.f_s6_spn_cmd)).setSelection(1);
        idle();
        screen.findViewById(R.id.f_s6_rg2_rb2).performClick();
        screen.findViewById(R.id.f_s6_btn_cmd).performClick();
        // The store is read only after the success toast, so the command is already saved.
        waitForToast(app.getString(R.string.toast_success_run));

        JsonArray commands = server.store().getAsJsonArray("barCommands");
        // Exactly one command means the zone switching above sent nothing.
        assertEquals(1, commands.size());
        JsonObject cmd = commands.get(0).getAsJsonObject();
        assertEquals("ST002", cmd.get("station_id").getAsString());
        assertEquals("닫기", cmd.get("bar_ctrl_cmd_nm").getAsString());
        assertEquals("출차", cmd.get("station_inout_nm").getAsString());
    }

    @Test
    public void anotherZonesStationsDropTheEarlierPick() {
        Activity screen = openStaffMenu(R.id.adm_menu6);
        RadioGroup stations = screen.findViewById(R.id.f_s6_rg1);
        waitUntil("zone 1 stations", () -> stations.getChildCount() == 2);
        stations.getChildAt(0).performClick();
        idle();
        // The command button appears once a station is checked.
        assertTrue(screen.findViewById(R.id.f_s6_btn_cmd).isShown());
        ((Spinner) screen.findViewById(R.id.f_s6_spn_loc2)).setSelection(1);
        waitUntil("zone 2 stations", () -> stations.getChildCount() == 1);
        // Loading another zone's stations drops the earlier pick, so the button hides again.
        assertFalse(screen.findViewById(R.id.f_s6_btn_cmd).isShown());
    }

    @Test
    public void anAreaNotInUseIsLeftOut() {
        // The first area is marked unused before the screen loads, so only the other area's
        // stations and a single area row may appear.
        server.store().getAsJsonArray("areas").get(0).getAsJsonObject().addProperty("use_yn", "N");
        Activity screen = openStaffMenu(R.id.adm_menu6);
        RadioGroup stations = screen.findViewById(R.id.f_s6_rg1);
        waitUntil("the stations", () -> stations.getChildCount() == 2);
        assertEquals("판교 입구", ((RadioButton) stations.getChildAt(0)).getText().toString());
        assertEquals(1, ((Spinner) screen.findViewById(R.id.f_s6_spn_loc1)).getCount());
    }

    @Test
    public void tappingASpinnerRowOpensItsSpinner() {
        Activity screen = openStaffMenu(R.id.adm_menu6);
        RadioGroup stations = screen.findViewById(R.id.f_s6_rg1);
        waitUntil("stations", () -> stations.getChildCount() == 2);
        stations.getChildAt(0).performClick();
        idle();
        for (int row : new int[]{R.id.f_s6_spn_loc1_root, R.id.f_s6_spn_loc2_root, R.id.f_s6_spn_cmd_root}) {
            // The popup from before the tap is kept so that one left over from the previous row
            // cannot pass the check.
            PopupWindow before = shadowOf(app).getLatestPopupWindow();
            screen.findViewById(row).performClick();
            idle();
            PopupWindow popup = shadowOf(app).getLatestPopupWindow();
            // Each row tap must open a new popup that is showing, and it is dismissed before the
            // next row.
            assertTrue(popup != null && popup != before && popup.isShowing());
            popup.dismiss();
        }
    }
}
