package app.protocol;

/**
 * A profile service whose profiles are synced with the backend (AccountProfileServiceManager keeps
 * one per service id): the sequence number each profile was last synced to, per account.
 */
public interface CloudRecordStore {
    /** Called when the account's profiles are opened. */
    void clear();

    long getLastSeqNo(long accountId, int profileId);

    void saveLastSeqNo(long accountId, int profileId, long seqNo);

    /** Called when a sync of the profile has ended, successfully or not. */
    void setUploading(int profileId, boolean success);
}
