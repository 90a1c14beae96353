package com.talnetor.education.sakura.db;

import com.talnetor.education.sakura.db.base.BaseManager;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

public class NotificationMessageManager extends BaseManager<NotificationMessageBean, Long> {

    @Override
    public AbstractDao<NotificationMessageBean, Long> getAbstractDao() {
        return daoSession.getNotificationMessageBeanDao();
    }

    /**
     * 获取未读消息总数
     *
     * @param openid
     */
    public int getUnreadMessageByOpenId(String openid) {
        QueryBuilder<NotificationMessageBean> qb = getAbstractDao().queryBuilder();
        // Unread means Readstate equals the string "0".
        qb.where(qb.and(NotificationMessageBeanDao.Properties.Receiverid.eq(openid), NotificationMessageBeanDao.Properties.Readstate.eq("0")));

        //判断是否有数据
        if (qb.list().size() != 0) {
            // Each list() call runs the query again; the count is the size of the result.
            return qb.list().size();
        } else {
            return 0;
        }
    }

    /**
     * 获取指定接收者和scid的未读消息列表
     *
     * @param openid
     * @param scid
     */
    public List<NotificationMessageBean> getListByOpenIdAndScid(String openid, String scid) {
        QueryBuilder<NotificationMessageBean> qb = getAbstractDao().queryBuilder();
        qb.where(qb.and(NotificationMessageBeanDao.Properties.Receiverid.eq(openid), NotificationMessageBeanDao.Properties.Scid.eq(scid), NotificationMessageBeanDao.Properties.Readstate.eq("0")));
        //判断是否有数据
        if (qb.list().size() != 0) {
            // Null, not an empty list, when nothing matches.
            return qb.list();
        } else {
            return null;
        }
    }

    /**
     * 获取指定类型的未读消息数
     * @param openid
     * @param type
     */
    public int getUnreadMessageByOpenId(String openid, String type) {
        QueryBuilder<NotificationMessageBean> qb = getAbstractDao().queryBuilder();
        // Same as the one-argument count, with an extra type filter.
        qb.where(qb.and(NotificationMessageBeanDao.Properties.Receiverid.eq(openid),
                NotificationMessageBeanDao.Properties.Readstate.eq("0"),NotificationMessageBeanDao.Properties.Type.eq(type)));
        //判断是否有数据
        if (qb.list().size() != 0) {
            return qb.list().size();
        } else {
            return 0;
        }

    }

    /**
     * 根据type获取消息列表(一般用于分类型查看通知消息)
     *
     * @param openid
     * @param type
     */
    public List<NotificationMessageBean> getMessageByOpenIdAndType(String openid, String type) {
        QueryBuilder<NotificationMessageBean> qb = getAbstractDao().queryBuilder();
        // There is no Readstate filter, so read and unread messages both return.
        qb.where(qb.and(NotificationMessageBeanDao.Properties.Receiverid.eq(openid), NotificationMessageBeanDao.Properties.Type.eq(type)));

        //判断是否有数据
        if (qb.list().size() != 0) {
            // Highest id first. Null is returned below when nothing matches.
            return qb.orderDesc(NotificationMessageBeanDao.Properties.Id).list();
        } else {
            return null;
        }
    }
}
