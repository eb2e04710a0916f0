package talretec;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

/**
 * The phone number a carrier confirmed for this device, with the carrier's token for it and the fields it signs them with.
 * Tags follow the field order; the first 3 are required.
 */
public final class MobileInfo extends FileEntry {
    public String operator = "";
    public String phone = "";
    public String token = "";
    public int expiresIn = 0;
    public String openId = "";
    public String appId = "";
    public String timestamp = "";
    public String sign = "";
    public String extra = "";

    public FileEntry newInit() {
        return new MobileInfo();
    }

    public void readFrom(JceInputStream input) {
        operator = input.read(operator, 0, true);
        phone = input.read(phone, 1, true);
        token = input.read(token, 2, true);
        expiresIn = input.read(expiresIn, 3, false);
        openId = input.read(openId, 4, false);
        appId = input.read(appId, 5, false);
        timestamp = input.read(timestamp, 6, false);
        sign = input.read(sign, 7, false);
        extra = input.read(extra, 8, false);
    }

    public void writeTo(JceOutputStream output) {
        output.write(operator, 0);
        output.write(phone, 1);
        output.write(token, 2);
        output.write(expiresIn, 3);
        if (openId != null)
            output.write(openId, 4);
        if (appId != null)
            output.write(appId, 5);
        if (timestamp != null)
            output.write(timestamp, 6);
        if (sign != null)
            output.write(sign, 7);
        if (extra != null)
            output.write(extra, 8);
    }
}
