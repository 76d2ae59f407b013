/*
 * Implements EventDao on a RoomDatabase by pairing each write method with a prepared-statement
 * adapter and each query with a mapping from cursor rows to MtaEvent. The constructor builds the
 * three adapters once. insert, delete and update each wrap their adapter call in a transaction
 * that commits only if the call returns normally. getLatestEvent and getEvents hand a Callable to
 * the invalidation tracker, so the returned LiveData reruns the query when _mta_event changes.
 * getTrackEvent runs its query on the caller's thread and returns the list directly.
 */
package com.vellerio.sdk.mta.event.track.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class EventDao_Impl implements EventDao {
  // Database that every adapter and query in this class runs against.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MtaEvent> __insertionAdapterOfMtaEvent;

  private final EntityDeletionOrUpdateAdapter<MtaEvent> __deletionAdapterOfMtaEvent;

  private final EntityDeletionOrUpdateAdapter<MtaEvent> __updateAdapterOfMtaEvent;

  public EventDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMtaEvent = new EntityInsertionAdapter<MtaEvent>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an _id of 0 into NULL so SQLite assigns the next autoincrement key. For
        // example, a new MtaEvent with _id 0 gets a fresh key, while one with _id 7 is stored as
        // 7, and OR ABORT fails the insert if row 7 already exists.
        return "INSERT OR ABORT INTO `_mta_event` (`_id`,`_event_id`,`_category`,`_event`,`_deleted`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MtaEvent value) {
        // Parameters are bound in the column order of the INSERT. Null strings go through bindNull
        // and non-null strings through bindString.
        stmt.bindLong(1, value._id);
        if (value._event_id == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value._event_id);
        }
        if (value._category == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value._category);
        }
        if (value._event == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value._event);
        }
        final int _tmp;
        // SQLite has no boolean type, so _deleted is stored as 1 for true and 0 for false. Reads
        // map any nonzero value back to true.
        _tmp = value._deleted ? 1 : 0;
        stmt.bindLong(5, _tmp);
      }
    };
    this.__deletionAdapterOfMtaEvent = new EntityDeletionOrUpdateAdapter<MtaEvent>(__db) {
      @Override
      public String createQuery() {
        // Matches on the primary key only, so the passed object's other fields are ignored. An _id
        // with no row deletes nothing.
        return "DELETE FROM `_mta_event` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MtaEvent value) {
        stmt.bindLong(1, value._id);
      }
    };
    this.__updateAdapterOfMtaEvent = new EntityDeletionOrUpdateAdapter<MtaEvent>(__db) {
      @Override
      public String createQuery() {
        // Rewrites every column of the row whose _id matches. A missing row is left unchanged and
        // nothing is inserted.
        return "UPDATE OR ABORT `_mta_event` SET `_id` = ?,`_event_id` = ?,`_category` = ?,`_event` = ?,`_deleted` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MtaEvent value) {
        stmt.bindLong(1, value._id);
        if (value._event_id == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value._event_id);
        }
        if (value._category == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value._category);
        }
        if (value._event == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value._event);
        }
        final int _tmp;
        _tmp = value._deleted ? 1 : 0;
        stmt.bindLong(5, _tmp);
        // The sixth parameter is the WHERE key, so _id is bound both as the new value and as the
        // row to match.
        stmt.bindLong(6, value._id);
      }
    };
  }

  @Override
  public void insert(final MtaEvent user) {
    // Rejects the call while a suspending transaction is active, because this method blocks and
    // opens its own transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMtaEvent.insert(user);
      // Marking success before endTransaction makes it commit. If insert throws, this line is
      // skipped and endTransaction rolls the insert back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final MtaEvent user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows removed, and this method discards that count.
      __deletionAdapterOfMtaEvent.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final MtaEvent user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same commit-or-rollback pattern as insert. The affected-row count is discarded.
      __updateAdapterOfMtaEvent.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<MtaEvent> getLatestEvent() {
    // Returns the single row with the highest _id.
    final String _sql = "SELECT * FROM _mta_event ORDER BY _id DESC LIMIT 1";
    // The query has no bound arguments. The statement is taken from a pool and released only when
    // the Callable is finalized, because the LiveData may run it many times.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Any change to _mta_event makes the LiveData call the Callable again. The false argument
    // means the query does not run inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"_mta_event"}, false, new Callable<MtaEvent>() {
      @Override
      public MtaEvent call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "_event_id");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "_category");
          final int _cursorIndexOfEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "_event");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "_deleted");
          final MtaEvent _result;
          // An empty table yields null, so observers of this LiveData must handle a null value.
          if(_cursor.moveToFirst()) {
            _result = new MtaEvent();
            _result._id = _cursor.getInt(_cursorIndexOfId);
            _result._event_id = _cursor.getString(_cursorIndexOfEventId);
            _result._category = _cursor.getString(_cursorIndexOfCategory);
            _result._event = _cursor.getString(_cursorIndexOfEvent);
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfDeleted);
            _result._deleted = _tmp != 0;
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
        // Returns the pooled statement once the Callable is garbage collected, not after each run.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<MtaEvent>> getEvents() {
    final String _sql = "SELECT * FROM _mta_event";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"_mta_event"}, false, new Callable<List<MtaEvent>>() {
      @Override
      public List<MtaEvent> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "_event_id");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "_category");
          final int _cursorIndexOfEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "_event");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "_deleted");
          // Sized to the cursor's row count up front. An empty table yields an empty list, not
          // null.
          final List<MtaEvent> _result = new ArrayList<MtaEvent>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MtaEvent _item;
            _item = new MtaEvent();
            _item._id = _cursor.getInt(_cursorIndexOfId);
            _item._event_id = _cursor.getString(_cursorIndexOfEventId);
            _item._category = _cursor.getString(_cursorIndexOfCategory);
            _item._event = _cursor.getString(_cursorIndexOfEvent);
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfDeleted);
            _item._deleted = _tmp != 0;
            _result.add(_item);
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
  public List<MtaEvent> getTrackEvent() {
    // Returns only rows whose _deleted column is 0. Rows flagged deleted stay in the table until
    // delete removes them.
    final String _sql = "SELECT * FROM _mta_event WHERE _deleted = 0 ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Runs on the calling thread and blocks it until the cursor has been read.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "_event_id");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "_category");
      final int _cursorIndexOfEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "_event");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "_deleted");
      final List<MtaEvent> _result = new ArrayList<MtaEvent>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MtaEvent _item;
        _item = new MtaEvent();
        _item._id = _cursor.getInt(_cursorIndexOfId);
        _item._event_id = _cursor.getString(_cursorIndexOfEventId);
        _item._category = _cursor.getString(_cursorIndexOfCategory);
        _item._event = _cursor.getString(_cursorIndexOfEvent);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDeleted);
        _item._deleted = _tmp != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike the LiveData queries, the statement is released as soon as this single read
      // finishes.
      _statement.release();
    }
  }
}
