/*
 * Writes one log line when MyService's stop broadcast arrives, showing MyService.isServiceRunning
 * at that moment, and changes nothing else.
 */
package ir.solvoria.driver.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Receives MyService's stop notice. It does not start the service again: a driver's own switch-off
 * stays off, and a service that the system stopped is brought back by MyWorker's schedule.
 */
public class MyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Runs on the main thread and reads the static flag without waiting for the service.
        Log.i("MyReceiver", "service stopped, running: " + MyService.isServiceRunning);
    }
}
