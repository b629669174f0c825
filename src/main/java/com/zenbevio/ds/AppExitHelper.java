package com.zenbevio.ds;

import android.content.Context;

public class AppExitHelper {

    /**
     * The body is empty, so a call has no effect.
     */
    public static void scheduleExit(Context context) {
    }

}
