/*
 * Provider contract for rewriting a route target, given either as a Uri or as a String path.
 */
package com.tencent.ep.router.facade.interfaces;

import android.net.Uri;

import com.tencent.ep.router.facade.template.IProvider;

/**
 * To replace original uri.
 */
public interface IPathReplaceInterface extends IProvider {
    Uri forUri(Uri uri);

    String forString(String path);
}
