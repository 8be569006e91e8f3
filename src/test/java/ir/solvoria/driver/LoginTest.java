package ir.solvoria.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginTest extends AppTest {

    @Test
    public void rightPasswordOpensHomeWithBalance() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.edt_reg_username)).setText("driver1");
        ((TextView) login.findViewById(R.id.edt_reg_password)).setText("1234");
        login.findViewById(R.id.layout_signin).performClick();
        await(login::isFinishing);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(login);
        assertEquals("driver1", prefs.getString("user_name", ""));
        assertFalse(prefs.getString("AppToken", "").isEmpty());
        HomeActivity2 home = next(login, HomeActivity2.class);
        TextView balance = home.findViewById(R.id.txtBalance);
        await(() -> balance.getText().toString().startsWith("125,000"));
    }
}
