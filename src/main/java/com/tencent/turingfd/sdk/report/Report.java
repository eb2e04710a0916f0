/*
 * Top-level wire struct for a report: identity and timing values, device description strings and
 * numbers, device identifiers, and nested structs, lists and a byte array at tags 0 to 28. writeTo
 * always emits tags 0 to 7 and 16 and emits the others only when non-null or nonzero. readFrom
 * reads tags 0 to 7 with true and tags 8 onward with false. Nested structs and lists are decoded
 * through static templates that are created lazily on first read and then shared by all Report
 * instances.
 */
package com.tencent.turingfd.sdk.report;

import java.util.ArrayList;

public final class Report extends WireStruct {

    public long timestamp = 0L;

    public String id = "";

    public ArrayList<ReportRecord> records = null;

    public int kind = 0;

    public String name = "";

    public int flags = 0;

    public int level = 0;

    public String model = "";

    public String brand = "";

    public String release = "";

    public String manufacturer = "";

    public String board = "";

    public String hardware = "";

    public int widthPx = 0;

    public int heightPx = 0;

    public String locale = "";

    public int density = 0;

    public String imei = "";

    public String androidId = "";

    /**
     * 0 counts as absent and is not written.
     */
    public int sdkLevel = 0;

    public Header header = null;

    public TimeRange timing = null;

    public EntryList list = null;

    public int status = 0;

    public ArrayList<StringPair> pairs = null;

    public ArrayList<CounterSet> counters = null;

    public ReportInfo info = null;

    public ReportExtra extra = null;

    public byte[] blob = null;

    /**
     * These static templates are created by the first readFrom that reaches them and reused by
     * every later read on any instance, without synchronization.
     */
    public static ArrayList<ReportRecord> recordTemplates = null;

    public static Header headerTemplate = null;

    public static TimeRange timeTemplate = null;

    public static EntryList listTemplate = null;

    public static ArrayList<StringPair> pairTemplates = null;

    public static ArrayList<CounterSet> counterTemplates = null;

    public static ReportInfo infoTemplate = null;

    public static ReportExtra extraTemplate = null;

    public static byte[] emptyBytes = null;

    @Override
    public void writeTo(WireWriter allocator) {
        // Each tag number here must equal the one readFrom uses for the same field; changing one
        // breaks decoding of reports written with the other.
        allocator.write(this.timestamp, 0);
        allocator.write(this.id, 1);
        allocator.write(this.records, 2);
        allocator.write(this.kind, 3);
        allocator.write(this.name, 4);
        allocator.write(this.flags, 5);
        allocator.write(this.level, 6);
        allocator.write(this.model, 7);
        if (this.brand != null) {
            allocator.write(this.brand, 8);
        }
        if (this.release != null) {
            allocator.write(this.release, 9);
        }
        if (this.manufacturer != null) {
            allocator.write(this.manufacturer, 10);
        }
        if (this.board != null) {
            allocator.write(this.board, 11);
        }
        if (this.hardware != null) {
            allocator.write(this.hardware, 12);
        }
        // A zero width or height counts as absent and is skipped, so a 0-pixel dimension is never
        // sent.
        if (this.widthPx != 0) {
            allocator.write(this.widthPx, 13);
        }
        if (this.heightPx != 0) {
            allocator.write(this.heightPx, 14);
        }
        if (this.locale != null) {
            allocator.write(this.locale, 15);
        }
        // density is always written, even when 0, although it is read with false like the fields
        // around it.
        allocator.write(this.density, 16);
        if (this.imei != null) {
            allocator.write(this.imei, 17);
        }
        if (this.androidId != null) {
            allocator.write(this.androidId, 18);
        }
        if (this.sdkLevel != 0) {
            allocator.write(this.sdkLevel, 19);
        }
        if (this.header != null) {
            allocator.write(this.header, 20);
        }
        if (this.timing != null) {
            allocator.write(this.timing, 21);
        }
        if (this.list != null) {
            allocator.write(this.list, 22);
        }
        // A status of 0 is treated as unset and not written.
        if (this.status != 0) {
            allocator.write(this.status, 23);
        }
        if (this.pairs != null) {
            allocator.write(this.pairs, 24);
        }
        if (this.counters != null) {
            allocator.write(this.counters, 25);
        }
        if (this.info != null) {
            allocator.write(this.info, 26);
        }
        if (this.extra != null) {
            allocator.write(this.extra, 27);
        }
        if (this.blob != null) {
            allocator.write(this.blob, 28);
        }
    }

    @Override
    public void readFrom(WireReader parser) {
        // Reads follow the write order, passing the current value for each primitive field and a
        // template for each struct or list.
        this.timestamp = parser.read(this.timestamp, 0, true);
        this.id = parser.readString(1, true);
        // Each template list carries one prototype element of the list's element type; the same
        // pattern is used for the pairs and counters lists at tags 24 and 25.
        if (recordTemplates == null) {
            recordTemplates = new ArrayList<ReportRecord>();
            ReportRecord element = new ReportRecord();
            recordTemplates.add(element);
        }

        this.records = (ArrayList<ReportRecord>) parser.readList(recordTemplates, 2, true);
        this.kind = parser.read(this.kind, 3, true);
        this.name = parser.readString(4, true);
        this.flags = parser.read(this.flags, 5, true);
        this.level = parser.read(this.level, 6, true);
        this.model = parser.readString(7, true);
        this.brand = parser.readString(8, false);
        this.release = parser.readString(9, false);
        this.manufacturer = parser.readString(10, false);
        this.board = parser.readString(11, false);
        this.hardware = parser.readString(12, false);
        this.widthPx = parser.read(this.widthPx, 13, false);
        this.heightPx = parser.read(this.heightPx, 14, false);
        this.locale = parser.readString(15, false);
        this.density = parser.read(this.density, 16, false);
        this.imei = parser.readString(17, false);
        this.androidId = parser.readString(18, false);
        this.sdkLevel = parser.read(this.sdkLevel, 19, false);

        if (headerTemplate == null) {
            headerTemplate = new Header();
        }

        // Each nested struct is read through its shared template, and the result is cast back to
        // the field's type.
        this.header = (Header) parser.read(headerTemplate, 20, false);

        if (timeTemplate == null) {
            timeTemplate = new TimeRange();
        }

        this.timing = (TimeRange) parser.read(timeTemplate, 21, false);

        if (listTemplate == null) {
            listTemplate = new EntryList();
        }

        this.list = (EntryList) parser.read(listTemplate, 22, false);
        this.status = parser.read(this.status, 23, false);

        if (pairTemplates == null) {
            pairTemplates = new ArrayList<StringPair>();
            StringPair element = new StringPair();
            pairTemplates.add(element);
        }

        this.pairs = (ArrayList<StringPair>) parser.readList(pairTemplates, 24, false);

        if (counterTemplates == null) {
            counterTemplates = new ArrayList<CounterSet>();
            CounterSet element = new CounterSet();
            counterTemplates.add(element);
        }

        this.counters = (ArrayList<CounterSet>) parser.readList(counterTemplates, 25, false);

        if (infoTemplate == null) {
            infoTemplate = new ReportInfo();
        }

        this.info = (ReportInfo) parser.read(infoTemplate, 26, false);

        if (extraTemplate == null) {
            extraTemplate = new ReportExtra();
        }

        this.extra = (ReportExtra) parser.read(extraTemplate, 27, false);

        if (emptyBytes == null) {
            emptyBytes = new byte[1];
            emptyBytes[0] = 0;
        }

        // The blob is read by tag alone, with no template.
        this.blob = parser.readBytes(28, false);
    }
}
