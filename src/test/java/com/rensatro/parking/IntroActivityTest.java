/*
 * Checks where IntroActivity sends the user. It goes to PermissionActivity while
 * AppConstant.PERMISSION_LIST is not granted. After the grant it goes back through IntroActivity
 * to login. With a saved auto-login it goes straight to the staff main screen.
 */
package com.rensatro.parking;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.rensatro.parking.activities.admin.AdmMainActivity;
import com.rensatro.parking.activities.common.IntroActivity;
import com.rensatro.parking.activities.common.LoginActivity;
import com.rensatro.parking.activities.common.PermissionActivity;
import com.rensatro.parking.model.AppConstant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

public class IntroActivityTest extends StubTestBase {

    private Activity launch() {
        // setup() runs the intro through its lifecycle, and next() returns the activity it
        // started.
        return next(Robolectric.buildActivity(IntroActivity.class).setup().get());
    }

    @Test
    public void launcherAsksForSmsPermissionWhileDenied() {
        assertTrue(launch() instanceof PermissionActivity);
    }

    @Test
    public void grantedPermissionLeadsBackToIntroAndOnToLogin() {
        Activity permission = launch();
        permission.findViewById(R.id.a_permission_btn_ok).performClick();
        PermissionsRequest asked = shadowOf(permission).getLastRequestedPermission();
        // The OK button must request exactly the app's permission list.
        assertArrayEquals(AppConstant.PERMISSION_LIST, asked.requestedPermissions);

        // The grant is set on the app and the result callback is fired, so the next screens see
        // the permission as held.
        shadowOf(app).grantPermissions(AppConstant.PERMISSION_LIST);
        permission.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        Activity intro = next(permission);
        assertTrue(intro instanceof IntroActivity);
        // Without a saved auto-login, the second intro pass lands on login.
        assertTrue(next(intro) instanceof LoginActivity);
    }

    @Test
    public void savedAutoLoginLogsInByItself() {
        shadowOf(app).grantPermissions(AppConstant.PERMISSION_LIST);
        app.getConfig().setAutoLogin(true);
        app.getConfig().setUserId("admin01");
        app.getConfig().setUserPwd("admin123!");

        assertTrue(launch() instanceof AdmMainActivity);
        assertEquals("admin01", app.getUserInfo().getId());
        // One session in the stub shows the auto-login made one login call.
        assertEquals(1, server.store().getAsJsonArray("sessions").size());

        // A stale stored password makes auto-login fail, so the same launch ends on the login
        // screen.
        app.getConfig().setUserPwd("stale");
        assertTrue(launch() instanceof LoginActivity);
    }
}
