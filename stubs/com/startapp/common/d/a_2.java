// Stand-in for the StartApp JSON reader behind com.startapp.common.d.b_2.a(String, Class). The
// building is handed on to Gson, which fills fields by name as b_2 writes them.
package com.startapp.common.d;

import com.google.gson.Gson;

import java.io.Closeable;
import java.io.IOException;

public class a_2 implements Closeable {
    private final String json;

    public a_2(String json) {
        this.json = json;
    }

    /**
     * Returns the instance of the class that the JSON text describes. The second argument is
     * not used.
     */
    public Object a(Class<?> cls, Object unused) {
        return new Gson().fromJson(json, cls);
    }

    @Override
    public void close() throws IOException {
    }
}
