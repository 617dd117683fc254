/*
 * Maps TrackLogBean objects to rows of the TRACK_LOG_BEAN table for greenDAO's AbstractDao, which
 * calls these overrides to bind values when writing and to build entities from cursor rows when
 * reading. The static createTable and dropTable act on a Database directly, with no DAO instance
 * needed. Column order is shared by Properties, the CREATE statement, the 1-based bind indices and
 * the 0-based cursor offsets, so the four must change together. SQLite assigns the id on insert,
 * and updateKeyAfterInsert copies it back into the entity.
 */
package com.bravatro.deepfashion.bean.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TRACK_LOG_BEAN", written by hand in the shape greenDAO's generator gives.
 */
public class TrackLogBeanDao extends AbstractDao<TrackLogBean, Long> {

    public static final String TABLENAME = "TRACK_LOG_BEAN";

    /**
     * Properties of entity TrackLogBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 matches cursor offset+0 and bind index 1; the true flag marks the primary key,
         * whose column is "_id" rather than "ID".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property EventType = new Property(1, String.class, "eventType", false, "EVENT_TYPE");
        public final static Property EventParams = new Property(2, String.class, "eventParams", false, "EVENT_PARAMS");
    }


    public TrackLogBeanDao(DaoConfig config) {
        super(config);
    }

    public TrackLogBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads "CREATE TABLE IF NOT EXISTS ...", so running
        // setup twice does not fail on an existing table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT keeps SQLite from reusing ids of deleted rows; both text columns accept
        // NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"TRACK_LOG_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"EVENT_TYPE\" TEXT," + // 1: eventType
                "\"EVENT_PARAMS\" TEXT);"); // 2: eventParams
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TRACK_LOG_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TrackLogBean entity) {
        // Statements are reused, and a null field skips its bind, so without clearing first the
        // previous entity's value would stay bound in that slot instead of NULL.
        stmt.clearBindings();

        // A null id leaves slot 1 as NULL, which lets SQLite pick the key on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String eventType = entity.getEventType();
        if (eventType != null) {
            stmt.bindString(2, eventType);
        }

        String eventParams = entity.getEventParams();
        if (eventParams != null) {
            stmt.bindString(3, eventParams);
        }
    }

    /**
     * Same binding for the platform SQLiteStatement; keep both overloads in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TrackLogBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String eventType = entity.getEventType();
        if (eventType != null) {
            stmt.bindString(2, eventType);
        }

        String eventParams = entity.getEventParams();
        if (eventParams != null) {
            stmt.bindString(3, eventParams);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id gives null here, not the 0 that getLong would return.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TrackLogBean readEntity(Cursor cursor, int offset) {
        // offset lets the entity start mid-row; with offset 3, id is read from column 3, eventType
        // from 4 and eventParams from 5.
        TrackLogBean entity = new TrackLogBean( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // eventType
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // eventParams
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TrackLogBean entity, int offset) {
        // Refills an existing instance in place, using the same column order as the constructor
        // path above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEventType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEventParams(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(TrackLogBean entity, long rowId) {
        // For an INTEGER PRIMARY KEY column the rowid and _id are the same value, so the insert's
        // rowId becomes the entity's key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TrackLogBean entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TrackLogBean entity) {
        // An entity counts as stored only once it has an id, set after insert or when read from a
        // cursor.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
