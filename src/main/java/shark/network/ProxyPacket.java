package shark.network;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

/**
 * Reply of a proxied request: the body and its ProxyResponse.
 */
public final class ProxyPacket extends FileEntry {
    public byte[] data = new byte[0];
    public ProxyResponse response = new ProxyResponse();

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(data == null ? new byte[0] : data, 0);
        if (response != null) {
            out.write(response, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        data = in.read(new byte[0], 0, false);
        response = (ProxyResponse) in.read(new ProxyResponse(), 1, false);
    }
}
