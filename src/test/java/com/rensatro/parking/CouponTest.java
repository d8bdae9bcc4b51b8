/*
 * Robolectric tests of coupon issuing under staff menu 5, run against the stub server. They find a
 * parked car by number, open AdmInsertCouponActivity for it and choose an agency coupon. The tests
 * then check the remaining count shown, what the stub's store records after issuing, and the
 * issued list on the second tab. Two more tests press Add before the coupon list has loaded, and
 * try a coupon type with none left.
 */
package com.rensatro.parking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rensatro.parking.activities.admin.AdmInsertCouponActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.time.LocalDate;

/** A tall screen, so every row of a short list is laid out. */
@Config(qualifiers = "h2000dp")
public class CouponTest extends StubTestBase {

    /**
     * The menu-5 sub screen shared by the helpers. openCoupons sets it, so every test calls
     * openCoupons first.
     */
    private Activity screen;

    private void openCoupons() {
        screen = openStaffMenu(R.id.adm_menu5);
    }

    /** Finds the parked car by number and taps its row. */
    private void tapCar(String carNo) {
        type(screen, R.id.f5_s1_edt_car_num, carNo);
        screen.findViewById(R.id.f5_s1_btn_request).performClick();
        RecyclerView cars = screen.findViewById(R.id.f5_s1_recycler);
        // Waits until exactly one row is laid out, then checks that row's fourth text shows the
        // searched number before tapping it.
        waitUntil("the car list", () -> cars.getChildCount() == 1);
        assertEquals(carNo, text(cars.getChildAt(0), R.id.item_insert_coupon_txt4));
        cars.getChildAt(0).performClick();
    }

    /** Opens the parked car's coupon screen with the coupon at this position chosen. */
    private Activity couponScreenFor(String carNo, int coupon) {
        tapCar(carNo);
        Activity issue = next(screen);
        assertTrue(issue instanceof AdmInsertCouponActivity);
        Spinner coupons = issue.findViewById(R.id.a_adm_insert_coupon_spn_1);
        // The spinner fills from a server reply, so selection waits until all three agency coupons
        // are there.
        waitUntil("the agency coupons", () -> coupons.getCount() == 3);
        coupons.setSelection(coupon);
        idle();
        return issue;
    }

    @Test
    public void addBeforeTheCouponsArriveIssuesNothing() {
        openCoupons();
        tapCar("23허4567");
        // Holding the store's lock keeps the stub from answering. The issue screen therefore
        // starts and Add is pressed with no coupons loaded, which must give the empty-data toast.
        synchronized (server.store()) { // the stub answers nothing meanwhile
            Activity issue = started(screen).get();
            issue.findViewById(R.id.a_insert_coupon_btn_add).performClick();
        }
        assertEquals(app.getString(R.string.toast_empty_data), latestToast());
    }

    /**
     * Returns remains_qty of the agency coupon with this coupon_type_seq. An unknown type throws
     * an AssertionError.
     */
    private long remains(int couponTypeSeq) {
        for (JsonElement e : server.store().getAsJsonArray("agencyCoupons")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("coupon_type_seq").getAsInt() == couponTypeSeq) return c.get("remains_qty").getAsLong();
        }
        throw new AssertionError("no coupon type " + couponTypeSeq);
    }

    @Test
    public void issuedCouponIsCountedAndListed() {
        openCoupons();
        Activity issue = couponScreenFor("23허4567", 2);
        // Spinner position 2 shows 27 remaining. After one issue, coupon type 3 in the store must
        // read 26, that is 27 − 1.
        assertEquals("27", text(issue, R.id.a_adm_txt_coupon_cnt));
        issue.findViewById(R.id.a_insert_coupon_btn_add).performClick();
        waitForToast(app.getString(R.string.toast_success_coupon));
        assertEquals(26, remains(3));
        assertTrue(issue.isFinishing());

        // The second tab lists issues by date; today is picked as both start and end so the new
        // issue falls inside the range.
        screen.findViewById(R.id.f_s5_rb2).performClick();
        int today = LocalDate.now().getDayOfMonth();
        pickDate(screen.findViewById(R.id.f5_s2_dt_start), today);
        pickDate(screen.findViewById(R.id.f5_s2_dt_end), today);
        screen.findViewById(R.id.f5_s2_btn_request).performClick();
        RecyclerView issued = screen.findViewById(R.id.f5_s2_recycler);
        // Two rows are expected for today, and the one just issued comes first at child 0.
        waitUntil("the issued list", () -> issued.getChildCount() == 2);
        View newest = issued.getChildAt(0);
        assertEquals("23허4567", text(newest, R.id.item_coupon_txt2));
        assertEquals("2시간 무료 쿠폰", text(newest, R.id.item_coupon_txt3));
        assertEquals("판교 카페 블루", text(newest, R.id.item_coupon_txt4));
    }

    @Test
    public void couponWithNoneLeftIsRefusedByTheServer() {
        openCoupons();
        Activity issue = couponScreenFor("23허4567", 1);
        // Spinner position 1 shows 0 remaining, so the server's refusal message is expected.
        assertEquals("0", text(issue, R.id.a_adm_txt_coupon_cnt));
        issue.findViewById(R.id.a_insert_coupon_btn_add).performClick();
        waitForToast("남은 쿠폰이 없습니다.");
        assertEquals(0, remains(2));
        // After the refusal, type 2 still has 0 left and couponIssues still holds 2 entries, so no
        // issue was recorded.
        assertEquals(2, server.store().getAsJsonArray("couponIssues").size());
    }
}
