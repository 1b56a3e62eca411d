/*
 * Runs UserOperationDao against the RoomDatabase it is given. The constructor prepares one
 * insertion adapter that binds an entity's six fields to the INSERT statement, and
 * insertUserOperation runs it inside a transaction, returning the new row id. Both time-window
 * queries bind their arguments to a pooled RoomSQLiteQuery and pass it to the shared query helper.
 * That helper maps each cursor row to a UserOperationEntity and then releases both the cursor and
 * the statement.
 */
package com.oplus.questionnaire.data.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.oplus.questionnaire.data.entity.UserOperationEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final public class UserOperationDao_Impl implements UserOperationDao {

  private final RoomDatabase __db;
  private final EntityInsertionAdapter<UserOperationEntity> __insertionAdapterOfUserOperationEntity;

  public UserOperationDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserOperationEntity = new EntityInsertionAdapter<UserOperationEntity>(__db) {
      @Override
      public void bind(SupportSQLiteStatement statement, UserOperationEntity value) {
        // A null id binds SQL NULL, which AUTOINCREMENT replaces with the next id. A set id is
        // inserted as it is.
        if (value.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, (long) value.getId());
        }
        statement.bindLong(2, (long) value.getServiceId());
        statement.bindLong(3, (long) value.getContentTypeId());
        statement.bindLong(4, (long) value.getOperationType());
        statement.bindLong(5, value.getTime());
        // date is a non-null Kotlin String, matching the NOT NULL column.
        statement.bindString(6, value.getDate());
      }

      @Override
      public String createQuery() {
        // With OR ABORT, a duplicate id makes the insert throw. setTransactionSuccessful is then
        // skipped, so the transaction rolls back.
        return "INSERT OR ABORT INTO `userOperation` (`id`,`serviceId`,`contentTypeId`,`operationType`,`time`,`date`) VALUES (?,?,?,?,?,?)";
      }
    };
  }

  @Override
  public long insertUserOperation(UserOperationEntity operation) {
    // Throws if called from inside a suspending transaction, which this blocking call can't join.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite rowid, which equals id here because an INTEGER PRIMARY KEY is the
      // rowid.
      long result = __insertionAdapterOfUserOperationEntity.insertAndReturnId(operation);
      __db.setTransactionSuccessful();
      return result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<UserOperationEntity> querySpecificOperationInSpecificTimeAgo(int contentTypeId,
      int operationType, long time) {
    final String _sql = "SELECT * FROM userOperation WHERE contentTypeId == ? AND operationType == ? AND time >= ? ORDER BY time ASC";
    // Takes a statement from Room's shared pool sized for three arguments. The query helper hands
    // it back with release.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, (long) contentTypeId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, (long) operationType);
    _argIndex = 3;
    _statement.bindLong(_argIndex, time);
    return query(_statement);
  }

  @Override
  public List<UserOperationEntity> queryAllOperationInSpecificTimeAgo(int contentTypeId, long time) {
    final String _sql = "SELECT * FROM userOperation WHERE contentTypeId == ? AND time >= ? ORDER BY time ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, (long) contentTypeId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, time);
    return query(_statement);
  }

  private List<UserOperationEntity> query(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    // maybeCopy is false, so the live cursor is used instead of an in-memory copy, and no
    // cancellation signal is passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indices are looked up by name once, before the loop. A missing column throws rather than
      // reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceId");
      final int _cursorIndexOfContentTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "contentTypeId");
      final int _cursorIndexOfOperationType = CursorUtil.getColumnIndexOrThrow(_cursor, "operationType");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      // Presized to the row count. No matches gives an empty list, never null.
      final List<UserOperationEntity> _result = new ArrayList<UserOperationEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Integer _tmpId;
        // Checking isNull keeps a NULL id as null instead of the 0 that getInt would return.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final int _tmpServiceId = _cursor.getInt(_cursorIndexOfServiceId);
        final int _tmpContentTypeId = _cursor.getInt(_cursorIndexOfContentTypeId);
        final int _tmpOperationType = _cursor.getInt(_cursorIndexOfOperationType);
        final long _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final String _tmpDate = _cursor.getString(_cursorIndexOfDate);
        _result.add(new UserOperationEntity(_tmpId,_tmpServiceId,_tmpContentTypeId,_tmpOperationType,_tmpTime,_tmpDate));
      }
      return _result;
    } finally {
      // Both steps run even when mapping throws. The statement goes back to the pool and must not
      // be used afterwards.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * No type converters are needed, because every column maps straight to an Int, Long or String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.<Class<?>>emptyList();
  }
}
