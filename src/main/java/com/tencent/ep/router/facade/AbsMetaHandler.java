/*
 * Supplies a postcard's route metadata and lets subclasses map null strings to empty ones.
 */
package com.tencent.ep.router.facade;

import app.protocol.Route;

public abstract class AbsMetaHandler {

    public abstract Route getRouteMeta();

    protected String replaceNull(String content) {
        if (content == null) {
            return "";
        }
        return content;
    }
}
