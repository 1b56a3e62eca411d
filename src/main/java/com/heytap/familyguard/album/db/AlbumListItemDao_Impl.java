/*
 * Runs the SQL behind the album list on one RoomDatabase. Each fixed-SQL write reuses one
 * SharedSQLiteStatement, which is acquired, bound and released on every call. Every write runs
 * inside a transaction opened here; deleteAlbums compiles a fresh statement because its
 * placeholder count varies. Reads either run at once on the caller's thread or return LiveData
 * whose callable re-runs whenever the invalidation tracker reports a change to the Album table.
 * Every full-row read builds Album objects through one cursor converter, and replaceAlbums and
 * updateAll run the base class's method inside one transaction.
 */
package com.heytap.familyguard.album.db;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO for the Album table, the cached album list of each account.
 */
public final class AlbumListItemDao_Impl extends AlbumListItemDao {
    /**
     * The database every statement here runs on. AlbumDatabase_Impl passes itself to each of its
     * DAOs, so its transactions and invalidation tracker are shared with them.
     */
    private final RoomDatabase __db;
    /**
     * INSERT OR REPLACE: a conflict on the _id key replaces the stored row. Because _id is the
     * only key, an Album with a null _id always becomes a new row.
     */
    private final EntityInsertionAdapter<Album> __insertionAdapterOfAlbum;
    /**
     * Overwrites all 19 columns of the row whose _id equals the album's _id.
     */
    private final EntityDeletionOrUpdateAdapter<Album> __updateAdapterOfAlbum;
    /**
     * Each SharedSQLiteStatement reuses one compiled statement across calls. Every acquire must be
     * paired with a release, which is why each release sits in a finally block.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAlbumsOrderFrontThan;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAlbumListOfUser;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAlbum;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
    private final SharedSQLiteStatement __preparedStmtOfUpdateAlbumName;

    public AlbumListItemDao_Impl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfAlbum = new EntityInsertionAdapter<Album>(database) {
            @Override // androidx.room.SharedSQLiteStatement
            @NonNull
            public String createQuery() {
                // Placeholders 1 to 19 follow this column list in order, and bind fills them by
                // those positions, so adding a column means changing both.
                return "INSERT OR REPLACE INTO `Album` (`_id`,`dataOwner`,`albumId`,`ownerId`,`albumName`,`picCount`,`cover`,`albumRemark`,`albumCreator`,`albumCreatorName`,`albumCreatorIcon`,`updateTimestamp`,`status`,`orderKey`,`thumbUserId`,`thumbFileId`,`thumbFileGlobalId`,`thumbFileType`,`orientation`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override // androidx.room.EntityInsertionAdapter
            public void bind(@NonNull SupportSQLiteStatement stmt, Album value) {
                // A null _id binds NULL, and SQLite then assigns a new row id. A non-null _id is
                // bound as a long, so REPLACE hits the existing row.
                if (value.get_id() == null) {
                    stmt.bindNull(1);
                } else {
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
                if (value.getOwnerId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getOwnerId());
                }
                if (value.getAlbumName() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getAlbumName());
                }
                // picCount, updateTimestamp, status, orderKey and orientation are bound without a
                // null check, matching their NOT NULL columns.
                stmt.bindLong(6, value.getPicCount());
                if (value.getCover() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getCover());
                }
                if (value.getAlbumRemark() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getAlbumRemark());
                }
                if (value.getAlbumCreator() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getAlbumCreator());
                }
                if (value.getAlbumCreatorName() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getAlbumCreatorName());
                }
                if (value.getAlbumCreatorIcon() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getAlbumCreatorIcon());
                }
                stmt.bindLong(12, value.getUpdateTimestamp());
                stmt.bindLong(13, value.getStatus());
                stmt.bindLong(14, value.getOrderKey());
                if (value.getThumbUserId() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getThumbUserId());
                }
                if (value.getThumbFileId() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getThumbFileId());
                }
                if (value.getThumbFileGlobalId() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getThumbFileGlobalId());
                }
                // thumbFileType may be null; NULL is stored as it is, and the converter reads it
                // back as a null Integer.
                if (value.getThumbFileType() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindLong(18, value.getThumbFileType().intValue());
                }
                stmt.bindLong(19, value.getOrientation());
            }
        };
        this.__updateAdapterOfAlbum = new EntityDeletionOrUpdateAdapter<Album>(database) {
            @Override // androidx.room.SharedSQLiteStatement
            @NonNull
            public String createQuery() {
                // The SET values take placeholders 1 to 19; the 20th is the WHERE _id.
                return "UPDATE OR ABORT `Album` SET `_id` = ?,`dataOwner` = ?,`albumId` = ?,`ownerId` = ?,`albumName` = ?,`picCount` = ?,`cover` = ?,`albumRemark` = ?,`albumCreator` = ?,`albumCreatorName` = ?,`albumCreatorIcon` = ?,`updateTimestamp` = ?,`status` = ?,`orderKey` = ?,`thumbUserId` = ?,`thumbFileId` = ?,`thumbFileGlobalId` = ?,`thumbFileType` = ?,`orientation` = ? WHERE `_id` = ?";
            }

            @Override // androidx.room.EntityDeletionOrUpdateAdapter
            public void bind(@NonNull SupportSQLiteStatement stmt, Album value) {
                if (value.get_id() == null) {
                    stmt.bindNull(1);
                } else {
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
                if (value.getOwnerId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getOwnerId());
                }
                if (value.getAlbumName() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getAlbumName());
                }
                stmt.bindLong(6, value.getPicCount());
                if (value.getCover() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getCover());
                }
                if (value.getAlbumRemark() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getAlbumRemark());
                }
                if (value.getAlbumCreator() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getAlbumCreator());
                }
                if (value.getAlbumCreatorName() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getAlbumCreatorName());
                }
                if (value.getAlbumCreatorIcon() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getAlbumCreatorIcon());
                }
                stmt.bindLong(12, value.getUpdateTimestamp());
                stmt.bindLong(13, value.getStatus());
                stmt.bindLong(14, value.getOrderKey());
                if (value.getThumbUserId() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getThumbUserId());
                }
                if (value.getThumbFileId() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getThumbFileId());
                }
                if (value.getThumbFileGlobalId() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getThumbFileGlobalId());
                }
                if (value.getThumbFileType() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindLong(18, value.getThumbFileType().intValue());
                }
                stmt.bindLong(19, value.getOrientation());
                // If _id is null, WHERE _id = NULL matches no row, so handle changes nothing.
                if (value.get_id() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindLong(20, value.get_id().intValue());
                }
            }
        };
        this.__preparedStmtOfDeleteAlbumsOrderFrontThan = new SharedSQLiteStatement(database) {
            @Override // androidx.room.SharedSQLiteStatement
            @NonNull
            public String createQuery() {
                // Inclusive bound: for one owner with orderKeys 1, 2 and 3, an orderKey of 2
                // deletes the first two rows and keeps the third.
                return "delete from album where dataOwner=?  and orderKey<=?";
            }
        };
        this.__preparedStmtOfDeleteAlbumListOfUser = new SharedSQLiteStatement(database) {
            @Override // androidx.room.SharedSQLiteStatement
            @NonNull
            public String createQuery() {
                return "delete from Album where dataOwner=?";
            }
        };
        this.__preparedStmtOfDeleteAlbum = new SharedSQLiteStatement(database) {
            @Override // androidx.room.SharedSQLiteStatement
            @NonNull
            public String createQuery() {
                // Matches albumId in every owner's rows, whereas the reads also filter on
                // dataOwner.
                return "delete from Album where albumId=?";
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(database) {
            @Override // androidx.room.SharedSQLiteStatement
            @NonNull
            public String createQuery() {
                // Empties the table for all owners.
                return "delete from album";
            }
        };
        this.__preparedStmtOfUpdateAlbumName = new SharedSQLiteStatement(database) {
            @Override // androidx.room.SharedSQLiteStatement
            @NonNull
            public String createQuery() {
                // Renames every row with this albumId, whatever its dataOwner. Placeholder 1 is
                // the name and placeholder 2 the id, the order in which updateAlbumName binds
                // them.
                return "update  Album set albumName=?  where albumId=?";
            }
        };
    }

    /**
     * Empty: the Album columns need no type converters. AlbumDatabase_Impl reports this list to
     * Room.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override // com.heytap.familyguard.album.db.AlbumListItemDao
    public void saveAlbumItem(Album item) {
        // Room throws at assertNotSuspendingTransaction when this blocking write is called from
        // inside a coroutine-based transaction.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfAlbum.insert(item);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Goes through the INSERT OR REPLACE adapter exactly as saveAlbumItem does: a missing album is
     * inserted, and a matching _id replaces the whole row.
     */
    @Override // com.heytap.familyguard.album.db.AlbumListItemDao
    public void updateItem(Album item) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfAlbum.insert(item);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * All items are written in one transaction: either every row is written or, if one insert
     * throws, none is. An empty list writes nothing.
     */
    @Override // com.heytap.familyguard.album.db.AlbumListItemDao
    public void saveAlbumItems(List<Album> items) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfAlbum.insert(items);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // com.heytap.familyguard.album.db.AlbumListItemDao
    public void updateNoInsert(Album item) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Matches the stored row by _id; an album that is not stored is not inserted.
            this.__updateAdapterOfAlbum.handle(item);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // com.heytap.familyguard.album.db.AlbumListItemDao
    public void replaceAlbums(List<Album> albums) {
        // Runs the base method inside one transaction, so all its writes commit together. If it
        // throws, setTransactionSuccessful is skipped and endTransaction rolls back everything it
        // wrote.
        this.__db.beginTransaction();
        try {
            super.replaceAlbums(albums);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // com.heytap.familyguard.album.db.AlbumListItemDao
    public void updateAll(String ownerId, List<Album> newItems) {
        // Same single-transaction wrapping as replaceAlbums, around the base updateAll.
        this.__db.beginTransaction();
        try {
            super.updateAll(ownerId, newItems);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // com.heytap.familyguard.album.db.AlbumListItemDao
    public void deleteAlbumsOrderFrontThan(String dataOwner, long orderKey) {
        this.__db.assertNotSuspendingTransaction();
        // The shared statement is bound before the transaction starts. It is released in the
        // finally block after the transaction ends, so it goes back even when the delete throws.
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAlbumsOrderFrontThan.acquire();
        // A null dataOwner binds NULL, and dataOwner = NULL is never true in SQL, so nothing is
        // deleted. The other methods treat null arguments the same way.
        if (dataOwner == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, dataOwner);
        }
        _stmt.bindLong(2, orderKey);
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteAlbumsOrderFrontThan.release(_stmt);
        }
    }

    /**
     * The ownerId argument is compared with the dataOwner column; the table's ownerId column plays
     * no part.
     */
    @Override // com.heytap.familyguard.album.db.AlbumListItemDao
    public void deleteAlbumListOfUser(String ownerId) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAlbumListOfUser.acquire();
        if (ownerId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, ownerId);
        }
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteAlbumListOfUser.release(_stmt);
        }
    }

    @Override // com.heytap.familyguard.album.db.AlbumListItemDao
    public void deleteAlbum(String albumId) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAlbum.acquire();
        if (albumId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, albumId);
        }
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteAlbum.release(_stmt);
        }
    }

    @Override // com.heytap.familyguard.album.db.AlbumListItemDao
    public void deleteAll() {
        // The same acquire, transaction and release sequence as the other fixed-SQL writes, with
        // nothing to bind.
        this.__db.assertNotSuspendingTransaction();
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

    @Override // com.heytap.familyguard.album.db.AlbumListItemDao
    public void updateAlbumName(String albumId, String name) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateAlbumName.acquire();
        if (name == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, name);
        }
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
            this.__preparedStmtOfUpdateAlbumName.release(_stmt);
        }
    }

    @Override // com.heytap.familyguard.album.db.AlbumListItemDao
    public void deleteAlbums(String dataOwner, List<String> albumIdList) {
        this.__db.assertNotSuspendingTransaction();
        // The SQL is built on each call because the IN list needs one placeholder per id. Three
        // ids give "delete from album where dataOwner=? and albumId in (?,?,?)", with the owner at
        // index 1 and the ids at indexes 2 to 4.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("delete from album where dataOwner=");
        _stringBuilder.append("?");
        _stringBuilder.append(" and albumId in (");
        // albumIdList must not be null, because size() is read here. An empty list gives "in ()",
        // which SQLite accepts as a test that is always false, so nothing is deleted.
        final int _inputSize = albumIdList.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Compiled fresh instead of through a SharedSQLiteStatement, since the SQL text changes
        // with the list length.
        final SupportSQLiteStatement _stmt = this.__db.compileStatement(_sql);
        int _argIndex = 1;
        if (dataOwner == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, dataOwner);
        }
        // Ids start at index 2 because dataOwner takes index 1.
        _argIndex = 2;
        for (String _item : albumIdList) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // com.heytap.familyguard.album.db.AlbumListItemDao
    public Long getDatabaseSmallestOrderKey() {
        // No dataOwner filter: this is the smallest orderKey across every owner's rows. An empty
        // table gives null, since moveToFirst fails.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select orderKey from Album order by orderKey asc  limit 1", 0);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            final Long _result;
            // Both checks matter: no row and a NULL value each give null rather than 0.
            if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
                _result = _cursor.getLong(0);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override // com.heytap.familyguard.album.db.AlbumListItemDao
    public Long getAlbumItemOrderKeyById(String dataOwner, String albumId) {
        // Null when the album is not stored for this owner. If several rows match, the first one
        // the cursor returns wins.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select orderKey from ALBUM where dataOwner=? and albumId=?", 2);
        bindOwnerAndAlbum(_statement, dataOwner, albumId);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            final Long _result;
            if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
                _result = _cursor.getLong(0);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override // com.heytap.familyguard.album.db.AlbumListItemDao
    public LiveData<List<Album>> getAlbumList(String ownerId) {
        // Ascending orderKey order, so the smallest key comes first; both overloads build their
        // LiveData through albumListLiveData.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from Album where dataOwner=? order by orderKey asc", 1);
        if (ownerId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, ownerId);
        }
        return albumListLiveData(_statement);
    }

    @Override // com.heytap.familyguard.album.db.AlbumListItemDao
    public LiveData<List<Album>> getAlbumList(String ownerId, int count) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from Album where dataOwner=? order by orderKey asc limit ?", 2);
        if (ownerId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, ownerId);
        }
        // count feeds LIMIT: 0 gives an empty list, and SQLite treats a negative LIMIT as no
        // limit, so -1 returns the whole list.
        _statement.bindLong(2, count);
        return albumListLiveData(_statement);
    }

    /**
     * The same query as the capped getAlbumList, but run at once on the caller's thread and
     * returned as a plain list; Room's main-thread check applies.
     */
    @Override // com.heytap.familyguard.album.db.AlbumListItemDao
    public List<Album> getAlbumListItems(String ownerId, int count) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from Album where dataOwner=? order by orderKey asc limit ?", 2);
        if (ownerId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, ownerId);
        }
        _statement.bindLong(2, count);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            final List<Album> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(__entityCursorConverter_comHeytapFamilyguardAlbumDbAlbum(_cursor));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override // com.heytap.familyguard.album.db.AlbumListItemDao
    public LiveData<String> getAlbumName(String dataOwner, String albumId) {
        // The bound query outlives this call: each re-run of the LiveData uses the same owner and
        // album bindings.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select albumName from album where dataOwner=?  and albumId=?", 2);
        bindOwnerAndAlbum(_statement, dataOwner, albumId);
        // The table is given as "album" in lower case; the tracker matches table names regardless
        // of case, so writes to Album still re-run the query. Any write to the table re-runs it,
        // even a write to another owner's rows.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"album"}, false, new Callable<String>() {
            @Override // java.util.concurrent.Callable
            public String call() throws Exception {
                final Cursor _cursor = DBUtil.query(AlbumListItemDao_Impl.this.__db, _statement, false, null);
                try {
                    final String _result;
                    // A missing album and a NULL name both yield null.
                    if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
                        _result = _cursor.getString(0);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Emits the stored album, or null once no row matches, for example after deleteAlbum removes
     * it.
     */
    @Override // com.heytap.familyguard.album.db.AlbumListItemDao
    public LiveData<Album> getAlbumInfoLiveDataById(String dataOwner, String albumId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from album where dataOwner=?  and albumId=?", 2);
        bindOwnerAndAlbum(_statement, dataOwner, albumId);
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"album"}, false, new Callable<Album>() {
            @Override // java.util.concurrent.Callable
            public Album call() throws Exception {
                final Cursor _cursor = DBUtil.query(AlbumListItemDao_Impl.this.__db, _statement, false, null);
                try {
                    // Only the first matching row is converted.
                    return _cursor.moveToFirst() ? __entityCursorConverter_comHeytapFamilyguardAlbumDbAlbum(_cursor) : null;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Blocking counterpart of getAlbumInfoLiveDataById; returns the first matching row or null.
     */
    @Override // com.heytap.familyguard.album.db.AlbumListItemDao
    public Album getAlbumInfoById(String dataOwner, String albumId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from album where dataOwner=?  and albumId=?", 2);
        bindOwnerAndAlbum(_statement, dataOwner, albumId);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            return _cursor.moveToFirst() ? __entityCursorConverter_comHeytapFamilyguardAlbumDbAlbum(_cursor) : null;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Binds the owner at index 1 and the album at index 2, so every query passed in must list
     * dataOwner before albumId. All four callers' SQL does.
     */
    private static void bindOwnerAndAlbum(RoomSQLiteQuery statement, String dataOwner, String albumId) {
        if (dataOwner == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, dataOwner);
        }
        if (albumId == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, albumId);
        }
    }

    /**
     * The query is released when the LiveData's callable is collected, as for every observable
     * query.
     */
    private LiveData<List<Album>> albumListLiveData(final RoomSQLiteQuery _statement) {
        // Each invalidation of Album rebuilds the whole list in the query's orderKey order.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"Album"}, false, new Callable<List<Album>>() {
            @Override // java.util.concurrent.Callable
            public List<Album> call() throws Exception {
                final Cursor _cursor = DBUtil.query(AlbumListItemDao_Impl.this.__db, _statement, false, null);
                try {
                    final List<Album> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        _result.add(__entityCursorConverter_comHeytapFamilyguardAlbumDbAlbum(_cursor));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Column indexes are looked up by name, so the converter works on any cursor. A column the
     * cursor lacks gives -1, and the field falls back to null, or to 0 for the non-null numbers.
     */
    private Album __entityCursorConverter_comHeytapFamilyguardAlbumDbAlbum(@NonNull Cursor cursor) {
        final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "_id");
        final int _cursorIndexOfDataOwner = CursorUtil.getColumnIndex(cursor, "dataOwner");
        final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndex(cursor, "albumId");
        final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndex(cursor, "ownerId");
        final int _cursorIndexOfAlbumName = CursorUtil.getColumnIndex(cursor, "albumName");
        final int _cursorIndexOfPicCount = CursorUtil.getColumnIndex(cursor, "picCount");
        final int _cursorIndexOfCover = CursorUtil.getColumnIndex(cursor, "cover");
        final int _cursorIndexOfAlbumRemark = CursorUtil.getColumnIndex(cursor, "albumRemark");
        final int _cursorIndexOfAlbumCreator = CursorUtil.getColumnIndex(cursor, "albumCreator");
        final int _cursorIndexOfAlbumCreatorName = CursorUtil.getColumnIndex(cursor, "albumCreatorName");
        final int _cursorIndexOfAlbumCreatorIcon = CursorUtil.getColumnIndex(cursor, "albumCreatorIcon");
        final int _cursorIndexOfUpdateTimestamp = CursorUtil.getColumnIndex(cursor, "updateTimestamp");
        final int _cursorIndexOfStatus = CursorUtil.getColumnIndex(cursor, "status");
        final int _cursorIndexOfOrderKey = CursorUtil.getColumnIndex(cursor, "orderKey");
        final int _cursorIndexOfThumbUserId = CursorUtil.getColumnIndex(cursor, "thumbUserId");
        final int _cursorIndexOfThumbFileId = CursorUtil.getColumnIndex(cursor, "thumbFileId");
        final int _cursorIndexOfThumbFileGlobalId = CursorUtil.getColumnIndex(cursor, "thumbFileGlobalId");
        final int _cursorIndexOfThumbFileType = CursorUtil.getColumnIndex(cursor, "thumbFileType");
        final int _cursorIndexOfOrientation = CursorUtil.getColumnIndex(cursor, "orientation");
        final Integer _tmpId;
        // _id is read as an Integer, so a NULL stays null instead of becoming 0.
        if (_cursorIndexOfId == -1 || cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
        } else {
            _tmpId = cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpDataOwner;
        if (_cursorIndexOfDataOwner == -1 || cursor.isNull(_cursorIndexOfDataOwner)) {
            _tmpDataOwner = null;
        } else {
            _tmpDataOwner = cursor.getString(_cursorIndexOfDataOwner);
        }
        final String _tmpAlbumId;
        if (_cursorIndexOfAlbumId == -1 || cursor.isNull(_cursorIndexOfAlbumId)) {
            _tmpAlbumId = null;
        } else {
            _tmpAlbumId = cursor.getString(_cursorIndexOfAlbumId);
        }
        final String _tmpOwnerId;
        if (_cursorIndexOfOwnerId == -1 || cursor.isNull(_cursorIndexOfOwnerId)) {
            _tmpOwnerId = null;
        } else {
            _tmpOwnerId = cursor.getString(_cursorIndexOfOwnerId);
        }
        final String _tmpAlbumName;
        if (_cursorIndexOfAlbumName == -1 || cursor.isNull(_cursorIndexOfAlbumName)) {
            _tmpAlbumName = null;
        } else {
            _tmpAlbumName = cursor.getString(_cursorIndexOfAlbumName);
        }
        final int _tmpPicCount;
        // For NOT NULL columns only the missing-column case is checked; the schema keeps NULL out
        // of them.
        if (_cursorIndexOfPicCount == -1) {
            _tmpPicCount = 0;
        } else {
            _tmpPicCount = cursor.getInt(_cursorIndexOfPicCount);
        }
        final String _tmpCover;
        if (_cursorIndexOfCover == -1 || cursor.isNull(_cursorIndexOfCover)) {
            _tmpCover = null;
        } else {
            _tmpCover = cursor.getString(_cursorIndexOfCover);
        }
        final String _tmpAlbumRemark;
        if (_cursorIndexOfAlbumRemark == -1 || cursor.isNull(_cursorIndexOfAlbumRemark)) {
            _tmpAlbumRemark = null;
        } else {
            _tmpAlbumRemark = cursor.getString(_cursorIndexOfAlbumRemark);
        }
        final String _tmpAlbumCreator;
        if (_cursorIndexOfAlbumCreator == -1 || cursor.isNull(_cursorIndexOfAlbumCreator)) {
            _tmpAlbumCreator = null;
        } else {
            _tmpAlbumCreator = cursor.getString(_cursorIndexOfAlbumCreator);
        }
        final String _tmpAlbumCreatorName;
        if (_cursorIndexOfAlbumCreatorName == -1 || cursor.isNull(_cursorIndexOfAlbumCreatorName)) {
            _tmpAlbumCreatorName = null;
        } else {
            _tmpAlbumCreatorName = cursor.getString(_cursorIndexOfAlbumCreatorName);
        }
        final String _tmpAlbumCreatorIcon;
        if (_cursorIndexOfAlbumCreatorIcon == -1 || cursor.isNull(_cursorIndexOfAlbumCreatorIcon)) {
            _tmpAlbumCreatorIcon = null;
        } else {
            _tmpAlbumCreatorIcon = cursor.getString(_cursorIndexOfAlbumCreatorIcon);
        }
        final long _tmpUpdateTimestamp;
        if (_cursorIndexOfUpdateTimestamp == -1) {
            _tmpUpdateTimestamp = 0;
        } else {
            _tmpUpdateTimestamp = cursor.getLong(_cursorIndexOfUpdateTimestamp);
        }
        final int _tmpStatus;
        if (_cursorIndexOfStatus == -1) {
            _tmpStatus = 0;
        } else {
            _tmpStatus = cursor.getInt(_cursorIndexOfStatus);
        }
        // The constructor takes the first 13 columns. orderKey, the four thumbnail fields and
        // orientation are set afterwards through setters, so they must stay mutable on Album.
        final Album _entity = new Album(_tmpId, _tmpDataOwner, _tmpAlbumId, _tmpOwnerId, _tmpAlbumName, _tmpPicCount, _tmpCover, _tmpAlbumRemark, _tmpAlbumCreator, _tmpAlbumCreatorName, _tmpAlbumCreatorIcon, _tmpUpdateTimestamp, _tmpStatus);
        final long _tmpOrderKey;
        if (_cursorIndexOfOrderKey == -1) {
            _tmpOrderKey = 0;
        } else {
            _tmpOrderKey = cursor.getLong(_cursorIndexOfOrderKey);
        }
        _entity.setOrderKey(_tmpOrderKey);
        final String _tmpThumbUserId;
        if (_cursorIndexOfThumbUserId == -1 || cursor.isNull(_cursorIndexOfThumbUserId)) {
            _tmpThumbUserId = null;
        } else {
            _tmpThumbUserId = cursor.getString(_cursorIndexOfThumbUserId);
        }
        _entity.setThumbUserId(_tmpThumbUserId);
        final String _tmpThumbFileId;
        if (_cursorIndexOfThumbFileId == -1 || cursor.isNull(_cursorIndexOfThumbFileId)) {
            _tmpThumbFileId = null;
        } else {
            _tmpThumbFileId = cursor.getString(_cursorIndexOfThumbFileId);
        }
        _entity.setThumbFileId(_tmpThumbFileId);
        final String _tmpThumbFileGlobalId;
        if (_cursorIndexOfThumbFileGlobalId == -1 || cursor.isNull(_cursorIndexOfThumbFileGlobalId)) {
            _tmpThumbFileGlobalId = null;
        } else {
            _tmpThumbFileGlobalId = cursor.getString(_cursorIndexOfThumbFileGlobalId);
        }
        _entity.setThumbFileGlobalId(_tmpThumbFileGlobalId);
        final Integer _tmpThumbFileType;
        // A NULL thumbFileType stays a null Integer, which the insertion adapter writes back as
        // NULL.
        if (_cursorIndexOfThumbFileType == -1 || cursor.isNull(_cursorIndexOfThumbFileType)) {
            _tmpThumbFileType = null;
        } else {
            _tmpThumbFileType = cursor.getInt(_cursorIndexOfThumbFileType);
        }
        _entity.setThumbFileType(_tmpThumbFileType);
        final int _tmpOrientation;
        if (_cursorIndexOfOrientation == -1) {
            _tmpOrientation = 0;
        } else {
            _tmpOrientation = cursor.getInt(_cursorIndexOfOrientation);
        }
        _entity.setOrientation(_tmpOrientation);
        return _entity;
    }
}
