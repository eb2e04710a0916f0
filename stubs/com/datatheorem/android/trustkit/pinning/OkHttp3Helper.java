/*
 * Stand-in for TrustKit's OkHttp3Helper (pinning library, not served): the interceptor that would
 * validate pins after the handshake; with no pin set configured it lets each response through.
 */
package com.datatheorem.android.trustkit.pinning;

import okhttp3.Interceptor;

public final class OkHttp3Helper {
    private OkHttp3Helper() {
    }

    public static Interceptor getPinningInterceptor() {
        return chain -> chain.proceed(chain.request());
    }
}
