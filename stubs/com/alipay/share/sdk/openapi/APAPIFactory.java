/*
 * Stand-in for the Alipay share SDK (not served by any registry). The API object checks whether
 * the Alipay app is installed; on this host it is not, so the share code stops at its version
 * check. The message classes are plain data holders.
 */
package com.alipay.share.sdk.openapi;

import android.content.Context;
import android.content.pm.PackageInfo;

public final class APAPIFactory {
    private static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

    private APAPIFactory() {
    }

    public static IAPApi createZFBApi(final Context context, String appId) {
        return new IAPApi() {
            @Override
            public boolean isZFBSupportAPI() {
                return getZFBVersionCode() > 0;
            }

            @Override
            public int getZFBVersionCode() {
                try {
                    PackageInfo info = context.getPackageManager().getPackageInfo(ALIPAY_PACKAGE, 0);
                    return info.versionCode;
                } catch (Exception e) {
                    return 0;
                }
            }

            @Override
            public boolean sendReq(SendMessageToZFB.Req req) {
                return false;
            }
        };
    }
}
