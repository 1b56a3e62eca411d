/*
 * Opens, checks and empties the version-1 SQLite schema behind AppDatabase, and hands out its
 * three DAOs. createOpenHelper gives RoomOpenHelper a delegate that creates, drops and validates
 * the antiFatigueStrategy, ignoredRecord and userOperation tables. The helper factory in the
 * DatabaseConfiguration then builds the real open helper around that callback. onOpen stores the
 * open database and starts the invalidation tracker, which watches the same three tables. Each DAO
 * getter builds its implementation once on first use and returns that instance from then on.
 */
package com.oplus.questionnaire.data;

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
import com.oplus.questionnaire.data.dao.AntiFatigueDao;
import com.oplus.questionnaire.data.dao.AntiFatigueDao_Impl;
import com.oplus.questionnaire.data.dao.IgnoredServiceDao;
import com.oplus.questionnaire.data.dao.IgnoredServiceDao_Impl;
import com.oplus.questionnaire.data.dao.UserOperationDao;
import com.oplus.questionnaire.data.dao.UserOperationDao_Impl;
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
 * Room's implementation of AppDatabase: the antiFatigueStrategy, ignoredRecord and userOperation tables
 * of version 1 and their DAOs.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Volatile, so the unlocked null check in antiFatigueStrategyDao sees an instance that another
  // thread has fully published.
  private volatile AntiFatigueDao _antiFatigueDao;

  // Cached the same way by ignoredServiceDao.
  private volatile IgnoredServiceDao _ignoredServiceDao;

  // Cached the same way by userOperationDao.
  private volatile UserOperationDao _userOperationDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Delegate(1) declares schema version 1. RoomOpenHelper calls createAllTables on a new file
    // and dropAllTables on a destructive migration. It calls onValidateSchema after it creates or
    // migrates the tables. It also compares the hash in room_master_table with the first of the
    // two strings passed after the delegate.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // contentTypeId is the primary key, so each content type holds at most one strategy. The
        // DAO's REPLACE insert overwrites it.
        db.execSQL("CREATE TABLE IF NOT EXISTS `antiFatigueStrategy` (`contentTypeId` INTEGER NOT NULL, `antiFatigueStrategyId` INTEGER NOT NULL, `closeContinueTimeLimit` INTEGER NOT NULL, `closeSumTimeLimit` INTEGER NOT NULL, `invisiblePeriod` INTEGER NOT NULL, PRIMARY KEY(`contentTypeId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `ignoredRecord` (`serviceId` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`serviceId`))");
        // id is nullable with AUTOINCREMENT, so inserting a NULL id lets SQLite assign the next
        // one.
        db.execSQL("CREATE TABLE IF NOT EXISTS `userOperation` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `serviceId` INTEGER NOT NULL, `contentTypeId` INTEGER NOT NULL, `operationType` INTEGER NOT NULL, `time` INTEGER NOT NULL, `date` TEXT NOT NULL)");
        // The INSERT OR REPLACE on the fixed id 42 keeps the master table at one row. If its hash
        // differs from the one given to RoomOpenHelper, Room refuses to open the database.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5b1e0c4f7a2d9e36c8f04b17d2a9e6c3')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // room_master_table is not dropped. Its row is replaced when createAllTables runs again.
        db.execSQL("DROP TABLE IF EXISTS `antiFatigueStrategy`");
        db.execSQL("DROP TABLE IF EXISTS `ignoredRecord`");
        db.execSQL("DROP TABLE IF EXISTS `userOperation`");
        // mCallbacks is read once into a local. A null list means no callbacks were registered,
        // and each registered one hears of the destructive migration after the tables are gone.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        // Runs after createAllTables on a brand-new file and passes that database to each
        // registered callback.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // The database is stored and the tracker initialised before the callbacks run, so a
        // callback finds both already in place.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Drops any FTS sync triggers before migrations run. None of the three tables declared
        // here is an FTS table.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // Each table check builds the expected TableInfo from the entity, reads the real one with
        // TableInfo.read and compares the two. The first mismatch returns a failure naming the
        // table, the entity class and both descriptions, and later tables are not checked.
        final HashMap<String, TableInfo.Column> _columnsAntiFatigueStrategy = new HashMap<String, TableInfo.Column>(5);
        // The arguments are name, type, notNull, primary-key position (1 for the single key
        // column, 0 otherwise), default value and origin.
        _columnsAntiFatigueStrategy.put("contentTypeId", new TableInfo.Column("contentTypeId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAntiFatigueStrategy.put("antiFatigueStrategyId", new TableInfo.Column("antiFatigueStrategyId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAntiFatigueStrategy.put("closeContinueTimeLimit", new TableInfo.Column("closeContinueTimeLimit", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAntiFatigueStrategy.put("closeSumTimeLimit", new TableInfo.Column("closeSumTimeLimit", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAntiFatigueStrategy.put("invisiblePeriod", new TableInfo.Column("invisiblePeriod", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAntiFatigueStrategy = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAntiFatigueStrategy = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAntiFatigueStrategy = new TableInfo("antiFatigueStrategy", _columnsAntiFatigueStrategy, _foreignKeysAntiFatigueStrategy, _indicesAntiFatigueStrategy);
        final TableInfo _existingAntiFatigueStrategy = TableInfo.read(db, "antiFatigueStrategy");
        if (!_infoAntiFatigueStrategy.equals(_existingAntiFatigueStrategy)) {
          return new RoomOpenHelper.ValidationResult(false, "antiFatigueStrategy(com.oplus.questionnaire.data.entity.AntiFatigueEntity).\n"
                  + " Expected:\n" + _infoAntiFatigueStrategy + "\n"
                  + " Found:\n" + _existingAntiFatigueStrategy);
        }
        final HashMap<String, TableInfo.Column> _columnsIgnoredRecord = new HashMap<String, TableInfo.Column>(2);
        _columnsIgnoredRecord.put("serviceId", new TableInfo.Column("serviceId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIgnoredRecord.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysIgnoredRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesIgnoredRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoIgnoredRecord = new TableInfo("ignoredRecord", _columnsIgnoredRecord, _foreignKeysIgnoredRecord, _indicesIgnoredRecord);
        final TableInfo _existingIgnoredRecord = TableInfo.read(db, "ignoredRecord");
        if (!_infoIgnoredRecord.equals(_existingIgnoredRecord)) {
          return new RoomOpenHelper.ValidationResult(false, "ignoredRecord(com.oplus.questionnaire.data.entity.IgnoredRecord).\n"
                  + " Expected:\n" + _infoIgnoredRecord + "\n"
                  + " Found:\n" + _existingIgnoredRecord);
        }
        final HashMap<String, TableInfo.Column> _columnsUserOperation = new HashMap<String, TableInfo.Column>(6);
        // id is the only column with notNull false, which matches the nullable Integer id that
        // inserts leave to AUTOINCREMENT.
        _columnsUserOperation.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserOperation.put("serviceId", new TableInfo.Column("serviceId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserOperation.put("contentTypeId", new TableInfo.Column("contentTypeId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserOperation.put("operationType", new TableInfo.Column("operationType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserOperation.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserOperation.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserOperation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserOperation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserOperation = new TableInfo("userOperation", _columnsUserOperation, _foreignKeysUserOperation, _indicesUserOperation);
        final TableInfo _existingUserOperation = TableInfo.read(db, "userOperation");
        if (!_infoUserOperation.equals(_existingUserOperation)) {
          return new RoomOpenHelper.ValidationResult(false, "userOperation(com.oplus.questionnaire.data.entity.UserOperationEntity).\n"
                  + " Expected:\n" + _infoUserOperation + "\n"
                  + " Found:\n" + _existingUserOperation);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "5b1e0c4f7a2d9e36c8f04b17d2a9e6c3", "c7d3a91e04b85f2a6e1d9c3b7f08a452");
    // The callback is wrapped in the SQLite configuration under the configured name; a null name
    // gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory chooses the open-helper implementation. The file is opened only on the first
    // getWritableDatabase or getReadableDatabase.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables and no views are declared, so both maps stay empty and only the three
    // listed tables are observed.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "antiFatigueStrategy","ignoredRecord","userOperation");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The three DELETEs share one transaction. If any statement throws, no table is emptied.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `antiFatigueStrategy`");
      _db.execSQL("DELETE FROM `ignoredRecord`");
      _db.execSQL("DELETE FROM `userOperation`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs even when the transaction failed. A full WAL checkpoint writes the log into the main
      // file, and the cursor is closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
      // still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(AntiFatigueDao.class, AntiFatigueDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(IgnoredServiceDao.class, IgnoredServiceDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UserOperationDao.class, UserOperationDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Version 1 has no auto-migration specs and no auto-migrations, so this method and
    // getAutoMigrations return new empty collections.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public AntiFatigueDao antiFatigueStrategyDao() {
    // Double-checked locking. Only callers that find null take the lock, and the second check
    // inside it stops two threads from each building an AntiFatigueDao_Impl.
    if (_antiFatigueDao != null) {
      return _antiFatigueDao;
    } else {
      synchronized(this) {
        if(_antiFatigueDao == null) {
          _antiFatigueDao = new AntiFatigueDao_Impl(this);
        }
        return _antiFatigueDao;
      }
    }
  }

  @Override
  public IgnoredServiceDao ignoredServiceDao() {
    // Same double-checked locking, on the same monitor (this).
    if (_ignoredServiceDao != null) {
      return _ignoredServiceDao;
    } else {
      synchronized(this) {
        if(_ignoredServiceDao == null) {
          _ignoredServiceDao = new IgnoredServiceDao_Impl(this);
        }
        return _ignoredServiceDao;
      }
    }
  }

  @Override
  public UserOperationDao userOperationDao() {
    if (_userOperationDao != null) {
      return _userOperationDao;
    } else {
      synchronized(this) {
        if(_userOperationDao == null) {
          _userOperationDao = new UserOperationDao_Impl(this);
        }
        return _userOperationDao;
      }
    }
  }
}
