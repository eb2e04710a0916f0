/*
 * Part of the stand-in for the Turing risk SDK's entry API (the maker's; see ec): the device
 * identifiers the app hands the SDK (IMEI, IMSI, Android id, brand, model, GUID).
 */
package com.tencent.turingfd.sdk.report;

public interface bp {
    String a();

    String b();

    String c();

    String d();

    String e();

    String f();
}
