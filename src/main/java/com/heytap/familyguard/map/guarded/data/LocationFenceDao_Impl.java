/*
 * Stores and reads fence records (LocationFenceInfo) in the Room table Fence through one shared
 * RoomDatabase. The constructor builds three statement adapters, for insert-or-replace, delete by
 * sourceFenceId and update by sourceFenceId, and each binds entity getters to positional
 * parameters 1 to 11, with a twelfth for the update's WHERE. Each blocking write begins a
 * transaction, does its work, marks success and ends the transaction in finally, so a thrown
 * exception rolls the work back. Each query acquires a pooled RoomSQLiteQuery, resolves column
 * indexes by name, rebuilds entities with the nine-argument constructor and then the mLat/mLon
 * setters, and closes the cursor before releasing the query.
 */
package com.heytap.familyguard.map.guarded.data;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class LocationFenceDao_Impl implements LocationFenceDao {
    /**
     * Every adapter, transaction and query in this class goes through this one database instance.
     */
    private final RoomDatabase db;

    /**
     * Its statement is INSERT OR REPLACE, so a row that collides with an existing one on a primary
     * key or unique constraint replaces that row instead of raising an error.
     */
    private final EntityInsertionAdapter<LocationFenceInfo> insertionAdapterOfLocationFenceInfo;

    private final EntityDeletionOrUpdateAdapter<LocationFenceInfo> deletionAdapterOfLocationFenceInfo;

    private final EntityDeletionOrUpdateAdapter<LocationFenceInfo> updateAdapterOfLocationFenceInfo;

    public LocationFenceDao_Impl(RoomDatabase __db) {
        this.db = __db;
        this.insertionAdapterOfLocationFenceInfo = new EntityInsertionAdapter<LocationFenceInfo>(__db) {
            public String createQuery() {
                // The column list fixes the parameter numbers that bind must use; for example
                // radius is the sixth column, so it binds at 6.
                return "INSERT OR REPLACE INTO `Fence` (`sourceFenceId`,`name`,`observerUserId`,`position`,`positionName`,`radius`,`repeatDayOfWeek`,`startTime`,`endTime`,`mLat`,`mLon`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Nullable string getters are checked and bound with bindNull, while sourceFenceId,
            // radius and repeatDayOfWeek are bound as longs and the two coordinates as doubles
            // with no null check.
            public void bind(SupportSQLiteStatement stmt, LocationFenceInfo value) {
                stmt.bindLong(1, value.getSourceFenceId());
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }
                if (value.getObserverUserId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getObserverUserId());
                }
                if (value.getPosition() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getPosition());
                }
                if (value.getPositionName() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getPositionName());
                }
                stmt.bindLong(6, value.getRadius());
                stmt.bindLong(7, value.getRepeatDayOfWeek());
                if (value.getStartTime() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getStartTime());
                }
                if (value.getEndTime() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getEndTime());
                }
                stmt.bindDouble(10, value.getMLat());
                stmt.bindDouble(11, value.getMLon());
            }
        };
        this.deletionAdapterOfLocationFenceInfo = new EntityDeletionOrUpdateAdapter<LocationFenceInfo>(__db) {
            public String createQuery() {
                // Only sourceFenceId is matched, so the other fields of the entity passed in do
                // not affect which row is deleted.
                return "DELETE FROM `Fence` WHERE `sourceFenceId` = ?";
            }

            public void bind(SupportSQLiteStatement stmt, LocationFenceInfo value) {
                stmt.bindLong(1, value.getSourceFenceId());
            }
        };
        this.updateAdapterOfLocationFenceInfo = new EntityDeletionOrUpdateAdapter<LocationFenceInfo>(__db) {
            public String createQuery() {
                // OR ABORT makes a constraint violation abort this statement and throw; the row is
                // located by the entity's sourceFenceId, which is also written back as the first
                // SET value.
                return "UPDATE OR ABORT `Fence` SET `sourceFenceId` = ?,`name` = ?,`observerUserId` = ?,`position` = ?,`positionName` = ?,`radius` = ?,`repeatDayOfWeek` = ?,`startTime` = ?,`endTime` = ?,`mLat` = ?,`mLon` = ? WHERE `sourceFenceId` = ?";
            }

            public void bind(SupportSQLiteStatement stmt, LocationFenceInfo value) {
                stmt.bindLong(1, value.getSourceFenceId());
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }
                if (value.getObserverUserId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getObserverUserId());
                }
                if (value.getPosition() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getPosition());
                }
                if (value.getPositionName() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getPositionName());
                }
                stmt.bindLong(6, value.getRadius());
                stmt.bindLong(7, value.getRepeatDayOfWeek());
                if (value.getStartTime() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getStartTime());
                }
                if (value.getEndTime() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getEndTime());
                }
                stmt.bindDouble(10, value.getMLat());
                stmt.bindDouble(11, value.getMLon());
                // Parameter 12 feeds the WHERE clause; parameters 1 to 11 must stay aligned with
                // the eleven SET columns in the query text.
                stmt.bindLong(12, value.getSourceFenceId());
            }
        };
    }

    public void insertFence(LocationFenceInfo locationFenceInfo) {
        // Room throws here if this blocking call is made on a thread that holds a suspending
        // (coroutine) transaction.
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            this.insertionAdapterOfLocationFenceInfo.insert(locationFenceInfo);
            // Success must be marked before endTransaction for the insert to commit; if the insert
            // throws, this line is skipped and endTransaction in finally rolls the transaction
            // back.
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    public void insertAllFence(List<LocationFenceInfo> list) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // The whole list is written inside one transaction, so an exception partway through
            // leaves none of its rows stored; an empty list commits without changing anything.
            this.insertionAdapterOfLocationFenceInfo.insert(list);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    public void deleteFence(LocationFenceInfo locationFenceInfo) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // The row count that handle returns is discarded, so deleting a fence that is not
            // stored neither changes anything nor throws.
            this.deletionAdapterOfLocationFenceInfo.handle(locationFenceInfo);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    public void deleteFenceById(int fenceId) {
        this.db.beginTransaction();
        try {
            // The deletion logic lives in the interface's default implementation; this override
            // only wraps it in a transaction, so every statement that default issues commits or
            // rolls back together.
            LocationFenceDao.DefaultImpls.deleteFenceById(this, fenceId);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    public void deleteFences(List<LocationFenceInfo> list) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // handleMultiple runs the bound delete once for each element, all inside the
            // surrounding transaction.
            this.deletionAdapterOfLocationFenceInfo.handleMultiple(list);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    public void updateFence(LocationFenceInfo locationFenceInfo) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // If no stored row has this sourceFenceId, the update matches nothing and the table is
            // left unchanged.
            this.updateAdapterOfLocationFenceInfo.handle(locationFenceInfo);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    /**
     * Returns all fences for one observer in cursor order, or an empty list when no row matches.
     */
    public List<LocationFenceInfo> queryFenceByObserverId(String observerUserId) {
        RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire("select * from  Fence where observerUserId = ?", 1);
        // A null id binds SQL NULL, and "observerUserId = NULL" is never true in SQL, so a null
        // argument returns an empty list, not the rows whose observer is null.
        if (observerUserId == null) {
            roomQuery.bindNull(1);
        } else {
            roomQuery.bindString(1, observerUserId);
        }
        this.db.assertNotSuspendingTransaction();
        // The false argument asks for no in-memory copy of the cursor and the null argument gives
        // no cancellation signal; the cursor stays open until the finally block.
        Cursor cursor = DBUtil.query(this.db, roomQuery, false, null);
        try {
            // Indexes are resolved by name once, before the loop, so the mapping does not depend
            // on the column order of select *; a missing column makes this call throw.
            int sourceFenceIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sourceFenceId");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int observerUserIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "observerUserId");
            int positionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "position");
            int positionNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "positionName");
            int radiusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "radius");
            int repeatDayOfWeekIndex = CursorUtil.getColumnIndexOrThrow(cursor, "repeatDayOfWeek");
            int startTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "startTime");
            int endTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "endTime");
            int latIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mLat");
            int lonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mLon");
            // Sized from the row count, so adding rows does not grow the list.
            List<LocationFenceInfo> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                String name;
                String observerId;
                int sourceFenceId = cursor.getInt(sourceFenceIdIndex);
                if (cursor.isNull(nameIndex)) {
                    name = null;
                } else {
                    name = cursor.getString(nameIndex);
                }
                if (cursor.isNull(observerUserIdIndex)) {
                    observerId = null;
                } else {
                    observerId = cursor.getString(observerUserIdIndex);
                }
                String position = cursor.isNull(positionIndex) ? null : cursor.getString(positionIndex);
                String positionName = cursor.isNull(positionNameIndex) ? null : cursor.getString(positionNameIndex);
                int radius = cursor.getInt(radiusIndex);
                int repeatDayOfWeek = cursor.getInt(repeatDayOfWeekIndex);
                String startTime = cursor.isNull(startTimeIndex) ? null : cursor.getString(startTimeIndex);
                String endTime = cursor.isNull(endTimeIndex) ? null : cursor.getString(endTimeIndex);
                // mLat and mLon are not constructor parameters, so they are set on the instance
                // after it is constructed.
                LocationFenceInfo locationFenceInfo = new LocationFenceInfo(sourceFenceId, name, observerId, position, positionName, radius, repeatDayOfWeek, startTime, endTime);
                locationFenceInfo.setMLat(cursor.getFloat(latIndex));
                locationFenceInfo.setMLon(cursor.getFloat(lonIndex));
                arrayList.add(locationFenceInfo);
            }
            return arrayList;
        } finally {
            // The cursor is closed before the query goes back to Room's pool, and both steps also
            // run when mapping throws.
            cursor.close();
            roomQuery.release();
        }
    }

    /**
     * Returns the fence with this id, or null when no row matches; only the first row of the
     * result is read.
     */
    public LocationFenceInfo queryFenceByFenceId(int fenceId) {
        RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire("select * from  Fence where sourceFenceId = ?", 1);
        roomQuery.bindLong(1, fenceId);
        this.db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.db, roomQuery, false, null);
        try {
            int sourceFenceIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sourceFenceId");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int observerUserIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "observerUserId");
            int positionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "position");
            int positionNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "positionName");
            int radiusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "radius");
            int repeatDayOfWeekIndex = CursorUtil.getColumnIndexOrThrow(cursor, "repeatDayOfWeek");
            int startTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "startTime");
            int endTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "endTime");
            int latIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mLat");
            int lonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mLon");
            LocationFenceInfo locationFenceInfo = null;
            // On an empty result moveToFirst returns false, so the method returns null.
            if (cursor.moveToFirst()) {
                String observerId;
                String endTime;
                int sourceFenceId = cursor.getInt(sourceFenceIdIndex);
                String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                if (cursor.isNull(observerUserIdIndex)) {
                    observerId = null;
                } else {
                    observerId = cursor.getString(observerUserIdIndex);
                }
                String position = cursor.isNull(positionIndex) ? null : cursor.getString(positionIndex);
                String positionName = cursor.isNull(positionNameIndex) ? null : cursor.getString(positionNameIndex);
                int radius = cursor.getInt(radiusIndex);
                int repeatDayOfWeek = cursor.getInt(repeatDayOfWeekIndex);
                String startTime = cursor.isNull(startTimeIndex) ? null : cursor.getString(startTimeIndex);
                if (cursor.isNull(endTimeIndex)) {
                    endTime = null;
                } else {
                    endTime = cursor.getString(endTimeIndex);
                }
                locationFenceInfo = new LocationFenceInfo(sourceFenceId, name, observerId, position, positionName, radius, repeatDayOfWeek, startTime, endTime);
                locationFenceInfo.setMLat(cursor.getFloat(latIndex));
                locationFenceInfo.setMLon(cursor.getFloat(lonIndex));
            }
            return locationFenceInfo;
        } finally {
            cursor.close();
            roomQuery.release();
        }
    }

    public List<LocationFenceInfo> queryAllFence() {
        // The query takes no arguments, hence the count of 0, and the mapping below is the same as
        // in queryFenceByObserverId.
        RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire("select * from Fence", 0);
        this.db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.db, roomQuery, false, null);
        try {
            int sourceFenceIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sourceFenceId");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int observerUserIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "observerUserId");
            int positionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "position");
            int positionNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "positionName");
            int radiusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "radius");
            int repeatDayOfWeekIndex = CursorUtil.getColumnIndexOrThrow(cursor, "repeatDayOfWeek");
            int startTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "startTime");
            int endTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "endTime");
            int latIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mLat");
            int lonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mLon");
            List<LocationFenceInfo> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                String name;
                String observerId;
                int sourceFenceId = cursor.getInt(sourceFenceIdIndex);
                if (cursor.isNull(nameIndex)) {
                    name = null;
                } else {
                    name = cursor.getString(nameIndex);
                }
                if (cursor.isNull(observerUserIdIndex)) {
                    observerId = null;
                } else {
                    observerId = cursor.getString(observerUserIdIndex);
                }
                String position = cursor.isNull(positionIndex) ? null : cursor.getString(positionIndex);
                String positionName = cursor.isNull(positionNameIndex) ? null : cursor.getString(positionNameIndex);
                int radius = cursor.getInt(radiusIndex);
                int repeatDayOfWeek = cursor.getInt(repeatDayOfWeekIndex);
                String startTime = cursor.isNull(startTimeIndex) ? null : cursor.getString(startTimeIndex);
                String endTime = cursor.isNull(endTimeIndex) ? null : cursor.getString(endTimeIndex);
                LocationFenceInfo locationFenceInfo = new LocationFenceInfo(sourceFenceId, name, observerId, position, positionName, radius, repeatDayOfWeek, startTime, endTime);
                locationFenceInfo.setMLat(cursor.getFloat(latIndex));
                locationFenceInfo.setMLon(cursor.getFloat(lonIndex));
                arrayList.add(locationFenceInfo);
            }
            return arrayList;
        } finally {
            cursor.close();
            roomQuery.release();
        }
    }

    /**
     * An empty list: no column of Fence needs a Room type converter.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * From Java, a Kotlin suspend function takes a trailing Continuation and returns Object, which
     * is either the result or the coroutine suspension marker; whatever the default implementation
     * does with the list commits or rolls back as one unit.
     */
    public Object deleteAllFenceAndInsertNew(List<LocationFenceInfo> list, Continuation<? super Unit> continuation) {
        // Runs the interface's default implementation inside a suspending Room transaction
        return RoomDatabaseKt.withTransaction(this.db,
                transactionContinuation -> LocationFenceDao.DefaultImpls.deleteAllFenceAndInsertNew(this, list, transactionContinuation),
                continuation);
    }
}
