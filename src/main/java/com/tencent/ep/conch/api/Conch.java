package com.tencent.ep.conch.api;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

/**
 * One cloud command: its id, sequence, JCE-encoded parameters, validity and tips.
 */
public final class Conch extends FileEntry {
    static Time defaultTime = new Time();
    static Tips defaultTips = new Tips();
    public int cmdId = 0;
    public int conchSeqno = 0;
    public byte[] params = null;
    public Time time = null;
    public Tips tips = null;

    @Override
    public FileEntry newInit() {
        return new Conch();
    }

    @Override
    public void readFrom(JceInputStream in) {
        cmdId = in.read(cmdId, 0, true);
        conchSeqno = in.read(conchSeqno, 1, false);
        params = in.read(new byte[0], 2, false);
        time = (Time) in.read((FileEntry) defaultTime, 3, false);
        tips = (Tips) in.read((FileEntry) defaultTips, 4, false);
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(cmdId, 0);
        out.write(conchSeqno, 1);
        if (params != null) {
            out.write(params, 2);
        }
        if (time != null) {
            out.write(time, 3);
        }
        if (tips != null) {
            out.write(tips, 4);
        }
    }

    /** Validity of a command; validEndTime is in seconds, 0 means no end. */
    public static final class Time extends FileEntry {
        public int validEndTime = 0;

        @Override
        public FileEntry newInit() {
            return new Time();
        }

        @Override
        public void readFrom(JceInputStream in) {
            validEndTime = in.read(validEndTime, 0, false);
        }

        @Override
        public void writeTo(JceOutputStream out) {
            out.write(validEndTime, 0);
        }
    }

    /** Tips shown with a command. */
    public static final class Tips extends FileEntry {
        public int type = 0;
        public String title = "";

        @Override
        public FileEntry newInit() {
            return new Tips();
        }

        @Override
        public void readFrom(JceInputStream in) {
            type = in.read(type, 0, false);
            title = in.readString(1, false);
        }

        @Override
        public void writeTo(JceOutputStream out) {
            out.write(type, 0);
            if (title != null) {
                out.write(title, 1);
            }
        }
    }
}
