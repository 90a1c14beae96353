/*
 * Maps ChatMessageBean objects to rows of the CHAT_MESSAGE_BEAN SQLite table through greenDAO's
 * AbstractDao, which calls these hooks during insert, update and load. The Properties ordinals fix
 * the column order everywhere: createTable lays the columns out in that order, both bindValues
 * overloads bind ordinal n to statement parameter n+1, and both readEntity methods read ordinal n
 * from cursor column offset+n. The _id column is the Long key; after an insert,
 * updateKeyAfterInsert writes the new row id back into the entity so later updates can find the
 * row. Adding or moving a field means changing all of these places in step.
 */
package com.talnetor.education.sakura.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CHAT_MESSAGE_BEAN".
 */
public class ChatMessageBeanDao extends AbstractDao<ChatMessageBean, Long> {

    /**
     * Table name used in the DDL below; it must match the quoted name in createTable and
     * dropTable.
     */
    public static final String TABLENAME = "CHAT_MESSAGE_BEAN";

    /**
     * Properties of entity ChatMessageBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the ordinal that fixes the column position; true marks the primary
         * key, which is stored in the _id column rather than ID.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Myid = new Property(1, String.class, "myid", false, "MYID");
        public final static Property Othersid = new Property(2, String.class, "othersid", false, "OTHERSID");
        public final static Property NickName = new Property(3, String.class, "nickName", false, "NICK_NAME");
        public final static Property Avatar = new Property(4, String.class, "avatar", false, "AVATAR");
        public final static Property Content = new Property(5, String.class, "content", false, "CONTENT");
        public final static Property CreateTime = new Property(6, String.class, "createTime", false, "CREATE_TIME");
        public final static Property GroupId = new Property(7, String.class, "groupId", false, "GROUP_ID");
        public final static Property ServiceId = new Property(8, String.class, "serviceId", false, "SERVICE_ID");
        /**
         * Status and Type are primitive ints, so unlike the String columns they can never be null;
         * this is why their columns are declared NOT NULL.
         */
        public final static Property Status = new Property(9, int.class, "status", false, "STATUS");
        public final static Property Type = new Property(10, int.class, "type", false, "TYPE");
    }

    public ChatMessageBeanDao(DaoConfig config) {
        super(config);
    }

    /**
     * This constructor links the DAO to a session; it is used when a DaoSession creates its DAOs
     * from the registered configs.
     */
    public ChatMessageBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, the statement is a plain CREATE TABLE, which throws if the table
        // is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so an insert that leaves it unbound gets a
        // fresh, never-reused row id from SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"CHAT_MESSAGE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MYID\" TEXT ," + // 1: myid
                "\"OTHERSID\" TEXT ," + // 2: othersid
                "\"NICK_NAME\" TEXT ," + // 3: nickName
                "\"AVATAR\" TEXT ," + // 4: avatar
                "\"CONTENT\" TEXT ," + // 5: content
                "\"CREATE_TIME\" TEXT ," + // 6: createTime
                "\"GROUP_ID\" TEXT ," + // 7: groupId
                "\"SERVICE_ID\" TEXT ," + // 8: serviceId
                "\"STATUS\" INTEGER NOT NULL ," + // 9: status
                "\"TYPE\" INTEGER NOT NULL);"); // 10: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that was never created does not fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAT_MESSAGE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChatMessageBean entity) {
        // Statements are reused between entities, so old bindings are cleared first. Without this,
        // a null field would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 unbound (NULL), which lets AUTOINCREMENT choose the key on
        // insert. Each String below follows the same rule: null is not bound and is stored as
        // NULL.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String myid = entity.getMyid();
        if (myid != null) {
            stmt.bindString(2, myid);
        }

        String othersid = entity.getOthersid();
        if (othersid != null) {
            stmt.bindString(3, othersid);
        }

        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(4, nickName);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(5, avatar);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(6, content);
        }

        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(7, createTime);
        }

        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(8, groupId);
        }

        String serviceId = entity.getServiceId();
        if (serviceId != null) {
            stmt.bindString(9, serviceId);
        }
        // Status and type are bound on every call, because an int cannot be null and both columns
        // are NOT NULL.
        stmt.bindLong(10, entity.getStatus());
        stmt.bindLong(11, entity.getType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChatMessageBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String myid = entity.getMyid();
        if (myid != null) {
            stmt.bindString(2, myid);
        }

        String othersid = entity.getOthersid();
        if (othersid != null) {
            stmt.bindString(3, othersid);
        }

        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(4, nickName);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(5, avatar);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(6, content);
        }

        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(7, createTime);
        }

        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(8, groupId);
        }

        String serviceId = entity.getServiceId();
        if (serviceId != null) {
            stmt.bindString(9, serviceId);
        }
        stmt.bindLong(10, entity.getStatus());
        stmt.bindLong(11, entity.getType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column. The offset lets this entity's columns start partway through a
        // wider row, for example in a join; a NULL _id gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ChatMessageBean readEntity(Cursor cursor, int offset) {
        // Builds a new entity in ordinal order. Each nullable column is checked with isNull first,
        // because getLong and getString cannot express NULL.
        ChatMessageBean entity = new ChatMessageBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // myid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // othersid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // nickName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // avatar
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // content
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // createTime
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // groupId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // serviceId
            cursor.getInt(offset + 9), // status
            cursor.getInt(offset + 10) // type
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ChatMessageBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMyid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOthersid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNickName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAvatar(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setContent(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCreateTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setGroupId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setServiceId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // getInt is used without an isNull check here, which relies on the NOT NULL constraint on
        // these columns.
        entity.setStatus(cursor.getInt(offset + 9));
        entity.setType(cursor.getInt(offset + 10));
     }

    @Override
    protected final Long updateKeyAfterInsert(ChatMessageBean entity, long rowId) {
        // Called after insert with SQLite's new row id; storing it makes hasKey true, so a later
        // update or delete targets this row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ChatMessageBean entity) {
        // A null entity yields a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ChatMessageBean entity) {
        // A row id exists only after an insert or a load, so a freshly built entity returns false
        // here.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Reports that rows of this table may be changed in place through update().
        return true;
    }

}
