/*
 * Launch screen: it checks the network first, then picks the next screen by whether preferences
 * hold an app token, and finishes so back does not return to it.
 */
package ir.solvoria.driver;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import ir.solvoria.driver.databinding.ActivitySplashBinding;
import ir.solvoria.driver.utils.Common;

/**
 * The launcher: opens HomeActivity2 when a login is saved, LoginActivity when not. Offline it
 * says so, and bt_reload tries again.
 */
public class SplashActivity extends BaseActivity {
    private ActivitySplashBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySplashBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Reload reruns the same check, so a driver who reconnects moves on without restarting the
        // app.
        binding.btReload.setOnClickListener(v -> start());
        start();
    }

    private void start() {
        if (!Common.isNetworkAvailable(this)) {
            binding.txtProgress.setText(R.string.no_connection);
            binding.btReload.setVisibility(View.VISIBLE);
            return;
        }
        boolean loggedIn = !PreferenceManager.getDefaultSharedPreferences(this).getString("AppToken", "").isEmpty();
        startActivity(new Intent(this, loggedIn ? HomeActivity2.class : LoginActivity.class));
        finish();
    }
}
