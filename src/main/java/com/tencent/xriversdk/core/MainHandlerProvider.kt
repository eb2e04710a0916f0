/*
 * Supplies a new Handler bound to the main Looper on each call, for posting work to the UI thread.
 */
package com.tencent.xriversdk.core

import android.os.Handler
import android.os.Looper

internal object MainHandlerProvider : Function0<Handler> {
    override fun invoke(): Handler = createMainHandler()

    fun createMainHandler() = Handler(Looper.getMainLooper())
}
