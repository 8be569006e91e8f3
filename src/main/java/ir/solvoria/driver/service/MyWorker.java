/*
 * WorkManager runs doWork on a background thread. It reads MyService's static running flag, asks
 * for a foreground start only when the flag is false, and reports success either way.
 */
package ir.solvoria.driver.service;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

/**
 * The periodic work that HomeActivity2 schedules while the driver's service is on: each run starts
 * MyService again if it is not running, so a service that the system stopped comes back.
 */
public class MyWorker extends Worker {

    public MyWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        // The foreground variant is used because Android limits plain service starts made from the
        // background.
        if (!MyService.isServiceRunning) {
            ContextCompat.startForegroundService(getApplicationContext(), new Intent(getApplicationContext(), MyService.class));
        }
        return Result.success();
    }
}
