/*
 * Covers sign-in, its failure messages and logout, and reads the results from the default shared
 * preferences, where the app keeps the driver's profile and token. A successful login shows as a
 * finishing login screen, a started home screen and saved profile fields. A failed one shows as
 * the displayed error, an open screen and an empty token. Logout is tested for a free driver, who
 * is asked and then logged out, and for a busy one, who only sees a hint.
 */
package ir.solvoria.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class LoginTest extends AppTest {

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(context());
    }

    /** Types the user name and password and taps sign in; gives the error that the app shows. */
    static String tryLogin(LoginActivity login, String user, String password) {
        typeLogin(login, user, password);
        // The error is read after the tap on the sign-in row.
        return errorAfterClicking(login.findViewById(R.id.layout_signin));
    }

    @Test
    public void rightPasswordSavesTheProfileAndOpensHomeWithBalanceAndMenuHeader() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        typeLogin(login, "driver1", "1234");
        login.findViewById(R.id.layout_signin).performClick();
        HomeActivity2 home = next(HomeActivity2.class);
        assertTrue(login.isFinishing());
        // The profile from the server's answer is saved field by field: user name, id, status and
        // a non-empty token.
        assertEquals("driver1", prefs().getString("user_name", ""));
        assertEquals("1", prefs().getString("id", ""));
        assertEquals("free", prefs().getString("driver_status", ""));
        assertFalse(prefs().getString("AppToken", "").isEmpty());
        assertEquals("علی رضایی", text(home, R.id.txt_user_name));
        assertEquals("09120000001", text(home, R.id.txt_user_number));
        TextView balance = home.findViewById(R.id.txtBalance);
        // The balance arrives in a separate reply and is shown with a thousands separator and the
        // currency string, so 125000 reads "125,000 " followed by that string.
        await(() -> balance.getText().toString().equals("125,000 " + context().getString(R.string.toman)));
    }

    @Test
    public void aWrongPasswordAnEmptyFieldOrAnInactiveDriverShowTheErrorAndStay() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Three attempts run in a row on the same screen; each must leave the screen open and the
        // token unsaved.
        assertEquals(context().getString(R.string.enter_correct_login_detail), tryLogin(login, "driver1", "9999"));
        assertEquals(context().getString(R.string.fill_all_fields), tryLogin(login, "driver1", ""));
        assertEquals(context().getString(R.string.inactive_user), tryLogin(login, "driver3", "0000"));
        assertFalse(login.isFinishing());
        assertTrue(prefs().getString("AppToken", "").isEmpty());
    }

    @Test
    public void logoutAsksThenClearsTheLoginAndOpensLoginAlone() {
        HomeActivity2 home = loggedInHome();
        home.findViewById(R.id.layout_footer_logout).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Intent login = started(LoginActivity.class);
        // Login is started with the task-clearing flag so no earlier screen stays behind it, and
        // every preference is wiped.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(prefs().getAll().isEmpty());
    }

    @Test
    public void aBusyDriverOnlyGetsTheHint() {
        HomeActivity2 home = loggedInHome();
        // commit writes the status at once, so the click below already sees the driver as busy.
        prefs().edit().putString("driver_status", "busy").commit();
        home.findViewById(R.id.layout_footer_logout).performClick();
        MaterialDialog hint = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(context().getString(R.string.logout_hint), hint.getContentView().getText().toString());
        hint.getActionButton(DialogAction.POSITIVE).performClick();
        // Confirming the hint does not log out, because the token is still there.
        assertFalse(prefs().getString("AppToken", "").isEmpty());
    }
}
