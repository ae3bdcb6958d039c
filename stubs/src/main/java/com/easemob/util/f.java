// Stand-in for the Easemob chat SDK's EasyUtils, obfuscated name: is the app in the foreground.
package com.easemob.util;

import android.app.ActivityManager;
import android.content.Context;
import java.util.List;

public class f {
    /** True when this app's process runs in the foreground. */
    public static boolean a(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.processName.equals(context.getPackageName())) {
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
