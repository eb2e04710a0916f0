/*
 * Loads hot search words from list 40907 on the task scheduler and keeps the last usable load for
 * later reads. loadHotWordsAsync posts loadHotWords, which turns each entry with a non-empty data1
 * into a HotWord, with data1 as key and data2 as value. loadHotWords then replaces hotWords and
 * hands the words to the callback. getHotWords returns a copy.
 */
package app.protocol;

import android.text.TextUtils;

import com.tencent.ep.commonbase.QQPIM.CommElementInfo;
import com.tencent.ep.commonbase.QQPIM.CommList;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class HotWordManager {
    private CopyOnWriteArrayList<HotWord> hotWords;

    public interface HotWordCallback {
        void onLoaded(List<HotWord> list);
    }

    private interface Holder {
        public static final HotWordManager instance = new HotWordManager();
    }

    public static HotWordManager getInstance() {
        return Holder.instance;
    }

    public void loadHotWordsAsync(final HotWordCallback hotWordCallback) {
        ServiceLocator.getService(TaskScheduler2.class).post(new Runnable() {
            @Override
            public void run() {
                loadHotWords(hotWordCallback);
            }
        }, "loadHotWordDataAsync");
    }

    private void loadHotWords(HotWordCallback hotWordCallback) {
        CommList commList = ServiceLocator.getService(CommListSource.class).getCommList(40907);
        // A missing or empty list reports null to the callback and keeps the previous hotWords.
        if (commList == null || commList.vctCommList == null || commList.vctCommList.size() == 0) {
            if (hotWordCallback != null) {
                hotWordCallback.onLoaded(null);
            }
            return;
        }
        hotWords = new CopyOnWriteArrayList<>();
        ArrayList arrayList = new ArrayList();
        for (CommElementInfo next : commList.vctCommList) {
            if (!TextUtils.isEmpty(next.data1)) {
                HotWord hotWord = new HotWord();
                hotWord.setKey(next.data1);
                hotWord.setValue(next.data2);
                arrayList.add(hotWord);
            }
        }
        // hotWords gets its own copy of the entries, so the list passed to the callback is a
        // separate object.
        hotWords.addAll(arrayList);
        if (hotWordCallback != null) {
            hotWordCallback.onLoaded(arrayList);
        }
    }

    /**
     * Returns null when nothing is loaded or the last load had no entry with data1 set; otherwise
     * it returns a copy the caller may change.
     */
    public List<HotWord> getHotWords() {
        CopyOnWriteArrayList<HotWord> copyOnWriteArrayList = hotWords;
        if (copyOnWriteArrayList == null || copyOnWriteArrayList.isEmpty()) {
            return null;
        }
        return new ArrayList(hotWords);
    }
}
