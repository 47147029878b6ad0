package com.didi.sdk.business.core.home.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import androidx.room.Room;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeMsgStoreTest {

    private static final long DAY = 24 * 3600;

    private HHHomeMsgDb db;
    private HomeMsgDao dao;
    private final String uid = HHHomeMsg.encodeUid("1001");
    private final long now = System.currentTimeMillis() / 1000;
    private final long cutoff = now - 30 * DAY;

    @Before
    public void setUp() {
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), HHHomeMsgDb.class)
                .allowMainThreadQueries().build();
        dao = db.getDao();
    }

    @After
    public void tearDown() {
        db.close();
    }

    private HHHomeMsg msg(String id, int type, long pushTime) {
        HHHomeMsg msg = new HHHomeMsg();
        msg.mMsgId = id;
        msg.mUid = uid;
        msg.mMsgType = type;
        msg.mPushTimeInSeconds = pushTime;
        msg.mDisappearTime = now + DAY;
        msg.mTitle = "title " + id;
        msg.mActionButton = new HHHomeMsg.ActionButton();
        msg.mActionButton.mText = "open";
        msg.mActionButton.mUrl = "https://h5.example/" + id;
        return msg;
    }

    @Test
    public void savesListsCountsAndReadsBackMessages() {
        dao.insertMsg(msg("a", 2, now - 10));
        dao.insertMsg(msg("b", 2, now - 5));
        HHHomeMsg read = msg("c", 2, now);
        read.mRead = 1;
        dao.insertMsg(read);

        HHHomeMsg found = dao.queryMsg("a", now, cutoff, uid);
        assertNotNull(found);
        assertEquals("title a", found.mTitle);
        assertEquals("https://h5.example/a", found.mActionButton.mUrl);

        List<HHHomeMsg> byType = dao.queryMsgsByType(cutoff, uid, 2);
        assertEquals(3, byType.size());
        assertEquals("c", byType.get(0).mMsgId);
        assertEquals(2, dao.queryUnReadMsgCount(cutoff, uid, 2));
        assertEquals(0, dao.queryMsgsByType(cutoff, HHHomeMsg.encodeUid("other"), 2).size());

        found.mRead = 1;
        dao.updateMsg(found);
        assertEquals(1, dao.queryUnReadMsgCount(cutoff, uid, 2));

        dao.deleteMsgs(2, 0, uid);
        assertEquals(0, dao.queryMsgsByType(cutoff, uid, 2).size());
    }

    @Test
    public void dropsMessagesOlderThanThirtyDaysOrDisappeared() {
        dao.insertMsg(msg("old", 2, now - 31 * DAY));
        HHHomeMsg gone = msg("gone", 2, now);
        gone.mDisappearTime = now - 1;
        dao.insertMsg(gone);

        assertNull(dao.queryMsg("old", now, cutoff, uid));
        assertNull(dao.queryMsg("gone", now, cutoff, uid));
        assertEquals(1, dao.queryMsgsByType(cutoff, uid, 2).size());
    }

    @Test
    public void keepsOnlyTheFiveNewestRecentMessages() {
        for (int i = 0; i < 8; i++) {
            dao.insertMsg(msg("m" + i, 0, now - 100 + i));
        }
        dao.deleteMsg(uid);

        List<HHHomeMsg> recent = dao.queryRecentMsgs(now, cutoff, uid);
        assertEquals(5, recent.size());
        assertEquals("m7", recent.get(0).mMsgId);
        assertEquals("m3", recent.get(4).mMsgId);
        assertEquals(5, dao.queryMsgsByType(cutoff, uid, 0).size());
    }
}
