/*
 * Stand-in for the maker's commonbase QQPIM network-type enum (the maker's SDK, not served): the
 * kind of network a transfer ran on, with its report value. a = none/unknown, b = mobile, c = Wi-Fi.
 */
package com.tencent.ep.commonbase.QQPIM;

public enum a {
    a(0), b(1), c(2);

    private final int value;

    a(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
