/*
 * Wire struct pairing a version number at tag 0 with a list of Sample entries at tag 1.
 */
package com.tencent.turingfd.sdk.report;

import java.util.ArrayList;

public final class EntryList extends WireStruct {

    public static ArrayList<Sample> templates = null;

    public int version = 0;

    public ArrayList<Sample> entries = null;

    @Override
    public void writeTo(WireWriter allocator) {
        allocator.write(this.version, 0);
        allocator.write(this.entries, 1);
    }

    @Override
    public void readFrom(WireReader parser) {
        this.version = parser.read(this.version, 0, true);

        // The one-element template list is built once, shared statically by all instances and
        // passed to readList for tag 1.
        if (templates == null) {
            templates = new ArrayList<Sample>();
            Sample element = new Sample();
            templates.add(element);
        }
        this.entries = (ArrayList<Sample>) parser.readList(templates, 1, true);
    }
}
