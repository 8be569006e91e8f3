/*
 * Reads an amount, checks it with Common.isNumeric, then opens the charge page through a view
 * intent. The saved app token and the amount are passed as query parameters.
 */
package ir.solvoria.driver;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.EditText;

import ir.solvoria.driver.utils.Common;

/**
 * Charging the driver's account: the amount goes to the server's payment page, which the browser
 * opens. Payment itself is the billing service's.
 */
public class ChargeMoneyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_money);
        EditText amount = findViewById(R.id.edt_amount);
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
        findViewById(R.id.bt_pay).setOnClickListener(v -> {
            if (!Common.isNumeric(amount.getText().toString())) {
                Common.showMkError(this, getString(R.string.enter_amount));
                return;
            }
            // The amount is read again from the field at click time, and appendQueryParameter
            // encodes each value. A token abc with amount 5000 gives
            // chargeUrl?app_token=abc&amount=5000.
            Uri page = Uri.parse(Url.chargeUrl).buildUpon()
                    .appendQueryParameter("app_token", PreferenceManager.getDefaultSharedPreferences(this).getString("AppToken", ""))
                    .appendQueryParameter("amount", amount.getText().toString())
                    .build();
            startActivity(new Intent(Intent.ACTION_VIEW, page));
        });
    }
}
