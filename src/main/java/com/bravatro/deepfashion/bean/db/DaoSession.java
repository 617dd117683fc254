/*
 * Opens a session over one database that owns the single DAO for TrackLogBean, wiring its config
 * and identity scope from the master's shared config map.
 */
package com.bravatro.deepfashion.bean.db;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig trackLogBeanDaoConfig;

    private final TrackLogBeanDao trackLogBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives this session its own config and identity scope, so entities cached here do
        // not mix with another session's.
        trackLogBeanDaoConfig = daoConfigMap.get(TrackLogBeanDao.class).clone();
        // The scope type chosen by the master decides whether loaded entities are cached and
        // reused within this session.
        trackLogBeanDaoConfig.initIdentityScope(type);

        trackLogBeanDao = new TrackLogBeanDao(trackLogBeanDaoConfig, this);

        // Registering by entity class lets the session's generic calls find this DAO.
        registerDao(TrackLogBean.class, trackLogBeanDao);
    }

    public void clear() {
        // Empties only this session's entity cache; rows in the database are untouched.
        trackLogBeanDaoConfig.clearIdentityScope();
    }

    public TrackLogBeanDao getTrackLogBeanDao() {
        return trackLogBeanDao;
    }

}
