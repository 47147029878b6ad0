/*
 * Looks up one broadcast-card row in a Room database and maps it onto an HHHomeMsg. It binds the
 * type, sub type and uid filter, then looks up each column index by name, then copies column
 * values into the object. The four nested groups (tag, action button, bottom and disappear
 * strategy) are built first and attached at the end. Each group stays null when all of its columns
 * are null. The cursor and the pooled statement are released in a finally block, whether the
 * mapping returns normally or throws.
 */
package com.didi.sdk.business.core.home.msg;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

/**
 * Room DAO implementation for the broadcast-card table holding {@link HHHomeMsg} rows.
 */
public final class HHHomeMsgDao_Impl {

  /**
   * Room database every query runs against. It is set once in the constructor and is also used for
   * the transaction-state check before querying.
   */
  private final RoomDatabase __db;

  public HHHomeMsgDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  /**
   * Loads the first broadcast-card row matching the given type, sub type and uid, or null if none exists.
   */
  public HHHomeMsg queryFirstMsgByType(int msgType, int msgSubType, String uid) {
    // LIMIT 1 caps the result at one row. There is no ORDER BY, so when several rows match, which
    // one comes back is whatever order SQLite produces.
    final String _sql = "SELECT * FROM broadcastcard WHERE msg_type  = ? AND msg_sub_type  = ? AND uid = ? LIMIT 1";
    // Takes a statement from Room's shared pool, sized for the three placeholders. It must go back
    // through release(), which the finally block does after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    // Bind positions are 1-based and follow the order of the ? placeholders: 1 is msg_type, 2 is
    // msg_sub_type, 3 is uid.
    _statement.bindLong(1, msgType);
    _statement.bindLong(2, msgSubType);
    // A null uid is bound as SQL NULL. Under SQL comparison rules "uid = NULL" matches no row, so
    // a null uid always ends with a null result.
    if (uid == null) {
      _statement.bindNull(3);
    } else {
      _statement.bindString(3, uid);
    }
    // Room check that the caller is not inside a suspending transaction from another thread; it
    // runs before any cursor is opened.
    __db.assertNotSuspendingTransaction();
    // The false argument returns the live cursor without copying it into memory, and no
    // cancellation signal is passed. The cursor therefore has to be closed explicitly, as the
    // finally block does.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each lookup throws IllegalArgumentException if the column is absent, so a schema that
      // lacks any of these names fails here before a row is read. The finally block still closes
      // the cursor.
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
      final int _cursorIndexOfMShowInMsgList = CursorUtil.getColumnIndexOrThrow(_cursor, "mShowInMsgList");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfPosType = CursorUtil.getColumnIndexOrThrow(_cursor, "posType");
      final int _cursorIndexOfShowType = CursorUtil.getColumnIndexOrThrow(_cursor, "showType");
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
      // The tag group's columns carry a tag_ prefix, or pic_url instead of picUrl. The _1 suffix
      // keeps these indexes apart from the top-level text and picUrl indexes above.
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_color");
      final int _cursorIndexOfText_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_text");
      final int _cursorIndexOfPicUrl_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "pic_url");
      final int _cursorIndexOfButtonType = CursorUtil.getColumnIndexOrThrow(_cursor, "button_type");
      final int _cursorIndexOfButtonText = CursorUtil.getColumnIndexOrThrow(_cursor, "button_text");
      final int _cursorIndexOfButtonUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "button_url");
      final int _cursorIndexOfBottomType = CursorUtil.getColumnIndexOrThrow(_cursor, "bottom_type");
      final int _cursorIndexOfBottomText = CursorUtil.getColumnIndexOrThrow(_cursor, "bottom_text");
      final int _cursorIndexOfBottomUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "bottom_url");
      final int _cursorIndexOfDisappearMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "disappear_msg_id");
      final int _cursorIndexOfDisappearType = CursorUtil.getColumnIndexOrThrow(_cursor, "disappear_type");
      final HHHomeMsg _result;
      // moveToFirst returns false on an empty result, which leads to the null return further down.
      // Otherwise only this first row is read.
      if (_cursor.moveToFirst()) {
        final HHHomeMsg.Tag _tmpTag;
        // A Tag is created if at least one of its three columns holds a value. For example,
        // tag_color set and the other two NULL gives a Tag whose mColor is filled and whose mText
        // and mPicUrl are null. All three NULL gives no Tag at all.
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
        }  else  {
          _tmpTag = null;
        }
        final HHHomeMsg.ActionButton _tmpActionButton;
        if (!(_cursor.isNull(_cursorIndexOfButtonType) && _cursor.isNull(_cursorIndexOfButtonText) && _cursor.isNull(_cursorIndexOfButtonUrl))) {
          _tmpActionButton = new HHHomeMsg.ActionButton();
          // The int type is read without a null check. Android's SQLite cursor reads NULL as 0, so
          // a button row with only text or url set gets mType 0.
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
        // Same rule as the tag: a Bottom exists when any of bottom_type, bottom_text or bottom_url
        // is non-NULL.
        if (!(_cursor.isNull(_cursorIndexOfBottomType) && _cursor.isNull(_cursorIndexOfBottomText) && _cursor.isNull(_cursorIndexOfBottomUrl))) {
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
        // The disappear strategy depends on two columns only. A row with only disappear_type set
        // still yields an object, with a null mDisappearMsgId.
        if (!(_cursor.isNull(_cursorIndexOfDisappearMsgId) && _cursor.isNull(_cursorIndexOfDisappearType))) {
          _tmpDisappearStrategy = new HHHomeMsg.DisappearStrategy();
          if (_cursor.isNull(_cursorIndexOfDisappearMsgId)) {
            _tmpDisappearStrategy.mDisappearMsgId = null;
          } else {
            _tmpDisappearStrategy.mDisappearMsgId = _cursor.getString(_cursorIndexOfDisappearMsgId);
          }
          // As with the button and bottom types, a NULL disappear_type becomes 0 here.
          _tmpDisappearStrategy.mDisappearType = _cursor.getInt(_cursorIndexOfDisappearType);
        }  else  {
          _tmpDisappearStrategy = null;
        }
        // The top-level object is created only after the nested groups are ready. They are
        // attached after the scalar fields.
        _result = new HHHomeMsg();
        // Text columns follow one pattern: an explicit isNull test maps SQL NULL to a Java null,
        // and any other value is read with getString.
        if (_cursor.isNull(_cursorIndexOfMsgId)) {
          _result.mMsgId = null;
        } else {
          _result.mMsgId = _cursor.getString(_cursorIndexOfMsgId);
        }
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _result.mUid = null;
        } else {
          _result.mUid = _cursor.getString(_cursorIndexOfUid);
        }
        // Numeric columns skip the null test, so a NULL in read, scene_type or any later int or
        // long column reads back as 0.
        _result.mRead = _cursor.getInt(_cursorIndexOfRead);
        _result.mSceneType = _cursor.getInt(_cursorIndexOfSceneType);
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _result.mTitle = null;
        } else {
          _result.mTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        if (_cursor.isNull(_cursorIndexOfSubTitle)) {
          _result.mSubTitle = null;
        } else {
          _result.mSubTitle = _cursor.getString(_cursorIndexOfSubTitle);
        }
        if (_cursor.isNull(_cursorIndexOfTtsText)) {
          _result.mTtsText = null;
        } else {
          _result.mTtsText = _cursor.getString(_cursorIndexOfTtsText);
        }
        // disappear_time is read as a long. pushTime below is also read as a long, and expireTime
        // is read with getInt.
        _result.mDisappearTime = _cursor.getLong(_cursorIndexOfDisappearTime);
        if (_cursor.isNull(_cursorIndexOfText)) {
          _result.mText = null;
        } else {
          _result.mText = _cursor.getString(_cursorIndexOfText);
        }
        if (_cursor.isNull(_cursorIndexOfSubText)) {
          _result.mSubText = null;
        } else {
          _result.mSubText = _cursor.getString(_cursorIndexOfSubText);
        }
        _result.mMsgType = _cursor.getInt(_cursorIndexOfMsgType);
        _result.mMsgSubType = _cursor.getInt(_cursorIndexOfMsgSubType);
        if (_cursor.isNull(_cursorIndexOfLeftPicUrl)) {
          _result.mLeftPicUrl = null;
        } else {
          _result.mLeftPicUrl = _cursor.getString(_cursorIndexOfLeftPicUrl);
        }
        _result.mCouldCancel = _cursor.getInt(_cursorIndexOfCouldCancel);
        // The column name mShowInMsgList differs in style from its neighbours but is looked up
        // exactly as written when the indexes are resolved.
        _result.mShowInMsgList = _cursor.getInt(_cursorIndexOfMShowInMsgList);
        if (_cursor.isNull(_cursorIndexOfSource)) {
          _result.mSource = null;
        } else {
          _result.mSource = _cursor.getString(_cursorIndexOfSource);
        }
        _result.mPosType = _cursor.getInt(_cursorIndexOfPosType);
        _result.mShowType = _cursor.getInt(_cursorIndexOfShowType);
        // The pushTime column fills mPushTimeInSeconds. Any change to the column name has to match
        // the index lookup made earlier.
        _result.mPushTimeInSeconds = _cursor.getLong(_cursorIndexOfPushTimeInSeconds);
        _result.mExpireTime = _cursor.getInt(_cursorIndexOfExpireTime);
        if (_cursor.isNull(_cursorIndexOfVoiceUrl)) {
          _result.mVoiceUrl = null;
        } else {
          _result.mVoiceUrl = _cursor.getString(_cursorIndexOfVoiceUrl);
        }
        _result.mPortalType = _cursor.getInt(_cursorIndexOfPortalType);
        if (_cursor.isNull(_cursorIndexOfPortalUrl)) {
          _result.mPortalUrl = null;
        } else {
          _result.mPortalUrl = _cursor.getString(_cursorIndexOfPortalUrl);
        }
        _result.mUrgent = _cursor.getInt(_cursorIndexOfUrgent);
        if (_cursor.isNull(_cursorIndexOfPicUrl)) {
          _result.mPicUrl = null;
        } else {
          _result.mPicUrl = _cursor.getString(_cursorIndexOfPicUrl);
        }
        _result.mRedirectType = _cursor.getInt(_cursorIndexOfRedirectType);
        _result.mAnnounceType = _cursor.getInt(_cursorIndexOfAnnounceType);
        _result.mBcType = _cursor.getInt(_cursorIndexOfBcType);
        if (_cursor.isNull(_cursorIndexOfH5Text)) {
          _result.mH5Text = null;
        } else {
          _result.mH5Text = _cursor.getString(_cursorIndexOfH5Text);
        }
        _result.mNeedPublicParams = _cursor.getInt(_cursorIndexOfNeedPublicParams);
        _result.mNeedShow = _cursor.getInt(_cursorIndexOfNeedShow);
        if (_cursor.isNull(_cursorIndexOfExtendValue)) {
          _result.mExtendValue = null;
        } else {
          _result.mExtendValue = _cursor.getString(_cursorIndexOfExtendValue);
        }
        if (_cursor.isNull(_cursorIndexOfOid)) {
          _result.mOid = null;
        } else {
          _result.mOid = _cursor.getString(_cursorIndexOfOid);
        }
        if (_cursor.isNull(_cursorIndexOfStatisticsContent)) {
          _result.mStatisticsContent = null;
        } else {
          _result.mStatisticsContent = _cursor.getString(_cursorIndexOfStatisticsContent);
        }
        // The nested groups built above are attached here. Each may be null when all of its
        // columns were NULL, so readers of mTag, mActionButton, mBottom and mDisappearStrategy
        // must allow for null.
        _result.mTag = _tmpTag;
        _result.mActionButton = _tmpActionButton;
        _result.mBottom = _tmpBottom;
        _result.mDisappearStrategy = _tmpDisappearStrategy;
      } else {
        // Reached when the query matched no row, including the null-uid case. Callers receive null
        // rather than an empty HHHomeMsg.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released. After release() the pooled
      // statement may be reused by another query, so it must not be touched again.
      _cursor.close();
      _statement.release();
    }
  }

}
