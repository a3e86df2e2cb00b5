/*
 * Stores RSS items in the rssfeed table and reads them back through Room. Writes go through two
 * statements built once in the constructor: an insert-or-replace adapter and a shared delete. Each
 * write runs inside a database transaction. Reads return LiveData whose compute step runs the
 * query on the database's query executor. On its first run it also registers a weak observer on
 * rssfeed, so any later write to the table causes a new query and a new emission, with each row
 * mapped column by column into a fresh RssItem.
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

import com.alvetor.gyorgytea.bo.RssItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Unchecked warnings come from the raw EntityInsertionAdapter field and the raw ArrayList
 * constructors used when building results.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RssFeedDao_Impl implements RssFeedDao {

    private final RoomDatabase db;

    // Built once per DAO and reused for every insert call; it binds each RssItem to the five
    // placeholders of its INSERT statement.
    private final EntityInsertionAdapter insertionAdapterOfRssItem;

    // Holds one compiled DELETE that deleteAll acquires and must hand back with release after each
    // use.
    private final SharedSQLiteStatement preparedStmtOfDeleteAll;


    public RssFeedDao_Impl(RoomDatabase _db) {
        this.db = _db;
        this.insertionAdapterOfRssItem = new EntityInsertionAdapter<RssItem>(_db) {
            public String createQuery() {
                // nullif(?, 0) stores an id of 0 as NULL rather than 0, so an item whose id is
                // still 0 is not written under key 0. With OR REPLACE, an item whose row conflicts
                // with a stored one overwrites it instead of failing the batch.
                return "INSERT OR REPLACE INTO `rssfeed`(`id`,`title`,`link`,`pub_date`,`description`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            // Placeholders are bound in column order 1 to 5. Each null string is bound as SQL
            // NULL, because bindString does not accept null. The id is a long and is always bound,
            // with the 0 case left to nullif.
            public void bind(SupportSQLiteStatement stmt, RssItem value) {
                stmt.bindLong(1, value.getId());
                if (value.getTitle() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getTitle());
                }
                if (value.getLink() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getLink());
                }
                if (value.getPubDate() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getPubDate());
                }
                if (value.getDescription() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getDescription());
                }
            }
        };
        this.preparedStmtOfDeleteAll = new SharedSQLiteStatement(_db) {
            public String createQuery() {
                return "DELETE FROM rssfeed";
            }
        };
    }

    // The whole list goes in one transaction, so either every item is written or, if any insert
    // throws, none are; an empty list just commits an empty transaction.
    public void insertRssItems(List<RssItem> rssItems) {
        this.db.beginTransaction();
        try {
            this.insertionAdapterOfRssItem.insert(rssItems);
            // Only reached when every insert succeeded; without this call endTransaction rolls the
            // batch back.
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    public void deleteAll() {
        // The statement is acquired before the transaction and released in finally, so a failed
        // delete still returns it for the next caller.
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



    // Emits every row in the feed's order (by id, as stored), and emits again after any write to
    // rssfeed. The query object is reused for each recompute, so it is released only in finalize,
    // not after a single query.
    public LiveData<List<RssItem>> getAll() {
        final String _sql = "SELECT * FROM rssfeed ORDER BY id ASC";
        // Zero arguments, since the query has no placeholders; the same query object serves every
        // recompute of the returned LiveData.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return new ComputableLiveData<List<RssItem>>(this.db.getQueryExecutor()) {
            // Kept in a field so the observer, which the invalidation tracker holds only weakly,
            // stays alive as long as this LiveData does.
            private InvalidationTracker.Observer observer;

            protected List<RssItem> compute() {
                if (observer == null) {
                    observer = new InvalidationTracker.Observer("rssfeed") {
                        public void onInvalidated(Set<String> tables) {
                            // Marks the data stale, so ComputableLiveData reruns compute on the
                            // executor and posts the new list.
                            invalidate();
                        }
                    };
                    db.getInvalidationTracker().addWeakObserver(observer);
                }
                // This runs on the query executor, not on the thread that called getAll.
                Cursor _cursor = db.query(_statement);
                try {
                    int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
                    int _cursorIndexOfLink = _cursor.getColumnIndexOrThrow("link");
                    int _cursorIndexOfPubDate = _cursor.getColumnIndexOrThrow("pub_date");
                    int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
                    // Sized to the row count, so an empty table yields an empty list, never null.
                    List<RssItem> _result = new ArrayList(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        RssItem _item;
                        _item = new RssItem();
                        _item.setId(_cursor.getLong(_cursorIndexOfId));
                        _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
                        _item.setLink(_cursor.getString(_cursorIndexOfLink));
                        _item.setPubDate(_cursor.getString(_cursorIndexOfPubDate));
                        _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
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

    // Emits the row with the smallest id, since the query sorts ascending and keeps one row, or
    // null when the table is empty. Like getAll, it re-emits after any write to rssfeed.
    public LiveData<RssItem> getLastPublished() {
        final String _sql = "SELECT * FROM rssfeed ORDER BY id ASC LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return new ComputableLiveData<RssItem>(db.getQueryExecutor()) {
            private InvalidationTracker.Observer observer;

            protected RssItem compute() {
                if (observer == null) {
                    observer = new InvalidationTracker.Observer("rssfeed") {
                        public void onInvalidated(Set<String> tables) {
                            invalidate();
                        }
                    };
                    db.getInvalidationTracker().addWeakObserver(observer);
                }
                Cursor _cursor = db.query(_statement);
                try {
                    int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
                    int _cursorIndexOfLink = _cursor.getColumnIndexOrThrow("link");
                    int _cursorIndexOfPubDate = _cursor.getColumnIndexOrThrow("pub_date");
                    int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
                    RssItem _result;
                    // moveToFirst is false only for an empty result, which is the one path that
                    // emits null; for rows with ids 3, 5 and 9 it maps the row with id 3.
                    if (_cursor.moveToFirst()) {
                        _result = new RssItem();
                        _result.setId(_cursor.getLong(_cursorIndexOfId));
                        _result.setTitle(_cursor.getString(_cursorIndexOfTitle));
                        _result.setLink(_cursor.getString(_cursorIndexOfLink));
                        _result.setPubDate(_cursor.getString(_cursorIndexOfPubDate));
                        _result.setDescription(_cursor.getString(_cursorIndexOfDescription));
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The query is reused by every recompute, so it is released only when this object is
            // finalized.
            protected void finalize() {
                _statement.release();
            }
        }
            .getLiveData();
    }
}
