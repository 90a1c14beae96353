package com.talnetor.education.sakura.db;

import com.talnetor.education.sakura.db.base.BaseManager;
import com.talnetor.education.sakura.utils.LogUtils;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

public class ChatDbManager extends BaseManager<ChatMessageBean, Long> {

    @Override
    public AbstractDao<ChatMessageBean, Long> getAbstractDao() {
        return daoSession.getChatMessageBeanDao();
    }

    /**
     * 获取符合条件的消息的页数（total/number）
     *
     * @param serviceid
     * @param myid
     * @param number
     */
    public long getMessagePages(String serviceid, String myid, int number) {
        QueryBuilder<ChatMessageBean> qb = getAbstractDao().queryBuilder();
        qb.where(qb.and(ChatMessageBeanDao.Properties.ServiceId.eq(serviceid),ChatMessageBeanDao.Properties.Myid.eq(myid)));
        long totalCount = qb.count();
        LogUtils.e("查询出符合条件的消息数：","共" + totalCount);
        // Returns the zero-based index of the last page. At 10 per page, 25 messages give 2, 20
        // give 1 and 0 give 0. A number of 0 throws ArithmeticException.
        long page = totalCount / number;
        if (page > 0 && totalCount % number == 0)
            page = page - 1;
        return page;
    }


    /**
     * 根据对方账号获取消息列表
     * @param serviceid
     * @param myid
     * @param page
     * @param number
     */
    public List<ChatMessageBean> getMessageByOpenId(String serviceid, String myid, int page, int number) {
        QueryBuilder<ChatMessageBean> qb = getAbstractDao().queryBuilder();
        qb.where(qb.and(ChatMessageBeanDao.Properties.ServiceId.eq(serviceid),ChatMessageBeanDao.Properties.Myid.eq(myid)));
        //判断是否有数据
        if (qb.list().size() != 0) {
            // Returns rows from page*number onward, at most number of them, oldest first. Page 2
            // at 10 per page gives rows 20 to 29.
            return qb.offset(page * number).limit(number).orderAsc(ChatMessageBeanDao.Properties.CreateTime).list();
        } else {
            // Null, not an empty list, when the pair has no messages.
            return null;
        }
    }
}
