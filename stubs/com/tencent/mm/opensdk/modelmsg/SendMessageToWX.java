/*
 * Stand-in for the WeChat open SDK's share message classes (the maker of WeChat's SDK, not served):
 * plain data holders; there is no WeChat app on this host, so the share code stops at its
 * "not installed" check before a message is sent.
 */
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public final class SendMessageToWX {
    private SendMessageToWX() {
    }

    public static class Req extends BaseReq {
        public static final int WXSceneSession = 0;
        public static final int WXSceneTimeline = 1;

        public WXMediaMessage message;
        public int scene;

        @Override
        public int getType() {
            return 2;
        }
    }
}
