/*
 * When Firebase issues a new registration token, stores it in Common.device_token and posts it
 * with the saved app token to the subscribe URL; the server's reply or error is only logged.
 */
package ir.solvoria.driver.service;

import android.preference.PreferenceManager;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import ir.solvoria.driver.Url;
import ir.solvoria.driver.utils.Common;

public class MyAndroidFirebaseInstanceIdService extends FirebaseInstanceIdService {
    private static final String TAG = "MyAndroidFCMIIDService";
    @Override
    public void onTokenRefresh() {
        //Getting registration token

        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        // Must be stored before sending, because the request body reads Common.device_token rather
        // than the method parameter.
        Common.device_token = refreshedToken;
        //Sending token to server
        sendRegistrationToServer(refreshedToken);
        Log.d(TAG, "Refreshed token: " + refreshedToken);
    }

    private void sendRegistrationToServer(String token) {
        Ion.with(MyAndroidFirebaseInstanceIdService.this)
                .load(Url.subscribeUrl)
                .setTimeout(60 * 60 * 1000)
                .setBodyParameter("app_token", PreferenceManager.getDefaultSharedPreferences(getApplication()).getString("AppToken", ""))
                .setBodyParameter("token", Common.device_token)
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                        Log.e("subscribeUrl", Common.device_token + " = " + result + "==" + e);
                    }
                });
    }
}
