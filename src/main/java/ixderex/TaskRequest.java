/*
 * Carries the stored task number under tag 0 as the body of the request that
 * ConchUpdateManager.confirmUpdate sends; a number of 0 never goes out because confirmUpdate stops
 * first.
 */
package ixderex;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

/**
 * 任务NO
 */
public final class TaskRequest
        extends
        FileEntry {

    public TaskRequest() {
    }

    /**
     * 任务ID
     */
    public long taskNo = 0;

    public FileEntry newInit() {
        return new TaskRequest();
    }

    public void readFrom(JceInputStream _ins) {
        taskNo = _ins.read(taskNo, 0, true);
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(taskNo, 0);
    }
}
