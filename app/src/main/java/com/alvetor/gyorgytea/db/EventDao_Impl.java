/*
 * Stores and reads rows of the event table. The insert passes the id through nullif, so events
 * carrying id 0 get a new rowid while other ids replace matching rows. insertEvents and deleteAll
 * each run in their own transaction. The delete statement and the insert adapter are made once in
 * the constructor and shared. getAll returns a Single whose query runs only on subscription.
 */
package com.alvetor.gyorgytea.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.alvetor.gyorgytea.bo.Event;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class EventDao_Impl implements EventDao {
    private final RoomDatabase db;

    private final EntityInsertionAdapter insertionAdapterOfEvent;

    private final SharedSQLiteStatement preparedStmtOfDeleteAll;

    public EventDao_Impl(RoomDatabase _db) {
        this.db = _db;
        this.insertionAdapterOfEvent = new EntityInsertionAdapter<Event>(_db) {
            public String createQuery() {
                // nullif turns an id of 0 into NULL, so SQLite assigns a fresh rowid.
                return "INSERT OR REPLACE INTO `event`(`id`,`title`,`date`,`target_url`,`image`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            public void bind(SupportSQLiteStatement stmt, Event value) {
                // The id is bound even when it is 0. Inside the SQL, nullif turns 0 into NULL, so
                // two events with id 0 become two rows rather than one replacing the other. The
                // assigned rowid is not written back to the Event object.
                stmt.bindLong(1, value.getId());
                // Strings are null-checked one by one, so a missing title, date, URL or image is
                // stored as NULL.
                if (value.getTitle() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getTitle());
                }
                if (value.getDate() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getDate());
                }
                if (value.getTargetUrl() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getTargetUrl());
                }
                if (value.getImage() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getImage());
                }
            }
        };
        this.preparedStmtOfDeleteAll = new SharedSQLiteStatement(_db) {
            public String createQuery() {
                return "DELETE FROM event";
            }
        };
    }

    public void insertEvents(List<Event> eventList) {
        // The whole list commits or rolls back as one unit. An exception leaves the table as it
        // was before the call.
        this.db.beginTransaction();
        try {
            this.insertionAdapterOfEvent.insert(eventList);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    public void deleteAll() {
        // The shared statement is returned in the finally block, after endTransaction, even when
        // the delete throws.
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
    public Single<List<Event>> getAll() {
        final String _sql = "SELECT * FROM event";
        // No arguments are bound. The pooled statement is kept for repeat subscriptions and is
        // released in finalize.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return Single.fromCallable(new Callable<List<Event>>() {
            public List<Event> call() {
                Cursor _cursor = db.query(_statement);
                try {
                    // Each column index is resolved by name before the loop. A missing column
                    // throws instead of reading the wrong field.
                    int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
                    int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
                    int _cursorIndexOfTargetUrl = _cursor.getColumnIndexOrThrow("target_url");
                    int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
                    List<Event> _result = new ArrayList(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        Event _item;
                        _item = new Event();
                        // The id is read with getInt, so every event from this query has the rowid
                        // the database gave it rather than 0.
                        _item.setId(_cursor.getInt(_cursorIndexOfId));
                        _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
                        _item.setDate(_cursor.getString(_cursorIndexOfDate));
                        _item.setTargetUrl(_cursor.getString(_cursorIndexOfTargetUrl));
                        _item.setImage(_cursor.getString(_cursorIndexOfImage));
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor closes even if mapping a row throws, and the exception then
                    // reaches the subscriber as an error.
                    _cursor.close();
                }
            }

            // The statement is released only when the callable is finalized, because each
            // subscription runs the query again.
            protected void finalize() {
                _statement.release();
            }
        });
    }
}
