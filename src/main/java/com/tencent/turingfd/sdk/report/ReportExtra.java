package com.tencent.turingfd.sdk.report;

/** A struct that {@link Report} carries; no code in the project reads or sets a field of it. */
public final class ReportExtra extends WireStruct {

    @Override
    public void writeTo(WireWriter allocator) {
    }

    @Override
    public void readFrom(WireReader parser) {
    }
}
