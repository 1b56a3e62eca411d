/*
 * Opens the album SQLite database through Room and describes its schema to Room. createOpenHelper
 * wraps a RoomOpenHelper delegate in the configured SupportSQLiteOpenHelper. Room calls
 * createAllTables on a fresh file, onValidateSchema when the tables on disk must be checked, and
 * onOpen on every open; onOpen publishes the database handle and starts invalidation tracking. The
 * InvalidationTracker built here watches the same three table names the schema creates, so the
 * DAOs' LiveData queries re-run after writes to them. Each DAO is created on first request and
 * then shared by every caller of this database instance.
 */
package com.heytap.familyguard.album.db;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room's implementation of AlbumDatabase: creates the three tables at version 4, checks them after
 * a migration, and hands out one instance of each DAO.
 */
public final class AlbumDatabase_Impl extends AlbumDatabase {
  /**
   * Volatile, so a thread that sees a non-null value in the unlocked read of albumItemDao also
   * sees a fully built DAO; null until the first call.
   */
  private volatile AlbumItemDao _albumItemDao;

  /**
   * Same lazy, volatile pattern as _albumItemDao; albumListDao fills it.
   */
  private volatile AlbumListItemDao _albumListItemDao;

  /**
   * Same lazy, volatile pattern; localThumbDao fills it.
   */
  private volatile LocalThumbDao _localThumbDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The 4 is the schema version given to Room. The first hash string passed after the delegate
    // is the same one createAllTables writes to room_master_table, so a file created here passes
    // Room's identity check on later opens.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // _id is nullable and AUTOINCREMENT, so inserting an Album whose _id is null gets a new
        // row id that SQLite never reuses. _id is the table's only key, so nothing in the schema
        // stops two rows from having the same dataOwner and albumId.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Album` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `dataOwner` TEXT NOT NULL, `albumId` TEXT NOT NULL, `ownerId` TEXT NOT NULL, `albumName` TEXT NOT NULL, `picCount` INTEGER NOT NULL, `cover` TEXT, `albumRemark` TEXT, `albumCreator` TEXT, `albumCreatorName` TEXT, `albumCreatorIcon` TEXT, `updateTimestamp` INTEGER NOT NULL, `status` INTEGER NOT NULL, `orderKey` INTEGER NOT NULL, `thumbUserId` TEXT, `thumbFileId` TEXT, `thumbFileGlobalId` TEXT, `thumbFileType` INTEGER, `orientation` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `AlbumContentItem` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `dataOwner` TEXT NOT NULL, `albumId` TEXT NOT NULL, `imageId` TEXT NOT NULL, `imageOwner` TEXT NOT NULL, `md5` TEXT, `fileId` TEXT NOT NULL, `filePath` TEXT, `type` INTEGER, `check` INTEGER NOT NULL, `uploadTime` INTEGER NOT NULL, `duration` INTEGER, `width` INTEGER, `height` INTEGER, `fileSize` INTEGER NOT NULL, `orientation` INTEGER NOT NULL)");
        // ThumbRef is keyed by md5, so at most one path is stored per md5.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ThumbRef` (`md5` TEXT NOT NULL, `path` TEXT NOT NULL, PRIMARY KEY(`md5`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The master table's single row holds the identity hash that Room reads back on later
        // opens. INSERT OR REPLACE keeps it to one row even if this runs again.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3e50c16026bd111293ccc8f975a65519')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Drops only the three entity tables; room_master_table stays. The callbacks hear of the
        // destructive migration only after the drops.
        db.execSQL("DROP TABLE IF EXISTS `Album`");
        db.execSQL("DROP TABLE IF EXISTS `AlbumContentItem`");
        db.execSQL("DROP TABLE IF EXISTS `ThumbRef`");
        // mCallbacks is null when the database was built without callbacks, hence the check here
        // and in onCreate and onOpen.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        // Runs only for a newly created file, once the tables exist; each callback gets the same
        // database handle.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // The handle is published and the tracker started before the user callbacks run, so
        // queries or observers those callbacks set up work against a tracked database.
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
        // Runs before each migration. It removes the triggers Room uses to keep FTS tables in
        // sync; none of the tables created here is an FTS table.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
            // Expected Album columns. Each Column holds the name, type, not-null flag, primary-key
            // position (1 for _id, 0 for the rest), default value and origin. A capacity of 19
            // matches the 19 columns in the CREATE statement.
            final HashMap<String, TableInfo.Column> _columnsAlbum = new HashMap<String, TableInfo.Column>(19);
            // _id is expected to be nullable, matching the CREATE statement, which gives it no NOT
            // NULL. A mismatch in any flag fails validation.
            _columnsAlbum.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsAlbum.put("dataOwner", new TableInfo.Column("dataOwner", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsAlbum.put("albumId", new TableInfo.Column("albumId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsAlbum.put("ownerId", new TableInfo.Column("ownerId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsAlbum.put("albumName", new TableInfo.Column("albumName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsAlbum.put("picCount", new TableInfo.Column("picCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsAlbum.put("cover", new TableInfo.Column("cover", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsAlbum.put("albumRemark", new TableInfo.Column("albumRemark", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsAlbum.put("albumCreator", new TableInfo.Column("albumCreator", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsAlbum.put("albumCreatorName", new TableInfo.Column("albumCreatorName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsAlbum.put("albumCreatorIcon", new TableInfo.Column("albumCreatorIcon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsAlbum.put("updateTimestamp", new TableInfo.Column("updateTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsAlbum.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsAlbum.put("orderKey", new TableInfo.Column("orderKey", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsAlbum.put("thumbUserId", new TableInfo.Column("thumbUserId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsAlbum.put("thumbFileId", new TableInfo.Column("thumbFileId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsAlbum.put("thumbFileGlobalId", new TableInfo.Column("thumbFileGlobalId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsAlbum.put("thumbFileType", new TableInfo.Column("thumbFileType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsAlbum.put("orientation", new TableInfo.Column("orientation", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            // No foreign keys or indices are expected. An index that a migration added would show
            // up in the TableInfo read from disk and fail the comparison.
            final HashSet<TableInfo.ForeignKey> _foreignKeysAlbum = new HashSet<TableInfo.ForeignKey>(0);
            final HashSet<TableInfo.Index> _indicesAlbum = new HashSet<TableInfo.Index>(0);
            final TableInfo _infoAlbum = new TableInfo("Album", _columnsAlbum, _foreignKeysAlbum, _indicesAlbum);
            // TableInfo.read inspects the table as it exists on disk. equals compares the name,
            // columns, foreign keys and indices, so a missing column, a changed type or a flipped
            // NOT NULL each make the check fail.
            final TableInfo _existingAlbum = TableInfo.read(db, "Album");
            if (!_infoAlbum.equals(_existingAlbum)) {
              // Validation stops at the first table that does not match. Room turns this result
              // into an exception whose message names the entity class and prints both schemas, so
              // the differing column can be found.
              return new RoomOpenHelper.ValidationResult(false, "Album(com.heytap.familyguard.album.db.Album).\n"
                  + " Expected:\n" + _infoAlbum + "\n"
                  + " Found:\n" + _existingAlbum);
            }
            // Same check for AlbumContentItem: 16 columns, with _id again the only primary-key
            // column.
            final HashMap<String, TableInfo.Column> _columnsAlbumContentItem = new HashMap<String, TableInfo.Column>(16);
            _columnsAlbumContentItem.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsAlbumContentItem.put("dataOwner", new TableInfo.Column("dataOwner", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsAlbumContentItem.put("albumId", new TableInfo.Column("albumId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsAlbumContentItem.put("imageId", new TableInfo.Column("imageId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsAlbumContentItem.put("imageOwner", new TableInfo.Column("imageOwner", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsAlbumContentItem.put("md5", new TableInfo.Column("md5", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsAlbumContentItem.put("fileId", new TableInfo.Column("fileId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsAlbumContentItem.put("filePath", new TableInfo.Column("filePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsAlbumContentItem.put("type", new TableInfo.Column("type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsAlbumContentItem.put("check", new TableInfo.Column("check", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsAlbumContentItem.put("uploadTime", new TableInfo.Column("uploadTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsAlbumContentItem.put("duration", new TableInfo.Column("duration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsAlbumContentItem.put("width", new TableInfo.Column("width", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsAlbumContentItem.put("height", new TableInfo.Column("height", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsAlbumContentItem.put("fileSize", new TableInfo.Column("fileSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsAlbumContentItem.put("orientation", new TableInfo.Column("orientation", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            final HashSet<TableInfo.ForeignKey> _foreignKeysAlbumContentItem = new HashSet<TableInfo.ForeignKey>(0);
            final HashSet<TableInfo.Index> _indicesAlbumContentItem = new HashSet<TableInfo.Index>(0);
            final TableInfo _infoAlbumContentItem = new TableInfo("AlbumContentItem", _columnsAlbumContentItem, _foreignKeysAlbumContentItem, _indicesAlbumContentItem);
            final TableInfo _existingAlbumContentItem = TableInfo.read(db, "AlbumContentItem");
            if (!_infoAlbumContentItem.equals(_existingAlbumContentItem)) {
              return new RoomOpenHelper.ValidationResult(false, "AlbumContentItem(com.heytap.familyguard.album.db.AlbumContentItem).\n"
                  + " Expected:\n" + _infoAlbumContentItem + "\n"
                  + " Found:\n" + _existingAlbumContentItem);
            }
            final HashMap<String, TableInfo.Column> _columnsThumbRef = new HashMap<String, TableInfo.Column>(2);
            // Here the primary key md5 is also expected to be NOT NULL, unlike _id in the other
            // two tables.
            _columnsThumbRef.put("md5", new TableInfo.Column("md5", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsThumbRef.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            final HashSet<TableInfo.ForeignKey> _foreignKeysThumbRef = new HashSet<TableInfo.ForeignKey>(0);
            final HashSet<TableInfo.Index> _indicesThumbRef = new HashSet<TableInfo.Index>(0);
            final TableInfo _infoThumbRef = new TableInfo("ThumbRef", _columnsThumbRef, _foreignKeysThumbRef, _indicesThumbRef);
            final TableInfo _existingThumbRef = TableInfo.read(db, "ThumbRef");
            if (!_infoThumbRef.equals(_existingThumbRef)) {
              return new RoomOpenHelper.ValidationResult(false, "ThumbRef(com.heytap.familyguard.album.db.ThumbRef).\n"
                  + " Expected:\n" + _infoThumbRef + "\n"
                  + " Found:\n" + _existingThumbRef);
            }
        // Reached only when all three tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "3e50c16026bd111293ccc8f975a65519", "bfd051d061507528f25504a0c51468e1");
    // config.name picks the database file. The callback built above receives the helper's create,
    // upgrade and open events.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables and no views, so the tracker watches only the three table names passed
    // last.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Album","AlbumContentItem","ThumbRef");
  }

  @Override
  public void clearAllTables() {
    // Room throws here when called on the main thread, unless main-thread queries were allowed on
    // the builder.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The three deletes commit together; if one throws, endTransaction rolls back the others.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Album`");
      _db.execSQL("DELETE FROM `AlbumContentItem`");
      _db.execSQL("DELETE FROM `ThumbRef`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint moves the changes into the main file,
      // and VACUUM then shrinks it. SQLite rejects VACUUM inside a transaction, so it is skipped
      // when clearAllTables was called within an outer transaction that is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Keyed by DAO type; Room checks each list against the type converters given to the builder.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(AlbumItemDao.class, AlbumItemDao_Impl.getRequiredConverters());
    // AlbumListItemDao_Impl's list is empty.
    _typeConvertersMap.put(AlbumListItemDao.class, AlbumListItemDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LocalThumbDao.class, LocalThumbDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty: no auto-migration spec is needed.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // Empty, so Room has no generated migration to run between versions.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public AlbumItemDao albumItemDao() {
    // Once the DAO exists, this fast path returns it without locking.
    if (_albumItemDao != null) {
      return _albumItemDao;
    } else {
      // Locks on the database instance. The second null check covers a thread that built the DAO
      // while this one waited, so at most one AlbumItemDao_Impl is created per database.
      synchronized(this) {
        if(_albumItemDao == null) {
          _albumItemDao = new AlbumItemDao_Impl(this);
        }
        return _albumItemDao;
      }
    }
  }

  @Override
  public AlbumListItemDao albumListDao() {
    // Same double-checked creation as albumItemDao.
    if (_albumListItemDao != null) {
      return _albumListItemDao;
    } else {
      synchronized(this) {
        if(_albumListItemDao == null) {
          _albumListItemDao = new AlbumListItemDao_Impl(this);
        }
        return _albumListItemDao;
      }
    }
  }

  @Override
  public LocalThumbDao localThumbDao() {
    // Same double-checked creation as albumItemDao.
    if (_localThumbDao != null) {
      return _localThumbDao;
    } else {
      synchronized(this) {
        if(_localThumbDao == null) {
          _localThumbDao = new LocalThumbDao_Impl(this);
        }
        return _localThumbDao;
      }
    }
  }
}
