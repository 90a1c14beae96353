/*
 * Provides insert and update to subclasses, which supply their own DAO, all backed by the static
 * daoSession. initOpenHelper must run before any of these calls, because daoSession is null until
 * then. Calling initOpenHelper again replaces both the helper and the session for every manager.
 */
package com.talnetor.education.sakura.db.base;

import android.content.Context;

import com.talnetor.education.sakura.db.ChatConst;
import com.talnetor.education.sakura.db.DaoMaster;
import com.talnetor.education.sakura.db.DaoSession;

import org.greenrobot.greendao.AbstractDao;

/**
 * 数据库管理基类：Application 启动时 initOpenHelper 打开 recycler.db，各 Manager 共用一个 DaoSession。
 */
public abstract class BaseManager<M, K> {
    private static DaoMaster.DevOpenHelper mHelper;
    protected static DaoSession daoSession;

    public static void initOpenHelper(Context context) {
        mHelper = new DaoMaster.DevOpenHelper(context, ChatConst.RECYCLER_DATABASE_NAME, null);
        // Uses DevOpenHelper, so a rise in the schema version drops every table in this database.
        daoSession = new DaoMaster(mHelper.getWritableDatabase()).newSession();
    }

    public abstract AbstractDao<M, K> getAbstractDao();

    public void insert(M entity) {
        getAbstractDao().insert(entity);
    }

    public void update(M entity) {
        getAbstractDao().update(entity);
    }
}
