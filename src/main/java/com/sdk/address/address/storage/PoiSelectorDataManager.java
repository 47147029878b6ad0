/*
 * Keeps one shared store of cached POI rows and per-city records in a greenDAO SQLite database.
 * init must run first: it creates the tables in a plain database file, then opens a second,
 * encrypted file with a key from SecurityWrapper and takes both DAOs from a session on it. The
 * other methods read, insert and delete through those two DAO fields, and until init succeeds they
 * do nothing or return null. Every method catches and logs its exceptions through PoiLogger
 * instead of throwing, so a failed read shows up only as a null result and a failed write gives no
 * signal.
 */
package com.sdk.address.address.storage;

import android.content.Context;

import com.didi.security.wireless.adapter.SecurityWrapper;
import com.sdk.address.address.storage.auto.DaoMaster;
import com.sdk.address.address.storage.auto.DaoSession;
import com.sdk.address.address.storage.auto.PoiDataBaseEntityDao;
import com.sdk.address.address.storage.auto.SingleCityDataEntityDao;
import com.didi.sdk.util.collection.CollectionUtils;
import com.sdk.poibase.PoiLogger;

import java.util.List;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.DeleteQuery;
import org.greenrobot.greendao.query.QueryBuilder;

public class PoiSelectorDataManager {

    private static final String TAG = "PoiSelectorDataManger";

    private static final String DB_NAME = "poi_selector_task_data.db";
    private static final String ENCRYPTED_DB_NAME = "poi_selector_task_data_encrypt.db";

    /**
     * Both DAOs come from the session on the encrypted database built in init. They stay null
     * until init reaches their assignments, and every method except insertPoiList checks for that
     * before touching them.
     */
    private PoiDataBaseEntityDao poiDao;
    private SingleCityDataEntityDao singleCityDao;

    private Context context;

    /**
     * The JVM initializes the holder class only on the first call, so the single instance is built
     * lazily and exactly once; init must still be called on it before the DAO methods do anything.
     */
    public static PoiSelectorDataManager getInstance() {
        return PoiSelectorDataManager.InstanceHolder.instance;
    }

    private PoiSelectorDataManager() {
    }

    private static class InstanceHolder {
        static PoiSelectorDataManager instance = new PoiSelectorDataManager();
    }

    /**
     * Runs in two phases: the plain file is opened writable, its tables are created and its helper
     * is closed; then the encrypted file is opened with the key, and its session supplies the
     * DAOs. If anything throws before the DAO assignments, the fields keep their previous values,
     * which are null on a first call.
     */
    public void init(Context mContext) {

        try {
            this.context = mContext;

            //普通数据库操作
            DaoMaster.DevOpenHelper openHelper =
                    new DaoMaster.DevOpenHelper(mContext, DB_NAME, null);
            Database db = openHelper.getWritableDb();

            // The true flag makes table creation skip tables that already exist, so calling init
            // again keeps stored rows.
            DaoMaster.createAllTables(db, true);

            openHelper.close();

            //加密数据库操作
            DaoMaster.DevOpenHelper encryptHelper =
                    new DaoMaster.DevOpenHelper(mContext, ENCRYPTED_DB_NAME, null);
            // The literal is kept as the key only when the SecurityWrapper call throws a
            // DaoException; any other exception from that call reaches the outer catch and ends
            // init before the DAOs are set.
            String secKey3 = "map_rec_sug_db";
            try {
                secKey3 = SecurityWrapper.secKey3("map_rec_sug_db");
            } catch (DaoException e) {
                PoiLogger.log(TAG, "SecurityWrapper.secKey3-e.getMessage()" + (e != null ? e.getMessage() : ""));
            }
            // This Database backs every later read, insert and delete made through the two DAOs,
            // not the plain file prepared above.
            Database encryptDB = encryptHelper.getEncryptedReadableDb(secKey3);
            DaoSession daoSession = new DaoMaster(encryptDB).newSession();
            poiDao = daoSession.getPoiDataBaseEntityDao();
            singleCityDao = daoSession.getSingleCityDataEntityDao();

            PoiLogger.log(TAG, TAG + "--initSuccess");
        } catch (Exception e) {
            PoiLogger.log(TAG, TAG + "-init()-e.getMessage()" + (e != null ? e.getMessage() : ""));
        }
    }


    /**
     * insertOrReplace overwrites a row whose key already exists, so saving the same city again
     * updates its record instead of failing.
     */
    public void insertSingleCityData(SingleCityDataEntity singleCityDataEntity) {
        if (null != singleCityDao) {
            try {
                singleCityDao.insertOrReplace(singleCityDataEntity);
                PoiLogger.log(TAG, "insertSingCityDatai--Success");
            } catch (Exception e) {
                PoiLogger.log(TAG, "insertSingCityData--fail--e.getMessage()" + (e != null ? e.getMessage() : ""));
            }
        }
    }


    /**
     * cityId是key，获取某城市的所有poi数据包含阵基本信息
     */
    public SingleCityDataEntity getSingleCityData(int cityId) {
        PoiLogger.log(TAG, "getSingleCityData");
        SingleCityDataEntity singleCityDataEntity = null;
        if (null != singleCityDao) {
            try {
                QueryBuilder<SingleCityDataEntity> queryBuilder = singleCityDao.queryBuilder();
                queryBuilder.where(SingleCityDataEntityDao.Properties.Id.eq(cityId));
                // list() runs here and again on the next line, so a match costs two database
                // queries. The first row is returned; null comes back when nothing matches, the
                // DAO is null or the query throws.
                if (!CollectionUtils.isEmpty(queryBuilder.list())) {
                    singleCityDataEntity = queryBuilder.list().get(0);
                }
                return singleCityDataEntity;
            } catch (Exception e) {
                PoiLogger.log(TAG, " getSingleCityData--e.getMessage()" + (e != null ? e.getMessage() : ""));
            }
        }
        return singleCityDataEntity;
    }

    //获取所有城市数据，按保存结束时间升序
    public List<SingleCityDataEntity> getSingleCityDataList() {
        PoiLogger.log(TAG, "getSingleCityDataList()");
        List<SingleCityDataEntity> singleCityData = null;
        if (null != singleCityDao) {
            try {
                QueryBuilder<SingleCityDataEntity> queryBuilder = singleCityDao.queryBuilder();
                // Ascending order puts the city with the earliest Save_end_time first. An empty
                // table gives an empty list, while a null DAO or an exception gives null.
                queryBuilder.orderAsc(SingleCityDataEntityDao.Properties.Save_end_time);
                singleCityData = queryBuilder.list();
                return singleCityData;
            } catch (Exception e) {
                PoiLogger.log(TAG, " getAllSingleCityData--e.getMessage()" + (e != null ? e.getMessage() : ""));
            }
        }
        return singleCityData;
    }


    //获取某城市的所有基础poi数据
    public List<AddressStorageItem> getPoiListByCityId(int cityId) {
        PoiLogger.log(TAG, "getPoiList");
        List<AddressStorageItem> poiDataBaseEntityList;
        if (null != poiDao) {
            try {
                QueryBuilder<AddressStorageItem> poiQueryBuilder = poiDao.queryBuilder();
                //条件是某城市的所有数据
                poiQueryBuilder.where(PoiDataBaseEntityDao.Properties.Request_city_id.eq(cityId));
                // A city with no rows yields an empty list; null is returned only when the DAO is
                // missing or the query throws, so callers have to tell these two cases apart.
                poiDataBaseEntityList = poiQueryBuilder.list();
                return poiDataBaseEntityList;
            } catch (Exception e) {
                PoiLogger.log(TAG, " getPoiList--fail--e.getMessage()" + (e != null ? e.getMessage() : ""));
            }
        }
        return null;
    }

    //获取某城市、某一分类、某一手机号下的所有基础poi数据
    public List<AddressStorageItem> getPoiListByTypeAndPhone(int cityId, int type, String phone) {
        PoiLogger.log(TAG, "getPoiList--cityId=" + cityId + "--addressType=" + type + "--phone=" + phone);
        List<AddressStorageItem> poiDataBaseEntityList;
        if (null != poiDao) {
            try {
                QueryBuilder<AddressStorageItem> poiQueryBuilder = poiDao.queryBuilder();
                //条件是按城市，按电话，按类型查询
                poiQueryBuilder.where(
                        PoiDataBaseEntityDao.Properties.Request_city_id.eq(cityId),
                        PoiDataBaseEntityDao.Properties.AddressType.eq(type),
                        PoiDataBaseEntityDao.Properties.Phone_num.eq(phone));

                poiDataBaseEntityList = poiQueryBuilder.list();
                return poiDataBaseEntityList;
            } catch (Exception e) {
                PoiLogger.log(TAG, " getPoiList--e.getMessage()" + (e != null ? e.getMessage() : ""));
            }
        }
        return null;
    }

    //按某个关键字查询poi
    public List<AddressStorageItem> searchPoiList(int cityId, int addressType, String queryStr, String phone) {
        PoiLogger.log(TAG, "getPoiList--cityId=" + cityId + "--addressType=" + addressType + "--phone=" + phone + "--query=" + queryStr);
        List<AddressStorageItem> list;
        if (null != poiDao) {
            try {
                QueryBuilder queryBuilder = poiDao.queryBuilder();
                //条件是按城市，按电话，按类型，某个关键字查询
                queryBuilder.where(PoiDataBaseEntityDao.Properties.Request_city_id.eq(cityId),
                        PoiDataBaseEntityDao.Properties.AddressType.eq(addressType),
                        PoiDataBaseEntityDao.Properties.Displayname.like("%" + queryStr + "%"),
                        PoiDataBaseEntityDao.Properties.Phone_num.eq(phone));

                list = queryBuilder.list();
                return list;
            } catch (Exception e) {
                PoiLogger.log(TAG, " getPoiList--e.getMessage()" + (e != null ? e.getMessage() : ""));
            }
        }
        return null;
    }

    /**
     * 获取所有的poi数据
     */
    public List<AddressStorageItem> getAllPoiList() {
        List<AddressStorageItem> poiDataBaseEntityList;
        if (null != poiDao) {
            try {
                // There is no condition and no ordering, so every stored row comes back in
                // whatever order SQLite returns it.
                QueryBuilder<AddressStorageItem> queryBuilder = poiDao.queryBuilder();
                //直接取出全部
                poiDataBaseEntityList = queryBuilder.list();
                return poiDataBaseEntityList;
            } catch (Exception e) {
                PoiLogger.log(TAG, " getAllPoiDataBaseEntityList()--fail--e.getMessage()" + (e != null ? e.getMessage() : ""));
            }
        }
        return null;
    }


    //单条插入单个基础poibase
    public void insertPoi(AddressStorageItem poiDataBaseEntity) {
        if (null != poiDao) {
            try {
                // A plain insert, unlike insertOrReplace, throws when the key already exists; that
                // exception is only logged, so the row is simply not saved.
                poiDao.insert(poiDataBaseEntity);
            } catch (Exception e) {
                PoiLogger.log(TAG, "insertSingBasePoi-fail-e.getMessage()" + (e != null ? e.getMessage() : ""));
            }
        }
    }

    //插入基础poi列表
    public void insertPoiList(List<AddressStorageItem> poiDataBaseEntityList) {
        // Unlike the other methods, there is no null check on poiDao here, so a call before init
        // throws and the catch below only logs it.
        try {
            // insertInTx writes the whole list in one transaction, so if any single insert fails,
            // none of the list is kept.
            poiDao.insertInTx(poiDataBaseEntityList);
        } catch (Exception e) {
            PoiLogger.log(TAG, "insertSingBasePoi--fail-e.getMessage()" + (e != null ? e.getMessage() : ""));
        }
    }


    //删除某个城市以及与某分类的所有poi
    public void deletePoiList(int cityId, int type) {
        PoiLogger.log(TAG, "deletePoiList--cityid--" + cityId + "--addressType=" + type);
        try {
            if (null != poiDao) {
                QueryBuilder<AddressStorageItem> queryBuilder = poiDao.queryBuilder();
                // Builds one SQL DELETE for rows matching both city and type. Because the entities
                // are not detached, objects already loaded in this session's identity scope are
                // not cleared from it.
                DeleteQuery<AddressStorageItem> deleteAll = queryBuilder.where(
                        PoiDataBaseEntityDao.Properties.Request_city_id.eq(cityId),
                        PoiDataBaseEntityDao.Properties.AddressType.eq(type)
                ).buildDelete();
                // Running the delete on a city and type with no rows changes nothing and does not
                // throw.
                deleteAll.executeDeleteWithoutDetachingEntities();
            }
        } catch (Exception e) {
            PoiLogger.log(TAG, "deletePoiList-fail--e.getMessage()" + (e != null ? e.getMessage() : ""));
        }
    }


    //删除该城市所有poi
    public void deletePoiListByCityId(int cityId) {
        PoiLogger.log(TAG, "deletePoiList--" + cityId);
        try {
            if (null != poiDao) {
                QueryBuilder<AddressStorageItem> queryBuilder = poiDao.queryBuilder();
                // The same delete as deletePoiList, but only on the city, so rows of every address
                // type for that city are removed.
                DeleteQuery<AddressStorageItem> deleteAll = queryBuilder.where(
                        PoiDataBaseEntityDao.Properties.Request_city_id.eq(cityId)
                ).buildDelete();
                deleteAll.executeDeleteWithoutDetachingEntities();
            }
        } catch (Exception e) {
            PoiLogger.log(TAG, "deletePoiList-fail -e.getMessage()" + (e != null ? e.getMessage() : ""));
        }
    }

    //删除某条poi
    public void deletePoiItem(String poiId) {
        PoiLogger.log(TAG, "deletePoiItem--" + poiId);
        try {
            if (null != poiDao) {
                QueryBuilder<AddressStorageItem> queryBuilder = poiDao.queryBuilder();
                // Poi_id is matched exactly, so every row sharing that id is removed, across all
                // cities and types.
                DeleteQuery<AddressStorageItem> deleteAll = queryBuilder.where(
                        PoiDataBaseEntityDao.Properties.Poi_id.eq(poiId)
                ).buildDelete();
                deleteAll.executeDeleteWithoutDetachingEntities();
            }
        } catch (Exception e) {
            PoiLogger.log(TAG, "deletePoiItem-fail -e.getMessage()" + (e != null ? e.getMessage() : ""));
        }
    }


    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }
}
