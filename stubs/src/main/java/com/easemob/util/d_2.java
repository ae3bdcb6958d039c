// Stand-in for the Easemob chat SDK's log helper (EMLog), obfuscated name; writes to android.util.Log.
package com.easemob.util;

import android.util.Log;

public class d_2 {
    public static void a(String tag, String message) {
        Log.d(tag, message);
    }

    public static void b(String tag, String message) {
        Log.e(tag, message);
    }
}
