package com.bravatro.deepfashion.model.db;

import com.bravatro.deepfashion.base.RhApp;
import com.bravatro.deepfashion.bean.db.DaoMaster;
import com.bravatro.deepfashion.bean.db.DaoSession;

/**
 * Opens the app's database once and hands out its DAO session.
 */
public class DatabaseManager {
    private static DatabaseManager instance;
    private DaoMaster daoMaster;
    private DaoSession daoSession;

    private DatabaseManager() {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(RhApp.getInstance(), "deepfashion.db");
        daoMaster = new DaoMaster(helper.getWritableDb());
        daoSession = daoMaster.newSession();
    }

    public static synchronized DatabaseManager getInstance() {
        if (instance == null) {
            instance = new DatabaseManager();
        }
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    /**
     * Starts a new session, so entities cached by the old one are read again from the database.
     */
    public DaoSession refreshDaoSession() {
        daoSession = daoMaster.newSession();
        return daoSession;
    }
}
