/*
 * Stand-in for the code-generator host's API: a pair of two values.
 */
package com.microchip.mplab.modules.pcg.core.utils;

public class Pair<A, B> {

    private final A value1;
    private final B value2;

    public Pair(A value1, B value2) {
        this.value1 = value1;
        this.value2 = value2;
    }

    public A getValue1() {
        return value1;
    }

    public B getValue2() {
        return value2;
    }
}
