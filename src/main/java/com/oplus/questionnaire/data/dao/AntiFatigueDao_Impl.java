/*
 * Implements AntiFatigueDao over the Room table antiFatigueStrategy, which has five integer
 * columns. It offers a batch insert-or-replace, a delete of every row, a read of all rows and a
 * read of one row by contentTypeId. The insert and the delete each run in their own transaction,
 * so a failure rolls the whole write back. The reads take a pooled RoomSQLiteQuery and a cursor
 * and hand both back in a finally block. The insert adapter and the delete statement are built
 * once in the constructor and reused on every call.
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

import com.oplus.questionnaire.data.entity.AntiFatigueEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 抗疲劳数据库操作
 */
final public class AntiFatigueDao_Impl implements AntiFatigueDao {

  /**
   * The database that every method queries and whose transactions the writes open and close.
   */
  private final RoomDatabase __db;
  /**
   * Built once; bind copies the entity's five getters onto the five placeholders, in the column
   * order given in createQuery.
   */
  private final EntityInsertionAdapter<AntiFatigueEntity> __insertionAdapterOfAntiFatigueEntity;
  /**
   * The shared DELETE statement; each call acquires it and must release it, or the next call
   * cannot reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearAntiFatigueStrategy;

  public AntiFatigueDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAntiFatigueEntity = new EntityInsertionAdapter<AntiFatigueEntity>(__db) {
      @Override
      public void bind(SupportSQLiteStatement statement, AntiFatigueEntity value) {
        // Placeholders are 1-based, and their order must match the column list in createQuery, or
        // values land in the wrong columns; ints are widened to long for bindLong.
        statement.bindLong(1, (long) value.getContentTypeId());
        statement.bindLong(2, (long) value.getAntifatigueStrategyId());
        statement.bindLong(3, (long) value.getCloseContinueTimeLimit());
        statement.bindLong(4, (long) value.getCloseSumTimeLimit());
        statement.bindLong(5, (long) value.getInvisiblePeriod());
      }

      @Override
      public String createQuery() {
        // OR REPLACE makes a row that clashes on a unique or primary key replace the stored row
        // instead of throwing.
        return "INSERT OR REPLACE INTO `antiFatigueStrategy` (`contentTypeId`,`antiFatigueStrategyId`,`closeContinueTimeLimit`,`closeSumTimeLimit`,`invisiblePeriod`) VALUES (?,?,?,?,?)";
      }
    };
    this.__preparedStmtOfClearAntiFatigueStrategy = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM antiFatigueStrategy";
      }
    };
  }

  @Override
  public long[] insertAntiFatigueStrategy(List<AntiFatigueEntity> antiStrategy) {
    // Room throws here if a suspending transaction is active, because this blocking call would run
    // outside it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one row id per entity, in list order; an empty list gives an empty array. If any
      // insert throws, setTransactionSuccessful is skipped and the whole batch rolls back.
      long[] result = __insertionAdapterOfAntiFatigueEntity.insertAndReturnIdsArray(antiStrategy);
      __db.setTransactionSuccessful();
      return result;
    } finally {
      // Commits only if setTransactionSuccessful was reached; otherwise it rolls back.
      __db.endTransaction();
    }
  }

  @Override
  public void clearAntiFatigueStrategy() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally after endTransaction, so the shared
    // statement goes back even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearAntiFatigueStrategy.acquire();
    __db.beginTransaction();
    try {
      // The count of deleted rows is ignored; an empty table is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearAntiFatigueStrategy.release(_stmt);
    }
  }

  @Override
  public List<AntiFatigueEntity> getAllAntiFatigueStrategy() {
    final String _sql = "SELECT * FROM antiFatigueStrategy";
    // The query has no placeholders, so it takes zero arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getColumnIndexOrThrow fails at once if a column is missing, instead of reading the wrong
      // index.
      final int _cursorIndexOfContentTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "contentTypeId");
      final int _cursorIndexOfAntifatigueStrategyId = CursorUtil.getColumnIndexOrThrow(_cursor, "antiFatigueStrategyId");
      final int _cursorIndexOfCloseContinueTimeLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "closeContinueTimeLimit");
      final int _cursorIndexOfCloseSumTimeLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "closeSumTimeLimit");
      final int _cursorIndexOfInvisiblePeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "invisiblePeriod");
      // Sized to the row count; an empty table yields an empty list, not null.
      final List<AntiFatigueEntity> _result = new ArrayList<AntiFatigueEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final AntiFatigueEntity _item;
        final int _tmpContentTypeId;
        _tmpContentTypeId = _cursor.getInt(_cursorIndexOfContentTypeId);
        final int _tmpAntifatigueStrategyId;
        _tmpAntifatigueStrategyId = _cursor.getInt(_cursorIndexOfAntifatigueStrategyId);
        final int _tmpCloseContinueTimeLimit;
        _tmpCloseContinueTimeLimit = _cursor.getInt(_cursorIndexOfCloseContinueTimeLimit);
        final int _tmpCloseSumTimeLimit;
        _tmpCloseSumTimeLimit = _cursor.getInt(_cursorIndexOfCloseSumTimeLimit);
        final int _tmpInvisiblePeriod;
        _tmpInvisiblePeriod = _cursor.getInt(_cursorIndexOfInvisiblePeriod);
        // Constructor arguments follow the column order read above; swapping two ints would
        // compile but mix up the fields.
        _item = new AntiFatigueEntity(_tmpContentTypeId,_tmpAntifatigueStrategyId,_tmpCloseContinueTimeLimit,_tmpCloseSumTimeLimit,_tmpInvisiblePeriod);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even if reading throws, so the cursor is closed and the pooled query is returned.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public AntiFatigueEntity getAntiFatigueStrategyByContentType(int contentType) {
    final String _sql = "SELECT * FROM antiFatigueStrategy WHERE contentTypeId == ?";
    // One placeholder, bound below at index 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, (long) contentType);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfContentTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "contentTypeId");
      final int _cursorIndexOfAntifatigueStrategyId = CursorUtil.getColumnIndexOrThrow(_cursor, "antiFatigueStrategyId");
      final int _cursorIndexOfCloseContinueTimeLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "closeContinueTimeLimit");
      final int _cursorIndexOfCloseSumTimeLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "closeSumTimeLimit");
      final int _cursorIndexOfInvisiblePeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "invisiblePeriod");
      final AntiFatigueEntity _result;
      // Only the first matching row is read, and any other rows with the same contentTypeId are
      // ignored. If nothing matches, for example contentType 7 with no such row, the result is
      // null.
      if (_cursor.moveToFirst()) {
        final int _tmpContentTypeId;
        _tmpContentTypeId = _cursor.getInt(_cursorIndexOfContentTypeId);
        final int _tmpAntifatigueStrategyId;
        _tmpAntifatigueStrategyId = _cursor.getInt(_cursorIndexOfAntifatigueStrategyId);
        final int _tmpCloseContinueTimeLimit;
        _tmpCloseContinueTimeLimit = _cursor.getInt(_cursorIndexOfCloseContinueTimeLimit);
        final int _tmpCloseSumTimeLimit;
        _tmpCloseSumTimeLimit = _cursor.getInt(_cursorIndexOfCloseSumTimeLimit);
        final int _tmpInvisiblePeriod;
        _tmpInvisiblePeriod = _cursor.getInt(_cursorIndexOfInvisiblePeriod);
        _result = new AntiFatigueEntity(_tmpContentTypeId,_tmpAntifatigueStrategyId,_tmpCloseContinueTimeLimit,_tmpCloseSumTimeLimit,_tmpInvisiblePeriod);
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
   * Every column is a plain int, so no type converters are needed and the list is empty.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.<Class<?>>emptyList();
  }
}
