package app.protocol;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Records what the app sends to its backend and keeps its push registrations. */
public class RecordingShark implements AppConfig2 {
    public static final List<Object[]> sent = new CopyOnWriteArrayList<>();
    public static volatile ResultCallback conchPush;

    /**
     * Stands in for the app start until App/AppInitializer build: context holder and services,
     * with this class as the backend channel.
     */
    public static void install(android.app.Application app) {
        sent.clear();
        conchPush = null;
        AppContextHolder2.setAppContext(app);
        ServiceLocator.init(app, new ServiceConfig.Builder().build());
        ServiceLocator.registerService(AppConfig2.class, RecordingShark.class);
        ServiceLocator.registerService(TaskScheduler2.class, TaskSchedulerImpl.class);
    }

    /** The requests sent with cmd so far, decoded into template's type. */
    public static <T extends FileEntry> List<T> sentWith(int cmd, T template) {
        List<T> out = new java.util.ArrayList<>();
        for (Object[] s : sent) {
            if ((int) s[0] == cmd) {
                out.add(JceStructUtil.readJceStruct((byte[]) s[1], (T) template.newInit(), false));
            }
        }
        return out;
    }

    @Override
    public void sendRequest(int cmd, FileEntry req, FileEntry rsp, int flags, ReportCallback cb, long timeout) {
        sent.add(new Object[]{cmd, JceStructUtil.toJceBytes(req)});
        if (cb != null) {
            cb.onFinish(1, cmd, 0, 0, rsp);
        }
    }

    @Override
    public void sendRequestDefault(int cmd, FileEntry req, FileEntry rsp, int flags, ReportCallback cb) {
        sendRequest(cmd, req, rsp, flags, cb, 0);
    }

    @Override
    public void sendRequestWithCallback(int cmd, FileEntry req, int flags, ResultCallback cb) {
        if (cmd == 10010) {
            conchPush = cb;
        }
    }

    @Override
    public String getGuid() {
        return "guid";
    }

    @Override
    public String getDeviceId() {
        return "860000000000042";
    }

    @Override
    public String getCloudUrls() {
        return "";
    }
}
