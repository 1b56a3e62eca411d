/*
 * Stores and reads SecurityVO objects as rows of the security_event table. Deletes and the status
 * update reuse statement objects built once in the constructor and bound anew on each call. Each
 * query acquires a RoomSQLiteQuery from Room's pool, binds its argument, maps the cursor into
 * SecurityVO objects column by column, and in finally closes the cursor and releases the query.
 * Every query and write first asserts that it is not running inside a suspending transaction.
 */
package com.heytap.familyguard.common.database.dao;

import android.database.Cursor;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.heytap.familyguard.common.database.entity.SecurityVO;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO implementation for the security_event table. Writes run in their own transaction, ended
 * in finally; queries run on the caller's thread.
 */
public final class SecurityEventDao_Impl implements SecurityEventDao {
  /**
   * The database that every statement and transaction in this DAO runs against.
   */
  private final RoomDatabase __db;

  /**
   * Deletes one row for each SecurityVO, matched only by its _id. It is built once and shared by
   * every delete call.
   */
  private final EntityDeletionOrUpdateAdapter<SecurityVO> __deletionAdapterOfSecurityVO;

  /**
   * Shared UPDATE statement. acquire() hands out the compiled statement and release() gives it
   * back, so later calls can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateStatus;

  public SecurityEventDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__deletionAdapterOfSecurityVO = new EntityDeletionOrUpdateAdapter<SecurityVO>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `security_event` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SecurityVO value) {
        // A SecurityVO without an _id binds NULL. Since `_id = NULL` is never true in SQL, such an
        // object deletes no row.
        if (value.get_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.get_id());
        }
      }
    };
    // The UPDATE takes two arguments, uploadStatus first and _id second.
    this.__preparedStmtOfUpdateStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE security_event set uploadStatus = ? where _id= ?";
        return _query;
      }
    };
  }

  /**
   * Deletes the given events in one transaction, so either all of the deletes take effect or, if
   * one throws, none do. An empty list runs an empty transaction and changes nothing.
   */
  @Override
  public void deleteSecurityEvent(final List<SecurityVO> events) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfSecurityVO.handleMultiple(events);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Sets uploadStatus on the row whose _id equals id. When no row matches, nothing changes and no
   * error is raised.
   */
  @Override
  public void updateStatus(final int status, final int id) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally after
    // endTransaction, so it goes back to the shared slot even when the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatus.acquire();
    __db.beginTransaction();
    try {
      // The argument indexes follow the order of the placeholders in the SQL: 1 is uploadStatus
      // and 2 is _id.
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, status);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateStatus.release(_stmt);
    }
  }

  /**
   * Returns the localId of the row with this _id, or null when there is no such row. localId is
   * NOT NULL in the schema, so a row that is found always yields a non-null string.
   */
  @Override
  public String getEventId(final long id) {
    final String _sql = "select localId from security_event where _id = ?";
    // Acquires a pooled query with one argument slot. It must be released in finally so it returns
    // to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // Passing false asks for no copy of the cursor, and null supplies no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      // Only the first row is read. _id is the primary key, so the query returns at most one row.
      if(_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Loads the whole row with this _id as a SecurityVO, or returns null when the row does not
   * exist.
   */
  @Override
  public SecurityVO getUploadEvent(final int id) {
    final String _sql = "select * from security_event where _id= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before any row is read. getColumnIndexOrThrow
      // fails if a column is missing, so `select *` must return every column the mapping expects.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
      final int _cursorIndexOfSrcLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "srcLocalId");
      final int _cursorIndexOfEventTime = CursorUtil.getColumnIndexOrThrow(_cursor, "eventTime");
      // The eventType column is read into _tmpType, which fills the type argument of the
      // constructor.
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "eventType");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfSourceName = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceName");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfOperation = CursorUtil.getColumnIndexOrThrow(_cursor, "operation");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfHandlerUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "handlerUserId");
      final int _cursorIndexOfOperatorIdentity = CursorUtil.getColumnIndexOrThrow(_cursor, "operatorIdentity");
      final int _cursorIndexOfOperateFromVirtual = CursorUtil.getColumnIndexOrThrow(_cursor, "operateFromVirtual");
      final int _cursorIndexOfSrcSecurityVO = CursorUtil.getColumnIndexOrThrow(_cursor, "srcSecurityVO");
      final int _cursorIndexOfUploadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadStatus");
      final SecurityVO _result;
      if(_cursor.moveToFirst()) {
        // Each nullable column goes through isNull first, so that a NULL becomes null instead of
        // whatever getInt or getString would return.
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpId_1;
        if (_cursor.isNull(_cursorIndexOfId_1)) {
          _tmpId_1 = null;
        } else {
          _tmpId_1 = _cursor.getString(_cursorIndexOfId_1);
        }
        final String _tmpLocalId;
        if (_cursor.isNull(_cursorIndexOfLocalId)) {
          _tmpLocalId = null;
        } else {
          _tmpLocalId = _cursor.getString(_cursorIndexOfLocalId);
        }
        final String _tmpSrcLocalId;
        if (_cursor.isNull(_cursorIndexOfSrcLocalId)) {
          _tmpSrcLocalId = null;
        } else {
          _tmpSrcLocalId = _cursor.getString(_cursorIndexOfSrcLocalId);
        }
        // Columns declared NOT NULL are read straight into primitives with no null check.
        final long _tmpEventTime;
        _tmpEventTime = _cursor.getLong(_cursorIndexOfEventTime);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final int _tmpCategory;
        _tmpCategory = _cursor.getInt(_cursorIndexOfCategory);
        final String _tmpSource;
        if (_cursor.isNull(_cursorIndexOfSource)) {
          _tmpSource = null;
        } else {
          _tmpSource = _cursor.getString(_cursorIndexOfSource);
        }
        final String _tmpSourceName;
        if (_cursor.isNull(_cursorIndexOfSourceName)) {
          _tmpSourceName = null;
        } else {
          _tmpSourceName = _cursor.getString(_cursorIndexOfSourceName);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final int _tmpOperation;
        _tmpOperation = _cursor.getInt(_cursorIndexOfOperation);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final String _tmpHandlerUserId;
        if (_cursor.isNull(_cursorIndexOfHandlerUserId)) {
          _tmpHandlerUserId = null;
        } else {
          _tmpHandlerUserId = _cursor.getString(_cursorIndexOfHandlerUserId);
        }
        final int _tmpOperatorIdentity;
        _tmpOperatorIdentity = _cursor.getInt(_cursorIndexOfOperatorIdentity);
        final Integer _tmpOperateFromVirtual;
        if (_cursor.isNull(_cursorIndexOfOperateFromVirtual)) {
          _tmpOperateFromVirtual = null;
        } else {
          _tmpOperateFromVirtual = _cursor.getInt(_cursorIndexOfOperateFromVirtual);
        }
        final String _tmpSrcSecurityVO;
        if (_cursor.isNull(_cursorIndexOfSrcSecurityVO)) {
          _tmpSrcSecurityVO = null;
        } else {
          _tmpSrcSecurityVO = _cursor.getString(_cursorIndexOfSrcSecurityVO);
        }
        final Integer _tmpUploadStatus;
        if (_cursor.isNull(_cursorIndexOfUploadStatus)) {
          _tmpUploadStatus = null;
        } else {
          _tmpUploadStatus = _cursor.getInt(_cursorIndexOfUploadStatus);
        }
        // The arguments must follow the order of the SecurityVO constructor. Reordering the
        // entity's fields without updating this call would move values between columns of the same
        // type.
        _result = new SecurityVO(_tmpId,_tmpId_1,_tmpLocalId,_tmpSrcLocalId,_tmpEventTime,_tmpType,_tmpCategory,_tmpSource,_tmpSourceName,_tmpDescription,_tmpOperation,_tmpStatus,_tmpHandlerUserId,_tmpOperatorIdentity,_tmpOperateFromVirtual,_tmpSrcSecurityVO,_tmpUploadStatus);
      } else {
        // No row for this _id, so the caller receives null rather than an exception.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row whose uploadStatus is not 0. Rows where uploadStatus is NULL are also left
   * out, because `NULL <> 0` is not true in SQL. An empty result is an empty list, never null.
   */
  @Override
  public List<SecurityVO> getUploadFailedEvents() {
    final String _sql = "select * from security_event where uploadStatus <>0";
    // Zero argument slots, because the SQL has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
      final int _cursorIndexOfSrcLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "srcLocalId");
      final int _cursorIndexOfEventTime = CursorUtil.getColumnIndexOrThrow(_cursor, "eventTime");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "eventType");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfSourceName = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceName");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfOperation = CursorUtil.getColumnIndexOrThrow(_cursor, "operation");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfHandlerUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "handlerUserId");
      final int _cursorIndexOfOperatorIdentity = CursorUtil.getColumnIndexOrThrow(_cursor, "operatorIdentity");
      final int _cursorIndexOfOperateFromVirtual = CursorUtil.getColumnIndexOrThrow(_cursor, "operateFromVirtual");
      final int _cursorIndexOfSrcSecurityVO = CursorUtil.getColumnIndexOrThrow(_cursor, "srcSecurityVO");
      final int _cursorIndexOfUploadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadStatus");
      // The list is sized up front to the number of rows in the cursor.
      final List<SecurityVO> _result = new ArrayList<SecurityVO>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row exactly once and
      // returns false when the rows run out.
      while(_cursor.moveToNext()) {
        final SecurityVO _item;
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpId_1;
        if (_cursor.isNull(_cursorIndexOfId_1)) {
          _tmpId_1 = null;
        } else {
          _tmpId_1 = _cursor.getString(_cursorIndexOfId_1);
        }
        final String _tmpLocalId;
        if (_cursor.isNull(_cursorIndexOfLocalId)) {
          _tmpLocalId = null;
        } else {
          _tmpLocalId = _cursor.getString(_cursorIndexOfLocalId);
        }
        final String _tmpSrcLocalId;
        if (_cursor.isNull(_cursorIndexOfSrcLocalId)) {
          _tmpSrcLocalId = null;
        } else {
          _tmpSrcLocalId = _cursor.getString(_cursorIndexOfSrcLocalId);
        }
        // eventTime is read with getLong. It is the only column this mapping reads as a 64-bit
        // value.
        final long _tmpEventTime;
        _tmpEventTime = _cursor.getLong(_cursorIndexOfEventTime);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final int _tmpCategory;
        _tmpCategory = _cursor.getInt(_cursorIndexOfCategory);
        final String _tmpSource;
        if (_cursor.isNull(_cursorIndexOfSource)) {
          _tmpSource = null;
        } else {
          _tmpSource = _cursor.getString(_cursorIndexOfSource);
        }
        final String _tmpSourceName;
        if (_cursor.isNull(_cursorIndexOfSourceName)) {
          _tmpSourceName = null;
        } else {
          _tmpSourceName = _cursor.getString(_cursorIndexOfSourceName);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final int _tmpOperation;
        _tmpOperation = _cursor.getInt(_cursorIndexOfOperation);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final String _tmpHandlerUserId;
        if (_cursor.isNull(_cursorIndexOfHandlerUserId)) {
          _tmpHandlerUserId = null;
        } else {
          _tmpHandlerUserId = _cursor.getString(_cursorIndexOfHandlerUserId);
        }
        final int _tmpOperatorIdentity;
        _tmpOperatorIdentity = _cursor.getInt(_cursorIndexOfOperatorIdentity);
        // operateFromVirtual and uploadStatus are nullable INTEGER columns, so they are read into
        // Integer and can come back as null.
        final Integer _tmpOperateFromVirtual;
        if (_cursor.isNull(_cursorIndexOfOperateFromVirtual)) {
          _tmpOperateFromVirtual = null;
        } else {
          _tmpOperateFromVirtual = _cursor.getInt(_cursorIndexOfOperateFromVirtual);
        }
        final String _tmpSrcSecurityVO;
        if (_cursor.isNull(_cursorIndexOfSrcSecurityVO)) {
          _tmpSrcSecurityVO = null;
        } else {
          _tmpSrcSecurityVO = _cursor.getString(_cursorIndexOfSrcSecurityVO);
        }
        final Integer _tmpUploadStatus;
        if (_cursor.isNull(_cursorIndexOfUploadStatus)) {
          _tmpUploadStatus = null;
        } else {
          _tmpUploadStatus = _cursor.getInt(_cursorIndexOfUploadStatus);
        }
        // Builds one SecurityVO per row, with the arguments in the same constructor order as
        // getUploadEvent uses.
        _item = new SecurityVO(_tmpId,_tmpId_1,_tmpLocalId,_tmpSrcLocalId,_tmpEventTime,_tmpType,_tmpCategory,_tmpSource,_tmpSourceName,_tmpDescription,_tmpOperation,_tmpStatus,_tmpHandlerUserId,_tmpOperatorIdentity,_tmpOperateFromVirtual,_tmpSrcSecurityVO,_tmpUploadStatus);
        _result.add(_item);
      }
      // The rows stay in the order the query returned them. The SQL has no ORDER BY, so that order
      // is not fixed.
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks a row up by localId. localId has no unique index, so when several rows share it only the
   * first row returned is mapped, and the query does not fix which row that is.
   */
  @Override
  public SecurityVO getUploadEvent(final String localEventId) {
    final String _sql = "select * from security_event where localId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null localEventId binds NULL. Since `localId = NULL` is never true, the result is then
    // null.
    if (localEventId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, localEventId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
      final int _cursorIndexOfSrcLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "srcLocalId");
      final int _cursorIndexOfEventTime = CursorUtil.getColumnIndexOrThrow(_cursor, "eventTime");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "eventType");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfSourceName = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceName");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfOperation = CursorUtil.getColumnIndexOrThrow(_cursor, "operation");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfHandlerUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "handlerUserId");
      final int _cursorIndexOfOperatorIdentity = CursorUtil.getColumnIndexOrThrow(_cursor, "operatorIdentity");
      final int _cursorIndexOfOperateFromVirtual = CursorUtil.getColumnIndexOrThrow(_cursor, "operateFromVirtual");
      final int _cursorIndexOfSrcSecurityVO = CursorUtil.getColumnIndexOrThrow(_cursor, "srcSecurityVO");
      final int _cursorIndexOfUploadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadStatus");
      final SecurityVO _result;
      // Only the first matching row is mapped. Any further rows with the same localId are ignored.
      if(_cursor.moveToFirst()) {
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpId_1;
        if (_cursor.isNull(_cursorIndexOfId_1)) {
          _tmpId_1 = null;
        } else {
          _tmpId_1 = _cursor.getString(_cursorIndexOfId_1);
        }
        final String _tmpLocalId;
        if (_cursor.isNull(_cursorIndexOfLocalId)) {
          _tmpLocalId = null;
        } else {
          _tmpLocalId = _cursor.getString(_cursorIndexOfLocalId);
        }
        final String _tmpSrcLocalId;
        if (_cursor.isNull(_cursorIndexOfSrcLocalId)) {
          _tmpSrcLocalId = null;
        } else {
          _tmpSrcLocalId = _cursor.getString(_cursorIndexOfSrcLocalId);
        }
        final long _tmpEventTime;
        _tmpEventTime = _cursor.getLong(_cursorIndexOfEventTime);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final int _tmpCategory;
        _tmpCategory = _cursor.getInt(_cursorIndexOfCategory);
        final String _tmpSource;
        if (_cursor.isNull(_cursorIndexOfSource)) {
          _tmpSource = null;
        } else {
          _tmpSource = _cursor.getString(_cursorIndexOfSource);
        }
        final String _tmpSourceName;
        if (_cursor.isNull(_cursorIndexOfSourceName)) {
          _tmpSourceName = null;
        } else {
          _tmpSourceName = _cursor.getString(_cursorIndexOfSourceName);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final int _tmpOperation;
        _tmpOperation = _cursor.getInt(_cursorIndexOfOperation);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final String _tmpHandlerUserId;
        if (_cursor.isNull(_cursorIndexOfHandlerUserId)) {
          _tmpHandlerUserId = null;
        } else {
          _tmpHandlerUserId = _cursor.getString(_cursorIndexOfHandlerUserId);
        }
        final int _tmpOperatorIdentity;
        _tmpOperatorIdentity = _cursor.getInt(_cursorIndexOfOperatorIdentity);
        final Integer _tmpOperateFromVirtual;
        if (_cursor.isNull(_cursorIndexOfOperateFromVirtual)) {
          _tmpOperateFromVirtual = null;
        } else {
          _tmpOperateFromVirtual = _cursor.getInt(_cursorIndexOfOperateFromVirtual);
        }
        final String _tmpSrcSecurityVO;
        if (_cursor.isNull(_cursorIndexOfSrcSecurityVO)) {
          _tmpSrcSecurityVO = null;
        } else {
          _tmpSrcSecurityVO = _cursor.getString(_cursorIndexOfSrcSecurityVO);
        }
        final Integer _tmpUploadStatus;
        if (_cursor.isNull(_cursorIndexOfUploadStatus)) {
          _tmpUploadStatus = null;
        } else {
          _tmpUploadStatus = _cursor.getInt(_cursorIndexOfUploadStatus);
        }
        // Built exactly as in the lookup by _id, so both lookups return the same shape of object
        // for the same row.
        _result = new SecurityVO(_tmpId,_tmpId_1,_tmpLocalId,_tmpSrcLocalId,_tmpEventTime,_tmpType,_tmpCategory,_tmpSource,_tmpSourceName,_tmpDescription,_tmpOperation,_tmpStatus,_tmpHandlerUserId,_tmpOperatorIdentity,_tmpOperateFromVirtual,_tmpSrcSecurityVO,_tmpUploadStatus);
      } else {
        // No row has this localId, so the caller receives null.
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and then releasing the query returns the statement to Room's pool on
      // both the normal path and the error path.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * No type converters are needed here. AppDatabase_Impl collects this empty list under
   * SecurityEventDao when it reports the converters each DAO requires.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
