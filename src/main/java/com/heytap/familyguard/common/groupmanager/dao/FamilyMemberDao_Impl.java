/*
 * Stores and loads family member records (FamilyMemberOV) in the family_member_info table of a
 * Room database. The constructor only prepares SQL: two insert adapters that differ in conflict
 * handling, an update adapter keyed by userId, and three reusable DELETE statements. The write
 * methods (the two inserts, the update and the three deletes) each run their work inside a
 * beginTransaction / setTransactionSuccessful / endTransaction block, so a thrown exception rolls
 * the write back. Readers bind one id, run a SELECT and copy the fifteen columns of each row into
 * a new FamilyMemberOV. The two LiveData readers re-run their query when Room's invalidation
 * tracker reports a change to family_member_info, and saveFamilyMembers and signalRefresh run the
 * interface's default bodies inside one outer transaction.
 */
package com.heytap.familyguard.common.groupmanager.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.heytap.familyguard.common.groupmanager.data.FamilyMemberOV;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class FamilyMemberDao_Impl implements FamilyMemberDao {
  /**
   * The one database behind every adapter, statement, transaction and query in this class; all SQL
   * here reaches SQLite through it.
   */
  private final RoomDatabase __db;

  /**
   * Used only by insertFamilyMemberInfo. Its INSERT OR ABORT makes a row that breaks a table
   * constraint throw instead of overwriting, and the surrounding transaction then rolls back.
   */
  private final EntityInsertionAdapter<FamilyMemberOV> __insertionAdapterOfFamilyMemberOV;

  /**
   * Used only by insertFamilyMemberList. Its INSERT OR REPLACE makes a row that collides on a
   * unique or primary key replace the stored row, so saving a member list again overwrites members
   * instead of failing.
   */
  private final EntityInsertionAdapter<FamilyMemberOV> __insertionAdapterOfFamilyMemberOV_1;

  /**
   * Used only by updateMemberInfo. It finds the row to change by the entity's own userId, so it
   * cannot move a member to a different userId.
   */
  private final EntityDeletionOrUpdateAdapter<FamilyMemberOV> __updateAdapterOfFamilyMemberOV;

  /**
   * Pooled single-parameter DELETE by userId. Each call must pair acquire with release, and
   * deleteMemberInfo does this in its finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteMemberInfo;

  /**
   * Pooled parameterless DELETE of the whole table, used by clearMembers.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearMembers;

  /**
   * Pooled DELETE of all rows whose familyId matches the bound value, used by deleteFamilyMembers.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteFamilyMembers;

  /**
   * Builds the six statement holders around the given database. Only the SQL text and bind logic
   * are defined here, and no row is read or written until a DAO method runs.
   */
  public FamilyMemberDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFamilyMemberOV = new EntityInsertionAdapter<FamilyMemberOV>(__db) {
      @Override
      public String createQuery() {
        // The column list fixes the bind positions: the bind method below must fill slot 1 with
        // userId through slot 15 with brand in exactly this order. Adding a column means changing
        // this text, all three bind methods and every reader's constructor call together.
        return "INSERT OR ABORT INTO `family_member_info` (`userId`,`userCountry`,`role`,`classifyByAge`,`isManager`,`avatarUrl`,`accountName`,`userName`,`status`,`familyId`,`isSelf`,`guardianUserId`,`subscribeContent`,`sharedFitness`,`brand`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FamilyMemberOV value) {
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        if (value.getUserCountry() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserCountry());
        }
        // role is a primitive int, so it can never be NULL in a row written here.
        stmt.bindLong(3, value.getRole());
        if (value.getClassifyByAge() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getClassifyByAge());
        }
        // SQLite has no boolean type, so isManager is stored as 1 for true and 0 for false. The
        // readers turn any non-zero value back into true.
        final int _tmp = value.isManager() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        if (value.getAvatarUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAvatarUrl());
        }
        if (value.getAccountName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAccountName());
        }
        if (value.getUserName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getUserName());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getStatus());
        }
        if (value.getFamilyId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getFamilyId());
        }
        // isSelf uses the same 1/0 encoding. getAllDataNotSelf and getSelfMember filter on the
        // stored value 1, so this encoding must stay as it is.
        final int _tmp_1 = value.isSelf() ? 1 : 0;
        stmt.bindLong(11, _tmp_1);
        if (value.getGuardianUserId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getGuardianUserId());
        }
        // subscribeContent and sharedFitness are stored as plain integers with no null handling,
        // the same as role.
        stmt.bindLong(13, value.getSubscribeContent());
        stmt.bindLong(14, value.getSharedFitness());
        if (value.getBrand() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getBrand());
        }
      }
    };
    this.__insertionAdapterOfFamilyMemberOV_1 = new EntityInsertionAdapter<FamilyMemberOV>(__db) {
      @Override
      public String createQuery() {
        // This SQL differs from the first adapter only in OR REPLACE. When a row conflicts, SQLite
        // deletes the stored row and then inserts this one, so every column is taken from the new
        // entity.
        return "INSERT OR REPLACE INTO `family_member_info` (`userId`,`userCountry`,`role`,`classifyByAge`,`isManager`,`avatarUrl`,`accountName`,`userName`,`status`,`familyId`,`isSelf`,`guardianUserId`,`subscribeContent`,`sharedFitness`,`brand`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FamilyMemberOV value) {
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        if (value.getUserCountry() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserCountry());
        }
        stmt.bindLong(3, value.getRole());
        if (value.getClassifyByAge() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getClassifyByAge());
        }
        final int _tmp = value.isManager() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        if (value.getAvatarUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAvatarUrl());
        }
        if (value.getAccountName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAccountName());
        }
        if (value.getUserName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getUserName());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getStatus());
        }
        if (value.getFamilyId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getFamilyId());
        }
        final int _tmp_1 = value.isSelf() ? 1 : 0;
        stmt.bindLong(11, _tmp_1);
        if (value.getGuardianUserId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getGuardianUserId());
        }
        stmt.bindLong(13, value.getSubscribeContent());
        stmt.bindLong(14, value.getSharedFitness());
        if (value.getBrand() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getBrand());
        }
      }
    };
    this.__updateAdapterOfFamilyMemberOV = new EntityDeletionOrUpdateAdapter<FamilyMemberOV>(__db) {
      @Override
      public String createQuery() {
        // The SET list rewrites all fifteen columns, including userId itself. The sixteenth
        // placeholder, in the WHERE clause, picks the row.
        return "UPDATE OR ABORT `family_member_info` SET `userId` = ?,`userCountry` = ?,`role` = ?,`classifyByAge` = ?,`isManager` = ?,`avatarUrl` = ?,`accountName` = ?,`userName` = ?,`status` = ?,`familyId` = ?,`isSelf` = ?,`guardianUserId` = ?,`subscribeContent` = ?,`sharedFitness` = ?,`brand` = ? WHERE `userId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FamilyMemberOV value) {
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        if (value.getUserCountry() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserCountry());
        }
        stmt.bindLong(3, value.getRole());
        if (value.getClassifyByAge() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getClassifyByAge());
        }
        final int _tmp = value.isManager() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        if (value.getAvatarUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAvatarUrl());
        }
        if (value.getAccountName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAccountName());
        }
        if (value.getUserName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getUserName());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getStatus());
        }
        if (value.getFamilyId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getFamilyId());
        }
        final int _tmp_1 = value.isSelf() ? 1 : 0;
        stmt.bindLong(11, _tmp_1);
        if (value.getGuardianUserId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getGuardianUserId());
        }
        stmt.bindLong(13, value.getSubscribeContent());
        stmt.bindLong(14, value.getSharedFitness());
        if (value.getBrand() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getBrand());
        }
        // Slot 16 is the same getUserId value as slot 1, so a matched row keeps its userId. If
        // userId is null, "userId = NULL" is never true in SQL, so the update changes no row.
        if (value.getUserId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getUserId());
        }
      }
    };
    this.__preparedStmtOfDeleteMemberInfo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Example: deleteMemberInfo("u1") binds "u1" here and removes at most the rows whose
        // userId is "u1". Any other member of the same family stays.
        final String _query = "DELETE FROM family_member_info WHERE userId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearMembers = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This DELETE has no WHERE clause, so it empties the table for every family at once.
        final String _query = "DELETE FROM family_member_info";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteFamilyMembers = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This statement removes a whole family's members in one statement. Rows of other families
        // and rows whose familyId is NULL are kept.
        final String _query = "delete from family_member_info WHERE familyId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertFamilyMemberInfo(final FamilyMemberOV memberInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFamilyMemberOV.insert(memberInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertFamilyMemberList(final List<FamilyMemberOV> memberList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFamilyMemberOV_1.insert(memberList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteMemberInfo(final String userId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMemberInfo.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null userId is bound as NULL. Since "userId = NULL" matches nothing, the call then
      // deletes no rows.
      if (userId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, userId);
      }
      // executeUpdateDelete returns the number of deleted rows. This method discards that count,
      // so callers cannot tell whether any row matched.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteMemberInfo.release(_stmt);
    }
  }

  @Override
  public void clearMembers() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearMembers.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearMembers.release(_stmt);
    }
  }

  @Override
  public void deleteFamilyMembers(final String familyId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFamilyMembers.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (familyId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, familyId);
      }
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteFamilyMembers.release(_stmt);
    }
  }

  @Override
  public void saveFamilyMembers(final String familyId, final List<FamilyMemberOV> list) {
    __db.beginTransaction();
    try {
      FamilyMemberDao.DefaultImpls.saveFamilyMembers(FamilyMemberDao_Impl.this, familyId, list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<FamilyMemberOV> getAllData(final String familyId) {
    final String _sql = "SELECT * FROM family_member_info where familyId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (familyId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, familyId);
    }
    __db.assertNotSuspendingTransaction();
    // The arguments false and null ask for no cursor copy and no cancellation signal, so the query
    // runs to completion on the calling thread.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is looked up by name once, before the loop, so the column order of
      // SELECT * does not matter. A missing column throws an exception before any row is read.
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfUserCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "userCountry");
      final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
      final int _cursorIndexOfClassifyByAge = CursorUtil.getColumnIndexOrThrow(_cursor, "classifyByAge");
      final int _cursorIndexOfIsManager = CursorUtil.getColumnIndexOrThrow(_cursor, "isManager");
      final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarUrl");
      final int _cursorIndexOfAccountName = CursorUtil.getColumnIndexOrThrow(_cursor, "accountName");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfFamilyId = CursorUtil.getColumnIndexOrThrow(_cursor, "familyId");
      final int _cursorIndexOfIsSelf = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelf");
      final int _cursorIndexOfGuardianTuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guardianUserId");
      final int _cursorIndexOfSubscribeContent = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribeContent");
      final int _cursorIndexOfSharedFitness = CursorUtil.getColumnIndexOrThrow(_cursor, "sharedFitness");
      final int _cursorIndexOfBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "brand");
      // The list is sized from the cursor's row count so it does not need to grow while rows are
      // added.
      final List<FamilyMemberOV> _result = new ArrayList<FamilyMemberOV>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FamilyMemberOV _item;
        final String _tmpUserId;
        // Each String column is checked with isNull first, so a stored NULL becomes a null field
        // rather than being passed to getString.
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        final String _tmpUserCountry;
        if (_cursor.isNull(_cursorIndexOfUserCountry)) {
          _tmpUserCountry = null;
        } else {
          _tmpUserCountry = _cursor.getString(_cursorIndexOfUserCountry);
        }
        final int _tmpRole;
        _tmpRole = _cursor.getInt(_cursorIndexOfRole);
        final String _tmpClassifyByAge;
        if (_cursor.isNull(_cursorIndexOfClassifyByAge)) {
          _tmpClassifyByAge = null;
        } else {
          _tmpClassifyByAge = _cursor.getString(_cursorIndexOfClassifyByAge);
        }
        final boolean _tmpIsManager;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsManager);
        // The stored 1/0 flag is turned back into a boolean: 1 gives true, 0 gives false, and any
        // other non-zero value also gives true.
        _tmpIsManager = _tmp != 0;
        final String _tmpAvatarUrl;
        if (_cursor.isNull(_cursorIndexOfAvatarUrl)) {
          _tmpAvatarUrl = null;
        } else {
          _tmpAvatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
        }
        final String _tmpAccountName;
        if (_cursor.isNull(_cursorIndexOfAccountName)) {
          _tmpAccountName = null;
        } else {
          _tmpAccountName = _cursor.getString(_cursorIndexOfAccountName);
        }
        final String _tmpUserName;
        if (_cursor.isNull(_cursorIndexOfUserName)) {
          _tmpUserName = null;
        } else {
          _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        }
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        final String _tmpFamilyId;
        if (_cursor.isNull(_cursorIndexOfFamilyId)) {
          _tmpFamilyId = null;
        } else {
          _tmpFamilyId = _cursor.getString(_cursorIndexOfFamilyId);
        }
        final boolean _tmpIsSelf;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSelf);
        _tmpIsSelf = _tmp_1 != 0;
        final String _tmpGuardianUserId;
        if (_cursor.isNull(_cursorIndexOfGuardianTuid)) {
          _tmpGuardianUserId = null;
        } else {
          _tmpGuardianUserId = _cursor.getString(_cursorIndexOfGuardianTuid);
        }
        final int _tmpSubscribeContent;
        _tmpSubscribeContent = _cursor.getInt(_cursorIndexOfSubscribeContent);
        final int _tmpSharedFitness;
        _tmpSharedFitness = _cursor.getInt(_cursorIndexOfSharedFitness);
        final String _tmpBrand;
        if (_cursor.isNull(_cursorIndexOfBrand)) {
          _tmpBrand = null;
        } else {
          _tmpBrand = _cursor.getString(_cursorIndexOfBrand);
        }
        // The fifteen arguments must follow the order of the FamilyMemberOV constructor. The local
        // names match the columns, but only their position decides which field each value fills.
        _item = new FamilyMemberOV(_tmpUserId,_tmpUserCountry,_tmpRole,_tmpClassifyByAge,_tmpIsManager,_tmpAvatarUrl,_tmpAccountName,_tmpUserName,_tmpStatus,_tmpFamilyId,_tmpIsSelf,_tmpGuardianUserId,_tmpSubscribeContent,_tmpSharedFitness,_tmpBrand);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query is released in finally, so both happen even when
      // reading throws. _statement must not be used after release.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<FamilyMemberOV> getAllDataNotSelf(final String familyId) {
    // "isSelf != 1" is false for a NULL isSelf as well as for 1. A row with NULL there would also
    // be left out, although the binds above never write NULL to that column.
    final String _sql = "SELECT * FROM family_member_info where familyId=? and isSelf != 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (familyId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, familyId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfUserCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "userCountry");
      final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
      final int _cursorIndexOfClassifyByAge = CursorUtil.getColumnIndexOrThrow(_cursor, "classifyByAge");
      final int _cursorIndexOfIsManager = CursorUtil.getColumnIndexOrThrow(_cursor, "isManager");
      final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarUrl");
      final int _cursorIndexOfAccountName = CursorUtil.getColumnIndexOrThrow(_cursor, "accountName");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfFamilyId = CursorUtil.getColumnIndexOrThrow(_cursor, "familyId");
      final int _cursorIndexOfIsSelf = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelf");
      final int _cursorIndexOfGuardianTuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guardianUserId");
      final int _cursorIndexOfSubscribeContent = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribeContent");
      final int _cursorIndexOfSharedFitness = CursorUtil.getColumnIndexOrThrow(_cursor, "sharedFitness");
      final int _cursorIndexOfBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "brand");
      final List<FamilyMemberOV> _result = new ArrayList<FamilyMemberOV>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FamilyMemberOV _item;
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        final String _tmpUserCountry;
        if (_cursor.isNull(_cursorIndexOfUserCountry)) {
          _tmpUserCountry = null;
        } else {
          _tmpUserCountry = _cursor.getString(_cursorIndexOfUserCountry);
        }
        final int _tmpRole;
        _tmpRole = _cursor.getInt(_cursorIndexOfRole);
        final String _tmpClassifyByAge;
        if (_cursor.isNull(_cursorIndexOfClassifyByAge)) {
          _tmpClassifyByAge = null;
        } else {
          _tmpClassifyByAge = _cursor.getString(_cursorIndexOfClassifyByAge);
        }
        final boolean _tmpIsManager;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsManager);
        _tmpIsManager = _tmp != 0;
        final String _tmpAvatarUrl;
        if (_cursor.isNull(_cursorIndexOfAvatarUrl)) {
          _tmpAvatarUrl = null;
        } else {
          _tmpAvatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
        }
        final String _tmpAccountName;
        if (_cursor.isNull(_cursorIndexOfAccountName)) {
          _tmpAccountName = null;
        } else {
          _tmpAccountName = _cursor.getString(_cursorIndexOfAccountName);
        }
        final String _tmpUserName;
        if (_cursor.isNull(_cursorIndexOfUserName)) {
          _tmpUserName = null;
        } else {
          _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        }
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        final String _tmpFamilyId;
        if (_cursor.isNull(_cursorIndexOfFamilyId)) {
          _tmpFamilyId = null;
        } else {
          _tmpFamilyId = _cursor.getString(_cursorIndexOfFamilyId);
        }
        final boolean _tmpIsSelf;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSelf);
        _tmpIsSelf = _tmp_1 != 0;
        final String _tmpGuardianUserId;
        if (_cursor.isNull(_cursorIndexOfGuardianTuid)) {
          _tmpGuardianUserId = null;
        } else {
          _tmpGuardianUserId = _cursor.getString(_cursorIndexOfGuardianTuid);
        }
        final int _tmpSubscribeContent;
        _tmpSubscribeContent = _cursor.getInt(_cursorIndexOfSubscribeContent);
        final int _tmpSharedFitness;
        _tmpSharedFitness = _cursor.getInt(_cursorIndexOfSharedFitness);
        final String _tmpBrand;
        if (_cursor.isNull(_cursorIndexOfBrand)) {
          _tmpBrand = null;
        } else {
          _tmpBrand = _cursor.getString(_cursorIndexOfBrand);
        }
        _item = new FamilyMemberOV(_tmpUserId,_tmpUserCountry,_tmpRole,_tmpClassifyByAge,_tmpIsManager,_tmpAvatarUrl,_tmpAccountName,_tmpUserName,_tmpStatus,_tmpFamilyId,_tmpIsSelf,_tmpGuardianUserId,_tmpSubscribeContent,_tmpSharedFitness,_tmpBrand);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cleanup is the same as getAllData: the cursor is closed before the query object goes
      // back to its pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void signalRefresh() {
    __db.beginTransaction();
    try {
      FamilyMemberDao.DefaultImpls.signalRefresh(FamilyMemberDao_Impl.this);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateMemberInfo(final FamilyMemberOV memberInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfFamilyMemberOV.handle(memberInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public FamilyMemberOV getMember(final String userId) {
    final String _sql = "select * from family_member_info where userId=? limit 1";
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
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfUserCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "userCountry");
      final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
      final int _cursorIndexOfClassifyByAge = CursorUtil.getColumnIndexOrThrow(_cursor, "classifyByAge");
      final int _cursorIndexOfIsManager = CursorUtil.getColumnIndexOrThrow(_cursor, "isManager");
      final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarUrl");
      final int _cursorIndexOfAccountName = CursorUtil.getColumnIndexOrThrow(_cursor, "accountName");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfFamilyId = CursorUtil.getColumnIndexOrThrow(_cursor, "familyId");
      final int _cursorIndexOfIsSelf = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelf");
      final int _cursorIndexOfGuardianTuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guardianUserId");
      final int _cursorIndexOfSubscribeContent = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribeContent");
      final int _cursorIndexOfSharedFitness = CursorUtil.getColumnIndexOrThrow(_cursor, "sharedFitness");
      final int _cursorIndexOfBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "brand");
      final FamilyMemberOV _result;
      // moveToFirst returns false on an empty result, and that case leads to the null return below
      // instead of an exception.
      if(_cursor.moveToFirst()) {
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        final String _tmpUserCountry;
        if (_cursor.isNull(_cursorIndexOfUserCountry)) {
          _tmpUserCountry = null;
        } else {
          _tmpUserCountry = _cursor.getString(_cursorIndexOfUserCountry);
        }
        final int _tmpRole;
        _tmpRole = _cursor.getInt(_cursorIndexOfRole);
        final String _tmpClassifyByAge;
        if (_cursor.isNull(_cursorIndexOfClassifyByAge)) {
          _tmpClassifyByAge = null;
        } else {
          _tmpClassifyByAge = _cursor.getString(_cursorIndexOfClassifyByAge);
        }
        final boolean _tmpIsManager;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsManager);
        _tmpIsManager = _tmp != 0;
        final String _tmpAvatarUrl;
        if (_cursor.isNull(_cursorIndexOfAvatarUrl)) {
          _tmpAvatarUrl = null;
        } else {
          _tmpAvatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
        }
        final String _tmpAccountName;
        if (_cursor.isNull(_cursorIndexOfAccountName)) {
          _tmpAccountName = null;
        } else {
          _tmpAccountName = _cursor.getString(_cursorIndexOfAccountName);
        }
        final String _tmpUserName;
        if (_cursor.isNull(_cursorIndexOfUserName)) {
          _tmpUserName = null;
        } else {
          _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        }
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        final String _tmpFamilyId;
        if (_cursor.isNull(_cursorIndexOfFamilyId)) {
          _tmpFamilyId = null;
        } else {
          _tmpFamilyId = _cursor.getString(_cursorIndexOfFamilyId);
        }
        final boolean _tmpIsSelf;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSelf);
        _tmpIsSelf = _tmp_1 != 0;
        final String _tmpGuardianUserId;
        if (_cursor.isNull(_cursorIndexOfGuardianTuid)) {
          _tmpGuardianUserId = null;
        } else {
          _tmpGuardianUserId = _cursor.getString(_cursorIndexOfGuardianTuid);
        }
        final int _tmpSubscribeContent;
        _tmpSubscribeContent = _cursor.getInt(_cursorIndexOfSubscribeContent);
        final int _tmpSharedFitness;
        _tmpSharedFitness = _cursor.getInt(_cursorIndexOfSharedFitness);
        final String _tmpBrand;
        if (_cursor.isNull(_cursorIndexOfBrand)) {
          _tmpBrand = null;
        } else {
          _tmpBrand = _cursor.getString(_cursorIndexOfBrand);
        }
        _result = new FamilyMemberOV(_tmpUserId,_tmpUserCountry,_tmpRole,_tmpClassifyByAge,_tmpIsManager,_tmpAvatarUrl,_tmpAccountName,_tmpUserName,_tmpStatus,_tmpFamilyId,_tmpIsSelf,_tmpGuardianUserId,_tmpSubscribeContent,_tmpSharedFitness,_tmpBrand);
      } else {
        // null is the "not found" value here, so callers must check it before using the result.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<FamilyMemberOV>> getAllFamilyMemberLiveData(final String familyId) {
    final String _sql = "SELECT * FROM family_member_info where familyId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (familyId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, familyId);
    }
    // The single table name tells the tracker what to watch, and false means each refresh runs
    // outside a transaction. Room runs the Callable when there is an observer and after later
    // writes to the table.
    return __db.getInvalidationTracker().createLiveData(new String[]{"family_member_info"}, false, new Callable<List<FamilyMemberOV>>() {
      @Override
      public List<FamilyMemberOV> call() throws Exception {
        // A new cursor is opened and closed on every refresh, while _statement stays acquired
        // across refreshes. For this reason it is not released in the finally below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfUserCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "userCountry");
          final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
          final int _cursorIndexOfClassifyByAge = CursorUtil.getColumnIndexOrThrow(_cursor, "classifyByAge");
          final int _cursorIndexOfIsManager = CursorUtil.getColumnIndexOrThrow(_cursor, "isManager");
          final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarUrl");
          final int _cursorIndexOfAccountName = CursorUtil.getColumnIndexOrThrow(_cursor, "accountName");
          final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfFamilyId = CursorUtil.getColumnIndexOrThrow(_cursor, "familyId");
          final int _cursorIndexOfIsSelf = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelf");
          final int _cursorIndexOfGuardianTuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guardianUserId");
          final int _cursorIndexOfSubscribeContent = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribeContent");
          final int _cursorIndexOfSharedFitness = CursorUtil.getColumnIndexOrThrow(_cursor, "sharedFitness");
          final int _cursorIndexOfBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "brand");
          // Each refresh builds a fresh list, so the value delivered to observers is never mutated
          // by later refreshes.
          final List<FamilyMemberOV> _result = new ArrayList<FamilyMemberOV>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FamilyMemberOV _item;
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            final String _tmpUserCountry;
            if (_cursor.isNull(_cursorIndexOfUserCountry)) {
              _tmpUserCountry = null;
            } else {
              _tmpUserCountry = _cursor.getString(_cursorIndexOfUserCountry);
            }
            final int _tmpRole;
            _tmpRole = _cursor.getInt(_cursorIndexOfRole);
            final String _tmpClassifyByAge;
            if (_cursor.isNull(_cursorIndexOfClassifyByAge)) {
              _tmpClassifyByAge = null;
            } else {
              _tmpClassifyByAge = _cursor.getString(_cursorIndexOfClassifyByAge);
            }
            final boolean _tmpIsManager;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsManager);
            _tmpIsManager = _tmp != 0;
            final String _tmpAvatarUrl;
            if (_cursor.isNull(_cursorIndexOfAvatarUrl)) {
              _tmpAvatarUrl = null;
            } else {
              _tmpAvatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
            }
            final String _tmpAccountName;
            if (_cursor.isNull(_cursorIndexOfAccountName)) {
              _tmpAccountName = null;
            } else {
              _tmpAccountName = _cursor.getString(_cursorIndexOfAccountName);
            }
            final String _tmpUserName;
            if (_cursor.isNull(_cursorIndexOfUserName)) {
              _tmpUserName = null;
            } else {
              _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
            }
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final String _tmpFamilyId;
            if (_cursor.isNull(_cursorIndexOfFamilyId)) {
              _tmpFamilyId = null;
            } else {
              _tmpFamilyId = _cursor.getString(_cursorIndexOfFamilyId);
            }
            final boolean _tmpIsSelf;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsSelf);
            _tmpIsSelf = _tmp_1 != 0;
            final String _tmpGuardianUserId;
            if (_cursor.isNull(_cursorIndexOfGuardianTuid)) {
              _tmpGuardianUserId = null;
            } else {
              _tmpGuardianUserId = _cursor.getString(_cursorIndexOfGuardianTuid);
            }
            final int _tmpSubscribeContent;
            _tmpSubscribeContent = _cursor.getInt(_cursorIndexOfSubscribeContent);
            final int _tmpSharedFitness;
            _tmpSharedFitness = _cursor.getInt(_cursorIndexOfSharedFitness);
            final String _tmpBrand;
            if (_cursor.isNull(_cursorIndexOfBrand)) {
              _tmpBrand = null;
            } else {
              _tmpBrand = _cursor.getString(_cursorIndexOfBrand);
            }
            _item = new FamilyMemberOV(_tmpUserId,_tmpUserCountry,_tmpRole,_tmpClassifyByAge,_tmpIsManager,_tmpAvatarUrl,_tmpAccountName,_tmpUserName,_tmpStatus,_tmpFamilyId,_tmpIsSelf,_tmpGuardianUserId,_tmpSubscribeContent,_tmpSharedFitness,_tmpBrand);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here, because the bound query must stay usable for the next
          // refresh.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<Integer> getAllFamilyMemberCountLiveData(final String familyId) {
    final String _sql = "SELECT count(*) FROM family_member_info where familyId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (familyId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, familyId);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"family_member_info"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // count(*) always yields exactly one row, so moveToFirst succeeds for this SQL and the
        // null branches below are not reached by it.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              // Column 0 is used because the count is the only column in the result.
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public FamilyMemberOV getSelfMember(final String familyId) {
    final String _sql = "select * from family_member_info where isSelf = 1 and familyId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (familyId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, familyId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfUserCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "userCountry");
      final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
      final int _cursorIndexOfClassifyByAge = CursorUtil.getColumnIndexOrThrow(_cursor, "classifyByAge");
      final int _cursorIndexOfIsManager = CursorUtil.getColumnIndexOrThrow(_cursor, "isManager");
      final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarUrl");
      final int _cursorIndexOfAccountName = CursorUtil.getColumnIndexOrThrow(_cursor, "accountName");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfFamilyId = CursorUtil.getColumnIndexOrThrow(_cursor, "familyId");
      final int _cursorIndexOfIsSelf = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelf");
      final int _cursorIndexOfGuardianTuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guardianUserId");
      final int _cursorIndexOfSubscribeContent = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribeContent");
      final int _cursorIndexOfSharedFitness = CursorUtil.getColumnIndexOrThrow(_cursor, "sharedFitness");
      final int _cursorIndexOfBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "brand");
      final FamilyMemberOV _result;
      // Only the first row is mapped. Any further matching rows are ignored and are freed when the
      // cursor closes in finally.
      if(_cursor.moveToFirst()) {
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        final String _tmpUserCountry;
        if (_cursor.isNull(_cursorIndexOfUserCountry)) {
          _tmpUserCountry = null;
        } else {
          _tmpUserCountry = _cursor.getString(_cursorIndexOfUserCountry);
        }
        final int _tmpRole;
        _tmpRole = _cursor.getInt(_cursorIndexOfRole);
        final String _tmpClassifyByAge;
        if (_cursor.isNull(_cursorIndexOfClassifyByAge)) {
          _tmpClassifyByAge = null;
        } else {
          _tmpClassifyByAge = _cursor.getString(_cursorIndexOfClassifyByAge);
        }
        final boolean _tmpIsManager;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsManager);
        _tmpIsManager = _tmp != 0;
        final String _tmpAvatarUrl;
        if (_cursor.isNull(_cursorIndexOfAvatarUrl)) {
          _tmpAvatarUrl = null;
        } else {
          _tmpAvatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
        }
        final String _tmpAccountName;
        if (_cursor.isNull(_cursorIndexOfAccountName)) {
          _tmpAccountName = null;
        } else {
          _tmpAccountName = _cursor.getString(_cursorIndexOfAccountName);
        }
        final String _tmpUserName;
        if (_cursor.isNull(_cursorIndexOfUserName)) {
          _tmpUserName = null;
        } else {
          _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        }
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        final String _tmpFamilyId;
        if (_cursor.isNull(_cursorIndexOfFamilyId)) {
          _tmpFamilyId = null;
        } else {
          _tmpFamilyId = _cursor.getString(_cursorIndexOfFamilyId);
        }
        final boolean _tmpIsSelf;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSelf);
        _tmpIsSelf = _tmp_1 != 0;
        final String _tmpGuardianUserId;
        if (_cursor.isNull(_cursorIndexOfGuardianTuid)) {
          _tmpGuardianUserId = null;
        } else {
          _tmpGuardianUserId = _cursor.getString(_cursorIndexOfGuardianTuid);
        }
        final int _tmpSubscribeContent;
        _tmpSubscribeContent = _cursor.getInt(_cursorIndexOfSubscribeContent);
        final int _tmpSharedFitness;
        _tmpSharedFitness = _cursor.getInt(_cursorIndexOfSharedFitness);
        final String _tmpBrand;
        if (_cursor.isNull(_cursorIndexOfBrand)) {
          _tmpBrand = null;
        } else {
          _tmpBrand = _cursor.getString(_cursorIndexOfBrand);
        }
        _result = new FamilyMemberOV(_tmpUserId,_tmpUserCountry,_tmpRole,_tmpClassifyByAge,_tmpIsManager,_tmpAvatarUrl,_tmpAccountName,_tmpUserName,_tmpStatus,_tmpFamilyId,_tmpIsSelf,_tmpGuardianUserId,_tmpSubscribeContent,_tmpSharedFitness,_tmpBrand);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // An empty list means this DAO needs no Room type converters, which fits the stored fields:
    // every one is a String, an int or a boolean.
    return Collections.emptyList();
  }
}
