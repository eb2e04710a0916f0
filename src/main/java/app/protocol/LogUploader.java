/*
 * Wraps a log string with device and app metadata and queues its upload on the SDK's normal worker
 * thread. The payload is {"arr": [{key15: header, key16: {"log": text}}]}. The header comes from
 * DeviceInfoJson with client type 3, and fillDeviceInfo adds the package name, signature digest
 * and APK size. JSON is built on the caller's thread, and only upload() runs on the worker thread.
 */
package app.protocol;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志上报
 *
 */
public class LogUploader {


    private static String TAG = "";
    /**
     * type is passed through unchanged to UploadManager as the upload's type argument. A null log
     * is dropped before any metadata is gathered.
     */
    public static void log(String log, final int type) {
        if (log == null || !(log instanceof String)) {
            return;
        }

        JSONArray logArray;
        JSONObject root = new JSONObject();
        JSONObject logJson = new JSONObject();

        logArray = new JSONArray();


        final JSONObject logFinal = new JSONObject();

        JSONObject json = DeviceInfoJson.buildBaseInfo(3);

        // If adding the package fields fails, no upload is queued.
        if (!fillDeviceInfo(json)) {
            return;
        }

        try {
            logFinal.put(LogKeys.key(15), json);

            logJson.put("log", log);
            logFinal.put(LogKeys.key(16), logJson);

            logArray.put(logFinal);

            root.put("arr", logArray);

            // Logs only the single record, not the wrapping "arr" object that is uploaded.
            Logger.log(TAG, 1, logFinal.toString());

            WorkerThreads.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    upload(type, root);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false only when JSON insertion throws. Failures inside AppInfo2 already arrive as
     * null, "" or 0 values.
     */
    protected static boolean fillDeviceInfo(JSONObject json) {
        try {
            json.put(LogKeys.key(12), AppInfo2.getPackageName2());
            json.put(LogKeys.key(13), AppInfo2.getSignatureHash());
            int apkSize = AppInfo2.getApkSize();
            json.put(LogKeys.key(14), apkSize);
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Uploads with client type 3 and the stored app id. The callback acts only on error code 161,
     * which it just logs, and every other result is ignored.
     */
    private static void upload(final int type, JSONObject json) {
        if (json == null) {
            return;
        }
        Logger.log(TAG, 0, "" + json);
        UploadManager manager = UploadManager.getInstance();
        manager.upload(3, SdkFacade.getAppId2(), type, json, new UploadCallback() {
            @Override
            public void onResult(int err, JSONObject json) {
                if (err == 161) {
                    Logger.log(TAG, 1, String.format("", 161));
                }
            }
        });
    }
}
