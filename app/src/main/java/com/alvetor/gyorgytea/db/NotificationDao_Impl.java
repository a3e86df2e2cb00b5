/*
 * Keeps app notifications in the notification table of a Room database: it inserts one at a time,
 * deletes one by id or all at once, and reads every row back. Each write runs in its own
 * transaction. The deletes use a shared compiled statement that is acquired before the transaction
 * and released after it. The read runs on the caller's thread and releases its query object as
 * soon as the cursor is closed. No read here is observable, so callers must call getAll again to
 * see later changes.
 */
package com.alvetor.gyorgytea.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.alvetor.gyorgytea.bo.Notification;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NotificationDao_Impl implements NotificationDao {
    private final RoomDatabase db;

    // Built once with the notification insert SQL and reused by every insert call.
    private final EntityInsertionAdapter insertionAdapterOfNotification;

    private final SharedSQLiteStatement preparedStmtOfDeleteAll;

    private final SharedSQLiteStatement preparedStmtOfDelete;

    public NotificationDao_Impl(RoomDatabase _db) {
        this.db = _db;
        this.insertionAdapterOfNotification = new EntityInsertionAdapter<Notification>(_db) {
            public String createQuery() {
                // nullif turns an id of 0 into NULL, so SQLite assigns a fresh rowid.
                return "INSERT OR REPLACE INTO `notification`(`id`,`title`,`body`,`targetUrl`,`targetScreen`,`expirationDate`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            // Placeholders follow the column list: 1 id, 2 title, 3 body, 4 targetUrl, 5
            // targetScreen, 6 expirationDate. An id of 0 reaches the nullif in the SQL and becomes
            // a new rowid, while any other id replaces the row stored under it.
            public void bind(SupportSQLiteStatement stmt, Notification value) {
                stmt.bindLong(1, value.getId());
                if (value.getTitle() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getTitle());
                }
                if (value.getBody() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getBody());
                }
                if (value.getTargetUrl() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getTargetUrl());
                }
                if (value.getTargetScreen() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getTargetScreen());
                }
                // expirationDate is a boxed Long that may be null, so it is bound as SQL NULL
                // rather than unboxed.
                if (value.getExpirationDate() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, value.getExpirationDate());
                }
            }
        };
        this.preparedStmtOfDeleteAll = new SharedSQLiteStatement(_db) {
            public String createQuery() {
                return "DELETE FROM notification";
            }
        };
        this.preparedStmtOfDelete = new SharedSQLiteStatement(_db) {
            public String createQuery() {
                return "DELETE FROM notification WHERE id = ?";
            }
        };
    }

    // With OR REPLACE, inserting a notification whose nonzero id already exists overwrites that
    // row instead of failing.
    public void insert(Notification notification) {
        this.db.beginTransaction();
        try {
            this.insertionAdapterOfNotification.insert(notification);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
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

    // An id with no matching row deletes nothing, and the transaction still commits.
    public void delete(int id) {
        SupportSQLiteStatement stmt = this.preparedStmtOfDelete.acquire();
        // Bound before the transaction opens; release() in the finally block hands the statement
        // back for the next call.
        stmt.bindLong(1, id);
        this.db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.preparedStmtOfDelete.release(stmt);
        }
    }

    // Runs on the calling thread. An empty table gives an empty list, never null.
    public List<Notification> getAll() {
        final String _sql = "SELECT * FROM notification";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        Cursor _cursor = db.query(_statement);
        try {
            int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
            int _cursorIndexOfBody = _cursor.getColumnIndexOrThrow("body");
            int _cursorIndexOfTargetUrl = _cursor.getColumnIndexOrThrow("targetUrl");
            int _cursorIndexOfTargetScreen = _cursor.getColumnIndexOrThrow("targetScreen");
            int _cursorIndexOfExpirationDate = _cursor.getColumnIndexOrThrow("expirationDate");
            // Sized to the row count, so there is no regrowth while reading.
            List<Notification> _result = new ArrayList(_cursor.getCount());
            while (_cursor.moveToNext()) {
                Notification _item;
                final Long _tmpExpirationDate;
                // isNull is checked first so that a stored NULL stays null instead of being read
                // as a number.
                if (_cursor.isNull(_cursorIndexOfExpirationDate)) {
                    _tmpExpirationDate = null;
                } else {
                    _tmpExpirationDate = _cursor.getLong(_cursorIndexOfExpirationDate);
                }
                // Notification has no no-arg constructor, so the row goes through its full one.
                _item = new Notification(_cursor.getInt(_cursorIndexOfId),
                        _cursor.getString(_cursorIndexOfTitle),
                        _cursor.getString(_cursorIndexOfBody),
                        _cursor.getString(_cursorIndexOfTargetUrl),
                        _cursor.getString(_cursorIndexOfTargetScreen),
                        _tmpExpirationDate);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            // Released as soon as the cursor is closed, because the query does not outlive this
            // call.
            _statement.release();
        }
    }
}
