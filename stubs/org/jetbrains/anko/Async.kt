/*
 * Stand-in for anko-commons (org.jetbrains.anko; the AAR is not served by a reachable registry):
 * doAsync on a background executor, runOnUiThread on the main looper, and attempt.
 */
package org.jetbrains.anko

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.lang.ref.WeakReference
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

class AnkoAsyncContext<T>(val weakRef: WeakReference<T>)

private val backgroundExecutor: ExecutorService = Executors.newCachedThreadPool()

fun <T> T.doAsync(exceptionHandler: ((Throwable) -> Unit)? = null, task: AnkoAsyncContext<T>.() -> Unit): Future<Unit> {
    val context = AnkoAsyncContext(WeakReference(this))
    return backgroundExecutor.submit<Unit> {
        try {
            context.task()
        } catch (thr: Throwable) {
            exceptionHandler?.invoke(thr) ?: throw thr
        }
    }
}

fun Context.runOnUiThread(f: Context.() -> Unit) {
    if (Looper.getMainLooper() === Looper.myLooper()) f() else Handler(Looper.getMainLooper()).post { f() }
}

fun <T> AnkoAsyncContext<T>.uiThread(f: (T) -> Unit): Boolean {
    val ref = weakRef.get() ?: return false
    if (Looper.getMainLooper() === Looper.myLooper()) f(ref) else Handler(Looper.getMainLooper()).post { f(ref) }
    return true
}

class AttemptResult<out T>(val value: T?, val error: Throwable?)

inline fun <T, R> T.attempt(f: T.() -> R): AttemptResult<R> =
    try {
        AttemptResult(f(), null)
    } catch (e: Throwable) {
        AttemptResult(null, e)
    }
