/*
 * Keeps two in-memory domain lists and checks whether a URL's host falls under either one. The
 * lists are fetched from CommListSource on a DownloadThreadPool task. refreshDomains replaces each
 * list under that list's own lock, and both match checks iterate under the same lock, so a reader
 * never sees a half-replaced list. The two checks use the same suffix-on-label-boundary rule and
 * differ only in which list they read. Until the first successful refresh both lists are empty, so
 * every check returns false.
 */
package app.protocol;

import android.net.Uri;
import android.webkit.URLUtil;

import com.tencent.ep.commonbase.QQPIM.CommElementInfo;
import com.tencent.ep.commonbase.QQPIM.CommList;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DomainWhitelist2 {
    /**
     * Filled from the data8 field of list 40892; guarded by synchronizing on itself.
     */
    private final List<String> exactDomains = new ArrayList<>();
    /**
     * Filled from the data2 field of list 40899; guarded by synchronizing on itself.
     */
    private final List<String> fuzzyDomains = new ArrayList<>();

    private DomainWhitelist2() {
    }

    /**
     * The instance is created on the first getInstance() call. Class initialization guarantees a
     * single instance across threads.
     */
    private static class Holder {
        static final DomainWhitelist2 INSTANCE = new DomainWhitelist2();
    }

    public static DomainWhitelist2 getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Registers a callback for the given list type, and only onListLoaded does any work. It builds
     * a text block per item: success when flags is 0, otherwise flags as the error code and tag as
     * the message.
     */
    public void loadAndLogUpdates(int type) {
        ServiceLocator.getService(CommListSource.class).registerCallback(type, new TaskCallback() {
            @Override
            public void onItemAdded(final DownloadItem item, final int n) {
            }

            @Override
            public void onItemChanged(final DownloadItem item, final int n) {
            }

            @Override
            public void onListLoaded(final List<DownloadItem> list) {
                final StringBuilder sb = new StringBuilder();
                sb.append(" =========== 更新列表 begin =========\n\n");
                if (list != null && list.size() > 0) {
                    for (final DownloadItem downloadItem : list) {
                        sb.append("taskid：" + downloadItem.totalBytes + "\n");
                        sb.append("fileid：" + downloadItem.versionCode + "\n");
                        sb.append("checkSum：" + downloadItem.name + "\n");
                        sb.append("url：" + downloadItem.packageName + "\n");
                        if (downloadItem.flags == 0) {
                            sb.append("success：true\n");
                        }
                        else {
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
        });
    }

    /**
     * Runs on the pool rather than the caller's thread. A list is replaced only when its fetch
     * returns a non-empty result, so a null or empty fetch keeps the previous domains. Duplicates
     * are dropped with contains(), keeping first-seen order.
     */
    public void refreshDomains() {
        ServiceLocator.getService(DownloadThreadPool.class).addTask(new Runnable() {
            @Override
            public void run() {
                final CommListSource commListSource = ServiceLocator.getService(CommListSource.class);
                System.currentTimeMillis();
                final CommList commList = commListSource.getCommList(40892);
                if (commList != null && commList.vctCommList != null && commList.vctCommList.size() > 0) {
                    final ArrayList<String> list = new ArrayList<String>();
                    for (final CommElementInfo commElementInfo : commList.vctCommList) {
                        final String data8 = commElementInfo.data8;
                        if (!list.contains(data8)) {
                            list.add(data8);
                        }
                    }
                    synchronized (exactDomains) {
                        exactDomains.clear();
                        exactDomains.addAll(list);
                    }
                }
                System.currentTimeMillis();
                final CommList commList2 = commListSource.getCommList(40899);
                if (commList2 != null && commList2.vctCommList != null && commList2.vctCommList.size() > 0) {
                    final ArrayList<String> list2 = new ArrayList<String>();
                    for (final CommElementInfo commElementInfo2 : commList2.vctCommList) {
                        final String data2 = commElementInfo2.data2;
                        if (!list2.contains(data2)) {
                            list2.add(data2);
                        }
                    }
                    synchronized (fuzzyDomains) {
                        fuzzyDomains.clear();
                        fuzzyDomains.addAll(list2);
                    }
                }
            }
        }, "loadDomainDatAsync");
    }

    /**
     * Anything URLUtil does not treat as an http or https URL is rejected before parsing. A URL
     * without a host yields "", which matches nothing.
     */
    public boolean isExactDomainMatch(String url) {
        if (!URLUtil.isNetworkUrl(url)) {
            return false;
        } else {
            String host = hostOf(url);
            synchronized(exactDomains) {
                System.currentTimeMillis();
                for (String domain : exactDomains) {
                    // 只匹配完整的子域名
                    if (matchesDomain(host, domain)) {
                        return true;
                    }
                }
                return false;
            }
        }
    }

    public boolean isFuzzyDomainMatch(String url) {
        if (!URLUtil.isNetworkUrl(url)) {
            return false;
        } else {
            String host = hostOf(url);
            synchronized(fuzzyDomains) {
                System.currentTimeMillis();
                for (String domain : fuzzyDomains) {
                    if (matchesDomain(host, domain)) {
                        return true;
                    }
                }
                return false;
            }
        }
    }

    private static String hostOf(final String url) {
        final String host = Uri.parse(url).getHost();
        return host == null ? "" : host.toLowerCase(Locale.ROOT);
    }

    /**
     * True when host equals domain or ends with it at a label boundary. For host a.example.com and
     * domain example.com, index is 2 and host.charAt(1) is '.', so true. For badexample.com, index
     * is 3 with 'd' before it, so false. A domain starting with '.' matches any host ending in it.
     * Null or empty entries never match.
     */
    private static boolean matchesDomain(final String host, final String domain) {
        if (host.isEmpty() || domain == null || domain.isEmpty()) {
            return false;
        }
        // Only the domain is lowered here, because hostOf already lowered the host; together this
        // makes the comparison case-insensitive.
        final String d = domain.toLowerCase(Locale.ROOT);
        if (!host.endsWith(d)) {
            return false;
        }
        final int index = host.length() - d.length();
        return index == 0 || d.charAt(0) == '.' || host.charAt(index - 1) == '.';
    }

    public static String extractHost(final String input) {
        final Matcher matcher = Pattern.compile("(?<=//|)((\\w)+\\.)+\\w+").matcher(input);
        if (matcher.find()) {
            return matcher.group();
        }
        return "";
    }
}
