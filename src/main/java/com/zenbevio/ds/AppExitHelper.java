package com.zenbevio.ds;

import android.content.Context;
import android.os.Handler;

public class AppExitHelper {

    /**
     * Ends the process with status 0 once the main thread's queued work is done.
     */
    public static void scheduleExit(Context context) {
        new Handler(context.getMainLooper()).post(new Runnable() {
            public void run() {
                // Ends the whole process with status 0; no code after this runs.
                System.exit(0);
            }
        });
    }

}
