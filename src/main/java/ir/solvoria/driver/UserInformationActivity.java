/*
 * Shows the driver's saved name, phone and picture from the default shared preferences at once. It
 * then posts the saved AppToken to Url.UserHome and writes the balance only when Ion calls back
 * with the reply.
 */
package ir.solvoria.driver;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.koushikdutta.ion.Ion;
import com.squareup.picasso.Picasso;

import ir.solvoria.driver.databinding.ActivityUserInformationBinding;
import ir.solvoria.driver.utils.Common;

import org.json.JSONObject;

/**
 * The saved profile (name, phone, picture) and the balance from the server.
 */
public class UserInformationActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUserInformationBinding binding = ActivityUserInformationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        binding.imgBack.setOnClickListener(v -> finish());
        binding.txtName.setText(preferences.getString("name", ""));
        binding.txtPhone.setText(preferences.getString("phone", ""));
        // The URL is Url.imageurl plus the saved image name, and the placeholder shows while it
        // loads.
        Picasso.get()
                .load(Uri.parse(Url.imageurl + preferences.getString("image", "")))
                .placeholder(R.drawable.user_photo)
                .transform(new CircleTransformation(this))
                .into(binding.imgUser);
        Ion.with(this).load(Url.UserHome)
                .setBodyParameter("app_token", preferences.getString("AppToken", ""))
                .asString()
                .setCallback((e, result) -> {
                    // The error e is not checked. A failed request or a reply without balance
                    // makes the parsing throw, the catch only logs it, and txtBalance keeps its
                    // layout text.
                    try {
                        String balance = new JSONObject(result).getString("balance");
                        binding.txtBalance.setText(Common.splitPrice(balance) + " " + getString(R.string.toman));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                });
    }
}
