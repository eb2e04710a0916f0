/*
 * Stand-in for WCDB's Cursor (the maker's encrypted SQLite library, not served by any registry):
 * the cursor type that the WCDB stand-in's queries return, over an Android SQLite cursor.
 */
package com.tencent.wcdb;

import android.database.CursorWrapper;

public class Cursor extends CursorWrapper {
    public Cursor(android.database.Cursor cursor) {
        super(cursor);
    }
}
