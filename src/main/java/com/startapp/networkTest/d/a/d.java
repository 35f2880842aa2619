/*
 * Holds an address and test counts; toString renders them as JSON via b_2.a.
 */
package com.startapp.networkTest.d.a;

import com.startapp.common.d.b_2;

public class d {

    public String address;
    public int successfulTests;
    public int totalTests;

    @Override
    public String toString() {
        return b_2.a(this);
    }

}
