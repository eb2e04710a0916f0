package solrabex;

import android.content.Context;
import android.util.SparseArray;

import com.tencent.ep.commonbase.QQPIM.CommList;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.protocol.AppConfig2;
import app.protocol.DownloadItem;
import app.protocol.JceInputStream;
import app.protocol.ServiceLocator;
import app.protocol.TaskCallback;

/**
 * The cloud lists by type ID. A list that is not held yet is fetched from the backend
 * (CMD_GET_LISTS) and stored as a file, the JCE bytes of a CommList, at files/commlist/&lt;typeID&gt;;
 * the file is then read and kept for the process, an earlier file serving when the backend does
 * not answer. The callbacks of a type ID get the result of each fetch.
 */
public class CommListStore {

    /**
     * The cloud list command, ItemListConfig (the type IDs asked for) to EntryListConfig: the
     * project's own choice of number, as the code names none; the stand-in backend serves it.
     */
    public static final int CMD_GET_LISTS = 2610;

    private final SparseArray<CommList> lists = new SparseArray<>();
    private final SparseArray<List<TaskCallback>> callbacks = new SparseArray<>();

    /** The list of typeID, or null when none has arrived. */
    public synchronized CommList getCommList(int typeID) {
        CommList list = lists.get(typeID);
        if (list == null) {
            fetch(typeID);
            list = readList(ServiceLocator.getContext(), typeID);
            if (list != null) {
                lists.put(typeID, list);
            }
        }
        return list;
    }

    /** Locks only the callbacks, so that it does not wait for a fetch. */
    public void registerCallback(int typeID, TaskCallback taskCallback) {
        synchronized (callbacks) {
            List<TaskCallback> l = callbacks.get(typeID);
            if (l == null) {
                l = new ArrayList<>();
                callbacks.put(typeID, l);
            }
            if (!l.contains(taskCallback)) {
                l.add(taskCallback);
            }
        }
    }

    public void registerCallbacks(int[] typeIDs, TaskCallback taskCallback) {
        for (int typeID : typeIDs) {
            registerCallback(typeID, taskCallback);
        }
    }

    /**
     * Asks the backend for typeID, waiting up to 11 s (the request times out at 10 s); a list it
     * sends (ConfigInfo.version is its type ID, payload the CommList) replaces the file. The
     * callbacks get one item: fileid (versionCode) typeID, checkSum (name) and the error code
     * (flags, 0 on success).
     */
    private void fetch(int typeID) {
        ConfigEntry asked = new ConfigEntry();
        asked.id = typeID;
        ItemListConfig request = new ItemListConfig();
        request.items = new ArrayList<>(Collections.singletonList(asked));
        DownloadItem result = new DownloadItem();
        result.versionCode = typeID;
        result.flags = -1;
        CountDownLatch latch = new CountDownLatch(1);
        ServiceLocator.getService(AppConfig2.class).sendRequest(CMD_GET_LISTS, request, new EntryListConfig(), 0,
                (seqNo, cmdId, retCode, dataRetCode, response) -> {
                    if (retCode == 0 && dataRetCode == 0 && response instanceof EntryListConfig) {
                        for (ConfigInfo info : ((EntryListConfig) response).entries) {
                            if (info.version == typeID && save(typeID, info.payload)) {
                                result.name = String.valueOf(info.checksum);
                                result.flags = 0;
                            }
                        }
                    } else {
                        result.flags = retCode != 0 ? retCode : dataRetCode != 0 ? dataRetCode : -1;
                    }
                    latch.countDown();
                }, 10000L);
        try {
            latch.await(11, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        List<TaskCallback> l;
        synchronized (callbacks) {
            l = new ArrayList<>(callbacks.get(typeID, new ArrayList<>()));
        }
        for (TaskCallback callback : l) {
            callback.onListLoaded(Collections.singletonList(result));
        }
    }

    private static boolean save(int typeID, byte[] payload) {
        try {
            File file = new File(ServiceLocator.getContext().getFilesDir(), "commlist" + File.separator + typeID);
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(payload);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static CommList readList(Context context, int typeID) {
        if (context == null) {
            return null;
        }
        File file = new File(context.getFilesDir(), "commlist" + File.separator + typeID);
        if (!file.isFile()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int n = 0;
            while (n < bytes.length) {
                int r = in.read(bytes, n, bytes.length - n);
                if (r < 0) {
                    break;
                }
                n += r;
            }
            CommList list = new CommList();
            list.readFrom(new JceInputStream(bytes));
            return list;
        } catch (Exception e) {
            return null;
        }
    }
}
