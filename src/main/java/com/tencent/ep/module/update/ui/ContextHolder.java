/*
 * Static holder for a Context; SelfUpdateActivity stores the application here.
 */
package com.tencent.ep.module.update.ui;

import android.content.Context;

public class ContextHolder {
    public static Context context;
}
