/*
 * Stores and reads the herb_id and disease_id pairs of the disease_herb table, which link herbs to
 * diseases. Writes insert a list with OR REPLACE in one transaction, or clear the whole table.
 * Each read returns LiveData whose compute runs on the query executor. The first compute registers
 * an observer on disease_herb, so every write to that table re-runs the query. The queries have no
 * ORDER BY, so rows arrive in whatever order SQLite returns them.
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
import androidx.sqlite.db.SupportSQLiteStatement;

import com.alvetor.gyorgytea.bo.DiseasesHerbals;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DiseaseHerbDao_Impl implements DiseaseHerbDao {
    private final RoomDatabase db;

    private final EntityInsertionAdapter insertionAdapterOfDiseasesHerbals;

    private final SharedSQLiteStatement preparedStmtOfDeleteAll;

    public DiseaseHerbDao_Impl(RoomDatabase _db) {
        this.db = _db;
        this.insertionAdapterOfDiseasesHerbals = new EntityInsertionAdapter<DiseasesHerbals>(_db) {
            public String createQuery() {
                // OR REPLACE lets a pair that collides with a stored row on a key replace that row
                // instead of aborting the whole batch.
                return "INSERT OR REPLACE INTO `disease_herb`(`herb_id`,`disease_id`) VALUES (?,?)";
            }

            // The fields are read directly rather than through getters. Either id may be null and
            // is then stored as NULL.
            public void bind(SupportSQLiteStatement stmt, DiseasesHerbals value) {
                if (value.herbId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.herbId);
                }
                if (value.diseaseId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.diseaseId);
                }
            }
        };
        this.preparedStmtOfDeleteAll = new SharedSQLiteStatement(_db) {
            public String createQuery() {
                return "DELETE FROM disease_herb";
            }
        };
    }

    public void insertDiseaseHerbs(List<DiseasesHerbals> diseasesHerbals) {
        // All pairs commit together. If one insert throws, endTransaction without
        // setTransactionSuccessful rolls back the ones before it.
        this.db.beginTransaction();
        try {
            this.insertionAdapterOfDiseasesHerbals.insert(diseasesHerbals);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    public void deleteAll() {
        // Clearing the table invalidates disease_herb, so each open LiveData from this DAO
        // recomputes and emits an empty list.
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

    public LiveData<List<DiseasesHerbals>> getAll() {
        final String _sql = "SELECT * FROM disease_herb";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return new ComputableLiveData<List<DiseasesHerbals>>(this.db.getQueryExecutor()) {
            // Held in a field so the weakly registered observer stays reachable for as long as
            // this LiveData is.
            private InvalidationTracker.Observer observer;

            protected List<DiseasesHerbals> compute() {
                if (observer == null) {
                    // Only disease_herb is watched, so changes to the disease table alone do not
                    // make these lists recompute.
                    observer = new InvalidationTracker.Observer("disease_herb") {
                        public void onInvalidated(Set<String> tables) {
                            invalidate();
                        }
                    };
                    db.getInvalidationTracker().addWeakObserver(observer);
                }
                Cursor _cursor = db.query(_statement);
                try {
                    int _cursorIndexOfHerbId = _cursor.getColumnIndexOrThrow("herb_id");
                    int _cursorIndexOfDiseaseId = _cursor.getColumnIndexOrThrow("disease_id");
                    // The list is presized to the row count. An empty table gives an empty list.
                    List<DiseasesHerbals> _result = new ArrayList(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        DiseasesHerbals _item;
                        // A row is built with the no-arg constructor, and then its two public
                        // fields are assigned.
                        _item = new DiseasesHerbals();
                        _item.herbId = _cursor.getString(_cursorIndexOfHerbId);
                        _item.diseaseId = _cursor.getString(_cursorIndexOfDiseaseId);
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

    // Returns every pair for one disease. With the rows (h1,d1), (h2,d1) and (h1,d2), the id "d1"
    // yields the first two pairs.
    public LiveData<List<DiseasesHerbals>> getByDiseaseId(String diseaseId) {
        final String _sql = "SELECT * FROM disease_herb WHERE disease_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // A null diseaseId binds NULL, which "disease_id = ?" never matches, so the list is empty.
        if (diseaseId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, diseaseId);
        }
        return new ComputableLiveData<List<DiseasesHerbals>>(this.db.getQueryExecutor()) {
            private InvalidationTracker.Observer observer;

            protected List<DiseasesHerbals> compute() {
                if (observer == null) {
                    observer = new InvalidationTracker.Observer("disease_herb") {
                        public void onInvalidated(Set<String> tables) {
                            invalidate();
                        }
                    };
                    db.getInvalidationTracker().addWeakObserver(observer);
                }
                Cursor _cursor = db.query(_statement);
                try {
                    int _cursorIndexOfHerbId = _cursor.getColumnIndexOrThrow("herb_id");
                    int _cursorIndexOfDiseaseId = _cursor.getColumnIndexOrThrow("disease_id");
                    List<DiseasesHerbals> _result = new ArrayList(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        DiseasesHerbals _item;
                        _item = new DiseasesHerbals();
                        _item.herbId = _cursor.getString(_cursorIndexOfHerbId);
                        _item.diseaseId = _cursor.getString(_cursorIndexOfDiseaseId);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The statement keeps its bound diseaseId for all recomputes and is returned to the
            // pool only when this object is finalized.
            protected void finalize() {
                _statement.release();
            }
        }
                .getLiveData();
    }

    // Returns every pair for one herb. With the rows (h1,d1), (h2,d1) and (h1,d2), the id "h1"
    // yields (h1,d1) and (h1,d2).
    public LiveData<List<DiseasesHerbals>> getByHerbId(String herbId) {
        final String _sql = "SELECT * FROM disease_herb WHERE herb_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // A null herbId binds NULL, which "herb_id = ?" never matches, so the result is an empty
        // list.
        if (herbId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, herbId);
        }
        return new ComputableLiveData<List<DiseasesHerbals>>(this.db.getQueryExecutor()) {
            private InvalidationTracker.Observer observer;

            protected List<DiseasesHerbals> compute() {
                if (observer == null) {
                    observer = new InvalidationTracker.Observer("disease_herb") {
                        public void onInvalidated(Set<String> tables) {
                            invalidate();
                        }
                    };
                    db.getInvalidationTracker().addWeakObserver(observer);
                }
                Cursor _cursor = db.query(_statement);
                try {
                    int _cursorIndexOfHerbId = _cursor.getColumnIndexOrThrow("herb_id");
                    int _cursorIndexOfDiseaseId = _cursor.getColumnIndexOrThrow("disease_id");
                    List<DiseasesHerbals> _result = new ArrayList(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        DiseasesHerbals _item;
                        _item = new DiseasesHerbals();
                        _item.herbId = _cursor.getString(_cursorIndexOfHerbId);
                        _item.diseaseId = _cursor.getString(_cursorIndexOfDiseaseId);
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
