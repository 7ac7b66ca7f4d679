/*
 * Robolectric tests for the login screen, the main menu and the auto-login screen. customToastText
 * is shared with EditProfile_ActivityTest and reads the text of the app's own toast layout;
 * started pops the next intent an activity launched.
 */
package ctit.ir.anzalicvoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {

    static String customToastText() {
        Toast toast = ShadowToast.getLatestToast();
        // App toasts sit at the bottom and carry a TextView with id text; a toast without that
        // view fails here.
        assertEquals(Gravity.BOTTOM, toast.getGravity());
        return ((TextView) toast.getView().findViewById(R.id.text)).getText().toString();
    }

    private static String started(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so repeated calls see later
        // launches; with none it returns null and this line throws.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static void logIn(Activity activity, String username, String pass) {
        ((EditText) activity.findViewById(R.id.phone_number)).setText(username);
        ((EditText) activity.findViewById(R.id.pass)).setText(pass);
        activity.findViewById(R.id.login).performClick();
    }

    @Test
    public void loginChecksTheSavedPairThenOpensMain() {
        LoginActivity_With_Pass activity = Robolectric.setupActivity(LoginActivity_With_Pass.class);
        // Empty fields with nothing saved must not crash; no outcome is asserted.
        logIn(activity, "", "");
        // The localPs pair is what the login screen compares the typed values against.
        activity.getSharedPreferences("localPs", 0).edit().putString("username", "0911").putString("pass", "12").commit();
        logIn(activity, "0912", "12");
        assertEquals("نام کاربری اشتباه است", customToastText());
        logIn(activity, "0911", "21");
        assertEquals("رمز عبور اشتباه است", customToastText());
        assertFalse(activity.isFinishing());
        // Failed logins neither close the screen nor start anything.
        assertNull(shadowOf(activity).getNextStartedActivity());

        logIn(activity, "0911", "12");
        assertEquals(MainActivity.class.getName(), started(activity));
        assertTrue(activity.isFinishing());
        // A fresh login screen goes straight to MainActivity once a login has succeeded.
        LoginActivity_With_Pass later = Robolectric.setupActivity(LoginActivity_With_Pass.class);
        assertEquals(MainActivity.class.getName(), started(later));
    }

    @Test
    public void mainOpensEditProfileAndAboutUs() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.editProfile).performClick();
        assertEquals(EditProfile_Activity.class.getName(), started(activity));
        activity.findViewById(R.id.aboutUs).performClick();
        assertEquals(AboutUs_Activity.class.getName(), started(activity));
    }

    @Test
    public void autoLoginShowsItsLayout() {
        Auto_Login activity = Robolectric.setupActivity(Auto_Login.class);
        // The first child of the content frame is the root of the layout Auto_Login sets, here a
        // TextView.
        TextView shown = (TextView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(activity.getString(R.string.auto_login), shown.getText());
    }
}
