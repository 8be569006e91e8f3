/*
 * Reacts to connectivity broadcasts using app visibility from CtappLifecycleHandler and the
 * Common.CustomSocketOn flag. When the app is neither visible nor in the foreground, the flag is 1
 * and a network is up, it relaunches DriverTripActivity in a fresh task and asks it to activate
 * the driver. When the app is visible and in the foreground, the flag is 1 and no network is up,
 * it broadcasts IN_APP_INTERNET_LOST to the running app.
 */
package ir.solvoria.driver.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import ir.solvoria.driver.DriverTripActivity;
import ir.solvoria.driver.utils.Common;
import ir.solvoria.driver.utils.CtappLifecycleHandler;

public class ConnectivityChangeReceiver extends BroadcastReceiver {
	 
	/**
	 * True only when an active network exists and reports itself both available and connected; no
	 * active network gives false.
	 */
	public boolean isConnected(Context context) {

		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isAvailable() && netInfo.isConnected()) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void onReceive(final Context context, Intent intent) {
		//debuging or logging
		Log.e("ConnectivityChange","isConnected: "+isConnected(context)+" CustomSocketOn: "+ Common.CustomSocketOn+
				" isApplicationVisible: "+CtappLifecycleHandler.isApplicationVisible()+
				" isApplicationInForeground: "+ CtappLifecycleHandler.isApplicationInForeground());
		if(!CtappLifecycleHandler.isApplicationVisible()) {
		if (!CtappLifecycleHandler.isApplicationInForeground() && Common.CustomSocketOn == 1) {
			if (isConnected(context)) {
				//create intent for lauch driver trip
				Intent my = new Intent();
				//set activity
				my.setClass(context, DriverTripActivity.class);
				// NEW_TASK is required to start an activity from a receiver's context, and
				// CLEAR_TASK drops the activities already in that task.
				my.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				my.putExtra("should_activate_driver", true);
				context.startActivity(my);
			}
		}
		}else if(CtappLifecycleHandler.isApplicationInForeground() && Common.CustomSocketOn == 1 &&!isConnected(context)){
			 //notify the foreground app about the connectivity change
			 context.sendBroadcast(new Intent("IN_APP_INTERNET_LOST"));

		}
	}


}
