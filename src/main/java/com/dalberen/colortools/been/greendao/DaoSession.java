/*
 * Per-session access to WebHistoryDBBeenDao, made by DaoMaster.newSession with the master's shared
 * config map.
 */
package com.dalberen.colortools.been.greendao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig webHistoryDBBeenDaoConfig;

    private final WebHistoryDBBeenDao webHistoryDBBeenDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloned so this session's identity scope is its own; a map without
        // WebHistoryDBBeenDao.class makes get return null, and this line then throws
        // NullPointerException.
        webHistoryDBBeenDaoConfig = daoConfigMap.get(WebHistoryDBBeenDao.class).clone();
        webHistoryDBBeenDaoConfig.initIdentityScope(type);

        webHistoryDBBeenDao = new WebHistoryDBBeenDao(webHistoryDBBeenDaoConfig, this);

        // Lets the session's generic entity calls find this DAO by entity class.
        registerDao(WebHistoryDBBeen.class, webHistoryDBBeenDao);
    }

    public WebHistoryDBBeenDao getWebHistoryDBBeenDao() {
        return webHistoryDBBeenDao;
    }

}
