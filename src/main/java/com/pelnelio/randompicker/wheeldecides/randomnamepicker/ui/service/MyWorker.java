/*
 * Runs a WorkManager background job that only writes a debug log line and reports success. It
 * reads no input data and never asks for a retry.
 */
package com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.service;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class MyWorker extends Worker {
    public MyWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {

        // doWork runs on a WorkManager background thread, not the main thread.
        Log.d("MyWorker", "MyWorker doWork "+"Performing long running task in scheduled job");

        // Indicate whether the work finished successfully
        return Result.success();
    }
}
