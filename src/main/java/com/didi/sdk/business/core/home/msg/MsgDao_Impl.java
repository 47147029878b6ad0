/*
 * Runs one parameterized query against the broadcastcard table through the RoomDatabase given to
 * the constructor and turns each returned row into an HHHomeMsg. Column positions are looked up by
 * name once, before any row is read. The row loop first rebuilds four nested objects (Tag,
 * ActionButton, Bottom, DisappearStrategy) from flattened column groups, then fills the top-level
 * fields and attaches the nested objects. The cursor and the pooled statement are released in a
 * finally block, so they are freed even when mapping throws. Each call is independent: the
 * database reference is the only state kept between calls.
 */
package com.didi.sdk.business.core.home.msg;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;

public final class MsgDao_Impl {
  /**
   * The only state held by the class; every query goes through this handle.
   */
  private final RoomDatabase database;

  public MsgDao_Impl(RoomDatabase database) {
    this.database = database;
  }


  /**
   * Returns rows where msg_type is 1, disappear_time is nonzero and strictly greater than nowTime,
   * pushTime is at least preDayTime, and uid matches, sorted by msg_sub_type descending and then
   * pushTime descending. For example, with nowTime 1000 and preDayTime 900, a row with
   * disappear_time 1200 and pushTime 950 is returned, while a row with disappear_time exactly 1000
   * is excluded.
   */
  public List<HHHomeMsg> queryMsgList(long nowTime, long preDayTime, String uid) {
    final String sql = "SELECT * FROM broadcastcard WHERE msg_type  = 1 AND disappear_time != 0 AND ? < disappear_time AND pushTime >= ? AND uid = ? ORDER BY msg_sub_type DESC, pushTime DESC";
    // The argument count of 3 matches the three ? placeholders, which are bound 1-based in the
    // order they appear in the SQL: nowTime, preDayTime, then uid.
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 3);
    int _argIndex = 1;
    statement.bindLong(_argIndex, nowTime);
    _argIndex = 2;
    statement.bindLong(_argIndex, preDayTime);
    _argIndex = 3;
    // A null uid is bound as SQL NULL, and in SQL `uid = NULL` is never true, so passing null
    // always yields an empty list rather than matching rows without a uid.
    if (uid == null) {
      statement.bindNull(_argIndex);
    } else {
      statement.bindString(_argIndex, uid);
    }
    // Room throws here if the caller is inside a suspending transaction, so this blocking query
    // must be called from plain synchronous code.
    database.assertNotSuspendingTransaction();
    // false asks Room not to copy the cursor into memory first, and null means there is no
    // cancellation signal, so the query runs to completion on the calling thread.
    final Cursor _cursor = DBUtil.query(database, statement, false, null);
    try {
      // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing, so a table
      // that lacks any listed column fails before any row is mapped. Looking columns up by name
      // keeps the mapping correct whatever column order SELECT * returns.
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
      final int _cursorIndexOfSceneType = CursorUtil.getColumnIndexOrThrow(_cursor, "scene_type");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfSubTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_title");
      final int _cursorIndexOfTtsText = CursorUtil.getColumnIndexOrThrow(_cursor, "tts_text");
      final int _cursorIndexOfDisappearTime = CursorUtil.getColumnIndexOrThrow(_cursor, "disappear_time");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfSubText = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_text");
      final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_type");
      final int _cursorIndexOfMsgSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_sub_type");
      final int _cursorIndexOfLeftPicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "left_pic_url");
      final int _cursorIndexOfCouldCancel = CursorUtil.getColumnIndexOrThrow(_cursor, "could_cancel");
      final int _cursorIndexOfShowInMsgList = CursorUtil.getColumnIndexOrThrow(_cursor, "mShowInMsgList");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfPosType = CursorUtil.getColumnIndexOrThrow(_cursor, "posType");
      final int _cursorIndexOfShowType = CursorUtil.getColumnIndexOrThrow(_cursor, "showType");
      final int _cursorIndexOfPushTime = CursorUtil.getColumnIndexOrThrow(_cursor, "pushTime");
      final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expireTime");
      final int _cursorIndexOfVoiceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "voiceUrl");
      final int _cursorIndexOfPortalType = CursorUtil.getColumnIndexOrThrow(_cursor, "portalType");
      final int _cursorIndexOfPortalUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "portalUrl");
      final int _cursorIndexOfUrgent = CursorUtil.getColumnIndexOrThrow(_cursor, "urgent");
      final int _cursorIndexOfPicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "picUrl");
      final int _cursorIndexOfRedirectType = CursorUtil.getColumnIndexOrThrow(_cursor, "redirect_type");
      final int _cursorIndexOfAnnounceType = CursorUtil.getColumnIndexOrThrow(_cursor, "announceType");
      final int _cursorIndexOfBcType = CursorUtil.getColumnIndexOrThrow(_cursor, "bc_type");
      final int _cursorIndexOfH5Text = CursorUtil.getColumnIndexOrThrow(_cursor, "h5_text");
      final int _cursorIndexOfNeedPublicParams = CursorUtil.getColumnIndexOrThrow(_cursor, "needPublicParams");
      final int _cursorIndexOfNeedShow = CursorUtil.getColumnIndexOrThrow(_cursor, "needShow");
      final int _cursorIndexOfExtendValue = CursorUtil.getColumnIndexOrThrow(_cursor, "extendValue");
      final int _cursorIndexOfOid = CursorUtil.getColumnIndexOrThrow(_cursor, "oid");
      final int _cursorIndexOfStatisticsContent = CursorUtil.getColumnIndexOrThrow(_cursor, "statistics_content");
      // The next eleven indexes are the flattened columns of the nested objects; the _1/_2/_3
      // suffixes only keep them apart from the top-level text, url, type and picUrl indexes.
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_color");
      final int _cursorIndexOfText_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_text");
      final int _cursorIndexOfPicUrl_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "pic_url");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "button_type");
      final int _cursorIndexOfText_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "button_text");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "button_url");
      final int _cursorIndexOfType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "bottom_type");
      final int _cursorIndexOfText_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "bottom_text");
      final int _cursorIndexOfUrl_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "bottom_url");
      final int _cursorIndexOfDisappearMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "disappear_msg_id");
      final int _cursorIndexOfDisappearType = CursorUtil.getColumnIndexOrThrow(_cursor, "disappear_type");
      // Capacity comes from the row count; when nothing matches, an empty list is returned, never
      // null.
      final List<HHHomeMsg> _result = new ArrayList<HHHomeMsg>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HHHomeMsg.Tag _tmpTag;
        // A Tag is created only if at least one of tag_color, tag_text and pic_url is non-null;
        // when all three are null, mTag stays null. For example, tag_text "new" with the other two
        // null gives a Tag whose mText is "new" and whose mColor and mPicUrl are null.
        if (!(_cursor.isNull(_cursorIndexOfColor) && _cursor.isNull(_cursorIndexOfText_1) && _cursor.isNull(_cursorIndexOfPicUrl_1))) {
          _tmpTag = new HHHomeMsg.Tag();
          if (_cursor.isNull(_cursorIndexOfColor)) {
            _tmpTag.mColor = null;
          } else {
            _tmpTag.mColor = _cursor.getString(_cursorIndexOfColor);
          }
          if (_cursor.isNull(_cursorIndexOfText_1)) {
            _tmpTag.mText = null;
          } else {
            _tmpTag.mText = _cursor.getString(_cursorIndexOfText_1);
          }
          if (_cursor.isNull(_cursorIndexOfPicUrl_1)) {
            _tmpTag.mPicUrl = null;
          } else {
            _tmpTag.mPicUrl = _cursor.getString(_cursorIndexOfPicUrl_1);
          }
        } else {
          _tmpTag = null;
        }
        final HHHomeMsg.ActionButton _tmpActionButton;
        // Same all-null rule as Tag, over button_type, button_text and button_url.
        if (!(_cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfText_2) && _cursor.isNull(_cursorIndexOfUrl))) {
          _tmpActionButton = new HHHomeMsg.ActionButton();
          // button_type is read with getInt and no null check, so a row with button_text set but
          // button_type NULL gets the cursor's NULL-as-int value (0 for SQLite).
          _tmpActionButton.mType = _cursor.getInt(_cursorIndexOfType);
          if (_cursor.isNull(_cursorIndexOfText_2)) {
            _tmpActionButton.mText = null;
          } else {
            _tmpActionButton.mText = _cursor.getString(_cursorIndexOfText_2);
          }
          if (_cursor.isNull(_cursorIndexOfUrl)) {
            _tmpActionButton.mUrl = null;
          } else {
            _tmpActionButton.mUrl = _cursor.getString(_cursorIndexOfUrl);
          }
        } else {
          _tmpActionButton = null;
        }
        final HHHomeMsg.Bottom _tmpBottom;
        // Same all-null rule, over bottom_type, bottom_text and bottom_url; mType has the same
        // unchecked getInt read as the action button.
        if (!(_cursor.isNull(_cursorIndexOfType_1) && _cursor.isNull(_cursorIndexOfText_3) && _cursor.isNull(_cursorIndexOfUrl_1))) {
          _tmpBottom = new HHHomeMsg.Bottom();
          _tmpBottom.mType = _cursor.getInt(_cursorIndexOfType_1);
          if (_cursor.isNull(_cursorIndexOfText_3)) {
            _tmpBottom.mText = null;
          } else {
            _tmpBottom.mText = _cursor.getString(_cursorIndexOfText_3);
          }
          if (_cursor.isNull(_cursorIndexOfUrl_1)) {
            _tmpBottom.mUrl = null;
          } else {
            _tmpBottom.mUrl = _cursor.getString(_cursorIndexOfUrl_1);
          }
        } else {
          _tmpBottom = null;
        }
        final HHHomeMsg.DisappearStrategy _tmpDisappearStrategy;
        // Only two columns make up this group, so the object exists whenever disappear_msg_id or
        // disappear_type is non-null.
        if (!(_cursor.isNull(_cursorIndexOfDisappearMsgId) && _cursor.isNull(_cursorIndexOfDisappearType))) {
          _tmpDisappearStrategy = new HHHomeMsg.DisappearStrategy();
          if (_cursor.isNull(_cursorIndexOfDisappearMsgId)) {
            _tmpDisappearStrategy.mDisappearMsgId = null;
          } else {
            _tmpDisappearStrategy.mDisappearMsgId = _cursor.getString(_cursorIndexOfDisappearMsgId);
          }
          // disappear_type is read as a primitive int, so a strategy built only from
          // disappear_msg_id gets the NULL-as-int value here.
          _tmpDisappearStrategy.mDisappearType = _cursor.getInt(_cursorIndexOfDisappearType);
        } else {
          _tmpDisappearStrategy = null;
        }
        // The top-level item is filled after the nested objects; those objects are attached at the
        // end of the loop body.
        final HHHomeMsg _item = new HHHomeMsg();
        if (_cursor.isNull(_cursorIndexOfMsgId)) {
          _item.mMsgId = null;
        } else {
          _item.mMsgId = _cursor.getString(_cursorIndexOfMsgId);
        }
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _item.mUid = null;
        } else {
          _item.mUid = _cursor.getString(_cursorIndexOfUid);
        }
        // Numeric columns are read straight into primitive fields without null checks; only String
        // fields get the explicit null branch.
        _item.mRead = _cursor.getInt(_cursorIndexOfRead);
        _item.mSceneType = _cursor.getInt(_cursorIndexOfSceneType);
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _item.mTitle = null;
        } else {
          _item.mTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        if (_cursor.isNull(_cursorIndexOfSubTitle)) {
          _item.mSubTitle = null;
        } else {
          _item.mSubTitle = _cursor.getString(_cursorIndexOfSubTitle);
        }
        if (_cursor.isNull(_cursorIndexOfTtsText)) {
          _item.mTtsText = null;
        } else {
          _item.mTtsText = _cursor.getString(_cursorIndexOfTtsText);
        }
        // No null check is needed on disappear_time, because the WHERE clause already excludes 0
        // and requires it to exceed nowTime.
        _item.mDisappearTime = _cursor.getLong(_cursorIndexOfDisappearTime);
        if (_cursor.isNull(_cursorIndexOfText)) {
          _item.mText = null;
        } else {
          _item.mText = _cursor.getString(_cursorIndexOfText);
        }
        if (_cursor.isNull(_cursorIndexOfSubText)) {
          _item.mSubText = null;
        } else {
          _item.mSubText = _cursor.getString(_cursorIndexOfSubText);
        }
        _item.mMsgType = _cursor.getInt(_cursorIndexOfMsgType);
        _item.mMsgSubType = _cursor.getInt(_cursorIndexOfMsgSubType);
        if (_cursor.isNull(_cursorIndexOfLeftPicUrl)) {
          _item.mLeftPicUrl = null;
        } else {
          _item.mLeftPicUrl = _cursor.getString(_cursorIndexOfLeftPicUrl);
        }
        _item.mCouldCancel = _cursor.getInt(_cursorIndexOfCouldCancel);
        _item.mShowInMsgList = _cursor.getInt(_cursorIndexOfShowInMsgList);
        if (_cursor.isNull(_cursorIndexOfSource)) {
          _item.mSource = null;
        } else {
          _item.mSource = _cursor.getString(_cursorIndexOfSource);
        }
        _item.mPosType = _cursor.getInt(_cursorIndexOfPosType);
        _item.mShowType = _cursor.getInt(_cursorIndexOfShowType);
        // The pushTime column also drives the WHERE lower bound and the second sort key, so this
        // value is always at least preDayTime.
        _item.mPushTimeInSeconds = _cursor.getLong(_cursorIndexOfPushTime);
        // expireTime is read with getInt, so a stored value beyond the int range will not
        // round-trip.
        _item.mExpireTime = _cursor.getInt(_cursorIndexOfExpireTime);
        if (_cursor.isNull(_cursorIndexOfVoiceUrl)) {
          _item.mVoiceUrl = null;
        } else {
          _item.mVoiceUrl = _cursor.getString(_cursorIndexOfVoiceUrl);
        }
        _item.mPortalType = _cursor.getInt(_cursorIndexOfPortalType);
        if (_cursor.isNull(_cursorIndexOfPortalUrl)) {
          _item.mPortalUrl = null;
        } else {
          _item.mPortalUrl = _cursor.getString(_cursorIndexOfPortalUrl);
        }
        _item.mUrgent = _cursor.getInt(_cursorIndexOfUrgent);
        if (_cursor.isNull(_cursorIndexOfPicUrl)) {
          _item.mPicUrl = null;
        } else {
          _item.mPicUrl = _cursor.getString(_cursorIndexOfPicUrl);
        }
        _item.mRedirectType = _cursor.getInt(_cursorIndexOfRedirectType);
        _item.mAnnounceType = _cursor.getInt(_cursorIndexOfAnnounceType);
        _item.mBcType = _cursor.getInt(_cursorIndexOfBcType);
        if (_cursor.isNull(_cursorIndexOfH5Text)) {
          _item.mH5Text = null;
        } else {
          _item.mH5Text = _cursor.getString(_cursorIndexOfH5Text);
        }
        _item.mNeedPublicParams = _cursor.getInt(_cursorIndexOfNeedPublicParams);
        _item.mNeedShow = _cursor.getInt(_cursorIndexOfNeedShow);
        if (_cursor.isNull(_cursorIndexOfExtendValue)) {
          _item.mExtendValue = null;
        } else {
          _item.mExtendValue = _cursor.getString(_cursorIndexOfExtendValue);
        }
        if (_cursor.isNull(_cursorIndexOfOid)) {
          _item.mOid = null;
        } else {
          _item.mOid = _cursor.getString(_cursorIndexOfOid);
        }
        if (_cursor.isNull(_cursorIndexOfStatisticsContent)) {
          _item.mStatisticsContent = null;
        } else {
          _item.mStatisticsContent = _cursor.getString(_cursorIndexOfStatisticsContent);
        }
        // These are null when all of their columns were NULL, so readers of HHHomeMsg must
        // null-check mTag, mActionButton, mBottom and mDisappearStrategy.
        _item.mTag = _tmpTag;
        _item.mActionButton = _tmpActionButton;
        _item.mBottom = _tmpBottom;
        _item.mDisappearStrategy = _tmpDisappearStrategy;
        _result.add(_item);
      }
      // List order is the SQL ORDER BY order, because rows are appended as the cursor yields them.
      return _result;
    } finally {
      // Runs on both normal return and exceptions, so the cursor is closed and the statement is
      // returned to Room's pool; the statement must not be touched after release.
      _cursor.close();
      statement.release();
    }
  }
}
