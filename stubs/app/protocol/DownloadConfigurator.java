/*
 * Stand-in for the Halley downloader SDK's global setup (the maker's SDK, not served): keeps the
 * context, config and URL resolver that the downloader reads.
 */
package app.protocol;

import android.content.Context;

public class DownloadConfigurator {
    static Context context;
    static DownloadConfig config = DownloadConfig.DEFAULT;
    static UrlResolver urlResolver;

    public static void init(Context ctx, String appId, String appKey, String cloudUrls, String channel,
            DownloadConfig downloadConfig) {
        context = ctx;
        if (downloadConfig != null) {
            config = downloadConfig;
        }
    }

    public static void setUrlResolver(UrlResolver resolver) {
        urlResolver = resolver;
    }
}
