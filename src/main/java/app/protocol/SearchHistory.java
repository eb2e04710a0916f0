/*
 * Keeps the search history in memory, newest first, and mirrors it to SearchHistoryStore as one
 * string with entries separated by backticks. loadHistory reads that string once, and each change
 * calls saveHistory, which rewrites the whole string. Changes made before loadHistory save only
 * the in-memory entries, replacing what was stored.
 */
package app.protocol;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class SearchHistory {
    /**
     * Set before reading, so later calls never reload, even when the stored string was empty.
     */
    private boolean loaded = false;
    private LinkedList<String> history = new LinkedList<>();

    private interface Holder {
        public static final SearchHistory instance = new SearchHistory();
    }

    public static SearchHistory getInstance() {
        return Holder.instance;
    }

    public void loadHistory() {
        if (!loaded) {
            loaded = true;
            String histories = SearchHistoryStore.getInstance().getSearchHistories();
            if (!TextUtils.isEmpty(histories)) {
                for (String history : histories.split("`")) {
                    if (!TextUtils.isEmpty(history)) {
                        this.history.addLast(history);
                    }
                }
            }
        }
    }

    public void addHistory(String value) {
        if (!TextUtils.isEmpty(value)) {
            // Removing first keeps each value once; adding an existing value moves it to the
            // front.
            this.history.remove(value);
            this.history.addFirst(value);
            saveHistory();
        }
    }

    public boolean removeHistory(String value) {
        boolean isSuccess = false;
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        if (!this.history.isEmpty()) {
            // Removes the first equal entry; the string is saved whether or not anything was
            // removed.
            isSuccess = this.history.remove(value);
        }
        saveHistory();
        return isSuccess;
    }

    /**
     * Returns false whether or not entries were cleared.
     */
    public boolean clearHistory() {
        if (!this.history.isEmpty()) {
            this.history.clear();
        }
        saveHistory();
        return false;
    }

    /**
     * An empty history is written as an empty string, so clearing everything replaces the old
     * stored string.
     */
    public void saveHistory() {
        if (!this.history.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            int size = this.history.size();
            int i = 0;
            for (String append : this.history) {
                builder.append(append);
                // The separator goes only between entries, so a, b, c is written as a`b`c.
                if (i < size - 1) {
                    builder.append("`");
                }
                i++;
            }
            SearchHistoryStore.getInstance().setSearchHistories(builder.toString());
        } else {
            SearchHistoryStore.getInstance().setSearchHistories("");
        }
    }

    public boolean isHistoryEmpty() {
        return this.history.isEmpty();
    }

    /**
     * Returns up to the six newest entries as a new list; the list is empty when there is no
     * history.
     */
    public List<String> getRecentHistory() {
        ArrayList arrayList = new ArrayList();
        if (!this.history.isEmpty()) {
            if (this.history.size() <= 6) {
                arrayList.addAll(this.history);
            } else {
                arrayList.addAll(this.history.subList(0, 6));
            }
        }
        return arrayList;
    }
}
