/*
 * Persists Shop records in the shop table and reads them back, either as plain objects or as
 * LiveData. Opening hours and special openings are lists on Shop but single text columns in the
 * table. The two converter instances turn those lists into strings when the insert is bound, and
 * back into lists when each row is read. Inserts and the delete run in transactions. The LiveData
 * queries register a weak observer on shop on their first compute and rerun whenever that table
 * changes, while getById queries once on the calling thread and releases its statement at once.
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

import com.alvetor.gyorgytea.bo.Shop;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Unchecked warnings stem from the raw EntityInsertionAdapter field and the raw ArrayList
 * constructors in the read methods.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ShopDao_Impl implements ShopDao {
    private final RoomDatabase db;

    // Built once and reused for every insertShops call; it binds the nine columns of one Shop per
    // row.
    private final EntityInsertionAdapter insertionAdapterOfShop;

    // Both converters are created with the DAO and shared by the insert adapter and every read.
    // Whatever fromOpeningList and fromSpecialOpeningList write is what toOpeningList and
    // toSpecialOpeningList must later turn back into lists.
    private final OpeningConverter openingConverter = new OpeningConverter();

    private final SpecialOpeningConverter specialOpeningConverter = new SpecialOpeningConverter();

    // One compiled DELETE, acquired and released around each deleteAll call.
    private final SharedSQLiteStatement preparedStmtOfDeleteAll;

    public ShopDao_Impl(RoomDatabase _db) {
        this.db = _db;
        this.insertionAdapterOfShop = new EntityInsertionAdapter<Shop>(_db) {
            public String createQuery() {
                // Unlike rssfeed, the id is a string bound as is, with no nullif mapping. With OR
                // REPLACE, a shop whose row conflicts with a stored one replaces it rather than
                // failing the whole batch.
                return "INSERT OR REPLACE INTO `shop`(`id`,`title`,`description`,`address`,`latitude`,`longitude`,`imageUrl`,`opening`,`specialOpening`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            public void bind(SupportSQLiteStatement stmt, Shop value) {
                // id is read as a field, not through a getter; a null id is bound as SQL NULL,
                // since bindString does not take null.
                if (value.id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.id);
                }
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
                if (value.getAddress() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getAddress());
                }
                // Latitude and longitude are bound as doubles with no null branch, so new rows
                // never hold NULL in these two columns.
                stmt.bindDouble(5, value.getLatitude());
                stmt.bindDouble(6, value.getLongitude());
                if (value.getImageUrl() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getImageUrl());
                }
                String _tmp;
                // The opening list becomes one string for column 8; a null result from the
                // converter is stored as NULL.
                _tmp = ShopDao_Impl.this.openingConverter.fromOpeningList(value.getOpening());
                if (_tmp == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, _tmp);
                }
                String _tmp_1;
                // Same treatment for column 9, using the special-opening converter.
                _tmp_1 = ShopDao_Impl.this.specialOpeningConverter.fromSpecialOpeningList(value.getSpecialOpening());
                if (_tmp_1 == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, _tmp_1);
                }
            }
        };
        this.preparedStmtOfDeleteAll = new SharedSQLiteStatement(_db) {
            public String createQuery() {
                return "DELETE FROM shop";
            }
        };
    }

    // One transaction for the whole list: either every shop is written or, if one insert throws,
    // endTransaction rolls all of them back because setTransactionSuccessful was never reached.
    public void insertShops(List<Shop> shops) {
        this.db.beginTransaction();
        try {
            this.insertionAdapterOfShop.insert(shops);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    public void deleteAll() {
        // The statement is taken before the transaction and released in finally, even when the
        // delete throws, so later calls can reuse it.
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



    // There is no ORDER BY, so the list comes in whatever order SQLite returns rows; callers
    // needing a fixed order must sort it.
    public LiveData<List<Shop>> getAll() {
        final String _sql = "SELECT * FROM shop";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return new ComputableLiveData<List<Shop>>(this.db.getQueryExecutor()) {
            // Held here so the weakly registered observer is not collected while this LiveData is
            // alive.
            private InvalidationTracker.Observer observer;

            protected List<Shop> compute() {
                if (observer == null) {
                    observer = new InvalidationTracker.Observer("shop") {
                        public void onInvalidated(Set<String> tables) {
                            // Any write to the shop table, including deleteAll, reruns compute on
                            // the query executor.
                            invalidate();
                        }
                    };
                    db.getInvalidationTracker().addWeakObserver(observer);
                }
                Cursor _cursor = db.query(_statement);
                try {
                    int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
                    int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
                    int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
                    int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
                    int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
                    int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("imageUrl");
                    int _cursorIndexOfOpening = _cursor.getColumnIndexOrThrow("opening");
                    int _cursorIndexOfSpecialOpening = _cursor.getColumnIndexOrThrow("specialOpening");
                    // Sized to the row count; an empty table gives an empty list, never null.
                    List<Shop> _result = new ArrayList(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        Shop _item;
                        _item = new Shop();
                        _item.id = _cursor.getString(_cursorIndexOfId);
                        _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
                        _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
                        _item.setAddress(_cursor.getString(_cursorIndexOfAddress));
                        _item.setLatitude(_cursor.getDouble(_cursorIndexOfLatitude));
                        _item.setLongitude(_cursor.getDouble(_cursorIndexOfLongitude));
                        _item.setImageUrl(_cursor.getString(_cursorIndexOfImageUrl));
                        String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfOpening);
                        // Each stored text goes back through the same converter that wrote it, so
                        // a NULL column reaches toOpeningList as null.
                        _item.setOpening(ShopDao_Impl.this.openingConverter.toOpeningList(_tmp));
                        String _tmp_1;
                        _tmp_1 = _cursor.getString(_cursorIndexOfSpecialOpening);
                        _item.setSpecialOpening(ShopDao_Impl.this.specialOpeningConverter.toSpecialOpeningList(_tmp_1));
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

    // shopId is bound once, when the LiveData is built, so every recompute looks up the same id. A
    // null shopId is bound as NULL, and since id = NULL is never true in SQL, that case always
    // emits null.
    public LiveData<Shop> getByIdAndObserve(String shopId) {
        final String _sql = "SELECT * FROM shop WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (shopId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, shopId);
        }
        return new ComputableLiveData<Shop>(db.getQueryExecutor()) {
            private InvalidationTracker.Observer observer;

            protected Shop compute() {
                if (observer == null) {
                    // The observer watches the whole shop table, so a write to any shop reruns
                    // this lookup, not only writes to the requested one.
                    observer = new InvalidationTracker.Observer("shop") {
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
                    int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
                    int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
                    int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
                    int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
                    int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("imageUrl");
                    int _cursorIndexOfOpening = _cursor.getColumnIndexOrThrow("opening");
                    int _cursorIndexOfSpecialOpening = _cursor.getColumnIndexOrThrow("specialOpening");
                    Shop _result;
                    // Only the first row is mapped and an empty result emits null. For example,
                    // after deleteAll the observer triggers a recompute that finds no row, so
                    // observers receive null.
                    if (_cursor.moveToFirst()) {
                        _result = new Shop();
                        _result.id = _cursor.getString(_cursorIndexOfId);
                        _result.setTitle(_cursor.getString(_cursorIndexOfTitle));
                        _result.setDescription(_cursor.getString(_cursorIndexOfDescription));
                        _result.setAddress(_cursor.getString(_cursorIndexOfAddress));
                        _result.setLatitude(_cursor.getDouble(_cursorIndexOfLatitude));
                        _result.setLongitude(_cursor.getDouble(_cursorIndexOfLongitude));
                        _result.setImageUrl(_cursor.getString(_cursorIndexOfImageUrl));
                        String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfOpening);
                        _result.setOpening(ShopDao_Impl.this.openingConverter.toOpeningList(_tmp));
                        String _tmp_1;
                        _tmp_1 = _cursor.getString(_cursorIndexOfSpecialOpening);
                        _result.setSpecialOpening(ShopDao_Impl.this.specialOpeningConverter.toSpecialOpeningList(_tmp_1));
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The bound query is reused by every recompute, so it is released only when this
            // object is finalized.
            protected void finalize() {
                _statement.release();
            }
        }
            .getLiveData();
    }

    // Runs the lookup on the calling thread and returns one Shop or null, with no observation.
    // Unlike the LiveData versions, its query serves a single call, so it is released right after
    // use.
    public Shop getById(String shopId) {
        final String _sql = "SELECT * FROM shop WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (shopId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, shopId);
        }
        Cursor _cursor = db.query(_statement);
        try {
            int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
            int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
            int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
            int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
            int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
            int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("imageUrl");
            int _cursorIndexOfOpening = _cursor.getColumnIndexOrThrow("opening");
            int _cursorIndexOfSpecialOpening = _cursor.getColumnIndexOrThrow("specialOpening");
            Shop _result;
            if (_cursor.moveToFirst()) {
                _result = new Shop();
                _result.id = _cursor.getString(_cursorIndexOfId);
                _result.setTitle(_cursor.getString(_cursorIndexOfTitle));
                _result.setDescription(_cursor.getString(_cursorIndexOfDescription));
                _result.setAddress(_cursor.getString(_cursorIndexOfAddress));
                _result.setLatitude(_cursor.getDouble(_cursorIndexOfLatitude));
                _result.setLongitude(_cursor.getDouble(_cursorIndexOfLongitude));
                _result.setImageUrl(_cursor.getString(_cursorIndexOfImageUrl));
                String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfOpening);
                // The converters are reached through this here, because this code runs in the DAO
                // itself rather than in an inner class.
                _result.setOpening(this.openingConverter.toOpeningList(_tmp));
                String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfSpecialOpening);
                _result.setSpecialOpening(this.specialOpeningConverter.toSpecialOpeningList(_tmp_1));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Both steps sit in finally, so the cursor is closed and the query handed back to Room
            // even when a column lookup throws.
            _cursor.close();
            _statement.release();
        }
    }
}
