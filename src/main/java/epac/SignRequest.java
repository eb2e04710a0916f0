/*
 * Holds six required string tags, timestamp among them as a string. All six are read and written
 * in tag order 0 through 5.
 */
package epac;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class SignRequest extends FileEntry {
    public String appId = "";
    public String nonce = "";
    public String timestamp = "";
    public String signature = "";
    public String deviceId = "";
    public String payload = "";

    public FileEntry newInit() {
        return new SignRequest();
    }

    /**
     * Every readString passes true, so input missing any of the six tags fails to decode.
     */
    public void readFrom(JceInputStream jceinputstream) {
        appId = jceinputstream.readString(0, true);
        nonce = jceinputstream.readString(1, true);
        timestamp = jceinputstream.readString(2, true);
        signature = jceinputstream.readString(3, true);
        deviceId = jceinputstream.readString(4, true);
        payload = jceinputstream.readString(5, true);
    }

    /**
     * All six strings are written without null checks. This mirrors the all-required reads.
     */
    public void writeTo(JceOutputStream jceoutputstream) {
        jceoutputstream.write(appId, 0);
        jceoutputstream.write(nonce, 1);
        jceoutputstream.write(timestamp, 2);
        jceoutputstream.write(signature, 3);
        jceoutputstream.write(deviceId, 4);
        jceoutputstream.write(payload, 5);
    }
}
