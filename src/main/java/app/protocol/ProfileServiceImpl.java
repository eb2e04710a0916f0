/*
 * Implements ProfileService by forwarding every call to AppConfig's profile service, and adapts a
 * ResultCallback2 into the ResultCallback that AppConfig expects.
 */
package app.protocol;

import android.content.Intent;

import selbeno.AppConfig;
import selbeno.ResultCallback;

public class ProfileServiceImpl implements ProfileService {
    @Override
    public void clearAll() {
        // Looks up the service on each call rather than caching it.
        AppConfig.getProfileService().clearAll();
    }

    @Override
    public void deleteProfile(int profileId) {
        AppConfig.getProfileService().deleteProfile(profileId);
    }

    @Override
    public void saveProfile(int profileId, String stat, int value) {
        AppConfig.getProfileService().saveProfile(profileId, stat, value);
    }

    @Override
    public void setResultCallback(final ResultCallback2 callback) {
        // The wrapper checks callback for null on each call, so a null callback yields account id
        // 0, a null source and ignored results.
        AppConfig.setResultCallback(new ResultCallback() {
            @Override
            public long getAccountId() {
                if (callback != null)
                    return callback.getAccountId();
                return 0;
            }

            @Override
            public void onResult(int resultCode, Intent data) {
                if (callback != null)
                    callback.onResult(resultCode, data);
            }

            @Override
            public String getSource() {
                if (callback != null)
                    return callback.getSource();
                return null;
            }
        });
    }

    @Override
    public int queryProfile(int profileId, String stat, int value) {
        return AppConfig.getProfileService().queryProfile(profileId, stat, value);
    }

}
