/*
 * Saves and looks up local thumbnail file paths keyed by md5 in the ThumbRef table through a Room
 * database. saveThumbPath writes one md5 and path pair with INSERT OR REPLACE inside a
 * transaction. getThumb reads back the path for an md5, returning null when no row matches or the
 * stored path is NULL.
 */
package com.heytap.familyguard.album.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

public final class LocalThumbDao_Impl extends LocalThumbDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<ThumbRef> __insertionAdapterOfThumbRef;

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    public LocalThumbDao_Impl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfThumbRef = new EntityInsertionAdapter<ThumbRef>(database) {
            @Override // androidx.room.EntityInsertionAdapter
            public String createQuery() {
                // A clash on the primary key or a unique constraint replaces the existing row, so
                // a later save with the same key overwrites the stored path instead of failing.
                return "INSERT OR REPLACE INTO `ThumbRef` (`md5`,`path`) VALUES (?,?)";
            }

            public void bind(SupportSQLiteStatement stmt, ThumbRef value) {
                if (value.getMd5() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getMd5());
                }
                if (value.getPath() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getPath());
                }
            }
        };
    }

    @Override // com.heytap.familyguard.album.db.LocalThumbDao
    public void saveThumbPath(ThumbRef ref) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfThumbRef.insert(ref);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // com.heytap.familyguard.album.db.LocalThumbDao
    public String getThumb(String md5) {
        String _result;
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select path from ThumbRef where md5=? limit 1", 1);
        // A null md5 binds NULL, which md5=? never matches, so the result is then null.
        if (md5 == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, md5);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // moveToFirst is false when no row matches, and isNull covers a row whose path is
            // NULL; both return null, so callers cannot tell the two cases apart.
            if (!_cursor.moveToFirst() || _cursor.isNull(0)) {
                _result = null;
            } else {
                _result = _cursor.getString(0);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
