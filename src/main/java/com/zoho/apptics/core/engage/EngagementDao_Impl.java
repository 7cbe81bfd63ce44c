/*
 * Stores and reads EngagementStats rows in SQLite through Room, implementing EngagementDao with
 * suspending methods that return Object and finish through the supplied Continuation. Each write
 * runs on a Room coroutine dispatcher inside an explicit transaction. Writes either go through an
 * entity adapter (insert, update), through one of the fixed SQL statements kept in fields
 * (acquired, bound, executed, released), or, for deleteByDeviceRowIds, through a statement
 * compiled per call. Reads bind a RoomSQLiteQuery, open a cursor and map at most one row into a
 * new EngagementStats, or return null when nothing matches. The rows carry a sync-failure counter,
 * a retry count and attempt timestamps that the other methods raise, lower, reset or use to delete
 * rows.
 */
package com.zoho.apptics.core.engage;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class EngagementDao_Impl implements EngagementDao {
  // The one database every adapter, shared statement, query and transaction in this class runs
  // against.
  private final RoomDatabase db;

  // Builds the INSERT for a whole EngagementStats and binds its nine fields in column order; used
  // only by insert.
  private final EntityInsertionAdapter<EngagementStats> __insertionAdapterOfEngagementStats;

  // Builds an UPDATE of every column for the row whose rowId equals the entity's rowId; used only
  // by update.
  private final EntityDeletionOrUpdateAdapter<EngagementStats> __updateAdapterOfEngagementStats;

  // Each shared statement holds one fixed SQL string. Callers acquire it, bind its parameters,
  // execute it and must release it afterwards, or later callers cannot reuse it.
  private final SharedSQLiteStatement __preparedStmtOfUpdateSyncFailedCounter;

  private final SharedSQLiteStatement __preparedStmtOfDeleteEngagement;

  private final SharedSQLiteStatement __preparedStmtOfDeleteWithSyncFailedThreshold;

  private final SharedSQLiteStatement __preparedStmtOfDeleteOlderData;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAttemptsExceed;

  private final SharedSQLiteStatement __preparedStmtOfResetAttempt;

  private final SharedSQLiteStatement __preparedStmtOfUpdatePreviousSyncTime;

  // Creates the adapters and shared statements up front. They hold only SQL text and binding
  // rules, so creating them runs nothing against the database.
  public EngagementDao_Impl(final RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfEngagementStats = new EntityInsertionAdapter<EngagementStats>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The third placeholder is wrapped in nullif(?, 0), so an entity whose rowId is 0 sends
        // NULL for rowId instead of the number 0. Any other rowId is stored as given. OR ABORT
        // makes a constraint conflict fail this statement with an exception rather than replace or
        // skip the row.
        return "INSERT OR ABORT INTO `EngagementStats` (`deviceRowId`,`userRowId`,`rowId`,`sessionStartTime`,`statsJson`,`syncFailedCounter`,`retryCount`,`firstAttemptTimestamp`,`lastAttemptTimestamp`) VALUES (?,?,nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final EngagementStats entity) {
        // Placeholder indexes start at 1 and must follow the column order in the INSERT text
        // above. Moving a column in the SQL without renumbering these binds would store values in
        // the wrong columns.
        statement.bindLong(1, entity.getDeviceRowId());
        statement.bindLong(2, entity.getUserRowId());
        statement.bindLong(3, entity.getRowId());
        statement.bindLong(4, entity.getSessionStartTime());
        // statsJson is the only reference-typed field bound here. A null value is stored as SQL
        // NULL, and every other field is bound as a long.
        if (entity.getStatsJson() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getStatsJson());
        }
        statement.bindLong(6, entity.getSyncFailedCounter());
        statement.bindLong(7, entity.getRetryCount());
        statement.bindLong(8, entity.getFirstAttemptTimestamp());
        statement.bindLong(9, entity.getLastAttemptTimestamp());
      }
    };
    this.__updateAdapterOfEngagementStats = new EntityDeletionOrUpdateAdapter<EngagementStats>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Every column is rewritten, rowId included. The row is chosen by the tenth placeholder,
        // so the entity must already carry the rowId of an existing row.
        return "UPDATE OR ABORT `EngagementStats` SET `deviceRowId` = ?,`userRowId` = ?,`rowId` = ?,`sessionStartTime` = ?,`statsJson` = ?,`syncFailedCounter` = ?,`retryCount` = ?,`firstAttemptTimestamp` = ?,`lastAttemptTimestamp` = ? WHERE `rowId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final EngagementStats entity) {
        statement.bindLong(1, entity.getDeviceRowId());
        statement.bindLong(2, entity.getUserRowId());
        statement.bindLong(3, entity.getRowId());
        statement.bindLong(4, entity.getSessionStartTime());
        if (entity.getStatsJson() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getStatsJson());
        }
        statement.bindLong(6, entity.getSyncFailedCounter());
        statement.bindLong(7, entity.getRetryCount());
        statement.bindLong(8, entity.getFirstAttemptTimestamp());
        statement.bindLong(9, entity.getLastAttemptTimestamp());
        // rowId is bound twice: at index 3 as the value written and at index 10 as the WHERE key.
        // For an entity with rowId 7, row 7 is matched and 7 is written back, so the key does not
        // change.
        statement.bindLong(10, entity.getRowId());
      }
    };
    this.__preparedStmtOfUpdateSyncFailedCounter = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The counter is raised inside SQL, so no read is needed first. A rowId with no matching
        // row changes nothing and raises no error.
        final String _query = "UPDATE EngagementStats SET syncFailedCounter = syncFailedCounter + 1 WHERE rowId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteEngagement = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM EngagementStats WHERE rowId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteWithSyncFailedThreshold = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The threshold is inclusive. With threshold 3, rows with counters 3 and 4 are deleted and
        // a row with 2 is kept.
        final String _query = "DELETE FROM EngagementStats WHERE syncFailedCounter >= ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOlderData = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Rows strictly older than the cutoff are deleted, but a sessionStartTime of 0 is
        // excluded, so such rows survive every call. With cutoff 1000, a row at 999 is deleted,
        // while rows at 1000 and at 0 are kept.
        final String _query = "DELETE FROM EngagementStats WHERE sessionStartTime < ? AND sessionStartTime != 0";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAttemptsExceed = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The limit of 5 is fixed in the SQL and takes no parameter. A row with retryCount 5 or
        // more is deleted, and a row with 4 is kept.
        final String _query = "DELETE FROM EngagementStats WHERE retryCount >= 5";
        return _query;
      }
    };
    this.__preparedStmtOfResetAttempt = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // retryCount is lowered by one but never below zero: 3 becomes 2, 1 becomes 0, and 0 stays
        // 0. lastAttemptTimestamp is set in the same statement. The timestamp is the first
        // placeholder and rowId the second.
        final String _query = "UPDATE EngagementStats SET retryCount = CASE WHEN retryCount > 0 THEN retryCount - 1 ELSE 0 END, lastAttemptTimestamp = ? WHERE rowId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePreviousSyncTime = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Only lastAttemptTimestamp changes here; retryCount and the other counters are left
        // alone.
        final String _query = "UPDATE EngagementStats SET lastAttemptTimestamp = ? WHERE rowId = ?";
        return _query;
      }
    };
  }

  // Passing true to CoroutinesRoom.execute runs the callable on Room's transaction executor. The
  // callable still opens its own transaction. If the insert throws, setTransactionSuccessful is
  // skipped and endTransaction rolls the insert back.
  @Override
  public Object insert(final EngagementStats engagementStats,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          __insertionAdapterOfEngagementStats.insert(engagementStats);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final EngagementStats engagementStats,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          // handle returns the number of rows changed, and that count is ignored here. An entity
          // whose rowId matches no row completes normally and changes nothing.
          __updateAdapterOfEngagementStats.handle(engagementStats);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object updateSyncFailedCounter(final int rowId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The statement is acquired and bound before the transaction starts. The outer finally
        // releases it even when execution or the transaction throws, so the shared statement is
        // never left held.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSyncFailedCounter.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, rowId);
        try {
          db.beginTransaction();
          try {
            // The count of affected rows is discarded, so a caller cannot tell from this method
            // whether the rowId existed.
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateSyncFailedCounter.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteEngagement(final int rowId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Acquire, bind, run inside a transaction, then release in finally, the same order
        // updateSyncFailedCounter uses. A missing rowId deletes nothing and raises no error.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEngagement.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, rowId);
        try {
          db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteEngagement.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteWithSyncFailedThreshold(final int threshold,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Every row at or above the threshold goes in one statement, so the deletion is all or
        // nothing within the transaction.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteWithSyncFailedThreshold.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, threshold);
        try {
          db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteWithSyncFailedThreshold.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteOlderData(final long timeInMillisBefore,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // timeInMillisBefore is the exclusive cutoff compared with sessionStartTime. Rows whose
        // start time is 0 are never removed here.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOlderData.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, timeInMillisBefore);
        try {
          db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteOlderData.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAttemptsExceed(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Nothing is bound because the retry limit is part of the SQL text.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAttemptsExceed.acquire();
        try {
          db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAttemptsExceed.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object resetAttempt(final int rowId, final long lastAttemptTime,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfResetAttempt.acquire();
        int _argIndex = 1;
        // The bind order follows the placeholder order in the SQL: the timestamp fills the first ?
        // in SET, and rowId the second ? in WHERE. Swapping them would use the timestamp as a row
        // key.
        _stmt.bindLong(_argIndex, lastAttemptTime);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, rowId);
        try {
          db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            db.endTransaction();
          }
        } finally {
          __preparedStmtOfResetAttempt.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object updatePreviousSyncTime(final int rowId, final long lastAttemptTime,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Same acquire, bind, execute and release order as resetAttempt, with the timestamp first
        // and rowId second, but retryCount is left as it is.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePreviousSyncTime.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, lastAttemptTime);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, rowId);
        try {
          db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdatePreviousSyncTime.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object fetchEngagement(final int rowId,
      final Continuation<? super EngagementStats> $completion) {
    // Returns the row with the largest rowId strictly below the argument. With rows 2, 5 and 9, an
    // argument of 9 gives row 5, 6 gives row 5, and 2 gives null. This lets a caller step
    // backwards through the rows one call at a time.
    final String _sql = "SELECT * FROM EngagementStats WHERE rowId < ? ORDER BY rowId DESC LIMIT 1";
    // The query is acquired and bound before the coroutine runs. The callable releases it in
    // finally, after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, rowId);
    // The signal is passed to CoroutinesRoom.execute so that cancelling the calling coroutine can
    // cancel the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means the read is not run on the transaction executor and opens no transaction, unlike
    // the writes above.
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<EngagementStats>() {
      @Override
      @Nullable
      public EngagementStats call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Columns are looked up by name because the query selects *. getColumnIndexOrThrow
          // throws if a column is missing, so a schema that lacks any of these nine columns fails
          // here rather than reading the wrong data.
          final int _cursorIndexOfDeviceRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceRowId");
          final int _cursorIndexOfUserRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "userRowId");
          final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "rowId");
          final int _cursorIndexOfSessionStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionStartTime");
          final int _cursorIndexOfStatsJson = CursorUtil.getColumnIndexOrThrow(_cursor, "statsJson");
          final int _cursorIndexOfSyncFailedCounter = CursorUtil.getColumnIndexOrThrow(_cursor, "syncFailedCounter");
          final int _cursorIndexOfRetryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "retryCount");
          final int _cursorIndexOfFirstAttemptTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "firstAttemptTimestamp");
          final int _cursorIndexOfLastAttemptTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastAttemptTimestamp");
          final EngagementStats _result;
          // moveToFirst is false when no row matched, and that case returns null. LIMIT 1 means at
          // most one row is ever mapped.
          if (_cursor.moveToFirst()) {
            final int _tmpDeviceRowId;
            _tmpDeviceRowId = _cursor.getInt(_cursorIndexOfDeviceRowId);
            final int _tmpUserRowId;
            _tmpUserRowId = _cursor.getInt(_cursorIndexOfUserRowId);
            // deviceRowId and userRowId go to the constructor, and every other column is applied
            // through a setter afterwards.
            _result = new EngagementStats(_tmpDeviceRowId,_tmpUserRowId);
            final int _tmpRowId;
            _tmpRowId = _cursor.getInt(_cursorIndexOfRowId);
            _result.setRowId(_tmpRowId);
            final long _tmpSessionStartTime;
            _tmpSessionStartTime = _cursor.getLong(_cursorIndexOfSessionStartTime);
            _result.setSessionStartTime(_tmpSessionStartTime);
            final String _tmpStatsJson;
            // statsJson is checked for NULL before reading, so a stored NULL becomes a Java null
            // instead of being read as text. The other columns are read directly as int or long.
            if (_cursor.isNull(_cursorIndexOfStatsJson)) {
              _tmpStatsJson = null;
            } else {
              _tmpStatsJson = _cursor.getString(_cursorIndexOfStatsJson);
            }
            _result.setStatsJson(_tmpStatsJson);
            final int _tmpSyncFailedCounter;
            _tmpSyncFailedCounter = _cursor.getInt(_cursorIndexOfSyncFailedCounter);
            _result.setSyncFailedCounter(_tmpSyncFailedCounter);
            final int _tmpRetryCount;
            _tmpRetryCount = _cursor.getInt(_cursorIndexOfRetryCount);
            _result.setRetryCount(_tmpRetryCount);
            final long _tmpFirstAttemptTimestamp;
            _tmpFirstAttemptTimestamp = _cursor.getLong(_cursorIndexOfFirstAttemptTimestamp);
            _result.setFirstAttemptTimestamp(_tmpFirstAttemptTimestamp);
            final long _tmpLastAttemptTimestamp;
            _tmpLastAttemptTimestamp = _cursor.getLong(_cursorIndexOfLastAttemptTimestamp);
            _result.setLastAttemptTimestamp(_tmpLastAttemptTimestamp);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed and the query released in finally, so both are freed on a result,
          // an empty result or an exception.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object fetchEngagement(final Continuation<? super EngagementStats> $completion) {
    // With no WHERE clause and rowId sorted descending, this returns the row with the highest
    // rowId, or null when the table is empty.
    final String _sql = "SELECT * FROM EngagementStats ORDER BY rowId DESC LIMIT 1";
    // Zero arguments because the SQL has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<EngagementStats>() {
      @Override
      @Nullable
      public EngagementStats call() throws Exception {
        // Mapping is identical to the rowId-bounded fetchEngagement. Only the selection differs.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfDeviceRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceRowId");
          final int _cursorIndexOfUserRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "userRowId");
          final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "rowId");
          final int _cursorIndexOfSessionStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionStartTime");
          final int _cursorIndexOfStatsJson = CursorUtil.getColumnIndexOrThrow(_cursor, "statsJson");
          final int _cursorIndexOfSyncFailedCounter = CursorUtil.getColumnIndexOrThrow(_cursor, "syncFailedCounter");
          final int _cursorIndexOfRetryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "retryCount");
          final int _cursorIndexOfFirstAttemptTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "firstAttemptTimestamp");
          final int _cursorIndexOfLastAttemptTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastAttemptTimestamp");
          final EngagementStats _result;
          if (_cursor.moveToFirst()) {
            final int _tmpDeviceRowId;
            _tmpDeviceRowId = _cursor.getInt(_cursorIndexOfDeviceRowId);
            final int _tmpUserRowId;
            _tmpUserRowId = _cursor.getInt(_cursorIndexOfUserRowId);
            _result = new EngagementStats(_tmpDeviceRowId,_tmpUserRowId);
            final int _tmpRowId;
            _tmpRowId = _cursor.getInt(_cursorIndexOfRowId);
            _result.setRowId(_tmpRowId);
            final long _tmpSessionStartTime;
            _tmpSessionStartTime = _cursor.getLong(_cursorIndexOfSessionStartTime);
            _result.setSessionStartTime(_tmpSessionStartTime);
            final String _tmpStatsJson;
            if (_cursor.isNull(_cursorIndexOfStatsJson)) {
              _tmpStatsJson = null;
            } else {
              _tmpStatsJson = _cursor.getString(_cursorIndexOfStatsJson);
            }
            _result.setStatsJson(_tmpStatsJson);
            final int _tmpSyncFailedCounter;
            _tmpSyncFailedCounter = _cursor.getInt(_cursorIndexOfSyncFailedCounter);
            _result.setSyncFailedCounter(_tmpSyncFailedCounter);
            final int _tmpRetryCount;
            _tmpRetryCount = _cursor.getInt(_cursorIndexOfRetryCount);
            _result.setRetryCount(_tmpRetryCount);
            final long _tmpFirstAttemptTimestamp;
            _tmpFirstAttemptTimestamp = _cursor.getLong(_cursorIndexOfFirstAttemptTimestamp);
            _result.setFirstAttemptTimestamp(_tmpFirstAttemptTimestamp);
            final long _tmpLastAttemptTimestamp;
            _tmpLastAttemptTimestamp = _cursor.getLong(_cursorIndexOfLastAttemptTimestamp);
            _result.setLastAttemptTimestamp(_tmpLastAttemptTimestamp);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getEngagement(final int rowId,
      final Continuation<? super EngagementStats> $completion) {
    // Exact match on rowId. A rowId that does not exist yields null, not an exception.
    final String _sql = "SELECT * FROM EngagementStats WHERE rowId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, rowId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<EngagementStats>() {
      @Override
      @Nullable
      public EngagementStats call() throws Exception {
        // Same cursor-to-entity mapping as both fetchEngagement methods; at most one row is read
        // even if several matched.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfDeviceRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceRowId");
          final int _cursorIndexOfUserRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "userRowId");
          final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "rowId");
          final int _cursorIndexOfSessionStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionStartTime");
          final int _cursorIndexOfStatsJson = CursorUtil.getColumnIndexOrThrow(_cursor, "statsJson");
          final int _cursorIndexOfSyncFailedCounter = CursorUtil.getColumnIndexOrThrow(_cursor, "syncFailedCounter");
          final int _cursorIndexOfRetryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "retryCount");
          final int _cursorIndexOfFirstAttemptTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "firstAttemptTimestamp");
          final int _cursorIndexOfLastAttemptTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastAttemptTimestamp");
          final EngagementStats _result;
          if (_cursor.moveToFirst()) {
            final int _tmpDeviceRowId;
            _tmpDeviceRowId = _cursor.getInt(_cursorIndexOfDeviceRowId);
            final int _tmpUserRowId;
            _tmpUserRowId = _cursor.getInt(_cursorIndexOfUserRowId);
            _result = new EngagementStats(_tmpDeviceRowId,_tmpUserRowId);
            final int _tmpRowId;
            _tmpRowId = _cursor.getInt(_cursorIndexOfRowId);
            _result.setRowId(_tmpRowId);
            final long _tmpSessionStartTime;
            _tmpSessionStartTime = _cursor.getLong(_cursorIndexOfSessionStartTime);
            _result.setSessionStartTime(_tmpSessionStartTime);
            final String _tmpStatsJson;
            if (_cursor.isNull(_cursorIndexOfStatsJson)) {
              _tmpStatsJson = null;
            } else {
              _tmpStatsJson = _cursor.getString(_cursorIndexOfStatsJson);
            }
            _result.setStatsJson(_tmpStatsJson);
            final int _tmpSyncFailedCounter;
            _tmpSyncFailedCounter = _cursor.getInt(_cursorIndexOfSyncFailedCounter);
            _result.setSyncFailedCounter(_tmpSyncFailedCounter);
            final int _tmpRetryCount;
            _tmpRetryCount = _cursor.getInt(_cursorIndexOfRetryCount);
            _result.setRetryCount(_tmpRetryCount);
            final long _tmpFirstAttemptTimestamp;
            _tmpFirstAttemptTimestamp = _cursor.getLong(_cursorIndexOfFirstAttemptTimestamp);
            _result.setFirstAttemptTimestamp(_tmpFirstAttemptTimestamp);
            final long _tmpLastAttemptTimestamp;
            _tmpLastAttemptTimestamp = _cursor.getLong(_cursorIndexOfLastAttemptTimestamp);
            _result.setLastAttemptTimestamp(_tmpLastAttemptTimestamp);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object count(final Continuation<? super Integer> $completion) {
    // COUNT(*) returns a single row holding the number of rows in the table, so an empty table
    // gives 0.
    final String _sql = "SELECT COUNT(*) FROM EngagementStats";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final Integer _result;
          // The value is read from column index 0, the only column this query returns.
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Released in finally, as in the other reads.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteByDeviceRowIds(final List<Integer> deviceRowIds,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Builds the SQL at call time with one placeholder per list element. For the ids [4, 7],
        // the text ends in IN (?,?).
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM EngagementStats WHERE deviceRowId IN (");
        final int _inputSize = deviceRowIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Compiled for each call instead of using a shared statement, because the number of
        // placeholders depends on the list size.
        final SupportSQLiteStatement _stmt = db.compileStatement(_sql);
        int _argIndex = 1;
        // Elements are bound in list order from index 1. A null element is bound as SQL NULL, and
        // deviceRowId IN (NULL) matches no row, so a null deletes nothing.
        for (Integer _item : deviceRowIds) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, _item);
          }
          _argIndex++;
        }
        // Binding is finished before the transaction opens. Only the delete itself runs inside it,
        // and it is rolled back if it throws.
        db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  // Reports that this DAO needs no type converters, since every column it maps is an int, a long
  // or a String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
