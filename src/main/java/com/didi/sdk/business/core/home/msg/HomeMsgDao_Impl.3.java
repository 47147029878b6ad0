package com.didi.sdk.business.core.home.msg;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.twohundredfortyonetqkqljee;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO implementation for the broadcastcard table. Both queries are read-only, bind their
 * arguments by position and run synchronously on the calling thread.
 */
public final class HomeMsgDao_Impl implements HomeMsgDao {
  private final RoomDatabase __db;

  private final twohundredfortyonetqkqljee<HHHomeMsg> __entityAdapterOfHHHomeMsg;

  @Override
  public List<HHHomeMsg> queryMsgsByType(long now, String uid, int msgType) {
    // Returns only this user's messages of one type whose pushTime is at or after now, newest
    // first. Rows with an older pushTime are left out, not deleted.
    final String _sql = "SELECT * FROM broadcastcard WHERE msg_type = ? AND pushTime >= ? AND uid = ? ORDER BY pushTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, msgType);
    _argIndex = 2;
    _statement.bindLong(_argIndex, now);
    _argIndex = 3;
    // SQL "uid = NULL" is never true, so a null uid makes the query return an empty list rather
    // than all users' rows.
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    // Room throws here if called from inside a suspending transaction, because the blocking query
    // below would hold that transaction's thread.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once before the loop. A missing column throws
      // IllegalArgumentException, so renaming an entity column without updating these names fails
      // at query time.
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
      // The pushTime column maps to mPushTimeInSeconds, so `now` must be in the same unit as
      // stored pushTime for the >= filter to mean anything.
      final int _cursorIndexOfPushTimeInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "pushTime");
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
      final int _cursorIndexOfTagColor = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_color");
      final int _cursorIndexOfTagText = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_text");
      final int _cursorIndexOfTagPicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "pic_url");
      final int _cursorIndexOfButtonType = CursorUtil.getColumnIndexOrThrow(_cursor, "button_type");
      final int _cursorIndexOfButtonText = CursorUtil.getColumnIndexOrThrow(_cursor, "button_text");
      final int _cursorIndexOfButtonUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "button_url");
      final int _cursorIndexOfBottomType = CursorUtil.getColumnIndexOrThrow(_cursor, "bottom_type");
      final int _cursorIndexOfBottomText = CursorUtil.getColumnIndexOrThrow(_cursor, "bottom_text");
      final int _cursorIndexOfBottomUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "bottom_url");
      final int _cursorIndexOfDisappearMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "disappear_msg_id");
      final int _cursorIndexOfDisappearType = CursorUtil.getColumnIndexOrThrow(_cursor, "disappear_type");
      // The cursor count only sizes the list up front. With no matching rows the method returns an
      // empty list, never null.
      final List<HHHomeMsg> _result = new ArrayList<HHHomeMsg>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HHHomeMsg.Tag _tmpTag;
        // A Tag is built only when at least one of its three columns is non-null. If all three are
        // NULL the message gets a null mTag rather than an empty Tag, so callers must null-check
        // mTag.
        if (! (_cursor.isNull(_cursorIndexOfTagColor) && _cursor.isNull(_cursorIndexOfTagText) && _cursor.isNull(_cursorIndexOfTagPicUrl))) {
          _tmpTag = new HHHomeMsg.Tag();
          if (_cursor.isNull(_cursorIndexOfTagColor)) {
            _tmpTag.mColor = null;
          } else {
            _tmpTag.mColor = _cursor.getString(_cursorIndexOfTagColor);
          }
          if (_cursor.isNull(_cursorIndexOfTagText)) {
            _tmpTag.mText = null;
          } else {
            _tmpTag.mText = _cursor.getString(_cursorIndexOfTagText);
          }
          if (_cursor.isNull(_cursorIndexOfTagPicUrl)) {
            _tmpTag.mPicUrl = null;
          } else {
            _tmpTag.mPicUrl = _cursor.getString(_cursorIndexOfTagPicUrl);
          }
        }  else  {
          _tmpTag = null;
        }
        final HHHomeMsg.ActionButton _tmpActionButton;
        // The ActionButton follows the same all-NULL rule. If only text or url is set, mType is
        // read with getInt, and SQLite turns a NULL button_type into 0.
        if (! (_cursor.isNull(_cursorIndexOfButtonType) && _cursor.isNull(_cursorIndexOfButtonText) && _cursor.isNull(_cursorIndexOfButtonUrl))) {
          _tmpActionButton = new HHHomeMsg.ActionButton();
          _tmpActionButton.mType = _cursor.getInt(_cursorIndexOfButtonType);
          if (_cursor.isNull(_cursorIndexOfButtonText)) {
            _tmpActionButton.mText = null;
          } else {
            _tmpActionButton.mText = _cursor.getString(_cursorIndexOfButtonText);
          }
          if (_cursor.isNull(_cursorIndexOfButtonUrl)) {
            _tmpActionButton.mUrl = null;
          } else {
            _tmpActionButton.mUrl = _cursor.getString(_cursorIndexOfButtonUrl);
          }
        }  else  {
          _tmpActionButton = null;
        }
        final HHHomeMsg.Bottom _tmpBottom;
        // Bottom uses the same rule, so a NULL bottom_type also reads as 0 when text or url is
        // present.
        if (! (_cursor.isNull(_cursorIndexOfBottomType) && _cursor.isNull(_cursorIndexOfBottomText) && _cursor.isNull(_cursorIndexOfBottomUrl))) {
          _tmpBottom = new HHHomeMsg.Bottom();
          _tmpBottom.mType = _cursor.getInt(_cursorIndexOfBottomType);
          if (_cursor.isNull(_cursorIndexOfBottomText)) {
            _tmpBottom.mText = null;
          } else {
            _tmpBottom.mText = _cursor.getString(_cursorIndexOfBottomText);
          }
          if (_cursor.isNull(_cursorIndexOfBottomUrl)) {
            _tmpBottom.mUrl = null;
          } else {
            _tmpBottom.mUrl = _cursor.getString(_cursorIndexOfBottomUrl);
          }
        }  else  {
          _tmpBottom = null;
        }
        final HHHomeMsg.DisappearStrategy _tmpDisappearStrategy;
        // A DisappearStrategy exists if either column is non-null. A NULL disappear_type next to a
        // present msg id reads as 0.
        if (! (_cursor.isNull(_cursorIndexOfDisappearMsgId) && _cursor.isNull(_cursorIndexOfDisappearType))) {
          _tmpDisappearStrategy = new HHHomeMsg.DisappearStrategy();
          if (_cursor.isNull(_cursorIndexOfDisappearMsgId)) {
            _tmpDisappearStrategy.mDisappearMsgId = null;
          } else {
            _tmpDisappearStrategy.mDisappearMsgId = _cursor.getString(_cursorIndexOfDisappearMsgId);
          }
          _tmpDisappearStrategy.mDisappearType = _cursor.getInt(_cursorIndexOfDisappearType);
        }  else  {
          _tmpDisappearStrategy = null;
        }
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
        // Primitive fields are read without a NULL check, so a NULL in read, scene_type, msg_type
        // and similar columns becomes 0 on the item.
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
        _item.mPushTimeInSeconds = _cursor.getLong(_cursorIndexOfPushTimeInSeconds);
        // expireTime is read as an int even though pushTime and disappear_time are read as longs.
        // Values outside the int range would not survive this read.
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
        // The embedded objects are attached last. Each one is either fully built from its columns
        // or null, as decided above.
        _item.mTag = _tmpTag;
        _item.mActionButton = _tmpActionButton;
        _item.mBottom = _tmpBottom;
        _item.mDisappearStrategy = _tmpDisappearStrategy;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countUnreadMsgs(long now, String uid, int msgType) {
    // Counts unread rows (read = 0) under the same type, time and uid filter as queryMsgsByType.
    // COUNT(msg_id) skips rows whose msg_id is NULL, and the ORDER BY has no effect on a single
    // aggregate row.
    final String _sql = "SELECT COUNT(msg_id) FROM broadcastcard WHERE msg_type = ? AND read = 0 AND pushTime >= ? AND uid = ? ORDER BY pushTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, msgType);
    _argIndex = 2;
    _statement.bindLong(_argIndex, now);
    _argIndex = 3;
    // As in the list query, a null uid matches no rows, so the count is 0.
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT always yields one row, so the fallback to 0 only applies if the cursor is
      // unexpectedly empty.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * No type converters are needed because every column maps directly to a String, int or long
   * field.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
