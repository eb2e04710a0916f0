/*
 * Wire struct for a profile: name, level and ratio, three device strings, a timestamp, flags, two
 * integer lists and a count at tags 0 to 10. Tags 0 to 2 are always written and read with true,
 * while the rest are read with false. writeTo leaves out the strings and lists when they are null
 * and the timestamp and count when they are zero. Flags at tag 7 is written every time, even
 * though it is read with false.
 */
package com.tencent.turingfd.sdk.report;

import java.util.ArrayList;

public final class Profile extends WireStruct {

    public String name = "";

    public int level = 0;

    public float ratio = 0.0f;

    public String model = "";

    public String brand = "";

    public String release = "";

    public long timestamp = 0L;

    public int flags = 0;

    public ArrayList<Integer> codes = null;

    public int count = 0;

    public ArrayList<Integer> extras = null;

    /**
     * The two shared template lists each hold one Integer 0, are built lazily on first read and
     * are passed to readList for tags 8 and 10.
     */
    public static ArrayList<Integer> defaultCodes = null;

    public static ArrayList<Integer> defaultExtras = null;

    @Override
    public void writeTo(WireWriter allocator) {
        allocator.write(this.name, 0);
        allocator.write(this.level, 1);
        allocator.write(this.ratio, 2);
        if (this.model != null) {
            allocator.write(this.model, 3);
        }
        if (this.brand != null) {
            allocator.write(this.brand, 4);
        }
        if (this.release != null) {
            allocator.write(this.release, 5);
        }
        // A zero timestamp counts as unset and is left out of the output.
        if (this.timestamp != 0L) {
            allocator.write(this.timestamp, 6);
        }
        allocator.write(this.flags, 7);
        if (this.codes != null) {
            allocator.write(this.codes, 8);
        }
        // count follows the same rule: zero is not written.
        if (this.count != 0) {
            allocator.write(this.count, 9);
        }
        if (this.extras != null) {
            allocator.write(this.extras, 10);
        }

    }

    @Override
    public void readFrom(WireReader parser) {
        this.name = parser.readString(0, true);
        this.level = parser.read(this.level, 1, true);
        this.ratio = parser.read(this.ratio, 2, true);
        this.model = parser.readString(3, false);
        this.brand = parser.readString(4, false);
        this.release = parser.readString(5, false);
        this.timestamp = parser.read(this.timestamp, 6, false);
        this.flags = parser.read(this.flags, 7, false);
        if (defaultCodes == null) {
            defaultCodes = new ArrayList<Integer>();
            Integer e1 = 0;
            defaultCodes.add(e1);
        }

        this.codes = (ArrayList<Integer>) parser.readList(defaultCodes, 8, false);
        this.count = parser.read(this.count, 9, false);
        if (defaultExtras == null) {
            defaultExtras = new ArrayList<Integer>();
            Integer e = 0;
            defaultExtras.add(e);
        }

        this.extras = (ArrayList<Integer>) parser.readList(defaultExtras, 10, false);
    }
}
