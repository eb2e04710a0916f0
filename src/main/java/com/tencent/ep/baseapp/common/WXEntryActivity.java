/*
 * The handler is created in onCreate before the first delayed finish is posted. Each call to
 * finishAfterDelay posts its own finish, so several intents arriving quickly queue several
 * finishes.
 */
package com.tencent.ep.baseapp.common;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.protocol.RouterProxy;
import app.protocol.ServiceLocator;
import app.protocol.WxEntryActivity;

/**
 * Passes every incoming intent to the share router, then closes itself after 100 ms.
 */
public class WXEntryActivity extends WxEntryActivity {
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler(Looper.getMainLooper());

        ServiceLocator.getService(RouterProxy.class).handleIntent(getIntent());
        finishAfterDelay();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The stored intent is replaced first, because handleIntent is passed getIntent() rather
        // than the new intent.
        setIntent(intent);

        ServiceLocator.getService(RouterProxy.class).handleIntent(getIntent());
        finishAfterDelay();
    }

    private void finishAfterDelay() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 100);
    }
}
