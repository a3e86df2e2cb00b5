/*
 * Stores and reads Program rows in the program table through Room. Writing binds each Program
 * field into a ten-column INSERT OR REPLACE, with the two herb collections turned into text by
 * ProgramHerbConverter; reading turns each cursor row back into a Program with the matching
 * reverse conversions. insertPrograms and deleteAll each run in their own transaction.
 * getAllActive returns LiveData that reruns its query on the query executor whenever the program
 * table changes. The single converter instance serves both directions, so its text formats must
 * read back what it writes.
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

import com.alvetor.gyorgytea.bo.Program;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ProgramDao_Impl implements ProgramDao {
    // Supplies the transactions, the query executor and the invalidation tracker used by every
    // method here.
    private final RoomDatabase db;

    private final EntityInsertionAdapter insertionAdapterOfProgram;

    private final ProgramHerbConverter programHerbConverter = new ProgramHerbConverter();

    // Compiled once and handed out through acquire, so every acquire must be matched by a release.
    private final SharedSQLiteStatement preparedStmtOfDeleteAll;

    public ProgramDao_Impl(RoomDatabase _db) {
        this.db = _db;
        this.insertionAdapterOfProgram = new EntityInsertionAdapter<Program>(_db) {
            public String createQuery() {
                // OR REPLACE makes a row that collides on a unique constraint, such as an existing
                // key, replace the stored row instead of failing the insert; the ten placeholders
                // map to bind indexes 1 to 10 in this column order.
                return "INSERT OR REPLACE INTO `program`(`id`,`title`,`description`,`image`,`length`,`is_active`,`target_url`,`last_update`,`herbByPosition`,`herbList`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            public void bind(SupportSQLiteStatement stmt, Program value) {
                stmt.bindLong(1, value.getId());
                // bindString does not accept null, so each nullable text field goes through
                // bindNull instead.
                if (value.getTitle() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getTitle());
                }
                if (value.getDescription() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getDescription());
                }
                if (value.getImage() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getImage());
                }
                stmt.bindLong(5, value.getLength());
                final int _tmp;
                // SQLite has no boolean type, so true is stored as 1 and false as 0, which is what
                // the is_active = 1 filter in getAllActive matches.
                _tmp = value.isActive() ? 1 : 0;
                stmt.bindLong(6, _tmp);
                if (value.getTargetUrl() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getTargetUrl());
                }
                if (value.getLastUpdate() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getLastUpdate());
                }
                String _tmp_1;
                // The herb map is stored as one text column; a null from the converter becomes SQL
                // NULL.
                _tmp_1 = ProgramDao_Impl.this.programHerbConverter.fromCalendarList(value.getHerbByPosition());
                if (_tmp_1 == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, _tmp_1);
                }
                String _tmp_2;
                _tmp_2 = ProgramDao_Impl.this.programHerbConverter.fromHerbSet(value.getHerbList());
                if (_tmp_2 == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, _tmp_2);
                }
            }
        };
        this.preparedStmtOfDeleteAll = new SharedSQLiteStatement(_db) {
            public String createQuery() {
                return "DELETE FROM program";
            }
        };
    }

    // All rows go in one transaction: if any insert throws, setTransactionSuccessful is skipped
    // and endTransaction rolls back the whole list.
    public void insertPrograms(List<Program> programList) {
        this.db.beginTransaction();
        try {
            this.insertionAdapterOfProgram.insert(programList);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    public void deleteAll() {
        // Acquired before the transaction and released in finally, so the shared statement goes
        // back even when the delete throws.
        SupportSQLiteStatement stmt = this.preparedStmtOfDeleteAll.acquire();
        this.db.beginTransaction();
        try {
            // Returns the number of deleted rows, which is not used.
            stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.preparedStmtOfDeleteAll.release(stmt);
        }
    }

    // Only the programs the server marks active, in no particular order.
    public LiveData<List<Program>> getAllActive() {
        final String _sql = "SELECT * FROM program WHERE is_active = 1";
        // Zero arguments, since the query has no placeholders.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // compute runs on the query executor when the LiveData first becomes active and again
        // after each invalidate call, posting the new list to observers.
        return new ComputableLiveData<List<Program>>(this.db.getQueryExecutor()) {
            private InvalidationTracker.Observer observer;

            protected List<Program> compute() {
                // Registered on the first compute only; it is held weakly, so the tracker does not
                // keep this LiveData alive, and any write to the program table triggers a
                // recompute.
                if (observer == null) {
                    observer = new InvalidationTracker.Observer("program") {
                        public void onInvalidated(Set<String> tables) {
                            invalidate();
                        }
                    };
                    db.getInvalidationTracker().addWeakObserver(observer);
                }
                Cursor _cursor = db.query(_statement);
                try {
                    // Looked up once per query; a missing column throws instead of reading the
                    // wrong index.
                    int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
                    int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
                    int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
                    int _cursorIndexOfLength = _cursor.getColumnIndexOrThrow("length");
                    int _cursorIndexOfIsActive = _cursor.getColumnIndexOrThrow("is_active");
                    int _cursorIndexOfTargetUrl = _cursor.getColumnIndexOrThrow("target_url");
                    int _cursorIndexOfLastUpdate = _cursor.getColumnIndexOrThrow("last_update");
                    int _cursorIndexOfHerbByPosition = _cursor.getColumnIndexOrThrow("herbByPosition");
                    int _cursorIndexOfHerbList = _cursor.getColumnIndexOrThrow("herbList");
                    // An empty result gives an empty list, never null.
                    List<Program> _result = new ArrayList(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        Program _item;
                        _item = new Program();
                        _item.setId(_cursor.getInt(_cursorIndexOfId));
                        _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
                        _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
                        _item.setImage(_cursor.getString(_cursorIndexOfImage));
                        _item.setLength(_cursor.getInt(_cursorIndexOfLength));
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsActive);
                        // Any nonzero value counts as active.
                        _item.setActive(_tmp_1 != 0);
                        _item.setTargetUrl(_cursor.getString(_cursorIndexOfTargetUrl));
                        _item.setLastUpdate(_cursor.getString(_cursorIndexOfLastUpdate));
                        String _tmp_2;
                        _tmp_2 = _cursor.getString(_cursorIndexOfHerbByPosition);
                        _item.setHerbByPosition(ProgramDao_Impl.this.programHerbConverter.toCalendarList(_tmp_2));
                        String _tmp_3;
                        _tmp_3 = _cursor.getString(_cursorIndexOfHerbList);
                        _item.setHerbList(ProgramDao_Impl.this.programHerbConverter.toProgramHerbList(_tmp_3));
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The acquired query is reused by every recompute, so it is released only when this
            // object is finalized.
            protected void finalize() {
                _statement.release();
            }
        }
                .getLiveData();
    }
}
