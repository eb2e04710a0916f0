package app.protocol;

import android.text.TextUtils;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton search over the cached education groups; each new query replaces a pending one.
 */
public class SearchTask implements Runnable {
    private Callback2 callback;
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
     * Cancels a search not yet run so only the newest query is executed.
     */
    public synchronized void startSearch(String str) {
        TaskScheduler2 taskScheduler2 = ServiceLocator.getService(TaskScheduler2.class);
        if (taskScheduler2.isScheduled(this)) {
            taskScheduler2.cancel(this);
        }
        this.query = str;
        taskScheduler2.schedule(this, "InnerSearch");
    }

    /**
     * Returns the last search result of a category type, or null.
     */
    public EducationGroup getResult(int i) {
        EducationGroup educationGroup;
        synchronized (this.resultCache) {
            educationGroup = this.resultCache.get(i);
        }
        return educationGroup;
    }

    @Override
    public void run() {
        if (TextUtils.isEmpty(this.query)) {
            Callback2 callback2 = this.callback;
            if (callback2 != null) {
                callback2.onFinish(null);
            }
            return;
        }
        GroupContainer groupCache = EducationDataManager.getInstance().getGroupCache();
        if (groupCache == null) {
            Callback2 callback3 = this.callback;
            if (callback3 != null) {
                callback3.onFinish(null);
            }
            return;
        }
        List<EducationGroup> groups = groupCache.getGroups();
        if (groups == null || groups.size() <= 0) {
            Callback2 callback4 = this.callback;
            if (callback4 != null) {
                callback4.onFinish(null);
            }
            return;
        }
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        // Matching ignores case; groups are collected by name and items by title.
        collectMatches(groups, this.query, arrayList, arrayList2);
        ArrayList<EducationGroup> arrayList3 = new ArrayList<>();
        mergeResults(arrayList3, arrayList, arrayList2);
        // Results are keyed by type, so a later group of the same type overwrites an earlier one.
        synchronized (this.resultCache) {
            this.resultCache.clear();
            for (EducationGroup next : arrayList3) {
                this.resultCache.put(next.getType(), next);
            }
        }
        Callback2 callback5 = this.callback;
        if (callback5 != null) {
            callback5.onFinish(arrayList3);
        }
    }

    private void collectMatches(List<EducationGroup> list, String str, List<EducationGroup> list2, List<EducationItem> list3) {
        for (EducationGroup next : list) {
            if (next != null) {
                String groupName = next.getGroupName();
                if (!TextUtils.isEmpty(groupName)) {
                    if (groupName.toLowerCase().contains(str.toLowerCase())) {
                        list2.add(next);
                    }
                    List<EducationItem> items = next.getItems();
                    if (items != null && items.size() > 0) {
                        for (EducationItem next2 : items) {
                            if (next2 != null && !TextUtils.isEmpty(next2.getName()) && next2.getName().toLowerCase().contains(str.toLowerCase())) {
                                list3.add(next2);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Item matches are grouped by type first; groups matched by name then add their remaining
     * items without duplicates.
     */
    private void mergeResults(List<EducationGroup> list, List<EducationGroup> list2, List<EducationItem> list3) {
        for (EducationItem next : list3) {
            if (next != null) {
                EducationGroup findGroupById = findGroupById(list, next.getType());
                if (findGroupById == null) {
                    findGroupById = new EducationGroup(EducationDataManager.getCategoryName(next.getType()), next.getLocation(), next.getType());
                    list.add(findGroupById);
                }
                findGroupById.addItem(next);
            }
        }
        for (EducationGroup next2 : list2) {
            if (next2 != null && next2.getItems() != null && next2.getItems().size() > 0) {
                EducationGroup findGroupById2 = findGroupById(list, next2.getType());
                if (findGroupById2 == null) {
                    EducationGroup educationGroup = new EducationGroup(next2.getGroupName(), next2.getLocation(), next2.getType());
                    // The matched group's own item list is shared, not copied.
                    educationGroup.setItems(next2.getItems());
                    list.add(educationGroup);
                } else if (findGroupById2.getItems() == null || findGroupById2.getItems().size() <= 0) {
                    findGroupById2.setItems(next2.getItems());
                } else {
                    for (EducationItem next3 : next2.getItems()) {
                        if (next3 != null && !findGroupById2.getItems().contains(next3)) {
                            findGroupById2.addItem(next3);
                        }
                    }
                }
            }
        }
    }

    private EducationGroup findGroupById(List<EducationGroup> list, int i) {
        for (EducationGroup educationGroup : list) {
            if (educationGroup != null && educationGroup.getType() == i) {
                return educationGroup;
            }
        }
        return null;
    }
}
