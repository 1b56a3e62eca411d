/*
 * Keeps security settings in the security table, mapping its id, securityHomeUrl and
 * securityAllUrl columns to Security objects. An insert replaces any clashing row, the read
 * returns the first row or null, and the clear statement empties the table. Each write runs in its
 * own transaction on the shared RoomDatabase, and the clear statement is compiled once and reused
 * across calls.
 */
package com.heytap.familyguard.common.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.heytap.familyguard.common.database.entity.Security;

import java.util.Collections;
import java.util.List;

public final class SecurityDao_Impl implements SecurityDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Security> __insertionAdapterOfSecurity;

  private final SharedSQLiteStatement __preparedStmtOfClearSecurityInfo;

  public SecurityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE means an entity whose key matches an existing row overwrites it instead of
    // failing.
    this.__insertionAdapterOfSecurity = new EntityInsertionAdapter<Security>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `security` (`id`,`securityHomeUrl`,`securityAllUrl`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Security value) {
        // All three columns are nullable text, so each null field is bound with bindNull rather
        // than bindString.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getSecurityHomeUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSecurityHomeUrl());
        }
        if (value.getSecurityAllUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSecurityAllUrl());
        }
      }
    };
    this.__preparedStmtOfClearSecurityInfo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from security";
        return _query;
      }
    };
  }

  @Override
  public void insertSecurityInfo(final Security security) {
    __db.assertNotSuspendingTransaction();
    // The insert is rolled back by endTransaction if it throws before setTransactionSuccessful
    // runs.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSecurity.insert(security);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Security getSecurityInfo() {
    // With LIMIT 1 and no ORDER BY, the query does not fix which row comes back when the table
    // holds several.
    final String _sql = "select * from security limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSecurityHomeUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "securityHomeUrl");
      final int _cursorIndexOfSecurityAllUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "securityAllUrl");
      final Security _result;
      // An empty table gives null rather than an object with null fields, so callers must check
      // for null.
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpSecurityHomeUrl;
        if (_cursor.isNull(_cursorIndexOfSecurityHomeUrl)) {
          _tmpSecurityHomeUrl = null;
        } else {
          _tmpSecurityHomeUrl = _cursor.getString(_cursorIndexOfSecurityHomeUrl);
        }
        final String _tmpSecurityAllUrl;
        if (_cursor.isNull(_cursorIndexOfSecurityAllUrl)) {
          _tmpSecurityAllUrl = null;
        } else {
          _tmpSecurityAllUrl = _cursor.getString(_cursorIndexOfSecurityAllUrl);
        }
        _result = new Security(_tmpId,_tmpSecurityHomeUrl,_tmpSecurityAllUrl);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void clearSecurityInfo() {
    __db.assertNotSuspendingTransaction();
    // Reuses the shared compiled statement; the finally block releases it even when the delete
    // throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearSecurityInfo.acquire();
    __db.beginTransaction();
    try {
      // Removes every row, so a following getSecurityInfo returns null until something is
      // inserted.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearSecurityInfo.release(_stmt);
    }
  }

  /**
   * No type converters are needed, since all three columns are plain strings.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
