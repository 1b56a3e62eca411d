/*
 * Runs SQL against app_info on behalf of AppInfoDao. Writes go through a reusable insertion
 * adapter or shared delete statements, and reads map cursor rows into AppInfoEntity objects. Each
 * write opens its own transaction and ends it in finally, so a thrown exception rolls the change
 * back. Queries bind their argument, run through DBUtil.query, and close the cursor and release
 * the pooled query in finally. Every method asserts it is not inside a suspending transaction, so
 * callers use them as blocking calls.
 */
package com.heytap.familyguard.db.dao;

import android.database.Cursor;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.heytap.familyguard.db.entity.AppInfoEntity;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO implementation for the app_info table, keyed by packageName. Writes run in their own
 * transaction, ended in finally; queries run on the caller's thread.
 */
public final class AppInfoDao_Impl implements AppInfoDao {
  /**
   * The database every statement and transaction runs against.
   */
  private final RoomDatabase __db;

  /**
   * Reused for both single and list inserts; it binds packageName, appName and iconMD5 to
   * positions 1 to 3.
   */
  private final EntityInsertionAdapter<AppInfoEntity> __insertionAdapterOfAppInfoEntity;

  /**
   * SharedSQLiteStatement compiles its query once and hands out the same statement again, so each
   * use must pair acquire with release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAppInfo;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public AppInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAppInfoEntity = new EntityInsertionAdapter<AppInfoEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes an insert with an existing packageName overwrite that row instead of
        // failing on the primary key. Example: inserting ("a", "A", null) and then ("a", "B", "x")
        // leaves one row with appName B and iconMD5 x.
        return "INSERT OR REPLACE INTO `app_info` (`packageName`,`appName`,`iconMD5`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppInfoEntity value) {
        // A null packageName is bound as NULL; the column is NOT NULL with no default, so SQLite
        // aborts that insert and it throws.
        if (value.getPackageName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPackageName());
        }
        if (value.getAppName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAppName());
        }
        if (value.getIconMD5() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getIconMD5());
        }
      }
    };
    this.__preparedStmtOfDeleteAppInfo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM app_info WHERE packageName = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from app_info";
        return _query;
      }
    };
  }

  @Override
  public void insertAppInfo(final AppInfoEntity appInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The insert runs inside the transaction; if it throws, setTransactionSuccessful is skipped
      // and endTransaction rolls back.
      __insertionAdapterOfAppInfoEntity.insert(appInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAppInfoList(final List<AppInfoEntity> appInfoList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows go in one transaction, so a failure on any row rolls back the whole list, and an
      // empty list commits nothing.
      __insertionAdapterOfAppInfoEntity.insert(appInfoList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAppInfo(final String packageName) {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally after it ends, so the shared
    // statement returns for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAppInfo.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null name binds NULL, and packageName = NULL matches no row, so nothing is deleted.
      if (packageName == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, packageName);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAppInfo.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Removes every row in one statement; on an empty table this simply deletes nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public AppInfoEntity findByPackageName(final String packageName) {
    // LIKE ignores ASCII letter case and treats % and _ in the argument as wildcards, so more than
    // one row can match; LIMIT 1 keeps only the first row SQLite returns.
    final String _sql = "SELECT * FROM app_info WHERE packageName LIKE ? LIMIT 1";
    // Pooled query with one bind slot, released in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (packageName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, packageName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indices are looked up by name once, before any row is read; a missing column
      // throws.
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
      final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "appName");
      final int _cursorIndexOfIconMD5 = CursorUtil.getColumnIndexOrThrow(_cursor, "iconMD5");
      final AppInfoEntity _result;
      // With no matching row the method returns null rather than an empty entity.
      if(_cursor.moveToFirst()) {
        final String _tmpPackageName;
        // Each column is read behind a null check so that SQL NULL becomes a Java null.
        if (_cursor.isNull(_cursorIndexOfPackageName)) {
          _tmpPackageName = null;
        } else {
          _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        }
        final String _tmpAppName;
        if (_cursor.isNull(_cursorIndexOfAppName)) {
          _tmpAppName = null;
        } else {
          _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
        }
        final String _tmpIconMD5;
        if (_cursor.isNull(_cursorIndexOfIconMD5)) {
          _tmpIconMD5 = null;
        } else {
          _tmpIconMD5 = _cursor.getString(_cursorIndexOfIconMD5);
        }
        _result = new AppInfoEntity(_tmpPackageName,_tmpAppName,_tmpIconMD5);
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
  public AppInfoEntity findByAppName(final String appName) {
    // Matches on appName with the same LIKE rules as findByPackageName; a null argument binds
    // NULL, LIKE NULL matches nothing, and the method returns null.
    final String _sql = "SELECT * FROM app_info WHERE appName LIKE ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (appName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, appName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
      final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "appName");
      final int _cursorIndexOfIconMD5 = CursorUtil.getColumnIndexOrThrow(_cursor, "iconMD5");
      final AppInfoEntity _result;
      if(_cursor.moveToFirst()) {
        final String _tmpPackageName;
        if (_cursor.isNull(_cursorIndexOfPackageName)) {
          _tmpPackageName = null;
        } else {
          _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        }
        final String _tmpAppName;
        if (_cursor.isNull(_cursorIndexOfAppName)) {
          _tmpAppName = null;
        } else {
          _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
        }
        final String _tmpIconMD5;
        if (_cursor.isNull(_cursorIndexOfIconMD5)) {
          _tmpIconMD5 = null;
        } else {
          _tmpIconMD5 = _cursor.getString(_cursorIndexOfIconMD5);
        }
        _result = new AppInfoEntity(_tmpPackageName,_tmpAppName,_tmpIconMD5);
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
  public List<AppInfoEntity> getAll() {
    final String _sql = "SELECT * FROM app_info";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
      final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "appName");
      final int _cursorIndexOfIconMD5 = CursorUtil.getColumnIndexOrThrow(_cursor, "iconMD5");
      // The list is presized to the row count, and an empty table gives an empty list, never null.
      final List<AppInfoEntity> _result = new ArrayList<AppInfoEntity>(_cursor.getCount());
      // moveToNext, starting from before the first row, visits every row in cursor order.
      while(_cursor.moveToNext()) {
        final AppInfoEntity _item;
        final String _tmpPackageName;
        if (_cursor.isNull(_cursorIndexOfPackageName)) {
          _tmpPackageName = null;
        } else {
          _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        }
        final String _tmpAppName;
        if (_cursor.isNull(_cursorIndexOfAppName)) {
          _tmpAppName = null;
        } else {
          _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
        }
        final String _tmpIconMD5;
        if (_cursor.isNull(_cursorIndexOfIconMD5)) {
          _tmpIconMD5 = null;
        } else {
          _tmpIconMD5 = _cursor.getString(_cursorIndexOfIconMD5);
        }
        _item = new AppInfoEntity(_tmpPackageName,_tmpAppName,_tmpIconMD5);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteAppInfoList(final List<String> packageNameList) {
    __db.assertNotSuspendingTransaction();
    // The IN list is built per call with one placeholder per name, so this SQL is compiled fresh
    // each time rather than shared. Example: three names give IN (?,?,?).
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM app_info WHERE packageName IN (");
    final int _inputSize = packageNameList.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // Names bind to positions 1 to n in list order; a null element binds NULL and so matches no
    // row.
    for (String _item : packageNameList) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Compiling and binding happen before the transaction, and only the delete itself runs inside
    // it.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Always empty: this DAO uses no type converters, and the database reads this list for its
   * converter map.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
