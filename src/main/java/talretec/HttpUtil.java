/*
 * Fetches a URL's body as bytes over HttpURLConnection for the carrier flow, optionally bound to a
 * given android.net.Network. getIspBytes first goes through the carrier WAP gateway when the
 * active mobile network reports a cmwap or 3gwap APN. If that returns nothing, it makes a direct
 * request. fetchBytes follows 302 redirects by recursion and fetches once more when the server
 * answers with WML content. Any other status or exception gives null, so callers only check for
 * null.
 */
package talretec;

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

public class HttpUtil {

    /**
     * True only for an active mobile connection whose extra info, lowercased, is exactly cmwap or
     * 3gwap. A missing service or info, or any exception, yields false.
     */
    private static boolean isWapNetwork(Context context) {
        boolean result = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                return result;
            }
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo == null) {
                return result;
            }
            if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                String extraInfo = networkInfo.getExtraInfo();
                if (TextUtils.isEmpty(extraInfo)) {
                    return result;
                }
                // Lowercasing makes CMWAP and cmwap match alike.
                extraInfo = extraInfo.toLowerCase(Locale.getDefault());
                result = extraInfo.equals("cmwap") || extraInfo.equals("3gwap");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * When network is non-null it must be an android.net.Network, and the request is bound to that
     * network, which needs API 21. A null network uses the default route.
     */
    @TargetApi(21)
    private static HttpURLConnection openConnection(String url, String method,
                                                    boolean is4Isp, Object network) throws IOException {
        HttpURLConnection connection;
        if (!is4Isp) {
            URL requestUrl = new URL(url);
            if (network == null) {
                connection = (HttpURLConnection) requestUrl.openConnection();
            } else {
                connection = (HttpURLConnection)((Network) network).openConnection(requestUrl);
            }
        } else {
            // 经运营商 WAP 网关代理访问，原主机放入 X-Online-Host
            Uri uri = Uri.parse(url);
            // Keeps the original host, plus the port when the URL names one, for the X-Online-Host
            // header; for example, host h with port 8080 gives h:8080.
            String hostName = uri.getHost();
            int port = uri.getPort();
            // Uri.getPort returns -1 when the URL names no port, and the header then carries the
            // bare host.
            if (port != -1) {
                hostName = hostName + ":" + port;
            }
            // Swaps the URL's authority for the proxy authority from the account.wapProxy system
            // property, or its built-in default. The request then goes to the gateway while the
            // path and query stay the same.
            URL requestUrl = new URL(url.replace(uri.getAuthority(),
                    System.getProperty("account.wapProxy", "127.0.0.1:38081")));
            if (network == null) {
                connection = (HttpURLConnection) requestUrl.openConnection();
            } else {
                connection = (HttpURLConnection)((Network) network).openConnection(requestUrl);
            }
            connection.setRequestProperty("X-Online-Host", hostName);
            connection.setRequestProperty("Host", System.getProperty("account.wapProxy", "127.0.0.1:38081"));
        }
        // Timeouts are 20 s to connect and 30 s to read, for both direct and gateway connections.
        connection.setRequestMethod(method);
        connection.setConnectTimeout(20000);
        connection.setReadTimeout(30000);
        return connection;
    }

    public static byte[] getIspBytes(Context context, String url, Object network) {
        // The first attempt uses the gateway only when isWapNetwork says so. Any null result,
        // whatever the cause, leads to one direct attempt, so on a non-WAP network the same direct
        // request can run twice.
        byte[] bytes = fetchBytes(url, isWapNetwork(context), true, network);
        if (bytes == null) {
            bytes = fetchBytes(url, false, true, network);
        }

        // A null result is logged with length -1 and an empty body.
        IspLog.debug("HttpUtil", "get4Isp url : " + url
                + " byte : " + (bytes == null ? -1 : bytes.length)
                + " str : " + (bytes == null ? "" : new String(bytes)));
        return bytes;
    }

    public static byte[] fetchBytes(String url, boolean is4Isp,
                                  boolean isGet, Object network) {
        HttpURLConnection connection = null;
        InputStream is = null;

        try {
            // The request method is always GET; isGet only decides whether a redirect or a WML
            // response may be retried.
            connection = openConnection(url, "GET", is4Isp, network);
            int code = connection.getResponseCode();
            IspLog.debug("HttpUtil", "urlStr : " + url + " retcode : " + code);
            // A 302 response is followed by recursing on its Location header with the same flags;
            // with isGet false it yields null instead.
            if (code == HttpURLConnection.HTTP_MOVED_TEMP) {
                if (isGet) {
                    String redirectUrl = connection.getHeaderField("Location");
                    IspLog.debug("HttpUtil", "redirectUrl " + redirectUrl + " get4Isp");
                    return fetchBytes(redirectUrl, is4Isp, isGet, network);
                }
                return null;
            }
            // getResponseCode returns -1 when no status code can be read, and that case is handled
            // like success here.
            if (code == HttpURLConnection.HTTP_OK || code == HttpURLConnection.HTTP_PARTIAL || code == -1) {
                String contentType = connection.getContentType();
                // WML content types are not returned as data. The first time, the same URL is
                // fetched again with isGet false; a second WML answer, or a later 302, then gives
                // null.
                if (contentType != null && (contentType.indexOf("text/vnd.wap.wml") != -1
                        || contentType.indexOf("application/vnd.wap.wmlc") != -1)) {
                    if (isGet) {
                        IspLog.debug("HttpUtil", "contentType : " + contentType + " retry...");
                        return fetchBytes(url, is4Isp, false, network);
                    }
                    return null;
                }
                is = connection.getInputStream();
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                // Reads the whole body into memory in 1 KB chunks until end of stream.
                byte[] buffer = new byte[1024];
                int len;
                while ((len = is.read(buffer)) != -1) {
                    bos.write(buffer, 0, len);
                }
                byte[] bs = bos.toByteArray();
                IspLog.debug("HttpUtil", "result : " + bos.toString());
                return bs;
            }
            IspLog.debug("HttpUtil", "code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL && code != -1");
            return null;
        } catch (Exception ex) {
            IspLog.debugWithThrowable("HttpUtil", "urlStr : " + url + " Exception ", ex);
            return null;
        } finally {
            DeviceUtil.closeQuietly(is);
            DeviceUtil.closeQuietly((Object) null);
            DeviceUtil.closeQuietly(connection);
        }
    }
}
