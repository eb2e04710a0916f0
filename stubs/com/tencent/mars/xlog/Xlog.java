/*
 * Stand-in for mars xlog's Xlog (the maker's native log writer, not served): appends log lines
 * to <logDir>/<prefix>.xlog as plain text.
 */
package com.tencent.mars.xlog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

public class Xlog implements Log.LogImp {
    private static Writer writer;

    public static synchronized void appenderOpen(int level, int mode, String cacheDir, String logDir, String nameprefix,
                                                 int cacheDays, String pubKey) {
        try {
            new File(logDir).mkdirs();
            writer = new FileWriter(new File(logDir, nameprefix + ".xlog"), true);
        } catch (IOException e) {
            writer = null;
        }
    }

    public static void setConsoleLogOpen(boolean open) {
    }

    @Override
    public synchronized void write(String level, String tag, String msg) {
        if (writer != null) {
            try {
                writer.write(level + "/" + tag + ": " + msg + "\n");
            } catch (IOException ignored) {
                // a failed log write is dropped
            }
        }
    }

    @Override
    public synchronized void flush() {
        if (writer != null) {
            try {
                writer.flush();
            } catch (IOException ignored) {
                // nothing to flush to
            }
        }
    }

    @Override
    public synchronized void close() {
        flush();
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException ignored) {
                // already closed
            }
            writer = null;
        }
    }
}
