package com.tencent.ep.router.facade.template;

import android.content.Context;

/**
 * Template of provider
 */
public interface IProvider {
    /**
     * Do your init work in this method.
     *
     * @param context ctx
     */
    void init(Context context);
}
