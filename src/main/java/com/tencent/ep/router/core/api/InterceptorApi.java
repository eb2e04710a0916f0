/*
 * Runs the interceptors registered for a postcard one after another, then tells the caller to
 * continue or interrupt. A latch sized to the interceptor count is counted down once for each
 * interceptor that continues. The chain runs as a RouteCenter background task, and the postcard's
 * timeout decides whether the calling thread or that task waits on the latch. An interceptor that
 * interrupts or throws stores its reason as the postcard's result and releases the latch, and
 * handleInterrupt reads the latch count and that result to pick the callback.
 */
package com.tencent.ep.router.core.api;

import com.tencent.ep.router.annotation.RouteApi;
import com.tencent.ep.router.facade.AbsRoutePostcard;
import com.tencent.ep.router.facade.api.IInterceptorApi;
import com.tencent.ep.router.facade.callback.InterceptorCallback;
import com.tencent.ep.router.facade.template.IInterceptor;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import app.protocol.ReleasableLatch;
import app.protocol.RouteCenter;
import app.protocol.RouteInitException;

@RouteApi(
          group = "eprouter",
          interfaces = IInterceptorApi.class,
          isSingleton = true,
          name = "InterceptorApi")
public class InterceptorApi implements IInterceptorApi {

    @Override
    public void handleInterceptions(AbsRoutePostcard postcard,
                                    InterceptorCallback interceptorCallback) {
        final ArrayList<IInterceptor> interceptors = RouteCenter.getInterceptors(postcard);

        // no interceptors.
        if (interceptors.size() == 0) {
            // With nothing to run, the caller continues synchronously and no task is started.
            interceptorCallback.onContinue(postcard);
            return;
        }
        final long timeOut = postcard.getTimeOut();
        // Example: three interceptors start the count at 3. Each onContinue lowers it, so it
        // reaches 0 only after the last one continues.
        final ReleasableLatch interceptorCounter = new ReleasableLatch(interceptors.size());

        RouteCenter.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    _execute(0, interceptorCounter, postcard, interceptors);
                } catch (Exception e) {
                    postcard.setResult(e);
                    // Interceptors has thrown some exception, so end the task immediately and just give up continue
                    interceptorCounter.releaseAll();
                }
                // timeOut < 0 时在执行线程中等待
                if (timeOut < 0) {
                    // With a negative timeout the caller returns at once, and the background task
                    // itself waits with no limit, then fires the callback.
                    handleInterrupt(0, interceptorCounter, postcard, interceptorCallback);
                }
            }
        });

        // timeOut >= 0时，同步等待
        if (timeOut >= 0) {
            // A zero timeout blocks the caller with no limit; a positive one blocks it for that
            // many milliseconds.
            handleInterrupt(timeOut, interceptorCounter, postcard, interceptorCallback);
        }
    }

    /**
     * 拦截器相关操作
     * @param timeout 超时时间
     * @param interceptorCounter 拦截器计数
     * @param postcard 导航的对象
     * @param interceptorCallback 回调接口
     */
    private void handleInterrupt(long timeout, ReleasableLatch interceptorCounter,
                                 AbsRoutePostcard postcard,
                                 InterceptorCallback interceptorCallback) {
        try {
            // timeout 为0时一直等待，否则限时等待
            if (timeout == 0) {
                interceptorCounter.await();
            } else {
                interceptorCounter.await(postcard.getTimeOut(), TimeUnit.MILLISECONDS);
            }

            // Trigger interceptor interrupt callback interface.
            if (interceptorCounter.getCount() > 0) {
                interceptorCallback.onInterrupt(new TimeoutException());
            } else if (postcard.getResult() != null) {
                interceptorCallback.onInterrupt(postcard.getResult());
            } else {
                interceptorCallback.onContinue(postcard);
            }

        } catch (InterruptedException e) {
            // An interrupted wait is stored as the result and reported as an interrupt.
            postcard.setResult(e);
            interceptorCallback.onInterrupt(e);
        }
    }

    /**
     * 递归去执行所有的interceptor
     *
     * @param index index
     * @param interceptorCounter 拦截器计数
     * @param postcard postcard
     * @param interceptors interceptors
     */
    private void _execute(
                                int index,
                                final ReleasableLatch interceptorCounter,
                                final AbsRoutePostcard postcard,
                                final ArrayList<IInterceptor> interceptors) {
        // The recursion stops past the last index. Each interceptor decides when the next one runs
        // by calling onContinue, and the next one receives the postcard that the previous one
        // passed on.
        if (index < interceptors.size()) {
            final IInterceptor interceptor = interceptors.get(index);
            interceptor.process(postcard, new InterceptorCallback() {
                /**
                 * Continue process
                 *
                 * @param postcard route meta
                 */
                @Override
                public void onContinue(AbsRoutePostcard postcard) {
                    // Load satisfied, count--;
                    interceptorCounter.countDown();

                    // next
                    _execute(index + 1, interceptorCounter, postcard, interceptors);
                }

                /**
                 * Interrupt process
                 *
                 * @param exception Reson of interrupt.
                 */
                @Override
                public void onInterrupt(Object exception) {
                    // A non-null reason is needed because handleInterrupt treats a null postcard
                    // result as success.
                    if (null == exception) {
                        exception = new RouteInitException(interceptor.getClass().getSimpleName()
                                  + " onInterrupt reson is null");
                    }

                    postcard.setResult(exception);

                    interceptorCounter.releaseAll();
                }
            });
        }
    }
}
