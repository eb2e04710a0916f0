/*
 * Downloads a URL into a byte array over HttpURLConnection, optionally through a carrier WAP
 * proxy. fetchBytes first asks isWapNetwork whether the active mobile network uses a WAP access
 * point and, if so, fetches through the proxy. When that yields null it falls back to a direct
 * fetch. fetchBytesInternal opens the connection with openConnection2, accepts only some response
 * codes, retries once when a WAP page comes back instead of the content, and returns null on any
 * failure.
 */
package epac;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

public class HttpFetcher {

    /**
     * network is typed as Object and cast to android.net.Network only when non-null, so callers
     * pass null to use the default route. The connect timeout is 20 s and the read timeout 30 s.
     */
    @TargetApi(21)
    private static HttpURLConnection openConnection2(String toOpen, String method, boolean useWapProxy,
                                                    Object network) throws IOException {
        URL url2;
        HttpURLConnection result2;

        if (!useWapProxy) {
            url2 = new URL(toOpen);
            if (network == null) {
                result2 = (HttpURLConnection)url2.openConnection();
            } else {
                result2 = (HttpURLConnection)((Network)network).openConnection(url2);
            }
        } else {
            // Route through the carrier WAP gateway and pass the original host in X-Online-Host
            Uri uri = Uri.parse(toOpen);
            String host = uri.getHost();
            if (uri.getPort() != -1) {
                host = host + ":" + uri.getPort();
            }

            // The proxy address comes from the account.wapProxy system property, with a fixed
            // default. String.replace swaps every occurrence of the authority in the URL, not only
            // the first.
            toOpen = toOpen.replace(uri.getAuthority(), System.getProperty("account.wapProxy", "127.0.0.1:38081"));
            url2 = new URL(toOpen);
            if (network == null) {
                result2 = (HttpURLConnection)url2.openConnection();
            } else {
                result2 = (HttpURLConnection)((Network)network).openConnection(url2);
            }

            result2.setRequestProperty("X-Online-Host", host);
            result2.setRequestProperty("Host", System.getProperty("account.wapProxy", "127.0.0.1:38081"));
        }

        result2.setRequestMethod(method);
        result2.setConnectTimeout(20000);
        result2.setReadTimeout(30000);
        return result2;
    }

    /**
     * When the network is not WAP, both attempts are the same direct fetch, so a failing URL is
     * tried twice.
     */
    public static byte[] fetchBytes(Context ctx, String url) {
        byte[] result = fetchBytesInternal(url, isWapNetwork(ctx), true);
        if (result == null) {
            result = fetchBytesInternal(url, false, true);
        }

        return result;
    }

    private static byte[] fetchBytesInternal(String url, boolean useWapProxy, boolean
            retryWap) {
        Object result = null;
        HttpURLConnection conn = null;

        try {
            byte[] noData;
            try {
                String contentType;
                boolean isValidResponse;
                conn = openConnection2(url, "GET", useWapProxy, null);
                int responseCode = conn.getResponseCode();
                // -1 is what HttpURLConnection returns when the response is not valid HTTP, and it
                // is accepted too. Any other code yields null.
                isValidResponse = responseCode == 200 || responseCode == 206 || responseCode ==
                        -1;
                if (isValidResponse) {
                    contentType = conn.getContentType();
                    // getContentType can return null, which is treated here as content that is not
                    // a WAP page.
                    boolean isWapContent = contentType != null && (contentType.indexOf("text/vnd.wap.wml") != -1 || contentType
                            .indexOf("application/vnd.wap.wmlc") != -1);
                    if (isWapContent) {
                        // A WAP page came back instead of the content: retry once
                        if (retryWap) {
                            byte[] retryResult = fetchBytesInternal(url, useWapProxy, false);
                            return retryResult;
                        }
                        return null;
                    }

                    // Reads the body in 1 KiB chunks until end of stream. The finally block closes
                    // the stream and disconnects on every path, including after a retry.
                    result = conn.getInputStream();
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];

                    while (true) {
                        int len = ((InputStream)result).read(buffer);
                        if (len == -1) {
                            byte[] out = bos.toByteArray();
                            return out;
                        }

                        bos.write(buffer, 0, len);
                    }
                }

                noData = null;
            } catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }

            return noData;
        } finally {
            MiscUtils.closeQuietly(result);
            MiscUtils.closeQuietly(conn);
        }
    }

    /**
     * True only for an active mobile-type network whose extra info, lowercased, is exactly cmwap
     * or 3gwap. A missing service, no active network or any exception gives false.
     */
    private static boolean isWapNetwork(Context context) {
        boolean result = false;

        try {
            ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService
                    ("connectivity");
            NetworkInfo networkInfo = null;
            if (connectivityManager != null) {
                networkInfo = connectivityManager.getActiveNetworkInfo();
            }

            if (networkInfo == null) {
                return false;
            }

            boolean typeForMobile = networkInfo.getType() == ConnectivityManager.TYPE_MOBILE;
            if (!typeForMobile) {
                return false;
            }

            String extraInfo = networkInfo.getExtraInfo();
            if (TextUtils.isEmpty(extraInfo)) {
                return false;
            }

            extraInfo = extraInfo.toLowerCase(Locale.getDefault());
            result = extraInfo.equals("cmwap") || extraInfo.equals("3gwap");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return result;
    }

}
