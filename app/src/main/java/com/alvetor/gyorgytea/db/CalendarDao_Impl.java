/*
 * Stores and reads rows of the calendar table. The constructor builds one insert adapter and one
 * shared delete statement, and both are reused on every call. insertCalendar and deleteAll each
 * run inside their own database transaction. getAll returns a Single that runs the query only when
 * it is subscribed. getByDate queries at once on the caller's thread and returns at most one row.
 */
package com.alvetor.gyorgytea.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.alvetor.gyorgytea.bo.Calendar;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CalendarDao_Impl implements CalendarDao {
    private final RoomDatabase db;

    // Holds one compiled INSERT OR REPLACE. The same statement is bound and executed once for each
    // entity in a list.
    private final EntityInsertionAdapter insertionAdapterOfCalendar;

    private final SharedSQLiteStatement preparedStmtOfDeleteAll;

    public CalendarDao_Impl(RoomDatabase _db) {
        this.db = _db;
        // With OR REPLACE, a row whose key collides with a stored row replaces that row instead of
        // aborting the batch. Loading the same server ids again therefore overwrites the rows
        // rather than adding to them.
        this.insertionAdapterOfCalendar = new EntityInsertionAdapter<Calendar>(_db) {
            public String createQuery() {
                // The id comes from the server and is bound as given.
                return "INSERT OR REPLACE INTO `calendar`(`id`,`date`,`herb_id`,`herb_foreign_name`,`herb_name`) VALUES (?,?,?,?,?)";
            }

            // The placeholders 1 to 5 follow the column order in createQuery. Each nullable string
            // is checked first, so a missing value is stored as SQL NULL.
            public void bind(SupportSQLiteStatement stmt, Calendar value) {
                // The id is a primitive and is bound as it is. An id of 0 is stored as 0 and gets
                // no new rowid, unlike the event insert.
                stmt.bindLong(1, value.getId());
                if (value.getDate() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getDate());
                }
                if (value.getHerbId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getHerbId());
                }
                if (value.getHerbForeignName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getHerbForeignName());
                }
                if (value.getHerbName() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getHerbName());
                }
            }
        };
        // A single compiled DELETE is lent out by acquire and handed back by release, so repeated
        // clears do not recompile it.
        this.preparedStmtOfDeleteAll = new SharedSQLiteStatement(_db) {
            public String createQuery() {
                return "DELETE FROM calendar";
            }
        };
    }

    public void insertCalendar(List<Calendar> calendarList) {
        // The whole list goes in as one transaction. If any insert throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back every row of the
        // batch.
        this.db.beginTransaction();
        try {
            this.insertionAdapterOfCalendar.insert(calendarList);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    public void deleteAll() {
        // The statement is acquired before the transaction and released in the finally block after
        // endTransaction. It is therefore returned even when the delete throws.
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
    public Single<List<Calendar>> getAll() {
        final String _sql = "SELECT * FROM calendar";
        // The pooled query object takes 0 bind arguments. It is not released after a run, because
        // each new subscription reuses it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return Single.fromCallable(new Callable<List<Calendar>>() {
            public List<Calendar> call() {
                Cursor _cursor = db.query(_statement);
                try {
                    // Each column index is looked up by name once, before the loop, so the mapping
                    // does not depend on column order. A missing column throws here.
                    int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
                    int _cursorIndexOfHerbId = _cursor.getColumnIndexOrThrow("herb_id");
                    int _cursorIndexOfHerbForeignName = _cursor.getColumnIndexOrThrow("herb_foreign_name");
                    int _cursorIndexOfHerbName = _cursor.getColumnIndexOrThrow("herb_name");
                    // The list is presized to the cursor's row count. An empty table yields an
                    // empty list, not null.
                    List<Calendar> _result = new ArrayList(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        Calendar _item;
                        _item = new Calendar();
                        _item.setId(_cursor.getInt(_cursorIndexOfId));
                        _item.setDate(_cursor.getString(_cursorIndexOfDate));
                        _item.setHerbId(_cursor.getString(_cursorIndexOfHerbId));
                        _item.setHerbForeignName(_cursor.getString(_cursorIndexOfHerbForeignName));
                        _item.setHerbName(_cursor.getString(_cursorIndexOfHerbName));
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed even if mapping a row throws. The statement stays open
                    // for later subscriptions.
                    _cursor.close();
                }
            }

            // The pooled statement goes back only when this callable is finalized, because the
            // query may run again while the Single is still referenced.
            protected void finalize() {
                _statement.release();
            }
        });
    }

    // Runs on the calling thread. Returns null when no row has this date.
    public Calendar getByDate(String date) {
        // LIMIT 1 means that when several rows share a date, only the first row the cursor returns
        // is used.
        final String _sql = "SELECT * FROM calendar WHERE date = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // A null date binds NULL, and in SQL "date = NULL" is never true. A null date therefore
        // always gives a null result.
        if (date == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, date);
        }
        Cursor _cursor = db.query(_statement);
        try {
            int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
            int _cursorIndexOfHerbId = _cursor.getColumnIndexOrThrow("herb_id");
            int _cursorIndexOfHerbForeignName = _cursor.getColumnIndexOrThrow("herb_foreign_name");
            int _cursorIndexOfHerbName = _cursor.getColumnIndexOrThrow("herb_name");
            Calendar _result;
            // moveToFirst is false on an empty cursor, which leads to the null branch.
            if (_cursor.moveToFirst()) {
                _result = new Calendar();
                _result.setId(_cursor.getInt(_cursorIndexOfId));
                _result.setDate(_cursor.getString(_cursorIndexOfDate));
                _result.setHerbId(_cursor.getString(_cursorIndexOfHerbId));
                _result.setHerbForeignName(_cursor.getString(_cursorIndexOfHerbForeignName));
                _result.setHerbName(_cursor.getString(_cursorIndexOfHerbName));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            // This query runs once only, so its statement is released right away, unlike the one
            // in getAll.
            _statement.release();
        }
    }
}
