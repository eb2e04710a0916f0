/*
 * Layout names for the paged first-run guide; the list is empty.
 */
package com.tencent.ep.module.splash;

public final class GuideConfig {
    public static final String[] guideLayouts = {
    };
}
