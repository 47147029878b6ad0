package com.weltetor.speech.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DownloadDaoTest {

    @Test
    public void threadProgressIsStoredUpdatedAndDeletedPerUrl() {
        Context context = RuntimeEnvironment.getApplication();
        DownloadDao dao = DownloadDao.getInstance();
        Map<Integer, Integer> threads = new HashMap<>();
        threads.put(0, 0);
        threads.put(1, 100);
        dao.insertThreads(context, "model-a", threads);
        dao.insertThreads(context, "model-b", threads);

        assertEquals(1, dao.updateDownloadedSize(context, "model-a", 1, 512));

        Map<Integer, Integer> a = dao.queryThreads(context, "model-a");
        assertEquals(Integer.valueOf(0), a.get(0));
        assertEquals(Integer.valueOf(512), a.get(1));
        assertEquals(Integer.valueOf(100), dao.queryThreads(context, "model-b").get(1));

        dao.deleteThreads(context, "model-a");
        assertTrue(dao.queryThreads(context, "model-a").isEmpty());
        assertEquals(2, dao.queryThreads(context, "model-b").size());
    }

    @Test
    public void versionIsTheHighestStoredModelsOrMinusOne() {
        Context context = RuntimeEnvironment.getApplication();
        DownloadDao dao = DownloadDao.getInstance();
        assertEquals(-1, dao.getVersion(context));

        SQLiteDatabase db = DownloadDbHelper.getInstance(context).getWritableDatabase();
        for (int version : new int[]{7, 3}) {
            ContentValues values = new ContentValues();
            values.put("url", "model-" + version);
            values.put("version", version);
            db.insert(DownloadDbHelper.TABLE_FILE, null, values);
        }
        db.close();

        assertEquals(7, dao.getVersion(context));
    }
}
