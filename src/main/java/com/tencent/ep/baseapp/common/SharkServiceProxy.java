/*
 * Implements AppConfig2 on top of the shark service returned by SharkManager.get(), forwarding
 * requests and the guid and device-id lookups to it. With no service present, each call does
 * nothing or returns "". The constructor creates the manager and registers a callback adapter with
 * the key, app id, host and port read from one SharkConfig. The request callbacks are adapted
 * between the AppConfig2 types and the shark API types in both directions.
 */
package com.tencent.ep.baseapp.common;

import com.tencent.tmf.shark.api.SharkCallback;
import com.tencent.tmf.shark.api.SharkPushListener;
import com.tencent.tmf.shark.api.af;
import com.tencent.tmf.shark.api.i;

import app.protocol.AppConfig2;
import app.protocol.FileEntry;
import app.protocol.ReportCallback;
import app.protocol.ResultCallback;
import app.protocol.ServiceLocator;
import app.protocol.SharkCallbackAdapter;
import app.protocol.SharkConfig;
import app.protocol.SharkManager;
import app.protocol.Triple;

public class SharkServiceProxy implements AppConfig2 {

    public SharkServiceProxy() {
        SharkManager manager = SharkManager.create(ServiceLocator.getContext());

        SharkConfig sharkConfig = new SharkConfig();
        manager.register(new SharkCallbackAdapter(sharkConfig), sharkConfig.getKey(),
                sharkConfig.getAppId(), sharkConfig.getHost(), sharkConfig.getPort());
    }

    /**
     * A synchronized static accessor; the callers here treat its result as possibly null.
     */
    public static synchronized i getSharkService() {
        return SharkManager.get();
    }

    @Override
    public void sendRequest(int cmd, FileEntry req, FileEntry rsp, int flags, ReportCallback callback, long timeout) {
        i sharkService = getSharkService();
        if (sharkService != null) {
            // With no callback, cb stays null and the request is still sent.
            SharkCallback cb = null;
            if (callback != null) {
                cb = new SharkCallback() {
                    @Override
                    public void a(int ret, int err, int seq, int count, FileEntry rsp) {
                        callback.onFinish(ret, err, seq, count, rsp);
                    }
                };
            }

            sharkService.a(cmd, req, rsp, flags, cb, timeout);
        }
    }

    @Override
    public void sendRequestDefault(int cmd, FileEntry req, FileEntry rsp, int flags, ReportCallback callback) {
        // Uses a timeout of 0 as the default.
        sendRequest(cmd, req, rsp, flags, callback, 0L);
    }

    @Override
    public void sendRequestWithCallback(int cmd, FileEntry req, int flags, ResultCallback callback) {
        i sharkService = getSharkService();
        // A null callback drops the request entirely, unlike sendRequest.
        if (sharkService != null && callback != null) {
            sharkService.a(cmd, req, flags, new SharkPushListener() {
                @Override
                public af<Long, Integer, FileEntry> a(int ret, long cmd, int seq, FileEntry rsp) {
                    if (callback != null) {
                        Triple<Long, Integer, FileEntry> result = callback.getResult(ret, cmd, seq, rsp);
                        if (result != null) {
                            // Copies the callback's Triple into the shark API's af in the same
                            // field order; a null Triple yields a null reply.
                            return new af<>(result.first, result.second, result.third);
                        }
                    }
                    return null;
                }
            });
        }
    }

    /** No cloud scheduler is configured for the downloader: it fetches the URLs it is given. */
    @Override
    public String getCloudUrls() {
        return null;
    }

    @Override
    public String getGuid() {
        i sharkService = getSharkService();
        if (sharkService != null) {
            // The guid comes from a() and the device id from b() on the service.
            return sharkService.a();
        }
        // Returns an empty string, not null, when no service is present.
        return "";
    }

    @Override
    public String getDeviceId() {
        i sharkService = getSharkService();
        if (sharkService != null) {
            return sharkService.b();
        }

        return "";
    }
}
