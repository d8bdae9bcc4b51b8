package com.rensatro.parking.stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.rensatro.parking.R;
import com.rensatro.parking.activities.common.IntroActivity;
import com.rensatro.parking.model.AppConstant;
import com.rensatro.parking.statics.ThisApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The start command (see README): starts the stand-in backend (StubServer), sets the app's saved
 * server address to it and runs the launcher under Robolectric, the app's host here, printing each
 * screen that shows and its texts. The permission screen is answered "allow"; with -DuserId and
 * -DuserPwd the login screen is filled in and its login button tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Retrofit hands its callbacks to the main looper, as on a phone, only where it sees this VM name.
        System.setProperty("java.vm.name", "Dalvik");
        StubServer server = StubServer.start(0);
        try {
            ThisApplication app = (ThisApplication) RuntimeEnvironment.getApplication();
            app.getConfig().setServerIP(server.url());

            Activity screen = follow(Robolectric.buildActivity(IntroActivity.class).setup().get());
            if (screen.findViewById(R.id.a_permission_btn_ok) != null) {
                screen.findViewById(R.id.a_permission_btn_ok).performClick();
                shadowOf(app).grantPermissions(AppConstant.PERMISSION_LIST);
                screen.onRequestPermissionsResult(1, AppConstant.PERMISSION_LIST,
                        new int[]{PackageManager.PERMISSION_GRANTED});
                screen = follow(follow(screen));
            }
            String userId = System.getProperty("userId");
            if (userId != null && !userId.isEmpty()) {
                ((EditText) screen.findViewById(R.id.a_li_edt_id)).setText(userId);
                ((EditText) screen.findViewById(R.id.a_li_edt_pw)).setText(System.getProperty("userPwd", ""));
                System.out.println("> 로그인 " + userId);
                screen.findViewById(R.id.a_login_btn_login).performClick();
                follow(screen);
            }
        } finally {
            server.stop();
        }
    }

    /** Waits up to ten seconds for the screen to start another, then shows that one. */
    private static Activity follow(Activity from) throws Exception {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                Activity shown = Robolectric.buildActivity(cls, next).setup().get();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                print(shown);
                return shown;
            }
            Thread.sleep(100);
        }
        System.out.println("== " + from.getClass().getSimpleName() + " (no next screen)");
        print(from);
        System.out.println("  [toast] " + ShadowToast.getTextOfLatestToast());
        return from;
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        printTexts(activity.getWindow().getDecorView());
    }

    private static void printTexts(View view) {
        // A closed drawer is INVISIBLE: its texts are printed too.
        if (view.getVisibility() == View.GONE) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            CharSequence text = tv.getText().length() > 0 ? tv.getText() : tv.getHint();
            if (text != null && text.length() > 0) {
                System.out.println("  " + text.toString().replace('\n', ' '));
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
