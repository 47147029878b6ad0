package com.didichuxing.tracklib.cache.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.didichuxing.tracklib.base.Constants;

import java.util.ArrayList;
import java.util.List;

/** The cached requests in one SQLite table; queries answer on the calling thread. */
public final class RequestDatabaseImpl implements RequestDatabase {

    private static final String TABLE = Constants.DbNames.REQUESTS_NAME;

    private SQLiteOpenHelper helper;
    private Context appContext;

    private RequestDatabaseImpl() {
    }

    public static RequestDatabase getInstance() {
        return Holder.INSTANCE;
    }

    @Override
    public synchronized void init(Context context) {
        if (helper != null && appContext == context.getApplicationContext()) {
            return;
        }
        appContext = context.getApplicationContext();
        helper = new SQLiteOpenHelper(appContext, Constants.DbNames.DATABASE_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, request_id INTEGER,"
                        + " api TEXT, json TEXT, create_time INTEGER, priority INTEGER, retry_count INTEGER,"
                        + " max_retry_count INTEGER, retry_interval INTEGER, key_names TEXT, file_names TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    @Override
    public void insert(Request request) {
        if (helper != null) {
            request.id = helper.getWritableDatabase().insert(TABLE, null, values(request));
        }
    }

    @Override
    public void delete(Request request) {
        if (helper != null) {
            helper.getWritableDatabase().delete(TABLE, "id = ?", new String[]{String.valueOf(request.id)});
        }
    }

    @Override
    public void update(Request request) {
        if (helper != null) {
            helper.getWritableDatabase().update(TABLE, values(request), "id = ?",
                    new String[]{String.valueOf(request.id)});
        }
    }

    @Override
    public void query(int requestId, QueryCallback callback) {
        callback.onResult(read("request_id = ?", new String[]{String.valueOf(requestId)}, null));
    }

    @Override
    public void queryLatest(int limit, QueryCallback callback) {
        callback.onResult(read(null, null, String.valueOf(limit)));
    }

    private List<Request> read(String selection, String[] args, String limit) {
        List<Request> result = new ArrayList<>();
        if (helper == null) {
            return result;
        }
        try (Cursor c = helper.getReadableDatabase().query(TABLE, null, selection, args, null, null,
                "create_time DESC", limit)) {
            while (c.moveToNext()) {
                Request r = new Request();
                r.id = c.getLong(c.getColumnIndexOrThrow("id"));
                r.requestId = c.getInt(c.getColumnIndexOrThrow("request_id"));
                r.api = c.getString(c.getColumnIndexOrThrow("api"));
                r.json = c.getString(c.getColumnIndexOrThrow("json"));
                r.createTime = c.getLong(c.getColumnIndexOrThrow("create_time"));
                r.priority = c.getInt(c.getColumnIndexOrThrow("priority"));
                r.retryCount = c.getInt(c.getColumnIndexOrThrow("retry_count"));
                r.maxRetryCount = c.getInt(c.getColumnIndexOrThrow("max_retry_count"));
                r.retryInterval = c.getLong(c.getColumnIndexOrThrow("retry_interval"));
                r.keyNames = c.getString(c.getColumnIndexOrThrow("key_names"));
                r.fileNames = c.getString(c.getColumnIndexOrThrow("file_names"));
                result.add(r);
            }
        }
        return result;
    }

    private static ContentValues values(Request r) {
        ContentValues v = new ContentValues();
        v.put("request_id", r.requestId);
        v.put("api", r.api);
        v.put("json", r.json);
        v.put("create_time", r.createTime);
        v.put("priority", r.priority);
        v.put("retry_count", r.retryCount);
        v.put("max_retry_count", r.maxRetryCount);
        v.put("retry_interval", r.retryInterval);
        v.put("key_names", r.keyNames);
        v.put("file_names", r.fileNames);
        return v;
    }

    private static final class Holder {
        static final RequestDatabaseImpl INSTANCE = new RequestDatabaseImpl();
    }
}
