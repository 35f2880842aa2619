/*
 * Tests three pieces under Robolectric. The first is turning a Sample into text with b_2.a and
 * rebuilding it from that text. The second is the JSON text of a d. The third is what an f shows
 * through b, c, d and a() for the active network. The network test changes shared Robolectric
 * state partway through, setting the active NetworkInfo and granting a permission, so its steps
 * must run in the order written.
 */
package com.startapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.startapp.common.d.b_2;
import com.startapp.common.d.e;
import com.startapp.networkTest.d.a.d;
import com.startapp.truenet.a.f;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class StartAppPartsTest {

    /**
     * A nested type, so the tests can check that a field holding another object comes back as a
     * JSON object.
     */
    public static class Place {
        public String label;
    }

    /**
     * Covers a string, an int, a list, a map, a nested object marked with e, and a transient
     * field.
     */
    public static class Sample {
        public String name;
        public int count;
        public List<String> tags;
        public Map<String, Integer> scores;
        @e(a = true)
        public Place place;
        /**
         * Given a non-null value, so that its absence from the JSON cannot be blamed on the field
         * being null.
         */
        public transient String scratch = "left out";
    }

    /**
     * Builds a new Sample on each call, so the two tests share no mutable objects. LinkedHashMap
     * keeps the scores in insertion order.
     */
    private static Sample sample() {
        Sample sample = new Sample();
        sample.name = "cup";
        sample.count = 3;
        sample.tags = Arrays.asList("a", "b");
        sample.scores = new LinkedHashMap<>();
        sample.scores.put("x", 1);
        sample.place = new Place();
        sample.place.label = "shelf";
        return sample;
    }

    @Test
    public void objectsBecomeJsonText() throws Exception {
        JSONObject json = new JSONObject(b_2.a(sample()));
        assertEquals("cup", json.getString("name"));
        assertEquals(3, json.getInt("count"));
        assertEquals("b", json.getJSONArray("tags").getString(1));
        assertEquals(1, json.getJSONObject("scores").getInt("x"));
        assertEquals("shelf", json.getJSONObject("place").getString("label"));
        assertFalse(json.has("scratch"));

        // Only two fields are set. The test expects successfulTests, which is never assigned, to
        // read 0.
        d result = new d();
        result.address = "probe.test";
        result.totalTests = 2;
        JSONObject text = new JSONObject(result.toString());
        assertEquals("probe.test", text.getString("address"));
        assertEquals(2, text.getInt("totalTests"));
        assertEquals(0, text.getInt("successfulTests"));
    }

    @Test
    public void jsonTextBuildsTheObjectBack() {
        // Turns the object into text and straight back in one expression, so this passes only if
        // both directions agree on field names and types.
        Sample back = b_2.a(b_2.a(sample()), Sample.class);
        assertEquals("cup", back.name);
        assertEquals(3, back.count);
        assertEquals(Arrays.asList("a", "b"), back.tags);
        assertEquals(Integer.valueOf(1), back.scores.get("x"));
        assertEquals("shelf", back.place.label);
    }

    /**
     * Sets the active network before constructing f, which is why each case below builds a new f
     * instead of reusing one.
     */
    private static f seen(NetworkInfo active) {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(active);
        return new f(context);
    }

    /**
     * ShadowNetworkInfo.newInstance takes no names, so the type and subtype names are written into
     * the private fields by reflection.
     */
    private static NetworkInfo connected(int type, int subtype, String typeName, String subtypeName) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subtype,
                true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(info, "mTypeName", typeName);
        ReflectionHelpers.setField(info, "mSubtypeName", subtypeName);
        return info;
    }

    @Test
    public void activeNetworkIsSeenOnlyWithThePermission() {
        NetworkInfo wifi = connected(ConnectivityManager.TYPE_WIFI, 0, "WIFI", "");
        // No permission has been granted yet. The test expects all three flags to be false and a()
        // to return an empty string.
        f blind = seen(wifi);
        assertFalse(blind.b || blind.c || blind.d);
        assertEquals("", blind.a());

        // The grant stays for the rest of this test, so both the wifi case and the mobile case run
        // with it.
        shadowOf((Application) RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        f onWifi = seen(wifi);
        assertTrue(onWifi.b && onWifi.c);
        assertFalse(onWifi.d);
        assertEquals("WIFI", onWifi.a());

        // On mobile the test expects a() to give the subtype name "LTE". On wifi it gave the type
        // name "WIFI".
        f onMobile = seen(connected(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, "MOBILE", "LTE"));
        assertTrue(onMobile.b && onMobile.d);
        assertFalse(onMobile.c);
        assertEquals("LTE", onMobile.a());
    }
}
