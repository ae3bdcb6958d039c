// Stand-in for the Easemob chat SDK's logger (com.easemob.util.Logger); writes to android.util.Log.
package com.easemob.util;

import android.util.Log;

public class Logger {
    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
