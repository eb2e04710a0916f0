/*
 * Part of the stand-in for the Turing risk SDK's entry API (see ec): looks up the Turing id and
 * token. The id is issued by the maker's risk server, which this host does not have, so the
 * lookup fails with status -1 (not started) or -2 (no server).
 */
package com.tencent.turingfd.sdk.report;

import android.content.Context;

public class eb {
    public static bo a(Context context) {
        return new bo(ec.started ? -2 : -1, "", "");
    }
}
