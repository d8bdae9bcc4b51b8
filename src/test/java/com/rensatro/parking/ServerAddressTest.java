/*
 * Checks that the hidden address setting changes which server the app talks to. Tapping the secret
 * button seven times opens a dialog, and saving a second stub's URL there stores that URL in the
 * app's config. A login afterwards must reach the second stub and not the base class's server.
 */
package com.rensatro.parking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;

import com.rensatro.parking.activities.admin.AdmMainActivity;
import com.rensatro.parking.stub.StubServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class ServerAddressTest extends StubTestBase {

    @Test
    public void sevenTapsOpenTheAddressDialogAndLoginGoesToTheSavedServer() throws Exception {
        // Port 0 lets the system pick a free port, so this stub cannot clash with the base class's
        // server. The finally block stops it even when an assertion fails.
        StubServer other = StubServer.start(0);
        try {
            Activity login = startLogin();
            for (int i = 0; i < 6; i++) {
                login.findViewById(R.id.a_login_btn_secret).performClick();
            }
            // Six taps must not open a dialog yet; the seventh is the one that shows it.
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
            login.findViewById(R.id.a_login_btn_secret).performClick();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());

            ((EditText) shadowOf(dialog).getView()).setText(other.url());
            Button save = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            assertEquals("저장", save.getText().toString());
            save.performClick();
            // Idling the main looper lets the save finish before the config is read back.
            idle();
            assertEquals(other.url(), app.getConfig().getServerIP());

            type(login, R.id.a_li_edt_id, "admin01");
            type(login, R.id.a_li_edt_pw, "admin123!");
            login.findViewById(R.id.a_login_btn_login).performClick();
            assertTrue(next(login) instanceof AdmMainActivity);
            // A login adds a row to the sessions table of the server that answered it. One row
            // here and none on the base class's stub shows that the saved address was used.
            assertEquals(1, other.store().getAsJsonArray("sessions").size());
            assertEquals(0, server.store().getAsJsonArray("sessions").size());
        } finally {
            other.stop();
        }
    }
}
