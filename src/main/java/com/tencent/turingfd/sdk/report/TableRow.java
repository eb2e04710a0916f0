/*
 * Holds one row of four ints and a label and formats first, second, third and the label as aligned
 * columns; fourth is stored but not printed.
 */
package com.tencent.turingfd.sdk.report;

public class TableRow {
    public int first = 0;
    public int second = 0;
    public String label = "";
    public int third = 0;
    public int fourth = 0;

    public TableRow(int p1, int p2, String lab, int p4, String tag, int p6) {
        this.first = p1;
        this.second = p2;
        this.label = lab;
        this.third = p4;
        this.fourth = p6;
    }

    @Override
    public String toString() {
        // "% 6d" pads each number to six characters with a leading space for non-negative values,
        // so 42 becomes "    42".
        String result = String.format("% 6d", this.first)
                + "    " + String.format("% 6d", this.second)
                + "    " + String.format("% 6d", this.third)
                + "    " + this.label;
        return result;
    }
}
