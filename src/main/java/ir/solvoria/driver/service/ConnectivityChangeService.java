/*
 * Handles intents on IntentService's background worker thread, reading the boolean
 * isNetworkConnected extra from each one.
 */
package ir.solvoria.driver.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

public class ConnectivityChangeService extends IntentService  {

	public ConnectivityChangeService() {
		super("ConnectivityChangeService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {


		Bundle b = intent.getExtras();
		// A missing key reads as false.
		boolean isNetworkConnected = b.getBoolean("isNetworkConnected");
	}
}
