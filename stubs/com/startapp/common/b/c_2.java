// Stand-in for the StartApp helper that com.startapp.common.d.b_2 calls as its class loads. It
// keeps nothing: the JSON writer needs no set-up.
package com.startapp.common.b;

public class c_2 {

    public static void a(Class<?> loadedClass) {
    }
}
