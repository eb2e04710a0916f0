/*
 * Runs a case-insensitive substring search over the cached education groups as a single shared
 * Runnable. startSearch cancels a pending run, stores the query and schedules this object. run
 * matches group names and item names through collectMatches, merges the hits into one group per
 * type through mergeResults, and stores them in resultCache by type before passing them to the
 * callback. getResult reads that cache. The callback gets null when the query is empty or nothing
 * is cached.
 */
package app.protocol;

import android.text.TextUtils;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

public class SearchTask implements Runnable {
    /**
     * Called at the end of every run from inside run itself; it receives null for an empty query
     * or an empty catalog.
     */
    private Callback2 callback;
    /**
     * Latest results keyed by group type. It is cleared and refilled under its own monitor, so
     * getResult sees either the old set or the new one.
     */
    private final SparseArray<EducationGroup> resultCache = new SparseArray<>();
    private String query;

    public interface Callback2 {
        void onFinish(List<EducationGroup> list);
    }

    private interface Holder {
        public static final SearchTask instance = new SearchTask();
    }

    public static SearchTask getInstance() {
        return Holder.instance;
    }

    private SearchTask() {

    }

    public void setCallback(Callback2 callback) {
        this.callback = callback;
    }

    /**
     * A newer query replaces the stored one and reschedules this same object under the instance
     * lock.
     */
    public synchronized void startSearch(String query) {
        TaskScheduler2 taskScheduler = ServiceLocator.getService(TaskScheduler2.class);
        if (taskScheduler.isScheduled(this)) {
            taskScheduler.cancel(this);
        }
        this.query = query;
        taskScheduler.schedule(this, "InnerSearch");
    }

    public EducationGroup getResult(int type) {
        EducationGroup educationGroup;
        synchronized (this.resultCache) {
            educationGroup = this.resultCache.get(type);
        }
        return educationGroup;
    }

    @Override
    public void run() {
        if (TextUtils.isEmpty(this.query)) {
            Callback2 callback = this.callback;
            if (callback != null) {
                callback.onFinish(null);
            }
            return;
        }
        // Searches whatever catalog the last EducationDataManager load produced; before that,
        // every search yields null.
        GroupContainer groupCache = EducationDataManager.getInstance().getGroupCache();
        if (groupCache == null) {
            Callback2 callback = this.callback;
            if (callback != null) {
                callback.onFinish(null);
            }
            return;
        }
        List<EducationGroup> groups = groupCache.getGroups();
        if (groups == null || groups.size() <= 0) {
            Callback2 callback = this.callback;
            if (callback != null) {
                callback.onFinish(null);
            }
            return;
        }
        ArrayList matchedGroups = new ArrayList();
        ArrayList matchedItems = new ArrayList();
        collectMatches(groups, this.query, matchedGroups, matchedItems);
        ArrayList<EducationGroup> results = new ArrayList<>();
        // Query ab with item Abc of type 3 and a group Lab of type 5 holding items x and y gives
        // [type 3: Abc] followed by [type 5: x, y].
        mergeResults(results, matchedGroups, matchedItems);
        synchronized (this.resultCache) {
            this.resultCache.clear();
            for (EducationGroup group : results) {
                this.resultCache.put(group.getType(), group);
            }
        }
        Callback2 callback = this.callback;
        if (callback != null) {
            callback.onFinish(results);
        }
    }

    /**
     * A group with an empty name is skipped together with its items. Otherwise its name and each
     * item name are matched separately, so an item can be collected both directly and through its
     * group's name.
     */
    private void collectMatches(List<EducationGroup> groups, String query, List<EducationGroup> matchedGroups, List<EducationItem> matchedItems) {
        for (EducationGroup group : groups) {
            if (group != null) {
                String groupName = group.getGroupName();
                if (!TextUtils.isEmpty(groupName)) {
                    if (groupName.toLowerCase().contains(query.toLowerCase())) {
                        matchedGroups.add(group);
                    }
                    List<EducationItem> items = group.getItems();
                    if (items != null && items.size() > 0) {
                        for (EducationItem item : items) {
                            if (item != null && !TextUtils.isEmpty(item.getName()) && item.getName().toLowerCase().contains(query.toLowerCase())) {
                                matchedItems.add(item);
                            }
                        }
                    }
                }
            }
        }
    }

    private void mergeResults(List<EducationGroup> results, List<EducationGroup> matchedGroups, List<EducationItem> matchedItems) {
        // Item hits come first: each goes into the result group of its type, which is created with
        // the label from the static getCategoryName.
        for (EducationItem item : matchedItems) {
            if (item != null) {
                EducationGroup group = findGroupById(results, item.getType());
                if (group == null) {
                    group = new EducationGroup(EducationDataManager.getCategoryName(item.getType()), item.getLocation(), item.getType());
                    results.add(group);
                }
                group.addItem(item);
            }
        }
        // Name-matched groups with items are merged by type. A new group reuses the matched
        // group's item list, an empty existing group takes that list, and otherwise only items not
        // already contained are added.
        for (EducationGroup matchedGroup : matchedGroups) {
            if (matchedGroup != null && matchedGroup.getItems() != null && matchedGroup.getItems().size() > 0) {
                EducationGroup group = findGroupById(results, matchedGroup.getType());
                if (group == null) {
                    EducationGroup educationGroup = new EducationGroup(matchedGroup.getGroupName(), matchedGroup.getLocation(), matchedGroup.getType());
                    educationGroup.setItems(matchedGroup.getItems());
                    results.add(educationGroup);
                } else if (group.getItems() == null || group.getItems().size() <= 0) {
                    group.setItems(matchedGroup.getItems());
                } else {
                    for (EducationItem item : matchedGroup.getItems()) {
                        if (item != null && !group.getItems().contains(item)) {
                            group.addItem(item);
                        }
                    }
                }
            }
        }
    }

    /**
     * Linear scan that returns the first group of that type, or null.
     */
    private EducationGroup findGroupById(List<EducationGroup> groups, int type) {
        for (EducationGroup educationGroup : groups) {
            if (educationGroup != null && educationGroup.getType() == type) {
                return educationGroup;
            }
        }
        return null;
    }
}
