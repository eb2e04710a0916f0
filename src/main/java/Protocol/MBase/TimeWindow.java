/*
 * Holds a start and an end time as longs at tags 0 and 1. Each is omitted when 0 and read as
 * optional, so a default window writes no tags and reads back as 0 and 0. HashInfo and SCSharkConf
 * embed this type.
 */
package Protocol.MBase;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

/*
struct TimeWindow {
    0 : long StartTime = 0;
    1 : long EndTime = 0;
};
*/
public final class TimeWindow extends FileEntry {

    public long startTime = 0;
    public long endTime = 0;

    public TimeWindow() {
    }

    @Override
    public FileEntry newInit() {
        return new TimeWindow();
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.startTime != 0) {
            jceOutputStream.write(this.startTime, 0);
        }

        if (this.endTime != 0) {
            jceOutputStream.write(this.endTime, 1);
        }
    }

    /**
     * Each read is given the field's current value as its default, so an instance that already
     * holds a value keeps it when the tag is absent.
     */
    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.startTime = jceInputStream.read(this.startTime, 0, false);
        this.endTime = jceInputStream.read(this.endTime, 1, false);
    }
}
