/*
 * Stores and reads user records in the AppticsUserInfo SQLite table through the Room library,
 * exposing each operation as a Kotlin suspend function that takes a Continuation and returns
 * either its result or a suspension marker. The constructor builds four reusable write helpers
 * from the shared RoomDatabase: an insert-or-replace, an update keyed on rowId, and two statements
 * that change every row; the write methods run these inside a transaction. Each of the four
 * lookups binds its arguments into a pooled query, turns at most the first row into a new
 * AppticsUserInfo, and returns null when no row matches. Column order in the insert and update SQL
 * must match the bind positions used by their bind methods.
 */
package com.zoho.apptics.core.user;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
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

/**
 * Implements UserDao over one RoomDatabase; besides the database it holds only the helpers built
 * once in the constructor, and every method reaches the table through them or through a per-call
 * query.
 */
public final class UserDao_Impl implements UserDao {
    /**
     * Database that every query and transaction here goes through; each helper also receives it so
     * its SQL is prepared against the same connection pool.
     */
    private final RoomDatabase __db;
    /**
     * Writes a whole AppticsUserInfo row with INSERT OR REPLACE; only insert uses it.
     */
    private final EntityInsertionAdapter<AppticsUserInfo> __insertionAdapterOfAppticsUserInfo;
    /**
     * Rewrites every column of the row whose rowId equals the entity's; only update uses it.
     */
    private final EntityDeletionOrUpdateAdapter<AppticsUserInfo> __updateAdapterOfAppticsUserInfo;
    /**
     * One prepared statement, reused across calls, that sets isCurrent to 0 on every row.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateIsCurrentToFalse;
    /**
     * One prepared statement, reused across calls, that blanks three id columns on every row; the
     * query text below names them.
     */
    private final SharedSQLiteStatement __preparedStmtOfResetUsers;

    /**
     * Builds every write helper once so that each later call reuses the same objects instead of
     * creating new ones.
     */
    public UserDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfAppticsUserInfo = new EntityInsertionAdapter<AppticsUserInfo>(__db) { // from class: com.zoho.apptics.core.user.UserDao_Impl.1
            @Override // androidx.room.EntityInsertionAdapter
            protected String createQuery() {
                // If the new row collides with an existing one on a unique or primary key
                // constraint, OR REPLACE makes SQLite delete the old row and insert this one.
                // nullif(?, 0) turns a bound rowId of 0 into NULL, so an entity whose rowId is
                // still 0 is written without an explicit key value; if rowId is the table's
                // integer primary key, SQLite then assigns one. For example, rowId 0 is written as
                // NULL, while rowId 7 is written as 7 and in that case replaces any row already
                // keyed 7.
                return "INSERT OR REPLACE INTO `AppticsUserInfo` (`userId`,`appVersionId`,`isCurrent`,`rowId`,`appticsUserId`,`orgId`,`appticsOrgId`,`fromOldSDK`,`isCustomerTracked`,`userProperties`,`dc`) VALUES (?,?,?,nullif(?, 0),?,?,?,?,?,?,?)";
            }

            @Override // androidx.room.EntityInsertionAdapter
            protected void bind(SupportSQLiteStatement statement, AppticsUserInfo value) {
                // Each nullable String is checked first because the platform's bindString rejects
                // null; an absent value is stored as SQL NULL instead.
                if (value.getUserId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getUserId());
                }
                if (value.getAppVersionId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getAppVersionId());
                }
                statement.bindLong(3, value.isCurrent() ? 1L : 0L);
                // rowId is bound unchanged; turning 0 into NULL is left to the nullif in the SQL.
                statement.bindLong(4, value.getRowId());
                if (value.getAppticsUserId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getAppticsUserId());
                }
                if (value.getOrgId() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getOrgId());
                }
                if (value.getAppticsOrgId() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getAppticsOrgId());
                }
                statement.bindLong(8, value.getFromOldSDK() ? 1L : 0L);
                statement.bindLong(9, value.isCustomerTracked() ? 1L : 0L);
                if (value.getUserProperties() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getUserProperties());
                }
                if (value.getDc() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.getDc());
                }
            }
        };
        this.__updateAdapterOfAppticsUserInfo = new EntityDeletionOrUpdateAdapter<AppticsUserInfo>(__db) { // from class: com.zoho.apptics.core.user.UserDao_Impl.2
            @Override // androidx.room.EntityDeletionOrUpdateAdapter
            protected String createQuery() {
                // OR ABORT makes a constraint violation fail this statement and undo its change
                // with an exception, rather than deleting another row as the insert would.
                // Placeholders 1 to 11 set every column, rowId included, and placeholder 12 picks
                // the row; if no row has that rowId, nothing is written and no error is raised.
                return "UPDATE OR ABORT `AppticsUserInfo` SET `userId` = ?,`appVersionId` = ?,`isCurrent` = ?,`rowId` = ?,`appticsUserId` = ?,`orgId` = ?,`appticsOrgId` = ?,`fromOldSDK` = ?,`isCustomerTracked` = ?,`userProperties` = ?,`dc` = ? WHERE `rowId` = ?";
            }

            @Override // androidx.room.EntityDeletionOrUpdateAdapter
            protected void bind(SupportSQLiteStatement statement, AppticsUserInfo value) {
                if (value.getUserId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getUserId());
                }
                if (value.getAppVersionId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getAppVersionId());
                }
                statement.bindLong(3, value.isCurrent() ? 1L : 0L);
                statement.bindLong(4, value.getRowId());
                if (value.getAppticsUserId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getAppticsUserId());
                }
                if (value.getOrgId() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getOrgId());
                }
                if (value.getAppticsOrgId() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getAppticsOrgId());
                }
                statement.bindLong(8, value.getFromOldSDK() ? 1L : 0L);
                statement.bindLong(9, value.isCustomerTracked() ? 1L : 0L);
                if (value.getUserProperties() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getUserProperties());
                }
                if (value.getDc() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.getDc());
                }
                // Position 12 feeds the WHERE clause with the entity's own rowId, so the row
                // changed is the one whose key equals the entity's current rowId.
                statement.bindLong(12, value.getRowId());
            }
        };
        this.__preparedStmtOfUpdateIsCurrentToFalse = new SharedSQLiteStatement(__db) { // from class: com.zoho.apptics.core.user.UserDao_Impl.3
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // Has no WHERE clause: after it runs no row has isCurrent = 1 until a later write
                // sets one, and getCurrentUser returns null in between.
                return "UPDATE AppticsUserInfo SET isCurrent = 0";
            }
        };
        this.__preparedStmtOfResetUsers = new SharedSQLiteStatement(__db) { // from class: com.zoho.apptics.core.user.UserDao_Impl.4
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // Writes empty strings, not NULL, into appticsUserId, appticsOrgId and
                // appVersionId on every row, keeping userId, orgId, dc, rowId and the flags.
                // Afterward getUserWithId still finds each user by its triple, while
                // getUserWithAppticsId with an empty string matches every reset row.
                return "UPDATE AppticsUserInfo SET appticsUserId = '', appticsOrgId = '', appVersionId = ''";
            }
        };
    }

    @Override // com.zoho.apptics.core.user.UserDao
    public Object insert(final AppticsUserInfo user, Continuation<? super Long> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Long>() { // from class: com.zoho.apptics.core.user.UserDao_Impl.5
            @Override // java.util.concurrent.Callable
            public Long call() throws Exception {
                // The transaction opens before the write and ends in finally: if insertAndReturnId
                // throws, setTransactionSuccessful is skipped and endTransaction rolls the insert
                // back.
                UserDao_Impl.this.__db.beginTransaction();
                try {
                    // Because of OR REPLACE this id belongs to the newly written row, even when an
                    // older conflicting row was removed to make room for it.
                    long insertResult = UserDao_Impl.this.__insertionAdapterOfAppticsUserInfo.insertAndReturnId(user);
                    UserDao_Impl.this.__db.setTransactionSuccessful();
                    return Long.valueOf(insertResult);
                } finally {
                    UserDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override // com.zoho.apptics.core.user.UserDao
    public Object update(final AppticsUserInfo user, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() { // from class: com.zoho.apptics.core.user.UserDao_Impl.6
            @Override // java.util.concurrent.Callable
            public Unit call() throws Exception {
                UserDao_Impl.this.__db.beginTransaction();
                try {
                    // handle binds the entity into the update statement and runs it once within
                    // the transaction opened just above.
                    UserDao_Impl.this.__updateAdapterOfAppticsUserInfo.handle(user);
                    UserDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    UserDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override // com.zoho.apptics.core.user.UserDao
    public Object updateIsCurrentToFalse(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() { // from class: com.zoho.apptics.core.user.UserDao_Impl.7
            @Override // java.util.concurrent.Callable
            public Unit call() throws Exception {
                // The shared statement is acquired before the transaction begins and released in
                // the outer finally after the transaction has ended, so it is returned for reuse
                // even when the update throws.
                SupportSQLiteStatement _stmt = UserDao_Impl.this.__preparedStmtOfUpdateIsCurrentToFalse.acquire();
                try {
                    UserDao_Impl.this.__db.beginTransaction();
                    try {
                        // The number of rows changed is returned by executeUpdateDelete but not
                        // used.
                        _stmt.executeUpdateDelete();
                        UserDao_Impl.this.__db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        UserDao_Impl.this.__db.endTransaction();
                    }
                } finally {
                    UserDao_Impl.this.__preparedStmtOfUpdateIsCurrentToFalse.release(_stmt);
                }
            }
        }, continuation);
    }

    @Override // com.zoho.apptics.core.user.UserDao
    public Object resetUsers(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() { // from class: com.zoho.apptics.core.user.UserDao_Impl.8
            @Override // java.util.concurrent.Callable
            public Unit call() throws Exception {
                // Must be paired with the release in the outer finally; skipping it would keep the
                // shared statement from being handed out again.
                SupportSQLiteStatement _stmt = UserDao_Impl.this.__preparedStmtOfResetUsers.acquire();
                try {
                    UserDao_Impl.this.__db.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        UserDao_Impl.this.__db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        UserDao_Impl.this.__db.endTransaction();
                    }
                } finally {
                    UserDao_Impl.this.__preparedStmtOfResetUsers.release(_stmt);
                }
            }
        }, continuation);
    }

    @Override // com.zoho.apptics.core.user.UserDao
    public Object updateUserAndUpdateIsCurrent(final AppticsUserInfo appticsUserInfo, Continuation<? super Unit> continuation) {
        // Whatever database work that default body performs through this instance runs in one
        // transaction and is rolled back as a whole if it throws; the lambda's argument is the
        // continuation withTransaction supplies.
        return RoomDatabaseKt.withTransaction(this.__db,
                it -> UserDao.DefaultImpls.updateUserAndUpdateIsCurrent(this, appticsUserInfo, it),
                continuation);
    }

    @Override // com.zoho.apptics.core.user.UserDao
    public Object getUserWithId(final String id, final String orgId, final String dc, Continuation<? super AppticsUserInfo> continuation) {
        // Takes a query object from Room's shared pool with room for three arguments; the finally
        // block in the callable returns it once the cursor is closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM AppticsUserInfo WHERE userId = ? AND orgId = ? AND dc = ?", 3);
        if (id == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, id);
        }
        if (orgId == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, orgId);
        }
        if (dc == null) {
            _statement.bindNull(3);
        } else {
            _statement.bindString(3, dc);
        }
        // The signal is handed to CoroutinesRoom.execute, which can trigger it when the calling
        // coroutine is cancelled.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // false marks this as a read, so it runs without a transaction.
        return CoroutinesRoom.execute(this.__db, false, _cancellationSignal, new Callable<AppticsUserInfo>() { // from class: com.zoho.apptics.core.user.UserDao_Impl.9
            @Override // java.util.concurrent.Callable
            public AppticsUserInfo call() throws Exception {
                AppticsUserInfo _result;
                String string;
                String string2;
                String string3;
                String string4;
                String string5;
                // The false and null arguments mean the cursor is not copied first and no
                // cancellation signal is passed to this query.
                Cursor _cursor = DBUtil.query(UserDao_Impl.this.__db, _statement, false, null);
                try {
                    // Column positions are looked up by name once before reading;
                    // getColumnIndexOrThrow throws if the result lacks a column, so a table
                    // missing one of these fails here instead of reading the wrong column.
                    int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
                    int _cursorIndexOfAppVersionId = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersionId");
                    int _cursorIndexOfIsCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "isCurrent");
                    int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "rowId");
                    int _cursorIndexOfAppticsUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "appticsUserId");
                    int _cursorIndexOfOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "orgId");
                    int _cursorIndexOfAppticsOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "appticsOrgId");
                    int _cursorIndexOfFromOldSDK = CursorUtil.getColumnIndexOrThrow(_cursor, "fromOldSDK");
                    int _cursorIndexOfIsCustomerTracked = CursorUtil.getColumnIndexOrThrow(_cursor, "isCustomerTracked");
                    int _cursorIndexOfUserProperties = CursorUtil.getColumnIndexOrThrow(_cursor, "userProperties");
                    int _cursorIndexOfDc = CursorUtil.getColumnIndexOrThrow(_cursor, "dc");
                    // Only the first row is read even if several match, and an empty cursor sends
                    // control to the else branch below.
                    if (_cursor.moveToFirst()) {
                        String _tmpUserId = _cursor.isNull(_cursorIndexOfUserId) ? null : _cursor.getString(_cursorIndexOfUserId);
                        String _tmpAppVersionId = _cursor.isNull(_cursorIndexOfAppVersionId) ? null : _cursor.getString(_cursorIndexOfAppVersionId);
                        // userId, appVersionId and isCurrent go through the constructor, the
                        // remaining columns through setters; an INTEGER flag of 0 becomes false
                        // and any other value, such as 1, becomes true.
                        _result = new AppticsUserInfo(_tmpUserId, _tmpAppVersionId, _cursor.getInt(_cursorIndexOfIsCurrent) != 0);
                        _result.setRowId(_cursor.getInt(_cursorIndexOfRowId));
                        if (_cursor.isNull(_cursorIndexOfAppticsUserId)) {
                            string = null;
                        } else {
                            string = _cursor.getString(_cursorIndexOfAppticsUserId);
                        }
                        _result.setAppticsUserId(string);
                        if (_cursor.isNull(_cursorIndexOfOrgId)) {
                            string2 = null;
                        } else {
                            string2 = _cursor.getString(_cursorIndexOfOrgId);
                        }
                        _result.setOrgId(string2);
                        if (_cursor.isNull(_cursorIndexOfAppticsOrgId)) {
                            string3 = null;
                        } else {
                            string3 = _cursor.getString(_cursorIndexOfAppticsOrgId);
                        }
                        _result.setAppticsOrgId(string3);
                        // Because z is always true, the ternary two lines below gives the same
                        // result as isCustomerTracked != 0: 0 yields false and 1 yields true.
                        boolean z = true;
                        _result.setFromOldSDK(_cursor.getInt(_cursorIndexOfFromOldSDK) != 0);
                        _result.setCustomerTracked(_cursor.getInt(_cursorIndexOfIsCustomerTracked) == 0 ? false : z);
                        if (_cursor.isNull(_cursorIndexOfUserProperties)) {
                            string4 = null;
                        } else {
                            string4 = _cursor.getString(_cursorIndexOfUserProperties);
                        }
                        _result.setUserProperties(string4);
                        if (_cursor.isNull(_cursorIndexOfDc)) {
                            string5 = null;
                        } else {
                            string5 = _cursor.getString(_cursorIndexOfDc);
                        }
                        _result.setDc(string5);
                    } else {
                        // No matching row: the callable returns null, which the suspend caller
                        // receives as a null AppticsUserInfo.
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Closes the cursor, then returns the pooled query; both run even when reading
                    // throws, and the query object must not be touched after release.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override // com.zoho.apptics.core.user.UserDao
    public Object getUserWithAppticsId(final String appticsUserId, Continuation<? super AppticsUserInfo> continuation) {
        // A null argument binds NULL, which = never matches, so the lookup returns null.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM AppticsUserInfo WHERE appticsUserId = ?", 1);
        if (appticsUserId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, appticsUserId);
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.__db, false, _cancellationSignal, new Callable<AppticsUserInfo>() { // from class: com.zoho.apptics.core.user.UserDao_Impl.10
            @Override // java.util.concurrent.Callable
            public AppticsUserInfo call() throws Exception {
                AppticsUserInfo _result;
                String string;
                String string2;
                String string3;
                String string4;
                String string5;
                // Rows are read exactly as in getUserWithId; a column change must be repeated in
                // all four lookups.
                Cursor _cursor = DBUtil.query(UserDao_Impl.this.__db, _statement, false, null);
                try {
                    int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
                    int _cursorIndexOfAppVersionId = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersionId");
                    int _cursorIndexOfIsCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "isCurrent");
                    int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "rowId");
                    int _cursorIndexOfAppticsUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "appticsUserId");
                    int _cursorIndexOfOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "orgId");
                    int _cursorIndexOfAppticsOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "appticsOrgId");
                    int _cursorIndexOfFromOldSDK = CursorUtil.getColumnIndexOrThrow(_cursor, "fromOldSDK");
                    int _cursorIndexOfIsCustomerTracked = CursorUtil.getColumnIndexOrThrow(_cursor, "isCustomerTracked");
                    int _cursorIndexOfUserProperties = CursorUtil.getColumnIndexOrThrow(_cursor, "userProperties");
                    int _cursorIndexOfDc = CursorUtil.getColumnIndexOrThrow(_cursor, "dc");
                    // A second matching row, if any, is ignored.
                    if (_cursor.moveToFirst()) {
                        String _tmpUserId = _cursor.isNull(_cursorIndexOfUserId) ? null : _cursor.getString(_cursorIndexOfUserId);
                        String _tmpAppVersionId = _cursor.isNull(_cursorIndexOfAppVersionId) ? null : _cursor.getString(_cursorIndexOfAppVersionId);
                        _result = new AppticsUserInfo(_tmpUserId, _tmpAppVersionId, _cursor.getInt(_cursorIndexOfIsCurrent) != 0);
                        _result.setRowId(_cursor.getInt(_cursorIndexOfRowId));
                        if (_cursor.isNull(_cursorIndexOfAppticsUserId)) {
                            string = null;
                        } else {
                            string = _cursor.getString(_cursorIndexOfAppticsUserId);
                        }
                        _result.setAppticsUserId(string);
                        if (_cursor.isNull(_cursorIndexOfOrgId)) {
                            string2 = null;
                        } else {
                            string2 = _cursor.getString(_cursorIndexOfOrgId);
                        }
                        _result.setOrgId(string2);
                        if (_cursor.isNull(_cursorIndexOfAppticsOrgId)) {
                            string3 = null;
                        } else {
                            string3 = _cursor.getString(_cursorIndexOfAppticsOrgId);
                        }
                        _result.setAppticsOrgId(string3);
                        boolean z = true;
                        _result.setFromOldSDK(_cursor.getInt(_cursorIndexOfFromOldSDK) != 0);
                        // Any nonzero stored value gives true; only 0 gives false.
                        _result.setCustomerTracked(_cursor.getInt(_cursorIndexOfIsCustomerTracked) == 0 ? false : z);
                        if (_cursor.isNull(_cursorIndexOfUserProperties)) {
                            string4 = null;
                        } else {
                            string4 = _cursor.getString(_cursorIndexOfUserProperties);
                        }
                        _result.setUserProperties(string4);
                        if (_cursor.isNull(_cursorIndexOfDc)) {
                            string5 = null;
                        } else {
                            string5 = _cursor.getString(_cursorIndexOfDc);
                        }
                        _result.setDc(string5);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override // com.zoho.apptics.core.user.UserDao
    public Object getUserWithRowId(final int rowId, Continuation<? super AppticsUserInfo> continuation) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM AppticsUserInfo WHERE rowId = ?", 1);
        // The int argument is bound as a long, so its value reaches SQLite unchanged.
        _statement.bindLong(1, rowId);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.__db, false, _cancellationSignal, new Callable<AppticsUserInfo>() { // from class: com.zoho.apptics.core.user.UserDao_Impl.11
            @Override // java.util.concurrent.Callable
            public AppticsUserInfo call() throws Exception {
                AppticsUserInfo _result;
                String string;
                String string2;
                String string3;
                String string4;
                String string5;
                // A read outside any transaction; the pooled query and the cursor are both freed
                // in the finally block below.
                Cursor _cursor = DBUtil.query(UserDao_Impl.this.__db, _statement, false, null);
                try {
                    int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
                    int _cursorIndexOfAppVersionId = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersionId");
                    int _cursorIndexOfIsCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "isCurrent");
                    int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "rowId");
                    int _cursorIndexOfAppticsUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "appticsUserId");
                    int _cursorIndexOfOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "orgId");
                    int _cursorIndexOfAppticsOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "appticsOrgId");
                    int _cursorIndexOfFromOldSDK = CursorUtil.getColumnIndexOrThrow(_cursor, "fromOldSDK");
                    int _cursorIndexOfIsCustomerTracked = CursorUtil.getColumnIndexOrThrow(_cursor, "isCustomerTracked");
                    int _cursorIndexOfUserProperties = CursorUtil.getColumnIndexOrThrow(_cursor, "userProperties");
                    int _cursorIndexOfDc = CursorUtil.getColumnIndexOrThrow(_cursor, "dc");
                    // rowId matches at most one row if it is the table key; the single-row read
                    // here does not depend on that.
                    if (_cursor.moveToFirst()) {
                        String _tmpUserId = _cursor.isNull(_cursorIndexOfUserId) ? null : _cursor.getString(_cursorIndexOfUserId);
                        String _tmpAppVersionId = _cursor.isNull(_cursorIndexOfAppVersionId) ? null : _cursor.getString(_cursorIndexOfAppVersionId);
                        _result = new AppticsUserInfo(_tmpUserId, _tmpAppVersionId, _cursor.getInt(_cursorIndexOfIsCurrent) != 0);
                        _result.setRowId(_cursor.getInt(_cursorIndexOfRowId));
                        if (_cursor.isNull(_cursorIndexOfAppticsUserId)) {
                            string = null;
                        } else {
                            string = _cursor.getString(_cursorIndexOfAppticsUserId);
                        }
                        _result.setAppticsUserId(string);
                        if (_cursor.isNull(_cursorIndexOfOrgId)) {
                            string2 = null;
                        } else {
                            string2 = _cursor.getString(_cursorIndexOfOrgId);
                        }
                        _result.setOrgId(string2);
                        if (_cursor.isNull(_cursorIndexOfAppticsOrgId)) {
                            string3 = null;
                        } else {
                            string3 = _cursor.getString(_cursorIndexOfAppticsOrgId);
                        }
                        _result.setAppticsOrgId(string3);
                        boolean z = true;
                        _result.setFromOldSDK(_cursor.getInt(_cursorIndexOfFromOldSDK) != 0);
                        // Any nonzero stored value gives true; only 0 gives false.
                        _result.setCustomerTracked(_cursor.getInt(_cursorIndexOfIsCustomerTracked) == 0 ? false : z);
                        if (_cursor.isNull(_cursorIndexOfUserProperties)) {
                            string4 = null;
                        } else {
                            string4 = _cursor.getString(_cursorIndexOfUserProperties);
                        }
                        _result.setUserProperties(string4);
                        if (_cursor.isNull(_cursorIndexOfDc)) {
                            string5 = null;
                        } else {
                            string5 = _cursor.getString(_cursorIndexOfDc);
                        }
                        _result.setDc(string5);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override // com.zoho.apptics.core.user.UserDao
    public Object getCurrentUser(Continuation<? super AppticsUserInfo> continuation) {
        // Takes zero arguments, so nothing is bound before the query runs.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM AppticsUserInfo WHERE isCurrent = 1 LIMIT 1", 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.__db, false, _cancellationSignal, new Callable<AppticsUserInfo>() { // from class: com.zoho.apptics.core.user.UserDao_Impl.12
            @Override // java.util.concurrent.Callable
            public AppticsUserInfo call() throws Exception {
                AppticsUserInfo _result;
                String string;
                String string2;
                String string3;
                String string4;
                String string5;
                Cursor _cursor = DBUtil.query(UserDao_Impl.this.__db, _statement, false, null);
                try {
                    int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
                    int _cursorIndexOfAppVersionId = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersionId");
                    int _cursorIndexOfIsCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "isCurrent");
                    int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "rowId");
                    int _cursorIndexOfAppticsUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "appticsUserId");
                    int _cursorIndexOfOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "orgId");
                    int _cursorIndexOfAppticsOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "appticsOrgId");
                    int _cursorIndexOfFromOldSDK = CursorUtil.getColumnIndexOrThrow(_cursor, "fromOldSDK");
                    int _cursorIndexOfIsCustomerTracked = CursorUtil.getColumnIndexOrThrow(_cursor, "isCustomerTracked");
                    int _cursorIndexOfUserProperties = CursorUtil.getColumnIndexOrThrow(_cursor, "userProperties");
                    int _cursorIndexOfDc = CursorUtil.getColumnIndexOrThrow(_cursor, "dc");
                    // At most one row can be present because of LIMIT 1.
                    if (_cursor.moveToFirst()) {
                        String _tmpUserId = _cursor.isNull(_cursorIndexOfUserId) ? null : _cursor.getString(_cursorIndexOfUserId);
                        String _tmpAppVersionId = _cursor.isNull(_cursorIndexOfAppVersionId) ? null : _cursor.getString(_cursorIndexOfAppVersionId);
                        _result = new AppticsUserInfo(_tmpUserId, _tmpAppVersionId, _cursor.getInt(_cursorIndexOfIsCurrent) != 0);
                        _result.setRowId(_cursor.getInt(_cursorIndexOfRowId));
                        if (_cursor.isNull(_cursorIndexOfAppticsUserId)) {
                            string = null;
                        } else {
                            string = _cursor.getString(_cursorIndexOfAppticsUserId);
                        }
                        _result.setAppticsUserId(string);
                        if (_cursor.isNull(_cursorIndexOfOrgId)) {
                            string2 = null;
                        } else {
                            string2 = _cursor.getString(_cursorIndexOfOrgId);
                        }
                        _result.setOrgId(string2);
                        if (_cursor.isNull(_cursorIndexOfAppticsOrgId)) {
                            string3 = null;
                        } else {
                            string3 = _cursor.getString(_cursorIndexOfAppticsOrgId);
                        }
                        _result.setAppticsOrgId(string3);
                        boolean z = true;
                        _result.setFromOldSDK(_cursor.getInt(_cursorIndexOfFromOldSDK) != 0);
                        _result.setCustomerTracked(_cursor.getInt(_cursorIndexOfIsCustomerTracked) == 0 ? false : z);
                        if (_cursor.isNull(_cursorIndexOfUserProperties)) {
                            string4 = null;
                        } else {
                            string4 = _cursor.getString(_cursorIndexOfUserProperties);
                        }
                        _result.setUserProperties(string4);
                        if (_cursor.isNull(_cursorIndexOfDc)) {
                            string5 = null;
                        } else {
                            string5 = _cursor.getString(_cursorIndexOfDc);
                        }
                        _result.setDc(string5);
                    } else {
                        _result = null;
                    }
                    // Null here means no row currently has its flag set.
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Lists the type converter classes this DAO relies on; the list is empty because every column
     * is read and bound directly as a String, an int or a boolean stored as 0 or 1.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
