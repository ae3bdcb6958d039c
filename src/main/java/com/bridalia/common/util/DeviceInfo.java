/*
 * Reads details about the device and app: the app's version code or package name from
 * PackageManager, the OS release string, and the Umeng push registration id. Exceptions in these
 * lookups are printed and not thrown.
 */
package com.bridalia.common.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.umeng.message.UmengRegistrar;

public final class DeviceInfo {
    public static Object getPackageInfoValue(Context context, int type) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        Object value = null;
        try {
            packageInfo = packageManager.getPackageInfo(
                context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Callers must cast the Object result. Type 0 gives versionCode boxed as an Integer, type
        // 1 gives the packageName String, and any other type gives the Integer -1.
        switch (type) {
            case 0:
                value = packageInfo.versionCode;
                break;
            case 1:
                value = packageInfo.packageName;
                break;
            default:
                value = -1;
        }
        return value;
    }

    /**
     * Get sytem version like "4.0"
     * @return String with version
     */
    public static String getSystemVersion() {
        String mVersion = null;
        try {
            mVersion = Build.VERSION.RELEASE;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return mVersion;
    }

    public static String getPushRegistrationId(Context context) {
        String registrationId = null;
        try {
            // Any exception from the registrar is printed and null is returned, so callers must
            // handle a null id.
            registrationId = UmengRegistrar.getRegistrationId(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return registrationId;
    }
}
