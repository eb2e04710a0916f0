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

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
        }
    }

    public boolean isChunked(String str) throws IOException {
        return isChunkedFollowRedirect(str, 0);
    }

    private boolean isChunkedFollowRedirect(String str, int i) throws IOException {
        String str2;
        DownloadLog.logDebug("HttpBase", "isChunked url : " + str + " redirtTimes : " + i);
        HttpURLConnection connection = openConnection4(str);
        if (connection == null) {
            DownloadLog.logError("HttpBase", "isChunked conn == null");
            return false;
        }
        connection.connect();
        int responseCode = connection.getResponseCode();
        DownloadLog.logInfo("HttpBase", "isChunked statusCode : " + responseCode);
        if (isRedirectStatus(responseCode) && i <= 5 && i >= 0) {
            try {
                str2 = connection.getHeaderField("Location");
            } catch (Exception e) {
                DownloadLog.logErrorWithCause("HttpBase", "isChunked Location  e: ", e);
                str2 = null;
            }
            DownloadLog.logDebug("HttpBase", "isChunked Location url : " + str2);
            if (!TextUtils.isEmpty(str2)) {
                return isChunkedFollowRedirect(str2, i + 1);
            }
        }
        String headerField = connection.getHeaderField("Transfer-Encoding");
        DownloadLog.logDebug("HttpBase", "url : " + str + " chunked : " + headerField + " responseCode : " + connection.getResponseCode() + " isChunked...");
        return "chunked".equals(headerField);
    }

    protected HttpURLConnection openConnection4(String str) {
        try {
            CookieManager cookieManager = new CookieManager();
            cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
            CookieHandler.setDefault(cookieManager);
            HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(str).openConnection();
            httpURLConnection.setConnectTimeout(10000);
            httpURLConnection.setReadTimeout(20000);
            return httpURLConnection;
        } catch (Throwable th) {
            DownloadLog.logErrorWithCause("HttpBase", "getCon (Throwable)", th);
            return null;
        }
    }

    private boolean isRedirectStatus(int i) {
        return i >= 301 && i <= 305;
    }

    public int downloadFile(String str, String str2, int i) {
        DownloadLog.logDebug("HttpBase", "doGetFile url : " + str2 + " savePathName : " + str + " redirtTimes : " + i);
        String str4 = "";
        InputStream inputStream2 = null;
        int i3 = -3000;
        Bundle bundle = new Bundle();
        try {
            if (!TextUtils.isEmpty(str2)) {
                HttpURLConnection connection = openConnection4(str2);
                if (connection == null) {
                    DownloadLog.logError("HttpBase", "doGetFile conn == null");
                    return -6;
                }
                File file = new File(str);
                if (file.exists()) {
                    DownloadLog.logDebug("HttpBase", "doGetFile savePathName : " + str + " exist delete re download...");
                    file.delete();
                }
                connection.connect();
                int responseCode = connection.getResponseCode();
                DownloadLog.logInfo("HttpBase", "doGetFile statusCode : " + responseCode);
                if (isRedirectStatus(responseCode) && i <= 5 && i >= 0) {
                    String headerField;
                    try {
                        headerField = connection.getHeaderField("Location");
                    } catch (Exception e) {
                        DownloadLog.logErrorWithCause("HttpBase", "doGetFile Location  e: ", e);
                        headerField = null;
                    }
                    DownloadLog.logDebug("HttpBase", "doGetFile Location url : " + headerField);
                    if (!TextUtils.isEmpty(headerField)) {
                        i3 = 0;
                        return downloadFile(str, headerField, i + 1);
                    }
                }
                int i2;
                if (responseCode == 200 || responseCode == 206) {
                    i2 = -3000;
                } else {
                    i2 = -3000 - responseCode;
                    if (responseCode != 416) {
                        i3 = i2;
                        return i3;
                    }
                }
                // Reported if an error other than an Exception escapes from here on
                i3 = i2;
                DownloadLog.logInfo("HttpBase", "Transfer-Encoding : " + connection.getHeaderField("Transfer-Encoding"));
                inputStream2 = connection.getInputStream();
                try {
                    OutputStream fileOutputStream = new FileOutputStream(str);
                    byte[] bArr = new byte[1024];
                    int i4 = 0;
                    while (true) {
                        int read = inputStream2.read(bArr);
                        if (read == -1) {
                            break;
                        }
                        fileOutputStream.write(bArr, 0, read);
                        i4 += read;
                    }
                    DownloadLog.logInfo("HttpBase", "doGetFile Save File Length : " + i4);
                    inputStream2.close();
                    fileOutputStream.flush();
                    fileOutputStream.close();
                } catch (IOException e) {
                    // A read error on the body is passed on as a failed download
                    DownloadLog.logErrorWithCause("HttpBase", "chunked get error:", e);
                    throw e;
                }
                i3 = 0;
            }
        } catch (SocketException e3) {
            i3 = -3054;
            str4 = e3.getMessage();
            DownloadLog.logErrorWithCause("HttpBase", "socket error:", e3);
            e3.printStackTrace();
        } catch (SocketTimeoutException e2) {
            i3 = -3055;
            str4 = e2.getMessage();
            DownloadLog.logErrorWithCause("HttpBase", "socket timeout error:", e2);
            e2.printStackTrace();
        } catch (IOException e) {
            i3 = -3056;
            str4 = e.getMessage();
            DownloadLog.logErrorWithCause("HttpBase", "io error:", e);
            e.printStackTrace();
        } catch (Exception e4) {
            i3 = -3000;
            str4 = e4.getMessage();
            DownloadLog.logErrorWithCause("HttpBase", "get error:", e4);
            e4.printStackTrace();
        } finally {
            if (inputStream2 != null) {
                closeQuietly(inputStream2);
            }
            // Every outcome other than success is reported
            if (i3 != 0 && i3 != -7) {
                bundle.putInt("key_errcode", i3);
                bundle.putString("key_errorMsg", str4);
                bundle.putInt("key_sdcardstatus", 1);
                notifyResult(1, bundle);
            }
        }
        return i3;
    }
}
