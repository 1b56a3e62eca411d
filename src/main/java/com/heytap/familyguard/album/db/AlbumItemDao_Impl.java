/*
 * Stores, deletes and reads AlbumContentItem rows in a Room database on behalf of the abstract
 * AlbumItemDao. The constructor builds one insert adapter and four reusable delete statements, all
 * tied to the database held in __db. Every write method opens a transaction, runs its statement
 * and marks success before ending it, so a thrown exception rolls the write back. Reads run one
 * select filtered by owner and album, newest uploadTime first. That select runs either once on the
 * calling thread or as LiveData that re-runs it whenever the AlbumContentItem table changes.
 * updateAll and deleteImages wrap the inherited implementations in a single transaction.
 */
package com.heytap.familyguard.album.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class AlbumItemDao_Impl extends AlbumItemDao {
    /**
     * Database that every statement and query here runs against; it also supplies the transactions
     * and the invalidation tracker used by getAlbumItems.
     */
    private final RoomDatabase __db;
    /**
     * Writes whole AlbumContentItem objects with INSERT OR REPLACE, binding all sixteen columns in
     * the order of the column list.
     */
    private final EntityInsertionAdapter<AlbumContentItem> __insertionAdapterOfAlbumContentItem;
    /**
     * Compiled delete statements reused across calls: each delete method acquires one, binds its
     * arguments and releases it in a finally block.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAlbumItemsOfUser;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAlbumItemsOfUserInAlbum;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
    private final SharedSQLiteStatement __preparedStmtOfDeleteImage;

    /**
     * No type converters are needed because every column is bound and read directly as a String,
     * an int or a long.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    public AlbumItemDao_Impl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfAlbumContentItem = new EntityInsertionAdapter<AlbumContentItem>(database) {
            @Override // androidx.room.EntityInsertionAdapter
            public String createQuery() {
                // OR REPLACE means a new row that clashes with an existing one on the primary key
                // or a unique constraint removes the old row instead of failing the insert.
                return "INSERT OR REPLACE INTO `AlbumContentItem` (`_id`,`dataOwner`,`albumId`,`imageId`,`imageOwner`,`md5`,`fileId`,`filePath`,`type`,`check`,`uploadTime`,`duration`,`width`,`height`,`fileSize`,`orientation`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Placeholders are 1-based and follow the column list above; each nullable wrapper
            // field is written as SQL NULL when unset rather than unboxed, which would throw a
            // NullPointerException.
            public void bind(SupportSQLiteStatement stmt, AlbumContentItem value) {
                if (value.get_id() == null) {
                    stmt.bindNull(1);
                } else {
                    // _id is an Integer but goes through bindLong, which widens it; the read side
                    // turns it back with getInt.
                    stmt.bindLong(1, value.get_id().intValue());
                }
                if (value.getDataOwner() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getDataOwner());
                }
                if (value.getAlbumId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getAlbumId());
                }
                if (value.getImageId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getImageId());
                }
                if (value.getImageOwner() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getImageOwner());
                }
                if (value.getMd5() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getMd5());
                }
                if (value.getFileId() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getFileId());
                }
                if (value.getFilePath() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getFilePath());
                }
                if (value.getType() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, value.getType().intValue());
                }
                // check, uploadTime, fileSize and orientation are bound with no null test, so
                // these four columns are never written as NULL.
                stmt.bindLong(10, value.getCheck());
                stmt.bindLong(11, value.getUploadTime());
                if (value.getDuration() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindLong(12, value.getDuration().longValue());
                }
                if (value.getWidth() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindLong(13, value.getWidth().longValue());
                }
                if (value.getHeight() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindLong(14, value.getHeight().longValue());
                }
                stmt.bindLong(15, value.getFileSize());
                stmt.bindLong(16, value.getOrientation());
            }
        };
        // Each shared statement only supplies SQL text; Room compiles it once and hands the cached
        // instance out on acquire, creating a fresh one if the cached one is still in use.
        this.__preparedStmtOfDeleteAlbumItemsOfUser = new SharedSQLiteStatement(database) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "delete from AlbumContentItem where dataOwner=?";
            }
        };
        this.__preparedStmtOfDeleteAlbumItemsOfUserInAlbum = new SharedSQLiteStatement(database) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "delete from AlbumContentItem where dataOwner=? and albumId=?";
            }
        };
        this.__preparedStmtOfDeleteImage = new SharedSQLiteStatement(database) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "delete from AlbumContentItem where imageId=?";
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(database) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "delete from AlbumContentItem";
            }
        };
    }

    @Override // com.heytap.familyguard.album.db.AlbumItemDao
    public void saveAlbumItem(AlbumContentItem item) {
        // Room's guard against calling this blocking method while a suspending transaction is
        // open.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // If insert throws, setTransactionSuccessful is skipped and endTransaction in the
            // finally block rolls the insert back.
            this.__insertionAdapterOfAlbumContentItem.insert(item);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // com.heytap.familyguard.album.db.AlbumItemDao
    public void saveAlbumItems(List<AlbumContentItem> items) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // All items go in one transaction, so a failure on any element also undoes the ones
            // already inserted; an empty list commits nothing.
            this.__insertionAdapterOfAlbumContentItem.insert(items);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // com.heytap.familyguard.album.db.AlbumItemDao
    public void deleteAlbumItemsOfUser(String owner) {
        this.__db.assertNotSuspendingTransaction();
        // Arguments are bound before the transaction starts, and release in the finally block
        // returns the statement even when the delete throws, so it can be acquired again.
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAlbumItemsOfUser.acquire();
        // A null owner binds NULL, and dataOwner=NULL is never true in SQL, so the call deletes
        // nothing.
        if (owner == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, owner);
        }
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteAlbumItemsOfUser.release(_stmt);
        }
    }

    @Override // com.heytap.familyguard.album.db.AlbumItemDao
    public void deleteAlbumItemsOfUserInAlbum(String owner, String albumId) {
        this.__db.assertNotSuspendingTransaction();
        // Both values must match. For example, owner "a" with albumId "x" removes only rows
        // holding both, and leaves owner "a" rows in other albums untouched.
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAlbumItemsOfUserInAlbum.acquire();
        if (owner == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, owner);
        }
        // A null albumId, like a null owner, makes the where clause match no row.
        if (albumId == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, albumId);
        }
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteAlbumItemsOfUserInAlbum.release(_stmt);
        }
    }

    @Override // com.heytap.familyguard.album.db.AlbumItemDao
    public void deleteImage(String imageId) {
        this.__db.assertNotSuspendingTransaction();
        // Removes every row with this imageId whatever its owner or album, so an image listed in
        // several albums disappears from all of them.
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteImage.acquire();
        if (imageId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, imageId);
        }
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteImage.release(_stmt);
        }
    }

    @Override // com.heytap.familyguard.album.db.AlbumItemDao
    public void deleteAll() {
        this.__db.assertNotSuspendingTransaction();
        // There are no parameters to bind; the statement empties the whole table inside one
        // transaction.
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAll.acquire();
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override // com.heytap.familyguard.album.db.AlbumItemDao
    public LiveData<List<AlbumContentItem>> getAlbumItems(String owner, String albumId) {
        // The query is taken from Room's statement pool and kept bound for the life of the
        // LiveData, because the callable re-runs it on every refresh.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from AlbumContentItem where dataOwner=? and albumId=? order by uploadTime desc", 2);
        if (owner == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, owner);
        }
        if (albumId == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, albumId);
        }
        // createLiveData watches the AlbumContentItem table, and each committed write to it
        // re-runs the callable off the main thread, so observers get a fresh list after saves and
        // deletes. The false flag means the read is not wrapped in its own transaction.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"AlbumContentItem"}, false, new Callable<List<AlbumContentItem>>() {
            @Override // java.util.concurrent.Callable
            public List<AlbumContentItem> call() throws Exception {
                // Reopens the same bound statement on every invalidation; the cursor is closed in
                // finally each time, but the statement stays open.
                Cursor _cursor = DBUtil.query(AlbumItemDao_Impl.this.__db, _statement, false, null);
                try {
                    // Columns are looked up by name once per run, so the mapping does not depend
                    // on the table's column order; a missing column throws.
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    int _cursorIndexOfDataOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "dataOwner");
                    int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "albumId");
                    int _cursorIndexOfImageId = CursorUtil.getColumnIndexOrThrow(_cursor, "imageId");
                    int _cursorIndexOfImageOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "imageOwner");
                    int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
                    int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileId");
                    int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
                    int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    int _cursorIndexOfCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "check");
                    int _cursorIndexOfUploadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadTime");
                    int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
                    int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
                    int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
                    int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
                    int _cursorIndexOfOrientation = CursorUtil.getColumnIndexOrThrow(_cursor, "orientation");
                    // getCount sizes the list up front; no matching rows gives an empty list, not
                    // null.
                    List<AlbumContentItem> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        Long _tmpWidth;
                        Integer _tmpId;
                        // Nullable columns are tested with isNull first, so a stored NULL comes
                        // back as null rather than as a default number.
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = Integer.valueOf(_cursor.getInt(_cursorIndexOfId));
                        }
                        String _tmpDataOwner = _cursor.isNull(_cursorIndexOfDataOwner) ? null : _cursor.getString(_cursorIndexOfDataOwner);
                        String _tmpAlbumId = _cursor.isNull(_cursorIndexOfAlbumId) ? null : _cursor.getString(_cursorIndexOfAlbumId);
                        String _tmpImageId = _cursor.isNull(_cursorIndexOfImageId) ? null : _cursor.getString(_cursorIndexOfImageId);
                        String _tmpImageOwner = _cursor.isNull(_cursorIndexOfImageOwner) ? null : _cursor.getString(_cursorIndexOfImageOwner);
                        String _tmpMd5 = _cursor.isNull(_cursorIndexOfMd5) ? null : _cursor.getString(_cursorIndexOfMd5);
                        String _tmpFileId = _cursor.isNull(_cursorIndexOfFileId) ? null : _cursor.getString(_cursorIndexOfFileId);
                        String _tmpFilePath = _cursor.isNull(_cursorIndexOfFilePath) ? null : _cursor.getString(_cursorIndexOfFilePath);
                        Integer _tmpType = _cursor.isNull(_cursorIndexOfType) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfType));
                        // These are read as primitives with no null test, matching the insert
                        // side, which never writes them as NULL.
                        int _tmpCheck = _cursor.getInt(_cursorIndexOfCheck);
                        long _tmpUploadTime = _cursor.getLong(_cursorIndexOfUploadTime);
                        Long _tmpDuration = _cursor.isNull(_cursorIndexOfDuration) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfDuration));
                        if (_cursor.isNull(_cursorIndexOfWidth)) {
                            _tmpWidth = null;
                        } else {
                            _tmpWidth = Long.valueOf(_cursor.getLong(_cursorIndexOfWidth));
                        }
                        // Constructor arguments follow the same sixteen-column order as the insert
                        // list, with height read inline here.
                        _result.add(new AlbumContentItem(_tmpId, _tmpDataOwner, _tmpAlbumId, _tmpImageId, _tmpImageOwner, _tmpMd5, _tmpFileId, _tmpFilePath, _tmpType, _tmpCheck, _tmpUploadTime, _tmpDuration, _tmpWidth, _cursor.isNull(_cursorIndexOfHeight) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfHeight)), _cursor.getLong(_cursorIndexOfFileSize), _cursor.getInt(_cursorIndexOfOrientation)));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The pooled statement goes back to the pool only when the callable object is
                // finalized, since every refresh before that needs it still bound.
                _statement.release();
            }
        });
    }

    @Override // com.heytap.familyguard.album.db.AlbumItemDao
    public List<AlbumContentItem> getAlbumItemsDirect(String owner, String albumId) {
        String _tmpDataOwner;
        String _tmpAlbumId;
        // Same query as getAlbumItems, run once on the calling thread; rows with equal uploadTime
        // come back in no guaranteed order.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from AlbumContentItem where dataOwner=? and albumId=? order by uploadTime desc", 2);
        if (owner == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, owner);
        }
        if (albumId == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, albumId);
        }
        // The guard runs after binding but before the query, so a call from the wrong context
        // fails before any cursor is opened.
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            int _cursorIndexOfDataOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "dataOwner");
            int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "albumId");
            int _cursorIndexOfImageId = CursorUtil.getColumnIndexOrThrow(_cursor, "imageId");
            int _cursorIndexOfImageOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "imageOwner");
            int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
            int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileId");
            int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
            int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            int _cursorIndexOfCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "check");
            int _cursorIndexOfUploadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadTime");
            int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
            int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
            int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
            int _cursorIndexOfOrientation = CursorUtil.getColumnIndexOrThrow(_cursor, "orientation");
            List<AlbumContentItem> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // Row mapping is the same as in getAlbumItems: wrapper fields become null on SQL
                // NULL, and primitive columns are read directly.
                Integer _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfId));
                if (_cursor.isNull(_cursorIndexOfDataOwner)) {
                    _tmpDataOwner = null;
                } else {
                    _tmpDataOwner = _cursor.getString(_cursorIndexOfDataOwner);
                }
                if (_cursor.isNull(_cursorIndexOfAlbumId)) {
                    _tmpAlbumId = null;
                } else {
                    _tmpAlbumId = _cursor.getString(_cursorIndexOfAlbumId);
                }
                String _tmpImageId = _cursor.isNull(_cursorIndexOfImageId) ? null : _cursor.getString(_cursorIndexOfImageId);
                String _tmpImageOwner = _cursor.isNull(_cursorIndexOfImageOwner) ? null : _cursor.getString(_cursorIndexOfImageOwner);
                String _tmpMd5 = _cursor.isNull(_cursorIndexOfMd5) ? null : _cursor.getString(_cursorIndexOfMd5);
                String _tmpFileId = _cursor.isNull(_cursorIndexOfFileId) ? null : _cursor.getString(_cursorIndexOfFileId);
                String _tmpFilePath = _cursor.isNull(_cursorIndexOfFilePath) ? null : _cursor.getString(_cursorIndexOfFilePath);
                Integer _tmpType = _cursor.isNull(_cursorIndexOfType) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfType));
                int _tmpCheck = _cursor.getInt(_cursorIndexOfCheck);
                long _tmpUploadTime = _cursor.getLong(_cursorIndexOfUploadTime);
                Long _tmpDuration = _cursor.isNull(_cursorIndexOfDuration) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfDuration));
                Long _tmpWidth = _cursor.isNull(_cursorIndexOfWidth) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfWidth));
                Long _tmpHeight = _cursor.isNull(_cursorIndexOfHeight) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfHeight));
                long _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
                int _tmpOrientation = _cursor.getInt(_cursorIndexOfOrientation);
                AlbumContentItem item = new AlbumContentItem(_tmpId, _tmpDataOwner, _tmpAlbumId, _tmpImageId, _tmpImageOwner, _tmpMd5, _tmpFileId, _tmpFilePath, _tmpType, _tmpCheck, _tmpUploadTime, _tmpDuration, _tmpWidth, _tmpHeight, _tmpFileSize, _tmpOrientation);
                _result.add(item);
            }
            return _result;
        } finally {
            // The statement is released right after this single read, unlike the LiveData version,
            // which keeps it for later refreshes.
            _cursor.close();
            _statement.release();
        }
    }

    @Override // com.heytap.familyguard.album.db.AlbumItemDao
    public void updateAll(String dataOwner, String albumId, List<AlbumContentItem> items) {
        // Every statement the inherited updateAll runs shares this one transaction, so they commit
        // together, and none are kept if it throws.
        this.__db.beginTransaction();
        try {
            super.updateAll(dataOwner, albumId, items);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // com.heytap.familyguard.album.db.AlbumItemDao
    public void deleteImages(List<String> images) {
        // The inherited deleteImages runs inside one transaction in the same way; if it throws
        // partway, none of its deletions are kept.
        this.__db.beginTransaction();
        try {
            super.deleteImages(images);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }
}
