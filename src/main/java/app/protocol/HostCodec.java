package app.protocol;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/** A host name in the form HostIpCache writes it into its comma-separated dump (URL-encoded). */
public class HostCodec {

    public static String encode(String host) {
        try {
            return host == null ? "" : URLEncoder.encode(host, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return host;
        }
    }
}
