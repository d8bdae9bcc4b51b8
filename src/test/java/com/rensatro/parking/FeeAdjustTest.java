/*
 * Robolectric tests of fee adjustment under staff menu 4, run against the stub server. They find
 * car 12가3456, open its adjust screen, pick a discount and check the stub's incar record after
 * applying it. They also cover pressing Apply before the discounts have loaded and searching with
 * an empty car number.
 */
package com.rensatro.parking;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;

public class FeeAdjustTest extends StubTestBase {

    @Test
    public void discountAppliedToTheParkedCar() {
        Activity sub = tapParkedCar();
        Activity adjust = next(sub);
        assertEquals("12가3456", text(adjust, R.id.a_adm_fee_adj_tv_car));
        Spinner discounts = adjust.findViewById(R.id.a_adm_fee_adj_spn_1);
        // Waits until the spinner holds as many entries as the store's discountClasses, so the
        // selection below lands on a loaded item.
        waitUntil("the discounts", () -> discounts.getCount() == server.store().getAsJsonArray("discountClasses").size());
        // The undiscounted fee is 3,000.
        assertEquals("(3,000원)", text(adjust, R.id.a_adm_fee_adj_tv_price));
        discounts.setSelection(1); // 장애인 할인, 80%
        idle();
        adjust.findViewById(R.id.a_fee_adj_btn_add).performClick();

        waitForToast(app.getString(R.string.toast_success_price));
        JsonObject incar = incar(101);
        assertEquals("D02", incar.get("discount_cls_cd").getAsString());
        // Position 1 stores code D02 with 80% off, so 3,000 × (1 − 0.8) gives the 600 saved as
        // payment_amt.
        assertEquals(600, incar.get("payment_amt").getAsInt());
    }

    @Test
    public void applyBeforeTheDiscountsArriveIsRefused() {
        Activity sub = tapParkedCar();
        // Holding the store's lock keeps the stub silent, so Apply is pressed before any discount
        // arrives and the empty-price toast is expected.
        synchronized (server.store()) { // the stub answers nothing meanwhile
            Activity adjust = started(sub).get();
            adjust.findViewById(R.id.a_fee_adj_btn_add).performClick();
        }
        assertEquals(app.getString(R.string.toast_empty_price), latestToast());
    }

    @Test
    public void emptyCarNumberIsRefused() {
        Activity sub = openStaffMenu(R.id.adm_menu4);
        sub.findViewById(R.id.f_s4_btn_request).performClick();
        assertEquals(app.getString(R.string.toast_empty_car_num), latestToast());
        // idle() runs before the check, so the list would be showing by now if the refused search
        // had gone on to fill it.
        idle();
        assertEquals(View.GONE, sub.findViewById(R.id.f_s4_recycler).getVisibility());
    }

    /** Finds 12가3456 on the fee screen and taps its row. */
    private Activity tapParkedCar() {
        Activity sub = openStaffMenu(R.id.adm_menu4);
        type(sub, R.id.f_s4_edt_car_num, "12가3456");
        sub.findViewById(R.id.f_s4_btn_request).performClick();
        RecyclerView cars = sub.findViewById(R.id.f_s4_recycler);
        // The list only becomes visible once results arrive. The wait is on visibility, and the
        // assert after it requires exactly one match.
        waitUntil("the parked car", () -> cars.getVisibility() == View.VISIBLE);
        assertEquals(1, cars.getAdapter().getItemCount());
        // idle() lays out the row before child 0 is read and clicked.
        idle();
        cars.getChildAt(0).performClick();
        return sub;
    }

    /**
     * Finds the stub store's incar by incar_seq, and throws an AssertionError if none matches.
     */
    private JsonObject incar(int seq) {
        for (JsonElement e : server.store().getAsJsonArray("incars")) {
            if (e.getAsJsonObject().get("incar_seq").getAsInt() == seq) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no incar " + seq);
    }
}
