/*
 * Builds and serves the catalog of education items grouped by category, and records which items
 * were opened recently. loadEducationDataAsync posts loadEducationData, which decodes list 40892
 * into items, folds runs of equal type into EducationGroup objects and swaps them into groupCache
 * under lock. getGroups filters that cache by type and adds a recent-items group for type -2.
 * openItem routes an item to the open tips or the web view, then records it through saveRecentItem
 * as a "type-index" string, which getRecentItems and findItem resolve back against the cache.
 * Recent entries therefore resolve only after a load has filled groupCache.
 */
package app.protocol;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;

import com.tencent.eduaccelerator.R;
import com.tencent.ep.commonbase.QQPIM.CommElementInfo;
import com.tencent.ep.commonbase.QQPIM.CommList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EducationDataManager {

    /**
     * Category ids handled by getCategoryName: -2 and -1 map to the recently_used and recommend
     * strings, and 10 and 1 through 7 map to named category strings.
     */
    public static final int[] categoryIds = {-2, -1, 10, 1, 2, 3, 4, 5, 6, 7};

    /**
     * Monitor for replacing groupCache and for the read in getGroups; getGroupCache and findItem
     * read the volatile field without it.
     */
    private static final Object lock = new Object();
    /**
     * Lists registered for update callbacks; 40892 is decoded by loadEducationData and 40907 is
     * read by HotWordManager.
     */
    private static final int[] requestIds = {40892, 40907};

    /**
     * Null until a load accepts at least one item; each later load that accepts an item replaces
     * it with a new container.
     */
    private volatile GroupContainer groupCache;

    private interface Holder {
        public static final EducationDataManager instance = new EducationDataManager();
    }

    public static EducationDataManager getInstance() {
        return Holder.instance;
    }

    /**
     * Registers one callback for both requestIds. onListLoaded formats a per-item text report,
     * with error code and message only when flags is nonzero.
     */
    public void fetchUpdateList() {
        ServiceLocator.getService(CommListSource.class).registerCallbacks(requestIds, new TaskCallback() {
            @Override
            public void onListLoaded(List<DownloadItem> list) {
                StringBuilder sb = new StringBuilder();
                sb.append(" =========== 更新列表 begin =========\n\n");
                if (list != null && list.size() > 0) {
                    for (DownloadItem downloadItem : list) {
                        sb.append("taskid：" + downloadItem.totalBytes + "\n");
                        sb.append("fileid：" + downloadItem.versionCode + "\n");
                        sb.append("checkSum：" + downloadItem.name + "\n");
                        sb.append("url：" + downloadItem.packageName + "\n");
                        if (downloadItem.flags == 0) {
                            sb.append("success：true\n");
                        } else {
                            sb.append("success：false\n");
                            sb.append("errorCode：" + downloadItem.flags + "\n");
                            sb.append("errorMsg：" + downloadItem.tag + "\n");
                        }
                        sb.append("\n");
                    }
                }
                sb.append(" =========== 更新列表 end =========");
            }

            @Override
            public void onReset() {
            }

            @Override
            public void onItemAdded(DownloadItem downloadItem, int i) {
            }

            @Override
            public void onItemChanged(DownloadItem downloadItem, int i) {
            }
        });
    }

    public void loadEducationDataAsync(Context context) {
        ServiceLocator.getService(TaskScheduler2.class).post(() -> loadEducationData(context), "loadEducationDataAsync");
    }

    private void loadEducationData(Context context) {
        DataLoader.getInstance().load(false, list -> onGroupsLoaded(list));
        CommList commList = ServiceLocator.getService(CommListSource.class).getCommList(40892);
        if (commList != null && commList.vctCommList != null && commList.vctCommList.size() != 0) {
            EducationItem educationItem;
            ArrayList groups = new ArrayList();
            ArrayList groupItems = new ArrayList();
            // Running number given to each accepted item. findItem and the recent list identify an
            // item by this index together with its type.
            int itemIndex = 1;
            // Type of the run being collected; 0 before the first accepted item.
            int currentType = 0;
            EducationGroup educationGroup = null;
            // Items arrive ordered by type; a new group starts whenever the type changes
            for (CommElementInfo commElementInfo : commList.vctCommList) {
                // An empty data1 or the value 9999 skips the entry; items numbered by itemIndex count
                // only accepted entries, starting at 1.
                if (TextUtils.isEmpty(commElementInfo.data1) || Integer.parseInt(commElementInfo.data1) == 9999) {
                    educationItem = null;
                } else {
                    educationItem = parseItem(itemIndex, commElementInfo);
                }
                if (educationItem != null) {
                    // A type change closes the current run. A type that reappears later starts a
                    // fresh group, so types 1,1,2,1 give three groups: [1,1], [2], [1].
                    if (currentType != educationItem.getType()) {
                        currentType = educationItem.getType();
                        if (educationGroup == null) {
                            // The group's name and location come from the first item of its run.
                            educationGroup = new EducationGroup(getCategoryName(context, currentType), educationItem.getLocation(), educationItem.getType());
                        } else {
                            // A copy is handed over because groupItems is cleared and reused for
                            // the next run.
                            educationGroup.setItems(new ArrayList(groupItems));
                            groups.add(educationGroup);
                            groupItems.clear();
                            educationGroup = new EducationGroup(getCategoryName(context, currentType), educationItem.getLocation(), educationItem.getType());
                        }
                    }
                    groupItems.add(educationItem);
                    itemIndex++;
                }
            }
            // The last run is still open after the loop and is added here. When no entry was
            // accepted, the previous groupCache stays in place.
            if (!groupItems.isEmpty()) {
                educationGroup.setItems(new ArrayList(groupItems));
                groups.add(educationGroup);
                synchronized (lock) {
                    this.groupCache = new GroupContainer();
                    this.groupCache.setGroups(groups);
                }
            }
        }
    }

    private static void onGroupsLoaded(List list) {

    }

    /**
     * Returns null for a null context, for missing resources, or for an id outside categoryIds.
     */
    public String getCategoryName(Context context, int categoryId) {
        if (context == null) {
            return null;
        }
        Resources resources = context.getResources();
        if (resources == null) {
            return null;
        }
        if (categoryId != -2) {
            if (categoryId != -1) {
                if (categoryId != 10) {
                    switch (categoryId) {
                        case 1:
                            return resources.getString(R.string.coop_tool);
                        case 2:
                            return resources.getString(R.string.teach_tool);
                        case 3:
                            return resources.getString(R.string.teach_platform);
                        case 4:
                            return resources.getString(R.string.all_subject);
                        case 5:
                            return resources.getString(R.string.mathematical_engineering);
                        case 6:
                            return resources.getString(R.string.financial_economy);
                        case 7:
                            return resources.getString(R.string.medical_journal);
                        default:
                            return null;
                    }
                } else {
                    return resources.getString(R.string.high_school);
                }
            } else {
                return resources.getString(R.string.recommend);
            }
        } else {
            return resources.getString(R.string.recently_used);
        }
    }

    /**
     * Same mapping through the app context, except that unknown ids fall back to the recommend
     * string instead of null.
     */
    public static String getCategoryName(int categoryId) {
        Resources resources = ServiceLocator.getContext().getResources();
        if (resources == null) {
            return null;
        }
        if (categoryId == -2) {
            return resources.getString(R.string.recently_used);
        }
        if (categoryId == -1) {
            return resources.getString(R.string.recommend);
        }
        if (categoryId != 10) {
            switch (categoryId) {
                case 1:
                    return resources.getString(R.string.coop_tool);
                case 2:
                    return resources.getString(R.string.teach_tool);
                case 3:
                    return resources.getString(R.string.teach_platform);
                case 4:
                    return resources.getString(R.string.all_subject);
                case 5:
                    return resources.getString(R.string.mathematical_engineering);
                case 6:
                    return resources.getString(R.string.financial_economy);
                case 7:
                    return resources.getString(R.string.medical_journal);
                default:
                    return resources.getString(R.string.recommend);

            }
        } else {
            return resources.getString(R.string.high_school);
        }

    }

    /**
     * Decodes data1 as digits: the thousands, the hundreds and the last two digits, so 2305 yields
     * 2, 3 and 5. These are passed alongside the running index and data2 to data6. Returns null
     * when data1 is not an integer.
     */
    private EducationItem parseItem(int index, CommElementInfo commElementInfo) {
        int number;
        try {
            number = Integer.parseInt(commElementInfo.data1);
        } catch (Exception unused) {
            return null;
        }
        return new EducationItem(index, number / 1000, (number % 1000) / 100, number % 100, commElementInfo.data2, commElementInfo.data3, commElementInfo.data4, commElementInfo.data5, commElementInfo.data6);
    }

    /**
     * Type -1 returns every cached group. Any other type keeps only groups of that type, and -2
     * also adds a group built from the recent list, with type 0 and null items when nothing is
     * stored. Before the first load the returned container has no groups set.
     */
    public GroupContainer getGroups(int type) {
        ArrayList groups = new ArrayList();
        GroupContainer groupContainer = new GroupContainer();
        synchronized (lock) {
            if (this.groupCache != null) {
                for (EducationGroup educationGroup : this.groupCache.getGroups()) {
                    if (-1 == type || educationGroup.getType() == type) {
                        groups.add(educationGroup);
                    }
                }
                if (-2 == type) {
                    groups.add(new EducationGroup(getCategoryName(type), getRecentItems()));
                }
                groupContainer.setGroups(groups);
            }
        }
        return groupContainer;
    }

    /**
     * Reads the volatile field without the lock; may be null before the first load that accepts an
     * item.
     */
    public GroupContainer getGroupCache() {
        return this.groupCache;
    }

    /**
     * Links that pass the check show the open tips; other links open in the in-app web view as a
     * new task. The item is recorded as recent either way.
     */
    public void openItem(EducationItem educationItem) {
        if (educationItem != null) {
            // Items without a link also take the tips path.
            if (!educationItem.hasLink() || DomainWhitelist.getInstance().isWhitelistedUrl(educationItem.getLink())) {
                ActionHelper.showOpenTips(educationItem, false);
            } else {
                // Reports code 1300017 with the link before opening the page; the web view is then
                // given getUrl(), not getLink().
                com.tencent.ep.module.mbase.CurrentActivityHolder.reportCodeWithText(1300017, educationItem.getLink());
                Router.pathHandler("/webview", "webview").toActivity().setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putString("key_url", educationItem.getUrl()).putInt("key_style", 2).navigateToActivity();
            }
            saveRecentItem(educationItem);
        }
    }

    /**
     * Returns recent items newest first, because saveRecentItem prepends. Returns null when
     * nothing is stored, and an empty list when no entry resolves.
     */
    private List<EducationItem> getRecentItems() {
        String recentlyUsedItems = SearchHistoryStore.getInstance().getRecentlyUsedItems();
        if (TextUtils.isEmpty(recentlyUsedItems)) {
            return null;
        }
        // Entries are stored as "type-index" separated by ';'
        String[] entries = recentlyUsedItems.split(";");
        ArrayList items = new ArrayList();
        for (String entry : entries) {
            try {
                // Malformed entries throw and are skipped by the catch below. Entries whose item
                // is no longer in the cache yield null and are dropped.
                EducationItem item = findItem(Integer.parseInt(entry.split("-")[0]), Integer.parseInt(entry.split("-")[1]));
                if (item != null) {
                    items.add(item);
                }
            } catch (Throwable unused) {
            }
        }
        return items;
    }

    private void saveRecentItem(EducationItem educationItem) {
        if (educationItem == null) {
            return;
        }
        // Key format shared with getRecentItems; type 3 with index 12 gives 3-12.
        String str = educationItem.getType() + "-" + educationItem.getIndex();
        String recentlyUsedItems = SearchHistoryStore.getInstance().getRecentlyUsedItems();
        if (!TextUtils.isEmpty(recentlyUsedItems)) {
            // The key is already at the front, so nothing changes.
            if (recentlyUsedItems.startsWith(str)) {
                return;
            }
            // Moves an existing key to the front. With stored 2-1;1-3;4-2 and key 1-3, removal
            // gives 2-1;;4-2, collapsing gives 2-1;4-2, and the result is 1-3;2-1;4-2. replaceAll
            // treats the key as a regex, which for digits and a hyphen matches literally.
            if (recentlyUsedItems.contains(str)) {
                recentlyUsedItems = recentlyUsedItems.replaceAll(str, "").replaceAll(";;", ";");
            }
            str = str + ";" + recentlyUsedItems;
        }
        // Keep at most 24 entries
        try {
            String[] split = str.split(";");
            // With 25 entries, split[0] plus split[1] to split[23] are kept, so the oldest entry
            // is dropped.
            if (split.length > 24) {
                String str2 = split[0];
                for (int i = 1; i < 24; i++) {
                    str2 = str2.concat(";" + split[i]);
                }
                str = str2;
            }
        } catch (Throwable unused) {
        }
        SearchHistoryStore.getInstance().setRecentlyUsedItems(str);
    }

    /**
     * Searches only the first group whose type matches, then returns the item with the given
     * running index, or null.
     */
    private EducationItem findItem(int type, int index) {
        List<EducationGroup> list;
        EducationGroup educationGroup;
        if (this.groupCache == null || (list = this.groupCache.getGroups()) == null) {
            return null;
        }
        Iterator<EducationGroup> it = list.iterator();
        while (true) {
            if (!it.hasNext()) {
                educationGroup = null;
                break;
            }
            educationGroup = it.next();
            if (educationGroup.getType() == type) {
                break;
            }
        }
        if (educationGroup == null || CommonUtil2.isCollectionEmpty(educationGroup.getItems())) {
            return null;
        }
        for (EducationItem educationItem : educationGroup.getItems()) {
            if (educationItem.getIndex() == index) {
                return educationItem;
            }
        }
        return null;
    }
}
