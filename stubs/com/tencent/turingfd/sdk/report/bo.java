/*
 * Part of the stand-in for the Turing risk SDK's entry API (see ec): the result of a Turing id
 * lookup: a() status (0 = ok), b() token, c() id.
 */
package com.tencent.turingfd.sdk.report;

public class bo {
    private final int status;
    private final String token;
    private final String id;

    bo(int status, String token, String id) {
        this.status = status;
        this.token = token;
        this.id = id;
    }

    public int a() {
        return status;
    }

    public String b() {
        return token;
    }

    public String c() {
        return id;
    }
}
