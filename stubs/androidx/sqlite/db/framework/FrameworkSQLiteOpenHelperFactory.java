/*
 * Stand-in for androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory (sqlite AAR, not
 * served): SupportSQLite* over android.database.sqlite.
 */
package androidx.sqlite.db.framework;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class FrameworkSQLiteOpenHelperFactory implements SupportSQLiteOpenHelper.Factory {
    @Override
    public SupportSQLiteOpenHelper create(final SupportSQLiteOpenHelper.Configuration config) {
        final SQLiteOpenHelper helper = new SQLiteOpenHelper(config.context, config.name, null, config.callback.version) {
            @Override
            public void onConfigure(SQLiteDatabase db) {
                config.callback.onConfigure(new Db(db));
            }

            @Override
            public void onCreate(SQLiteDatabase db) {
                config.callback.onCreate(new Db(db));
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                config.callback.onUpgrade(new Db(db), oldVersion, newVersion);
            }

            @Override
            public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                config.callback.onDowngrade(new Db(db), oldVersion, newVersion);
            }

            @Override
            public void onOpen(SQLiteDatabase db) {
                config.callback.onOpen(new Db(db));
            }
        };
        return new SupportSQLiteOpenHelper() {
            @Override
            public SupportSQLiteDatabase getWritableDatabase() {
                return new Db(helper.getWritableDatabase());
            }

            @Override
            public void close() {
                helper.close();
            }
        };
    }

    private static final class Db implements SupportSQLiteDatabase {
        private final SQLiteDatabase db;

        Db(SQLiteDatabase db) {
            this.db = db;
        }

        @Override
        public void execSQL(String sql) {
            db.execSQL(sql);
        }

        @Override
        public Cursor query(String sql) {
            return db.rawQuery(sql, null);
        }

        @Override
        public Cursor query(SupportSQLiteQuery query) {
            Object[] args = query.getArgs();
            String[] strArgs = new String[args.length];
            for (int i = 0; i < args.length; i++) {
                strArgs[i] = args[i] == null ? null : String.valueOf(args[i]);
            }
            return db.rawQuery(query.getSql(), strArgs);
        }

        @Override
        public SupportSQLiteStatement compileStatement(String sql) {
            final SQLiteStatement st = db.compileStatement(sql);
            return new SupportSQLiteStatement() {
                @Override
                public void bindNull(int index) {
                    st.bindNull(index);
                }

                @Override
                public void bindLong(int index, long value) {
                    st.bindLong(index, value);
                }

                @Override
                public void bindString(int index, String value) {
                    st.bindString(index, value);
                }

                @Override
                public int executeUpdateDelete() {
                    return st.executeUpdateDelete();
                }

                @Override
                public long executeInsert() {
                    return st.executeInsert();
                }
            };
        }

        @Override
        public void beginTransaction() {
            db.beginTransaction();
        }

        @Override
        public void setTransactionSuccessful() {
            db.setTransactionSuccessful();
        }

        @Override
        public void endTransaction() {
            db.endTransaction();
        }

        @Override
        public boolean isWriteAheadLoggingEnabled() {
            return db.isWriteAheadLoggingEnabled();
        }

        @Override
        public int getVersion() {
            return db.getVersion();
        }
    }
}
