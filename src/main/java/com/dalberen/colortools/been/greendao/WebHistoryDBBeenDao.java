/*
 * Maps WebHistoryDBBeen to its table for greenDAO: Properties fixes the column order, bindValues
 * writes an entity into an insert or update statement, and the readEntity methods rebuild one from
 * a cursor row. All of them must follow the same order, _id, URL, TITLE, TIME, since binding and
 * reading go by position, not by name.
 */
package com.dalberen.colortools.been.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;

/** 
 * DAO for table "WEB_HISTORY_DBBEEN".
*/
public class WebHistoryDBBeenDao extends AbstractDao<WebHistoryDBBeen, Long> {

    public static final String TABLENAME = "WEB_HISTORY_DBBEEN";

    /** The columns; greenDAO's DaoConfig reads them and TABLENAME by reflection. */
    public static class Properties {
        /**
         * The first argument is the column position: the bind index is one higher, and the cursor
         * index is offset plus it.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Url = new Property(1, String.class, "url", false, "URL");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Time = new Property(3, long.class, "time", false, "TIME");
    }


    public WebHistoryDBBeenDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Example: ifNotExists true gives CREATE TABLE IF NOT EXISTS "WEB_HISTORY_DBBEEN", with
        // _id as the autoincrement key and TIME NOT NULL.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"WEB_HISTORY_DBBEEN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"URL\" TEXT," + // 1: url
                "\"TITLE\" TEXT," + // 2: title
                "\"TIME\" INTEGER NOT NULL );"); // 3: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WEB_HISTORY_DBBEEN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WebHistoryDBBeen entity) {
        // Clearing first makes every null field skipped below bind NULL, instead of the previous
        // entity's value on a reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // With a null id, _id stays NULL and AUTOINCREMENT assigns the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
        // time is a primitive and is always bound, which the NOT NULL column needs.
        stmt.bindLong(4, entity.getTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WebHistoryDBBeen entity) {
        // The platform-statement overload wraps the statement and reuses the method above, so both
        // paths bind alike.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row, for example past other entities'
        // columns in a joined query; the key is the first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public WebHistoryDBBeen readEntity(Cursor cursor, int offset) {
        // isNull keeps SQL NULL as Java null for the object fields; time is read directly since
        // its column is NOT NULL.
        WebHistoryDBBeen entity = new WebHistoryDBBeen( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // url
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.getLong(offset + 3) // time
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, WebHistoryDBBeen entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTime(cursor.getLong(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(WebHistoryDBBeen entity, long rowId) {
        // Writing the row id back makes hasKey true, so later update and delete calls target this
        // row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(WebHistoryDBBeen entity) {
        return entity.getId();
    }

    @Override
    public boolean hasKey(WebHistoryDBBeen entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
