/*
 * Stores and reads CardMemberInfo rows in the card_member_info table, one column per entity
 * property. The constructor builds an insert adapter, an update adapter and three reusable delete
 * statements once, and every write method borrows one of these. Each write binds values by
 * position, runs, and then gives back any borrowed statement in a finally block. The query methods
 * build a fresh query object on each call and look up each column by name. They turn cursor rows
 * into CardMemberInfo objects, then close the cursor and release the query. Nullable string
 * properties become SQL NULL, and the two int counters are always bound as numbers.
 */
package com.heytap.familyguard.common.groupmanager.card.dao;

import android.database.Cursor;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.heytap.familyguard.common.groupmanager.card.entity.CardMemberInfo;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO implementation for the card_member_info table, keyed by cardCode. Writes run in their own
 * transaction, ended in finally; queries run on the caller's thread.
 */
public final class CardMemberInfoDao_Impl implements CardMemberInfoDao {
  /**
   * The database that every statement and transaction in this class runs against; the adapters and
   * shared statements are built on it too.
   */
  private final RoomDatabase __db;

  /**
   * Reused for every insert; it binds one entity to the seven placeholders in column order and
   * runs the INSERT.
   */
  private final EntityInsertionAdapter<CardMemberInfo> __insertionAdapterOfCardMemberInfo;

  /**
   * Binds one entity to the UPDATE below and runs it; the same adapter serves every update call.
   */
  private final EntityDeletionOrUpdateAdapter<CardMemberInfo> __updateAdapterOfCardMemberInfo;

  /**
   * A statement that is borrowed with acquire and handed back with release; the delete methods
   * keep that pair in try/finally so it is given back even on failure.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllCardMemberInfo;

  /**
   * Shared statement for deleting by cardCode; it holds one placeholder, bound on each call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteCardMemberInfoByCardCode;

  /**
   * Shared statement for deleting by userId; it holds one placeholder, bound on each call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteCardMemberInfoByUserId;

  /**
   * Only builds the adapters and statements that the later methods reuse.
   */
  public CardMemberInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCardMemberInfo = new EntityInsertionAdapter<CardMemberInfo>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means an insert that clashes with an existing row on a unique constraint
        // removes that row and writes the new one. The insert therefore also acts as an overwrite
        // instead of failing.
        return "INSERT OR REPLACE INTO `card_member_info` (`cardCode`,`userId`,`userName`,`avatarUrl`,`familyId`,`shareScreenClick`,`videoClick`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CardMemberInfo value) {
        // bindString does not accept null, so each nullable string goes through bindNull instead;
        // the indexes 1 to 5 follow the column order of the INSERT above.
        if (value.getCardCode() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCardCode());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        if (value.getUserName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUserName());
        }
        if (value.getAvatarUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAvatarUrl());
        }
        if (value.getFamilyId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFamilyId());
        }
        // The counters are plain ints, so they need no null check and are widened to long for
        // binding.
        stmt.bindLong(6, value.getShareScreenClick());
        stmt.bindLong(7, value.getVideoClick());
      }
    };
    this.__updateAdapterOfCardMemberInfo = new EntityDeletionOrUpdateAdapter<CardMemberInfo>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation abort this statement and undo its changes. The row
        // is found by cardCode, so an entity whose cardCode matches no row changes nothing and
        // inserts nothing.
        return "UPDATE OR ABORT `card_member_info` SET `cardCode` = ?,`userId` = ?,`userName` = ?,`avatarUrl` = ?,`familyId` = ?,`shareScreenClick` = ?,`videoClick` = ? WHERE `cardCode` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CardMemberInfo value) {
        if (value.getCardCode() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCardCode());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        if (value.getUserName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUserName());
        }
        if (value.getAvatarUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAvatarUrl());
        }
        if (value.getFamilyId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFamilyId());
        }
        stmt.bindLong(6, value.getShareScreenClick());
        stmt.bindLong(7, value.getVideoClick());
        // Placeholder 8 feeds the WHERE clause with the same cardCode that SET writes, so an
        // update can never move a row to a new cardCode. A null cardCode gives WHERE cardCode =
        // NULL, which matches no row.
        if (value.getCardCode() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCardCode());
        }
      }
    };
    this.__preparedStmtOfDeleteAllCardMemberInfo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so it empties the whole table in one statement.
        final String _query = "DELETE FROM card_member_info";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteCardMemberInfoByCardCode = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM card_member_info WHERE cardCode = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteCardMemberInfoByUserId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM card_member_info WHERE userId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertCardMemberInfo(final CardMemberInfo cardMemberInfo) {
    // Room fails fast here if the blocking call is made where a suspending transaction is
    // expected.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If insert throws, setTransactionSuccessful is skipped, and endTransaction then rolls back,
      // so nothing is written.
      __insertionAdapterOfCardMemberInfo.insert(cardMemberInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateCardMemberInfo(final CardMemberInfo cardMemberInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, but the count is dropped here, so a caller
      // cannot tell whether a row matched.
      __updateAdapterOfCardMemberInfo.handle(cardMemberInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllCardMemberInfo() {
    __db.assertNotSuspendingTransaction();
    // The statement is borrowed before the transaction begins. It is released only after
    // endTransaction, so it stays held for the whole transaction.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllCardMemberInfo.acquire();
    __db.beginTransaction();
    try {
      // The count of deleted rows is ignored; an already empty table completes normally.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllCardMemberInfo.release(_stmt);
    }
  }

  @Override
  public void deleteCardMemberInfoByCardCode(final String cardCode) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCardMemberInfoByCardCode.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null cardCode is bound as NULL, and cardCode = NULL is never true in SQL, so the call
      // deletes nothing rather than failing.
      if (cardCode == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, cardCode);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteCardMemberInfoByCardCode.release(_stmt);
    }
  }

  @Override
  public void deleteCardMemberInfoByUserId(final String userId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCardMemberInfoByUserId.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // As with cardCode, a null userId matches no row; a userId shared by several rows deletes
      // all of them.
      if (userId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, userId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteCardMemberInfoByUserId.release(_stmt);
    }
  }

  @Override
  public List<CardMemberInfo> getAllCardMemberInfo() {
    final String _sql = "SELECT * FROM card_member_info";
    // A pooled query object with zero arguments; it must be released, which the finally block
    // does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once, before the loop. getColumnIndexOrThrow throws if the
      // table lacks a column, so a schema mismatch fails here rather than mid-row.
      final int _cursorIndexOfCardCode = CursorUtil.getColumnIndexOrThrow(_cursor, "cardCode");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
      final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarUrl");
      final int _cursorIndexOfFamilyId = CursorUtil.getColumnIndexOrThrow(_cursor, "familyId");
      final int _cursorIndexOfShareScreenClick = CursorUtil.getColumnIndexOrThrow(_cursor, "shareScreenClick");
      final int _cursorIndexOfVideoClick = CursorUtil.getColumnIndexOrThrow(_cursor, "videoClick");
      // The list is sized to the row count, so an empty table gives an empty list, never null.
      final List<CardMemberInfo> _result = new ArrayList<CardMemberInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CardMemberInfo _item;
        final String _tmpCardCode;
        // Each string column is checked for NULL so that a missing value becomes a null field on
        // the entity.
        if (_cursor.isNull(_cursorIndexOfCardCode)) {
          _tmpCardCode = null;
        } else {
          _tmpCardCode = _cursor.getString(_cursorIndexOfCardCode);
        }
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        final String _tmpUserName;
        if (_cursor.isNull(_cursorIndexOfUserName)) {
          _tmpUserName = null;
        } else {
          _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        }
        final String _tmpAvatarUrl;
        if (_cursor.isNull(_cursorIndexOfAvatarUrl)) {
          _tmpAvatarUrl = null;
        } else {
          _tmpAvatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
        }
        final String _tmpFamilyId;
        if (_cursor.isNull(_cursorIndexOfFamilyId)) {
          _tmpFamilyId = null;
        } else {
          _tmpFamilyId = _cursor.getString(_cursorIndexOfFamilyId);
        }
        final int _tmpShareScreenClick;
        // The counters are read without a NULL check, matching their non-null int fields.
        _tmpShareScreenClick = _cursor.getInt(_cursorIndexOfShareScreenClick);
        final int _tmpVideoClick;
        _tmpVideoClick = _cursor.getInt(_cursorIndexOfVideoClick);
        // Arguments follow the constructor's order: cardCode, userId, userName, avatarUrl,
        // familyId, then the two counters.
        _item = new CardMemberInfo(_tmpCardCode,_tmpUserId,_tmpUserName,_tmpAvatarUrl,_tmpFamilyId,_tmpShareScreenClick,_tmpVideoClick);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query object goes back to the pool, on both the normal
      // path and the exception path.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public CardMemberInfo getCardMemberInfoByCardCode(final String cardCode) {
    final String _sql = "SELECT * FROM card_member_info WHERE cardCode = ?";
    // One argument slot, filled with the cardCode or with NULL just below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (cardCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cardCode);
    }
    // The check runs after binding but before any database access, so a call made in the wrong
    // context never opens a cursor.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCardCode = CursorUtil.getColumnIndexOrThrow(_cursor, "cardCode");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
      final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarUrl");
      final int _cursorIndexOfFamilyId = CursorUtil.getColumnIndexOrThrow(_cursor, "familyId");
      final int _cursorIndexOfShareScreenClick = CursorUtil.getColumnIndexOrThrow(_cursor, "shareScreenClick");
      final int _cursorIndexOfVideoClick = CursorUtil.getColumnIndexOrThrow(_cursor, "videoClick");
      final CardMemberInfo _result;
      // Only the first row is read. No row, including the case of a null cardCode, gives null
      // rather than an exception.
      if(_cursor.moveToFirst()) {
        final String _tmpCardCode;
        if (_cursor.isNull(_cursorIndexOfCardCode)) {
          _tmpCardCode = null;
        } else {
          _tmpCardCode = _cursor.getString(_cursorIndexOfCardCode);
        }
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        final String _tmpUserName;
        if (_cursor.isNull(_cursorIndexOfUserName)) {
          _tmpUserName = null;
        } else {
          _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        }
        final String _tmpAvatarUrl;
        if (_cursor.isNull(_cursorIndexOfAvatarUrl)) {
          _tmpAvatarUrl = null;
        } else {
          _tmpAvatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
        }
        final String _tmpFamilyId;
        if (_cursor.isNull(_cursorIndexOfFamilyId)) {
          _tmpFamilyId = null;
        } else {
          _tmpFamilyId = _cursor.getString(_cursorIndexOfFamilyId);
        }
        final int _tmpShareScreenClick;
        _tmpShareScreenClick = _cursor.getInt(_cursorIndexOfShareScreenClick);
        final int _tmpVideoClick;
        _tmpVideoClick = _cursor.getInt(_cursorIndexOfVideoClick);
        _result = new CardMemberInfo(_tmpCardCode,_tmpUserId,_tmpUserName,_tmpAvatarUrl,_tmpFamilyId,_tmpShareScreenClick,_tmpVideoClick);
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
  public CardMemberInfo getCardMemberInfoByUserId(final String userId) {
    final String _sql = "SELECT * FROM card_member_info WHERE userId = ?";
    // The lookup is by userId, which is not the key the update uses. Several rows can share it,
    // and since there is no ORDER BY, the row returned is whichever one SQLite yields first.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCardCode = CursorUtil.getColumnIndexOrThrow(_cursor, "cardCode");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
      final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarUrl");
      final int _cursorIndexOfFamilyId = CursorUtil.getColumnIndexOrThrow(_cursor, "familyId");
      final int _cursorIndexOfShareScreenClick = CursorUtil.getColumnIndexOrThrow(_cursor, "shareScreenClick");
      final int _cursorIndexOfVideoClick = CursorUtil.getColumnIndexOrThrow(_cursor, "videoClick");
      final CardMemberInfo _result;
      // For example, two rows with userId "u1" and cardCodes "A" and "B" give only one entity
      // back, and the other row is silently skipped.
      if(_cursor.moveToFirst()) {
        final String _tmpCardCode;
        if (_cursor.isNull(_cursorIndexOfCardCode)) {
          _tmpCardCode = null;
        } else {
          _tmpCardCode = _cursor.getString(_cursorIndexOfCardCode);
        }
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        final String _tmpUserName;
        if (_cursor.isNull(_cursorIndexOfUserName)) {
          _tmpUserName = null;
        } else {
          _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        }
        final String _tmpAvatarUrl;
        if (_cursor.isNull(_cursorIndexOfAvatarUrl)) {
          _tmpAvatarUrl = null;
        } else {
          _tmpAvatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
        }
        final String _tmpFamilyId;
        if (_cursor.isNull(_cursorIndexOfFamilyId)) {
          _tmpFamilyId = null;
        } else {
          _tmpFamilyId = _cursor.getString(_cursorIndexOfFamilyId);
        }
        final int _tmpShareScreenClick;
        _tmpShareScreenClick = _cursor.getInt(_cursorIndexOfShareScreenClick);
        final int _tmpVideoClick;
        _tmpVideoClick = _cursor.getInt(_cursorIndexOfVideoClick);
        _result = new CardMemberInfo(_tmpCardCode,_tmpUserId,_tmpUserName,_tmpAvatarUrl,_tmpFamilyId,_tmpShareScreenClick,_tmpVideoClick);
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
   * Every column is a string or an int that maps straight to SQLite, so no type converters are
   * needed and the list is empty.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
