/*
 * Finds route meta for a path, group and name through RouteCenter, caching the first non-null
 * lookup, and builds activity or event postcards bound to itself.
 */
package com.tencent.ep.router.facade;

import android.net.Uri;

import app.protocol.RouteCenter;
import app.protocol.Route;

public class PathHandler extends AbsMetaHandler {

    private String path;
    private String group;
    private String name;
    private Route targetMeta;

    public PathHandler(Uri path, String group, String name) {
        // Only the Uri's path part is used; a null Uri, or a Uri with no path, ends up as an empty
        // string through replaceNull.
        this(path == null ? "" : path.getPath(), group, name);
    }

    public PathHandler(String path, String group, String name) {
        this.path = replaceNull(path);
        this.group = replaceNull(group);
        this.name = replaceNull(name);
    }

    @Override
    public Route getRouteMeta() {
        if (targetMeta == null) {
            targetMeta = RouteCenter.findPath(path, group, name);
        }
        return targetMeta;
    }

    public RouteActivityPostcard toActivity() {
        return new RouteActivityPostcard(this);
    }

    public RouteEventPostcard toEvenCenter() {
        return new RouteEventPostcard(this);
    }
}
