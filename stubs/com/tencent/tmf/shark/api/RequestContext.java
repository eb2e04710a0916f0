/*
 * Stand-in for the shark SDK API (com.tencent.tmf.shark.api): the members the app and shark/ call.
 */
package com.tencent.tmf.shark.api;

import java.util.HashMap;
import java.util.Map;

/** Extra key/value pairs that travel with a request or reply. */
public class RequestContext {
    private final Map<String, String> extras;

    public RequestContext() {
        this(null);
    }

    public RequestContext(Map<String, String> extras) {
        this.extras = extras != null ? extras : new HashMap<String, String>();
    }

    public Map<String, String> a() {
        return extras;
    }
}
