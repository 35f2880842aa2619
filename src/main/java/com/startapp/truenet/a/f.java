/*
 * Takes a one-time snapshot of the active network when constructed. It records whether the network
 * is connected, whether that connection is Wi-Fi or mobile, and a label that a() returns. Every
 * field is final, so only a new instance sees later changes.
 */
package com.startapp.truenet.a;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import kotlin.jvm.internal.Intrinsics;

public final class f {

    public final Context f;
    public final NetworkInfo a;
    public final String e_18;
    public final boolean b;
    public final boolean c;
    public final boolean d;

    public f(Context ctx) {
        Intrinsics.checkNotNullParameter(ctx, "context");
        this.f = ctx;

        // When i.a returns false for the network-state permission, a stays null, so b, c and d are
        // false and e_18 is empty. A connected Wi-Fi network gives c true and e_18 its type name.
        this.a = i.a(this.f, "android.permission.ACCESS_NETWORK_STATE")
                ? e.a(this.f).getActiveNetworkInfo() : null;
        NetworkInfo activeNetWork = this.a;
        this.b = activeNetWork != null && activeNetWork.isConnected();
        // Both flags need a connected network, so at most one is true.
        this.c = activeNetWork != null && this.b && activeNetWork.getType() == ConnectivityManager.TYPE_WIFI;
        this.d = activeNetWork != null && this.b && activeNetWork.getType() == ConnectivityManager.TYPE_MOBILE;

        // Mobile connections report their subtype, Wi-Fi connections their type name.
        String type;
        if (this.d) {
            type = activeNetWork != null ? activeNetWork.getSubtypeName() : null;
        } else if (this.c) {
            type = activeNetWork != null ? activeNetWork.getTypeName() : null;
        } else {
            type = null;
        }
        this.e_18 = type != null ? type : "";
    }

    public final String a() {
        return e_18;
    }

}
