/*
 * Supplies the concrete database behind EventDatabase: how its file is opened, created, validated
 * and cleared, and its single EventDao. createOpenHelper wires a RoomOpenHelper delegate for
 * schema version 3. Its callbacks create the tables, drop them on a destructive migration and
 * forward lifecycle events to any registered callbacks. On open, the schema found on disk is
 * compared with the expected one, and the invalidation tracker that drives the DAO's LiveData
 * queries is set up.
 */
package com.vellerio.sdk.mta.event.track.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class EventDatabase_Impl extends EventDatabase {
  private volatile EventDao _eventDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column types and nullability here must match onValidateSchema, or the database fails
        // validation when opened.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `_mta_event` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `_event_id` TEXT, `_category` TEXT, `_event` TEXT, `_deleted` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the schema identity hash in row 42 of room_master_table, so a later open can
        // check whether the stored schema matches the expected one.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '01f8898404e661c4148d51bf89f3c22e')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the event table is dropped. Registered callbacks are then told about the
        // destructive migration.
        _db.execSQL("DROP TABLE IF EXISTS `_mta_event`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Keeps the opened database as this instance's working handle, then initializes the
        // invalidation tracker on it before callbacks run.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes full-text search sync triggers before a migration. onPostMigrate is empty, so
        // nothing is recreated afterwards.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsMtaEvent = new HashMap<String, TableInfo.Column>(5);
        // The Column arguments are name, type, not-null, primary-key position, default and origin.
        // _id is primary key column 1 and not null, _deleted is not null, and the three text
        // columns are nullable.
        _columnsMtaEvent.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMtaEvent.put("_event_id", new TableInfo.Column("_event_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMtaEvent.put("_category", new TableInfo.Column("_category", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMtaEvent.put("_event", new TableInfo.Column("_event", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMtaEvent.put("_deleted", new TableInfo.Column("_deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMtaEvent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMtaEvent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMtaEvent = new TableInfo("_mta_event", _columnsMtaEvent, _foreignKeysMtaEvent, _indicesMtaEvent);
        final TableInfo _existingMtaEvent = TableInfo.read(_db, "_mta_event");
        // Any difference in columns, foreign keys or indices fails the open with both table
        // descriptions in the message.
        if (! _infoMtaEvent.equals(_existingMtaEvent)) {
          return new RoomOpenHelper.ValidationResult(false, "_mta_event(com.vellerio.sdk.mta.event.track.db.MtaEvent).\n"
                  + " Expected:\n" + _infoMtaEvent + "\n"
                  + " Found:\n" + _existingMtaEvent);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "01f8898404e661c4148d51bf89f3c22e", "68025f4f0be766b26e8e5ec8e4a1a87c");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views, so _mta_event is the only table watched for changes.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "_mta_event");
  }

  @Override
  public void clearAllTables() {
    // The delete and VACUUM below block, so this method refuses to run on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `_mta_event`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint is requested. VACUUM runs only when no
      // outer transaction is still open, because SQLite rejects VACUUM inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public EventDao dataDao() {
    // Double-checked, lazy creation gives one EventDao_Impl per database instance.
    if (_eventDao != null) {
      return _eventDao;
    } else {
      synchronized(this) {
        if(_eventDao == null) {
          _eventDao = new EventDao_Impl(this);
        }
        return _eventDao;
      }
    }
  }
}
