package com.didi.sdk.business.core.home.msg;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

/**
 * Room DAO implementation that maps rows of the broadcastcard table onto HHHomeMsg and its
 * embedded Tag, ActionButton, Bottom and DisappearStrategy groups.
 */
public final class HomeMsgDao_Impl implements HomeMsgDao {
  private final RoomDatabase __db;

  @Override
  public HHHomeMsg queryMsg(String msgId, long currentTime, long pushTime, String uid) {
    // A disappear_time of 0 is excluded outright, so such rows are never returned even though they
    // would otherwise fail the currentTime comparison anyway; the row is kept only while
    // currentTime is strictly less than disappear_time, e.g. currentTime 100 and disappear_time
    // 100 yields nothing.
    final String _sql = "SELECT * FROM broadcastcard WHERE msg_id  = ? AND disappear_time != 0 AND ? < disappear_time AND pushTime >= ? AND uid = ? LIMIT 1";
    final int _argCount = 4;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // A null msgId binds SQL NULL, and "msg_id = NULL" is never true, so a null id always produces
    // a null result; the same holds for a null uid.
    if (msgId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, msgId);
    }
    // Binding positions are 1-based and must follow the order of the placeholders in _sql: msgId,
    // currentTime, pushTime, uid.
    _argIndex = 2;
    _statement.bindLong(_argIndex, currentTime);
    _argIndex = 3;
    _statement.bindLong(_argIndex, pushTime);
    _argIndex = 4;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    __db.twohundredfortyonekvzga();
    // The final two arguments request no cancellation signal and no copying of the cursor, so rows
    // are read directly from the live cursor.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name rather than assumed, so reordering columns in the
      // table does not shift the mapping.
      final int _cursorIndexOfMsgId = CursorUtil.twohundredfortyonenrgmigl(_cursor, "msg_id");
      final int _cursorIndexOfUid = CursorUtil.twohundredfortyonenrgmigl(_cursor, "uid");
      final int _cursorIndexOfRead = CursorUtil.twohundredfortyonenrgmigl(_cursor, "read");
      final int _cursorIndexOfSceneType = CursorUtil.twohundredfortyonenrgmigl(_cursor, "scene_type");
      final int _cursorIndexOfTitle = CursorUtil.twohundredfortyonenrgmigl(_cursor, "title");
      final int _cursorIndexOfSubTitle = CursorUtil.twohundredfortyonenrgmigl(_cursor, "sub_title");
      final int _cursorIndexOfTtsText = CursorUtil.twohundredfortyonenrgmigl(_cursor, "tts_text");
      final int _cursorIndexOfDisappearTime = CursorUtil.twohundredfortyonenrgmigl(_cursor, "disappear_time");
      final int _cursorIndexOfText = CursorUtil.twohundredfortyonenrgmigl(_cursor, "text");
      final int _cursorIndexOfSubText = CursorUtil.twohundredfortyonenrgmigl(_cursor, "sub_text");
      final int _cursorIndexOfMsgType = CursorUtil.twohundredfortyonenrgmigl(_cursor, "msg_type");
      final int _cursorIndexOfMsgSubType = CursorUtil.twohundredfortyonenrgmigl(_cursor, "msg_sub_type");
      final int _cursorIndexOfLeftPicUrl = CursorUtil.twohundredfortyonenrgmigl(_cursor, "left_pic_url");
      final int _cursorIndexOfCouldCancel = CursorUtil.twohundredfortyonenrgmigl(_cursor, "could_cancel");
      final int _cursorIndexOfMShowInMsgList = CursorUtil.twohundredfortyonenrgmigl(_cursor, "mShowInMsgList");
      final int _cursorIndexOfSource = CursorUtil.twohundredfortyonenrgmigl(_cursor, "source");
      final int _cursorIndexOfPosType = CursorUtil.twohundredfortyonenrgmigl(_cursor, "posType");
      final int _cursorIndexOfShowType = CursorUtil.twohundredfortyonenrgmigl(_cursor, "showType");
      // The pushTime column feeds mPushTimeInSeconds and is compared against the pushTime argument
      // with >=, so both must use the same unit.
      final int _cursorIndexOfPushTimeInSeconds = CursorUtil.twohundredfortyonenrgmigl(_cursor, "pushTime");
      final int _cursorIndexOfExpireTime = CursorUtil.twohundredfortyonenrgmigl(_cursor, "expireTime");
      final int _cursorIndexOfVoiceUrl = CursorUtil.twohundredfortyonenrgmigl(_cursor, "voiceUrl");
      final int _cursorIndexOfPortalType = CursorUtil.twohundredfortyonenrgmigl(_cursor, "portalType");
      final int _cursorIndexOfPortalUrl = CursorUtil.twohundredfortyonenrgmigl(_cursor, "portalUrl");
      final int _cursorIndexOfUrgent = CursorUtil.twohundredfortyonenrgmigl(_cursor, "urgent");
      final int _cursorIndexOfPicUrl = CursorUtil.twohundredfortyonenrgmigl(_cursor, "picUrl");
      final int _cursorIndexOfRedirectType = CursorUtil.twohundredfortyonenrgmigl(_cursor, "redirect_type");
      final int _cursorIndexOfAnnounceType = CursorUtil.twohundredfortyonenrgmigl(_cursor, "announceType");
      final int _cursorIndexOfBcType = CursorUtil.twohundredfortyonenrgmigl(_cursor, "bc_type");
      final int _cursorIndexOfH5Text = CursorUtil.twohundredfortyonenrgmigl(_cursor, "h5_text");
      final int _cursorIndexOfNeedPublicParams = CursorUtil.twohundredfortyonenrgmigl(_cursor, "needPublicParams");
      final int _cursorIndexOfNeedShow = CursorUtil.twohundredfortyonenrgmigl(_cursor, "needShow");
      final int _cursorIndexOfExtendValue = CursorUtil.twohundredfortyonenrgmigl(_cursor, "extendValue");
      final int _cursorIndexOfOid = CursorUtil.twohundredfortyonenrgmigl(_cursor, "oid");
      final int _cursorIndexOfStatisticsContent = CursorUtil.twohundredfortyonenrgmigl(_cursor, "statistics_content");
      final int _cursorIndexOfMTagColor = CursorUtil.twohundredfortyonenrgmigl(_cursor, "tag_color");
      final int _cursorIndexOfMTagText = CursorUtil.twohundredfortyonenrgmigl(_cursor, "tag_text");
      final int _cursorIndexOfMTagPicUrl = CursorUtil.twohundredfortyonenrgmigl(_cursor, "pic_url");
      final int _cursorIndexOfMActionButtonType = CursorUtil.twohundredfortyonenrgmigl(_cursor, "button_type");
      final int _cursorIndexOfMActionButtonText = CursorUtil.twohundredfortyonenrgmigl(_cursor, "button_text");
      final int _cursorIndexOfMActionButtonUrl = CursorUtil.twohundredfortyonenrgmigl(_cursor, "button_url");
      final int _cursorIndexOfMBottomType = CursorUtil.twohundredfortyonenrgmigl(_cursor, "bottom_type");
      final int _cursorIndexOfMBottomText = CursorUtil.twohundredfortyonenrgmigl(_cursor, "bottom_text");
      final int _cursorIndexOfMBottomUrl = CursorUtil.twohundredfortyonenrgmigl(_cursor, "bottom_url");
      final int _cursorIndexOfMDisappearMsgId = CursorUtil.twohundredfortyonenrgmigl(_cursor, "disappear_msg_id");
      final int _cursorIndexOfMDisappearType = CursorUtil.twohundredfortyonenrgmigl(_cursor, "disappear_type");
      final HHHomeMsg _result;
      // Only the first row is mapped; LIMIT 1 already caps the result, so duplicates on msg_id and
      // uid are not distinguished.
      if(_cursor.moveToFirst()) {
        final HHHomeMsg.Tag _tmpMTag;
        // An embedded group is created only when at least one of its columns is non-null; when all
        // are null the field stays null instead of holding an empty object.
        if (!(_cursor.isNull(_cursorIndexOfMTagColor) && _cursor.isNull(_cursorIndexOfMTagText) && _cursor.isNull(_cursorIndexOfMTagPicUrl))) {
          _tmpMTag = new HHHomeMsg.Tag();
          if (_cursor.isNull(_cursorIndexOfMTagColor)) {
            _tmpMTag.mColor = null;
          } else {
            _tmpMTag.mColor = _cursor.getString(_cursorIndexOfMTagColor);
          }
          if (_cursor.isNull(_cursorIndexOfMTagText)) {
            _tmpMTag.mText = null;
          } else {
            _tmpMTag.mText = _cursor.getString(_cursorIndexOfMTagText);
          }
          if (_cursor.isNull(_cursorIndexOfMTagPicUrl)) {
            _tmpMTag.mPicUrl = null;
          } else {
            _tmpMTag.mPicUrl = _cursor.getString(_cursorIndexOfMTagPicUrl);
          }
        } else {
          _tmpMTag = null;
        }
        final HHHomeMsg.ActionButton _tmpMActionButton;
        if (!(_cursor.isNull(_cursorIndexOfMActionButtonType) && _cursor.isNull(_cursorIndexOfMActionButtonText) && _cursor.isNull(_cursorIndexOfMActionButtonUrl))) {
          _tmpMActionButton = new HHHomeMsg.ActionButton();
          // getInt on a NULL column yields 0, so a button whose type column is NULL but whose text
          // or url is set ends up with type 0.
          _tmpMActionButton.mType = _cursor.getInt(_cursorIndexOfMActionButtonType);
          if (_cursor.isNull(_cursorIndexOfMActionButtonText)) {
            _tmpMActionButton.mText = null;
          } else {
            _tmpMActionButton.mText = _cursor.getString(_cursorIndexOfMActionButtonText);
          }
          if (_cursor.isNull(_cursorIndexOfMActionButtonUrl)) {
            _tmpMActionButton.mUrl = null;
          } else {
            _tmpMActionButton.mUrl = _cursor.getString(_cursorIndexOfMActionButtonUrl);
          }
        } else {
          _tmpMActionButton = null;
        }
        final HHHomeMsg.Bottom _tmpMBottom;
        if (!(_cursor.isNull(_cursorIndexOfMBottomType) && _cursor.isNull(_cursorIndexOfMBottomText) && _cursor.isNull(_cursorIndexOfMBottomUrl))) {
          _tmpMBottom = new HHHomeMsg.Bottom();
          // As with the button, a NULL bottom_type becomes 0 when text or url keeps the group
          // present.
          _tmpMBottom.mType = _cursor.getInt(_cursorIndexOfMBottomType);
          if (_cursor.isNull(_cursorIndexOfMBottomText)) {
            _tmpMBottom.mText = null;
          } else {
            _tmpMBottom.mText = _cursor.getString(_cursorIndexOfMBottomText);
          }
          if (_cursor.isNull(_cursorIndexOfMBottomUrl)) {
            _tmpMBottom.mUrl = null;
          } else {
            _tmpMBottom.mUrl = _cursor.getString(_cursorIndexOfMBottomUrl);
          }
        } else {
          _tmpMBottom = null;
        }
        final HHHomeMsg.DisappearStrategy _tmpMDisappearStrategy;
        // The disappear group has only two columns, so a non-null disappear_type alone is enough
        // to create it, with mDisappearMsgId left null.
        if (!(_cursor.isNull(_cursorIndexOfMDisappearMsgId) && _cursor.isNull(_cursorIndexOfMDisappearType))) {
          _tmpMDisappearStrategy = new HHHomeMsg.DisappearStrategy();
          if (_cursor.isNull(_cursorIndexOfMDisappearMsgId)) {
            _tmpMDisappearStrategy.mDisappearMsgId = null;
          } else {
            _tmpMDisappearStrategy.mDisappearMsgId = _cursor.getString(_cursorIndexOfMDisappearMsgId);
          }
          // A NULL disappear_type is read as 0 when the message id keeps the group present.
          _tmpMDisappearStrategy.mDisappearType = _cursor.getInt(_cursorIndexOfMDisappearType);
        } else {
          _tmpMDisappearStrategy = null;
        }
        _result = new HHHomeMsg();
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
        // Integer and long columns are read without a null check, so NULL in these columns maps to
        // 0.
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
        // The WHERE clause already guarantees disappear_time is non-zero and greater than
        // currentTime for any row reaching here.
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
        _result.mShowInMsgList = _cursor.getInt(_cursorIndexOfMShowInMsgList);
        if (_cursor.isNull(_cursorIndexOfSource)) {
          _result.mSource = null;
        } else {
          _result.mSource = _cursor.getString(_cursorIndexOfSource);
        }
        _result.mPosType = _cursor.getInt(_cursorIndexOfPosType);
        _result.mShowType = _cursor.getInt(_cursorIndexOfShowType);
        _result.mPushTimeInSeconds = _cursor.getLong(_cursorIndexOfPushTimeInSeconds);
        // mExpireTime is read with getInt, so a stored value outside the int range does not keep
        // its value.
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
        // The embedded groups are built before the outer object but attached last; changing that
        // order has no effect, since the group objects were already fully populated above.
        _result.mTag = _tmpMTag;
        _result.mActionButton = _tmpMActionButton;
        _result.mBottom = _tmpMBottom;
        _result.mDisappearStrategy = _tmpMDisappearStrategy;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

}
