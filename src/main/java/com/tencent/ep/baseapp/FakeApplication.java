package com.tencent.ep.baseapp;

import com.tencent.ep.hotpatch.api.EPHotPatchBaseApplication;

/**
 * Hot-patch entry application. It names the delegate by fully qualified class name, so renaming or
 * moving App breaks startup.
 */
public class FakeApplication extends EPHotPatchBaseApplication {
    public FakeApplication() {
        super("com.tencent.ep.baseapp.App");
    }
}
