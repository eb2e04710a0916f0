package app.protocol;

/**
 * A result handed back to the caller. Push form: handles a push from the server and gives the
 * reply to send back (push id, command, reply struct), or null for none. Permission form: the
 * engine's answer to a grant request, each permission's state (0 = granted).
 */
public interface ResultCallback {
    default Triple<Long, Integer, FileEntry> getResult(int seqNo, long pushId, int cmdId, FileEntry push) {
        return null;
    }

    default void onResult(int[] permissions, int[] results) {
    }
}
