/*
 * Ties the greenDAO schema to a database: it registers the single DAO, WebHistoryDBBeenDao, and
 * hands out sessions over that database. The table helpers delegate to the DAO's SQL, and
 * OpenHelper runs createAllTables when the database file is first created. A higher SCHEMA_VERSION
 * makes the helper call onUpgrade on an existing file.
 */
package com.dalberen.colortools.been.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;


/**
 * Master of DAO (schema version 2): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 2;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        WebHistoryDBBeenDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        WebHistoryDBBeenDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        super(new StandardDatabase(db), SCHEMA_VERSION);
        // Builds the DaoConfig that every new session clones; a DAO not registered here makes
        // DaoSession's lookup fail.
        registerDaoClass(WebHistoryDBBeenDao.class);
    }

    public DaoSession newSession() {
        // Session scope caches loaded entities, so the same key read twice in one session gives
        // the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates all tables in onCreate; onUpgrade is left to the subclass (DbUpgradeHelper).
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }
    }

}
