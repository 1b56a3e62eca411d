package com.heytap.familyguard.map.guarded.data;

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
 * Room's implementation of LocationFenceDatabase: the Fence and search_map tables of version 3
 * and their DAOs.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LocationFenceDatabase_Impl extends LocationFenceDatabase {
  private volatile LocationFenceDao _locationFenceDao;

  private volatile SearchMapDao _searchMapDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `Fence` (`sourceFenceId` INTEGER NOT NULL, `name` TEXT NOT NULL, `observerUserId` TEXT NOT NULL, `position` TEXT NOT NULL, `positionName` TEXT NOT NULL, `radius` INTEGER NOT NULL, `repeatDayOfWeek` INTEGER NOT NULL, `startTime` TEXT NOT NULL, `endTime` TEXT NOT NULL, `mLat` REAL NOT NULL, `mLon` REAL NOT NULL, PRIMARY KEY(`sourceFenceId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `search_map` (`id` INTEGER, `searchName` TEXT, `searchDistrict` TEXT, `searchTime` TEXT, `longitude` REAL NOT NULL, `latitude` REAL NOT NULL, `adCode` TEXT, PRIMARY KEY(`longitude`, `latitude`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'fb4df5821793a15bf936028d7589869f')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `Fence`");
        db.execSQL("DROP TABLE IF EXISTS `search_map`");
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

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

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsFence = new HashMap<String, TableInfo.Column>(11);
        _columnsFence.put("sourceFenceId", new TableInfo.Column("sourceFenceId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFence.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFence.put("observerUserId", new TableInfo.Column("observerUserId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFence.put("position", new TableInfo.Column("position", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFence.put("positionName", new TableInfo.Column("positionName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFence.put("radius", new TableInfo.Column("radius", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFence.put("repeatDayOfWeek", new TableInfo.Column("repeatDayOfWeek", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFence.put("startTime", new TableInfo.Column("startTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFence.put("endTime", new TableInfo.Column("endTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFence.put("mLat", new TableInfo.Column("mLat", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFence.put("mLon", new TableInfo.Column("mLon", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFence = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFence = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFence = new TableInfo("Fence", _columnsFence, _foreignKeysFence, _indicesFence);
        final TableInfo _existingFence = TableInfo.read(db, "Fence");
        if (!_infoFence.equals(_existingFence)) {
          return new RoomOpenHelper.ValidationResult(false, "Fence(com.heytap.familyguard.map.guarded.data.LocationFenceInfo).\n"
                  + " Expected:\n" + _infoFence + "\n"
                  + " Found:\n" + _existingFence);
        }
        final HashMap<String, TableInfo.Column> _columnsSearchMap = new HashMap<String, TableInfo.Column>(7);
        _columnsSearchMap.put("id", new TableInfo.Column("id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchMap.put("searchName", new TableInfo.Column("searchName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchMap.put("searchDistrict", new TableInfo.Column("searchDistrict", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchMap.put("searchTime", new TableInfo.Column("searchTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchMap.put("longitude", new TableInfo.Column("longitude", "REAL", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchMap.put("latitude", new TableInfo.Column("latitude", "REAL", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchMap.put("adCode", new TableInfo.Column("adCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSearchMap = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSearchMap = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSearchMap = new TableInfo("search_map", _columnsSearchMap, _foreignKeysSearchMap, _indicesSearchMap);
        final TableInfo _existingSearchMap = TableInfo.read(db, "search_map");
        if (!_infoSearchMap.equals(_existingSearchMap)) {
          return new RoomOpenHelper.ValidationResult(false, "search_map(com.heytap.familyguard.map.guarded.data.SearchMapData).\n"
                  + " Expected:\n" + _infoSearchMap + "\n"
                  + " Found:\n" + _existingSearchMap);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "fb4df5821793a15bf936028d7589869f", "fb4df5821793a15bf936028d7589869f");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Fence", "search_map");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Fence`");
      _db.execSQL("DELETE FROM `search_map`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(LocationFenceDao.class, LocationFenceDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SearchMapDao.class, SearchMapDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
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
  public LocationFenceDao locationFenceDao() {
    if (_locationFenceDao != null) {
      return _locationFenceDao;
    } else {
      synchronized(this) {
        if(_locationFenceDao == null) {
          _locationFenceDao = new LocationFenceDao_Impl(this);
        }
        return _locationFenceDao;
      }
    }
  }

  @Override
  public SearchMapDao searchMapDao() {
    if (_searchMapDao != null) {
      return _searchMapDao;
    } else {
      synchronized(this) {
        if(_searchMapDao == null) {
          _searchMapDao = new SearchMapDao_Impl(this);
        }
        return _searchMapDao;
      }
    }
  }
}
