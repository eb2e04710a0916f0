/*
 * Static helpers used across the package: hex conversion, string encryption with XteaCipher's
 * default key, masking of text for display, quiet closing of streams, cursors and connections,
 * whole-file reads and writes, and a blocking wrapper around an asynchronous send. encodeString
 * and decodeIfEncoded work as a pair: encoding adds a fixed prefix before the hex ciphertext, and
 * decoding only decrypts text that carries it.
 */
package epac;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import shark.network.XteaCipher;
import app.protocol.ErrorMessages;
import app.protocol.FileEntry;
import app.protocol.ReportCallback;
import app.protocol.AppConfig2;

public class MiscUtils {

    /**
     * Writes two lowercase hex digits per byte, high nibble first. Masking with 0x0f undoes sign
     * extension, so byte -1 gives "ff". An empty array gives an empty string.
     */
    public static String bytesToHex(byte[] bytes) {
        char[] hexArray = "0123456789abcdef".toCharArray();
        StringBuilder hex = new StringBuilder();
        for (int j = 0; j < bytes.length; j++) {
            hex.append(hexArray[(bytes[j] >> 4) & 0x0f]);
            hex.append(hexArray[bytes[j] & 0x0f]);
        }
        return hex.toString();
    }

    public static String getCodeMessage(int code) {
        return ErrorMessages.getErrorMessage(code);
    }

    public static String getCurrentAccount() {
        String result = DelegateProxy.getInstance().getRouteKey();
        return result;
    }

    /**
     * Expects an even-length hex string, and a trailing odd character is dropped. Each digit is
     * taken as c - '0', or c - 'a' + 10 for letters, so "a5" gives 10 and 5, which combine to 0xa5
     * (byte -91). Characters are not checked.
     */
    public static byte[] hexToBytes(String hex) {
        hex = hex.toLowerCase();
        byte[] bytes = new byte[hex.length() / 2];
        byte[] hexChars = hex.getBytes();
        for (int i = 0; i < bytes.length; i++) {
            byte byte1 = (byte) (hexChars[2 * i] - '0');
            if (hexChars[2 * i] >= 'a') {
                byte1 = (byte) (hexChars[2 * i] - 'a' + 10);
            }
            byte byte2 = (byte) (hexChars[2 * i + 1] - '0');
            if (hexChars[2 * i + 1] >= 'a') {
                byte2 = (byte) (hexChars[2 * i + 1] - 'a' + 10);
            }
            byte b = (byte)((byte1 << 4) + byte2);
            bytes[i] = b;
        }
        return bytes;
    }

    /**
     * Null or empty input, and any failure in hex parsing or decryption, give null. The plaintext
     * is read as UTF-8.
     */
    public static String decryptString(String hexText) {
        String result;
        if (TextUtils.isEmpty(hexText)) {
            return null;
        }
        try {
            byte[] encrypted = hexToBytes(hexText);
            byte[] plain = XteaCipher.decryptWithDefaultKey(encrypted, null);
            result = new String(plain, StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
        return result;
    }

    /**
     * UTF-8 bytes are encrypted and returned as lowercase hex. Null or empty input and any
     * exception give null.
     */
    public static String encryptString(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            byte[] plain = text.getBytes(StandardCharsets.UTF_8);
            byte[] bytes = XteaCipher.encryptWithDefaultKey(plain, null);
            return bytesToHex(bytes);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Falls back to the input itself when encryption gives nothing, so null, empty or
     * unencryptable text comes back unchanged and without the prefix.
     */
    public static String encodeString(String text) {
        String result = text;
        String encoded = encryptString(text);
        if (!TextUtils.isEmpty(encoded)) {
            result = "$ectce$" + encoded;
        }
        return result;
    }

    // Values carrying the "$ectce$" prefix hold hex-encoded ciphertext
    public static String decodeIfEncoded(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        } else if (!text.startsWith("$ectce$")) {
            return text;
        } else {
            // 7 is the length of the prefix, so only the hex part is decrypted. A bad payload
            // makes decryptString return null.
            String substr = text.substring(7);
            return decryptString(substr);
        }
    }

    /**
     * Always returns an empty string; ctx is ignored.
     */
    public static String getEmptyString(Context ctx) {
        return "";
    }

    /**
     * Keeps the first two and last two characters and puts one asterisk per inner character; for
     * example, "abcdef" becomes "ab**ef". Null and text of four characters or fewer are returned
     * as is.
     */
    public static String maskStart(String text) {
        String result = text;
        if (!TextUtils.isEmpty(text) && text.length() > 4) {
            StringBuffer sb = new StringBuffer();
            sb.append(text, 0, 2);
            int i = 2;
            for (; i < text.length() - 2; i++) {
                sb.append("*");
            }

            sb.append(text.substring(text.length() - 2));
            result = sb.toString();
        }

        return result;
    }

    /**
     * For 11 or more characters, keeps the first 3 and last 4 with exactly four asterisks between,
     * whatever the length; for example, "12345678901" gives "123****8901". Shorter input is
     * returned unchanged.
     */
    public static String maskPhone(String phoneNumber) {
        String masked = phoneNumber;
        if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.length() >= 11) {
            String head = phoneNumber.substring(0, 3);
            String tail = phoneNumber.substring(phoneNumber.length() - 4);
            masked = head + "****" + tail;
        }
        return masked;
    }

    /**
     * Handles Cursor, InputStream, OutputStream and HttpURLConnection, which is disconnected
     * rather than closed. Other types are ignored, and every exception is swallowed.
     */
    public static void closeQuietly(Object obj) {
        if (obj == null) {
            return;
        }

        try {
            Cursor cursor;
            if (obj instanceof Cursor) {
                cursor = (Cursor)obj;
                cursor.close();
            } else if (obj instanceof InputStream) {
                InputStream iS = (InputStream)obj;
                iS.close();
            } else if (obj instanceof OutputStream) {
                OutputStream oS = (OutputStream)obj;
                oS.close();
            } else if (obj instanceof HttpURLConnection) {
                HttpURLConnection conn = (HttpURLConnection)obj;
                conn.disconnect();
            }
        } catch (Exception ex) {
            // ignored
        }
    }

    /**
     * Parent directories are created before reading. Any exception, including a missing file,
     * returns null instead of throwing.
     */
    public static byte[] readFileBytes(File file) {
        byte[] bytes = null;
        FileInputStream fis = null;


        try {
            file.getParentFile().mkdirs();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            fis = new FileInputStream(file);
            byte[] buffer = new byte[1024];

            int read;
            while ((read = fis.read(buffer)) != -1) {
                bos.write(buffer, 0, read);
            }

            return bos.toByteArray();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            closeQuietly(fis);
        }
        return bytes;
    }

    /**
     * Returns true only after the bytes were written and flushed. Null bytes return false without
     * touching the file, and an existing file is overwritten.
     */
    public static boolean writeFileBytes(File file, byte[] bytes) {
        boolean result = false;
        FileOutputStream fos = null;

        if (bytes == null) {
            return false;
        }

        try {
            file.getParentFile().mkdirs();
            fos = new FileOutputStream(file);
            fos.write(bytes);
            fos.flush();
            result = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            closeQuietly(fos);
        }

        return result;
    }

    public static boolean isEmptyList(List<?> list) {
        if (list == null) {
            return true;
        } else {
            return list.size() == 0;
        }
    }

    /**
     * Reports the pair [cmd, flag] with cmd as the key.
     */
    public static void reportStat(int cmd, int flag) {
        ArrayList<Integer> list = new ArrayList<>();
        list.add(cmd);
        list.add(flag);
        FeatureReporter.reportIntList(cmd, list);
    }

    // Sends the request and blocks until the callback fires or the timeout elapses
    public static FileEntry sendSync(AppConfig2 service, final String tag, final int reqCmd,
                                     FileEntry reqData, int rspCmd, FileEntry rspData, long timeout) {
        // Single-element arrays hold the result and the done flag so that the anonymous callback
        // can set them; both are read and written under lock.
        final FileEntry[] recvData = new FileEntry[1];
        final boolean[] done = new boolean[1];
        final Object lock = new Object();
        service.send(reqCmd, reqData, rspData, 0, new ReportCallback() {
            @Override
            public void onFinish(int seqNo, int respCmd, int retCode, int dataRetCode, FileEntry
                    data) {

                EpLogger.debug(tag , "[sendSharkSync] reqCmd: " + reqCmd);
                EpLogger.debug(tag , "[sendSharkSync] rspCmd: " + respCmd);
                EpLogger.debug(tag , "[sendSharkSync] retCode: " + retCode);
                EpLogger.debug(tag , "[sendSharkSync] dataRetCode: " + dataRetCode);
                synchronized (lock) {
                    recvData[0] = data;
                    done[0] = true;
                    lock.notify();
                }

            }
        }, timeout);

        synchronized (lock) {
            try {
                // A callback that has already answered (also one run inside send) is not waited
                // for. A timeout of 0 waits with no limit.
                if (!done[0]) {
                    lock.wait(timeout);
                }
            } catch (Exception e) {
                EpLogger.errorWithThrowable("MiscHelper", "lock.wait(timeout); (Exception)", e);
            }
        }
        // Null when the wait timed out, was interrupted, or the callback delivered no data.
        return recvData[0];
    }
}
