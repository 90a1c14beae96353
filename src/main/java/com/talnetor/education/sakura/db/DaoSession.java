package com.talnetor.education.sakura.db;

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

    private final DaoConfig chatMessageBeanDaoConfig;
    private final DaoConfig notificationMessageBeanDaoConfig;

    private final ChatMessageBeanDao chatMessageBeanDao;
    private final NotificationMessageBeanDao notificationMessageBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);

        // Configs are cloned so this session's identity scope stays apart from the shared map.
        // Both DAO classes must be in the map, or get returns null and clone throws.
        chatMessageBeanDaoConfig = daoConfigMap.get(ChatMessageBeanDao.class).clone();
        chatMessageBeanDaoConfig.initIdentityScope(type);

        notificationMessageBeanDaoConfig = daoConfigMap.get(NotificationMessageBeanDao.class).clone();
        notificationMessageBeanDaoConfig.initIdentityScope(type);

        // The scopes must be initialised before the DAOs are built on these configs.
        chatMessageBeanDao = new ChatMessageBeanDao(chatMessageBeanDaoConfig, this);
        notificationMessageBeanDao = new NotificationMessageBeanDao(notificationMessageBeanDaoConfig, this);

        // Registration lets session-level calls find each DAO by entity class.
        registerDao(ChatMessageBean.class, chatMessageBeanDao);
        registerDao(NotificationMessageBean.class, notificationMessageBeanDao);
    }

    /**
     * Drops cached entities, so later loads read from the database again.
     */
    public void clear() {
        chatMessageBeanDaoConfig.clearIdentityScope();
        notificationMessageBeanDaoConfig.clearIdentityScope();
    }

    public ChatMessageBeanDao getChatMessageBeanDao() {
        return chatMessageBeanDao;
    }

    public NotificationMessageBeanDao getNotificationMessageBeanDao() {
        return notificationMessageBeanDao;
    }

}
