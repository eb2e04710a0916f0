/*
 * One monitor record: a report name at tag 0, a list of strings at tag 1 and a list of floats at
 * tag 2, each written only when non-null. EventReporter fills the strings with the event's
 * identity and the floats with count and value.
 */
package monitor;

import java.util.ArrayList;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class ReportRecord extends FileEntry {
    public String reportName = "";
    public ArrayList<String> stringFields = null;
    public ArrayList<Float> floatFields = null;

    @Override
    public FileEntry newInit() {
        return new ReportRecord();
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.reportName = _is.readString(0, false);
        this.stringFields = (ArrayList<String>) _is.read((Object) defaultNames, 1, false);
        this.floatFields = (ArrayList<Float>) _is.read((Object) defaultValues, 2, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.reportName != null) {
            _os.write(this.reportName, 0);
        }

        if (this.stringFields != null) {
            _os.write(this.stringFields, 1);
        }

        if (this.floatFields != null) {
            _os.write(this.floatFields, 2);
        }
    }

    /**
     * Single-element defaults, an empty string and 0.0, passed to read for tags 1 and 2.
     */
    static ArrayList<String> defaultNames = new ArrayList();
    static ArrayList<Float> defaultValues;

    static {
        defaultNames.add("");

        defaultValues = new ArrayList();
        float f = 0.0f;
        defaultValues.add(Float.valueOf(f));
    }
}
