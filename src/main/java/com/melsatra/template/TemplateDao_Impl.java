/*
 * Implements TemplateDao over a RoomDatabase: writes go through Room's insertion, deletion and
 * update adapters, each in its own transaction, and reads are deferred into RxJava Maybes that run
 * their SQL only when subscribed. bindTemplate fills the eight column placeholders shared by the
 * INSERT and the UPDATE in one fixed order, and readTemplate rebuilds a Template from the current
 * cursor row, so both must follow the template table's columns. Dates pass through DateConverter
 * in both directions. queryList and queryOne are the two read paths: every matching row in a list,
 * or only the first row with an empty Maybe when there is none.
 */
package com.melsatra.template;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;
import io.reactivex.Maybe;
import java.lang.Exception;
import java.lang.Long;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Written by hand in the form Room 1.1.1's processor generates for TemplateDao (no copy was
 * checked in, and the processor is not run over this tree).
 */
@SuppressWarnings("unchecked")
public class TemplateDao_Impl implements TemplateDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfTemplate;

  /**
   * Converts the createTime and lastUpdateTime columns between Date and epoch milliseconds for
   * both binding and reading.
   */
  private final DateConverter __dateConverter = new DateConverter();

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfTemplate;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfTemplate;

  /**
   * One DELETE FROM template statement, handed out by acquire and returned by release in
   * deleteAllTemplates.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllTemplates;

  public TemplateDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTemplate = new EntityInsertionAdapter<Template>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT: inserting a Template whose id is already stored fails with a constraint error
        // instead of replacing the row; insertTemplate then ends its transaction without marking
        // it successful, so nothing is written.
        return "INSERT OR ABORT INTO `template`(`id`,`name`,`content`,`custom`,`type`,`model`,`createTime`,`lastUpdateTime`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Template value) {
        bindTemplate(stmt, value);
      }
    };
    this.__deletionAdapterOfTemplate = new EntityDeletionOrUpdateAdapter<Template>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by primary key only, so a Template object whose name or content differ
        // from the stored row still deletes the row with its id.
        return "DELETE FROM `template` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Template value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfTemplate = new EntityDeletionOrUpdateAdapter<Template>(__db) {
      @Override
      public String createQuery() {
        // The SET list rewrites every column including id, and placeholder 9 repeats the id for
        // the WHERE clause; both come from the same object, so the id never changes. A Template
        // with no stored row updates nothing and raises no error.
        return "UPDATE OR ABORT `template` SET `id` = ?,`name` = ?,`content` = ?,`custom` = ?,`type` = ?,`model` = ?,`createTime` = ?,`lastUpdateTime` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Template value) {
        // Placeholders 1 to 8 take the new values in the same order as the INSERT.
        bindTemplate(stmt, value);
        if (value.getId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteAllTemplates = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM template";
        return _query;
      }
    };
  }

  /**
   * Binds id, name, content, custom, type, model, createTime, lastUpdateTime in that order,
   * matching both the INSERT column list and the first eight placeholders of the UPDATE, so
   * reordering here breaks both statements.
   */
  private void bindTemplate(SupportSQLiteStatement stmt, Template value) {
    if (value.getId() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, value.getId());
    }
    if (value.getName() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getName());
    }
    if (value.getContent() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.getContent());
    }
    if (value.getCustom() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.getCustom());
    }
    // type is a primitive int and is always bound, never NULL.
    stmt.bindLong(5, value.getType());
    if (value.getModel() == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindString(6, value.getModel());
    }
    // A Date 1,000 ms after the epoch is stored as 1000; a null createTime becomes SQL NULL.
    final Long _tmp = __dateConverter.dateToTimestamp(value.getCreateTime());
    if (_tmp == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindLong(7, _tmp);
    }
    final Long _tmp_1 = __dateConverter.dateToTimestamp(value.getLastUpdateTime());
    if (_tmp_1 == null) {
      stmt.bindNull(8);
    } else {
      stmt.bindLong(8, _tmp_1);
    }
  }

  @Override
  public void insertTemplate(Template template) {
    // endTransaction commits only if setTransactionSuccessful was reached, so an insert that
    // throws leaves no partial write.
    __db.beginTransaction();
    try {
      __insertionAdapterOfTemplate.insert(template);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(Template template) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfTemplate.handle(template);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteTemplates(List<Template> templates) {
    __db.beginTransaction();
    try {
      // All deletes in the list share one transaction, so if one throws none is kept; an empty
      // list deletes nothing.
      __deletionAdapterOfTemplate.handleMultiple(templates);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(Template template) {
    __db.beginTransaction();
    try {
      __updateAdapterOfTemplate.handle(template);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllTemplates() {
    // The statement is acquired before the transaction and released in finally after it ends, so
    // it goes back to the shared statement whether the delete succeeds or throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllTemplates.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllTemplates.release(_stmt);
    }
  }

  @Override
  public Maybe<List<Template>> queryAllTemplate() {
    final String _sql = "SELECT * FROM template ORDER BY createTime";
    // The second argument is the number of placeholders to reserve; this query binds none.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return queryList(_statement);
  }

  @Override
  public Maybe<List<Template>> queryAllTemplateByType(int type) {
    final String _sql = "SELECT * FROM template WHERE type = ? ORDER BY createTime";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    return queryList(_statement);
  }

  @Override
  public Maybe<Template> queryTemplateById(String id) {
    final String _sql = "SELECT * FROM template WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    bindString(_statement, 1, id);
    return queryOne(_statement);
  }

  @Override
  public Maybe<Template> queryTemplateByName(String name) {
    final String _sql = "SELECT * FROM template WHERE name = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    bindString(_statement, 1, name);
    return queryOne(_statement);
  }

  @Override
  public Maybe<Template> queryAllTemplateByNameAndType(String name, int type) {
    // Name and type must both match; when several rows share them, only the first read is emitted.
    final String _sql = "SELECT * FROM template WHERE name = ? AND type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    bindString(_statement, 1, name);
    _statement.bindLong(2, type);
    return queryOne(_statement);
  }

  /**
   * A null value is bound as SQL NULL, which matches no row in an = comparison, so such a lookup
   * completes empty.
   */
  private static void bindString(RoomSQLiteQuery _statement, int _argIndex, String value) {
    if (value == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, value);
    }
  }

  /**
   * Builds a cold Maybe: the query runs again on each subscription, on the subscriber's thread,
   * and emits a list that is empty, never absent, when no row matches. The bound statement stays
   * with the callable until finalize returns it to Room's pool.
   */
  private Maybe<List<Template>> queryList(final RoomSQLiteQuery _statement) {
    return Maybe.fromCallable(new Callable<List<Template>>() {
      @Override
      public List<Template> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          // getCount sizes the list up front, so it does not grow while rows are added.
          final List<Template> _result = new ArrayList<Template>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            _result.add(readTemplate(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  private Maybe<Template> queryOne(final RoomSQLiteQuery _statement) {
    return Maybe.fromCallable(new Callable<Template>() {
      @Override
      public Template call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final Template _result;
          // Only the first row is read; with several matches the others are ignored, and which one
          // comes first is not fixed, as these queries have no ORDER BY.
          if(_cursor.moveToFirst()) {
            _result = readTemplate(_cursor);
          } else {
            // Returning null from the callable makes Maybe.fromCallable complete without a value,
            // which is how a missing row reaches callers as an empty Maybe.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Column indices are looked up by name, not position, so this works for SELECT * whatever the
   * column order; a missing column throws IllegalArgumentException.
   */
  private Template readTemplate(Cursor _cursor) {
    final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
    final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
    final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
    final int _cursorIndexOfCustom = _cursor.getColumnIndexOrThrow("custom");
    final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
    final int _cursorIndexOfModel = _cursor.getColumnIndexOrThrow("model");
    final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
    final int _cursorIndexOfLastUpdateTime = _cursor.getColumnIndexOrThrow("lastUpdateTime");
    final Template _item;
    final String _tmpId = _cursor.getString(_cursorIndexOfId);
    final String _tmpName = _cursor.getString(_cursorIndexOfName);
    final String _tmpContent = _cursor.getString(_cursorIndexOfContent);
    final String _tmpCustom = _cursor.getString(_cursorIndexOfCustom);
    final int _tmpType = _cursor.getInt(_cursorIndexOfType);
    final String _tmpModel = _cursor.getString(_cursorIndexOfModel);
    // The constructor stamps both dates with the current time; the lines below overwrite them with
    // the stored values, so a NULL column yields a null date, not the time of reading.
    _item = new Template(_tmpId, _tmpName, _tmpContent, _tmpCustom, _tmpType, _tmpModel);
    final Date _tmpCreateTime;
    final Long _tmp = _cursor.isNull(_cursorIndexOfCreateTime) ? null : _cursor.getLong(_cursorIndexOfCreateTime);
    _tmpCreateTime = __dateConverter.fromTimestamp(_tmp);
    _item.setCreateTime(_tmpCreateTime);
    final Date _tmpLastUpdateTime;
    final Long _tmp_1 = _cursor.isNull(_cursorIndexOfLastUpdateTime) ? null : _cursor.getLong(_cursorIndexOfLastUpdateTime);
    _tmpLastUpdateTime = __dateConverter.fromTimestamp(_tmp_1);
    _item.setLastUpdateTime(_tmpLastUpdateTime);
    return _item;
  }
}
