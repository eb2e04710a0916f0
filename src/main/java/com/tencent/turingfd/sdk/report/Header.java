/*
 * Wire struct with a key string at tag 0, an optional token at tag 1 and an optional DeviceInfo at
 * tag 2, where each optional field is skipped on write when null.
 */
package com.tencent.turingfd.sdk.report;

public final class Header extends WireStruct {

    public String key = "";

    public String token = "";

    public DeviceInfo info = null;

    public static DeviceInfo headerTemplate = null;

    @Override
    public void writeTo(WireWriter allocator) {
        allocator.write(this.key, 0);
        if (this.token != null) {
            allocator.write(this.token, 1);
        }
        if (this.info != null) {
            allocator.write(this.info, 2);
        }
    }

    @Override
    public void readFrom(WireReader parser) {
        this.key = parser.readString(0, true);
        this.token = parser.readString(1, false);
        // One DeviceInfo template is created lazily, shared statically and passed to the reader
        // for tag 2; info is set to the object the reader returns.
        if (headerTemplate == null) {
            headerTemplate = new DeviceInfo();
        }

        this.info = (DeviceInfo) parser.read(headerTemplate, 2, false);
    }
}
