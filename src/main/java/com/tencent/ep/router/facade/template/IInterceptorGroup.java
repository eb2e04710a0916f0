package com.tencent.ep.router.facade.template;

import android.util.Pair;

import java.util.ArrayList;

/**
 * Group Interceptor template
 */
public interface IInterceptorGroup {
    /**
     * Load interceptor to input
     *
     * @param interceptor input
     */
    void loadInto(ArrayList<Pair<Integer, Class<? extends IInterceptor>>> interceptor);
}
