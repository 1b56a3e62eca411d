/*
 * Stores per-member guard data in member_guard_data, each record carrying a user id, a family id,
 * a type and a JSON string payload. Saves and deletes are blocking calls that each run in their
 * own transaction on the shared RoomDatabase, while the two reads suspend and run off the caller's
 * thread. The insert adapter and both delete statements are created once in the constructor and
 * reused. Each delete acquires its compiled statement, binds it, runs it and releases it.
 */
package com.heytap.familyguard.common.database.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.heytap.familyguard.common.groupmanager.data.GuardDataOV;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

public final class GuardDataDao_Impl implements GuardDataDao {
    private final EntityInsertionAdapter<GuardDataOV> __insertionAdapterOfGuardDataOV;
    private final RoomDatabase __db;
    /**
     * Each shared statement compiles its SQL once and hands it out through acquire; a release must
     * follow every acquire so the next caller can reuse it.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAllGuardData;
    private final SharedSQLiteStatement __preparedStmtOfDeleteUserGuardData;

    public GuardDataDao_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfGuardDataOV = new EntityInsertionAdapter<GuardDataOV>(roomDatabase) {
            @Override // androidx.room.EntityInsertionAdapter
            public void bind(SupportSQLiteStatement supportSQLiteStatement, GuardDataOV guardDataOV) {
                if (guardDataOV.getUserId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, guardDataOV.getUserId());
                }
                if (guardDataOV.getFamilyId() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, guardDataOV.getFamilyId());
                }
                if (guardDataOV.getType() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, guardDataOV.getType());
                }
                if (guardDataOV.getJsonData() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, guardDataOV.getJsonData());
                }
            }

            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // A row that conflicts with an existing one on a unique key replaces it instead of
                // failing the insert.
                return "INSERT OR REPLACE INTO `member_guard_data` (`userId`,`familyId`,`type`,`jsonData`) VALUES (?,?,?,?)";
            }
        };
        this.__preparedStmtOfDeleteUserGuardData = new SharedSQLiteStatement(roomDatabase) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // Removes all rows stored for one user within one family, whatever their type.
                return "delete from member_guard_data where userId=? and familyId=?";
            }
        };
        this.__preparedStmtOfDeleteAllGuardData = new SharedSQLiteStatement(roomDatabase) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "delete from  member_guard_data";
            }
        };
    }

    @Override // com.heytap.familyguard.common.database.dao.GuardDataDao
    public void saveGuardData(GuardDataOV guardDataOV) {
        // Throws if the caller is inside a suspending Room transaction, because this method blocks
        // its thread.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfGuardDataOV.insert(guardDataOV);
            this.__db.setTransactionSuccessful();
        } finally {
            // If insert threw, success was never marked and this rolls the write back.
            this.__db.endTransaction();
        }
    }

    @Override // com.heytap.familyguard.common.database.dao.GuardDataDao
    public void deleteUserGuardData(String str, String str2) {
        this.__db.assertNotSuspendingTransaction();
        // Taken from the shared statement before binding; the finally block hands it back even
        // when the delete fails.
        SupportSQLiteStatement acquire = this.__preparedStmtOfDeleteUserGuardData.acquire();
        // A null argument binds SQL NULL, and userId=NULL is never true, so such a call deletes
        // nothing.
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        if (str2 == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, str2);
        }
        this.__db.beginTransaction();
        try {
            // The affected row count is discarded, so deleting zero rows is not treated as an
            // error.
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteUserGuardData.release(acquire);
        }
    }

    @Override // com.heytap.familyguard.common.database.dao.GuardDataDao
    public void deleteAllGuardData() {
        this.__db.assertNotSuspendingTransaction();
        // Nothing to bind: this statement clears the whole table for every user and family.
        SupportSQLiteStatement acquire = this.__preparedStmtOfDeleteAllGuardData.acquire();
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteAllGuardData.release(acquire);
        }
    }

    @Override // com.heytap.familyguard.common.database.dao.GuardDataDao
    public Object queryUserAllGuardDataById(String str, String str2, Continuation<? super List<GuardDataOV>> continuation) {
        // 2 is the number of ? placeholders, filled in order by the bind calls below.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM member_guard_data WHERE userId=? AND familyId = ?", 2);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        if (str2 == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, str2);
        }
        // Runs the read outside a transaction on Room's background executor; the coroutine
        // suspends until the list is ready, and cancellation aborts the query through the signal.
        return CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), new Callable<List<GuardDataOV>>() {
            @Override // java.util.concurrent.Callable
            public List<GuardDataOV> call() throws Exception {
                Cursor query = DBUtil.query(GuardDataDao_Impl.this.__db, acquire, false, null);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "userId");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "familyId");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "type");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "jsonData");
                    // The cursor's row count sizes the list up front; no matching rows yields an
                    // empty list, never null.
                    ArrayList<GuardDataOV> arrayList = new ArrayList<>(query.getCount());
                    while (query.moveToNext()) {
                        // Each column is checked with isNull first, so a stored SQL NULL becomes a
                        // null field in the object.
                        arrayList.add(new GuardDataOV(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow), query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2), query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3), query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4)));
                    }
                    return arrayList;
                } finally {
                    query.close();
                    // Pairs with the acquire in the outer method once per call, returning the
                    // query to Room's shared pool after the cursor has closed.
                    acquire.release();
                }
            }
        }, continuation);
    }

    @Override // com.heytap.familyguard.common.database.dao.GuardDataDao
    public Object queryGuardData(String str, String str2, String str3, Continuation<? super GuardDataOV> continuation) {
        // Adds type to the filter; only the first matching row is read, so if several rows share
        // all three values, the one returned depends on SQLite's row order.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM member_guard_data WHERE userId=? AND familyId = ? AND type = ?", 3);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        if (str2 == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, str2);
        }
        if (str3 == null) {
            acquire.bindNull(3);
        } else {
            acquire.bindString(3, str3);
        }
        return CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), new Callable<GuardDataOV>() {
            @Override // java.util.concurrent.Callable
            public GuardDataOV call() throws Exception {
                GuardDataOV guardDataOV = null;
                Cursor query = DBUtil.query(GuardDataDao_Impl.this.__db, acquire, false, null);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "userId");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "familyId");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "type");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "jsonData");
                    // With no match guardDataOV stays null, and the suspending call returns that
                    // null to the caller.
                    if (query.moveToFirst()) {
                        guardDataOV = new GuardDataOV(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow), query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2), query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3), query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4));
                    }
                    return guardDataOV;
                } finally {
                    query.close();
                    acquire.release();
                }
            }
        }, continuation);
    }

    /**
     * Empty because every column here is bound and read as a plain String, so no type converters
     * are needed.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
