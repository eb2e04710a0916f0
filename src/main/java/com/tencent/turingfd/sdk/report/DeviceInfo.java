/*
 * Wire struct for a device's name, type, vendor, version and an extra string at tags 0 to 4.
 */
package com.tencent.turingfd.sdk.report;

public final class DeviceInfo extends WireStruct {

    public String name = "";

    public int type = 0;

    public String vendor = "";

    public String version = "";

    public String extra = "";

    @Override
    public void writeTo(WireWriter allocator) {
        allocator.write(this.name, 0);
        allocator.write(this.type, 1);
        allocator.write(this.vendor, 2);
        allocator.write(this.version, 3);
        // Only extra is skipped when null, and it is the single field read with false; tags 0 to 3
        // are always written and read with true.
        if (this.extra != null) {
            allocator.write(this.extra, 4);
        }
    }

    @Override
    public void readFrom(WireReader parser) {
        this.name = parser.readString(0, true);
        this.type = parser.read(this.type, 1, true);
        this.vendor = parser.readString(2, true);
        this.version = parser.readString(3, true);
        this.extra = parser.readString(4, false);
    }
}
