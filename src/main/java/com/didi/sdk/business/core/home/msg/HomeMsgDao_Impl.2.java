package com.didi.sdk.business.core.home.msg;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.twohundredfortyonexdcvq;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;

public final class HomeMsgDao_Impl implements HomeMsgDao {
    private final RoomDatabase database;
    private final twohundredfortyonexdcvq<HHHomeMsg> insertAdapter;

    @Override
    public List<HHHomeMsg> queryMsgList(long currentTime, long pushTime, String str) {
        // The three placeholders bind in order: 1 is currentTime, 2 is pushTime and 3 is the uid.
        // Rows with msg_type 1 are excluded. Rows with disappear_time 0 are also excluded, so 0 is
        // never treated as "no expiry". A row stays only while currentTime is strictly below
        // disappear_time; for example, with disappear_time 1000, currentTime 999 keeps the row and
        // 1000 drops it. pushTime is an inclusive lower bound, and results come newest first.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM broadcastcard WHERE msg_type != 1 AND disappear_time != 0 AND ? < disappear_time AND pushTime >= ? AND uid = ? ORDER BY pushTime DESC", 3);
        acquire.bindLong(1, currentTime);
        acquire.bindLong(2, pushTime);
        // Binding NULL does not match uid IS NULL, because "uid = NULL" is never true in SQL. A
        // null str therefore always returns an empty list rather than the rows with no uid.
        if (str == null) {
            acquire.bindNull(3);
        } else {
            acquire.bindString(3, str);
        }
        // This guards against a blocking read inside a suspending Room transaction. It must run
        // before the query is opened.
        this.database.assertNotSuspendingTransaction();
        // The third argument, false, means the cursor is not copied into memory first, so it is
        // read directly and must be closed in the finally block.
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            // Indices are looked up by column name instead of position, so the mapping survives
            // any change in column order under SELECT *. A renamed or dropped column throws here,
            // before any row is read.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "msg_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "uid");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "read");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "scene_type");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "title");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "sub_title");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "tts_text");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "disappear_time");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "text");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "sub_text");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "msg_type");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "msg_sub_type");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "left_pic_url");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "could_cancel");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "mShowInMsgList");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "source");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "posType");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "showType");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "pushTime");
            int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query, "expireTime");
            int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(query, "voiceUrl");
            int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(query, "portalType");
            int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(query, "portalUrl");
            int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(query, "urgent");
            int columnIndexOrThrow25 = CursorUtil.getColumnIndexOrThrow(query, "picUrl");
            int columnIndexOrThrow26 = CursorUtil.getColumnIndexOrThrow(query, "redirect_type");
            int columnIndexOrThrow27 = CursorUtil.getColumnIndexOrThrow(query, "announceType");
            int columnIndexOrThrow28 = CursorUtil.getColumnIndexOrThrow(query, "bc_type");
            int columnIndexOrThrow29 = CursorUtil.getColumnIndexOrThrow(query, "h5_text");
            int columnIndexOrThrow30 = CursorUtil.getColumnIndexOrThrow(query, "needPublicParams");
            int columnIndexOrThrow31 = CursorUtil.getColumnIndexOrThrow(query, "needShow");
            int columnIndexOrThrow32 = CursorUtil.getColumnIndexOrThrow(query, "extendValue");
            int columnIndexOrThrow33 = CursorUtil.getColumnIndexOrThrow(query, "oid");
            int columnIndexOrThrow34 = CursorUtil.getColumnIndexOrThrow(query, "statistics_content");
            int columnIndexOrThrow35 = CursorUtil.getColumnIndexOrThrow(query, "tag_color");
            int columnIndexOrThrow36 = CursorUtil.getColumnIndexOrThrow(query, "tag_text");
            int columnIndexOrThrow37 = CursorUtil.getColumnIndexOrThrow(query, "pic_url");
            int columnIndexOrThrow38 = CursorUtil.getColumnIndexOrThrow(query, "button_type");
            int columnIndexOrThrow39 = CursorUtil.getColumnIndexOrThrow(query, "button_text");
            int columnIndexOrThrow40 = CursorUtil.getColumnIndexOrThrow(query, "button_url");
            int columnIndexOrThrow41 = CursorUtil.getColumnIndexOrThrow(query, "bottom_type");
            int columnIndexOrThrow42 = CursorUtil.getColumnIndexOrThrow(query, "bottom_text");
            int columnIndexOrThrow43 = CursorUtil.getColumnIndexOrThrow(query, "bottom_url");
            int columnIndexOrThrow44 = CursorUtil.getColumnIndexOrThrow(query, "disappear_msg_id");
            int columnIndexOrThrow45 = CursorUtil.getColumnIndexOrThrow(query, "disappear_type");
            // getCount only presizes the list. An empty result returns an empty list, never null.
            ArrayList<HHHomeMsg> arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                HHHomeMsg.Tag tag = null;
                // The Tag is created only when at least one of tag_color, tag_text and pic_url is
                // non-null; when all three are NULL, mTag stays null and is never an empty Tag, so
                // callers must null-check it.
                if (!(query.isNull(columnIndexOrThrow35) && query.isNull(columnIndexOrThrow36) && query.isNull(columnIndexOrThrow37))) {
                    tag = new HHHomeMsg.Tag();
                    if (query.isNull(columnIndexOrThrow35)) {
                        tag.mColor = null;
                    } else {
                        tag.mColor = query.getString(columnIndexOrThrow35);
                    }
                    if (query.isNull(columnIndexOrThrow36)) {
                        tag.mText = null;
                    } else {
                        tag.mText = query.getString(columnIndexOrThrow36);
                    }
                    if (query.isNull(columnIndexOrThrow37)) {
                        tag.mPicUrl = null;
                    } else {
                        tag.mPicUrl = query.getString(columnIndexOrThrow37);
                    }
                }
                HHHomeMsg.ActionButton actionButton = null;
                // ActionButton follows the same all-NULL rule over button_type, button_text and
                // button_url. If only button_type is NULL, mType still reads through getInt and
                // becomes 0.
                if (!(query.isNull(columnIndexOrThrow38) && query.isNull(columnIndexOrThrow39) && query.isNull(columnIndexOrThrow40))) {
                    actionButton = new HHHomeMsg.ActionButton();
                    actionButton.mType = query.getInt(columnIndexOrThrow38);
                    if (query.isNull(columnIndexOrThrow39)) {
                        actionButton.mText = null;
                    } else {
                        actionButton.mText = query.getString(columnIndexOrThrow39);
                    }
                    if (query.isNull(columnIndexOrThrow40)) {
                        actionButton.mUrl = null;
                    } else {
                        actionButton.mUrl = query.getString(columnIndexOrThrow40);
                    }
                }
                HHHomeMsg.Bottom bottom = null;
                // Bottom uses the same rule over bottom_type, bottom_text and bottom_url, and
                // bottom_type falls back to 0 when it is NULL.
                if (!(query.isNull(columnIndexOrThrow41) && query.isNull(columnIndexOrThrow42) && query.isNull(columnIndexOrThrow43))) {
                    bottom = new HHHomeMsg.Bottom();
                    bottom.mType = query.getInt(columnIndexOrThrow41);
                    if (query.isNull(columnIndexOrThrow42)) {
                        bottom.mText = null;
                    } else {
                        bottom.mText = query.getString(columnIndexOrThrow42);
                    }
                    if (query.isNull(columnIndexOrThrow43)) {
                        bottom.mUrl = null;
                    } else {
                        bottom.mUrl = query.getString(columnIndexOrThrow43);
                    }
                }
                HHHomeMsg.DisappearStrategy disappearStrategy = null;
                // DisappearStrategy uses only two columns. A row with a NULL disappear_msg_id but
                // a disappear_type set still gets a strategy whose message id is null.
                if (!(query.isNull(columnIndexOrThrow44) && query.isNull(columnIndexOrThrow45))) {
                    disappearStrategy = new HHHomeMsg.DisappearStrategy();
                    if (query.isNull(columnIndexOrThrow44)) {
                        disappearStrategy.mDisappearMsgId = null;
                    } else {
                        disappearStrategy.mDisappearMsgId = query.getString(columnIndexOrThrow44);
                    }
                    disappearStrategy.mDisappearType = query.getInt(columnIndexOrThrow45);
                }
                HHHomeMsg hHHomeMsg = new HHHomeMsg();
                if (query.isNull(columnIndexOrThrow)) {
                    hHHomeMsg.mMsgId = null;
                } else {
                    hHHomeMsg.mMsgId = query.getString(columnIndexOrThrow);
                }
                if (query.isNull(columnIndexOrThrow2)) {
                    hHHomeMsg.mUid = null;
                } else {
                    hHHomeMsg.mUid = query.getString(columnIndexOrThrow2);
                }
                // Integer and long columns read with getInt or getLong have no null check, so a
                // NULL in the database maps to 0 here.
                hHHomeMsg.mRead = query.getInt(columnIndexOrThrow3);
                hHHomeMsg.mSceneType = query.getInt(columnIndexOrThrow4);
                if (query.isNull(columnIndexOrThrow5)) {
                    hHHomeMsg.mTitle = null;
                } else {
                    hHHomeMsg.mTitle = query.getString(columnIndexOrThrow5);
                }
                if (query.isNull(columnIndexOrThrow6)) {
                    hHHomeMsg.mSubTitle = null;
                } else {
                    hHHomeMsg.mSubTitle = query.getString(columnIndexOrThrow6);
                }
                if (query.isNull(columnIndexOrThrow7)) {
                    hHHomeMsg.mTtsText = null;
                } else {
                    hHHomeMsg.mTtsText = query.getString(columnIndexOrThrow7);
                }
                hHHomeMsg.mDisappearTime = query.getLong(columnIndexOrThrow8);
                if (query.isNull(columnIndexOrThrow9)) {
                    hHHomeMsg.mText = null;
                } else {
                    hHHomeMsg.mText = query.getString(columnIndexOrThrow9);
                }
                if (query.isNull(columnIndexOrThrow10)) {
                    hHHomeMsg.mSubText = null;
                } else {
                    hHHomeMsg.mSubText = query.getString(columnIndexOrThrow10);
                }
                hHHomeMsg.mMsgType = query.getInt(columnIndexOrThrow11);
                hHHomeMsg.mMsgSubType = query.getInt(columnIndexOrThrow12);
                if (query.isNull(columnIndexOrThrow13)) {
                    hHHomeMsg.mLeftPicUrl = null;
                } else {
                    hHHomeMsg.mLeftPicUrl = query.getString(columnIndexOrThrow13);
                }
                hHHomeMsg.mCouldCancel = query.getInt(columnIndexOrThrow14);
                hHHomeMsg.mShowInMsgList = query.getInt(columnIndexOrThrow15);
                if (query.isNull(columnIndexOrThrow16)) {
                    hHHomeMsg.mSource = null;
                } else {
                    hHHomeMsg.mSource = query.getString(columnIndexOrThrow16);
                }
                hHHomeMsg.mPosType = query.getInt(columnIndexOrThrow17);
                hHHomeMsg.mShowType = query.getInt(columnIndexOrThrow18);
                // The pushTime column fills mPushTimeInSeconds. The pushTime bound passed to the
                // query must therefore use the same unit as the stored column.
                hHHomeMsg.mPushTimeInSeconds = query.getLong(columnIndexOrThrow19);
                // expireTime is read with getInt, so a stored value outside the int range is
                // truncated.
                hHHomeMsg.mExpireTime = query.getInt(columnIndexOrThrow20);
                if (query.isNull(columnIndexOrThrow21)) {
                    hHHomeMsg.mVoiceUrl = null;
                } else {
                    hHHomeMsg.mVoiceUrl = query.getString(columnIndexOrThrow21);
                }
                hHHomeMsg.mPortalType = query.getInt(columnIndexOrThrow22);
                if (query.isNull(columnIndexOrThrow23)) {
                    hHHomeMsg.mPortalUrl = null;
                } else {
                    hHHomeMsg.mPortalUrl = query.getString(columnIndexOrThrow23);
                }
                hHHomeMsg.mUrgent = query.getInt(columnIndexOrThrow24);
                if (query.isNull(columnIndexOrThrow25)) {
                    hHHomeMsg.mPicUrl = null;
                } else {
                    hHHomeMsg.mPicUrl = query.getString(columnIndexOrThrow25);
                }
                hHHomeMsg.mRedirectType = query.getInt(columnIndexOrThrow26);
                hHHomeMsg.mAnnounceType = query.getInt(columnIndexOrThrow27);
                hHHomeMsg.mBcType = query.getInt(columnIndexOrThrow28);
                if (query.isNull(columnIndexOrThrow29)) {
                    hHHomeMsg.mH5Text = null;
                } else {
                    hHHomeMsg.mH5Text = query.getString(columnIndexOrThrow29);
                }
                hHHomeMsg.mNeedPublicParams = query.getInt(columnIndexOrThrow30);
                hHHomeMsg.mNeedShow = query.getInt(columnIndexOrThrow31);
                if (query.isNull(columnIndexOrThrow32)) {
                    hHHomeMsg.mExtendValue = null;
                } else {
                    hHHomeMsg.mExtendValue = query.getString(columnIndexOrThrow32);
                }
                if (query.isNull(columnIndexOrThrow33)) {
                    hHHomeMsg.mOid = null;
                } else {
                    hHHomeMsg.mOid = query.getString(columnIndexOrThrow33);
                }
                if (query.isNull(columnIndexOrThrow34)) {
                    hHHomeMsg.mStatisticsContent = null;
                } else {
                    hHHomeMsg.mStatisticsContent = query.getString(columnIndexOrThrow34);
                }
                // The nested objects are built before the outer message because they are read from
                // the same cursor row, and they are attached only after all scalar fields are set.
                hHHomeMsg.mTag = tag;
                hHHomeMsg.mActionButton = actionButton;
                hHHomeMsg.mBottom = bottom;
                hHHomeMsg.mDisappearStrategy = disappearStrategy;
                arrayList.add(hHHomeMsg);
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }
}
