/*
 * Stores and reads attachment rows in the AttachmentEntity SQLite table through Room, each row
 * tied to a feedback record by feedbackRowId and holding a file URI, three kind flags stored as 0
 * or 1, and a sync failure counter. The blocking methods run each write in its own transaction on
 * the calling thread and refuse to run inside a coroutine transaction. The two methods taking a
 * Continuation hand their work to CoroutinesRoom.execute instead. The fixed delete statements are
 * prepared in the constructor and shared, so each call acquires one and releases it afterwards.
 */
package com.zoho.apptics.core.feedback;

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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AttachmentDao_Impl implements AttachmentDao {
  // Single database that every adapter, shared statement, cursor and transaction in this class is
  // bound to.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AttachmentEntity> __insertionAdapterOfAttachmentEntity;

  private final EntityDeletionOrUpdateAdapter<AttachmentEntity> __deletionAdapterOfAttachmentEntity;

  private final EntityDeletionOrUpdateAdapter<AttachmentEntity> __updateAdapterOfAttachmentEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAttachmentsWithFailureThreshold;

  private final SharedSQLiteStatement __preparedStmtOfClearTable;

  public AttachmentDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAttachmentEntity = new EntityInsertionAdapter<AttachmentEntity>(__db) {
      @Override
      protected String createQuery() {
        // nullif turns a rowId of 0 into NULL so SQLite assigns a fresh row id, while any other
        // value is used as given: rowId 0 gets the next free id, rowId 5 is stored as 5. OR ABORT
        // makes an existing row id fail the statement instead of replacing the row.
        return "INSERT OR ABORT INTO `AttachmentEntity` (`feedbackRowId`,`rowId`,`fileUri`,`isLogFile`,`isDiagnosticsFile`,`isImageFile`,`syncFailedCounter`) VALUES (?,nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, AttachmentEntity value) {
        // Binding positions follow the column list above, and each boolean flag is written as 1
        // for true and 0 for false.
        statement.bindLong(1, value.getFeedbackRowId());
        statement.bindLong(2, value.getRowId());
        // A missing URI is stored as SQL NULL rather than as an empty string.
        if (value.getFileUri() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getFileUri());
        }
        final int _tmp;
        _tmp = value.isLogFile() ? 1 : 0;
        statement.bindLong(4, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isDiagnosticsFile() ? 1 : 0;
        statement.bindLong(5, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isImageFile() ? 1 : 0;
        statement.bindLong(6, _tmp_2);
        statement.bindLong(7, value.getSyncFailedCounter());
      }
    };
    this.__deletionAdapterOfAttachmentEntity = new EntityDeletionOrUpdateAdapter<AttachmentEntity>(__db) {
      @Override
      protected String createQuery() {
        // Only rowId identifies the row to delete, so the entity's other fields are ignored.
        return "DELETE FROM `AttachmentEntity` WHERE `rowId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, AttachmentEntity value) {
        statement.bindLong(1, value.getRowId());
      }
    };
    this.__updateAdapterOfAttachmentEntity = new EntityDeletionOrUpdateAdapter<AttachmentEntity>(__db) {
      @Override
      protected String createQuery() {
        // rowId appears both in SET and in WHERE with the same value, so the row keeps its key. If
        // no row has that id, nothing changes and no error is raised.
        return "UPDATE OR ABORT `AttachmentEntity` SET `feedbackRowId` = ?,`rowId` = ?,`fileUri` = ?,`isLogFile` = ?,`isDiagnosticsFile` = ?,`isImageFile` = ?,`syncFailedCounter` = ? WHERE `rowId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, AttachmentEntity value) {
        statement.bindLong(1, value.getFeedbackRowId());
        statement.bindLong(2, value.getRowId());
        if (value.getFileUri() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getFileUri());
        }
        final int _tmp;
        _tmp = value.isLogFile() ? 1 : 0;
        statement.bindLong(4, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isDiagnosticsFile() ? 1 : 0;
        statement.bindLong(5, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isImageFile() ? 1 : 0;
        statement.bindLong(6, _tmp_2);
        statement.bindLong(7, value.getSyncFailedCounter());
        // The eighth parameter is the WHERE key, bound from the same rowId as position 2.
        statement.bindLong(8, value.getRowId());
      }
    };
    this.__preparedStmtOfDeleteAttachmentsWithFailureThreshold = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Limited to one feedback record; a row whose counter has reached 3 or more is removed, so
        // a counter of 3 is deleted while 2 is kept.
        final String _query = "DELETE FROM AttachmentEntity WHERE feedbackRowId = ? AND syncFailedCounter >= 3";
        return _query;
      }
    };
    this.__preparedStmtOfClearTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Despite the method name, only the rows of the given feedback record are removed, not the
        // whole table.
        final String _query = "DELETE FROM AttachmentEntity where feedbackRowId =?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final AttachmentEntity attachmentEntity) {
    // Throws if called from inside a coroutine-based Room transaction. If the insert throws,
    // setTransactionSuccessful is skipped and endTransaction rolls back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAttachmentEntity.insert(attachmentEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<AttachmentEntity> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All entities go into one transaction, so if any insert aborts none of them persist; an
      // empty list commits nothing.
      __insertionAdapterOfAttachmentEntity.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final AttachmentEntity attachmentEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The affected-row count returned by handle is discarded, so deleting a row that does not
      // exist is not reported.
      __deletionAdapterOfAttachmentEntity.handle(attachmentEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final AttachmentEntity attachmentEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfAttachmentEntity.handle(attachmentEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAttachmentsWithFailureThreshold(final int feedbackRowid) {
    __db.assertNotSuspendingTransaction();
    // The statement is bound before the try, and the outer finally always returns it to the shared
    // pool, even when the transaction throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAttachmentsWithFailureThreshold.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, feedbackRowid);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAttachmentsWithFailureThreshold.release(_stmt);
    }
  }

  @Override
  public void clearTable(final int feedbackRowId) {
    __db.assertNotSuspendingTransaction();
    // Same acquire, bind, transaction and release pattern as the threshold delete, keyed only by
    // feedbackRowId.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearTable.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, feedbackRowId);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfClearTable.release(_stmt);
    }
  }

  @Override
  public List<AttachmentEntity> getAttachments(final int feedbackRowid) {
    final String _sql = "SELECT * FROM AttachmentEntity WHERE feedbackRowId = ?";
    // The pooled query object is released together with the cursor in the finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, feedbackRowid);
    __db.assertNotSuspendingTransaction();
    // Runs outside any transaction and with no cancellation signal, on the caller's thread.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each lookup throws if the column is missing from the result, so schema drift fails before
      // any row is read.
      final int _cursorIndexOfFeedbackRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "feedbackRowId");
      final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "rowId");
      final int _cursorIndexOfFileUri = CursorUtil.getColumnIndexOrThrow(_cursor, "fileUri");
      final int _cursorIndexOfIsLogFile = CursorUtil.getColumnIndexOrThrow(_cursor, "isLogFile");
      final int _cursorIndexOfIsDiagnosticsFile = CursorUtil.getColumnIndexOrThrow(_cursor, "isDiagnosticsFile");
      final int _cursorIndexOfIsImageFile = CursorUtil.getColumnIndexOrThrow(_cursor, "isImageFile");
      final int _cursorIndexOfSyncFailedCounter = CursorUtil.getColumnIndexOrThrow(_cursor, "syncFailedCounter");
      final List<AttachmentEntity> _result = new ArrayList<AttachmentEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AttachmentEntity _item;
        final int _tmpFeedbackRowId;
        _tmpFeedbackRowId = _cursor.getInt(_cursorIndexOfFeedbackRowId);
        // The entity is built from feedbackRowId alone; every other column is applied through
        // setters afterwards.
        _item = new AttachmentEntity(_tmpFeedbackRowId);
        final int _tmpRowId;
        _tmpRowId = _cursor.getInt(_cursorIndexOfRowId);
        _item.setRowId(_tmpRowId);
        final String _tmpFileUri;
        if (_cursor.isNull(_cursorIndexOfFileUri)) {
          _tmpFileUri = null;
        } else {
          _tmpFileUri = _cursor.getString(_cursorIndexOfFileUri);
        }
        _item.setFileUri(_tmpFileUri);
        final boolean _tmpIsLogFile;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsLogFile);
        // Any non-zero stored value reads as true, the inverse of the 1/0 encoding used on write.
        _tmpIsLogFile = _tmp != 0;
        _item.setLogFile(_tmpIsLogFile);
        final boolean _tmpIsDiagnosticsFile;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsDiagnosticsFile);
        _tmpIsDiagnosticsFile = _tmp_1 != 0;
        _item.setDiagnosticsFile(_tmpIsDiagnosticsFile);
        final boolean _tmpIsImageFile;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsImageFile);
        _tmpIsImageFile = _tmp_2 != 0;
        _item.setImageFile(_tmpIsImageFile);
        final int _tmpSyncFailedCounter;
        _tmpSyncFailedCounter = _cursor.getInt(_cursorIndexOfSyncFailedCounter);
        _item.setSyncFailedCounter(_tmpSyncFailedCounter);
        _result.add(_item);
      }
      // Returns an empty list, never null, when the feedback record has no attachments.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Object getFileUrisForFeedbackRowIds(final List<Integer> feedbackRowIds,
      final Continuation<? super List<String>> continuation) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The IN list is built per call with one placeholder per id; for ids [4, 7] the SQL ends in IN
    // (?,?) with 4 bound at index 1 and 7 at index 2.
    _stringBuilder.append("SELECT fileUri FROM AttachmentEntity WHERE feedbackRowId IN (");
    final int _inputSize = feedbackRowIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Integer _item : feedbackRowIds) {
      // A null id is bound as SQL NULL, which under SQL comparison rules never equals any
      // feedbackRowId, so it matches no row.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag runs the query without a transaction. The cancellation signal lets a
    // cancelled coroutine abort the query, and the statement is released only after the cursor is
    // read inside the callable.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _item;
            // Column 0 is fileUri, the only selected column; NULL URIs are kept in the result as
            // null entries.
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getString(0);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteByFeedbackRowIds(final List<Integer> feedbackRowIds,
      final Continuation<? super Unit> continuation) {
    // The true flag asks Room to run the callable as a transaction. Unlike the read above, the SQL
    // is built and compiled inside the callable, and the compiled statement is not pooled.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM AttachmentEntity WHERE feedbackRowId IN (");
        final int _inputSize = feedbackRowIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (Integer _item : feedbackRowIds) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, _item);
          }
          _argIndex++;
        }
        // This explicit transaction is nested inside the one Room opened for the callable, so its
        // rollback on failure covers the whole delete.
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // No type converters are needed because every column maps directly to an int, a string or a
  // boolean.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
