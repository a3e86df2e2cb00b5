/*
 * Implements HerbDao over a Room database: it writes herbs to the herb table with INSERT OR
 * REPLACE inside a transaction, clears the table with one shared DELETE statement, and reads herbs
 * back as LiveData. Writes go through an EntityInsertionAdapter that binds Herb's seven columns in
 * a fixed order. Each read builds a ComputableLiveData whose compute() runs the query on the
 * database's query executor. On its first compute, each LiveData adds a weak InvalidationTracker
 * observer on the herb table, so a committed insertHerbs or deleteAll makes it run the query again
 * and emit a new result. The query object for a read is released only when that LiveData wrapper
 * is finalized.
 */
package com.alvetor.gyorgytea.db;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.alvetor.gyorgytea.bo.Herb;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * "unchecked" covers the raw EntityInsertionAdapter field and the raw new ArrayList calls below.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class HerbDao_Impl implements HerbDao {
    // Shared by every statement and query in this class; its transactions and invalidation tracker
    // are what link writes here to refreshes of the LiveData reads.
    private final RoomDatabase db;

    // Built once in the constructor with the herb insert SQL and binding, and reused by every
    // insertHerbs call.
    private final EntityInsertionAdapter insertionAdapterOfHerb;

    // One compiled DELETE reused across calls; each acquire() must be matched by a release() or
    // the statement stays checked out.
    private final SharedSQLiteStatement preparedStmtOfDeleteAll;

    // Only sets up the insert adapter and the delete statement; nothing is read or written until a
    // method is called.
    public HerbDao_Impl(RoomDatabase _db) {
        this.db = _db;
        this.insertionAdapterOfHerb = new EntityInsertionAdapter<Herb>(_db) {
            public String createQuery() {
                // With OR REPLACE, a row that would break a unique or primary-key constraint, for
                // example a herb already stored under the same id, is replaced instead of making
                // the insert fail.
                return "INSERT OR REPLACE INTO `herb`(`id`,`name`,`name_foreign`,`description`,`img_url`,`webshop_url`,`type`) VALUES (?,?,?,?,?,?,?)";
            }

            // Placeholder numbers must follow the column list above: 1 id, 2 name, 3 name_foreign,
            // 4 description, 5 img_url, 6 webshop_url, 7 type. bindString cannot take null, so
            // each string is checked first and bound as SQL NULL when missing.
            public void bind(SupportSQLiteStatement stmt, Herb value) {
                // id is read as a public field, while every other column goes through a getter.
                if (value.id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.id);
                }
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }
                if (value.getNameForeign() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getNameForeign());
                }
                if (value.getDescription() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getDescription());
                }
                if (value.getImageUrl() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getImageUrl());
                }
                if (value.getWebshopUrl() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getWebshopUrl());
                }
                // type is a primitive number, so it needs no null check and is widened to long for
                // binding.
                stmt.bindLong(7, value.getType());
            }
        };
        this.preparedStmtOfDeleteAll = new SharedSQLiteStatement(_db) {
            public String createQuery() {
                // Has no WHERE clause, so it removes every herb row.
                return "DELETE FROM herb";
            }
        };
    }

    // All herbs in the list are written in one transaction, so either every row lands or none
    // does. An empty list opens and commits a transaction that changes nothing.
    public void insertHerbs(List<Herb> herbs) {
        this.db.beginTransaction();
        try {
            // The adapter binds and runs its one compiled statement once per element of the list.
            this.insertionAdapterOfHerb.insert(herbs);
            this.db.setTransactionSuccessful();
        } finally {
            // If insert throws, setTransactionSuccessful is skipped, so this endTransaction rolls
            // back every row written so far.
            this.db.endTransaction();
        }
    }

    public void deleteAll() {
        // Acquired before the transaction opens and handed back in the finally block below.
        SupportSQLiteStatement stmt = this.preparedStmtOfDeleteAll.acquire();
        this.db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            // Runs after endTransaction, so the shared statement is returned even when the delete
            // throws.
            this.preparedStmtOfDeleteAll.release(stmt);
        }
    }

    // Each call makes a new LiveData with its own query object and its own observer. The table is
    // not read until the LiveData becomes active.
    public LiveData<List<Herb>> getAll() {
        final String _sql = "SELECT * FROM herb";
        // The query has no arguments, so the argument count is 0 and nothing is bound.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // compute() runs on the query executor, so the cursor is never read on the thread that
        // calls getAll.
        return new ComputableLiveData<List<Herb>>(this.db.getQueryExecutor()) {
            // Kept as a field so the weakly held observer stays reachable as long as this LiveData
            // does.
            private InvalidationTracker.Observer observer;

            protected List<Herb> compute() {
                // Registers only on the first compute; later recomputes reuse the same observer.
                if (observer == null) {
                    observer = new InvalidationTracker.Observer("herb") {
                        public void onInvalidated(Set<String> tables) {
                            // Marks the LiveData stale and schedules compute() again, for example
                            // after insertHerbs commits a new row.
                            invalidate();
                        }
                    };
                    // The tracker holds the observer weakly, so it does not keep this LiveData
                    // alive on its own.
                    db.getInvalidationTracker().addWeakObserver(observer);
                }
                Cursor _cursor = db.query(_statement);
                try {
                    // Columns are found by name once per query, so their order in the table does
                    // not matter; a missing column makes getColumnIndexOrThrow throw
                    // IllegalArgumentException.
                    int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
                    int _cursorIndexOfNameForeign = _cursor.getColumnIndexOrThrow("name_foreign");
                    int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
                    int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("img_url");
                    int _cursorIndexOfWebshopUrl = _cursor.getColumnIndexOrThrow("webshop_url");
                    int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
                    // Sized to the row count up front. An empty table gives an empty list, never
                    // null.
                    List<Herb> _result = new ArrayList(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        Herb _item;
                        _item = new Herb();
                        _item.id = _cursor.getString(_cursorIndexOfId);
                        _item.setName(_cursor.getString(_cursorIndexOfName));
                        _item.setNameForeign(_cursor.getString(_cursorIndexOfNameForeign));
                        _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
                        _item.setImageUrl(_cursor.getString(_cursorIndexOfImageUrl));
                        _item.setWebshopUrl(_cursor.getString(_cursorIndexOfWebshopUrl));
                        _item.setType(_cursor.getInt(_cursorIndexOfType));
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed on every path, including when a getter throws partway
                    // through the rows.
                    _cursor.close();
                }
            }

            // The query object outlives each compute() and is given back only when this wrapper is
            // garbage-collected.
            protected void finalize() {
                _statement.release();
            }
        }
                .getLiveData();
    }

    // Emits null while no herb has this id.
    public LiveData<Herb> getById(String herbId) {
        // The id is bound once here, so every recompute of this LiveData looks up the same herb.
        final String _sql = "SELECT * FROM herb WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // A null herbId binds NULL, and "id = NULL" is never true in SQL, so that LiveData only
        // ever emits null.
        if (herbId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, herbId);
        }
        return new ComputableLiveData<Herb>(db.getQueryExecutor()) {
            private InvalidationTracker.Observer observer;

            protected Herb compute() {
                if (observer == null) {
                    observer = new InvalidationTracker.Observer("herb") {
                        public void onInvalidated(Set<String> tables) {
                            invalidate();
                        }
                    };
                    db.getInvalidationTracker().addWeakObserver(observer);
                }
                Cursor _cursor = db.query(_statement);
                try {
                    int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
                    int _cursorIndexOfNameForeign = _cursor.getColumnIndexOrThrow("name_foreign");
                    int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
                    int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("img_url");
                    int _cursorIndexOfWebshopUrl = _cursor.getColumnIndexOrThrow("webshop_url");
                    int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
                    Herb _result;
                    // Only the first row is read; any further matching rows are ignored.
                    if (_cursor.moveToFirst()) {
                        _result = new Herb();
                        _result.id = _cursor.getString(_cursorIndexOfId);
                        _result.setName(_cursor.getString(_cursorIndexOfName));
                        _result.setNameForeign(_cursor.getString(_cursorIndexOfNameForeign));
                        _result.setDescription(_cursor.getString(_cursorIndexOfDescription));
                        _result.setImageUrl(_cursor.getString(_cursorIndexOfImageUrl));
                        _result.setWebshopUrl(_cursor.getString(_cursorIndexOfWebshopUrl));
                        _result.setType(_cursor.getInt(_cursorIndexOfType));
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            protected void finalize() {
                _statement.release();
            }
        }
            .getLiveData();
    }

    // One placeholder per id. An empty list gives "IN ()", which matches no rows.
    public LiveData<List<Herb>> getByIdList(List<String> herbIdList) {
        // The SQL text is built per call because the placeholder count depends on the list: three
        // ids give "SELECT * FROM herb WHERE id IN (?,?,?)".
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM herb WHERE id IN (");
        // A null list throws NullPointerException here, before any query is built.
        final int _inputSize = herbIdList.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize);
        // SQLite argument indexes start at 1, in the same order as the placeholders.
        int _argIndex = 1;
        for (String _id : herbIdList) {
            if (_id == null) {
                // A null entry binds NULL, which IN never matches, so it adds no row.
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _id);
            }
            _argIndex++;
        }
        // The ids were bound above, so changing herbIdList after this call does not change what
        // the LiveData loads.
        return new ComputableLiveData<List<Herb>>(db.getQueryExecutor()) {
            private InvalidationTracker.Observer observer;

            protected List<Herb> compute() {
                if (observer == null) {
                    observer = new InvalidationTracker.Observer("herb") {
                        public void onInvalidated(Set<String> tables) {
                            invalidate();
                        }
                    };
                    db.getInvalidationTracker().addWeakObserver(observer);
                }
                Cursor _cursor = db.query(_statement);
                try {
                    int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
                    int _cursorIndexOfNameForeign = _cursor.getColumnIndexOrThrow("name_foreign");
                    int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
                    int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("img_url");
                    int _cursorIndexOfWebshopUrl = _cursor.getColumnIndexOrThrow("webshop_url");
                    int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
                    // Rows come back in the order SQLite returns them, not in the order of
                    // herbIdList. An id listed twice still yields its herb only once.
                    List<Herb> _result = new ArrayList(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        Herb _item;
                        _item = new Herb();
                        _item.id = _cursor.getString(_cursorIndexOfId);
                        _item.setName(_cursor.getString(_cursorIndexOfName));
                        _item.setNameForeign(_cursor.getString(_cursorIndexOfNameForeign));
                        _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
                        _item.setImageUrl(_cursor.getString(_cursorIndexOfImageUrl));
                        _item.setWebshopUrl(_cursor.getString(_cursorIndexOfWebshopUrl));
                        _item.setType(_cursor.getInt(_cursorIndexOfType));
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            protected void finalize() {
                _statement.release();
            }
        }
            .getLiveData();
    }
}
