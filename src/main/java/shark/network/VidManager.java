package shark.network;

import android.content.Context;
import android.content.Intent;

/**
 * The vid ticket kept in the environment. No request fetches it (the sources name no command for
 * it), so it is never required and requests never wait for it; results are broadcast as
 * action.vid.got / action.tk.got.
 */
public class VidManager {
    private final SharkNetwork network;

    public VidManager(Context context, SharkNetwork network, int envId) {
        this.network = network;
    }

    public boolean isRequired() {
        return false;
    }

    public boolean needsRefresh() {
        return getVid().length() == 0;
    }

    public String getVid() {
        String vid = network.getAppInfo().u();
        return vid == null ? "" : vid;
    }

    public void requestVid(ResultCallback callback) {
        callback.onResult(0, getVid());
    }

    public void sync(boolean force, boolean silent, int reason) {
        if (isRequired() && (force || needsRefresh())) {
            network.refreshRoute();
        }
    }

    public void refresh() {
        network.refreshRoute();
    }

    public void fetch(com.tencent.tmf.shark.api.u callback, com.tencent.tmf.shark.api.o environment, SharkConfig config) {
        callback.a(0, getVid());
    }

    private static void broadcast(Context context, String action, String processName, int code, String key, String value) {
        Intent intent = new Intent(String.format(action, context.getPackageName()));
        intent.setPackage(context.getPackageName());
        intent.putExtra("k.s.p", processName);
        if (key != null) {
            intent.putExtra("k.rc", code);
            intent.putExtra(key, value);
        }
        context.sendBroadcast(intent);
    }

    public static void notifyAddress(Context context, String processName, int code, String vid) {
        broadcast(context, "action.vid.got:%s", processName, code, "k.v", vid);
    }

    public static void requestAddress(Context context, String processName) {
        broadcast(context, "action.get.vid:%s", processName, 0, null, null);
    }

    public static void requestRoute(Context context, String processName) {
        broadcast(context, "action.reg.tk:%s", processName, 0, null, null);
    }

    public abstract class ResultCallback {
        public abstract void onResult(int code, String vid);
    }
}
