/*
 * Declares profile operations for deleting, saving, querying and clearing all, plus installing the
 * result callback.
 */
package app.protocol;

public interface ProfileService {
    void deleteProfile(int profileId);

    void saveProfile(int profileId, String stat, int value);

    int queryProfile(int profileId, String stat, int value);

    void clearAll();

    // 设置回调
    void setResultCallback(ResultCallback2 callback);
}
