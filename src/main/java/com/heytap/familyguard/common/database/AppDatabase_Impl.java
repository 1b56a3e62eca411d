/*
 * Builds the SQLite open helper for the app database by pairing Room's RoomOpenHelper with a
 * delegate that creates, drops and validates seven tables plus room_master_table, then lets the
 * factory in the configuration create the helper. When a file opens, the delegate stores the
 * connection and starts the invalidation tracker, which watches the same seven tables.
 * clearAllTables empties those tables in one transaction and then compacts the file. Each DAO
 * getter builds its implementation on the first call and returns that same object afterwards, and
 * every implementation receives this database to run its SQL through.
 */
package com.heytap.familyguard.common.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import com.heytap.familyguard.common.database.dao.CardExposeDao;
import com.heytap.familyguard.common.database.dao.CardExposeDao_Impl;
import com.heytap.familyguard.common.database.dao.GuardDataDao;
import com.heytap.familyguard.common.database.dao.GuardDataDao_Impl;
import com.heytap.familyguard.common.database.dao.PermissionDao;
import com.heytap.familyguard.common.database.dao.PermissionDao_Impl;
import com.heytap.familyguard.common.database.dao.SecurityDao;
import com.heytap.familyguard.common.database.dao.SecurityDao_Impl;
import com.heytap.familyguard.common.database.dao.SecurityEventDao;
import com.heytap.familyguard.common.database.dao.SecurityEventDao_Impl;
import com.heytap.familyguard.common.groupmanager.card.dao.CardMemberInfoDao;
import com.heytap.familyguard.common.groupmanager.card.dao.CardMemberInfoDao_Impl;
import com.heytap.familyguard.common.groupmanager.dao.FamilyMemberDao;
import com.heytap.familyguard.common.groupmanager.dao.FamilyMemberDao_Impl;
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room's implementation of AppDatabase: it creates the schema of version 8 on a new file, checks an
 * opened or migrated file against it, and hands out one instance of each DAO.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Cached PermissionDao, null until permissionDao() first runs. It is volatile so that the
  // unlocked read in the getter sees an object that another thread has fully built.
  private volatile PermissionDao _permissionDao;

  // Cached FamilyMemberDao. It is set once by familyMemberDao() under the same volatile, lazy
  // scheme as _permissionDao.
  private volatile FamilyMemberDao _familyMemberDao;

  // Cached SecurityDao, filled on the first call to securityDao().
  private volatile SecurityDao _securityDao;

  // Cached SecurityEventDao, filled on the first call to securityEventDao().
  private volatile SecurityEventDao _securityEventDao;

  // Cached CardMemberInfoDao, filled on the first call to cardMemberInfoDao().
  private volatile CardMemberInfoDao _cardMemberInfoDao;

  // Cached CardExposeDao, filled on the first call to cardExposeDao().
  private volatile CardExposeDao _cardExposeDao;

  // Cached GuardDataDao, filled on the first call to guardDataDao().
  private volatile GuardDataDao _guardDataDao;

  // Room calls this once while setting up the database. The callbacks of the delegate below run
  // only when the returned helper actually opens the file.
  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // RoomOpenHelper compares the version 8 given here with the version stored in the file to
    // choose between creating, migrating or simply opening it. The two strings after the delegate
    // are identity hashes, which it compares with the value kept in room_master_table to tell
    // whether the file's schema matches this code.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(8) {
      // Runs for a file that has no tables yet, and again after dropAllTables during a destructive
      // migration. IF NOT EXISTS makes each statement a no-op when its table or index is already
      // present.
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // observerUserId alone is the primary key, so the table holds one row per observer.
        // familyId is INTEGER here, while the other tables store familyId as TEXT.
        db.execSQL("CREATE TABLE IF NOT EXISTS `permission` (`familyId` INTEGER NOT NULL, `vaid` TEXT NOT NULL, `observerUserId` TEXT NOT NULL, `followContent` INTEGER NOT NULL, PRIMARY KEY(`observerUserId`))");
        // Keyed by userId alone, so there is one row per userId whatever its familyId. Columns
        // declared INTEGER NOT NULL can never hold NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `family_member_info` (`userId` TEXT NOT NULL, `userCountry` TEXT, `role` INTEGER NOT NULL, `classifyByAge` TEXT, `isManager` INTEGER NOT NULL, `avatarUrl` TEXT, `accountName` TEXT, `userName` TEXT, `status` TEXT, `familyId` TEXT, `isSelf` INTEGER NOT NULL, `guardianUserId` TEXT, `subscribeContent` INTEGER NOT NULL, `sharedFitness` INTEGER NOT NULL, `brand` TEXT, PRIMARY KEY(`userId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `security` (`id` TEXT NOT NULL, `securityHomeUrl` TEXT NOT NULL, `securityAllUrl` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Because _id is INTEGER PRIMARY KEY AUTOINCREMENT, SQLite never hands out the _id of a
        // deleted row again. The separate text column id may be NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `security_event` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` TEXT, `localId` TEXT NOT NULL, `srcLocalId` TEXT, `eventTime` INTEGER NOT NULL, `eventType` INTEGER NOT NULL, `category` INTEGER NOT NULL, `source` TEXT NOT NULL, `sourceName` TEXT NOT NULL, `description` TEXT NOT NULL, `operation` INTEGER NOT NULL, `status` INTEGER NOT NULL, `handlerUserId` TEXT, `operatorIdentity` INTEGER NOT NULL, `operateFromVirtual` INTEGER, `srcSecurityVO` TEXT, `uploadStatus` INTEGER)");
        // Unique index on id. Two rows with the same non-null id cannot both be stored, but any
        // number of rows may have id NULL, because SQLite treats NULLs as distinct in a unique
        // index.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `security_event_index` ON `security_event` (`id`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `card_member_info` (`cardCode` TEXT NOT NULL, `userId` TEXT, `userName` TEXT, `avatarUrl` TEXT, `familyId` TEXT, `shareScreenClick` INTEGER NOT NULL, `videoClick` INTEGER NOT NULL, PRIMARY KEY(`cardCode`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `card_expose` (`id` TEXT NOT NULL, `date` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Composite primary key, so there is at most one jsonData row for each combination of
        // userId, familyId and type.
        db.execSQL("CREATE TABLE IF NOT EXISTS `member_guard_data` (`userId` TEXT NOT NULL, `familyId` TEXT NOT NULL, `type` TEXT NOT NULL, `jsonData` TEXT, PRIMARY KEY(`userId`, `familyId`, `type`))");
        // room_master_table is Room's own bookkeeping table. It is not in the DROP or DELETE lists
        // below, so its row survives both operations.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps exactly one row holding the identity hash that
        // Room reads back on later opens.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '78592c7548fba4392cfbffc72ce2a99c')");
      }

      // Used by destructive migration. It drops the seven entity tables but not room_master_table,
      // then notifies each registered callback. RoomOpenHelper rebuilds the tables afterwards
      // through createAllTables.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `permission`");
        db.execSQL("DROP TABLE IF EXISTS `family_member_info`");
        db.execSQL("DROP TABLE IF EXISTS `security`");
        db.execSQL("DROP TABLE IF EXISTS `security_event`");
        db.execSQL("DROP TABLE IF EXISTS `card_member_info`");
        db.execSQL("DROP TABLE IF EXISTS `card_expose`");
        db.execSQL("DROP TABLE IF EXISTS `member_guard_data`");
        // Copies mCallbacks into a local once, so the null check and the loop both use the same
        // list.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      // Runs after createAllTables on a new file and forwards the event to the callbacks
      // registered on the database builder.
      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      // The order matters here. mDatabase must be set before internalInitInvalidationTracker
      // prepares change tracking on this connection, and user callbacks run last so they see a
      // database that is ready.
      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      // Before any migration runs, this removes the triggers Room uses to keep FTS tables in sync.
      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Left empty because the schema declares no FTS tables (the shadow table map in
      // createInvalidationTracker is empty), so there are no sync triggers to rebuild.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // Builds the expected description of each table in turn and compares it with the description
      // read from the file. The first table that differs ends the check with a failure whose text
      // names the table, its entity class, and the expected and found descriptions. The method
      // succeeds only if all seven tables match.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // The Column arguments are the column name, its SQL type, notNull, its position in the
        // primary key (0 means it is not part of the key) and its default value. For this table
        // only observerUserId has key position 1.
        final HashMap<String, TableInfo.Column> _columnsPermission = new HashMap<String, TableInfo.Column>(4);
        _columnsPermission.put("familyId", new TableInfo.Column("familyId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPermission.put("vaid", new TableInfo.Column("vaid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPermission.put("observerUserId", new TableInfo.Column("observerUserId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPermission.put("followContent", new TableInfo.Column("followContent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPermission = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPermission = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPermission = new TableInfo("permission", _columnsPermission, _foreignKeysPermission, _indicesPermission);
        // TableInfo.read reads the table as it currently exists in the file. equals then compares
        // the two descriptions, so any difference in a column's type, nullability or key position
        // fails validation.
        final TableInfo _existingPermission = TableInfo.read(db, "permission");
        // Returns at the first mismatch, so the tables after this one are not checked on that
        // pass.
        if (!_infoPermission.equals(_existingPermission)) {
          return new RoomOpenHelper.ValidationResult(false, "permission(com.heytap.familyguard.common.database.entity.FollowPermission).\n"
                  + " Expected:\n" + _infoPermission + "\n"
                  + " Found:\n" + _existingPermission);
        }
        // Fifteen entries, matching the CREATE statement in createAllTables. Any change to the
        // entity has to change this map and that statement in the same way, or every open fails
        // validation.
        final HashMap<String, TableInfo.Column> _columnsFamilyMemberInfo = new HashMap<String, TableInfo.Column>(15);
        _columnsFamilyMemberInfo.put("userId", new TableInfo.Column("userId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFamilyMemberInfo.put("userCountry", new TableInfo.Column("userCountry", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFamilyMemberInfo.put("role", new TableInfo.Column("role", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFamilyMemberInfo.put("classifyByAge", new TableInfo.Column("classifyByAge", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFamilyMemberInfo.put("isManager", new TableInfo.Column("isManager", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFamilyMemberInfo.put("avatarUrl", new TableInfo.Column("avatarUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFamilyMemberInfo.put("accountName", new TableInfo.Column("accountName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFamilyMemberInfo.put("userName", new TableInfo.Column("userName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFamilyMemberInfo.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFamilyMemberInfo.put("familyId", new TableInfo.Column("familyId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFamilyMemberInfo.put("isSelf", new TableInfo.Column("isSelf", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFamilyMemberInfo.put("guardianUserId", new TableInfo.Column("guardianUserId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFamilyMemberInfo.put("subscribeContent", new TableInfo.Column("subscribeContent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFamilyMemberInfo.put("sharedFitness", new TableInfo.Column("sharedFitness", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFamilyMemberInfo.put("brand", new TableInfo.Column("brand", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFamilyMemberInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFamilyMemberInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFamilyMemberInfo = new TableInfo("family_member_info", _columnsFamilyMemberInfo, _foreignKeysFamilyMemberInfo, _indicesFamilyMemberInfo);
        final TableInfo _existingFamilyMemberInfo = TableInfo.read(db, "family_member_info");
        if (!_infoFamilyMemberInfo.equals(_existingFamilyMemberInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "family_member_info(com.heytap.familyguard.common.groupmanager.data.FamilyMemberOV).\n"
                  + " Expected:\n" + _infoFamilyMemberInfo + "\n"
                  + " Found:\n" + _existingFamilyMemberInfo);
        }
        // Three NOT NULL text columns, with id as the only key column.
        final HashMap<String, TableInfo.Column> _columnsSecurity = new HashMap<String, TableInfo.Column>(3);
        _columnsSecurity.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSecurity.put("securityHomeUrl", new TableInfo.Column("securityHomeUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSecurity.put("securityAllUrl", new TableInfo.Column("securityAllUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSecurity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSecurity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSecurity = new TableInfo("security", _columnsSecurity, _foreignKeysSecurity, _indicesSecurity);
        final TableInfo _existingSecurity = TableInfo.read(db, "security");
        if (!_infoSecurity.equals(_existingSecurity)) {
          return new RoomOpenHelper.ValidationResult(false, "security(com.heytap.familyguard.common.database.entity.Security).\n"
                  + " Expected:\n" + _infoSecurity + "\n"
                  + " Found:\n" + _existingSecurity);
        }
        // _id is expected with notNull false even though it is the primary key. The CREATE
        // statement declares it INTEGER PRIMARY KEY AUTOINCREMENT without NOT NULL, and the
        // expected description has to match what the file reports.
        final HashMap<String, TableInfo.Column> _columnsSecurityEvent = new HashMap<String, TableInfo.Column>(17);
        _columnsSecurityEvent.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSecurityEvent.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSecurityEvent.put("localId", new TableInfo.Column("localId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSecurityEvent.put("srcLocalId", new TableInfo.Column("srcLocalId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSecurityEvent.put("eventTime", new TableInfo.Column("eventTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSecurityEvent.put("eventType", new TableInfo.Column("eventType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSecurityEvent.put("category", new TableInfo.Column("category", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSecurityEvent.put("source", new TableInfo.Column("source", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSecurityEvent.put("sourceName", new TableInfo.Column("sourceName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSecurityEvent.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSecurityEvent.put("operation", new TableInfo.Column("operation", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSecurityEvent.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSecurityEvent.put("handlerUserId", new TableInfo.Column("handlerUserId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSecurityEvent.put("operatorIdentity", new TableInfo.Column("operatorIdentity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSecurityEvent.put("operateFromVirtual", new TableInfo.Column("operateFromVirtual", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSecurityEvent.put("srcSecurityVO", new TableInfo.Column("srcSecurityVO", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSecurityEvent.put("uploadStatus", new TableInfo.Column("uploadStatus", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSecurityEvent = new HashSet<TableInfo.ForeignKey>(0);
        // The security_event table is the only one here that expects an index. The file's index
        // must match it by name, by uniqueness, and by its single column id in ASC order.
        final HashSet<TableInfo.Index> _indicesSecurityEvent = new HashSet<TableInfo.Index>(1);
        _indicesSecurityEvent.add(new TableInfo.Index("security_event_index", true, java.util.Arrays.asList("id"), java.util.Arrays.asList("ASC")));
        final TableInfo _infoSecurityEvent = new TableInfo("security_event", _columnsSecurityEvent, _foreignKeysSecurityEvent, _indicesSecurityEvent);
        final TableInfo _existingSecurityEvent = TableInfo.read(db, "security_event");
        if (!_infoSecurityEvent.equals(_existingSecurityEvent)) {
          return new RoomOpenHelper.ValidationResult(false, "security_event(com.heytap.familyguard.common.database.entity.SecurityVO).\n"
                  + " Expected:\n" + _infoSecurityEvent + "\n"
                  + " Found:\n" + _existingSecurityEvent);
        }
        // cardCode is the only key column. The two click columns are NOT NULL integers and the
        // rest are nullable text.
        final HashMap<String, TableInfo.Column> _columnsCardMemberInfo = new HashMap<String, TableInfo.Column>(7);
        _columnsCardMemberInfo.put("cardCode", new TableInfo.Column("cardCode", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardMemberInfo.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardMemberInfo.put("userName", new TableInfo.Column("userName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardMemberInfo.put("avatarUrl", new TableInfo.Column("avatarUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardMemberInfo.put("familyId", new TableInfo.Column("familyId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardMemberInfo.put("shareScreenClick", new TableInfo.Column("shareScreenClick", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardMemberInfo.put("videoClick", new TableInfo.Column("videoClick", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCardMemberInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCardMemberInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCardMemberInfo = new TableInfo("card_member_info", _columnsCardMemberInfo, _foreignKeysCardMemberInfo, _indicesCardMemberInfo);
        final TableInfo _existingCardMemberInfo = TableInfo.read(db, "card_member_info");
        if (!_infoCardMemberInfo.equals(_existingCardMemberInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "card_member_info(com.heytap.familyguard.common.groupmanager.card.entity.CardMemberInfo).\n"
                  + " Expected:\n" + _infoCardMemberInfo + "\n"
                  + " Found:\n" + _existingCardMemberInfo);
        }
        // Two columns, with the text id as the key and date as a NOT NULL integer.
        final HashMap<String, TableInfo.Column> _columnsCardExpose = new HashMap<String, TableInfo.Column>(2);
        _columnsCardExpose.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardExpose.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCardExpose = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCardExpose = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCardExpose = new TableInfo("card_expose", _columnsCardExpose, _foreignKeysCardExpose, _indicesCardExpose);
        final TableInfo _existingCardExpose = TableInfo.read(db, "card_expose");
        if (!_infoCardExpose.equals(_existingCardExpose)) {
          return new RoomOpenHelper.ValidationResult(false, "card_expose(com.heytap.familyguard.common.database.entity.CardExpose).\n"
                  + " Expected:\n" + _infoCardExpose + "\n"
                  + " Found:\n" + _existingCardExpose);
        }
        // Key positions 1, 2 and 3 give the order userId, familyId, type, the same order as in the
        // PRIMARY KEY clause of createAllTables.
        final HashMap<String, TableInfo.Column> _columnsMemberGuardData = new HashMap<String, TableInfo.Column>(4);
        _columnsMemberGuardData.put("userId", new TableInfo.Column("userId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberGuardData.put("familyId", new TableInfo.Column("familyId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberGuardData.put("type", new TableInfo.Column("type", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberGuardData.put("jsonData", new TableInfo.Column("jsonData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMemberGuardData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMemberGuardData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMemberGuardData = new TableInfo("member_guard_data", _columnsMemberGuardData, _foreignKeysMemberGuardData, _indicesMemberGuardData);
        final TableInfo _existingMemberGuardData = TableInfo.read(db, "member_guard_data");
        if (!_infoMemberGuardData.equals(_existingMemberGuardData)) {
          return new RoomOpenHelper.ValidationResult(false, "member_guard_data(com.heytap.familyguard.common.groupmanager.data.GuardDataOV).\n"
                  + " Expected:\n" + _infoMemberGuardData + "\n"
                  + " Found:\n" + _existingMemberGuardData);
        }
        // Reached only when all seven tables have matched, so a true result carries no message.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "78592c7548fba4392cfbffc72ce2a99c", "8ac906cfde5d8103f9616f16a8eadc6c");
    // Wraps the callback together with the configured context and file name. Which SQLite helper
    // implementation is used depends on the factory held in the configuration.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Observers are notified of changes only for the seven tables listed here. The empty
  // shadow-table and view maps mean there are no FTS tables or views to map back to these tables.
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "permission","family_member_info","security","security_event","card_member_info","card_expose","member_guard_data");
  }

  // Removes every row from the seven tables but keeps the schema and room_master_table.
  @Override
  public void clearAllTables() {
    // Fails on the main thread unless the builder allowed main-thread queries, because the
    // deletes, the checkpoint and VACUUM all block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The seven DELETE statements commit together. If one of them throws,
      // setTransactionSuccessful is skipped and endTransaction rolls back the deletes that already
      // ran.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `permission`");
      _db.execSQL("DELETE FROM `family_member_info`");
      _db.execSQL("DELETE FROM `security`");
      _db.execSQL("DELETE FROM `security_event`");
      _db.execSQL("DELETE FROM `card_member_info`");
      _db.execSQL("DELETE FROM `card_expose`");
      _db.execSQL("DELETE FROM `member_guard_data`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally, so it also runs after a failed delete. The full checkpoint writes the WAL
      // back into the main file, and VACUUM then shrinks the file. SQLite refuses VACUUM inside a
      // transaction, so the inTransaction check skips it when the caller still holds an outer
      // transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the converter classes its implementation needs, so Room can check
  // them against the converters given to the builder. Each list comes from that implementation's
  // static getRequiredConverters.
  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(PermissionDao.class, PermissionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FamilyMemberDao.class, FamilyMemberDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SecurityDao.class, SecurityDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SecurityEventDao.class, SecurityEventDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CardMemberInfoDao.class, CardMemberInfoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CardExposeDao.class, CardExposeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(GuardDataDao.class, GuardDataDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Empty set, because this database declares no auto-migration specs.
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Empty list, because this database declares no auto-migrations.
  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  // Double-checked lazy creation. Once the field is set, the unlocked read returns at once. The
  // second null check inside synchronized(this) makes sure two threads racing on the first call do
  // not each build an implementation.
  @Override
  public PermissionDao permissionDao() {
    if (_permissionDao != null) {
      return _permissionDao;
    } else {
      synchronized(this) {
        if(_permissionDao == null) {
          _permissionDao = new PermissionDao_Impl(this);
        }
        return _permissionDao;
      }
    }
  }

  // Same lazy, locked creation as permissionDao(), for FamilyMemberDao_Impl.
  @Override
  public FamilyMemberDao familyMemberDao() {
    if (_familyMemberDao != null) {
      return _familyMemberDao;
    } else {
      synchronized(this) {
        if(_familyMemberDao == null) {
          _familyMemberDao = new FamilyMemberDao_Impl(this);
        }
        return _familyMemberDao;
      }
    }
  }

  // Same lazy, locked creation as permissionDao(), for SecurityDao_Impl.
  @Override
  public SecurityDao securityDao() {
    if (_securityDao != null) {
      return _securityDao;
    } else {
      synchronized(this) {
        if(_securityDao == null) {
          _securityDao = new SecurityDao_Impl(this);
        }
        return _securityDao;
      }
    }
  }

  // Same lazy, locked creation as permissionDao(), for SecurityEventDao_Impl.
  @Override
  public SecurityEventDao securityEventDao() {
    if (_securityEventDao != null) {
      return _securityEventDao;
    } else {
      synchronized(this) {
        if(_securityEventDao == null) {
          _securityEventDao = new SecurityEventDao_Impl(this);
        }
        return _securityEventDao;
      }
    }
  }

  // Same lazy, locked creation as permissionDao(), for CardMemberInfoDao_Impl.
  @Override
  public CardMemberInfoDao cardMemberInfoDao() {
    if (_cardMemberInfoDao != null) {
      return _cardMemberInfoDao;
    } else {
      synchronized(this) {
        if(_cardMemberInfoDao == null) {
          _cardMemberInfoDao = new CardMemberInfoDao_Impl(this);
        }
        return _cardMemberInfoDao;
      }
    }
  }

  // Same lazy, locked creation as permissionDao(), for CardExposeDao_Impl.
  @Override
  public CardExposeDao cardExposeDao() {
    if (_cardExposeDao != null) {
      return _cardExposeDao;
    } else {
      synchronized(this) {
        if(_cardExposeDao == null) {
          _cardExposeDao = new CardExposeDao_Impl(this);
        }
        return _cardExposeDao;
      }
    }
  }

  // Same lazy, locked creation as permissionDao(), for GuardDataDao_Impl.
  @Override
  public GuardDataDao guardDataDao() {
    if (_guardDataDao != null) {
      return _guardDataDao;
    } else {
      synchronized(this) {
        if(_guardDataDao == null) {
          _guardDataDao = new GuardDataDao_Impl(this);
        }
        return _guardDataDao;
      }
    }
  }
}
