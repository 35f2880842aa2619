// Stand-in for the StartApp permission helper that com.startapp.truenet.a.f calls.
package com.startapp.truenet.a;

import android.content.Context;
import android.content.pm.PackageManager;

public class i {

    /**
     * Whether the app holds the permission.
     */
    public static boolean a(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
