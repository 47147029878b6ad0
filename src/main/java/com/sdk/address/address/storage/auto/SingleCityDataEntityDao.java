package com.sdk.address.address.storage.auto;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sdk.address.address.storage.SingleCityDataEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** The SINGLE_CITY_DATA_ENTITY table: one row a city, keyed by the city id. */
public class SingleCityDataEntityDao extends AbstractDao<SingleCityDataEntity, Long> {

    public static final String TABLENAME = "SINGLE_CITY_DATA_ENTITY";

    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Save_end_time = new Property(1, long.class, "save_end_time", false, "SAVE_END_TIME");
    }

    public SingleCityDataEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SINGLE_CITY_DATA_ENTITY\" ("
                + "\"_id\" INTEGER PRIMARY KEY ,"
                + "\"SAVE_END_TIME\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SINGLE_CITY_DATA_ENTITY\"");
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, SingleCityDataEntity entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getSave_end_time());
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, SingleCityDataEntity entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected SingleCityDataEntity readEntity(Cursor cursor, int offset) {
        SingleCityDataEntity entity = new SingleCityDataEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, SingleCityDataEntity entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setSave_end_time(cursor.getLong(offset + 1));
    }

    @Override
    protected Long updateKeyAfterInsert(SingleCityDataEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(SingleCityDataEntity entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean hasKey(SingleCityDataEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
