/*
 * Supplies the RoomDatabase internals for TemplateDatabase: an open helper that creates the
 * template table and Room's bookkeeping table, checks the schema after migrations and forwards
 * open events; an invalidation tracker over the template table; a bulk clear; and a lazily built
 * TemplateDao_Impl. The column definitions in createAllTables, the expected TableInfo in
 * validateMigration and the column lists in TemplateDao_Impl describe the same table and must
 * change together, along with the identity hash written at creation and passed to RoomOpenHelper.
 */
package com.melsatra.template;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.db.SupportSQLiteOpenHelper.Callback;
import android.arch.persistence.db.SupportSQLiteOpenHelper.Configuration;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.RoomOpenHelper.Delegate;
import android.arch.persistence.room.util.TableInfo;
import android.arch.persistence.room.util.TableInfo.Column;
import android.arch.persistence.room.util.TableInfo.ForeignKey;
import android.arch.persistence.room.util.TableInfo.Index;
import java.lang.IllegalStateException;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Written by hand in the form Room 1.1.1's processor generates for TemplateDatabase (no copy was
 * checked in, and the processor is not run over this tree).
 */
@SuppressWarnings("unchecked")
public class TemplateDatabase_Impl extends TemplateDatabase {
  /**
   * volatile so a DAO assigned by one thread under the lock is seen fully built by threads that
   * read it without the lock.
   */
  private volatile TemplateDao _templateDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) carries the schema version, matching version = 1 on TemplateDatabase. The first
    // hash literal is the one createAllTables stores in room_master_table, and RoomOpenHelper
    // compares the stored value with it when the database opens, so the two literals must stay
    // equal.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // NOT NULL on id, name, content, custom and type matches Template's non-null properties;
        // model and the two times may be NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `template` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `content` TEXT NOT NULL, `custom` TEXT NOT NULL, `type` INTEGER NOT NULL, `model` TEXT, `createTime` INTEGER, `lastUpdateTime` INTEGER, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"4c1e0a9d3b0f8d6e2a7c5b1f9e3d7a20\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `template`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks holds callbacks added on the database builder, if any; the builder in
        // TemplateDatabase.getInstance adds none.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set and the invalidation tracker initialised before the builder's callbacks
        // run, so those callbacks already see the open database.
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
        // The boolean marks NOT NULL and the last argument is the column's position in the primary
        // key: 1 for id, 0 for columns outside it.
        final HashMap<String, TableInfo.Column> _columnsTemplate = new HashMap<String, TableInfo.Column>(8);
        _columnsTemplate.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsTemplate.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsTemplate.put("content", new TableInfo.Column("content", "TEXT", true, 0));
        _columnsTemplate.put("custom", new TableInfo.Column("custom", "TEXT", true, 0));
        _columnsTemplate.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
        _columnsTemplate.put("model", new TableInfo.Column("model", "TEXT", false, 0));
        _columnsTemplate.put("createTime", new TableInfo.Column("createTime", "INTEGER", false, 0));
        _columnsTemplate.put("lastUpdateTime", new TableInfo.Column("lastUpdateTime", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTemplate = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTemplate = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTemplate = new TableInfo("template", _columnsTemplate, _foreignKeysTemplate, _indicesTemplate);
        final TableInfo _existingTemplate = TableInfo.read(_db, "template");
        // Any difference in columns, types, nullability, keys or indices from the table actually
        // found fails the open, with both descriptions in the message.
        if (! _infoTemplate.equals(_existingTemplate)) {
          throw new IllegalStateException("Migration didn't properly handle template(com.melsatra.template.Template).\n"
                  + " Expected:\n" + _infoTemplate + "\n"
                  + " Found:\n" + _existingTemplate);
        }
      }
    }, "4c1e0a9d3b0f8d6e2a7c5b1f9e3d7a20", "1d6a1d8f0b2e6c3a9f4e7b5c2d8a0e13");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Observers registered with the tracker are notified of changes to the template table.
    return new InvalidationTracker(this, "template");
  }

  @Override
  public void clearAllTables() {
    // Throws IllegalStateException on the main thread, since the builder in getInstance does not
    // allow main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `template`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction a full WAL checkpoint runs, and VACUUM only when no outer
      // transaction is still open, because VACUUM cannot run inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public TemplateDao templateDao() {
    // The unlocked read skips the lock once the DAO exists; the second check inside the lock stops
    // two threads from each building one.
    if (_templateDao != null) {
      return _templateDao;
    } else {
      synchronized(this) {
        if(_templateDao == null) {
          _templateDao = new TemplateDao_Impl(this);
        }
        return _templateDao;
      }
    }
  }
}
