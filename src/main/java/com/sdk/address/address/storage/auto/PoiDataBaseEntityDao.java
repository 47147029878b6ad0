package com.sdk.address.address.storage.auto;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sdk.address.address.storage.AddressStorageItem;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The POI_DATA_BASE_ENTITY table: the kept places, each under its request city, the user (phone)
 * and the home/company type it was saved for.
 */
public class PoiDataBaseEntityDao extends AbstractDao<AddressStorageItem, Long> {

    public static final String TABLENAME = "POI_DATA_BASE_ENTITY";

    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Request_city_id = new Property(1, int.class, "cityId", false, "REQUEST_CITY_ID");
        public static final Property City_name = new Property(2, String.class, "cityName", false, "CITY_NAME");
        public static final Property Address = new Property(3, String.class, "address", false, "ADDRESS");
        public static final Property Address_all = new Property(4, String.class, "addressAll", false, "ADDRESS_ALL");
        public static final Property Displayname = new Property(5, String.class, "displayName", false, "DISPLAYNAME");
        public static final Property Fullname = new Property(6, String.class, "fullName", false, "FULLNAME");
        public static final Property Lat = new Property(7, double.class, "lat", false, "LAT");
        public static final Property Lng = new Property(8, double.class, "lng", false, "LNG");
        public static final Property Coordinate_type = new Property(9, String.class, "coordinateType", false, "COORDINATE_TYPE");
        public static final Property Poi_id = new Property(10, String.class, "poiId", false, "POI_ID");
        public static final Property Search_id = new Property(11, String.class, "searchId", false, "SEARCH_ID");
        public static final Property Phone_num = new Property(12, String.class, "recordAddress", false, "PHONE_NUM");
        public static final Property AddressType = new Property(13, int.class, "companyOrHome", false, "ADDRESS_TYPE");
        public static final Property Type = new Property(14, String.class, "type", false, "TYPE");
    }

    public PoiDataBaseEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"POI_DATA_BASE_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"REQUEST_CITY_ID\" INTEGER NOT NULL ," +
                "\"CITY_NAME\" TEXT ," +
                "\"ADDRESS\" TEXT ," +
                "\"ADDRESS_ALL\" TEXT ," +
                "\"DISPLAYNAME\" TEXT ," +
                "\"FULLNAME\" TEXT ," +
                "\"LAT\" REAL NOT NULL ," +
                "\"LNG\" REAL NOT NULL ," +
                "\"COORDINATE_TYPE\" TEXT ," +
                "\"POI_ID\" TEXT ," +
                "\"SEARCH_ID\" TEXT ," +
                "\"PHONE_NUM\" TEXT ," +
                "\"ADDRESS_TYPE\" INTEGER NOT NULL ," +
                "\"TYPE\" TEXT );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"POI_DATA_BASE_ENTITY\"");
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, AddressStorageItem entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getCityId());
        String cityName = entity.getCityName();
        if (cityName != null) {
            stmt.bindString(3, cityName);
        }
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(4, address);
        }
        String addressAll = entity.getAddressAll();
        if (addressAll != null) {
            stmt.bindString(5, addressAll);
        }
        String displayName = entity.getDisplayName();
        if (displayName != null) {
            stmt.bindString(6, displayName);
        }
        String fullName = entity.getFullName();
        if (fullName != null) {
            stmt.bindString(7, fullName);
        }
        stmt.bindDouble(8, entity.getLat());
        stmt.bindDouble(9, entity.getLng());
        String coordinateType = entity.getCoordinateType();
        if (coordinateType != null) {
            stmt.bindString(10, coordinateType);
        }
        String poiId = entity.getPoiId();
        if (poiId != null) {
            stmt.bindString(11, poiId);
        }
        String searchId = entity.getSearchId();
        if (searchId != null) {
            stmt.bindString(12, searchId);
        }
        String recordAddress = entity.getRecordAddress();
        if (recordAddress != null) {
            stmt.bindString(13, recordAddress);
        }
        stmt.bindLong(14, entity.getCompanyOrHome());
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(15, type);
        }
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, AddressStorageItem entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected AddressStorageItem readEntity(Cursor cursor, int offset) {
        AddressStorageItem entity = new AddressStorageItem();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, AddressStorageItem entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setCityId(cursor.getInt(offset + 1));
        entity.setCityName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAddress(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAddressAll(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDisplayName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFullName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLat(cursor.getDouble(offset + 7));
        entity.setLng(cursor.getDouble(offset + 8));
        entity.setCoordinateType(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPoiId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setSearchId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setRecordAddress(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCompanyOrHome(cursor.getInt(offset + 13));
        entity.setType(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
    }

    @Override
    protected Long updateKeyAfterInsert(AddressStorageItem entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(AddressStorageItem entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean hasKey(AddressStorageItem entity) {
        return entity.getId() != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
