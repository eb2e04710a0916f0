/*
 * Wire struct with a result code at tag 0 and an optional Profile at tag 1 that is skipped on
 * write when null.
 */
package com.tencent.turingfd.sdk.report;

public final class ProfileHolder extends WireStruct {

    public int code = 0;

    public Profile profile = null;

    public static Profile defaultProfile = null;

    @Override
    public void writeTo(WireWriter allocator) {
        allocator.write(this.code, 0);
        if (this.profile != null) {
            allocator.write(this.profile, 1);
        }
    }

    @Override
    public void readFrom(WireReader parser) {
        this.code = parser.read(this.code, 0, true);
        // The Profile template is created on first read and then shared statically by every
        // ProfileHolder.
        if (defaultProfile == null) {
            defaultProfile = new Profile();
        }

        this.profile = (Profile) parser.read(defaultProfile, 1, false);
    }
}
