package app.util.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dalberen.colortools.been.greendao.DaoMaster;
import com.dalberen.colortools.been.greendao.WebHistoryDBBeenDao;
import com.github.yuweiguocn.library.greendao.MigrationHelper;

import org.greenrobot.greendao.database.Database;

public class DbUpgradeHelper extends DaoMaster.OpenHelper {
    /**
     * @param context The {@link Context} to use to open or create the database.
     * @param name    The name of the database.
     * @param factory An optional factory class that is called to instantiate a cursor
     */
    public DbUpgradeHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    /**
     * 数据库更新回调方法
     */
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // Runs only when the stored schema version is older than the current one. The two
        // callbacks create and drop every table through DaoMaster, passing the ifNotExists and
        // ifExists flags straight through.
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                DaoMaster.createAllTables(db, ifNotExists);
            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                DaoMaster.dropAllTables(db, ifExists);
            }
        }, WebHistoryDBBeenDao.class);//WebHistoryDBBeenDao.class即为数据表DAO类，每次新建或删除表结构之后都要关注此处
    }
}
