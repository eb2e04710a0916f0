package app.protocol;

import com.tencent.ep.commonbase.QQPIM.CommList;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the elements of the education catalogue (cloud list 40892) from the CommListSource.
 */
public class DataLoader {

    /** Receives the catalogue's elements; the list is empty when no catalogue has arrived. */
    public interface Callback {
        void onLoaded(List list);
    }

    private static final int CATALOGUE_ID = 40892;
    private static final DataLoader instance = new DataLoader();

    public static DataLoader getInstance() {
        return instance;
    }

    /**
     * @param async true to read on the scheduler thread, false to read and call back at once on
     *              the caller's thread
     */
    public void load(boolean async, Callback callback) {
        if (async) {
            ServiceLocator.getService(TaskScheduler2.class).post(() -> load(false, callback), "DataLoader");
            return;
        }
        CommList commList = ServiceLocator.getService(CommListSource.class).getCommList(CATALOGUE_ID);
        List list = commList == null || commList.vctCommList == null
                ? new ArrayList() : new ArrayList(commList.vctCommList);
        if (callback != null) {
            callback.onLoaded(list);
        }
    }
}
