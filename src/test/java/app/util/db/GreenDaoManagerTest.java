/*
 * Opens the app's greenDAO session through GreenDaoManager and checks that web-history rows
 * survive both a fresh start and an upgrade from the previous schema version. oldDatabase prepares
 * a file with its SQLite user_version one below DaoMaster.SCHEMA_VERSION, so the next initSession
 * takes the upgrade path. storedVersion then reads user_version back to confirm the upgrade
 * finished.
 */
package app.util.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dalberen.colortools.been.greendao.DaoMaster;
import com.dalberen.colortools.been.greendao.WebHistoryDBBeen;
import com.dalberen.colortools.been.greendao.WebHistoryDBBeenDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GreenDaoManagerTest {
    /**
     * Must match the file name GreenDaoManager opens, or oldDatabase would prepare a file the
     * session never reads.
     */
    private static final String DB = "DeerColorTools.db";

    private static WebHistoryDBBeenDao dao() {
        return GreenDaoManager.getSession().getWebHistoryDBBeenDao();
    }

    private static int storedVersion() {
        // Android's SQLiteOpenHelper keeps the schema version it compares against in SQLite's
        // user_version.
        Cursor cursor = GreenDaoManager.getSession().getDatabase().rawQuery("PRAGMA user_version", null);
        try {
            cursor.moveToFirst();
            return cursor.getInt(0);
        } finally {
            cursor.close();
        }
    }

    /** A database file as an older version left it, with the given SQL run on it. */
    private static void oldDatabase(String... sql) {
        Application app = RuntimeEnvironment.getApplication();
        // Deleted first so no tables or rows from an earlier test remain.
        app.deleteDatabase(DB);
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath(DB), null);
        for (String statement : sql) {
            db.execSQL(statement);
        }
        // Set one below the current schema so that opening the file runs the upgrade rather than
        // the create step.
        db.execSQL("PRAGMA user_version = " + (DaoMaster.SCHEMA_VERSION - 1));
        db.close();
    }

    @Test
    public void initSessionCreatesTheHistoryTable() {
        GreenDaoManager.initSession();
        dao().insert(new WebHistoryDBBeen(null, "https://a.test/", "A", 1000L));
        dao().insert(new WebHistoryDBBeen(null, "https://b.test/", null, 2000L));

        // a new session reads the rows back from the file
        GreenDaoManager.initSession();
        List<WebHistoryDBBeen> rows = dao().queryBuilder().orderAsc(WebHistoryDBBeenDao.Properties.Time).list();
        assertEquals(2, rows.size());
        assertEquals("https://a.test/", rows.get(0).getUrl());
        assertEquals("A", rows.get(0).getTitle());
        assertEquals(1000L, rows.get(0).getTime());
        // The title column accepts null.
        assertNull(rows.get(1).getTitle());
        assertEquals(DaoMaster.SCHEMA_VERSION, storedVersion());
    }

    @Test
    public void upgradeKeepsTheRowsOfAnOlderVersion() {
        // the older table lacks the title column
        oldDatabase("CREATE TABLE \"WEB_HISTORY_DBBEEN\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT, \"URL\" TEXT, \"TIME\" INTEGER NOT NULL)",
                "INSERT INTO \"WEB_HISTORY_DBBEEN\" (\"URL\", \"TIME\") VALUES ('https://old.test/', 42)");
        GreenDaoManager.initSession();
        assertEquals(DaoMaster.SCHEMA_VERSION, storedVersion());
        List<WebHistoryDBBeen> rows = dao().loadAll();
        assertEquals(1, rows.size());
        // The old row keeps id 1 and the next insert gets id 2, so ids continue from the old
        // table.
        assertEquals(Long.valueOf(1), rows.get(0).getId());
        assertEquals("https://old.test/", rows.get(0).getUrl());
        assertEquals(42L, rows.get(0).getTime());
        assertNull(rows.get(0).getTitle());
        dao().insert(new WebHistoryDBBeen(null, "https://new.test/", "New", 43L));
        assertEquals(Long.valueOf(2), dao().queryBuilder().where(WebHistoryDBBeenDao.Properties.Time.eq(43L)).unique().getId());

        // an older file without the table gets it created
        oldDatabase();
        GreenDaoManager.initSession();
        assertEquals(0, dao().count());
        dao().insert(new WebHistoryDBBeen(null, "https://x.test/", "X", 1L));
        assertEquals(1, dao().count());
    }
}
