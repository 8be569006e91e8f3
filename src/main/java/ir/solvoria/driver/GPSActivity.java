/*
 * Help screen of buttons, each firing one system settings intent, the support link or a location
 * permission request. One more button goes to HomeActivity2. Two of the settings intents carry
 * this package's "package:" URI so they open on the app's own entry.
 */
package ir.solvoria.driver;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;

import ir.solvoria.driver.databinding.ActivityGpsBinding;
import ir.solvoria.driver.utils.Common;

/**
 * Help for a driver whose location or internet is off: each button opens the settings page or
 * the request that its name says.
 */
public class GPSActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityGpsBinding binding = ActivityGpsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Uri app = Uri.parse("package:" + getPackageName());
        binding.activegps.setOnClickListener(v -> startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)));
        binding.activephone.setOnClickListener(v -> startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS)));
        binding.autostrart.setOnClickListener(v -> startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, app)));
        binding.battrey.setOnClickListener(v -> startActivity(new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS)));
        binding.setting.setOnClickListener(v -> startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, app)));
        binding.film.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Common.supportlink))));
        // Asks for both location permissions with code 1. This screen does not override
        // handlePermissionResult, so a grant triggers nothing further here.
        binding.permi.setOnClickListener(v -> ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1));
        binding.gohome.setOnClickListener(v -> {
            startActivity(new Intent(this, HomeActivity2.class));
            // Finishing removes this screen from the back stack, so going back from home does not
            // return to it.
            finish();
        });
    }
}
