/*
 * Serializes five int counters under wire tags 0 to 4 and reads them back under the same tags,
 * each read passing the field's current value and true.
 */
package com.tencent.turingfd.sdk.report;

public final class CounterSet extends WireStruct {

    public int first = 0;

    public int second = 0;

    public int third = 0;

    public int fourth = 0;

    public int fifth = 0;

    @Override
    public void writeTo(WireWriter allocator) {
        allocator.write(this.first, 0);
        allocator.write(this.second, 1);
        allocator.write(this.third, 2);
        allocator.write(this.fourth, 3);
        allocator.write(this.fifth, 4);
    }

    @Override
    public void readFrom(WireReader parser) {
        this.first = parser.read(this.first, 0, true);
        this.second = parser.read(this.second, 1, true);
        this.third = parser.read(this.third, 2, true);
        this.fourth = parser.read(this.fourth, 3, true);
        this.fifth = parser.read(this.fifth, 4, true);
    }
}
