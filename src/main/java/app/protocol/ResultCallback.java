package app.protocol;

/**
 * Handles a push from the server and gives the reply to send back (push id, command, reply
 * struct), or null for none.
 */
public interface ResultCallback {
    Triple<Long, Integer, FileEntry> getResult(int seqNo, long pushId, int cmdId, FileEntry push);
}
