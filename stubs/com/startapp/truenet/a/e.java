// Stand-in for the StartApp helper that com.startapp.truenet.a.f calls for the system's
// ConnectivityManager.
package com.startapp.truenet.a;

import android.content.Context;
import android.net.ConnectivityManager;

public class e {

    public static ConnectivityManager a(Context context) {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}
