/*
 * Stores and reads FollowPermission rows in the permission table of a Room database, with each
 * object field mapped to one of the columns familyId, vaid, observerUserId and followContent.
 * Writes go through one insertion adapter, one deletion adapter and two reusable shared
 * statements, all built once in the constructor over the same RoomDatabase, and each write runs in
 * its own transaction that commits only if the statement completes. Reads bind any argument into a
 * pooled RoomSQLiteQuery, copy the cursor into results, then close the cursor and release the
 * query. The three count methods each test one bit of followContent, and the familyId lookup is
 * the only method that runs as a suspending coroutine call.
 */
package com.heytap.familyguard.common.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.heytap.familyguard.common.database.entity.FollowPermission;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

public final class PermissionDao_Impl implements PermissionDao {
  /**
   * Shared by every adapter and statement below; each method checks its transaction state and
   * opens its transactions on this database.
   */
  private final RoomDatabase __db;

  /**
   * Uses INSERT OR REPLACE, so a row that clashes with an existing key is overwritten instead of
   * making the insert fail.
   */
  private final EntityInsertionAdapter<FollowPermission> __insertionAdapterOfFollowPermission;

  /**
   * Matches only on observerUserId, so the other fields of the passed entity are ignored and every
   * row sharing that observer id is removed.
   */
  private final EntityDeletionOrUpdateAdapter<FollowPermission> __deletionAdapterOfFollowPermission;

  /**
   * Compiled once and handed out by acquire, then returned with release so later calls can reuse
   * it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeletePermission;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllPermissions;

  public PermissionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFollowPermission = new EntityInsertionAdapter<FollowPermission>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `permission` (`familyId`,`vaid`,`observerUserId`,`followContent`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FollowPermission value) {
        stmt.bindLong(1, value.getFamilyId());
        // The two text columns may be null and must then go through bindNull, while familyId and
        // followContent are primitives and are always bound as numbers.
        if (value.getVaid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getVaid());
        }
        if (value.getObserverUserId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getObserverUserId());
        }
        stmt.bindLong(4, value.getFollowContent());
      }
    };
    this.__deletionAdapterOfFollowPermission = new EntityDeletionOrUpdateAdapter<FollowPermission>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `permission` WHERE `observerUserId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FollowPermission value) {
        // A null id binds NULL, and since "= NULL" is never true in SQL, deleting an entity
        // without an observer id removes nothing.
        if (value.getObserverUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getObserverUserId());
        }
      }
    };
    this.__preparedStmtOfDeletePermission = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM permission WHERE observerUserId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllPermissions = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM permission";
        return _query;
      }
    };
  }

  @Override
  public void insertPermission(final FollowPermission permission) {
    // Room rejects this blocking call inside a suspending transaction; endTransaction rolls the
    // insert back if it throws before setTransactionSuccessful is reached.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFollowPermission.insert(permission);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertPermissions(final List<FollowPermission> permissions) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes into one transaction, so a failure on any item leaves none of them
      // stored; an empty list writes nothing.
      __insertionAdapterOfFollowPermission.insert(permissions);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deletePermission(final FollowPermission permission) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Removes every row whose observerUserId equals this entity's, not just one row.
      __deletionAdapterOfFollowPermission.handle(permission);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deletePermission(final String observerUserId) {
    __db.assertNotSuspendingTransaction();
    // The statement is bound before the transaction opens, and the finally block returns it even
    // when the delete throws, so the next caller can acquire it again.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePermission.acquire();
    // A null id matches no row, because equality with NULL is never true, so the call then deletes
    // nothing.
    if (observerUserId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, observerUserId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeletePermission.release(_stmt);
    }
  }

  @Override
  public void deletePermissions(final List<FollowPermission> permissions) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each entity is deleted by its observer id inside one transaction, so a failure part way
      // keeps all rows.
      __deletionAdapterOfFollowPermission.handleMultiple(permissions);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllPermissions() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllPermissions.acquire();
    __db.beginTransaction();
    try {
      // No WHERE clause, so every permission row is removed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllPermissions.release(_stmt);
    }
  }

  @Override
  public int getLocationPermissionData() {
    // In SQLite the & operator binds tighter than !=, so this counts rows where followContent AND
    // 1 is nonzero; for example followContent 5 (binary 101) is counted here and in the mask-4
    // count but not in the mask-2 count.
    final String _sql = "select count(*) from permission  where followContent & 1 != 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // count(*) yields exactly one row even on an empty table, so the 0 fallback only covers a
      // cursor with no rows.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getAppUsagePermissionData() {
    // Same bit test with mask 2: followContent 6 (binary 110) is counted, 5 (binary 101) is not.
    final String _sql = "select count(*) from permission  where followContent & 2 != 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getSecurityPermissionData() {
    // Same bit test with mask 4: followContent 4, 5, 6 and 7 are counted, 0 to 3 are not.
    final String _sql = "select count(*) from permission  where followContent & 4 != 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<FollowPermission> getAllData() {
    final String _sql = "select * from permission";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up by name once before the loop, and getColumnIndexOrThrow throws if
      // the table lacks one of these columns.
      final int _cursorIndexOfFamilyId = CursorUtil.getColumnIndexOrThrow(_cursor, "familyId");
      final int _cursorIndexOfVaid = CursorUtil.getColumnIndexOrThrow(_cursor, "vaid");
      final int _cursorIndexOfObserverUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "observerUserId");
      final int _cursorIndexOfFollowContent = CursorUtil.getColumnIndexOrThrow(_cursor, "followContent");
      // Sized from the row count; an empty table yields an empty list, never null.
      final List<FollowPermission> _result = new ArrayList<FollowPermission>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FollowPermission _item;
        final long _tmpFamilyId;
        _tmpFamilyId = _cursor.getLong(_cursorIndexOfFamilyId);
        final String _tmpVaid;
        // NULL text cells become null fields instead of being read with getString.
        if (_cursor.isNull(_cursorIndexOfVaid)) {
          _tmpVaid = null;
        } else {
          _tmpVaid = _cursor.getString(_cursorIndexOfVaid);
        }
        final String _tmpObserverUserId;
        if (_cursor.isNull(_cursorIndexOfObserverUserId)) {
          _tmpObserverUserId = null;
        } else {
          _tmpObserverUserId = _cursor.getString(_cursorIndexOfObserverUserId);
        }
        final int _tmpFollowContent;
        _tmpFollowContent = _cursor.getInt(_cursorIndexOfFollowContent);
        _item = new FollowPermission(_tmpFamilyId,_tmpVaid,_tmpObserverUserId,_tmpFollowContent);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<FollowPermission> getPermissionByObserverId(final String observerId) {
    final String _sql = "select * from permission where observerUserId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null observerId matches no row, so the method then returns an empty list.
    if (observerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, observerId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfFamilyId = CursorUtil.getColumnIndexOrThrow(_cursor, "familyId");
      final int _cursorIndexOfVaid = CursorUtil.getColumnIndexOrThrow(_cursor, "vaid");
      final int _cursorIndexOfObserverUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "observerUserId");
      final int _cursorIndexOfFollowContent = CursorUtil.getColumnIndexOrThrow(_cursor, "followContent");
      final List<FollowPermission> _result = new ArrayList<FollowPermission>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FollowPermission _item;
        final long _tmpFamilyId;
        _tmpFamilyId = _cursor.getLong(_cursorIndexOfFamilyId);
        final String _tmpVaid;
        if (_cursor.isNull(_cursorIndexOfVaid)) {
          _tmpVaid = null;
        } else {
          _tmpVaid = _cursor.getString(_cursorIndexOfVaid);
        }
        final String _tmpObserverUserId;
        if (_cursor.isNull(_cursorIndexOfObserverUserId)) {
          _tmpObserverUserId = null;
        } else {
          _tmpObserverUserId = _cursor.getString(_cursorIndexOfObserverUserId);
        }
        final int _tmpFollowContent;
        _tmpFollowContent = _cursor.getInt(_cursorIndexOfFollowContent);
        _item = new FollowPermission(_tmpFamilyId,_tmpVaid,_tmpObserverUserId,_tmpFollowContent);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Object getAppUsagePermissionData(final long familyId,
      final Continuation<? super List<FollowPermission>> continuation) {
    // A row must have bit 2 set and the given familyId; with familyId 7, followContent 3 matches
    // and followContent 1 does not.
    final String _sql = "SELECT * FROM permission WHERE followContent & 2 != 0 AND familyId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, familyId);
    // Lets coroutine cancellation abort the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Returns what CoroutinesRoom.execute returns for a suspending call; the query runs on Room's
    // executor outside a transaction, since the second argument is false.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<FollowPermission>>() {
      @Override
      public List<FollowPermission> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfFamilyId = CursorUtil.getColumnIndexOrThrow(_cursor, "familyId");
          final int _cursorIndexOfVaid = CursorUtil.getColumnIndexOrThrow(_cursor, "vaid");
          final int _cursorIndexOfObserverUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "observerUserId");
          final int _cursorIndexOfFollowContent = CursorUtil.getColumnIndexOrThrow(_cursor, "followContent");
          final List<FollowPermission> _result = new ArrayList<FollowPermission>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FollowPermission _item;
            final long _tmpFamilyId;
            _tmpFamilyId = _cursor.getLong(_cursorIndexOfFamilyId);
            final String _tmpVaid;
            if (_cursor.isNull(_cursorIndexOfVaid)) {
              _tmpVaid = null;
            } else {
              _tmpVaid = _cursor.getString(_cursorIndexOfVaid);
            }
            final String _tmpObserverUserId;
            if (_cursor.isNull(_cursorIndexOfObserverUserId)) {
              _tmpObserverUserId = null;
            } else {
              _tmpObserverUserId = _cursor.getString(_cursorIndexOfObserverUserId);
            }
            final int _tmpFollowContent;
            _tmpFollowContent = _cursor.getInt(_cursorIndexOfFollowContent);
            _item = new FollowPermission(_tmpFamilyId,_tmpVaid,_tmpObserverUserId,_tmpFollowContent);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Released inside the callable because the outer method can return before the query has
          // run.
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * No type converters are needed, since every column maps to a long, an int or a String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
