/*
 * Keeps a process-wide list of allowed domains and tests whether a web URL's host falls under one
 * of them. scheduleDomainLoad posts loadDomains to the task scheduler, and loadDomains adds the
 * data1 values of list 40900 to the list. isWhitelistedUrl reads the same list, and both methods
 * hold its monitor while they use it. fetchUpdateList registers a callback for list 40900 whose
 * onListLoaded formats a text report of each loaded item. extractDomain is a standalone regex
 * helper.
 */
package app.protocol;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.tencent.ep.commonbase.QQPIM.CommElementInfo;
import com.tencent.ep.commonbase.QQPIM.CommList;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DomainWhitelist {
    /**
     * Entries are stored as given and lowercased only when matched. Both loadDomains and
     * isWhitelistedUrl guard the list with its own monitor, and nothing here removes entries.
     */
    private final List<String> domains = new ArrayList();

    /**
     * Holder idiom: the instance is built when getInstance first touches Holder, because an
     * interface's static field is initialized on first access.
     */
    private interface Holder {
        public static final DomainWhitelist instance = new DomainWhitelist();
    }

    private DomainWhitelist() {
    }

    public static DomainWhitelist getInstance() {
        return Holder.instance;
    }

    public void fetchUpdateList() {
        // Ties this callback to list 40900. onListLoaded formats one block per item from its
        // fields, and adds the error code and message only when flags is nonzero.
        ServiceLocator.getService(CommListSource.class).registerCallback(40900, new TaskCallback() {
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

    public void scheduleDomainLoad() {
        ServiceLocator.getService(TaskScheduler2.class).post(() -> loadDomains(), "loadDownloadDomain");
    }

    /**
     * Merges the non-empty data1 values of list 40900 into domains and skips exact duplicates.
     * Earlier entries are kept, so repeated loads can add domains but not drop them. A missing or
     * empty list leaves domains untouched.
     */
    private void loadDomains() {
        CommList commList = ServiceLocator.getService(CommListSource.class).getCommList(40900);
        if (commList != null && commList.vctCommList != null && commList.vctCommList.size() != 0) {
            for (CommElementInfo commElementInfo : commList.vctCommList) {
                synchronized (this.domains) {
                    if (!TextUtils.isEmpty(commElementInfo.data1)) {
                        if (!this.domains.contains(commElementInfo.data1)) {
                            this.domains.add(commElementInfo.data1);
                        }
                    }
                }
            }
        }
    }

    public boolean isWhitelistedUrl(String str) {
        // URLUtil.isNetworkUrl accepts only http and https URLs, so other schemes are rejected
        // before parsing.
        if (!URLUtil.isNetworkUrl(str)) {
            return false;
        }
        String host = Uri.parse(str).getHost();
        if (host == null) {
            return false;
        }
        // Both sides are lowercased, so matching ignores case. Host news.Example.com against
        // listed example.com becomes news.example.com, which passes the dot-suffix check.
        // badexample.com fails because it does not end in .example.com.
        String extractDomain = host.toLowerCase();
        synchronized (this.domains) {
            System.currentTimeMillis();
            for (String str2 : this.domains) {
                String lowerCase = str2.toLowerCase();
                // The host must be the listed domain itself or one of its subdomains
                if (extractDomain.equals(lowerCase) || extractDomain.endsWith("." + lowerCase)) {
                    return true;
                }
            }
            return false;
        }
    }

    public static String extractDomain(String str) {
        Matcher matcher = Pattern.compile("(?<=//|)((\\w)+\\.)+\\w+").matcher(str);
        return matcher.find() ? matcher.group() : "";
    }
}
