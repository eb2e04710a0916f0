/*
 * Stores GameCategory objects in the GameCategory table of a Room database through prepared SQLite
 * statements that map each object's type id, description and order onto columns. The constructor
 * builds every statement adapter once against the given database and keeps it for the DAO's
 * lifetime. insert runs its adapter inside a transaction that it opens and closes itself.
 */
package com.tencent.xriversdk.data.gameslocal;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;
import com.tencent.xriversdk.model.GameCategory;

public class GameCategoryDaoImpl implements GameInserter{

    private final RoomDatabase __db;
    private final EntityInsertionAdapter __insertionAdapterOfGameCategory;
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfGameCategory;
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfGameCategory;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public GameCategoryDaoImpl(RoomDatabase database) {
        this.__db = database;
        // The bind positions must match the column list: typeid at 1, description at 2 and order
        // at 3. A null description is bound as SQL NULL rather than passed to bindString.
        this.__insertionAdapterOfGameCategory = new EntityInsertionAdapter<GameCategory>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE makes a row that conflicts on a unique constraint get replaced
                // instead of failing the insert.
                return "INSERT OR REPLACE INTO `GameCategory`(`typeid`,`description`,`order`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, GameCategory entity) {
                statement.bindLong( 1, entity.getTypeID());
                if (entity.getDescription() == null) {
                    statement.bindNull( 2);
                } else {
                    statement.bindString( 2, entity.getDescription());
                }
                statement.bindLong( 3, entity.getOrder());
            }

        };
        // Rows are matched on typeid alone, so only the entity's type id matters for deletion.
        this.__deletionAdapterOfGameCategory = new EntityDeletionOrUpdateAdapter<GameCategory>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `GameCategory` WHERE `typeid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, GameCategory entity) {
                statement.bindLong( 1, entity.getTypeID());
            }

        };
        this.__updateAdapterOfGameCategory = new EntityDeletionOrUpdateAdapter<GameCategory>(database) {
            @Override
            public String createQuery() {
                // OR ABORT aborts this statement on a constraint conflict. typeid is bound twice,
                // at 1 as the new value and at 4 as the WHERE key.
                return "UPDATE OR ABORT `GameCategory` SET `typeid` = ?,`description` = ?,`order` = ? WHERE `typeid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, GameCategory entity) {
                statement.bindLong( 1, entity.getTypeID());
                if (entity.getDescription() == null) {
                    statement.bindNull( 2);
                } else {
                    statement.bindString( 2, entity.getDescription());
                }
                statement.bindLong( 3, entity.getOrder());
                statement.bindLong( 4, entity.getTypeID());
            }

        };
        // Has no WHERE clause, so it clears the whole table.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String query = "DELETE FROM GameCategory";
                return query;
            }
        };
    }

    @Override
    public long insert(final GameCategory gameCategory) {
        // The insert commits only once setTransactionSuccessful is reached. If insertAndReturnId
        // throws, the finally block ends the transaction without that mark and it is rolled back.
        this.__db.beginTransaction();
        try {
            // The returned value is the SQLite row ID of the inserted or replacing row.
            long result = this.__insertionAdapterOfGameCategory.insertAndReturnId(gameCategory);
            this.__db.setTransactionSuccessful();
            return result;
        } finally {
            this.__db.endTransaction();
        }
    }
}
