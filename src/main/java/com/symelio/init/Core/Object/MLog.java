package com.symelio.init.Core.Object;

import android.util.Log;

/**
 * Error log that accepts a null message, which android.util.Log rejects.
 */
public class MLog {

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
