package selbeno;

import java.util.ArrayList;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

/**
 * A batch of sampled records of one process (pid), each serialized into chunks; tid links it to
 * the pid's last verify key and type is tid + 1 (ProfileUtils.buildProfile).
 */
public final class ProcessProfile extends FileEntry {
    static ArrayList<byte[]> defaultChunks = new ArrayList<>();
    public int pid = 0;
    public int tid = 0;
    public int type = 0;
    public int flags = 0;
    public int level = 0;
    public boolean compressed = false;
    public ArrayList<byte[]> chunks = null;

    static {
        defaultChunks.add(new byte[1]);
    }

    @Override
    public FileEntry newInit() {
        return new ProcessProfile();
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(pid, 0);
        out.write(tid, 1);
        out.write(type, 2);
        out.write(flags, 3);
        out.write(level, 4);
        out.write(compressed, 5);
        if (chunks != null) {
            out.write(chunks, 6);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        pid = in.read(pid, 0, true);
        tid = in.read(tid, 1, false);
        type = in.read(type, 2, false);
        flags = in.read(flags, 3, false);
        level = in.read(level, 4, false);
        compressed = in.read(compressed, 5, false);
        chunks = (ArrayList<byte[]>) in.read((Object) defaultChunks, 6, false);
    }
}
