/*
 * Wire struct for one sample: an int type, a long timestamp and an int value at tags 0 to 2, all
 * always written and read with true.
 */
package com.tencent.turingfd.sdk.report;

public final class Sample extends WireStruct {

    public int type = 0;

    public long timestamp = 0L;

    public int value = 0;

    @Override
    public void writeTo(WireWriter allocator) {
        allocator.write(this.type, 0);
        allocator.write(this.timestamp, 1);
        allocator.write(this.value, 2);
    }

    @Override
    public void readFrom(WireReader parser) {
        this.type = parser.read(this.type, 0, true);
        this.timestamp = parser.read(this.timestamp, 1, true);
        this.value = parser.read(this.value, 2, true);
    }
}
