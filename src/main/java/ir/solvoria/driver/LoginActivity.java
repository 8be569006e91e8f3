/*
 * Posts the entered user name and password to loginUrl through BaseActivity.onSuccess. On a
 * success reply it copies the "driver" object's app token and profile fields into default
 * preferences, where SplashActivity looks for "AppToken" on later starts, then replaces itself
 * with HomeActivity2. A separate button asks for the location permissions.
 */
package ir.solvoria.driver;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.core.app.ActivityCompat;

import com.koushikdutta.ion.Ion;

import ir.solvoria.driver.databinding.ActivityLoginBinding;
import ir.solvoria.driver.utils.Common;

import org.json.JSONObject;

/**
 * Logs the driver in with user name and password, saves the profile that the other screens read
 * from preferences and opens HomeActivity2. An empty field or a refused login shows the error.
 */
public class LoginActivity extends BaseActivity {
    /**
     * Each key is both the JSON field read and the preference name written. If the reply lacks any
     * of them, the callback throws before commit, onSuccess prints it, and the screen stays.
     */
    private static final String[] PROFILE_KEYS = {"id", "name", "phone", "image", "share_key", "user_name", "currency", "driver_status"};
    private ActivityLoginBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.getpermissin.setOnClickListener(v -> ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1));
        binding.layoutSignin.setOnClickListener(v -> login());
    }

    private void login() {
        String username = binding.edtRegUsername.getText().toString().trim();
        // Only the user name is trimmed, so "  driver1 " is sent as "driver1" while the password
        // goes as typed.
        String password = binding.edtRegPassword.getText().toString();
        if (username.isEmpty() || password.isEmpty()) {
            Common.showMkError(this, getString(R.string.fill_all_fields));
            return;
        }
        Ion.with(this).load(Url.loginUrl)
                .setBodyParameter("username", username)
                .setBodyParameter("password", password)
                .asString()
                .setCallback(onSuccess(json -> {
                    JSONObject driver = json.getJSONObject("driver");
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
                    editor.putString("AppToken", driver.getString("app_token"));
                    for (String key : PROFILE_KEYS) {
                        editor.putString(key, driver.getString(key));
                    }
                    // commit writes synchronously, so the token is stored before HomeActivity2
                    // starts.
                    editor.commit();
                    startActivity(new Intent(this, HomeActivity2.class));
                    finish();
                }));
    }
}
