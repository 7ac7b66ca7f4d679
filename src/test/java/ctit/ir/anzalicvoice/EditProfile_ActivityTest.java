/*
 * Drives EditProfile_Activity against a local BackendStandIn HTTP server. Before each test the
 * server starts on a free port, the JVM-wide http proxy properties route every plain-http
 * connection to it, and a token it accepts is saved. Replies arrive on a background thread and are
 * posted to the main looper, so waitFor keeps idling that looper until the activity reaches the
 * expected state.
 */
package ctit.ir.anzalicvoice;

import static ctit.ir.anzalicvoice.StartScreensTest.customToastText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.google.gson.JsonObject;

import example.api.BackendStandIn;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditProfile_ActivityTest {

    private static final String PHONE = "09111111111";
    private static final String UNKNOWN = "کاربر شناخته نشد، دوباره وارد شوید";
    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        // Port 0 lets the system pick a free port, which port() reads back.
        backend = new BackendStandIn(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(backend.port()));
        // token-1 is the token the server holds for PHONE, so account calls succeed unless a test
        // signs in again.
        signIn("token-1");
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    private static void signIn(String token) {
        // commit writes at once, so an activity started right after reads these values.
        RuntimeEnvironment.getApplication().getSharedPreferences("auth", 0).edit()
                .putString("auth_token", token).putString("account_name", PHONE).commit();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 200 tries of 50 ms each, about 10 s, before the final assertion fails.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static EditProfile_Activity openWhenLoaded() throws InterruptedException {
        EditProfile_Activity activity = Robolectric.setupActivity(EditProfile_Activity.class);
        // Loaded means the progress view is gone and the spinner holds the placeholder plus the
        // server's three neighbourhoods.
        waitFor(() -> activity.view.getVisibility() == View.GONE && activity.spinnerMahale.getCount() == 4);
        return activity;
    }

    private static void pick(EditProfile_Activity activity, int position) {
        activity.spinnerMahale.setSelection(position);
        // Idling runs the selection callback that setSelection posts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheProfileFromTheServer() throws Exception {
        EditProfile_Activity activity = openWhenLoaded();
        assertEquals("مریم رضایی", activity.EditText_Name.getText().toString());
        assertEquals(PHONE, activity.EditText_phoneNum.getText().toString());
        assertFalse(activity.EditText_phoneNum.isEnabled());
        // A null Email on the server shows as an empty field.
        assertEquals("", activity.EditText_email.getText().toString());
        activity.onResume();
        activity.spinnerMahale.setSelection(1, false);
        waitFor(() -> activity.spinnerMahale.getCount() == 4);
    }

    @Test
    public void serverErrorsShowTheirMessageAndNoAnswerAPlainToast() throws Exception {
        // The server rejects this token, so every account call returns Error with the UNKNOWN
        // message.
        signIn("stale");
        EditProfile_Activity activity = openWhenLoaded();
        assertEquals(UNKNOWN, customToastText());
        ShadowToast.reset();
        // A real neighbourhood must be picked for the save to reach the server.
        pick(activity, 1);
        activity.fab.performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(UNKNOWN, customToastText());
        assertFalse(activity.isFinishing());

        // Nothing answers on port 1, so the connection fails and its error text reaches a plain
        // toast instead of the custom one.
        System.setProperty("http.proxyPort", "1");
        Robolectric.setupActivity(EditProfile_Activity.class);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Connection refused"));
    }

    @Test
    public void listsThePlaceholderThenTheServersNeighbourhoods() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("ProfileMahaleId", 0).edit()
                .putInt("ProfileMahalePossishen", 2).commit();
        EditProfile_Activity activity = openWhenLoaded();
        assertEquals("انتخاب محله", activity.spinnerMahale.getItemAtPosition(0).toString());
        assertEquals("کپورچال", activity.spinnerMahale.getSelectedItem().toString());
        // Position 2 is the second server entry, id 3, because position 0 is the placeholder.
        assertEquals("3", activity.MahaleIdFinal);
        pick(activity, 3);
        assertEquals("4", activity.MahaleIdFinal);
        // The chosen position is saved, so the next opening preselects it, as the first lines of
        // this test show.
        assertEquals(3, activity.getSharedPreferences("ProfileMahaleId", 0).getInt("ProfileMahalePossishen", 0));
    }

    @Test
    public void savesOnlyWithANeighbourhoodPickedThenCloses() throws Exception {
        EditProfile_Activity activity = openWhenLoaded();
        activity.fab.performClick();
        assertEquals("انتخاب محله الزامیست", customToastText());
        // Rejected before any request: the progress view stays hidden.
        assertEquals(View.GONE, activity.view.getVisibility());

        pick(activity, 2);
        activity.EditText_Name.setText("مریم رضایی‌نیا");
        // The surrounding spaces must be gone from what the server stores.
        activity.EditText_email.setText(" maryam@mail.example ");
        activity.fab.performClick();
        waitFor(activity::isFinishing);
        assertEquals("تغییر اطلاعات با موفقیت انجام شد", customToastText());
        JsonObject stored = backend.users.get(PHONE);
        assertEquals("مریم رضایی‌نیا", stored.get("FullName").getAsString());
        assertEquals("maryam@mail.example", stored.get("Email").getAsString());
        assertEquals("3", stored.get("MahaleId").getAsString());
    }
}
