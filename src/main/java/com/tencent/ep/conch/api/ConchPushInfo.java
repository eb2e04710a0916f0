package com.tencent.ep.conch.api;

import java.util.ArrayList;

import app.protocol.FileEntry;
import app.protocol.HexUtil;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;
import app.protocol.JceStructUtil;

/**
 * A command as delivered to a listener: its task, the command, the decoded parameters and, for a
 * revoke, the revoked command.
 */
public class ConchPushInfo {
    public long taskId;
    public long taskSeqno;
    public Conch conch;
    public ArrayList<String> params;
    public RevokeInfo revokeInfo;

    public ConchPushInfo(long taskId, long taskSeqno, Conch conch) {
        this.taskId = taskId;
        this.taskSeqno = taskSeqno;
        this.conch = conch;
    }

    public static class RevokeInfo {
        public int revokeCmdId;
        public int revokeSeqno;

        public RevokeInfo(int revokeCmdId, int revokeSeqno) {
            this.revokeCmdId = revokeCmdId;
            this.revokeSeqno = revokeSeqno;
        }
    }

    /** Hex of a JCE record {0 taskId, 1 taskSeqno, 2 conch}, for the command cache. */
    public static String encode(ConchPushInfo info) {
        if (info == null || info.conch == null) {
            return null;
        }
        return HexUtil.toHex(JceStructUtil.toJceBytes(new Record(info)));
    }

    public static ConchPushInfo decode(String data) {
        if (data == null || data.length() == 0) {
            return null;
        }
        Record record = JceStructUtil.readJceStruct(HexUtil.fromHex(data), new Record(null), false);
        return record == null ? null : new ConchPushInfo(record.taskId, record.taskSeqno, record.conch);
    }

    private static class Record extends FileEntry {
        long taskId;
        long taskSeqno;
        Conch conch;

        Record(ConchPushInfo info) {
            if (info != null) {
                taskId = info.taskId;
                taskSeqno = info.taskSeqno;
                conch = info.conch;
            }
        }

        @Override
        public void readFrom(JceInputStream in) {
            taskId = in.read(taskId, 0, false);
            taskSeqno = in.read(taskSeqno, 1, false);
            conch = (Conch) in.read((FileEntry) new Conch(), 2, false);
        }

        @Override
        public void writeTo(JceOutputStream out) {
            out.write(taskId, 0);
            out.write(taskSeqno, 1);
            out.write(conch, 2);
        }
    }
}
