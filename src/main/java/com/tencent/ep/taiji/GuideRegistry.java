/*
 * Holds two process-wide callback slots in static fields: the guide screens read the guide
 * callback, call it and clear it, while this class offers only a setter for the preview slot.
 */
package com.tencent.ep.taiji;

import app.protocol.MarkerInterface;
import app.protocol.ShareFinishListener;

public class GuideRegistry {
    private static ShareFinishListener guideCallback;
    private static MarkerInterface previewCallback;

    public static ShareFinishListener getGuideCallback() {
        return guideCallback;
    }

    public static void setGuideCallback(ShareFinishListener callback) {
        guideCallback = callback;
    }

    public static void setPreviewCallback(MarkerInterface callback) {
        previewCallback = callback;
    }
}
