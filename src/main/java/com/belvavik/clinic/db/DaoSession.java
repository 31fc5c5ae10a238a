/*
 * Sets up the greenDAO session that owns the LOGIN_BACK DAO. It takes that DAO's config from the
 * map passed in, gives it an identity scope of the requested type, and registers the DAO so that
 * session-level calls for LoginBack entities reach it.
 */
package com.belvavik.clinic.db;

import com.belvavik.clinic.entity.LoginBack;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Master of DAO: knows all DAOs.
*/
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig loginBackDaoConfig;

    private final LoginBackDao loginBackDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloned so this session's identity-scope cache is not shared with other sessions built
        // from the same map.
        loginBackDaoConfig = daoConfigMap.get(LoginBackDao.class).clone();
        loginBackDaoConfig.initIdentityScope(type);

        loginBackDao = new LoginBackDao(loginBackDaoConfig, this);

        registerDao(LoginBack.class, loginBackDao);
    }
    
    public void clear() {
        // Empties the cached LoginBack instances, so later loads build entities from the rows
        // again.
        loginBackDaoConfig.clearIdentityScope();
    }

    public LoginBackDao getLoginBackDao() {
        return loginBackDao;
    }

}
