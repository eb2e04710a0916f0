/*
 * Application base that passes fixed loader settings to TinkerApplication, so subclasses supply
 * only the delegate class name.
 */
package com.tencent.ep.hotpatch.api;

import com.tencent.tinker.loader.app.TinkerApplication;

public class EPHotPatchBaseApplication extends TinkerApplication {
    protected EPHotPatchBaseApplication(String delegateClassName) {
        super(15, delegateClassName, "com.tencent.tinker.loader.TinkerLoader", false, true);
    }
}
