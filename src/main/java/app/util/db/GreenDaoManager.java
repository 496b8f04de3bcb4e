/*
 * Holds one greenDAO DaoSession statically. initSession opens or creates DeerColorTools.db through
 * DbUpgradeHelper, which migrates on version changes. getSession returns null until initSession
 * has run.
 */
package app.util.db;

import android.database.sqlite.SQLiteOpenHelper;

import com.dalberen.colortools.app.MyApp;
import com.dalberen.colortools.been.greendao.DaoMaster;
import com.dalberen.colortools.been.greendao.DaoSession;
import com.github.yuweiguocn.library.greendao.MigrationHelper;

public class GreenDaoManager {
    private static DaoSession session;

    public static DaoSession getSession() {
        return session;
    }

    public static void initSession() {
        MigrationHelper.DEBUG = false;
        SQLiteOpenHelper helper = new DbUpgradeHelper(MyApp.getContext(), "DeerColorTools.db", null);
        DaoMaster master = new DaoMaster(helper.getWritableDatabase());
        session = master.newSession();
    }
}
