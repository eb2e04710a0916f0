/*
 * Downloads a URL into a file over HttpURLConnection, and can also test whether a URL answers with
 * chunked transfer encoding. Both paths open connections through openConnection4. On a 301–305
 * status they call themselves again with the Location header, carrying the redirect count as an
 * argument. downloadFile returns 0 or a negative code and passes failures to the inherited
 * notifyResult as an error bundle. isChunked reports nothing and lets connection errors propagate
 * as IOException.
 */
package app.protocol;

import android.os.Bundle;
import android.text.TextUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;

public class HttpDownloader2 extends BaseNetwork {

    /**
     * Null is ignored and an IOException from close is swallowed, so this can run in a finally
     * block without replacing the download's own result; other exceptions still propagate.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
        }
    }

    /**
     * Starts the redirect count at 0; errors from connect or the status read are thrown to the
     * caller rather than turned into false.
     */
    public boolean isChunked(String url) throws IOException {
        return isChunkedFollowRedirect(url, 0);
    }

    private boolean isChunkedFollowRedirect(String url, int redirects) throws IOException {
        String location;
        DownloadLog.logDebug("HttpBase", "isChunked url : " + url + " redirtTimes : " + redirects);
        HttpURLConnection connection = openConnection4(url);
        if (connection == null) {
            DownloadLog.logError("HttpBase", "isChunked conn == null");
            return false;
        }
        connection.connect();
        int responseCode = connection.getResponseCode();
        DownloadLog.logInfo("HttpBase", "isChunked statusCode : " + responseCode);
        // Redirects are followed only while the count is 0 to 5, so a call started at 0 makes up
        // to six hops. A non-redirect status, a negative count or a missing Location falls
        // through, and the current response's header is checked instead.
        if (isRedirectStatus(responseCode) && redirects <= 5 && redirects >= 0) {
            try {
                location = connection.getHeaderField("Location");
            } catch (Exception e) {
                DownloadLog.logErrorWithCause("HttpBase", "isChunked Location  e: ", e);
                location = null;
            }
            DownloadLog.logDebug("HttpBase", "isChunked Location url : " + location);
            if (!TextUtils.isEmpty(location)) {
                return isChunkedFollowRedirect(location, redirects + 1);
            }
        }
        // Only the exact, case-sensitive value chunked counts; a missing header or a value such as
        // gzip, chunked yields false.
        String headerField = connection.getHeaderField("Transfer-Encoding");
        DownloadLog.logDebug("HttpBase", "url : " + url + " chunked : " + headerField + " responseCode : " + connection.getResponseCode() + " isChunked...");
        return "chunked".equals(headerField);
    }

    /**
     * Each call installs a fresh CookieManager as the process-wide default, accepting cookies only
     * from the server that set them. It then opens the connection with a 10 s connect timeout and
     * a 20 s read timeout. Any Throwable, such as one from a malformed URL, is logged and becomes
     * null.
     */
    protected HttpURLConnection openConnection4(String url) {
        try {
            CookieManager cookieManager = new CookieManager();
            cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
            CookieHandler.setDefault(cookieManager);
            HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
            httpURLConnection.setConnectTimeout(10000);
            httpURLConnection.setReadTimeout(20000);
            return httpURLConnection;
        } catch (Throwable th) {
            DownloadLog.logErrorWithCause("HttpBase", "getCon (Throwable)", th);
            return null;
        }
    }

    /**
     * Only 301 to 305 count as redirects; 307 and 308 go through the normal status handling.
     */
    private boolean isRedirectStatus(int statusCode) {
        return statusCode >= 301 && statusCode <= 305;
    }

    /**
     * Returns 0 on success. Failure codes are -6 when no connection opens, and -3000 minus the
     * status for a rejected status (404 gives -3404). Socket, timeout and other I/O failures give
     * -3054, -3055 and -3056, and an empty url or any other Exception gives -3000. Pass 0 for
     * redirects; a negative value turns off redirect following.
     */
    public int downloadFile(String savePath, String url, int redirects) {
        DownloadLog.logDebug("HttpBase", "doGetFile url : " + url + " savePathName : " + savePath + " redirtTimes : " + redirects);
        String errorMsg = "";
        InputStream inputStream = null;
        // Starts as the generic failure, so an empty url skips all work and is reported and
        // returned as -3000.
        int result = -3000;
        Bundle bundle = new Bundle();
        try {
            if (!TextUtils.isEmpty(url)) {
                HttpURLConnection connection = openConnection4(url);
                if (connection == null) {
                    DownloadLog.logError("HttpBase", "doGetFile conn == null");
                    return -6;
                }
                // Any existing file is removed before connecting, even if the download then fails.
                File file = new File(savePath);
                if (file.exists()) {
                    DownloadLog.logDebug("HttpBase", "doGetFile savePathName : " + savePath + " exist delete re download...");
                    file.delete();
                }
                connection.connect();
                int responseCode = connection.getResponseCode();
                DownloadLog.logInfo("HttpBase", "doGetFile statusCode : " + responseCode);
                // A call made with redirects at 6 treats a 302 as an ordinary status and returns
                // -3302.
                if (isRedirectStatus(responseCode) && redirects <= 5 && redirects >= 0) {
                    String headerField;
                    try {
                        headerField = connection.getHeaderField("Location");
                    } catch (Exception e) {
                        DownloadLog.logErrorWithCause("HttpBase", "doGetFile Location  e: ", e);
                        headerField = null;
                    }
                    DownloadLog.logDebug("HttpBase", "doGetFile Location url : " + headerField);
                    if (!TextUtils.isEmpty(headerField)) {
                        // Setting 0 before returning keeps this level's finally from reporting;
                        // the recursive call reports its own outcome, so each failure is reported
                        // once.
                        result = 0;
                        return downloadFile(savePath, headerField, redirects + 1);
                    }
                }
                int failCode;
                // 200 and 206 go on to read the body, and so does 416, with result preset to
                // -3416. Every other status returns -3000 minus the code at once, and the finally
                // block still reports it.
                if (responseCode == 200 || responseCode == 206) {
                    failCode = -3000;
                } else {
                    failCode = -3000 - responseCode;
                    if (responseCode != 416) {
                        result = failCode;
                        return result;
                    }
                }
                // Reported if an error other than an Exception escapes from here on
                result = failCode;
                DownloadLog.logInfo("HttpBase", "Transfer-Encoding : " + connection.getHeaderField("Transfer-Encoding"));
                inputStream = connection.getInputStream();
                try {
                    OutputStream fileOutputStream = new FileOutputStream(savePath);
                    // Copies in 1 KB chunks until read returns -1; total is only logged.
                    byte[] buffer = new byte[1024];
                    int total = 0;
                    while (true) {
                        int read = inputStream.read(buffer);
                        if (read == -1) {
                            break;
                        }
                        fileOutputStream.write(buffer, 0, read);
                        total += read;
                    }
                    DownloadLog.logInfo("HttpBase", "doGetFile Save File Length : " + total);
                    inputStream.close();
                    fileOutputStream.flush();
                    fileOutputStream.close();
                } catch (IOException e) {
                    // A read error on the body is passed on as a failed download
                    DownloadLog.logErrorWithCause("HttpBase", "chunked get error:", e);
                    throw e;
                }
                // Reached only when the copy finished without throwing.
                result = 0;
            }
        } catch (SocketException e) {
            // SocketTimeoutException is not a subclass of SocketException, so it reaches its own
            // handler. Any other IOException, including one rethrown from the copy loop, becomes
            // -3056.
            result = -3054;
            errorMsg = e.getMessage();
            DownloadLog.logErrorWithCause("HttpBase", "socket error:", e);
            e.printStackTrace();
        } catch (SocketTimeoutException e) {
            result = -3055;
            errorMsg = e.getMessage();
            DownloadLog.logErrorWithCause("HttpBase", "socket timeout error:", e);
            e.printStackTrace();
        } catch (IOException e) {
            result = -3056;
            errorMsg = e.getMessage();
            DownloadLog.logErrorWithCause("HttpBase", "io error:", e);
            e.printStackTrace();
        } catch (Exception e) {
            result = -3000;
            errorMsg = e.getMessage();
            DownloadLog.logErrorWithCause("HttpBase", "get error:", e);
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                closeQuietly(inputStream);
            }
            // Every outcome other than success is reported
            if (result != 0 && result != -7) {
                // The bundle carries the code, the exception message (empty when no exception was
                // caught) and key_sdcardstatus, which is always 1.
                bundle.putInt("key_errcode", result);
                bundle.putString("key_errorMsg", errorMsg);
                bundle.putInt("key_sdcardstatus", 1);
                notifyResult(1, bundle);
            }
        }
        return result;
    }
}
