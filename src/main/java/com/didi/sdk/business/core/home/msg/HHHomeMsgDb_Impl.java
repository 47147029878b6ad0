/*
 * Builds, checks and opens the SQLite storage behind a Room database that holds one table,
 * broadcastcard, with one row per message keyed by msg_id. createOpenHelper gives the configured
 * SQLite helper factory a RoomOpenHelper delegate. On first open the delegate creates the table
 * and its five indices. It drops the table on destructive migration, compares the live schema with
 * an expected description before the database is used, and passes lifecycle events to the
 * registered callbacks. The invalidation tracker watches that same table, clearAllTables empties
 * it in a transaction, and getDao lazily returns one shared DAO bound to this database.
 */
package com.didi.sdk.business.core.home.msg;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HHHomeMsgDb_Impl extends HHHomeMsgDb {
  // Stays null until the first getDao call. It is volatile so the unlocked read in getDao only
  // sees a fully built DAO.
  private volatile HomeMsgDao msgDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 2 given to the Delegate is the schema version. RoomOpenHelper weighs it, with the two
    // hash strings passed after the delegate, against what the existing file records to decide
    // whether to create, migrate or reject it.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // This column list must agree with onValidateSchema column for column: NOT NULL here means
        // notNull true there, and msg_id is the sole primary-key column. Changing one side alone
        // makes validation fail on the next open.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `broadcastcard` (`msg_id` TEXT NOT NULL, `uid` TEXT, `read` INTEGER NOT NULL, `scene_type` INTEGER NOT NULL, `title` TEXT, `sub_title` TEXT, `tts_text` TEXT, `disappear_time` INTEGER NOT NULL, `text` TEXT, `sub_text` TEXT, `msg_type` INTEGER NOT NULL, `msg_sub_type` INTEGER NOT NULL, `left_pic_url` TEXT, `could_cancel` INTEGER NOT NULL, `mShowInMsgList` INTEGER NOT NULL, `source` TEXT, `posType` INTEGER NOT NULL, `showType` INTEGER NOT NULL, `pushTime` INTEGER NOT NULL, `expireTime` INTEGER NOT NULL, `voiceUrl` TEXT, `portalType` INTEGER NOT NULL, `portalUrl` TEXT, `urgent` INTEGER NOT NULL, `picUrl` TEXT, `redirect_type` INTEGER NOT NULL, `announceType` INTEGER NOT NULL, `bc_type` INTEGER NOT NULL, `h5_text` TEXT, `needPublicParams` INTEGER NOT NULL, `needShow` INTEGER NOT NULL, `extendValue` TEXT, `oid` TEXT, `statistics_content` TEXT, `tag_color` TEXT, `tag_text` TEXT, `pic_url` TEXT, `button_type` INTEGER, `button_text` TEXT, `button_url` TEXT, `bottom_type` INTEGER, `bottom_text` TEXT, `bottom_url` TEXT, `disappear_msg_id` TEXT, `disappear_type` INTEGER, PRIMARY KEY(`msg_id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_broadcastcard_msg_type` ON `broadcastcard` (`msg_type`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_broadcastcard_msg_sub_type` ON `broadcastcard` (`msg_sub_type`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_broadcastcard_pushTime` ON `broadcastcard` (`pushTime`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_broadcastcard_disappear_time` ON `broadcastcard` (`disappear_time`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_broadcastcard_uid` ON `broadcastcard` (`uid`)");
        // room_master_table keeps the schema identity hash in a single row with the fixed id 42.
        // INSERT OR REPLACE overwrites that row on re-creation instead of adding a second one. The
        // hash must equal the first string passed to RoomOpenHelper.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4ceb074cef208dbc713169aa2843c4d7')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only broadcastcard is dropped. Callbacks get onDestructiveMigration after the drop, in
        // registration order, and only when any are registered.
        _db.execSQL("DROP TABLE IF EXISTS `broadcastcard`");
        if (HHHomeMsgDb_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = HHHomeMsgDb_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            HHHomeMsgDb_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (HHHomeMsgDb_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = HHHomeMsgDb_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            HHHomeMsgDb_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the tracker is initialised and before callbacks run, so anything
        // they trigger through this database sees the open connection.
        HHHomeMsgDb_Impl.this.mDatabase = _db;
        HHHomeMsgDb_Impl.this.internalInitInvalidationTracker(_db);
        if (HHHomeMsgDb_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = HHHomeMsgDb_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            HHHomeMsgDb_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Clears FTS sync triggers before any migration step runs. This schema creates no FTS
        // table, so it has none of its own to remove.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The expected schema, with capacity 45 for its 45 columns. Each Column gives name, type
        // affinity, notNull, primary-key position (0 when outside the key) and default (null for
        // none). For example, msg_id is TEXT, notNull, key position 1, while button_type is
        // INTEGER and nullable because its CREATE clause has no NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsBroadcastcard = new HashMap<String, TableInfo.Column>(45);
        _columnsBroadcastcard.put("msg_id", new TableInfo.Column("msg_id", "TEXT", true, 1, null, 1));
        _columnsBroadcastcard.put("uid", new TableInfo.Column("uid", "TEXT", false, 0, null, 1));
        _columnsBroadcastcard.put("read", new TableInfo.Column("read", "INTEGER", true, 0, null, 1));
        _columnsBroadcastcard.put("scene_type", new TableInfo.Column("scene_type", "INTEGER", true, 0, null, 1));
        _columnsBroadcastcard.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsBroadcastcard.put("sub_title", new TableInfo.Column("sub_title", "TEXT", false, 0, null, 1));
        _columnsBroadcastcard.put("tts_text", new TableInfo.Column("tts_text", "TEXT", false, 0, null, 1));
        _columnsBroadcastcard.put("disappear_time", new TableInfo.Column("disappear_time", "INTEGER", true, 0, null, 1));
        _columnsBroadcastcard.put("text", new TableInfo.Column("text", "TEXT", false, 0, null, 1));
        _columnsBroadcastcard.put("sub_text", new TableInfo.Column("sub_text", "TEXT", false, 0, null, 1));
        _columnsBroadcastcard.put("msg_type", new TableInfo.Column("msg_type", "INTEGER", true, 0, null, 1));
        _columnsBroadcastcard.put("msg_sub_type", new TableInfo.Column("msg_sub_type", "INTEGER", true, 0, null, 1));
        _columnsBroadcastcard.put("left_pic_url", new TableInfo.Column("left_pic_url", "TEXT", false, 0, null, 1));
        _columnsBroadcastcard.put("could_cancel", new TableInfo.Column("could_cancel", "INTEGER", true, 0, null, 1));
        _columnsBroadcastcard.put("mShowInMsgList", new TableInfo.Column("mShowInMsgList", "INTEGER", true, 0, null, 1));
        _columnsBroadcastcard.put("source", new TableInfo.Column("source", "TEXT", false, 0, null, 1));
        _columnsBroadcastcard.put("posType", new TableInfo.Column("posType", "INTEGER", true, 0, null, 1));
        _columnsBroadcastcard.put("showType", new TableInfo.Column("showType", "INTEGER", true, 0, null, 1));
        _columnsBroadcastcard.put("pushTime", new TableInfo.Column("pushTime", "INTEGER", true, 0, null, 1));
        _columnsBroadcastcard.put("expireTime", new TableInfo.Column("expireTime", "INTEGER", true, 0, null, 1));
        _columnsBroadcastcard.put("voiceUrl", new TableInfo.Column("voiceUrl", "TEXT", false, 0, null, 1));
        _columnsBroadcastcard.put("portalType", new TableInfo.Column("portalType", "INTEGER", true, 0, null, 1));
        _columnsBroadcastcard.put("portalUrl", new TableInfo.Column("portalUrl", "TEXT", false, 0, null, 1));
        _columnsBroadcastcard.put("urgent", new TableInfo.Column("urgent", "INTEGER", true, 0, null, 1));
        _columnsBroadcastcard.put("picUrl", new TableInfo.Column("picUrl", "TEXT", false, 0, null, 1));
        _columnsBroadcastcard.put("redirect_type", new TableInfo.Column("redirect_type", "INTEGER", true, 0, null, 1));
        _columnsBroadcastcard.put("announceType", new TableInfo.Column("announceType", "INTEGER", true, 0, null, 1));
        _columnsBroadcastcard.put("bc_type", new TableInfo.Column("bc_type", "INTEGER", true, 0, null, 1));
        _columnsBroadcastcard.put("h5_text", new TableInfo.Column("h5_text", "TEXT", false, 0, null, 1));
        _columnsBroadcastcard.put("needPublicParams", new TableInfo.Column("needPublicParams", "INTEGER", true, 0, null, 1));
        _columnsBroadcastcard.put("needShow", new TableInfo.Column("needShow", "INTEGER", true, 0, null, 1));
        _columnsBroadcastcard.put("extendValue", new TableInfo.Column("extendValue", "TEXT", false, 0, null, 1));
        _columnsBroadcastcard.put("oid", new TableInfo.Column("oid", "TEXT", false, 0, null, 1));
        _columnsBroadcastcard.put("statistics_content", new TableInfo.Column("statistics_content", "TEXT", false, 0, null, 1));
        _columnsBroadcastcard.put("tag_color", new TableInfo.Column("tag_color", "TEXT", false, 0, null, 1));
        _columnsBroadcastcard.put("tag_text", new TableInfo.Column("tag_text", "TEXT", false, 0, null, 1));
        _columnsBroadcastcard.put("pic_url", new TableInfo.Column("pic_url", "TEXT", false, 0, null, 1));
        _columnsBroadcastcard.put("button_type", new TableInfo.Column("button_type", "INTEGER", false, 0, null, 1));
        _columnsBroadcastcard.put("button_text", new TableInfo.Column("button_text", "TEXT", false, 0, null, 1));
        _columnsBroadcastcard.put("button_url", new TableInfo.Column("button_url", "TEXT", false, 0, null, 1));
        _columnsBroadcastcard.put("bottom_type", new TableInfo.Column("bottom_type", "INTEGER", false, 0, null, 1));
        _columnsBroadcastcard.put("bottom_text", new TableInfo.Column("bottom_text", "TEXT", false, 0, null, 1));
        _columnsBroadcastcard.put("bottom_url", new TableInfo.Column("bottom_url", "TEXT", false, 0, null, 1));
        _columnsBroadcastcard.put("disappear_msg_id", new TableInfo.Column("disappear_msg_id", "TEXT", false, 0, null, 1));
        _columnsBroadcastcard.put("disappear_type", new TableInfo.Column("disappear_type", "INTEGER", false, 0, null, 1));
        // The table has no foreign keys, so the expected set is empty.
        final HashSet<TableInfo.ForeignKey> _foreignKeysBroadcastcard = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBroadcastcard = new HashSet<TableInfo.Index>(5);
        // Each expected index must match its CREATE INDEX statement: same name, not unique, one
        // column in ascending order.
        _indicesBroadcastcard.add(new TableInfo.Index("index_broadcastcard_msg_type", false, Arrays.asList("msg_type"), Arrays.asList("ASC")));
        _indicesBroadcastcard.add(new TableInfo.Index("index_broadcastcard_msg_sub_type", false, Arrays.asList("msg_sub_type"), Arrays.asList("ASC")));
        _indicesBroadcastcard.add(new TableInfo.Index("index_broadcastcard_pushTime", false, Arrays.asList("pushTime"), Arrays.asList("ASC")));
        _indicesBroadcastcard.add(new TableInfo.Index("index_broadcastcard_disappear_time", false, Arrays.asList("disappear_time"), Arrays.asList("ASC")));
        _indicesBroadcastcard.add(new TableInfo.Index("index_broadcastcard_uid", false, Arrays.asList("uid"), Arrays.asList("ASC")));
        final TableInfo _infoBroadcastcard = new TableInfo("broadcastcard", _columnsBroadcastcard, _foreignKeysBroadcastcard, _indicesBroadcastcard);
        // Reads the table as it really exists in the file. Equality covers name, columns, foreign
        // keys and indices. Any difference, such as a missing column or a changed nullability,
        // returns a failed result holding both descriptions, and RoomOpenHelper reports that as a
        // failure to open.
        final TableInfo _existingBroadcastcard = TableInfo.read(_db, "broadcastcard");
        if (! _infoBroadcastcard.equals(_existingBroadcastcard)) {
          return new RoomOpenHelper.ValidationResult(false, "broadcastcard(com.didi.sdk.business.core.home.msg.HHHomeMsg).\n"
                  + " Expected:\n" + _infoBroadcastcard + "\n"
                  + " Found:\n" + _existingBroadcastcard);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "4ceb074cef208dbc713169aa2843c4d7", "fdab5a603f681e17409812e592628bd1");
    // The file name comes from configuration.name. The RoomOpenHelper callback is what runs
    // create, migrate and open when the helper first touches the file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
    .name(configuration.name)
    .callback(_openCallback)
    .build();
    // The configured factory chooses the concrete SQLite helper, so this class never builds one
    // directly.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only broadcastcard is observed. There are no shadow tables or views, so both maps are empty.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "broadcastcard");
  }

  @Override
  public void clearAllTables() {
    // Fails fast on the main thread, because the delete, checkpoint and VACUUM below all block on
    // disk.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete is committed only if setTransactionSuccessful is reached. If it throws,
      // endTransaction rolls back and every row stays.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `broadcastcard`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs even after a failed delete. A full WAL checkpoint writes pending pages back to the
      // main file, and the returned cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped while an outer transaction is
      // still open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Maps the DAO interface to the converter classes its implementation needs, so Room can check
    // that each one was supplied in the configuration.
    _typeConvertersMap.put(HomeMsgDao.class, HomeMsgDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // This database declares no auto-migration specs and no auto-migrations, so both methods
    // return empty collections.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }

  @Override
  public HomeMsgDao getDao() {
    // This is double-checked lazy creation. The field is volatile so a DAO published by one thread
    // is fully visible to others. The lock keeps two first callers from each building a separate
    // HomeMsgDao_Impl.
    if (msgDao != null) {
      // The fast path takes no lock once the DAO exists.
      return msgDao;
    } else {
      synchronized(this) {
        if(msgDao == null) {
          msgDao = new HomeMsgDao_Impl(this);
        }
        return msgDao;
      }
    }
  }
}
