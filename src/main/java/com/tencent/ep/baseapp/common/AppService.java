/*
 * A shared service with no behaviour of its own; onCreate only defers to SharedService.
 */
package com.tencent.ep.baseapp.common;

import app.protocol.SharedService;

public class AppService extends SharedService {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
