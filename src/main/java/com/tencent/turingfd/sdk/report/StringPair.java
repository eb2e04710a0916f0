/*
 * Wire struct for a key and a value string at tags 0 and 1, both always written and read with
 * true.
 */
package com.tencent.turingfd.sdk.report;

public final class StringPair extends WireStruct {

    public String key = "";

    public String value = "";

    @Override
    public void writeTo(WireWriter allocator) {
        allocator.write(this.key, 0);
        allocator.write(this.value, 1);
    }

    @Override
    public void readFrom(WireReader parser) {
        this.key = parser.readString(0, true);
        this.value = parser.readString(1, true);
    }
}
