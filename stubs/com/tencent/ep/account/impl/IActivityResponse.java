/*
 * Stand-in for the maker's account module binder interface that carries a login screen's result
 * back to the caller (the module itself is not available).
 */
package com.tencent.ep.account.impl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;

public interface IActivityResponse extends IInterface {
    void onResult(int result, Bundle bundle);

    abstract class Stub extends Binder implements IActivityResponse {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
