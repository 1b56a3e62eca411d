/*
 * Implements IgnoredServiceDao over the Room table ignoredRecord, whose rows pair a serviceId with
 * a long timestamp. It inserts or replaces one record, deletes every row, lists all serviceIds and
 * lists every record for one serviceId. The writes run in their own transaction, so a failure
 * rolls back. The reads use a pooled RoomSQLiteQuery and a cursor, both handed back in a finally
 * block. The insert adapter and the delete statement are built once in the constructor and reused.
 */
package com.oplus.questionnaire.data.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.oplus.questionnaire.data.entity.IgnoredRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final public class IgnoredServiceDao_Impl implements IgnoredServiceDao {

  private final RoomDatabase __db;
  /**
   * Built once; bind puts serviceId at placeholder 1 and timestamp at placeholder 2, matching the
   * column list.
   */
  private final EntityInsertionAdapter<IgnoredRecord> __insertionAdapterOfIgnoredRecord;
  /**
   * The shared DELETE statement, acquired and released around each call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllIgnoredData;

  public IgnoredServiceDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfIgnoredRecord = new EntityInsertionAdapter<IgnoredRecord>(__db) {
      @Override
      public void bind(SupportSQLiteStatement statement, IgnoredRecord value) {
        // serviceId is widened to long; timestamp is already a long, so no cast is needed.
        statement.bindLong(1, (long) value.getServiceId());
        statement.bindLong(2, value.getTimestamp());
      }

      @Override
      public String createQuery() {
        // A row that clashes on a unique or primary key replaces the stored row instead of
        // throwing.
        return "INSERT OR REPLACE INTO `ignoredRecord` (`serviceId`,`timestamp`) VALUES (?,?)";
      }
    };
    this.__preparedStmtOfDeleteAllIgnoredData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM ignoredRecord";
      }
    };
  }

  @Override
  public long insertIgnoredService(IgnoredRecord item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id of the written row; if setTransactionSuccessful is not reached,
      // endTransaction rolls the insert back.
      long result = __insertionAdapterOfIgnoredRecord.insertAndReturnId(item);
      __db.setTransactionSuccessful();
      return result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllIgnoredData() {
    __db.assertNotSuspendingTransaction();
    // Released in finally after endTransaction, so the statement can be reused even when the
    // delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllIgnoredData.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllIgnoredData.release(_stmt);
    }
  }

  @Override
  public List<Integer> getAllIgnoredServiceId() {
    // Only one column is selected, so values are read from cursor index 0.
    final String _sql = "SELECT serviceId FROM ignoredRecord";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // One element per row, so an id stored in several rows appears several times; an empty table
      // gives an empty list.
      final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Integer _item;
        // A SQL NULL becomes a null element, because getInt alone would turn it into 0.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getInt(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<IgnoredRecord> getIgnoredServiceByServiceId(int serviceId) {
    // Matches every row with this serviceId, not just the first.
    final String _sql = "SELECT * FROM ignoredRecord WHERE serviceId == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, (long) serviceId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceId");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      // Returns every matching record in cursor order, or an empty list when none match.
      final List<IgnoredRecord> _result = new ArrayList<IgnoredRecord>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final IgnoredRecord _item;
        final int _tmpServiceId;
        _tmpServiceId = _cursor.getInt(_cursorIndexOfServiceId);
        final long _tmpTimestamp;
        // Read as a long, because getInt would cut off timestamps above the int range.
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item = new IgnoredRecord(_tmpServiceId,_tmpTimestamp);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Both columns are primitives, so no type converters are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.<Class<?>>emptyList();
  }
}
