/*
 * Implements BotDao on a Room database by reading rows of the bot table for a list of channel ids.
 * Each query is built at call time as "WHERE CHID IN (?,?,...)" with one placeholder per id, and
 * the ids are bound in list order. Rows are mapped into results, then the cursor is closed and the
 * statement released. The photo-id query has a coroutine form that can be cancelled. The blocking
 * methods first assert they are not inside a suspending transaction.
 */
package com.zoho.cliq.chatclient.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import com.zoho.cliq.chatclient.database.entities.BotEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

@SuppressWarnings(value = "unchecked")
public final class BotDao_Impl implements BotDao {
    /**
     * Database that every query of this DAO runs against.
     */
    private final RoomDatabase db;

    public BotDao_Impl(RoomDatabase db) {
        this.db = db;
    }
    /**
     * Suspending form of getBotPhotoIds. The statement is prepared on the caller's thread, but the
     * query runs inside CoroutinesRoom.execute, which can be cancelled through the signal and
     * resumes the continuation with the list.
     */
    @Override
    public Object getBotPhotoIdsInSus(final List<String> chIds,
            final Continuation<? super List<BotEntity>> continuation) {
        final StringBuilder stringBuilder = StringUtil.newStringBuilder();
        stringBuilder.append("SELECT ID,CHID,PHOTOID FROM bot WHERE CHID IN (");
        final int _inputSize = chIds.size();
        // Writes one "?" per id, comma separated. For ["a","b"] the SQL ends "IN (?,?)" and
        // _argCount is 2, while an empty list leaves the parentheses empty.
        StringUtil.appendPlaceholders(stringBuilder, _inputSize);
        stringBuilder.append(")");
        final String _sql = stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        // SQLite bind indexes start at 1. A null id binds SQL NULL, which no CHID matches under
        // IN.
        int _argIndex = 1;
        for (String _item : chIds) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex ++;
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // The false argument means the query is not wrapped in a transaction.
        return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<BotEntity>>() {
            @Override
            public List<BotEntity> call() throws Exception {
                // Columns are read by position, so 0, 1 and 2 must stay in the order ID, CHID,
                // PHOTOID of the SELECT.
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    final List<BotEntity> _result = new ArrayList<BotEntity>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final String _tmpId;
                        if (_cursor.isNull(0)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(0);
                        }
                        final String _tmpChid;
                        if (_cursor.isNull(1)) {
                            _tmpChid = null;
                        } else {
                            _tmpChid = _cursor.getString(1);
                        }
                        final String _tmpPhotoId;
                        if (_cursor.isNull(2)) {
                            _tmpPhotoId = null;
                        } else {
                            _tmpPhotoId = _cursor.getString(2);
                        }
                        // Only the id, channel id and photo id are filled, and every other
                        // BotEntity field is passed null, so callers can rely on just these three.
                        _result.add(new BotEntity(_tmpId,null,_tmpChid,null,null,null,null,null,null,null,null,_tmpPhotoId,null,null,null,null,null,null,null,null));
                    }
                    return _result;
                } finally {
                    // Releasing in finally returns the pooled RoomSQLiteQuery even when mapping
                    // throws.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public List<BotEntity> getBotPhotoIds(final List<String> chIds) {
        final StringBuilder stringBuilder = StringUtil.newStringBuilder();
        stringBuilder.append("SELECT ID,CHID,PHOTOID FROM bot WHERE CHID IN (");
        final int _inputSize = chIds.size();
        StringUtil.appendPlaceholders(stringBuilder, _inputSize);
        stringBuilder.append(")");
        final String _sql = stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (String _item : chIds) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex ++;
        }
        // Guards against running this blocking query inside a suspending transaction.
        db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            final List<BotEntity> _result = new ArrayList<BotEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final String _tmpId;
                if (_cursor.isNull(0)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(0);
                }
                final String _tmpChid;
                if (_cursor.isNull(1)) {
                    _tmpChid = null;
                } else {
                    _tmpChid = _cursor.getString(1);
                }
                final String _tmpPhotoId;
                if (_cursor.isNull(2)) {
                    _tmpPhotoId = null;
                } else {
                    _tmpPhotoId = _cursor.getString(2);
                }
                _result.add(new BotEntity(_tmpId,null,_tmpChid,null,null,null,null,null,null,null,null,_tmpPhotoId,null,null,null,null,null,null,null,null));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Maps each matching CHID to its TYPE, keeping keys in the order rows come back.
     */
    @Override
    public Map<String, Integer> getBotTypes(final List<String> chIds) {
        final StringBuilder stringBuilder = StringUtil.newStringBuilder();
        stringBuilder.append("SELECT CHID,TYPE FROM bot WHERE CHID IN (");
        final int _inputSize = chIds.size();
        StringUtil.appendPlaceholders(stringBuilder, _inputSize);
        stringBuilder.append(")");
        final String _sql = stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (String _item : chIds) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex ++;
        }
        db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            // Columns are found by name here, so a missing CHID or TYPE column throws instead of
            // reading a wrong index.
            final int _cursorIndexOfChid = CursorUtil.getColumnIndexOrThrow(_cursor, "CHID");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "TYPE");
            final Map<String, Integer> _result = new LinkedHashMap<String, Integer>();
            while(_cursor.moveToNext()) {
                final String _tmpKey;
                if (_cursor.isNull(_cursorIndexOfChid)) {
                    _tmpKey = null;
                } else {
                    _tmpKey = _cursor.getString(_cursorIndexOfChid);
                }
                Integer _tmpValue;
                // A null TYPE is put unconditionally, while a non-null TYPE is added only if the
                // key is absent. So rows (c1,3),(c1,5) keep 3, but rows (c1,3),(c1,NULL) end with
                // null.
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmpValue = null;
                } else {
                    if (_cursor.isNull(_cursorIndexOfType)) {
                        _tmpValue = null;
                    } else {
                        _tmpValue = _cursor.getInt(_cursorIndexOfType);
                    }
                    if (!_result.containsKey(_tmpKey)) {
                        _result.put(_tmpKey, _tmpValue);
                    }
                    continue;
                }
                _result.put(_tmpKey, _tmpValue);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * No type converters are listed, since every column read is a plain string or integer.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
