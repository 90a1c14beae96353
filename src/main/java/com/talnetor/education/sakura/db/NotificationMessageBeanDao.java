/*
 * Maps NotificationMessageBean objects to rows of the NOTIFICATION_MESSAGE_BEAN table for
 * greenDAO's AbstractDao. The Properties ordinals set the column order used by createTable, by
 * both bindValues overloads (ordinal n goes to parameter n+1) and by both readEntity methods
 * (ordinal n comes from cursor column offset+n). Every column except _id is TEXT and nullable.
 * After an insert, updateKeyAfterInsert copies SQLite's row id into the entity.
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
 * DAO for table "NOTIFICATION_MESSAGE_BEAN".
 */
public class NotificationMessageBeanDao extends AbstractDao<NotificationMessageBean, Long> {

    /**
     * Table name; it must match the quoted name used in createTable and dropTable.
     */
    public static final String TABLENAME = "NOTIFICATION_MESSAGE_BEAN";

    /**
     * Properties of entity NotificationMessageBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the key, stored in the _id column. The other five ordinals follow the field
         * order of the entity constructor.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Receiverid = new Property(1, String.class, "receiverid", false, "RECEIVERID");
        public final static Property Type = new Property(2, String.class, "type", false, "TYPE");
        public final static Property Json = new Property(3, String.class, "json", false, "JSON");
        public final static Property Readstate = new Property(4, String.class, "readstate", false, "READSTATE");
        public final static Property Scid = new Property(5, String.class, "scid", false, "SCID");
    }

    public NotificationMessageBeanDao(DaoConfig config) {
        super(config);
    }

    /**
     * This constructor links the DAO to a DaoSession; it is used when a session builds its DAOs
     * from the registered configs.
     */
    public NotificationMessageBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, CREATE TABLE throws if the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT on _id means an insert without an id receives a new row id that SQLite
        // never reuses.
        db.execSQL("CREATE TABLE " + constraint + "\"NOTIFICATION_MESSAGE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"RECEIVERID\" TEXT ," + // 1: receiverid
                "\"TYPE\" TEXT ," + // 2: type
                "\"JSON\" TEXT ," + // 3: json
                "\"READSTATE\" TEXT ," + // 4: readstate
                "\"SCID\" TEXT);"); // 5: scid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOTIFICATION_MESSAGE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NotificationMessageBean entity) {
        // Clears bindings left on the reused statement, so any null field below stays NULL instead
        // of inheriting the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id stays unbound, so SQLite assigns the key. Every field here is an object type,
        // so each one is null-checked before binding.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String receiverid = entity.getReceiverid();
        if (receiverid != null) {
            stmt.bindString(2, receiverid);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }

        String json = entity.getJson();
        if (json != null) {
            stmt.bindString(4, json);
        }

        String readstate = entity.getReadstate();
        if (readstate != null) {
            stmt.bindString(5, readstate);
        }

        String scid = entity.getScid();
        if (scid != null) {
            stmt.bindString(6, scid);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NotificationMessageBean entity) {
        // Mirrors the DatabaseStatement overload for a raw SQLiteStatement; both must bind the
        // same six parameters.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String receiverid = entity.getReceiverid();
        if (receiverid != null) {
            stmt.bindString(2, receiverid);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }

        String json = entity.getJson();
        if (json != null) {
            stmt.bindString(4, json);
        }

        String readstate = entity.getReadstate();
        if (readstate != null) {
            stmt.bindString(5, readstate);
        }

        String scid = entity.getScid();
        if (scid != null) {
            stmt.bindString(6, scid);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads just the key, at offset+0 of a row whose entity columns may begin after other
        // columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public NotificationMessageBean readEntity(Cursor cursor, int offset) {
        // Every column is nullable, so each one is tested with isNull before it is read.
        NotificationMessageBean entity = new NotificationMessageBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // receiverid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // json
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // readstate
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // scid
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NotificationMessageBean entity, int offset) {
        // Refills an existing entity in place, in the same column order as the constructor path
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setReceiverid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setJson(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setReadstate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setScid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }

    @Override
    protected final Long updateKeyAfterInsert(NotificationMessageBean entity, long rowId) {
        // Stores the new row id so that hasKey becomes true and later updates target this row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(NotificationMessageBean entity) {
        // Returns null for a null entity instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NotificationMessageBean entity) {
        // False until the entity has been inserted or loaded.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Reports that rows of this table may be changed in place through update().
        return true;
    }

}
