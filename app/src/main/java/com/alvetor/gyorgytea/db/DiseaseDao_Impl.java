/*
 * Stores and reads rows of the disease table. Writes follow the same pattern as the other tables:
 * INSERT OR REPLACE for a whole list inside one transaction, and a shared DELETE for clearing.
 * Every read returns LiveData built on ComputableLiveData, whose compute runs on the database's
 * query executor. The first compute registers an invalidation observer on the disease table. After
 * that, any insertDiseases or deleteAll re-runs the query and delivers a fresh result to active
 * observers.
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

import com.alvetor.gyorgytea.bo.Disease;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DiseaseDao_Impl implements DiseaseDao {
    private final RoomDatabase db;

    private final EntityInsertionAdapter insertionAdapterOfDisease;

    private final SharedSQLiteStatement preparedStmtOfDeleteAll;

    public DiseaseDao_Impl(RoomDatabase _db) {
        this.db = _db;
        this.insertionAdapterOfDisease = new EntityInsertionAdapter<Disease>(_db) {
            public String createQuery() {
                // OR REPLACE makes a disease whose key matches a stored row overwrite that row, so
                // reloading the list updates the rows instead of failing.
                return "INSERT OR REPLACE INTO `disease`(`id`,`name`,`description`) VALUES (?,?,?)";
            }

            // The id is a String here, so it is null-checked like the other columns. A null id is
            // stored as NULL.
            public void bind(SupportSQLiteStatement stmt, Disease value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }
                if (value.getDescription() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getDescription());
                }
            }
        };
        this.preparedStmtOfDeleteAll = new SharedSQLiteStatement(_db) {
            public String createQuery() {
                return "DELETE FROM disease";
            }
        };
    }

    public void insertDiseases(List<Disease> diseases) {
        // The list is inserted in one transaction. An exception partway through rolls back the
        // diseases already inserted in this call.
        this.db.beginTransaction();
        try {
            this.insertionAdapterOfDisease.insert(diseases);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    public void deleteAll() {
        // The delete runs in its own transaction. Its commit invalidates the disease table, so
        // each LiveData read from this DAO recomputes and usually emits an empty list.
        SupportSQLiteStatement stmt = this.preparedStmtOfDeleteAll.acquire();
        this.db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.preparedStmtOfDeleteAll.release(stmt);
        }
    }

    public LiveData<List<Disease>> getAll() {
        final String _sql = "SELECT * FROM disease";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The query runs on the database's query executor, not on the thread that called getAll.
        return new ComputableLiveData<List<Disease>>(this.db.getQueryExecutor()) {
            // The field keeps a strong reference to the observer. addWeakObserver holds it only
            // weakly, so without this field the observer could be collected and updates would
            // stop.
            private InvalidationTracker.Observer observer;

            protected List<Disease> compute() {
                // The observer is registered only on the first compute. Later recomputes reuse it,
                // so repeated invalidations do not stack up observers.
                if (observer == null) {
                    observer = new InvalidationTracker.Observer("disease") {
                        public void onInvalidated(Set<String> tables) {
                            // invalidate() makes ComputableLiveData run compute again. Any change
                            // to the disease table causes a full re-query, whichever rows changed.
                            invalidate();
                        }
                    };
                    db.getInvalidationTracker().addWeakObserver(observer);
                }
                // The same bound statement is used on every recompute, which is why it is released
                // only in finalize.
                Cursor _cursor = db.query(_statement);
                try {
                    int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
                    int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
                    List<Disease> _result = new ArrayList(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        Disease _item;
                        // Disease has no no-arg constructor, so the row goes through its
                        // (id, name, description) constructor.
                        _item = new Disease(_cursor.getString(_cursorIndexOfId),
                                _cursor.getString(_cursorIndexOfName),
                                _cursor.getString(_cursorIndexOfDescription));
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

    // Emits null while no disease has this id.
    public LiveData<Disease> getById(String diseaseId) {
        // There is no LIMIT. If several rows matched, moveToFirst would take the first row the
        // cursor returns.
        final String _sql = "SELECT * FROM disease WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // A null id binds NULL, which "id = ?" never matches, so the LiveData emits null.
        if (diseaseId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, diseaseId);
        }
        return new ComputableLiveData<Disease>(db.getQueryExecutor()) {
            private InvalidationTracker.Observer observer;

            protected Disease compute() {
                if (observer == null) {
                    observer = new InvalidationTracker.Observer("disease") {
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
                    int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
                    Disease _result;
                    if (_cursor.moveToFirst()) {
                        _result = new Disease(_cursor.getString(_cursorIndexOfId),
                                _cursor.getString(_cursorIndexOfName),
                                _cursor.getString(_cursorIndexOfDescription));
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

    // One placeholder per id; an empty list matches no rows. Sorted by name.
    public LiveData<List<Disease>> getByIdList(List<String> diseaseIdList) {
        // The SQL is built at call time because the number of placeholders depends on the list
        // size. For three ids the result is "SELECT * FROM disease WHERE id IN (?,?,?) ORDER BY
        // name".
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM disease WHERE id IN (");
        // size() is called directly, so the list must not be null. Its values are bound here, and
        // later changes to the list do not affect this LiveData.
        final int _inputSize = diseaseIdList.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") ORDER BY name");
        final String _sql = _stringBuilder.toString();
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize);
        // Bind indexes start at 1, so the third id goes to placeholder 3.
        int _argIndex = 1;
        for (String _id : diseaseIdList) {
            // A null entry binds NULL, which matches no row inside IN. It shrinks the result
            // rather than failing.
            if (_id == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _id);
            }
            _argIndex++;
        }
        return new ComputableLiveData<List<Disease>>(db.getQueryExecutor()) {
            private InvalidationTracker.Observer observer;

            protected List<Disease> compute() {
                if (observer == null) {
                    // Only the disease table is watched, and the id list stays fixed. A recompute
                    // re-runs the same IN query with the original ids.
                    observer = new InvalidationTracker.Observer("disease") {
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
                    int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
                    List<Disease> _result = new ArrayList(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        Disease _item;
                        _item = new Disease(_cursor.getString(_cursorIndexOfId),
                                _cursor.getString(_cursorIndexOfName),
                                _cursor.getString(_cursorIndexOfDescription));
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
