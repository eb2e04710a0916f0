/*
 * Small file helpers for reading, writing and deleting that report failure through their return
 * values. readAllBytes is the exception and lets open and read errors propagate as IOException.
 * Streams are closed through closeQuietly, which ignores null and any error from close.
 */
package com.tencent.turingfd.sdk.report;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;

public class FileUtils {

    // Returns null for an empty file and "" when the file cannot be read.
    public static String readFirstLine(File file) {
        String result = "";
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            result = reader.readLine();
        } catch (Throwable th) {
        } finally {
            closeQuietly(reader);
        }
        return result;
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable th) {
            }
        }
    }

    public static boolean writeBytes(String filePath, byte[] bytes) {
        BufferedOutputStream bos = null;
        try {
            // FileOutputStream truncates an existing file; if a write fails, the stream is closed
            // and false is returned, possibly leaving a partial file behind.
            bos = new BufferedOutputStream(new FileOutputStream(filePath));
            bos.write(bytes);
            bos.flush();
        } catch (Throwable th) {
            closeQuietly(bos);
            return false;
        }
        // On the success path the close comes after flush, so a close error cannot turn the true
        // result into false.
        closeQuietly(bos);
        return true;
    }

    public static byte[] readFileBytes(String filePath) {
        File file = new File(filePath);
        RandomAccessFile fis = null;
        byte[] result;
        try {
            fis = new RandomAccessFile(file, "r");
            long longLen = fis.length();
            // Lengths above Integer.MAX_VALUE fail this round-trip check; for example
            // 3,000,000,000 casts to -1,294,967,296, so an empty array is returned instead of a
            // truncated read.
            int sLen = (int) longLen;
            if (sLen != longLen) {
                throw new IOException("");
            }
            result = new byte[sLen];
            fis.readFully(result);
        } catch (Throwable e) {
            // A missing file, a read error and an oversize file all give an empty array here,
            // never null.
            result = new byte[]{};
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException ee) {
                    ee.printStackTrace();
                }
            }
        }
        return result;
    }

    private static final String READ_FILE_FAIL_MSG = "";

    public static byte[] readAllBytes(String path) throws IOException {
        FileInputStream is = null;
        ByteArrayOutputStream bos = null;
        byte[] result;
        try {
            is = new FileInputStream(path);
            // available() only sizes the initial buffer; the loop reads 4 KiB chunks until end of
            // stream, so the whole file is collected whatever available() reported.
            bos = new ByteArrayOutputStream(is.available());
            byte[] buffer = new byte[4 * 1024];
            while (true) {
                int read = is.read(buffer);
                if (-1 == read) {
                    break;
                }
                bos.write(buffer, 0, read);
            }
            result = bos.toByteArray();
            if (result == null) {
                result = READ_FILE_FAIL_MSG.getBytes();
            }
        } finally {
            closeQuietly(is);
            closeQuietly(bos);
        }
        return result;
    }

    /**
     * Returns at most maxLen bytes from the start of the file, or null when the file is absent,
     * yields no bytes or cannot be read; maxLen 0 also gives null because curLen stays 0, and a
     * negative maxLen fails the allocation and returns null.
     */
    public static byte[] readBytes(String path, int maxLen) {
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        FileInputStream fis = null;
        byte[] result;
        try {
            fis = new FileInputStream(file);
            result = new byte[maxLen];
            int curLen = 0;
            while (true) {
                int restLen = maxLen - curLen;
                // read may return fewer bytes than requested, so the offset advances by each
                // result; with maxLen 10 and a 6-byte file the reads return 6 and then -1.
                int ret = fis.read(result, curLen, restLen);
                if (ret == -1) {
                    break;
                }
                curLen += ret;
                if (curLen >= maxLen) {
                    break;
                }
            }
            if (curLen == 0) {
                return null;
            }
            // Short files are copied into an exact-size array, so the array length equals the
            // number of bytes read.
            if (curLen < maxLen) {
                byte[] newBuf = new byte[curLen];
                System.arraycopy(result, 0, newBuf, 0, curLen);
                result = newBuf;
            }
        } catch (Throwable th) {
            result = null;
        } finally {
            closeQuietly(fis);
        }
        return result;
    }

    /**
     * Deletes children depth-first before the directory itself and reports only the final delete;
     * a child that cannot be removed leaves the directory non-empty, so its delete returns false,
     * while a path that does not exist counts as deleted.
     */
    public static boolean deleteRecursively(File f) {
        if (!f.exists()) {
            return true;
        }
        if (!f.isDirectory()) {
            boolean isDelete = false;
            try {
                isDelete = f.delete();
            } catch (Throwable th) {
            }
            return isDelete;
        }
        // listFiles returns null on an I/O error, in which case only the directory's own delete is
        // attempted.
        File[] files = f.listFiles();
        if (files != null) {
            for (File child : files) {
                deleteRecursively(child);
            }
        }
        boolean isDelete = false;
        try {
            isDelete = f.delete();
        } catch (Throwable th) {
        }
        return isDelete;
    }
}
