/*
 * Stores and reads per-thread download progress for a URL in the down_thread table, and reads the
 * highest recorded file version from down_file. Each method opens a writable database through
 * DownloadDbHelper, does its work and closes that database before returning, so no connection is
 * kept between calls. insertThreads writes the rows that updateDownloadedSize later matches by url
 * and thread_id; queryThreads returns them as a map and deleteThreads removes them. The thread
 * methods are synchronized on the single shared instance, so they never interleave with each
 * other; getVersion is not synchronized.
 */
package com.weltetor.speech.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.Map;

/**
 * Data Access Object
 */
public class DownloadDao {

    /**
     * Private, so the only instance is the one DaoHolder creates.
     */
    private DownloadDao() {
    }

    public static DownloadDao getInstance() {
        // DaoHolder is initialized on the first call here, so the instance is built lazily and, by
        // class-initialization rules, only once.
        return DaoHolder.INSTANCE;
    }

    /**
     * @param context 上下文
     * @param url URL
     * @param threads Map key:threadId value downloaded_size
     */
    public synchronized void insertThreads(Context context, String url, Map<Integer, Integer> threads) {
        SQLiteDatabase database = DownloadDbHelper.getInstance(context).getWritableDatabase();
        // All rows go in one transaction: they commit together at endTransaction, or roll back if
        // an exception escapes before setTransactionSuccessful.
        database.beginTransaction();
        try {
            // One ContentValues is reused; each put replaces the previous entry's value, so every
            // row gets its own three columns. For example, {0=0, 1=512} inserts two rows with the
            // same url.
            ContentValues values = new ContentValues();
            for (Map.Entry<Integer,Integer> entry : threads.entrySet()) {
                values.put("url", url);
                values.put("thread_id", entry.getKey());
                values.put("downloaded_size", entry.getValue());
                database.insert(DownloadDbHelper.TABLE_THREAD, "", values);
            }
            database.setTransactionSuccessful();
        } finally {
            // endTransaction must run before close; it commits only when setTransactionSuccessful
            // was reached.
            database.endTransaction();
            database.close();
        }
    }


    public synchronized int updateDownloadedSize(Context context, String url, int threadId, long downloadedSize) {
        SQLiteDatabase database = DownloadDbHelper.getInstance(context).getWritableDatabase();
        int len = 0;
        try {
            database.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("downloaded_size", downloadedSize);
            // Returns the number of rows matched, so 0 means no row exists yet for this url and
            // thread_id pair, for example when called before insertThreads.
            len = database.update(DownloadDbHelper.TABLE_THREAD, values, "url = ? AND thread_id = ?", new String[]{url, String.valueOf(threadId)});
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            database.close();
        }
        return len;
    }


    public synchronized void deleteThreads(Context context, String url) {
        SQLiteDatabase database = DownloadDbHelper.getInstance(context).getWritableDatabase();
        database.beginTransaction();
        try {
            // Removes every thread row for the URL, whatever its thread_id.
            database.delete(DownloadDbHelper.TABLE_THREAD, "url = ?", new String[]{url});
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            database.close();
        }
    }


    public synchronized Map<Integer,Integer> queryThreads(Context context, String url) {
        Map<Integer,Integer> map = new HashMap<>();
        SQLiteDatabase database = DownloadDbHelper.getInstance(context).getWritableDatabase();
        // Null columns selects all columns of the matching rows.
        Cursor cursor = database.query(DownloadDbHelper.TABLE_THREAD, null, "url = ?", new String[]{url}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int idIdx = cursor.getColumnIndex("thread_id");
                int sizeIdx = cursor.getColumnIndex("downloaded_size");
                do {
                    // If two rows share a thread_id, the later row overwrites the earlier in the
                    // map; with no rows the map is returned empty.
                    map.put(cursor.getInt(idIdx), cursor.getInt(sizeIdx));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        database.close();
        return map;
    }

    /**
     * 获取最新的版本号
     * @param context 上下文
     * @return version, 没有记录时为 -1
     */

    public int getVersion(Context context){
        int version = -1;
        SQLiteDatabase database = DownloadDbHelper.getInstance(context).getWritableDatabase();
        // Rows are sorted by version ascending, so moveToLast lands on the highest; an empty table
        // leaves version at -1.
        Cursor cursor = database.query(DownloadDbHelper.TABLE_FILE,new String[]{"version"},null,null,null,null,"version");
        if(cursor != null){
            if(cursor.moveToLast()){
               version = cursor.getInt(cursor.getColumnIndex("version"));
            }
        }
        database.close();
        return version;

    }


    /**
     * Holder idiom: INSTANCE is created when this class is first touched, which happens only in
     * getInstance.
     */
    static final class DaoHolder {
        static DownloadDao INSTANCE = new DownloadDao();
    }
}
