package app.protocol;

import com.tencent.ep.storage.api.KeyValueStore;
import com.tencent.ep.storage.api.StorageApi;

/**
 * Stored search state in the "SearchHistory" preferences: the search history (SearchHistory), the
 * recently opened catalogue items (EducationDataManager) and the day's search count with the time
 * of the last counted search (ScholarQueryClient).
 */
public class SearchHistoryStore {
    private static final SearchHistoryStore INSTANCE = new SearchHistoryStore();

    public static SearchHistoryStore getInstance() {
        return INSTANCE;
    }

    private KeyValueStore store() {
        return ServiceLocator.getService(StorageApi.class).getPreferences("SearchHistory");
    }

    public String getSearchHistories() {
        return store().getString("search_histories");
    }

    public void setSearchHistories(String histories) {
        store().putString("search_histories", histories);
    }

    public String getRecentlyUsedItems() {
        return store().getString("recently_used_items");
    }

    public void setRecentlyUsedItems(String items) {
        store().putString("recently_used_items", items);
    }

    public int getSearchCount() {
        return store().getInt("search_count", 0);
    }

    public void setSearchCount(int count) {
        store().putInt("search_count", count);
    }

    public long getLastSearchTime() {
        return store().getLong("last_search_time", 0L);
    }

    public void saveSearchTime() {
        store().putLong("last_search_time", System.currentTimeMillis());
    }
}
