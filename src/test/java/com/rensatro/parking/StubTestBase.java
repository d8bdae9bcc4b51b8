package com.rensatro.parking;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;

import com.rensatro.parking.activities.common.LoginActivity;
import com.rensatro.parking.https.HttpsConst;
import com.rensatro.parking.https.HttpsManager;
import com.rensatro.parking.statics.ThisApplication;
import com.rensatro.parking.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Runs the app's screens under Robolectric against a fresh StubServer, with the app's saved server
 * address pointing at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StubTestBase {
    static {
        // Retrofit hands its callbacks to the main looper, as on a phone, only where it sees this VM name.
        System.setProperty("java.vm.name", "Dalvik");
        // A spinner pick is kept and reported once, after layout, as on a phone.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    protected StubServer server;
    protected ThisApplication app;

    /**
     * Port 0 takes a free port, so each test gets a new server whose store has no sessions left
     * from an earlier test. The saved address and URL_DEFAULT are both set before
     * HttpsManager.update() is called.
     */
    @Before
    public void startStub() throws Exception {
        server = StubServer.start(0);
        app = (ThisApplication) RuntimeEnvironment.getApplication();
        app.getConfig().setServerIP(server.url());
        HttpsConst.URL_DEFAULT = server.url();
        HttpsManager.getInstance().update();
    }

    @After
    public void stopStub() {
        server.stop();
    }

    /** Idles the main looper, where the replies arrive, until the condition holds (ten seconds at most). */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        // 200 rounds of 50 ms idled plus 50 ms slept make about ten seconds. The real sleep gives
        // the HTTP reply, which comes on another thread, time to be posted to the main looper
        // before the next idle. The condition is first checked after one idle.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt fails the test rather than being swallowed.
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    protected static void idle() {
        // Runs tasks due within one second of looper time; it does not wait for a reply that has
        // not arrived yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Waits for the screen to start another and brings that one up. */
    protected static Activity next(Activity from) {
        Activity shown = started(from).get();
        idle();
        return shown;
    }

    /** Like next, but lets no reply arrive yet and keeps the screen's controller, so a test can leave the screen. */
    protected static ActivityController<? extends Activity> started(Activity from) {
        // One-element holder so the lambda can keep what it found. getNextStartedActivity takes
        // the intent off Robolectric's queue, so the first hit has to be kept here.
        Intent[] next = new Intent[1];
        waitUntil("the next screen", () -> {
            Intent i = shadowOf(from).getNextStartedActivity();
            // Intents with no component are skipped, and the wait goes on for one that names a
            // screen.
            if (i != null && i.getComponent() != null) {
                next[0] = i;
            }
            return next[0] != null;
        });
        try {
            Class<? extends Activity> cls = Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class);
            // setup() takes the new screen through create, start, resume and visible, but no
            // looper time passes, so replies stay queued.
            return Robolectric.buildActivity(cls, next[0]).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits until a toast with this text shows. */
    protected static void waitForToast(String message) {
        // Only the latest toast is compared, so a later toast hides an earlier match.
        waitUntil("toast " + message, () -> message.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits for the identity code the stub texted, and a moment more for the app to have its reply. */
    protected String sentCode() {
        // The live store table, read as the server appends to it.
        JsonArray log = server.store().getAsJsonArray("smsLog");
        waitUntil("the identity code", () -> log.size() > 0);
        long sent = System.currentTimeMillis();
        // At least 300 ms of wall time with the looper idling, so the reply carrying the code
        // reaches the app.
        waitUntil("the code's reply", () -> System.currentTimeMillis() - sent > 300);
        // The newest log entry, whatever number it was sent to.
        return log.get(log.size() - 1).getAsJsonObject().get("code").getAsString();
    }

    protected Activity startLogin() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** Logs in through the login screen and returns the screen it opens. */
    protected Activity loginAs(String id, String password) {
        Activity login = startLogin();
        type(login, R.id.a_li_edt_id, id);
        type(login, R.id.a_li_edt_pw, password);
        login.findViewById(R.id.a_login_btn_login).performClick();
        return next(login);
    }

    /** Logs in as admin01, who sees every menu, and taps this menu of the staff home grid. */
    protected Activity openStaffMenu(int menuId) {
        Activity home = loginAs("admin01", "admin123!");
        home.findViewById(menuId).performClick();
        return next(home);
    }

    /** Taps a date field, taps that day of the shown month in CalendarDialog, then OK. */
    protected static void pickDate(View field, int day) {
        field.performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("calendar dialog", dialog);
        RecyclerView days = dialog.findViewById(R.id.vw_cal_recyvw);
        // Only cells that are laid out are RecyclerView children. Rows without a day cell are
        // skipped, and the first cell with that number is used.
        for (int i = 0; i < days.getChildCount(); i++) {
            TextView cell = days.getChildAt(i).findViewById(R.id.itm_cal_day);
            if (cell != null && cell.getText().toString().equals(String.valueOf(day))) {
                cell.performClick();
                dialog.findViewById(R.id.vw_cal_btn_ok).performClick();
                idle();
                return;
            }
        }
        fail("no day " + day + " in the calendar");
    }
}
