/*
 * Builds the permission row list off the main thread and reports progress to a LoadListener
 * through Bolts tasks. load signals loading, queries EngineFacade for each fixed permission group
 * in the background, swaps the results into permissionItems on the UI thread, then waits 500 ms
 * before clearing the loading state. Each row's granted flag and grant buttons come from the
 * states and status that EngineFacade returns for its ids.
 */
package app.protocol;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import bolts.Continuation;
import bolts.Task;

public class PermissionLoader {
    private LoadListener listener;
    /**
     * Refilled in place on the UI thread, so the same list object can be shared with an adapter;
     * read it on that thread.
     */
    public List<PermissionItem> permissionItems = new ArrayList<>();

    public PermissionLoader(LoadListener listener) {
        this.listener = listener;
    }

    public void load() {
        // Runs on the caller's thread, before any background work starts.
        listener.onLoadingChanged(true);
        Task.callInBackground(new Callable<List<PermissionItem>>() {
            @Override
            public List<PermissionItem> call() {
                return buildPermissionItems();
            }
        }).continueWith(new Continuation<List<PermissionItem>, Void>() {
            @Override
            public Void then(Task<List<PermissionItem>> task) {
                // clear followed by addAll keeps this list's identity, so anything holding the
                // reference sees the new rows without being given a new list.
                permissionItems.clear();
                permissionItems.addAll(task.getResult());
                listener.onDataLoaded();
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR).continueWithTask(new Continuation<Void, Task<Void>>() {
            @Override
            public Task<Void> then(Task<Void> task) {
                // Keeps the loading state on for another 500 ms after onDataLoaded.
                return Task.delay(500);
            }
        }, Task.BACKGROUND_EXECUTOR).continueWith(new Continuation<Void, Void>() {
            @Override
            public Void then(Task<Void> task) {
                listener.onLoadingChanged(false);
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Runs on a background thread; each of the 17 entries queries EngineFacade, and the order here
     * is the display order.
     */
    private List<PermissionItem> buildPermissionItems() {
        List<PermissionItem> items = new ArrayList<>();

        items.add(createPermissionItem(new int[]{2}, "存储权限", "存储关键信息"));
        items.add(createPermissionItem(new int[]{3}, "进程存活", "全面保护手机安全"));
        items.add(createPermissionItem(new int[]{4}, "进程自启", "保护领先一步"));

        items.add(createPermissionItem(new int[]{5}, "悬浮窗权限", "全局保护"));
        items.add(createPermissionItem(new int[]{6}, "栈顶权限", "显示小火箭"));
        items.add(createPermissionItem(new int[]{8}, "通知栏权限", "显示通知栏"));
        items.add(createPermissionItem(new int[]{1, 10, 9,
                11, 12, 13}, "电话权限", "帮你拦截诈骗电话"));
        items.add(createPermissionItem(new int[]{14, 15, 16, 17}, "短信权限", "拦截垃圾短信"));
        items.add(createPermissionItem(new int[]{18, 19, 20}, "彩信权限", "管理彩信"));
        items.add(createPermissionItem(new int[]{21, 22, 23}, "联系人权限", "同步联系人"));
        items.add(createPermissionItem(new int[]{24}, "定位权限", "获取位置信息"));

        items.add(createPermissionItem(new int[]{27, 28}, "访问日历权限", "管理日历"));
        items.add(createPermissionItem(new int[]{29}, "相机权限", "拍照"));
        items.add(createPermissionItem(new int[]{30}, "麦克风权限", "录音"));
        items.add(createPermissionItem(new int[]{32}, "访问帐号权限", "同步帐号"));
        items.add(createPermissionItem(new int[]{7}, "获取安装列表权限", "全面扫描"));
        items.add(createPermissionItem(new int[]{26}, "创建快捷方式", "更方便使用"));

        return items;
    }

    private PermissionItem createPermissionItem(int[] permissions, String title, String description) {
        PermissionItem item = new PermissionItem(title, description);
        // granted needs every state in the group to be 0; e.g. {0,0} is granted, {0,1} is not.
        int[] states = EngineFacade.process(permissions);
        item.granted = isAllZero(states);
        item.permissionIds = permissions;
        // Both flags come from the status of the first id only, so the id array must be non-empty.
        item.showManualGrant = matchesGrantType(permissions, false);
        item.showHelperGrant = matchesGrantType(permissions, true);
        return item;
    }

    /**
     * Helper grant for status 1 or 3, manual grant for 2 or 3; status 3 shows both buttons, and
     * any other status shows neither.
     */
    private boolean matchesGrantType(int[] permissions, boolean bool) {
        if (bool) { // 智能授权
            return EngineFacade.getStatus(permissions[0]) == 1 || EngineFacade.getStatus(permissions[0]) == 3;
        } else { // 手动授权
            return EngineFacade.getStatus(permissions[0]) == 2 || EngineFacade.getStatus(permissions[0]) == 3;
        }
    }

    /**
     * Keeps scanning after a non-zero entry, but once the result is false it stays false; an empty
     * array returns true.
     */
    private boolean isAllZero(int[] arr) {
        boolean result = true;
        for (int i : arr) {
            if (result && i == 0) {
                result = true;
            } else {
                result = false;
            }
        }
        return result;
    }

    /**
     * onLoadingChanged(true) comes on load's caller thread and false on the UI thread;
     * onDataLoaded runs on the UI thread after permissionItems is refilled.
     */
    public interface LoadListener {
        void onLoadingChanged(boolean flag);
        void onDataLoaded();
    }
}
