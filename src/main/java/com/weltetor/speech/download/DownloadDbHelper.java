/*
 * Defines the schema of the download database and opens it through SQLiteOpenHelper. onCreate
 * builds the thread-progress table and the file-version table when the database file is first
 * created. onUpgrade is empty, so a higher DB_VERSION leaves existing tables unchanged.
 * getInstance builds a new helper on every call rather than returning a shared one.
 */
package com.weltetor.speech.download;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Opens the speech download database, which holds the thread progress table and the downloaded
 * files' versions.
 */
public final class DownloadDbHelper extends SQLiteOpenHelper {
    final String logTag = "SpeechDBHelper--->";
    private static final String DB_NAME = "didi_speech_download.db";
    private static final int DB_VERSION = 1;
    public static final String TABLE_THREAD = "down_thread";
    public static final String TABLE_FILE = "down_file";
    /**
     * One row per download thread, matched by url plus thread_id; DownloadDao reads and writes
     * thread_id, downloaded_size and url but not start.
     */
    static final String CREATE_THREAD_TABLE = "create table " + TABLE_THREAD +
            "(" +
            "_id integer primary key autoincrement, " +
            "thread_id INTEGER, " +
            "start INTEGER, " +
            "downloaded_size INTEGER, " +
            "url TEXT" +
            ")";
    /**
     * Holds url and version pairs; DownloadDao.getVersion reads the highest version from here.
     */
    static final String CREATE_FILE_TABLE = "create table " + TABLE_FILE +
            "(" +
            "_id integer primary key autoincrement, " +
            "url TEXT, " +
            "version INTEGER" +
            ")";

    public DownloadDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Returns a fresh helper each call; DownloadDao closes the database it gets after every
     * operation.
     */
    public static SQLiteOpenHelper getInstance(Context context) {
        return new DownloadDbHelper(context);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Changing a schema needs a DB_VERSION bump to reach existing installs.
        db.execSQL(CREATE_THREAD_TABLE);
        db.execSQL(CREATE_FILE_TABLE);
        Log.d(logTag,"the db is create");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
