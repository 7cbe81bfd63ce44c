/*
 * Persists and reads HeatmapStats rows in the SQLite table of the same name through Room, exposing
 * each operation as a suspending call for Kotlin coroutines. Every write goes through
 * CoroutinesRoom.execute with a transaction flag and wraps exactly one statement in its own
 * transaction. Reads run a cancellable query and map at most one row back into a HeatmapStats
 * object, or null. The fixed-text writes reuse one compiled statement each, built in the
 * constructor and handed out by acquire and release. The retry columns (syncFailedCounter,
 * retryCount, firstAttemptTimestamp, lastAttemptTimestamp) are bumped, reset or used as deletion
 * cut-offs by the dedicated methods.
 */
package com.zoho.apptics.core.heatmap;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HeatmapDao_Impl implements HeatmapDao {
  // Database that every adapter, shared statement, query and transaction here is bound to; begin
  // and end transaction calls on it must stay paired.
  private final RoomDatabase __db;

  // Compiles the INSERT once and binds a HeatmapStats into its nine placeholders on each insert.
  private final EntityInsertionAdapter<HeatmapStats> __insertionAdapterOfHeatmapStats;

  // Compiles the full-row UPDATE once; rows are matched by rowId.
  private final EntityDeletionOrUpdateAdapter<HeatmapStats> __updateAdapterOfHeatmapStats;

  // Each SharedSQLiteStatement holds one compiled statement that acquire lends out and release
  // returns, so every acquire below is paired with a release in a finally block.
  private final SharedSQLiteStatement __preparedStmtOfUpdateSyncFailedCounter;

  private final SharedSQLiteStatement __preparedStmtOfDeleteHeatmapStats;

  private final SharedSQLiteStatement __preparedStmtOfDeleteWithSyncFailedThreshold;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAttemptsExceed;

  private final SharedSQLiteStatement __preparedStmtOfUpdatePreviousSyncTime;

  private final SharedSQLiteStatement __preparedStmtOfResetAttempt;

  public HeatmapDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHeatmapStats = new EntityInsertionAdapter<HeatmapStats>(__db) {
      @Override
      protected String createQuery() {
        // OR ABORT makes a constraint conflict fail the statement with an exception instead of
        // replacing the row. The third placeholder goes through nullif, so a rowId of 0 is written
        // as NULL; for example, an entity with rowId 0 inserts NULL there, while rowId 7 inserts
        // 7.
        return "INSERT OR ABORT INTO `HeatmapStats` (`deviceRowId`,`userRowId`,`rowId`,`sessionStartTime`,`statsJson`,`syncFailedCounter`,`retryCount`,`firstAttemptTimestamp`,`lastAttemptTimestamp`) VALUES (?,?,nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, HeatmapStats entity) {
        // Binding positions are 1-based and follow the column order of the INSERT text, so
        // reordering columns there means renumbering these calls.
        stmt.bindLong(1, entity.getDeviceRowId());
        stmt.bindLong(2, entity.getUserRowId());
        stmt.bindLong(3, entity.getRowId());
        stmt.bindLong(4, entity.getSessionStartTime());
        // statsJson is the only nullable column; bindString rejects null, so a null value is bound
        // with bindNull instead.
        if (entity.getStatsJson() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.getStatsJson());
        }
        stmt.bindLong(6, entity.getSyncFailedCounter());
        stmt.bindLong(7, entity.getRetryCount());
        stmt.bindLong(8, entity.getFirstAttemptTimestamp());
        stmt.bindLong(9, entity.getLastAttemptTimestamp());
      }
    };
    this.__updateAdapterOfHeatmapStats = new EntityDeletionOrUpdateAdapter<HeatmapStats>(__db) {
      @Override
      protected String createQuery() {
        // Every column is rewritten, including rowId itself, and the WHERE clause selects the row
        // by rowId; because both come from the same getter, the key is unchanged.
        return "UPDATE OR ABORT `HeatmapStats` SET `deviceRowId` = ?,`userRowId` = ?,`rowId` = ?,`sessionStartTime` = ?,`statsJson` = ?,`syncFailedCounter` = ?,`retryCount` = ?,`firstAttemptTimestamp` = ?,`lastAttemptTimestamp` = ? WHERE `rowId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, HeatmapStats entity) {
        stmt.bindLong(1, entity.getDeviceRowId());
        stmt.bindLong(2, entity.getUserRowId());
        stmt.bindLong(3, entity.getRowId());
        stmt.bindLong(4, entity.getSessionStartTime());
        if (entity.getStatsJson() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.getStatsJson());
        }
        stmt.bindLong(6, entity.getSyncFailedCounter());
        stmt.bindLong(7, entity.getRetryCount());
        stmt.bindLong(8, entity.getFirstAttemptTimestamp());
        stmt.bindLong(9, entity.getLastAttemptTimestamp());
        // The tenth placeholder is the WHERE rowId, bound from the same getter as position 3. An
        // entity whose rowId matches no row changes nothing and raises no error.
        stmt.bindLong(10, entity.getRowId());
      }
    };
    this.__preparedStmtOfUpdateSyncFailedCounter = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The increment happens inside SQL, so the read and the write are one statement; a rowId
        // with no matching row leaves the table untouched.
        final String _query = "UPDATE HeatmapStats SET syncFailedCounter = syncFailedCounter + 1 WHERE rowId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteHeatmapStats = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM HeatmapStats WHERE rowId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteWithSyncFailedThreshold = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The comparison is inclusive: with threshold 3, rows whose counter is 3, 4 or higher are
        // deleted, and a row at 2 stays.
        final String _query = "DELETE FROM HeatmapStats WHERE syncFailedCounter >= ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAttemptsExceed = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The limit of 5 is fixed in the SQL text, so this statement binds nothing; rows with
        // retryCount 5 or more are removed.
        final String _query = "DELETE FROM HeatmapStats WHERE retryCount >= 5";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePreviousSyncTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE HeatmapStats SET lastAttemptTimestamp = ? WHERE rowId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfResetAttempt = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // retryCount and firstAttemptTimestamp go back to 0, while lastAttemptTimestamp receives
        // the caller's timestamp rather than 0.
        final String _query = "UPDATE HeatmapStats SET retryCount = 0, firstAttemptTimestamp = 0, lastAttemptTimestamp = ? WHERE rowId = ?";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final HeatmapStats stats, Continuation<? super Unit> $completion) {
    // The true flag asks CoroutinesRoom to run the callable as a transaction; the method returns
    // whatever execute returns, which the coroutine machinery turns into the suspended result.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The transaction is marked successful only after the insert returns; if insert throws,
        // setTransactionSuccessful is skipped and endTransaction rolls the change back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfHeatmapStats.insert(stats);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final HeatmapStats stats, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns how many rows changed, but the count is discarded, so a caller cannot
          // tell whether the rowId existed.
          __updateAdapterOfHeatmapStats.handle(stats);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object updateSyncFailedCounter(final int rowId, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is acquired and bound before the try blocks; the outer finally
        // hands it back after the transaction ends either way.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSyncFailedCounter.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, rowId);
        try {
          __db.beginTransaction();
          try {
            // executeUpdateDelete reports the number of affected rows, which is ignored here.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Releasing in the outer finally returns the statement to its slot even when execution
          // or the transaction throws, so the next call can reuse it.
          __preparedStmtOfUpdateSyncFailedCounter.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteHeatmapStats(final int rowId, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Deletes a single row by rowId; an unknown rowId deletes nothing.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteHeatmapStats.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, rowId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteHeatmapStats.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteWithSyncFailedThreshold(final int threshold, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteWithSyncFailedThreshold.acquire();
        int _argIndex = 1;
        // The int threshold is widened to a long for binding; negative or zero values delete every
        // row whose counter is at least that value.
        _stmt.bindLong(_argIndex, threshold);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteWithSyncFailedThreshold.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAttemptsExceed(Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement has no placeholders, so it is executed straight after being acquired.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAttemptsExceed.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAttemptsExceed.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object updatePreviousSyncTime(final int rowId, final long timestamp,
      Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePreviousSyncTime.acquire();
        int _argIndex = 1;
        // Binding order follows the SQL text, not the parameter list: the timestamp fills the SET
        // placeholder at 1 and the rowId fills the WHERE placeholder at 2.
        _stmt.bindLong(_argIndex, timestamp);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, rowId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdatePreviousSyncTime.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object resetAttempt(final int rowId, final long timestamp,
      Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfResetAttempt.acquire();
        int _argIndex = 1;
        // Same ordering as the previous-sync update: timestamp first for lastAttemptTimestamp,
        // rowId second for the WHERE clause.
        _stmt.bindLong(_argIndex, timestamp);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, rowId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfResetAttempt.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object fetchHeatmapStats(Continuation<? super HeatmapStats> $completion) {
    // Returns the row with the highest rowId, or null when the table is empty.
    final String _sql = "SELECT * FROM HeatmapStats ORDER BY rowId DESC LIMIT 1";
    // RoomSQLiteQuery instances come from a pool keyed by argument count, here 0, and must be
    // released after use, which the finally below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The cancellation signal lets a cancelled coroutine abort the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag runs this read outside a transaction, unlike the writes.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<HeatmapStats>() {
      @Override
      public HeatmapStats call() throws Exception {
        // Passing false for copying means the live cursor is read directly and must be closed in
        // the finally.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name, and a missing column throws instead of returning
          // -1, so a schema mismatch fails at read time.
          final int _cursorIndexOfDeviceRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceRowId");
          final int _cursorIndexOfUserRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "userRowId");
          final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "rowId");
          final int _cursorIndexOfSessionStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionStartTime");
          final int _cursorIndexOfStatsJson = CursorUtil.getColumnIndexOrThrow(_cursor, "statsJson");
          final int _cursorIndexOfSyncFailedCounter = CursorUtil.getColumnIndexOrThrow(_cursor, "syncFailedCounter");
          final int _cursorIndexOfRetryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "retryCount");
          final int _cursorIndexOfFirstAttemptTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "firstAttemptTimestamp");
          final int _cursorIndexOfLastAttemptTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastAttemptTimestamp");
          final HeatmapStats _result;
          // moveToFirst returns false when no row matched, which yields null; otherwise only the
          // first row is mapped, matching LIMIT 1.
          if(_cursor.moveToFirst()) {
            final int _tmpDeviceRowId;
            _tmpDeviceRowId = _cursor.getInt(_cursorIndexOfDeviceRowId);
            final int _tmpUserRowId;
            _tmpUserRowId = _cursor.getInt(_cursorIndexOfUserRowId);
            // deviceRowId and userRowId are passed to the constructor; every other column is
            // applied afterwards through setters.
            _result = new HeatmapStats(_tmpDeviceRowId,_tmpUserRowId);
            _result.setRowId(_cursor.getInt(_cursorIndexOfRowId));
            _result.setSessionStartTime(_cursor.getLong(_cursorIndexOfSessionStartTime));
            final String _tmpStatsJson;
            // SQL NULL in statsJson is mapped to a Java null explicitly instead of relying on what
            // getString returns for it.
            if (_cursor.isNull(_cursorIndexOfStatsJson)) {
              _tmpStatsJson = null;
            } else {
              _tmpStatsJson = _cursor.getString(_cursorIndexOfStatsJson);
            }
            _result.setStatsJson(_tmpStatsJson);
            _result.setSyncFailedCounter(_cursor.getInt(_cursorIndexOfSyncFailedCounter));
            _result.setRetryCount(_cursor.getInt(_cursorIndexOfRetryCount));
            _result.setFirstAttemptTimestamp(_cursor.getLong(_cursorIndexOfFirstAttemptTimestamp));
            _result.setLastAttemptTimestamp(_cursor.getLong(_cursorIndexOfLastAttemptTimestamp));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the pooled query both happen in finally, so an
          // exception during mapping does not leak either.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object fetchHeatmapStats(final int rowId, Continuation<? super HeatmapStats> $completion) {
    // Finds the nearest older row: with rows 3, 5 and 9, passing 9 returns row 5, passing 5
    // returns row 3, and passing 3 returns null.
    final String _sql = "SELECT * FROM HeatmapStats WHERE rowId < ? ORDER BY rowId DESC LIMIT 1";
    // One placeholder, so the pooled query is requested for one argument before the rowId is
    // bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, rowId);
    // Binding happens on the calling thread before execute, so the callable only runs the
    // already-bound query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<HeatmapStats>() {
      @Override
      public HeatmapStats call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
          final HeatmapStats _result;
          // As in the latest-row read, no match gives null and only the first row is mapped.
          if(_cursor.moveToFirst()) {
            final int _tmpDeviceRowId;
            _tmpDeviceRowId = _cursor.getInt(_cursorIndexOfDeviceRowId);
            final int _tmpUserRowId;
            _tmpUserRowId = _cursor.getInt(_cursorIndexOfUserRowId);
            _result = new HeatmapStats(_tmpDeviceRowId,_tmpUserRowId);
            _result.setRowId(_cursor.getInt(_cursorIndexOfRowId));
            _result.setSessionStartTime(_cursor.getLong(_cursorIndexOfSessionStartTime));
            final String _tmpStatsJson;
            if (_cursor.isNull(_cursorIndexOfStatsJson)) {
              _tmpStatsJson = null;
            } else {
              _tmpStatsJson = _cursor.getString(_cursorIndexOfStatsJson);
            }
            _result.setStatsJson(_tmpStatsJson);
            _result.setSyncFailedCounter(_cursor.getInt(_cursorIndexOfSyncFailedCounter));
            _result.setRetryCount(_cursor.getInt(_cursorIndexOfRetryCount));
            _result.setFirstAttemptTimestamp(_cursor.getLong(_cursorIndexOfFirstAttemptTimestamp));
            _result.setLastAttemptTimestamp(_cursor.getLong(_cursorIndexOfLastAttemptTimestamp));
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
  public Object fetchHeatmapStatsByRowId(final int rowId, Continuation<? super HeatmapStats> $completion) {
    // Exact lookup by rowId; when several rows matched, only the first would be mapped, and no
    // match gives null.
    final String _sql = "SELECT * FROM HeatmapStats WHERE rowId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, rowId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<HeatmapStats>() {
      @Override
      public HeatmapStats call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
          final HeatmapStats _result;
          // Mapping matches the other two reads, so a change to the columns must be made in all
          // three places.
          if(_cursor.moveToFirst()) {
            final int _tmpDeviceRowId;
            _tmpDeviceRowId = _cursor.getInt(_cursorIndexOfDeviceRowId);
            final int _tmpUserRowId;
            _tmpUserRowId = _cursor.getInt(_cursorIndexOfUserRowId);
            _result = new HeatmapStats(_tmpDeviceRowId,_tmpUserRowId);
            _result.setRowId(_cursor.getInt(_cursorIndexOfRowId));
            _result.setSessionStartTime(_cursor.getLong(_cursorIndexOfSessionStartTime));
            final String _tmpStatsJson;
            if (_cursor.isNull(_cursorIndexOfStatsJson)) {
              _tmpStatsJson = null;
            } else {
              _tmpStatsJson = _cursor.getString(_cursorIndexOfStatsJson);
            }
            _result.setStatsJson(_tmpStatsJson);
            _result.setSyncFailedCounter(_cursor.getInt(_cursorIndexOfSyncFailedCounter));
            _result.setRetryCount(_cursor.getInt(_cursorIndexOfRetryCount));
            _result.setFirstAttemptTimestamp(_cursor.getLong(_cursorIndexOfFirstAttemptTimestamp));
            _result.setLastAttemptTimestamp(_cursor.getLong(_cursorIndexOfLastAttemptTimestamp));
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
  public Object count(Continuation<? super Integer> $completion) {
    // COUNT(*) without GROUP BY yields exactly one row, so an empty table gives 0, not an empty
    // cursor.
    final String _sql = "SELECT COUNT(*) FROM HeatmapStats";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            // Column 0 is the only column; the null and no-row branches are guards that COUNT(*)
            // does not reach in practice.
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
          // Cursor and pooled query are released in finally here as in the other reads.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns an empty list because every stored column here is bound and read as a long, int or
  // string, with no type converters involved.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
