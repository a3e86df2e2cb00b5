/*
 * Stores the user's started programs in the ongoing_program table of a Room database. Writes run
 * in transactions: inserting a whole program with OR REPLACE, deleting one by id or all at once,
 * and setting the has_notification flag. One ProgramHerbConverter turns the two herb collection
 * fields into strings when binding and back into collections when reading. The whole table can be
 * read in three ways: as an RxJava Single, as LiveData that adds a weak InvalidationTracker
 * observer on the table and re-queries after each committed write, or directly on the caller's
 * thread for only the programs whose flag is 1.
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

import com.alvetor.gyorgytea.bo.OngoingProgram;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class OngoingProgramDao_Impl implements OngoingProgramDao {
    private final RoomDatabase db;

    // Built once in the constructor with the program insert SQL and reused by every insertProgram
    // call.
    private final EntityInsertionAdapter insertionAdapterOfOngoingProgram;

    // Shared by the insert binding and by all three reads, so stored strings must decode with the
    // same converter that encoded them.
    private final ProgramHerbConverter programHerbConverter = new ProgramHerbConverter();

    // Compiled once and reused; each acquire() is paired with a release() in deleteById.
    private final SharedSQLiteStatement preparedStmtOfDeleteById;

    // Used only by updateNotification, which binds the flag before the id, in the order of the
    // placeholders.
    private final SharedSQLiteStatement preparedStmtOfUpdateNotification;

    private final SharedSQLiteStatement preparedStmtOfDeleteAll;

    public OngoingProgramDao_Impl(RoomDatabase _db) {
        this.db = _db;
        this.insertionAdapterOfOngoingProgram = new EntityInsertionAdapter<OngoingProgram>(_db) {
            public String createQuery() {
                // The program id is the key, so starting a program again replaces its row.
                return "INSERT OR REPLACE INTO `ongoing_program`(`start_date`,`has_notification`,`id`,`title`,`description`,`image`,`length`,`is_active`,`target_url`,`last_update`,`herbByPosition`,`herbList`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Placeholder numbers follow the column list: 1 start_date, 2 has_notification, 3 id,
            // and so on up to 12 herbList. Each nullable string is checked before binding, because
            // bindString cannot take null.
            public void bind(SupportSQLiteStatement stmt, OngoingProgram value) {
                if (value.getStartDate() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getStartDate());
                }
                final int _tmp_3;
                // SQLite has no boolean type, so true is stored as 1 and false as 0; the reads map
                // any nonzero value back to true.
                _tmp_3 = value.hasNotification() ? 1 : 0;
                stmt.bindLong(2, _tmp_3);
                stmt.bindLong(3, value.getId());
                if (value.getTitle() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getTitle());
                }
                if (value.getDescription() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getDescription());
                }
                if (value.getImage() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getImage());
                }
                // length is a primitive int, so it is bound with no null check.
                stmt.bindLong(7, value.getLength());
                final int _tmp;
                _tmp = value.isActive() ? 1 : 0;
                stmt.bindLong(8, _tmp);
                if (value.getTargetUrl() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getTargetUrl());
                }
                if (value.getLastUpdate() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getLastUpdate());
                }
                String _tmp_1;
                // herbByPosition is stored as the string fromCalendarList returns for it, or as
                // NULL when that result is null.
                _tmp_1 = OngoingProgramDao_Impl.this.programHerbConverter.fromCalendarList(value.getHerbByPosition());
                if (_tmp_1 == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, _tmp_1);
                }
                String _tmp_2;
                // herbList is stored the same way, through fromHerbSet.
                _tmp_2 = OngoingProgramDao_Impl.this.programHerbConverter.fromHerbSet(value.getHerbList());
                if (_tmp_2 == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, _tmp_2);
                }
            }
        };
        this.preparedStmtOfDeleteById = new SharedSQLiteStatement(_db) {
            public String createQuery() {
                return "DELETE FROM ongoing_program WHERE id = ?";
            }
        };
        this.preparedStmtOfUpdateNotification = new SharedSQLiteStatement(_db) {
            public String createQuery() {
                return "UPDATE ongoing_program SET has_notification = ? WHERE id = ?";
            }
        };
        this.preparedStmtOfDeleteAll = new SharedSQLiteStatement(_db) {
            public String createQuery() {
                return "DELETE FROM ongoing_program";
            }
        };
    }

    // The single insert runs in its own transaction, so a failed bind or insert rolls back and
    // leaves the table unchanged.
    public void insertProgram(OngoingProgram ongoingProgram) {
        this.db.beginTransaction();
        try {
            this.insertionAdapterOfOngoingProgram.insert(ongoingProgram);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    // An id with no matching row deletes nothing, and the transaction still commits.
    public void deleteById(int id) {
        SupportSQLiteStatement stmt = this.preparedStmtOfDeleteById.acquire();
        stmt.bindLong(1, id);
        this.db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.preparedStmtOfDeleteById.release(stmt);
        }
    }

    // isNotificationEnabled is stored exactly as given. Reads treat any nonzero value as true, but
    // getNotifyablePrograms matches only 1, so a stored 2 reads as true yet never shows up there.
    // Callers should pass 1 or 0.
    public void updateNotification(int id, int isNotificationEnabled) {
        SupportSQLiteStatement stmt = this.preparedStmtOfUpdateNotification.acquire();
        stmt.bindLong(1, isNotificationEnabled);
        stmt.bindLong(2, id);
        this.db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            // Released after endTransaction, so the shared statement is handed back even when the
            // update throws.
            this.preparedStmtOfUpdateNotification.release(stmt);
        }
    }

    public void deleteAll() {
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

    // Reads the table once per subscription, on the subscriber's scheduler.
    public Single<List<OngoingProgram>> getAll() {
        // The same SQL as getAllAsLiveData, but read only once and with no observer, so later
        // writes are not seen.
        final String _sql = "SELECT * FROM ongoing_program";
        // Acquired when getAll is called, not when the Single is subscribed. Every subscription
        // reuses this one query object until the callable is finalized.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // fromCallable runs call() again for each subscription, so two subscribers cause two reads
        // of the table.
        return Single.fromCallable(new Callable<List<OngoingProgram>>() {
            public List<OngoingProgram> call() {
                // If this query throws, the Single delivers the error to its subscriber instead of
                // a list.
                Cursor _cursor = db.query(_statement);
                try {
                    int _cursorIndexOfStartDate = _cursor.getColumnIndexOrThrow("start_date");
                    int _cursorIndexOfHasNotification = _cursor.getColumnIndexOrThrow("has_notification");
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
                    // An empty table gives an empty list, never null.
                    List<OngoingProgram> _result = new ArrayList(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        OngoingProgram _item;
                        _item = new OngoingProgram();
                        _item.setStartDate(_cursor.getString(_cursorIndexOfStartDate));
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfHasNotification);
                        // Any nonzero value counts as true, so a row updated with 2 through
                        // updateNotification still reads as notifying.
                        _item.setHasNotification(_tmp != 0);
                        // id is read with getInt, the type that deleteById and updateNotification
                        // match it with.
                        _item.setId(_cursor.getInt(_cursorIndexOfId));
                        _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
                        _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
                        _item.setImage(_cursor.getString(_cursorIndexOfImage));
                        _item.setLength(_cursor.getInt(_cursorIndexOfLength));
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsActive);
                        _item.setActive(_tmp_1 != 0);
                        _item.setTargetUrl(_cursor.getString(_cursorIndexOfTargetUrl));
                        _item.setLastUpdate(_cursor.getString(_cursorIndexOfLastUpdate));
                        String _tmp_2;
                        _tmp_2 = _cursor.getString(_cursorIndexOfHerbByPosition);
                        // Decodes the string that fromCalendarList wrote back into the
                        // herb-by-position collection.
                        _item.setHerbByPosition(OngoingProgramDao_Impl.this.programHerbConverter.toCalendarList(_tmp_2));
                        String _tmp_3;
                        _tmp_3 = _cursor.getString(_cursorIndexOfHerbList);
                        // Decodes the string that fromHerbSet wrote back into the herb list.
                        _item.setHerbList(OngoingProgramDao_Impl.this.programHerbConverter.toProgramHerbList(_tmp_3));
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed on every path, including when a converter throws while
                    // decoding a row.
                    _cursor.close();
                }
            }

            // The query object is released only when this callable is garbage-collected, not after
            // each call().
            protected void finalize() {
                _statement.release();
            }
        });
    }

    // The same rows as getAll, but as LiveData that loads again whenever a write through this DAO
    // touches ongoing_program.
    public LiveData<List<OngoingProgram>> getAllAsLiveData() {
        final String _sql = "SELECT * FROM ongoing_program";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return new ComputableLiveData<List<OngoingProgram>>(this.db.getQueryExecutor()) {
            // Kept as a field so the weakly held observer stays reachable as long as this LiveData
            // does.
            private InvalidationTracker.Observer observer;

            protected List<OngoingProgram> compute() {
                // Registers only on the first compute; later recomputes reuse the same observer.
                if (observer == null) {
                    observer = new InvalidationTracker.Observer("ongoing_program") {
                        public void onInvalidated(Set<String> tables) {
                            // Marks the LiveData stale and schedules compute() again, for example
                            // after insertProgram or updateNotification commits.
                            invalidate();
                        }
                    };
                    // The tracker holds the observer weakly, so it does not keep this LiveData
                    // alive on its own.
                    db.getInvalidationTracker().addWeakObserver(observer);
                }
                Cursor _cursor = db.query(_statement);
                try {
                    int _cursorIndexOfStartDate = _cursor.getColumnIndexOrThrow("start_date");
                    int _cursorIndexOfHasNotification = _cursor.getColumnIndexOrThrow("has_notification");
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
                    // Sized to the row count up front. An empty table emits an empty list, never
                    // null.
                    List<OngoingProgram> _result = new ArrayList(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        OngoingProgram _item;
                        _item = new OngoingProgram();
                        _item.setStartDate(_cursor.getString(_cursorIndexOfStartDate));
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfHasNotification);
                        _item.setHasNotification(_tmp != 0);
                        _item.setId(_cursor.getInt(_cursorIndexOfId));
                        _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
                        _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
                        _item.setImage(_cursor.getString(_cursorIndexOfImage));
                        _item.setLength(_cursor.getInt(_cursorIndexOfLength));
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsActive);
                        _item.setActive(_tmp_1 != 0);
                        _item.setTargetUrl(_cursor.getString(_cursorIndexOfTargetUrl));
                        _item.setLastUpdate(_cursor.getString(_cursorIndexOfLastUpdate));
                        String _tmp_2;
                        _tmp_2 = _cursor.getString(_cursorIndexOfHerbByPosition);
                        _item.setHerbByPosition(OngoingProgramDao_Impl.this.programHerbConverter.toCalendarList(_tmp_2));
                        String _tmp_3;
                        _tmp_3 = _cursor.getString(_cursorIndexOfHerbList);
                        _item.setHerbList(OngoingProgramDao_Impl.this.programHerbConverter.toProgramHerbList(_tmp_3));
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed on every path, including when a converter throws while
                    // decoding a row.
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

    // Runs on the calling thread.
    public List<OngoingProgram> getNotifyablePrograms() {
        // Matches only a stored 1, so rows holding any other value in has_notification are left
        // out.
        final String _sql = "SELECT * FROM ongoing_program WHERE has_notification = 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Runs synchronously, so the calling thread waits until every row is read.
        Cursor _cursor = db.query(_statement);
        try {
            int _cursorIndexOfStartDate = _cursor.getColumnIndexOrThrow("start_date");
            int _cursorIndexOfHasNotification = _cursor.getColumnIndexOrThrow("has_notification");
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
            List<OngoingProgram> _result = new ArrayList(_cursor.getCount());
            while (_cursor.moveToNext()) {
                OngoingProgram _item;
                _item = new OngoingProgram();
                _item.setStartDate(_cursor.getString(_cursorIndexOfStartDate));
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfHasNotification);
                // Every row returned here has has_notification 1, so this always sets true.
                _item.setHasNotification(_tmp != 0);
                _item.setId(_cursor.getInt(_cursorIndexOfId));
                _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
                _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
                _item.setImage(_cursor.getString(_cursorIndexOfImage));
                _item.setLength(_cursor.getInt(_cursorIndexOfLength));
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsActive);
                _item.setActive(_tmp_1 != 0);
                _item.setTargetUrl(_cursor.getString(_cursorIndexOfTargetUrl));
                _item.setLastUpdate(_cursor.getString(_cursorIndexOfLastUpdate));
                String _tmp_2;
                _tmp_2 = _cursor.getString(_cursorIndexOfHerbByPosition);
                _item.setHerbByPosition(OngoingProgramDao_Impl.this.programHerbConverter.toCalendarList(_tmp_2));
                String _tmp_3;
                _tmp_3 = _cursor.getString(_cursorIndexOfHerbList);
                _item.setHerbList(OngoingProgramDao_Impl.this.programHerbConverter.toProgramHerbList(_tmp_3));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            // Released right away, because this query does not outlive the call, unlike the Single
            // and LiveData reads that wait for finalize().
            _statement.release();
        }
    }
}
