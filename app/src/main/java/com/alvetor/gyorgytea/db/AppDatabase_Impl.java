/*
 * Builds and opens the app's SQLite database through Room, defining a schema of ten tables and
 * handing out one data-access object per table group. createOpenHelper wires a RoomOpenHelper
 * delegate that creates, drops and checks the tables, and the platform helper factory then opens
 * the file with that callback. The tracker from createInvalidationTracker watches the same ten
 * tables, so writes through any DAO can notify observers. clearAllTables empties every table in
 * one transaction and then compacts the file. Each DAO getter builds its implementation lazily, at
 * most once per database instance, and passes it this database so all DAOs share one connection
 * helper.
 */
package com.alvetor.gyorgytea.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Each DAO field starts null and is filled by its getter on first use; volatile makes a write
  // from one thread visible to the unsynchronized read in the other getters' fast path.
  private volatile RssFeedDao _rssFeedDao;

  private volatile HerbDao _herbDao;

  private volatile DiseaseDao _diseaseDao;

  private volatile DiseaseHerbDao _diseaseHerbDao;

  private volatile ShopDao _shopDao;

  private volatile ProgramDao _programDao;

  private volatile OngoingProgramDao _ongoingProgramDao;

  private volatile CalendarDao _calendarDao;

  private volatile EventDao _eventDao;

  private volatile NotificationDao _notificationDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's argument is the schema version, and the two trailing strings are the identity
    // hashes RoomOpenHelper checks against room_master_table when an existing file is opened; the
    // first one must stay identical to the value written in createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every CREATE uses IF NOT EXISTS, so running this on a file that already holds some of
        // the tables does not fail. In rssfeed, event and notification the id is AUTOINCREMENT, so
        // inserting a row with id 0 gets the next key from SQLite.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `rssfeed` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `link` TEXT, `pub_date` TEXT, `description` TEXT)");
        // The herb key is a caller-supplied TEXT id, so inserting a second row with the same id
        // conflicts instead of adding a row; name and type may never be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `herb` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `name_foreign` TEXT, `description` TEXT, `img_url` TEXT, `webshop_url` TEXT, `type` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `disease` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `description` TEXT, PRIMARY KEY(`id`))");
        // The composite key allows one row per herb and disease pair; for example (h1, d1) and
        // (h1, d2) can both exist, but a second (h1, d1) is a key conflict.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `disease_herb` (`herb_id` TEXT NOT NULL, `disease_id` TEXT NOT NULL, PRIMARY KEY(`herb_id`, `disease_id`))");
        // latitude and longitude are NOT NULL REAL, so a shop row always carries numeric
        // coordinates, while every text column may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `shop` (`id` TEXT NOT NULL, `title` TEXT, `description` TEXT, `address` TEXT, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `imageUrl` TEXT, `opening` TEXT, `specialOpening` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `program` (`id` INTEGER NOT NULL, `title` TEXT, `description` TEXT, `image` TEXT, `length` INTEGER NOT NULL, `is_active` INTEGER NOT NULL, `target_url` TEXT, `last_update` TEXT, `herbByPosition` TEXT, `herbList` TEXT, PRIMARY KEY(`id`))");
        // ongoing_program repeats all ten program columns with the same types and adds start_date
        // and has_notification, so a program row can be copied here with two extra values.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ongoing_program` (`start_date` TEXT, `has_notification` INTEGER NOT NULL, `id` INTEGER NOT NULL, `title` TEXT, `description` TEXT, `image` TEXT, `length` INTEGER NOT NULL, `is_active` INTEGER NOT NULL, `target_url` TEXT, `last_update` TEXT, `herbByPosition` TEXT, `herbList` TEXT, PRIMARY KEY(`id`))");
        // The calendar id is a plain INTEGER key without AUTOINCREMENT, so the inserting code
        // decides the id values.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `calendar` (`id` INTEGER NOT NULL, `date` TEXT, `herb_id` TEXT, `herb_foreign_name` TEXT, `herb_name` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `event` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `date` TEXT, `target_url` TEXT, `image` TEXT)");
        // expirationDate is a nullable INTEGER, unlike the TEXT dates in other tables, so a
        // notification may have no expiry at all.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `notification` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `body` TEXT, `targetUrl` TEXT, `targetScreen` TEXT, `expirationDate` INTEGER)");
        // room_master_table holds the schema identity that Room reads back on later opens.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single identity row even if this runs against a file that
        // already has one.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"e90f4cd13cf50db7d5e306c9c486bc07\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the ten entity tables; the helper uses this before createAllTables when it
        // rebuilds the schema, and all stored data is lost.
        _db.execSQL("DROP TABLE IF EXISTS `rssfeed`");
        _db.execSQL("DROP TABLE IF EXISTS `herb`");
        _db.execSQL("DROP TABLE IF EXISTS `disease`");
        _db.execSQL("DROP TABLE IF EXISTS `disease_herb`");
        _db.execSQL("DROP TABLE IF EXISTS `shop`");
        _db.execSQL("DROP TABLE IF EXISTS `program`");
        _db.execSQL("DROP TABLE IF EXISTS `ongoing_program`");
        _db.execSQL("DROP TABLE IF EXISTS `calendar`");
        _db.execSQL("DROP TABLE IF EXISTS `event`");
        _db.execSQL("DROP TABLE IF EXISTS `notification`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase and the invalidation tracker are set before user callbacks run, so a callback
        // that queries or observes tables in onOpen sees a ready database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // The map capacity equals the number of columns put in next; columns are keyed by name, so
        // a repeated name would overwrite the earlier entry.
        final HashMap<String, TableInfo.Column> _columnsRssfeed = new HashMap<String, TableInfo.Column>(5);
        // Column arguments are name, declared type, NOT NULL flag and position in the primary key;
        // 0 means the column is not part of the key and 1 means the first key column.
        _columnsRssfeed.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsRssfeed.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsRssfeed.put("link", new TableInfo.Column("link", "TEXT", false, 0));
        _columnsRssfeed.put("pub_date", new TableInfo.Column("pub_date", "TEXT", false, 0));
        _columnsRssfeed.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        // No foreign keys or indices are declared, so the empty sets mean the live table must have
        // none either, or the comparison fails.
        final HashSet<TableInfo.ForeignKey> _foreignKeysRssfeed = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRssfeed = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRssfeed = new TableInfo("rssfeed", _columnsRssfeed, _foreignKeysRssfeed, _indicesRssfeed);
        final TableInfo _existingRssfeed = TableInfo.read(_db, "rssfeed");
        // TableInfo equality covers the table name, columns, foreign keys and indices;
        // TableInfo.read reads the table back from the database itself, so a column left nullable
        // by a migration where NOT NULL is expected already causes the throw.
        if (! _infoRssfeed.equals(_existingRssfeed)) {
          throw new IllegalStateException("Migration didn't properly handle rssfeed(com.alvetor.gyorgytea.bo.RssItem).\n"
                  + " Expected:\n" + _infoRssfeed + "\n"
                  + " Found:\n" + _existingRssfeed);
        }
        final HashMap<String, TableInfo.Column> _columnsHerb = new HashMap<String, TableInfo.Column>(7);
        _columnsHerb.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsHerb.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsHerb.put("name_foreign", new TableInfo.Column("name_foreign", "TEXT", false, 0));
        _columnsHerb.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsHerb.put("img_url", new TableInfo.Column("img_url", "TEXT", false, 0));
        _columnsHerb.put("webshop_url", new TableInfo.Column("webshop_url", "TEXT", false, 0));
        _columnsHerb.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHerb = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHerb = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHerb = new TableInfo("herb", _columnsHerb, _foreignKeysHerb, _indicesHerb);
        final TableInfo _existingHerb = TableInfo.read(_db, "herb");
        if (! _infoHerb.equals(_existingHerb)) {
          throw new IllegalStateException("Migration didn't properly handle herb(com.alvetor.gyorgytea.bo.Herb).\n"
                  + " Expected:\n" + _infoHerb + "\n"
                  + " Found:\n" + _existingHerb);
        }
        final HashMap<String, TableInfo.Column> _columnsDisease = new HashMap<String, TableInfo.Column>(3);
        _columnsDisease.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsDisease.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsDisease.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDisease = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDisease = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDisease = new TableInfo("disease", _columnsDisease, _foreignKeysDisease, _indicesDisease);
        final TableInfo _existingDisease = TableInfo.read(_db, "disease");
        if (! _infoDisease.equals(_existingDisease)) {
          throw new IllegalStateException("Migration didn't properly handle disease(com.alvetor.gyorgytea.bo.Disease).\n"
                  + " Expected:\n" + _infoDisease + "\n"
                  + " Found:\n" + _existingDisease);
        }
        final HashMap<String, TableInfo.Column> _columnsDiseaseHerb = new HashMap<String, TableInfo.Column>(2);
        // herb_id is key position 1 and disease_id is position 2, matching PRIMARY KEY(herb_id,
        // disease_id); swapping the positions would make validation fail against a table created
        // by createAllTables.
        _columnsDiseaseHerb.put("herb_id", new TableInfo.Column("herb_id", "TEXT", true, 1));
        _columnsDiseaseHerb.put("disease_id", new TableInfo.Column("disease_id", "TEXT", true, 2));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDiseaseHerb = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDiseaseHerb = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDiseaseHerb = new TableInfo("disease_herb", _columnsDiseaseHerb, _foreignKeysDiseaseHerb, _indicesDiseaseHerb);
        final TableInfo _existingDiseaseHerb = TableInfo.read(_db, "disease_herb");
        if (! _infoDiseaseHerb.equals(_existingDiseaseHerb)) {
          throw new IllegalStateException("Migration didn't properly handle disease_herb(com.alvetor.gyorgytea.bo.DiseasesHerbals).\n"
                  + " Expected:\n" + _infoDiseaseHerb + "\n"
                  + " Found:\n" + _existingDiseaseHerb);
        }
        final HashMap<String, TableInfo.Column> _columnsShop = new HashMap<String, TableInfo.Column>(9);
        _columnsShop.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsShop.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsShop.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsShop.put("address", new TableInfo.Column("address", "TEXT", false, 0));
        _columnsShop.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0));
        _columnsShop.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0));
        _columnsShop.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0));
        _columnsShop.put("opening", new TableInfo.Column("opening", "TEXT", false, 0));
        _columnsShop.put("specialOpening", new TableInfo.Column("specialOpening", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysShop = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesShop = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoShop = new TableInfo("shop", _columnsShop, _foreignKeysShop, _indicesShop);
        final TableInfo _existingShop = TableInfo.read(_db, "shop");
        if (! _infoShop.equals(_existingShop)) {
          throw new IllegalStateException("Migration didn't properly handle shop(com.alvetor.gyorgytea.bo.Shop).\n"
                  + " Expected:\n" + _infoShop + "\n"
                  + " Found:\n" + _existingShop);
        }
        final HashMap<String, TableInfo.Column> _columnsProgram = new HashMap<String, TableInfo.Column>(10);
        _columnsProgram.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsProgram.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsProgram.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsProgram.put("image", new TableInfo.Column("image", "TEXT", false, 0));
        _columnsProgram.put("length", new TableInfo.Column("length", "INTEGER", true, 0));
        _columnsProgram.put("is_active", new TableInfo.Column("is_active", "INTEGER", true, 0));
        _columnsProgram.put("target_url", new TableInfo.Column("target_url", "TEXT", false, 0));
        _columnsProgram.put("last_update", new TableInfo.Column("last_update", "TEXT", false, 0));
        _columnsProgram.put("herbByPosition", new TableInfo.Column("herbByPosition", "TEXT", false, 0));
        _columnsProgram.put("herbList", new TableInfo.Column("herbList", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProgram = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProgram = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProgram = new TableInfo("program", _columnsProgram, _foreignKeysProgram, _indicesProgram);
        final TableInfo _existingProgram = TableInfo.read(_db, "program");
        if (! _infoProgram.equals(_existingProgram)) {
          throw new IllegalStateException("Migration didn't properly handle program(com.alvetor.gyorgytea.bo.Program).\n"
                  + " Expected:\n" + _infoProgram + "\n"
                  + " Found:\n" + _existingProgram);
        }
        // Twelve entries: the ten program columns plus start_date and has_notification, with id
        // still the only key column.
        final HashMap<String, TableInfo.Column> _columnsOngoingProgram = new HashMap<String, TableInfo.Column>(12);
        _columnsOngoingProgram.put("start_date", new TableInfo.Column("start_date", "TEXT", false, 0));
        _columnsOngoingProgram.put("has_notification", new TableInfo.Column("has_notification", "INTEGER", true, 0));
        _columnsOngoingProgram.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsOngoingProgram.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsOngoingProgram.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsOngoingProgram.put("image", new TableInfo.Column("image", "TEXT", false, 0));
        _columnsOngoingProgram.put("length", new TableInfo.Column("length", "INTEGER", true, 0));
        _columnsOngoingProgram.put("is_active", new TableInfo.Column("is_active", "INTEGER", true, 0));
        _columnsOngoingProgram.put("target_url", new TableInfo.Column("target_url", "TEXT", false, 0));
        _columnsOngoingProgram.put("last_update", new TableInfo.Column("last_update", "TEXT", false, 0));
        _columnsOngoingProgram.put("herbByPosition", new TableInfo.Column("herbByPosition", "TEXT", false, 0));
        _columnsOngoingProgram.put("herbList", new TableInfo.Column("herbList", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOngoingProgram = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOngoingProgram = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOngoingProgram = new TableInfo("ongoing_program", _columnsOngoingProgram, _foreignKeysOngoingProgram, _indicesOngoingProgram);
        final TableInfo _existingOngoingProgram = TableInfo.read(_db, "ongoing_program");
        if (! _infoOngoingProgram.equals(_existingOngoingProgram)) {
          throw new IllegalStateException("Migration didn't properly handle ongoing_program(com.alvetor.gyorgytea.bo.OngoingProgram).\n"
                  + " Expected:\n" + _infoOngoingProgram + "\n"
                  + " Found:\n" + _existingOngoingProgram);
        }
        final HashMap<String, TableInfo.Column> _columnsCalendar = new HashMap<String, TableInfo.Column>(5);
        _columnsCalendar.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsCalendar.put("date", new TableInfo.Column("date", "TEXT", false, 0));
        _columnsCalendar.put("herb_id", new TableInfo.Column("herb_id", "TEXT", false, 0));
        _columnsCalendar.put("herb_foreign_name", new TableInfo.Column("herb_foreign_name", "TEXT", false, 0));
        _columnsCalendar.put("herb_name", new TableInfo.Column("herb_name", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCalendar = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCalendar = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCalendar = new TableInfo("calendar", _columnsCalendar, _foreignKeysCalendar, _indicesCalendar);
        final TableInfo _existingCalendar = TableInfo.read(_db, "calendar");
        if (! _infoCalendar.equals(_existingCalendar)) {
          throw new IllegalStateException("Migration didn't properly handle calendar(com.alvetor.gyorgytea.bo.Calendar).\n"
                  + " Expected:\n" + _infoCalendar + "\n"
                  + " Found:\n" + _existingCalendar);
        }
        final HashMap<String, TableInfo.Column> _columnsEvent = new HashMap<String, TableInfo.Column>(5);
        _columnsEvent.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsEvent.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsEvent.put("date", new TableInfo.Column("date", "TEXT", false, 0));
        _columnsEvent.put("target_url", new TableInfo.Column("target_url", "TEXT", false, 0));
        _columnsEvent.put("image", new TableInfo.Column("image", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEvent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEvent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEvent = new TableInfo("event", _columnsEvent, _foreignKeysEvent, _indicesEvent);
        final TableInfo _existingEvent = TableInfo.read(_db, "event");
        if (! _infoEvent.equals(_existingEvent)) {
          throw new IllegalStateException("Migration didn't properly handle event(com.alvetor.gyorgytea.bo.Event).\n"
                  + " Expected:\n" + _infoEvent + "\n"
                  + " Found:\n" + _existingEvent);
        }
        final HashMap<String, TableInfo.Column> _columnsNotification = new HashMap<String, TableInfo.Column>(6);
        _columnsNotification.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsNotification.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsNotification.put("body", new TableInfo.Column("body", "TEXT", false, 0));
        _columnsNotification.put("targetUrl", new TableInfo.Column("targetUrl", "TEXT", false, 0));
        _columnsNotification.put("targetScreen", new TableInfo.Column("targetScreen", "TEXT", false, 0));
        // The nullable flag here (false) matches the nullable expirationDate in createAllTables;
        // changing either side alone would make this check throw after a migration.
        _columnsNotification.put("expirationDate", new TableInfo.Column("expirationDate", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotification = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotification = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotification = new TableInfo("notification", _columnsNotification, _foreignKeysNotification, _indicesNotification);
        final TableInfo _existingNotification = TableInfo.read(_db, "notification");
        if (! _infoNotification.equals(_existingNotification)) {
          throw new IllegalStateException("Migration didn't properly handle notification(com.alvetor.gyorgytea.bo.Notification).\n"
                  + " Expected:\n" + _infoNotification + "\n"
                  + " Found:\n" + _existingNotification);
        }
      }
    }, "e90f4cd13cf50db7d5e306c9c486bc07", "77bd5a5bd71fc3a19e937113f46986be");
    // The configuration passes the app context, the database name and the Room callback, so all
    // create, open and migration events come back into the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The helper factory comes from the database builder, so the concrete SQLite implementation is
    // chosen there; this method only supplies the configuration.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // The table names listed here are the ones the tracker can report changes for; a table added
    // to createAllTables but not here would not notify observers.
    return new InvalidationTracker(this, "rssfeed","herb","disease","disease_herb","shop","program","ongoing_program","calendar","event","notification");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, because deleting every row, checkpointing and vacuuming
    // can block for a long time.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All ten DELETEs run inside one transaction, so either every table is emptied or, if one
      // statement throws, none are.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `rssfeed`");
      _db.execSQL("DELETE FROM `herb`");
      _db.execSQL("DELETE FROM `disease`");
      _db.execSQL("DELETE FROM `disease_herb`");
      _db.execSQL("DELETE FROM `shop`");
      _db.execSQL("DELETE FROM `program`");
      _db.execSQL("DELETE FROM `ongoing_program`");
      _db.execSQL("DELETE FROM `calendar`");
      _db.execSQL("DELETE FROM `event`");
      _db.execSQL("DELETE FROM `notification`");
      // Without this mark, endTransaction in the finally block rolls back all the deletes.
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs even when a DELETE throws, so the transaction is never left open.
      super.endTransaction();
      // A full checkpoint moves pending write-ahead-log pages into the main file; the cursor is
      // closed at once because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so if the caller still has an outer
      // transaction open the compaction is skipped and only the deletes remain.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public RssFeedDao rssFeedDao() {
    // Fast path without locking once the DAO exists; the volatile read returns the fully built
    // instance.
    if (_rssFeedDao != null) {
      return _rssFeedDao;
    } else {
      // Locking on the database instance serializes first-time creation across all ten getters.
      synchronized(this) {
        // Checked again inside the lock because another thread may have created the DAO between
        // the first check and acquiring the lock; without it two instances could be built and one
        // returned caller would keep a different object.
        if(_rssFeedDao == null) {
          _rssFeedDao = new RssFeedDao_Impl(this);
        }
        return _rssFeedDao;
      }
    }
  }

  @Override
  public HerbDao herbDao() {
    if (_herbDao != null) {
      return _herbDao;
    } else {
      synchronized(this) {
        if(_herbDao == null) {
          _herbDao = new HerbDao_Impl(this);
        }
        return _herbDao;
      }
    }
  }

  @Override
  public DiseaseDao diseaseDao() {
    if (_diseaseDao != null) {
      return _diseaseDao;
    } else {
      synchronized(this) {
        if(_diseaseDao == null) {
          _diseaseDao = new DiseaseDao_Impl(this);
        }
        return _diseaseDao;
      }
    }
  }

  // Same lazy single-instance scheme as the other getters; the method name is set by the abstract
  // declaration it overrides.
  @Override
  public DiseaseHerbDao diseaseHerbsDao() {
    if (_diseaseHerbDao != null) {
      return _diseaseHerbDao;
    } else {
      synchronized(this) {
        if(_diseaseHerbDao == null) {
          _diseaseHerbDao = new DiseaseHerbDao_Impl(this);
        }
        return _diseaseHerbDao;
      }
    }
  }

  @Override
  public ShopDao shopDao() {
    if (_shopDao != null) {
      return _shopDao;
    } else {
      synchronized(this) {
        if(_shopDao == null) {
          _shopDao = new ShopDao_Impl(this);
        }
        return _shopDao;
      }
    }
  }

  @Override
  public ProgramDao programDao() {
    if (_programDao != null) {
      return _programDao;
    } else {
      synchronized(this) {
        if(_programDao == null) {
          _programDao = new ProgramDao_Impl(this);
        }
        return _programDao;
      }
    }
  }

  @Override
  public OngoingProgramDao ongoingProgramDao() {
    if (_ongoingProgramDao != null) {
      return _ongoingProgramDao;
    } else {
      synchronized(this) {
        if(_ongoingProgramDao == null) {
          _ongoingProgramDao = new OngoingProgramDao_Impl(this);
        }
        return _ongoingProgramDao;
      }
    }
  }

  // The order of the getters has no effect; each one touches only its own field and shares only
  // the lock.
  @Override
  public EventDao eventDao() {
    if (_eventDao != null) {
      return _eventDao;
    } else {
      synchronized(this) {
        if(_eventDao == null) {
          _eventDao = new EventDao_Impl(this);
        }
        return _eventDao;
      }
    }
  }

  @Override
  public CalendarDao calendarDao() {
    if (_calendarDao != null) {
      return _calendarDao;
    } else {
      synchronized(this) {
        if(_calendarDao == null) {
          _calendarDao = new CalendarDao_Impl(this);
        }
        return _calendarDao;
      }
    }
  }

  @Override
  public NotificationDao notificationDao() {
    if (_notificationDao != null) {
      return _notificationDao;
    } else {
      synchronized(this) {
        if(_notificationDao == null) {
          // Like every getter, the first call builds the implementation with this database so it
          // uses the same open helper and invalidation tracker as the other DAOs.
          _notificationDao = new NotificationDao_Impl(this);
        }
        return _notificationDao;
      }
    }
  }
}
