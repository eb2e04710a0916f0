package solrabex;

import android.content.Context;
import android.util.SparseArray;

import com.tencent.ep.commonbase.QQPIM.CommList;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import app.protocol.JceInputStream;
import app.protocol.ServiceLocator;
import app.protocol.TaskCallback;

/**
 * The cloud lists by type ID. A list arrives as a file, the JCE bytes of a CommList, at
 * files/commlist/&lt;typeID&gt;; it is read once and kept. Callbacks are kept per type ID.
 */
public class CommListStore {

    private final SparseArray<CommList> lists = new SparseArray<>();
    private final SparseArray<List<TaskCallback>> callbacks = new SparseArray<>();

    /** The list of typeID, or null when none has arrived. */
    public synchronized CommList getCommList(int typeID) {
        CommList list = lists.get(typeID);
        if (list == null) {
            list = readList(ServiceLocator.getContext(), typeID);
            if (list != null) {
                lists.put(typeID, list);
            }
        }
        return list;
    }

    public synchronized void registerCallback(int typeID, TaskCallback taskCallback) {
        List<TaskCallback> l = callbacks.get(typeID);
        if (l == null) {
            l = new ArrayList<>();
            callbacks.put(typeID, l);
        }
        if (!l.contains(taskCallback)) {
            l.add(taskCallback);
        }
    }

    public void registerCallbacks(int[] typeIDs, TaskCallback taskCallback) {
        for (int typeID : typeIDs) {
            registerCallback(typeID, taskCallback);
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
