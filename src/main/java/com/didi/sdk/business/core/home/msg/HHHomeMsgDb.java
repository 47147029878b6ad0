/*
 * Keeps one Room database of home-page messages and wraps its DAO. Callers can insert, delete and
 * update messages off the main thread and then get listener callbacks on the main thread. Writes
 * run on the disk-IO executor, reach the DAO through getInstance(), and then post a main-thread
 * task that walks the shared listener set. The static queries run on the calling thread and pass
 * the current user's encoded uid and a cutoff derived from server time to every lookup. They turn
 * failures into null, 0 or an empty list. The 1→2 migration rewrites stored uid values into the
 * encoded form these queries pass.
 */
package com.didi.sdk.business.core.home.msg;

import android.database.Cursor;
import android.util.Log;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.didi.sdk.business.api.AccountManager;
import com.didi.sdk.business.api.BusinessLogger;
import com.didi.sdk.business.api.ContextProviderService;
import com.didi.sdk.business.api.UserSession;
import com.didi.sdk.tools.utils.Schedulers;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Abstract so that Room supplies the concrete subclass that implements getDao().
 */
public abstract class HHHomeMsgDb extends RoomDatabase {
    /**
     * Created lazily in getInstance(); volatile so that the double-checked locking there hands a
     * fully built database to other threads.
     */
    private static volatile HHHomeMsgDb sInstance;

    /**
     * Copy-on-write, so each dispatch loop iterates a snapshot and adding or removing a listener
     * inside a callback does not throw; adding an equal listener twice keeps one entry.
     */
    private final CopyOnWriteArraySet<HomeMsgListener> listeners = new CopyOnWriteArraySet<>();

    private static final String LOG_TAG = "HHHomeMsgDb -> ";
    /**
     * Room opens this file, so renaming it makes the app start from a new, empty database.
     */
    private static final String DB_NAME = "homepage.db";

    // 缓存30天的数据
    private static final int KEEP_DAYS = 30;

    /**
     * 获取数据库操作单例
     */
    public static HHHomeMsgDb getInstance() {
        // The unlocked check lets the common path return without taking the class lock; the second
        // check inside the lock stops two threads that both saw null from building two databases.
        if (sInstance == null) {
            synchronized (HHHomeMsgDb.class) {
                if (sInstance == null) {
                    // The context comes from ContextProviderService, so that service must be ready
                    // before the first call here.
                    sInstance = Room.databaseBuilder(
                            ContextProviderService.getInstance().getContext(),
                            HHHomeMsgDb.class, DB_NAME
                    ).addMigrations(new Migration(1, 2) {
                        @Override
                        public void migrate(SupportSQLiteDatabase database) {
                            BusinessLogger.getInstance()
                                    .i(LOG_TAG, "DB migrate(1 -> 2)");
                            // 旧版本的msg
                            String queryString =
                                    "SELECT msg_id, uid FROM broadcastcard";
                            // Every msg_id/uid pair is read and the cursor closed before any
                            // UPDATE runs, so the table is never changed while it is being
                            // iterated.
                            Cursor cursor = database.query(queryString);
                            // 先读出全部 msg_id 与 uid，再统一修改
                            String[][] msgIdUidPair = null;
                            // A null cursor or an empty table leaves msgIdUidPair null, and the
                            // whole update step is then skipped.
                            if (cursor != null && cursor.getCount() > 0) {
                                // One row per message, with column 0 holding msg_id and column 1
                                // the raw uid; for example, 3 rows give a 3×2 array.
                                msgIdUidPair = new String[cursor.getCount()][2];
                                int i = 0;
                                try {
                                    while (cursor.moveToNext()) {
                                        msgIdUidPair[i][0] = cursor.getString(
                                                cursor.getColumnIndex(
                                                        "msg_id"));
                                        msgIdUidPair[i][1] = cursor.getString(
                                                cursor.getColumnIndex(
                                                        "uid"));
                                        i++;
                                    }
                                } finally {
                                    // Closed in finally so that a failed read does not leave the
                                    // cursor open.
                                    cursor.close();
                                }
                            }

                            // 将旧数据的uid字段改为编码后的值
                            // encodeUid(uid)
                            if (msgIdUidPair != null && msgIdUidPair.length > 0) {
                                StringBuilder builder;
                                // 在一个事务中更新所有旧数据的uid列
                                database.beginTransaction();
                                // All updates share one transaction and setTransactionSuccessful
                                // is reached only after every row is rewritten, so an exception on
                                // any row lets endTransaction roll back the whole batch.
                                try {
                                    for (String[] pair : msgIdUidPair) {
                                        // Each stored raw uid becomes HHHomeMsg.encodeUid of
                                        // itself, the same form the query methods below pass as
                                        // their uid argument.
                                        String encodedUid = HHHomeMsg
                                                .encodeUid(pair[1]);
                                        // This concatenated statement is only logged; the row is
                                        // changed by the parameter-bound execSQL below, so quotes
                                        // inside msg_id or uid do not alter the SQL that runs.
                                        builder = new StringBuilder()
                                                .append("UPDATE ")
                                                .append("broadcastcard")
                                                .append(" SET ")
                                                .append("uid")
                                                .append(" = ")
                                                .append("'")
                                                .append(encodedUid)
                                                .append("'")
                                                .append(" WHERE ")
                                                .append("msg_id")
                                                .append(" = ")
                                                .append("'")
                                                .append(pair[0])
                                                .append("'");
                                        String sqlString = builder.toString();
                                        // 使用参数绑定执行，拼接的语句只用于日志
                                        database.execSQL(
                                                "UPDATE broadcastcard SET uid = ? WHERE msg_id = ?",
                                                new Object[]{encodedUid, pair[0]});
                                        BusinessLogger
                                                .getInstance()
                                                .d(LOG_TAG,
                                                        "sqlString = " + sqlString);
                                    }
                                    database.setTransactionSuccessful();
                                } finally {
                                    database.endTransaction();
                                }
                            }
                        }
                    }).build();
                }
            }
        }
        return sInstance;
    }

    /**
     * 添加数据增删改监听
     */
    public void addListener(HomeMsgListener listener) {
        // Null is ignored, so the dispatch loops never get a null listener from here.
        if (listener != null) {
            listeners.add(listener);
        }
    }

    /**
     * 移除数据增删改监听
     */
    public void removeListener(HomeMsgListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    /**
     * 插入一条数据
     */
    public void insert(final HHHomeMsg msg) {
        // The delete-then-insert pair runs on the disk-IO executor, so insert returns at once and
        // callers learn of the result only through onInserted.
        Schedulers.executeOnDiskIO(new Runnable() {
            @Override
            public void run() {
                String key = msg.getMsgKey();
                try {
                    // msgType 不为 -999 时，先删除同类型同 key 的旧消息
                    if (msg.mMsgType != -999) {
                        // For any type other than -999, rows with the same type, subtype and key
                        // are deleted first, so the new message takes their place; -999, the type
                        // the message-box queries read, skips this step.
                        HHHomeMsgDb.getInstance().getDao()
                                .deleteMsgs(msg.mMsgType,
                                        msg.mMsgSubType, key);
                    }
                    HHHomeMsgDb.getInstance().getDao()
                            .insertMsg(msg);
                    // Reached only if both DAO calls return normally; on an exception the error is
                    // logged and no listener is told.
                    notifyInserted(msg);
                } catch (Exception e) {
                    BusinessLogger.getInstance()
                            .e("HHHomeMsgDb -> Failed to insert home" +
                                    " msg: " + msg.mMsgId + ", " + e.getMessage());
                }
            }
        });
    }

    /**
     * 通知数据插入
     */
    private void notifyInserted(final HHHomeMsg msg) {
        // Moves to the main thread so that listeners may touch UI; they receive the same object
        // that was inserted, not a row read back from the database.
        Schedulers.executeOnMainThread(() -> dispatchInserted(msg));
    }

    /**
     * 在主线程分发数据插入回调
     */
    private void dispatchInserted(HHHomeMsg msg) {
        for (HomeMsgListener listener : listeners) {
            if (listener != null) {
                listener.onInserted(msg);
            }
        }
    }

    /**
     * 删除一条数据
     */
    public void delete(final HHHomeMsg msg) {
        // Deletion is keyed by type, subtype and message key rather than by id, the same triple
        // insert uses to clear older rows.
        Schedulers.executeOnDiskIO(() -> doDelete(msg));
    }

    /**
     * 在异步线程执行数据删除操作
     */
    private void doDelete(final HHHomeMsg msg) {
        try {
            getInstance().getDao()
                    .deleteMsgs(msg.mMsgType,
                            msg.mMsgSubType, msg.getMsgKey());
            // Listeners hear of the delete only after the DAO call returns without throwing.
            notifyDeleted(msg);
        } catch (Exception e) {
            Log.w("HomeMsgDb", "Failed to delete HomeMsg", e);
        }
    }

    /**
     * 通知数据删除
     */
    private void notifyDeleted(final HHHomeMsg msg) {
        Schedulers.executeOnMainThread(new Runnable() {
            @Override
            public void run() {
                for (HomeMsgListener listener : listeners) {
                    if (listener != null) {
                        listener.onDeleted(msg);
                    }
                }
            }
        });
    }

    /**
     * 更新一条数据
     */
    public void update(final HHHomeMsg msg) {
        Schedulers.executeOnDiskIO(() -> doUpdate(msg));
    }

    /**
     * 在异步线程执行数据更新操作
     */
    private void doUpdate(final HHHomeMsg msg) {
        try {
            // The whole object goes to updateMsg; onUpdated is posted to the main thread only if
            // that call does not throw.
            getInstance().getDao().updateMsg(msg);
            postNotifyUpdated(msg);
        } catch (Exception e) {
            Log.w("HomeMsgDb", "Failed to update HomeMsg", e);
        }
    }

    /**
     * 异步线程通知主线程更新数据
     */
    private void postNotifyUpdated(final HHHomeMsg msg) {
        Schedulers.executeOnMainThread(() -> notifyUpdated(msg));
    }

    /**
     * 更新数据库后，在主线程调用回调
     */
    private void notifyUpdated(HHHomeMsg msg) {
        for (HomeMsgListener listener : listeners) {
            if (listener != null) {
                listener.onUpdated(msg);
            }
        }
    }

    /**
     * 数据库数据增删改的回调
     */
    public interface HomeMsgListener {
        /**
         * 更新数据回调
         */
        void onUpdated(HHHomeMsg msg);

        /**
         * 插入数据回调
         */
        void onInserted(HHHomeMsg msg);

        /**
         * 删除数据回调
         */
        void onDeleted(HHHomeMsg msg);
    }

    /**
     * 数据库数据增删改回调的适配类，可以按需实现接口方法
     */
    public static abstract class HomeMsgListenerAdapter
            implements HHHomeMsgDb.HomeMsgListener {
        /**
         * Empty bodies let a subclass override only the callbacks it needs.
         */
        @Override
        public void onUpdated(HHHomeMsg msg) {
        }

        @Override
        public void onInserted(HHHomeMsg msg) {
        }

        @Override
        public void onDeleted(HHHomeMsg msg) {
        }
    }

    /**
     * 获取数据操作 dao 接口
     */
    public abstract HomeMsgDao getDao();

    /**
     * 通过 msgId 查询消息
     */
    public static HHHomeMsg findByMsgId(final String msgId) {
        HHHomeMsg msg = null;
        try {
            // Passes the current server time, the cutoff and the encoded current uid along with
            // msgId; any exception, including one from the account or session lookups, is logged
            // and yields null.
            msg = getInstance().getDao()
                    .queryMsg(msgId,
                            AccountManager.getInstance().getUserInfo()
                                    .getServerTime(),
                            getCutoffTime(),
                            HHHomeMsg.encodeUid(UserSession.getInstance().getUid()));
        } catch (Exception e) {
            BusinessLogger.getInstance().e(LOG_TAG,
                    "Failed to findByMsgId. msgId: " + msgId, e);
        }
        return msg;
    }

    /**
     * 查询所有顶板消息
     */
    public static List<HHHomeMsg> getBlockMsgs() {
        List<HHHomeMsg> msg = null;
        try {
            msg = getInstance().getDao()
                    .queryBlockMsgs(AccountManager.getInstance().getUserInfo()
                            .getServerTime(),
                            getCutoffTime(),
                            HHHomeMsg.encodeUid(UserSession.getInstance().getUid()));
        } catch (Exception e) {
            BusinessLogger.getInstance()
                    .e(LOG_TAG, "Failed to getBlockMsgs.", e);
        }
        // Never returns null: a failed query falls back to an empty list.
        if (msg == null) {
            msg = new ArrayList<>();
        }
        BusinessLogger.getInstance().d(LOG_TAG, "msg: " + msg.toString());
        return msg;
    }

    /**
     * 查询最近的消息
     */
    public static List<HHHomeMsg> getRecentMsgs() {
        List<HHHomeMsg> msg = null;
        try {
            // Same arguments as getBlockMsgs; exceptions are dropped without logging and produce
            // an empty list.
            msg = getInstance().getDao()
                    .queryRecentMsgs(AccountManager.getInstance().getUserInfo()
                            .getServerTime(),
                            getCutoffTime(),
                            HHHomeMsg.encodeUid(UserSession.getInstance().getUid()));
        } catch (Exception e) {
        }

        if (msg == null) {
            msg = new ArrayList<>();
        }

        return msg;
    }

    /**
     * 查询在消息箱消息类型下的消息
     */
    public static List<HHHomeMsg> getMsgBoxMsgs() {
        List<HHHomeMsg> msgs = null;
        try {
            // Unlike the two queries above, no server time is passed, only the cutoff, the encoded
            // uid and type -999.
            msgs = getInstance().getDao().queryMsgsByType(
                    getCutoffTime(),
                    HHHomeMsg.encodeUid(UserSession.getInstance().getUid()),
                    -999
            );
        } catch (Exception e) {
            Log.w("HomeMsgDb", "Failed to getMsgBoxMsgs", e);
        }

        if (msgs == null) {
            msgs = new ArrayList<>();
        }
        return msgs;
    }

    /**
     * 查询未读的消息箱消息
     */
    public static List<HHHomeMsg> getUnReadMsgBoxMsgs() {
        List<HHHomeMsg> unread = new ArrayList<>();
        // Filters in memory on mRead == 0, so on failure it inherits the empty list from
        // getMsgBoxMsgs.
        for (HHHomeMsg msg : getMsgBoxMsgs()) {
            if (msg.mRead == 0) {
                unread.add(msg);
            }
        }
        return unread;
    }

    /**
     * 查询未读消息箱消息数量
     */
    public static int getUnReadMsgBoxMsgCount() {
        int count = 0;

        try {
            // Counted by the DAO with the same cutoff, uid and -999 type as getMsgBoxMsgs; if the
            // call throws, 0 is returned.
            count = getInstance().getDao().queryUnReadMsgCount(
                    getCutoffTime(),
                    HHHomeMsg.encodeUid(UserSession.getInstance().getUid()),
                    -999
            );
        } catch (Exception e) {
            Log.w("HomeMsgDb", "Failed to getUnReadMsgBoxMsgCount", e);
        }
        return count;
    }

    /**
     * 清除当前用户的消息
     */
    public static void clearUserMsgs() {
        // Runs on the disk-IO executor and notifies no listeners.
        Schedulers.executeOnDiskIO(() -> deleteUserMsgs());
    }

    /**
     * 删除当前用户的消息
     */
    private static void deleteUserMsgs() {
        try {
            // Passes the current user's encoded uid to the DAO; any exception is dropped.
            getInstance().getDao().deleteMsg(
                    HHHomeMsg.encodeUid(UserSession.getInstance().getUid())
            );
        } catch (Exception e) {
        }
    }

    /**
     * 滤除小于此值得消息
     */
    private static long getCutoffTime() {
        // Subtracts KEEP_DAYS * 24 * 3600 = 2,592,000 from the server time, which is 30 days when
        // that time is in seconds; for example, 5,000,000 gives a cutoff of 2,408,000.
        return AccountManager.getInstance().getUserInfo()
                .getServerTime() - KEEP_DAYS * 24 * 3600;
    }
}
