/*
 * Wire struct for a level at tag 0 and start and end times at tags 1 and 2; the times are left out
 * on write when zero and read with false.
 */
package com.tencent.turingfd.sdk.report;

public final class TimeRange extends WireStruct {

    public int level = 0;

    public long startTime = 0L;

    public long endTime = 0L;

    @Override
    public void writeTo(WireWriter allocator) {
        allocator.write(this.level, 0);
        if (this.startTime != 0L) {
            allocator.write(this.startTime, 1);
        }
        if (this.endTime != 0L) {
            allocator.write(this.endTime, 2);
        }
    }

    @Override
    public void readFrom(WireReader parser) {
        // Only the level is read with true, matching writeTo, which always writes it.
        this.level = parser.read(this.level, 0, true);
        this.startTime = parser.read(this.startTime, 1, false);
        this.endTime = parser.read(this.endTime, 2, false);
    }
}
