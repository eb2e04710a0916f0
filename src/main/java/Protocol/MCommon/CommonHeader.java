package Protocol.MCommon;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

/**
 * Common header of a shark packet: session, build, device state and app facts of the sender.
 */
public final class CommonHeader extends FileEntry {
    public String sessionId = "";
    public int buildno = 0;
    public int deviceState = 0;
    public int deviceFlags = 0;
    public int extraId = 0;
    public String prefix = "";
    public int appCode = 0;
    public int appFlags = 0;
    public String appLabel = "";
    public String vid = "";
    public String processTag = "";

    @Override
    public FileEntry newInit() {
        return new CommonHeader();
    }

    @Override
    public void writeTo(JceOutputStream output) {
        output.write(this.sessionId == null ? "" : this.sessionId, 0);
        output.write(this.buildno, 1);
        output.write(this.deviceState, 2);
        output.write(this.deviceFlags, 3);
        output.write(this.extraId, 4);
        output.write(this.prefix == null ? "" : this.prefix, 5);
        output.write(this.appCode, 6);
        output.write(this.appFlags, 7);
        output.write(this.appLabel == null ? "" : this.appLabel, 8);
        output.write(this.vid == null ? "" : this.vid, 9);
        output.write(this.processTag == null ? "" : this.processTag, 10);
    }

    @Override
    public void readFrom(JceInputStream input) {
        this.sessionId = input.readString(0, false);
        this.buildno = input.read(this.buildno, 1, false);
        this.deviceState = input.read(this.deviceState, 2, false);
        this.deviceFlags = input.read(this.deviceFlags, 3, false);
        this.extraId = input.read(this.extraId, 4, false);
        this.prefix = input.readString(5, false);
        this.appCode = input.read(this.appCode, 6, false);
        this.appFlags = input.read(this.appFlags, 7, false);
        this.appLabel = input.readString(8, false);
        this.vid = input.readString(9, false);
        this.processTag = input.readString(10, false);
    }
}
