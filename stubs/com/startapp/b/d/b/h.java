// Stand-in for the StartApp argument check that com.startapp.truenet.a.f calls.
package com.startapp.b.d.b;

public class h {

    /**
     * Throws NullPointerException naming the argument when it is null.
     */
    public static void b(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }
}
